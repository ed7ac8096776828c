/*
 * Stand-in for the identity-management library's oracle.security.idm.ObjectNotFoundException. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.security.idm;

public class ObjectNotFoundException extends Exception {
  public ObjectNotFoundException(String message) {
    super(message);
  }
}
