/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.Entity: an entry of the
 * directory, its principal and attributes. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.ids;

import java.security.Principal;
import java.util.LinkedHashMap;
import java.util.Map;

public class Entity {
  private final Principal _principal;
  private final Map<String, Attribute> _attributes;

  protected Entity(Principal principal, Map<String, Attribute> attributes) {
    _principal = principal;
    _attributes = new LinkedHashMap<String, Attribute>(attributes);
  }

  public Principal getPrincipal() {
    return _principal;
  }

  public Map<String, Attribute> getAllAttributes() {
    return new LinkedHashMap<String, Attribute>(_attributes);
  }

  /** The attribute's first value, or null. */
  public String getAttributeValue(String name) {
    Attribute a = _attributes.get(name);
    return (a == null || a.size() == 0) ? null : (String)a.get(0);
  }
}
