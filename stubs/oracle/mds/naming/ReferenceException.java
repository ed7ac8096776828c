/*
 * Stand-in for the metadata services' oracle.mds.naming.ReferenceException, which no registry
 * serves: a metadata object's path that can't be referred to.
 */
package oracle.mds.naming;

public class ReferenceException extends Exception {
  public ReferenceException(String message) {
    super(message);
  }
}
