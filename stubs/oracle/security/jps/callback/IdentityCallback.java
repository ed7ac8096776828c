/*
 * Stand-in for the security framework's oracle.security.jps.callback.IdentityCallback: the
 * identity that a login asserts. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.security.jps.callback;

import javax.security.auth.callback.Callback;

public class IdentityCallback implements Callback {
  private String _identity;
  private boolean _asserted;

  public void setIdentity(String identity) {
    _identity = identity;
  }

  public void setIdentityAsserted(boolean asserted) {
    _asserted = asserted;
  }
}
