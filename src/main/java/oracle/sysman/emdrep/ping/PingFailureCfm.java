/*
 * Confirms whether a management agent reported as down is really unreachable, run as a job command
 * through executeCommand. It first asks the agent at its URL for its upload status, at most twice,
 * and classifies the reply by block state, repository id and heartbeat times. Only when every
 * attempt ends in a communication, URL or I/O error does it run an operating-system ping against
 * the agent's host. The final status code and up to two error messages are stored through
 * EM_PING.update_emd_status, and each failure along the way is also written to the repository
 * error log by logError. A class-wide cache holds the tokenized ping command, built once from
 * configuration or an OS default.
 */
package oracle.sysman.emdrep.ping;

import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.pbs.gcloader.Receiver;
import oracle.sysman.core.pbs.receiver.OMSHandshake;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.server.jmx.ServerJMXUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class PingFailureCfm implements CommandExecutor
{

  private static final Category s_log = Category.getInstance("em.jobs.pingCfmEMDDown");

  private static final String EMDURL_PARAM = "emd_url";

  private static final String MAXINACTIVE_PARAM = "max_inactive_time";

  private static final String PINGCMD_PROP_KEY = "emdrep.ping.pingCommand";
  private static final String HOSTNAME_LITERAL = "<hostname>";
  private static final String PINGAGENT_TIMEOUT_PROP_KEY = "emdrep.ping.pingAgentTimeout";
  /**
   * Read by pingHost as a number of seconds, defaulting to PING_TIMEOUT, and multiplied by 1000
   * before it is handed to the process executor.
   */
  static final String         PINGHOST_TIMEOUT_PROP_KEY  = "emdrep.ping.pingHostTimeout";

  private static final String REPOSITORY_ID_PROP = "REPOS_ID";
  private static final String LAST_HB_TIME_PROP = "LAST_PING_TIME";
  private static final String LAST_SUC_HB_TIME_PROP = "LAST_SUCC_PING_TIME";
  private static final String LAST_HEARTBEAT_ERROR = "LAST_PING_ERROR_MSG";
  /**
   * Substituted for a missing or blank heartbeat property. If both heartbeat times are missing,
   * both parse to this same instant, so the gap is 0 seconds and the agent counts as up even when
   * an error message is present.
   */
  private static final String ZERO_DATE = "1970-01-01 00:00:00";
  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  // Error codes used for reporting from command execution
  private static final int AGENT_UP_HOST_UP = 0;
  /**
   * pingEMDURL returns -1 when the agent could not be reached. Only that value sends
   * executeCommand on to pingHost, which either keeps -1 (the host answered) or returns -2.
   */
  private static final int AGENT_UNRCH_HOST_UP = -1;
  private static final int AGENT_UNRCH_HOST_UNRCH = -2;
  private static final int AGENT_CONFIGED_TO_OTHER_OMS = -3;
  private static final int BROKEN_AGENT_OMS_COMM = -4;
  private static final int AGENT_BLOCKED = -5;

  private static final String GET_AGENT_VERSION = "BEGIN MGMT_TARGET.get_agent_version(?, ?); END;";
  private static final String PING_TIMEOUT_MSG = "Ping timed out.";
  // default timeout in seconds
  static final int PING_TIMEOUT = 40;

  /**
   * Set by validateRuntimeParameters on each executeCommand call and read again in
   * executeCommand's final log line and in pingEMDURL's debug log.
   */
  private String m_emd_url = null;
  private int m_max_inactive_time = 0;
  /**
   * Counts total attempts, not extra ones: the loop runs for tries 1 and 2, with no pause between
   * them.
   */
  private int m_max_retries = 2;

  private static final String[] DEFAULT_PING_COMMAND = { "ping", HOSTNAME_LITERAL };
  private static final String DEFAULT_PING_COMMAND_STR = "ping " + HOSTNAME_LITERAL;
  /**
   * In seconds, because it is compared against diff, which returns whole seconds.
   */
  private static final int DEFAULT_MAX_INACTIVE_TIME = 120;


  private static final String PROPERTY_FOR_SERVER_STATE = "oracle.sysman.core.ping.checkServerState";
  /*
   * Cached ping command tokens and the position of the hostname placeholder in them.
   */
  private static volatile String[] m_basePingCmd     = null;
  /**
   * Stays 1 when the command has no placeholder token, so the second token is the one replaced by
   * the host name.
   */
  private static int            m_hostnameIndex = 1;

  /**
   * Returns a string array representing the ping command for the given host.
   * The command is taken from the PingCommand property, or from an OS specific
   * default when the property is not set; the "<hostname>" token is replaced
   * by the host.
   * 
   * This method is thread-safe
   */
  static String[] getPingCommand(ConfigManager cm, String hostname)
  {
    // Double-checked lazy init on a volatile field: once set, the cached tokens are never
    // reread, so a later change to the ping command property has no effect until the class is
    // reloaded.
    if (m_basePingCmd == null)
    {
      // Double-checked locking: the second null test stops two threads that both saw null from
      // tokenizing twice.
      synchronized (PingFailureCfm.class)
      {
        if (m_basePingCmd == null)
        {
          String pingCmdStr = cm.getProperty(PINGCMD_PROP_KEY);
          if (s_log.isInfoEnabled())
             s_log.info("ping command from property file : " + pingCmdStr);
          // An empty property is treated like a missing one and falls back to the OS-specific
          // default.
          if (pingCmdStr == null || pingCmdStr.length() == 0)
          {
            if (s_log.isInfoEnabled())
              s_log.info("getPingCommand: using getPingCmdForOS");
            pingCmdStr = getPingCmdForOS();
          }

          // StringTokenizer splits on runs of whitespace, so the double space in the Windows
          // default still yields single tokens.
          StringTokenizer tokenizer = new StringTokenizer(pingCmdStr);
          int tokenCount = tokenizer.countTokens();
          String[] baseCmd = new String[tokenCount];

          for (int i = 0; i < tokenCount; i++)
          {
            baseCmd[i] = tokenizer.nextToken();
            // If the placeholder appears more than once, the last position wins. Example:
            // "/bin/ping -c 3 -w 30 <hostname>" gives six tokens and index 5.
            if (HOSTNAME_LITERAL.equals(baseCmd[i]))
              m_hostnameIndex = i;
          }
          // Published last. The volatile write makes the m_hostnameIndex value set above visible
          // to any thread that later reads a non-null m_basePingCmd.
          m_basePingCmd = baseCmd;

        }
      }
    }
    if (s_log.isInfoEnabled())
    {
      StringBuffer sb = new StringBuffer();
      for (String s : m_basePingCmd)
      {
        sb.append(s + " ");
      }
      s_log.info("ping command to be used : " + sb);
    }
    // Each caller gets its own copy, so replacing the host never alters the cached tokens shared
    // by all calls.
    String[] pingCmd = new String[m_basePingCmd.length];
    System.arraycopy(m_basePingCmd, 0, pingCmd, 0, m_basePingCmd.length);
    pingCmd[m_hostnameIndex] = hostname;
    return pingCmd;
  }

  private int validateRuntimeParameters(HashMap commandParameters, String[] output)
  {
    // Returns 1 when emd_url is absent; executeCommand then writes output[0] to the job output and
    // returns {3, 1}.
    if ((m_emd_url = CommandHelper.getStringParam(commandParameters, EMDURL_PARAM, output)) == null)
        return 1;
    // Falls back to 120 seconds when the parameter is not given.
    m_max_inactive_time = CommandHelper.getIntParam(commandParameters, MAXINACTIVE_PARAM, DEFAULT_MAX_INACTIVE_TIME);

    return 0;

  }

  /**
   * A failure to write job output is swallowed, so reporting problems never interrupt the ping
   * flow.
   */
  private void writeOutput(CommandManager manager, String s)
  {
    try
    {
      manager.writeOutput(s);
    }
    catch (SQLException e)
    {
    }
  }

  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {

     // Stays 4 when a Throwable is caught or when updateEMDStatus returns a negative value; 5 is
     // set only after the status row is written.
     int commandStatus = 4;

     if (s_log.isInfoEnabled())
        s_log.info("pingCfmEMDDown: IN executeCommand");

     long startTime = System.currentTimeMillis();
     try
     {
        // do not ping while the managed server is not running
        if (ConfigManager.getInstance().getBooleanProperty(PROPERTY_FOR_SERVER_STATE, false))
        {
           String serverState = ServerJMXUtil.getServerState();
           if (!"RUNNING".equals(serverState))
           {
              s_log.warn("pingCfmEMDDown: " + "Server is not in running state,Managed Server State is: " + serverState);
              // The job name is cleared before returning {5, 0} without pinging anything.
              clearJobName(manager);
              return new int[] { 5, 0 };
           }
        }
        String[] output = new String[1];
        int errCode = validateRuntimeParameters(commandParameters, output);

        if (errCode > 0)
        {
           s_log.warn("pingCfmEMDDown: Aborting, insufficient params");
           writeOutput(manager, output[0]);
           return new int[] { 3, errCode };
        }

        if (s_log.isInfoEnabled())
           s_log.info("pingCfmEMDDown: validated parameters");

        int statusCode = 0;
        // Slot 0 receives the agent-ping message and slot 1 the host-ping message; both are passed
        // to update_emd_status, and either may still be null.
        String[] errorMsg = new String[2];

        statusCode = pingEMDURL(manager, m_emd_url, m_max_inactive_time, errorMsg);

        // Codes 0, -3, -4 and -5 already show the agent answered or was blocked, so the host ping
        // runs only for -1.
        if (statusCode == AGENT_UNRCH_HOST_UP)
        {
           statusCode = pingHost(manager, m_emd_url, errorMsg);
        }

        // updateEMDStatus returns 0 on success and -1 on an SQL failure.
        int operStatus = updateEMDStatus(manager, m_emd_url, statusCode, errorMsg[0], errorMsg[1]);
        if (operStatus >= 0)
           commandStatus = 5;

     }
     catch (Throwable t)
     {
        s_log.error("pingCfmEMDDown: Throwable caught " + t.getMessage());
        if (s_log.isInfoEnabled())
           s_log.info(t, t);
     }
     finally
     {
        if (s_log.isInfoEnabled())
        {
           StringBuffer iMsg = new StringBuffer("Ping Failure Confirmation for EMD = ");
           iMsg.append(m_emd_url).append(" DONE. Time taken = ");
           iMsg.append(System.currentTimeMillis() - startTime).append(" ms");
           s_log.info(iMsg.toString());
        }
     }
     return new int[] { commandStatus, 0 };
  }

  private void clearJobName(CommandManager manager)
  {
     long startTime = System.currentTimeMillis();
     // Runs on the context connection as is, whereas updateEMDStatus and logError close that
     // connection and take a new one.
     String sqlClearJobName = "BEGIN EM_PING.clear_job_name(?); END;";
     Connection conn = null;
     OracleCallableStatement stmt = null;
      
     try
     {
       conn = manager.getContextConnection();
       conn.setAutoCommit(false);
       if (s_log.isDebugEnabled())
          s_log.debug("pingCfmEMDDown: IN clearJobName.. Got connection..");
       stmt = (OracleCallableStatement) conn.prepareCall(sqlClearJobName);
       stmt.setString(1, manager.getJobName());
       stmt.execute();
       conn.commit();
     }
     catch (SQLException e)
     {
       s_log.error("pingCfmEMDDown: IN clearJobName.  " + "SQLException caught while updating the job name for " +
                    " PING_JOB_NAME = "+ manager.getJobName() + " Message = " + e.toString());
       writeOutput(manager, "Could not execute query: " + e.toString());
       // Returning here still runs the finally block, which closes the statement and connection
       // and logs the elapsed time.
       return;
     }
     finally
     {
       JDBCUtil.close(conn,stmt);
       if (s_log.isInfoEnabled())
       {
          StringBuffer iMsg = new StringBuffer();
          iMsg.append("Clearing JOB detail for for PING_JOB = ").append(manager.getJobName());
          iMsg.append(" DONE.").append("). Time taken = ");
          iMsg.append(System.currentTimeMillis() - startTime).append(" ms");
          s_log.info(iMsg.toString());
       }
     }

  }

  private int pingEMDURL(CommandManager manager, String emd_url, int m_max_inactive_time, String[] l_param_arr)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
	EMDClient client = null;
	int retryCnt = 0;
	int errorCode = AGENT_UNRCH_HOST_UP;
    // Converted from seconds to milliseconds; 40 becomes 40000 unless the property below overrides
    // it.
    int timeout = PING_TIMEOUT * 1000;
    long startTime = 0;
    ConfigManager cm = null;
    OMSHandshake ohs = null;
    Properties prop = null;
    String repId = null;
    Date lastHBTime = null;
    Date lastSuccessfulHBTime = null;
    String lastHBStr = ZERO_DATE;
    String lastSuccessfulHBStr = ZERO_DATE;

    cm = ConfigManager.getInstance(manager.getServletContext());
    ohs = OMSHandshake.instance(manager.getServletContext());
    if (cm != null)
    {
      // The property is also in seconds; a value of 20 gives a 20000 ms status-call timeout.
      timeout = cm.getIntProperty(PINGAGENT_TIMEOUT_PROP_KEY, PING_TIMEOUT)*1000; //milliseconds
    }
	
    /* No sleep between retries */
    for (retryCnt = 1; retryCnt <= m_max_retries; retryCnt++)
    {
       startTime = System.currentTimeMillis();
       // A new client is built for each attempt, and its connection is handed back in the finally
       // block on every path, including the early return and the continue statements.
       client = EMDClient.createRemoteEMDClient(emd_url);
       try
       {
          prop = client.getUploadManagerStatus(timeout);
          // The blocked check comes after a successful status call, and it returns -5 at once,
          // skipping both the remaining attempt and the heartbeat checks.
          if (Receiver.isAgentBlocked(emd_url))
          {
             String blockedReason = Receiver.getBlockedReason(emd_url);
             l_param_arr[0] = blockedReason;
             StringBuffer iMsg = new StringBuffer();
             iMsg.append("pingCfmEMDDown: pingEMDURL : Failed to reverse ping.");
             iMsg.append(" Try = (").append(retryCnt).append("/").append(m_max_retries).append(")");
             iMsg.append(" EMD = ").append(emd_url);
             iMsg.append(" status code = ").append(AGENT_BLOCKED);
             iMsg.append(" status message = Agent Unreachable (REASON = Agent is blocked. Blocked reason is ");
             iMsg.append(l_param_arr[0]);
             s_log.error(iMsg.toString());
             logError(manager, iMsg.toString(), emd_url);
             return AGENT_BLOCKED;
          }

          repId = prop.getProperty(REPOSITORY_ID_PROP);
          // A null, blank or matching repository id passes. Only a different non-blank id yields
          // -3, which ends the loop without a retry.
          if (repId != null && !repId.trim().equals("") && !repId.trim().equals(ohs.getRepositoryID()))
          {
             errorCode = AGENT_CONFIGED_TO_OTHER_OMS;
             // Get the error message contents.
             l_param_arr[0] = prop.getProperty(LAST_HEARTBEAT_ERROR);
             StringBuffer iMsg = new StringBuffer();
             iMsg.append("pingCfmEMDDown: pingEMDURL : Failed to reverse ping.");
             iMsg.append(" Try = (").append(retryCnt).append("/").append(m_max_retries).append(")");
             iMsg.append(" EMD = ").append(emd_url);
             iMsg.append(" status code = ").append(errorCode);
             iMsg.append(" status message = ").append(l_param_arr[0]);
             iMsg.append(" agent repId = ").append(repId);
             iMsg.append(" ohs repId = ").append(ohs.getRepositoryID());
             s_log.error(iMsg.toString());
             logError(manager, iMsg.toString(), emd_url);
             break;
          }

          lastHBStr = prop.getProperty(LAST_HB_TIME_PROP);
          lastSuccessfulHBStr = prop.getProperty(LAST_SUC_HB_TIME_PROP);
          if (lastHBStr == null || lastHBStr.trim().equals(""))
            lastHBStr = ZERO_DATE;
          if (lastSuccessfulHBStr == null || lastSuccessfulHBStr.trim().equals(""))
            lastSuccessfulHBStr = ZERO_DATE;
			           
          // The same ParsePosition is reused, so its index must be reset to 0. Otherwise the
          // second parse would start where the first one stopped, at the end of the string, and
          // fail.
          ParsePosition pp = new ParsePosition(0);
          lastHBTime = sdf.parse(lastHBStr, pp);
          pp.setIndex(0);
          lastSuccessfulHBTime = sdf.parse(lastSuccessfulHBStr, pp);
			           
          String lastHeartbeatError = prop.getProperty(LAST_HEARTBEAT_ERROR);
          // SimpleDateFormat.parse with a ParsePosition returns null instead of throwing, so an
          // unparseable time reaches the else branch and is reported as -4.
          if (lastSuccessfulHBTime != null && lastHBTime != null)
          {
             // Without a last-heartbeat error, the agent counts as up however large the gap
             // between the two times is.
             if (lastHeartbeatError != null)
             {
                // Example: a last ping 300 seconds after the last successful one, with a limit of
                // 120, gives 300 > 120, so -4. A gap of exactly 120 passes as up.
                if (diff(lastHBTime, lastSuccessfulHBTime) > m_max_inactive_time)
                {
                   errorCode = BROKEN_AGENT_OMS_COMM;
                   l_param_arr[0] = "Agent is Unreachable (REASON : Agent to OMS Communication is broken. " + prop.getProperty(LAST_HEARTBEAT_ERROR);
                   StringBuffer iMsg = new StringBuffer();
				   iMsg.append("pingCfmEMDDown: pingEMDURL : Failed to reverse ping.");
				   iMsg.append(" Try = (").append(retryCnt).append("/").append(m_max_retries).append(")");
                   iMsg.append(" EMD = ").append(emd_url);
                   iMsg.append(" status code = ").append(errorCode);
                   iMsg.append(" lastSuccessfulHBStr = "+ lastSuccessfulHBStr);
                   iMsg.append(" lastHBStr = "+ lastHBStr);
                   iMsg.append(" max inactive time = " + m_max_inactive_time);
                   iMsg.append(" LAST_HEARTBEAT_ERROR = "+ prop.getProperty(LAST_HEARTBEAT_ERROR));
                   iMsg.append(" status message = ").append(l_param_arr[0]);
                   s_log.error(iMsg.toString());
                   logError(manager, iMsg.toString(), emd_url);
                }
                else
                   errorCode = AGENT_UP_HOST_UP;
             }
             else
             {
                errorCode = AGENT_UP_HOST_UP;
             }
          }
          else
          {
             errorCode = BROKEN_AGENT_OMS_COMM;
             l_param_arr[0] = "Agent is Unreachable (REASON : Agent to OMS Communication is broken. " + prop.getProperty(LAST_HEARTBEAT_ERROR);
             StringBuffer iMsg = new StringBuffer();
             iMsg.append("pingCfmEMDDown: pingEMDURL : Failed to reverse ping.");
             iMsg.append(" Try = (").append(retryCnt).append("/").append(m_max_retries).append(")");
             iMsg.append(" EMD = ").append(emd_url);
             iMsg.append(" status code = ").append(errorCode);
             iMsg.append(" lastSuccessfulHBStr = "+ lastSuccessfulHBStr);
             iMsg.append(" lastHBStr = "+ lastHBStr);
             iMsg.append(" max inactive time = " + m_max_inactive_time);
             iMsg.append(" LAST_HEARTBEAT_ERROR = "+ prop.getProperty(LAST_HEARTBEAT_ERROR));
             iMsg.append(" status message = ").append(l_param_arr[0]);
             s_log.error(iMsg.toString());
             logError(manager, iMsg.toString(), emd_url);
          }
          // Any reply that gets this far ends the loop; only the caught exceptions lead to another
          // attempt.
          break;
       }
       catch (CommException ce)
       {
    	   // The code is reset to -1 and the message is overwritten on each failed try, so after
    	   // the last attempt slot 0 holds the final failure's message.
    	   errorCode = AGENT_UNRCH_HOST_UP;
           l_param_arr[0] = ce.getMessage();
           logError(manager, l_param_arr[0].toString(), emd_url);
           continue;
       }
       catch (MalformedURLException me)
       {
           errorCode = AGENT_UNRCH_HOST_UP;
           l_param_arr[0] = me.getMessage();
           logError(manager, l_param_arr[0].toString(), emd_url);
           continue;
       }
       catch (IOException ioe)
       {
           errorCode = AGENT_UNRCH_HOST_UP;
           l_param_arr[0] = ioe.getMessage();
           logError(manager, l_param_arr[0].toString(), emd_url);
           continue;
       }
       finally
       {
          client.returnConnection();
          if (s_log.isDebugEnabled())
          {
             StringBuffer iMsg = new StringBuffer();
             iMsg.append("Reverse ping for EMD = ").append(m_emd_url);
             iMsg.append(" Try = (").append(retryCnt).append("/").append(m_max_retries).append(")");
             iMsg.append(" (timeout = ").append(timeout);
             iMsg.append(") DONE. (errorCode = ").append(errorCode).append(") Time taken = ");
             iMsg.append(System.currentTimeMillis() - startTime).append(" ms");
             s_log.debug(iMsg.toString());
          }
       }
    }//for loop
	// Returns -1 when every attempt threw a caught exception; otherwise returns the code set by
	// the reply that ended the loop.
	return errorCode;
  }

  private int pingHost(CommandManager manager, String l_emd_url, String[] l_param_arr)
  {
    URL url    = null;
    // Remains -2 on a non-zero exit or any exception; only a zero exit code changes it.
    int retVal = AGENT_UNRCH_HOST_UNRCH;
    EMDClient client = null;
    ConfigManager              cm      = null;
    int         timeout = PING_TIMEOUT * 1000;
    ProcessExecutor executor = new ProcessExecutor();
    ProcessExecutor.ProcessExecutionResult result = null;
    String[]      cmdArray = null;
    long startTime = System.currentTimeMillis();


    try
    {
      client = EMDClient.createRemoteEMDClient(l_emd_url);
      cm = ConfigManager.getInstance(manager.getServletContext());
      // The host to ping is taken from the agent URL through the client, not from a separate
      // parameter.
      cmdArray = getPingCommand(cm,client.getHost());
      timeout = cm.getIntProperty(PINGHOST_TIMEOUT_PROP_KEY, PING_TIMEOUT)*1000;
      result = executor.execute(cmdArray,null,timeout);
      // A zero exit code means the host answered, so -1 is kept: the agent is unreachable but its
      // host is up.
      if(result.m_retCode == 0)
    	  retVal = AGENT_UNRCH_HOST_UP;
      else 
      {
         String err = new String(result.m_error);
         // An empty error output is replaced by the fixed timeout text, so slot 1 always carries a
         // message when the ping fails.
         if (err == null || err.length() == 0)
            err = PING_TIMEOUT_MSG;
         l_param_arr[1] = err;
      }
    }
    catch (MalformedURLException mfue)
    {
      l_param_arr[1] = "Bad URL " + l_emd_url + "." + mfue.getMessage();
      s_log.warn(l_param_arr[1]);
      logError(manager, l_param_arr[1].toString(), l_emd_url);
    }
    catch (ProtocolNotSuppException pnse)
    {
      l_param_arr[1] = "Bad Protocol for URL " + l_emd_url + "." + pnse.getMessage();
      s_log.warn(l_param_arr[1]);
      logError(manager, l_param_arr[1].toString(), l_emd_url);
    }
    catch (ProcessTimeoutException pte)
    {
      l_param_arr[1] = "Timed out pinging the host for EMD URL" + l_emd_url + "." + pte.getMessage();
      s_log.warn("TimeoutException caught pinging the host for EMD URL " + l_emd_url);
      logError(manager, l_param_arr[1].toString(), l_emd_url);
    }
    catch (ProcessExecutionException pee)
    {
      l_param_arr[1] = "Internal Error pinging the host for EMD_URL " + l_emd_url + "." + pee.getMessage();
      s_log.warn("ExecutionException caught while pinging the host for URL " + l_emd_url);
      logError(manager, l_param_arr[1].toString(), l_emd_url);
    }
    catch (Exception e)
    {
      retVal = AGENT_UNRCH_HOST_UNRCH;
      l_param_arr[1] = "Unknown Error pinging the host of URL " + l_emd_url + "." + e.getMessage();
      s_log.warn("Exception caught while pinging the host of URL " + l_emd_url + " msg = " + e.getMessage());
      logError(manager, l_param_arr[1].toString(), l_emd_url);
    }
    finally
    {
      if (s_log.isDebugEnabled())
      {
        StringBuffer iMsg = new StringBuffer();
        iMsg.append("Pinging Host of URL = ").append(l_emd_url);
        iMsg.append(" using pingCommand = (");
        if (cmdArray != null)
          {
           for (int i =0 ; i<cmdArray.length; i++)
             iMsg.append(cmdArray[i] + " ");
          }
        iMsg.append(") (timeout = ").append(timeout);
        iMsg.append(") DONE. (retVal = ").append(retVal).append("). Time taken = ");
        iMsg.append(System.currentTimeMillis() - startTime).append(" ms");
        s_log.debug(iMsg.toString());  
      }
    }
    return retVal;
  }
   
     private int updateEMDStatus(CommandManager manager, String emd_url, int pingStatus, String errorMsg1, String errorMsg2)
     {
        int retVal = 0;
        long startTime = System.currentTimeMillis();
        String sqlUpdateEMDStat = "BEGIN EM_PING.update_emd_status(?,?,?,?); END;";
        Connection conn = null;
        OracleCallableStatement stmt = null;

        try
        {
           // The context connection is closed first and a separate connection from getConnection
           // is used for the update and commit.
           JDBCUtil.close(manager.getContextConnection());
           conn = manager.getConnection();
           conn.setAutoCommit(false);
           if (s_log.isDebugEnabled())
              s_log.debug("pingCfmEMDDown: IN updateEMDStatus.. Got connection..");
           stmt = (OracleCallableStatement) conn.prepareCall(sqlUpdateEMDStat);
           stmt.setString(1, emd_url);
           stmt.setInt(2, pingStatus);
           stmt.setString(3, errorMsg1);
           stmt.setString(4, errorMsg2);
           stmt.execute();
           conn.commit();
        }
        catch (SQLException e)
        {
           s_log.error("pingCfmEMDDown: IN updateEMDStatus.. " + "SQLException caught while updating the status for " + " EMDURL = " + emd_url + " Message = " +
                       e.toString());
           writeOutput(manager, "Could not execute query: " + e.toString());
           // Set before returning so the finally block, which runs before the method exits, logs
           // -1.
           retVal = -1;
           return retVal;
        }
        finally
        {
           JDBCUtil.close(conn,stmt);
           if (s_log.isInfoEnabled())
           {
              StringBuffer iMsg = new StringBuffer();
              iMsg.append("Updating Status for EMD = ").append(emd_url);
              iMsg.append(" DONE. (retVal = ").append(retVal).append("). Time taken = ");
              iMsg.append(System.currentTimeMillis() - startTime).append(" ms");
              s_log.info(iMsg.toString());
           }
        }
        return retVal;
     }

  private static String getPingCmdForOS()
  {
    // os.name is matched by substring in the order below, so the first family found decides the
    // command.
    String osName = System.getProperty("os.name");
    String pingStr = DEFAULT_PING_COMMAND_STR;
    int pktCount = 3;
    int timeOutInSeconds = 30;
    if (osName.indexOf("Win") >=0)
        pingStr = "ping -n "+pktCount + " -w  " + (timeOutInSeconds*1000) + " " + HOSTNAME_LITERAL;
    else if (osName.indexOf("Linux") >=0)
        pingStr = "/bin/ping -c "+pktCount + " -w " + timeOutInSeconds + " " + HOSTNAME_LITERAL;
    else if (osName.indexOf("AIX") >=0)
        pingStr = "/bin/ping -c "+pktCount + " -w " + timeOutInSeconds + " " + HOSTNAME_LITERAL;
    else if (osName.indexOf("SunOS") >=0)
        pingStr = "/usr/sbin/ping " + HOSTNAME_LITERAL + " " + timeOutInSeconds;
    else if (osName.indexOf("HP-UX") >=0)
        pingStr = "/usr/sbin/ping " + HOSTNAME_LITERAL + " -n " + pktCount + " -m " + timeOutInSeconds;

    if (s_log.isInfoEnabled())
      s_log.info("getPingCmdForOS: OS = "+osName + " Ping Command : "+pingStr);

    return pingStr;

  }

  private int diff(Date lastHBTime, Date lastSuccessfulHBTime)
  {
    // Integer division by 1000 truncates before rounding, so a gap of 1999 ms counts as 1 second;
    // a negative gap gives a negative result.
    return Math.round( (lastHBTime.getTime() - lastSuccessfulHBTime.getTime() )/1000L);
  }

  public static void logError(CommandManager manager, String errorMsg, String emdURLStr)
  {
     Connection         conn = null;
     OracleCallableStatement cs = null;
     StringBuffer       errorText = new StringBuffer();
     int errorType     = 1;
     String module     = "PING";
     // Longer messages are cut to their first 1800 characters before being bound to the procedure.
     int MAX_CHARS_IN_PARAM = 1800;

     try
     {
       // Like updateEMDStatus, this closes the context connection and logs through a new
       // connection, with its own commit.
       JDBCUtil.close(manager.getContextConnection());
       conn = manager.getConnection();
       conn.setAutoCommit(false);

       errorText.append(errorMsg);
       if (errorText.length() > MAX_CHARS_IN_PARAM)
       {
          errorText.setLength(MAX_CHARS_IN_PARAM);
       }

       // Binds module "PING", error type 1, the truncated text, the agent URL and "ERROR"; the
       // remaining arguments are passed as NULL.
       cs = (OracleCallableStatement) conn.prepareCall("{call MGMT_LOG.LOG_ERROR(?,?,?,NULL,NULL,NULL,?,?,NULL)}");
       cs.setString(1,module);
       cs.setInt(2,errorType);
       cs.setString(3,errorText.toString());
       cs.setString(4, emdURLStr);
       cs.setString(5, "ERROR");
       cs.execute();
       conn.commit();
     }
     catch (Exception e2)
     {
        // To channel all error messages from MGMT_LOG.LOG_ERROR to server log.
        s_log.error("Error logging exception in system error log:" + e2.getMessage(), e2);
     }
     finally
     {
       JDBCUtil.close(conn,cs);
     }
  }

}
