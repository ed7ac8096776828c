/*
 * Holds the parameter rows of one AWR query together with the query metadata kept in the inherited
 * AwrQueryResult fields. Instances come from builder() in code or from Jackson, which matches each
 * JSON property to the builder method of the same name (no "with" prefix) and finishes with
 * build(). With no setters, the content is fixed once build() has run.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.List;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * The AWR parameter rows of a database, with the query's data set name, version and time.
 */
@JsonDeserialize(builder = AwrDbParameterCollection.Builder.class)
public class AwrDbParameterCollection extends AwrQueryResult
{
  private final List<AwrDbParameterSummary> items;

  /**
   * Copies the builder's values into the inherited package-private fields. Anything never set on
   * the builder stays null, because nothing here checks it, and the items list is kept as the same
   * object rather than a copy.
   */
  private AwrDbParameterCollection(Builder builder)
  {
    this.name = builder.name;
    this.version = builder.version;
    this.queryKey = builder.queryKey;
    this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
    this.items = builder.items;
  }

  public List<AwrDbParameterSummary> getItems()
  {
    return items;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /**
   * Builds AwrDbParameterCollection instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private String name;
    private String version;
    private String queryKey;
    private Double dbQueryTimeInSecs;
    private List<AwrDbParameterSummary> items;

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

    public Builder items(List<AwrDbParameterSummary> items)
    {
      this.items = items;
      return this;
    }

    public AwrDbParameterCollection build()
    {
      return new AwrDbParameterCollection(this);
    }
  }
}
