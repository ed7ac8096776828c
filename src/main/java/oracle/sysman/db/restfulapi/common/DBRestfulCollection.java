package oracle.sysman.db.restfulapi.common;

import java.util.List;

/**
 * A collection that the database REST API answers: its items and their count.
 */
public class DBRestfulCollection
{
  private List<? extends Object> items;
  private int totalResults;

  public List<? extends Object> getItems()
  {
    return items;
  }

  public void setItems(List<? extends Object> items)
  {
    this.items = items;
  }

  public int getTotalResults()
  {
    return totalResults;
  }

  public void setTotalResults(int totalResults)
  {
    this.totalResults = totalResults;
  }
}
