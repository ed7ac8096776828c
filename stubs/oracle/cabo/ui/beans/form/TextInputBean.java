/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.TextInputBean, a text field. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.beans.form;

public class TextInputBean extends FormElementBean {
  public TextInputBean() {
  }

  public TextInputBean(String name) {
    super(name);
  }

  public TextInputBean(String name, String text) {
    super(name);
    setText(text);
  }

  public TextInputBean(String name, String text, int maximumLength, int columns) {
    super(name);
    setText(text);
    set("maximumLength", maximumLength);
    set("columns", columns);
  }

  public void setSecret(boolean secret) {
    set("secret", secret);
  }

  public void setColumns(int columns) {
    set("columns", columns);
  }

  /** The browser does not offer values that it kept for the field. */
  public void setNoAutoComplete(boolean noAutoComplete) {
    set("noAutoComplete", noAutoComplete);
  }

  public void setRows(int rows) {
    set("rows", rows);
  }
}
