/*
 * Immutable holder pairing a catalog File with its last refresh identifier and a checksum, all
 * fixed in the constructor; getContent returns the File object, not the file's bytes.
 */
package oracle.sysman.core.selfupdate.model;

import java.io.File;

public class Catalog
{
	private File catalogFile = null;
	private String lastRefreshAruID = null;
	private String checksum = null;
	
	public Catalog(File catalogFile, String lastRefreshAruID, String checksum)
	{
		this.catalogFile = catalogFile;
		this.lastRefreshAruID = lastRefreshAruID;
		this.checksum = checksum;
	}
	
	public File getContent()
	{
		return this.catalogFile;
	}
	
	public String getLastRefreshAruID()
	{
		return this.lastRefreshAruID;
	}
	
	public String getChecksum()
	{
		return this.checksum;
	}
	
}
