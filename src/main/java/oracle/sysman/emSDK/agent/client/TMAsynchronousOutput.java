package oracle.sysman.emSDK.agent.client;

/**
 * Holds the output of an operation that runs asynchronously: the agent sends the output later,
 * in notifications that carry the notification id.
 */
public class TMAsynchronousOutput extends TMStreamingOutput
{
  private TMAsynchronousTaskHandle m_handle;
  private long m_notificationID;
  private boolean m_commandChannel;

  public void setHandle(TMAsynchronousTaskHandle handle)
  {
    m_handle = handle;
  }

  public TMAsynchronousTaskHandle getHandle()
  {
    return m_handle;
  }

  public void setNotificationID(long notificationID)
  {
    m_notificationID = notificationID;
  }

  public long getNotificationID()
  {
    return m_notificationID;
  }

  /** @param commandChannel true when the output may carry command blocks for the server */
  public void setCommandChannel(boolean commandChannel)
  {
    m_commandChannel = commandChannel;
  }

  public boolean isCommandChannel()
  {
    return m_commandChannel;
  }
}
