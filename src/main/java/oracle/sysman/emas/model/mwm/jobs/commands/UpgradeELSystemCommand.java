/*
 * Runs as a job command that upgrades Exalogic system targets that are not yet linked to an
 * Exalogic rack. executeCommand takes the job's connection and lists those targets with
 * getELTargets. It passes each one to performExalogicDiscovery, which builds the system through
 * the monitoring agent's details and saves the new targets and associations. A target whose
 * discovery returns 0 is then removed by deleteExalogicSystem, and the sum of all results picks
 * the job status and the message written to job output.
 */
package oracle.sysman.emas.model.mwm.jobs.commands;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.mwm.MWMDiscoveryHelper;
import oracle.sysman.emas.model.mwm.MWMExalogicSystemInfo;
import oracle.sysman.emas.rsc.mwm.MWMMsg;

public class UpgradeELSystemCommand implements CommandExecutor 
{
	/**
	 * Selects names of exalogic_system targets, minus those that are the source of an
	 * app_composite_contains association whose destination is an exa_rack target; getELTargets
	 * binds the four placeholders in that order.
	 */
	private static final String GET_EL_TARGETS =  "select target_name from mgmt_targets where target_type = ? minus select el.target_name from gc_assoc_instances gai, mgmt_targets el , mgmt_targets elrack where el.target_type = ? and gai.source_me_guid = el.target_guid and gai.assoc_type = ? and elrack.target_guid = gai.dest_me_guid and elrack.target_type = ? " ;
	
	private static final String GET_AGENT_TARGETNAME = "select target_name from mgmt_targets where emd_url = ? and target_type = ? ";

	/**
	 * Lowest FMW plugin version the monitoring agent must have; an older version makes
	 * performExalogicDiscovery return 1 for that target.
	 */
	private static final String MIN_FMW_PLUGIN_VERSION = "12.1.0.3.0";
	
	/**
	 * Message bundle for job output, resolved once per instance in the locale of the current
	 * execution context.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(MWMMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale()); 

	private static final Logger s_log = Logger.getLogger(UpgradeELSystemCommand.class);

	/**
	 * Returns the status followed by 0. Example: three targets whose discoveries return 0, 1, 0
	 * give count 1, so status is 4 and the error message is written, while the first and third
	 * targets are deleted. Status 5 comes only when every result is 0, which includes an empty
	 * target list.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)  
	{
		// Stays 4 when an exception ends the loop, so a failure returns the same status as a
		// failed discovery.
		int status = 4;
		int count = 0;
		OracleCallableStatement stmt = null;
		OracleConnection connection =null;
		try 
		{
			connection = (OracleConnection) manager.getContextConnection();
			List<String> elTargets = getELTargets(connection);
			for(String elTarget: elTargets)
			{
				int result = performExalogicDiscovery(elTarget, connection);
				count = count + result;
				// A 0 result covers both a saved discovery and a target already present under a
				// name with a leading slash; in either case the target named elTarget is deleted.
				if(result == 0)
				{
					deleteExalogicSystem(elTarget, connection);
				}
			}
			if(count == 0)
			{
				status = 5;
				writeOutput(manager, m_bundle.getString("ELTARGET_UPGRADE_PASS"));
			}
			else
			{
				status = 4;
				writeOutput(manager, m_bundle.getString("ELTARGET_UPGRADE_ERROR")); 
			}
		}
		catch (Exception e) 
		{
			// The exception's message is written to job output in place of the pass or error
			// message.
			s_log.log(Level.SEVERE, "Error in executeCommand() ", e);
			writeOutput(manager, e.getLocalizedMessage());
		}
		finally 
		{
			// Also closes the connection obtained from the job manager, on success and on failure.
			JDBCUtil.close(connection, stmt, null);
		}
		return new int[] { status, 0 };
	}

	/**
	 * Reads every row of GET_EL_TARGETS into a list in result order; an empty result gives an
	 * empty list, and errors are logged and rethrown to executeCommand.
	 */
	private List<String> getELTargets(OracleConnection connection) throws Exception 
	{
		List<String> elTargets = new ArrayList<String>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			pstmt = connection.prepareStatement(GET_EL_TARGETS);
			pstmt.setString(1, "exalogic_system");
			pstmt.setString(2, "exalogic_system");
			pstmt.setString(3, "app_composite_contains");
			pstmt.setString(4, "exa_rack");

			rs = pstmt.executeQuery();
			if(rs != null)
			{
				while(rs.next())
				{
					elTargets.add(rs.getString(1));
				}
			}
		}
		catch(Exception e)
		{
			s_log.log(Level.SEVERE, "Error in getELTargets() ", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(null , pstmt, rs);
		}
		return elTargets;
	}

