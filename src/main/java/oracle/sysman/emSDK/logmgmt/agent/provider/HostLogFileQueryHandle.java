package oracle.sysman.emSDK.logmgmt.agent.provider;

import java.io.BufferedReader;

/**
 * This associates the  host file provider with  host log file metadata.
 *
 */
public class HostLogFileQueryHandle 
{ 
	private HostLogFileMetadata m_hostLogFileMetadata ;
	private String m_downloadFileHandle;
	/**
	 * Stays null until setHostFileReader is called; callers must check before reading.
	 */
	private BufferedReader m_hostFileReader;

	
	public HostLogFileQueryHandle(HostLogFileMetadata logFile)
	{
		m_hostLogFileMetadata = logFile;
		
		//The file handle for downloading the file from agent side black box
	    m_downloadFileHandle = null;
	}
	
	public HostLogFileMetadata getHostLogFileMetadata()
	{
		return m_hostLogFileMetadata;
	}
	
	public void setDownloadFileHandle(String fileHandle)
	{
		m_downloadFileHandle = fileHandle;
	}
	
	public String getDownloadFileHandle()
	{
		return m_downloadFileHandle;
	}
	
	public void setHostFileReader(BufferedReader fileReader)
	{
		m_hostFileReader = fileReader;
	}
	
	public BufferedReader getHostFileReader()
	{
		return m_hostFileReader;
	}
	
	public HostLogProvider getProvider()
	{
		// The metadata was built with a HostLogProvider, so this cast holds for any handle made
		// from HostLogFileMetadata.
		return (HostLogProvider)m_hostLogFileMetadata.getLogProvider();
	}
}
