/*
 * Stand-in for the metadata services' oracle.mds.core.MOReference, which no registry serves: the
 * reference of a metadata object by its path. Only the members that this project's code calls.
 */
package oracle.mds.core;

public class MOReference {
  private final String _path;

  MOReference(String path) {
    _path = path;
  }

  public String getAbsoluteName() {
    return _path;
  }
}
