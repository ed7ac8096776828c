/*
 * Static helpers that link the advisor UI to two databases: the management repository, reached
 * through the current EMSecurityContext, and a monitored target database, reached through that
 * context's target connection. Statements come from ImdbadvSqlList or are built inline, run with
 * positional bindings, and return row values as strings. runIMDBAdv turns a parameter map into a
 * submitted 'runImadv' job and commits the caller's repository connection. isAdvisorInstalled,
 * getCDBProp and generateRecommendations open and close their own connections and, like
 * getRepConnection, log failures and return null or negative codes. The query helpers and
 * runIMDBAdv let exceptions propagate.
 */
package oracle.sysman.db.imdbadvisor.pojo.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImdbadvUtils {

  // Initialize the logger
  private static final Logger s_log = Logger.getLogger(ImdbadvUtils.class);

  /**
   * Gets a connection to the repository database.
   * Returns null if there is no security context or the connection fails.
   */
  public static Connection getRepConnection() {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc != null) {
      try {
        // Callers own this connection; getCDBProp and generateRecommendations close the ones they
        // take from the context themselves.
        return sc.getConnection();
      }
      catch (SQLException e) {
        s_log.severe("Error in getting repository connection - " ,e);
        return null;
      }
    }
    return null;
  }

  /**
   * Returns one String[] per row holding columns 1 to numColumns read by getString, in result
   * order; no rows give an empty list. String, Long and Integer bindings use the matching setter,
   * e.g. {"T1", 5L} calls setString(1,"T1") and setLong(2,5). A null binding reaches setString as
   * null, while any other type fails the String cast with ClassCastException. The statement and
   * result set are closed here, but the connection is left to the caller.
   */
  public static ArrayList executeQuery(Connection conn, String query, Object[] bindings, int numColumns)
                                                  throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ArrayList rows = new ArrayList();
    try {
      stmt = conn.prepareStatement(query);
      s_log.fine("printing query"+query);
      // Bind the inputs.
      for (int i=0; bindings!=null && i < bindings.length; i++) {
        // JDBC parameter indexes are 1-based, so element i binds to position i+1.
        if (bindings[i] instanceof String) {
          stmt.setString(i+1,(String)bindings[i]);
        }
        else if (bindings[i] instanceof Long) {
          stmt.setLong(i+1,((Long)bindings[i]).longValue());
        }
        else if (bindings[i] instanceof Integer) {
          stmt.setInt(i+1,((Integer)bindings[i]).intValue());
        } else {
          stmt.setString(i+1,(String)bindings[i]);
        }
        s_log.fine("printing bindings.." +bindings[i]);

      }

      rs = stmt.executeQuery();
      String[] row = null;
      // Read the values
      while(rs.next()) {
        // A new array per row is needed because rows keeps a reference to each one; reusing a
        // single array would leave every entry holding the last row.
        row = new String[numColumns];
        for (int i=0; i < (numColumns); i++)
          row[i] = rs.getString(i+1);
        rows.add(row);
      }
    }
    finally {
      JDBCUtil.close(stmt,rs);
    }
    return rows;
  }

  /**
   * Submits a job to run the In-memory Advisor
   * @return the execution id of the submitted job
   */
  public static String runIMDBAdv(Connection reposConn,
                                  HashMap<String, Object> jobParams) throws SQLException
  {
    // Suffixed with the submission time in milliseconds, so runs submitted in different
    // milliseconds get different job names.
    String jobName = "IMDB_RUN_ADVISOR_" + System.currentTimeMillis();
    String jobDesc = "Run In-memory Advisor";

    // Each value is cast to String, so a non-String value throws ClassCastException, and a missing
    // key yields null.
    String targetName    = (String)jobParams.get("dest_target_name");
    String targetType    = (String)jobParams.get("dest_target_type");
    String taskName = (String)jobParams.get("task_name");
    String startWindow = (String)jobParams.get("start_window");
    String endWindow = (String)jobParams.get("end_window");
    String userImsize = (String)jobParams.get("user_imsize");
    String userUom = (String)jobParams.get("user_uom");
    String pdbName = (String)jobParams.get("pdb_name");

    JobTarget target = null;
    Job job = Job.createForNew(jobName, "runImadv", jobDesc);
    CredentialData credData = new CredentialData();

    // Null values are still added as variables; only pdb_name is skipped when absent.
    job.addVariable(new JobVariable("task_name"    , taskName));
    job.addVariable(new JobVariable("start_window" , startWindow));
    job.addVariable(new JobVariable("end_window"   , endWindow));
    job.addVariable(new JobVariable("user_imsize"  , userImsize));
    job.addVariable(new JobVariable("user_uom"     , userUom));
    if(pdbName != null) {
      job.addVariable(new JobVariable("pdb_name"     , pdbName));
    }

    EMCredentialReference dbCredRef = (EMCredentialReference)jobParams.get("dest_db_creds");

    target = new JobTarget(targetName,targetType);
    job.addTarget(target);
    // The credential reference taken from dest_db_creds is tied to this target under the name
    // destDbCreds.
    credData.addCredential(target, "destDbCreds", dbCredRef);

    // Associate the following job credentials with job
    job.addJobCredentials(credData);

    // The commit below runs on the caller's reposConn, so it also commits any other uncommitted
    // work on that connection. The execution id is read only after submitJob.
    JobManager.instance().submitJob(reposConn, job);
    job.getJobId();
    String executionId = job.getExecutionId();
    reposConn.commit();
    return executionId;
  }

  /**
   * Get a connection to the target database using the security context
   */
  public static Connection getTargetConn(String target_name, String target_type)
         throws SQLException, Exception
  {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    // A null is passed through when the context has no connection for this target; the caller
    // closes any connection returned.
    EMTargetConnection targetConn = secContext.getTargetConnection(target_name, target_type);
    Connection conn = null;
    if(targetConn != null) {
      conn = (Connection)targetConn.getConnection();
    }
    return conn;
  }

  /**
   * Checks if the In-memory Advisor is installed on the database in question.
   * Returns the number of its public synonyms found (0 if not installed), or -1 on error.
   */
  public static int isAdvisorInstalled(String target_name,String target_type) {
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    try {
      // Any failure, including a null connection from getTargetConn failing at prepareStatement,
      // is caught below and reported as -1.
      conn = getTargetConn(target_name,target_type);
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      secContext.getTargetConnection(target_name, target_type);

      int installed = 0;
      String query = ImdbadvSqlList.isImadvInstallled;

      pstmt = conn.prepareStatement(query);
      rs = pstmt.executeQuery();

      // COUNT(*) always yields exactly one row, so next() needs no check.
      rs.next();
      installed = rs.getInt(1);
      return installed;
    } catch (Exception e) {
      s_log.severe("Error checking IM Advisor installation status - ",e);
      return -1;
    } finally {
      // This also closes the target connection opened above.
      JDBCUtil.close(conn, pstmt, rs);
    }
  }

  /**
   * Form the URL to which the user should navigate to
   * for viewing the job details through the Job Details UI page
   */
  public static String getJobLink(String executionId) {
    String url = "../console/jobs/runDetails";
    HashMap props = new HashMap(1);
    props.put("execId", executionId);
    return URLUtil.getURL(url, props);
  }

  /**
   * Retrieve the localized message from the resource bundle
   */
  public static String getDisplayMessage(String msg, Object[] msgParams){
    // The locale comes from the current execution context, and the bundle is DbImdbadvisorUiMsg,
    // not ImAdvJobMsg. A missing key throws MissingResourceException.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.imdbadvisor.ui.DbImdbadvisorUiMsg", locale);
    if(msgParams != null) {
      return MessageFormat.format(bundle.getString(msg), msgParams);
    } else {
      // Without params the pattern is returned as stored, so placeholders such as {0} and
      // MessageFormat quotes stay literal.
      return bundle.getString(msg);
    }
  }


  /**
   * Execute the specified query and return the first column of the first row
   */
  public static String  executeQueryGetSingleResult(Connection conn, String qry, String[] params) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String result = null;
    try {
      ps = conn.prepareStatement(qry);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          ps.setString(i + 1, params[i]);
        }
      }
      rs = ps.executeQuery();
      // Rows after the first are ignored, and an empty result leaves null.
      if (rs.next()){
        result = rs.getString(1);
      }
    }
    finally {
      // Closes only the statement and result set; the connection belongs to the caller.
      oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(ps, rs);
    }
    return result;
  }

  /**
   * Retrieves the path to the DB plugin home deployed on this OMS.
  */
  public static String retrieveDBPluginHome(Connection conn)throws Exception {
    String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ? ";
    String pluginHome = null;
    try {
      // get the OMS name from the config manager
      ConfigManager cm = ConfigManager.getInstance();
      String omsName = null;
      if (cm != null)
      {
        // If no ConfigManager instance exists, omsName stays null and the query compares
        // destination_name = NULL. That matches no row, so null is returned.
        omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
      }
      pluginHome = executeQueryGetSingleResult(conn, sql, new String[]{omsName});
      return pluginHome;
    } catch (Exception e) { throw e; }
  }

  /**
   * Returns the target's CDB property as stored, or null when the target has none, there is no
   * security context, or any step fails. Failures are only logged.
   */
  public static String getCDBProp(String targetName){
    Connection repConn = null;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String result = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    if (sc != null) {
      try {
        repConn = sc.getConnection();
        try{
          String sql = ImdbadvSqlList.isCDB;

          ps = repConn.prepareCall(sql);
          ps.setString(1, targetName);
          rs = ps.executeQuery();
          if (rs.next()){
            result = rs.getString(1);
          }
        }catch (Exception e) {
          s_log.severe("Exception determining if the target is CDB: ", e);
        } finally {
          // Closes the repository connection taken from the security context, together with the
          // statement and result set.
          JDBCUtil.close(repConn, ps, rs);
        }
      }
      catch (Exception e) {
        s_log.severe("Exception getting a connection from security context: ", e);
      }
    } else {
      s_log.severe("security context is null");
    }
    return result;
  }

  /**
   * Regenerates the advisor recommendations of a task for the given In-Memory size.
   * Returns 0 on success, -1 without a security context, -2 if no repository
   * connection could be obtained and -3 if the regeneration failed.
   */

  public static int generateRecommendations(HashMap<String, Object> params) {
    Connection repConn = null;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    PreparedStatement ps = null;
    Connection targetConn = null;

    if (sc != null) {
      try {
        repConn = sc.getConnection();
        try{
          String targetName    = (String)params.get("dest_target_name");
          String targetType    = (String)params.get("dest_target_type");
          String taskName      = (String)params.get("task_name");
          // A missing or non-numeric user_imsize throws here and ends in -3.
          int userImsize    = Integer.parseInt((String)params.get("user_imsize"));
          String userUom       = (String)params.get("user_uom");
          long inMemorySize = 0;

          // Only the exact string MB means megabytes; any other unit is treated as gigabytes. For
          // example, 4 with GB gives 4*1024^3 = 4294967296 bytes, and 512 with MB gives 536870912.
          // The long factors make the product a long, so it does not overflow int. A null unit
          // throws here and returns -3.
          if(userUom.equals("MB")) {
            inMemorySize = userImsize*1024L*1024L;
          }else {
            inMemorySize = userImsize*1024L*1024L*1024L;
          }
          targetConn = getTargetConn(targetName,targetType);
          String sql = ImdbadvSqlList.generateRecommendations;

          ps = targetConn.prepareCall(sql);
          ps.setString(1, taskName);
          // The directory is bound as SQL NULL and the byte size as a long, filling the three
          // placeholders of ImdbadvSqlList.generateRecommendations.
          ps.setNull(2, java.sql.Types.VARCHAR);
          ps.setLong(3, inMemorySize);
          ps.executeQuery();
        }catch (Exception e) {
          s_log.severe("Exception submitting a request for regenerating the request: ", e);
          // The finally block still closes both connections before -3 is returned.
          return -3;
        } finally {
          // The repository connection, the statement and the target connection are closed here.
          JDBCUtil.close(repConn, ps);
          JDBCUtil.close(targetConn);
        }
      }
      catch (Exception e) {
        // Only a failure of sc.getConnection() reaches this handler, because the inner catch takes
        // every exception thrown after that call.
        s_log.severe("Exception getting a connection from security context: ", e);
        return -2;
      }
    } else {
      s_log.severe("security context is null");
      return -1;
    }
    return 0;
  }

}
