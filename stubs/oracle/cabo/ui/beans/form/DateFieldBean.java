/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.DateFieldBean, a date field. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.beans.form;

public class DateFieldBean extends FormElementBean {
  public DateFieldBean(String name) {
    super(name);
  }

  /** The date as milliseconds since the epoch. */
  public void setValue(long value) {
    setValue(new java.util.Date(value));
  }
}
