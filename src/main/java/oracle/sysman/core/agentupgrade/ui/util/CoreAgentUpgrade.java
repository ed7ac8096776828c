/*
 * Drives agent upgrade and gold-image update work in the repository by calling auc_pkg and gi_pkg
 * routines, sending Java lists as SQL collection arrays and reading arrays or cursors back into
 * AgentInfo rows and jobs. Upgrade runs submitUpgradeJob → performSubmitValidation →
 * performValidation (agent lookup, then plugin checks), then root-run warnings, then
 * submitFinalAgentUpgradeJob. Update records agents with bulkInsertBeforeJobGI and schedules a job
 * in submitUpdateJob. Each later submitFinalAgentUpdateJob call then submits the next batch, or
 * closes the schedule when getUpdatableCount is zero or the run is validate-only. Results go into
 * caller-owned lists appended in step, and commits come right after a job is submitted.
 */
package oracle.sysman.core.agentupgrade.ui.util;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.agentupgrade.ui.deploy.ValidateAgentList;
import oracle.sysman.core.agentupgrade.ui.view.AgentInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentUpgradeHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Utility class for handling basic agent upgrade operations
 */
public class CoreAgentUpgrade
{
	/**
	 * Update-path calls into gi_pkg. Each ? is bound by position in the one method that prepares
	 * the string, so adding or removing a placeholder means changing that method's bind indexes to
	 * match. A leading "?:=" marks a function whose return value is out parameter 1.
	 */
	private static String GET_AGENTS_FOR_UPDATE	= "begin gi_pkg.get_agents_for_update(?,?,?,?,?,?,?,?); end;";
	/**
	 * Function form: out parameter 1 receives the filtered name array and parameter 2 takes the
	 * input names, as bound in getValidAgents.
	 */
	private static String GET_VALID_AGENTS		= "begin ?:= gi_pkg.get_valid_agents(?); end;";
	/**
	 * Returns a cursor of agent detail rows for one job name; getAgentInfoListUpdate reads columns
	 * 1 to 12, 14 and 15 from it.
	 */
	private static String GET_SELECTED_AGENTSNAME_INFO_UPDATE	= "begin ?:= gi_pkg.get_agentname_info_update(?); end;";
												
	/**
	 * Same gi_pkg function as GET_INFO_LIST_GI; submitDecoupleJob reads columns 1 and 4 to 8 of
	 * its cursor.
	 */
	private static String GET_SELECTED_AGENTSNAME_INFO_DECOUPLE	= "begin ?:= gi_pkg.get_selected_agent_info(?); end;";
																		
	/**
	 * Six inputs follow the cursor: job name, agent name, status, gold image name, severity and
	 * severity id, bound as parameters 2 to 7 by getUpdateStatusForEmcli.
	 */
	private static String GET_UPDATE_STATUS_FOR_EMCLI	= "begin ?:= gi_pkg.get_job_status_for_agent(?,?,?,?,?,?); end;";
													   
	/**
	 * Returns a NUMBER that submitFinalAgentUpdateJob uses to choose between submitting another
	 * batch and closing the schedule.
	 */
	private static String GET_UPDATABLE_COUNT           = "begin ?:= gi_pkg.get_updatable_count(?); end;";
	/**
	 * Procedure with an input name array and an output value array, used for the skipRootCheck and
	 * jobFrequency lookups.
	 */
	private static String GET_PROPERTY_VALUES_UPDATE    = "begin gi_pkg.get_property_values(?,?); end;";
	/**
	 * Cursor of the agents for the next batch of a job, read with the same column layout as the
	 * update variant.
	 */
	private static String GET_SELECTED_AGENTSNAME_INFO_BATCH	= "begin ?:= gi_pkg.get_agentname_info_batch(?); end;";
	
	/**
	 * Function taking an agent-name array and returning a detail cursor; getInfoListForAgents
	 * reads columns 1 to 12.
	 */
	private static String GET_INFO_LIST_GI = "begin ?:= gi_pkg.get_selected_agent_info(?); end;";
	/**
	 * Plain UPDATE run through prepareCall; rows of the job in any status other than
	 * PendingUpdateInprogress keep their values.
	 */
	private static String BULK_UPDATE_FAILED = "update EM_GI_AGT_JOB_INFO set job_step_status='Failed', sev_id='JOB_SUBMISSION_FAILED', sev='ERROR', reason=' ' where job_name=? and job_step_status='PendingUpdateInprogress'";
	private static String GET_NOT_UPDATABLE_AGENTS  = "begin ?:= gi_pkg.get_unupdatable_agents(?); end;";
	/**
	 * Aggregate query, so it returns one row even when the job has no rows; the NULL maximum in
	 * that case is read by getInt as 0.
	 */
	private static final String GET_BATCH_NUMBER = "select max(batch_number) from EM_GI_AGT_JOB_INFO " +
			" where job_name=?";

	//consts	
	private static String GET_AGENTS_FOR_EMCLI	= "begin auc_pkg.get_agents_for_emcli(?,?,?,?,?,?,?,?,?,?); end;";
	/**
	 * Cursor of agent details for a name array; getAgentInfoList reads columns 1 to 12 by
	 * position.
	 */
	private static String GET_SELECTED_AGENTSNAME_INFO	= "begin ?:= auc_pkg.get_selected_agentname_info(?); end;";

	/**
	 * Five placeholders: the result cursor plus job name, agent name, status and a fourth argument
	 * that getUpgradeStatusForEmcli fixes to "UPGRADE".
	 */
	private static String GET_UPGRADE_STATUS_FOR_EMCLI	= "begin ?:= auc_pkg.get_job_status_for_agent(?,?,?,?); end;";

	/**
	 * Takes a GUID array, the job name and the job type, in that order, as bound by
	 * bulkInsertBeforeJob.
	 */
	private static String BULK_INSERT_SQL	= "begin AUC_PKG.BULK_INSERT_JOBS(?,?,?); end;";
	
	/**
	 * Eighteen placeholders bound in bulkInsertBeforeJobGI: the agent-name array first, then
	 * seventeen strings ending with the custom directory.
	 */
	private static String BULK_INSERT_SQL_GI	= "begin GI_PKG.BULK_INSERT_GUID_JOBS(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
	
	/**
	 * Procedure taking gold image name, job name, in-place flag and a target GUID array, bound in
	 * that order by validateAgents.
	 */
	private static String VALIDATE_AGENTS       = "begin GI_PKG.start_update_agent(?,?,?,?); end;";

	/**
	 * Eight collection arguments: GUIDs, severity, check id, check name, result text and three
	 * extra columns, filled as parallel arrays by bulkInsertPrereqDump.
	 */
	private static String BULK_INSERT_PREREQ_DUMP_SQL = "begin AUC_PKG.BULK_INSERT_PREREQ_DUMP(?,?,?,?,?,?,?,?); end;";
	/**
	 * The job name sits in position 2 between the GUID array and two string arrays; see
	 * bulkInsertWarning for the bind order.
	 */
	private static String BULK_INSERT_WARNING = "begin gi_pkg.UPDATE_JOB_WARNING_BULK(?,?,?,?);end;";

	/**
	 * Upgrade-path counterpart of GET_PROPERTY_VALUES_UPDATE, read by getPropertyNameValuePairs
	 * for the mandatory check switches.
	 */
	private static String GET_PROPERTY_VALUES  	= "begin auc_pkg.get_property_values(?,?); end;";

	public static final String DEFAULT_EMD_STAGE = "%emd_emstagedir%";

	//Utility functions
	ValidateAgentList agentUpgradeUiHelper = new ValidateAgentList();
	/**
	 * Supplies the timestamp prefix for printMsg and the localized fragments that make up the
	 * root-run warning texts.
	 */
	private AgentupgradeUtil utility = new AgentupgradeUtil();

	// logger initilization
	private static final Logger	m_log	= Logger.getLogger(
														"CoreAgentUpgrade.class");

	// prereq validation check id's

	private static String PLUGIN_CLEANUP_CHECK_ID 	= "1";
	/**
	 * Check ids written into the prereq dump next to the check names below: 1 for the plugin
	 * cleanup check, 2 for the plugin validate check, 3 for the root-run check.
	 */
	private static String PLUGIN_VALIDATE_CHECK_ID 	= "2";
	private static String ROOT_RUN_CHECK_ID 		= "3";

	/**
	 * Property whose value submitFinalAgentUpdateJob parses as the frequency of the closing
	 * schedule, falling back to 15.
	 */
	private static String FREQUENCY 			= "jobFrequency";
	/**
	 * These names serve twice: as repository property keys whose values switch the mandatory
	 * checks, and as the check names stored in the dump.
	 */
	private static String PLUGIN_CLEANUP_CHECK 	= "PLUGIN_CLEANUP_CHECK";
	private static String PLUGIN_VALIDATE_CHECK = "PLUGIN_VALIDATE_CHECK";
	private static String ROOT_RUN_CHECK 		= "ROOT_RUN_CHECK";

	/**
	 * Severity codes stored in the dump: mandatory check failures are recorded as E and root-run
	 * findings as W.
	 */
	private static String ERROR_SEV		= "E";
	private static String WARN_SEV 		= "W";
	private static String INFO_SEV 		= "I";

	/**
	 * Compared with equals, so only this exact upper-case text turns a check off; "false" or any
	 * other value leaves it on.
	 */
	private static String FALSE_VALUE 	= "FALSE";
	
	/**
	 * Property read by the update agent-list builders to decide whether root.sh handling is
	 * considered; a null value is treated as "true".
	 */
	private static String SKIP_ROOT_CHECK    		= "skipRootCheck";

	//
	//Function used for logging. 
	//
	private void printMsg(String msg)
	{
		// Each message goes both to standard output, prefixed with the utility's current time and
		// the class label, and to the class logger at info level.
		System.out.println(utility.currentTime() + " " + "CoreAgentUpgrade" + " : " + msg);
		m_log.info(msg, new Object[0]);
	}
	//
	//This function returns List of upgrable agents after eliminating all unupgradable agents
	//
	public ArrayList<String> getAllRequiredAgentsForEmcli(

			ArrayList<String> agentNamePattern,
			ArrayList<String> platformNames,
			ArrayList<String> groupNames,
			ArrayList<String> versionValues,
			ArrayList<String> upgradableRelatedAgents,
			ArrayList<String> upgradableRelatedReason,
			ArrayList<String> unupgradableRelatedAgents,
			ArrayList<String> unupgradableRelatedReason,
			HashMap<String, String> platformVersionMap,
			Connection connection
			)
					throws Exception, SQLException
	{
		// Returns the names the package reports as upgradable and appends (agent, reason) pairs
		// from cursors 8 and 9 to the related lists. With a null or empty platformVersionMap no
		// call is made and an empty list comes back. The four filter lists must be non-null
		// because each is converted with toArray.
		OracleCallableStatement stmt	= null;
		OracleResultSet resultSet1	= null;
		OracleResultSet resultSet2	= null;
		ArrayList<String> upgradableAgentNames	= new ArrayList<String>();
		
		if(platformVersionMap!=null && platformVersionMap.size() > 0)
		{
			try
			{
				stmt	= (OracleCallableStatement)connection.prepareCall(GET_AGENTS_FOR_EMCLI);
				// The six input collections and the output share one SQL collection type; a
				// descriptor is built for each input, all naming that same type.
				ArrayDescriptor arrayAgentNames	= ArrayDescriptor.createDescriptor(
						"SMP_EMD_LONG_STRING_ARRAY", connection);
				ArrayDescriptor arrayAgentPlatforms	= ArrayDescriptor.createDescriptor(
						"SMP_EMD_LONG_STRING_ARRAY", connection);
				ArrayDescriptor arrayAgentGroups	= ArrayDescriptor.createDescriptor(
						"SMP_EMD_LONG_STRING_ARRAY", connection);
				ArrayDescriptor arrayAgentVersions	= ArrayDescriptor.createDescriptor(
						"SMP_EMD_LONG_STRING_ARRAY", connection);

				ArrayDescriptor arrayARUIDS	= ArrayDescriptor.createDescriptor(
						"SMP_EMD_LONG_STRING_ARRAY", connection);
				ArrayDescriptor arrayVersions	= ArrayDescriptor.createDescriptor(
						"SMP_EMD_LONG_STRING_ARRAY", connection);
			
				// Only plain keys become (platform, version) pairs for the call; keys containing
				// ':' hold side data such as the ":Location" entries read in
				// submitFinalAgentUpgradeJob. For example {"100"→"V", "100:Location"→"/img"} sends
				// platforms ["100"] and versions ["V"]. The two lists stay index-aligned because
				// both are appended in the same step.
				Set<String> platforms = platformVersionMap.keySet();
				ArrayList<String> platformsList = new ArrayList<String>();
				ArrayList<String> versionList = new ArrayList<String>();
				for(String platform : platforms){
					if(platform.indexOf(":") == -1){
					platformsList.add(platform);
					versionList.add(platformVersionMap.get(platform));
					printMsg("adding = "+platform+" "+platformVersionMap.get(platform));
					}
				}
				
				// Clears binds from earlier use of the statement before the ten parameters are
				// set.
				stmt.clearParameters();
				ARRAY agentNamePatternArray	= new ARRAY(arrayAgentNames, connection,
						agentNamePattern.toArray(new String[0]));
				ARRAY platformNamesArray	= new ARRAY(arrayAgentPlatforms, connection,
						platformNames.toArray(new String[0]));
				ARRAY groupNamesArray	= new ARRAY(arrayAgentGroups, connection,
						groupNames.toArray(new String[0]));
				ARRAY versionValuesArray	= new ARRAY(arrayAgentVersions, connection,
						versionValues.toArray(new String[0]));
				ARRAY aruIDArray	= new ARRAY(arrayARUIDS, connection,
						platformsList.toArray(new String[0]));
				ARRAY versionsArray	= new ARRAY(arrayVersions, connection,
						versionList.toArray(new String[0]));
				// Inputs 1 to 6 are the four user filters followed by the aligned platform and
				// version arrays built above.
				stmt.setARRAY(1, agentNamePatternArray);
				stmt.setARRAY(2, platformNamesArray);
				stmt.setARRAY(3, groupNamesArray);
				stmt.setARRAY(4, versionValuesArray);
				stmt.setARRAY(5, aruIDArray);
				stmt.setARRAY(6, versionsArray);

				// Parameter 7 returns the upgradable names, 8 and 9 return cursors of related
				// agents with reasons, and 10 carries the release version.
				stmt.registerOutParameter(7, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
				stmt.registerOutParameter(8, OracleTypes.CURSOR);
				stmt.registerOutParameter(9, OracleTypes.CURSOR);
				// getInstance is invoked and its result dropped before the static
				// getReleaseVersion call supplies the release string.
				ConfigManager.getInstance();
				stmt.setString(10, ConfigManager.getReleaseVersion());

				stmt.execute();

				// A null or empty output array leaves the returned list empty rather than failing.
				ARRAY upgradableAgentNamesArray	= (ARRAY)stmt.getArray(7);
				if (upgradableAgentNamesArray != null && upgradableAgentNamesArray.length() > 0)
				{
					String[] tmpAgentNames	= (String[])upgradableAgentNamesArray.getArray();
					Collections.addAll(upgradableAgentNames, tmpAgentNames);

				}
				// Each row of cursor 8 adds one name and one reason, keeping
				// upgradableRelatedAgents and upgradableRelatedReason the same length; cursor 9
				// feeds the unupgradable pair the same way.
				resultSet1	= (OracleResultSet)stmt.getCursor(8); // out parameter
				if (resultSet1 != null)
				{
					while (resultSet1.next())
					{
						upgradableRelatedAgents.add(new String(resultSet1.getString(1)));				
						upgradableRelatedReason.add(new String(resultSet1.getString(2)));
					}
				}

				resultSet2	= (OracleResultSet)stmt.getCursor(9); // out parameter
				if (resultSet2 != null)
				{
					while (resultSet2.next())
					{
						unupgradableRelatedAgents.add(new String(resultSet2.getString(1)));				
						unupgradableRelatedReason.add(new String(resultSet2.getString(2)));
					}
				}
			}
			catch (SQLException e)
			{
				// Failures are logged with the statement text and rethrown unchanged; the finally
				// block closes the statement and both cursors either way.
				printMsg("Exception while running sql query " + GET_AGENTS_FOR_EMCLI + " : " + e.getMessage() + " : " + e);
				throw e;
			}
			catch (Exception e)
			{
				printMsg("Exception in getAllRequiredAgentsForEmcli " + e.getMessage() + " : " + e);
				throw e;
			}
			finally
			{
				JDBCUtil.close(stmt);
				JDBCUtil.close(resultSet1);
				JDBCUtil.close(resultSet2);
			}
		}
		return upgradableAgentNames;

	}
	//
	//This function returns Object of agent details
	//
	public ArrayList<AgentInfo> getAgentInfoList(

			ArrayList<String> agentNames,
			HashMap<String, String> platformVersionMap,
			Connection connection
			)
			throws Exception, SQLException
	{
		// Builds one AgentInfo per detail row for the given names, deciding for each whether
		// root.sh must run and what state the privileged credential of its oracle_home target is
		// in. It returns an empty list without a query when the platform map or the name list is
		// null or empty.
		OracleCallableStatement stmt	= null;
		OracleResultSet resultSet	= null;

		ArrayList<AgentInfo> agentList	= new ArrayList<AgentInfo>();	

		if(platformVersionMap!=null && platformVersionMap.size() > 0)
		{
			if(agentNames!=null && agentNames.size()>0)
			{
				try
				{
					// One credential-set reference for oracle_home targets and the HostCredsPriv
					// set, created with an empty extra-info map and a default activity, is shared
					// by every row of the loop below.
					Map<String, String> map	= new HashMap<String, String>();
					EMActivity activity	= EMCredentialObjectFactory.createDefaultActivity();
					EMCredsExtraInfo	info	= EMCredentialObjectFactory.createEMCredsExtraInfo(map);
					EMCredentialReferenceForCredSet
					credObj	= EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
							"oracle_home", "HostCredsPriv", info, activity);

					stmt	= (OracleCallableStatement)connection.prepareCall(GET_SELECTED_AGENTSNAME_INFO);
					ArrayDescriptor agentNamesArrayDesc	= ArrayDescriptor.createDescriptor(
							"SMP_EMD_LONG_STRING_ARRAY", connection);

					stmt.clearParameters();

					// Out parameter 1 is the cursor and the name array is input 2.
					stmt.registerOutParameter(1, OracleTypes.CURSOR);
//					STRING ARRAY TO ARRAY

					ARRAY agentNamesArray	= new ARRAY(agentNamesArrayDesc, connection,
							agentNames.toArray(new String[0]));
					stmt.setARRAY(2, agentNamesArray);

					stmt.execute();

					resultSet	= (OracleResultSet)stmt.getCursor(1); // out parameter

					// Columns 1 to 12 are read by position, so the cursor's column order is a
					// contract with the package.
					while (resultSet.next())
					{
						String agentName	= resultSet.getString(1);
						String agentVersion	= resultSet.getString(2);
						int agentPlatID	= resultSet.getInt(3);
						String agentPlatName	= resultSet.getString(4);
						String agentHome	= resultSet.getString(5);
						String agentGuid	= resultSet.getString(6);
						String agentState	= resultSet.getString(7);
						String agentUrl	= resultSet.getString(8);
						String agentHost	= resultSet.getString(9);
						String masterGuid	= resultSet.getString(10);
						String ohTgtName	= resultSet.getString(11);
						String hostOSName	= resultSet.getString(12);
						EMCredentialReferenceForCredName
						credRef	= null;

						printMsg("agentName :" + agentName
								+ " agentVersion :" + agentVersion
								+ " agentPlatID :" + agentPlatID
								+ " agentHome :" + agentHome
								+ " agentGuid :" + agentGuid
								+ " agentState :" + agentState
								+ " agentUrl :" + agentUrl
								+ " agentHost :" + agentHost
								+ " masterGuid :" + masterGuid
								+ " ohTgtName :" + ohTgtName
								+ " hostOSName :" + hostOSName
								);

						boolean AgentRootReq	= false;
						boolean AgentPdpSet	= false;
						String AgentPrivCred	= "";

						// Root-run threshold. Versions are compared as integers after removing the
						// dots: "13.4.0.0.0" becomes 134000, so an agent at "13.3.0.0.0" (133000)
						// qualifies while one at "13.5.0.0.0" (135000) does not.
						String sbinVersion	= "13.4.0.0.0";

						EMCredentialReference
						ref	= null;
						if(sbinVersion!=null && ! ("".equals(sbinVersion)))
						{

							int sbinversion	= Integer.parseInt(sbinVersion.replaceAll("\\.", ""));
							// parseInt throws NumberFormatException when the version holds
							// anything but digits and dots, and that aborts the whole call through
							// the generic catch.
							int currentversion	= Integer.parseInt(agentVersion.replaceAll("\\.", ""));

							// Root.sh is marked required only when the version qualifies, the home
							// path has no backslash (a null home counts as none), and the agent
							// has no master or is its own master, so shared agents are excluded.
							if (currentversion <= sbinversion
									&& (agentHome == null || !agentHome.contains("\\"))
									&& (masterGuid == null || masterGuid.equals(agentGuid))
									)
							{
								AgentRootReq	= true;
								// The isPdpUsed result for the agent host, checked with target
								// type host, is stored so the warning builders can decide whether
								// to add the CRED_MIS_REASON4 fragment.
								AgentPdpSet	= TestHostCredential.isPdpUsed(connection,
										agentHost, "host");

								StringBuffer usage	= new StringBuffer();
								//check if the oracle_home credential has run as root or has username as root
								if(ohTgtName != null && credObj!=null)
								{
									// credentialStatus fills usage with the credential's root
									// setting and returns null when no named credential is
									// associated with the oracle_home target; a missing target
									// name skips the lookup and leads to "not-set".
									credRef	= credentialStatus(ohTgtName, credObj, usage);
								}


								// AgentPrivCred ends up as "not-set" or the usage text such as
								// "set-runas-root" or "set-none", which performOptionalPreReqs and
								// submitFinalAgentUpgradeJob test.
								if (credRef == null)
								{
									AgentPrivCred	= "not-set";
								}
								else
								{
									AgentPrivCred	= usage.toString();
								}
							}
							else
							{
								AgentRootReq	= false;

							}
						}
						else
						{
							AgentRootReq	= false;
						}
						boolean AgentIsShared	= false;

						// An agent counts as shared when its master GUID is present and differs
						// from its own; a null master becomes "" so later getMasterGuid().equals
						// calls receive a non-null value.
						if (masterGuid != null
								&& !masterGuid.equals(agentGuid))
						{
							AgentIsShared	= true;

						}
						else if(masterGuid == null)
						{
							masterGuid	= "";
						}

						// Arguments are positional: the third is the value platformVersionMap
						// holds for the platform id (null when that id is not a key), and the
						// platform id string appears again as the tenth.
						AgentInfo agentRow	= new AgentInfo(agentName, agentVersion,
								platformVersionMap.get(Integer.toString(agentPlatID)),
								agentPlatName, agentHome, agentGuid, agentUrl, AgentRootReq,
								AgentPrivCred, Integer.toString(agentPlatID), agentState,
								AgentIsShared, masterGuid, credRef,
								ohTgtName == null ? ""
										: ohTgtName,
												hostOSName, true, agentHost, AgentPdpSet);
						agentList.add(agentRow);


					}
				}
				catch (SQLException e)
				{
					printMsg("Exception while running sql query " + GET_SELECTED_AGENTSNAME_INFO + " : " + e.getMessage() + " : " + e);
					throw e;
				}
				catch (Exception e)
				{
					printMsg("Exception in getAgentInfoList " + e.getMessage() + " : " + e);
					throw e;
				}
				finally
				{
					JDBCUtil.close(stmt, resultSet);
				}
			}
		}
		return agentList;

	}

