package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

import java.util.List;

/**
 * The targets of a batch of metric queries given through a target: those that it reaches through
 * an association of a type, or else its members as a composite target (a group, a system), all of
 * them at any depth or only its direct ones; of the included types (null: any) and not of the
 * excluded ones (null: none).
 */
public class MetricAssocDetail
{
  private final String targetName;
  private final String targetType;
  private final boolean allLevels;
  private final List<String> includeTypes;
  private final List<String> excludeTypes;
  private final String assocType;

  /**
   * The targets that the target reaches through the association of the type (as
   * "app_composite_contains"); with no type (null), its members as a composite target.
   */
  public MetricAssocDetail(String targetName, String targetType, boolean allLevels,
                           String assocType, List<String> includeTypes,
                           List<String> excludeTypes)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.allLevels = allLevels;
    this.includeTypes = includeTypes;
    this.excludeTypes = excludeTypes;
    this.assocType = assocType;
  }

  /** The association type that leads to the member targets, or null for the group's members. */
  public String getAssocType()
  {
    return assocType;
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

  public List<String> getIncludeTypes()
  {
    return includeTypes;
  }

  public List<String> getExcludeTypes()
  {
    return excludeTypes;
  }
}
