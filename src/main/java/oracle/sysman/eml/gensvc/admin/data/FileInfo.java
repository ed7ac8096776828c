/*
 * Plain value holder for an uploaded file. Both constructors stamp the current time as the upload
 * time and start with an empty group name, and both size getters report zero when no data is set.
 */
package oracle.sysman.eml.gensvc.admin.data;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Holds a file's name, contents, group name and upload time.
 */
public class FileInfo
{
	public FileInfo(String filename)
	{
		fileName	= filename;
		fileData	= null;
		groupName	= "";

		setUploadTime(new java.util.Date());
	}

	public FileInfo(
			String filename,
			byte[]  dataArray)
	{
		fileName	= filename;
		fileData	= dataArray;
		groupName	= "";
		setUploadTime(new java.util.Date());
	}

	public void setFileName(String filename)
	{
		fileName = filename;
	}

	public void setFileData(byte[] dataArray)
	{
		fileData = dataArray;
	}

	/**
	 * A null date throws NullPointerException. The time is kept as a Timestamp to millisecond
	 * precision.
	 */
	public void setUploadTime(Date uploadTime)
	{
		ts = new Timestamp( uploadTime.getTime() );
	}

	public String getFileName()
	{
		return fileName;
	}

	public byte[] getFileData()
	{
		return fileData;
	}

	public int getFileSize()
	{
		if (fileData!=null)
			return fileData.length;
		return 0;
	}
	
	/**
	 * @return group name, empty unless set.
	 */
	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName(String	grpName)
	{
		groupName	= grpName;
	}
	
	/**
	 * Returns the stored Timestamp object itself, typed as Date.
	 */
	public Date getUploadTime()
	{
		return ts;
	}

	public String getFileSizeAsString()
	{
		if ( fileData != null )
			return Integer.toString(fileData.length);
		return "0" ;
	}

	/**
	 * This is a plain suffix test: "/tmp/data.log" with "data.log" gives true, and so does
	 * "/tmp/olddata.log". A null fileName with a non-null path throws NullPointerException.
	 */
	public static boolean isFileName(	String	completePathFileName,
										String	fileName)
	{
		if ( completePathFileName != null )
			return completePathFileName.endsWith(fileName);

		return false;
	}
	private String			fileName;
	private byte[]			fileData;
	private Timestamp		ts;
	private String			groupName;
};
