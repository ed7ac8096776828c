package oracle.sysman.emo.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one or more validations: its status and its messages, each with its type. The
 * results of several validators are merged by adding their lists to one result.
 */
public class ValidationResult
{
  public enum Status
  {
    SUCCESS,
    FAILURE_FATAL
  }

  public enum MessageType
  {
    ERROR,
    INFORMATION
  }

  /**
   * A message of a validation and its type.
   */
  public static class Message
  {
    private final String m_text;
    private final MessageType m_type;

    public Message(String text, MessageType type)
    {
      m_text = text;
      m_type = type;
    }

    public String getText()
    {
      return m_text;
    }

    public MessageType getType()
    {
      return m_type;
    }

    public String toString()
    {
      return m_type + ": " + m_text;
    }
  }

  private Status m_status;
  private final List<Object> m_results = new ArrayList<Object>();

  public Status getStatus()
  {
    return m_status;
  }

  public void setStatus(Status status)
  {
    m_status = status;
  }

  public List<Object> getResultsList()
  {
    return m_results;
  }

  /**
   * Adds another result's entries; an error among them makes this result fail.
   */
  public void addResultToList(List<Object> results)
  {
    if (results == null)
      return;
    for (Object result : results)
    {
      m_results.add(result);
      if (result instanceof Message && ((Message) result).getType() == MessageType.ERROR)
        m_status = Status.FAILURE_FATAL;
    }
  }

  /**
   * The texts of all the messages, one a line.
   */
  public String getEntireMessage()
  {
    StringBuilder text = new StringBuilder();
    for (Object result : m_results)
    {
      if (text.length() > 0)
        text.append('\n');
      text.append(result instanceof Message ? ((Message) result).getText() : String.valueOf(result));
    }
    return text.toString();
  }
}
