/*
 * Applies user-driven changes to events, incidents and problems in the repository. It handles
 * comments, acknowledgement, ownership, priority, escalation, resolution state, suppression,
 * clearing, event-to-incident association, manual incident creation and the SR, bug and package
 * fields of ADR problems. Many updates load an in-memory EventImpl, IncidentImpl or ProblemImpl,
 * apply the change plus system annotations, and pass the models to assertAllRules, which marks
 * blackout, runs the rule engine and then commits or rolls back on the same connection.
 * Closed-object comments, suppression and CA annotations instead call repository PL/SQL procedures
 * directly, binding hex IDs as RAW and annotations as EM_EV_ANNOTATION_OBJ structs or arrays.
 * Connections come either from the execution context, which is never closed here, or from the
 * connection service as a private connection that the calling method closes.
 */
package oracle.sysman.core.events;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.app.events.EventADRManager;
import oracle.sysman.core.app.events.EventADRManagerException;
import oracle.sysman.core.app.events.EventManager;
import oracle.sysman.core.common.events.TicketInfo;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.metadata.SuppressionType;
import oracle.sysman.core.common.events.model.AnnotationImpl;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.IssueImpl;
import oracle.sysman.core.common.events.model.IssuePermission;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.events.model.TicketInfoImpl;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineFacade;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineManager;
import oracle.sysman.emInternalSDK.core.common.events.CallerContext;
import oracle.sysman.emInternalSDK.core.common.events.Event;
import oracle.sysman.emInternalSDK.core.common.events.EventFactory;
import oracle.sysman.emInternalSDK.core.common.events.EventReceiver;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.MsgParam;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 *  Manages ADR user reported event.
 *  Singleton.
 */
public class EventUpdateManager
{
  /**
   * Names of Oracle object types; the first two type the STRUCT out parameters that the
   * EM_EVENTS_UI procedures use to return the updated event and incident.
   */
  private static final String EM_EVENT_OBJ = "EM_EVENT_OBJ";
  private static final String EM_INCIDENT_OBJ = "EM_INCIDENT_OBJ";
  private static final String EM_PROBLEM_OBJ = "EM_PROBLEM_OBJ";
  /**
   * Class-specific string attributes set on the user-reported ADR event, holding its event name
   * and its problem key.
   */
  private static final String EVENT_NAME_ATTR = "usr_rep_event_name";
  private static final String EVENT_KEY_ATTR = "usr_rep_event_key";
  /**
   * Event class passed to EventFactory.createEvent when the ADR user-reported problem event is
   * built.
   */
  private static final String USER_REPORTED_EVENT_CLASS = "user_reported";
  private static final String ADR_INCIDENT_ID = "adr_incidentId";
  private static final String ADR_PROBLEM_KEY = "adr_problemKey";

  /**
   * Keys of the attribsMap read by setIssueAttributes; OWNER carries a String, ESCALATION an
   * Integer, PRIORITY a PriorityCode and RES_STATE a String internal value, while for
   * ACKNOWLEDGEMENT only the presence of the key matters.
   */
  public static final String OWNER = "OWNER";
  public static final String ACKNOWLEDGEMENT = "ACKNOWLEDGEMENT";
  public static final String ESCALATION = "ESCALATION";
  public static final String PRIORITY = "PRIORITY";
  public static final String RES_STATE = "RES_STATE";

  public static final String INC_RES_STATE = "INC_RES_STATE";
  public static final String PRB_RES_STATE = "PRB_RES_STATE";
  /**
   * Key whose value is a Message that replaces the issue summary.
   */
  public static final String SUMMARY_MSG = "SUMMARY_MSG";

  /**
   * Processing hint used when the caller asks to skip notification: clearStatelessEvent adds it to
   * the event, clearIncident stores it in the incident's hints map with the value TRUE.
   */
  public static final String HINT_SKIP_EMAIL_DELIVERY = "HINT_SKIP_EMAIL_DELIVERY";
  /**
   * Suffix appended to the "Cleared by" annotation text whenever notification is skipped.
   */
  private static final String ANNOT_SKIP_NOTIF = " - user chose not to send any e-mail or page for this operation.";

  /**
   * Job type, job name prefix and job variable names used by clearIncidentJob; the job name is the
   * prefix, the incident number, a dash and the text from now().
   */
  private static final String CLEAR_LARGE_INC_JOB = "ClearIncidentWithManyEvents";
  private static final String CLEAR_LARGE_INC_JOB_PREFIX = "CLEAR_INC_RUN_FOR-";
  private static final String CLJ_INC_NUM_PARAM = "incidentNumber";
  private static final String CLJ_SEND_NOTIF_PARAM = "sendNotification";
  private static final String CLJ_USER_PARAM = "emUser";


  private static final Logger s_log = Logger.getLogger("core.events.EventUpdateManager");

  /**
   * Eagerly created singleton; no per-call state is kept in fields, so every method works only on
   * the connection it obtains or receives.
   */
  private static EventUpdateManager mInstance = new EventUpdateManager();
  /**
   * Shared managers: adrMgr clears problems and checks issue privileges, evManager adds comments
   * to closed events.
   */
  private static EventADRManager adrMgr = EventADRManager.getInstance();
  private static EventManager evManager = EventManager.getInstance();

  /**
   * Private so that getInstance is the only way to reach the manager.
   */
  private EventUpdateManager()
  {
  }

  public static EventUpdateManager getInstance()
  {
    return mInstance;
  }

  /**
   * @param targetGuid
   * @param problemKey
   * @param adrIncidentId
   * @throws EventManagerException
   */
  @Deprecated
  public void createUserDefProblem(String targetGuid, String problemKey, NUMBER adrIncidentId) throws EventManagerException
  {

    Connection conn = null;
    try
    {
      // Uses the execution context's connection; failing to obtain it is logged at finest level
      // and wrapped before any event is built.
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
        s_log.finest(se.getMessage());
      throw new EventManagerException(se);
    }
    // The connection-taking overload commits on success or rolls back on failure on this same
    // connection.
    createUserDefProblem (targetGuid, problemKey, adrIncidentId, conn);

  }

  /**
   * API to be invoked by OC to create an ADR user defined problem.
   * @param targetGuid
   * @param problemKey
   * @param adrIncidentId
   * @param ctx call specific context that holds connection to be used.
   * @throws EventManagerException
   */
  @Deprecated
  public void createUserDefProblem(String targetGuid, String problemKey, NUMBER adrIncidentId, CallerContext ctx) throws EventManagerException
  {
	  // The connection carried by ctx is used to publish the event and is committed or rolled back
	  // by the private overload.
	  createUserDefProblem(targetGuid, problemKey, adrIncidentId, ctx.getConnection());
  }
  
