package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress;

/**
 * The work that a progress region's task runs: a method called by name on an object, with the
 * work's own argument types and arguments.
 */
public class WorkWrapper extends oracle.sysman.emai.model.mds.progress.WorkWrapper
{
  private String m_messageId;

  /** Calls the named method, looked up with the work's own argument types, with its arguments. */
  public void run()
  {
    try
    {
      getProcessingObject().getClass().getMethod(getMethod(), getArgTypes()).invoke(getProcessingObject(), getArgs());
    }
    catch (Exception e)
    {
      // Failures, including a missing method, are passed on to the caller.
      throw new RuntimeException(e);
    }
  }

  /** The message store (its id) that the work's progress messages go to. */
  public void setMessageId(String messageId)
  {
    m_messageId = messageId;
  }
}
