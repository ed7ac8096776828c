package oracle.sysman.emSDK.svlt;

/**
 * The handler of a page that another page includes: before the including page renders, it
 * prepares the data the included page shows.
 */
public abstract class IncludedPageHandler
{
  /**
   * Prepares the included page's data for the request; false when it could not, and the page is
   * not to be included.
   */
  public abstract boolean prepareData(PageInfo pageInfo);
}
