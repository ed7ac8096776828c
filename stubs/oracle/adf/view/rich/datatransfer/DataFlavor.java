/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.datatransfer.DataFlavor,
 * a kind of data that a drag carries: its class, told apart from others of the class by a name.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.rich.datatransfer;

public final class DataFlavor<T> {
  private final Class<T> _representationClass;
  private final String _discriminant;

  private DataFlavor(Class<T> representationClass, String discriminant) {
    _representationClass = representationClass;
    _discriminant = discriminant;
  }

  /** The flavor of data of the class under the name. */
  public static <T> DataFlavor<T> getDataFlavor(Class<T> representationClass, String discriminant) {
    return new DataFlavor<T>(representationClass, discriminant);
  }

  public Class<T> getRepresentationClass() {
    return _representationClass;
  }
}
