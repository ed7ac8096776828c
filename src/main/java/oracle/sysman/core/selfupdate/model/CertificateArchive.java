/*
 * Holds a certificate archive File together with its checksum string; both are set in the
 * constructor and can be replaced separately through setters, and nothing here checks that the
 * checksum matches the file.
 */
package oracle.sysman.core.selfupdate.model;

import java.io.File;

public class CertificateArchive
{
	private File certificateArchiveFile = null;
	private String checksum = null;
	
	public CertificateArchive(File certificateArchiveFile, String checksum)
	{
		this.certificateArchiveFile = certificateArchiveFile;
		this.checksum = checksum;
	}
	
	public void setCertificateArchiveFile(File certificateArchiveFile)
	{
		this.certificateArchiveFile = certificateArchiveFile;
	}
	
	public File getCertificateArchiveFile()
	{
		return this.certificateArchiveFile;
	}
	
	public void setChecksum(String checksum)
	{
		this.checksum = checksum;
	}
	public String getChecksum()
	{
		return this.checksum;
	}

}
