/*
 * Stand-in for the security framework's
 * oracle.security.jps.service.policystore.search.GrantSearchQuery: grants to a principal. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.security.jps.service.policystore.search;

import java.security.Principal;

import oracle.security.jps.search.SearchQuery;
import oracle.security.jps.service.policystore.info.GrantEntry;

public class GrantSearchQuery {
  public enum SEARCH_PROPERTY {
    PRINCIPAL
  }

  private final boolean _negation;
  private final Object _value;
  private final SearchQuery.MATCHER _matcher;

  public GrantSearchQuery(SEARCH_PROPERTY property, boolean negation, ComparatorType comparator, Object value,
                          SearchQuery.MATCHER matcher) {
    _negation = negation;
    _value = value;
    _matcher = matcher;
  }

  public boolean matches(GrantEntry grant) {
    boolean m = false;
    for (Principal p : grant.getPrincipals())
      m |= (_value instanceof Principal) ? (_matcher == SearchQuery.MATCHER.ANY || p.equals(_value))
                                         : _matcher.matches(p.getName(), (_value == null) ? null : _value.toString());
    return m != _negation;
  }
}
