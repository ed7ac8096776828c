/*
 * Describes one AWR snapshot of one database instance: the database and instance it belongs to,
 * the startup it follows, its id, an error count and the times it began and ended. Values go in
 * only through the nested Builder, used by code via builder() and by Jackson via the unprefixed
 * builder methods. They come out through the getters, and every Date is written by
 * DateToISO8601StringSerializer.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.Date;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * An AWR snapshot of a database instance.
 */
@JsonDeserialize(builder = AwrDbSnapshotSummary.Builder.class)
public class AwrDbSnapshotSummary
{
  private String awrDbId;
  private Integer instanceNumber;
  private Date timeDbStartup;
  private Integer snapshotId;
  private Long errorCount;
  private Date timeBegin;
  private Date timeEnd;

  /**
   * Each field is copied as given, so unset builder values stay null, and the Date objects are the
   * very ones passed to the builder.
   */
  private AwrDbSnapshotSummary(Builder builder)
  {
    this.awrDbId = builder.awrDbId;
    this.instanceNumber = builder.instanceNumber;
    this.timeDbStartup = builder.timeDbStartup;
    this.snapshotId = builder.snapshotId;
    this.errorCount = builder.errorCount;
    this.timeBegin = builder.timeBegin;
    this.timeEnd = builder.timeEnd;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  public String getAwrDbId()
  {
    return awrDbId;
  }

  public Integer getInstanceNumber()
  {
    return instanceNumber;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeDbStartup()
  {
    return timeDbStartup;
  }

  public Integer getSnapshotId()
  {
    return snapshotId;
  }

  public Long getErrorCount()
  {
    return errorCount;
  }

  /**
   * Begin and end are written independently in UTC. Nothing here checks that timeBegin precedes
   * timeEnd or that either follows timeDbStartup.
   */
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeBegin()
  {
    return timeBegin;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeEnd()
  {
    return timeEnd;
  }

  /**
   * Builds AwrDbSnapshotSummary instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private String awrDbId;
    private Integer instanceNumber;
    private Date timeDbStartup;
    private Integer snapshotId;
    private Long errorCount;
    private Date timeBegin;
    private Date timeEnd;

    public Builder awrDbId(String awrDbId)
    {
      this.awrDbId = awrDbId;
      return this;
    }

    public Builder instanceNumber(Integer instanceNumber)
    {
      this.instanceNumber = instanceNumber;
      return this;
    }

    public Builder timeDbStartup(Date timeDbStartup)
    {
      this.timeDbStartup = timeDbStartup;
      return this;
    }

    public Builder snapshotId(Integer snapshotId)
    {
      this.snapshotId = snapshotId;
      return this;
    }

    public Builder errorCount(Long errorCount)
    {
      this.errorCount = errorCount;
      return this;
    }

    public Builder timeBegin(Date timeBegin)
    {
      this.timeBegin = timeBegin;
      return this;
    }

    public Builder timeEnd(Date timeEnd)
    {
      this.timeEnd = timeEnd;
      return this;
    }

    /**
     * Builder methods may be called in any order and the last value wins. build() can be called
     * again to get another instance from the same values.
     */
    public AwrDbSnapshotSummary build()
    {
      return new AwrDbSnapshotSummary(this);
    }
  }
}
