/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.message.MessageLayoutBean, controls laid
 * out behind one prompt. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.beans.message;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UINode;

public class MessageLayoutBean extends BaseMutableUINode {
  public MessageLayoutBean() {
  }

  public MessageLayoutBean(String prompt, UINode child) {
    setPrompt(prompt);
    addIndexedChild(child);
  }

  public void setPrompt(String prompt) {
    set("prompt", prompt);
  }

  public void setTip(String tip) {
    set("tip", tip);
  }

  public void setVAlign(String vAlign) {
    setAttributeValue(V_ALIGN_ATTR, vAlign);
  }

  /** "yes" when the controls must be filled, "no" when not. */
  public void setRequired(String required) {
    set("required", required);
  }
}
