/*
 * Checks repository data to decide whether a start, shutdown or restart request makes sense for a
 * target, or for each member of a generic_idm_system. It then builds the parameters of a job whose
 * remote command is Perl, with one script argument string per target, submits that job with host
 * and WebLogic domain credentials, and reads job execution history to tell whether the job has
 * finished. Argument text flows from prepareJobVector through getCommandArguments and the
 * extraTargetProps helpers into formJobCommandArguments, and the Parameter array that results is
 * what submitJobWithMap takes. Every field is static, so the job target, domain, agent host and
 * credential beans are shared by all callers. initWeblogicDomain must run before initAgentHost,
 * and both before createNewCredentialSegmentBeans, because each one reads what the one before it
 * stored.
 */
package oracle.sysman.emas.model.iam.common;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.TypeExtension;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg;

public class IAMSystemProcessUtil
{
  /**
   * Matches job_name case-insensitively and returns one row per execution, and hasJobExecuted
   * inspects every one of those rows.
   */
  private static final String GET_JOB_STATUS_SQL = "Select STATUS from MGMT$JOB_EXECUTION_HISTORY  where UPPER(job_name)=UPPER(?)";

  /**
   * Counts how many systems of type oracle_emrep or oracle_oms list the given target as a member.
   * validateRepoTask refuses any action on a target with a count of one or more.
   */
  private static final String GET_EM_SYSTEM_MEMBERS = "SELECT count(*) FROM sysman.gc_system_members sm, mgmt_targets s, mgmt_targets m WHERE s.target_guid = sm.system_guid AND m.target_guid = sm.member_guid AND (s.target_type = 'oracle_emrep' OR s.target_type = 'oracle_oms') AND m.target_name = ?AND m.target_type = ?";

  /**
   * DISTINCT collapses duplicate rows for the same target, and getEMDUrl reads only the first row
   * returned.
   */
  public static final String EMDURL_QUERY = "SELECT DISTINCT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ? ";

  /**
   * The (+) outer join on MGMT_CURRENT_AVAILABILITY keeps a target row even when it has no
   * availability row. getTargetCurrentStatus runs the same text from its own local string.
   */
  public static final String SELECTTARGETSTATUSSQL = "SELECT  V.CURRENT_STATUS, T.TARGET_NAME AS DISPLAY_NAME, T.HOST_NAME, T.TYPE_DISPLAY_NAME  FROM MGMT_TARGETS T, MGMT_CURRENT_AVAILABILITY V WHERE T.TARGET_NAME = ? AND T.TARGET_TYPE = ? AND T.TARGET_GUID = V.TARGET_GUID (+) ";

  /**
   * These four status values are the only ones isCompleteStatus treats as not yet finished; any
   * other status, or no row at all, counts as complete.
   */
  private static final String JOB_SCHEDULED_STATUS = "Scheduled";

  private static final String JOB_RUNNING_STATUS = "Running";

  private static final String JOB_QUEUED_STATUS = "Queued";

  private static final String JOB_WAITING_STATUS = "Waiting";

  /**
   * Parameter keys used by prepareJobVector for the remote command, the per-target names and
   * types, and the per-target argument strings.
   */
  private static final String JOB_PARAM_RC = "remote_command_string";

  private static final String JOB_PARAM_RC_TGT_NAMES = "remote_command_target_names";

  private static final String JOB_PARAM_RC_TGT_TYPES = "remote_command_target_types";

  private static final String JOB_PARAM_ARGS = "command_arguments";

  /**
   * First comma-separated field of every command argument string built by formJobCommandArguments;
   * the %emd_plugin_root% token is kept as written and is not resolved here.
   */
  private static final String PERL_SCRIPT_LOCATION = "%emd_plugin_root%/scripts/fusion_middleware_control.pl";

  private static LoggerWrapper s_log = LoggerWrapper
      .getLogger(IAMSystemProcessUtil.class);

  /**
   * Overwritten on each call to getTargetProperty and getWLDomainProperties. The other methods
   * load their bundle into local variables instead.
   */
  private static Locale locale = null;

  private static ResourceBundle rb = null;

  /**
   * Set by createNewCredentialSegmentBeans or by the instance setters and read through the static
   * getters; because they are static, the last writer wins for every caller.
   */
  public static EMCredsSegmentBean hostCredsBean;

  public static EMCredsSegmentBean wldomainCredsBean;

  /**
   * Filled by initWeblogicDomain (domainTargetName, jobTargetName, jobTargetType) and by
   * initAgentHost (agentHost). createNewCredentialSegmentBeans reads agentHost and
   * domainTargetName, so it sees null unless those two ran first.
   */
  public static String domainTargetName;

  public static String agentHost;

  public static String jobTargetName;

  public static String jobTargetType;

  /**
   * Maps the action ids start and shutdown to the localized texts under the bundle keys STARTUP
   * and SHUTDOWN. Any other action, restart included, is returned unchanged, and a null action
   * comes back as null.
   */
  private static String getNLSString(String action)
  {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle
        .getBundle(
            "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg",
            locale);

    if ("start".equals(action))
    {
      return rb.getString("STARTUP");
    }
    else if ("shutdown".equals(action))
    {
      return rb.getString("SHUTDOWN");
    }

    else
    {
      return action;
    }
  }

  /**
   * Takes a connection from the execution context and passes null as customTarget, so the
   * custom-target bypass never applies through this overload.
   */
  public static void validateRepoTask(String actionId, String target,
      String type)
  {
    validateRepoTask(actionId, target, type, getDBConnection(), null);
  }

