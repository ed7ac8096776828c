/*
 * A mutable holder with a getter and setter for each field and no checks or conversion, so
 * whatever the caller sets is returned as is; until set, the strings stay null, skipNotification
 * false and type zero.
 */
package oracle.sysman.core.event.mobile.model;

/**
 * What a client asks to do to an incident, problem or event: its id, the comment, and the values
 * that the action sets (status, owner, priority, escalation, summary, the suppression type and date).
 */
public class Action
{
  private String id;
  private String message;
  /**
   * Stays false unless set, so notifications are not skipped by default.
   */
  private boolean skipNotification;
  private String status;
  private String owner;
  /**
   * Held as text like status and owner; no range of allowed values is checked here.
   */
  private String priority;
  private String escalation;
  private String summary;
  /**
   * Kept as text; nothing here parses or checks its format.
   */
  private String date;
  /**
   * A primitive int, so an action whose type is never set reads back as 0 rather than null.
   */
  private int type;

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getMessage()
  {
    return message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public boolean isSkipNotification()
  {
    return skipNotification;
  }

  public void setSkipNotification(boolean skipNotification)
  {
    this.skipNotification = skipNotification;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getPriority()
  {
    return priority;
  }

  public void setPriority(String priority)
  {
    this.priority = priority;
  }

  public String getEscalation()
  {
    return escalation;
  }

  public void setEscalation(String escalation)
  {
    this.escalation = escalation;
  }

  public String getSummary()
  {
    return summary;
  }

  public void setSummary(String summary)
  {
    this.summary = summary;
  }

  public String getDate()
  {
    return date;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }
}
