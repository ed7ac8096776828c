/*
 * Stand-in for the web UI framework's oracle.cabo.ui.UINode, a node of a page's UI tree. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui;

public interface UINode {
  /** Renders the node; the framework's renderers are not part of this build. */
  default void render(RenderingContext context) throws java.io.IOException {
    throw new UnsupportedOperationException("The UIX renderers are not part of this build");
  }
}
