/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.message.MessageBoxBean, a box of a
 * page's messages. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.beans.message;

import oracle.cabo.ui.BaseMutableUINode;

public class MessageBoxBean extends BaseMutableUINode {
  public MessageBoxBean() {
  }

  public void setMessage(String message) {
    set("message", message);
  }

  public void setMessageType(String messageType) {
    set("messageType", messageType);
  }
}
