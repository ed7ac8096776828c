package oracle.sysman.core.extensibility.ui.pla.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.common.extensibility.plugin.EMAgentHostInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.AgentPluginDeployer;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.InsufficientPrivilegesException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.core.common.extensibility.plugin.lifecycle.PluginDeconfigHelper;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.ManagedHostDetails;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginNode;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emctl.util.ConsoleProgressListener;
import oracle.sysman.plugin.agentdeploy.PluginDeploymentInfo;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class is the view class to act as a interface between
 * the taskflow jspx file (XML file for the taskflow) and the 
 * model which interfaces with backend APIs.
 * It contains methods exposed by jspx file.
 */
public class PluginUndeployAgentTaskflowView
{
	private static final Logger s_log = Logger.getLogger(PluginUndeployAgentTaskflowView.class);
	
	private String m_deployErrorMessage;
	private String m_deployStatusMessage;
	private String m_deployStatusIconSrc;
	private String m_statusCommand;
	
	/**
	 * Validate plugin prerequisites before showing the undeploy UI
	 */
	public String validatePlugin()
	{
		String outcome = "";
		
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		
		//See if plugin's current version can be undeployed on agent
		String errorMsg = canUnDeployPluginOnAgent(pluginNode);
		
		// A null message means all checks passed; any message sends the flow to the status page
		// with the error icon.
		if(errorMsg == null)
			outcome = "goto_step1";
		else
		{
			setErrorMessage(errorMsg);
			outcome = "goto_status";
		}
		return outcome;
	}

	/**
	 * This method checks if selected agents are valid and generates validation info. 
	 */
	public String performPreReq()
	{	
		String  outcome = "";
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		Connection conn =PLAUtils.getPluginUnDeployAgentTFModel().getConnection();
		EMPluginId emPluginId = pluginNode.getPluginInfo().getPluginId();
		// An empty version and revision "0" go to the deployer; the plugin id is what the results
		// below are matched on.
		EMPluginVersion emPluginVersion = new EMPluginVersion("");
		EMPluginContentType contentType = EMPluginContentType.AGENT;
		ConsoleProgressListener progressListener =  new ConsoleProgressListener() ;
		Locale locale = NLSUtil.getClientLocale();

		List<ManagedHostDetails> hostDetails = pluginNode.getManagedHostDetails();
		List<String> emdURLs = new ArrayList<>(hostDetails.size());

		//Map used for setting validation info in ManagedHostDetails objects
		Map<String, ManagedHostDetails> hostMap = new HashMap<> ();
		
		for (ManagedHostDetails managedHost : hostDetails)
		{
			//Selected agents are not dependent agents
			managedHost.setDependentAgent(false);
			
			//Add this agent details to hostdetails
			emdURLs.add(managedHost.getEmdURL());
			// Agents are keyed by EMD URL; if two selected agents share a URL, only the later one
			// gets validation info.
			hostMap.put(managedHost.getEmdURL(), managedHost);

		}

		try {
			EMPlugin emPlugin = new EMPlugin(emPluginId, emPluginVersion, new EMPluginRevision("0"));
			List<EMPlugin> emPlugins = new ArrayList<EMPlugin>();
			emPlugins.add(emPlugin);
			
			AgentPluginDeployer apd = new AgentPluginDeployer(emdURLs,
					emPlugins, contentType, conn, progressListener,
					locale);
			
			//This gets validation info for all agents - including the dependent agents
			Map<String, List<PluginDeploymentInfo>> validationInfo = apd
					.getValidationInfo(true);
			
			//Get list of agents with this plugin but not part of Agent List.  
			List<String> dependentList = new ArrayList<String>();
			// Validation info may return agents not picked by the user; any URL not already in
			// hostMap is treated as a dependent agent.
			for (String emdURl : validationInfo.keySet())
			{
				if (!hostMap.containsKey(emdURl))
				{
					dependentList.add(emdURl);
				}
			}

			//Add the dependent hosts into host list
			if (dependentList.size() > 0)
			{
				List<ManagedHostDetails> dependentMhdList = PLAUtils.getManagedHostDetails(dependentList,
						pluginNode, conn);
				for (ManagedHostDetails mhd : dependentMhdList)
				{
					// Only dependent agents with target status 1 are added to the list; others are
					// dropped and their validation info is skipped below, since hostMap has no
					// entry for them.
					if (mhd.getTargetStatus() == 1)
					{
						//Indicate that this agent is dependent
						mhd.setDependentAgent(true);
						pluginNode.addManagedHostDetails(mhd);
						// Adding the dependent agent to hostMap lets the loop below give it
						// validation info.
						hostMap.put(mhd.getEmdURL(), mhd);
					}	
				}
				
			}

			//Update the validation info for agents
			for (String emdURl : validationInfo.keySet())
			{
				//Get the plugin info for this host
				ManagedHostDetails mhd = hostMap.get(emdURl);
				if (mhd != null)
				{
					for (PluginDeploymentInfo depInfo : validationInfo.get(emdURl))
					{
						// Only entries for this plugin's agent content count; if several match,
						// the last one processed sets the status and message.
						if ( (depInfo.getPluginContentType() == contentType) && depInfo.getPluginID().equals(pluginNode.getPluginInfo().getPluginId().getId()) )
						{
							// An error code of zero means the agent passed validation; any other
							// code marks it as failed.
							mhd.setValidationStatus(depInfo.getErrorCode() == 0);
							mhd.setValidationMessage(AgentPluginDeployer.getResourceBundleString(depInfo, locale));
						}
					}
				}				
			}

			// Sorting happens only on success; on any caught exception the list keeps its unsorted
			// order and any dependent agents added so far.
			Collections.sort(pluginNode.getManagedHostDetails());
		}
		catch (SQLException e) 
		{
			s_log.log(Level.SEVERE, "Error during prereq of undeployment", e);
			setDeployErrorMessage(e.getMessage());
		}		
		catch (InsufficientPrivilegesException e) 
		{
			s_log.log(Level.SEVERE, "Error during prereq of undeployment", e);
			setDeployErrorMessage(e.getMessage());
		}
		catch (EMPluginDeploymentException e) 
		{
			s_log.log(Level.SEVERE, "Error during prereq of undeployment", e);
			setDeployErrorMessage(e.getMessage());
		}
		
		// The outcome is "goto_prereq" even when a caught exception occurred, so the prereq page
		// shows the error message instead of the flow stopping.
		outcome = "goto_prereq";
		return outcome;
	}

