/*
 * Mutable holder for one downloadable item's bug number, identifier, file name, URL, checksum and
 * byte size, filled through setters and rendered as a single line by toString.
 */
package oracle.sysman.core.selfupdate.model;

public class AruData
{
	private String m_bugNumber = null;
	private String m_aruId = null;
	private String m_aruFile = null;
	private String m_aruUrl = null;
	private long m_size = 0;
	private String m_checksum_sha1 = null;
	
	public AruData()
	{
	}
	
	
	public void setBugNumber(String bugNumber)
	{
		this.m_bugNumber = bugNumber;
	}
	
	public String getBugNumber()
	{
		return m_bugNumber;
	}
	
	public void setAruId(String aruId)
	{
		this.m_aruId = aruId;
	}
	
	public String getAruId()
	{
		return m_aruId;
	}
	
	public void setAruFile(String aruFile)
	{
		this.m_aruFile = aruFile;
	}
	
	public String getAruFile()
	{
		return m_aruFile;
	}
	
	public void setAruUrl(String aruUrl)
	{
		this.m_aruUrl = aruUrl;
	}
	
	public String getAruUrl()
	{
		return m_aruUrl;
	}
	
	/**
	 * Builds a single line of the form
	 * AruData={bugnumber=...;arufile=...;aruId=...;aruUrl=...;checksum=...;size=N}; unset string
	 * fields print as null and an unset size prints as 0.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("AruData={");
		sb.append("bugnumber=").append(m_bugNumber).append(";");
		sb.append("arufile=").append(m_aruFile).append(";");
		sb.append("aruId=").append(m_aruId).append(";");
		sb.append("aruUrl=").append(m_aruUrl).append(";");
		sb.append("checksum=").append(m_checksum_sha1).append(";");
		sb.append("size=").append(m_size).append("}");
		return sb.toString();
	}

	public void setChecksum(String checksum)
	{
		this.m_checksum_sha1 = checksum;
	}
	
	public String getChecksum()
	{
		return m_checksum_sha1;
	}
	
	/**
	 * Takes the size as text and parses it with Long.parseLong, so null, empty or non-numeric
	 * input such as "12KB" throws NumberFormatException and leaves the previous size in place.
	 */
	public void setSize(String size)
	{
		this.m_size = Long.parseLong(size);
	}
	
	public long getSize()
	{
		return m_size;
	}
}
