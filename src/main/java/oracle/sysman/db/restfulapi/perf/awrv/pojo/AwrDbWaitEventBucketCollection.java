/*
 * Carries the wait time bucket rows of one AWR wait event, a total wait count and the query
 * metadata inherited from AwrQueryResult. It is built in code through builder() or by Jackson
 * through the nested Builder, whose unprefixed methods match the JSON property names, including
 * totalWaits. Getters expose the list and the total, and no setters exist after build().
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.List;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * The wait time buckets of an AWR wait event of a database, with its total waits and the query's data set name, version and time.
 */
@JsonDeserialize(builder = AwrDbWaitEventBucketCollection.Builder.class)
public class AwrDbWaitEventBucketCollection extends AwrQueryResult
{
  private final List<AwrDbWaitEventBucketSummary> items;
  /**
   * Carried as given. Nothing here sums the bucket items or checks the total against them, and it
   * stays null unless the builder sets it.
   */
  private final Long totalWaits;

  private AwrDbWaitEventBucketCollection(Builder builder)
  {
    this.name = builder.name;
    this.version = builder.version;
    this.queryKey = builder.queryKey;
    this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
    this.items = builder.items;
    this.totalWaits = builder.totalWaits;
  }

  public List<AwrDbWaitEventBucketSummary> getItems()
  {
    return items;
  }

  public Long getTotalWaits()
  {
    return totalWaits;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /**
   * Builds AwrDbWaitEventBucketCollection instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private String name;
    private String version;
    private String queryKey;
    private Double dbQueryTimeInSecs;
    private List<AwrDbWaitEventBucketSummary> items;
    private Long totalWaits;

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

    public Builder items(List<AwrDbWaitEventBucketSummary> items)
    {
      this.items = items;
      return this;
    }

    /**
     * Independent of items: it may be set before or after the list, or left out, without affecting
     * it.
     */
    public Builder totalWaits(Long totalWaits)
    {
      this.totalWaits = totalWaits;
      return this;
    }

    public AwrDbWaitEventBucketCollection build()
    {
      return new AwrDbWaitEventBucketCollection(this);
    }
  }
}
