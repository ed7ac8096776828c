/*
 * Carries the state of one JMX log search: the search criteria, the file metadata and a JMX
 * condition fixed when the handle is created, plus the provider, connection and message query
 * handle that are set later. getProvider chooses between a partition provider and a plain JMX
 * provider.
 */
package oracle.sysman.emas.model.logmgmt.jmx;

import javax.management.MBeanServerConnection;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogQueryHandle;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;

public class JMXLogQueryHandle extends FMWLogQueryHandle
{  
  private SearchCriteria m_searchCriteria;
  private CompositeData m_condition;
 
  private JMXLogProvider m_logProvider;
  private PartitionJMXLogProvider m_partitionLogProvider;
  /**
   * Null until setMessagesQueryHandle is called.
   */
  private String m_messagesQueryHandle = null;
  private MBeanServerConnection m_mBeanServerConnection;

  private JMXLogFileMetadata m_logFileMetadata = null;
  /**
   * Fixed by the constructor; the class has no setter for it.
   */
  private int                m_msgCountFromEnd = -1;
  
  public JMXLogQueryHandle(SearchCriteria criteria, 
                           JMXLogFileMetadata logFileMetadata,
                           CompositeData condition,
                           int msgCountFromEnd)
  {
    m_searchCriteria = criteria;
    m_logFileMetadata = logFileMetadata;
    m_condition = condition;
    m_msgCountFromEnd = msgCountFromEnd;
  }
  
  public SearchCriteria getSearchCriteria()
  {
    return m_searchCriteria;
  }
  
  public void setLogProvider(JMXLogProvider logProvider)
  {
    m_logProvider = logProvider;
  }
  
  public JMXLogProvider getLogProvider()
  {
    return m_logProvider;
  }
  
  public void setPartitionLogProvider(PartitionJMXLogProvider logProvider)
  {
    m_partitionLogProvider = logProvider;
  }
  
  public PartitionJMXLogProvider getPartitionLogProvider()
  {
    return m_partitionLogProvider;
  }
  
  public JMXLogFileMetadata getLogFileMetadata()
  {
    return m_logFileMetadata;
  }
  
  public CompositeData getCondition()
  {
    return m_condition;
  }
  
  public String getMessagesQueryHandle()
  {
    return m_messagesQueryHandle;
  }
  
  public void setMessagesQueryHandle(String messagesQueryHandle)
  {
    m_messagesQueryHandle = messagesQueryHandle;
  }
  
  public int getMsgCountFromEnd()
  {
    return m_msgCountFromEnd;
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
    // A partition provider, when one is set, takes precedence over the plain JMX provider. If
    // neither is set, null is returned.
    if(m_partitionLogProvider!=null)
      return m_partitionLogProvider;
   
    return m_logProvider;
  }
  
}
