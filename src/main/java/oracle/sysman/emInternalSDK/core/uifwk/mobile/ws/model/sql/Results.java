package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole listing, not paged, as the mobile services answer it: the items and how many they are.
 */
public class Results
{
  private int totalResults;
  private List<?> items = new ArrayList<Object>();

  public static Builder builder()
  {
    return new Builder();
  }

  public int getTotalResults()
  {
    return totalResults;
  }

  @SuppressWarnings("unchecked")
  public <T> List<T> getItems()
  {
    return (List<T>) items;
  }

  public static class Builder
  {
    private final Results results = new Results();

    public Builder totalResults(int totalResults)
    {
      results.totalResults = totalResults;
      return this;
    }

    public Builder items(List<?> items)
    {
      results.items = items;
      return this;
    }

    public Results build()
    {
      return results;
    }
  }
}
