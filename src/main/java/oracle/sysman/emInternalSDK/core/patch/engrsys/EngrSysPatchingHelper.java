package oracle.sysman.emInternalSDK.core.patch.engrsys;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.emcli.engrsys.EngrSysTargetType;

/**
 * Every lookup that takes a Connection reads through the one the caller passes in, so the caller
 * opens, owns and closes it. getPatchObjFromSwlib is the only method here that takes no
 * connection.
 */
public interface EngrSysPatchingHelper
{
  /**
   * Return a list of Engineer System Follow up Target Object by Engineer System Follow Up Type
   * @param targetType
   * @return
   * @throws EngrSysPatchingHelperException
   */
  List<Target> getEngrStsTarget(EngrSysTargetType targetType, Connection con) throws EngrSysPatchingHelperException;

  /**
   * Return Target Object by Target Internal Name
   * @param targetInternalName
   * @param targetType
   * @return
   * @throws EngrSysPatchingHelperException
   */
  Target getTargetObj(String targetInternalName, String targetType, Connection con) throws EngrSysPatchingHelperException;

  /**
   * Return Target Object by Target Internal Name
   * @param targetInternalName
   * @return
   * @throws EngrSysPatchingHelperException
   */
  Target getTargetObj(String targetInternalName, Connection con) throws EngrSysPatchingHelperException;

  /**
   * Return Patch List by Patch Composite ID(P#Plat#Arias#Oplan)
   * @param patchculeID
   * @return
   * @throws EngrSysPatchingHelperException
   */
  List<Patch> getPatchObjFromSwlib(PatchCompositeID patchculeID) throws EngrSysPatchingHelperException;

  /**
   * Return Engineer System Target Patch Map with detailed Target Information
   * @param targetPatchMap
   * @return
   * @throws EngrSysPatchingHelperException
   */
  Map<Target, List<Patch>> getDetailTargetPatch(Map<Target, List<Patch>> targetPatchMap, Connection con)
      throws EngrSysPatchingHelperException;

  /**
   * Return target set from target type
   * @param targetType
   * @return
   * @throws EngrSysPatchingHelperException
   */
  Set<Target> getTargetFromType(String targetType, Connection con) throws EngrSysPatchingHelperException;

  /**
   * Return target from member type and aggregate target name
   * @param memberType
   * @param aggMemberName
   * @return
   * @throws EngrSysPatchingHelperException
   */
  Set<Target> getTargetFromMemberTypeAndAggregateTarget(String memberType, String aggMemberName, Connection con)
      throws EngrSysPatchingHelperException;

  /**
   * Group Target Patch Map by targetType
   * @param targetPatchMap
   * @return
   */
  Map<String, Map<Target, List<Patch>>> GroupTargetPatchMapByTargetType(Map<Target, List<Patch>> targetPatchMap);

  /**
   * Get component target name&type from member target 
   * @param memberTargetName
   * @param memberType
   * @return
   * @throws EngrSysPatchingHelperException
   */
  Target getComponentTargetFromMemberTarget(String memberTargetName, String memberType, Connection con)
      throws EngrSysPatchingHelperException;

}
