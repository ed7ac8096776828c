/*
 * Stand-in for the security framework's oracle.security.jps.ResourcePermission: actions on a
 * resource of a type. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.security.jps;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ResourcePermission extends Permission {
  private final String _type;
  private final String _actions;

  public ResourcePermission(String type, String name, String actions) {
    super(name);
    _type = type;
    _actions = (actions == null) ? "" : actions;
  }

  /** Same type and name, and every action of the other among this one's. */
  public boolean implies(Permission p) {
    if (!(p instanceof ResourcePermission))
      return false;
    ResourcePermission o = (ResourcePermission)p;
    return _type.equals(o._type) && getName().equals(o.getName()) && _set(_actions).containsAll(_set(o._actions));
  }

  private static Set<String> _set(String actions) {
    Set<String> s = new HashSet<String>();
    for (String a : Arrays.asList(actions.split(",")))
      if (!a.trim().isEmpty())
        s.add(a.trim());
    return s;
  }

  public String getActions() {
    return _actions;
  }

  public boolean equals(Object o) {
    return (o instanceof ResourcePermission) && _type.equals(((ResourcePermission)o)._type)
      && getName().equals(((ResourcePermission)o).getName()) && _set(_actions).equals(_set(((ResourcePermission)o)._actions));
  }

  public int hashCode() {
    return _type.hashCode() * 31 + getName().hashCode();
  }

  public String toString() {
    return "ResourcePermission(" + _type + ", " + getName() + ", " + _actions + ")";
  }
}
