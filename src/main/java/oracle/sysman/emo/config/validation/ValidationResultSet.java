/*
 * Holds one task's id and status, fixed at construction, and collects the messages that the
 * package-private addMessage appends as a response is read.
 */
package oracle.sysman.emo.config.validation;

import java.util.ArrayList;

/**
 * The result of one validation task: its id, status and messages.
 */
public class ValidationResultSet
{
  private String m_taskId;
  private String m_status;
  private ArrayList<Message> m_msgs = new ArrayList<Message>();

  public ValidationResultSet(String taskId, String status)
  {
    m_taskId = taskId;
    m_status = status;
  }

  public String getTaskId()
  {
    return m_taskId;
  }

  public String getStatus()
  {
    return m_status;
  }

  /**
   * Returns the backing list itself, so callers see later additions and can change it.
   */
  public ArrayList getValidationMsgs()
  {
    return m_msgs;
  }

  void addMessage(Message msg)
  {
    m_msgs.add(msg);
  }
}
