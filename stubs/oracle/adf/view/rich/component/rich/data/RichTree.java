/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichTree, a tree of rows, on Trinidad's tree component
 * (its rows, row keys and selected row keys). Its renderer is not rebuilt. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXTree;

public class RichTree extends UIXTree {

  /** The row key of the row that the view scrolls to. */
  public void setDisplayRowKey(Object rowKey) {
    getAttributes().put("displayRowKey", rowKey);
  }
}
