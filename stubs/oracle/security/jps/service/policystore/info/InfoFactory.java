/*
 * Stand-in for the security framework's policy store InfoFactory: makes the entries that an
 * authorization check asks about. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.security.jps.service.policystore.info;

import java.util.Set;

import oracle.security.jps.service.policystore.info.resource.ResourceActionsEntry;

public class InfoFactory {
  public static ResourceActionsEntry newResourceActionsEntry(String resourceType, String resourceName,
                                                             Set<String> actions, String stripe) {
    return new ResourceActionsEntry(resourceType, resourceName, actions, stripe);
  }
}
