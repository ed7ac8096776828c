/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.SearchFilter: an
 * attribute's values compared with a value. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.ids;

public class SearchFilter {
  public enum Operator {
    BEGINS_WITH, CONTAINS, ENDS_WITH, EQUALS
  }

  private final String _attribute;
  private final Operator _operator;
  private final String _value;

  public SearchFilter(String attribute, Operator operator, String value) {
    _attribute = attribute;
    _operator = operator;
    _value = value;
  }

  /** Whether any of the entry's values of the attribute matches, ignoring case. */
  public boolean matches(Entity entity) {
    Attribute a = entity.getAllAttributes().get(_attribute);
    if (a == null || _value == null)
      return false;
    String v = _value.toLowerCase();
    for (String s : a.getStringValues()) {
      String x = s.toLowerCase();
      if (_operator == Operator.BEGINS_WITH ? x.startsWith(v) : _operator == Operator.CONTAINS ? x.contains(v)
          : _operator == Operator.ENDS_WITH ? x.endsWith(v) : x.equals(v))
        return true;
    }
    return false;
  }
}
