/*
 * Gathers helper routines for patch planning and deployment: localized message lookup, repository
 * queries about hosts, homes and plans, lookup of the deploy object for a target type, and naming
 * of execution instances. The largest part rebuilds prereq analysis results. getAnalysisResults
 * loads the procedure execution behind an execution instance, getStepsAnalysisMap walks its step
 * tree, getPrereqResult pulls each prereq step's job output from the repository, and two
 * line-driven state machines parse that output into PrereqResult objects. The mergeAnalysisResult
 * overloads fold those results into one map keyed first by target and then by Oracle home. The
 * only shared state is the pair of static servlet contexts, set and read through their accessors.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.patch.PCDataAccessLayer;
import oracle.sysman.core.patch.PCPlanHelper;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;
import oracle.sysman.emInternalSDK.core.patch.prereq.Remedy;
import oracle.sysman.emInternalSDK.core.patch.prereq.RemedyType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * PCHelper This class contains the helper methods used for Patch Central.
 */
public class PCHelper {
  /**
   * Shared by every static method here. Fine-level messages below are built only after an
   * isFineEnabled check, so their string concatenation costs nothing when fine logging is off.
   */
  private static final Logger LOGGER = Logger.getLogger(PCHelper.class);

  /**
   * Stores the Servlet Context for Web
   */
  private static ServletContext servletContext;

  /**
   * Stores the CLI Servlet Context.
   */
  private static ServletContext cLIServletContext;

  /**
   * Matched as a case-sensitive substring of the host's OS property in checkIfHostOnWindows, so
   * any OS value containing this word counts.
   */
  private static final String WINDOWS_PLATFORM = "Windows";

  /**
   * Three binds in order: the record status text, then the instance GUID and the execution GUID as
   * hex strings that hextoraw turns into RAW values.
   */
  private static final String SET_INSTANCE_RECORD_STALE = "UPDATE em_pc_execution_instances SET record_status =? WHERE "
                                                          + "instance_guid = hextoraw(?) and execution_guid = hextoraw(?) ";

  /**
   * PL/SQL block whose first bind is an OUT parameter that receives the function's integer result
   * and whose second is the plan GUID as a RAW; canViewExecutionInstance treats any non-zero
   * result as permission.
   */
  private static final String CAN_VIEW_EXECUTION_URL_PERMISSION_SQL = "BEGIN ?:=em_intsdk_patch_central.can_view_execution(?);"
                                                                      + "END;";

  /**
   * Retrieves a i18n string from PCResourceMsg.properties with params for given key
   *
   * @param sKey - String
   * @param arg - parametrs for Localized Message can be null
   */
  public static String getString(String sKey, Object[] arg) {
    // The key is resolved through the locale-based lookup below and then passed to MessageFormat,
    // which fills the placeholders {0}, {1} and so on from arg in order. For a pattern such as
    // "Found {0} targets" and arg {3}, the result is "Found 3 targets".
    String str = sKey;

    str = MessageFormat.format(getString(sKey), arg);

    return str;
  }

  /**
   * Retrieves a i18n string from PCResourceMsg.properties for given key
   *
   * @param sKey - String
   */
  public static String getString(String sKey) {
    // The locale comes from the current EMExecutionContext, so the same key can give different
    // text per request. A missing key makes ResourceBundle.getString throw
    // MissingResourceException rather than return null.
    EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
    Locale locale = execCtxt.getLocale();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg", locale);

    String str = rb.getString(sKey);

    return str;
  }

  /**
   * Retrieves a i18n string from the given bundle with params for given key
   *
   * @param sRes - String
   * @param sKey - String
   * @param arg - parametrs for Localizd message can be null
   */
  public static String getString(String sRes, String sKey, Object[] arg) {
    // Same as the two-argument form, but with the bundle named by sRes, whose lookup uses the JVM
    // default locale rather than the execution context's locale.
    String str = sKey;

    str = MessageFormat.format(getString(sRes, sKey), arg);

    return str;
  }

  /**
   * Retrieves a i18n string from the given bundle for given key
   *
   * @param sRes - String
   * @param sKey - String
   */
  public static String getString(String sRes, String sKey) {
    // getBundle without a locale argument resolves against the JVM default locale, unlike the
    // PCResourceMsg lookups, which use the execution context's locale or the caller's locale.
    ResourceBundle rb = ResourceBundle.getBundle(sRes);

    return rb.getString(sKey);
  }

  /**
   * Retrieves a i18n string from PCResourceMsg.properties for given locale and key
   *
   * @param locale
   * @param sKey - String
   */
  public static String getString(Locale locale, String sKey) {
    // Skips the execution context entirely and uses the caller's locale for the PCResourceMsg
    // bundle.
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg", locale);

    return rb.getString(sKey);
  }

  /**
   * Retrieves a i18n string from PCResourceMsg.properties with params for given locale and key
   *
   * @param sKey - String
   * @param arg - parametrs for Localized Message can be null
   */
  public static String getString(Locale locale, String sKey, Object[] arg) {
    String str = sKey;
    // MessageFormat applies arg to the pattern found for the given locale, filling placeholders
    // the same way as the key-only overload.
    str = MessageFormat.format(getString(locale, sKey), arg);
    return str;
  }

  /**
   * Returns the connection.
   *
   * @return Connection
   */
  public static Connection getConnection() throws SQLException {
    // Delegates to EMSecurityContext. The methods in this class that take a Connection close only
    // the statements and result sets they open, never the connection itself.
    return EMSecurityContext.getConnection();
  }

  /**
   * This method returns the target name of Oracle Home which is located in the input host
   *
   * @param oracleHomePath
   * @param hostName
   * @param conn
   * @return
   * @throws SQLException
   */
  public static String getOracleHomeTargetName(Connection conn, String hostName, String oracleHomePath) throws SQLException {
    // Starts as the empty string, so a host and path pair with no matching oracle_home entity
    // yields "" rather than null.
    String ohTargetName = "";
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try {
      // The INSTALL_LOCATION property must equal the path exactly, so the path must be written the
      // same way as in the repository. The promote_status and manage_status filters narrow the
      // entities further, and only the first row is read if several match.
      pStmt =
          conn.prepareStatement("SELECT gme.entity_name "
                                + " FROM mgmt_target_properties mtp, gc_manageable_entities gme "
                                + " WHERE mtp.property_name='INSTALL_LOCATION' "
                                + " AND mtp.property_value=? "
                                + " AND mtp.target_guid = gme.entity_guid "
                                + " AND gme.host_name=? "
                                + " AND gme.entity_type='oracle_home' "
                                + " AND gme.promote_status = 3 "
                                + " AND gme.manage_status = 2 ");
      pStmt.setString(1, oracleHomePath);
      pStmt.setString(2, hostName);

      rs = pStmt.executeQuery();

      if (rs.next()) {
        ohTargetName = rs.getString(1);
      }
    } finally {
      // Runs on success and failure alike, so the statement and result set are released even when
      // executeQuery throws.
      JDBCUtil.close(pStmt, rs);
    }

    return ohTargetName;
  }


