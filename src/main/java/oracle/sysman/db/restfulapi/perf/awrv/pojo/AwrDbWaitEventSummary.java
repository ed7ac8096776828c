/*
 * Describes one wait event within one AWR snapshot: its name, the snapshot id and period, and two
 * per-second rates. Values go in only through the nested Builder, used by code via builder() and
 * by Jackson via builder methods named like the JSON properties. The getters give them back, with
 * both dates written as UTC ISO 8601 strings.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.Date;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * The waits of a wait event in an AWR snapshot.
 */
@JsonDeserialize(builder = AwrDbWaitEventSummary.Builder.class)
public class AwrDbWaitEventSummary
{
  private String name;
  private Date timeBegin;
  private Date timeEnd;
  /**
   * Both rates are nullable Doubles taken as given. Nothing here derives them from the begin and
   * end times or checks their sign.
   */
  private Double waitsPerSec;
  private Double avgWaitTimePerSec;
  private Integer snapshotId;

  private AwrDbWaitEventSummary(Builder builder)
  {
    this.name = builder.name;
    this.timeBegin = builder.timeBegin;
    this.timeEnd = builder.timeEnd;
    this.waitsPerSec = builder.waitsPerSec;
    this.avgWaitTimePerSec = builder.avgWaitTimePerSec;
    this.snapshotId = builder.snapshotId;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  public String getName()
  {
    return name;
  }

  /**
   * Only JSON output uses this serializer; a Date read back goes through the builder's timeBegin
   * method. Example: a begin of 86400123 ms since the epoch appears as "1970-01-02T00:00:00.123Z".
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

  public Double getWaitsPerSec()
  {
    return waitsPerSec;
  }

  public Double getAvgWaitTimePerSec()
  {
    return avgWaitTimePerSec;
  }

  public Integer getSnapshotId()
  {
    return snapshotId;
  }

  /**
   * Builds AwrDbWaitEventSummary instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private String name;
    private Date timeBegin;
    private Date timeEnd;
    private Double waitsPerSec;
    private Double avgWaitTimePerSec;
    private Integer snapshotId;

    public Builder name(String name)
    {
      this.name = name;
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

    public Builder waitsPerSec(Double waitsPerSec)
    {
      this.waitsPerSec = waitsPerSec;
      return this;
    }

    public Builder avgWaitTimePerSec(Double avgWaitTimePerSec)
    {
      this.avgWaitTimePerSec = avgWaitTimePerSec;
      return this;
    }

    public Builder snapshotId(Integer snapshotId)
    {
      this.snapshotId = snapshotId;
      return this;
    }

    /**
     * Uses the last value given to each builder method; unset ones are null.
     */
    public AwrDbWaitEventSummary build()
    {
      return new AwrDbWaitEventSummary(this);
    }
  }
}
