/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.datatransfer.Transferable,
 * the data that a drag carries to its drop. Not served by any registry: the drag-and-drop
 * renderer is not rebuilt; only the member that this project's code calls, written from its callers.
 */
package oracle.adf.view.rich.datatransfer;

public class Transferable {
  private final Object _data;

  public Transferable(Object data) {
    _data = data;
  }

  /** The data carried, when it is of that type; null otherwise. */
  public Object getData(Class<?> type) {
    return type.isInstance(_data) ? _data : null;
  }
}