  /**
   * Throws EMApplicationException when the action should not run and returns normally when it may.
   * The checks run in a fixed order and the first failure throws: member admin servers, then EM
   * system membership, then the target's own admin server, then the guard against acting on an
   * admin server, and last the already-in-state result gathered along the way.
   */
  public static void validateRepoTask(String actionId, String target,
      String type, Connection connection, String customTarget)
  {

    // A customTarget of exactly "true" skips every check.
    if ("true".equals(customTarget))
    {
      return;
    }
    // WebLogic domains and types starting with fusion_apps_pf or weblogic_cluster are accepted
    // with no status or admin-server checks.
    if ("weblogic_domain".equals(type) || type.startsWith("fusion_apps_pf")
        || type.startsWith("weblogic_cluster"))
    {
      return;
    }
    else
    {
      // Internationalization
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle
          .getBundle(
              "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg",
              locale);

      try
      {
        // A null connection is replaced from the execution context, so callers of this overload
        // may pass null.
        if (connection == null)
        {
          connection = getDBConnection();
        }
        // isError and infoMessage record an already-in-state result without throwing at once, so
        // the admin-server and membership checks below still get the chance to report first.
        boolean isError = false;
        String infoMessage = null;
        if (type.equals("generic_idm_system"))
        {

          List<TargetInstance> memberTargets = getSysMemberTargets(connection,
              target, type);
          // An empty member list counts as an error (NO_TARGETS), raised only after the later
          // checks pass.
          if (memberTargets.size() >= 1)
          {
            boolean flag = false;

            // flag ends true only when every member is already in the requested state: status 1
            // for start, or 0 for shutdown. The first member that is not stops the loop with flag
            // false. For example, members at status 1 and 0 with start give true and then false,
            // so no error is recorded. Restart never sets flag.
            for (int n = 0; n < memberTargets.size(); n++)
            {
              TargetInstance tgt = memberTargets.get(n);
              String memTgtName = tgt.getName();
              String memTgtType = tgt.getType();
              int origstatus = getTargetCurrentStatus(memTgtName,
                  memTgtType, connection);
              if ((origstatus == 1 && "start".equals(actionId))
                  || (origstatus == 0 && "shutdown".equals(actionId)))
              {
                flag = true;
              }
              else
              {
                flag = false;
                break;
              }
            }
            // When all members already sit where the action would put them, the system action is
            // reported with the start or stop info message.
            if (flag)
            {
              if ("start".equals(actionId))
              {
                isError = true;
                infoMessage = rb.getString("INVALID_START_OPERINFO");
              }
              else if ("shutdown".equals(actionId))
              {
                isError = true;
                infoMessage = rb.getString("INVALID_STOP_OPERINFO");
              }
            }

            // every member's admin server has to be up
            for (int m = 0; m < memberTargets.size(); m++)
            {
              TargetInstance tgt = memberTargets.get(m);
              String memTgtName = tgt.getName();
              String memTgtType = tgt.getType();

              String adminServer = getAdminServerTargetName(memTgtName,
                  memTgtType, connection);
              // A member with no managedBy association has no admin server to check and is passed
              // over.
              if (adminServer != null)
              {
                int adminStatus = getTargetCurrentStatus(adminServer,
                    "weblogic_j2eeserver", connection);
                // Any status other than 1 blocks the action, including -1 for a server with no
                // MGMT_TARGETS row. ADMINSERVER_DOWN is formatted with the admin server name and
                // the system target.
                if (adminStatus != 1)
                {
                  String errorMessage = rb.getString("ADMINSERVER_DOWN");
                  errorMessage = MessageFormat.format(errorMessage,
                      adminServer, target);
                  s_log.error(errorMessage);
                  LocalizedMessage conciseMesage = new LocalizedMessage(
                      errorMessage);
                  throw new EMApplicationException(
                      MessageType.INFO, conciseMesage, null);
                }
              }

            }

          }
          else
          {
            isError = true;
            infoMessage = rb.getString("NO_TARGETS");
          }
        }

        // Runs for every type, the system itself included. An SQL error inside isEMSytemMember
        // reads as "not a member", so this check then passes.
        boolean emMember = isEMSytemMember(connection, target, type);
        if (emMember)
        {
          String errorMessage = rb.getString("EM_SYSTEM_SHUTDOWN");
          errorMessage = MessageFormat.format(errorMessage, target);
          s_log.error(errorMessage);
          LocalizedMessage conciseMesage = new LocalizedMessage(
              errorMessage);
          throw new EMApplicationException(MessageType.INFO,
              conciseMesage, null);
        }

        // For a generic_idm_system this resolves through its first member that is neither host nor
        // oracle_dbsys, so that member's admin server is checked a second time here.
        String adminServer = getAdminServerTargetName(target, type,
            connection);
        if (adminServer != null)
        {
          int adminStatus = getTargetCurrentStatus(adminServer,
              "weblogic_j2eeserver", connection);
          if (adminStatus != 1)
          {
            String errorMessage = rb.getString("ADMINSERVER_DOWN");
            errorMessage = MessageFormat.format(errorMessage,
                adminServer, target);
            s_log.error(errorMessage);
            LocalizedMessage conciseMesage = new LocalizedMessage(
                errorMessage);
            throw new EMApplicationException(MessageType.INFO,
                conciseMesage, null);
          }
        }

        // A weblogic_j2eeserver whose isAdminServer property is YES is refused for every action.
        // The message goes in the detail slot rather than the concise one used by the other
        // checks.
        if (type.equals("weblogic_j2eeserver"))
        {
          boolean isAdminServer = isAdminServer(target, connection);
          if (isAdminServer)
          {
            String errorMessage = rb.getString("EMGC_ADMINSERVER_SHUTDOWN");
            LocalizedMessage conciseMessage = new LocalizedMessage(
                errorMessage);
            throw new EMApplicationException(MessageType.ERROR, null,
                conciseMessage);
          }
        }

        // A single target is compared by its own status. Status 1 blocks start, and status 0
        // blocks both shutdown and restart. Status -1, a target that was not found, blocks
        // nothing.
        if (!type.equals("generic_idm_system"))
        {
          int origstatus = getTargetCurrentStatus(target, type,
              connection);
          if (origstatus == 1 && "start".equals(actionId))
          {
            isError = true;
            infoMessage = rb.getString("INVALID_START_OPERINFO");
          }
          else if (origstatus == 0 && "shutdown".equals(actionId))
          {
            isError = true;
            infoMessage = rb.getString("INVALID_STOP_OPERINFO");
          }
          else if (origstatus == 0 && "restart".equals(actionId))
          {
            isError = true;
            infoMessage = rb.getString("INVALID_RESTART_OPERINFO");
          }
        }

        // The info text is formatted with the target name as its only argument.
        if (isError)
        {
          infoMessage = MessageFormat.format(infoMessage, target);
          LocalizedMessage conciseMesage = new LocalizedMessage(
              infoMessage);
          throw new EMApplicationException(MessageType.INFO, null,
              conciseMesage);
        }
      }
      catch (EMApplicationException es)
      {
        // Validation failures pass through unchanged, so the caller sees the localized INFO
        // message.
        throw es;
      }
      catch (Exception e)
      {
        // Anything else, such as an SQL error from the status queries, becomes an
        // EMSystemException whose message is the exception's toString text.
        LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
        throw new EMSystemException(MessageType.ERROR, conciseMesage, null);

      }
    }
  }

