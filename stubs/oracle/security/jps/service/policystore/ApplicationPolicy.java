/*
 * Stand-in for the security framework's oracle.security.jps.service.policystore.ApplicationPolicy:
 * one stripe's application roles, their members and its grants, held in memory. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.security.jps.service.policystore;

import java.security.Permission;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.jps.JpsException;
import oracle.security.jps.config.ExtendedProperty;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.entitymanager.GrantManager;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;

public class ApplicationPolicy {
  private final String _stripe;
  private final Map<String, AppRoleEntry> _roles = new LinkedHashMap<String, AppRoleEntry>();
  private final Map<String, Set<Principal>> _members = new LinkedHashMap<String, Set<Principal>>();
  private final List<GrantEntry> _grants = new ArrayList<GrantEntry>();

  ApplicationPolicy(String stripe) {
    _stripe = stripe;
  }

  String getStripe() {
    return _stripe;
  }

  synchronized List<AppRoleEntry> roles() {
    return new ArrayList<AppRoleEntry>(_roles.values());
  }

  synchronized List<GrantEntry> grants() {
    return new ArrayList<GrantEntry>(_grants);
  }

  public synchronized AppRoleEntry createAppRole(String name, String displayName, String description,
                                                 ExtendedProperty property) throws JpsException {
    if (_roles.containsKey(name))
      throw new PolicyObjectAlreadyExistsException("Application role " + name + " exists in " + _stripe);
    AppRoleEntry role = new AppRoleEntry(_stripe, name, displayName, description);
    _roles.put(name, role);
    _members.put(name, new LinkedHashSet<Principal>());
    return role;
  }

  public synchronized void alterAppRole(String name, String displayName, String description) throws JpsException {
    AppRoleEntry role = _role(name);
    role.setDisplayName(displayName);
    role.setDescription(description);
  }

  /** With cascade, the role also leaves the roles and grants that hold it. */
  public synchronized void removeAppRole(String name, boolean cascade) throws JpsException {
    Principal p = _role(name).getPrincipal();
    _roles.remove(name);
    _members.remove(name);
    if (cascade) {
      for (Set<Principal> m : _members.values())
        m.remove(p);
      _grants.removeIf(g -> g.getPrincipals().contains(p));
    }
  }

  public synchronized void addPrincipalToAppRole(Principal member, String role) throws JpsException {
    _role(role);
    if (!_members.get(role).add(member))
      throw new PolicyObjectAlreadyExistsException(member.getName() + " is a member of " + role);
  }

  public void addPrincipalToAppRole(AppRoleEntry member, String role) throws JpsException {
    addPrincipalToAppRole(member.getPrincipal(), role);
  }

  public synchronized void removePrincipalFromAppRole(Principal member, String role) throws JpsException {
    _role(role);
    if (!_members.get(role).remove(member))
      throw new PolicyObjectNotFoundException(member.getName() + " is no member of " + role);
  }

  public void removePrincipalFromAppRole(AppRoleEntry member, String role) throws JpsException {
    removePrincipalFromAppRole(member.getPrincipal(), role);
  }

  public synchronized List<Principal> getAppRolesMembers(String role) throws JpsException {
    _role(role);
    return new ArrayList<Principal>(_members.get(role));
  }

  /** The roles of that name; none found is an error. */
  public synchronized List<AppRoleEntry> searchAppRoles(String name) throws JpsException {
    List<AppRoleEntry> found = new ArrayList<AppRoleEntry>();
    for (AppRoleEntry r : _roles.values())
      if (r.getName().equals(name))
        found.add(r);
    if (found.isEmpty())
      throw new PolicyObjectNotFoundException("No application role " + name + " in " + _stripe);
    return found;
  }

  /** The roles that hold the principal, directly or through other roles. */
  public synchronized List<JpsApplicationRole> getGrantedAppRoles(Principal principal) throws JpsException {
    Set<Principal> holders = new LinkedHashSet<Principal>();
    holders.add(principal);
    List<JpsApplicationRole> granted = new ArrayList<JpsApplicationRole>();
    for (boolean grew = true; grew; ) {
      grew = false;
      for (Map.Entry<String, Set<Principal>> e : _members.entrySet()) {
        Principal role = _roles.get(e.getKey()).getPrincipal();
        if (!holders.contains(role) && e.getValue().stream().anyMatch(holders::contains)) {
          holders.add(role);
          granted.add((JpsApplicationRole)role);
          grew = true;
        }
      }
    }
    return granted;
  }

  /**
   * The code source is ignored and not kept in the grant here, unlike the framework, whose
   * grantees carry a code source beside their principals.
   */
  public synchronized void grant(Principal[] principals, Object codeSource, Permission[] permissions)
    throws JpsException {
    _grants.add(new GrantEntry(principals, permissions));
  }

  /** Takes the permissions from the grants to exactly these principals. */
  public synchronized void revoke(Principal[] principals, Object codeSource, Permission[] permissions)
    throws JpsException {
    List<Principal> ps = Arrays.asList(principals);
    List<Permission> gone = Arrays.asList(permissions);
    for (int i = 0; i < _grants.size(); i++) {
      GrantEntry g = _grants.get(i);
      if (!g.getPrincipals().equals(ps))
        continue;
      List<Permission> kept = new ArrayList<Permission>(g.getPermissions());
      kept.removeAll(gone);
      if (kept.isEmpty())
        _grants.remove(i--);
      else
        _grants.set(i, new GrantEntry(principals, kept.toArray(new Permission[0])));
    }
  }

  /**
   * Any type other than GrantManager gives null in this stub, unlike the framework, whose policy
   * also serves its other entity managers; the GrantManager holds a copy of the grants taken at
   * this call.
   */
  public <T> T getEntityManager(Class<T> type) throws JpsException {
    return (type == GrantManager.class) ? type.cast(new GrantManager(grants())) : null;
  }

  private AppRoleEntry _role(String name) throws PolicyObjectNotFoundException {
    AppRoleEntry role = _roles.get(name);
    if (role == null)
      throw new PolicyObjectNotFoundException("No application role " + name + " in " + _stripe);
    return role;
  }
}
