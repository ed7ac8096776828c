/*
 * Diagnoses why a management agent is unreachable, for an agent named directly or for the agent
 * found through a monitored target, by running a chain of checks and turning their outcomes into
 * findings. analyse works out the agent name and the title, then always pings the agent from the
 * OMS through a TMClient. Unless the target has no agent, it goes on to the repository
 * availability status, the age of the agent's last heartbeat and whether a clean heartbeat
 * arrived. Each check records its result with addCheckResult just before returning, and analyse
 * reads that result's message at once through getDiagMsgOfLastCheck. The instance fields carry
 * state between analyse and the checks: the locale, the repository-target flag and target name,
 * and the availability state and agent URL read from the repository.
 */
package oracle.sysman.core.agentmgmt.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.health.ChartData;
import oracle.sysman.emSDK.health.SymptomAnalysisException;
import oracle.sysman.emSDK.health.SymptomDiagnoser;
import oracle.sysman.emSDK.health.TableData;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.health.HealthUtil;

public class AgentUnreachableSymptom extends SymptomDiagnoser
{
  /**
   * Finds the agent of a target by matching the target's emd_url to that of an oracle_emd target;
   * a target with a null emd_url yields no row, and if several rows match only the first is used.
   */
  private static final String 	GET_AGENT_NAME					    			= "select a.target_name from mgmt_targets t, mgmt_targets a "
																				+ " where t.target_name = ? "
																				+ " and t.target_type = ? "
																				+ " and a.target_type = 'oracle_emd' "
																				+ " and t.emd_url is not null "
																				+ " and t.emd_url = a.emd_url ";

  /**
   * Returns the agent's current status, sub-status and emd_url, so one query serves both the
   * status check and the URL attached to some findings.
   */
  private static final String   GET_AGENT_STATUS									= "select a.current_status,a.current_sub_status,t.emd_url from mgmt_targets t, mgmt_current_availability a "
																				+ " where t.target_type ='oracle_emd' "
																				+ " and t.target_name = ? "
																				+ " and t.target_guid = a.target_guid ";

  /**
   * Converts the gap since the last heartbeat from days to seconds: (sysdate_utc -
   * last_heartbeat_utc) is in days, so 0.001 days times 24*60*60 gives 86.4, which rounds to 86.
   */
  private static final String   AG2OMS_PING_QRY                                 = "select t.timezone_region, p.last_heartbeat_ts, round( (mgmt_global.sysdate_utc() - p.last_heartbeat_utc)*24*60*60) "
																				+ "diff_in_sec "
																				+ " from "
																				+ "mgmt_emd_ping p, "
																				+ "mgmt_targets t where p.target_guid = t.target_guid "
																				+ " and t.target_type = 'oracle_emd' and t.target_name = ? ";

  /**
   * The flag is 1 when a clean heartbeat exists and no unreachable start is recorded, or when the
   * clean heartbeat is later than that start converted to UTC; a null clean heartbeat makes both
   * tests fail, so it yields 0.
   */
  private static final String   AG_CLEAN_HEARTBEAT_QRY                          = "select t.timezone_region, mgmt_global.FROM_UTC(p.clean_heartbeat_utc,t.timezone_region) clean_heartbeat_ts, "
				                                                                + "           case "
				                                                                + "                 when p.clean_heartbeat_utc is not null and p.unrch_start_ts is null then 1 "
				                                                                + "                 when p.clean_heartbeat_utc > mgmt_global.TO_UTC(p.unrch_start_ts,t.timezone_region)  then 1 "
				                                                                + "                 else 0 end clean_heartbeat_received "
				                                                                + " from "
				                                                                + "mgmt_emd_ping p, "
				                                                                + "mgmt_targets t where p.target_guid = t.target_guid "
				                                                                + " and t.target_type = 'oracle_emd' and t.target_name = ? ";

  
  /**
   * Set at the start of analyse and used by every check to localize its name and message, so the
   * checks only work after analyse has set it.
   */
  private Locale 		localeObj   									= null;
  private static String resourceBundleName  							= "oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg";
  private static final Logger mLog                                      = Logger.getLogger(AgentUnreachableSymptom.class);

