/*
 * Stand-in for the security framework's oracle.security.jps.service.policystore.info.GrantEntry:
 * permissions granted to principals. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.security.jps.service.policystore.info;

import java.security.Permission;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GrantEntry {
  private final List<Principal> _principals;
  private final List<Permission> _permissions;

  public GrantEntry(Principal[] principals, Permission[] permissions) {
    _principals = Arrays.asList(principals.clone());
    _permissions = Arrays.asList(permissions.clone());
  }

  public List<Principal> getPrincipals() {
    return _principals;
  }

  public List<Permission> getPermissions() {
    return _permissions;
  }

  public List<PermissionEntry> getPermissionEntries() {
    List<PermissionEntry> entries = new ArrayList<PermissionEntry>();
    for (Permission permission : _permissions)
      entries.add(new PermissionEntry(permission));
    return entries;
  }

  public String toString() {
    return _principals + " -> " + _permissions;
  }
}
