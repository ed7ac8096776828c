/*
 * Carries the state of one log query between calls. The constructor fixes the search criteria, log
 * provider, condition and message count. The messages query handle and the two connections start
 * as null and are filled in later through their setters. Nothing here checks that those setters
 * have run before the matching getters are used.
 */
package oracle.sysman.emai.model.bi;

import javax.management.MBeanServerConnection;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class BIQueryHandle
{
  private SearchCriteria m_searchCriteria;
  private CompositeData m_condition;
  private BILogProvider m_masLogProvider;
  /**
   * Stays null until setMessagesQueryHandle is called.
   */
  private String m_messagesQueryHandle = null;
  private EMTargetConnection m_emTargetConnection = null;
  private MBeanServerConnection m_mbeanServerConnection = null;
  /**
   * The constructor always overwrites this -1 initializer with its argument.
   */
  private int m_msgCountFromEnd = -1;

  public BIQueryHandle(SearchCriteria criteria, BILogProvider masLogProvider,
      CompositeData condition, int msgCountFromEnd)
  {
    this.m_searchCriteria = criteria;
    this.m_masLogProvider = masLogProvider;
    this.m_condition = condition;
    this.m_msgCountFromEnd = msgCountFromEnd;
  }

  public SearchCriteria getSearchCriteria()
  {
    return (this.m_searchCriteria);
  }

  public BILogProvider getBILogProvider()
  {
    return (this.m_masLogProvider);
  }
    
  public CompositeData getCondition()
  {
    return (m_condition);
  }
  
  public String getMessagesQueryHandle()
  {
    return m_messagesQueryHandle;
  }

  public void setMessagesQueryHandle(String messagesQueryHandle)
  {
    m_messagesQueryHandle = messagesQueryHandle;
  }

  public void setEMTargetConnection(EMTargetConnection emTargetConnection)
  {
    m_emTargetConnection = emTargetConnection;
  }

  public EMTargetConnection getEMTargetConnection()
  {
    return m_emTargetConnection;
  }
  public void setMBeanServerConnection(MBeanServerConnection mbeanServerConnection)
  {
    m_mbeanServerConnection = mbeanServerConnection;
  }

  public MBeanServerConnection getMBeanServerConnection()
  {
    return m_mbeanServerConnection;
  }
  public int getMsgCountFromEnd()
  {
    return m_msgCountFromEnd;
  }
}
