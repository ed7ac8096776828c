/*
 * Stand-in for the identity governance user and role library's oracle.igf.userrole.PagedResults. The
 * directory server is not rebuilt: the matches of a search, handed out a page at a time. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.userrole;

import java.util.ArrayList;
import java.util.List;

public class PagedResults<T> {
  static final int PAGE_SIZE = 100;

  private final List<T> _all;
  private int _next;

  PagedResults(List<T> all) {
    _all = all;
  }

  /** The next page of matches, empty once all are read. */
  public List<T> getNextSet() {
    int end = Math.min(_all.size(), _next + PAGE_SIZE);
    List<T> page = new ArrayList<T>(_all.subList(_next, end));
    _next = end;
    return page;
  }
}
