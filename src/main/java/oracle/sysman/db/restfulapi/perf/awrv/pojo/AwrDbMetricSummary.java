/*
 * Holds one named metric value at one time, with its average, minimum and maximum, built through
 * builder() in code or by Jackson through the nested Builder. Reading goes through getters only:
 * there are no setters, so the values stay as the builder left them.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.Date;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * An AWR metric value of a snapshot: average, minimum and maximum.
 */
@JsonDeserialize(builder = AwrDbMetricSummary.Builder.class)
public class AwrDbMetricSummary
{
  /**
   * Not final, but only the private constructor assigns these fields.
   */
  private String name;
  /**
   * The same Date object the builder received is stored and returned by the getter.
   */
  private Date timestamp;
  /**
   * Boxed Doubles let a missing statistic stay null instead of reading as 0.0.
   */
  private Double avgValue;
  private Double minValue;
  private Double maxValue;

  private AwrDbMetricSummary(Builder builder)
  {
    this.name = builder.name;
    this.timestamp = builder.timestamp;
    this.avgValue = builder.avgValue;
    this.minValue = builder.minValue;
    this.maxValue = builder.maxValue;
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
   * On output the Date goes through DateToISO8601StringSerializer rather than Jackson's default
   * form for dates.
   */
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimestamp()
  {
    return timestamp;
  }

  public Double getAvgValue()
  {
    return avgValue;
  }

  public Double getMinValue()
  {
    return minValue;
  }

  public Double getMaxValue()
  {
    return maxValue;
  }

  /**
   * Builds AwrDbMetricSummary instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private String name;
    private Date timestamp;
    private Double avgValue;
    private Double minValue;
    private Double maxValue;

    public Builder name(String name)
    {
      this.name = name;
      return this;
    }

    public Builder timestamp(Date timestamp)
    {
      this.timestamp = timestamp;
      return this;
    }

    public Builder avgValue(Double avgValue)
    {
      this.avgValue = avgValue;
      return this;
    }

    public Builder minValue(Double minValue)
    {
      this.minValue = minValue;
      return this;
    }

    public Builder maxValue(Double maxValue)
    {
      this.maxValue = maxValue;
      return this;
    }

    /**
     * Each call makes a new summary from the current builder values, so one builder can yield
     * several summaries.
     */
    public AwrDbMetricSummary build()
    {
      return new AwrDbMetricSummary(this);
    }
  }
}
