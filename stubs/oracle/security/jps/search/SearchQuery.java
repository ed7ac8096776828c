/*
 * Stand-in for the security framework's oracle.security.jps.search.SearchQuery, the matchers of a
 * store search. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.security.jps.search;

public class SearchQuery {
  public enum MATCHER {
    ANY, BEGINS_WITH, CONTAINED_IN, ENDS_WITH, EXACT;

    /** Whether the value matches the pattern; CONTAINED_IN: the value contains it. */
    public boolean matches(String value, String pattern) {
      if (this == ANY)
        return true;
      if (value == null || pattern == null)
        return value == pattern;
      switch (this) {
      case BEGINS_WITH:
        return value.startsWith(pattern);
      case CONTAINED_IN:
        return value.contains(pattern);
      case ENDS_WITH:
        return value.endsWith(pattern);
      default:
        return value.equals(pattern);
      }
    }
  }
}
