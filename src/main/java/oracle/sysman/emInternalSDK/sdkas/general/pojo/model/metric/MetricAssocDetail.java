package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

import java.util.List;

/**
 * The targets of a batch of metric queries given as the members of a composite target (a group,
 * a system): all its members at any depth, or only its direct ones, of the included types (null:
 * any) and not of the excluded ones (null: none).
 */
public class MetricAssocDetail
{
  private final String targetName;
  private final String targetType;
  private final boolean allLevels;
  private final List<String> memberNames;
  private final List<String> includeTypes;
  private final List<String> excludeTypes;

  public MetricAssocDetail(String targetName, String targetType, boolean allLevels,
                           List<String> memberNames, List<String> includeTypes,
                           List<String> excludeTypes)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.allLevels = allLevels;
    this.memberNames = memberNames;
    this.includeTypes = includeTypes;
    this.excludeTypes = excludeTypes;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public boolean isAllLevels()
  {
    return allLevels;
  }

  /** The members, by name, that the batch is limited to (null: all). */
  public List<String> getMemberNames()
  {
    return memberNames;
  }

  public List<String> getIncludeTypes()
  {
    return includeTypes;
  }

  public List<String> getExcludeTypes()
  {
    return excludeTypes;
  }
}
