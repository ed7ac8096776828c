/*
 * Describes the AWR snapshots recorded for a database since a startup: the container, database and
 * instances they cover, the first and latest snapshot with their ids and times, how many there are
 * and the interval between them. Values are set only through the nested Builder, both by code
 * through builder() and by Jackson, which maps each JSON property to the builder method of the
 * same name. Values are read through the getters, and the three Date getters are written as UTC
 * ISO 8601 strings by DateToISO8601StringSerializer.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * The range of AWR snapshots of a database since a startup.
 */
@JsonDeserialize(builder = AwrDbSnapshotRangeSummary.Builder.class)
public class AwrDbSnapshotRangeSummary
{
  private Integer containerId;
  private String dbVersion;
  private String awrDbId;
  private String dbName;
  /**
   * Stored as the list object passed to the builder, so it is shared with the builder and with any
   * other summary built from it. An empty list and null are both passed through unchanged.
   */
  private List<Integer> instanceList;
  /**
   * Kept as a plain string and has no effect on how the dates below are written; the serializer
   * always writes them in UTC.
   */
  private String snapshotTimezone;
  private Date timeDbStartup;
  private Date timeFirstSnapshotBegin;
  private Date timeLatestSnapshotEnd;
  /**
   * Nothing here checks that firstSnapshotId is not above latestSnapshotId, that snapshotCount
   * agrees with them, or that the first begin time precedes the latest end time. All values arrive
   * as given.
   */
  private Integer firstSnapshotId;
  private Integer latestSnapshotId;
  private Long snapshotCount;
  private Integer snapshotIntervalInMin;

  private AwrDbSnapshotRangeSummary(Builder builder)
  {
    this.containerId = builder.containerId;
    this.dbVersion = builder.dbVersion;
    this.awrDbId = builder.awrDbId;
    this.dbName = builder.dbName;
    this.instanceList = builder.instanceList;
    this.snapshotTimezone = builder.snapshotTimezone;
    this.timeDbStartup = builder.timeDbStartup;
    this.timeFirstSnapshotBegin = builder.timeFirstSnapshotBegin;
    this.timeLatestSnapshotEnd = builder.timeLatestSnapshotEnd;
    this.firstSnapshotId = builder.firstSnapshotId;
    this.latestSnapshotId = builder.latestSnapshotId;
    this.snapshotCount = builder.snapshotCount;
    this.snapshotIntervalInMin = builder.snapshotIntervalInMin;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  public Integer getContainerId()
  {
    return containerId;
  }

  public String getDbVersion()
  {
    return dbVersion;
  }

  public String getAwrDbId()
  {
    return awrDbId;
  }

  public String getDbName()
  {
    return dbName;
  }

  public List<Integer> getInstanceList()
  {
    return instanceList;
  }

  public String getSnapshotTimezone()
  {
    return snapshotTimezone;
  }

  /**
   * The annotation acts only when writing JSON; reading a date goes through the builder's
   * timeDbStartup method without this serializer. Example: a Date of 0 ms since the epoch is
   * written as "1970-01-01T00:00:00.000Z".
   */
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeDbStartup()
  {
    return timeDbStartup;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeFirstSnapshotBegin()
  {
    return timeFirstSnapshotBegin;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeLatestSnapshotEnd()
  {
    return timeLatestSnapshotEnd;
  }

  public Integer getFirstSnapshotId()
  {
    return firstSnapshotId;
  }

  public Integer getLatestSnapshotId()
  {
    return latestSnapshotId;
  }

  public Long getSnapshotCount()
  {
    return snapshotCount;
  }

  public Integer getSnapshotIntervalInMin()
  {
    return snapshotIntervalInMin;
  }

  /**
   * Builds AwrDbSnapshotRangeSummary instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private Integer containerId;
    private String dbVersion;
    private String awrDbId;
    private String dbName;
    private List<Integer> instanceList;
    private String snapshotTimezone;
    private Date timeDbStartup;
    private Date timeFirstSnapshotBegin;
    private Date timeLatestSnapshotEnd;
    private Integer firstSnapshotId;
    private Integer latestSnapshotId;
    private Long snapshotCount;
    private Integer snapshotIntervalInMin;

    public Builder containerId(Integer containerId)
    {
      this.containerId = containerId;
      return this;
    }

    public Builder dbVersion(String dbVersion)
    {
      this.dbVersion = dbVersion;
      return this;
    }

    public Builder awrDbId(String awrDbId)
    {
      this.awrDbId = awrDbId;
      return this;
    }

    public Builder dbName(String dbName)
    {
      this.dbName = dbName;
      return this;
    }

    public Builder instanceList(List<Integer> instanceList)
    {
      this.instanceList = instanceList;
      return this;
    }

    public Builder snapshotTimezone(String snapshotTimezone)
    {
      this.snapshotTimezone = snapshotTimezone;
      return this;
    }

    public Builder timeDbStartup(Date timeDbStartup)
    {
      this.timeDbStartup = timeDbStartup;
      return this;
    }

    public Builder timeFirstSnapshotBegin(Date timeFirstSnapshotBegin)
    {
      this.timeFirstSnapshotBegin = timeFirstSnapshotBegin;
      return this;
    }

    public Builder timeLatestSnapshotEnd(Date timeLatestSnapshotEnd)
    {
      this.timeLatestSnapshotEnd = timeLatestSnapshotEnd;
      return this;
    }

    public Builder firstSnapshotId(Integer firstSnapshotId)
    {
      this.firstSnapshotId = firstSnapshotId;
      return this;
    }

    public Builder latestSnapshotId(Integer latestSnapshotId)
    {
      this.latestSnapshotId = latestSnapshotId;
      return this;
    }

    public Builder snapshotCount(Long snapshotCount)
    {
      this.snapshotCount = snapshotCount;
      return this;
    }

    public Builder snapshotIntervalInMin(Integer snapshotIntervalInMin)
    {
      this.snapshotIntervalInMin = snapshotIntervalInMin;
      return this;
    }

    /**
     * Each call yields a new summary from the current builder values. The Date objects and the
     * list are handed over by reference, not copied.
     */
    public AwrDbSnapshotRangeSummary build()
    {
      return new AwrDbSnapshotRangeSummary(this);
    }
  }
}
