package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress;

/**
 * The work that a progress region's task runs: a method called by name on an object, as the
 * model layer's WorkWrapper does it.
 */
public class WorkWrapper extends oracle.sysman.emai.model.mds.progress.WorkWrapper
{
  private String m_messageId;

  /** The message store (its id) that the work's progress messages go to. */
  public void setMessageId(String messageId)
  {
    m_messageId = messageId;
  }
}
