/*
 * Stand-in for the security framework's oracle.security.jps.principals.JpsApplicationRole, an
 * application role as a principal. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.security.jps.principals;

import java.security.Principal;

public class JpsApplicationRole implements Principal {
  private final String _stripe;
  private final String _name;

  public JpsApplicationRole(String stripe, String name) {
    _stripe = stripe;
    _name = name;
  }

  public String getName() {
    return _name;
  }

  /** The kind of principal: its class name. */
  public String getPrincipalType() {
    return getClass().getName();
  }

  public boolean equals(Object o) {
    return (o instanceof JpsApplicationRole) && _name.equals(((JpsApplicationRole)o)._name)
      && _stripe.equals(((JpsApplicationRole)o)._stripe);
  }

  public int hashCode() {
    return _name.hashCode();
  }

  public String toString() {
    return "JpsApplicationRole: " + _stripe + "/" + _name;
  }
}
