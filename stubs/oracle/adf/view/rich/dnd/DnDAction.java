/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.dnd.DnDAction, what a
 * drop listener answers for a drag and drop on a page. Not served by any registry: only the
 * constants that this project's code uses, written from the callers.
 */
package oracle.adf.view.rich.dnd;

public enum DnDAction {
  /** The drop is refused. */
  NONE,
  /** The dragged item is moved to where it was dropped. */
  MOVE
}
