/*
 * Carries the state of one log file download over JMX: the file's metadata, the MBean server
 * connection, and a download handle string that is set after creation.
 */
package oracle.sysman.emas.model.logmgmt.jmx;

import javax.management.MBeanServerConnection;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWDownloadFileQueryHandle;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;

public class JMXFileQueryHandle extends FMWDownloadFileQueryHandle
{
  private String              m_downloadFileHandle;
  private JMXLogFileMetadata  m_logFileMetadata;
  private MBeanServerConnection m_mBeanServerConnection = null;

  public JMXFileQueryHandle(JMXLogFileMetadata lfm)
  {
    m_logFileMetadata = lfm;
    // Stays null until setDownloadFileHandle is called.
    m_downloadFileHandle   = null;
  }
  
  public JMXLogFileMetadata getLogFileMetadata()
  {
    return m_logFileMetadata;
  }
  
  public boolean isODL()
  {
    return m_logFileMetadata.isODL();
  }
  
  public CompositeData getLogFile()
  {
    return m_logFileMetadata.getLogFile();
  }

  public void setDownloadFileHandle(String handle)
  {
    m_downloadFileHandle = handle;
  }

  public String getDownloadFileHandle()
  {
    return m_downloadFileHandle;
  }
  
  public void setMBeanServerConnection(MBeanServerConnection m_mBeanServerConnection)
  {
    this.m_mBeanServerConnection = m_mBeanServerConnection;
  }

  public MBeanServerConnection getMBeanServerConnection()
  {
    return m_mBeanServerConnection;
  }

  @Override
  public FMWLogProvider getProvider() {
    // The provider comes from the file metadata and is cast to FMWLogProvider, so the metadata
    // must have been built with such a provider.
    return (FMWLogProvider) m_logFileMetadata.getLogProvider();
  }
}
