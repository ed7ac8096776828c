/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.datatransfer.Transferable,
 * the data that a drag carries to its drop (such as the keys of the dragged rows and the model they
 * belong to). Not served by any registry: the drag-and-drop renderer is not rebuilt; only the
 * members that this project's code calls, written from its callers.
 */
package oracle.adf.view.rich.datatransfer;

public class Transferable {
  private final Object[] _data;

  public Transferable(Object... data) {
    _data = data;
  }

  /** The first datum carried that is of that type; null when none is. */
  public <T> T getData(Class<T> type) {
    for (Object datum : _data) {
      if (type.isInstance(datum))
        return type.cast(datum);
    }
    return null;
  }

  /** The datum carried in the flavor: the first of its class; null when none is. */
  public <T> T getData(DataFlavor<T> flavor) {
    return getData(flavor.getRepresentationClass());
  }
}
