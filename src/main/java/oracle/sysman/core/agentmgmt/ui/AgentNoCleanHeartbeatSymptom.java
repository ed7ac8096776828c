/*
 * Diagnoses an agent that is not sending clean heartbeats, using two checks. analyse resolves
 * which agent to examine from the request parameters and builds the symptom title. It then runs a
 * live query of the agent's pending response severities and, unless the target turned out to have
 * no agent, a repository query that compares the agent's last upload with the time it became
 * unreachable. Each check records its result with addCheckResult, and analyse reads that result's
 * message back right away through getDiagMsgOfLastCheck. Failed checks become separate findings,
 * and all passing messages are joined into a single final finding. The locale, title, target name
 * and repository flag are instance fields that analyse sets and the checks read, so analyse must
 * set them before either check runs.
 */
package oracle.sysman.core.agentmgmt.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.health.ChartData;
import oracle.sysman.emSDK.health.SymptomAnalysisException;
import oracle.sysman.emSDK.health.SymptomDiagnoser;
import oracle.sysman.emSDK.health.TableData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.health.HealthUtil;

public class AgentNoCleanHeartbeatSymptom extends SymptomDiagnoser
 {
 private long uploadInterval          = -1;

 /**
  * Bind order: 1 is the reverse ping interval in seconds, and 2 and 3 are the agent name.
  * load_data takes the latest last_load_time over all targets that share the agent's emd_url and
  * host_name, and ag adds the agent's time zone region and unreachable start time. Because
  * dividing by 86400 turns seconds into days for date arithmetic, binding 300 adds about 0.00347
  * days, or five minutes. is_uploading is 1 when there is a load time and no unreachable start, or
  * when the load came later than that start plus the interval, and 0 otherwise. If no load rows
  * exist, no row is returned at all.
  */
 private static final String AG_UPLOADING_QRY = "select load_data.max_load_time, ag.timezone_region, " +
"case        " +
"when load_data.max_load_time is not null and ag.unrch_start_ts is null then 1        when load_data.max_load_time > " +
"(ag.unrch_start_ts+(?/(60*60*24))) then 1 " +
"        else 0 end is_uploading " +
"from " +
"      (select agtgt.target_guid, max(load.last_load_time) max_load_time        from mgmt_targets tgts, mgmt_targets agtgt, mgmt_targets_load_times load        where agtgt.target_type = 'oracle_emd'  and agtgt.target_name = ? " +
"         and agtgt.emd_url = tgts.emd_url and agtgt.host_name = tgts.host_name and tgts.target_guid = load.target_guid " +
"       group by agtgt.target_guid ) load_data, " +
"       (select agtgt.target_guid,agtgt.timezone_region,ping.unrch_start_ts " +
"         from mgmt_targets agtgt, mgmt_emd_ping ping " +
"       where agtgt.target_type = 'oracle_emd'  and agtgt.target_name = ? " +
"         and agtgt.target_guid = ping.target_guid ) ag " +
"  where ag.target_guid = load_data.target_guid ";

 /**
 UI passes  Agent info whenever he invokes the symptom :AGENT_NAME, 
            local resource agent info:  TARGET_NAME,TARGET_TYPE
            
    Lookup using TARGET_NAME/TARGET_TYPE. If not able to find AGENT_NAME, then that is a repository target.
 */
 private Locale              localeObj        = null;

 /**
  * Every check name, message and title in this class is looked up in this bundle using localeObj.
  */
 private static String       resourceBundleName             = "oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg";

 private static final Logger mLog             = Logger.getLogger(AgentNoCleanHeartbeatSymptom.class);

 /**
  * Stays "NOT_SET" until analyse resolves the parameters; analyse throws before changing it if the
  * parameters are missing.
  */
 private String              m_symtomTitle = "NOT_SET";

 //Use this identifier to check if it is repository target
 private boolean m_isRepositoryTarget = false ;
 /**
  * Set only when a non-agent target is looked up, and used in the repository-target failure
  * message.
  */
 private String m_targetName ;

 public AgentNoCleanHeartbeatSymptom() {
 }

   @Override
   public String getSymptomTitle()
   {
           // Returns the title built by the most recent call to analyse.
           return m_symtomTitle;
   }


 /**
  * The parameters are resolved in this order: AGENT_NAME first, then TARGET_NAME with TARGET_TYPE.
  * Any resolution error throws before a check runs, so in that case no check results or findings
  * are added.
  */
 @Override
 public void analyse(Map<String, Object> params, Connection conn) throws SymptomAnalysisException
 {
         String inputAgentName = null;

         String paramsErrorMsg = null;
         String targetName = null;
         String targetType = null;

         String agentName = null;

         localeObj = getLocale();

         // If getLocale returns nothing, messages fall back to US English.
         if(localeObj == null)
         {
                 localeObj = new Locale("en","US");
         }
         // A null map leaves all three values null, which leads to the missing-parameters error
         // below.
         if (params != null)
         {
                 agentName = (String) params.get("AGENT_NAME");
                 targetName = (String) params.get("TARGET_NAME");
                 targetType = (String) params.get("TARGET_TYPE");
         }
         /**
         * Validate and set InputAgentName, TargetName and TargetType
         */
         if (agentName != null)
         {
                 inputAgentName = agentName;
                 // When AGENT_NAME is given, TARGET_NAME and TARGET_TYPE are ignored completely.
                 m_symtomTitle = HealthUtil.getTextFromResourceBundle("AG_NO_CLEAN_HEARTBEAT_SYMP_TITLE2", resourceBundleName,
                         new String[]{TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_emd"),inputAgentName}, null, localeObj);
         }
         else
         {
                 if (targetName != null && targetType != null)
                 {
                         //If Agent is the target name itself, then agent name is targetName
                         if(targetType.equals("oracle_emd"))
                         {
                                 // The target is itself an agent, so no lookup is needed.
                                 inputAgentName = targetName;
                                 m_symtomTitle = HealthUtil.getTextFromResourceBundle("AG_NO_CLEAN_HEARTBEAT_SYMP_TITLE2", resourceBundleName,
                                         new String[]{TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_emd"),inputAgentName}, null, localeObj);
                         }
                         else
                         {
                                 //Try to find agent name
                                 try
                                 {
                                         m_targetName = targetName ;
                                         // A null result means no agent was found for the target,
                                         // and the target is then handled as a repository target.
                                         inputAgentName = AgentUnreachableSymptom.getAgentNameForTarget(targetName,targetType,conn) ;
                                         if(inputAgentName != null)
                                         {
                                                 m_symtomTitle = HealthUtil.getTextFromResourceBundle("AG_NO_CLEAN_HEARTBEAT_SYMP_TITLE1", resourceBundleName,
                                                         new String[]{TargetMetricUtil.getLocalizedTargetTypeLabel(targetType),targetName,
                                                                     TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_emd"),
                                                                     inputAgentName}, null, localeObj);
                                         }
                                         else
                                         {
                                                 // This flag makes the first check fail with a
                                                 // repository message without contacting any agent,
                                                 // and it stops the second check from running.
                                                 m_isRepositoryTarget = true ;
                                                 // RepositoryTarget - Symptom title is same as if user passes agent as input
                                                 m_symtomTitle = HealthUtil.getTextFromResourceBundle("AG_NO_CLEAN_HEARTBEAT_SYMP_TITLE2", resourceBundleName,
                                                         new String[]{TargetMetricUtil.getLocalizedTargetTypeLabel(targetType),targetName}, null, localeObj);
                                         }
                                         paramsErrorMsg = null; 
                                 }
                                 catch (SQLException e)
                                 {
                                         // A lookup failure is logged and then turned into a
                                         // SymptomAnalysisException just below.
                                         paramsErrorMsg = "Error in finding Agent name for Target="+targetName+" and Type="+targetType;
                                         mLog.severe(paramsErrorMsg, e);
                                 }
                         }

                 }
                 else
                 {
                         paramsErrorMsg = "AGENT_NAME or TARGET_NAME/TARGET_TYPE parameters are missing.";
                 }
         }

         if (paramsErrorMsg != null)
         {
                 throw new SymptomAnalysisException(paramsErrorMsg, null);
         }

         String passFindingMessage = null;
         DiagCheckResultStatus CS_AgentNoRespSevBacklog = null;
	 // An ERROR status from either check adds no finding; only PASS and FAIL are acted on.
	 CS_AgentNoRespSevBacklog = checkAgentHasNoRespSeverityBacklog(inputAgentName, conn);
	 if (CS_AgentNoRespSevBacklog == DiagCheckResultStatus.PASS)
         {
	         // passFindingMessage is still null at this point, so the effect is to take this
	         // check's message as it is.
	         passFindingMessage = (passFindingMessage != null ? passFindingMessage + " "+getDiagMsgOfLastCheck():getDiagMsgOfLastCheck());
	 }
         else if (CS_AgentNoRespSevBacklog == DiagCheckResultStatus.FAIL)
 	 {
                 // For repository targets the fourth argument is false; for failures found on an
                 // agent it is true.
                 addFinding(getDiagMsgOfLastCheck(), null, null, !m_isRepositoryTarget, null, null, null);
 	 }
         //If Repository target,Don't perform second check
         if(!m_isRepositoryTarget)
         {
                 DiagCheckResultStatus CS_AgentIsUploading = null;
                 // The second check runs whether or not the first one passed.
                 CS_AgentIsUploading = checkAgentIsUploading(inputAgentName, conn);
                 if (CS_AgentIsUploading == DiagCheckResultStatus.PASS)
                 {
                         passFindingMessage = (passFindingMessage != null ? passFindingMessage + " "+getDiagMsgOfLastCheck():getDiagMsgOfLastCheck());
                 }
		 else if (CS_AgentIsUploading == DiagCheckResultStatus.FAIL)
                {
                         String nextSympName = null ;
                         // Only when both checks fail does the upload finding carry the original
                         // request parameters; otherwise null is passed.
                         if (CS_AgentNoRespSevBacklog == DiagCheckResultStatus.FAIL)
                         {
                                 addFinding(getDiagMsgOfLastCheck(), null, null, true, null, null, params);
                         }
                         else
                         {
                                 addFinding(getDiagMsgOfLastCheck(), null, null, true, null, null, null);
                         }
         	}
         }
         

         // Passing messages, for example "no backlog" followed by "uploading", are joined with a
         // space into one finding added after any failure findings.
         if (passFindingMessage != null)
         {
                 addFinding(passFindingMessage, null, null, false, null, null, null);
         }
 }

 /**
  * Delegates to AgentUnreachableSymptom with this diagnoser's check results; it is called straight
  * after a check's addCheckResult so that it reads that check's message.
  */
 private String getDiagMsgOfLastCheck()
 {
		return AgentUnreachableSymptom.getDiagMsgOfLastCheck(getCheckResults());
 }

 /**
 * This method does the diagnosis for the case when a target is having response severity backlog.
	* Makes a roundtrip to agent every time it is invoked.
	* @param pAgentName
 *
 */
 private DiagCheckResultStatus checkAgentHasNoRespSeverityBacklog(String pAgentName, Connection connection)  {
         String chkName = HealthUtil.getTextFromResourceBundle("AGENT_RESP_SEVERITY_BACKLOG_DESC_ID", resourceBundleName,
                 null, null, localeObj);
         DiagCheckResultStatus resultStatus = null;
         String diagMsg = null;
         List<TableData> tblData = null;
         List<ChartData> chartData = null;
         boolean exceptionFlag = false ;

         // -1 means the count was never read. It stays -1 if there is no client, no metric ID or
         // no collection result, or if an exception is thrown, and that leads to the ERROR branch
         // below.
         int respSeverityCount = -1;
         if(m_isRepositoryTarget)
         {
                 //Use different message
                 resultStatus = DiagCheckResultStatus.FAIL;
                 diagMsg = HealthUtil.getTextFromResourceBundle("TARGET_IS_REPOS_TGT_FAILURE", resourceBundleName,
                         new String[]{m_targetName}, null, localeObj);
         }
         else
         {
                 try {
		
			 TMClient tmClient = AgentUnreachableSymptom.getTMClient(pAgentName);
                         if(tmClient != null)
			 {
                                 // The metric is requested from the agent's own oracle_emd target,
                                 // which is identified by the agent name.
                                 MetricID metricID = MetricID.generateID(TargetID.generateID("oracle_emd", pAgentName),"v#ResponseSeveritiesPending");
                                 if(metricID != null)
                                 {
                                         TMCollectionResult tmCollResult = null;
                                         tmCollResult = tmClient.getMetricCollectionResult(metricID);
                                         if(tmCollResult != null)
                                         {
                                                 // Only the first row is read; if
                                                 // OutstandingSeverityCount yields no value, the
                                                 // resulting exception is caught below and reported
                                                 // as an error.
                                                 CollectionRow row = tmCollResult.getRow(0) ;
                                                 CollectionValue collValue = tmCollResult.getColumnValue(row,  "OutstandingSeverityCount");
                                                 respSeverityCount =  collValue.collectionNumberValue().intValue();

                                                 // For example, a count of 0 gives PASS, while a
                                                 // count of 3 gives FAIL with 3 put into the message.
                                                 if (respSeverityCount == 0) //Success case
                                                 {
                                                         resultStatus = DiagCheckResultStatus.PASS;
                                                         diagMsg = HealthUtil.getTextFromResourceBundle("AGENT_RESP_SEVERITY_BACKLOG_SUCCESS", resourceBundleName,
                                                                         null, null, localeObj);
                                                 }
                                                 else if (respSeverityCount > 0) //failure case
                                                 {
                                                         resultStatus = DiagCheckResultStatus.FAIL;
                                                         diagMsg = HealthUtil.getTextFromResourceBundle("AGENT_RESP_SEVERITY_BACKLOG_FAILURE", resourceBundleName,
                                                                         new Object[]{new Integer(respSeverityCount)}, null, localeObj);
                                                 }

                                         }
                                 }


                         }

                 }catch (TMExchangeException e) {
                          // All three catch blocks behave the same way: they log the exception and
                          // set the flag so the generic error message is chosen below.
                          exceptionFlag = true ;
                         mLog.severe(e.getMessage(), e);
                 } catch (TMCommException e) {
                         exceptionFlag = true ;
                         mLog.severe(e.getMessage(), e);
                 } catch (Exception e) {
                         exceptionFlag = true ;
                         mLog.severe(e.getMessage(), e);
                 }
                 // Without an exception, the ERROR message says that no pending-severity data was
                 // found; with an exception, the generic diagnosis error message replaces it.
                 if(respSeverityCount == -1)
                 {
                         resultStatus = DiagCheckResultStatus.ERROR;
                         diagMsg = HealthUtil.getTextFromResourceBundle("PENDING_RESPSEVERITY_INFO_NOT_FOUND", resourceBundleName,
                                         null, null, localeObj);
                         if(exceptionFlag)
                         {
                                 diagMsg = HealthUtil.getTextFromResourceBundle("ERR_AG_UNRCH_SYMP_DIAG", resourceBundleName,
                                                                         null, null, localeObj);
                         }
                 }

         }

         // The result is recorded for both repository and agent cases, so that analyse can read
         // its message.
         addCheckResult(chkName, resultStatus, diagMsg, tblData, chartData);

         return resultStatus;
 }

 /**
 * Checks from the repository whether the agent has uploaded data since it became unreachable.
 */
 private DiagCheckResultStatus checkAgentIsUploading(String pAgentName, Connection connection)  {

         // ERROR is the default outcome. PASS or FAIL is set only when the query returns a row.
         String chkName = HealthUtil.getTextFromResourceBundle("AGENT_UPLOADING_TO_OMS_DESC_ID", resourceBundleName,
                 null, null, localeObj);
         DiagCheckResultStatus resultStatus = null;
         String diagMsg = null;
         List<TableData> tblData = null;
         List<ChartData> chartData = null;
		OracleConnection conn = null ;
	    OraclePreparedStatement 	stmt = null ;
		ResultSet result = null;
        String agentTZ = null;
        Timestamp lastUploadTime = null ;
        // Initialize to ERROR state..Update to PASS or FAIL as the case might be
        int isAgentUploaded = -1 ;  
         try {
			 
			 // The caller's connection must be an Oracle JDBC connection; a failed cast is caught
			 // by the generic handler and becomes ERROR.
			 conn = (OracleConnection) connection ;

			 stmt = (OraclePreparedStatement)conn.prepareStatement(AG_UPLOADING_QRY);
         //GetData for upload info using SQL
	
			 stmt.setInt(1,AgentUnreachableSymptom.getReversePingInterval()) ;
			 // The agent name fills both target_name placeholders, one in load_data and one in ag.
			 stmt.setString(2, pAgentName);
			 stmt.setString(3, pAgentName);

	    result = stmt.executeQuery();
	    // Only the first row is used; if there is none, isAgentUploaded stays -1 and the result is
	    // ERROR with the not-found message.
	    if(result != null && result.next())
		{			
            agentTZ = result.getString(2) ;
            // The load time is read in the agent's time zone region; an ID that TimeZone does not
            // recognise falls back to GMT.
            GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(agentTZ) , java.util.Locale.US);
            lastUploadTime = result.getTimestamp(1,calendar) ; 
            // Column 3 is the query's is_uploading value, which is always 0 or 1 when a row
            // exists.
            isAgentUploaded = result.getInt(3) ;

		}
        
        if (isAgentUploaded != -1)
		{
                String lastUploadTimeFormatted = null;
                // A null load time leaves the formatted value null, and that null is passed into
                // the PASS or FAIL message.
                if (lastUploadTime != null)
        	{
                // Formats the time for the client locale and shows it in the agent's time zone.
                lastUploadTimeFormatted = NLSUtil.getFormattedDateWithTZ(
                                                NLSUtil.getClientLocale(),
                                                new Date(lastUploadTime.getTime()),
                                                agentTZ);
                }
			//failure : agent not having proper upload

                if(isAgentUploaded == 0)
        	{
                resultStatus = DiagCheckResultStatus.FAIL;
                diagMsg = HealthUtil.getTextFromResourceBundle("AGENT_UPLOAD2OMS_FAILURE", resourceBundleName,
                        new Object[] {lastUploadTimeFormatted} , null, localeObj);

                }
		else
		{
			 //success :Agent uploading to OMR
                resultStatus = DiagCheckResultStatus.PASS;
                diagMsg = HealthUtil.getTextFromResourceBundle("AGENT_UPLOAD2OMS_SUCCESS", resourceBundleName,
                        new Object[] {lastUploadTimeFormatted} , null, localeObj);
		}
        }
        else{
        resultStatus = DiagCheckResultStatus.ERROR;
                diagMsg = HealthUtil.getTextFromResourceBundle("LAST_UPLOAD_INFO_NOT_FOUND", resourceBundleName, null, null, localeObj);	
        }
	

        } catch (SQLException e) {
                // Query failures are logged and reported with the same generic message used by the
                // backlog check.
                resultStatus = DiagCheckResultStatus.ERROR;
                diagMsg = HealthUtil.getTextFromResourceBundle("ERR_AG_UNRCH_SYMP_DIAG", resourceBundleName, null, null, localeObj);
                mLog.severe(e.getMessage(), e);
        }
        catch (Exception e) {
                resultStatus = DiagCheckResultStatus.ERROR;
                diagMsg = HealthUtil.getTextFromResourceBundle("ERR_AG_UNRCH_SYMP_DIAG", resourceBundleName, null, null, localeObj);
                mLog.severe(e.getMessage(), e);
        }
	    finally
        {
                // Only the statement and result set are closed; the connection belongs to the
                // caller and stays open.
                JDBCUtil.close(stmt, result);
        }


         // Recorded last so that getDiagMsgOfLastCheck in analyse returns this check's message.
         addCheckResult(chkName, resultStatus, diagMsg, tblData, chartData);

         return resultStatus;
 }

 }
