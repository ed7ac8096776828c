/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.message.MessageTextInputBean, a text
 * field with its prompt. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.beans.message;

import oracle.cabo.ui.beans.form.TextInputBean;

public class MessageTextInputBean extends TextInputBean {
  public MessageTextInputBean() {
  }

  public void setPrompt(String prompt) {
    set("prompt", prompt);
  }
}
