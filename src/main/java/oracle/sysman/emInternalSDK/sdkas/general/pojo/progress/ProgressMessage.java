package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress;

/**
 * One progress message of a long task, posted to the MessageStore under the identifier of the
 * store that the task's page polls: its text, its task life cycle (102 started, 103 finished),
 * the task's status (11 succeeded, 12 failed) and the kind of message.
 */
public class ProgressMessage
{
  private String m_messageStoreIdentifier;
  private String m_info;
  private int m_taskLifeCycle;
  private int m_taskStatus;
  private int m_messageType;

  public void setMessageStoreIdentifier(String pIdentifier)
  {
    m_messageStoreIdentifier = pIdentifier;
  }

  public String getMessageStoreIdentifier()
  {
    return m_messageStoreIdentifier;
  }

  public void setInfo(String pInfo)
  {
    m_info = pInfo;
  }

  public void setTaskLifeCycle(int pTaskLifeCycle)
  {
    m_taskLifeCycle = pTaskLifeCycle;
  }

  public void setTaskStatus(int pTaskStatus)
  {
    m_taskStatus = pTaskStatus;
  }

  public void setMessageType(int pMessageType)
  {
    m_messageType = pMessageType;
  }
}
