package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress;

import java.util.ArrayList;
import java.util.List;

/**
 * One progress message of a long task, posted to the MessageStore under the identifier of the
 * store that the task's page polls: its text, its task life cycle (102 started, 103 finished),
 * the task's status (11 succeeded, 12 failed), the kind of message, its further lines of text and
 * the step of the task that it reports.
 */
public class ProgressMessage
{
  private String m_messageStoreIdentifier;
  private String m_info;
  private final List<String> m_infos = new ArrayList<String>();
  private int m_currentStep;
  private int m_totalSteps;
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

  /**
   * Adds one more line of text to the message.
   */
  public void addInfo(String pInfo)
  {
    m_infos.add(pInfo);
  }

  /**
   * The step of the task that this message reports, of the steps set by setTotalSteps.
   */
  public void setCurrentStep(int pCurrentStep)
  {
    m_currentStep = pCurrentStep;
  }

  public void setTotalSteps(int pTotalSteps)
  {
    m_totalSteps = pTotalSteps;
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
