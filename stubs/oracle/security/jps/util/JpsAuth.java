/*
 * Stand-in for the security framework's oracle.security.jps.util.JpsAuth: a permission checked
 * against the policy store's grants to the current subject. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.security.jps.util;

import java.security.AccessControlException;
import java.security.Permission;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.info.resource.ResourceActionsEntry;

public class JpsAuth {
  /** Throws AccessControlException unless the current subject is granted the permission. */
  public static void checkPermission(Permission permission) {
    Subject subject = SubjectUtil.getCurrentSubject();
    boolean granted;
    try {
      PolicyStore store = JpsContextFactory.getContextFactory().getContext().getServiceInstance(PolicyStore.class);
      granted = store.implies(subject == null ? Collections.emptySet() : subject.getPrincipals(), permission);
    } catch (JpsException e) {
      granted = false;
    }
    if (!granted)
      throw new AccessControlException("access denied " + permission, permission);
  }

  /** The entries whose resource and actions the policy store grants to the subject. */
  public static Set<ResourceActionsEntry> checkBulkAuthorization(Subject subject, Set<ResourceActionsEntry> entries)
    throws JpsException {
    PolicyStore store = JpsContextFactory.getContextFactory().getContext().getServiceInstance(PolicyStore.class);
    Set<ResourceActionsEntry> allowed = new HashSet<ResourceActionsEntry>();
    for (ResourceActionsEntry e : entries)
      if (store.implies(subject == null ? Collections.emptySet() : subject.getPrincipals(), e.toPermission()))
        allowed.add(e);
    return allowed;
  }
}
