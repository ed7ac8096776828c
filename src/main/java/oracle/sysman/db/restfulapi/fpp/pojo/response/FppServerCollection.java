/*
 * Holds one page of registered FPP servers as Target entries, together with count, total and
 * paging links.
 */
package oracle.sysman.db.restfulapi.fpp.pojo.response;

import java.util.List;

/**
 * FppServerCollection
 * POJO Class to hold the registered FPP servers, with paging.
 */
public class FppServerCollection
{
  private List<Target> items;
  /**
   * count and total are separate ints set by the caller. Nothing here ties count to items.size()
   * or total to the number of rows across all pages.
   */
  private int count;
  private int total;
  private Links links;

  public void setItems(List<Target> items)
  {
    this.items = items;
  }

  public List<Target> getItems()
  {
    return items;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public int getCount()
  {
    return count;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public int getTotal()
  {
    return total;
  }

  public void setLinks(Links links)
  {
    this.links = links;
  }

  public Links getLinks()
  {
    return links;
  }
}
