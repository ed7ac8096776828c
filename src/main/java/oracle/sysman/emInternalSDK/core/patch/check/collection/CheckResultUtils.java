/*
 * Builds CheckResult objects from checker metadata, groups them into PrereqResult lists by target
 * and OracleHome, and adds or prunes forced failure results. Checker name, description, type and
 * messages come from a CheckerInfoGetter that CheckManager looks up by message class name.
 * convertToPrereqResults resolves each result to a Target in four steps: by GUID, then by name and
 * type, then by host and home path, and finally by a synthetic target or the OMS repository row.
 * It then merges each converted result into a nested map. The Connection comes from the caller and
 * no method here closes it directly. addFailedCheckResult appends a derived failed result when a
 * status is failed and no failure is present, and checkAndRemoveDerivedMessages later prunes the
 * surplus derived failures.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.check.CheckManager;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.check.CheckerInfoGetter;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCConstants;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Stateless holder of static helpers; the logger is the only static state.
 */
public class CheckResultUtils
{
  /**
   * logger for tracing
   */
  private static Logger LOGGER = Logger.getLogger(CheckResultUtils.class);

  /**
   * Returns host name and home path for a target given by name then type. oracle_home targets keep
   * the path in the INSTALL_LOCATION property, while every other type keeps it in OracleHome.
   * getOracleHome reads only the first row.
   */
  private static final String GET_HOME_BY_TARGET_NAME_AND_TYPE = "select t.host_name, tp.property_value "
      + "from mgmt$target t, mgmt$target_properties tp "
      + "where t.target_name = ? "
      + "and t.target_type = ? "
      + "and tp.target_guid = t.target_guid "
      + " and ((t.target_type = 'oracle_home' and tp.property_name = 'INSTALL_LOCATION') "
      + "or (t.target_type != 'oracle_home' and tp.property_name = 'OracleHome'))";

  /**
   * Same lookup keyed by GUID; the GUID is bound as a hex string and HEXTORAW turns it into the
   * raw value compared with target_guid.
   */
  private static final String GET_HOME_BY_TARGET_GUID = "select t.host_name, tp.property_value "
      + "from mgmt$target t, mgmt$target_properties tp "
      + "where t.target_guid = HEXTORAW(?) "
      + "and tp.target_guid = t.target_guid "
      + "and ((t.target_type = 'oracle_home' and tp.property_name= 'INSTALL_LOCATION') "
      + "or (t.target_type != 'oracle_home' and tp.property_name= 'OracleHome'))";

  /**
   * API to get the CheckResult which contains the checker's information.
   * 
   * 
   * @param checkMsgClassName
   * @param checkerID
   * @return
   */
  public static CheckResult getCheckResult(String checkMsgClassName, String checkerID)
  {
    //Get the checker info getter for the message class
    CheckerInfoGetter infoGetter = CheckManager.getCheckerInfoGetter(checkMsgClassName);
    return getCheckResult(infoGetter, checkerID);
  }
  
  /**
   * The getter is dereferenced at once, so it must be non-null; the same builder also serves as
   * the base for forced failure results.
   */
  public static CheckResult getCheckResult(CheckerInfoGetter infoGetter, String checkerID)
  {
      //Get the name, description and type of checker
    String name = infoGetter.getName(checkerID);
    // The level check skips building the message string when fine logging is off.
    if(LOGGER.isFineEnabled())
    {
        LOGGER.fine("Checker Name: " + name);
    }
    String desc = infoGetter.getDesc(checkerID);
    if(LOGGER.isFineEnabled())
    {
        LOGGER.fine("Checker Description: " + desc);
    }
    PrereqType type = infoGetter.getType(checkerID);
    if(LOGGER.isFineEnabled())
    {
        LOGGER.fine("Checker Type: " + type);
    }
    CheckResult checkResult = new CheckResult(name, desc, type);
    
    String passedMsg = infoGetter.getPassedMsg(checkerID);
    // A null or empty passed message is not added, so the result never carries a blank pass
    // message.
    if(passedMsg != null && !passedMsg.isEmpty())
    {
        checkResult.addPassedMsg(passedMsg);
    }
    
    return checkResult;
  }
  
