/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.ResultSet: the entries
 * that a search found, read one by one. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.ids;

import java.util.Iterator;
import java.util.List;

public class ResultSet<T extends Entity> {
  private final Iterator<T> _entries;

  public ResultSet(List<T> entries) {
    _entries = entries.iterator();
  }

  public boolean hasMore() throws IDSException {
    return _entries.hasNext();
  }

  public T getNext() throws IDSException {
    return _entries.next();
  }
}
