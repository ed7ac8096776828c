/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.datatransfer.Transferable,
 * the data that a drag carries to its drop. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.datatransfer;

public class Transferable {
  private final Object _data;

  public Transferable(Object data) {
    _data = data;
  }

  /** The dragged data when it is of the asked type, else null. */
  public <T> T getData(Class<T> type) {
    return type.isInstance(_data) ? type.cast(_data) : null;
  }
}
