/*
 * Stand-in for the security framework's oracle.security.jps.service.policystore.info.AppRoleEntry,
 * an application role of a stripe. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.security.jps.service.policystore.info;

import java.security.Principal;

import oracle.security.jps.principals.JpsApplicationRole;

public class AppRoleEntry {
  private final JpsApplicationRole _principal;
  private String _displayName;
  private String _description;

  public AppRoleEntry(String stripe, String name, String displayName, String description) {
    _principal = new JpsApplicationRole(stripe, name);
    _displayName = displayName;
    _description = description;
  }

  public String getName() {
    return _principal.getName();
  }

  public String getDisplayName() {
    return _displayName;
  }

  public void setDisplayName(String displayName) {
    _displayName = displayName;
  }

  public void setDescription(String description) {
    _description = description;
  }

  public Principal getPrincipal() {
    return _principal;
  }

  public String toString() {
    return getName() + " (" + _displayName + "): " + _description;
  }
}
