/*
 * Stand-in for the security framework's
 * oracle.security.jps.service.policystore.search.StoreAppRoleSearchQuery: application roles by
 * stripe, name or display name, or all of several such queries. Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.security.jps.service.policystore.search;

import java.util.List;

import oracle.security.jps.search.SearchQuery;
import oracle.security.jps.service.policystore.info.AppRoleEntry;

public class StoreAppRoleSearchQuery {
  public enum SEARCH_PROPERTY {
    APPLICATION_NAME, NAME, DISPLAY_NAME
  }

  private final SEARCH_PROPERTY _property;
  private final boolean _negation;
  private final Object _value;
  private final SearchQuery.MATCHER _matcher;
  private final List<StoreAppRoleSearchQuery> _queries;
  private final boolean _anyMatch;

  public StoreAppRoleSearchQuery(SEARCH_PROPERTY property, boolean negation, ComparatorType comparator,
                                 Object value, SearchQuery.MATCHER matcher) {
    _property = property;
    _negation = negation;
    _value = value;
    _matcher = matcher;
    _queries = null;
    _anyMatch = false;
  }

  /** All the queries (any of them, with anyMatch) must match. */
  public StoreAppRoleSearchQuery(List<StoreAppRoleSearchQuery> queries, boolean anyMatch, boolean negation) {
    _property = null;
    _value = null;
    _matcher = null;
    _queries = queries;
    _anyMatch = anyMatch;
    _negation = negation;
  }

  public boolean matches(String stripe, AppRoleEntry role) {
    boolean m;
    if (_queries != null) {
      m = !_anyMatch;
      for (StoreAppRoleSearchQuery q : _queries)
        if (q.matches(stripe, role) == _anyMatch) {
          m = _anyMatch;
          break;
        }
    } else {
      String v = (_property == SEARCH_PROPERTY.APPLICATION_NAME) ? stripe
               : (_property == SEARCH_PROPERTY.DISPLAY_NAME) ? role.getDisplayName() : role.getName();
      m = _matcher.matches(v, (_value == null) ? null : _value.toString());
    }
    return m != _negation;
  }
}
