/*
 * Stand-in for the metadata services' oracle.mds.core.MetadataNotFoundException, which no
 * registry serves: no metadata object stands at the path.
 */
package oracle.mds.core;

public class MetadataNotFoundException extends Exception {
  public MetadataNotFoundException(String message) {
    super(message);
  }
}
