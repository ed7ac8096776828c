package oracle.sysman.emSDK.svlt;

/**
 * Base of the beans of a page that another page includes: before the including page renders, the
 * bean prepares the data the included page shows; it returns false to stop the include.
 */
public abstract class IncludedPageHandler
{
  public abstract boolean prepareData(PageInfo pageInfo);
}