  /**
   * This method checks if a host is on Windows platform
   *
   * @param conn
   * @param hostName
   * @return
   * @throws SQLException
   */
  public static boolean checkIfHostOnWindows(Connection conn, String hostName) throws SQLException {
    // Stays empty when the host has no OS property row, which makes the check below return false.
    String platform = "";
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try {
      pStmt =
          conn.prepareStatement("SELECT property_value " + " FROM  mgmt$target_properties "
                                + " WHERE target_name=? "
                                + " AND target_type='host' "
                                + " AND property_name='OS' ");
      pStmt.setString(1, hostName);

      rs = pStmt.executeQuery();

      if (rs.next()) {
        platform = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    // Substring test: an OS value that contains Windows anywhere gives true. The test is
    // case-sensitive.
    return platform.indexOf(WINDOWS_PLATFORM) != -1;
  }

  /**
   * This method gets the host name of a target
   *
   * @param targetName
   * @param targetType
   * @param conn
   * @return
   * @throws SQLException
   */
  public static String getHostName(Connection conn, String targetName, String targetType) throws SQLException {
    // The empty string, not null, is returned when no target matches the name and type pair.
    String hostName = "";
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try {
      // Only the first row is used if the name and type pair matches more than one row.
      pStmt = conn.prepareStatement("SELECT host_name " + " FROM mgmt_targets " + " WHERE target_name = ? " + " AND target_type = ? ");
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);

      rs = pStmt.executeQuery();

      if (rs.next()) {
        hostName = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return hostName;
  }

  /**
   * Returns the default stage location in case user does not provide one.
   *
   * @return String
   */
  public static String getDefaultStageLocation() {
    // Returned verbatim, percent signs included; nothing in this class expands the token.
    return "%emd_emstagedir%";
  }

  /**
   * Returns the default OPatch options in case user does not provide one.
   *
   * @return String
   */
  static String getDefaultOPatchOptions() {
    return "";
  }

  /**
   * Returns the default patchingMode for OPatch in case user does not provide one.
   *
   * @return String
   */
  static String getDefaultPatchingMode() {
    return "AllNodes";
  }

  /**
   * Returns the default rollback value for OPatch in case user does not provide one.
   *
   * @return String
   */
  static String getDefaultRollbackValue() {
    return "RollbackNone";
  }

  /**
   * This method returns the analysis results of a plan. It first gets the procedure execution of the deployment instance and then
   * recursively parses from the root step.
   *
   * @param ei
   * @param targets
   * @param conn
   *
   * @return Map<Target, Map<OracleHome, List<PrereqResult>>>
   */
  public static Map<Target, Map<OracleHome, List<PrereqResult>>>
         getAnalysisResults(ExecutionInstance ei, Set<Target> targets, Connection conn) throws InvalidInstanceException {
    // Always replaced by the map built in getStepsAnalysisMap, or bypassed by a thrown exception,
    // so callers never receive this initial empty map.
    Map<Target, Map<OracleHome, List<PrereqResult>>> result = new HashMap<Target, Map<OracleHome, List<PrereqResult>>>();

    ProcedureManagerFactory procedureMgrFactory = null;
    ProcedureManager procedureMgr = null;
    ProcedureExecution procExecution = null;
    Procedure procedure = null;
    String instanceGUID = null;

    // The instance GUID serves as the submission ID for the execution lookup, and only the first
    // execution info in the returned list is loaded.
    instanceGUID = ei.getInstanceGuid();
    // Any failure here, including an empty execution list that makes get(0) throw, is logged and
    // rethrown as InvalidInstanceException with the cause attached.
    try {
      procedureMgrFactory = ProcedureManagerFactory.instance(conn);
      procedureMgr = procedureMgrFactory.getManager();
      List<ProcedureExecutionInfo> execInfos = procedureMgr.getExecutionInfosBySubmissionID(instanceGUID);
      procExecution = procedureMgr.getExecution(execInfos.get(0).getGUID());
      procedure = procExecution.getProcedure();

    } catch (Exception e) {
      LOGGER.severe(PAUtils.getAdvisorMessage("EM-01901"), e);
      throw new InvalidInstanceException(e);
    }

    // A null procedure is reported with the localized PROCEDURE_NOT_AVAILABLE message rather than
    // returning an empty map.
    if (procedure != null) {
      StepState rootStepState = procExecution.getExecutionRoot();

      List<StepState> childStates = rootStepState.getChildren();
      ExecutionData execData = procExecution.getExecutionData();
      // Passing execData with a null target marks this as the top-level call. Phase steps at this
      // level take their target lists from the execution data, while recursive calls pass null
      // data and the current runtime target instead.
      result = getStepsAnalysisMap(childStates, execData, null, targets, conn);
    } else {
      throw new InvalidInstanceException(getString("PROCEDURE_NOT_AVAILABLE"));
    }

    return result;
  }

  /**
   * This is a recursive methods, it stops at the steps whose step type is not parallelPhase or a rollingPhase. It accumulates the
   * prereqResult object for the target
   *
   * @param states
   * @param targets
   * @return
   */
  private static Map<Target, Map<OracleHome, List<PrereqResult>>>
          getStepsAnalysisMap(List<StepState> states, ExecutionData execData,
                              oracle.sysman.emSDK.core.job.procedure.configuration.Target targetInData, Set<Target> targets,
                              Connection conn) throws InvalidInstanceException {

    // Each call builds a fresh map. Nested results are folded in with mergeAnalysisResult, so one
    // target can collect prereq results from several steps.
    Map<Target, Map<OracleHome, List<PrereqResult>>> result = new HashMap<Target, Map<OracleHome, List<PrereqResult>>>();

    for (int i = 0; i < states.size(); i++) {
      StepState state = states.get(i);
      Status status = state.getStatus();
      // Steps with no status yet or with a SKIPPED status contribute nothing, and their children
      // are not visited.
      if (status != null && status != Status.SKIPPED) {
        Step step = state.getStep();
        StepType stepType = step.getStepType();
        // Parallel and rolling phase steps only group per-target work, so their child states are
        // visited recursively. Every other step type is treated as a leaf that may hold prereq
        // output.
        if (stepType == StepType.PARALLEL_PHASE_STEP || stepType == StepType.ROLLING_PHASE_STEP) {
          List<StepState> childStates = state.getChildren();
          if (childStates != null && !childStates.isEmpty()) {
            Phase phase = (Phase) step;
            TargetListDef tlDef = phase.getTargetListDef();
            String name = tlDef.getName();

            TargetList targetList = null;
            // execData is non-null only on the top-level call, so a nested phase resolves its
            // target list from the enclosing target's properties under the same definition name.
            if (execData != null) {
              // top level phase step, the targets could be found from instance's execution data
              targetList = execData.getTargetList(name);
            } else if (targetInData != null) {
              // sub phase step under phase step on target, the targets could be found from the target's
              // data
              targetList = (TargetList) targetInData.getProperty(name);
            }

            if (targetList != null) {
              List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> pafTargets =
                  targetList.getValues();
              if (pafTargets != null && !pafTargets.isEmpty()) {
                // Child state s is paired with target s of the list by position, so the list order
                // must match the order of the phase's per-target children.
                for (int s = 0; s < childStates.size(); s++) {
                  StepState targetState = childStates.get(s);
                  oracle.sysman.emSDK.core.job.procedure.configuration.Target pafTarget = pafTargets.get(s);
                  if (targetState != null && pafTarget != null) {
                    List<StepState> childStatesOfTarget = targetState.getChildren();

                    // Two cases:
                    // 1. sub phase step, since there will be one substep (target_target) for one target
                    // 2. sub sub phase step: phase step under phase step
                    Map<Target, Map<OracleHome, List<PrereqResult>>> tempResult =
                        getStepsAnalysisMap(childStatesOfTarget, null, pafTarget, targets, conn);

                    // Results from each target's subtree are merged rather than overwritten, so
                    // two children that resolve to the same Target append to its per-home lists.
                    mergeAnalysisResult(tempResult, result);
                  } else {
                    LOGGER.severe("The target state is null or its accoresponding target "
                                  + "information in runtime data is null");
                  }
                }
              }
            }
          }
        } else {
          // Only leaf steps whose purpose is Run_Patchtool_Prereq or Run_Prereq, and that carry a
          // job execution ID, are read for prereq output.
          String purpose = step.getPurpose();
          if (purpose != null && ("Run_Patchtool_Prereq".equals(purpose) || "Run_Prereq".equals(purpose))) {
            String executionID = state.getJobExecID();
            if (executionID != null && !executionID.isEmpty()) {
              List<PrereqResult> preResultList = null;
              try {
                String mainStepName = null;
                // The step type picks the step name used to fetch the output: evaluateExpression
                // for computational steps, inlineTransferExec for directive steps. Any other type
                // fetches nothing.
                if (StepType.COMPUTATIONAL_STEP == stepType) {
                  mainStepName = "evaluateExpression";
                } else if (StepType.DIRECTIVE_STEP == stepType) {
                  mainStepName = "inlineTransferExec";
                }

                if (mainStepName != null && !mainStepName.isEmpty()) {
                  preResultList = getPrereqResult(executionID, mainStepName, conn);
                }
              } catch (IOException e) {
                LOGGER.severe("Unknown IOException in getPrereqResultq");
                throw new InvalidInstanceException(e);
              }

              if (preResultList != null && !preResultList.isEmpty()) {
                // Computational-step results are not tied to a patch target. They are filed under
                // the OMS target, which getTargetForAnalysisResult picks when it is given a null
                // host.
                if (StepType.COMPUTATIONAL_STEP == stepType) {
                  Target omsTarget = PCHelper.getTargetForAnalysisResult(conn, targets, null, null);
                  if (omsTarget != null) {
                    mergeAnalysisResult(omsTarget, preResultList, result);
                  } else {
                    LOGGER.severe("No OMS target found.");
                  }
                } else if (targetInData != null) {
                  // The purpose that decides how results are filed sits two levels up. The parent
                  // is the per-target state, and its parent is the phase step, whose purpose says
                  // whether the prereq is home-level or host-level.
                  StepState targetState = state.getParent();
                  StepState parentState = targetState.getParent();
                  Step parentStep = parentState.getStep();
                  String parentPurpose = parentStep.getPurpose();

                  // Home-level results need both the host, taken from the runtime target's name,
                  // and the home path, read from its oraHome property or, when that is absent,
                  // from racHome. If either is missing, the results are dropped with a log entry.
                  if ("Run_home_level_prereqs".equals(parentPurpose)) {
                    String hostName = targetInData.getName();

                    String homeLocation = null;
                    ScalarValue homeLocationSV = (ScalarValue) targetInData.getProperty("oraHome");
                    if (homeLocationSV == null) {
                      homeLocationSV = (ScalarValue) targetInData.getProperty("racHome");
                    }

                    if (homeLocationSV != null) {
                      homeLocation = homeLocationSV.getActualValue();
                    }

                    if (hostName != null && !hostName.isEmpty() && homeLocation != null && !homeLocation.isEmpty()) {
                      Target patchTarget = PCHelper.getTargetForAnalysisResult(conn, targets, hostName, homeLocation);
                      if (patchTarget != null) {
                        mergeAnalysisResult(patchTarget, preResultList, result);
                      } else {
                        LOGGER.severe("No such target found on the oracle home (" + hostName + ", " + homeLocation + ")");
                      }
                    } else {
                      LOGGER.severe("Cannot get the host name and home location at this step: " + state.getGUID());
                    }
                  } else if ("Run_host_level_prereqs".equals(parentPurpose)) {
                    // Host-level results are matched on host alone. A parent step with any other
                    // purpose files nothing.
                    String hostName = targetInData.getName();
                    Target patchTarget = PCHelper.getTargetForAnalysisResult(conn, targets, hostName, null);
                    if (patchTarget != null) {
                      mergeAnalysisResult(patchTarget, preResultList, result);
                    } else {
                      LOGGER.severe("No such target found in the host " + hostName);
                    }
                  }
                }
              }

            }
          }
        }
      }
    }

    return result;
  }

  public static void mergeAnalysisResult(Map<Target, Map<OracleHome, List<PrereqResult>>> srcResultMap,
                                         Map<Target, Map<OracleHome, List<PrereqResult>>> destResultMap) {
    // Walks the source targets and hands each non-empty per-home map to the target-level overload.
    // Null or empty inputs make the call a no-op.
    if (srcResultMap != null && !srcResultMap.isEmpty() && destResultMap != null) {
      Set<Target> srcTargetSet = srcResultMap.keySet();
      if (srcTargetSet != null && !srcTargetSet.isEmpty()) {
        Iterator<Target> iterSrcTargetSet = srcTargetSet.iterator();
        while (iterSrcTargetSet.hasNext()) {
          Target srcTarget = iterSrcTargetSet.next();
          if (srcTarget != null) {
            Map<OracleHome, List<PrereqResult>> srcOHPrereqResultMap = srcResultMap.get(srcTarget);
            if (srcOHPrereqResultMap != null && !srcOHPrereqResultMap.isEmpty()) {
              mergeAnalysisResult(srcTarget, srcOHPrereqResultMap, destResultMap);
            }
          }
        }
      }
    }
  }

  public static void mergeAnalysisResult(Target srcTarget, List<PrereqResult> srcOHPrereqResultList,
                                         Map<Target, Map<OracleHome, List<PrereqResult>>> destResultMap) {
    if (srcTarget != null && srcOHPrereqResultList != null && !srcOHPrereqResultList.isEmpty() && destResultMap != null) {
      // The list is filed under the target's own Oracle home; a target without one contributes
      // nothing.
      OracleHome oh = srcTarget.getOracleHome();
      if (oh != null) {
        Map<OracleHome, List<PrereqResult>> srcOHPrereqResultMap = new HashMap<OracleHome, List<PrereqResult>>();
        srcOHPrereqResultMap.put(oh, srcOHPrereqResultList);
        mergeAnalysisResult(srcTarget, srcOHPrereqResultMap, destResultMap);
      }
    }
  }

  public static void mergeAnalysisResult(Target srcTarget, Map<OracleHome, List<PrereqResult>> srcOHPrereqResultMap,
                                         Map<Target, Map<OracleHome, List<PrereqResult>>> destResultMap) {
    if (srcTarget != null && srcOHPrereqResultMap != null && !srcOHPrereqResultMap.isEmpty() && destResultMap != null) {
      // A target not yet in the destination gets the source per-home map inserted as is; otherwise
      // each home's list is either inserted or appended. Example: if dest holds T with H1 → [a],
      // merging T with H1 → [b] and H2 → [c] yields H1 → [a, b] and H2 → [c].
      if (destResultMap.get(srcTarget) == null) {
        destResultMap.put(srcTarget, srcOHPrereqResultMap);
      } else {
        Map<OracleHome, List<PrereqResult>> destOHPrereqResultMap = destResultMap.get(srcTarget);
        Set<OracleHome> srcOHs = srcOHPrereqResultMap.keySet();
        Iterator<OracleHome> srcIterOHs = srcOHs.iterator();
        while (srcIterOHs.hasNext()) {
          OracleHome srcOracleHome = srcIterOHs.next();
          if (srcOracleHome != null) {
            List<PrereqResult> srcPrereqList = srcOHPrereqResultMap.get(srcOracleHome);
            if (srcPrereqList != null && !srcPrereqList.isEmpty()) {
              if (destOHPrereqResultMap.get(srcOracleHome) == null) {
                destOHPrereqResultMap.put(srcOracleHome, srcPrereqList);
              } else {
                List<PrereqResult> destPrereqList = destOHPrereqResultMap.get(srcOracleHome);
                destPrereqList.addAll(srcPrereqList);
              }
            }
          }
        }
      }
    }
  }

  private static Target getTargetForAnalysisResult(Connection conn, Set<Target> targets, String hostName, String homeLocation)
          throws InvalidInstanceException {
    // Never returns null. Every branch below ends either with a found target or with a Target
    // constructed from whatever host and home are known.
    Target target = null;

    // A non-empty host means a patch target is wanted, and a null or empty host means the OMS
    // target. Among the given targets, the first one the set's iterator yields on that host wins,
    // and when homeLocation is non-empty its Oracle home path must also equal homeLocation
    // exactly.
    if (hostName != null && !hostName.isEmpty()) {
      Iterator iter = targets.iterator();
      while (iter.hasNext()) {
        Target patchTarget = (Target) iter.next();
        if (patchTarget != null && hostName.equals(patchTarget.getHostName())) {
          if (homeLocation == null || homeLocation.isEmpty()) {
            target = patchTarget;
            break;
          } else if (homeLocation.equals(patchTarget.getOracleHome().getOracleHomePath())) {
            target = patchTarget;
            break;
          }
        }
      }

      // No listed target matched, so a Target is constructed for the host and home so the results
      // are still reported. A single space is used as the home path when none is known.
      if (target == null) {
        OracleHome oh = null;
        if (homeLocation != null && !homeLocation.isEmpty()) {
          oh = new OracleHome(homeLocation, hostName);
        } else {
          oh = new OracleHome(" ", hostName);
        }

        target = new Target("", "", "0000000000000000", "", "", oh, hostName);
      }
    } else {
      // When the repository has no OMS row, a Target whose host and home are a single space is
      // used instead.
      target = PCHelper.getOMSTarget(conn);
      if (target == null) {
        OracleHome oh = new OracleHome(" ", " ");
        target = new Target("", "", "0000000000000000", "", "", oh, " ");
      }
    }

    return target;
  }

  private static Target getOMSTarget(Connection conn) throws InvalidInstanceException {
    Target target = null;

    // Joins each repository target with the OMS parameter rows that share a host URL, to get that
    // OMS's ORACLE_HOME. Rows are ordered by numeric OMS_ID and only the first is kept, so with
    // several OMS hosts the one with the lowest OMS_ID is chosen.
    String GET_OMS_TARGET =
        "SELECT target_guid, target_name, target_type, host_name, " + "oracle_home " + "    FROM (SELECT t.target_guid, "
            + "                  t.target_name, "
            + "                  t.target_type, "
            + "                  t.host_name, "
            + "                  tp.value as oracle_home "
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

    try {
      stmt = conn.prepareStatement(GET_OMS_TARGET);

      rs = stmt.executeQuery();

      if (rs.next()) {
        String targetGuid = rs.getString(1);
        String targetName = rs.getString(2);
        String targetType = rs.getString(3);
        String hostName = rs.getString(4);
        String homeLocation = rs.getString(5);

        // Blank host or home values are replaced by a single space before the OracleHome is built,
        // matching the values getTargetForAnalysisResult uses when no OMS row exists.
        if (hostName == null || hostName.isEmpty()) {
          hostName = " ";
        }

        if (homeLocation == null || homeLocation.isEmpty()) {
          homeLocation = " ";
        }

        OracleHome oh = new OracleHome(homeLocation, hostName);
        target = new Target(targetName, targetType, targetGuid, "", "", oh, hostName);
      }
    } catch (SQLException e) {

      LOGGER.severe("SQLException occurred while parsing the output", e);
      // SQL errors are wrapped so that callers of the analysis see a single exception type.
      throw new InvalidInstanceException(e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return target;
  }

  /**
   * This method returns the prereq result object list from a step which runs the prereq ran on a target and store the prereq result in its
   * outputs
   *
   * @param executionID The execution ID of the step which runs the prereq
   * @param stepName The function name to get the execution output
   * @param conn DBConnection
   * @return The list of PrereqResult objects for the prereq
   * @throws IOException
   * @throws InvalidInstanceException
   */
  public static List<PrereqResult> getPrereqResult(String executionID, String stepName, Connection conn) throws IOException,
                                                                                                                InvalidInstanceException {
    // Stays null when the query returns no row or the output's first line is null; the caller in
    // getStepsAnalysisMap checks for both null and empty.
    List<PrereqResult> prereqList = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    BufferedReader jobOutput = null;

    try {

      // The query text decides whether a second bind exists. The text is upper-cased, so searching
      // it for STEP_NAME finds the step_name column filter; the alternative query has no such
      // filter and takes only one bind.
      String query = getStepExecutionOutputQuery(stepName);

      stmt = conn.prepareStatement(query);
      stmt.setString(1, executionID);
      if (query.indexOf("STEP_NAME") != -1) {
        stmt.setString(2, stepName);
      }
      rs = stmt.executeQuery();

      // Only the first row is read when several match.
      if (rs.next()) {
        // The CLOB is read through a character stream. The first line is read here and handed to
        // the parser as its starting line, and the parser keeps reading from the same reader.
        Clob output = ((OracleResultSet) rs).getCLOB(1);
        jobOutput = new BufferedReader(output.getCharacterStream());
        String line = jobOutput.readLine();

        if (line != null) {
          prereqList = getOPatchPrereqResults(jobOutput, line);
        }
      }
    } catch (SQLException e) {
      LOGGER.severe("SQLException occurred while parsing the output", e);
      throw new InvalidInstanceException(e);
    } finally {
      // The reader is closed after the statement, and an IOException while closing it is rethrown
      // as InvalidInstanceException.
      JDBCUtil.close(stmt, rs);
      try {
        if (jobOutput != null) {
          jobOutput.close();
        }
      } catch (IOException e) {
        LOGGER.severe("Unable to close the Job Output", e);
        throw new InvalidInstanceException(e);
      }
    }

    return prereqList;
  }

  public static String getStepExecutionOutputQuery(String stepName) {

    // Default query: the output of the named step for the execution.
    String GET_OUTPUT_OF_EXECUTION =
        "select output, target_guid from mgmt$job_step_history where execution_id = HEXTORAW(?) and step_name = ?";

    // Used instead when inline transfer is disabled. It has no step-name bind and matches rows
    // whose output contains PREREQ.
    String GET_OUTPUT_OF_EXECUTION_INLINE_TRANSFER_FALSE =
        "select output,target_guid from mgmt$job_step_history where execution_id = HEXTORAW(?) and "
            + "output like '%PREREQ%'";

    String STEP_INLINE_TRANSFER_EXEC = "inlineTransferExec";

    String query = GET_OUTPUT_OF_EXECUTION;

    // Only the inlineTransferExec step, compared case-insensitively, can switch queries, and only
    // when the config property oracle.sysman.core.jobs.procedure.inlineTransferExec.enabled is
    // false; the property defaults to true.
    if (STEP_INLINE_TRANSFER_EXEC.equalsIgnoreCase(stepName)
        && !ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.jobs.procedure."
                                                               + STEP_INLINE_TRANSFER_EXEC + ".enabled", true)) {
      query = GET_OUTPUT_OF_EXECUTION_INLINE_TRANSFER_FALSE;
    }

    // Upper-casing the whole text leaves the SQL meaning intact, because identifiers are
    // case-insensitive and the LIKE literal is already upper case. It also lets getPrereqResult
    // find STEP_NAME when deciding whether to bind the step name.
    return query.toUpperCase();
  }

  /**
   * Gets the prereq result of OPatch from the job output.
   *
   * @param jobOutput The information logged for the prereq related step
   * @param line The current line which is used for indicating the objective of the output to be parsed
   *
   * @return The list of PrereqResult objects for the target
   *
   * @throws IOException
   */
  public static List<PrereqResult> getOPatchPrereqResults(BufferedReader jobOutput, String line) throws IOException {
    // Always returns a list, possibly empty. Results from non-OPatch blocks and from OPatch checks
    // that close completely are added in the order they appear in the output.
    List<PrereqResult> prereqList = new ArrayList<PrereqResult>();

    String name = null;
    String desc = null;
    PrereqType type = null;
    PrereqStatus status = null;

    // Both buffers are replaced with fresh ones at each check header, so text never carries over
    // from one check to the next.
    StringBuffer errMsg = new StringBuffer();
    StringBuffer remedyMsgBuf = new StringBuffer();

    // State of the parser: 0 is outside any prereq region, 1 waits for a check header, 2 reads the
    // description, 3 looks for a bracketed message, 4 reads the status line, 5 collects a
    // multi-line message, 6 looks for the recommendation, 7 waits for the closing line of equals
    // signs, and 8 collects further recommendation lines. Each line is trimmed before the state
    // examines it.
    int objective = 0;

    if (LOGGER.isFineEnabled()) {
      LOGGER.fine("Start parsing OPatch prereq result from the job output log...");
    }

    while (line != null) {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("Got the following line from job output:\n" + line);
      }

      line = line.trim();
      switch (objective) {
      case 0:
        if (!line.isEmpty()) {
          // In state 0, a START_OF_PREREQ_OUTPUT marker opens the OPatch region. A PREREQ_NAME:
          // line instead hands the reader to getNonOPatchPrereqResults, which consumes lines up to
          // the next START_OF_PREREQ_OUTPUT or the end of output. The marker it stops on is
          // consumed there, so objective is then set to 1 directly, as if the marker had been seen
          // here.
          int idx = line.indexOf("START_OF_PREREQ_OUTPUT");
          if (idx > -1) {
            if (LOGGER.isFineEnabled()) {
              LOGGER.fine("The label START_OF_PREREQ_OUTPUT "
                          + "is found, it is indicating we are going into the OPatch Prereq region. ");
            }

            objective = 1;
          } else {
            idx = line.indexOf("PREREQ_NAME:");
            if (idx > -1) {
              if (LOGGER.isFineEnabled()) {
                LOGGER.fine("The label PREREQ_NAME "
                            + "is found, it is indicating a Non-OPatch prereq is beginging.");
              }

              List<PrereqResult> nonOpatchPrereqList = getNonOPatchPrereqResults(jobOutput, line);
              prereqList.addAll(nonOpatchPrereqList);

              objective = 1;
            }
          }
        }

        break;

      case 1:
        if (!line.isEmpty()) {
          // A line containing "Performing check for " starts one check. The text after the phrase
          // is the check name, and its type comes from PCConstants.LIB_PREREQTYPE; a name missing
          // from that map leaves type null, and the check is then dropped when it closes.
          int idx = line.indexOf("Performing check for ");
          if (idx > -1) {
            // init variables
            name = null;
            desc = null;
            type = null;
            status = null;
            errMsg = new StringBuffer();
            remedyMsgBuf = new StringBuffer();

            name = line.substring(idx + "Performing check for ".length());
            if (name != null) {
              name = name.trim();

              if (!name.isEmpty()) {
                type = getPrereqType(name);
              }
            }

            objective = 2;
          } else {
            // END_OF_PREREQ_OUTPUT returns to state 0, where a later START marker or PREREQ_NAME
            // block can begin again.
            idx = line.indexOf("END_OF_PREREQ_OUTPUT");
            if (idx > -1) {
              if (LOGGER.isFineEnabled()) {
                LOGGER.fine("The label END_OF_PREREQ_OUTPUT "
                            + "is found, it is indicating we are going out of the OPatch Prereq region.");
              }

              objective = 0;
            }
          }
        }

        break;

      case 2:
        if (!line.isEmpty()) {
          // The first non-empty line after the header is taken whole as the description.
          desc = line;

          objective = 3;
        }

        break;

      case 3:
        if (!line.isEmpty()) {
          // A '[' starts the error message. If the same line ends with ']', the text between the
          // first '[' and the last ']' is the whole message, and state 4 reads the status next;
          // otherwise the rest of the line begins a message continued in state 5. A non-empty line
          // with no '[' means the check passed with no message.
          int begin = line.indexOf("[");
          if (begin > -1) {
            if (line.endsWith("]")) {
              int end = line.lastIndexOf("]");
              String current_errMsg = line.substring(begin + 1, end);
              if (current_errMsg != null && !current_errMsg.isEmpty()) {
                errMsg.append(current_errMsg);
              }

              objective = 4;
            } else {
              String current_errMsg = line.substring(begin + 1);
              if (current_errMsg != null && !current_errMsg.isEmpty()) {
                errMsg.append(current_errMsg);
                errMsg.append("\n");
              }

              objective = 5;
            }
          } else {
            status = PrereqStatus.SUCCESS;

            objective = 7;
          }
        }

        break;

      case 4:
        if (!line.isEmpty()) {
          // The status is judged from the last space-separated token. The regex "<*<" accepts one
          // or more '<' characters and nothing else, so a line ending in "<<<" marks the check
          // FAILED and moves on to the recommendation, while any other line marks it SUCCESS.
          String[] tokens = line.split(" ");
          if (tokens != null && tokens.length > 0) {
            String lastToken = tokens[tokens.length - 1];
            if (lastToken != null && !lastToken.isEmpty() && Pattern.matches("<*<", lastToken)) {
              status = PrereqStatus.FAILED;

              objective = 6;
            }
          }

          // status was reset to null at the check header, so it is still null here only when the
          // line above did not mark a failure.
          if (status == null) {
            status = PrereqStatus.SUCCESS;

            objective = 7;
          }
        }

        break;

      case 5:
        // Message lines are appended with newline separators until one ends with ']'. The text
        // before the last ']' completes the message, and state 4 follows. Blank lines add only a
        // newline.
        if (line.endsWith("]")) {
          int end = line.lastIndexOf("]");
          String current_errMsg = line.substring(0, end);
          if (current_errMsg != null && !current_errMsg.isEmpty()) {
            errMsg.append(current_errMsg);
          }

          objective = 4;
        } else {
          if (!line.isEmpty()) {
            errMsg.append(line);
          }

          errMsg.append("\n");
        }

        break;

      case 6:
        if (!line.isEmpty()) {
          // Lines before the one containing "Recommendation: " are ignored. The text after the
          // phrase starts the remedy text, and state 8 gathers any lines that follow.
          int idx = line.indexOf("Recommendation: ");
          if (idx > -1) {
            String remedyMsg = line.substring(idx + "Recommendation: ".length());
            if (remedyMsg != null) {
              remedyMsg = remedyMsg.trim();
              if (!remedyMsg.isEmpty()) {
                remedyMsgBuf.append(remedyMsg);
                remedyMsgBuf.append("\n");
              }
            }

            objective = 8;
          }
        }

        break;

      case 7:
        if (!line.isEmpty()) {
          // A line made only of '=' characters closes the check; the regex "=*=" needs at least
          // one. A result is built only when name, description, type and status are all set, and
          // either way the parser returns to state 1 for the next header.
          if (Pattern.matches("=*=", line)) {
            if (name != null && !name.isEmpty() && desc != null && !desc.isEmpty() && type != null && status != null) {
              String errorMsg = null;
              if (errMsg != null) {
                // The message is cut to its first 1024 characters before trimming. An empty
                // message is replaced by the localized OPATCH_PREREQ_PASSED or
                // OPATCH_PREREQ_FAILED text for the status.
                if (errMsg.length() > 1024) {
                  errorMsg = errMsg.substring(0, 1024).trim();
                } else {
                  errorMsg = errMsg.toString().trim();
                }

                if (errorMsg.isEmpty()) {
                  if (PrereqStatus.SUCCESS == status) {
                    errorMsg = PCHelper.getString("OPATCH_PREREQ_PASSED");
                  } else {
                    errorMsg = PCHelper.getString("OPATCH_PREREQ_FAILED");
                  }
                }
              } else {
                if (PrereqStatus.SUCCESS == status) {
                  errorMsg = PCHelper.getString("OPATCH_PREREQ_PASSED");
                } else {
                  errorMsg = PCHelper.getString("OPATCH_PREREQ_FAILED");
                }
              }

              PrereqResult preResult = new PrereqResult(name, desc, type, status, errorMsg);
              // Remedies are attached to failed checks only. The collected recommendation becomes
              // a MANUAL remedy when it is non-blank, and a failed CheckApplicable also gets a
              // DEPLOY_OPTION remedy to skip the patches. A failed check with neither gets an
              // empty remedy list.
              if (PrereqStatus.FAILED == status) {
                List<Remedy> remedyList = new ArrayList<Remedy>();

                if (remedyMsgBuf != null && remedyMsgBuf.length() > 0) {
                  String remedyMsg = remedyMsgBuf.toString();
                  remedyMsg = remedyMsg.trim();
                  if (!remedyMsg.isEmpty()) {
                    Remedy manualRemedy = new Remedy(RemedyType.MANUAL, remedyMsg);
                    remedyList.add(manualRemedy);
                  }
                }

                if ("CheckApplicable".equals(name)) {
                  // add skip patch option
                  Remedy deployOptionRemedy = new Remedy(RemedyType.DEPLOY_OPTION, "Skip Patch(es)");
                  remedyList.add(deployOptionRemedy);
                }

                preResult.setRemedy(remedyList);
              }

              if (LOGGER.isFineEnabled()) {
                LOGGER.fine("A new prereq result constructed, its details is below:\n" + preResult.toString());
              }

              prereqList.add(preResult);
            }

            objective = 1;
          }
        }

        break;

      case 8:
        // Recommendation lines keep accumulating until a blank line, which switches to state 7 to
        // wait for the closing line of equals signs.
        if (!line.isEmpty()) {
          remedyMsgBuf.append(line);
          remedyMsgBuf.append("\n");
        } else {
          objective = 7;
        }

        break;
      }

      // The reader advances once per iteration in every state, so each line is examined by exactly
      // one state.
      line = jobOutput.readLine();

    } // end while line != null

    if (LOGGER.isFineEnabled()) {
      LOGGER.fine("End of parsing OPatch prereq result from the job output log.");

      if (prereqList != null && !prereqList.isEmpty()) {
        StringBuffer logBuf = new StringBuffer(30);
        logBuf.append("There are " + prereqList.size() + " prereq result(s) found as follows: \n");
        Iterator<PrereqResult> ite = prereqList.iterator();
        while (ite.hasNext()) {
          PrereqResult prereq = ite.next();
          logBuf.append(prereq.toString() + "\n");
        }

        LOGGER.fine(logBuf.toString());
      } else {
        LOGGER.fine("But no any prereq result found from the job output log.");
      }
    }

    return prereqList;
  }

  /**
   * Parses key-value blocks in which each line carries one key, such as PREREQ_NAME:,
   * PREREQ_DESC:, PREREQ_TYPE:, PREREQ_STATUS:, PREREQ_MESG:, PREREQ_REMEDY: or
   * PREREQ_REMEDY_DETAILS:, followed by its value. Parsing starts on the caller's PREREQ_NAME:
   * line and stops at a START_OF_PREREQ_OUTPUT line or at the end of the reader.
   */
  private static List<PrereqResult> getNonOPatchPrereqResults(BufferedReader jobOutput, String line) throws IOException {
    List<PrereqResult> prereqList = new ArrayList<PrereqResult>();

    String name = null;
    String desc = null;
    PrereqType type = null;
    PrereqStatus status = null;
    String errMsg = null;
    List<Remedy> remedyList = null;
    String remedyName = null;

    if (LOGGER.isFineEnabled()) {
      LOGGER.fine("Start parsing Non-OPatch prereq result from the job output log...");
    }

    // objective tracks the next key expected: 2 description, 3 type, 4 status, 5 message, 8
    // optional remedy name, 9 remedy details. State 1 means no block is open, and lines are
    // ignored until the next PREREQ_NAME:. In states 2 to 5 and 9, a line without the expected key
    // is skipped without changing state.
    int objective = 1;
    while (line != null) {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("Got the following line from job output:\n" + line);
      }

      line = line.trim();
      // Blank lines are skipped without touching the state. The continue must read the next line
      // itself, because it bypasses the read at the bottom of the loop.
      if (line.isEmpty()) {
        line = jobOutput.readLine();
        continue;
      }

      int idx = line.indexOf("START_OF_PREREQ_OUTPUT");

      // Breaking here leaves the marker line as the last line read. The caller sets its own state
      // to the OPatch region instead of re-reading the marker.
      if (idx > -1) {
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("The label START_OF_PREREQ_OUTPUT "
                      + "is found, it is indicating we are going into the OPatch Prereq region. ");
        }

        break;
      } else {
        idx = line.indexOf("PREREQ_NAME:");
        // PREREQ_NAME: is checked in every state, so a new block always starts here and first
        // flushes the previous one. The private getPrereqResult returns null for an incomplete
        // block, as on the very first name line, so nothing partial is added.
        if (idx > -1) {
          PrereqResult prerqResult = getPrereqResult(name, desc, type, status, errMsg, remedyList);
          if (prerqResult != null) {
            prereqList.add(prerqResult);
          }

          // start a new prereq result
          name = null;
          desc = null;
          type = null;
          status = null;
          errMsg = null;
          remedyList = null;

          remedyName = null;
          name = line.substring(idx + "PREREQ_NAME:".length());
          if (name != null) {
            name = name.trim();
          }

          objective = 2;
        } else if (objective != 1) {
          switch (objective) {
          case 2:
            idx = line.indexOf("PREREQ_DESC:");
            if (idx > -1) {
              desc = line.substring(idx + "PREREQ_DESC:".length());
              if (desc != null) {
                desc = desc.trim();
              }

              objective = 3;
            }

            break;

          case 3:
            idx = line.indexOf("PREREQ_TYPE:");
            if (idx > -1) {
              String typeName = line.substring(idx + "PREREQ_TYPE:".length());
              if (typeName != null) {
                typeName = typeName.trim();

                type = getPrereqType(typeName);
              }

              objective = 4;
            }

            break;

          case 4:
            idx = line.indexOf("PREREQ_STATUS:");
            if (idx > -1) {
              String s = line.substring(idx + "PREREQ_STATUS:".length());
              if (s != null) {
                s = s.trim();
                // Only the four exact strings SUCCESS, FAILED, NOTEXECUTED and WARNING map to a
                // status. Any other value leaves status null, and the block is then dropped when
                // flushed.
                if ("SUCCESS".equals(s)) {
                  status = PrereqStatus.SUCCESS;
                } else if ("FAILED".equals(s)) {
                  status = PrereqStatus.FAILED;
                } else if ("NOTEXECUTED".equals(s)) {
                  status = PrereqStatus.NOTEXECUTED;
                } else if ("WARNING".equals(s)) {
                  status = PrereqStatus.WARNING;
                }
              }

              objective = 5;
            }

            break;

          case 5:
            idx = line.indexOf("PREREQ_MESG:");
            if (idx > -1) {
              errMsg = line.substring(idx + "PREREQ_MESG:".length());
              if (errMsg != null) {
                errMsg = errMsg.trim();
                if (!errMsg.isEmpty()) {
                  // The sequence #@#@ encodes a line break inside a single-line value and is
                  // turned back into newlines; the remedy details below are decoded the same way.
                  errMsg = errMsg.replaceAll("#@#@", "\n");
                }
              }

              objective = 8;
            }

            break;

          case 8:
            // After the message, PREREQ_REMEDY: lines may repeat, each followed by its details in
            // state 9. Any other non-blank line ends the block: the block is flushed, and that
            // line is consumed without being parsed further.
            idx = line.indexOf("PREREQ_REMEDY:");
            if (idx > -1) {
              remedyName = line.substring(idx + "PREREQ_REMEDY:".length());
              if (remedyName != null && !remedyName.isEmpty()) {
                remedyName = remedyName.trim();
              }

              objective = 9;
            } else {
              PrereqResult prerqResult = getPrereqResult(name, desc, type, status, errMsg, remedyList);
              if (prerqResult != null) {
                prereqList.add(prerqResult);
              }

              // init variables for next lines
              name = null;
              desc = null;
              type = null;
              status = null;
              errMsg = null;
              remedyList = null;

              remedyName = null;

              objective = 1;
            }

            break;

          case 9:
            idx = line.indexOf("PREREQ_REMEDY_DETAILS:");
            if (idx > -1) {
              String remedyDesc = line.substring(idx + "PREREQ_REMEDY_DETAILS:".length());
              if (remedyDesc != null) {
                remedyDesc = remedyDesc.trim();
                if (!remedyDesc.isEmpty()) {
                  remedyDesc = remedyDesc.replaceAll("#@#@", "\n");
                }
              }

              Remedy remedy = null;
              if (remedyName != null && !remedyName.isEmpty() && remedyDesc != null && !remedyDesc.isEmpty()) {
                // A remedy is created only when both the name and the details are non-empty and
                // the name is MANUAL, DELETE_PATCH or DEPLOY_OPTION; otherwise the details are
                // dropped. The list is created lazily, so a block without valid remedies passes
                // null.
                if ("MANUAL".equals(remedyName)) {
                  remedy = new Remedy(RemedyType.MANUAL, remedyDesc);
                } else if ("DELETE_PATCH".equals(remedyName)) {
                  remedy = new Remedy(RemedyType.DELETE_PATCH, remedyDesc);
                } else if ("DEPLOY_OPTION".equals(remedyName)) {
                  remedy = new Remedy(RemedyType.DEPLOY_OPTION, remedyDesc);
                }

                remedyName = null;
              }

              if (remedy != null) {
                if (remedyList == null) {
                  remedyList = new ArrayList<Remedy>();
                }
                remedyList.add(remedy);
              }

              // Returns to state 8 whether or not a remedy was made, so another remedy or the end
              // of the block can follow.
              objective = 8;
            }

            break;
          }
        }

        line = jobOutput.readLine();
      }
    }

    // take the last one into account
    PrereqResult prerqResult = getPrereqResult(name, desc, type, status, errMsg, remedyList);
    if (prerqResult != null) {
      prereqList.add(prerqResult);
    }

    if (LOGGER.isFineEnabled()) {
      LOGGER.fine("End of parsing Non-OPatch prereq result from the job output log.");

      if (prereqList != null && !prereqList.isEmpty()) {
        StringBuffer logBuf = new StringBuffer(30);
        logBuf.append("There are " + prereqList.size() + " Non-OPatch prereq result(s) found as follows: \n");
        Iterator<PrereqResult> ite = prereqList.iterator();
        while (ite.hasNext()) {
          PrereqResult prereq = ite.next();
          logBuf.append(prereq.toString() + "\n");
        }

        LOGGER.fine(logBuf.toString());
      } else {
        LOGGER.fine("But no any Non-OPatch prereq result found from the job output log.");
      }
    }

    return prereqList;
  }

  private static PrereqResult getPrereqResult(String name, String desc, PrereqType type, PrereqStatus status, String errMsg,
                                              List<Remedy> remedyList) {
    // A result needs a non-empty name and description and a non-null type and status; the message
    // may be null. An empty remedy list is not attached.
    PrereqResult preResult = null;
    if (name != null && !name.isEmpty() && desc != null && !desc.isEmpty() && type != null && status != null) {
      preResult = new PrereqResult(name, desc, type, status, errMsg);
      if (remedyList != null && remedyList.size() > 0) {
        preResult.setRemedy(remedyList);
      }
    }

    if (LOGGER.isFineEnabled()) {
      if (preResult != null) {
        LOGGER.fine("A new prereq result constructed, its details is below:\n" + preResult.toString());
      } else {
        LOGGER.fine("No prereq result constructed for the providied information.");
      }
    }

    return preResult;
  }

  /**
   * Maps the given prereqName to prereqType enum for any of the following possible values of prereqName.
   *
   * @ CheckConflicts
   * @ CheckExecutables
   * @ CheckOMFS
   * @ CheckSystemSpace
   * @ CheckTemporarySpace
   * @ CheckApplicable
   * @ CheckActiveFilesAndExecutables
   * @ CheckSystemSpace
   * @ CheckInventory
   */
  private static PrereqType getPrereqType(String prereqName) {
    // Names absent from PCConstants.LIB_PREREQTYPE also give null, which makes both parsers
    // discard that check.
    if (null == prereqName) {
      return null;
    }

    return PCConstants.LIB_PREREQTYPE.get(prereqName);
  }

  public static boolean checkIfPlanDeployerExists(Connection conn, String planGuid) throws SQLException {
    // True as soon as one EM_PC_PLAN_DEPLOYMENT row carries the plan GUID, which is passed as hex
    // and converted with hextoraw.
    boolean exists = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try {
      pStmt = conn.prepareStatement("SELECT plan_guid " + " FROM EM_PC_PLAN_DEPLOYMENT WHERE plan_guid=hextoraw(?)");
      pStmt.setString(1, planGuid);

      rs = pStmt.executeQuery();

      if (rs.next()) {
        exists = true;
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return exists;
  }

  /**
   * Check if TI exists for the type of the first target in the given map
   *
   * @param conn
   * @param targetToPatch
   * @return
   */
  public static boolean checkIfTargetIntegratorExists(Connection conn, Map<Target, List<Patch>> targetToPatch) {

    // Only the first key the map's iterator yields is checked, so the answer covers the other
    // targets only when they share its type. A null or empty map gives false.
    if (targetToPatch != null && !targetToPatch.isEmpty()) {
      return PCHelper.isSupportedForDeployment(conn, targetToPatch.keySet().iterator().next());
    } else {
      return false;
    }
  }

  /**
   * Check if TI exists for the given target and supports it
   *
   * @param conn
   * @param target
   * @return
   */
  public static boolean isSupportedForDeployment(Connection conn, Target target) {
    // Any exception while resolving the deploy object or querying it is logged as a warning and
    // becomes false, so a lookup failure and an unsupported target give the same result.
    boolean exists = false;

    try {
      PCDataAccessLayer dal = new PCDataAccessLayer(conn);
      Deploy deployObj = PCPlanHelper.getDeployInstance(dal, target);

      if (deployObj == null) {
        return exists;
      } else {
        exists = deployObj.isTargetSupported(target);
      }
    } catch (Exception e) {
      LOGGER.warning("Unable to get the Target Integrator for patching the target type - " + target.getType(), e);
    }

    return exists;
  }

  public static Deploy getTargetDeployObject(Connection conn, String targetType) {

    // Resolves the deploy object by target type alone. A null result covers both the case of no
    // registered object and any exception during lookup, which is logged.
    try {
      PCDataAccessLayer dal = new PCDataAccessLayer(conn);
      Deploy deployObj = PCPlanHelper.getDeployInstance(dal, targetType);

      if (deployObj == null) {
        return null;
      } else {
        return deployObj;
      }
    } catch (Exception e) {
      LOGGER.warning("Unable to get the Target Integrator for patching the target type - " + targetType, e);
    }

    return null;
  }

  public static Deploy getTargetDeployObject(Connection conn, Target target) {

    // Same null-on-failure contract as the type-based overload, but resolved from the Target
    // object.
    try {
      PCDataAccessLayer dal = new PCDataAccessLayer(conn);
      Deploy deployObj = PCPlanHelper.getDeployInstance(dal, target);

      if (deployObj == null) {
        return null;
      } else {
        return deployObj;
      }
    } catch (Exception e) {
      LOGGER.warning("Unable to get the Target Integrator for patching the target type - " + target.getType(), e);
    }

    return null;
  }

  public static SystemPatchDeploy getSystemPatchDeploy(Connection conn, String targetGuid) {

    try {
      // The target is looked up by GUID, its deploy class name is fetched from the data access
      // layer, and an instance is made through the class's public no-argument constructor. Only an
      // instance of SystemPatchDeploy is returned; any other class, or any exception along the
      // way, yields null after a warning.
      Target target = PCPlanHelper.getTargetObject(targetGuid);
      PCDataAccessLayer dal = new PCDataAccessLayer(conn);
      String name = dal.lookupDeployClass(target);

      if (name == null || name.isEmpty()) {
        LOGGER.warning("[getSystemPatchDeploy] No Deploy Class registered for target [" + target.getName()
                       + "] and type [" + target.getType() + "]");
      }

      Object object = Class.forName(name).newInstance();
      if (object instanceof SystemPatchDeploy) {
        return (SystemPatchDeploy) object;
      } else {
        LOGGER.warning("[getSystemPatchDeploy] No System Deploy Class registered for target [" + target.getName()
                       + "] and type [" + target.getType() + "]");
      }
    } catch (Exception e) {
      // Exception occurred, let's return null;
      LOGGER.warning("Unable to get the System Target Integrator for patching the target - " + targetGuid, e);
    }

    return null;
  }

  /**
   * Stores the Servlet Context for Web
   */
  public static void setServletContext(ServletContext context) {
    // Held in a static field, so one context is shared by every caller in the class loader until
    // it is replaced.
    PCHelper.servletContext = context;
  }

  /**
   * Gets the Servlet Context for Web.
   */
  public static ServletContext getServletContext() {
    return PCHelper.servletContext;
  }

  /**
   * Stores the CLI Servlet Context
   */

  public static void setCLIServletContext(ServletContext context) {
    // Stored separately from the web context; setting one never changes the other.
    PCHelper.cLIServletContext = context;
  }

  /**
   * Gets the CLI Servlet Context
   */
  public static ServletContext getCLIServletContext() {
    return PCHelper.cLIServletContext;
  }

  /**
   * Counts the unique host/home pairs of the given targets. Each pair is the concatenated value of format "host,home".
   *
   * @param targetToPatch
   * @return the number of unique host/home pairs
   */
  public static int getUniqueHostHomePairCount(Map<Target, List<Patch>> targetToPatch) {
    // A target without a host name counts under its own name, and one without an Oracle home uses
    // an empty home. Example: targets on host h1 with homes /a, /a and /b give the keys "h1,/a"
    // and "h1,/b", so the count is 2.
    List<String> hostHomePair = new ArrayList<String>();
    for (Target tgt : targetToPatch.keySet()) {
      String hostHome =
          (tgt.getHostName() == null ? tgt.getName() : tgt.getHostName()) + ","
              + (tgt.getOracleHome() == null ? "" : tgt.getOracleHome().getOracleHomePath());
      if (!hostHomePair.contains(hostHome)) {
        hostHomePair.add(hostHome);
      }
    }
    return hostHomePair.size();
  }

  /**
   * Populate demands and capabilities for the given target.
   *
   * @param conn
   * @param productID - The product based in which the product needs to be applied
   * @param tgt - The target in question
   */
  public static void populateTargetData(Connection conn, String productID, Target tgt) {
    // Does nothing when no deploy object exists for the target's type. Lookup or population
    // failures are logged as warnings and not rethrown.
    try {
      PCDataAccessLayer dal = new PCDataAccessLayer(conn);
      Deploy deployObj = PCPlanHelper.getDeployInstance(dal, tgt);
      if (deployObj != null) {
        deployObj.populateTargetData(conn, tgt);
      }
    } catch (Exception e) {
      LOGGER.warning("Unable to get the Target Integrator for patching the target type - " + tgt.getType(), e);
    }
  }

  /**
   * Populate demands and capabilities for the given set of target.
   *
   * @param conn
   * @param tgts - The targets in question
   */
  public static void populateAllTargetData(Connection conn, Set<Target> tgts) {
    // Targets are grouped by type, so each deploy object is resolved once per type and receives
    // all targets of that type in a single call.
    Map<String, Set<Target>> targetType2TargetSetMap = new HashMap<String, Set<Target>>();
    if (tgts != null && !tgts.isEmpty()) {
      for (Target tgt: tgts) {
        Set<Target> tgtSet = targetType2TargetSetMap.get(tgt.getType());
        if (tgtSet == null) {
          tgtSet = new HashSet<Target>();
          targetType2TargetSetMap.put(tgt.getType(), tgtSet);
        }
        tgtSet.add(tgt);
      }
    }

    // Create the data access layer object
    PCDataAccessLayer dal = new PCDataAccessLayer(conn);
    for (Map.Entry<String, Set<Target>> entry : targetType2TargetSetMap.entrySet()) {
      String targetType = entry.getKey();
      Set<Target> tgtSet = entry.getValue();
      try {
        // Any one target in the group can be used to resolve the deploy object, since all share
        // the type. A failure for one type is logged, and the remaining types are still processed.
        Target sampleTarget = entry.getValue().iterator().next();
        Deploy deployObj = PCPlanHelper.getDeployInstance(dal, sampleTarget);
        if (deployObj != null) {
          deployObj.populateTargetData(conn, tgtSet);
        }
      } catch (Exception e) {
        LOGGER.warning("Unable to get the Target Integrator for patching the target type - " + targetType, e);
      }
    }
  }

  private static String getInstanceName(String operation, String component) {
    // Builds the operation, an optional component and the formatted current time, cut to at most
    // 64 characters by shortening the operation part.
    int limit = 64;

    // The pattern gives the month abbreviation, day, time, zone name and year; month and zone text
    // follow the default locale, so the length varies with the zone name.
    SimpleDateFormat df = new SimpleDateFormat("MMM dd HH:mm:ss z yyyy");
    String time = df.format(new Date()); // "MMM dd HH:mm:ss z yyyy"
    int l1 = time.length();

    // If the time alone leaves no room, it is returned without the operation, cut to 64
    // characters.
    if (l1 + 1 >= limit) {
      // pick up at most 64 characters
      int extra = (l1 - limit);
      if (extra > 0) {
        time = time.substring(0, l1 - extra);
      }
      return time;
    }
    String name = operation;
    if (component != null && !component.isEmpty()) {
      name += " " + component;
    }
    name += " ";
    int l2 = name.length();
    // Example: a 24-character time and a 50-character name give extra = 24 + 50 - 64 = 10, so the
    // name is cut to 40 characters and the result is exactly 64.
    int extra = (l1 + l2 - limit);
    if (extra > 0) {
      name = name.substring(0, l2 - extra);
    }
    return name + time;
  }


  /**
   * Generate instance name
   *
   * @param dOpts, conn
   * @return instance name
   * @throws SQLException
   */
  public static String getInstanceName(DeploymentOption dOpts, Connection conn) throws SQLException {

    // A non-empty targetMaintenanceOperation custom option takes priority. The name is then built
    // from it, the ComponentType option and the current time, instead of from the prefix scheme
    // below.
    Option mo = PCHelper.getCustomOption(dOpts, "targetMaintenanceOperation");
    if (mo != null && mo.getValue() != null && !mo.getValue().isEmpty()) {
      Option ct = getCustomOption(dOpts, "ComponentType");
      return PCHelper.getInstanceName(mo.getValue(), ct.getValue());
    }
    // set a default one
    List<Option> commonOptions = dOpts.getCommonOptions();
    String preName = "";
    // The instanceNamePrefix match is case-insensitive and the loop does not stop at the first
    // hit, so the last matching common option wins; with no match the prefix is empty.
    for (Option opt : commonOptions) {
      if (opt.getName().equalsIgnoreCase("instanceNamePrefix")) {
        preName = opt.getValue();
      }
    }

    // The epoch milliseconds form the suffix. For example, a 13-digit value leaves 64 - 13 - 1 =
    // 50 characters for the prefix once the underscore is counted.
    String timeInMillis = String.valueOf(Calendar.getInstance().getTimeInMillis());
    if (LOGGER.isFineEnabled()) {
      LOGGER.fine("The instance name prefix is \"" + preName + "\", the current time value in milliseconds is " + timeInMillis);
    }

    try {
      String instanceName = "";
      // For a millisecond string of 64 or more digits, only its last 64 characters are kept.
      if (timeInMillis.length() >= 64) {
        // truncate it from the start
        instanceName = timeInMillis.substring(timeInMillis.length() - 64);
      } else {
        int maxLengthInBytesOfPrefixName = 64 - timeInMillis.length();

        if (maxLengthInBytesOfPrefixName <= 1) { // no space for instance prefix
          instanceName = timeInMillis;
        } else {
          maxLengthInBytesOfPrefixName--; // -1 for "_" which is used to seperate the prefix and the timeInMillis

          if (preName.length() > maxLengthInBytesOfPrefixName) {
            preName = preName.substring(0, maxLengthInBytesOfPrefixName);
          }

          // The limit is measured in bytes by the repository through PAUtils.getLengthInBytes,
          // since a prefix cut by characters can still be too long in bytes. Each character takes
          // at least one byte, so removing as many characters as there are excess bytes always
          // fits: a 30-character prefix at 2 bytes each is 60 bytes, 10 over a 50-byte limit, so
          // 10 characters are cut, leaving 20 characters and 40 bytes.
          int lengthInBytesOfPrefixName = PAUtils.getLengthInBytes(conn, preName);
          if (LOGGER.isFineEnabled()) {
            LOGGER.fine("The lengh in bytes of the instance name prefix \"" + preName + "\" is " + lengthInBytesOfPrefixName);
          }

          if (lengthInBytesOfPrefixName > maxLengthInBytesOfPrefixName) {
            int charsToCut = lengthInBytesOfPrefixName - maxLengthInBytesOfPrefixName;

            // If the cut would remove the whole prefix, the name is just the milliseconds, with no
            // underscore.
            if (charsToCut >= preName.length()) {
              if (LOGGER.isFineEnabled()) {
                LOGGER.fine("The lengh in chars to cut is " + charsToCut + ", it is longer than the prefix name");
              }

              instanceName = timeInMillis;
            } else {
              instanceName = preName.substring(0, preName.length() - charsToCut) + "_" + timeInMillis;
            }
          } else {
            instanceName = preName + "_" + timeInMillis;
          }
        }
      }

      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The generated instance name is " + instanceName);
      }

      return instanceName;
    } catch (SQLException e) {
      LOGGER.severe("Error occurred while accesing repository", e);
      throw e;
    }

  }

  /**
   * Returns the common option with the specified optionName in the all options
   *
   * @param options The deployment option from which to extract the common option
   * @param optionName The common option name
   *
   * @return The required common option if found, null otherwise
   */
  public static Option getCommonOption(DeploymentOption options, String optionName) {
    // Names are compared exactly and case-sensitively, and the first match is returned, unlike the
    // case-insensitive prefix lookup in getInstanceName.
    List<Option> commonOptions = options.getCommonOptions();
    for (Option anOption : commonOptions) {
      if (anOption.getName().equals(optionName)) {
        return anOption;
      }
    }
    return null; // return null if the required common option was not found
  }

  /**
   * Checks if the specified state is a scheduled state
   *
   * @param state The state to be checked
   *
   * @return true if the specified state is one of the scheduled states
   *         <p>
   *         false if not
   *         </p>
   */
  public static boolean isScheduledState(PlanDeployStatus.State state) {
    // True for exactly four states: PRE_DEPLOY_SCHEDULED, DEPLOY_SCHEDULED, REVERT_SCHEDULED and
    // ANALYZING_TARGETS_SCHEDULED.
    if (PlanDeployStatus.State.PRE_DEPLOY_SCHEDULED != state && PlanDeployStatus.State.DEPLOY_SCHEDULED != state
        && PlanDeployStatus.State.REVERT_SCHEDULED != state && PlanDeployStatus.State.ANALYZING_TARGETS_SCHEDULED != state) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Sets the record status of the specified execution instance
   *
   * @param instanceGuid The instance GUID
   * @param executionGuid The submission ID of the execution instance
   * @param status The status to which the ExecutionInstanceStatus is to be set
   *
   * @throws SQLException
   */
  public static void setExecutionInstanceRecordStale(Connection repConn, String instanceGuid, String executionGuid,
                                                     ExecutionInstance.RecordStatus status) throws SQLException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // Updates the row that matches both GUIDs. The status is stored as its toString text, and an
      // update that matches no rows is not reported.
      ps = repConn.prepareStatement(SET_INSTANCE_RECORD_STALE);
      ps.setString(1, status.toString());
      ps.setString(2, instanceGuid);
      ps.setString(3, executionGuid);
      ps.execute();
    } finally {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Extracts the notification status from the deployment options
   *
   * @param options The deployment option from which to extract the notification status
   *
   * @return set of Notification status for targets
   */

  public static Set<Status> getNotifyStatus(DeploymentOption options) {
    // Null means no notification. It is returned when the notify option is missing, has no value,
    // or is disabled; otherwise the option value is cast to StatusForNotifyOptionValue and its
    // status set is returned.
    Option opt = PCHelper.getCommonOption(options, "notify");
    if (opt != null) {
      StatusForNotifyOptionValue statusForNotifyOptionValue = (StatusForNotifyOptionValue) opt.getOptionValue();

      if (statusForNotifyOptionValue != null) {
        if (statusForNotifyOptionValue.isEnabled()) {
          return statusForNotifyOptionValue.getStatusForNotify();
        }
      }
    }
    return null;
  }

  /**
   * Extracts the option named {@code optionName} from the list of custom options
   *
   * @param options The deployment option from which to extract the string option
   * @param optionName The search string option
   *
   * @return The option whose name is {@code optionName} otherwise null
   */
  public static Option getCustomOption(DeploymentOption options, String optionName) {
    // Same exact-match, first-hit rule as getCommonOption, applied to the custom option list.
    List<Option> customOptions = options.getCustomOptions();
    for (Option anOption : customOptions) {
      if (anOption.getName().equals(optionName)) {
        return anOption;
      }
    }
    return null; // return null if the required custom option was not found
  }

  /**
   * Extracts sub-patches from system patches
   * @param conn
   * @param planGuid
   * @param systemPatches
   * @return
   * @throws Exception
   */
  public static Map<Target, List<SubPatch>> getSubPatchesForSystemPatches(Connection conn, String planGuid,
                                                             Map<Target, List<Patch>> systemPatches) throws Exception {
    // Loads the plan's PlanDeployer through the data access layer and lets it expand the system
    // patches; exceptions from either step propagate to the caller.
    PCDataAccessLayer dal = new PCDataAccessLayer(conn);
    PlanDeployer planDepl = dal.loadPlanDeployer(planGuid);
    return planDepl.getSubPatchesForSystemPatches(systemPatches);
  }

  /**
   * Returns true is current logged in user has permission to view execution url type.
   *
   * @param conn Repository connection
   * @param planGuid Plan guid from step metadata
   * @return true if current logged in user has permission to view execution url type.
   * @throws SQLException
   */
  public static boolean canViewExecutionInstance(Connection conn, String planGuid) throws SQLException {
    OracleCallableStatement callableStmt = null;
    try {
      // The hex plan GUID is converted to a RAW for the PL/SQL call's IN bind.
      RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
      callableStmt = (OracleCallableStatement) conn.prepareCall(CAN_VIEW_EXECUTION_URL_PERMISSION_SQL);
      callableStmt.registerOutParameter(1, Types.INTEGER);
      callableStmt.setObject(2, rPlanGuid);
      callableStmt.execute();
      // Any non-zero result grants permission; zero denies it.
      int count = callableStmt.getInt(1);
      return (count != 0);
    } finally {
      // Only the statement is closed; the connection stays with the caller.
      if (callableStmt != null)
        callableStmt.close();
    }
  }
}