	/**
	 * This method tracks undeploy plugin action.
	 * It submits a job to undeploy the plugin from the validated agents.
	 */
	public String undeployPlugin()
	{
		String outcome = "";

		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		EMPluginId emPluginId = pluginNode.getPluginInfo().getPluginId();
		Connection conn =PLAUtils.getPluginUnDeployAgentTFModel().getConnection();
		Locale locale =NLSUtil.getClientLocale();

		// Only agents that passed validation are sent to the deconfig job, so agents that failed
		// prereq are left untouched.
		List<ManagedHostDetails> agentDetails = getFilteredAgentList();
		List<String> agentNames = new ArrayList<String>(agentDetails.size());
		for (ManagedHostDetails managedHost : agentDetails)
		{
			agentNames.add(managedHost.getTargetName());
		}

		try
		{
			String depId = PluginDeconfigHelper.submitJobForDeconfig(conn,
					emPluginId, agentNames.toArray( new String[]{}), locale,
					EMPluginDeploymentClientType.PLA_UI, false);
			// The job result is parsed as an integer; a non-numeric id throws and is handled by
			// the catch below.
			PLAUtils.getPluginUnDeployAgentTFModel().setDeploymentId(new Integer(depId));
			setStatusCommand(EMPluginDeploymentUtil
					.getPluginDeploymentStatusCommand(emPluginId));
			String statusMsg = PLAUtils.getResourceString("UNDEPLOY_AGENT_STATUS_MSG", 
					pluginNode.getName());
			setSuccessMessage(statusMsg);
			
			//Set the return action to successful undeploy
			PLAUtils.setValueToExpression("#{pageFlowScope.returnAction}", String.class, "RA_UNDEPLOY_AGENT");
			outcome = "goto_status";

		}
		catch (Exception e)
		{
			e.printStackTrace();
			setDeployErrorMessage(e.getMessage());
		}
		return outcome;
	}

