/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.SearchOptions: the size
 * limit of a search. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.igf.ids;

public class SearchOptions {
  private int _pageSize;
  private int _sizeLimit;

  public void setPageSize(int pageSize) {
    _pageSize = pageSize;
  }

  public void setSizeLimit(int sizeLimit) {
    _sizeLimit = sizeLimit;
  }

  /** The most entries a search returns; 0 is no limit. */
  public int getSizeLimit() {
    return _sizeLimit;
  }
}
