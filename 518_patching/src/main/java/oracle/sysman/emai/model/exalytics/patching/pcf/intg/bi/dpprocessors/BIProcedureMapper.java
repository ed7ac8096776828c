package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.dpprocessors;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureNotFoundException;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.UnsupportedTargetException;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.ProcedureMapperImpl;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.BIPCFIntgUtil;

/**
 * This class extends {@link ProcedureMapperImpl} thereby overriding its getter methods in order to return {@link ProcedureData} specific to BI Domain
 * 
 */
public class BIProcedureMapper extends ProcedureMapperImpl
{

  private static final Logger LOGGER = Logger.getLogger(BIProcedureMapper.class);

  /*Constructor*/ public BIProcedureMapper(Boolean isOHBasedTarget)
  {
    super(isOHBasedTarget);
  }

  @Override
  public ProcedureData getProcedureData(final Map<Target, List<Patch>> targetPatchMap, final OptionData optionData)
      throws ProcedureNotFoundException, UnsupportedTargetException
  {
    // Only the first key is used, so the map is expected to hold one BI instance target. An empty
    // map throws NoSuchElementException here.
    final Target biInstTarget = targetPatchMap.keySet().iterator().next();
    final String name = getProcedureName(biInstTarget, optionData);
    // A null result means no procedure is registered under this name; it becomes a
    // ProcedureNotFoundException rather than a null ProcedureData.
    final Procedure proc = PAUtils.getProcedure(name);
    if (proc == null){
      throw new ProcedureNotFoundException("Can not find the procedure with name \"" + name + "\"");
    }
    final String targetType = getTargetType(targetPatchMap);
    return new ProcedureData(proc, targetType);
  }

  /**
   * This method figures out and returns the procedure name.
   * if instance is based on shared oh or if no patching mode is given then name is "PATCH_BI_SHARED_OH"
   * if instance is based on exclusive oh and patching mode of the rack is "Rolling" then name is "PATCH_BI_ROLLING"
   * if instance is based on exclusive oh and patching mode of the rack is any other value then name is "PATCH_BI_PARALLEL" 
   *
   * @param p_biInstTarget BI instance target
   * 
   * @return procedure name
   * 
   */
  public String getProcedureName(final Target p_biInstTarget, final OptionData optionData)
  {
    final Boolean isShared = computeOHSharedOrNot(p_biInstTarget);
    // Unboxing is safe because computeOHSharedOrNot never returns null.
    if (!isShared){
      // optionData and its options map must be non-null. A non-String value under "PatchingMode"
      // would fail this cast.
      final String patchingMode = (String) optionData.getOptions().get("PatchingMode");
      // An exclusive home with no PatchingMode option falls through to the shared-home procedure.
      if ((null != patchingMode)){
        // The match is case-insensitive, so "ROLLING" also selects rolling. Any other non-null
        // value, including an empty one, selects parallel.
        if (patchingMode.equalsIgnoreCase("Rolling")){
          return "PATCH_BI_ROLLING";
        }
        else{
          return "PATCH_BI_PARALLEL";
        }
      }
    }
    return "PATCH_BI_SHARED_OH";
  }

  /**
   * This method figures out the whether the particular instance is referencing a shared OH.
   * 
   * @param p_biInstTarget BI instance target
   * 
   * @return boolean representing whether shared OH or not
   * 
   */
  private Boolean computeOHSharedOrNot(final Target p_biInstTarget)
  {

    Boolean isShared = Boolean.FALSE;

    List<Target> incomingTargets = new ArrayList<Target>();
    incomingTargets.add(p_biInstTarget);
    List<Target> ohTargetList = BIPCFIntgUtil.getAssociatedTargetsOfType(incomingTargets, "oracle_home");

    final Map<String, List<String>> l_targetTypeToSharedOHPropValueMap = new HashMap<String, List<String>>();

    // return false if associated OH is returned as single target
    if (ohTargetList.size() > 1){

      ResultSet l_executeQueryResultSet = null;
      Connection l_con = null;
      PreparedStatement l_isSharedOHPreparedStatement = null;

      try{

        l_con = PCHelper.getConnection();

        // This reads the SharedOracleHome property of every BI server and presentation services
        // member of the instance, one row per member.
        String getPropertySql =
            "WITH biserverpsguids AS " + "(SELECT UNIQUE member_target_guid " + "FROM mgmt$target_flat_members "
                + "WHERE aggregate_target_guid = ? " + "AND member_target_type  IN ('oracle_bi_server', 'oracle_bi_presentation_services')) "
                + "SELECT mtp.target_type, property_value sharedoh " + "FROM mgmt$target_properties mtp, biserverpsguids bs "
                + "WHERE bs.member_target_guid = mtp.target_guid " + "AND property_name = 'SharedOracleHome' ";

        l_isSharedOHPreparedStatement = l_con.prepareStatement(getPropertySql);
        l_isSharedOHPreparedStatement.setString(1, p_biInstTarget.getGUID());
        l_executeQueryResultSet = l_isSharedOHPreparedStatement.executeQuery();

        if (null != l_executeQueryResultSet){
          while (l_executeQueryResultSet.next()){
            final String targetType = l_executeQueryResultSet.getString(1);
            // Property values are grouped by member target type, so each list holds one value per
            // member of that type.
            if (!l_targetTypeToSharedOHPropValueMap.containsKey(targetType)){
              final List<String> l_propValueList = new ArrayList<String>();
              l_propValueList.add(l_executeQueryResultSet.getString(2));
              l_targetTypeToSharedOHPropValueMap.put(targetType, l_propValueList);
            }
            else{
              l_targetTypeToSharedOHPropValueMap.get(targetType).add(l_executeQueryResultSet.getString(2));
            }
          }

          if (!l_targetTypeToSharedOHPropValueMap.keySet().isEmpty() && null != l_targetTypeToSharedOHPropValueMap.keySet()){
            for (Map.Entry<String, List<String>> entry : l_targetTypeToSharedOHPropValueMap.entrySet()){

              final List<String> propValues = entry.getValue();
              // A type counts as shared when it has at least two members and all of them report
              // the same property value. The value itself is never inspected, so two "false"
              // values also count. Example: ["a","a"] gives a set of size 1, so shared.
              if (propValues.size() >= 2){
                final Set<String> temp = new HashSet<String>(propValues);
                if (temp.size() == 1){
                  isShared = Boolean.TRUE;
                  // Returning here still runs the finally block, so the connection is closed.
                  return isShared;
                }

              }

            }
          }
        }
      }
      catch (Exception e){
        String l_errMsgString =
            "Exception occured while trying to ascertain the presence of a shared oracle home for oracle_bi_instance target with guid: "
                + p_biInstTarget.getGUID();
        LOGGER.warning(l_errMsgString);
      }
      finally{
        // The connection came from PCHelper inside this method, so this method closes it.
        JDBCUtil.close(l_con, l_isSharedOHPreparedStatement, l_executeQueryResultSet);
      }
    }

    return isShared;
  }
  
}
