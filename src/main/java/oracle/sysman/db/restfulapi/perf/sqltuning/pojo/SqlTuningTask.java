/*
 * Holds a created SQL tuning task as an immutable value built through its nested Builder, which
 * Jackson also uses to read it from JSON.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;

/**
 * A SQL tuning task that was created: its id, name and description.
 */
@JsonDeserialize(builder = SqlTuningTask.Builder.class)
public class SqlTuningTask extends PerfBaseResource
{
  private Integer id;
  private String name;
  private String description;

  /**
   * Private, so instances come only from Builder.build, which copies the builder's current fields.
   */
  private SqlTuningTask(Builder builder)
  {
    this.id = builder.id;
    this.name = builder.name;
    this.description = builder.description;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  public Integer getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public String getDescription()
  {
    return description;
  }

  /**
   * Builds SqlTuningTask instances.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    /**
     * With withPrefix set to empty, Jackson maps the JSON keys id, name and description to the
     * builder methods of those names; fields never set stay null.
     */
    private Integer id;
    private String name;
    private String description;

    public Builder id(Integer id)
    {
      this.id = id;
      return this;
    }

    public Builder name(String name)
    {
      this.name = name;
      return this;
    }

    public Builder description(String description)
    {
      this.description = description;
      return this;
    }

    public SqlTuningTask build()
    {
      return new SqlTuningTask(this);
    }
  }
}
