/*
 * Groups the datasets returned for one query id under a name. Like QueryDataset, it is created
 * only through its nested builder, which Jackson also uses when reading JSON, so a nested datasets
 * array is built through QueryDataset's builder.
 */
package oracle.sysman.db.restfulapi.perf.common.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Class for structure for Query DB results
 **/
@JsonDeserialize(builder = QueryDbResult.QueryDbResultBuilder.class)
public class QueryDbResult
{  
  private String name;
  private String queryId;
  /**
   * The list from the builder is kept as given, not copied, and is null if datasets was never set.
   */
  private List<QueryDataset> datasets;
  
  /**
   * Copies the three builder fields by reference, so the result reflects the builder's values at
   * the time build() is called.
   */
  private QueryDbResult(QueryDbResultBuilder builder) 
  {
    name = builder.name;
    queryId = builder.queryId;
    datasets = builder.datasets;
  }

  public String getName() 
  {
    return name;
  }  
  
  public String getQueryId() 
  {
    return queryId;
  }

  public List<QueryDataset> getDatasets() 
  {
    return datasets;
  }

  public static QueryDbResultBuilder builder() 
  {
    return new QueryDbResultBuilder();
  }

  /**
   * An empty prefix lets JSON keys name, queryId and datasets map directly to the same-named
   * builder methods.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class QueryDbResultBuilder 
  {
      private String name;
      private String queryId;
      private List<QueryDataset> datasets;
      
      public QueryDbResultBuilder() 
      {
      }
      
      public QueryDbResultBuilder name(String name) 
      {
        this.name = name;
        return this;
      }    
      
      public QueryDbResultBuilder queryId(String queryId) 
      {
        this.queryId = queryId;
        return this;
      }

      public QueryDbResultBuilder datasets(List<QueryDataset> datasets) 
      {
        this.datasets = datasets;
        return this;
      }   

      public QueryDbResult build() 
      {
        QueryDbResult queryDbResult = new QueryDbResult(this);
        return queryDbResult;
      }
  }
}