  /**
   * @param targetGuid
   * @param problemKey
   * @param adrIncidentId
   * @param conn
   * @throws EventManagerException
   */
  @Deprecated
  private void createUserDefProblem(String targetGuid, String problemKey, NUMBER adrIncidentId,
                          Connection conn) throws EventManagerException
  {
    try
    {
      // Builds a CRITICAL event of class user_reported for the target, with the problem key as the
      // single message parameter and also as a class-specific attribute.
      Date now = new Date();
      EventSource evtSrc = EventFactory.createEventSource(targetGuid);
      List<String> msgParams = new ArrayList<String>();
      msgParams.add(problemKey);
      Message evtMsg = EventFactory.createEventMessage("ADR issue created by SWB with problem key: "
                                                       + problemKey,
                                                       "ADR_USER_REPORTED_PROBLEM_MESSAGE",
                                                       EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                                       msgParams);

      // The same ADR problem event name is used as the event name and as the usr_rep_event_name
      // attribute.
      String evtName = EventUtility.ADRUserReportedProblem;
      Event evt = EventFactory.createEvent(USER_REPORTED_EVENT_CLASS, evtName, now,
                                           evtSrc, evtMsg, SeverityCode.CRITICAL);

      evt.setClassSpecificStrAttrib(EVENT_NAME_ATTR, evtName);
      evt.setClassSpecificStrAttrib(EVENT_KEY_ATTR, problemKey);
      // Auto close is turned off and the event is flagged ADR aware, carrying an ADR payload of
      // the problem key and ADR incident ID with its two remaining fields null.
      evt.setAutoClose(false);
      evt.setADRAware(true);
      evt.setADRPayload(EventFactory.createADRPayload(problemKey, adrIncidentId, null,
                                                      null));

      // register conn in callerCtxt so that the raised event can use this conn.
      CallerContext callerCtxt = EventFactory.createCallerContext(conn);
      // publishEvent returns the new event's ID, used here only for logging.
      String eventId = EventReceiver.publishEvent(callerCtxt, evt);

      if (s_log.isFinestEnabled())
        s_log.finest("Published user reported adr event with ID: " + eventId);

      // Commits only after a successful publish; either an SQL or an operation failure rolls back
      // the same connection and is rethrown wrapped in EventManagerException.
      conn.commit();
    }
    catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
        s_log.finest(se.getMessage(), se);
      JDBCUtil.forceTransactionRollback(conn);
      throw new EventManagerException(se);
    }
    catch  (OperationFailedException oe)
    {
      if (s_log.isFinestEnabled())
        s_log.finest(oe.getMessage(), oe);
      JDBCUtil.forceTransactionRollback(conn);
      throw new EventManagerException(oe);
    }
  }

  /**
   * @param targetGuid
   * @param problemKey
   * @param sRNumber
   * @throws EventManagerException
   */
  @Deprecated
  public void updateSRNumber(String targetGuid, String problemKey, String sRNumber) throws EventManagerException
  {

    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Exception update SR for problem (connection error): " +
                     se.getMessage(),
                     se);
      }
      // The connection failure is reported as PROBLEM_UPDATE_FAILURE, with details derived from
      // the SQL exception.
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error updating problem",
                                                                                    "PROBLEM_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    updateSRNumber(targetGuid, problemKey, sRNumber, conn);
  }

  /**
   * API to be used by OC (adrWorkbench) to set a Service Request on a problem identifed
   * with problemKey and targetGuid.
   * @param targetGuid
   * @param problemKey
   * @param sRNumber
   * @param ctx call specific context that holds connection to be used.
   * @throws EventManagerException
   */
  @Deprecated
  public void updateSRNumber(String targetGuid, String problemKey, String sRNumber, CallerContext ctx) throws EventManagerException
  {
	  updateSRNumber(targetGuid, problemKey, sRNumber, ctx.getConnection());
  }
  
  /**
   * @param targetGuid
   * @param problemKey
   * @param sRNumber
   * @param conn
   * @throws EventManagerException
   */
  @Deprecated
  private void updateSRNumber(String targetGuid, String problemKey, String sRNumber, Connection conn) throws EventManagerException
  {
    // The problem is looked up by key and target GUID on the given connection; a missing problem
    // is an error, not a silent no-op.
    EventAccessManager eam = EventAccessManager.getInstance();

    ProblemImpl problem = eam.getProblemDetails(problemKey, targetGuid, conn);
    if (problem == null)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("SR number for problem with key: " + problemKey +
                     " and target guid: " + targetGuid +
                     " doesn't get updated because the problem is not found ");
      }
      throw new EventManagerException("Problem is not found in the repository",
                                      EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                      "PROBLEM_NOT_FOUND", null, null);
    }

    // Only the SR ID changes; ISSUE_UPDATE status marks the problem as an update before it is
    // handed to the rule engine.
    problem.setSrID(sRNumber);
    problem.setStatus(IssueImpl.Status.ISSUE_UPDATE);

    // assertAllRules checks blackout, runs the rules with only the problem set, and commits on
    // conn, or rolls back and throws ISSUE_UPDATE_FAILURE.
    assertAllRules(conn, null, null, problem);
  }

  /**
   * @param targetGuid
   * @param problemKey
   * @param bugNumber
   * @throws EventManagerException
   */
  @Deprecated
  public void updateBugNumber(String targetGuid, String problemKey, String bugNumber) throws EventManagerException
  {

    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Exception update Bug# for problem (connection error): " +
                     se.getMessage(),
                     se);
      }
      // Same connection-failure handling as the SR update: PROBLEM_UPDATE_FAILURE with details
      // from the SQL exception.
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error updating problem",
                                                                                    "PROBLEM_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    updateBugNumber(targetGuid, problemKey, bugNumber, conn);
  }

  /**
   * API to be used by OC (adrWorkbench) to set a bug number on a problem identifed
   * with problemKey and targetGuid.
   * @param targetGuid
   * @param problemKey
   * @param bugNumber
   * @param ctx call specific context that holds connection to be used.
   * @throws EventManagerException
   */
  @Deprecated
  public void updateBugNumber(String targetGuid, String problemKey, String bugNumber, CallerContext ctx) throws EventManagerException
  {
	  updateBugNumber(targetGuid, problemKey, bugNumber, ctx.getConnection());
  }

  /**
   * @param targetGuid
   * @param problemKey
   * @param bugNumber
   * @param conn
   * @throws EventManagerException
   */
  @Deprecated
  private void updateBugNumber(String targetGuid, String problemKey, String bugNumber,
                       Connection conn) throws EventManagerException
  {
    EventAccessManager eam = EventAccessManager.getInstance();

    // Lookup and not-found handling match updateSRNumber; only the bug ID field differs.
    ProblemImpl problem = eam.getProblemDetails(problemKey, targetGuid, conn);
    if (problem == null)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Bug number for problem with key: " + problemKey +
                     " and target guid: " + targetGuid +
                     " doesn't get updated because the problem is not found ");
      }
      throw new EventManagerException("Problem is not found in the repository",
                                      EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                      "PROBLEM_NOT_FOUND", null, null);
    }

    problem.setBugID(bugNumber);
    problem.setStatus(IssueImpl.Status.ISSUE_UPDATE);

    // Committed through assertAllRules like the other problem updates.
    assertAllRules(conn, null, null, problem);
  }

  /**
   * @param targetGuid
   * @param problemKey
   * @param isPackageAvail
   * @throws EventManagerException
   */
  @Deprecated
  public void updatePackageInfo(String targetGuid, String problemKey,
                                Boolean isPackageAvail) throws EventManagerException
  {

    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Exception update package for problem (connection error): " +
                     se.getMessage(),
                     se);
      }
      // Connection failures are reported as PROBLEM_UPDATE_FAILURE, as in the other ADR problem
      // entry points.
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error updating problem",
                                                                                    "PROBLEM_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    updatePackageInfo(targetGuid, problemKey, isPackageAvail, conn);
  }

  /**
   * API to be used by OC (adrWorkbench) to set package availability on a problem identifed
   * with problemKey and targetGuid.
   * @param targetGuid
   * @param problemKey
   * @param isPackageAvail
   * @param ctx call specific context that holds connection to be used.
   * @throws EventManagerException
   */
  @Deprecated
  public void updatePackageInfo(String targetGuid, String problemKey,
                                Boolean isPackageAvail, CallerContext ctx) throws EventManagerException
  {
	  updatePackageInfo(targetGuid, problemKey, isPackageAvail, ctx.getConnection());
  }
  
  /**
   * @param targetGuid
   * @param problemKey
   * @param isPackageAvail
   * @param conn
   * @throws EventManagerException
   */
  @Deprecated
  private void updatePackageInfo(String targetGuid, String problemKey,
                         Boolean isPackageAvail, Connection conn) throws EventManagerException
  {
    EventAccessManager eam = EventAccessManager.getInstance();


    ProblemImpl problem = eam.getProblemDetails(problemKey, targetGuid, conn);
    if (problem == null)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("package info for problem with key: " + problemKey +
                     " and target guid: " + targetGuid +
                     " doesn't get updated because the problem is not found ");
      }
      throw new EventManagerException("Problem is not found in the repository",
                                      EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                      "PROBLEM_NOT_FOUND", null, null);
    }
    // The Boolean is passed to the model as given, null included, before the ISSUE_UPDATE status
    // is set.
    problem.setIsPackaged(isPackageAvail);
    problem.setStatus(IssueImpl.Status.ISSUE_UPDATE);
    assertAllRules(conn, null, null, problem);
  }

  /**
   * @param targetGuid
   * @param problemKey
   * @param sRNumber
   * @param bugNumber
   * @param isPackageAvail
   * @throws EventManagerException
   */
  @Deprecated
  public void syncProblem(String targetGuid, String problemKey, String sRNumber,
                          String bugNumber,
                          Boolean isPackageAvail) throws EventManagerException
  {

    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Exception syncing problem (connection error): " +
                     se.getMessage(),
                     se);
      }
      // Connection failures are reported as PROBLEM_UPDATE_FAILURE with details from the SQL
      // exception.
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error updating problem",
                                                                                    "PROBLEM_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    syncProblem(targetGuid, problemKey, sRNumber, bugNumber, isPackageAvail,
                conn);
  }

  /**
   * API to be used by OC (adrWorkbench) to update problem identifed by
   * problemKey and targetGuid.
   * @param targetGuid
   * @param problemKey
   * @param sRNumber
   * @param bugNumber
   * @param isPackageAvail
   * @param ctx call specific context that holds connection to be used.
   * @throws EventManagerException
   */
  @Deprecated
  public void syncProblem(String targetGuid, String problemKey, String sRNumber,
                          String bugNumber,
                          Boolean isPackageAvail, CallerContext ctx) throws EventManagerException
  {
	  syncProblem(targetGuid, problemKey, sRNumber, bugNumber, isPackageAvail, ctx.getConnection());
  }
  
  /**
   * @param targetGuid
   * @param problemKey
   * @param sRNumber
   * @param bugNumber
   * @param isPackageAvail
   * @param conn
   * @throws EventManagerException
   */
  @Deprecated
  private void syncProblem(String targetGuid, String problemKey, String sRNumber,
                         String bugNumber,
                         Boolean isPackageAvail, Connection conn) throws EventManagerException
  {
    EventAccessManager eam = EventAccessManager.getInstance();

    // Not-found handling is the same as in the single-field updates.
    ProblemImpl problem = eam.getProblemDetails(problemKey, targetGuid, conn);

    // the problem was not found in the repository
    if (problem == null)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Syncing of problem with key: " + problemKey +
                     " and target guid: " + targetGuid +
                     " doesn't get updated because the problem is not found ");
      }
      throw new EventManagerException("Problem is not found in the repository",
                                      EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                      "PROBLEM_NOT_FOUND", null, null);
    }

    // Set values on problem object
    problem.setIsPackaged(isPackageAvail);
    // All three values are passed to the setters as given, including nulls, so one call overwrites
    // package flag, SR and bug together.
    problem.setSrID(sRNumber);
    problem.setBugID(bugNumber);
    problem.setStatus(IssueImpl.Status.ISSUE_UPDATE);

    // One rule-engine run and one commit cover all three field changes.
    assertAllRules(conn, null, null, problem);
  }

  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to update the target
   * issue identifed with issueIdObj. The change is acknowledging the incident.
   * @param issueIdObj
   * @throws EventManagerException
   */
  public void updateIssueAck(IssueIdInstance issueIdObj) throws EventManagerException
  {
    // Only the presence of the ACKNOWLEDGEMENT key is read, so its value is null; no comment is
    // passed.
    HashMap<String, Object> attribsMap = new HashMap<String, Object>();
    attribsMap.put(ACKNOWLEDGEMENT, null);
    updateIssueAttributes(issueIdObj, null, attribsMap);
  }

  /**
   * @param issueIdObj
   * @param escalationLevel
   * @throws EventManagerException
   */
  public void updateIssueEsc(IssueIdInstance issueIdObj, Integer escalationLevel) throws EventManagerException
  {
    HashMap<String, Object> attribsMap = new HashMap<String, Object>();
    // Each single-attribute helper wraps one key in a map and goes through updateIssueAttributes,
    // so it gets the privilege check, stale check, system annotation and commit of that method.
    attribsMap.put(ESCALATION, escalationLevel);
    updateIssueAttributes(issueIdObj, null, attribsMap);
  }

  /**
   * @param issueIdObj
   * @param owner
   * @throws EventManagerException
   */
  public void updateIssueOwner(IssueIdInstance issueIdObj, String owner) throws EventManagerException
  {
    HashMap<String, Object> attribsMap = new HashMap<String, Object>();
    // The owner is upper-cased later by setIssueAttributes before it is compared or stored.
    attribsMap.put(OWNER, owner);
    updateIssueAttributes(issueIdObj, null, attribsMap);
  }

  /**
   * @param issueIdObj
   * @param prioCode
   * @throws EventManagerException
   */
  public void updateIssuePriority(IssueIdInstance issueIdObj, PriorityCode prioCode) throws EventManagerException
  {
    HashMap<String, Object> attribsMap = new HashMap<String, Object>();
    // Ignored by setIssueAttributes if the issue already has this priority.
    attribsMap.put(PRIORITY, prioCode);
    updateIssueAttributes(issueIdObj, null, attribsMap);
  }

  /**
   * For Management Code
   * @param issueIdObj
   * @param resState
   * @throws EventManagerException
   */
  public void updateIssueResState(IssueIdInstance issueIdObj, String resState) throws EventManagerException
  {
    HashMap<String, Object> attribsMap = new HashMap<String, Object>();
    // The value must match an incident resolution state's internal value, or setIssueAttributes
    // throws EVEM_INVALID_RES_STATE.
    attribsMap.put(RES_STATE, resState);
    updateIssueAttributes(issueIdObj, null, attribsMap);
  }


  /**
   * Utility method to remove the span tags from a given string of comment
   * method accepts input string and returns modified output
   *
   * @param comment
   * @return the comment without span tags
   */
  public String removeSpanTagsInComment(String comment)
  {
    // Removes opening and closing span tags, with optional whitespace and attributes, up to the
    // nearest '>'; for example <span class="x">disk full</span> becomes "disk full", and other
    // markup is kept.
    String correctMessage = comment.replaceAll("<\\s*\\/?\\s*span\\s*.*?>" , "");
    return correctMessage;
  }

  /**
   * @param issueId
   * @param issueType
   * @param isOpen
   * @param comment
   * @throws EventManagerException
   */
  public void addIssueComment(String issueId, int issueType, boolean isOpen,
                              String comment) throws EventManagerException
  {
    // Null or blank comments return at once without touching the repository.
    if (comment == null || comment.trim().equals("")) return;
    
    // Tags are stripped before the path is chosen, so both the closed and the open path store the
    // cleaned text.
    comment = removeSpanTagsInComment(comment);

    // A closed issue goes to a repository procedure on the execution context connection; an open
    // one is loaded through the ForUpdate calls on a private connection and run through the rules.
    if (!isOpen)
    {
      addClosedIssueComment(issueId, issueType, comment);
      return;
    }
    Connection conn = getPrivateConnection();
    // rollback is cleared only after assertRules returns, so any exception rolls back the private
    // connection before it is closed.
    boolean rollback = true;
    try {
        String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
        // Issue type 1 loads the open incident and 2 the open problem.
        IssueImpl issue = getIssueImpl(issueId, issueType, conn);
        issue.addCommentAnnotation(comment, annotatedBy);
        // ISSUE_UPDATE status plus the new comment annotation form the change the rule engine
        // sees.
        issue.setStatus(IssueImpl.Status.ISSUE_UPDATE);
        assertRules(issue, issueType, conn);
        rollback = false;
    } finally {
      if (rollback)
        JDBCUtil.forceTransactionRollback(conn);
      if (conn != null)
        JDBCUtil.close(conn);
    }
  }

  /**
   * @param issueId
   * @param issueType
   * @param comment
   * @throws EventManagerException
   */
  private void addClosedIssueComment(String issueId, int issueType, String comment) throws EventManagerException
  {
    // Runs on the execution context connection, which this method commits but does not close.
    Connection conn = getEMExecutionContextConnection();
    OracleCallableStatement stmt = null;
    String sql = null;

    // Issue type 1 selects the incident annotation procedure and 2 the problem one.
    switch (issueType)
    {
      case 1:
        sql = "BEGIN EM_EVENT_MANAGER.ADD_INCIDENT_ANNOTATIONS(p_incident_id => ? , p_annotations => ?); END;";
        break;
      case 2:
        sql = "BEGIN EM_EVENT_MANAGER.ADD_PROBLEM_ANNOTATIONS(p_problem_id => ? , p_annotations => ?); END;";
        break;
    }

    // One annotation row in the ten-column layout used throughout this class: 0 type code, 1 UTC
    // timestamp, 2 author, 3 text, 4 NLS ID, 5 parameters, 6 resource bundle, 9 zero; here columns
    // 4 to 8 stay null.
    Object[][] annots = new Object[1][10];
    annots[0][0] = AnnotationType.COMMENT.getInternalCode();
    // The current time is converted to the repository's UTC form before being wrapped as a
    // Timestamp.
    annots[0][1] =
        new Timestamp((EventUtility.getUtcDateForRepository(new Date())).getTime());
    annots[0][2] = EMExecutionContext.getExecutionContext().getEMUser();
    annots[0][3] = comment;
    annots[0][9] = 0;
    boolean rollback = true;
    try
    {
      // The collection type descriptor is resolved against conn, the database the call runs in.
      ArrayDescriptor EM_EV_ANNOTATION_ARRAY_DESC =
        ArrayDescriptor.createDescriptor("EM_EV_ANNOTATION_ARRAY", conn);

      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      // Issue IDs arrive as hex strings and are bound as RAW.
      stmt.setRAW(1, new RAW(RAW.hexString2Bytes(issueId)));
      stmt.setARRAY(2,
                    new ARRAY(EM_EV_ANNOTATION_ARRAY_DESC, conn, annots));
      stmt.execute();
      // Committed immediately; closed issues do not pass through the rule engine.
      conn.commit();
      rollback = false;
    }
    catch  (SQLException se)
    {
      // An SQL failure is logged at finest level, rolled back and rethrown as ISSUE_UPDATE_FAILURE
      // with details from the SQL exception; the statement is closed in finally either way.
      if (s_log.isFinestEnabled())
        s_log.finest(se.getMessage());
      JDBCUtil.forceTransactionRollback(conn);
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error updating issue",
                                                                                    "ISSUE_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    finally
    {
      if (rollback)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * @param evtSeqId
   * @param openStatus
   * @param closedDate
   * @param comment
   * @throws EventManagerException
   */
  public void addEventComment(String evtSeqId, int openStatus, Date closedDate,
                              String comment) throws EventManagerException
  {
    // The comment is stored as given; no span-tag removal happens on this path.
    if (comment == null || comment.trim().equals("")) return;

    // status 0 means the event is closed
    if (openStatus == 0)
    {
      // Closed events are handed to EventManager.addEventComment together with their closed date.
      addClosedEventComment(evtSeqId, closedDate, comment);
      return;
    }

    // A private connection is used for the rule run and closed in finally; the event itself is
    // read with a null connection argument.
    Connection conn = getPrivateConnection();
    try {
        EventAccessManager eam = EventAccessManager.getInstance();
        // The latest event of the sequence receives the comment, and UPDATE_SEQ status marks the
        // sequence as updated before the rules run and commit.
        EventImpl event = eam.getLatestEventForSequence(evtSeqId, null);
        String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
        event.addCommentAnnotation(comment, annotatedBy);
        event.setStatus(EventImpl.Status.UPDATE_SEQ);
        assertAllRules(conn, event, null, null);
    } finally {
      JDBCUtil.close(conn);
    }
  }

  /**
   * @param evtSeqId
   * @param closedDate
   * @param comment
   * @throws EventManagerException
   */
  private void addClosedEventComment(String evtSeqId, Date closedDate,
                                     String comment) throws EventManagerException
  {
    try
    {
      // Both failure types are wrapped as ISSUE_UPDATE_FAILURE; only the SQL case adds details
      // derived from the SQL exception.
      evManager.addEventComment(evtSeqId, closedDate, comment);
    }
    catch  (OperationFailedException se)
    {
      if (s_log.isFinestEnabled())
        s_log.finest(se.getMessage());
      ExceptionMessage excMsg =
        EventUtility.getExceptionMessage("Internal error updating issue",
                                         "ISSUE_UPDATE_FAILURE", null);
      throw new EventManagerException(excMsg, se);
    }
    catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
        s_log.finest(se.getMessage());
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error updating issue",
                                                                                    "ISSUE_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
  }

  /**
   * Records on an event instance an annotation of type CA stating that a corrective action was
   * requested manually, through EM_EVENT_MANAGER.add_event_annotation on the execution context
   * connection, then commits.
   */
  public void addManualCAAnnotation(String eventInstanceId, String eventSeqId, String caName) throws EventManagerException
  {
    Connection conn = getEMExecutionContextConnection();
    OracleCallableStatement stmt = null;
    String sql =   "BEGIN EM_EVENT_MANAGER.add_event_annotation ( " +
                          "p_event_instance_id => ? , " +
                          "p_event_seq_id => ?, " +
                          "p_annotation_id => null, " +
                          "p_annotation => ?, " +
                          "p_current_annotation_count => ?); END;";
    // Attribute layout: 0 type code, 1 UTC time, 2 author left null, 3 English text, 4 NLS ID, 5
    // the action name as message parameter, 6 resource bundle, 9 zero; 7 and 8 stay null.
    Object[] annot = new Object[10];
    annot[0] = AnnotationType.CA.getInternalCode();
    annot[1] = new Timestamp((EventUtility.getUtcDateForRepository(new Date()).getTime()));
    annot[2] = null;
    annot[3] = "Corrective action " + caName + " has been requested manually.";
    annot[4] = "CA_MANUALLY_REQUEST_ANNOT";
    annot[5] = caName;
    annot[6] = EventUtility.EVT_MODEL_RES_BUNDLE_CLASS;
    annot[9] = 0;
    boolean rollback = true;
    try {
      StructDescriptor EM_EV_ANNOTATION_DESC =
        StructDescriptor.createDescriptor("EM_EV_ANNOTATION_OBJ", conn);
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      // Instance and sequence IDs are hex strings bound as RAW.
      stmt.setRAW(1, new RAW(RAW.hexString2Bytes(eventInstanceId)));
      stmt.setRAW(2, new RAW(RAW.hexString2Bytes(eventSeqId)));
      stmt.setSTRUCT(3,
                     new STRUCT(EM_EV_ANNOTATION_DESC, conn,
                                annot));
      // The procedure returns the current annotation count in parameter 4, so it is registered as
      // an out parameter; the value read back is not used.
      stmt.registerOutParameter(4, Types.NUMERIC);

      stmt.execute();
      stmt.getNUMBER(4);
      conn.commit();
      rollback = false;

    }catch  (SQLException se)
    {
      // A failure is logged and rethrown as ISSUE_UPDATE_FAILURE; the finally block rolls back
      // because the flag is still set.
      if (s_log.isFinestEnabled())
        s_log.finest(se.getMessage());
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error adding CA annotation",
                                                                                    "ISSUE_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    finally
    {
      if (rollback)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to clear the event and
   * its containing incident with the specified seqId.
   * @param seqId
   * @param lastUpdatedDate
   * @param comment
   * @throws EventManagerException
   */
  public void clearStatelessEvent(String seqId, Date lastUpdatedDate, String comment) throws EventManagerException
  {
    // Defaults to sending notifications.
    clearStatelessEvent(seqId, lastUpdatedDate, comment, false);
  }


  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to clear the event and
   * its containing incident with the specified seqId.
   * @param seqId
   * @param lastUpdatedDate
   * @param comment
   * @param skipNotification
   * @throws EventManagerException
   */
  public void clearStatelessEvent(String seqId, Date lastUpdatedDate, String comment, boolean skipNotification) throws EventManagerException
  {
    // rollback starts true and the manage-event privilege is checked before a connection or
    // statement is touched.
    boolean rollback = true;
    checkManageEventPriv(seqId);
    Connection conn = getEMExecutionContextConnection();
    OracleCallableStatement stmt = null;
    // The procedure receives the sequence ID and the rule engine's last refresh time and returns
    // the event and its incident as object-type out parameters.
    String sql = "BEGIN EM_EVENTS_UI.CLEAR_STATELESS_EVENT(" +
    "p_event_seq_id => ? , " +
    "p_midtier_rule_timestamp => ?, " +
    "p_event_obj => ? , p_inc_obj => ?" +
    "); END;";

    EventImpl event = null;
    IncidentImpl incident = null;
    try {

      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.setRAW(1, new RAW(RAW.hexString2Bytes(seqId)));
      // The rule engine's last refresh date is converted to repository UTC before binding.
      stmt.setTimestamp(2,  new Timestamp((EventUtility.getUtcDateForRepository(RuleEngineManager.getRuleLastRefreshedDate())).getTime()));

      stmt.registerOutParameter(3, Types.STRUCT , EM_EVENT_OBJ);
      stmt.registerOutParameter(4, Types.STRUCT , EM_INCIDENT_OBJ);

      stmt.execute();

      // The incident out value may be null, in which case only the event is annotated and the
      // summary step is skipped.
      STRUCT eventStruct = (STRUCT)stmt.getSTRUCT(3);
      STRUCT incidentStruct = (STRUCT)stmt.getSTRUCT(4);
      event = EventImpl.createEventImpl(eventStruct);
      incident = null;
      if (incidentStruct != null)
        incident = IncidentImpl.createIncidentImpl(incidentStruct);
      // The stale check runs after the procedure has executed; if it throws, the flag is still
      // true and finally rolls the procedure's work back.
      performStaleCheck(lastUpdatedDate, event.getLastUpdatedDate());
      String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
      // Skipping notification puts HINT_SKIP_EMAIL_DELIVERY only on the event; the incident gets
      // just the longer annotation text.
      if (skipNotification)
      {
          event.addProcessingHint(HINT_SKIP_EMAIL_DELIVERY);
          event.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Cleared by " + annotatedBy + ANNOT_SKIP_NOTIF, "CLEAR_UPDATE_SKIP_NOTIF", annotatedBy)));



        if (incident != null)
        {
            incident.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Cleared by " + annotatedBy + ANNOT_SKIP_NOTIF, "CLEAR_UPDATE_SKIP_NOTIF", annotatedBy)));
        }
      }
      else
      {
          event.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Cleared by " + annotatedBy, "CLEAR_UPDATE", annotatedBy)));
          if (incident != null)
          {
              incident.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Cleared by " + annotatedBy, "CLEAR_UPDATE", annotatedBy)));
          }
      }

      // The incident summary becomes the "Cleared by" message only when the returned incident's
      // severity is CLEAR, with the user as its single parameter.
      if (incident != null && incident.getSeverityCode().equals(SeverityCode.CLEAR))
      {
          List<MsgParam> params = new ArrayList<MsgParam>();
          params.add(EventFactory.createStringMsgParam(annotatedBy));
          incident.setSummaryInfo(EventFactory.createEventMsg("Cleared by " + annotatedBy, "CLEAR_UPDATE", params,  EventUtility.EVT_MODEL_RES_BUNDLE_CLASS));
      }
      // A non-blank comment is attached to the event, not the incident.
      if (comment != null && !comment.trim().equals("")){
        event.addCommentAnnotation(comment, annotatedBy);
      }

      rollback = false;

    }catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
        s_log.finest(se.getMessage());
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error updating issue",
                                                                                    "ISSUE_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    finally
    {
      if (rollback)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
    // The try block does not commit, so the procedure's changes stay in conn's transaction until
    // assertAllRules commits them with the rule engine work or rolls everything back.
    assertAllRules(conn, event, incident, null);
  }


  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to clear the target
   *incident with issueIdObj.
   * @param issueIdObj
   * @param comment
   * @throws EventManagerException
   */
  public void clearIncident(IssueIdInstance issueIdObj, String comment)
          throws EventManagerException
  {
      // Defaults to sending notifications.
      clearIncident(issueIdObj, comment, false);
  }

  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to clear the target
   *incident with issueIdObj.
   * @param issueIdObj
   * @param comment
   * @param skipNotification
   * @throws EventManagerException
   */
  public void clearIncident(IssueIdInstance issueIdObj, String comment, boolean skipNotification)
          throws EventManagerException
  {
      // Requires the manage privilege on the incident (issue type 1) before loading it.
      String incidentId = issueIdObj.getIssueId();
      checkManageIssuePriv(1, incidentId);

      EventAccessManager eam = EventAccessManager.getInstance();
      Connection conn = getEMExecutionContextConnection();
      // Loads the open incident on the execution context connection; an auto-close incident is
      // rejected with AUTO_CLOSE_ERROR before any change is made.
      IncidentImpl incident =  eam.getOpenIncidentForUpdate(incidentId, conn);
      if (incident.isAutoClose())
      {
          if (s_log.isFinestEnabled())
              s_log.finest("Trying to clear auto close incident: clearIncident");
          throw new EventManagerException("Manual closure is not allowed for auto close issue.", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "AUTO_CLOSE_ERROR", null, null);
      }
      // The caller's last-updated date must equal the repository's exactly, unless either is null.
      performStaleCheck(issueIdObj.getLastUpdatedDate(), incident.getLastUpdatedDate());
      // The clear happens on the in-memory model; nothing reaches the repository until
      // assertAllRules commits.
      incident.clear();
      String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
      if (skipNotification) {
          // The hints map may be absent, so it is created and attached before the skip flag is
          // stored.
          Map<String, String> hints = incident.getProcessingHints();
          if (hints == null) {
              hints = new HashMap<String, String>();
              incident.setProcessingHints(hints);
          }
          hints.put(HINT_SKIP_EMAIL_DELIVERY, "TRUE");
          incident.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Cleared by " + annotatedBy + ANNOT_SKIP_NOTIF, "CLEAR_UPDATE_SKIP_NOTIF", 
                                                                              annotatedBy)));
      } else {
          incident.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Cleared by " + annotatedBy, "CLEAR_UPDATE", annotatedBy)));
      }

      // Unlike clearStatelessEvent, the summary is replaced with the "Cleared by" message
      // unconditionally.
      List<MsgParam> params = new ArrayList<MsgParam>();
      params.add(EventFactory.createStringMsgParam(annotatedBy));
      incident.setSummaryInfo(EventFactory.createEventMsg("Cleared by " + annotatedBy, "CLEAR_UPDATE", params,  EventUtility.EVT_MODEL_RES_BUNDLE_CLASS));

      // Span tags are stripped from the comment only on this path, after the system annotations
      // are added.
      if (comment != null && !comment.trim().equals("")){
          comment = removeSpanTagsInComment(comment);
          incident.addCommentAnnotation(comment, annotatedBy);
      }
      boolean rollback = true;
      // assertAllRules checks blackout, runs the rules on this connection and commits, or rolls
      // back and throws.
      assertAllRules(conn, null, incident, null);
  }

  /**
   * Api to clear incidents who has large number of events associated to it.
   * @param issueIdObj
   * @return the execution id of the submitted job
   * @throws EventManagerException
   */
  public String clearIncidentJob(IssueIdInstance issueIdObj) throws EventManagerException
  {
      // Defaults to sending notifications.
      return clearIncidentJob(issueIdObj, false);
  }

  /**
   * Api to clear incidents who has large number of events associated to it.
   * @param issueIdObj
   * @param skipNotification
   * @return the execution id of the submitted job
   * @throws EventManagerException
   */
  public String clearIncidentJob(IssueIdInstance issueIdObj, boolean skipNotification) throws EventManagerException
  {
      // Performs the same privilege, auto-close and stale checks as clearIncident but leaves the
      // clearing itself to a submitted job.
      String incidentId = issueIdObj.getIssueId();
      checkManageIssuePriv(1, incidentId);

      Connection conn = getEMExecutionContextConnection();
      EventAccessManager eam = EventAccessManager.getInstance();
      IncidentImpl incident =  eam.getOpenIncidentForUpdate(incidentId, conn);
      if (incident.isAutoClose())
      {
          if (s_log.isFinestEnabled())
              s_log.finest("Trying to clear auto close incident: clearIncident");
          throw new EventManagerException("Manual closure is not allowed for auto close issue.", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "AUTO_CLOSE_ERROR", null, null);
      }
      performStaleCheck(issueIdObj.getLastUpdatedDate(), incident.getLastUpdatedDate());

      // The name is made distinct per run by appending the incident number and the current time,
      // e.g. incident 42 gives CLEAR_INC_RUN_FOR-42- followed by a yyyy-MM-dd HH:mm:ss timestamp.
      String jobName = CLEAR_LARGE_INC_JOB_PREFIX + incident.getIncidentNum() + "-" + now();
      String jobType = CLEAR_LARGE_INC_JOB;
      // The job description is localized for the client's locale.
      LocalizedMessage desc = new LocalizedMessage(EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "CLEAR_INCIDENT_JOB_DESC");
      String jobDesc = desc.getValue(NLSUtil.getClientLocale());

      String emUser = EMExecutionContext.getExecutionContext().getEMUser();

      Job job = new Job(jobName, jobType, jobDesc);
      // The calling user gets full access to the job, whose variables carry the incident number,
      // the send-notification flag as the string form of !skipNotification, and the caller's user
      // name.
      job.grantAccess(emUser, JobPrivilege.FULL_JOB);
      job.addVariables(new Parameter[]{new Parameter(CLJ_INC_NUM_PARAM, "" +incident.getIncidentNum()), new Parameter(CLJ_SEND_NOTIF_PARAM, String.valueOf(!skipNotification)), new Parameter(CLJ_USER_PARAM, emUser)});

      try
      {
          // Submission runs as the repository user from the credential store; ClearIncJobEMWork
          // submits the job on conn and commits it.
          String reposUser = EMCredentialStore.getRepositoryCredInfo().getReposUser();
          EMSecurityContext.getSecurityContext().doWorkAsUser(reposUser, new ClearIncJobEMWork(job, conn));
      }
      catch (Exception e)
      {
          // Any failure during submission or commit is logged at severe level and rethrown as
          // INCIDENT_CLEAR_JOB_FAILURE.
          s_log.severe("Error: executing clear incident with large number of events: " +  e, new Object[0]);
          throw new EventManagerException("Internal error submitting clear incident job.", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "INCIDENT_CLEAR_JOB_FAILURE", null, null);
      }
      // Returns whatever execution ID the job object carries after submission.
      return job.getExecutionId();
  }

    /**
     * Helper class to submit job
     */
    class ClearIncJobEMWork implements EMWork
    {
        /**
         * The job to submit and the connection it is submitted and committed on, both set once by
         * the constructor.
         */
        Job job;
        Connection conn;
        public ClearIncJobEMWork(Job job, Connection conn)
        {
            this.job = job;
            this.conn = conn;
        }
        /**
         * Invoked by doWorkAsUser under the repository user; the commit makes the submission
         * persist on that connection.
         */
        public void doWork() throws Exception
        {
            JobManager.instance().submitJob(conn, job);
            conn.commit();
        }
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss; getTime yields an instant, so the text
     * depends only on the pattern and the JVM default time zone, not on the client locale.
     */
    public static String now()
    {
        String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
        Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        return sdf.format(cal.getTime());
    }

  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to clear the target
   * problem with issueIdObj.
   * @param issueIdObj
   * @param comment
   * @throws EventManagerException
   */
  public void clearProblem(IssueIdInstance issueIdObj, String comment)
                           throws EventManagerException
  {
      // Defaults to sending notifications.
      clearProblem(issueIdObj, comment, false);
  }

  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to clear the target
   * problem with issueIdObj.
   * @param issueIdObj
   * @param comment
   * @param skipNotification
   * @throws EventManagerException
   */
  public void clearProblem(IssueIdInstance issueIdObj, String comment, boolean skipNotification)
                           throws EventManagerException
  {
    try
    {
      // Problem clearing is delegated entirely to EventADRManager on the execution context
      // connection; its exception is wrapped as EventManagerException.
      adrMgr.clearProblem(getEMExecutionContextConnection(), issueIdObj.getIssueId(), comment, skipNotification);
    }
    catch  (EventADRManagerException exc)
    {
      throw new EventManagerException(exc);
    }
  }

  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to associate an event
   * to an incident.
   * @param seqId
   * @param evtLastUpdated
   * @param incInstance
   * @param summaryMsg
   * @throws EventManagerException
   */
  public void associateEventToIncident(String seqId, Date evtLastUpdated,
                                       IssueIdInstance incInstance,
                                       String summaryMsg) throws EventManagerException
  {
    // Both the manage-event privilege on the sequence and the manage-issue privilege on the target
    // incident are required.
    boolean rollback = true;
    checkManageEventPriv(seqId);
    checkManageIssuePriv(1, incInstance.getIssueId());

    Connection conn = getEMExecutionContextConnection();
    OracleCallableStatement stmt = null;
    // The procedure receives the sequence ID, incident ID and rule refresh time and returns the
    // updated event and incident through out parameters 4 and 5.
    String sql = "BEGIN EM_EVENTS_UI.ASSOCIATE_EVENT_TO_INCIDENT(" +
    "p_event_seq_id => ? , " +
    "p_incident_id => ?, " +
    "p_midtier_rule_timestamp => ?, " +
    "p_event_obj => ? , p_inc_obj => ?" +
    "); END;";

    EventImpl event = null;
    IncidentImpl incident = null;
    try {

      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.setRAW(1, new RAW(RAW.hexString2Bytes(seqId)));
      stmt.setRAW(2, new RAW(RAW.hexString2Bytes(incInstance.getIssueId())));
      // The rule engine's last refresh date goes to the repository in UTC, as in the other
      // EM_EVENTS_UI calls.
      stmt.setTimestamp(3,  new Timestamp((EventUtility.getUtcDateForRepository(RuleEngineManager.getRuleLastRefreshedDate())).getTime()));

      stmt.registerOutParameter(4, Types.STRUCT , EM_EVENT_OBJ);
      stmt.registerOutParameter(5, Types.STRUCT , EM_INCIDENT_OBJ);

      stmt.execute();

      STRUCT eventStruct = (STRUCT)stmt.getSTRUCT(4);
      STRUCT incidentStruct = (STRUCT)stmt.getSTRUCT(5);
      event = EventImpl.createEventImpl(eventStruct);
      incident = IncidentImpl.createIncidentImpl(incidentStruct);

      // perform stale check
      performStaleCheck(evtLastUpdated, event.getLastUpdatedDate());
      // Both the event's and the incident's dates are checked; a mismatch on either throws after
      // the procedure ran, and finally rolls it back.
      performStaleCheck(incInstance.getLastUpdatedDate(), incident.getLastUpdatedDate());

      // A non-blank summary replaces the incident summary as a MessageImpl whose other three
      // constructor arguments are null.
      if (summaryMsg != null && !summaryMsg.trim().equals(""))
        incident.setSummaryInfo(new MessageImpl(summaryMsg, null, null, null));

      String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
      String eventName = event.getEventName();
      String incidentNum = incident.getIncidentNum() + "";

      // Parameters for the localized annotations are joined with '&', e.g. incident number 42 and
      // user ADMIN give "42&ADMIN".
      event.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Event has been associated to incident with ID " +
                                                                  incidentNum + " by " + annotatedBy, "EVT_ASSOC_UPDATE", (incidentNum + "&" + annotatedBy))));
      incident.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Event \"" + eventName +
                                                                     "\" has been associated to incident by " + annotatedBy, "EVT_INC_ASSOC_UPDATE", (eventName + "&" +
                                                                                                                                                          annotatedBy))));

      rollback = false;

    }catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
        s_log.finest(se.getMessage());
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error updating issue",
                                                                                    "ISSUE_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    finally
    {
      if (rollback)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
    // The procedure's pending changes and the rule run are committed together by assertAllRules.
    assertAllRules(conn, event, incident, null);
  }

  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to dissociate an event from
   * its incident.
   * @param seqId
   * @param lastUpdatedDate
   * @throws EventManagerException
   */
  public void dissociateEventFromIncident(String seqId, Date lastUpdatedDate) throws EventManagerException
  {
    // Only the event's privilege is checked; the incident is whatever the procedure returns.
    boolean rollback = true;
    checkManageEventPriv(seqId);
    Connection conn = getEMExecutionContextConnection();
    OracleCallableStatement stmt = null;
    String sql = "BEGIN EM_EVENTS_UI.DISSOCIATE_EVENT_FROM_INCIDENT(" +
    "p_event_seq_id => ? , " +
    "p_midtier_rule_timestamp => ?, " +
    "p_event_obj => ? , p_inc_obj => ?" +
    "); END;";

    EventImpl event = null;
    IncidentImpl incident = null;
    try {

      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.setRAW(1, new RAW(RAW.hexString2Bytes(seqId)));
      stmt.setTimestamp(2,  new Timestamp((EventUtility.getUtcDateForRepository(RuleEngineManager.getRuleLastRefreshedDate())).getTime()));

      stmt.registerOutParameter(3, Types.STRUCT , EM_EVENT_OBJ);
      stmt.registerOutParameter(4, Types.STRUCT , EM_INCIDENT_OBJ);

      stmt.execute();

      STRUCT eventStruct = (STRUCT)stmt.getSTRUCT(3);
      STRUCT incidentStruct = (STRUCT)stmt.getSTRUCT(4);
      event = EventImpl.createEventImpl(eventStruct);
      incident = IncidentImpl.createIncidentImpl(incidentStruct);
      // perform stale check
      performStaleCheck(lastUpdatedDate, event.getLastUpdatedDate());
      // Only the event's last-updated date was compared above; the incident's is not checked on
      // this path.
      String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
      String eventName = event.getEventName();
      String incidentNum = incident.getIncidentNum() + "";

      // Same '&'-joined parameter scheme as association, with dissociation message IDs.
      event.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Event has been dissociated from incident with ID " +
                                                                  incidentNum + " by " + annotatedBy, "EVT_DISSOC_UPDATE", (incidentNum + "&" + annotatedBy))));
      incident.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Event \"" + eventName +
                                                                     "\" has been dissociated from incident by " + annotatedBy, "EVT_INC_DISSOC_UPDATE", (eventName + "&" +
                                                                                                                                                            annotatedBy))));

      rollback = false;

    }catch  (SQLException se)
    {
      if (s_log.isFinestEnabled())
        s_log.finest(se.getMessage());
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error updating issue",
                                                                                    "ISSUE_UPDATE_FAILURE",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    finally
    {
      if (rollback)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
    // Commit or rollback of the procedure's work happens in assertAllRules.
    assertAllRules(conn, event, incident, null);
  }

  /**
   *  All in one API to update incident peoperties. can be called by OC to update ticket associated to incident.
   * @param issueIdObj
   * @param comment
   * @param attribsMap
   * @throws EventManagerException
   */
  public void updateIssueAttributes(IssueIdInstance issueIdObj, String comment, HashMap<String, Object> attribsMap)
                                    throws EventManagerException
  {
    // Checks the manage privilege for the issue's type, then does the whole read, modify and
    // assert cycle on a private connection closed in finally.
    boolean rollback = true;
    checkManageIssuePriv(issueIdObj.getIssueType(), issueIdObj.getIssueId());
    Connection conn = getPrivateConnection();
    try {            
        IssueImpl issue = getIssueImpl(issueIdObj.getIssueId(), issueIdObj.getIssueType(), conn);
        
        // perform stale check
        performStaleCheck(issueIdObj.getLastUpdatedDate(), issue.getLastUpdatedDate());
        
        // System annotations are generated for each changed attribute; the comment, if any, is
        // stripped of span tags and added last.
        setIssueAttributes(issue, attribsMap, true, comment);
        
        issue.setStatus(IssueImpl.Status.ISSUE_UPDATE);
        
        // Only after assertRules returns is rollback cleared, so a stale check, validation or rule
        // failure rolls back the private connection before it is closed.
        assertRules(issue, issueIdObj.getIssueType(), conn);
        rollback = false;
    } finally {
      if (rollback)
        JDBCUtil.forceTransactionRollback(conn);
      if (conn != null)
        JDBCUtil.close(conn);
    }
  }

  /**
   * helper method to set values on target issue instance. supports both incidents and problems.
   * For Incident, also set associated ticket object.
   * @param issue
   * @param attribsMap
   * @param genSysAnnot
   * @param comment
   * @throws EventManagerException
   */
  private void setIssueAttributes(IssueImpl issue, HashMap attribsMap, boolean genSysAnnot, String comment)
                                  throws EventManagerException
  {

    // annotatedBy and currentUser hold the same EM user; the ack status is captured before any
    // change so the acknowledgement branch can tell whether the owner change below cleared it.
    String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
    String currentUser = EMExecutionContext.getExecutionContext().getEMUser();
    issue.getOwner();
    boolean currentIssueAckStatus = issue.isAck();

    if (attribsMap != null){
      if (attribsMap.containsKey(OWNER)){
        // Owners are compared and stored in upper case, so assigning user_a to an issue owned by
        // USER_A changes nothing and adds no annotation.
        String newOwner = ((String)attribsMap.get(OWNER)).toUpperCase();
        if (!issue.getOwner().equals(newOwner)){
          issue.setOwner(newOwner);
          // Assigning the issue to the current user acknowledges it; assigning it to anyone else
          // clears an existing acknowledgement.
          if (newOwner.equals(currentUser) && !issue.isAck()){
            issue.setIsAck(true);
          }
          else if (!newOwner.equals(currentUser) && issue.isAck()){
            issue.setIsAck(false);
          }
          
          if (genSysAnnot) {
            issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Owner changed to " + issue.getOwner() + " by " + annotatedBy,
                                                                             "OWNER_UPDATE", (issue.getOwner() + "&" + annotatedBy))));
          }
        }
      }


      if (attribsMap.containsKey(ACKNOWLEDGEMENT)) {
          // If the issue was acknowledged on entry but the owner change above just cleared it, the
          // request is ignored; otherwise the issue is acknowledged and owned by the current user,
          // even if it already was, and an annotation is added.
          if (currentIssueAckStatus && !issue.isAck()) {
              // trying to unack -- ignore 
          } else {
              issue.setIsAck(true);
              issue.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
              if (genSysAnnot) {
                  issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Acknowledged by " + annotatedBy, "ACKNOWLEDGEMENT_UPDATE", annotatedBy)));
              }
          }
      }

      if (attribsMap.containsKey(PRIORITY)){
        PriorityCode newPrio = (PriorityCode)attribsMap.get(PRIORITY);
        // Priority, escalation and resolution-state changes apply only when the value differs, and
        // each acknowledges the issue when the current user already owns it.
        if (!issue.getPriorityCode().equals(newPrio)){
          issue.setPriorityCode((PriorityCode)attribsMap.get(PRIORITY));
          if (issue.getOwner().equals(currentUser) && !issue.isAck()){
            issue.setIsAck(true);
          }
          if (genSysAnnot) {
            // The label uses the JVM default locale; the parameters are label;NLS ID&user, e.g.
            // "High;HIGH_ID&ADMIN" style text.
            String priorityLabel = issue.getPriorityCode().getLocalizedLabel(Locale.getDefault());
            issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Priority changed to " +
                                                                             priorityLabel + " by " + annotatedBy,
                                                                             "PRIORITY_UPDATE", 
                                                                             (priorityLabel + ";" + issue.getPriorityCode().getNLSID() + "&" + annotatedBy))));
          }
        }
      }
      if (attribsMap.containsKey(ESCALATION)){
        Integer newEsc = (Integer)attribsMap.get(ESCALATION);
        // e.g. moving from level 1 to 2 by ADMIN adds an annotation with parameters "2&ADMIN";
        // setting the same level does nothing.
        if (!newEsc.equals(issue.getEscalationLevel())){

          issue.setEscalationLevel(newEsc);
          if (issue.getOwner().equals(currentUser) && !issue.isAck()){
            issue.setIsAck(true);
          }
          if (genSysAnnot) {
              issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Escalation level changed to " +
                                                                              issue.getEscalationLevel() + " by " + annotatedBy,
                                                                              "ESCALATION_UPDATE",
                                                                              (issue.getEscalationLevel() + "&" + annotatedBy))));
          }                                                                             
        }
      }
      if (attribsMap.containsKey(RES_STATE)){
        String newResState = (String)attribsMap.get(RES_STATE);
        if (!newResState.equals(issue.getResolutionState())){
          // The new state is set before it is validated against the incident resolution states; an
          // unknown value throws EVEM_INVALID_RES_STATE after the in-memory change, which stops
          // the caller before rules are asserted.
          issue.setResolutionState(newResState);
          ResolutionState resState = getResolutionState((String)attribsMap.get(RES_STATE));
          if (resState == null)
            throw new EventManagerException("Invalid Resolution state.",
                                            EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                            "EVEM_INVALID_RES_STATE", null,
                                            null);
          if (issue.getOwner().equals(currentUser) && !issue.isAck()){
            issue.setIsAck(true);
          }
          if (genSysAnnot) {
            // Parameters are the state's name and NLS ID separated by ';', then '&' and the user.
            issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Resolution State changed to " +
                                                                             resState.getName() + " by " + annotatedBy,
                                                                             "RES_STATE_UPDATE", (resState.getName() + ";" + resState.getNLSID() +
                                                                                                     "&" + annotatedBy))));
          }
        }
      }
      if (attribsMap.containsKey(SUMMARY_MSG)){
        // The summary is replaced without comparing to the old one, so an annotation is added even
        // for an identical message.
        issue.setSummaryInfo((Message)attribsMap.get(SUMMARY_MSG));
          if (genSysAnnot) {
              issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Summary changed by " + annotatedBy, "SUMMARY_UPDATE", annotatedBy)));
          }
      }
      // JIRA handling uses literal keys: JIRAID carries the ID, REMOVE_JIRAID requests removal,
      // and JIRA_SKIP_EXCEPTION turns a ticket conflict into a silent no-op.
      boolean setJIRA = attribsMap.containsKey("JIRAID");
      boolean removeJIRA = attribsMap.containsKey("REMOVE_JIRAID");

      // issue type 1 is an incident
      if (1 == issue.getIssueType() && (setJIRA || removeJIRA)) {
        // Applied only when the issue type is 1, where the issue is cast to IncidentImpl.
        IncidentImpl incident = (IncidentImpl)issue;
        TicketInfo ticket = incident.getTicketInfo();
        String jiraId= (String)attribsMap.get("JIRAID");

        // A ticket of any non-JIRA type blocks the update; no ticket, or a ticket with a null
        // type, does not.
        if (ticket != null && ticket.getTicketType() != null && !ticket.getTicketType().equals("JIRA"))
        {
            if (!attribsMap.containsKey("JIRA_SKIP_EXCEPTION"))
            {
                throw new EventManagerException("Unable to update JIRA. The incident already has a ticket or a service request.",
                        EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "UNABLE_UPDATE_JIRA", null, null);
            }
            // otherwise ignore
            setJIRA = false;
            removeJIRA = false;
        }

        // An empty or missing JIRAID is rejected only when setting, not when removing.
        if (setJIRA && (jiraId == null || jiraId.equals(""))){
          throw new EventManagerException("Error: Missing JIRA ID.", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "MISSING_JIRA_ID", null, null);
        }

        // Removal takes precedence when both keys are present; setting keeps the existing ticket
        // status, or null when there was no ticket.
        if (removeJIRA){
          incident.setTicketInfo(new TicketInfoImpl(null, null));
        }
        else if (setJIRA){
          incident.setTicketInfo(new TicketInfoImpl(jiraId, (ticket==null?null:ticket.getTicketStatus()), "JIRA"));
        }

        // JIRA annotations follow the same genSysAnnot switch as the other attributes.
        if (genSysAnnot) {

            AnnotationImpl annotation = null;
            if (setJIRA) {
                annotation = generateSysAnnot(new AnnotationUpdate("JIRA updated to " + jiraId,
                        "JIRA_UPDATE_SYS_ANNOTATION", (jiraId)));
                issue.addCurrentAnnotation(annotation);
            } else if (removeJIRA) {
                annotation = generateSysAnnot(new AnnotationUpdate("JIRA removed by " + annotatedBy,
                        "JIRA_REMOVE_SYS_ANNOTATION", (annotatedBy)));
                issue.addCurrentAnnotation(annotation);
            }
        }
      }
    }
    // Runs even when attribsMap is null and regardless of genSysAnnot.
    if (comment != null && !comment.trim().equals("")){
        comment = removeSpanTagsInComment(comment);
        issue.addCommentAnnotation(comment, EMExecutionContext.getExecutionContext().getEMUser());
    }
  }

    /**
     * APIs to be used by Incident, problem, and event Management Code (Helios) to suppress the target
                * issue with issueIdObj.
     * @param issueIdObj
     * @param suppressionType
     * @param suppressedUntil
     * @param comment
     * @throws EventManagerException
     */
    public void suppressIssue(IssueIdInstance issueIdObj, int suppressionType,
            Date suppressedUntil, String comment) throws EventManagerException
    {
        // Obtains the execution context connection before the privilege check; nothing is written
        // until the procedure call.
        Connection conn = getEMExecutionContextConnection();
        int issueType = issueIdObj.getIssueType();
        String issueId = issueIdObj.getIssueId();
        checkManageIssuePriv(issueType, issueId);
        OracleCallableStatement stmt = null;
        String sql = "BEGIN EM_EVENT_MANAGER.SUPPRESS_ISSUE(" +
        "p_issue_id => ?, " +
        "p_issue_type => ?, " +
        "p_suppression_type => ?, " +
        "p_suppressed_until => ?, " +
        "p_annotations => ?" +
        "); END;";
        String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
        Object[][] annots = null;
        // Row 1 exists only for a non-blank comment and holds the comment itself; row 0 is always
        // the system annotation describing the suppression.
        if (comment != null && !comment.trim().equals(""))
        {
            annots = new Object[2][10];		    
            annots[1][0] = AnnotationType.COMMENT.getInternalCode();
            annots[1][1] = new Timestamp((EventUtility.getUtcDateForRepository(new Date())).getTime());
            annots[1][2] = annotatedBy;
            annots[1][3] = comment;
            annots[1][9] =  new Integer(0);		    
        }
        else
        {
            annots = new Object[1][10];		    
        }
        // Same ten-column annotation layout as elsewhere, here with the resource bundle in column
        // 6 and a zero in column 9.
        annots[0][0] = AnnotationType.SYSTEM.getInternalCode();
        annots[0][1] = new Timestamp((EventUtility.getUtcDateForRepository(new Date())).getTime());
        annots[0][2] = annotatedBy;
        annots[0][6] = EventUtility.EVT_MODEL_RES_BUNDLE_CLASS;
        annots[0][9] =  new Integer(0);
        // The suppression type code selects the text, NLS ID and parameters; for a type outside
        // the four cases those three columns stay null.
        switch (SuppressionType.getSuppressionType(suppressionType))
        {
        case UNTIL_MANUALLY_REMOVED:
            annots[0][3] =  "Suppressed by " + annotatedBy + " until manually cleared";
            annots[0][4] = "SUPPRESS_UPDATE_UNTIL_MANUAL_CLEARED";
            annots[0][5] = annotatedBy;
            break;
        case UNTIL_SPECIFIED_DATE:
            annots[0][3] = "Suppressed by " + annotatedBy + " until " + EventUtility.getUtcStringFromJavaDate(suppressedUntil);
            annots[0][4] = "SUPPRESS_UPDATE_UNTIL_DATE";
            // For a specified date the parameters are the user, '&__DATE__' and the UTC date
            // string.
            annots[0][5] = annotatedBy + "&__DATE__" + EventUtility.getUtcStringFromJavaDate(suppressedUntil);
            break;	
        case UNTIL_SEVERITY_CHANGE:
            annots[0][3] =  "Suppressed by " + annotatedBy + " until severity changes";
            annots[0][4] = "SUPPRESS_UPDATE_UNTIL_STATE_CHANGE";
            annots[0][5] = annotatedBy;
            break;
        case UNTIL_CLEARED:
            annots[0][3] =  "Suppressed by " + annotatedBy + " until clear severity is generated" ;
            annots[0][4] = "SUPPRESS_UPDATE_UNTIL_CLEAR";
            annots[0][5] = annotatedBy;
        }
        boolean rollback = true;
        try
        {
            ArrayDescriptor EM_EV_ANNOTATION_ARRAY_DESC = ArrayDescriptor.createDescriptor("EM_EV_ANNOTATION_ARRAY", conn);
            stmt = (OracleCallableStatement)conn.prepareCall(sql);
            stmt.setRAW(1, new RAW(RAW.hexString2Bytes(issueId)));
            stmt.setNUMBER(2, new NUMBER(issueType));
            stmt.setNUMBER(3, new NUMBER(suppressionType));
            // A null suppressedUntil is bound as a null timestamp; otherwise it is converted to
            // repository UTC.
            if (suppressedUntil != null)
                stmt.setTimestamp(4, new Timestamp((EventUtility.getUtcDateForRepository(suppressedUntil)).getTime()));
            else
                stmt.setTimestamp(4, null);
            stmt.setARRAY(5, new ARRAY(EM_EV_ANNOTATION_ARRAY_DESC, conn, annots));

            stmt.execute();
            // Committed here; suppression does not pass through the rule engine.
            conn.commit();
            rollback = false;
        }
        catch  (SQLException se)
        {
            if (s_log.isFinestEnabled())
                s_log.finest(se.getMessage());
            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se, EventUtility.getExceptionMessage("Internal error updating issue", "ISSUE_UPDATE_FAILURE", null));
            throw new EventManagerException(excMsg, se);
        }
        finally
        {
            if (rollback)
                JDBCUtil.forceTransactionRollback(conn);
            JDBCUtil.close(stmt);
        }
    }

    /**
     * APIs to be used by Incident, problem, and event Management Code (Helios) to unsuppress the target
     * issue with issueIdObj.
     *
     * @param issueIdObj
     * @throws EventManagerException
     */
    public void unsuppressIssue(IssueIdInstance issueIdObj)
            throws EventManagerException
    {
        // Requires the manage privilege for the issue's type before any connection work.
        int issueType = issueIdObj.getIssueType();
        String issueId = issueIdObj.getIssueId();
        checkManageIssuePriv(issueType, issueId);

        Connection conn = getEMExecutionContextConnection();

        String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
        String sql = "BEGIN EM_EVENT_MANAGER.UNSUPPRESS_ISSUE(" +
        "p_issue_id => ? , " +
        "p_issue_type => ? , " +
        "p_annotation => ?" +
        "); END;";
        OracleCallableStatement stmt = null;


        // A single annotation bound as one EM_EV_ANNOTATION_OBJ struct, with the user as its only
        // message parameter.
        Object[] annot = new Object[10];
        annot[0] = AnnotationType.SYSTEM.getInternalCode();
        annot[1] = new Timestamp((EventUtility.getUtcDateForRepository(new Date())).getTime());
        annot[2] = annotatedBy;
        annot[3] = "Suppression removed by " + annotatedBy;
        annot[4] = "UNSUPPRESS_UPDATE";
        annot[5] = annotatedBy;
        annot[6] = EventUtility.EVT_MODEL_RES_BUNDLE_CLASS;
        annot[9] =  new Integer(0);

        boolean rollback = true;
        try
        {
            StructDescriptor EM_EV_ANNOTATION_DESC =  StructDescriptor.createDescriptor("EM_EV_ANNOTATION_OBJ", conn);
            stmt = (OracleCallableStatement)conn.prepareCall(sql);
            stmt.setRAW(1, new RAW(RAW.hexString2Bytes(issueId)));
            stmt.setNUMBER(2, new NUMBER(issueType));
            stmt.setSTRUCT(3, new STRUCT(EM_EV_ANNOTATION_DESC, conn, annot));

            stmt.execute();
            // Committed here without a rule engine run; failures roll back in finally and are
            // rethrown as ISSUE_UPDATE_FAILURE.
            conn.commit();
            rollback = false;
        }
        catch  (SQLException se)
        {
            if (s_log.isFinestEnabled())
                s_log.finest(se.getMessage());

            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se, EventUtility.getExceptionMessage("Internal error updating issue", "ISSUE_UPDATE_FAILURE", null));
            throw new EventManagerException(excMsg, se);
        }
        finally
        {
            if (rollback)
                JDBCUtil.forceTransactionRollback(conn);
            JDBCUtil.close(stmt);
        }
    }

    /**
   * APIs to be used by Event Management Code (Helios) to create a manual incident from event with
   * seqId. All event's uptodate info gets copied to the incident.
   * @param seqId
   * @param lastUpdatedDate
   * @param attribsMap
   * @param comment
   * @throws EventManagerException
   */
  public void createIncidentFromEvent(String seqId, Date lastUpdatedDate,
                                      HashMap attribsMap, String comment) throws EventManagerException
  {
    // Requires the manage-event privilege on the sequence.
    checkManageEventPriv(seqId);

    EventAccessManager eam = EventAccessManager.getInstance();

    Connection conn = getEMExecutionContextConnection();
    // Loads the open event sequence on the execution context connection; an event already
    // associated with an incident is rejected with INCIDENT_EXIST_ERROR.
    EventImpl event = eam.getOpenEventSeqForUpdate(seqId, conn);

    // throw exception if event already belongs to incident
    if (event.getAssociateToIncident())
    {
      if (s_log.isFinestEnabled())
        s_log.finest("Incident creation failed. Event belongs to an existing incident.");
      throw new EventManagerException("Incident creation failed. Event belongs to an existing incident.",
                                      EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                      "INCIDENT_EXIST_ERROR", null, null);
    }

    // perform stale check
    performStaleCheck(lastUpdatedDate, event.getLastUpdatedDate());

    // The new incident is built from the event's current data; the event then gets EventUtility's
    // placeholder incident ID and UPDATE_SEQ status before both are asserted together.
    IncidentImpl newIncident = IncidentImpl.createIncidentImpl(event);
    event.setIncidentID(EventUtility.INCIDENT_ID_PLACEHOLDER);
    event.setStatus(EventImpl.Status.UPDATE_SEQ);

    String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
    event.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Incident is manually created by user " + annotatedBy, "INCIDENT_CREATION_FOR_EVENT", annotatedBy)));

    newIncident.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate("Incident has been manually created for this event by user " +
                                                                      annotatedBy, "INCIDENT_CREATION_FOR_INCIDENT", annotatedBy)));

    // genSysAnnot is false, so the initial owner, priority and other attributes add no system
    // annotations to the new incident, while a comment is still added.
    setIssueAttributes(newIncident, attribsMap, false, comment);
    // Event and new incident go through one rule run and one commit.
    assertAllRules(conn, event, newIncident, null);
  }

  /**
   * APIs to be used by Incident, problem, and event Management Code (Helios) to manually request
   * a corrective action against the event instance specified by eventInstanceID and eventSeqID.
   * @param correctiveActionID
   * @param eventInstanceID
   * @param eventSeqID
   * @param userName
   * @param connection
   * @throws EventManagerException
   */
  public void submitCAForEvent(String correctiveActionID, String eventInstanceID, String eventSeqID, String userName, Connection connection)
  throws EventManagerException
  {
    // Runs on the caller's connection and neither commits nor rolls back, leaving the transaction
    // to the caller; only the statement is closed.
    OracleCallableStatement stmt = null;
    try
    {
      stmt =
          (OracleCallableStatement)connection.prepareCall("begin EM_EVENTS_UI" +
                                                          ".request_event_ca_manually(?,?,?,?); end;");
      // The action, instance and sequence IDs are hex strings bound as RAW; the user name is bound
      // as a plain string.
      stmt.setRAW(1, new RAW(RAW.hexString2Bytes(correctiveActionID)));
      stmt.setRAW(2, new RAW(RAW.hexString2Bytes(eventInstanceID)));
      stmt.setRAW(3, new RAW(RAW.hexString2Bytes(eventSeqID)));
      stmt.setString(4, userName);
      stmt.execute();
    }
    catch  (SQLException se)
    {
      if (s_log.isFineEnabled())
        s_log.finest("Error while submitting CA for event: " + se.getStackTrace());
      // Failures are rethrown as MANUAL_CA_ERROR with details from the SQL exception.
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error, requested manually CA failed",
                                                                                    "MANUAL_CA_ERROR",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Helper gets the Abstract Issue instance for target type
   * @param issueId
   * @param issueType 1 for incident, 2 for problem
   * @param conn
   * @return the open issue, or null for an unknown issue type
   * @throws EventManagerException
   */
  private IssueImpl getIssueImpl(String issueId, int issueType, Connection conn) throws EventManagerException
  {
    EventAccessManager eam = EventAccessManager.getInstance();
    switch (issueType)
    {
      case 1:
        return eam.getOpenIncidentForUpdate(issueId, conn);

      case 2:
        return eam.getOpenProblemForUpdate(issueId, conn);
    }
    return null;
  }

  /**
   * This methods launches rules engine assert all so that rules such as
   * target event correlation gets executed by the fwk.
   *
   * @param issue
   * @param issueType
   * @param conn
   * @throws EventManagerException
   */
  private void assertRules(IssueImpl issue, int issueType, Connection conn)
      throws EventManagerException
  {
    // Type 1 casts to IncidentImpl and 2 to ProblemImpl; any other type asserts nothing and
    // commits nothing.
    switch (issueType)
    {
      case 1:
        assertAllRules(conn, null, (IncidentImpl)issue, null);
        break;
      case 2:
        assertAllRules(conn, null, null, (ProblemImpl)issue);
        break;
    }
  }

  /**
   * This methods launhces rules engine assert all so that rules such as
   * target event correlation gets executed by the fwk.
   *
   * @param conn
   * @param event
   * @param incident
   * @param problem
   * @throws EventManagerException
   */
  private void assertAllRules(Connection conn, EventImpl event, IncidentImpl incident,
                              ProblemImpl problem) throws EventManagerException
  {
    boolean rollback = true;
    RuleEngineFacade ruleEngine = new RuleEngineFacade();
    
    // Blackout marking runs before the try, so its failure throws without this method's rollback.
    checkTargetBlackout (event, incident, problem, conn);

    try
      {
        // Null model arguments and the two false flags are passed through unchanged; the commit
        // that follows also commits every pending change the caller made on conn.
        ruleEngine.assertAllRules(conn, event, incident, problem, false, false);
        conn.commit();
        rollback = false;
      }
    catch  (Exception e)
    {
      // Any exception, runtime ones included, is reported as the generic ISSUE_UPDATE_FAILURE with
      // the original as cause, after which finally rolls back.
      if (s_log.isFinestEnabled())
        s_log.finest("Exception invoking rule engine: assertAllRules: " +
                     e.getMessage(), e);
      ExceptionMessage excMsg =
        new ExceptionMessage("Internal error updating issue",
                             EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                             "ISSUE_UPDATE_FAILURE", null);
      throw new EventManagerException(excMsg, e);
    }
    finally
    {
      if (rollback)
        JDBCUtil.forceTransactionRollback(conn);
    }
  }

  /**
   * Helper method to perform stale check.
   * @param destLastUpdatedDate
   * @param reposLastUpdatedDate
   * @throws EventManagerException
   */
  private void performStaleCheck(Date destLastUpdatedDate, Date reposLastUpdatedDate)
                                 throws EventManagerException
  {
    // Skipped when either date is null; otherwise equality is exact, so a client copy read at
    // 10:00:00.000 against a repository value of 10:00:05.000 throws EVENT_STALE_ERROR with the
    // stale-data error code.
    if ((destLastUpdatedDate != null) && (reposLastUpdatedDate != null))
    {
      if (!destLastUpdatedDate.equals(reposLastUpdatedDate))
      {
        throw new EventManagerException("Object has been changed by the system or another user. Retry operation",
                                        EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                        "EVENT_STALE_ERROR", null, null,
                                        EventUtility.EVENT_STALE_DATA_ERR);
      }
    }
  }
  
  
  /**
   * Looks up the incident resolution state with the given internal value.
   * @param resStateInternalValue
   * @return the matching resolution state, or null if none matches
   */
  private ResolutionState getResolutionState(String resStateInternalValue)
  {
    // Linear scan of the incident resolution states matching on the internal value; the first
    // match wins, and no match gives null.
    List<ResolutionState> allRes = EventMetadataManager.getInstance().getIncidentResolutionStates();
    for (ResolutionState res:allRes)
    {
      if (resStateInternalValue.equals(res.getValue()))
      return res;
    }
    return null;
  }
  
  /**
   * Helper to generate system annotation with payload as per utility constants.
   * @param annot
   * @return
   */
  private AnnotationImpl generateSysAnnot(AnnotationUpdate annot)
  {
    // The author is the current EM user; the annotation is typed SYSTEM and uses the model
    // resource bundle.
    String msg = null;
    String nlsID = null;
    String msgParams = null;
    String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
    msg = annot.getMessage();
    nlsID = annot.getNlsid();
    msgParams = annot.getParams();
    return new AnnotationImpl(msg, nlsID, msgParams, EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, annotatedBy, AnnotationType.SYSTEM, false);
  }
  
  /**
   *  Encapsulate annotation message and params
   */
  class AnnotationUpdate
  {
      /**
       * Private members stay reachable from the enclosing class, which builds these holders for
       * generateSysAnnot.
       */
      private AnnotationUpdate(String message, String nlsid, String params)
      {
          this.message = message;
          this.nlsid = nlsid;
          this.params = params;
      }
      private String message;
      private String nlsid;
      private String params;
      private String getMessage()
      {
          return message;
      }
      private String getNlsid()
      {
          return nlsid;
      }
      private String getParams()
      {
          return params;
      }      
  }  
  
  
  /**
   * Check for management privileges
   * @throws EventManagerException
   */
  private void checkManageIssuePriv(int issueType, String issueId)
          throws EventManagerException
  {
    try
    {
      // Any failure of the ADR manager's check becomes PRIV_CHECK_FAILED with the
      // insufficient-privilege error code.
      adrMgr.checkManageIssuePriv(issueType, issueId);
    }
    catch  (EventADRManagerException exc)
    {
      throw new EventManagerException("Insufficient privilege to perform the update operation.",
                                      EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                      "PRIV_CHECK_FAILED", null, null,
                                      EventUtility.EVENT_INSUFFICIENT_PRIV_ERR);
    }
  }

    /**
     * Helper method to check for manage event privilege.
     * @param seqId
     * @throws EventManagerException
     */
    private void checkManageEventPriv(String seqId) throws EventManagerException
    {
        String permType = "MANAGE_EVENT";
        // Checks the MANAGE_EVENT permission on the event sequence through the EM authorization
        // service.
        if (!EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(new IssuePermission(seqId, permType)))
        {
            throw new EventManagerException("Insufficient privilege to perform the update operation.", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "PRIV_CHECK_FAILED", null, null, EventUtility.EVENT_INSUFFICIENT_PRIV_ERR);
        }
    }


  /**
   * Helper to get private connection
   * @return
   * @throws EMSystemException
   */
  private Connection getPrivateConnection() throws EMSystemException
  {
    try{
      // Callers own the private connection and close it themselves; an SQL failure becomes
      // CONNECTION_FAILED_ERROR.
      ConnectionService connSrv = ConnectionService.getInstance();
      return connSrv.getPrivateConnection();
    }
    catch  (SQLException sqlException)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                                       "CONNECTION_FAILED_ERROR"),
                                  null, sqlException);
    }

  }

  /**
   * Helper to get EMExecutionContext connection
   * @return
   * @throws EMSystemException
   */
  private Connection getEMExecutionContextConnection() throws EMSystemException
  {
    try{
      // The execution context connection is shared with the rest of the request; methods here
      // commit or roll it back but do not close it.
      return EMExecutionContext.getExecutionContext().getConnection();
    }
    catch  (SQLException sqlException)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                                       "CONNECTION_FAILED_ERROR"),
                                  null, sqlException);
    }

  }
  
  /**
   * Adds the MANUAL_ACTION_DURING_BLACKOUT hint to the first non-null of event, incident or
   * problem whose targets are in blackout; only that one object is checked, so when an event is
   * present an accompanying incident is not. The value 5000 is passed unchanged to each blackout
   * query, and an SQL failure is logged and rethrown as TARGET_BLACKOUT_CHECK_ERROR.
   */
  private void checkTargetBlackout(EventImpl event, IncidentImpl incident, ProblemImpl problem, Connection conn) throws EventManagerException
  {
    try {
      if (event != null)
      {
        if (event.isTargetInBlackout(conn, 5000))
          event.addProcessingHint("MANUAL_ACTION_DURING_BLACKOUT");
      }
      else if (incident != null)
      {
        if (incident.areTargetsInBlackout(conn, 5000))
          incident.addProcessingHint("MANUAL_ACTION_DURING_BLACKOUT");
      }
      else if (problem != null)
      {
        if (problem.areTargetsInBlackout(conn, 5000))
          problem.addProcessingHint("MANUAL_ACTION_DURING_BLACKOUT");
      }
    }
    catch  (SQLException se)
    {
      if (s_log.isFineEnabled())
        s_log.finest("Error while checking target blackout status:\nevent=" + event + "\nincident=" + incident + "\nproblem=" + problem, se);
      ExceptionMessage excMsg =
        EventUtility.getEventModelExceptionMessage(se,
                                                   EventUtility.getExceptionMessage("Internal error, action failed",
                                                                                    "TARGET_BLACKOUT_CHECK_ERROR",
                                                                                    null));
      throw new EventManagerException(excMsg, se);
    }
    
  }

}
