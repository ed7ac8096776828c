package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

import java.util.List;

/**
 * The paging and sorting of a collection request: the page size, the offset of its first row,
 * the sort fields as "field:direction", and the total rows once they are counted.
 */
public class QueryCriteria
{
  private int limit;
  private int offset;
  private int total;
  private List<String> sortBy;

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
}
