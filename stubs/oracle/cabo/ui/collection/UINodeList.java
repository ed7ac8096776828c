/*
 * Stand-in for the web UI framework's oracle.cabo.ui.collection.UINodeList, the list of nodes that
 * a bean stamps out. Not served by any registry: the project's code only hands it to beans, whose
 * renderers are not part of this build.
 */
package oracle.cabo.ui.collection;

public interface UINodeList {
  /** The node at the index; a list that holds no nodes of its own has none. */
  default oracle.cabo.ui.UINode getUINode(oracle.cabo.ui.RenderingContext context, int index) {
    throw new IndexOutOfBoundsException(String.valueOf(index));
  }
}
