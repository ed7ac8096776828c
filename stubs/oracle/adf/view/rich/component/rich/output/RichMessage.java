/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.output.RichMessage, the message shown for one component, on
 * Trinidad's message component. Its renderer is not rebuilt: the component holds its attributes.
 * Not served by any registry: only the type and the members that this project's code names.
 */
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXMessage;

public class RichMessage extends UIXMessage {
  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  public void setMessage(String message) {
    getAttributes().put("message", message);
  }

  /** The kind of message: "info", "confirmation", "warning", "error" or "none". */
  public void setMessageType(String messageType) {
    getAttributes().put("messageType", messageType);
  }
}
