/*
 * Records one change of a parameter: the instance and snapshot it was seen in, that snapshot's
 * begin and end times, the new and previous values, and whether the value is the default.
 * Instances come from builder() in code or from JSON through the nested Builder, and only getters
 * expose them.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.Date;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * A change of a database parameter between AWR snapshots.
 */
@JsonDeserialize(builder = AwrDbParameterChangeSummary.Builder.class)
public class AwrDbParameterChangeSummary
{
  /**
   * Boxed Integer and Boolean fields let absent values stay null instead of 0 or false.
   */
  private Integer instanceNumber;
  private Integer snapshotId;
  private Date timeBegin;
  private Date timeEnd;
  private String value;
  private String previousValue;
  private String valueModified;
  private Boolean isDefault;

  /**
   * The only place the fields are assigned, so each instance keeps exactly the builder's values.
   */
  private AwrDbParameterChangeSummary(Builder builder)
  {
    this.instanceNumber = builder.instanceNumber;
    this.snapshotId = builder.snapshotId;
    this.timeBegin = builder.timeBegin;
    this.timeEnd = builder.timeEnd;
    this.value = builder.value;
    this.previousValue = builder.previousValue;
    this.valueModified = builder.valueModified;
    this.isDefault = builder.isDefault;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  public Integer getInstanceNumber()
  {
    return instanceNumber;
  }

  public Integer getSnapshotId()
  {
    return snapshotId;
  }

  /**
   * Both snapshot times go out through DateToISO8601StringSerializer rather than Jackson's default
   * date output.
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

  public String getValue()
  {
    return value;
  }

  public String getPreviousValue()
  {
    return previousValue;
  }

  /**
   * A String like the two values, passed through unchanged.
   */
  public String getValueModified()
  {
    return valueModified;
  }

  /**
   * Jackson drops the get prefix, so this serializes as the JSON property "isDefault", the same
   * name the builder's isDefault(...) reads on input.
   */
  public Boolean getIsDefault()
  {
    return isDefault;
  }

  /**
   * Builds AwrDbParameterChangeSummary instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private Integer instanceNumber;
    private Integer snapshotId;
    private Date timeBegin;
    private Date timeEnd;
    private String value;
    private String previousValue;
    private String valueModified;
    /**
     * Boxed, so an unknown default state stays null rather than false.
     */
    private Boolean isDefault;

    public Builder instanceNumber(Integer instanceNumber)
    {
      this.instanceNumber = instanceNumber;
      return this;
    }

    public Builder snapshotId(Integer snapshotId)
    {
      this.snapshotId = snapshotId;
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

    public Builder value(String value)
    {
      this.value = value;
      return this;
    }

    public Builder previousValue(String previousValue)
    {
      this.previousValue = previousValue;
      return this;
    }

    public Builder valueModified(String valueModified)
    {
      this.valueModified = valueModified;
      return this;
    }

    public Builder isDefault(Boolean isDefault)
    {
      this.isDefault = isDefault;
      return this;
    }

    /**
     * Each call builds a new summary from the builder's current values; fields never set come out
     * null.
     */
    public AwrDbParameterChangeSummary build()
    {
      return new AwrDbParameterChangeSummary(this);
    }
  }
}
