/*
 * Checked exception that carries validation failures in one of three forms: a plain message or
 * cause, a list of ActionFlowMessage objects, or a list of message strings with a logging Level.
 * Each constructor fills only its own form, so the getters for the other forms return null and
 * callers must check which list is set.
 */
package oracle.sysman.core.goldagentimage.uimodel.exception;

import java.util.List;
import java.util.logging.Level;

public class ActionValidateException extends Exception
{
  private static final long serialVersionUID = 1L;
  private List<String> messageList;
  private Level level;

  private List<ActionFlowMessage> actionFlowMessageList;

  public ActionValidateException(Throwable cause)
  {
    super(cause);
  }

  public ActionValidateException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public ActionValidateException(String message)
  {
    super(message);
  }

  public ActionValidateException(List<ActionFlowMessage> actionFlowMessageList)
  {
    this.actionFlowMessageList = actionFlowMessageList;
  }

  public ActionValidateException(List<String> stringList,
      Level level)
  {
    this.messageList = stringList;
    this.level = level;
  }

  public List<ActionFlowMessage> getActionFlowMessageList()
  {
    return actionFlowMessageList;
  }

  public ActionValidateException()
  {
  }

  public List<String> getMessageList()
  {
    return messageList;
  }

  public Level getLevel()
  {
    return level;
  }

}
