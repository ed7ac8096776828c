/*
 * Runs a job step that refreshes and/or synchronizes a WebLogic domain's monitored targets and
 * writes a readable report as the step's output. executeCommand reads the target name, type and
 * operation from the job parameters. Unless the operation is "R", it first moves the domain's
 * targets to another agent when a relocation property is set (performRelocateIfNeeded, which uses
 * getFarmForDomain and getAllTargetsOnAgent), then discovers and saves targets and reports what
 * was added or changed. For "R" or "AR" it then synchronizes and lists targets whose deletion
 * could not be decided. All database work shares the job's context connection, and the report
 * reaches the job through writeOutput on both the success and the failure path.
 */
package oracle.sysman.emas.model.discovery.jobs.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DeleteNode;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetAgModifier;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.SyncWebLogic;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.WLDiscovery;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.discovery.WLDiscoveryMsg;

public class WebLogicDomainRefreshCommand implements CommandExecutor
{
	private static final Logger	s_log				                        = Logger.getLogger(WebLogicDomainRefreshCommand.class);
	/**
	 * Resolved with the execution context's locale when the command object is created; supplies
	 * every user-visible message key used in the report.
	 */
	private ResourceBundle							m_bundle					= ResourceBundle.getBundle(WLDiscoveryMsg.class.getName(),
			                                                                    EMExecutionContext.getExecutionContext().getLocale());

	
	/**
	 * The first element of the returned array is the step status. Any exception raised anywhere in
	 * the try block yields status 4, and the report written so far is still emitted, prefixed by
	 * the exception message.
	 */
	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
	{
		StringBuffer jobOutput = new StringBuffer();
		// job step status: 4 = failed, 5 = succeeded
		int status = 4;
		DiscoveryInputOMSBeanBase lInput = null;
		try {
			String targetName = (String) commandParameters.get("targetName");
			String targetType = (String) commandParameters.get("targetType");
			String operation = (String) commandParameters.get("Operation");
			s_log.log(Level.INFO, "Operation[" + operation + "], TargetType[" + targetType + "], TargetName[" + targetName + "]" );

			// The same connection is handed to relocation, discovery and sync, so their database
			// work shares one transaction until each explicit commit.
			OracleConnection lConnection = (OracleConnection) manager.getContextConnection();

			Vector targetsList = null;
			// "R" only synchronizes; any other operation refreshes the domain first
			if (!"R".equals(operation)) {
				// Any relocation is committed inside performRelocateIfNeeded before WLDiscovery is
				// built; the returned flag is only logged and does not change the path taken.
				boolean isRelocated = performRelocateIfNeeded(targetName, targetType, lConnection);
				s_log.log(Level.INFO, "isRelocated -  "+ isRelocated);
				StringBuffer newTargetsAddedSuccessBuffer= new StringBuffer();
				StringBuffer newTargetsAddedFailureBuffer= new StringBuffer();
				StringBuffer existingTargetsModifiedSuccessBuffer= new StringBuffer();
				StringBuffer existingTargetsModifiedFailureBuffer= new StringBuffer();

				WLDiscovery wl = new WLDiscovery(targetName, targetType, lConnection);
				lInput = wl.getDiscoveryInput();
				// After discoverAndSaveTargets, each node in the new and changed lists carries
				// isSavedToAgent. That flag decides whether the node is counted as a success or a
				// failure, and failure messages pass the localized message of the node's recorded
				// exception as a fourth format argument.
				wl.discoverAndSaveTargets();
				targetsList = wl.getDiscoveredTargets();
				
				List<MWTargetNodeDisc> lNewList = wl.getNewTargets();
				int newTargetsAddedSuccess = 0;
				int newTargetsAddedFailure = 0;
				int existingTargetsModifiedSuccess = 0;
				int existingTargetsModifiedFailure = 0;
				
				for (MWTargetNodeDisc lTargetNode : lNewList) {
					// Disabled new targets are skipped, so they appear in neither a count nor a
					// list; the changed-target loop below has no such filter.
					if (lTargetNode.isDisabledTarget()) {
						continue;
					}
					String lTargetName = lTargetNode.getTargetInstance().getName();
					String lTargetType = lTargetNode.getTargetInstance().getTypeDisplayName();
					String emdUrl = lTargetNode.getAgentConfiguredEMDURL();
					if (lTargetNode.isSavedToAgent()) {
						Object[] args = { lTargetName, lTargetType, emdUrl};
						String msg =  MessageFormat.format(m_bundle.getString("NEW_TARGET_ADDED_SUCCESS"), args);
						newTargetsAddedSuccessBuffer.append(msg + "\n");
						newTargetsAddedSuccess++;
					}else {
						String reason = lTargetNode.getExceptionPushingToAgent().getLocalizedMessage();
						Object[] args = { lTargetName, lTargetType, emdUrl, reason};
						String msg =  MessageFormat.format(m_bundle.getString("NEW_TARGET_ADDED_FAILURE"), args);
						newTargetsAddedFailureBuffer.append(msg + "\n");
						newTargetsAddedFailure++;
					}
				}
					
				List<MWTargetNodeDisc> lChangedList = wl.getChangedTargets();
				for (MWTargetNodeDisc lTargetNode : lChangedList) {
					String lTargetName = lTargetNode.getTargetInstance().getName();
					String lTargetType = lTargetNode.getTargetInstance().getTypeDisplayName();
					String emdUrl = lTargetNode.getAgentConfiguredEMDURL();
					if (lTargetNode.isSavedToAgent()) {
						Object[] args = { lTargetName, lTargetType, emdUrl};
						String msg =  MessageFormat.format(m_bundle.getString("EXISTING_TARGET_MODIFIED_SUCCESS"), args);
						existingTargetsModifiedSuccessBuffer.append(msg + "\n");
						existingTargetsModifiedSuccess++;
					} else {
						String reason = lTargetNode.getExceptionPushingToAgent().getLocalizedMessage();
						Object[] args = { lTargetName, lTargetType, emdUrl, reason};
						String msg =  MessageFormat.format(m_bundle.getString("EXISTING_TARGET_MODIFIED_FAILURE"), args);
						existingTargetsModifiedFailureBuffer.append(msg + "\n");
						existingTargetsModifiedFailure++;
					}
				}

				
				// Each of the four sections is written only when its count is positive, and its
				// heading is underlined with as many dashes as the formatted heading has
				// characters, e.g. a 24-character heading gets 24 dashes.
				if (newTargetsAddedSuccess > 0) {
					Object[] args = { newTargetsAddedSuccess};
					String msg =  MessageFormat.format(m_bundle.getString("NEW_TARGETS_ADD_SUCCESS"), args);
					jobOutput.append(msg + "\n");
					for (int index = 0; index < msg.length(); index++) {
						jobOutput.append("-");
					}
					jobOutput.append("\n" + newTargetsAddedSuccessBuffer.toString() + "\n\n");
				}
				
				if (newTargetsAddedFailure > 0) {
					Object[] args = { newTargetsAddedFailure};
					String msg =  MessageFormat.format(m_bundle.getString("NEW_TARGETS_ADD_FAILURE"), args);
					jobOutput.append(msg + "\n");
					for (int index = 0; index < msg.length(); index++) {
						jobOutput.append("-");
					}
					jobOutput.append("\n" + newTargetsAddedFailureBuffer.toString() + "\n\n");
				}
								
				if (existingTargetsModifiedSuccess > 0) {
					Object[] args = { existingTargetsModifiedSuccess};
					String msg =  MessageFormat.format(m_bundle.getString("EXISTING_TARGETS_MODIFY_SUCCESS"), args);
					jobOutput.append(msg + "\n");
					for (int index = 0; index < msg.length(); index++) {
						jobOutput.append("-");
					}
					jobOutput.append("\n" + existingTargetsModifiedSuccessBuffer.toString() + "\n\n");
				}
								
				if (existingTargetsModifiedFailure > 0) {
					Object[] args = { existingTargetsModifiedFailure};
					String msg =  MessageFormat.format(m_bundle.getString("EXISTING_TARGETS_MODIFY_FAILURE"), args);
					jobOutput.append(msg + "\n");
					for (int index = 0; index < msg.length(); index++) {
						jobOutput.append("-");
					}
					jobOutput.append("\n" + existingTargetsModifiedFailureBuffer.toString() + "\n");
				}
   			    String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_COMPLETE"), null);
                jobOutput.append("\n" + msg + "\n\n");
                
                // Commits the saved discovery results before any sync step runs on the same
                // connection.
                lConnection.commit();
			}

			// "AR" syncs using targetsList from the refresh above, while "R" runs discoverTargets,
			// which does not save, just below. Any other operation ends after the refresh.
			if ("R".equals(operation) || "AR".equals(operation)) {
				jobOutput.append(MessageFormat.format(m_bundle.getString("SYNC_START"), new String[] { targetName }) + "\n");

				if ("R".equals(operation)) {
				    WLDiscovery wlDiscovery = new WLDiscovery(targetName, targetType, lConnection);
				    lInput = wlDiscovery.getDiscoveryInput();
				    wlDiscovery.discoverTargets();
				    targetsList = wlDiscovery.getDiscoveredTargets();
				}
				SyncWebLogic syncWebLogic = new SyncWebLogic();
				syncWebLogic.setLocale(EMExecutionContext.getExecutionContext().getLocale());
				syncWebLogic.setTargetName(targetName);
				// The sync type is fixed to "weblogic_domain" regardless of the targetType
				// parameter.
				syncWebLogic.setTargetType("weblogic_domain");
				syncWebLogic.setTargetsList(targetsList);
				// The sync is given the shared report buffer, so its output and the summary below
				// end up in one report.
				syncWebLogic.initializeJob(lConnection, jobOutput);

				new ArrayList<>();
				syncWebLogic.syncTargets(null, null, lConnection);
				
				boolean headerNeeded = true;
				boolean targetToDelete = false;
				
				List<DeleteNode> deleteNodes = syncWebLogic.getDeleteNodes();

				// Nodes not marked for delete are listed under one header, printed before the
				// first of them; marked nodes are not listed and only set targetToDelete. For
				// example, a list of only undeterminable nodes produces both the header section
				// and the NO_SYNC_REQUIRED notice.
				for (DeleteNode deleteNode : deleteNodes) {
					if (!deleteNode.isForDelete()) {
						if (headerNeeded) {
							headerNeeded = false;
							jobOutput.append("---------------------------------------------------------------------\n");
							jobOutput.append(m_bundle.getString("CAN_NOT_DETERMINE_DELETE"));
							jobOutput.append("\n---------------------------------------------------------------------\n");
						}
						jobOutput.append(deleteNode.getTargetName() + " (" + deleteNode.getTypeDisplayName() + ") - " + deleteNode.getDeleteMessage() + "\n");
					}else {
						targetToDelete = true;
					}
				}
				jobOutput.append("\n");
				
				if (!targetToDelete) {
					jobOutput.append("\n---------------------------------------------------------------------\n");
					jobOutput.append(m_bundle.getString("NO_SYNC_REQUIRED") + "\n");
				}
				
				jobOutput.append(MessageFormat.format(m_bundle.getString("SYNC_FINISH"), new String[] { targetName }) + "\n"); 
			} 
			
			writeOutput(manager, jobOutput.toString());
			status = 5;		
		} catch( Exception e ) 
		{
			s_log.log(Level.SEVERE, "Error in executeCommand() ", e);
			status = 4;
			// Keeps the partial report after the error text so that the steps completed before the
			// failure stay visible in the job output.
			writeOutput(manager, e.getLocalizedMessage() + " " + jobOutput.toString());

		}

		return new int[] { status, 0 };
	}

