/*
 * Stand-in for the identity attribute service library's org.openliberty.arisidbeans.PropertyFilterValue, one condition of a search: a property, a value and an operator (equals, beginswith, contains). Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package org.openliberty.arisidbeans;

public class PropertyFilterValue {
  private final String _property;
  private final String _value;
  private final String _operator;

  public PropertyFilterValue(String property, String value, String operator) {
    _property = property;
    _value = value;
    _operator = operator;
  }

  /** Whether the value of the property, as given, meets the condition (case-insensitive). */
  public boolean matches(String actual) {
    if (actual == null || _value == null) {
      return false;
    }
    String a = actual.toLowerCase();
    String v = _value.toLowerCase();
    if ("beginswith".equals(_operator)) {
      return a.startsWith(v);
    }
    if ("contains".equals(_operator)) {
      return a.contains(v);
    }
    return a.equals(v);
  }

  public String getProperty() {
    return _property;
  }
}
