/*
 * Stand-in for the identity governance user and role library's oracle.igf.userrole.directory the managers search. The
 * directory server is not rebuilt: it holds its users and roles in memory and starts empty. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.userrole;

import java.util.ArrayList;
import java.util.List;

import org.openliberty.arisidbeans.PropertyFilterValue;

class Directory<T extends Subject> {
  private final List<T> _entries = new ArrayList<T>();

  /** The entries that meet every condition. */
  synchronized List<T> search(List<PropertyFilterValue> filters) {
    List<T> found = new ArrayList<T>();
    for (T entry : _entries) {
      boolean all = true;
      for (PropertyFilterValue filter : filters) {
        all &= filter.matches(entry.getProperty(filter.getProperty()));
      }
      if (all) {
        found.add(entry);
      }
    }
    return found;
  }
}
