/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.DataScopeBean, a node whose children
 * read their own data. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;

public class DataScopeBean extends BaseMutableUINode {
  public DataScopeBean() {
  }
}