  /**
   * Try to get the right PrereqType with the given name.
   * 
   * @param prereqName
   * @return
   */
  public static PrereqType getPrereqType(String prereqName)
  {
      // Null returns null directly; any name absent from LIB_PREREQTYPE also yields null from the
      // map lookup.
      if (null == prereqName)
      {
          return null;
      }
      
      return PCConstants.LIB_PREREQTYPE.get(prereqName);
  }
  
  /**
   * Convert List<CheckResult> to Map<Target, Map<OracleHome, List<PrereqResult>>>
   * @param checkResults
   * @param targets
   * @param conn
   * @return
   * @throws CheckCollectionException
   */
  public static Map<Target, Map<OracleHome, List<PrereqResult>>> convertToPrereqResults(List<CheckResult> checkResults, Set<Target> targets, Connection conn) throws CheckCollectionException
  {
      // Null or empty input returns the immutable empty map, so callers must not add to that
      // result.
      if(checkResults == null || checkResults.isEmpty())
      {
          return Collections.emptyMap();
      }
      Map<Target, Map<OracleHome, List<PrereqResult>>> results = new HashMap<Target, Map<OracleHome, List<PrereqResult>>>();
      try
      {
          Iterator<CheckResult> ite = checkResults.iterator();
          while(ite.hasNext())
          {
              CheckResult checkResult = ite.next();
              // Only the last fallback can touch the database, and only when the result has no
              // host name; since that fallback always builds a Target, every result gets one.
              Target target = getTargetForCheckResult(conn, targets, checkResult);
              PrereqResult prereqResult = checkResult.toPrereqResult();
              // A fresh mutable list is needed because the merge may store this very list in the
              // map and later addAll into it.
              List<PrereqResult> prereqResults = new ArrayList<PrereqResult>(1);
              prereqResults.add(prereqResult);
              mergePrereqResults(target, prereqResults, results);
          }
      } catch (SQLException e)
      {
          // Any SQL error aborts the whole conversion; the partly built map is dropped and the
          // cause is wrapped with code CHK-004.
          throw new CheckCollectionException("CHK-004", e);
      }
      
      return results;
  }
  
  /**
   * Merge srcOHPrereqResultList to destResultMap
   * @param srcTarget
   * @param srcOHPrereqResultList
   * @param destResultMap
   */
  private static void mergePrereqResults(Target srcTarget, List<PrereqResult> srcOHPrereqResultList, Map<Target, Map<OracleHome, List<PrereqResult>>> destResultMap)
  {
      // If any argument is null or empty, nothing is merged and no error is raised.
      if(srcTarget != null && srcOHPrereqResultList != null && !srcOHPrereqResultList.isEmpty() && destResultMap != null)
      {
          OracleHome oh = srcTarget.getOracleHome();
          // A target without a home gets one with a null path and the target's host name, stored
          // back on the caller's Target, so later results for that target reuse the same
          // OracleHome key.
          if(oh == null)
          {
             oh = new OracleHome(null, srcTarget.getHostName());
             srcTarget.setOracleHome(oh);
          }
          if(oh != null)
          {
              // Wraps the single list in a one-entry map so the map-based overload does the actual
              // merge.
              Map<OracleHome, List<PrereqResult>> srcOHPrereqResultMap = new HashMap<OracleHome, List<PrereqResult>> ();
              srcOHPrereqResultMap.put(oh, srcOHPrereqResultList);
              mergePrereqResults(srcTarget, srcOHPrereqResultMap, destResultMap);
          }
      }
      
  }
  
