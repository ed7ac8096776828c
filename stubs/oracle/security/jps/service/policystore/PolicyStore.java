/*
 * Stand-in for the security framework's oracle.security.jps.service.policystore.PolicyStore: the
 * application policies (roles, members, grants) by stripe, held in memory. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.security.jps.service.policystore;

import java.security.Permission;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.jps.JpsException;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.search.StoreAppRoleSearchQuery;

public class PolicyStore {
  private final Map<String, ApplicationPolicy> _policies = new LinkedHashMap<String, ApplicationPolicy>();

  /** The stripe's policy, made empty on first use. */
  public synchronized ApplicationPolicy getApplicationPolicy(String stripe) throws JpsException {
    return _policies.computeIfAbsent(stripe, ApplicationPolicy::new);
  }

  public synchronized List<AppRoleEntry> getAppRoles(StoreAppRoleSearchQuery query) throws JpsException {
    List<AppRoleEntry> found = new ArrayList<AppRoleEntry>();
    for (ApplicationPolicy p : _policies.values())
      for (AppRoleEntry r : p.roles())
        if (query.matches(p.getStripe(), r))
          found.add(r);
    return found;
  }

  public synchronized List<GrantEntry> getGrantEntries() throws JpsException {
    List<GrantEntry> all = new ArrayList<GrantEntry>();
    for (ApplicationPolicy p : _policies.values())
      all.addAll(p.grants());
    return all;
  }

  /** Whether a grant to the principals, or to the application roles that hold them, implies the permission. */
  public synchronized boolean implies(Set<Principal> principals, Permission permission) throws JpsException {
    Set<Principal> holders = new HashSet<Principal>(principals);
    for (ApplicationPolicy p : _policies.values())
      for (Principal pr : principals)
        holders.addAll(p.getGrantedAppRoles(pr));
    for (GrantEntry g : getGrantEntries())
      if (g.getPrincipals().stream().anyMatch(holders::contains)
          && g.getPermissions().stream().anyMatch(q -> q.implies(permission)))
        return true;
    return false;
  }
}