	/**
	 * Reads the domain's RELOCATE_GC instance property. Returns true only when a relocation was
	 * carried out and committed. Returns false when the row is missing or blank, when fewer than
	 * two host tokens are found, or when either host has no emd_url row. Exceptions are logged and
	 * rethrown, which makes the whole job step fail.
	 */
	private boolean performRelocateIfNeeded(String targetName, String targetType, Connection conn) throws Exception {

		String query = "SELECT b.PROPERTY_VALUE from mgmt_targets a, mgmt_target_properties b where  " + 
		                "a.target_name = ? and  " + 
		                "a.target_type = ? and  " + 
		                "a.target_guid = b.target_guid and  " + 
		                "b.property_name = 'RELOCATE_GC' and  " + 
		                "b.property_type = 'INSTANCE'"; 
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);
			rs = pstmt.executeQuery();
			
			String relocateGC = null;
			String oldHost = null;
			String newHost = null;
			String oldEmdURL = null;
			String newEmdURL = null;
			
			if (rs.next()) {
				relocateGC = rs.getString(1);
				if (relocateGC == null || relocateGC.trim().equalsIgnoreCase("")) {
					s_log.log(Level.INFO, "RELOCATE_GC is not set");
					return false;
				}else {
					s_log.log(Level.INFO, "RELOCATE_GC is - " + relocateGC);
					// RELOCATE_GC holds "oldHost:newHost"
					StringTokenizer tokens = new StringTokenizer(relocateGC, ":");
					// Only the first two tokens are used. "hostA:hostB" gives old hostA and new
					// hostB, and StringTokenizer skips empty tokens, so "hostA::hostB" gives the
					// same. "hostA" alone leaves newHost null and returns false.
					if (tokens.hasMoreTokens()) {
						oldHost = tokens.nextToken();
						if (tokens.hasMoreTokens()) {
							newHost = tokens.nextToken();
						} 
					}
					if ((oldHost == null) || (newHost == null)) {
						return false;
					}
					// The first statement and result set are closed before the variables are
					// reused; the finally block closes whichever pair is current when the method
					// exits.
					JDBCUtil.close(pstmt,rs);
					s_log.log(Level.INFO, "Old Host to relocate FROM is - " + oldHost);
					s_log.log(Level.INFO, "New Host to relocate TO is - " + newHost);
					query = "select target_name, emd_url from mgmt_targets where target_name in (?, ?) and target_type = ?";
					pstmt = conn.prepareStatement(query);
					pstmt.setString(1, oldHost);
					pstmt.setString(2, newHost);
					pstmt.setString(3, "host");
					rs = pstmt.executeQuery();
					while (rs.next()) {
						String host = rs.getString(1);
						// A row whose name equals oldHost ignoring case sets the old URL; any
						// other returned row sets the new one.
						if (oldHost.equalsIgnoreCase(host)) {
						    oldEmdURL = rs.getString(2);
						    s_log.log(Level.INFO, "Old EMDUrl is - " + oldEmdURL);
						}else {
							newEmdURL = rs.getString(2);
						    s_log.log(Level.INFO, "New EMDUrl is - " + newEmdURL);
						}	
					}
					if (oldEmdURL == null || newEmdURL == null) {
						s_log.log(Level.INFO, "Old/New EMD URL is null");
						return false;
					}

					String farmName = getFarmForDomain(targetName, conn);
					List<TargetKey> targetsOnOldAgent = null;
					
					// When the domain belongs to a farm, the search starts at the farm; otherwise
					// it starts at the domain. The root itself is then appended, so it is moved
					// along with its members.
					if ((farmName != null) && (!farmName.trim().equalsIgnoreCase(""))) {
						targetsOnOldAgent = getAllTargetsOnAgent(farmName, "oracle_ias_farm", oldEmdURL, conn);
						targetsOnOldAgent.add(new TargetKey(farmName, "oracle_ias_farm"));
					}else {
						targetsOnOldAgent = getAllTargetsOnAgent(targetName, targetType, oldEmdURL, conn);
						targetsOnOldAgent.add(new TargetKey(targetName, targetType));
					}
					
					Map<TargetKey, String> targetsWithNewAgent = new HashMap<TargetKey, String>();
					for (TargetKey target: targetsOnOldAgent) {
						targetsWithNewAgent.put(target, newEmdURL);
					}	
					
					// Every collected target is mapped to newEmdURL and reassigned in one call,
					// performed as the current EM user.
					MWTargetAgModifier agentModifer = new MWTargetAgModifier(targetName, targetType, conn, EMExecutionContext.getExecutionContext().getLocale());
					agentModifer.modifyAgents(targetsWithNewAgent, conn, EMExecutionContext.getExecutionContext().getEMUser());
					
					//Remove the RELOCATE_GC from the Domain
					TargetManager manager = TargetManager.getInstance();
					TargetInstance doaminInstance = manager.getTargetInstance(targetName, targetType);
					// The property is blanked and the entity is rewritten through createEntities,
					// so a later run reads an empty value and returns false at the blank check.
					doaminInstance.addProperty(new TargetProperty("RELOCATE_GC", ""));
					ManageableEntity me = new ManageableEntity(doaminInstance.toTMTargetInstance());
					ManageableEntity[] mes = new ManageableEntity[1];
					mes[0] = me;
					EntityManager emgr = EntityManager.instance();
					emgr.createEntities(conn, mes);
					conn.commit();
				}
			}else{
				s_log.log(Level.INFO, "RELOCATE_GC is not set");
				return false;
			}
		}catch( Exception ex )
		{
			s_log.log(Level.SEVERE, "Error in performRelocateIfNeeded() " + ex.getMessage(), ex);
			throw ex;
		}finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return true;	
	}
		
	/**
	 * Walks gc_assoc_instances from the given root through app_composite_contains and
	 * cluster_contains links to any depth. It keeps only reached targets whose emd_url equals the
	 * given URL, and returns an empty list when none match. The root appears only if it is itself
	 * the destination of such a link.
	 */
	private List<TargetKey> getAllTargetsOnAgent(String targetName, String targetType, String emdURL, Connection conn) throws Exception {
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TargetKey> targets = new ArrayList<TargetKey>();
		try {
			
			String query = "select target_name, target_type from mgmt_targets where target_guid in ( " + 
			                "SELECT distinct dest_me_guid FROM gc_assoc_instances " + 
			                "    START WITH source_me_guid in (select target_guid from mgmt_targets where target_type = ? and target_name = ?) " + 
			                "    AND assoc_type in ('app_composite_contains', 'cluster_contains') " + 
			                "    CONNECT BY (source_me_guid=PRIOR dest_me_guid AND assoc_type in ('app_composite_contains', 'cluster_contains'))) and emd_url = ?";

			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, targetType);
			pstmt.setString(2, targetName);
			pstmt.setString(3, emdURL);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				targets.add(new TargetKey(rs.getString(1), rs.getString(2)));
			}
		}catch( Exception ex )
		{
			s_log.log(Level.SEVERE, "Error in getAllTargetsOnAgent() ", ex);
			throw ex;
		}finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return targets;
	}
		
	
	/**
	 * Get the name of the farm the domain belongs to
	 * 
	 * @param domainName name of the WebLogic domain
	 * @param conn
	 * @return the farm name, or null if the domain is in no farm
	 */
	private String getFarmForDomain(String domainName, Connection conn) throws Exception {
		// Finds farm targets that have an app_composite_contains link to the named domain. When
		// several match, only the first row's name is kept, and the query defines no order.
		String farmNameQuery = "SELECT TARGET_NAME, TARGET_TYPE, TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = 'oracle_ias_farm' AND TARGET_GUID IN (SELECT SOURCE_ME_GUID FROM GC_ASSOC_INSTANCES WHERE DEST_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?) AND ASSOC_TYPE = 'app_composite_contains')";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String farmName = null;
		
		try {
			pstmt = conn.prepareStatement(farmNameQuery);

			pstmt.setString(1, domainName);
			// The type is fixed, so the lookup never uses the caller's targetType.
			pstmt.setString(2, "weblogic_domain");

			rs = pstmt.executeQuery();
			if (rs.next())
				farmName = rs.getString(1);
		}catch( Exception ex )
		{
			s_log.log(Level.SEVERE, "Error in getFarmForDomain() ", ex);
			throw ex;
		}finally
		{
			JDBCUtil.close(pstmt, rs);
		}

		return farmName;
					
	}	
	
	/**
	 * An SQLException from the job manager is logged and swallowed, so a failed write leaves the
	 * status already chosen by executeCommand unchanged.
	 */
	private void writeOutput(CommandManager manager, String outputString) {
		try {
			manager.writeOutput(outputString);
		} catch (SQLException sqlEx) {
			s_log.log(Level.SEVERE, "Could not write job output", sqlEx);
		}
	}
}