  /**
   * Merge srcOHPrereqResultMap to destResultMap
   * @param srcTarget
   * @param srcOHPrereqResultMap
   * @param destResultMap
   */
  private static void mergePrereqResults(Target srcTarget, Map<OracleHome, List<PrereqResult>> srcOHPrereqResultMap, Map<Target, Map<OracleHome, List<PrereqResult>>> destResultMap)
  {
      if(srcTarget != null && srcOHPrereqResultMap != null && !srcOHPrereqResultMap.isEmpty() && destResultMap != null)
      {
          // The first map seen for a target is stored by reference and mutated by later merges.
          // Example: R1 and R2 both resolve to target T with home H; R1 stores {H:[P1]}, then R2's
          // [P2] is appended, giving {T:{H:[P1,P2]}}. Grouping relies on Target and OracleHome
          // equality as hash keys.
          if(destResultMap.get(srcTarget) == null)
          {
              destResultMap.put(srcTarget, srcOHPrereqResultMap);
          } else
          {
              Map<OracleHome, List<PrereqResult>> destOHPrereqResultMap = destResultMap.get(srcTarget);
              Set<OracleHome> srcOHs = srcOHPrereqResultMap.keySet();
              Iterator<OracleHome> srcIterOHs = srcOHs.iterator();
              while(srcIterOHs.hasNext())
              {
                  OracleHome srcOracleHome = srcIterOHs.next();
                  if(srcOracleHome != null)
                  {
                      List<PrereqResult> srcPrereqList = srcOHPrereqResultMap.get(srcOracleHome);
                      if(srcPrereqList != null && !srcPrereqList.isEmpty())
                      {
                          // An absent home stores the source list itself; a present one appends to
                          // the existing list in place.
                          if(destOHPrereqResultMap.get(srcOracleHome) == null)
                          {
                              destOHPrereqResultMap.put(srcOracleHome, srcPrereqList);
                          } else
                          {
                              List<PrereqResult> destPrereqList = destOHPrereqResultMap.get(srcOracleHome);
                              destPrereqList.addAll(srcPrereqList);
                          }
                      }
                  }
              }
          }
      }
  }
  
  /**
   * Tries each lookup in turn and returns the first non-null match, so a GUID match wins over a
   * name/type match even if both exist.
   */
  private static Target getTargetForCheckResult(Connection conn, Set<Target> targets, CheckResult checkResult) throws SQLException
  {
      String targetGuid = checkResult.getTargetGuid();
      Target target = findTarget(targets, targetGuid);
      if(target != null)
      {
          return target;
      }
      
      String targetName = checkResult.getTargetName();
      String targetType = checkResult.getTargetType();
      target = findTarget(targets, targetName, targetType);
      if(target != null)
      {
          return target;
      }
      
      String hostName = checkResult.getHostName();
      String homeLocation = checkResult.getHomeLocation();
      target = findTargetByOH(targets, hostName, homeLocation);
      if(target != null)
      {
          return target;
      }
      
      return getBackupTarget(conn, hostName, homeLocation);
  }
  
  /**
   * The GUID is compared case-insensitively. All top-level targets are checked before any
   * associated ones. The search then recurses into each target's associated targets to any depth,
   * and a null or empty GUID or set returns null.
   */
  public static Target findTarget(Set<Target> targets, String targetGuid)
  {
      if(targetGuid != null && !targetGuid.isEmpty() && targets != null && !targets.isEmpty())
      {
          for(Target target: targets)
          {
              if(target != null && targetGuid.equalsIgnoreCase(target.getGUID()))
              {
                  return target;
              }
          }
          
          //If the target is not found for top level, assume that the target is an host associated target
          for(Target target: targets)
          {
              if(target != null)
              {
                  List<Target> assocTargets = target.getAssociatedTargets();
                  if (assocTargets != null && !assocTargets.isEmpty())
                  {
                      // The HashSet copy drops list order, so when several associated targets
                      // match, which one is returned is not fixed.
                      Set<Target> targetSet = new HashSet<Target>(assocTargets);
                      Target tmpTarget = findTarget(targetSet, targetGuid);
                      if(tmpTarget != null)
                      {
                          return tmpTarget;
                      }
                  }
              }
          }
      }
      
      return null;
  }
  
  /**
   * Name and type must both be non-empty and both match case-insensitively; the same two-level
   * search as the GUID lookup applies.
   */
  public static Target findTarget(Set<Target> targets, String targetName, String targetType)
  {
      if(targetName != null && !targetName.isEmpty() && targetType != null && !targetType.isEmpty() && targets != null && !targets.isEmpty())
      {
          for(Target target: targets)
          {
              if(target != null && targetName.equalsIgnoreCase(target.getName()) && targetType.equalsIgnoreCase(target.getType()))
              {
                  return target;
              }
          }
          
          //If the target is not found for top level, assume that the target is an host associated target
          for(Target target: targets)
          {
              if(target != null)
              {
                  List<Target> assocTargets = target.getAssociatedTargets();
                  if (assocTargets != null && !assocTargets.isEmpty())
                  {
                      Set<Target> targetSet = new HashSet<Target>(assocTargets);
                      Target tmpTarget = findTarget(targetSet, targetName, targetType);
                      if(tmpTarget != null)
                      {
                          return tmpTarget;
                      }
                  }
              }
          }
      }
      
      return null;
  }
  
