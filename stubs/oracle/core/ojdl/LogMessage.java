/*
 * Stand-in for the diagnostic logging library's LogMessage (oracle.core.ojdl): one log record's
 * fields, as the formatter builds and reads them. Only the members the callers use.
 */
package oracle.core.ojdl;

public class LogMessage
{
  private final String m_componentId;
  private final String m_messageId;
  private final MessageType m_messageType;
  private final int m_messageLevel;
  private final String m_moduleId;
  private final String m_messageText;
  private final String m_supplDetail;
  private long m_timestamp;
  private String m_threadId;
  private String m_detailLocation;

  /**
   * This stub keeps only the component, message and module ids, the type, level, thread id, text
   * and supplemental detail, and drops the other arguments, which the library's LogMessage keeps.
   */
  public LogMessage(String orgId, String componentId, String messageId, String hostingClientId,
                    MessageType messageType, String messageGroup, int messageLevel,
                    String moduleId, String hostId, String hostNwAddr, String userId,
                    String processId, String threadId, String upstreamComponentId,
                    String messageText, Object[] messageArgs, String executionContextId,
                    String supplDetail)
  {
    m_componentId = componentId;
    m_messageId = messageId;
    m_messageType = messageType;
    m_messageLevel = messageLevel;
    m_moduleId = moduleId;
    m_threadId = threadId;
    m_messageText = messageText;
    m_supplDetail = supplDetail;
  }

  public String getComponentId() { return m_componentId; }
  public String getMessageId() { return m_messageId; }
  public MessageType getMessageType() { return m_messageType; }
  public int getMessageLevel() { return m_messageLevel; }
  public String getModuleId() { return m_moduleId; }
  public String getMessageText() { return m_messageText; }
  public String getSupplDetail() { return m_supplDetail; }
  public long getTimestamp() { return m_timestamp; }
  public void setTimestamp(long timestamp) { m_timestamp = timestamp; }
  public String getThreadId() { return m_threadId; }
  public void setThreadId(String threadId) { m_threadId = threadId; }
  public String getDetailLocation() { return m_detailLocation; }
  public void setDetailLocation(String detailLocation) { m_detailLocation = detailLocation; }
}
