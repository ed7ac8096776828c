/*
 * Reconfigures the Enterprise Manager repository target from the command line. It parses the
 * arguments, opens a repository connection with the SYSMAN password, and then does one of two
 * things: it prints EMCLI command strings that relocate or modify the repository, beacon and OMS
 * targets, or it submits a system job that sets or removes SSL credentials. main drives the whole
 * flow, and each private query helper prepares one SQL statement on main's connection and closes
 * its statement and result set before returning. EMCLI commands are only printed as EMCLICMD=
 * lines here, never run, and the SSL jobs are submitted only when no such command was produced.
 * The process always ends through System.exit with 0, 1 or 2.
 */
package oracle.sysman.emctl.oms;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.eml.health.data.AddEmrepTargetInAgent;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds only static members; main is the entry point, and the other methods work on the connection
 * that main opened.
 */
public class ConfigEmrepCmds
{

  /**
   * One log4j category is shared by all methods; main sets up its output file before any other
   * work.
   */
  public static final Category m_log = Category
      .getInstance("emctl.oms.ConfigEmrepCmds");

  public static final String SYSMAN_PWD = "sysman_pwd";

  public static final String SYSMAN_PWD_PROMPT = "Enter Enterprise Manager Root (SYSMAN) Password : ";

  public static final String AGENT = "agent";

  public static final String CONN_DESC = "conn_desc";
  
  /**
   * Sentinel value for conn_desc: when it is passed, main replaces it with the
   * EM_REPOS_CONNECTDESCRIPTOR entry read from emgc.properties in the instance home.
   */
  public static final String CONN_DESC_DUMMY = "conn_desc_placeholder";

  public static final String IGNORE_TIMESKEW = "ignore_timeskew";

  public static final String SET_SSL_CREDES = "set_ssl_creds";

  public static final String REMOVE_SSL_CREDES = "unset_ssl_creds";
  
  /**
   * These are the exit statuses passed to System.exit: FAILED covers runtime errors and outdated
   * agents, and INVALID_INPUT covers argument parsing errors.
   */
  public static final int SUCCESS = 0;

  public static final int FAILED = 1;

  public static final int INVALID_INPUT = 2;

  public static final String SYSMAN_PWD_INVALID_MSG = "Sysman password is invalid";

  public static final String CONN_TO_REPOS_FAILED_MSG = "Unable to connect to repository";

  // The resource bundles
  private static ResourceBundle rb = ResourceBundle
      .getBundle("oracle.sysman.emctl.oms.HAConfigMsg");

  // The sql queries
  
  public static final String GET_EMREP_NAME = "select target_name from "
      + "mgmt_targets where target_type = 'oracle_emrep' and rownum=1";

  /**
   * Parameters are bound as target name, then target type; the subquery finds that target's
   * emd_url, and the outer query returns the oracle_emd target recorded with the same URL.
   */
  public static final String GET_EMD_NAME = "select target_name from "
      + "mgmt_targets where target_type = 'oracle_emd' and emd_url IN "
      + "(select emd_url from mgmt_targets where target_name = ? and target_type = ?)";

  public static final String ORACLE_HOME = "ORACLE_HOME";

  public static final String INSTANCE_HOME = "INSTANCE_HOME";

