/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.table.ColumnGroupBean, columns under
 * one header. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.beans.table;

public class ColumnGroupBean extends ColumnBean {
  public ColumnGroupBean() {
  }
}
