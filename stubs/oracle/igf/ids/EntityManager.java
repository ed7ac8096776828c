/*
 * Stand-in for the identity-governance directory library's user and group managers: entries of one
 * kind held by the directory. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.igf.ids;

import java.util.ArrayList;
import java.util.List;

abstract class EntityManager<T extends Entity> {
  private final List<T> _entries = new ArrayList<T>();

  /** The entries that the filter (null: all) matches, up to the options' size limit. */
  ResultSet<T> search(SearchFilter filter, SearchOptions options) {
    List<T> found = new ArrayList<T>();
    synchronized (_entries) {
      for (T e : _entries)
        if ((filter == null || filter.matches(e))
            && (options == null || options.getSizeLimit() <= 0 || found.size() < options.getSizeLimit()))
          found.add(e);
    }
    return new ResultSet<T>(found);
  }

  T find(String name) throws IDSException {
    synchronized (_entries) {
      for (T e : _entries)
        if (e.getPrincipal().getName().equalsIgnoreCase(name))
          return e;
    }
    throw new IDSException("No entry " + name);
  }
}
