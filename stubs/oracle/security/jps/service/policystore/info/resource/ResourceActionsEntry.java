/*
 * Stand-in for the security framework's ResourceActionsEntry: a resource of a type, in an
 * application stripe, with the actions asked on it; JpsAuth checks it as a ResourcePermission.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.security.jps.service.policystore.info.resource;

import java.util.Set;

import oracle.security.jps.ResourcePermission;

public class ResourceActionsEntry {
  private final String _type;
  private final String _name;
  private final Set<String> _actions;
  private final String _stripe;

  public ResourceActionsEntry(String type, String name, Set<String> actions, String stripe) {
    _type = type;
    _name = name;
    _actions = actions;
    _stripe = stripe;
  }

  /** The permission that a grant must imply for this entry to be allowed. */
  public ResourcePermission toPermission() {
    return new ResourcePermission(_type, _name, _actions == null ? "" : String.join(",", _actions));
  }

  public String toString() {
    return _stripe + ":" + _type + ":" + _name + _actions;
  }
}
