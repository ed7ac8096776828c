/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.dnd.DnDAction, what a
 * drop listener answers that the drop did: nothing, a copy or a move. Not served by any registry: the
 * drag-and-drop renderer is not rebuilt; only the values that this project's code returns.
 */
package oracle.adf.view.rich.dnd;

public enum DnDAction {
  NONE,
  COPY,
  MOVE
}
