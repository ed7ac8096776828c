/*
 * Stand-in for the security framework's oracle.security.jps.service.credstore.GenericCredential, a
 * credential that holds any object. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.security.jps.service.credstore;

public class GenericCredential {
  private final Object _credential;

  public GenericCredential(Object credential) {
    _credential = credential;
  }

  public Object getCredential() {
    return _credential;
  }
}
