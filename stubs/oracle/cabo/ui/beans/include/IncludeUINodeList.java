/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.include.IncludeUINodeList, the node list
 * of a column whose cells each include a node of the row. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans.include;

import oracle.cabo.ui.collection.UINodeList;

public class IncludeUINodeList implements UINodeList {
  public IncludeUINodeList() {
  }
}
