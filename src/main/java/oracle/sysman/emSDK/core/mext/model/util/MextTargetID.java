package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

/**
 * Identifies a target that an extension is deployed to, or the agent that deploys it, by target
 * type and name.
 */
public class MextTargetID implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String targetType = null;
  private String targetName = null;

  public MextTargetID(String targetType, String targetName)
  {
    this.targetType = targetType;
    this.targetName = targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String toString()
  {
    return "MextTargetID:targetType="+targetType+",targetName="+targetName;
  }
}