  /**
   * Every path, including each exception path, reaches System.exit only after the finally block
   * has closed the connection.
   */
  public static void main(String[] args)
  {

    // Starts as FAILED, so only a normal end of the try block can produce SUCCESS.
    int ret = FAILED;

    // Both homes come from JVM system properties; the instance home locates the logs,
    // emgc.properties and the repository connection settings.
    String oh = System.getProperty(ORACLE_HOME);
    String ih = System.getProperty(INSTANCE_HOME);

    String logLocOfEmctl = ih + File.separator + "sysman" + File.separator
        + "log" + File.separator + "emctl.log";

    File logDir = new File(logLocOfEmctl).getParentFile();

    // initialize log4j
    if (!logDir.exists())
    {
      // The log directory is created first so that initLogging can open emctl.log inside it.
      logDir.mkdirs();
    }
    EmctlUtil.initLogging(logLocOfEmctl, true);

    // A second log is set up for CommandContext, at the location HAUtil derives from the instance
    // home.
    String logLoc = HAUtil.getLogLoc(ih);
    CommandContext.initLogging(logLoc, true);
    OracleConnection conn = null;
    try
    {
      m_log.debug("Config emrep started...");

      ArrayList validArgs = getValidCommandArgs(oh);

      // The actual elements of parsing happen in here
      CommandContext cmdCtxt = CommandContext.processArguments(validArgs, args);
      // Parsing and validation are checked against the six definitions from getValidCommandArgs; a
      // CommandContextException from either step leads to the INPUT output and exit code 2.
      cmdCtxt.validateAndSetDfltVals(validArgs);

      // fetch the sysman password
      Password reposPwdObj = cmdCtxt.getSensitiveParam(SYSMAN_PWD);
      String reposPwd = new String(reposPwdObj.getPassword());
      String agent = cmdCtxt.getParameter(AGENT);
      String conn_desc = cmdCtxt.getParameter(CONN_DESC);
      boolean isIgnoreSkew = cmdCtxt.getBooleanParameter(IGNORE_TIMESKEW);
      boolean setSSLCreds = cmdCtxt.getBooleanParameter(SET_SSL_CREDES);
      boolean removeSSLCreds = cmdCtxt.getBooleanParameter(REMOVE_SSL_CREDES);
      boolean executeEmcliCmd = false;
      boolean agentsNeedUpgrade = false;
      
      m_log.debug("dest agent is " + agent);
      m_log.debug("conn_desc is " + conn_desc);
      m_log.debug("ignore time skew is " + isIgnoreSkew);
      
      // For example, passing conn_desc_placeholder makes conn_desc whatever the properties file
      // holds; if that key is absent, conn_desc becomes null and no ConnectDescriptor parameter is
      // built below.
      if (CONN_DESC_DUMMY.equals(conn_desc)) {
        Properties emgcProps =HAUtil.readProperties(ih + File.separator + "emgc.properties");
        String reposConnDescr = emgcProps.getProperty("EM_REPOS_CONNECTDESCRIPTOR");
        conn_desc = reposConnDescr;
        m_log.debug("conn_desc replaced with " + conn_desc);
      }

      // Connection or login failures fall through to the generic handler, which prints ERROR and
      // exits with 1.
      conn = EmctlUtil.getReposConn(ih, reposPwd.toCharArray());

      String emrepName = getEmrepName(conn);
      String emrepType = "oracle_emrep";
      String emBeaconName = "EM Management Beacon";
      String beaconType = "oracle_beacon";
      String paramStr = "";
      String emcliCmd = "";
      String emcliCmdForBeacon = null;
      String emcliOpt = "";
      // This option is appended to every repository and beacon command built below, but not to the
      // per-OMS commands.
      if (isIgnoreSkew) {
        emcliOpt = emcliOpt + " -ignoreTimeSkew=yes";
      }

      // Separates the property name from its value: relocate_targets gets ConnectDescriptor:value,
      // while modify_target declares "|" through -subseparator, so conn_desc d yields
      // -properties="ConnectDescriptor|d".
      String subsep = "";
      if (agent != null)
      {
        subsep = ":";
      }
      else
      {
        subsep = "|";
      }
      
      // create array to house EMCLI commands.  When complete, they will be issued.
      ArrayList<String> emcliCmdList = new ArrayList<String>();

      // With an agent, the repository target, and the beacon if one is found, is relocated to that
      // agent; without one, the targets are modified in place.
      if (agent != null)
      {
        String emrepSrcAgent = getEMDName(conn,
            emrepName, emrepType);

        // The repository target must have a monitoring agent to relocate from; otherwise the run
        // fails with exit code 1.
        if (emrepSrcAgent == null)
        {
          throw new Exception("Error retrieving emd_url from target name:"
              + emrepName + " type:" + emrepType);
        }

        if (conn_desc != null)
          paramStr = " -changed_param=\"ConnectDescriptor" + subsep
              + conn_desc + "\"";

        // Example with source agent a1, agent a2, repository N and conn_desc d: relocate_targets
        // -src_agent="a1" -dest_agent="a2" -target_name="N" -target_type="oracle_emrep"
        // -copy_from_src -changed_param="ConnectDescriptor:d" -ignoreRelatedTargets.
        emcliCmd = "relocate_targets -src_agent=\"" + emrepSrcAgent
            + "\" -dest_agent=\"" + agent + "\" -target_name=\"" + emrepName
            + "\" -target_type=\"" + emrepType + "\" -copy_from_src" + paramStr
            + " -ignoreRelatedTargets" + emcliOpt;
        
        emcliCmdList.add(emcliCmd);

        // The beacon is optional: it is relocated only when an agent is found for it, and its
        // command never carries a connect descriptor change.
        String emBeaconSrcAgent = getEMDName(conn,
            emBeaconName, beaconType);
        if (emBeaconSrcAgent != null)
        {
          m_log.info("emBeaconSrcAgent=" + emBeaconSrcAgent);
          emcliCmdForBeacon = "relocate_targets -src_agent=\""
              + emBeaconSrcAgent + "\" -dest_agent=\"" + agent
              + "\" -target_name=\"" + emBeaconName + "\" -target_type=\""
              + beaconType + "\" -copy_from_src" + emcliOpt;

          emcliCmdList.add(emcliCmdForBeacon);
        }
      }
      else
      {

        if (conn_desc != null)
          paramStr = " -properties=\"ConnectDescriptor" + subsep + conn_desc
              + "\"";

        // A modify command is built only when there is something to change; with neither conn_desc
        // nor ignore_timeskew, the list stays empty and the SSL branches can run.
        if (!emcliOpt.isEmpty() || !paramStr.isEmpty()) {

          emcliCmd = "modify_target -name=\"" + emrepName + "\" -type=\""
              + emrepType + "\" -subseparator=properties=\"" + subsep
              + "\" -on_agent" + paramStr
              + emcliOpt;
          
          emcliCmdList.add(emcliCmd);

        // for all oms targets, set sql connect string
          if (conn_desc != null) {
            // Each OMS target gets its own command with the same connect descriptor, so n OMS
            // targets add n commands.
            ArrayList<String> omsTgtList = getOmsTargets(conn);
            for (String omsNm : omsTgtList) {
              String modifyOmsTgtCmd = "modify_target -name=\"" + omsNm
                  + "\" -type=\"oracle_oms\" -subseparator=properties=\"" + subsep
                  + "\" -on_agent -properties=\"ConnectDescriptor" + subsep
                  + conn_desc + "\"";
              emcliCmdList.add(modifyOmsTgtCmd);
            }
          }
        }
      }

      // Commands are written to standard output and flushed, not executed; a non-empty list also
      // prevents both SSL job branches from running.
      if (emcliCmdList.size() > 0)  {

        executeEmcliCmd = true;

        for (String emcli_command: emcliCmdList) {
          m_log.info("EMCLICMD=" + emcli_command);
          System.out.println("EMCLICMD=" + emcli_command);
        }
        
        System.out.flush();

      }

      // Submit job to set SSL Creds in Emrep and OMS targets
      if(!executeEmcliCmd && setSSLCreds)  {
        try {
          // When any agent fails the version check, the job is not submitted; validateAgentsForSSL
          // has already printed the agent list, and the run ends with FAILED.
          if (!validateAgentsForSSL(conn))
          {
              m_log.info("Upgrade for Agents required, so quiting...");
              // An outdated agent makes the process exit with FAILED, and the PRINT_INFO line
              // names the agents to upgrade.
              agentsNeedUpgrade = true;
              ret = FAILED;
          } else {
            m_log.info("Before submitJobForSettingSSLCreds");
            AddEmrepTargetInAgent.submitJobForSettingSSLCreds(conn);
            System.out.println("PRINT_INFO=System Job is submitted successfully to " + 
              "set SSL Creds in Emrep and OMS Targets.");
            m_log.info("After submitJobForSettingSSLCreds");
          }
        } catch(Exception e) {
          String errMsg = "ERROR: Failed to submit System Job for setting SSL Creds " + 
            "in Emrep and OMS Targets, " + e;
          m_log.error(errMsg, e);
          // Rethrowing sends the failure to the outer generic handler, which prints ERROR and
          // exits with 1.
          throw new Exception(e);
        }
      }

      // Submit job to remove SSL Creds from Emrep and OMS targets
      else if(!executeEmcliCmd && removeSSLCreds)  {
        // Reached only when set_ssl_creds is false, so set wins when both flags are given; no
        // agent version check is made before removal.
        try {
          m_log.info("Before submitJobForRemovingSSLCreds");
          AddEmrepTargetInAgent.submitJobForRemovingSSLCreds(conn);
          System.out.println("PRINT_INFO=System Job is submitted successfully to remove " +
            "SSL Creds in Emrep and OMS Targets.");
          m_log.info("After submitJobForRemovingSSLCreds");
        } catch(Exception e) {
          String errMsg = "ERROR: Failed to submit System Job for removing SSL Creds " + 
            "in Emrep and OMS Targets, " + e;
          m_log.error(errMsg, e);
          throw new Exception(e);
        }
      }
    
      m_log.debug("ConfigEmrep finished");
      // A pending agent upgrade turns an otherwise normal run into exit code 1.
      ret = agentsNeedUpgrade ? FAILED : SUCCESS;
    }
    catch (CommandContextException cce)
    {
      // A bare INPUT token comes before the localized message, parallel to the bare ERROR token in
      // the generic handler.
      System.out.println("INPUT");
      System.out.flush();
      m_log.error("Invalid input: " + cce.getMessage(), cce);
      System.out.println(rb.getString("INVALID_INPUT"));
      ret = INVALID_INPUT;
    }
    catch (Exception e)
    {
      System.out.println("ERROR");
      System.out.flush();
      m_log.error("Operation Failed because of the following reason");
      m_log.error("Message: " + e, e);

      ret = FAILED;
    } finally {
      // Runs before System.exit so that the connection is released on every path.
      JDBCUtil.close(conn);
    }
    System.exit(ret);
  }

