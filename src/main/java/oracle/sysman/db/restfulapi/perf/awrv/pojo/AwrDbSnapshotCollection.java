/*
 * Wraps the snapshot rows returned by one AWR query, plus the name, version, query key and
 * database time stored in the inherited AwrQueryResult fields. Code builds it through builder(),
 * and Jackson reads it through the same Builder, mapping JSON properties to the unprefixed builder
 * methods and then calling build().
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.List;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * The AWR snapshot rows of a database, with the query's data set name, version and time.
 */
@JsonDeserialize(builder = AwrDbSnapshotCollection.Builder.class)
public class AwrDbSnapshotCollection extends AwrQueryResult
{
  private final List<AwrDbSnapshotSummary> items;

  private AwrDbSnapshotCollection(Builder builder)
  {
    this.name = builder.name;
    this.version = builder.version;
    this.queryKey = builder.queryKey;
    this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
    this.items = builder.items;
  }

  public List<AwrDbSnapshotSummary> getItems()
  {
    return items;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /**
   * Builds AwrDbSnapshotCollection instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private String name;
    private String version;
    private String queryKey;
    private Double dbQueryTimeInSecs;
    private List<AwrDbSnapshotSummary> items;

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

    public Builder items(List<AwrDbSnapshotSummary> items)
    {
      this.items = items;
      return this;
    }

    /**
     * Each call creates a new collection from the builder's current values, so one builder can
     * yield several results. They all hold the same items list object, since the constructor
     * stores the reference rather than a copy.
     */
    public AwrDbSnapshotCollection build()
    {
      return new AwrDbSnapshotCollection(this);
    }
  }
}