	/**
	 * Prepare Target Selector
	 * 
	 * @param ae
	 */	
	public void prepareTargetSelector(ActionEvent ae)
	{

		TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();

		List<String> targetTypes = new ArrayList<String>();
		// Only agents (target type "oracle_emd") can be picked, and the hidden filter below limits
		// them to agents that have this plugin.
		targetTypes.add("oracle_emd");

		m_targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypes);
		m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(
				targetTypes);

		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		String statusHeader = PLAUtils.getResourceString("TEXT_UP_AGENT_WITH_PLUGIN",
				pluginNode.getName());
		
		m_targetSelectorUIBean.setInstructionalText(statusHeader);

		// Set the hidden filter
		String pluginId = pluginNode.getPluginInfo().getPluginId().getId();
		m_targetSelectorUIBean.getSearchBean().getHiddenFilters().add(
				PLAUtils.getAgentWithPluginTargetFilter(pluginId));
		
		TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);

	}

	/**
	 * Action listener to decode the return values from
	 * TargetSelector
	 * 
	 * @param e
	 */
	public void returnFromTargetSelector(ReturnEvent e)
	{
		TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();

		List<TargetSelectorTarget> newSelTargets = ret.getSelectedTargets();

		if (newSelTargets != null && newSelTargets.size() > 0)
		{
			PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
			for (TargetSelectorTarget tgt : newSelTargets)
			{
				String targetName = tgt.getTargetName();
				// Agents are matched by target name, so choosing one already in the table again
				// does not add a duplicate row.
				if (!isAgentAdded(pluginNode, targetName))
				{
					//Get the agent details to populate host OS
					String hostOs = "";
					
					//Set a default empty object
					EMPluginVersionInfo verInfo = PLAUtils.EMPTY_VERSION_INFO;

					//Get the version and info
					Map<String, Object> agentInfoMap = getAgentInfo(pluginNode, tgt.getTargetGUID());
					// An empty map means the agent is not under any known version; the row then
					// gets the empty version info and an empty host OS.
					if (agentInfoMap != null && !agentInfoMap.isEmpty())
					{
						verInfo = (EMPluginVersionInfo)agentInfoMap.get("VER_INFO");
						EMAgentHostInfo agentInfo = (EMAgentHostInfo)agentInfoMap.get("AGENT_INFO");
						hostOs = agentInfo.getHostOS();
					}

					pluginNode.addManagedHostDetails(tgt.getTargetName(),
							tgt.getEmdUrl(), 
							verInfo,
							tgt.getCurrentStatus(), hostOs);
							
				}
			}
		}
	}

	/**
	 * Find out the current version information from plugin node
	 * for the target selected from task flow
	 * 
	 * @param pluginNode
	 * @param agentGuid
	 * @return
	 */
	public Map<String, Object> getAgentInfo(PluginNode pluginNode, String agentGuid)
	{
		List<EMPluginVersionInfo> verInfoList = pluginNode.getPluginInfo()
		.getAllVersionInfoList();
		for (EMPluginVersionInfo verInfo : verInfoList)
		{
			List<String> agentGuidList = verInfo.getHostInfoList();
			if (agentGuidList != null && agentGuidList.size() > 0)
			{
				for (String guid : agentGuidList)
				{
					if (guid.equals(agentGuid))
					{
						EMAgentHostInfo agentInfo = PLAUtils.getPluginUnDeployAgentTFModel().getAgentHostInfo(agentGuid);
						Map<String, Object> map = new HashMap<String,Object>();
						map.put("VER_INFO", verInfo);
						map.put("AGENT_INFO", agentInfo);
						return map;
					}
				}
			}
		}
		// An empty map, never null, tells the caller the agent is not under any version, so it
		// keeps the empty version info and an empty host OS.
		return new HashMap<String,Object>();
	}

	/**
	 * Method to handle cancel action from taskflow
	 * @return
	 */
	public String cancelAction()
	{
		PLAUtils.setPageFlowScopeValue("returnAction", "RA_CANCEL");
		return "closeDialog";
	}

	public void agentSelectionListener(SelectionEvent event)
	{
		ManagedHostDetails agentDetail = (ManagedHostDetails) ((RichTable) event.getComponent())
		.getSelectedRowData();
		
		if (agentDetail != null)
		{
			PLAUtils.getPluginUnDeployAgentTFModel().setSelectedManagedAgent(agentDetail);
		}
	}
	
	/**
	 * Remove selected targets from the Agent table.
	 * 
	 * @param event
	 */
	public void removeSelectedAgent(ActionEvent event)
	{
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		List<ManagedHostDetails> mhList = pluginNode.getManagedHostDetails();
		
		//Removed selected rows
		RichTable richTable = (RichTable)event.getComponent().findComponent("p16tab1");
		// Row keys are taken as Integer indexes into the managed host list.
		RowKeySet rowKeySet = richTable.getSelectedRowKeys(); 
		if (rowKeySet != null && rowKeySet.size() > 0)
		{
			List<Integer> keys = new ArrayList<Integer>();
			Iterator iter = rowKeySet.iterator();
			while (iter.hasNext())
			{
				keys.add((Integer)iter.next());
			}
			//Remove from the highest index down so earlier removals don't shift later ones
			Collections.sort(keys, Collections.reverseOrder());
			for (int key : keys)
			{
				mhList.remove(key);
			}
		}

		// The selected row keys and the model's selected agent are both cleared so no stale row
		// stays selected after removal.
		rowKeySet.clear();
		PLAUtils.getPluginUnDeployAgentTFModel().setSelectedManagedAgent(null);
	}
	
	/**
	 * Returns true if atleast one host has passed validation.
	 * @return
	 */
	public boolean getCanDeploy()
	{
		// An empty host list gives false, so the undeploy action stays disabled.
		boolean canDeploy= false;
		
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		for (ManagedHostDetails managedHost : pluginNode.getManagedHostDetails())
		{
			//if atleast one agent passed validation, the action can be performed
			if (managedHost.getValidationStatus())
			{
				canDeploy = true;
				break;
			}
			
		}
		return canDeploy;
	}
	

	/**
	 * Step 2 has result table. The warning is displayed when some, but not
	 * all, agents in the list have failed validation.
	 * @return
	 */
	public boolean getCanDisplayWarning()
	{
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		
		int count = 0;
		for (ManagedHostDetails managedHost : pluginNode.getManagedHostDetails())
		{
			//Count the agents that failed validation
			if (!managedHost.getValidationStatus())
				count++;
		}
		
		// Shows the warning only for a partial failure: e.g. 1 failed of 3 gives true, 0 of 3 or 3
		// of 3 gives false; an empty list gives false.
		return (count > 0 && count != pluginNode.getManagedHostDetails().size());
	}

	/**
	 * Get the list of agents that passed validation
	 * @return
	 */
	public List<ManagedHostDetails> getFilteredAgentList()
	{
		List<ManagedHostDetails> filterList = new ArrayList<>();
		
		PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
		for (ManagedHostDetails managedHost : pluginNode.getManagedHostDetails())
		{
			//Keep only agents that passed validation
			if (managedHost.getValidationStatus())
			{
				filterList.add(managedHost);
			}
			
		}
		
		return filterList;
	}	

	public void setDeployErrorMessage(String m_deployErrorMessage)
	{
		this.m_deployErrorMessage = m_deployErrorMessage;
	}

	public String getDeployErrorMessage()
	{
		return m_deployErrorMessage;
	}

	public void setDeployStatusMessage(String m_deployStatusMessage)
	{
		this.m_deployStatusMessage = m_deployStatusMessage;
	}

	public String getDeployStatusMessage()
	{
		return m_deployStatusMessage;
	}

	public void setDeployStatusIconSrc(String m_deployStatusIconSrc)
	{
		this.m_deployStatusIconSrc = m_deployStatusIconSrc;
	}

	public String getDeployStatusIconSrc()
	{
		return m_deployStatusIconSrc;
	}	
	
	public void setStatusCommand(String m_statusCommand)
	{
		this.m_statusCommand = m_statusCommand;
	}

	public String getStatusCommand()
	{
		return m_statusCommand;
	}
	
	private String canUnDeployPluginOnAgent(PluginNode pluginNode )
	{
		String errorMsg = null;
		//Check at agent level that agent content is applicable
		EMPluginVersionInfo verInfo = pluginNode.getPluginInfo().getCurrentVersion();
		// With no current version, the latest version info is checked instead.
		if (verInfo == null)
			verInfo = pluginNode.getPluginInfo().getLatestVersionInfo();
		
		// Plugins with no agent content cannot be undeployed from agents, so the check stops here
		// with an error.
		if (!verInfo.getIsAgentContentApplicable())
		{
			errorMsg = PLAUtils.getResourceString(
					"PREREQ_HOST_DEPLOY_MSG1");
			return errorMsg;
		}
		else
		{
			boolean agentInfoLoaded = PLAUtils.getLoadAgentInfoProperty();
			//Load the agent host details if they are not loaded yet
			if (!agentInfoLoaded && !pluginNode.isAgentHostInfoLoaded())
			{
				setAgentHostDetailsFromDB(pluginNode, null);
			}
			//Check if there are any agents available
			if (PLAUtils.getAgentWithPluginCount(pluginNode) == 0)
			{
				errorMsg = PLAUtils.getResourceString(
						"VALIDATE_AGENT_UNDEPLOY_MSG1", pluginNode.getName());
				return errorMsg;
			}
		}
		return errorMsg;
	}
	private void setAgentHostDetailsFromDB(PluginNode pluginNode,
            String agentSearchPattern)
    {
        List<ManagedHostDetails> hostDetails =
            pluginNode.getManagedHostDetailsFromDB(PLAUtils.getPluginUnDeployAgentTFModel().getConnection(),
                                                   agentSearchPattern);
        Map<String, EMAgentHostInfo> agentInfoMap =
            new HashMap<String, EMAgentHostInfo>();
        for (ManagedHostDetails managedHostDetails : hostDetails)
        {
            EMAgentHostInfo agentInfo = managedHostDetails.getAgentInfo();
            // Keyed by agent GUID, so a later row with the same GUID replaces an earlier one.
            agentInfoMap.put(agentInfo.getAgentGuid(), agentInfo);
        }
        
        Map<String,EMAgentHostInfo> agentUndeployMap= PLAUtils.getPluginUnDeployAgentTFModel().getAgentInfoMap();
        // Host info is merged only into an existing model map; when the model has no map, the info
        // loaded here is not kept.
        if (agentUndeployMap != null)
        {
        	for (String key : agentInfoMap.keySet())
        	{
        		agentUndeployMap.put(key, agentInfoMap.get(key));
        	}
        }
    }
	
	/**
	 * Checks if agent is already added or not
	 * 
	 * @param pluginNode
	 * @param agentName
	 * @return
	 */
	private boolean isAgentAdded(PluginNode pluginNode, String agentName)
	{
		boolean isAdded = false;
		for (ManagedHostDetails agentDetails : pluginNode
				.getManagedHostDetails())
		{
			// The loop does not stop on a match; the result is true if any row has this name.
			if (agentDetails.getTargetName().equals(agentName))
				isAdded = true;
		}

		return isAdded;
	}	
	private void setErrorMessage(String message) 
	{
		setDeployStatusMessage(message);
		setDeployStatusIconSrc("/images/error.png");
	}
	
	private void setSuccessMessage(String message) 
	{
		setDeployStatusMessage(message);
		setDeployStatusIconSrc("/images/checkmark.png");
	}
}
