/*
 * Adds to the common log file metadata the JMX CompositeData that describes the file, stored
 * unchanged for later JMX calls.
 */
package oracle.sysman.emas.model.logmgmt.jmx;

import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.logmgmt.LogFileMetadata;
import oracle.sysman.emSDK.logmgmt.LogProvider;

public class JMXLogFileMetadata extends LogFileMetadata
{
  private CompositeData m_logFile;
  
  public JMXLogFileMetadata(String baseFileName, String filePath, long size, String logType, boolean isODL, long lastModified, LogProvider logProvider, CompositeData logFile)
  {
    super(baseFileName, filePath, size, logType, isODL, lastModified, logProvider);
    m_logFile = logFile;
  }
  
  public CompositeData getLogFile()
  {
    return m_logFile;
  }
}
