package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a listing, as the mobile services answer it: the items, how many there are in all,
 * where the page starts, how long it may be and whether more follow.
 */
public class ResultsList
{
  private int totalResults;
  private int limit;
  private int count;
  private int offset;
  private boolean hasMore;
  private List<?> items = new ArrayList<Object>();

  public static Builder builder()
  {
    return new Builder();
  }

  public int getTotalResults()
  {
    return totalResults;
  }

  public int getLimit()
  {
    return limit;
  }

  public int getCount()
  {
    return count;
  }

  public int getOffset()
  {
    return offset;
  }

  public boolean isHasMore()
  {
    return hasMore;
  }

  @SuppressWarnings("unchecked")
  public <T> List<T> getItems()
  {
    return (List<T>) items;
  }

  public static class Builder
  {
    private final ResultsList list = new ResultsList();

    public Builder totalResults(int totalResults)
    {
      list.totalResults = totalResults;
      return this;
    }

    public Builder limit(int limit)
    {
      list.limit = limit;
      return this;
    }

    public Builder count(int count)
    {
      list.count = count;
      return this;
    }

    public Builder offset(int offset)
    {
      list.offset = offset;
      return this;
    }

    public Builder hasMore(boolean hasMore)
    {
      list.hasMore = hasMore;
      return this;
    }

    public Builder items(List<?> items)
    {
      list.items = items;
      return this;
    }

    public ResultsList build()
    {
      return list;
    }
  }
}
