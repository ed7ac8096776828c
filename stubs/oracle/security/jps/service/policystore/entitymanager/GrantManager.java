/*
 * Stand-in for the security framework's
 * oracle.security.jps.service.policystore.entitymanager.GrantManager: the grants of one
 * application policy. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.security.jps.service.policystore.entitymanager;

import java.util.ArrayList;
import java.util.List;

import oracle.security.jps.JpsException;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.search.GrantSearchQuery;

public class GrantManager {
  private final List<GrantEntry> _grants;

  public GrantManager(List<GrantEntry> grants) {
    _grants = grants;
  }

  public List<GrantEntry> getGrants(GrantSearchQuery query) throws JpsException {
    List<GrantEntry> found = new ArrayList<GrantEntry>();
    for (GrantEntry g : _grants)
      if (query.matches(g))
        found.add(g);
    return found;
  }
}
