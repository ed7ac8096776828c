/*
 * Stand-in for the security framework's oracle.security.jps.internal.api.util.JpsPrincipalUtil:
 * principals of the enterprise's users and roles. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.security.jps.internal.api.util;

import java.security.Principal;
import java.util.Objects;

public class JpsPrincipalUtil {
  /** A user or role of the identity store, by name. */
  static final class EnterprisePrincipal implements Principal {
    private final String _kind;
    private final String _name;

    EnterprisePrincipal(String kind, String name) {
      _kind = kind;
      _name = name;
    }

    public String getName() {
      return _name;
    }

    public boolean equals(Object o) {
      return (o instanceof EnterprisePrincipal) && _kind.equals(((EnterprisePrincipal)o)._kind)
        && Objects.equals(_name, ((EnterprisePrincipal)o)._name);
    }

    public int hashCode() {
      return Objects.hashCode(_name);
    }

    public String toString() {
      return _kind + ": " + _name;
    }
  }

  public static Principal getEnterpriseUserPrincipal(String name) {
    return new EnterprisePrincipal("user", name);
  }

  public static Principal getEnterpriseRolePrincipal(String name) {
    return new EnterprisePrincipal("role", name);
  }
}