  /**
   * Returns the names of all oracle_oms targets in query order, or an empty list when there are
   * none.
   */
  private static ArrayList<String> getOmsTargets(Connection conn)
      throws SQLException
  {

    ArrayList<String> omsTgtList = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String queryStmt = "select target_name from "
        + "mgmt_targets where target_type = 'oracle_oms'";

    try
    {
      stmt = conn.prepareCall(queryStmt);
      stmt.clearParameters();

      rset = stmt.executeQuery();

      while (rset != null && rset.next())
      {
        int col = 1;
        omsTgtList.add(rset.getString(col++));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return omsTgtList;
  }

  /**
   * Returns the name from the first row the query yields; no row or a null name raises
   * SQLException, which main treats as a general failure.
   */
  private static String getEmrepName(Connection conn)
      throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String targetGuid = null;
    String targetName = null;
    String queryStmt = GET_EMREP_NAME;

    try
    {
      stmt = conn.prepareCall(queryStmt);
      stmt.clearParameters();

      rset = stmt.executeQuery();

      if (rset != null && rset.next())
      {
        int col = 1;
        targetName = rset.getString(col++);
      }

      if (targetName == null)
      {
        throw new SQLException("Error retrieving emrep target name");
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rset);
    }

    return targetName;
  }
   
  /**
   * Returns true when every agent monitoring an OMS or repository target passes the version check,
   * or false after printing the failing agents; a missing Version or RUVersion property is read as
   * 0.0.0.0.0 through nvl.
   */
  private static boolean validateAgentsForSSL(Connection conn)
      throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String agentName = null;
    String targetName = null;
    String ruVersion = null;
    String agVersion = null;
    
    // To read agents for OMS and EMREPs
    String queryStmt =   
      "select omst.target_name, agt.target_name monitoring_agent, " +
      "nvl(p1.property_value,'0.0.0.0.0') ru_version, " +
      "nvl(p2.property_value,'0.0.0.0.0') ag_version " +
      "from mgmt_targets omst, mgmt_targets agt, " +
      "mgmt_target_properties p1, mgmt_target_properties p2 " +
      "where omst.target_type in( 'oracle_oms', 'oracle_emrep') " + 
      "  and agt.target_type = 'oracle_emd' " + 
      "  and omst.emd_url = agt.emd_url " +
      "  and p1.target_guid(+) = agt.target_guid " +
      "  and p1.property_name(+) = 'RUVersion' " +
      "  and p1.property_type(+) = 'INSTANCE' " +
      "  and p2.target_guid(+) = agt.target_guid " +
      "  and p2.property_name(+) = 'Version' " +
      "  and p2.property_type(+) = 'INSTANCE' ";

    // A list rather than a set keeps the agents in query order, and the contains check stops
    // duplicates.
    ArrayList<String> agentsNeedUpgrade = new ArrayList<String>();
    
    try
    {
      stmt = conn.prepareCall(queryStmt);
      stmt.clearParameters();

      rset = stmt.executeQuery();

      while (rset != null && rset.next()) {
        int col = 1;
        targetName = rset.getString(col++);
        agentName = rset.getString(col++);
        ruVersion = rset.getString(col++);
        agVersion = rset.getString(col++);

        // A row is skipped when any of the three comparisons returns 1; otherwise its agent is
        // recorded once, even if that agent monitors several targets.
        if(VersionUtil.compareVersion(agVersion, "13.5") == 1 ||
          VersionUtil.compareVersion(agVersion, "13.5.0.7") == 1 ||
          VersionUtil.compareVersion(ruVersion, "13.5.0.7") == 1)
          continue;
      
        m_log.debug("MonitoringAgent: " + agentName +
          ", MonitoredTgt: " + targetName + ", AgVer: " + agVersion + ", RvVer: " + ruVersion);
    
        if (!agentsNeedUpgrade.contains(agentName))
        {
          agentsNeedUpgrade.add(agentName);
        }
      }

      // targetName keeps the value from the last row read, so it is null when the query returned
      // no rows, and that case is raised as an error.
      if (targetName == null)
      {
        throw new SQLException("Error retrieving info for Agents RuVersion check");
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rset);
    }

    // An empty list means every row was skipped by the version check.
    if (agentsNeedUpgrade.size() == 0) {
      return true;
    }

    else {
      // The list prints in ArrayList form, for example [agentA, agentB], on one PRINT_INFO line.
      System.out.println("PRINT_INFO=Following Agents to be upgraded to 13.5.0.8 or later: " + agentsNeedUpgrade);
      return false;
    }
  }
  
