package oracle.sysman.emInternalSDK.core.mos.model.data.km;

/**
 * A search that the knowledge base offers in place of a query: its query text and its hit count.
 */
public class KMAlternateSearch
{
  private String query;
  private int hitCount;

  public void setQuery(String query)
  {
    this.query = query;
  }

  public String getQuery()
  {
    return query;
  }

  public void setHitCount(int hitCount)
  {
    this.hitCount = hitCount;
  }

  public int getHitCount()
  {
    return hitCount;
  }
}
