package oracle.sysman.emSDK.logmgmt.agent.provider;

import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.logmgmt.LogFileMetadata;

/**
 * Class that contains metadata associated with host target instance holding the log file name,
 * file name ,file size, file type and  the CompositeData object which represents a row of the
 * tabular data returned by the provider script executed
 *
 */
 

public class HostLogFileMetadata extends LogFileMetadata
{
	private CompositeData m_logFile;
	   
	public HostLogFileMetadata(String baseLogFileName, String fileName, long fileSize, String fileType,
			boolean containsMessages, long dateModifiedMillis,
			HostLogProvider logProvider, CompositeData logFile) {
		// The provider is passed up as the generic log provider;
		// HostLogFileQueryHandle.getProvider casts it back to HostLogProvider.
		super(baseLogFileName, fileName, fileSize, fileType, containsMessages, dateModifiedMillis,
				logProvider);
		
		// Stored as given, not copied, so later changes to the row are seen through getLogFile.
		m_logFile = logFile;
	}
	
	public CompositeData getLogFile()
	{
		return m_logFile;
	}
}