  /**
   * Returns the name of the agent monitoring the given target, or null if
   * none is found.
   */
  protected static String getEMDName(Connection conn, String tgtName, String tgtType)
      throws Exception
  {
    String emdName = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      // Only the first matching agent is read; if there is none, null is returned and callers
      // decide whether that is an error.
      stmt = conn
          .prepareCall(GET_EMD_NAME);

      stmt.clearParameters();

      stmt.setString(1, tgtName);
      stmt.setString(2, tgtType);

      rset = stmt.executeQuery();

      if (rset != null && rset.next())
      {
        int colNum = 1;
        emdName = rset.getString(colNum++);
      }

    }
    catch (SQLException sqlExcp)
    {
      // Only the message is kept; the SQLException is not attached as the cause.
      throw new Exception("Error during getEMDName: " + sqlExcp.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rset);
    }
    return emdName;
  }

  /**
   * Defines the accepted arguments: agent and conn_desc each take one string value, sysman_pwd is
   * mandatory and prompted for with SYSMAN_PWD_PROMPT, and the three flags take no value and
   * default to false.
   */
  private static ArrayList getValidCommandArgs(String oh)
      throws CommandContextException, IOException
  {

    ArrayList validArgs = new ArrayList();

    // Context arguments goes here

    CommandArgument cmdArg = null;

    // AGENT
    cmdArg = new CommandArgument(AGENT, "optional", "string", "onearg", null);
    // The order of definitions here is the order in which the list is passed to processArguments
    // and validateAndSetDfltVals.
    validArgs.add(cmdArg);

    // SYSMAN_PWD
    cmdArg = new CommandArgument(SYSMAN_PWD, "mandatory", "password", "onearg",
        null, SYSMAN_PWD_PROMPT);
    validArgs.add(cmdArg);

    // CONN_DESC

    cmdArg = new CommandArgument(CONN_DESC, "optional", "string", "onearg", null);
    validArgs.add(cmdArg);

    // IGNORE_TIMESKEW
    cmdArg = new CommandArgument(IGNORE_TIMESKEW, "optional", "boolean", "noarg",
      "false");
    validArgs.add(cmdArg);

    // SET_SSL_CREDES
    cmdArg = new CommandArgument(SET_SSL_CREDES, "optional", "boolean", "noarg",
      "false");
    validArgs.add(cmdArg);

    // REMOVE_SSL_CREDES
    cmdArg = new CommandArgument(REMOVE_SSL_CREDES, "optional", "boolean", "noarg",
      "false");
    validArgs.add(cmdArg);

    return validArgs;
  }
}
