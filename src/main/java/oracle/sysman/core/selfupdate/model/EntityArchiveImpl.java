/*
 * Mutable description of one archive file, holding its name, size, checksum type and value, local
 * store path and an MDS flag, filled through setters and read through the EntityArchive interface.
 */
package oracle.sysman.core.selfupdate.model;

import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;

public class EntityArchiveImpl implements EntityArchive
{
	private String m_fileName = null;
	private long m_fileSize = 0;
	private String m_checksumType = null;
	private String m_checksumValue = null;
	private boolean m_mdsArchive = false;
	private String m_localstorePath = null;
	
	public EntityArchiveImpl()
	{
	}
	
	public void setFileName(String fileName)
	{
		m_fileName = fileName;
	}
	
	public String getFileName()
	{
		return m_fileName;
	}
	
	public void setChecksumType(String type)
	{
		m_checksumType = type;
	}
	
	public String getChecksumType()
	{
		return m_checksumType;
	}
	
	public void setChecksumValue(String value)
	{
		m_checksumValue = value;
	}
	
	public String getChecksumValue()
	{
		return m_checksumValue;
	}
	
	public void setFileSize(long size)
	{
		m_fileSize = size;
	}
	
	public long getFileSize()
	{
		return m_fileSize;
	}
	
	public void setLocalstorePath(String path)
	{
		m_localstorePath = path;
	}
	
	public String getLocalstorePath()
	{
		return m_localstorePath;
	}
	
	public void setMdsArchive(boolean isMds)
	{
		m_mdsArchive = isMds;
	}
	
	public boolean isMdsArchive()
	{
		return m_mdsArchive;
	}

	/**
	 * Maps the stored checksum type to a standard Java algorithm name: "SHA1" in any letter case
	 * becomes "SHA-1", while any other value such as "MD5" is returned unchanged; a null type
	 * throws NullPointerException.
	 */
	public String getChecksumTypeJava()
	{
		if( getChecksumType().equalsIgnoreCase("SHA1")) return "SHA-1";
		return getChecksumType();
	}
}
