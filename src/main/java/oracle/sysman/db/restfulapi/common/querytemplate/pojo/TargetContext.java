/*
 * Holds a target's guid, name and type as strings, set once through the nested builder, which
 * Jackson also uses to read JSON. This class has no @JsonInclude, so fields that are null are
 * written as JSON nulls rather than left out.
 */
package oracle.sysman.db.restfulapi.common.querytemplate.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * POJO class to identify the specific target on which the query shall be executed.
 */
@JsonDeserialize(builder = TargetContext.TargetContextBuilder.class)
public class TargetContext
{
  /**
   * None of the three values is checked, so any of them can be null.
   */
  private final String targetGuid;
  private final String targetName;
  private final String targetType;

  private TargetContext(final TargetContextBuilder builder)
  {
    targetGuid = builder.targetGuid;
    targetName = builder.targetName;
    targetType = builder.targetType;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class TargetContextBuilder
  {
    private String targetGuid;
    private String targetName;
    private String targetType;

    public TargetContextBuilder targetGuid(final String targetGuid)
    {
      this.targetGuid = targetGuid;
      return this;
    }

    public TargetContextBuilder targetName(final String targetName)
    {
      this.targetName = targetName;
      return this;
    }

    public TargetContextBuilder targetType(final String targetType)
    {
      this.targetType = targetType;
      return this;
    }

    /**
     * Uses the builder's default constructor. Each call returns a new context from the three
     * values currently set.
     */
    public TargetContext build()
    {
      final TargetContext targetContext = new TargetContext(this);
      return targetContext;
    }
  }

}
