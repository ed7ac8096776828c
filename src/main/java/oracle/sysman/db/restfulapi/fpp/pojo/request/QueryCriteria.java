package oracle.sysman.db.restfulapi.fpp.pojo.request;

import java.util.List;
import java.util.Map;

/**
 * QueryCriteria
 * POJO Class to hold the paging, sorting and filter of a collection request, and its total rows once counted.
 */
public class QueryCriteria
{
  private int limit;
  private int offset;
  private int total;
  private List<String> sortBy;
  private Map<String, String> filter;

  public void setLimit(int limit)
  {
    this.limit = limit;
  }

  public int getLimit()
  {
    return limit;
  }

  public void setOffset(int offset)
  {
    this.offset = offset;
  }

  public int getOffset()
  {
    return offset;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public int getTotal()
  {
    return total;
  }

  public void setSortBy(List<String> sortBy)
  {
    this.sortBy = sortBy;
  }

  public List<String> getSortBy()
  {
    return sortBy;
  }

  public void setFilter(Map<String, String> filter)
  {
    this.filter = filter;
  }

  public Map<String, String> getFilter()
  {
    return filter;
  }
}