  /**
   * Unlike the other lookups, the host name is compared case-sensitively and the home path must
   * match exactly.
   */
  public static Target findTargetByOH(Set<Target> targets, String hostName, String homeLocation)
  {
      if(hostName != null && !hostName.isEmpty() && targets != null && !targets.isEmpty())
      {
          for(Target target: targets)
          {
              if(target != null && hostName.equals(target.getHostName()))
              {
                  // With no home location, the first target on the host wins. Example: host "h1"
                  // with an empty path returns the first top-level h1 target, even if an
                  // associated target has a more precise home.
                  if(homeLocation == null || homeLocation.isEmpty())
                  {
                      return target;
                  }
                  
                  OracleHome oh = target.getOracleHome();
                  if(oh != null && homeLocation.equals(oh.getOracleHomePath()))
                  {
                      return target;
                  }
              }
          }
          
          //If the target is not found for top level, assume that the target is an host associated target
          for(Target target: targets)
          {
              if(target != null)
              {
                  List<Target> assocTargets = target.getAssociatedTargets();
                  if (assocTargets != null && !assocTargets.isEmpty())
                  {
                      Set<Target> targetSet = new HashSet<Target>(assocTargets);
                      Target tmpTarget = findTargetByOH(targetSet, hostName, homeLocation);
                      if(tmpTarget != null)
                      {
                          return tmpTarget;
                      }
                  }
              }
          }
      }
      
      return null;
  }
  
  /**
   * Builds a target that is not taken from the given set. With no host name it returns the OMS
   * repository target, or a placeholder target with blank host and path when the query finds no
   * row.
   */
  public static Target getBackupTarget(Connection conn, String hostName, String homeLocation) throws SQLException
  {
      if(hostName == null || hostName.isEmpty())
      {
          //Get OMS host name, install location and OMS host target
          Target omsTarget = getOMSTarget(conn);
          if(omsTarget != null)
          {
              return omsTarget;
          } else
          {
              OracleHome oh = new OracleHome(" ", " ");
              return new Target("", "", "0000000000000000", "", "", oh, " ");
          }
      }
      
      OracleHome oh = null;
      if(homeLocation == null || homeLocation.isEmpty())
      {
          // A single space stands in for a missing path; it is non-empty, so later isEmpty checks
          // treat it as a set value.
          oh = new OracleHome(" ", hostName);
      } else
      {
          oh = new OracleHome(homeLocation, hostName);
      }
      
      return new Target("", "", "0000000000000000", "", "", oh, hostName);
  }
  
