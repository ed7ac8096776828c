/*
 * Declares lookups of patch recommendation groups, which are read through a JDBC Connection rather
 * than a support session. The overloads narrow the lookup step by step: by target name, by name
 * and type, and by name, type and version. Group type can be given alone or combined with these.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.patch.PatchRecommendationGroup;
import oracle.sysman.emInternalSDK.core.mos.model.data.patch.PatchRecommendationGroupType;

public abstract interface IMOSPatchFacade
{
  public abstract PatchRecommendationGroup[] getPatchRecommendationGroups(Connection conn)
    throws MOSException;

  public abstract PatchRecommendationGroup[] getPatchRecommendationGroups(Connection conn, String targetName)
    throws MOSException;

  public abstract PatchRecommendationGroup[] getPatchRecommendationGroups(Connection conn, String targetName, String targetType)
    throws MOSException;

  public abstract PatchRecommendationGroup[] getPatchRecommendationGroups(Connection conn, String targetName, String targetType, PatchRecommendationGroupType groupType)
    throws MOSException;

  /**
   * This is the only overload that takes a target version, and with name, type and group type it
   * is the narrowest filter.
   */
  public abstract PatchRecommendationGroup[] getPatchRecommendationGroups(Connection conn, String targetName, String targetType, String targetVersion, PatchRecommendationGroupType groupType)
    throws MOSException;

  public abstract PatchRecommendationGroup[] getPatchRecommendationGroups(Connection conn, PatchRecommendationGroupType groupType)
    throws MOSException;

  public abstract PatchRecommendationGroup[] getPatchRecommendationGroups(Connection conn, String targetName, PatchRecommendationGroupType groupType)
    throws MOSException;
}
