/*
 * Stand-in for the security framework's oracle.security.jps.service.policystore.info.PermissionEntry:
 * one permission of a grant, with its class name. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.security.jps.service.policystore.info;

import java.security.Permission;

public class PermissionEntry {
  private final Permission _permission;

  public PermissionEntry(Permission permission) {
    _permission = permission;
  }

  public String getClassName() {
    return _permission.getClass().getName();
  }

  public Permission getPermission() {
    return _permission;
  }

  public String toString() {
    return String.valueOf(_permission);
  }
}