	//
	//This performMandatoryPreReqs
	//
	public ArrayList<AgentInfo> performMandatoryPreReqs(

			ArrayList<AgentInfo> agentInfoList,
			ArrayList<String> errorAgentList,
			ArrayList<String> errorAgentReasonList,
			HashMap<String, String> platformVersionMap,
			Connection connection)
					throws Exception, SQLException
	{

		// Filters the agent list through the plugin checks, returning survivors and appending each
		// failed agent's name and numbered reason to errorAgentList and errorAgentReasonList.
		// Failures are also recorded in the prereq dump in one bulk call at the end.
		ArrayList<AgentInfo>	tmpReturnAgentList	= new ArrayList<AgentInfo>();
		ArrayList<AgentInfo>	returnAgentList	= new ArrayList<AgentInfo>();
		ArrayList<AgentInfo>	tmpRemoveAgentList	= new ArrayList<AgentInfo>();
		
		ArrayList<String> propertyNames  = new ArrayList<String>();
		propertyNames.add(PLUGIN_CLEANUP_CHECK);
		propertyNames.add(PLUGIN_VALIDATE_CHECK);

		// Values are read by position: index 0 for PLUGIN_CLEANUP_CHECK and index 1 for
		// PLUGIN_VALIDATE_CHECK, matching the order the names were added.
		ArrayList<String> propertyValues  = getPropertyNameValuePairs(propertyNames,  connection);

		// Five parallel lists with one entry per recorded failure, later passed as the first five
		// dump columns.
		ArrayList<String> agentGuid = new ArrayList<String>();
		ArrayList<String> severity 	= new ArrayList<String>();
		ArrayList<String> prereqId	= new ArrayList<String>();
		ArrayList<String> prereqName	= new ArrayList<String>();
		ArrayList<String> prereResult	= new ArrayList<String>();

		if(agentInfoList != null && ! agentInfoList.isEmpty())
		{
			for (AgentInfo element : agentInfoList)
			{
				String aruId = element.getAruId();
				boolean skip	= false;
				StringBuffer reason	= new StringBuffer();
				// Reason numbering. The validate call is skipped once cleanup is required, and a
				// thrown exception ends the try, so an agent collects at most one numbered reason
				// and the text reads "1) ...".
				int index = 1;
				// The try runs when at least one check is switched on; with both values exactly
				// "FALSE" every agent passes straight through.
				if(! propertyValues.get(0).equals(FALSE_VALUE) || ! propertyValues.get(1).equals(FALSE_VALUE)){
					try 
					{
						boolean cleanUpRequired = false;

						if(! propertyValues.get(0).equals(FALSE_VALUE))
						{
							Set<EMPlugin>	
							pluginsNotCertified	= new HashSet<EMPlugin>();
							StringBuffer	errorMsgBuffer	= new StringBuffer();
							// The ARU id string is parsed as an Integer here; a true result marks
							// the agent failed, with the text written into errorMsgBuffer as its
							// reason.
							cleanUpRequired	= EMPluginDeploymentUtil.isUnsupportedPluginExists(new Integer(aruId),element.getAgentGuid(), pluginsNotCertified,	errorMsgBuffer, NLSUtil.getClientLocale(), connection);
							printMsg("isUnsupported :" + cleanUpRequired);
							if (cleanUpRequired)
							{
								reason.append(Integer.toString(index) + 
										") " + errorMsgBuffer);
								skip	= true;
								index++;
								agentGuid.add(element.getAgentGuid());
								severity.add(ERROR_SEV);
								prereqId.add(PLUGIN_CLEANUP_CHECK_ID);
								prereqName.add(PLUGIN_CLEANUP_CHECK);
								prereResult.add(errorMsgBuffer.toString());
								printMsg(errorMsgBuffer.toString());
							}
						}

						if(! propertyValues.get(1).equals(FALSE_VALUE))
						{
							printMsg("Executing the validate Plugins For Upgrade");
							// The validate check runs only when the cleanup check did not flag the
							// agent; validation reports problems by throwing
							// EMPluginDeploymentException, so a normal return means the agent
							// passed.
							if(!(cleanUpRequired)) 
							{
								// Calling the API to check plugins for upgrade
								EMPluginAgentUpgradeHelper.validatePluginsForUpgrade(element
										.getAgentGuid(), new Integer(aruId), element
										.getUpgradableVersion(), true, null, false,
										NLSUtil.getClientLocale(), connection);					
							} 
						}



					}
					catch (EMPluginDeploymentException ex)
					{	
						// Any EMPluginDeploymentException from either plugin call lands here and
						// is recorded under the validate check id and name.
						reason.append(Integer.toString(index) + 
								") " + ex.getMessage());
						printMsg("Exception caught and reason is "+ ex.getMessage());
						index++;
						skip	= true;
						agentGuid.add(element.getAgentGuid());
						severity.add(ERROR_SEV);
						prereqId.add(PLUGIN_VALIDATE_CHECK_ID);
						prereqName.add(PLUGIN_VALIDATE_CHECK);
						prereResult.add(ex.getMessage());

					}
					catch (Exception ex)
					{
						// Other exceptions abort the whole method, so failures gathered for
						// earlier agents are not written to the dump.
						throw ex;
					}
				}
				if (!skip)
				{
					printMsg("Skip-false: Element aru id :" + aruId + "element"+element.getHostName());

					element.setAruId(aruId);
					tmpReturnAgentList.add(element);
				}
				else
				{

					tmpRemoveAgentList.add(element);
					errorAgentList.add(new String(element.getName()));
					errorAgentReasonList.add(reason.toString());
					printMsg("Skip-true: Agent list, reason: " + element.getName() + " " + reason.toString());
				}
			}
		}
		// Second pass drops agents whose master failed: a kept agent is removed when its master
		// GUID equals the GUID of a rejected agent. If master M fails and shared agent S with
		// master GUID M passed, S is left out of the result but, unlike M, is not added to
		// errorAgentList. Unshared agents carry "" or their own GUID, so they stay.
		if (tmpRemoveAgentList.size() > 0)
		{
			for (AgentInfo removeSlave : tmpReturnAgentList)
			{
				boolean found	= false;

				if (removeSlave.getMasterGuid() != null)
				{
					for (AgentInfo removeMaster : tmpRemoveAgentList)
					{
						if (removeSlave.getMasterGuid().equals(removeMaster.getAgentGuid()))
						{
							found	= true;
						}
					}
				}
				if (!found)
				{
					returnAgentList.add(removeSlave);
				}
			}
		}
		else
		{
			// With no rejections the kept list is returned as it is.
			returnAgentList	= tmpReturnAgentList;
		}
		// Skips the repository call when nothing failed; the three extra columns are sent as empty
		// arrays.
		if(agentGuid.size() > 0)
		bulkInsertPrereqDump(agentGuid, severity, prereqId, prereqName, prereResult, new ArrayList<String>(),new ArrayList<String>(),new ArrayList<String>(), connection);

		return returnAgentList;


	}

