package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;

/** The messages of an incident that groups others: when it is cleared, and when it is an exception. */
public class GroupingMessageVO implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_clearMessage;
  private String m_exceptionalMessage;

  public String getClearMessage() { return m_clearMessage; }

  public void setClearMessage(String clearMessage) { m_clearMessage = clearMessage; }

  public String getExceptionalMessage() { return m_exceptionalMessage; }

  public void setExceptionalMessage(String exceptionalMessage) { m_exceptionalMessage = exceptionalMessage; }
}
