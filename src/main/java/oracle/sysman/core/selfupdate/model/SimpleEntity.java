/*
 * Flat record of an entity's id, publish and build dates, download identifier, file name, checksum
 * and a numeric status. It is filled either through the seven-argument constructor or through
 * setters. isAruInfoMissing reports whether the three download fields are all present.
 */
package oracle.sysman.core.selfupdate.model;

public class SimpleEntity
{
	private String m_entityId = null;
	private String m_publishDate = null;
	private String m_buildDate = null;
	private String m_aruId = null;
	private String m_aruFile = null;
	private String m_aruChecksum = null;
	/**
	 * Set to -1 when the no-argument constructor is used; the constructor and setEntityStatus
	 * accept any int value.
	 */
	private int m_entityStatus = -1;
	
	public SimpleEntity()
	{
	}
	
	/**
	 * publishDate comes before buildDate in the argument list, and the checksum argument is stored
	 * in m_aruChecksum.
	 */
	public SimpleEntity(String entityId,
			 												String publishDate,
			 												String buildDate,
			 												String aruId,
			 												String aruFile,
			 												String checksum,
			 												int entityStatus)
	{
		m_entityId = entityId;
		m_publishDate = publishDate;
		m_buildDate = buildDate;
		m_aruId = aruId;
		m_aruFile = aruFile;
		m_aruChecksum = checksum;
		m_entityStatus = entityStatus;
	}
	
	public void setEntityId(String value)
	{
		m_entityId = value;
	}
	
	public String getEntityId()
	{
		return m_entityId;
	}
	
	public void setAruId(String value)
	{
		m_aruId = value;
	}
	
	public String getAruId()
	{
		return m_aruId;
	}
	
	public void setAruFile(String value)
	{
		m_aruFile = value;
	}
	
	public String getAruFile()
	{
		return m_aruFile;
	}
	
	public void setAruChecksum(String value)
	{
		m_aruChecksum = value;
	}
	
	public String getAruChecksum()
	{
		return m_aruChecksum;
	}
	
	public void setPublishDate(String value)
	{
		m_publishDate = value;
	}
	
	public String getPublishDate()
	{
		return m_publishDate;
	}
	
	public void setEntityStatus(int value)
	{
		m_entityStatus = value;
	}
	
	public int getEntityStatus()
	{
		return m_entityStatus;
	}
	
	public void setBuildDate(String value)
	{
		m_buildDate = value;
	}
	
	public String getBuildDate()
	{
		return m_buildDate;
	}
	
	/**
	 * Returns true when any one of the identifier, file name or checksum is null or empty. For
	 * example, id "123" with file "p.zip" and checksum "" counts as missing. Comparing with ""
	 * matches only the empty string, so a value made only of spaces counts as present.
	 */
	public boolean isAruInfoMissing()
	{
		return (m_aruId == null || m_aruFile == null 
		     || m_aruChecksum == null || "".equalsIgnoreCase(m_aruId) 
		     || "".equalsIgnoreCase(m_aruFile) || "".equalsIgnoreCase(m_aruChecksum)); 
	}
}
