/*
 * Holder that pairs a target type with its display name, and holds the same pair for its parent
 * type. The setters store values as given, without checks. With NON_NULL inclusion, unset fields
 * are left out of Jackson output; for example, when only targetType and targetTypeName are set,
 * the output has just those two.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CfwTargetTypeElement
{
  private String targetType;
  private String targetTypeName;

  /**
   * The parent pair is independent of the first pair, and nothing checks that both parent fields
   * are set together.
   */
  private String parentTargetType;
  private String parentTargetTypeName;

  public CfwTargetTypeElement()
  {
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetTypeName(String targetTypeName)
  {
    this.targetTypeName = targetTypeName;
  }

  public String getTargetTypeName()
  {
    return targetTypeName;
  }

  public void setParentTargetType(String parentTargetType)
  {
    this.parentTargetType = parentTargetType;
  }

  public String getParentTargetType()
  {
    return parentTargetType;
  }

  public void setParentTargetTypeName(String parentTargetTypeName)
  {
    this.parentTargetTypeName = parentTargetTypeName;
  }

  public String getParentTargetTypeName()
  {
    return parentTargetTypeName;
  }
}