	//
	//performOptionalPreReqs
	//
	public void performOptionalPreReqs(

			ArrayList<AgentInfo> agentInfoList,
			ArrayList<String> warningAgentList,
			ArrayList<String> warningAgentReasonList,
			String credOption,
			String credentialGuid,
			Connection connection
			)
					throws Exception, SQLException
	{

		// Adds root-run warnings without removing agents, appending warned names and messages to
		// the caller's warning lists and writing the same findings to the prereq dump. credOption
		// "PPC" judges each agent by its own stored credential state; any other option judges the
		// agents by the single credential that credentialGuid names.
		String overRideUserName	= null;
		String overRideRunAs	= null;
		ArrayList<String> agentGuid = new ArrayList<String>();
		ArrayList<String> severity 	= new ArrayList<String>();
		ArrayList<String> prereqId	= new ArrayList<String>();
		ArrayList<String> prereqName	= new ArrayList<String>();
		ArrayList<String> prereResult	= new ArrayList<String>();
		
		String warnMsg			= "";

		//get the credentialReference info by user-specified credential guid
		if(! (credOption.equals("PPC")))
		{
			try
			{
				// The override credential is read once, and its run-as value and target username
				// drive the checks for the agents below. A credential that is not a BaseHostCreds
				// and EMCredentialImpl fails the casts, and the exception propagates.
				EMCredentialReference overRideCredRef	= null;

				EMCredentialService	credService	= EMSecurityContext.getCredentialService();
				overRideCredRef	= credService.getCredentialReference(credentialGuid );

				EMCredential cred	= overRideCredRef.getCredential();
				BaseHostCreds credCast	= (BaseHostCreds) cred;
				overRideRunAs	= credCast.getRunas();
				EMCredentialImpl
				credImp	= (EMCredentialImpl) cred;

				overRideUserName	= credImp.getTargetUsername();
				printMsg("overRideUserName : " + overRideUserName
						+ " overRideRunAs : " + overRideRunAs);

			}
			catch (Exception ex)
			{
				throw ex;
			} 
		}

		boolean hit	= false;

		if(agentInfoList != null && ! agentInfoList.isEmpty())
		{
			for (AgentInfo element : agentInfoList)
			{
				// hit is reset per agent; warnMsg keeps its old text but is read only when hit is
				// true.
				hit	= false;

				// Agents not marked for root.sh get no warning.
				if (element.isRunRootsh())
				{
					String privilCredSetting = element.getPrivilegedCredentials();
					// With no oracle_home target name both options raise a warning. The
					// CRED_MIS_REASON4 fragment is appended when isPdpSet is false, and with an
					// override credential it is also left out when the username is root.
					if(element.getOhTgtName() == null || element.getOhTgtName().equals(""))
					{
						if(credOption.equals("PPC")){
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON1")+utility.getStringFromResource("CREDENTIAL_NOT_SET")+" ("+utility.getStringFromResource("CRED_MIS_REASON2")+") "+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}else{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON2")+(overRideUserName.equals("root")?"":(element.isPdpSet()?"":(" | "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET")))));

						}
					}
					else if(credOption.equals("PPC"))
					{
						// PPC with a target: the credential state decides. "not-set" and
						// "set-none" warn, adding the CRED_MIS_REASON4 fragment when isPdpSet is
						// false, while "set-runas-root" warns only when isPdpSet is false. A root
						// username arrives from credentialStatus as "set-username-rootset-none",
						// which matches none of these and so raises nothing.
						if(privilCredSetting.equals("not-set"))
						{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON1")+utility.getStringFromResource("CREDENTIAL_NOT_SET")+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}
						if(privilCredSetting.equals("set-runas-root"))
						{
							if(! element.isPdpSet()){
								hit	= true;
								warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"));

							}
						}
						if(privilCredSetting.equals("set-none"))
						{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON3")+utility.getStringFromResource("CREDENTIAL_NOT_SET")	+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}
					}
					else if(! overRideUserName.equals("root"))
					{
						// Override credential whose username is not root: run-as root warns only
						// when isPdpSet is false, and any other run-as value warns with the
						// CRED_MIS_REASON5 text. A root username raises nothing.
						if (overRideRunAs != null && overRideRunAs.equals("root"))
						{
							if(! element.isPdpSet()){
								hit	= true;
								warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"));

							}
						}
						else
						{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON5")+utility.getStringFromResource("CREDENTIAL_NOT_SET")	+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}
					}
				}

				// Each warning goes to the caller's two lists and to the five dump lists in the
				// same step, keeping all seven aligned.
				if(hit)
				{
					warningAgentList.add(new String(element.getName()));
					warningAgentReasonList.add(warnMsg);
					
					agentGuid.add(element.getAgentGuid());
					severity.add(WARN_SEV);
					prereqId.add(ROOT_RUN_CHECK_ID);
					prereqName.add(ROOT_RUN_CHECK);
					prereResult.add(warnMsg);
				}
			}
		}
		// Dump rows are written in one call, and only when at least one agent was warned.
		if(agentGuid.size() > 0)
		bulkInsertPrereqDump(agentGuid, severity, prereqId, prereqName, prereResult, new ArrayList<String>(),new ArrayList<String>(),new ArrayList<String>(), connection);
	}

	//
	//performValidation with an explicit platform version map
	//
	public ArrayList<AgentInfo> performValidation(

			ArrayList<String> agentNamePattern,
			ArrayList<String> platformNames,
			ArrayList<String> groupNames,
			ArrayList<String> versionValues,
			ArrayList<String> errorAgentList,
			ArrayList<String> errorAgentReasonList,
			ArrayList<String> upgradableRelatedAgents,
			ArrayList<String> upgradableRelatedReason,
			ArrayList<String> unupgradableRelatedAgents,
			ArrayList<String> unupgradableRelatedReason,
			HashMap<String, String > plaformVersion,
			Connection connection
			)
					throws Exception, SQLException
	{
		// Chains the three mandatory stages, returning an empty list as soon as one of them yields
		// nothing; the error and related lists are filled along the way by the stages that ran.
		ArrayList<AgentInfo> returnAgentListAfterValidation	= new ArrayList<AgentInfo>();

		if(plaformVersion!=null && plaformVersion.size() > 0)
		{
			//list of upgradable agents
			ArrayList<String> upgradableAgentNamesBeforeMandatoryPreReq	= getAllRequiredAgentsForEmcli(agentNamePattern, platformNames,
					groupNames, versionValues, upgradableRelatedAgents, upgradableRelatedReason,
					unupgradableRelatedAgents, unupgradableRelatedReason, plaformVersion, connection);

			if (upgradableAgentNamesBeforeMandatoryPreReq != null && upgradableAgentNamesBeforeMandatoryPreReq.size() > 0)
			{

				ArrayList<AgentInfo> upgradableAgentInfoListBeforeMandatoryPreReq	= this
						.getAgentInfoList(upgradableAgentNamesBeforeMandatoryPreReq, plaformVersion, connection);

				if (upgradableAgentInfoListBeforeMandatoryPreReq != null && upgradableAgentInfoListBeforeMandatoryPreReq.size() > 0)
				{

					ArrayList<AgentInfo> upgradableAgentInfoListAfterMandatoryPreReq	= this.performMandatoryPreReqs(
							upgradableAgentInfoListBeforeMandatoryPreReq, errorAgentList,
							errorAgentReasonList, plaformVersion, connection);
					if (upgradableAgentInfoListAfterMandatoryPreReq != null && upgradableAgentInfoListAfterMandatoryPreReq.size() > 0)
					{
						returnAgentListAfterValidation	= upgradableAgentInfoListAfterMandatoryPreReq;
					}
				}
			}
		}
		return returnAgentListAfterValidation;
	}


	//
	//performValidation
	//
	public ArrayList<AgentInfo> performValidation(

			ArrayList<String> agentNamePattern,
			ArrayList<String> platformNames,
			ArrayList<String> groupNames,
			ArrayList<String> versionValues,
			ArrayList<String> errorAgentList,
			ArrayList<String> errorAgentReasonList,
			ArrayList<String> upgradableRelatedAgents,
			ArrayList<String> upgradableRelatedReason,
			ArrayList<String> unupgradableRelatedAgents,
			ArrayList<String> unupgradableRelatedReason,

			Connection connection
			)
					throws Exception, SQLException
	{

		// Uses the helper's setLWPlatformVersionMap result as the platform/version map, then
		// delegates to the overload above.
		HashMap<String, String>	plaformVersion	= agentUpgradeUiHelper.setLWPlatformVersionMap();
		return this.performValidation(agentNamePattern, platformNames, groupNames, versionValues, errorAgentList, errorAgentReasonList, upgradableRelatedAgents, upgradableRelatedReason, unupgradableRelatedAgents, unupgradableRelatedReason, plaformVersion, connection);

	}

	//
	//performSubmitValidation
	//
	public ArrayList<AgentInfo> performSubmitValidation(

			ArrayList<String> agentNamePattern,
			String credOption,
			String credGuid,
			ArrayList<String> errorAgentList,
			ArrayList<String> errorAgentReasonList,
			ArrayList<String> warningAgentList,
			ArrayList<String> warningAgentReasonList,
			ArrayList<String> upgradableRelatedAgents,
			ArrayList<String> upgradableRelatedReason,
			ArrayList<String> unupgradableRelatedAgents,
			ArrayList<String> unupgradableRelatedReason,

			Connection connection
			)
					throws Exception, SQLException
	{

		// Convenience form without platform, group or version filters; empty lists are passed so
		// the toArray conversions downstream receive non-null lists.
		return this.performSubmitValidation(agentNamePattern, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), credOption, credGuid, errorAgentList,
				errorAgentReasonList, warningAgentList, warningAgentReasonList,
				upgradableRelatedAgents, upgradableRelatedReason, unupgradableRelatedAgents, unupgradableRelatedReason,connection);

	}

	//
	//performSubmitValidation with platform, group and version filters
	//
	public ArrayList<AgentInfo> performSubmitValidation(

			ArrayList<String> agentNamePattern,
			ArrayList<String> platformNames,
			ArrayList<String> groupNames,
			ArrayList<String> versionValues,
			String credOption,
			String credGuid,
			ArrayList<String> errorAgentList,
			ArrayList<String> errorAgentReasonList,
			ArrayList<String> warningAgentList,
			ArrayList<String> warningAgentReasonList,
			ArrayList<String> upgradableRelatedAgents,
			ArrayList<String> upgradableRelatedReason,
			ArrayList<String> unupgradableRelatedAgents,
			ArrayList<String> unupgradableRelatedReason,
			Connection connection)
					throws Exception, SQLException
	{

		//first call to perform mandatory pre-req			
		ArrayList<AgentInfo> returnAgentListAfterValidation	= new ArrayList<AgentInfo>();	
		// Mandatory stages run first, and only their survivors reach the optional root-run check.
		// That check adds warnings but removes nothing, so the list returned is the mandatory
		// result.
		ArrayList<AgentInfo> tmpReturnAgentListAfterValidation	= performValidation(
				agentNamePattern, platformNames, groupNames, versionValues, errorAgentList,
				errorAgentReasonList, upgradableRelatedAgents, upgradableRelatedReason,
				unupgradableRelatedAgents, unupgradableRelatedReason, connection);

		System.out.println("The performValidation "+tmpReturnAgentListAfterValidation.size());

		if (tmpReturnAgentListAfterValidation != null && tmpReturnAgentListAfterValidation.size() > 0)
		{
			returnAgentListAfterValidation	= tmpReturnAgentListAfterValidation;

			//call to perform optional pre-req
			this.performOptionalPreReqs(tmpReturnAgentListAfterValidation, warningAgentList,
					warningAgentReasonList, credOption, credGuid, connection);			
		}

		System.out.println("performSubmitValidation "+returnAgentListAfterValidation.size());
		return returnAgentListAfterValidation;
	}


	//
	//submitUpgradeJob
	//
	public ArrayList<AgentInfo> submitUpgradeJob(

			ArrayList<String> agentNamePattern,
			ArrayList<String> errorAgentList,
			ArrayList<String> errorAgentReasonList,
			ArrayList<String> warningAgentList,
			ArrayList<String> warningAgentReasonList,
			ArrayList<String> upgradableRelatedAgents,
			ArrayList<String> upgradableRelatedReason,
			ArrayList<String> unupgradableRelatedAgents,
			ArrayList<String> unupgradableRelatedReason,
			String jobName,
			String arbitaryParamList,
			String preScriptLocation,
			String postScriptLocation,
			String isPreScriptOnOMS,
			String isPostScriptOnOMS,
			String stageLocation,
			String upgradePlugins,
			String credOption,
			String credGuid,
			Connection connection

			)
					throws Exception, SQLException
	{

		// Delegates with empty platform, group and version filters.
		return this.submitUpgradeJob(agentNamePattern, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), errorAgentList,errorAgentReasonList,warningAgentList,warningAgentReasonList,upgradableRelatedAgents,upgradableRelatedReason, unupgradableRelatedAgents, unupgradableRelatedReason,jobName,arbitaryParamList,preScriptLocation,postScriptLocation,isPreScriptOnOMS,isPostScriptOnOMS,stageLocation,upgradePlugins,credOption,credGuid,connection);

	}

	//
	//submitUpgradeJob with platform, group and version filters
	//
	public ArrayList<AgentInfo> submitUpgradeJob(

			ArrayList<String> agentNamePattern,
			ArrayList<String> platformNames,
			ArrayList<String> groupNames,
			ArrayList<String> versionValues,
			ArrayList<String> errorAgentList,
			ArrayList<String> errorAgentReasonList,
			ArrayList<String> warningAgentList,
			ArrayList<String> warningAgentReasonList,
			ArrayList<String> upgradableRelatedAgents,
			ArrayList<String> upgradableRelatedReason,
			ArrayList<String> unupgradableRelatedAgents,
			ArrayList<String> unupgradableRelatedReason,
			String jobName,
			String arbitaryParamList,
			String preScriptLocation,
			String postScriptLocation,
			String isPreScriptOnOMS,
			String isPostScriptOnOMS,
			String stageLocation,
			String upgradePlugins,
			String credOption,
			String credGuid,
			Connection connection

			)
					throws Exception, SQLException
	{

		ArrayList<AgentInfo> returnAgentListAfterSubmitValidation	= new ArrayList<AgentInfo>();	

		// Validation runs in full before anything is submitted, so the error and warning lists are
		// filled even when no job results.
		returnAgentListAfterSubmitValidation	= this.performSubmitValidation(agentNamePattern, platformNames, groupNames, versionValues, credOption, credGuid, errorAgentList, errorAgentReasonList, warningAgentList,
				warningAgentReasonList, upgradableRelatedAgents, upgradableRelatedReason, unupgradableRelatedAgents, unupgradableRelatedReason,
				connection);

		System.out.println("bug## returnAgentListAfterSubmitValidation "+returnAgentListAfterSubmitValidation.size());
		
		//Submit only if agents remain after mandatory and optional pre-reqs.
		if (returnAgentListAfterSubmitValidation != null && returnAgentListAfterSubmitValidation.size() > 0)
		{

			// The validated list is returned whether or not a job was submitted; an empty result
			// means nothing was sent.
			this.submitFinalAgentUpgradeJob(returnAgentListAfterSubmitValidation, jobName, arbitaryParamList, preScriptLocation, postScriptLocation,
					isPreScriptOnOMS, isPostScriptOnOMS, stageLocation, upgradePlugins, credOption, credGuid, connection);
		}

		return returnAgentListAfterSubmitValidation;

	}

	//
	//function used by emcli and ui to submitting final upgrade job
	//
	public Job submitFinalAgentUpgradeJob(

			ArrayList<AgentInfo> returnAgentListAfterSubmitValidation,
			String jobName, 
			String arbitaryParamList,
			String preScriptLocation,
			String postScriptLocation,
			String isPreScriptOnOMS,
			String isPostScriptOnOMS,
			String stageLocation,
			String upgradePlugins, 
			String credOption,
			String credGuid,
			Connection connection
			)
					throws Exception, SQLException
	{

		// Builds one AgentUpgradeJob over the given agents. Per-agent values are gathered into
		// arrays indexed like targetList and attached as array-valued job variables. The job is
		// then submitted, its agents are bulk-inserted under the job name and the connection is
		// committed.
		String  jobType	= "AgentUpgradeJob";
		String  jobDescription= "Agent is getting upgraded";
		
		String jobId	= "";
		String execId	= "";
		String ignorePrereqs="";
		Job job	= new Job(jobName, jobType, jobDescription);

		// arbitaryParamList must be non-null since matches is called on it; ignorePrereqs is
		// "true" when the text contains "-ignorePrereqs" anywhere.
		if (arbitaryParamList.matches(".*-ignorePrereqs.*"))
		{
			ignorePrereqs	= "true";
		}
		else
		{ 
			ignorePrereqs	= "false";

		}


		// The full platform map is used here, not the LW map that validation used; only its
		// "<aruId>:Location" keys are read below.
		HashMap<String, String> platformMap = agentUpgradeUiHelper.setPlatformVersionMap();
	
		int sizeOfList = returnAgentListAfterSubmitValidation.size();

		// These arrays share the index UNIT, so entry i of each one describes the agent whose
		// target is targetList[i].
		Target[]        targetList 		 		= new Target[sizeOfList];
		String[]        agentName		        = new String[sizeOfList];
		String[]        emdUrl 		         	= new String[sizeOfList];
		String[]        agentGuid 		 		= new String[sizeOfList];
		String[]        platform		 		= new String[sizeOfList];
		String[]        version 		 		= new String[sizeOfList];
		String[]        upgradableVersion		= new String[sizeOfList];
		String[]        agentHome 		 		= new String[sizeOfList];
		String[]        isShared 		 		= new String[sizeOfList];
		String[]        masterGuid		 		= new String[sizeOfList];
		String[]        privilegedCredentials	= new String[sizeOfList];
		String[]        aruId		 		    = new String[sizeOfList];
		String[]        instanceHome		    = new String[sizeOfList];
		String[]        imagePathList		    = new String[sizeOfList];
		String[]        canRunRoot 		 		= new String[sizeOfList];
		String[]        rootScript 		 		= new String[sizeOfList];
		String[]        isStandAlone 		 	= new String[sizeOfList];
		String[]        isUnix 		 		= new String[sizeOfList];

		String m_aruId = null;
		//get the credentialReference info by user-specified credential guid
		EMCredentialReference overRideCredRef = null;
		// For a non-PPC option the override credential reference is fetched once and attached to
		// the root-run agents that have an oracle_home target name.
		if(!(credOption.equals("PPC")))
		{	
			EMCredentialService credService = EMSecurityContext.getCredentialService();
			overRideCredRef = credService.getCredentialReference(credGuid );
		} 

		int UNIT = 0;
		for(AgentInfo currentAgentObject : returnAgentListAfterSubmitValidation)
		{

			// PPC: the oracle_home target with the agent's own named credential is used only when
			// root.sh is required, a target name exists, the stored state starts with "set" and
			// the credential reference is present. Otherwise the agent's oracle_emd target runs
			// the job without root.
			if(credOption.equals("PPC"))
			{
				if (currentAgentObject.isRunRootsh()
						&& currentAgentObject.getOhTgtName()!=null && !currentAgentObject.getOhTgtName().equals("") 
						&& currentAgentObject.getPrivilegedCredentials()!=null && currentAgentObject.getPrivilegedCredentials().startsWith("set")
						&& currentAgentObject.getCredRef()!=null)
				{
					//USE THE ORACLE HOME TARGET AND ITS PREFERRED PRIVILEGED CREDENTIAL
					targetList[UNIT] = new Target(currentAgentObject.getOhTgtName(),"oracle_home");
					canRunRoot[UNIT]="true";
					job.addJobCredential( new Target(currentAgentObject.getOhTgtName(),"oracle_home"),"HomeCredsPriv", currentAgentObject.getCredRef()); 

				}
				else
				{
					//USE THE AGENT TARGET WITHOUT ROOT RUN
					targetList[UNIT] = new Target(currentAgentObject.getName(),"oracle_emd");
					canRunRoot[UNIT]="false";

				}
			}
			else
			{				
				// Override: root.sh plus a target name is enough, and the override reference is
				// attached in place of a per-target one.
				if (currentAgentObject.isRunRootsh()
						&& currentAgentObject.getOhTgtName()!=null && !currentAgentObject.getOhTgtName().equals("") )
				{
					//USE THE ORACLE HOME TARGET AND THE USER-SPECIFIED CREDENTIAL
					targetList[UNIT] = new Target(currentAgentObject.getOhTgtName(),"oracle_home");
					canRunRoot[UNIT]="true";
					job.addJobCredential( new Target(currentAgentObject.getOhTgtName(),"oracle_home"),"HomeCredsPriv", overRideCredRef ); 

				}
				else
				{
					//USE THE AGENT TARGET WITHOUT ROOT RUN
					targetList[UNIT] = new Target(currentAgentObject.getName(),"oracle_emd");
					canRunRoot[UNIT]="false";

				}
			}
			emdUrl[UNIT] = currentAgentObject.getEmdUrl();
			agentName[UNIT]=currentAgentObject.getName();
			agentGuid[UNIT] = currentAgentObject.getAgentGuid();
			platform[UNIT] = currentAgentObject.getPlatform(); 
			version[UNIT] = currentAgentObject.getVersion();
			upgradableVersion[UNIT] = currentAgentObject.getUpgradableVersion();
			agentHome[UNIT] = currentAgentObject.getOracleHome();
			isShared[UNIT] = Boolean.valueOf(currentAgentObject.isShared()).toString();

			// Shared agents keep their master GUID; others, including those whose master was
			// normalized to "", send their own GUID.
			if (currentAgentObject.getMasterGuid() != null && !currentAgentObject.getMasterGuid().equals(""))
				masterGuid[UNIT] = currentAgentObject.getMasterGuid();
			else 
				masterGuid[UNIT] = currentAgentObject.getAgentGuid(); 

			isStandAlone[UNIT] = " ";

			m_aruId	= currentAgentObject.getAruId();
			aruId[UNIT]=m_aruId;

			// ARU ids 233 and 912 mark the agent as non-Unix; every other id is sent as Unix.
			if (m_aruId.equals("233") || m_aruId.equals("912"))
			{
				isUnix[UNIT]="false";
			}
			else
			{
				isUnix[UNIT]="true";
			}

			instanceHome[UNIT] = currentAgentObject.getInstanceHome();

			// A backslash in the home sets the script to "N/A" and forces canRunRoot to "false",
			// while a job credential already added for the target stays attached.
			if(currentAgentObject.getOracleHome()!=null && currentAgentObject.getOracleHome().contains("\\"))
			{
				//ROOT RUN IS UNIX EXCLUSIVE FEATURE
				rootScript[UNIT]="N/A";
				canRunRoot[UNIT]="false";
			}
			else
			{
				// root.sh sits under the agent base next to the new agent. A home
				// "/u01/ab/agent_13.4.0.0.0" has parent "/u01/ab" and gives
				// "/u01/ab/agent_<version>/root.sh". A version containing "12.1" has its home one
				// level deeper, e.g. "/u01/ab/core/12.1.0.5.0", so two parents are stripped to
				// reach the same base.
				if(version[UNIT].contains("12.1"))
				{
					rootScript[UNIT] = new File(currentAgentObject.getOracleHome()).getParentFile().getParent().toString();
				} 
				else
				{
					rootScript[UNIT]  = new File(currentAgentObject.getOracleHome()).getParent().toString();
				}				
				rootScript[UNIT] = rootScript[UNIT] + "/agent_" + upgradableVersion[UNIT] + "/root.sh"; 				
				// Turns backslashes that File may produce with the platform separator into forward
				// slashes.
				rootScript[UNIT] = rootScript[UNIT].replaceAll("\\\\","/");
			}

			// The image path is the map's "<aruId>:Location" value, or "" when the map is empty or
			// lacks that key.
			if(platformMap!=null && platformMap.size() > 0)
			{
				String location=null;

				if(platformMap.containsKey(aruId[UNIT] + ":Location"))
				{
					location	= platformMap.get(aruId[UNIT] + ":Location");
				}

				if (location!=null)
				{
					imagePathList[UNIT]=location;
				}
				else
					imagePathList[UNIT]="";
			}else
				imagePathList[UNIT] ="";

			UNIT++;
		}

		// Targets are added in list order, the order the array-valued parameters follow.
		job.addTargets(targetList);

		// Array parameters carry one value per target in targetList order; scalar ones such as
		// timestamp, scratchPath and ignorePreReqs apply to the whole job.
		job.addVariables(new Parameter[]
				{
						new Parameter("timestamp",timeStamp()),
						new Parameter("agentUrl", emdUrl),
						new Parameter("oldversion",version),
						new Parameter("version",upgradableVersion),
						new Parameter("platform",platform),
						new Parameter("agentHome",agentHome),
						new Parameter("emStateDir",instanceHome),
						new Parameter("isShared",isShared),
						new Parameter("masterGuid",masterGuid),
						new Parameter("agentGuid",agentGuid),
						new Parameter("aruId",aruId),
						new Parameter("scratchPath",stageLocation),

						new Parameter("isPluginUpgradable",upgradePlugins),
						new Parameter("isPreScriptOMS",isPreScriptOnOMS),
						new Parameter("isPostScriptOMS",isPostScriptOnOMS),
						new Parameter("isPreScriptSpecfied",(preScriptLocation!=null && !preScriptLocation.equals("")?"true":"false")),
						new Parameter("isPostScriptSpecfied",(postScriptLocation!=null && !postScriptLocation.equals("")?"true":"false")),
						new Parameter("isRootSHRequired",canRunRoot),
						new Parameter("ignorePreReqs",ignorePrereqs), 
						new Parameter("imagePath",imagePathList), 
						new Parameter("rootScript",rootScript), 
						new Parameter("agentName",agentName),
						new Parameter("standAloneAgent",isStandAlone),
						new Parameter("isUnix",isUnix), 

				});

		// Optional variables are added only for non-empty values, unlike the isPreScriptSpecfied
		// and isPostScriptSpecfied flags above, which are always present.
		if (preScriptLocation != null && !preScriptLocation.equals(""))
		{
			job.addVariables(new Variable[]{new Parameter("preScriptLoc", preScriptLocation)});
		}

		if (postScriptLocation != null && !postScriptLocation.equals(""))
		{
			job.addVariables(new Variable[]{new Parameter("postScriptLoc", postScriptLocation)});
		}

		if (arbitaryParamList != null && !arbitaryParamList.equals(""))
		{
			job.addVariables(new Variable[]{new Parameter("addtionalParams", arbitaryParamList)});
		}

		// Submission, the bulk insert of the agents' GUIDs and the commit run in this order on the
		// same connection; an exception in the insert skips the commit.
		JobManager.instance().submitJob(connection, job);

		//Also do a bulk insert of all the agents of this job
		bulkInsertBeforeJob(agentGuid,jobName,jobType, connection);

		connection.commit();

		jobId	= job.getJobId();
		execId	= job.getExecutionId();

		return job;

	}

	//
	//Function used  by emcli to get upgrade status
	//
	public boolean getUpgradeStatusForEmcli( String jobName,String agentName, String status,
			int returnType, ArrayList<String> returnList1, ArrayList<String> returnList2, ArrayList<String> returnList3, 
			ArrayList<String> returnList4, ArrayList<String> returnList5, Connection connection)
					throws Exception, SQLException
	{
		// Runs the status function and copies cursor columns into the caller's lists according to
		// returnType, with null columns stored as "-". Returns true when at least one row was read
		// and false when there were none.
		OracleCallableStatement stmt = null;
		OracleResultSet resultSet = null;
		boolean result	=false;
		try
		{
			stmt = (OracleCallableStatement)connection.prepareCall(GET_UPGRADE_STATUS_FOR_EMCLI);
			stmt.clearParameters();

			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.setString(2, jobName);
			stmt.setString(3, agentName);
			stmt.setString(4,status);
			// The fourth function argument is the fixed text "UPGRADE".
			stmt.setString(5, "UPGRADE");

			stmt.execute();

			resultSet = (OracleResultSet) stmt.getCursor(1); // out parameter
			if(resultSet!=null){
				while(resultSet.next()){
					result=true;

					// Type 1 fills five lists, and the fifth shows "-" while column 2 reads
					// "Inprogress", even when column 5 has a value. Types 2 to 5 fill four lists
					// from columns 1 to 4, and types 6 to 8 fill three. Any other returnType
					// returns false at the first row and leaves the lists untouched, so false can
					// also mean an unsupported type.
					if(returnType==1)
					{   
						returnList1.add(new String(resultSet.getString(1)==null?"-":resultSet.getString(1)));
						returnList2.add(new String(resultSet.getString(2)==null?"-":resultSet.getString(2)));
						returnList3.add(new String(resultSet.getString(3)==null?"-":resultSet.getString(3)));
						returnList4.add(new String(resultSet.getString(4)==null?"-":resultSet.getString(4)));						
						returnList5.add(new String(resultSet.getString(5)==null?"-":(resultSet.getString(2).equals("Inprogress")?"-":resultSet.getString(5))));
					} 
					else if(returnType==2)
					{
						returnList1.add(new String(resultSet.getString(1)==null?"-":resultSet.getString(1)));
						returnList2.add(new String(resultSet.getString(2)==null?"-":resultSet.getString(2)));
						returnList3.add(new String(resultSet.getString(3)==null?"-":resultSet.getString(3)));
						returnList4.add(new String(resultSet.getString(4)==null?"-":resultSet.getString(4)));
					}

					else if(returnType==3)
					{
						returnList1.add(new String(resultSet.getString(1)==null?"-":resultSet.getString(1)));
						returnList2.add(new String(resultSet.getString(2)==null?"-":resultSet.getString(2)));
						returnList3.add(new String(resultSet.getString(3)==null?"-":resultSet.getString(3)));
						returnList4.add(new String(resultSet.getString(4)==null?"-":resultSet.getString(4)));
					}

					else if(returnType==4)
					{

						returnList1.add(new String(resultSet.getString(1)==null?"-":resultSet.getString(1)));
						returnList2.add(new String(resultSet.getString(2)==null?"-":resultSet.getString(2)));
						returnList3.add(new String(resultSet.getString(3)==null?"-":resultSet.getString(3)));
						returnList4.add(new String(resultSet.getString(4)==null?"-":resultSet.getString(4)));
					}
					else if(returnType==5)
					{

						returnList1.add(new String(resultSet.getString(1)==null?"-":resultSet.getString(1)));
						returnList2.add(new String(resultSet.getString(2)==null?"-":resultSet.getString(2)));
						returnList3.add(new String(resultSet.getString(3)==null?"-":resultSet.getString(3)));
						returnList4.add(new String(resultSet.getString(4)==null?"-":resultSet.getString(4)));
					} 

					else if(returnType==6)
					{ 
						returnList1.add(new String(resultSet.getString(1)==null?"-":resultSet.getString(1)));
						returnList2.add(new String(resultSet.getString(2)==null?"-":resultSet.getString(2)));
						returnList3.add(new String(resultSet.getString(3)==null?"-":resultSet.getString(3)));
					}

					else if(returnType==7)
					{

						returnList1.add(new String(resultSet.getString(1)==null?"-":resultSet.getString(1)));
						returnList2.add(new String(resultSet.getString(2)==null?"-":resultSet.getString(2)));
						returnList3.add(new String(resultSet.getString(3)==null?"-":resultSet.getString(3)));
					}

					else if(returnType==8)
					{
						returnList1.add(new String(resultSet.getString(1)==null?"-":resultSet.getString(1)));
						returnList2.add(new String(resultSet.getString(2)==null?"-":resultSet.getString(2)));
						returnList3.add(new String(resultSet.getString(3)==null?"-":resultSet.getString(3)));
					}	

					else
						return false;



				}
			} 
		}
		catch(SQLException e)
		{
			printMsg("Exception while running sql query "+GET_UPGRADE_STATUS_FOR_EMCLI+" : "+e.getMessage()+" : "+e);
			throw e;

		}
		catch(Exception e)
		{
			printMsg("Exception in getUpgradeStatusForEmcli "+e.getMessage()+" : "+e);
			throw e;
		}

		finally
		{
			JDBCUtil.close(stmt,resultSet);
		}
		return result;
	}




	///
	/// Function used to get update status for emcli
	///
	public boolean getUpdateStatusForEmcli( String jobName,String agentName, String status,
			String goldImageName,
			String sev,
			String sevID,
			int returnType, ArrayList<String> returnList1, ArrayList<String> returnList2, ArrayList<String> returnList3, 
			ArrayList<String> returnList4, ArrayList<String> returnList5, ArrayList<String> returnList6, ArrayList<String> returnList7, Connection connection)
					throws Exception, SQLException
	{
		// Same pattern for the update operation, filtered by gold image, severity and severity id;
		// values are added as returned, so nulls reach the lists unchanged.
		OracleCallableStatement stmt = null;
		OracleResultSet resultSet = null;
		boolean result	=false;
		try
		{
			stmt = (OracleCallableStatement)connection.prepareCall(GET_UPDATE_STATUS_FOR_EMCLI);
			stmt.clearParameters();

			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.setString(2, jobName);
			stmt.setString(3, agentName);
			stmt.setString(4,status);
			
			stmt.setString(5,goldImageName);
			stmt.setString(6,sev);
			stmt.setString(7,sevID);
			stmt.execute();

			resultSet = (OracleResultSet) stmt.getCursor(1); // out parameter
			
			if(resultSet!=null){
				while(resultSet.next()){
					result=true;

					// Columns by returnType: 3 fills seven lists, 4, 8 and 9 fill six, 5 fills
					// five, 7 fills one, 6, 10 and 12 fill four, and 11, 13, 14 and 15 fill three.
					// Any other type returns false at the first row.
					if(returnType==3)
					{   
						returnList1.add(resultSet.getString(1));
						returnList2.add(resultSet.getString(2));
						returnList3.add(resultSet.getString(3));
						returnList4.add(resultSet.getString(4));
						returnList5.add(resultSet.getString(5));
						returnList6.add(resultSet.getString(6));
						returnList7.add(resultSet.getString(7));						
					}
					else if (returnType == 4 || returnType==8 || returnType == 9 ){
						returnList1.add(resultSet.getString(1));
						returnList2.add(resultSet.getString(2));
						returnList3.add(resultSet.getString(3));
						returnList4.add(resultSet.getString(4));
						returnList5.add(resultSet.getString(5));
						returnList6.add(resultSet.getString(6));
					}
					else if(returnType==5){
						returnList1.add(resultSet.getString(1));
						returnList2.add(resultSet.getString(2));
						returnList3.add(resultSet.getString(3));
						returnList4.add(resultSet.getString(4));
						returnList5.add(resultSet.getString(5));

					}else if(returnType==7){
						returnList1.add(resultSet.getString(1));
					}else if(returnType==10 || returnType == 12 || returnType ==6){
						returnList1.add(resultSet.getString(1));
						returnList2.add(resultSet.getString(2));
						returnList3.add(resultSet.getString(3));
						returnList4.add(resultSet.getString(4));
					}else if(returnType==11 || returnType == 13 || returnType ==14 || returnType ==15){
						returnList1.add(resultSet.getString(1));
						returnList2.add(resultSet.getString(2));
						returnList3.add(resultSet.getString(3));
					}else
						return false;



				}
			} 
		}
		catch(SQLException e)
		{
			printMsg("Exception while running sql query "+GET_UPDATE_STATUS_FOR_EMCLI+" : "+e.getMessage()+" : "+e);
			throw e;

		}
		catch(Exception e)
		{
			printMsg("Exception in getUpdateStatusForEmcli "+e.getMessage()+" : "+e);
			throw e;
		}

		finally
		{
			JDBCUtil.close(stmt,resultSet);
		}
		return result;
	}

	//
	//function used to validate credential 
	//
	public String validateCredential(String credentialName)
	{
		// Maps a named credential to its GUID. A null or empty name gives "". Otherwise it returns
		// the GUID of the first host/oracle_home credential in the TARGETS store whose trimmed
		// name equals the trimmed input, and null when none matches or the search throws
		// EMCredentialException.
		if(credentialName!=null && !credentialName.equals(""))
		{
			try
			{
				// getSecurityContext is called and its result dropped before the credential
				// service is fetched.
				EMSecurityContext.getSecurityContext();
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				String credClass = "host";
				String credSet = "oracle_home";
				String credStore = "TARGETS";

				// The search passes "" as the second argument and null as the last; names are then
				// compared in Java against each result.
				List<EMCredentialInfo> credList = cs.searchNamedCredentials(credStore, "", credSet, credClass, null);
				if(null!=credList && credList.size()>0){
					for(EMCredentialInfo csInfo : credList){

						if(csInfo.getCredName().trim().equals(credentialName.trim())){

							return csInfo.getCredentialGuid();
						}
					} 
				} 
			}
			catch(EMCredentialException e)
			{
				//credential not found
				e.printStackTrace(System.out);
				return null;
			}
		}else{ 
			return "";
		}
		return null;
	}

	//
	//function used to generate time stamp for job names
	//
	public String timeStamp() {
		// Turns Timestamp.toString output of the form "yyyy-mm-dd hh:mm:ss.f..." into
		// "yyyy_mm_dd_hh_mm_ss_f...", replacing spaces, colons, dots and hyphens with underscores;
		// the result is used in job names and in the stage subdirectory name.
		Timestamp ts=null;
		ts = new Timestamp( new Date().getTime() );
		String str = ts.toString();
		str=str.replaceAll( "[ ]", "_" );
		str=str.replaceAll( "[:]", "_" );
		str=str.replaceAll( "[.]", "_" );
		str=str.replaceAll( "[-]", "_" );
		return str;

	}

	//
	//function used to generate proper job names in case user does not specify it in emcli or UI. This function to be used by  both emcli and UI
	//
	public	String defaultJobName(){

		// Names from this method and the next differ only by prefix and the current time, so two
		// calls within the same millisecond produce the same name.
		return "AGENTUPGRADE_"+timeStamp();
	}

	//
	//function used to generate proper job names in case user does not specify it in emcli or UI. This function to be used by  both emcli and UI
	//
	public	String defaultMassUpdateJobName(String validateOnly){

		// A case-insensitive "true" selects the validation prefix and any other value the
		// mass-update prefix; validateOnly must be non-null.
		if (validateOnly.equalsIgnoreCase("true"))
		{
		return "AGENTUPDATEVALIDATE_"+timeStamp();
		}else{
		return "AGENTMASSUPDATE_"+timeStamp();
		}
	}
	
	///
	/// function to bulk insert all the agents of this job
	///
	public void bulkInsertBeforeJob(String[] agentGuids,String jobName,String jobType, Connection connection) 

			throws Exception,SQLException
	{
		// The GUID array is copied into a new list before conversion, and all agents go to the
		// repository in a single procedure call.
		OracleCallableStatement stmt = null;
		List guids	= Arrays.asList(agentGuids);
		ArrayList<String> listGuids	= new ArrayList<String>(guids);
		try
		{
			stmt = (OracleCallableStatement)connection.prepareCall(BULK_INSERT_SQL);
			stmt.clearParameters();

			// GUIDs use the MGMT_TARGET_GUID_ARRAY collection type rather than the long string
			// array used for names.
			ArrayDescriptor guidArrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY",connection);
			ARRAY guidArray	= new ARRAY(guidArrayDesc,connection, listGuids.toArray(new String[0]));

			stmt.setARRAY(1, guidArray);
			stmt.setString(2, jobName);
			stmt.setString(3, jobType);


			stmt.executeUpdate();

		}
		catch(SQLException e)
		{
			printMsg("Exception while running sql query "+BULK_INSERT_SQL+" : "+e.getMessage()+" : "+e);
			throw e;
		}
		catch(Exception e)
		{
			printMsg("Exception in bulkInsertBeforeJob "+e.getMessage()+" : "+e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

	}

	///
	//function to bulk insert all the agents of this gold image job
	///
	public void bulkInsertBeforeJobGI(
			String[] agentArray,
			String jobName,

			String goldImageName,
			String batchSize,
			String startTime,
			String endTime,
			String frequency,
			String successRate,
			String validateOnly,
			String isStaged,
			String stageAction,
			String stageLocation,
			String updateProfile,
			String profilePath,
			String isInplace,
			String runPrecleanup,
			String runPostcleanup,
			Connection connection,String customDir) 

			throws Exception,SQLException
	{
		// Writes the job-level settings and agent names for a gold-image job in one procedure
		// call. The values besides the names are passed as strings exactly as the caller holds
		// them, including start and end time text rewritten by submitUpdateJob.
		OracleCallableStatement stmt = null;

		try
		{

			stmt = (OracleCallableStatement)connection.prepareCall(BULK_INSERT_SQL_GI);
			stmt.clearParameters();

			ArrayDescriptor nameArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);
			// agentArray is handed over directly as the collection's elements.
			ARRAY  nameArray	= new ARRAY(nameArrayDesc,connection, agentArray);

			// Bind order must follow BULK_INSERT_SQL_GI; parameters 2 to 18 are scalars, with
			// customDir last.
			stmt.setARRAY(1, nameArray);
			stmt.setString(2, jobName);
			stmt.setString(3, goldImageName);
			stmt.setString(4, batchSize);

			stmt.setString(5, startTime);
			stmt.setString(6, endTime);
			stmt.setString(7, frequency);
			stmt.setString(8, successRate);

			stmt.setString(9, validateOnly);
			stmt.setString(10, isStaged);
			stmt.setString(11, stageAction);
			stmt.setString(12, stageLocation);

			stmt.setString(13, updateProfile);
			stmt.setString(14, profilePath);
			stmt.setString(15, isInplace);
			stmt.setString(16, runPrecleanup);

			stmt.setString(17, runPostcleanup);
			stmt.setString(18, customDir);

			stmt.execute();

		}
		catch(SQLException e)
		{
			printMsg("Exception while running sql query "+BULK_INSERT_SQL_GI+" : "+e.getMessage()+" : "+e);
			throw e;
		}
		catch(Exception e)
		{
			printMsg("Exception in bulkInsertBeforeJobGI "+e.getMessage()+" : "+e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

	}
	
	///
	///function to mark all the agents of the job in "PendingUpdateInprogress" status as Failed
	///
	public void bulkUpdateAfterJobFail(String jobName, Connection connection) 
			throws Exception,SQLException
	{
		// Marks the job's still-pending rows failed with severity id JOB_SUBMISSION_FAILED,
		// severity ERROR and a single-space reason; nothing is committed here.
		OracleCallableStatement stmt = null;
		try
		{

			stmt = (OracleCallableStatement)connection.prepareCall(BULK_UPDATE_FAILED);
			stmt.clearParameters();

			stmt.setString(1, jobName);

			stmt.execute();

		}
		catch(SQLException e)
		{
			printMsg("Exception while running sql query "+BULK_UPDATE_FAILED+" : "+e.getMessage()+" : "+e);
			throw e;
		}
		catch(Exception e)
		{
			printMsg("Exception in bulkUpdateAfterJobFail "+e.getMessage()+" : "+e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

	}

	//
	//	get the credentials status
	//
	public EMCredentialReferenceForCredName credentialStatus(String targetName,EMCredentialReferenceForCredSet credObj,StringBuffer usage)
	{
		// Reports how the named credential associated with an oracle_home target relates to root
		// by appending to usage: nothing when no credential is associated (null is returned),
		// "set-runas-root" when run-as is root, "set-none" otherwise. A root username with empty
		// run-as appends "set-username-root" and then "set-none", giving
		// "set-username-rootset-none".
		EMCredentialReferenceForCredName
		credRef	= null;
		try
		{

			if(credObj!=null)
			{
				// The association lookup decides the return value; the credential itself is read
				// only when a reference exists.
				credRef	= credObj.getAssociatedNamedCredentialReference(
						targetName, "oracle_home");
				printMsg("cred ref :" + (credRef != null ? credRef.getReferenceGuid() : null));

				if(credRef != null )
				{

					EMCredential cred	= credObj.getCredential(targetName); // gets user name & password
					// The casts expect a host credential that is also an EMCredentialImpl; another
					// class raises ClassCastException, which this method does not catch.
					BaseHostCreds credCast	= (BaseHostCreds) cred;
					String runAs	= credCast.getRunas();
					EMCredentialImpl
					credImp	= (EMCredentialImpl) cred;
					if (   credImp.getTargetUsername() != null
							&& "root".equals(credImp.getTargetUsername())
							&& (runAs == null || "".equals(runAs))
							)
					{

						usage.append("set-username-root");
						printMsg("username-root :" + targetName);
					}

					if (runAs != null && runAs.equals("root"))
					{
						usage.append("set-runas-root");
						printMsg("runas-root :" + targetName);

					}
					else
					{
						usage.append("set-none");
						printMsg("no root/run as root set");
					}
				}
			}
		}
		catch(EMCredentialException e)
		{ 
			// A credential-store failure appends "set-none"; if it happens after the association
			// lookup, the non-null reference is still returned with that text.
			usage.append("set-none");
			printMsg("exception in credstore"+e.getMessage());
		}

		return credRef;

	}

	//
	//get the values of the given properties
	//
	public ArrayList<String> getPropertyNameValuePairs(ArrayList<String> propertyNames,  Connection connection)
			throws Exception, SQLException
	{
		// Looks up property values in one call and returns them in the order the package gives
		// back, which performMandatoryPreReqs reads by index against its name list. A null or
		// empty output array yields an empty list.
		OracleCallableStatement
		stmt	= null;
		OracleResultSet
		resultSet	= null;
		ArrayList<String> propertyValues  = new ArrayList<String>();
		try
		{
			stmt = (OracleCallableStatement)connection.prepareCall(GET_PROPERTY_VALUES);


			ArrayDescriptor arrayPropNames = ArrayDescriptor.createDescriptor(
					"SMP_EMD_LONG_STRING_ARRAY", connection);
			stmt.clearParameters();

			//STRING ARRAY TO ARRAY
			ARRAY arrayPropertyNames = new ARRAY(arrayPropNames, connection, propertyNames.toArray(new String[0]));

			// Input array at position 1 and output array at position 2, both of the long string
			// array type.
			stmt.setARRAY(1, arrayPropertyNames);
			
			stmt.registerOutParameter(2, Types.ARRAY,
					"SMP_EMD_LONG_STRING_ARRAY");
			stmt.execute();

			ARRAY arrayPropertyValues = (ARRAY)stmt.getArray(2);
			if (arrayPropertyValues != null && arrayPropertyValues.length() > 0)
			{
				String[] tmpValues = (String[])arrayPropertyValues.getArray();
				Collections.addAll(propertyValues, tmpValues);
			}
		}
		catch (SQLException e)
		{
			printMsg("Exception while running sql query : " + GET_PROPERTY_VALUES + " : " + e.getMessage() + " : " + e);
			throw e;
		}
		catch (Exception e)
		{
			printMsg("Exception in getPropertyNameValuePairs " + e.getMessage() + " : " + e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return propertyValues;
	} 

 
	//
	//get the property names and its values
	//
	public ArrayList<String> getPropertyNameValuePairsUpdate(ArrayList<String> propertyNames,  Connection connection)
			throws Exception, SQLException
	{
		// Same as getPropertyNameValuePairs but through gi_pkg; used for the skipRootCheck and
		// jobFrequency properties.
		OracleCallableStatement
		stmt	= null;
		OracleResultSet
		resultSet	= null;
		ArrayList<String> propertyValues  = new ArrayList<String>();
		try
		{
			stmt = (OracleCallableStatement)connection.prepareCall(GET_PROPERTY_VALUES_UPDATE);


			ArrayDescriptor arrayPropNames = ArrayDescriptor.createDescriptor(
					"SMP_EMD_LONG_STRING_ARRAY", connection);
			stmt.clearParameters();

			//STRING ARRAY TO ARRAY
			ARRAY arrayPropertyNames = new ARRAY(arrayPropNames, connection, propertyNames.toArray(new String[0]));

			stmt.setARRAY(1, arrayPropertyNames);
			
			stmt.registerOutParameter(2, Types.ARRAY,
					"SMP_EMD_LONG_STRING_ARRAY");
			stmt.execute();

			ARRAY arrayPropertyValues = (ARRAY)stmt.getArray(2);
			if (arrayPropertyValues != null && arrayPropertyValues.length() > 0)
			{
				String[] tmpValues = (String[])arrayPropertyValues.getArray();
				Collections.addAll(propertyValues, tmpValues);
			}
		}
		catch (SQLException e)
		{
			printMsg("Exception while running sql query : " + GET_PROPERTY_VALUES_UPDATE + " : " + e.getMessage() + " : " + e);
			throw e;
		}
		catch (Exception e)
		{
			printMsg("Exception in getPropertyNameValuePairsUpdate " + e.getMessage() + " : " + e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return propertyValues;
	} 

 
	
	//
	///function to bulk update all the prereq ids and warnings and error
	//
	public void bulkInsertPrereqDump(ArrayList<String> agentGuids,ArrayList<String> severity,ArrayList<String> id, 
			ArrayList<String> name, ArrayList<String> result,
			ArrayList<String> custom1, ArrayList<String> custom2, ArrayList<String> custom3,
			Connection connection) 
					throws Exception,SQLException
	{
		// Sends the eight lists as parallel collections in one call, GUIDs with the GUID array
		// type and the rest as long string arrays. Callers build the lists in step so that index i
		// describes one finding.
		OracleCallableStatement stmt = null;
		try
		{

			stmt = (OracleCallableStatement)connection.prepareCall(BULK_INSERT_PREREQ_DUMP_SQL);
			stmt.clearParameters();

			ArrayDescriptor guidArrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY",connection);
			
			ArrayDescriptor severityDesc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);
			ArrayDescriptor idDesc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);
			ArrayDescriptor nameDesc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);
			ArrayDescriptor resultDesc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);
			
			ArrayDescriptor custom1Desc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);
			ArrayDescriptor custom2Desc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);
			ArrayDescriptor custom3Desc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);

			ARRAY guidArray	= new ARRAY(guidArrayDesc,connection, agentGuids.toArray(new String[0]));
			
			ARRAY severityArray	= new ARRAY(severityDesc,connection, severity.toArray(new String[0]));
			ARRAY idArray	= new ARRAY(idDesc,connection, id.toArray(new String[0]));
			ARRAY nameArray	= new ARRAY(nameDesc,connection, name.toArray(new String[0]));
			ARRAY resultArray	= new ARRAY(resultDesc,connection, result.toArray(new String[0]));
			
			ARRAY custom1Array	= new ARRAY(custom1Desc,connection, custom1.toArray(new String[0]));
			ARRAY custom2Array	= new ARRAY(custom2Desc,connection, custom2.toArray(new String[0]));
			ARRAY custom3Array	= new ARRAY(custom3Desc,connection, custom3.toArray(new String[0]));


			// Bind positions must follow BULK_INSERT_PREREQ_DUMP_SQL.
			stmt.setARRAY(1, guidArray);
			stmt.setARRAY(2, severityArray);
			stmt.setARRAY(3, idArray);
			stmt.setARRAY(4, nameArray);
			stmt.setARRAY(5, resultArray);
			
			stmt.setARRAY(6, custom1Array);
			stmt.setARRAY(7, custom2Array);
			stmt.setARRAY(8, custom3Array);


			stmt.executeUpdate();

		}
		catch(SQLException e)
		{
			printMsg("Exception while running sql query "+BULK_INSERT_PREREQ_DUMP_SQL+" : "+e.getMessage()+" : "+e);
			throw e;
		}
		catch(Exception e)
		{
			printMsg("Exception in bulkInsertPrereqDump "+e.getMessage()+" : "+e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

	}
	
	//
	///function to bulk update all the prereq ids and warnings
	//
	public void bulkInsertWarning(String jobName, ArrayList<String> agentGuids,ArrayList<String> resultId, 
			ArrayList<String> result, Connection connection) 

			throws Exception,SQLException
	{
		// Writes root-run warnings for a job: GUIDs at position 1, job name at 2, result ids at 3
		// and result texts at 4.
		OracleCallableStatement stmt = null;
		try
		{

			stmt = (OracleCallableStatement)connection.prepareCall(BULK_INSERT_WARNING);
			stmt.clearParameters();

			ArrayDescriptor guidArrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY",connection);
			ArrayDescriptor resultDesc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);
			ArrayDescriptor resultIdDesc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",connection);

			ARRAY guidArray	= new ARRAY(guidArrayDesc,connection, agentGuids.toArray(new String[0]));
			ARRAY resultArray	= new ARRAY(resultDesc,connection, result.toArray(new String[0]));
			// The result-id array is built with resultDesc; both descriptors name the same long
			// string array type.
			ARRAY resultIdArray	= new ARRAY(resultDesc,connection, resultId.toArray(new String[0]));


			stmt.setARRAY(1, guidArray);
			stmt.setString(2, jobName);
			stmt.setARRAY(3, resultIdArray);
			stmt.setARRAY(4, resultArray);


			stmt.executeUpdate();

		}
		catch(SQLException e)
		{
			printMsg("Exception while running sql query "+BULK_INSERT_WARNING+" : "+e.getMessage()+" : "+e);
			throw e;
		}
		catch(Exception e)
		{
			printMsg("Exception in bulkInsertWarning "+e.getMessage()+" : "+e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

	}


	//
	//to get valid agents
	//
	public ArrayList<String> getValidAgents(ArrayList<String> agentList,
			Connection connection)
					throws Exception, SQLException
	{
		// Passes the names through gi_pkg.get_valid_agents and returns what the function gives
		// back; a null or empty result yields an empty list.
		OracleCallableStatement stmt	= null;
		OracleResultSet resultSet1	= null;
		OracleResultSet resultSet2	= null;
		ArrayList<String> validAgents	=new ArrayList<String>();
		try
		{
			stmt = (OracleCallableStatement)connection.prepareCall(GET_VALID_AGENTS);

			ArrayDescriptor arrayAgentNames = ArrayDescriptor.createDescriptor(
					"SMP_EMD_LONG_STRING_ARRAY", connection);
			stmt.clearParameters();

			ARRAY  agentNameArray = new ARRAY(arrayAgentNames, connection, agentList.toArray(new String[0]));
			stmt.setARRAY(2, agentNameArray);

			stmt.registerOutParameter(1, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
			stmt.execute();

			ARRAY validAgentsArray	= (ARRAY)stmt.getArray(1);
			if (validAgentsArray != null && validAgentsArray.length() > 0)
			{
				String[] tmpAgentNames	= (String[])validAgentsArray.getArray();
				Collections.addAll(validAgents, tmpAgentNames);
			}
		}
		catch (SQLException e)
		{
			printMsg("Exception while running sql query " + GET_VALID_AGENTS + " : "
					+ e.getMessage() + " : " + e);
			throw e;

		}
		catch (Exception e)
		{
			printMsg("Exception in getValidAgents " + e.getMessage() + " : " + e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(resultSet1);
			JDBCUtil.close(resultSet2);
		}
		return validAgents;
	}

	//
	//This function returns List of upgrable agents after eliminating all unupgradable agents
	//
	public ArrayList<String> getAllRequiredAgentsForUpdate(

			ArrayList<String> agentNamePattern,
			String goldImageSeries,
			String goldImageName,
			ArrayList<String> groupNames,
			ArrayList<String> versionValues,
			ArrayList<String> upgradableRelatedAgents,
			ArrayList<String> upgradableRelatedReason,
			ArrayList<String> unupgradableRelatedAgents,
			ArrayList<String> unupgradableRelatedReason,
			Connection connection
			)
					throws Exception, SQLException
	{
		// Update-path counterpart of getAllRequiredAgentsForEmcli: a gold image series and name
		// replace the platform filters. Results arrive as the name array at 6 and the upgradable
		// and unupgradable cursors at 7 and 8. A null or empty series returns an empty list
		// without a query.
		OracleCallableStatement stmt	= null;
		OracleResultSet resultSet1	= null;
		OracleResultSet resultSet2	= null;
		ArrayList<String> upgradableAgentNames	= new ArrayList<String>();
		
		if(goldImageSeries != null && !goldImageSeries.equals(""))
		{
			try
			{
				stmt	= (OracleCallableStatement)connection.prepareCall(GET_AGENTS_FOR_UPDATE);
				ArrayDescriptor arrayAgentNames	= ArrayDescriptor.createDescriptor(
						"SMP_EMD_LONG_STRING_ARRAY", connection);
				ArrayDescriptor arrayAgentGroups	= ArrayDescriptor.createDescriptor(
						"SMP_EMD_LONG_STRING_ARRAY", connection);
				ArrayDescriptor arrayAgentVersions	= ArrayDescriptor.createDescriptor(
						"SMP_EMD_LONG_STRING_ARRAY", connection);

				
				stmt.clearParameters();
				ARRAY agentNamePatternArray	= new ARRAY(arrayAgentNames, connection,
						agentNamePattern.toArray(new String[0]));
				ARRAY groupNamesArray	= new ARRAY(arrayAgentGroups, connection,
						groupNames.toArray(new String[0]));
				ARRAY versionValuesArray	= new ARRAY(arrayAgentVersions, connection,
						versionValues.toArray(new String[0]));
				// Bind order: name patterns, series, image name, groups, versions.
				stmt.setARRAY(1, agentNamePatternArray);
				stmt.setString(2, goldImageSeries );
				stmt.setString(3, goldImageName);
				stmt.setARRAY(4, groupNamesArray);
				stmt.setARRAY(5, versionValuesArray);
				

				stmt.registerOutParameter(6, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
				stmt.registerOutParameter(7, OracleTypes.CURSOR);
				stmt.registerOutParameter(8, OracleTypes.CURSOR);
				stmt.execute();

				ARRAY upgradableAgentNamesArray	= (ARRAY)stmt.getArray(6);
				if (upgradableAgentNamesArray != null && upgradableAgentNamesArray.length() > 0)
				{
					String[] tmpAgentNames	= (String[])upgradableAgentNamesArray.getArray();
					Collections.addAll(upgradableAgentNames, tmpAgentNames);

				}
				// Cursor rows append (agent, reason) pairs, keeping each pair of lists the same
				// length.
				resultSet1	= (OracleResultSet)stmt.getCursor(7); // out parameter
				if (resultSet1 != null)
				{
					while (resultSet1.next())
					{
						upgradableRelatedAgents.add(new String(resultSet1.getString(1)));				
						upgradableRelatedReason.add(new String(resultSet1.getString(2)));
					}
				}

				resultSet2	= (OracleResultSet)stmt.getCursor(8); // out parameter
				if (resultSet2 != null)
				{
					while (resultSet2.next())
					{
						unupgradableRelatedAgents.add(new String(resultSet2.getString(1)));				
						unupgradableRelatedReason.add(new String(resultSet2.getString(2)));
					}
				}
			}
			catch (SQLException e)
			{
				printMsg("Exception while running sql query " + GET_AGENTS_FOR_UPDATE + " : " + e.getMessage() + " : " + e);
				throw e;
			}
			catch (Exception e)
			{
				printMsg("Exception in getAllRequiredAgentsForUpdate " + e.getMessage() + " : " + e);
				throw e;
			}
			finally
			{
				JDBCUtil.close(stmt);
				JDBCUtil.close(resultSet1);
				JDBCUtil.close(resultSet2);
			}
		}
		return upgradableAgentNames;

	}


	//
	//This function returns Object of agent details
	//
	public ArrayList<AgentInfo> getAgentInfoListUpdate(
			String jobName,
			Connection connection

			)
					throws Exception, SQLException
	{
		// Builds AgentInfo rows for the agents of an update job, deciding root.sh handling from
		// the skipRootCheck property and a per-agent column, and reading host credentials rather
		// than oracle_home ones.
		OracleCallableStatement stmt	= null;
		OracleResultSet resultSet	= null;

		ArrayList<AgentInfo> agentList = new ArrayList<AgentInfo>();
		ArrayList<String> propertyNames  = new ArrayList<String>();
		propertyNames.add(SKIP_ROOT_CHECK);
		ArrayList<String> propertyValues  = getPropertyNameValuePairsUpdate(propertyNames,  connection);
		// skipRoot starts as "true", is replaced by the first returned value when that value is
		// non-null, and is lower-cased so "FALSE" and "false" compare alike.
		String skipRoot = "true";
		if (null != propertyValues)
		{
			skipRoot  = propertyValues.get(0);
			if (null == skipRoot)
			{
				skipRoot = "true";
			}
		} 
		skipRoot = skipRoot.toLowerCase();
		printMsg("Value of  skipRootCheck  from repo : "+skipRoot);
		if(jobName!=null)
		{
			
			try
			{
				Map<String, String> map	= new HashMap<String, String>();
				EMActivity activity	= EMCredentialObjectFactory.createDefaultActivity();
				EMCredsExtraInfo	info	= EMCredentialObjectFactory.createEMCredsExtraInfo(map);
				// Credential references here use the host target type with the HostCredsPriv set.
				EMCredentialReferenceForCredSet
				credObj	= EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
						"host", "HostCredsPriv", info, activity);

				stmt	= (OracleCallableStatement)connection.prepareCall(GET_SELECTED_AGENTSNAME_INFO_UPDATE);
				stmt.clearParameters();

				stmt.registerOutParameter(1, OracleTypes.CURSOR);
				stmt.setString(2, jobName);

				stmt.execute();

				resultSet	= (OracleResultSet)stmt.getCursor(1); // out parameter
				// Column 13 is not read; 14 holds the previous gold image name and 15 the
				// per-agent root-check flag.
				while (resultSet.next())
				{
					String agentName	= resultSet.getString(1);
					String agentVersion	= resultSet.getString(2);
					int agentPlatID	= resultSet.getInt(3);
					String agentPlatName	= resultSet.getString(4);
					String agentHome	= resultSet.getString(5);
					String agentGuid	= resultSet.getString(6);
					String agentState	= resultSet.getString(7);
					String agentUrl	= resultSet.getString(8);
					String agentHost	= resultSet.getString(9);
					String masterGuid	= resultSet.getString(10);
					String ohTgtName	= resultSet.getString(11);
					String hostOSName	= resultSet.getString(12);
					String oldGoldImageName	= resultSet.getString(14);
					String ignoreRootChk	= resultSet.getString(15);
					EMCredentialReferenceForCredName
					credRef	= null;

					printMsg("agentName :" + agentName
							+ " agentVersion :" + agentVersion
							+ " agentPlatID :" + agentPlatID
							+ " agentHome :" + agentHome
							+ " agentGuid :" + agentGuid
							+ " agentState :" + agentState
							+ " agentUrl :" + agentUrl
							+ " agentHost :" + agentHost
							+ " masterGuid :" + masterGuid
							+ " ohTgtName :" + ohTgtName
							+ " hostOSName :" + hostOSName
							+ " oldGoldImageName : " + oldGoldImageName
							);

					boolean		AgentRootReq	=false;
					boolean		AgentPdpSet		=false;
					String  	AgentPrivCred	="";


					EMCredentialReference
					ref	= null;
					// Root.sh is considered when the home has no backslash, column 15 is not "0"
					// and skipRoot is not "false". With skipRoot "true" and column 15 "1", a
					// "/u01"-style home is marked root-required.
					if ((agentHome == null || !agentHome.contains("\\")) && (!"0".equals(ignoreRootChk) && !"false".equals(skipRoot)))
					{ 
						AgentRootReq	= true;
						AgentPdpSet	= TestHostCredential.isPdpUsed(connection,
								agentHost, "host"); 
						
						StringBuffer usage	= new StringBuffer();
						if(agentHost != null && credObj!=null)
						{ 
							// Credential state comes from credentialUpdateStatus on the agent's
							// host name; a null host skips the lookup and yields "not-set".
							credRef	= credentialUpdateStatus(agentHost, credObj, usage);

						}


						if (credRef == null)
						{
							AgentPrivCred	= "not-set"; 
						}
						else
						{
							AgentPrivCred	= usage.toString(); 
						}
					}
					else
					{
						AgentRootReq	= false;
					}

					boolean
					AgentIsShared	= false;

					// The master GUID is replaced by the agent's own GUID and isShared is false
					// for these rows.
					masterGuid	= agentGuid;

					// Unlike getAgentInfoList, the third argument is the platform id string rather
					// than a map lookup, and the old gold image name is passed as an extra
					// trailing argument.
					AgentInfo agentRow	= new AgentInfo(agentName, agentVersion,Integer.toString( agentPlatID),
							agentPlatName, agentHome, agentGuid, agentUrl, AgentRootReq,
							AgentPrivCred,Integer.toString( agentPlatID), agentState, AgentIsShared, masterGuid, credRef,
							ohTgtName == null ? "" : ohTgtName,
									hostOSName,true,agentHost,AgentPdpSet,oldGoldImageName);

					agentList.add(agentRow);


				}
			}
			catch (SQLException e)
			{
				printMsg("Exception while running sql query " + GET_SELECTED_AGENTSNAME_INFO_UPDATE
						+ " : "
						+ e.getMessage() + " : " + e);
				throw e;
			}
			catch (Exception e)
			{
				printMsg("Exception in getAgentInfoListUpdate " + e.getMessage() + " : " + e);
				throw e;
			}
			finally
			{
				JDBCUtil.close(stmt, resultSet);
			}
		}
		return agentList;

	}
	//
	//This function returns Object of agent details
	//For batch jobs
	//
	public ArrayList<AgentInfo> getAgentInfoListBatch(
			String jobName,
			Connection connection

			)
					throws Exception, SQLException
	{
		// Same row mapping as getAgentInfoListUpdate, applied to the next batch of a job. A null
		// cursor returns null instead of a list, so callers must handle both null and empty.
		OracleCallableStatement stmt	= null;
		OracleResultSet resultSet	= null;

		ArrayList<AgentInfo> agentList = new ArrayList<AgentInfo>();
		ArrayList<String> propertyNames  = new ArrayList<String>();
		propertyNames.add(SKIP_ROOT_CHECK);
		ArrayList<String> propertyValues  = getPropertyNameValuePairsUpdate(propertyNames,  connection);
		String skipRoot = "true";
		if (null != propertyValues)
		{
			skipRoot  = propertyValues.get(0);
			if (null == skipRoot)
			{
				skipRoot = "true";
			}
		} 
		skipRoot = skipRoot.toLowerCase();
		if(jobName!= null)
		{
			
			try
			{
				Map<String, String> map	= new HashMap<String, String>();
				EMActivity activity	= EMCredentialObjectFactory.createDefaultActivity();
				EMCredsExtraInfo	info	= EMCredentialObjectFactory.createEMCredsExtraInfo(map);
				EMCredentialReferenceForCredSet
				credObj	= EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
						"host", "HostCredsPriv", info, activity);

				stmt	= (OracleCallableStatement)connection.prepareCall(GET_SELECTED_AGENTSNAME_INFO_BATCH);
				stmt.clearParameters();

				stmt.registerOutParameter(1, OracleTypes.CURSOR);
				stmt.setString(2, jobName);

				stmt.execute();

				resultSet	= (OracleResultSet)stmt.getCursor(1); // out parameter
				if(resultSet==null)
					return null;

				while (resultSet.next())
				{
					String agentName	= resultSet.getString(1);
					String agentVersion	= resultSet.getString(2);
					int agentPlatID	= resultSet.getInt(3);
					String agentPlatName	= resultSet.getString(4);
					String agentHome	= resultSet.getString(5);
					String agentGuid	= resultSet.getString(6);
					String agentState	= resultSet.getString(7);
					String agentUrl	= resultSet.getString(8);
					String agentHost	= resultSet.getString(9);
					String masterGuid	= resultSet.getString(10);
					String ohTgtName	= resultSet.getString(11);
					String hostOSName	= resultSet.getString(12);
					String oldGoldImageName	= resultSet.getString(14);
					String ignoreRootChk	= resultSet.getString(15);
					EMCredentialReferenceForCredName
					credRef	= null;

					printMsg("agentName :" + agentName
							+ " agentVersion :" + agentVersion
							+ " agentPlatID :" + agentPlatID
							+ " agentHome :" + agentHome
							+ " agentGuid :" + agentGuid
							+ " agentState :" + agentState
							+ " agentUrl :" + agentUrl
							+ " agentHost :" + agentHost
							+ " masterGuid :" + masterGuid
							+ " ohTgtName :" + ohTgtName
							+ " hostOSName :" + hostOSName
							+ " oldGoldImageName : " + oldGoldImageName
							);

					boolean		AgentRootReq	=false;
					boolean		AgentPdpSet		=false;
					String  	AgentPrivCred	="";

					EMCredentialReference
					ref	= null;
					// Root.sh is considered when the home has no backslash and skipRoot is
					// anything but "true"; with the property value missing, skipRoot is "true" and
					// no agent is marked root-required.
					if ((agentHome == null || !agentHome.contains("\\")) && !"true".equals(skipRoot))
					{ 
						AgentRootReq	= true;
						AgentPdpSet	= TestHostCredential.isPdpUsed(connection,
								agentHost, "host"); 

						//check if the host credential has run as root or has username as root
						StringBuffer usage	= new StringBuffer();

						if(credObj!=null)
						{
							credRef	= credentialUpdateStatus(agentHost, credObj, usage);
						}


						if (credRef == null)
						{
							AgentPrivCred	= "not-set"; 
						}
						else
						{
							AgentPrivCred	= usage.toString(); 
						}
					}
					else
					{
						AgentRootReq	= false;
					}

					// Shared is passed as false and the agent's own GUID as its master GUID.
					AgentInfo agentRow	= new AgentInfo(agentName, agentVersion,Integer.toString( agentPlatID),
							agentPlatName, agentHome, agentGuid, agentUrl, AgentRootReq,
							AgentPrivCred,Integer.toString( agentPlatID), agentState, false, agentGuid, credRef,
							ohTgtName == null ? "" : ohTgtName,
									hostOSName,true,agentHost,AgentPdpSet,oldGoldImageName);

					agentList.add(agentRow);


				}
			}
			catch (SQLException e)
			{
				printMsg("Exception while running sql query " + GET_SELECTED_AGENTSNAME_INFO_BATCH
						+ " : "
						+ e.getMessage() + " : " + e);
				throw e;
			}
			catch (Exception e)
			{
				printMsg("Exception in getAgentInfoListBatch " + e.getMessage() + " : " + e);
				throw e;
			}
			finally
			{
				JDBCUtil.close(stmt, resultSet);
			}
		}
		return agentList;

	}

	//
	//This function records root run warnings for the agents of the update job
	//
	public void performOptionalUpdatePreReqs(

			String jobName,
			ArrayList<AgentInfo> agentInfoList,
			
			String credOption,
			String credentialGuid,
			Connection connection
			)
					throws Exception, SQLException
	{

		// Update-path root-run check: same credential logic as performOptionalPreReqs, but without
		// the missing-oracle_home-target branch and with CREDUPD_ message keys for the main
		// reasons. Warnings go to the job through bulkInsertWarning instead of the caller's lists.
		String overRideUserName	= null;
		String overRideRunAs	= null;
		ArrayList<String> agentGuid = new ArrayList<String>();
		ArrayList<String> severity 	= new ArrayList<String>();
		ArrayList<String> prereqId	= new ArrayList<String>();
		ArrayList<String> prereqName	= new ArrayList<String>();
		ArrayList<String> prereResult	= new ArrayList<String>();
		
		String warnMsg			= "";

		//get the credentialReference info by user-specified credential guid
		if(! (credOption.equals("PPC")))
		{
			try
			{
				EMCredentialReference overRideCredRef	= null;

				EMCredentialService	credService	= EMSecurityContext.getCredentialService();
				overRideCredRef	= credService.getCredentialReference(credentialGuid );

				EMCredential cred	= overRideCredRef.getCredential();
				BaseHostCreds credCast	= (BaseHostCreds) cred;
				overRideRunAs	= credCast.getRunas();
				EMCredentialImpl
				credImp	= (EMCredentialImpl) cred;

				overRideUserName	= credImp.getTargetUsername();
				printMsg("overRideUserName : " + overRideUserName
						+ " overRideRunAs : " + overRideRunAs);

			}
			catch (Exception ex)
			{
				throw ex;
			}
		}

		boolean hit	= false;
		if(agentInfoList != null && ! agentInfoList.isEmpty())
		{
			for (AgentInfo element : agentInfoList)
			{
				hit	= false;

				if (element.isRunRootsh())
				{
					String privilCredSetting = element.getPrivilegedCredentials();
					 
					// PPC: "not-set" and "set-none" warn, adding the CRED_MIS_REASON4 fragment
					// when isPdpSet is false; "set-runas-root" warns only when isPdpSet is false.
					if(credOption.equals("PPC"))
					{
						if(privilCredSetting.equals("not-set"))
						{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CREDUPD_MIS_REASON1")+utility.getStringFromResource("CREDENTIAL_NOT_SET")+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}
						if(privilCredSetting.equals("set-runas-root"))
						{
							if(! element.isPdpSet()){
								hit	= true;
								warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"));

							}
						}
						if(privilCredSetting.equals("set-none"))
						{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CREDUPD_MIS_REASON3")+utility.getStringFromResource("CREDENTIAL_NOT_SET")	+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}
					}
					else if(! overRideUserName.equals("root"))
					{
						// Override credential with a non-root username: run-as root warns only
						// when isPdpSet is false, and any other run-as warns with
						// CREDUPD_MIS_REASON5.
						if (overRideRunAs != null && overRideRunAs.equals("root"))
						{
							if(! element.isPdpSet()){
								hit	= true;
								warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"));

							}
						}
						else
						{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CREDUPD_MIS_REASON5")+utility.getStringFromResource("CREDENTIAL_NOT_SET")	+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}
					}
				}

				if(hit)
				{
					agentGuid.add(element.getAgentGuid());
					severity.add(WARN_SEV);
					prereqName.add(ROOT_RUN_CHECK);
					prereResult.add(warnMsg);
				}
			}
		}
		// The check-name list is passed as the result-id array, so each warning row carries
		// ROOT_RUN_CHECK as its id and the message as its text.
		if(agentGuid.size() > 0)
		bulkInsertWarning(jobName, agentGuid, prereqName, prereResult, connection);
	}

	//
	//Function used to fill agents with messages
	//
	public HashMap<String, String> performOptionalUpdatePreReqs(

			ArrayList<AgentInfo> agentInfoList,
			
			String credOption,
			String credentialGuid
			)
					throws Exception, SQLException
	{

		// Runs the same checks as the overload above without touching the repository and returns
		// agent name → warning text for warned agents; a name seen twice keeps the later message.
		String overRideUserName	= null;
		String overRideRunAs	= null;
		ArrayList<String> agentGuid = new ArrayList<String>();
		ArrayList<String> severity 	= new ArrayList<String>();
		ArrayList<String> prereqName	= new ArrayList<String>();
		ArrayList<String> prereResult	= new ArrayList<String>();
		HashMap <String,String> agentMap	= new HashMap<String,String>();
		
		String warnMsg			= "";

		//get the credentialReference info by user-specified credential guid
		if(! (credOption.equals("PPC")))
		{
			try
			{
				EMCredentialReference overRideCredRef	= null;

				EMCredentialService	credService	= EMSecurityContext.getCredentialService();
				overRideCredRef	= credService.getCredentialReference(credentialGuid );

				EMCredential cred	= overRideCredRef.getCredential();
				BaseHostCreds credCast	= (BaseHostCreds) cred;
				overRideRunAs	= credCast.getRunas();
				EMCredentialImpl
				credImp	= (EMCredentialImpl) cred;

				overRideUserName	= credImp.getTargetUsername();
				printMsg("overRideUserName : " + overRideUserName
						+ " overRideRunAs : " + overRideRunAs);

			}
			catch (Exception ex)
			{
				throw ex;
			}
		}

		boolean hit	= false;
		if(agentInfoList != null && ! agentInfoList.isEmpty())
		{
			for (AgentInfo element : agentInfoList)
			{
				hit	= false;

				if (element.isRunRootsh())
				{
					String privilCredSetting = element.getPrivilegedCredentials();
					 
					if(credOption.equals("PPC"))
					{
						if(privilCredSetting.equals("not-set"))
						{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CREDUPD_MIS_REASON1")+utility.getStringFromResource("CREDENTIAL_NOT_SET")+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}
						if(privilCredSetting.equals("set-runas-root"))
						{
							if(! element.isPdpSet()){
								hit	= true;
								warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"));

							}
						}
						if(privilCredSetting.equals("set-none"))
						{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CREDUPD_MIS_REASON3")+utility.getStringFromResource("CREDENTIAL_NOT_SET")	+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}
					}
					else if(! overRideUserName.equals("root"))
					{
						if (overRideRunAs != null && overRideRunAs.equals("root"))
						{
							if(! element.isPdpSet()){
								hit	= true;
								warnMsg	= new String(utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"));

							}
						}
						else
						{
							hit	= true;
							warnMsg	= new String(utility.getStringFromResource("CREDUPD_MIS_REASON5")+utility.getStringFromResource("CREDENTIAL_NOT_SET")	+(element.isPdpSet()?"":("| "+utility.getStringFromResource("CRED_MIS_REASON4")+utility.getStringFromResource("CREDENTIAL_NOT_SET"))));
						}
					}
				}

				if(hit)
				{
					agentGuid.add(element.getAgentGuid());
					severity.add(WARN_SEV);
					prereqName.add(ROOT_RUN_CHECK);
					prereResult.add(warnMsg);
					agentMap.put(element.getName(),warnMsg);
				}
			}
		}
		return agentMap;

	}

	//This function is used to submit decoupling job...
	public  Job  submitDecoupleJob(
			ArrayList<String> agentNames,
			String jobName,

			Connection connection
			)
					throws Exception, SQLException
	{
		// Builds an AgentDecoupleJob over the named agents' oracle_emd targets, with per-agent
		// home, instance, perl path, platform, URL, GUID and name arrays, then submits it and
		// commits.
		String jobType= "AgentDecoupleJob";
		String jobDescription = "Agent is getting decoupled from gold agent image subscription";
		String jobId        = "";
		String execId       = "";
		Job job             = new Job(jobName, jobType, jobDescription);

		OracleCallableStatement stmt = null;
		OracleResultSet resultSet = null;

		ArrayList<AgentInfo> agentList = new ArrayList<AgentInfo>();

		try{
			stmt = (OracleCallableStatement)connection.prepareCall(GET_SELECTED_AGENTSNAME_INFO_DECOUPLE);
			ArrayDescriptor agentNamesArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);

			stmt.clearParameters();

			stmt.registerOutParameter(1, OracleTypes.CURSOR);

			//STRING ARRAY TO ARRAY   
			ARRAY agentNamesArray  = new ARRAY(agentNamesArrayDesc, connection, agentNames.toArray(new String[0]));
			stmt.setARRAY (2, agentNamesArray);

			stmt.execute();

			resultSet = (OracleResultSet) stmt.getCursor(1); // out parameter

			// Arrays are sized by the number of requested names and filled row by row from the
			// cursor; when fewer rows come back, the trailing slots stay null.
			int   sizeOfList  = agentNames.size();
			int ROW_COUNTER   = 0;

			String        agentName[] = new String[sizeOfList];
			String        agentHome[] = new String[sizeOfList];
			String        instanceHome[] = new String[sizeOfList];
			Target        targetList[] = new Target[sizeOfList];
			String        agentURL[] = new String[sizeOfList];
			String        agentGuid[] = new String[sizeOfList];
			String        agentPlatName[] = new String[sizeOfList];
			String        perlBin[] = new String[sizeOfList];


			while (resultSet.next()){

				agentName[ROW_COUNTER]     =  resultSet.getString(1);
				agentPlatName[ROW_COUNTER]	   =  resultSet.getString(4);
				agentHome[ROW_COUNTER]     =  resultSet.getString(5);
				agentGuid[ROW_COUNTER]     =  resultSet.getString(6);
				// Column 7 fills the instance home array sent as agentInst.
				instanceHome[ROW_COUNTER]  =  resultSet.getString(7);
				agentURL[ROW_COUNTER]      =  resultSet.getString(8);

				// A platform name containing "WINDOWS" in any case selects backslashes, so home
				// "C:\a" gives "C:\a\perl\bin\perl"; otherwise "/u01/a" gives
				// "/u01/a/perl/bin/perl".
				if ( (agentPlatName[ROW_COUNTER].toUpperCase()).contains("WINDOWS"))
				{
					perlBin[ROW_COUNTER]       = agentHome[ROW_COUNTER] + "\\" + "perl" + "\\" + "bin" + "\\" +"perl";
				}else{
					perlBin[ROW_COUNTER]       = agentHome[ROW_COUNTER] + "/" + "perl" + "/" + "bin" + "/" +"perl";
				}

				targetList[ROW_COUNTER] = new Target(agentName[ROW_COUNTER], "oracle_emd");

				printMsg("agentHome:"+ agentHome[ROW_COUNTER] + " instanceHome:" + instanceHome[ROW_COUNTER] + " agentName:" + agentName[ROW_COUNTER]+ " agentPlatName:" + agentPlatName[ROW_COUNTER] + " agentGuid:" + agentGuid[ROW_COUNTER] + " agentURL:" + agentURL[ROW_COUNTER] + " perlBin:" + perlBin[ROW_COUNTER]);

				ROW_COUNTER++;
			}

			//Add all array type variables here
			job.addTargets(targetList);
			// Array variables line up with targetList by row index; jobName is a scalar.
			job.addVariables(new Parameter[]
					{
							new Parameter("agentHome",agentHome),
							new Parameter("agentInst",instanceHome),
							new Parameter("perlBin",perlBin),
							new Parameter("platform",agentPlatName),
							new Parameter("jobName",jobName),
							new Parameter("agentUrl",agentURL),
							new Parameter("agentGuid",agentGuid),
							new Parameter("agentName",agentName)
					});

		}catch (SQLException e)
		{
			printMsg("Exception while running sql query " + GET_SELECTED_AGENTSNAME_INFO_DECOUPLE + " : "
					+ e.getMessage() + " : " + e);
			throw e;
		}
		catch (Exception e)
		{
			printMsg("Exception in getAgentInfoList " + e.getMessage() + " : " + e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}
		
		// Submission happens after the statement and cursor are closed; query errors rethrow
		// before this point, so no job is submitted when the query fails.
		if (job != null)
		{
			JobManager.instance().submitJob(connection, job);
			connection.commit();
			jobId	= job.getJobId();
			execId	= job.getExecutionId();
		}
		return job;

	}


	//
	//this function is used to submit mass update job
	//
	public Job submitUpdateJob(

			ArrayList<String> agentList,
			String jobName,
			String arbitaryParamList,
			String preScriptLocation,
			String postScriptLocation,
			String isPreScriptOnOMS,
			String isPostScriptOnOMS,
			String stageLocation,
			String credOption,
			String credGuid,
			String isAlreadyStaged,
			String stageAction,
			String goldImageName,
			String goldImageCoreVersion,
			String goldImagePath,
			String validateOnly,
			String batchSize,
			String startTime,
			String endTime,
			String frequency,
			String successRate,
			String updateProfile,
			String profilePath,
			String email,
			String isInplace,
			String runPreCleanup,
			String runPostCleanup,
			Connection connection

			)
					throws Exception, SQLException
	{
		// Defaults the custom directory to "GoldImage_" followed by the image name.
		Job job	= submitUpdateJob(agentList, jobName ,
				arbitaryParamList,
				preScriptLocation,
				postScriptLocation,
				isPreScriptOnOMS,
				isPostScriptOnOMS,
				stageLocation,

				credOption,
				credGuid,
				isAlreadyStaged,
				stageAction,
				goldImageName,
				goldImageCoreVersion,
				goldImagePath,
				validateOnly,
				batchSize,
				startTime,
				endTime,
				frequency,
				successRate,
				updateProfile,
				profilePath,
				email,
				isInplace,
				runPreCleanup,
				runPostCleanup,
				connection,"GoldImage_"+goldImageName);

		return job;
	} 

	//
	//Function to submit the mass update job with all of its parameters
	//
	public Job submitUpdateJob(

			ArrayList<String> agentList,
			String jobName,
			String arbitaryParamList,
			String preScriptLocation,
			String postScriptLocation,
			String isPreScriptOnOMS,
			String isPostScriptOnOMS,
			String stageLocation,
			String credOption,
			String credGuid,
			String isAlreadyStaged,
			String stageAction,
			String goldImageName,
			String goldImageCoreVersion,
			String goldImagePath,
			String validateOnly,
			String batchSize,
			String startTime,
			String endTime,
			String frequency,
			String successRate,
			String updateProfile,
			String profilePath,
			String email,
			String isInplace,
			String runPreCleanup,
			String runPostCleanup,
			Connection connection,String customDir

			)
					throws Exception, SQLException
	{

		// Creates the AgentMassUpdateJob for a gold image. It records the agents and settings with
		// bulkInsertBeforeJobGI, then submits the job at once for validate-only runs or schedules
		// it otherwise, and commits.
		String  jobType	= "AgentMassUpdateJob";
		String  jobDescription= "Agent is getting updated in mass";
		String jobId	= "";
		String execId	= "";

		// Empty or null email and profile path become "-" in both the job variables and the
		// inserted row.
		if (email == null || email.equals(""))
		{
			email	= "-";
		}
		if (profilePath == null || profilePath.equals(""))
		{
			profilePath	= "-";
		} 

		// map mirrors the job variables so the same values can be passed as the params array to
		// scheduleJob; optional entries are added to both only when non-empty.
		Map<String, String> map	= new HashMap<String, String>();
		map.put("isPreScriptOMS", isPreScriptOnOMS);
		map.put("isPostScriptOMS", isPostScriptOnOMS);
		map.put("scratchPath", stageLocation);
		map.put("isStaged", isAlreadyStaged);
		map.put("stageAction", stageAction);
		map.put("goldImageId", goldImageName);
		map.put("opName", jobName);
		map.put("validateOnly", validateOnly);
		map.put("goldImageCoreVersion", goldImageCoreVersion);
		map.put("goldImagePath", goldImagePath);
		map.put("updateProfile", updateProfile);
		map.put("profilePath", profilePath);
		map.put("email", email); 
		map.put("isInplace", isInplace); 
		map.put("runPrecleanup", runPreCleanup); 
		map.put("runPostcleanup", runPostCleanup); 
		map.put("customDir", customDir);
		Job job	= new Job(jobName, jobType, jobDescription);

		job.addVariables(new Parameter[]
				{
						new Parameter("isPreScriptOMS",isPreScriptOnOMS),
						new Parameter("isPostScriptOMS",isPostScriptOnOMS),
						new Parameter("scratchPath",stageLocation),
						new Parameter("isStaged",isAlreadyStaged),
						new Parameter("stageAction",stageAction),
						new Parameter("goldImageId",goldImageName),
						new Parameter("opName",jobName),
						new Parameter("validateOnly",validateOnly),
						new Parameter("goldImageCoreVersion",goldImageCoreVersion),
						new Parameter("goldImagePath",goldImagePath),
						new Parameter("updateProfile",updateProfile),
						new Parameter("profilePath",profilePath),
						new Parameter("email",email),
						new Parameter("isInplace",isInplace),
						new Parameter("runPrecleanup",runPreCleanup),
						new Parameter("runPostcleanup",runPostCleanup),
						new Parameter("customDir",customDir),
				});

		if (credOption != null && ! credOption.equals(""))
		{
			job.addVariables(new Variable[]{new Parameter("credOption", credOption)});
			map.put("credOption", credOption);
		}
		if (credGuid != null && ! credGuid.equals(""))
		{
			job.addVariables(new Variable[]{new Parameter("credGuid", credGuid)});
			map.put("credGuid", credGuid);
		}
		if (preScriptLocation != null && ! preScriptLocation.equals(""))
		{
			job.addVariables(new Variable[]{new Parameter("preScriptLoc", preScriptLocation)});
			map.put("preScriptLoc", preScriptLocation);

		}
		if (postScriptLocation != null && ! postScriptLocation.equals(""))
		{
			job.addVariables(new Variable[]{new Parameter("postScriptLoc", postScriptLocation)});
			map.put("postScriptLoc", postScriptLocation);
		}
		if (arbitaryParamList != null && ! arbitaryParamList.equals(""))
		{
			job.addVariables(new Variable[]{new Parameter("addtionalParams", arbitaryParamList)});
			map.put("addtionalParams", arbitaryParamList);


		} 

		System.out.println("Map size: " + map.size());
		//This contains all the parameters to be passed for mass update...

		Parameter[] params = new Parameter[map.size()];

		// params is filled in the map's iteration order; each Parameter carries its own name.
		Iterator iter = map.entrySet().iterator();

		int id = 0;

		while (iter.hasNext())
		{
			Map.Entry mEntry = (Map.Entry) iter.next();
			params[id] = new Parameter((String)mEntry.getKey(), (String) mEntry.getValue());
			System.out.println(mEntry.getKey() + " : " + mEntry.getValue());
			++id;
		}

		String[] agentArray	= new String[agentList.size()];
		agentArray	= agentList.toArray(agentArray);

		boolean jobSubmited  = false;
		// Default schedule: start one minute from now in the JVM default time zone, no end, and
		// the parsed frequency. A non-numeric frequency throws NumberFormatException before any
		// row is inserted.
		TimeZone tz	= TimeZone.getDefault();
		Locale loc	= EMExecutionContext.getExecutionContext().getLocale();
		printMsg(" submitUpdateJob TimeZone : " + tz.getID()); 
		Calendar startTimecal	= Calendar.getInstance(tz, loc);
		startTimecal.add(Calendar.MINUTE, 1); // add 1 minute to current time
		Schedule	when	= new Schedule(new Timestamp(startTimecal.getTime().getTime()), null,
				Integer.parseInt(frequency), new TimeZoneInfo(tz.getID()));

		// Use the given start/end times if any
		if (startTime != null && ! startTime.equals(""))
		{
			// Timestamp.valueOf needs the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" form and throws
			// IllegalArgumentException otherwise; the resulting times are tagged with the default
			// zone id.
			Timestamp	st	= Timestamp.valueOf(startTime);
			if (endTime != null && ! endTime.equals(""))
			{
				Timestamp	et	= Timestamp.valueOf(endTime);
				when	= new Schedule(new Timestamp(st.getTime()),
						new Timestamp(et.getTime()), Integer.parseInt(frequency),
						new TimeZoneInfo(tz.getID()));
			}
			else
			{
				when	= new Schedule(new Timestamp(st.getTime()), null, Integer.parseInt(frequency),
						new TimeZoneInfo(tz.getID()));
				// With a start but no end, the end time text stored by the insert becomes
				// "Indefinite".
				endTime	= "Indefinite"; 

			}
		}
		else
		{
			// Without a start, the computed start is stored as Date.toString text, which has a
			// different format from a caller-given start.
			startTime	= startTimecal.getTime().toString(); 

		}
		 
		//Insert all the agents of this job before submitting it
		bulkInsertBeforeJobGI(agentArray,jobName,goldImageName, batchSize, startTime, endTime, frequency, successRate, validateOnly,isAlreadyStaged, stageAction, stageLocation, updateProfile, profilePath, isInplace, runPreCleanup, runPostCleanup, connection, customDir);

		// validateOnly "true" in any case submits the built job object immediately; otherwise
		// scheduleJob receives the name, type, description, params and schedule.
		if (validateOnly.equalsIgnoreCase("true"))
		{
			JobManager.instance().submitJob(connection, job);
		}else{

			JobManager.instance().scheduleJob(connection, jobName, jobType, jobDescription, null, params, when);
		}

		connection.commit();
		jobId	= job.getJobId();
		execId	= job.getExecutionId();

		return job;
	}



	/**
	 * Function used to submit the final update job
	 */
	public  String submitFinalAgentUpdateJob(

			String validateOnly,
			String jobName,
			String arbitaryParamList,
			String preScriptLocation,
			String postScriptLocation,
			String isPreScriptOnOMS,
			String isPostScriptOnOMS,
			String stageLocation,
			String credOption,
			String credGuid,
			String isAlreadyStaged,
			String stageAction,
			String goldmageID,
			String goldImageSize, 
			String goldImageCoreVersion,
			String goldImagePath,
			String updateProfile,
			String profilePath,
			String isInplace,
			String runPrecleanup,
			String runPostcleanup,
			String email,
			String jobOwner,
			Connection connection
			)
					throws Exception, SQLException
	{
		// Defaults the custom directory to "GoldImage_" plus the image id.
		String opName  =this.submitFinalAgentUpdateJob(validateOnly, jobName, arbitaryParamList, preScriptLocation, postScriptLocation, isPreScriptOnOMS, isPostScriptOnOMS, stageLocation, credOption, credGuid, isAlreadyStaged, stageAction, goldmageID, goldImageSize,goldImageCoreVersion, goldImagePath, updateProfile, profilePath, isInplace, runPrecleanup, runPostcleanup,  email, jobOwner, connection, "GoldImage_"+goldmageID);
		return opName;
	} 
	
	/**
	 * Runs one step of a scheduled update. When the job has no updatable agents left or is
	 * validate-only, it edits the schedule to end a minute from now. Otherwise it submits a batch
	 * job for the agents from getAgentInfoListBatch with per-target parameters and returns the
	 * batch name. Null is returned when the schedule is closed, when no agents come back or when
	 * the batch number lookup fails.
	 */
	public  String submitFinalAgentUpdateJob(

			String validateOnly,
			String jobName,
			String arbitaryParamList,
			String preScriptLocation,
			String postScriptLocation,
			String isPreScriptOnOMS,
			String isPostScriptOnOMS,
			String stageLocation,
			String credOption,
			String credGuid,
			String isAlreadyStaged,
			String stageAction,
			String goldmageID,
			String goldImageSize, 
			String goldImageCoreVersion,
			String goldImagePath,
			String updateProfile,
			String profilePath,
			String isInplace,
			String runPrecleanup,
			String runPostcleanup,
			String email,
			String jobOwner,
			Connection connection,String customDir
			)
					throws Exception, SQLException
	{
		String jobType= "AgentUpdateJob";
		String jobDescription = "Agent is getting updated";
		String jobId        = "";
		String execId       = "";
		String ignorePrereqs    ="";

		String ts = timeStamp();
		ArrayList<String> propertyNames  = new ArrayList<String>();
		propertyNames.add(FREQUENCY);

		// The jobFrequency value is parsed only in the closing branch.
		ArrayList<String> propertyValues  = getPropertyNameValuePairsUpdate(propertyNames,  connection);
		
		// The count is taken before the branch, so a validate-only run also issues this query.
		int countUpdatable = getUpdatableCount(jobName, connection);

		if(countUpdatable == 0 || validateOnly.equalsIgnoreCase("true"))
		{
			this.printMsg("Ending Update job : "+jobName);

			TimeZone tz   = TimeZone.getDefault();
			Locale loc =  EMExecutionContext.getExecutionContext().getLocale();
			Calendar  endTime = Calendar.getInstance(tz, loc);
			endTime.add(Calendar.MINUTE, 1); // add 1 minutes to current time

			int frequency = 15;
			try 
			{
				// An unparsable value or an empty result list falls back to 15.
				frequency = Integer.parseInt(propertyValues.get(0)); 
				printMsg(" submitFinalUpdateJob frequency : "+frequency);
			} 
			catch (Exception e) 
			{
				frequency = 15;				
			}
			// Start and end are set to the same instant one minute ahead, and editJob applies that
			// with the fixed mass-update description.
			Schedule   when = new Schedule(new Timestamp(endTime.getTime().getTime()), new Timestamp(endTime.getTime().getTime()),frequency,new TimeZoneInfo(tz.getID()));

			JobManager.instance().editJob(connection,jobName,false, jobOwner, "Agent is getting updated in mass",null,null,when);        
		}else {
			ArrayList<AgentInfo> agentInfoList = new ArrayList<AgentInfo>();
			
			agentInfoList =	getAgentInfoListBatch(jobName, connection);

			if(agentInfoList != null && ! agentInfoList.isEmpty())
			{
				// Batch names are "<jobName>_BATCH<n>" upper-cased, n being the highest recorded
				// batch number: job "nightly" with n=3 gives "NIGHTLY_BATCH3".
				String opName = jobName+"_"+"BATCH";

				try{
					opName += getBatchNumber(connection, jobName);            
					opName = opName.toUpperCase();

				}catch(Exception e){
					e.printStackTrace();
					printMsg( "Failed to get the batch name.");
					return null;
				}
				printMsg("Batch name: "+opName);	
				Job  job = new Job(opName, jobType, jobDescription);;

				int   sizeOfList  = agentInfoList.size();

				Target        targetList[] = new Target[sizeOfList];
				String        agentName[] = new String[sizeOfList];
				String        emdUrl[] = new String[sizeOfList];
				String        agentGuid[] = new String[sizeOfList];
				String        agentHome[] = new String[sizeOfList];
				String privilegedCredentials[] = new String[sizeOfList];
				String        aruId[] = new String[sizeOfList];
				String        instanceHome[] = new String[sizeOfList];
				String        imagePathList[] = new String[sizeOfList];
				String        canRunRoot [] = new String[sizeOfList];
				String        rootScript [] = new String[sizeOfList];
				String 		 isUnix [] = new String[sizeOfList];

				String 		 newAgentBase [] = new String[sizeOfList];
				String        newAgentHome [] = new String[sizeOfList];
				String        oldVersion[] = new String[sizeOfList];
				String        inplace[]  = new String[sizeOfList];
				String        sbin[]  = new String[sizeOfList];

				// One parameter list per target, filled after the loop and passed to
				// updateJobTargetSpecificParams by index.
				ArrayList[] jobTargetParamValues = new ArrayList[sizeOfList];

				for(int it=0;it<sizeOfList;it++) 
				{
					jobTargetParamValues[it] = new ArrayList();
				}

				//get the credentialReference info by user-specified credential guid
				EMCredentialReference overRideCredRef  = null;
				// For a non-PPC option the override credential reference is fetched once and
				// attached to every root-run agent in the loop.
				if(! (credOption.equals("PPC")))
				{  
					EMCredentialService credService = EMSecurityContext.getCredentialService();
					overRideCredRef = credService.getCredentialReference(credGuid );    
				} 

				int UNIT = 0;
				
				String fs = "/";
				String m_aruId  = null;
				
				for(AgentInfo currentAgentObject : agentInfoList)
				{
					if(credOption.equals("PPC")) 
					{
						// Update batches target the agent's host with type host in both credential
						// modes; only the credential attachment and canRunRoot differ.
						targetList[UNIT] = new Target(currentAgentObject.getHostName(),"host");
						// PPC: the agent's own credential is attached when root.sh is required,
						// its state starts with "set" and a reference exists.
						if (currentAgentObject.isRunRootsh() && currentAgentObject.getPrivilegedCredentials()!=null && currentAgentObject.getPrivilegedCredentials().startsWith("set")  && currentAgentObject.getCredRef()!=null)
						{
							canRunRoot[UNIT]="true";
							job.addJobCredential( new Target(currentAgentObject.getHostName(),"host"),"HomeCredsPriv", currentAgentObject.getCredRef());  
						} 
						else
						{
							canRunRoot[UNIT]="false"; 
						} 
					}
					else
					{    								 
						targetList[UNIT] = new Target(currentAgentObject.getHostName(),"host");
						if (currentAgentObject.isRunRootsh())
						{
							canRunRoot[UNIT]="true";
							// With an override credential, every root-run agent gets the same
							// credential, keyed by the agent's host name with target type "host".
							job.addJobCredential( new Target(currentAgentObject.getHostName(),"host"),"HomeCredsPriv", overRideCredRef );   
						} 
						else 
						{
							canRunRoot[UNIT]="false"; 
						}     
					}
					emdUrl[UNIT] = currentAgentObject.getEmdUrl();
					agentName[UNIT]=currentAgentObject.getName();
					agentGuid[UNIT] = currentAgentObject.getAgentGuid();
					agentHome[UNIT] = currentAgentObject.getOracleHome();
					oldVersion[UNIT] = currentAgentObject.getVersion();
					
					aruId[UNIT]	= currentAgentObject.getAruId();
                    m_aruId = aruId[UNIT];
					// ARU ids 233 and 912 switch the separator to a backslash; after the loop, fs
					// keeps the value chosen for the last agent.
					if (m_aruId.equals("233") || m_aruId.equals("912"))
					{
						fs = "\\";
					}
					else
					{
						fs = "/";
					}
					String oldGoldImageName = currentAgentObject.getOldGoldImageName(); 
                    String oldAgentBase = "";
                    String tmpAgentBase = "";
					String tmpHome = agentHome[UNIT];
					String parentCurrentBase ="";
					String instHome = "";
					// tmpHome is the home with forward slashes before File extracts parent
					// directories; fs later decides which separator joins customDir.
					tmpHome = tmpHome.replace("\\", "/");
					// Homes containing both "core" and "12" sit one level deeper than other
					// layouts, so one more parent is stripped to reach the base.
					if(agentHome[UNIT].contains("core") && agentHome[UNIT].contains("12"))
					{
						// Gold-image home: the path names the previous image, or contains any
						// "GoldImage_" when the previous name is "NA". Example:
						// "/u01/ab/GoldImage_X/core/12.1.0.5.0" loses three levels to give base
						// "/u01/ab", and the new base is "/u01/ab" + fs + customDir.
						if(oldGoldImageName!=null && !oldGoldImageName.equalsIgnoreCase("") && (agentHome[UNIT].contains("GoldImage_"+oldGoldImageName) || (oldGoldImageName.equalsIgnoreCase("NA") && agentHome[UNIT].contains("GoldImage_")) ))
						{
						oldAgentBase = new File(new File(new File(tmpHome).getParent()).getParent()).getParent();
						newAgentBase[UNIT] = oldAgentBase + fs + customDir;
						}
						else
						{
						// Otherwise the base is two levels above the home, but when the instance
						// home's parent is one level higher still, that directory becomes the new
						// base's parent. E.g. home "/u01/ab/core/12.1.0.5.0" gives "/u01/ab", and
						// instance home "/u01/agent_inst" (parent "/u01") yields "/u01" + fs +
						// customDir.
						instHome = currentAgentObject.getInstanceHome();
						tmpAgentBase   = new File(instHome).getParent();
						oldAgentBase = new File(new File(tmpHome).getParent()).getParent();
						if (oldGoldImageName == null)
		                {
							newAgentBase[UNIT] = oldAgentBase + fs + customDir;
		                }
		                else
		                { 
		                    if(tmpAgentBase.equals(oldAgentBase))
		                    {
		                    	newAgentBase[UNIT] = oldAgentBase + fs + customDir;
		                    }
		                    parentCurrentBase = new File(oldAgentBase).getParent();
		                    if(tmpAgentBase.equals(parentCurrentBase))
		                    {
		                    	newAgentBase[UNIT] = parentCurrentBase + fs + customDir;
		                    }
		                } 
						}
					}
					else
					{
						// Non-core gold-image homes are one level shallower:
						// "/u01/ab/GoldImage_X/agent_13.5.0.0.0" yields base "/u01/ab".
						if(oldGoldImageName!=null && !oldGoldImageName.equalsIgnoreCase("") && (agentHome[UNIT].contains("GoldImage_"+oldGoldImageName) || (oldGoldImageName.equalsIgnoreCase("NA") && agentHome[UNIT].contains("GoldImage_")) ))
						{
						oldAgentBase = new File(new File(tmpHome).getParent()).getParent();
						newAgentBase[UNIT] = oldAgentBase + fs + customDir;
						}
						else
						{
					// Non-core, non-gold-image homes: the base is the home's parent, moved up to
					// its own parent when the instance home lies there.
					oldAgentBase = new File(tmpHome).getParent();
					instanceHome[UNIT] = currentAgentObject.getInstanceHome();
					tmpAgentBase   = new File(instanceHome[UNIT]).getParent();
					// With no previous gold image name the new base always sits under the current
					// base. Otherwise it does so unless the instance home's parent matches the
					// parent of the current base.
					if (oldGoldImageName == null)
	                {
	                	newAgentBase[UNIT] = oldAgentBase + fs + customDir;
	                }
	                else
	                { 
	                    if(tmpAgentBase.equals(oldAgentBase))
	                    {
	                    	newAgentBase[UNIT] = oldAgentBase + fs + customDir;
	                    }
	                    parentCurrentBase = new File(oldAgentBase).getParent();
	                    if(tmpAgentBase.equals(parentCurrentBase))
	                    {
	                    	newAgentBase[UNIT] = parentCurrentBase + fs + customDir;
	                    }
	                } 
						}
					}
					
					// A case left without a base, such as an instance home matching neither
					// candidate, falls back to the current base plus customDir.
					if (newAgentBase[UNIT] == null)
					{
						newAgentBase[UNIT] = oldAgentBase + fs + customDir;
					}
					// In-place update applies when the agent already runs the gold image core
					// version and isInplace is "true" in any case. The base stays the current one
					// with no customDir, and sbin is "false", which later suppresses root.sh.
					if(oldVersion[UNIT].equals(goldImageCoreVersion) && isInplace.equalsIgnoreCase("true"))
					{
						inplace[UNIT] = "true";
						sbin[UNIT] = "false";
						newAgentBase[UNIT] = oldAgentBase;
					}else
					{
						inplace[UNIT] = "false";
						sbin[UNIT] = "true";						
					} 
					
					// An AGENT_BASE_DIR token in the space-separated additional parameters
					// overrides the base, in-place included: "AGENT_BASE_DIR=/u02/ab" gives
					// "/u02/ab" + fs + customDir. The text between the first and any second '=' is
					// used. A token without '=' throws inside the try, which prints the trace and
					// keeps the earlier base.
					try{ 
						//Get the AgentBase from the Additional paramter list
						if(arbitaryParamList != null && !arbitaryParamList.equals(""))
						{
								String[] arbitaryParamListArray = arbitaryParamList.split(" ");
			                				    
			                    if(arbitaryParamListArray != null && arbitaryParamListArray.length >= 1)
			                    {
			                    	for(String tmp:arbitaryParamListArray)
			                    	{
			                    		if(tmp.contains("AGENT_BASE_DIR"))
			                    		{
			                    		String[] tmpArray = tmp.split("=");
			                    		newAgentBase[UNIT] = tmpArray[1] + fs + customDir;
			                    		}
			                    	}
			                    }
						}
					}catch(Exception e)
					{   
						e.printStackTrace();
					}
					// ARU ids 233 and 912 get backslashes and no root.sh. Others get forward
					// slashes and, unless in-place, a root.sh at
					// "<newBase>/agent_<coreVersion>/root.sh".
					if(aruId[UNIT].equals("233") || aruId[UNIT].equals("912"))
					{
						isUnix[UNIT]="false";	
						rootScript[UNIT]="N/A";
						canRunRoot[UNIT]="false";
						// The replacement text "\\\\" inserts one backslash for each slash.
						newAgentBase[UNIT] = newAgentBase[UNIT].replaceAll("/", "\\\\");
					}
					else
					{  
						isUnix[UNIT]="true";
						newAgentBase[UNIT]  = newAgentBase[UNIT].replaceAll("\\\\","/"); 
						if (sbin[UNIT].equalsIgnoreCase("true"))
						{
						rootScript[UNIT] = newAgentBase[UNIT] + "/agent_" + goldImageCoreVersion + "/root.sh";
						}
						else 
						{
							rootScript[UNIT]="N/A";
							canRunRoot[UNIT]="false";
						}
						
					}

					instanceHome[UNIT] = currentAgentObject.getInstanceHome();
					// The new home is "<newBase>" + fs + "agent_<coreVersion>", or "<newBase>" +
					// fs + "core" + fs + "<coreVersion>" when the version contains "12.1.0".
					newAgentHome[UNIT] = newAgentBase[UNIT]+fs+"agent_" + goldImageCoreVersion ;
					if(goldImageCoreVersion.contains("12.1.0"))
					{
						newAgentHome[UNIT] = newAgentBase[UNIT]+fs+"core"+fs+goldImageCoreVersion ;
					}

					// Every agent in the batch gets the same image path.
					imagePathList[UNIT]=goldImagePath;
					UNIT++;
				}	

				job.addTargets(targetList);
				
				// A non-staged run gets a fresh "tmp_<timestamp>" subdirectory under the stage
				// location, joined with the separator of the last agent processed.
				if(isAlreadyStaged.equalsIgnoreCase("false")) 
				{
					stageLocation = stageLocation+fs+"tmp_"+ts;  	
				} 
				// Per-target values go into the list at the same index as their target, which
				// updateJobTargetSpecificParams pairs up after submission.
				for(int i = 0; i < sizeOfList; i++)
				{	 
					ArrayList targetParams = jobTargetParamValues[i];
					targetParams.add(new Parameter ("agentUrl", emdUrl[i]));
					targetParams.add(new Parameter ("newAgentBase", newAgentBase[i])); 
					targetParams.add(new Parameter ("agentHome", agentHome[i]));
					targetParams.add(new Parameter ("emStateDir", instanceHome[i]));
					targetParams.add(new Parameter ("agentGuid", agentGuid[i]));
					targetParams.add(new Parameter ("aruId", aruId[i]));
					targetParams.add(new Parameter ("imagePath", imagePathList[i]));
					targetParams.add(new Parameter ("rootScript", rootScript[i]));
					targetParams.add(new Parameter ("agentName", agentName[i]));
					targetParams.add(new Parameter ("isUnix", isUnix[i]));
					targetParams.add(new Parameter ("newAgentHome", newAgentHome[i]));
					targetParams.add(new Parameter ("isInplace", inplace[i]));
				}

				// Job-wide parameters; absent script locations and additional parameters are sent
				// as a single space rather than omitted.
				Parameter[] param ={ 
						new Parameter("timestamp",ts),
						new Parameter("scratchPath",stageLocation),
						new Parameter("isPreScriptOMS",isPreScriptOnOMS),
						new Parameter("isPostScriptOMS",isPostScriptOnOMS),
						new Parameter("isPreScriptSpecfied",(preScriptLocation!=null && !preScriptLocation.equals("")?"true":"false")),
						new Parameter("isPostScriptSpecfied",(postScriptLocation!=null && !postScriptLocation.equals("")?"true":"false")),
						new Parameter("isRootSHRequired",canRunRoot),
						new Parameter("isStaged",isAlreadyStaged),
						new Parameter("stageAction",stageAction),
						new Parameter("goldImageId",goldmageID),
						new Parameter("goldImageSize",goldImageSize),
						new Parameter("runPrecleanup",runPrecleanup),
						new Parameter("runPostcleanup",runPostcleanup),
						new Parameter("customDir",customDir),
						new Parameter("updateProfile",updateProfile),
						new Parameter("profilePath",profilePath),
						new Parameter("email",email),
						new Parameter("jobName", jobName),
						new Parameter("preScriptLoc", (preScriptLocation!=null && !preScriptLocation.equals("")?preScriptLocation:" ")),
						new Parameter("postScriptLoc", (postScriptLocation!=null && !postScriptLocation.equals("")?postScriptLocation:" ")),
						new Parameter("addtionalParams", (arbitaryParamList!=null && !arbitaryParamList.equals("")?arbitaryParamList:" ")) 
				};


				String[] job1 = new String[2];

				// submitJob returns two strings: the first is passed as the job id for the
				// per-target parameter update, the second is kept as the execution id. Both calls
				// use the same connection and are then committed.
				job1 = JobManager.instance().submitJob(connection,opName, jobType, jobDescription, targetList, param);
				JobEngine.instance().updateJobTargetSpecificParams(connection, job1[0], targetList, jobTargetParamValues);  

				connection.commit(); 
				execId  = job1[1]; 
				return opName;
			}else{

				printMsg(" No agents for update.");
			}
		}    
		return null;
	}

	//
	///function to to validate agents  
	//
	public void validateAgents(String jobName,String goldImageName, String isInplace, Connection connection) 

			throws Exception, SQLException
	{
		// Asks gi_pkg.start_update_agent to validate the job's agents for a gold image; the GUID
		// array argument is built from null rather than from a list of GUIDs, and nothing is
		// committed here.
		OracleCallableStatement stmt = null;
		try
		{

			ArrayDescriptor targetGuidArrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY",connection);
			ARRAY targetGuidArray = new ARRAY(targetGuidArrayDesc,connection, null);

			stmt = (OracleCallableStatement)connection.prepareCall(VALIDATE_AGENTS);
			stmt.clearParameters();

			stmt.setString(1,goldImageName);
			stmt.setString(2,jobName);
			stmt.setString(3,isInplace);
			stmt.setARRAY(4, targetGuidArray);

			stmt.execute();

		}
		catch(SQLException e)
		{
			printMsg("Exception while running sql query "+VALIDATE_AGENTS+" : "+e.getMessage()+" : "+e);
			throw e;
		}
		catch(Exception e)
		{
			printMsg("Exception in validateAgents "+e.getMessage()+" : "+e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

	}

	
	//
	//Function to get the no of updatable agents for a given job
	//
	public int getUpdatableCount(String jobName, Connection connection)
			throws Exception, SQLException
	 {
		// Returns the function's NUMBER as an int; a null job name returns 0 without a query,
		// which submitFinalAgentUpdateJob treats as nothing left to update.
		OracleCallableStatement stmt = null;
		int count = 0;
		if(jobName!=null){
			try{
				stmt = (OracleCallableStatement)connection.prepareCall(GET_UPDATABLE_COUNT);
				stmt.clearParameters();
				stmt.registerOutParameter(1, OracleTypes.NUMBER);
				stmt.setString(2,jobName);
				stmt.execute();

				count	= stmt.getNUMBER(1).intValue();
				printMsg("getUpdatableCount updatable count :" + count);

			}catch (SQLException e)
			{

				printMsg("Exception while running sql query " + GET_UPDATABLE_COUNT + " : "
						+ e.getMessage() + " : " + e);
				throw e;
			}
			catch (Exception e)
			{
				printMsg("Exception in getUpdatableCount " + e.getMessage() + " : " + e);
				throw e;
			}
			finally
			{
				JDBCUtil.close(stmt);
			}
		}
		return count;
	}
	
	//
	//This function returns Object of agent details
	//
	public ArrayList<AgentInfo> getInfoListForAgents(

			ArrayList<String> agentNames,
			
			Connection connection
			)
			throws Exception, SQLException
	{
		// Same mapping as getAgentInfoList but through gi_pkg and without a platform map, so the
		// platform id string fills both id-based arguments.
		OracleCallableStatement stmt	= null;
		OracleResultSet resultSet	= null;

		ArrayList<AgentInfo> agentList	= new ArrayList<AgentInfo>();	

		if(agentNames!=null && agentNames.size()>0)
			{
				try
				{
					Map<String, String> map	= new HashMap<String, String>();
					EMActivity activity	= EMCredentialObjectFactory.createDefaultActivity();
					EMCredsExtraInfo	info	= EMCredentialObjectFactory.createEMCredsExtraInfo(map);
					EMCredentialReferenceForCredSet
					credObj	= EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
							"oracle_home", "HostCredsPriv", info, activity);

					stmt	= (OracleCallableStatement)connection.prepareCall(GET_INFO_LIST_GI);
					ArrayDescriptor agentNamesArrayDesc	= ArrayDescriptor.createDescriptor(
							"SMP_EMD_LONG_STRING_ARRAY", connection);

					stmt.clearParameters();

					stmt.registerOutParameter(1, OracleTypes.CURSOR);
//					STRING ARRAY TO ARRAY

					ARRAY agentNamesArray	= new ARRAY(agentNamesArrayDesc, connection,
							agentNames.toArray(new String[0]));
					stmt.setARRAY(2, agentNamesArray);

					stmt.execute();

					resultSet	= (OracleResultSet)stmt.getCursor(1); // out parameter

					while (resultSet.next())
					{
						String agentName	= resultSet.getString(1);
						String agentVersion	= resultSet.getString(2);
						int agentPlatID	= resultSet.getInt(3);
						String agentPlatName	= resultSet.getString(4);
						String agentHome	= resultSet.getString(5);
						String agentGuid	= resultSet.getString(6);
						String agentState	= resultSet.getString(7);
						String agentUrl	= resultSet.getString(8);
						String agentHost	= resultSet.getString(9);
						String masterGuid	= resultSet.getString(10);
						String ohTgtName	= resultSet.getString(11);
						String hostOSName	= resultSet.getString(12);
						EMCredentialReferenceForCredName
						credRef	= null;

						printMsg("agentName :" + agentName
								+ " agentVersion :" + agentVersion
								+ " agentPlatID :" + agentPlatID
								+ " agentHome :" + agentHome
								+ " agentGuid :" + agentGuid
								+ " agentState :" + agentState
								+ " agentUrl :" + agentUrl
								+ " agentHost :" + agentHost
								+ " masterGuid :" + masterGuid
								+ " ohTgtName :" + ohTgtName
								+ " hostOSName :" + hostOSName
								);

						boolean AgentRootReq	= false;
						boolean AgentPdpSet	= false;
						String AgentPrivCred	= "";

						// Root-run threshold for this path: "12.1.0.4.0" becomes 121040, so
						// "12.1.0.3.0" (121030) qualifies and "12.1.0.5.0" (121050) does not.
						String sbinVersion	= "12.1.0.4.0";

						EMCredentialReference
						ref	= null;
						if(sbinVersion!=null && ! ("".equals(sbinVersion)))
						{

							int sbinversion	= Integer.parseInt(sbinVersion.replaceAll("\\.", ""));
							int currentversion	= Integer.parseInt(agentVersion.replaceAll("\\.", ""));

							if (currentversion <= sbinversion
									&& (agentHome == null || !agentHome.contains("\\"))
									&& (masterGuid == null || masterGuid.equals(agentGuid))
									)
							{
								AgentRootReq	= true;
								AgentPdpSet	= TestHostCredential.isPdpUsed(connection,
										agentHost, "host");

								StringBuffer usage	= new StringBuffer();
								//check if the oracle_home credential has run as root or has username as root
								if(ohTgtName != null && credObj!=null)
								{
									credRef	= credentialStatus(ohTgtName, credObj, usage);
								}


								if (credRef == null)
								{
									AgentPrivCred	= "not-set";
								}
								else
								{
									AgentPrivCred	= usage.toString();
								}
							}
							else
							{
								AgentRootReq	= false;

							}
						}
						else
						{
							AgentRootReq	= false;
						}
						boolean AgentIsShared	= false;

						if (masterGuid != null
								&& !masterGuid.equals(agentGuid))
						{
							AgentIsShared	= true;

						}
						else if(masterGuid == null)
						{
							masterGuid	= "";
						}

						AgentInfo agentRow	= new AgentInfo(agentName, agentVersion,
								Integer.toString(agentPlatID),
								agentPlatName, agentHome, agentGuid, agentUrl, AgentRootReq,
								AgentPrivCred, Integer.toString(agentPlatID), agentState,
								AgentIsShared, masterGuid, credRef,
								ohTgtName == null ? ""
										: ohTgtName,
												hostOSName, true, agentHost, AgentPdpSet);
						agentList.add(agentRow);


					}
				}
				catch (SQLException e)
				{
					printMsg("Exception while running sql query " + GET_INFO_LIST_GI + " : " + e.getMessage() + " : " + e);
					throw e;
				}
				catch (Exception e)
				{
					printMsg("Exception in getInfoListForAgents " + e.getMessage() + " : " + e);
					throw e;
				}
				finally
				{
					JDBCUtil.close(stmt, resultSet);
				}
			}
		
		return agentList;

	}
    
	//
	/// FILTERS THE LIST OF AGENTS FOR NOT UPDATABLE
	//
	public boolean getNotUpdatableAgents( String goldImageName,
			ArrayList<String> returnList1, ArrayList<String> returnList2, Connection connection)
					throws Exception, SQLException
	{
		// Appends columns 1 and 2 of each row in step to the two lists and returns whether any row
		// came back.
		OracleCallableStatement stmt = null;
		OracleResultSet resultSet = null;
		boolean result	=false;
		try
		{
			stmt = (OracleCallableStatement)connection.prepareCall(GET_NOT_UPDATABLE_AGENTS);
			stmt.clearParameters();

			stmt.registerOutParameter(1, OracleTypes.CURSOR);

			stmt.setString(2, goldImageName); 

			stmt.execute();

			resultSet = (OracleResultSet) stmt.getCursor(1); // out parameter
			
			if(resultSet!=null){
				while(resultSet.next()){
					result=true;
					
					returnList1.add(resultSet.getString(1));
					returnList2.add(resultSet.getString(2));
				}
			}

		}
		catch(SQLException e)
		{
			printMsg("Exception while running sql query "+GET_NOT_UPDATABLE_AGENTS+" : "+e.getMessage()+" : "+e);
			throw e;

		}
		catch(Exception e)
		{
			printMsg("Exception in getNotUpdatableAgents "+e.getMessage()+" : "+e);
			throw e;
		}

		finally
		{
			JDBCUtil.close(stmt,resultSet);
		}
		return result;
	}

	//
	//Returns the highest batch number recorded for the job, or 0
	//
	public int getBatchNumber(Connection conn, String jobName) throws Exception, SQLException {
		
		// Returns the highest batch number for the job: with rows numbered 1 and 2 it gives 2, and
		// with no rows the NULL maximum reads as 0. Only the first row is read.
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		int batchNumber = 0;
		try
		{  

			pstmt = conn.prepareStatement(GET_BATCH_NUMBER);
			pstmt.setString(1, jobName);
			rset = pstmt.executeQuery();

			while(rset.next())
			{ 
				batchNumber = rset.getInt(1);
				break;
			}
		}
		finally 
		{
			JDBCUtil.close(pstmt);
			JDBCUtil.close(rset);
		}
		return batchNumber;
	}

	//
	//get the host credentials status
	//
	public EMCredentialReferenceForCredName
	credentialUpdateStatus(String targetName,EMCredentialReferenceForCredSet credObj,StringBuffer usage)
	{
		// Host-target counterpart of credentialStatus with the same usage strings, including the
		// combined "set-username-rootset-none" for a root username with empty run-as.
		EMCredentialReferenceForCredName
		credRef	= null;
		try
		{

			if(credObj!=null)
			{
				credRef	= credObj.getAssociatedNamedCredentialReference(
						targetName, "host");
				printMsg("cred ref :" + (credRef != null ? credRef.getReferenceGuid() : null));

				if(credRef != null )
				{

					EMCredential cred	= credObj.getCredential(targetName); // gets user name & password
					BaseHostCreds credCast	= (BaseHostCreds) cred;
					String runAs	= credCast.getRunas();
					EMCredentialImpl
					credImp	= (EMCredentialImpl) cred;
					if (   credImp.getTargetUsername() != null
							&& "root".equals(credImp.getTargetUsername())
							&& (runAs == null || "".equals(runAs))
							)
					{

						usage.append("set-username-root");
						printMsg("username-root :" + targetName);
					}

					if (runAs != null && runAs.equals("root"))
					{
						usage.append("set-runas-root");
						printMsg("runas-root :" + targetName);

					}
					else
					{
						usage.append("set-none");
						printMsg("no root/run as root set");
					}
				}
			}
		}
		catch(EMCredentialException e)
		{ 
			usage.append("set-none");
			printMsg("exception in credstore"+e.getMessage());
		}

		return credRef;

	}
}