  /**
   * Written by checkAgUnrchableStatusHasReason and read by analyse to choose the named finding for
   * disabled collections or a full disk.
   */
  private AvailState    m_availStateObj;
  private String		m_agentUrl;
  /**
   * Keeps "NOT_SET" until analyse resolves an agent or target; getSymptomTitle returns whatever is
   * stored here.
   */
  private String        m_symtomTitle                                   = "NOT_SET";
  /**
   * True when the target has no agent; the OMS ping then fails without any contact, and every
   * later check is skipped.
   */
  private boolean       m_isRepositoryTarget                            = false;
  private String        m_targetName;
  
  public AgentUnreachableSymptom()
  {
    super();
  }

  public String getSymptomTitle()
  {
    return m_symtomTitle;
  }
  
  /**
   * AGENT_NAME takes precedence over TARGET_NAME/TARGET_TYPE. If neither is present, or the agent
   * lookup fails with an SQL error, it throws SymptomAnalysisException before any check runs. Each
   * FAIL adds its own finding, PASS messages are gathered into one closing finding, and an ERROR
   * status adds no finding here.
   */
  @SuppressWarnings("unchecked")
public void analyse(Map<String, Object> params, Connection conn) throws SymptomAnalysisException
  {
    // store Locale object
    localeObj = getLocale();
    // Falls back to en_US when the base class supplies no locale.
    if(localeObj == null)
      localeObj = new Locale("en", "US");
    
    String inputAgentName = null;
    String paramsErrorMsg = null;
    String targetName = null;
    String targetType = null;
    String agentName = null;
    // get the input parameters into local temp variable
    if(params != null)
    {
      agentName  = (String)params.get("AGENT_NAME");
      targetName  = (String)params.get("TARGET_NAME");
      targetType  = (String)params.get("TARGET_TYPE");
    }
    if(agentName != null)
    {
      inputAgentName = agentName;
      m_symtomTitle = HealthUtil.getTextFromResourceBundle(
    		  "AG_UNREACH_SYMP_TITLE2", resourceBundleName, 
    		  new String[] {TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_emd"), inputAgentName}, 
    		  null, localeObj);
    }
    else if(targetName != null && targetType != null)
    {
      // A target of type oracle_emd is the agent itself, so no repository lookup is needed.
      if(targetType.equals("oracle_emd"))
      {
        inputAgentName = targetName;
        m_symtomTitle = HealthUtil.getTextFromResourceBundle(
      		  "AG_UNREACH_SYMP_TITLE2", resourceBundleName, 
      		  new String[] {TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_emd"), inputAgentName}, 
      		  null, localeObj);
      }
      else
      {
        try
        {
          // A null result means no agent shares the target's emd_url.
          inputAgentName = getAgentNameForTarget(targetName,targetType,conn);
          if(inputAgentName != null)
          {
        	  m_symtomTitle = HealthUtil.getTextFromResourceBundle(
            		  "AG_UNREACH_SYMP_TITLE1", resourceBundleName, 
            		  new String[] {TargetMetricUtil.getLocalizedTargetTypeLabel(targetType), targetName, TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_emd"), inputAgentName}, 
            		  null, localeObj);
          }
          else
          {
        	  // No agent found for the target, so it is treated as a repository target
        	  m_isRepositoryTarget = true;
        	  m_targetName=targetName;
        	  // Uses the same title key as the agent case, with the target's type label and name
        	  // in place of the agent's.
        	  m_symtomTitle = HealthUtil.getTextFromResourceBundle(
                		  "AG_UNREACH_SYMP_TITLE2", resourceBundleName, 
                		  new String[] {TargetMetricUtil.getLocalizedTargetTypeLabel(targetType), targetName}, 
                		  null, localeObj);
          }
          paramsErrorMsg = null;
        }
        catch (SQLException e)
        {
          // Only this message is thrown; the title set earlier is left as it was.
          paramsErrorMsg = "Error in finding Agent name for Target=" + targetName + " and Type=" + targetType;
          mLog.severe(paramsErrorMsg, e);
        }
      }
    }
    else
      paramsErrorMsg = "AGENT_NAME or TARGET_NAME/TARGET_TYPE parameters are missing.";
    // Stop with exception
    if(paramsErrorMsg != null)
      throw new SymptomAnalysisException(paramsErrorMsg, null);
    String passFindingMessage = null;
    String resolutionMsg = null;
    DiagCheckResultStatus CS_Oms2AgentComm = null;
    // Find OMS to Agent communication status
    resolutionMsg = null;
    // Runs in every case, including repository targets, so the first finding always comes from
    // this check.
    CS_Oms2AgentComm = this.checkOmsToAgentCommunication(inputAgentName, conn);
    if(CS_Oms2AgentComm == DiagCheckResultStatus.PASS)
    {
      // PASS messages are joined with a space, so messages "A" and then "B" give "A B".
      passFindingMessage = (passFindingMessage != null) ? passFindingMessage + " " + getDiagMsgOfLastCheck() : getDiagMsgOfLastCheck();
    }
    else if(CS_Oms2AgentComm == DiagCheckResultStatus.FAIL)
    {
      // For a repository target the resolution is empty, and the fourth argument of addFinding is
      // false because it is the negation of m_isRepositoryTarget.
      resolutionMsg = m_isRepositoryTarget ? "": HealthUtil.getTextFromResourceBundle("START_AGENT_UP",
          resourceBundleName, null, null, localeObj);
      addFinding(getDiagMsgOfLastCheck(), null, null, !m_isRepositoryTarget, resolutionMsg, null, null);
    }
    if(!m_isRepositoryTarget)
    {

    	DiagCheckResultStatus CS_AgUnreachStatusHasReason = null;
    	// Check whether agent of a target is unreachable in repository
    	resolutionMsg = null;
    	CS_AgUnreachStatusHasReason = checkAgUnrchableStatusHasReason(inputAgentName, conn);
    	// The first test is redundant; the branch runs exactly when the status check returns FAIL.
    	if(CS_AgUnreachStatusHasReason != DiagCheckResultStatus.PASS && CS_AgUnreachStatusHasReason == DiagCheckResultStatus.FAIL )
    	{
    		HashMap inputMap = new HashMap();
    		// These two availability states attach the agent URL and a named key, so the finding
    		// can point to a specific remedy; resolutionMsg is still null here.
    		if(m_availStateObj == AvailState.AVAIL_UNREACH_COLL_DISABLED){
    			inputMap.put("AGENT_URL", m_agentUrl);
    			addFinding(getDiagMsgOfLastCheck(), null, null, true, resolutionMsg, "COLLECTIONS_DISABLED", inputMap);
    		}
    		else if(m_availStateObj==AvailState.AVAIL_UNREACHABLE_DISKFULL){
    			inputMap.put("AGENT_URL", m_agentUrl);
    			addFinding(getDiagMsgOfLastCheck(), null, null, true, resolutionMsg, "AGENT_DISK_FULL", inputMap);
    		}else
    			addFinding(getDiagMsgOfLastCheck(), null, null, true, resolutionMsg, null, null);
    	}
    	// Continues on PASS or ERROR; a FAIL means the repository already gives a reason, so the
    	// heartbeat checks are skipped.
    	if(CS_AgUnreachStatusHasReason != DiagCheckResultStatus.FAIL )
    	{
    		// Continue can find root cause of agent unreachability by analyzing whether Agent to OMS communication is fine
    		DiagCheckResultStatus CS_AgentToOmsComm = null;
    		resolutionMsg = null;
    		CS_AgentToOmsComm = this.checkAgentToOmsCommunication(inputAgentName, conn);
    		if(CS_AgentToOmsComm == DiagCheckResultStatus.PASS)
    		{
    			passFindingMessage = (passFindingMessage != null) ? passFindingMessage + " " + getDiagMsgOfLastCheck() : getDiagMsgOfLastCheck();
    		}
    		else if(CS_AgentToOmsComm == DiagCheckResultStatus.FAIL)
    		{
    			resolutionMsg = HealthUtil.getTextFromResourceBundle("AGENT_TO_OMS_COMM_RESOLUTION",
    					resourceBundleName, null, null, localeObj);
    			addFinding(getDiagMsgOfLastCheck(), null, null, true, resolutionMsg, null, null);
    		}
    		// Continue can find root cause of agent unreachability by analyzing whether clean heartbeat is received from the Agent
    		DiagCheckResultStatus CS_CleanHeartBtRecvd = null;
    		resolutionMsg = null;
    		// if (AgentToOms communication is success) try for checking clean Heartbeat received for the agent
    		if(CS_AgentToOmsComm == DiagCheckResultStatus.PASS)
    		{
    			CS_CleanHeartBtRecvd = this.checkAgentCleanHeartbeatFromAgent(inputAgentName, conn);
    		}

    		if(CS_CleanHeartBtRecvd == DiagCheckResultStatus.PASS)
    		{
    			passFindingMessage = (passFindingMessage != null) ? passFindingMessage + " " + getDiagMsgOfLastCheck() : getDiagMsgOfLastCheck();
    		}
    		else if(CS_CleanHeartBtRecvd == DiagCheckResultStatus.FAIL)
    		{
    			HashMap inputMap = new HashMap();
    			inputMap.put("AGENT_NAME", inputAgentName);
    			// The agent name is passed so the named finding can refer to the agent.
    			addFinding(getDiagMsgOfLastCheck(), null, null, true, resolutionMsg, "EMSYMPT-OMS-AGENT_NOCLEAN_HEARTBEAT", inputMap);
    		}
    	}
    }

    // Adds a single finding that combines every PASS message, with false as the fourth argument of
    // addFinding.
    if(passFindingMessage != null)
      addFinding(passFindingMessage, null, null, false, resolutionMsg, null, null);
  }

  private String getDiagMsgOfLastCheck()
  {
    return (getDiagMsgOfLastCheck(getCheckResults()));
  }
  
  /**
   * Returns the message of the last element; a null list gives null, and a non-null list must hold
   * at least one element, since get(size() - 1) is called on it.
   */
  public static String getDiagMsgOfLastCheck(List<DiagCheckResult> pChkResultList)
  {
    List<DiagCheckResult> chkResultList = pChkResultList;
    String diagMsg = null;
    DiagCheckResult chkResult = (chkResultList != null) ? chkResultList.get(chkResultList.size() - 1) : null;
    diagMsg = (chkResult != null) ? chkResult.getDiagMessage() : null; 
    return diagMsg;
  }
  

  
 
  /**
   * Treats any answer from the agent as success. Only a communication exception means FAIL, and
   * any other exception, including failure to get a client, means ERROR.
   */
  private DiagCheckResultStatus checkOmsToAgentCommunication(String pAgentName, Connection connection)
  {
    String   chkName     = HealthUtil.getTextFromResourceBundle(
        "OMS_PING_AG_DESC_ID", resourceBundleName, 
        null, 
        null, localeObj);
   DiagCheckResultStatus resultStatus = null;
   String diagMsg = null;
   List<TableData> tblData = null;
   List<ChartData> chartData = null;
   TMClient tmClient = null;
    if(m_isRepositoryTarget)
	{
		resultStatus = DiagCheckResultStatus.FAIL;
		diagMsg = HealthUtil.getTextFromResourceBundle("TARGET_IS_REPOS_TGT_FAILURE", resourceBundleName, new String[]{ m_targetName }, null, localeObj);
	}else{
      try
      {
        tmClient = getTMClient(pAgentName);
        // The call serves only as a round-trip probe; its return value is ignored.
        tmClient.getUploadManagerStatus();
        resultStatus = DiagCheckResultStatus.PASS;
        diagMsg = HealthUtil.getTextFromResourceBundle(
            "OMS_TO_AGENT_COMM_SUCCESS", resourceBundleName, 
            null, 
            null, localeObj);
      }
      catch (TMExchangeException tmce1){
          // Only connection problems between agent and OMS matter here;
          // an exchange error still means the agent answered
          resultStatus = DiagCheckResultStatus.PASS;
          diagMsg = HealthUtil.getTextFromResourceBundle(
              "OMS_TO_AGENT_COMM_SUCCESS", resourceBundleName, 
              null, 
              null, localeObj);
      }
      catch(TMCommException tmce)
      {
        resultStatus = DiagCheckResultStatus.FAIL;
        diagMsg = HealthUtil.getTextFromResourceBundle(
            "OMS_TO_AGENT_COMM_FAILURE", resourceBundleName, 
            null, 
            null, localeObj);
      }
      catch(Exception e)
      {
        resultStatus = DiagCheckResultStatus.ERROR;
        diagMsg = HealthUtil.getTextFromResourceBundle(
            "ERR_AG_UNRCH_SYMP_DIAG", resourceBundleName, 
            null, 
            null, localeObj);
        mLog.severe(e.getMessage(), e);
      }

	}
    // Recorded before returning so that analyse can read this message as the last check result.
    addCheckResult(chkName, resultStatus, diagMsg, tblData, chartData);
    return(resultStatus);
  }


  /**
   * Compares the seconds since the agent's last heartbeat with the reverse ping interval. The
   * interval is read outside the try block, so a NumberFormatException from it leaves this method
   * and analyse without any check result being recorded.
   */
  private DiagCheckResultStatus checkAgentToOmsCommunication(String pAgentName,Connection connection)
  {
	int reversePingInterval = getReversePingInterval();

    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    ResultSet result = null;

    String   chkName     = HealthUtil.getTextFromResourceBundle(
        "AGENT_PING_OMS_DESC_ID", resourceBundleName, 
        null, 
        null, localeObj);

    DiagCheckResultStatus resultStatus = null;
    String diagMsg = null;

    List<TableData> tblData = null;
    List<ChartData> chartData = null;
    boolean exceptionFlag     = false;

    try
    {
      String agentTZ = null;
      java.sql.Timestamp pingTime = null;
      // -1 marks "no row found"; a row with a null difference reads as 0 through getLong and so
      // counts as recent.
      long time_dif_secs = -1;

      conn = (OracleConnection)connection;
      stmt = (OraclePreparedStatement)conn.prepareStatement(AG2OMS_PING_QRY);
      stmt.setString(1, pAgentName);
      result = stmt.executeQuery();
      if(result != null && result.next())
      {
        agentTZ = result.getString(1);
        // Reads the stored timestamp in the agent's own time zone, so the formatted time matches
        // the zone given to NLSUtil below.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(agentTZ), Locale.US);
        pingTime = result.getTimestamp(2, calendar);
        time_dif_secs = result.getLong(3);
      } 

      if(time_dif_secs != -1)
      {
        String pingTimeFormatted = null;
        if(pingTime != null)
          pingTimeFormatted = NLSUtil.getFormattedDateWithTZ(
              NLSUtil.getClientLocale(), new Date(pingTime.getTime()), agentTZ);

        // The test is strict: with the default interval of 120, a gap of 120 seconds passes and a
        // gap of 121 fails.
        if(time_dif_secs > reversePingInterval)
        {
          resultStatus = DiagCheckResultStatus.FAIL;
          diagMsg = HealthUtil.getTextFromResourceBundle(
              "AGENT_TO_OMS_COMM_FAILURE", resourceBundleName, 
              new Object[]{new Integer(reversePingInterval), pingTimeFormatted}, 
              null, localeObj);
        } 
        else
        {
          resultStatus = DiagCheckResultStatus.PASS;
          diagMsg = HealthUtil.getTextFromResourceBundle(
              "AGENT_TO_OMS_COMM_SUCCESS", resourceBundleName, 
              new Object[]{new Integer(reversePingInterval), pingTimeFormatted}, 
              null, localeObj);
        }
      } 
      else
      {
        // No ping row for the agent gives ERROR, and analyse then skips the clean-heartbeat check.
        resultStatus = DiagCheckResultStatus.ERROR;
        diagMsg = HealthUtil.getTextFromResourceBundle(
            "PING_INFO_NOT_FOUND", resourceBundleName, 
            null, 
            null, localeObj);
      }
    }
    catch(SQLException e)
    {
      exceptionFlag = true;
      mLog.severe(e.getMessage(), e);
    }
    catch(Exception e)
    {
      exceptionFlag = true;
      mLog.severe(e.getMessage(), e);
    }
    finally
    {
      // Any exception replaces whatever status had been set with ERROR, before the result is
      // recorded below.
      if(exceptionFlag)
      {
        resultStatus = DiagCheckResultStatus.ERROR;
        diagMsg = HealthUtil.getTextFromResourceBundle(
            "ERR_AG_UNRCH_SYMP_DIAG", resourceBundleName, 
            null, 
            null, localeObj);
      } 
      // Closes only the statement and the result set; the connection belongs to the caller and
      // stays open for the later checks.
      JDBCUtil.close(stmt, result);
    }

    addCheckResult(chkName, resultStatus, diagMsg, tblData, chartData);
    return(resultStatus);
  }

  /**
   * Reads the repository flag that tells whether a clean heartbeat has followed the start of the
   * unreachable period: 1 means PASS, 0 means FAIL, and a missing row means ERROR.
   */
  private DiagCheckResultStatus checkAgentCleanHeartbeatFromAgent(String pAgentName, Connection connection)
  {
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    ResultSet result = null;

    String   chkName     = HealthUtil.getTextFromResourceBundle(
        "AGENT_CLEAN_HEARTBEAT_DESC_ID", resourceBundleName, 
        null, 
        null, localeObj);

    DiagCheckResultStatus resultStatus = null;
    String diagMsg = null;

    List<TableData> tblData   = null;
    List<ChartData> chartData = null;
    boolean exceptionFlag     = false;

    try
    {
      String agentTZ = null;
      java.sql.Timestamp cleanHeartbeatTime = null;
      // -1 marks "no row found", because the query itself returns only 0 or 1.
      int cleanHeartBeatRcvd = -1;

      conn = (OracleConnection)connection;
      stmt = (OraclePreparedStatement)conn.prepareStatement(AG_CLEAN_HEARTBEAT_QRY);
      stmt.setString(1, pAgentName);
      result = stmt.executeQuery();
      if(result != null && result.next())
      {
        agentTZ = result.getString(1);
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(agentTZ), Locale.US);
        cleanHeartbeatTime = result.getTimestamp(2, calendar);
        cleanHeartBeatRcvd = result.getInt(3);
      } 

      // Check whether clean heartbeat is received from the Agent
      if(cleanHeartBeatRcvd != -1)
      {
        String cleanHeartbeatTimeFormatted = null;
        // A null clean-heartbeat time leaves the formatted value null, and null is passed as the
        // message argument.
        if(cleanHeartbeatTime != null)
          cleanHeartbeatTimeFormatted = NLSUtil.getFormattedDateWithTZ(
              NLSUtil.getClientLocale(), new Date(cleanHeartbeatTime.getTime()), agentTZ);

        if(cleanHeartBeatRcvd == 0)
        {
          resultStatus = DiagCheckResultStatus.FAIL;
          diagMsg = HealthUtil.getTextFromResourceBundle(
              "AGENT_CLEAN_HEARTBEAT_FAILURE", resourceBundleName, 
              new Object[]{cleanHeartbeatTimeFormatted}, 
              null, localeObj);
        } 
        else
        {
          resultStatus = DiagCheckResultStatus.PASS;
          diagMsg = HealthUtil.getTextFromResourceBundle(
              "AGENT_CLEAN_HEARTBEAT_SUCCESS", resourceBundleName, 
              new Object[]{cleanHeartbeatTimeFormatted}, 
              null, localeObj);
        }
      } 
      else
      {
        resultStatus = DiagCheckResultStatus.ERROR;
        diagMsg = HealthUtil.getTextFromResourceBundle(
            "CLEAN_HEARTBEAT_INFO_NOT_FOUND", resourceBundleName, 
            null, 
            null, localeObj);
      }
    }
    catch(SQLException e)
    {
      exceptionFlag = true;
      mLog.severe(e.getMessage(), e);
    }
    catch(Exception e)
    {
      exceptionFlag = true;
      mLog.severe(e.getMessage(), e);
    }
    finally
    {
      // Exceptions override the computed status with ERROR in the same way as in the agent-to-OMS
      // check.
      if(exceptionFlag)
      {
        resultStatus = DiagCheckResultStatus.ERROR;
        diagMsg = HealthUtil.getTextFromResourceBundle(
            "ERR_AG_UNRCH_SYMP_DIAG", resourceBundleName, 
            null, 
            null, localeObj);
      } 
      JDBCUtil.close(stmt, result);
    }

    addCheckResult(chkName, resultStatus, diagMsg, tblData, chartData);
    return(resultStatus);
  }

  /**
   * Takes an agent name despite its parameter name, since it builds the client for type
   * oracle_emd. It wraps every failure in a plain Exception that keeps the cause.
   */
  public static TMClient getTMClient(String targetName) throws Exception
  {
    TMClient tmClient = null;
    EMDClient emdClient = null;
    try
    {
      emdClient = EMDClient.createRemoteEMDClient(targetName, "oracle_emd");
      tmClient = emdClient.getTMClient();
      return tmClient;
    } 
    catch(Exception e)
    {
      throw new Exception("Error in getting handle to agent process.", e);
    }
  }

  /**
   * Returns the reverse ping interval in seconds, 120 when there is no ConfigManager or the
   * property is unset; a non-numeric value throws NumberFormatException to the caller.
   */
  public static int getReversePingInterval()
  {
    ConfigManager configMgr = ConfigManager.getInstance();
    String reversePingIntervalStr = null;
    int reversePingInterval = 120;
    if(configMgr != null)
    {
      reversePingIntervalStr = configMgr.getProperty(
        "oracle.sysman.core.ping.reversePingInterval");
      if(reversePingIntervalStr != null)
        reversePingInterval = Integer.parseInt(reversePingIntervalStr);
    }

    return reversePingInterval;
  }

  /**
   * Returns the first matching agent name, or null when the target has no emd_url or no agent
   * shares it; SQL errors propagate to analyse after the statement is closed.
   */
  public static String getAgentNameForTarget(String pTargetName, String pTargetType, Connection connection)
      throws SQLException
  {


    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    ResultSet result = null;

    String agentName = null;

    try
    {
      conn = (OracleConnection)connection;
      stmt = (OraclePreparedStatement)conn.prepareStatement(GET_AGENT_NAME);
      stmt.setString(1, pTargetName);
      stmt.setString(2, pTargetType);
      result = stmt.executeQuery();
      boolean isAgentBlocked = false;
      String blockedReasonStr = null;
      String blockedCode = null;
      java.util.Date blockedDate = null;
      if(result != null && result.next())
      {
        agentName = result.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return agentName;
  }

  /**
   * Checks whether the repository records a specific availability state for the agent. Such a
   * state gives FAIL with its reason, plain unreachable gives PASS, an unknown state gives ERROR,
   * and SQL errors give ERROR.
   */
  private DiagCheckResultStatus checkAgUnrchableStatusHasReason(String pAgentName, Connection connection)
  {
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    ResultSet result = null;

    String   chkName     = HealthUtil.getTextFromResourceBundle(
        "CHECK_REASON_UNRCHABLE_IN_REPOS", resourceBundleName, 
        null, 
        null, localeObj);
    DiagCheckResultStatus resultStatus = null;
    String diagMsg = null;
    List<TableData> tblData = null;
    List<ChartData> chartData = null;

    try
    {
      conn = (OracleConnection)connection;
      stmt = (OraclePreparedStatement)conn.prepareStatement(GET_AGENT_STATUS);
      stmt.setString(1, pAgentName);
      result = stmt.executeQuery();
      // Both values stay 0 when no row is found, and m_agentUrl keeps its earlier value.
      int status = 0;
      int subStatus = 0;
      if(result != null && result.next())
      {
    	  status = result.getInt(1);
          subStatus = result.getInt(2);
          m_agentUrl=result.getString(3);
      }
      // A null result means the status pair maps to no known state, which is reported as ERROR.
      m_availStateObj = AvailState.getAvailState(status, subStatus);
      if(m_availStateObj != null)
      {
    	  // A state other than plain AVAIL_UNREACHABLE explains the problem, so the message
    	  // prefers the state's reason, then its status text, then a generic text.
    	  if((m_availStateObj != AvailState.AVAIL_UNREACHABLE) && (status != 1))
    	  {
    		  resultStatus = DiagCheckResultStatus.FAIL;
    		  diagMsg = (m_availStateObj.hasReason()) ? m_availStateObj.getLocalizedReason() : null;
    		  diagMsg = (diagMsg == null) ? m_availStateObj.getLocalizedStatus() : diagMsg;
    		  diagMsg = (diagMsg == null) ? HealthUtil.getTextFromResourceBundle(
    				  "NO_REASON_FOUND_IN_REPOS", resourceBundleName, 
    				  null, 
    				  null, localeObj) : diagMsg;
    	  }
    	  else
    	  {
    		  // PASS here means the repository gives no specific reason, so analyse goes on with
    		  // the heartbeat checks.
    		  resultStatus = DiagCheckResultStatus.PASS;
    		  diagMsg = HealthUtil.getTextFromResourceBundle(
    				  "NO_REASON_FOUND_IN_REPOS", resourceBundleName, 
    				  null, 
    				  null, localeObj);
    	  }
      } 
      else{
          resultStatus = DiagCheckResultStatus.ERROR;
          diagMsg = HealthUtil.getTextFromResourceBundle(
              "ERR_AVAIL_DATA_FROM_REPOS", resourceBundleName, 
              null, null, localeObj);
      }

    }
    catch(SQLException sqlEx) {

      // An SQL error gives ERROR, which analyse treats like PASS and continues with the heartbeat
      // checks.
      resultStatus = DiagCheckResultStatus.ERROR;
      diagMsg = HealthUtil.getTextFromResourceBundle(
          "ERR_AG_UNRCH_SYMP_DIAG", resourceBundleName, 
          null, 
          null, localeObj);
      mLog.severe(sqlEx.getMessage(), sqlEx);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    addCheckResult(chkName, resultStatus, diagMsg, tblData, chartData);
    return(resultStatus);
  }
  
  
}
