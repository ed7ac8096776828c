/*
 * Drives the UI flow that deploys a plugin to agent hosts. It checks that the plugin has an
 * agent-deployable version, runs prerequisite validation on the chosen agents, then submits the
 * deployment job and records status for the status page. The bean keeps little state of its own:
 * the plugin node is read from page flow scope, and the task flow model holds the connection, the
 * target list, the validation layer and the deployment id. validatePlugin picks the version to
 * deploy, and performPreReq stores the validation layer that deployPluginOnAgent later uses to
 * submit the job. The prereq pass marks each host row valid or invalid, and the getters behind the
 * deploy button, the warning and the filtered agent list all read those marks.
 */
package oracle.sysman.core.extensibility.ui.pla.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.sysman.core.common.extensibility.plugin.EMPluginConstructionException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginDoesNotExistException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.InsufficientPrivilegesException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.APDValidationLayer;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.AgentValidationInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.CommonUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.PluginValidationInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters.AdapterBuilder;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters.UIAdapter;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.core.extensibility.ui.pla.model.PluginDeployHostTaskflowModel;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.ManagedHostDetails;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginNode;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PluginDeployHostTaskflowView {

	private static final Logger s_log = Logger.getLogger(PluginDeployHostTaskflowView.class);
	/**
	 * Error text from prereq, deploy or agent-selection failures, held apart from the status
	 * message and icon pair below.
	 */
	private String m_deployErrorMessage;
	private String m_deployStatusMessage;
	/**
	 * Icon path for the status message; setErrorMessage and setSuccessMessage always set the two
	 * together.
	 */
	private String m_deployStatusIconSrc;
	/**
	 * Filled only after a job is submitted, from PLAUtils.getDeploymentStatusCommand.
	 */
	private String m_statusCommand;
	
	private final boolean useOldFlow = false;
	
	public PluginDeployHostTaskflowView() {
		super();
	}
	
	/**
	 * Entry action of the flow. It has the model rebuild the node's deployable versions, and
	 * canDeployPluginOnAgent then picks the newest. It returns goto_step1 when deployment can
	 * proceed; otherwise it puts the error in the status message and returns goto_status.
	 */
	public String validatePlugin() {
		String outcome = "";
		
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		// Reset before initDeployableVersionOnHostList runs, so a list left from an earlier visit
		// is not reused if the model sets no new one.
		pluginNode.getPluginInfo().setDeployableVersionOnHostList(null);
		
		PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();
		model.initDeployableVersionOnHostList(pluginNode);
		
		String errorMsg = canDeployPluginOnAgent(pluginNode);
		if(errorMsg == null) {
			outcome = "goto_step1";
		} else {
			setErrorMessage(errorMsg);
			outcome = "goto_status";
		}
		return outcome;
	}
	
	/**
	 * Only invalidates the model's target list when the user picks another version; the event's
	 * new value is not read here.
	 */
	public void versionChange(ValueChangeEvent valueChangeEvent) {
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();
		model.invalidateTargetList();
	}
	
	public String performPreReq() {
		return performPreReqNewFlow();
	}
	
	/**
	 * Validates the selected plugin version against the node's hosts and writes the outcome onto
	 * each ManagedHostDetails. Hosts are keyed by EMD URL in hostMap so that validation results,
	 * which carry URLs, can be matched back to rows. Each caught exception is logged and its
	 * message goes into the deploy error field, and goto_prereq is returned either way.
	 */
	public String performPreReqNewFlow() {
		String outcome = "";
		
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();		
		Connection conn = PLAUtils.getPluginDeployHostTFModel().getConnection();
		PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();		
		// Get the VersionInfo selected by the user
		EMPluginVersionInfo verInfoToDeploy = pluginNode.getVerInfoToDeploy();
		EMPluginId emPluginId = pluginNode.getPluginInfo().getPluginId();
		Locale locale = NLSUtil.getClientLocale();
		
		List<ManagedHostDetails> hostDetails = pluginNode.getManagedHostDetails();
		List<String> emdURLs = new ArrayList<String>(hostDetails.size());
		List<String> agentNames = new ArrayList<String>(hostDetails.size());
		Map<String, ManagedHostDetails> hostMap = new HashMap<String, ManagedHostDetails>();
		for(ManagedHostDetails managedHost:hostDetails) {
			// Reset so that only agents that addAdditionalAgents adds in this run end up flagged
			// as dependents.
			managedHost.setDependentAgent(false);
			
			emdURLs.add(managedHost.getEmdURL());
			agentNames.add(managedHost.getTargetName());
			// Keyed by EMD URL; if two hosts share a URL, the later one replaces the earlier.
			hostMap.put(managedHost.getEmdURL(), managedHost);
		}
		
		try {
			// The builder is set up for the UI client and the DEPLOY action; the plugin identity
			// and agent names are put on the adapter before validate reads them.
			UIAdapter adapter = (UIAdapter)AdapterBuilder.adaptorBuilder(EMPluginDeploymentClientType.PLA_UI)
					.deploymentAction(EMPluginDeploymentAction.DEPLOY)
					.locale(locale)
					.connection(conn) 
					.build();	
			adapter.setPluginId(emPluginId);
			adapter.setPluginVersion(verInfoToDeploy.getPluginVersion());
			adapter.setPluginRevision(verInfoToDeploy.getPluginRevision());
			adapter.setAgentNames(agentNames);
			
			APDValidationLayer validationLayer = new APDValidationLayer(adapter, EMPluginDeploymentClientType.PLA_UI, EMPluginDeploymentAction.DEPLOY);
			validationLayer.validate();
			
			// Must come before both result loops, so that dependency agents added by validation
			// are in hostMap and get a status too.
			addAdditionalAgents(validationLayer, hostMap, pluginNode);
			
			// Kept on the model because deployPluginOnAgent submits the job through this same
			// instance.
			model.setApdValidationLayer(validationLayer);
			
			// Error pass: each agent with a failing plugin has its host marked invalid. An
			// agent-level message takes precedence; otherwise the message of the first plugin from
			// the set's iterator is used, so with several failing plugins the one shown depends on
			// the set's order.
			for(final AgentValidationInfo agent: validationLayer.getPluginInError().keySet()) {
				
				ManagedHostDetails mhd = hostMap.get(agent.getEmdUrl());
				
				// Agents with no row in hostMap are skipped, such as a dependent URL that
				// addAdditionalAgents could not resolve.
				if (mhd == null)
				{
					continue;
				}
				
				Set<PluginValidationInfo> plugins = validationLayer.getPluginInError().get(agent);
				PluginValidationInfo plugin = plugins.iterator().next();
				
				mhd.setValidationStatus(false);
				if (CommonUtil.isNotBlank(agent.getErrorMessage()))
				{
					mhd.setValidationMessage(agent.getErrorMessage());
					continue;
				}
				else if(plugin != null)
				{
					mhd.setValidationMessage(plugin.getErrorMessage());
				}
				
			}
			
			// This pass runs after the error pass and skips agents already in error; for the rest
			// it sets every listed plugin's host to true unless it has a warning, so the host ends
			// with the status of its last plugin. A warning keeps the host out of getCanDeploy and
			// getFilteredAgentList.
			for(final AgentValidationInfo agent: validationLayer.getAllAgents()) {
				
				ManagedHostDetails mhd = hostMap.get(agent.getEmdUrl());
				
				if (mhd == null || validationLayer.getPluginInError().containsKey(agent))
				{
					continue;
				}
				
				for(final PluginValidationInfo plugin: validationLayer.getAllPlugins(agent))
				{
					if(CommonUtil.isNotBlank(plugin.getWarningMessage()))
					{
						mhd.setValidationStatus(false);
						mhd.setValidationMessage(plugin.getWarningMessage());
						continue;
					}
					mhd.setValidationStatus(true);
				}
				
			}
			
			// Sorts the node's host list in place by ManagedHostDetails' natural order.
			Collections.sort(hostDetails);
			
		} catch (EMPluginDoesNotExistException e) {
			s_log.severe("Exception during prereq checks", e);
			setDeployErrorMessage(e.getMessage());
		}
		catch (SQLException e) {
			s_log.severe("Exception during prereq checks", e);
			setDeployErrorMessage(e.getMessage());
		} catch (EMPluginConstructionException e) {
			s_log.severe("Exception during prereq checks", e);
			setDeployErrorMessage(e.getMessage());
		} catch (InsufficientPrivilegesException e) {
			s_log.severe("Exception during prereq checks", e);
			setDeployErrorMessage(e.getMessage());
		} catch (EMPluginDeploymentException e) {
			s_log.severe("Exception during prereq checks", e);
			setDeployErrorMessage(e.getMessage());
		} catch (Exception e) {
			s_log.severe("Exception during prereq checks", e);
			setDeployErrorMessage(e.getMessage());
		}
		// Reached on success and after any caught exception, so the prereq page comes next and
		// shows either per-host results or the error.
		outcome = "goto_prereq";
		
		return outcome; 
	}

	/**
	 * Adds agents the validation layer pulled in as dependencies to the node and hostMap, marked
	 * as dependent. They are first looked up in the current filtered target list; URLs not found
	 * there are fetched directly when a filter is active or the list was cut short by the
	 * record limit, as either can leave a host missing from that list.
	 */
	private void addAdditionalAgents(APDValidationLayer validationLayer,
			Map<String, ManagedHostDetails> hostMap, PluginNode pluginNode) {
		
		final List<String> additionalAutoAddedAgentList = validationLayer.getAdditionalAutoAddedAgentsUrls();
		EMPluginVersionInfo verInfoToDeploy = pluginNode.getVerInfoToDeploy();
		// Returns before reading the target list when validation added no dependents.
		if(additionalAutoAddedAgentList.size() == 0) return;
		
		List<ManagedHostDetails> filteredTargets = getFilteredTargets();
		
		// Keeps the filtered targets whose EMD URL is in the auto-added list. Example: auto-added
		// [u1, u2] with only u1 listed yields one host and leaves u2 in notIncludedEmdUrls.
		Collection<ManagedHostDetails> dependentMgdHostList = CollectionUtils.select(filteredTargets,
				new PluginDeployHostTaskflowViewClosure(this, additionalAutoAddedAgentList));
		
		// A copy, so removing found URLs leaves the validation layer's own list untouched.
		List<String> notIncludedEmdUrls = new ArrayList<String>(additionalAutoAddedAgentList);
		
		for(ManagedHostDetails mhd: dependentMgdHostList) {
			mhd.setDependentAgent(true);
			notIncludedEmdUrls.remove(mhd.getEmdURL());
			
			pluginNode.addManagedHostDetails(mhd);
			hostMap.put(mhd.getEmdURL(), mhd);
		}
		
		// When neither a filter nor the record cap applies, leftover URLs get no row, and the
		// result loops in performPreReqNewFlow skip them.
		if(notIncludedEmdUrls.size() > 0 && (areFiltersApplied() || areTooManyRecords())) {
			List<ManagedHostDetails> notIncludedHostDetails = PLAUtils.getAgentWithoutPluginHostDetails(pluginNode.getPluginInfo().getPluginId().getId(), 
					                                                                                    verInfoToDeploy.getPluginVersion().getVersion(), 
					                                                                                    "", 
					                                                                                    notIncludedEmdUrls, 
					                                                                                    0, 
					                                                                                    true);
			if(notIncludedEmdUrls.size() > notIncludedHostDetails.size()) {
			}
			// Hosts fetched directly are flagged and registered the same way as the matches from
			// the filtered list.
			for(ManagedHostDetails mhd: notIncludedHostDetails) {
				mhd.setDependentAgent(true);
				
				pluginNode.addManagedHostDetails(mhd);
				hostMap.put(mhd.getEmdURL(), mhd);
			}
		}  
	}
	
	/**
	 * True as soon as one host passed validation; an empty host list gives false.
	 */
	public boolean getCanDeploy() {
		// Checks whether the deploy button should be enabled or disabled.
		
		boolean canDeploy = false;
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		for(ManagedHostDetails managedHost:pluginNode.getManagedHostDetails()) {
			if(managedHost.getValidationStatus()) {
				canDeploy = true;
				break;
			}	
		}
		return canDeploy;
	}

	/**
	 * True only for a mix: at least one host failed or warned and at least one did not. Example: 3
	 * hosts with 1 invalid gives a count of 1 and true; 3 of 3 invalid gives false, and so does 0
	 * of 3.
	 */
	public boolean getCanDisplayWarning() {
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		int count = 0;
		for(ManagedHostDetails managedHost:pluginNode.getManagedHostDetails()) {
			if(!managedHost.getValidationStatus()) {
				count++;
			}	
		}
		return ( (count > 0) && ( count != pluginNode.getManagedHostDetails().size() ));
	}


	/**
	 * Builds a new list of hosts marked valid, leaving out hosts with errors or warnings; the
	 * node's own list is not changed.
	 */
	public List<ManagedHostDetails> getFilteredAgentList() {
		
		List<ManagedHostDetails> filterList = new ArrayList<ManagedHostDetails>();
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		for(ManagedHostDetails managedHost:pluginNode.getManagedHostDetails()) {
			if(managedHost.getValidationStatus()) {
				filterList.add(managedHost);
			}	
		}
		
		return filterList;
	}
	
	/**
	 * Submits the deployment through the validation layer that performPreReqNewFlow stored, so
	 * that step must have run first. On success it stores the deployment id, the status command
	 * and the success message, sets returnAction and returns goto_status. On any exception it
	 * logs, sets the deploy error and returns an empty outcome.
	 */
	public String deployPluginOnAgent() {
		
		String outcome = "";
		
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		// Get the VersionInfo selected by the user
		EMPluginVersionInfo verInfoToDeploy = pluginNode.getVerInfoToDeploy();
		
		try {		
				// The job is done through the validation layer interface
				APDValidationLayer validationLayer = PLAUtils.getPluginDeployHostTFModel().getApdValidationLayer();
				
				// The three true flags are passed as they are; the returned id is what the model
				// stores next.
				Integer depId = validationLayer.deployJob(validationLayer.getUser(), true, true, true);
				
				PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();
				model.setDeploymentId(depId);
				
				setStatusCommand(PLAUtils.getDeploymentStatusCommand(null, false));
				String statusMsg = PLAUtils.getResourceString("DEPLOY_HOST_STATUS_MSG", verInfoToDeploy.getDisplayName(), verInfoToDeploy.getVersionRevision());
				setSuccessMessage(statusMsg);
				// Records RA_DEPLOY_AGENT as the flow's return action, in contrast to RA_CANCEL
				// from cancelAction.
				PLAUtils.setValueToExpression("#{pageFlowScope.returnAction}", String.class, "RA_DEPLOY_AGENT");
				outcome = "goto_status";
		} catch (InsufficientPrivilegesException e) {
			s_log.log(Level.SEVERE, "Exception during plugin deployment", e);
			setDeployErrorMessage(e.getMessage());
		} catch (EMPluginDeploymentException e) {
			s_log.log(Level.SEVERE, "Exception during plugin deployment", e);
			setDeployErrorMessage(e.getMessage());
		}  catch (Exception e) {
			s_log.log(Level.SEVERE, "Exception during plugin deployment", e);
			setDeployErrorMessage(e.getMessage());
		
		}
		return outcome;
	}
	

	/**
	 * Sets RA_CANCEL as the return action and closes the dialog without touching the model or the
	 * node.
	 */
	public String cancelAction() {
		PLAUtils.setPageFlowScopeValue("returnAction", "RA_CANCEL");
		return "closeDialog";
	}
	
	public void setDeployErrorMessage(String m_deployErrorMessage) {
		this.m_deployErrorMessage = m_deployErrorMessage;
	}

	public String getDeployErrorMessage() {
		return m_deployErrorMessage;
	}

	public void setDeployStatusMessage(String m_deployStatusMessage) {
		this.m_deployStatusMessage = m_deployStatusMessage;
	}

	public String getDeployStatusMessage() {
		return m_deployStatusMessage;
	}

	public void setDeployStatusIconSrc(String m_deployStatusIconSrc) {
		this.m_deployStatusIconSrc = m_deployStatusIconSrc;
	}

	public String getDeployStatusIconSrc() {
		return m_deployStatusIconSrc;
	}

	public void setStatusCommand(String m_statusCommand) {
		this.m_statusCommand = m_statusCommand;
	}

	public String getStatusCommand() {
		return m_statusCommand;
	}

	/**
	 * Returns null when deployment can proceed, otherwise a resource message. As a side effect it
	 * sets the node's version to deploy to the maximum of the deployable list by
	 * EMPluginVersionInfo's natural order. A null or empty list gives VALIDATE_HOST_DEPLOY_MSG1,
	 * and a chosen version with no agent content gives PREREQ_HOST_DEPLOY_MSG1.
	 */
	private String canDeployPluginOnAgent (PluginNode pluginNode){
		String erroMsg = null;
		
		// Find the max version info and set  the VerInfo to deploy
		List<EMPluginVersionInfo>  verInfoList = pluginNode.getPluginInfo().getDeployableVersionOnHostList();
		if(verInfoList != null && verInfoList.size() > 0) {
			EMPluginVersionInfo latestVersion = Collections.max(verInfoList);
			pluginNode.setVerInfoToDeploy(latestVersion);
		}

		if((verInfoList == null || verInfoList.size() == 0) ) {
			erroMsg = PLAUtils.getResourceString("VALIDATE_HOST_DEPLOY_MSG1");
			return erroMsg;
			
		}
		
		// Reached only with a non-empty list, so the version checked here is the maximum set
		// above.
		if(!pluginNode.getVerInfoToDeploy().getIsAgentContentApplicable()) {
			erroMsg = PLAUtils.getResourceString("PREREQ_HOST_DEPLOY_MSG1");
			return erroMsg;
		}
		
		return erroMsg;
	}
	
	private void setErrorMessage(String message) {
		setDeployStatusMessage(message);
		setDeployStatusIconSrc("/images/error.png");
	}
	
	private void setSuccessMessage(String message) {
		setDeployStatusMessage(message);
		setDeployStatusIconSrc("/images/checkmark.png");
	}
	
	
	/**
	 * Rebuilds the node's host list from the table's current selection, keeping only rows whose
	 * target status is 1. Rows with any other status set the SELECTED_AGENT_NOT_UP error and are
	 * taken out of the selection itself. A null selection set leaves the list unchanged.
	 */
	public void agentSelectionListener(SelectionEvent event)
	{
		List<ManagedHostDetails> hostDetails = PLAUtils.getPluginNodeFromPFS().getManagedHostDetails();
		RichTable table = (RichTable)event.getComponent();
		RowKeySet rowKeySet = table.getSelectedRowKeys();
		
		if (rowKeySet != null)
		{
			// Cleared in place, so after the loop the node's list holds exactly the accepted
			// selected rows.
			hostDetails.clear();
			List invalidRows = new ArrayList();
			for (Object key : rowKeySet)
			{
				// Moves the table's current row so that getRowData returns the data for this key.
				table.setRowKey(key);
				
				ManagedHostDetails managedHostDetails = (ManagedHostDetails)table.getRowData();
				if (managedHostDetails.getTargetStatus() == 1)
				{
					hostDetails.add(managedHostDetails);
				} else {
					setDeployErrorMessage(PLAUtils.getResourceString("SELECTED_AGENT_NOT_UP"));
					invalidRows.add(key);
				}
			}
			if (invalidRows.size() != 0) {
				// Removed after the loop rather than during it, so the set is not changed while it
				// is being iterated.
				rowKeySet.removeAll(invalidRows);
			}
			
			Collections.sort(hostDetails);
		}
		
		
		
	}

	public List<ManagedHostDetails> getFilteredTargets() {
		PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();
		return model.getFilteredTargets();
	}
	
	public FilterableQueryDescriptor getTargetFilter() {
		PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();
		return model.getTargetFilter();
	}
	
	/**
	 * Any query or filter change on the target table invalidates the model's list.
	 */
	public void targetQueryListener(QueryEvent event)
	{
		PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();
		model.invalidateTargetList();
	}
	
	public String getTooManyRecordsErrorMessage() {		
		PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();
		// Called for its effect on the model before the message is read; the returned list is
		// ignored.
		model.getFilteredTargets();
		return model.getTooManyRecordsMessage();
	}
	
	public boolean areTooManyRecords() {
		PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();
		
		return model.hasTooManyRecords();
	}
	
	public boolean areFiltersApplied() {
		PluginDeployHostTaskflowModel model = PLAUtils.getPluginDeployHostTFModel();
		
		// True when the filter has at least one criterion entry; it counts entries, not whether
		// their values are empty.
		return model.getTargetFilter().getFilterCriteria().size() > 0;
	}
	
	public List<SelectItem> getVersionSelectItems() {
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		// The list that validatePlugin had the model rebuild.
		List<EMPluginVersionInfo> verInfoList = pluginNode.getPluginInfo().getDeployableVersionOnHostList();
		return PLAUtils.getVersionInfoSelectItems(verInfoList);
	}
	
	public List<Map<String, String>> getTargetTypeList() {
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		Connection conn = PLAUtils.getPluginDeployHostTFModel().getConnection();
		// Uses the version chosen in validatePlugin, so that step must have set it first.
		return PLAUtils.getComparedTargetTypeInfoList(pluginNode.getVerInfoToDeploy(), null, conn);
	}
	
}