	/**
	 * Deletes the target through MWMDiscoveryHelper with an empty array as the third argument;
	 * errors are logged and rethrown, which ends the loop in executeCommand.
	 */
	private void deleteExalogicSystem(String elTarget, OracleConnection connection) throws Exception 
	{
		try
		{
			MWMDiscoveryHelper.deleteExalogicSystem(elTarget, "exalogic_system", new String[]{}, connection); 
		}
		catch(Exception e)
		{
			s_log.log(Level.SEVERE, "Error in deleteExalogicSystem() ", e);
			throw e;
		}
	}
	/**
	 * An SQLException from the job manager is only logged, so it does not change the status
	 * executeCommand returns.
	 */
	private void writeOutput(CommandManager manager, String string) 
	{
		try 
		{
			manager.writeOutput(string);
		} 
		catch (SQLException sqlEx) 
		{
			s_log.log(Level.SEVERE,"Could not write job output",sqlEx);
		}
	}

	/**
	 * Returns 0 when the target needs no work or was saved, and 1 when it cannot be upgraded; any
	 * exception is logged and rethrown.
	 */
	private int performExalogicDiscovery(String elTarget, OracleConnection connection) throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int discResult = 0;
		try
		{
			// Looks for an exalogic_system target named with a leading slash, for example /el01
			// for el01; if one exists, the rest is skipped and 0 is returned.
			String versionQuery = "SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TRIM(TARGET_TYPE) = ? AND TRIM(TARGET_NAME) = ?" ;
			pstmt = connection.prepareStatement(versionQuery);
			pstmt.setString(1, "exalogic_system");
			pstmt.setString(2,"/"+elTarget);
			rs = pstmt.executeQuery();
			if(rs.next())
			{
				return discResult;
			}
			// Closed here because pstmt and rs are reassigned below and the finally block closes
			// only the last pair.
			JDBCUtil.close(null, pstmt, rs);
			TargetManager tgtManager = TargetManager.getInstance();
			// The old target's agent URL, host and properties feed the lookups below.
			TargetInstance elTargetRepo = tgtManager.getTargetInstance(elTarget, "exalogic_system", connection);
			String emdURL = elTargetRepo.getEmdUrl();
			String agentTargetName = null;
			// Finds the oracle_emd agent target registered under the same agent URL.
			pstmt = connection.prepareStatement(GET_AGENT_TARGETNAME);
			pstmt.setString(1, emdURL);
			pstmt.setString(2, "oracle_emd");
			rs = pstmt.executeQuery();
			if(rs != null)
			{
				// If several rows match, the last one read wins.
				while(rs.next())
				{
					agentTargetName = rs.getString(1);
				}
			}
			if(agentTargetName == null)
			{
				s_log.log(Level.SEVERE, "Target name of agent monitoring the exalogic system target : " + elTarget + " is null");
				return 1;
			}

			// Example: an agent plugin at 12.1.0.2.0 compares below the minimum, so the target is
			// refused with 1.
			String fmwMonitoringPluginVersion = FMWPlugin.getAgentDiscoveryPluginVersion(agentTargetName);
			// The versions are compared field by field as numbers. A null version is let through.
			if(fmwMonitoringPluginVersion != null && new EMPluginVersion(MIN_FMW_PLUGIN_VERSION).compareTo(new EMPluginVersion(fmwMonitoringPluginVersion)) > 0)
			{
				s_log.log(Level.SEVERE, "Exalogic system : " + elTarget + " can not be upgraded because the agent monitoring the target does not have the required 12.1.0.3 FMW plugin version");
				return 1;
			}

			String host = elTargetRepo.getHost();
			String elID = elTargetRepo.getProperty("ExalogicId");
			String version =  elTargetRepo.getProperty("version");
			// Builds the system from the old target's name, its ExalogicId, host, agent URL and
			// version property; a null result counts as a failure.
			MWMExalogicSystemInfo exalogicSystem = MWMDiscoveryHelper.getExalogicPhyiscalWithIDAndName(elTarget, elID, host,
					emdURL, version);
			if(exalogicSystem != null)
			{
				// The same map handed to getChildManageableEntity is passed to saveTargetAndAssoc,
				// so whatever the first call records in it is saved together with the entity list.
				Map<String, Map<ManageableEntity, List<ManageableEntity>>> assocMap = new HashMap<String, Map<ManageableEntity, List<ManageableEntity>>>();
				List<ManageableEntity> meList = exalogicSystem.getChildManageableEntity(assocMap);
				MWMDiscoveryHelper.saveTargetAndAssoc(meList, assocMap, connection);
				s_log.log(Level.INFO, "Exalogic system : " + elTarget + " has been upgraded");
			}
			else
			{
				s_log.log(Level.SEVERE, "Exalogic system creation failed");
				discResult = 1;
			}
			return discResult;
		}
		catch(Exception e)
		{
			s_log.log(Level.SEVERE, "Error in performExalogicDiscovery() ", e);
			throw e;
		}

		finally
		{
			JDBCUtil.close(null, pstmt, rs);
		}
	}
}
