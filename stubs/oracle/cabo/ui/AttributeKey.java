/*
 * Stand-in for the web UI framework's oracle.cabo.ui.AttributeKey, the name of a UI node's
 * attribute. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui;

import java.util.concurrent.ConcurrentHashMap;

public final class AttributeKey {
  private static final ConcurrentHashMap<String, AttributeKey> s_keys =
    new ConcurrentHashMap<String, AttributeKey>();

  private final String _name;

  private AttributeKey(String name) {
    _name = name;
  }

  public static AttributeKey getAttributeKey(String name) {
    return s_keys.computeIfAbsent(name, AttributeKey::new);
  }

  public String getAttributeName() {
    return _name;
  }

  public String toString() {
    return _name;
  }
}
