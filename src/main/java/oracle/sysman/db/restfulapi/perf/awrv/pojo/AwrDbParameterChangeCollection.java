/*
 * Holds a list of parameter change summaries with the query details it inherits from
 * AwrQueryResult. Code fills it through builder(), and Jackson fills it from JSON through the
 * nested Builder.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.List;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * The AWR parameter change rows of a database, with the query's data set name, version and time.
 */
@JsonDeserialize(builder = AwrDbParameterChangeCollection.Builder.class)
public class AwrDbParameterChangeCollection extends AwrQueryResult
{
  /**
   * Final; stores the very list given to items(...), or null when none was given.
   */
  private final List<AwrDbParameterChangeSummary> items;

  /**
   * Fills the inherited name, version, query key and query time first, then the change rows, all
   * straight from the builder without checks.
   */
  private AwrDbParameterChangeCollection(Builder builder)
  {
    this.name = builder.name;
    this.version = builder.version;
    this.queryKey = builder.queryKey;
    this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
    this.items = builder.items;
  }

  public List<AwrDbParameterChangeSummary> getItems()
  {
    return items;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /**
   * Builds AwrDbParameterChangeCollection instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private String name;
    private String version;
    private String queryKey;
    /**
     * Boxed, so a response without a query time keeps null here.
     */
    private Double dbQueryTimeInSecs;
    private List<AwrDbParameterChangeSummary> items;

    public Builder name(String name)
    {
      this.name = name;
      return this;
    }

    public Builder version(String version)
    {
      this.version = version;
      return this;
    }

    public Builder queryKey(String queryKey)
    {
      this.queryKey = queryKey;
      return this;
    }

    public Builder dbQueryTimeInSecs(Double dbQueryTimeInSecs)
    {
      this.dbQueryTimeInSecs = dbQueryTimeInSecs;
      return this;
    }

    public Builder items(List<AwrDbParameterChangeSummary> items)
    {
      this.items = items;
      return this;
    }

    /**
     * Each call yields a new collection holding the builder's current values, including the same
     * items list.
     */
    public AwrDbParameterChangeCollection build()
    {
      return new AwrDbParameterChangeCollection(this);
    }
  }
}
