/*
 * Holds one result set of a query: its name, query text, parameters, version, database time,
 * column types and names, and row values. It can only be built through the nested builder. Jackson
 * turns JSON into it by calling the builder method named after each JSON property and then
 * build(), which passes the builder to the private constructor. The getters return the stored
 * values unchanged.
 */
package oracle.sysman.db.restfulapi.perf.common.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Class for each result dataset belonging to a query Id
 **/
@JsonDeserialize(builder = QueryDataset.QueryDatasetBuilder.class)
public class QueryDataset 
{
  
  private String name;
  private String query;
  private String queryParams;
  private String version;
  /**
   * Stays 0.0 when dbTime is never set on the builder, because a primitive double cannot be null.
   */
  private double dbTime; 
  private List<String> colTypes;  
  private List<String> colNames; 
  /**
   * Each inner list is one row, and nothing here checks that its length matches colNames or
   * colTypes.
   */
  private List<List<Object>> rows; 

  /**
   * Takes every field from the builder by reference. The lists are not copied, so later changes to
   * a list given to the builder also show through this object.
   */
  private QueryDataset(QueryDatasetBuilder builder) 
  {
    name = builder.name;
    query = builder.query;
    queryParams = builder.queryParams;
    version = builder.version;
    dbTime = builder.dbTime;
    colTypes = builder.colTypes;
    colNames = builder.colNames;
    rows = builder.rows;
  }

  public String getName() 
  {
    return name;
  }

  public String getQuery() 
  {
    return query;
  }

  public String getQueryParams() 
  {
    return queryParams;
  }  

  public String getVersion() 
  {
    return version;
  }

  public double getDbTime() 
  {
    return dbTime;
  }

  public List<String> getColTypes() 
  {
    return colTypes;
  }

  public List<String> getColNames() 
  {
    return colNames;
  }
  
  public List<List<Object>> getRows() 
  {
    return rows;
  }

  public static QueryDatasetBuilder builder() 
  {
    return new QueryDatasetBuilder();
  }

  /**
   * Because withPrefix is empty, Jackson maps a JSON property such as colNames straight to the
   * method colNames(...). It calls build once every property present has been set.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class QueryDatasetBuilder 
  {
      private String name;
      private String query;
      private String queryParams;
      private String version;
      private double dbTime; 
      private List<String> colTypes;  
      private List<String> colNames; 
      private List<List<Object>> rows;
    
      public QueryDatasetBuilder() 
      {
      }

      public QueryDatasetBuilder name(String name) 
      {
        this.name = name;
        return this;
      }

      public QueryDatasetBuilder query(String query) 
      {
        this.query = query;
        return this;
      }

      public QueryDatasetBuilder queryParams(String queryParams) 
      {
        this.queryParams = queryParams;
        return this;
      }
      
      public QueryDatasetBuilder version(String version) 
      {
        this.version = version;
        return this;
      }
      
      public QueryDatasetBuilder dbTime(double dbTime) 
      {
        this.dbTime = dbTime;
        return this;
      }
      
      public QueryDatasetBuilder colNames(List<String> colNames) 
      {
        this.colNames = colNames;
        return this;
      }  
      
      public QueryDatasetBuilder colTypes(List<String> colTypes) 
      {
        this.colTypes = colTypes;
        return this;
      } 
      
      public QueryDatasetBuilder rows(List<List<Object>> rows) 
      {
        this.rows = rows;
        return this;
      }   

      /**
       * Each call makes a new dataset from the builder's current values, with any field never set
       * left null or 0.0. Datasets built from the same builder share its lists.
       */
      public QueryDataset build() 
      {
        QueryDataset queryDataset = new QueryDataset(this);
        return queryDataset;
      }
  }  

}