  /**
   * Returns false when the target is already in the state the action asks for (status 1 with
   * start, 0 with shutdown) and true otherwise. Restart, unknown actions and status -1 therefore
   * always give true. prepareJobVector drops a target on false.
   */
  public static boolean validateOperation(String actionId, String target,
      String type, Connection connection)
  {
    try
    {

      int origstatus = getTargetCurrentStatus(target, type, connection);
      if ((origstatus == 1 && "start".equals(actionId))
          || (origstatus == 0 && "shutdown".equals(actionId)))
      {
        return false;
      }

      else
      {
        return true;
      }
    }
    catch (Exception e)
    {
      LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null);

    }

  }

  /**
   * Returns the name of the target reached over the managedBy association, or null when there is
   * none. For a generic_idm_system the lookup uses its first member that is neither host nor
   * oracle_dbsys.
   */
  public static String getAdminServerTargetName(String target_name,
      String target_type, Connection conn) throws Exception
  {
    TargetInstance instance = getAssocTargetInstance(conn, target_name,
        target_type, "managedBy");

    String adminServer = null;

    if (instance != null)
    {
      adminServer = instance.getName();
    }

    return adminServer;
  }

  /**
   * Returns the CURRENT_STATUS column for the named target, or -1 when no MGMT_TARGETS row
   * matches. Callers compare the result against 1 and 0.
   */
  public static int getTargetCurrentStatus(String targetName,
      String targetType, Connection conn) throws SQLException
  {

    String qry = "SELECT  V.CURRENT_STATUS, T.TARGET_NAME AS DISPLAY_NAME, T.HOST_NAME, T.TYPE_DISPLAY_NAME  FROM MGMT_TARGETS T, MGMT_CURRENT_AVAILABILITY V WHERE T.TARGET_NAME = ? AND T.TARGET_TYPE = ? AND T.TARGET_GUID = V.TARGET_GUID (+) ";

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    int status = -1;

    try
    {
      pstmt = conn.prepareStatement(qry);

      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);

      rs = pstmt.executeQuery();

      // If several rows come back, the last one read wins. A null status from the outer join reads
      // as 0, because getInt returns 0 for SQL NULL.
      while (rs.next())
      {
        status = rs.getInt(1);
      }
    }
    finally
    {
      // Closes the statement and result set but not the connection, which the caller passed in.
      JDBCUtil.close(pstmt, rs);
    }

    return status;
  }

  /**
   * True when the count query finds at least one oracle_emrep or oracle_oms system that holds the
   * target as a member.
   */
  private static boolean isEMSytemMember(Connection conn, String target,
      String type)

  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    int count = 0;
    try
    {

      stmt = conn.prepareStatement(GET_EM_SYSTEM_MEMBERS);
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      while (result.next())
      {
        count = result.getInt(1);
      }
    }
    catch (SQLException e)
    {
      // An SQL failure is logged and swallowed, leaving count at 0, so the method answers false
      // instead of failing the validation.
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle
          .getBundle(
              "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg",
              locale);

      String errorMessage = String.format(rb.getString("EMSYSMEMBER_ERROR"), target);
      s_log.error(errorMessage, e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return count >= 1 ? true : false;
  }

  /**
   * Reads one property of a target through TargetManager. With required true, a null value becomes
   * an EMSystemException with the JOB_PROP_MISSING text; with required false, null is returned. A
   * TargetException is wrapped with the same text and kept as the cause.
   */
  public static String getTargetProperty(Connection connection,
      String target, String type, String propertyName, boolean required)
  {
    // Stores the locale and bundle in the shared static fields rather than in local variables.
    locale = NLSUtil.getClientLocale();
    rb = ResourceBundle
        .getBundle(
            "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg",
            locale);
    // Built before the lookup so that both failure paths share one message, formatted with the
    // property name first and the target name second.
    String errorMessage = MessageFormat.format(rb
        .getString("JOB_PROP_MISSING"), propertyName, target);
    String propValue = null;
    
    try
    {   
      TargetManager tgtManager = TargetManager.getInstance();
      TargetInstance tgtInstance = tgtManager.getTargetInstance(target,
          type, connection);
      propValue = tgtInstance.getProperty(propertyName);
    }
    catch (TargetException te)
    {
      LocalizedMessage conciseMesage = new LocalizedMessage(
          errorMessage);
      throw new EMSystemException(MessageType.ERROR, conciseMesage,
          null, te);
    }
    
    if (required && propValue == null )
    {
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
    }
    return propValue;
  }

  /**
   * Returns the agent URL from the first row for the trimmed name and type, or an empty string
   * when the target has no row.
   */
  public static String getEMDUrl(String target_name, String target_type,
      Connection conn)
  {

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String emd_url = "";
    try
    {
      pstmt = conn.prepareStatement(EMDURL_QUERY);

      // Leading and trailing blanks in the name and type are trimmed before matching.
      pstmt.setString(1, target_name.trim());
      pstmt.setString(2, target_type.trim());

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        emd_url = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      LocalizedMessage conciseMessage = new LocalizedMessage();

      // A zero vendor error code leaves the concise message empty; the full driver text always
      // goes into the detail message.
      if (e.getErrorCode() != 0)
      {
        String errorCode = Integer.toString(e.getErrorCode());

        conciseMessage.setLocalizedMessage(errorCode);
      }

      LocalizedMessage detailMessage = new LocalizedMessage();

      detailMessage.setLocalizedMessage(e.getLocalizedMessage());

      throw new EMSystemException(MessageType.ERROR, conciseMessage,
          detailMessage);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return emd_url;
  }

  /**
   * True only when the server's optional isAdminServer property equals YES in any letter case; a
   * missing property gives false.
   */
  public static boolean isAdminServer(String target_name, Connection conn)
  {
    String propValue = getTargetProperty(conn, target_name,
        "weblogic_j2eeserver", "isAdminServer", false);
    s_log.debug("Restart IDM Targets Job isAdminServer: " + propValue);
    if ("YES".equalsIgnoreCase(propValue))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Takes the connection from the current execution context. Failure to get one is logged and
   * rethrown as an INFO-level EMSystemException with the DB_CONNECTION_ERROR text.
   */
  public static Connection getDBConnection()
  {
    Connection connection = null;
    try
    {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      return connection;
    }
    catch (SQLException e)
    {
      // Internationalization
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle
          .getBundle(
              "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg",
              locale);

      String errorMessage = rb.getString("DB_CONNECTION_ERROR");
      s_log.error(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMSystemException(MessageType.INFO, conciseMesage, null);
    }
  }

  /**
   * Follows the managedServer association and returns the name of the last instance the collection
   * yields. prepareJobVector uses that name as a weblogic_j2eeserver target in place of a J2EE
   * application.
   */
  public static String getTgtWLD(String targetName, String targetType,
      Connection conn)
  {
    TargetManager tgtManager = TargetManager.getInstance();
    TargetInstance tgtInstance = null;
    try

    {
      Collection<TargetInstance> tgtInstances = null;
      tgtInstances = tgtManager.getAssociatedTargets(targetName, targetType,
          "managedServer", conn);

      // Iterates to the end and keeps the final element, so with several associated targets the
      // result depends on the collection's iteration order.
      if (!tgtInstances.isEmpty())
      {
        Iterator itr = tgtInstances.iterator();
        while (itr.hasNext())
          tgtInstance = (TargetInstance) itr.next();

      }
    }
    catch (TargetException te)
    {

      LocalizedMessage conciseMessage = new LocalizedMessage(
          generic_idm_systemMsg.class.getName(),
          "GET_ASSOCTARGETS_ERROR", new Object[]
          {
              "farm", targetName
          });
      throw new EMSystemException(MessageType.ERROR, conciseMessage, null);
    }
    return tgtInstance.getName();

  }

  /**
   * Returns the name of the target reached over the farm association. prepareJobVector and
   * initWeblogicDomain use this name as the WebLogic domain.
   */
  public static String getWebLogicDomain(String targetName,
      String targetType, Connection conn)
  {

    TargetInstance instance = getAssocTargetInstance(conn, targetName,
        targetType, "farm");
    return instance.getName();

  }
  
  /**
   * Returns the WebLogicHome property of the farm-associated target, found through
   * getAssocTargetInstance.
   */
  public static String getWeblogicHome(String target_name,
      String target_type, Connection conn,boolean isJ2eeApp)
  {

    TargetInstance instance = getAssocTargetInstance(conn, target_name,
        target_type, "farm");
    String wlhome = instance.getProperty("WebLogicHome");

    return wlhome;
  }

  /**
   * Finds the host of the agent that monitors a target by cutting it out of the target's EMD URL.
   * A generic_idm_system is first replaced by its first member whose type is neither host nor
   * oracle_dbsys.
   */
  public static String getAgentHost(String target_name, String target_type,
      Connection conn)
  {
    String tgtNm = null;
    String tgtTp = null;

    if (target_type.equalsIgnoreCase("generic_idm_system"))
    {
      try
      {
        TargetManager tgtManager = TargetManager.getInstance();
        TargetInstance tgtInstance = null;

        Collection<TargetInstance> tgtMems = null;

        tgtMems = tgtManager.getMembers(target_name, target_type, conn);

        Iterator i = tgtMems.iterator();
        TargetInstance tgt = (TargetInstance) i.next();

        // Skips host and oracle_dbsys members in iteration order and uses the first member of any
        // other type.
        while (tgt.getType().equalsIgnoreCase("host")
            || (tgt.getType().equalsIgnoreCase("oracle_dbsys")))
        {
          tgt = (TargetInstance) i.next();
        }
        tgtNm = tgt.getName();
        tgtTp = tgt.getType();
      }
      catch (TargetException e)
      {
        LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
        throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
      }
    }
    else
    {
      tgtNm = target_name;
      tgtTp = target_type;
    }

    String emdUrl = getEMDUrl(tgtNm, tgtTp, conn);
    String tempStr = emdUrl.substring(emdUrl.indexOf(":"), emdUrl
        .lastIndexOf(":"));
    String agentHost = tempStr.substring(3);
    s_log.debug("Restart IDM Targets Job Oracle Management Agent Host: "
        + agentHost + " Monitoring the target : " + target_name);
    return agentHost;
  }

  /**
   * Builds command_<time>_num, where strKey is a millisecond timestamp written as text and
   * formatted as MM-dd-yyyy HH:mm:ss in the default time zone. A non-numeric strKey makes
   * Long.parseLong throw NumberFormatException.
   */
  public static String formJobName(String strKey, String command, int num)
  {
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
    return command + "_" + sdf.format(new Date(Long.parseLong(strKey)))
        + "_" + num;

  }

  /**
   * Returns the last instance the named association yields, or null when it yields none. For a
   * generic_idm_system the association is read from its first member that is neither host nor
   * oracle_dbsys. A TargetException becomes an EMSystemException that names the association and
   * the target.
   */
  public static TargetInstance getAssocTargetInstance(Connection conn,
      String target, String type, String assocName)
  {
    TargetManager tgtManager = TargetManager.getInstance();
    TargetInstance tgtInstance = null;
    try

    {
      Collection<TargetInstance> tgtInstances = null;
      // Systems carry their associations through a member, so the member is resolved before the
      // association lookup.
      if (type.equals("generic_idm_system"))
      {
        Collection<TargetInstance> tgtMems = null;

        tgtMems = tgtManager.getMembers(target, type, conn);

        Iterator i = tgtMems.iterator();
        TargetInstance tgt = (TargetInstance) i.next();

        while (tgt.getType().equalsIgnoreCase("host")
            || (tgt.getType().equalsIgnoreCase("oracle_dbsys")))
        {
          tgt = (TargetInstance) i.next();
        }
        String tgtNm = tgt.getName();
        String tgtTp = tgt.getType();
        
        // Only that one member is consulted; the associations of the other members are not read.
        tgtInstances = tgtManager.getAssociatedTargets(tgtNm, tgtTp,
            assocName, conn);
        if (!tgtInstances.isEmpty())
        {
          Iterator itr = tgtInstances.iterator();
          // Keeps the final element of the collection, as getTgtWLD does.
          while (itr.hasNext())
            tgtInstance = (TargetInstance) itr.next();

        }

      }
      else
      {
        tgtInstances = tgtManager.getAssociatedTargets(target, type,
            assocName, conn);
        if (!tgtInstances.isEmpty())
        {
          Iterator itr = tgtInstances.iterator();
          while (itr.hasNext())
            tgtInstance = (TargetInstance) itr.next();

        }
      }
      s_log.debug("### getAssociationsForMember tgtInstance" + tgtInstance);
      return tgtInstance;

    }
    catch (TargetException te)
    {

      LocalizedMessage conciseMessage = new LocalizedMessage(
          generic_idm_systemMsg.class.getName(),
          "GET_ASSOCTARGETS_ERROR", new Object[]
          {
              assocName, target
          });
      throw new EMSystemException(MessageType.ERROR, conciseMessage, null);
    }
  }

  /**
   * True when no execution row of the job is Scheduled, Running, Queued or Waiting. A job with no
   * rows, or a failed status query, also counts as executed, because the status list is then
   * empty.
   */
  public static boolean hasJobExecuted(Connection conn, String jobName)
  {

    return isCompleteStatus(getExecutionStatus(conn, jobName));

  }

  /**
   * Collects the STATUS of every execution row for the job name. On SQLException the error is
   * logged and whatever was collected so far is returned.
   */
  private static List<String> getExecutionStatus(Connection conn,
      String jobName)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    List<String> statuslist = new ArrayList<String>();
    try
    {

      stmt = conn.prepareStatement(GET_JOB_STATUS_SQL);
      stmt.setString(1, jobName);
      result = stmt.executeQuery();

      String status = null;
      while (result.next())
      {
        status = result.getString(1);
        statuslist.add(status);
      }

    }
    catch (SQLException e)
    {
      // Internationalization
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle
          .getBundle(
              "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg",
              locale);

      String errorMessage = String.format(
          rb.getString("JOB_EXEC_STATUS_ERROR"), jobName);
      s_log.error(errorMessage, e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return statuslist;
  }

  /**
   * Scans the whole list without stopping early, and one pending status anywhere makes the result
   * false. For example, [Succeeded, Running] gives false and an empty list gives true.
   */
  private static boolean isCompleteStatus(List<String> statuslist)
  {
    Iterator<String> itr = statuslist.iterator();
    boolean complete = true;
    String status = null;
    while (itr.hasNext())
    {
      status = itr.next();
      if (JOB_SCHEDULED_STATUS.equals(status)
          || JOB_RUNNING_STATUS.equals(status)
          || JOB_QUEUED_STATUS.equals(status)
          || JOB_WAITING_STATUS.equals(status))
      {
        complete = false;
      }
    }

    return complete;
  }

  /**
   * Returns the system's members as a new ArrayList that callers may change. getValidSystemMembers
   * relies on the ArrayList type for its cast.
   */
  public static List<TargetInstance> getSysMemberTargets(Connection connection,
      String tgt_name, String tgt_type)
  {
    TargetManager tgtManager = TargetManager.getInstance();
    TargetInstance tgtInstance = null;
    List<TargetInstance> memberTargets = null;

    try
    {
      Collection<TargetInstance> tgtMems = tgtManager.getMembers(tgt_name,
          tgt_type, connection);
      memberTargets = new ArrayList<TargetInstance>(tgtMems);
      return memberTargets;
    }
    catch (TargetException e)
    {
      LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
    }
  }

  /**
   * Drops host, oracle_dbsys and any type containing "cluster", then drops members already in the
   * requested state, and returns what is left. For example, [host, app1 at status 1, app2 at
   * status 0] with start leaves [app2].
   */
  public static ArrayList<TargetInstance> getValidSystemMembers(Connection connection,
      String target, String type, String actionId)
  {
    ArrayList<TargetInstance> sysMemberTargets = (ArrayList<TargetInstance>) getSysMemberTargets(connection,
        target, type);
    int length = sysMemberTargets.size();

    for (int i = 0; i < length; i++)
    {
      TargetInstance tgt = sysMemberTargets.get(i);
      String memTgtName = tgt.getName();
      String memTgtType = tgt.getType();

      if (memTgtType.equals("host") || memTgtType.contains("cluster")
          || memTgtType.equals("oracle_dbsys"))
      {
        // After remove, the next element shifts into index i, so i and length both step back by
        // one and that slot is examined again.
        sysMemberTargets.remove(i);
        i--;
        length--;
      }
      else
      {
        try
        {

          // The status is read over a connection from getDBConnection, not over the connection
          // argument.
          int origstatus = getTargetCurrentStatus(memTgtName, memTgtType,
              getDBConnection());
          if ((origstatus == 1 && "start".equals(actionId))
              || (origstatus == 0 && "shutdown".equals(actionId)))
          {
            // Target already in the requested state; drop it from the list
            sysMemberTargets.remove(i);
            // Same index correction as for the skipped types above.
            i--;
            length--;
          }
        }
        catch (Exception e)
        {
          LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
          throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
        }

      }


    }

    return sysMemberTargets;
  }

  /**
   * Builds and submits one job. The job type defaults to RestartIDMTargets, and the description
   * defaults to RESTART_IDM_TARGETS_JOB_DESC in the generic_idm_systemMsg bundle. Map entries
   * override these only when they hold Strings, and the description bundle and key are replaced
   * only when both keys are present. Any failure, submission included, becomes an
   * EMSystemException built from its toString text.
   */
  public static void submitJobWithMap(Connection conn, String jobName,
      String jobTargetType, Parameter[] params, Target jobTarget,
      Target hostTarget, Target domainTarget,
      EMCredentialReference hostCredsReference,
      EMCredentialReference wldomainCredsReference,
      Map map)
  {

    try
    {

      String job_type = "RestartIDMTargets";
      if (map.containsKey("custom_job_type"))
      {
        Object custom_job_type = map.get("custom_job_type");
        if (custom_job_type instanceof String)
        {
          job_type = (String) custom_job_type;
        }
      }

      String desc_bundle = "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg";
      String desc_key = "RESTART_IDM_TARGETS_JOB_DESC";
      if (map.containsKey("custom_job_type_desc_bundle")
          && map.containsKey("custom_job_type_desc_key"))
      {
        Object custom_desc_bundle = map.get("custom_job_type_desc_bundle");
        Object custom_desc_key = map.get("custom_job_type_desc_key");
        if ((custom_desc_bundle instanceof String)
            && (custom_desc_key instanceof String))
        {
          desc_bundle = (String) custom_desc_bundle;
          desc_key = (String) custom_desc_key;
        }
      }

      Locale locale = NLSUtil.getClientLocale();
      // The bundle is loaded for the client locale, so the description text is stored in that
      // language.
      ResourceBundle rb = ResourceBundle.getBundle(desc_bundle, locale);

      String desc = rb.getString(desc_key);

      Job job = new Job(jobName, job_type, desc);
      job.addTarget(jobTarget);
      job.setTargetType(jobTargetType);

      job.addVariables((Variable[]) (Object) params);
      // Host credentials are bound to hostTarget under the name agentHostCreds, and domain
      // credentials to domainTarget under WLDomainCreds.
      job.addJobCredential(hostTarget, "agentHostCreds", hostCredsReference);
      job.addJobCredential(domainTarget, "WLDomainCreds", wldomainCredsReference);

      JobManager.instance().submitJob(conn, job);

    }
    catch (Exception e)
    {
      LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
    }
  }

  /**
   * Returns the MachineName, Port and Protocol of a weblogic_domain target as a new map, with
   * missing properties stored as null. A TargetException becomes an EMSystemException with the
   * WEBLOGIC_DOMAIN_PROPS_MISSING text and keeps the exception as its cause.
   */
  public static HashMap<String, String> getWLDomainProperties(Connection conn,
      String wldomain)
  {
    // Stores the locale and bundle in the shared static fields, as getTargetProperty does.
    locale = NLSUtil.getClientLocale();
    rb = ResourceBundle
        .getBundle(
            "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg",
            locale);
    String errorMessage = rb
        .getString("WEBLOGIC_DOMAIN_PROPS_MISSING");
    errorMessage = MessageFormat
        .format(errorMessage, wldomain);
    HashMap<String, String> wldomainprop = new HashMap<String, String>();

    try
    {
      TargetManager tgtManager = TargetManager.getInstance();
      TargetInstance tgtInstance = null;

      tgtInstance = tgtManager.getTargetInstance(wldomain,
          "weblogic_domain", conn);

      wldomainprop.put("MachineName", tgtInstance
          .getProperty("MachineName"));
      wldomainprop.put("Port", tgtInstance.getProperty("Port"));
      wldomainprop.put("Protocol", tgtInstance.getProperty("Protocol"));
      return wldomainprop;

    }
    catch (TargetException te)
    {
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null,
          te);
    }
  }

  /**
   * Builds the ten job parameters for a run over the given targets and edits the two caller lists
   * in place. J2EE applications are replaced by the server name from getTgtWLD with type
   * weblogic_j2eeserver, targets already in the requested state are removed, and repeated servers
   * are kept once. Each pass not skipped by the state check adds one command argument string.
   */
  public static Parameter[] prepareJobVector(Connection conn,
      List<String> remCmdTargetNamesList, List<String> remCmdTargetTypesList,
      String jobTargetName, String jobTargetType, String operation, String implClass, 
      String extraParams) throws SQLException
  {
    s_log.debug("Restart IDM Targets Prepare Job Parameters");

    // The agent host, and the domain when one is needed, come from the first list entry, so the
    // lists must be non-empty. That one domain supplies the WebLogic arguments for every target.
    String agentHost = getAgentHost(remCmdTargetNamesList.get(0),
        remCmdTargetTypesList.get(0), getDBConnection());
    TargetManager tgtManager = TargetManager.getInstance();

    String wldomain = null;
    // A weblogic_domain job target is its own domain; otherwise the domain is the farm association
    // of the first remote target.
    if ("weblogic_domain".equals(jobTargetType))
    {
      wldomain = jobTargetName;
    }

    else
    {
      wldomain = getWebLogicDomain(remCmdTargetNamesList.get(0),
          remCmdTargetTypesList.get(0), conn);
      jobTargetName = wldomain;
      jobTargetType = "weblogic_j2eeserver";
    }
    Vector<String> cmdArgs = new Vector<String>();

    // Remembers server names already placed in the lists, so several applications on one server
    // collapse to one entry. For example, app1 and app2 both on srv1 leave srv1 once.
    Set wlSet = new HashSet();
    int length = remCmdTargetNamesList.size();
    for (int i = 0; i < length; i++)
    {
      // first if is j2ee app
      // 2nd fetch its weblogic domain
      // 3rd get its job target from command line or set the above
      boolean isJ2eeApp = false;
      String target = remCmdTargetNamesList.get(i);
      String type = remCmdTargetTypesList.get(i);
      TargetInstance tgtInstance = null;
      String tgtWldomain = null;
      try
      {
        
        tgtInstance = tgtManager.getTargetInstance(target, type, conn);

        // isJ2eeApp is true for j2ee_application or an equivalent type, for isClusterApp "true",
        // or when AppType and appName are both non-blank.
        isJ2eeApp = isJ2eeApp(tgtInstance, type, conn);
        if (isJ2eeApp)
        {
          // The application is acted on through this server, so the state check and every later
          // step use the server name with type weblogic_j2eeserver.
          tgtWldomain = getTgtWLD(target, type, conn);
          // Skip the target if its server is already in the requested state
          boolean validOp = validateOperation(operation, tgtWldomain,
              "weblogic_j2eeserver", conn);
          // Removing the entry from both lists at the same index keeps them aligned, and continue
          // skips argument building for the dropped target.
          if (!validOp)
          {
            remCmdTargetNamesList.remove(i);
            remCmdTargetTypesList.remove(i);
            i--;
            length--;
            continue;
          }
          if (i == 0)
          {
            remCmdTargetNamesList.set(i, tgtWldomain);
            remCmdTargetTypesList.set(i, "weblogic_j2eeserver");
          }
          // HashSet.add returns false for a name already present, which marks a second application
          // on the same server.
          if (!wlSet.add(tgtWldomain))
          {
            // Item was already added in the set directly remove from the
            // lists
            remCmdTargetNamesList.remove(i);
            remCmdTargetTypesList.remove(i);
            i--;
            length--;
          }
          else
          {
            remCmdTargetNamesList.set(i, tgtWldomain);
            remCmdTargetTypesList.set(i, "weblogic_j2eeserver");
          }
          // Reloads the instance as the server, so ClusterName below comes from the server's
          // properties.
          tgtInstance = tgtManager.getTargetInstance(tgtWldomain,
              "weblogic_j2eeserver", conn);

        }
        else
        {
       
          tgtInstance = tgtManager.getTargetInstance(target, type, conn);
        }
      }
      catch (Exception e)
      {
        // Errors in this block are logged and not rethrown; the loop carries on with tgtInstance
        // as it stood.
        s_log.error("Exception while preparing job params for target " + target, e);
      }
      String clusterName = tgtInstance.getProperty("ClusterName");
      
      // Non-J2EE targets get arguments for themselves. J2EE applications get arguments for their
      // server, passed with isJ2eeApp false, so getCommandArguments picks the weblogic_j2eeserver
      // branch unless implClass is set.
      if (!isJ2eeApp)
      {
        cmdArgs.add(getCommandArguments(conn, target, type, isJ2eeApp,
            clusterName, operation, wldomain, implClass));
      }
      else
      {
        cmdArgs.add(getCommandArguments(conn, tgtWldomain,
            "weblogic_j2eeserver", false, clusterName, operation, wldomain, implClass));
      }
      
      //Provision Custom Implementation for Extra Parameters
      if(implClass != null && !implClass.trim().equals(""))
      {
        // Calls getExtraParams(Connection, String, String) on a new instance of implClass. It
        // passes the target and type as read from the lists before any replacement. Failures are
        // logged and the target's contribution is skipped.
        try{
          
        //Access the method "getExtraParams" through java reflection
        Class implementationClass = null;
        // Class.forName and newInstance require a class reachable by name with an accessible
        // no-argument constructor.
        implementationClass = Class.forName(implClass);
        Object implInstance = implementationClass.newInstance();
        Class[] params = new Class[]{Connection.class,String.class,String.class};
        Object[] arguments = new Object[]{conn,target,type};
        String implMethod = "getExtraParams";
        Method method = implementationClass.getDeclaredMethod(implMethod, params);
                
        // A null extraParams starts with the first result, and later results are appended with no
        // separator. For example, "a" then "b" gives "ab".
        if(extraParams == null)
        {
          extraParams = (String) method.invoke(implInstance, arguments);
        }
        else
        {
          extraParams =  extraParams + (String) method.invoke(implInstance, arguments);  
        }
        }catch (Exception e)
        {
          s_log.error("Exception while executing getExtraParams method in custom implClass " + target, e);
        }
      }
      
      
    }

    // The arrays reflect the lists after all removals and replacements.
    String[] remCmdTargetNames = (String[]) remCmdTargetNamesList
        .toArray(new String[remCmdTargetNamesList.size()]);
    String[] remCmdTargetTypes = (String[]) remCmdTargetTypesList
        .toArray(new String[remCmdTargetTypesList.size()]);

    Parameter[] params =null;

    // The remote command is %perlbin%/perl, and its argument list holds the strings built above.
    // The name and type arrays say where it runs. The remaining entries carry the agent host, the
    // domain, the operation and the concatenated custom text.
    params = new Parameter[10];
    params[0] = new Parameter(JOB_PARAM_RC, "%perlbin%/perl");
    params[1] = new Parameter(JOB_PARAM_ARGS, cmdArgs
        .toArray(new String[0]));
    params[2] = new Parameter(JOB_PARAM_RC_TGT_NAMES,
        remCmdTargetNames);
    params[3] = new Parameter(JOB_PARAM_RC_TGT_TYPES,
        remCmdTargetTypes);
    params[4] = new Parameter("host_target_name", agentHost);
    params[5] = new Parameter("host_target_type", "host");
    params[6] = new Parameter("domain_target_name", wldomain);
    params[7] = new Parameter("domain_target_type", "weblogic_domain");
    params[8] = new Parameter("command", operation);
    params[9] = new Parameter("extraParams", extraParams);
    
    return params;
  }

  /**
   * Joins the domain's MachineName, Port and Protocol as key#value pairs separated by commas. For
   * example, machine m1, port 7001 and protocol t3 give MachineName#m1,Port#7001,Protocol#t3.
   */
  private static String WLArguements(Connection conn,
      String wldomain)
  {
    HashMap domainprop = getWLDomainProperties(conn, wldomain);
    String machineName = (String) domainprop.get("MachineName");
    String port = (String) domainprop.get("Port");
    String protocol = (String) domainprop.get("Protocol");

    StringBuffer propBuff = new StringBuffer();
    propBuff.append("MachineName");
    propBuff.append("#");
    propBuff.append(machineName);
    propBuff.append(",");
    propBuff.append("Port");
    propBuff.append("#");
    propBuff.append(port);
    propBuff.append(",");
    propBuff.append("Protocol");
    propBuff.append("#");
    propBuff.append(protocol);
    s_log.debug("Restart IDM TargetsJob Weblogic Domain Arguments: "
        + propBuff.toString());
    return propBuff.toString();
  }

  /**
   * Builds one comma-joined argument string: script path, flagType, operation, targetName#name,
   * targetType#type, then the WebLogic and extra properties when they are non-empty. For example,
   * flag weblogic, start, srv1 of type weblogic_j2eeserver and the props above give the script
   * path followed by
   * ,weblogic,start,targetName#srv1,targetType#weblogic_j2eeserver,MachineName#m1,Port#7001,Protocol#t3.
   * Because commas separate fields, the property builders turn commas inside values into
   * semicolons.
   */
  private static String formJobCommandArguments(String weblogicProps,
      String target, String cmd, String type,
      String extraTargetProperties, String flagType)
  {
    String scriptLocation = PERL_SCRIPT_LOCATION;

    StringBuffer cmdArguments = new StringBuffer(scriptLocation);
    
    cmdArguments.append(",");
    cmdArguments.append(flagType);
    cmdArguments.append(",");
    cmdArguments.append(cmd);
    cmdArguments.append(",");
    cmdArguments.append("targetName#");
    cmdArguments.append(target);
    cmdArguments.append(",");
    cmdArguments.append("targetType#");
    cmdArguments.append(type);
    if (weblogicProps != null && !"".equals(weblogicProps))
    {
      cmdArguments.append(",");
      cmdArguments.append(weblogicProps);
    }
    if (extraTargetProperties != null && !"".equals(extraTargetProperties))
    {
      cmdArguments.append(",");
      cmdArguments.append(extraTargetProperties);
    }

    s_log.debug("Restart IDM Targets Job Command Arguements: "
        + cmdArguments.toString());

    return cmdArguments.toString();
  }

  /**
   * Builds the OPMNMBean, CompName and WeblogicHome pairs for targets that none of the other
   * branches handle. OPMNMBeanName, ObjectName and ServerNames are required properties, so a
   * missing one throws.
   */
  private static String extraTargetPropsForOPMNComp(Connection conn,
      String target, String type, String wldomain)
  {
    
    String opmnMbean = getTargetProperty(conn, target, type, "OPMNMBeanName",true);
    String ObjectName = getTargetProperty(conn, target, type, "ObjectName",true);
    String component = null;
    // Splits ObjectName into comma-separated key=value parts and keeps the value of the last key
    // named component, compared case-insensitively. component stays null when no such key exists.
    // For example, d:type=X,component=c1 gives c1.
    StringTokenizer st = new StringTokenizer(ObjectName, ",");

    while (st.hasMoreElements())
    {
      String one = st.nextToken();
      StringTokenizer lt = new StringTokenizer(one, "=");
      String name = "";
      String value = "";
      // A part with no = gets its whole text as the name and an empty value.
      if (lt.hasMoreElements())
      {
        name = lt.nextToken();
      }
      if (lt.hasMoreElements())
      {
        value = lt.nextToken();
      }

      if (name.equalsIgnoreCase("component"))
      {
        component = value;        
      }
    }
    
    String wlAdminServerName = getTargetProperty(conn, target, type,
        "ServerNames", true);
    // Appends the server names as a Location key, then turns every comma into a semicolon so the
    // MBean name stays one field of the comma-separated command. For example, d:type=A,name=B with
    // server S1 becomes d:type=A;name=B;Location=S1.
    opmnMbean = opmnMbean + ",Location=" + wlAdminServerName;
    
    opmnMbean = opmnMbean.replace(",", ";");
    String weblogichome =  null;
    
    weblogichome = getWeblogicHome(target,
        type, conn,false);
    

    StringBuffer propBuff = new StringBuffer();
    propBuff.append("OPMNMBean");
    propBuff.append("#");
    propBuff.append(opmnMbean);
    propBuff.append(",");
    propBuff.append("CompName");
    propBuff.append("#");
    propBuff.append(component);
    propBuff.append(",");
    propBuff.append("WeblogicHome");
    propBuff.append("#");
    propBuff.append(weblogichome);

    s_log.debug("Restart IDM Targets Job NonJ2EEComponents  Extra Target Properties: "
        + propBuff.toString());

    return propBuff.toString();
  }

  /**
   * CompName is the server's ObjectName with commas turned into semicolons. WebLogicHome is read
   * from the server itself as an optional property.
   */
  private static String extraTargetPropsForWLServer(Connection conn,
      String target, String type)
  {
    String ObjectName = getTargetProperty(conn, target, type, "ObjectName",true);
    ObjectName = ObjectName.replace(",", ";");
    String weblogichome = getTargetProperty(conn, target, type, "WebLogicHome",false);

    StringBuffer propBuff = new StringBuffer();
    propBuff.append("CompName");
    propBuff.append("#");
    propBuff.append(ObjectName);
    propBuff.append(",");
    propBuff.append("WeblogicHome");
    propBuff.append("#");
    propBuff.append(weblogichome);             

    s_log.debug("Restart IDM Targets Job Weblogic Server Extra Target Properties: "
        + propBuff.toString());

    return propBuff.toString();
  }

  /**
   * Builds the same pairs as for a WebLogic server, but WeblogicHome comes from the
   * farm-associated target instead of the target's own property.
   */
  private static String extraTargetPropsForCDBDomain(Connection conn,
      String target, String type)
  {
    String ObjectName = getTargetProperty(conn, target, type, "ObjectName",true);
    ObjectName = ObjectName.replace(",", ";");
    String weblogichome =  null;
    weblogichome = getWeblogicHome(target,
        type, conn,false);

    StringBuffer propBuff = new StringBuffer();
    propBuff.append("CompName");
    propBuff.append("#");
    propBuff.append(ObjectName);
    propBuff.append(",");
    propBuff.append("WeblogicHome");
    propBuff.append("#");
    propBuff.append(weblogichome);

    return propBuff.toString();
  }

  /**
   * Builds the appVersion, targetServer, moduleType, simpleAppName, sso, WeblogicHome and
   * ClusterName pairs for a J2EE application. simpleAppName, AppType and ServerNames are required.
   */
  private static String extraTargetPropsForJ2eeApp(Connection conn,
      String target, String type, String clusterName)
  {
    String weblogichome = null;
    String versionId = null;
    String simpleAppName = getTargetProperty(conn, target, type, "simpleAppName",true);
    String moduleType = getTargetProperty(conn, target, type, "AppType",true);
    String targetServer = getTargetProperty(conn, target, type, "ServerNames",true);
    weblogichome = getWeblogicHome(target,
        type, conn,true);
    String appVersion = getTargetProperty(conn, target, type, "appVersion",false);
    String planVersion = getTargetProperty(conn, target, type, "planVersion",false);
    // versionId becomes "appVersion#planVersion" when both are present. A planVersion without an
    // appVersion is not appended.
    if (appVersion != null)
    {
      versionId = appVersion;
    }

    // For example, appVersion 1.0 with planVersion p2 gives 1.0#p2, and appVersion 1.0 with a
    // blank planVersion gives 1.0.
    if (versionId != null && planVersion != null && !planVersion.trim().equals(""))
    {
      versionId = versionId + "#" + planVersion;
    }

    // sso has to determine later
    String sso = "no";

    // versionId is passed as a blank if both the versions are null
    if (versionId == null)
      versionId = " ";

    StringBuffer propBuff = new StringBuffer();
    propBuff.append("appVersion");
    propBuff.append("#");
    propBuff.append(versionId);
    propBuff.append(",");
    propBuff.append("targetServer");
    propBuff.append("#");
    propBuff.append(targetServer);
    propBuff.append(",");
    propBuff.append("moduleType");
    propBuff.append("#");
    propBuff.append(moduleType);
    propBuff.append(",");
    propBuff.append("simpleAppName");
    propBuff.append("#");
    propBuff.append(simpleAppName);
    propBuff.append(",");
    propBuff.append("sso");
    propBuff.append("#");
    propBuff.append(sso);
    propBuff.append(",");
    propBuff.append("WeblogicHome");
    propBuff.append("#");
    propBuff.append(weblogichome);

    propBuff.append(",");
    propBuff.append("ClusterName");
    propBuff.append("#");
    propBuff.append(clusterName);

    s_log.debug("Restart IDM Targets Job J2EE Application Extra Target Properties: "
        + propBuff.toString());

    return propBuff.toString();
  }

  /**
   * Picks a flag type and its extra properties, then hands both, with the WebLogic domain pairs,
   * to formJobCommandArguments. A non-blank implClass wins over every type test. After it come
   * J2EE application, then weblogic_j2eeserver, then oracle_content, and anything else is treated
   * as an OPMN component.
   */
  private static String getCommandArguments(Connection conn, String target,
      String type, boolean isJ2eeApp, String clusterName, String operation, String wldomain, String implClass)
  {

    try
    {

      // Computed first for every branch, so an unreadable domain fails the target before any
      // type-specific lookup.
      String wlprops = WLArguements(conn, wldomain);
      String extraprops = null;
      String flagType = null;
      
    //Provision Custom Implementation for Extra Target Properties
      if(implClass != null && !implClass.trim().equals("")){
        // On the custom path, getTargetProperties(Connection) is called on a new instance of
        // implClass, and its String result becomes the extra properties.
        flagType = "custom";
        s_log.info("Using custom class " + implClass);
         Class implementationClass = null;
         implementationClass = Class.forName(implClass);
         Object implInstance = implementationClass.newInstance();
         Class[] params = new Class[]{Connection.class};
         String implMethod = "getTargetProperties";
         Method method = implementationClass.getDeclaredMethod(implMethod, params);
         Object[] arguments = new Object[]{conn};
         extraprops = (String) method.invoke(implInstance, arguments);
      
      }
      else if (isJ2eeApp)
      {      
        flagType = "J2eeApp";
        extraprops = extraTargetPropsForJ2eeApp(conn, target, type,
            clusterName);
        
      }
      else if (type.equals("weblogic_j2eeserver"))
      { 
        flagType = "weblogic";
        extraprops = extraTargetPropsForWLServer(conn, target, type);
      }
      else if (type.equals("oracle_content"))
      { 
        flagType = "cdbdomain"; 
        extraprops = extraTargetPropsForCDBDomain(conn, target, type);
      }
      else
      {    
        flagType = "OPMNComp";
        extraprops = extraTargetPropsForOPMNComp(conn, target, type, wldomain);
      }
      
      return formJobCommandArguments(wlprops, target, operation, type,
          extraprops, flagType);
    }
    catch (EMSystemException es)
    {
      // An EMSystemException from the property helpers keeps its localized message. Other
      // exceptions, reflection errors included, are wrapped with their toString text.
      throw es;
    }
    catch (Exception e)
    {
      LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
    }
  }

  /**
   * Treats a target as a J2EE application when its type is j2ee_application or registered as
   * equivalent to it, when isClusterApp is exactly "true", or when AppType and appName are both
   * non-blank. The SQLException comes from the type-equivalence lookup.
   */
  public static boolean isJ2eeApp(TargetInstance tgtInstance, String type,
      Connection conn) throws SQLException
  {
    Boolean j2eeappEquivalent = TypeExtension
        .isEquivalentTargetType(conn, "j2ee_application", type);
    String appType = tgtInstance.getProperty("AppType");
    boolean j2eeapppropsexist = false;
    String appName = tgtInstance.getProperty("appName");
    
    if (appType != null && appName != null && !appType.trim().equals("") && !appName.trim().equals(""))
    {
      j2eeapppropsexist = true;
    }
    String clusterapp = tgtInstance.getProperty("isClusterApp");

    String clusterName = null;
    if ("true".equals(clusterapp))
    {
      clusterName = tgtInstance.getProperty("ClusterName");
    }
    if ("j2ee_application".equals(type) || 
        j2eeappEquivalent
          ||"true".equals(clusterapp) || j2eeapppropsexist)
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  /**
   * Reads the target and type from the map keys target and type into the static fields, then
   * derives domainTargetName. A weblogic_domain is its own domain; any other type uses its farm
   * association.
   */
  public static void initWeblogicDomain(Map iamMap)
  {
    jobTargetName = (String) iamMap.get("target");
    jobTargetType = (String) iamMap.get("type");
    if ("weblogic_domain".equals(jobTargetType))
    {
      domainTargetName = jobTargetName;
    }

    else
    {
      domainTargetName = getWebLogicDomain(jobTargetName, jobTargetType,
          getDBConnection());
    }
  }

  /**
   * Needs jobTargetName and jobTargetType from initWeblogicDomain, and stores the parsed agent
   * host for createNewCredentialSegmentBeans.
   */
  public static void initAgentHost()
  {
    agentHost = getAgentHost(jobTargetName, jobTargetType, getDBConnection());

  }

  /**
   * Configures two credential segment beans in edit mode on the TARGETS stripe. One is for the
   * agent host with HostCredsNormal and HostCreds; the other is for the WebLogic domain with
   * WLCredsNormal and WLMCreds. New credentials are allowed and always saved. Any failure is
   * logged and rethrown as an INFO-level EMSystemException with the CRED_INIT_ERROR text.
   */
  public static void createNewCredentialSegmentBeans()
  {
    try

    {

      hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      hostCredsBean.setStripeName("TARGETS");
      hostCredsBean.setAuthenticatingTargetType("host");
      hostCredsBean.setNewCredAllowed(true);
      hostCredsBean.setSearchByCredName(true);
      hostCredsBean.setSearchByCredSet(true);
      hostCredsBean
          .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      hostCredsBean.setSupportedCredSets(new String[]
      {
          "HostCredsNormal"
      });
      hostCredsBean.setSupportedCredTypes(new String[]
      {
          "HostCreds"
      });
      hostCredsBean.setPasswordVerificationAllowed(true);
      // agentHost must already be set by initAgentHost.
      hostCredsBean.setTarget(agentHost, "host");
      hostCredsBean.applyInputSettings();
      hostCredsBean.setAlwaysSaveNewCred(true);

      wldomainCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
      wldomainCredsBean.setStripeName("TARGETS");
      // domainTargetName must already be set by initWeblogicDomain.
      wldomainCredsBean.setTarget(domainTargetName, "weblogic_domain");
      wldomainCredsBean.setAuthenticatingTargetType("weblogic_domain");
      wldomainCredsBean.setNewCredAllowed(true);

      wldomainCredsBean.setSearchByCredName(true);
      wldomainCredsBean.setSearchByCredSet(true);
      wldomainCredsBean
          .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      wldomainCredsBean.setSupportedCredSets(new String[]
      {
          "WLCredsNormal"
      });
      wldomainCredsBean.setSupportedCredTypes(new String[]
      {
          "WLMCreds"
      });
      wldomainCredsBean.applyInputSettings();
      wldomainCredsBean.setAlwaysSaveNewCred(true);

    }
    catch (Exception e)
    {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle
          .getBundle(
              "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg",
              locale);

      String errorMessage = rb.getString("CRED_INIT_ERROR");
      s_log.error(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMSystemException(MessageType.INFO, conciseMesage, null);
    }
  }

  /**
   * An instance method that writes a static field, so every caller of getHostCredsBean sees the
   * new value.
   */
  public void setHostCredsBean(EMCredsSegmentBean hostCredsBean)
  {
    IAMSystemProcessUtil.hostCredsBean = hostCredsBean;
  }

  public static EMCredsSegmentBean getHostCredsBean()
  {
    return hostCredsBean;
  }

  /**
   * Like setHostCredsBean, this writes a static field shared by all callers.
   */
  public void setWldomainCredsBean(EMCredsSegmentBean wldomainCredsBean)
  {
    IAMSystemProcessUtil.wldomainCredsBean = wldomainCredsBean;
  }

  public static EMCredsSegmentBean getWldomainCredsBean()
  {
    return wldomainCredsBean;
  }

  // Check Preferred Credentials
  public static boolean checkPrefCreds(EMCredsSegmentBean credBean)
  {
    // True only when the bean's reference is of the credential-set kind. Any exception while
    // reading it gives false.
    try
    {
      int val = credBean.getCredentialReference()
          .getCredReferenceType().getValue();
      int valSet = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET
          .getValue();

      if (val == valSet)
      {
        return true;
      }
    }
    catch (Exception e)
    {
      return false;
    }
    return false;
  }

  /**
   * Returns the bean's reference when it yields a credential for targetName. A null credential
   * raises EMApplicationException with the TARGET_PREF_CRED_NOTSET text. The cast expects a
   * credential-set reference, the kind that checkPrefCreds tests for.
   */
  public static EMCredentialReference getCredentialReference(
      EMCredsSegmentBean credBean, String targetName)
  {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle
        .getBundle(
            "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg",
            locale);
    try
    {
      EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet) credBean
          .getCredentialReference();
      EMCredential ec = ref.getCredential(targetName);
      if (ec == null)
      {
        String detMsg = rb.getString("TARGET_PREF_CRED_NOTSET");

        detMsg = MessageFormat.format(detMsg, targetName);
        throw new EMApplicationException(MessageType.INFO, null,
            new LocalizedMessage(detMsg));
      }
      return ref;
    }

    catch (EMCredentialException e)
    {
      String errorMessage = e.getMessage();
      // PrefCredNoSet and NoSelectionDone are not logged. Every EMCredentialException is still
      // rethrown as an INFO EMApplicationException carrying its own message.
      if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet
          && e.getErrorCode() != EMCredentialException.ErrorCode.NoSelectionDone)
      {
        s_log.error(errorMessage, e);
      }
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
    }

  }

}