  /**
   * Picks the oracle_emrep target on a host that runs an OMS, joined to that OMS's ORACLE_HOME
   * parameter. Rows are ordered by numeric OMS_ID and only the first is kept, so the lowest id
   * wins. Returns null when no row matches.
   */
  private static Target getOMSTarget(Connection conn) throws SQLException
  {
      Target target = null;
      String GET_OMS_TARGET = "SELECT target_guid, target_name, target_type, host_name, oracle_home "    
          + "    FROM (SELECT t.target_guid, t.target_name, t.target_type, "
          + "                  t.host_name, tp.value as oracle_home "
          + "          FROM mgmt_targets t, "
          + "             mgmt_oms_parameters h, "
          + "             mgmt_oms_parameters tp, "
          + "             mgmt_oms_parameters oid "
          + "          WHERE t.target_type = 'oracle_emrep' "
          + "            AND h.name = 'HOST_NAME' "
          + "            AND h.value = t.host_name "
          + "            AND tp.host_url = h.host_url "
          + "            AND tp.name = 'ORACLE_HOME' "
          + "            AND oid.host_url = h.host_url "
          + "            AND oid.name = 'OMS_ID' "
          + "          ORDER BY to_number(oid.value)) "
          + "    WHERE ROWNUM = 1";
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
          stmt = conn.prepareStatement(GET_OMS_TARGET);
          rs = stmt.executeQuery();
          if(rs.next())
          {
              String targetGuid = rs.getString(1);
              String targetName = rs.getString(2);
              String targetType = rs.getString(3);
              String hostName = rs.getString(4);
              String homeLocation = rs.getString(5);
              // Blank host or home is replaced with a single space, the same placeholder
              // getBackupTarget uses.
              if(hostName == null || hostName.isEmpty())
              {
                  hostName = " ";
              }
              if(homeLocation == null || homeLocation.isEmpty())
              {
                  homeLocation = " ";
              }
              OracleHome oh = new OracleHome(homeLocation, hostName);
              target = new Target(targetName, targetType, targetGuid, "", "", oh, hostName);
          }
      } catch (SQLException e)
      {
          // The error is logged here and rethrown unchanged so convertToPrereqResults can wrap it.
          LOGGER.severe("SQLException occurred while parsing the output", e);
          // Rethrow the exception so that caller can handle this.
          throw e;
      } finally
      {
          // Runs after both success and failure, closing the statement and result set.
          JDBCUtil.close(stmt, rs);
      }
      return target;
  }
  
  /**
   * Populate the default oracle home for the checkResults without target information.
   * @param checkResults
   * @param targetName
   * @param targetType
   * @param conn
   * @throws CheckCollectionException
   */
  public static void populateDefaultOracleHome(List<CheckResult> checkResults, String targetName, String targetType, Connection conn) throws CheckCollectionException
  {
      // Fills missing host and home fields in every result from the named target's home; SQL
      // errors are wrapped with code CHK-012.
      OracleHome oh = null;
      try
      {
          oh = getOracleHome(conn, targetName, targetType);
      } catch (SQLException e)
      {
          throw new CheckCollectionException("CHK-012", e);
      }
      if(oh != null)
      {
          populateDefaultOracleHome(checkResults, oh.getHostName(), oh.getOracleHomePath());
      } else
      {
          // When no home is found, the results stay unchanged and only a fine-level message is
          // logged.
          if(LOGGER.isFineEnabled())
          {
              LOGGER.fine("Cannot get the host name and home location for the target " + targetName + ":" + targetType);
          }
      }
  }
  
  public static OracleHome getOracleHome(Connection conn, String targetName, String targetType) throws SQLException
  {
      return getOracleHome(conn, false, null, targetName, targetType);
  }
  
  public static OracleHome getOracleHome(Connection conn, String targetGuid) throws SQLException
  {
      return getOracleHome(conn, true, targetGuid, null, null);
  }
  
  /**
   * byGuid picks which query and which bindings are used. Null comes back both when no row matches
   * and when the host or path column is null or empty, so callers cannot tell these cases apart.
   */
  private static OracleHome getOracleHome(Connection conn, boolean byGuid, String targetGuid, String targetName, String targetType) throws SQLException
  {
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try
      {
          if(byGuid)
          {
              pStmt = conn.prepareStatement(GET_HOME_BY_TARGET_GUID);
              pStmt.setString(1, targetGuid);
          } else
          {
              pStmt = conn.prepareStatement(GET_HOME_BY_TARGET_NAME_AND_TYPE);
              pStmt.setString(1, targetName);
              pStmt.setString(2, targetType);
          }
          rs = pStmt.executeQuery();
          if (!rs.next())
          {
              return null;
          }
          String hostName = rs.getString(1);
          String homeLocation = rs.getString(2);
          if (hostName != null && !hostName.isEmpty() && homeLocation != null && !homeLocation.isEmpty())
          {
              return new OracleHome(homeLocation, hostName);
          }
          return null;
      } finally
      {
          JDBCUtil.close(pStmt, rs);
      }
  }
  
  /**
   * Host and home are filled independently, and only fields that are null or empty get the
   * default. Example: a result with host "h2" and an empty home, given defaults "h1" and "/u01",
   * keeps "h2" and gets "/u01". Null or empty defaults are ignored.
   */
  public static void populateDefaultOracleHome(List<CheckResult> checkResults, String hostName, String homeLocation)
  {
      if(checkResults != null && !checkResults.isEmpty())
      {
          Iterator<CheckResult> ite = checkResults.iterator();
          while(ite.hasNext())
          {
              CheckResult checkResult = ite.next();
              String hostNameInCR = checkResult.getHostName();
              String homeLocationInCR = checkResult.getHomeLocation();
              if(hostNameInCR == null || hostNameInCR.isEmpty())
              {
                  if(hostName != null && !hostName.isEmpty())
                  {
                      checkResult.setHostName(hostName);
                  }
              }
              
              if(homeLocationInCR == null || homeLocationInCR.isEmpty())
              {
                  if(homeLocation != null && !homeLocation.isEmpty())
                  {
                      checkResult.setHomeLocation(homeLocation);
                  }
              }
          }
      }
  }
  
  /**
   * Forcely create failed CheckResult to make the check collection result fail.
   * It uses the "checkMsgClassName" and "checkerID" found in "args" to create the failed CheckResult.
   * If they are not found in "args", it uses the global default MsgID, as below:
   *     checkMsgClassName = oracle.sysman.core.patch.check.CoreCheckMsg
   *     checkerID = TARGET_ANALYSIS
   * 
   * @param checkResults
   * @param status
   * @param args  The "checkMsgClassName" and "checkerID" are kept in "args"
   * @return
   */
  public static List<CheckResult> addFailedCheckResultForcely(List<CheckResult> checkResults, Status status, Map<String, Object> args)
  {
      // Starts true and is cleared when args are null or empty, or when either key is missing or
      // empty.
      boolean hasFailueCheckInfoInArgs = true;
      if(args != null && !args.isEmpty())
      {
          // The values are cast to String, so a non-String value under either key throws
          // ClassCastException.
          String checkMsgClassName = (String) args.get("checkMsgClassName");
          String checkerID = (String) args.get("checkerID");
          if(checkMsgClassName == null || checkMsgClassName.isEmpty()
                  || checkerID == null || checkerID.isEmpty())
          {
              hasFailueCheckInfoInArgs = false;
          }
      } else
      {
          // A new map is used only for null or empty args; a non-empty caller map with a missing
          // key gets the defaults written into it in place.
          args = new HashMap<String, Object>();
          hasFailueCheckInfoInArgs = false;
      }
      
     
     if(!hasFailueCheckInfoInArgs)
     {
         String checkMsgClassName = "oracle.sysman.core.patch.check.CoreCheckMsg";
         String checkerID = "TARGET_ANALYSIS";
         // Both keys are overwritten, even when only one was missing.
         args.put("checkMsgClassName", checkMsgClassName);
         args.put("checkerID", checkerID);
     }
     
     // The ids are forced, but a failed result is still added only when the status counts as
     // failed and no failure is already present.
     return addFailedCheckResult(checkResults, status, args);
  }
  
  /**
   * API to merge the new check result into old check results
   * 
   * @param checkResults  Old check results, could be null or empty list
   * @param stepState     Job step state
   * @param args. Contains the paramaters in it to get the CheckResult
   * @return    Merged check results
   */
  public static List<CheckResult> addFailedCheckResult(List<CheckResult> checkResults, StepState stepState, Map<String, Object> args)
  {
     // stepState must be non-null.
     return addFailedCheckResult(checkResults, stepState.getStatus(), args);
  }
  
  public static List<CheckResult> addFailedCheckResult(List<CheckResult> checkResults, Status status, Map<String, Object> args)
  {
      // All three conditions are needed: a failed status, no FAILED result yet, and non-null args.
      // Otherwise the original reference, possibly null, is returned.
      if(CheckCollectionUtils.isFailedStatus(status) && !hasFailedResult(checkResults) && args != null)
      {
          if(!args.isEmpty())
          {
              String checkMsgClassName = (String) args.get("checkMsgClassName");
              String checkerID = (String) args.get("checkerID");
              // Null when either id is missing or the checker has no failed message; the original
              // list is then returned unchanged.
              CheckResult failedCheckResult = getFailedCheckResult(checkMsgClassName, checkerID);
              if(failedCheckResult != null)
              {
                  int newLength = 1;
                  if(checkResults != null && !checkResults.isEmpty())
                  {
                      newLength += checkResults.size();
                  }
                  // The original list is copied and never modified. Example: a failed status with
                  // [A, B], both passed, gives a capacity of 3 and returns [A, B, F], with F
                  // marked derived.
                  List<CheckResult> newResults = new ArrayList<CheckResult> (newLength);
                  if(checkResults != null && !checkResults.isEmpty())
                  {
                      newResults.addAll(checkResults);
                  }
                  //It is possible that the "checkResults" already contains a failed CheckResult from the step. This is the reason
                  //we set the isDervied here.
                  failedCheckResult.setDerived(true);
                  newResults.add(failedCheckResult);
                  
                  return newResults;
              }
          }
      }
      return checkResults;
  }
  
  /**
   * Both the message class and the checker id must be non-empty before a getter is looked up.
   */
  private static CheckResult getFailedCheckResult(String checkMsgClass, String checkerID)
  {
      if(checkMsgClass != null && !checkMsgClass.isEmpty() && checkerID != null && !checkerID.isEmpty())
      {
          CheckerInfoGetter infoGetter = CheckManager.getCheckerInfoGetter(checkMsgClass);
          return getFailedCheckResult(infoGetter,checkerID);
      }
      
      return null;
  }
  
  /**
   * The failed message is added as an error message. A checker without one yields null, so no
   * forced failure can be built for it.
   */
  private static CheckResult getFailedCheckResult(CheckerInfoGetter infoGetter, String checkerID)
  {
      CheckResult checkResult = getCheckResult(infoGetter,checkerID);
      String failedMsg = infoGetter.getFailedMsg(checkerID);
      if(failedMsg != null && !failedMsg.isEmpty())
      {
          checkResult.addErrorMsg(failedMsg);
          return checkResult;
      }
      return null;
  }
  
  /**
   * Checks if the check results already contain a failed CheckResult. This is used to determine
   * if we need to add a failed check result from the plan step: if we don't have such kind of failed check result, we need to create one
   * based on the plan step information. Otherwise, we don't.
   */
  
  private static boolean hasFailedResult(List<CheckResult> checkResults)
  {
      // Only results whose status is exactly PrereqStatus.FAILED count, and the scan stops at the
      // first one; elements must be non-null.
      boolean hasFailed = false;
      
      if(checkResults == null || checkResults.isEmpty())
      {
          return hasFailed;
      }
      Iterator<CheckResult> resultIte = checkResults.iterator();
      while(resultIte.hasNext())
      {
          CheckResult checkResult = resultIte.next();
          if(PrereqStatus.FAILED == checkResult.getStatus())
          {
              hasFailed = true;
              break;
          }
      }
      return hasFailed;
  }
  
  /**
   * Removes derived failed CheckResults when a non-derived failed CheckResult exists;
   * otherwise only the first derived failed CheckResult is kept.
   * 
   * @param checkResults
   */
  public static void checkAndRemoveDerivedMessages(List<CheckResult> checkResults)
  {
      // The list must support Iterator.remove. Example: [D1, D2, P], where D1 and D2 are derived
      // failures and there is no other failure, becomes [D1, P]. Any derived failure is removed
      // once a non-derived failure exists anywhere in the list.
      boolean hasFailed = false;
      
      if(checkResults == null || checkResults.isEmpty())
      {
          return;
      }
      // First pass: only a failed result that is not derived sets the flag.
      Iterator<CheckResult> resultIte = checkResults.iterator();
      while(resultIte.hasNext())
      {
          CheckResult checkResult = resultIte.next();
          if(PrereqStatus.FAILED == checkResult.getStatus())
          {
            if(!checkResult.getDerived())
            {
                hasFailed = true;
                break;
            }
          }
      }
      resultIte = checkResults.iterator();
      while(resultIte.hasNext())
      {
          CheckResult checkResult = resultIte.next();
          if(PrereqStatus.FAILED == checkResult.getStatus())
          {
            if(checkResult.getDerived())
            {
                if(hasFailed)
                {
                    resultIte.remove();
                }
                // Setting the flag after keeping the first derived failure makes every later
                // derived failure get removed.
                hasFailed = true;
            }
          }
      }
  }
}
