/*
 * Deploys applications to a WebLogic domain and prepares everything the deployment wizard needs
 * before a task runs. The string-keyed option map is filled through setDeploymentOptions and
 * turned into WebLogic DeploymentOptions when createTask builds deploy, redeploy/update or
 * undeploy task handlers. Target discovery asks the connected WebLogicDeploymentManager for
 * targets and arranges clusters, with their member servers under group nodes, into a cached tree.
 * buildup must run first to install the config tree manager that getWebModelInfo and
 * setWebModelContextRoot use to read and write web module context roots; both return early when
 * there is no tree manager.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.Attributes;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.spi.WebLogicTarget;
import weblogic.deploy.api.spi.deploy.ServerConnection;
import weblogic.deploy.api.spi.deploy.TargetImpl;

/**
 * Deployer for WLS
 */
public class WLSDeployer extends Deployer
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WLSDeployer.class);
	
	/**
	 * Lookup table for the security mode option: the first column is compared with the
	 * DEPLOY_OPTION_SECURITY_MODE value, and the second column is the model name passed to
	 * DeploymentOptions.setSecurityModel.
	 */
	private static String[][] DEPLOY_OPTION_SECURITY_MODEL_DATA = {
		{"DEPLOY_OPTION_SECURITY_MODE_DD_ONLY", "DDOnly"},
		{"DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES", "CustomRoles"},
		{"DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES_POLICIES", "CustomRolesAndPolicies"},
		{"DEPLOY_OPTION_SECURITY_MODE_ADVANCED", "Advanced"}
	};
	
	/**
	 * Deployment settings keyed by option name, written by setDeploymentOptions and
	 * _setManifestAttrToDeployOptions and read by _getDeploymentOptions and createTask.
	 * _getDeploymentOptions casts most values to String, but DEPLOY_OPTION_LIBRARY to Boolean, so
	 * storing another type under these keys causes a ClassCastException.
	 */
	protected Map<String, Object> _deploymentOptions = new HashMap<String, Object>();
	protected boolean _planSavedForEditingSession = false;
	
	/**
	 * Required by the constructor; its "Name" key property identifies the domain in
	 * isProductionMode.
	 */
	protected ObjectName _wlsDomainOName;
	
	
	protected ChangeCenterManager _changeCenterManager;	
	
	protected MBeanServerConnection _wlsEditConnection = null;
	
	
	protected boolean useExclusiveLock = true;


	/**
	 * Creates a WLSDeployer for deployment operations. 
	 * 
	 * @param deploymentCommand
	 * @param wlsDomainOName
	 * @param host
	 * @param port
	 * @param user
	 * @param passwd
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static WLSDeployer getInstance(
		DeployConstants.DeployCommands deploymentCommand, 
		ObjectName wlsDomainOName,
		String host, 
		int port, 
		String user, 
		String passwd,
        Map params) throws Exception
    {
		// The caller's map is changed in place, so it must be non-null and mutable; the locale
		// entries then flow into the deployment context.
		params.put("is_LOCALE", Boolean.TRUE);
		params.put("LOCALE", NLSUtil.getClientLocale());
		// Null archive, name and target leave the inherited defaults untouched, because the
		// constructor copies only non-null values.
		return new WLSDeployer(null, null, deploymentCommand, null, host, port, user, passwd, wlsDomainOName, params);
    }

	
	/**
	 * 
	 * Creates a WLSDeployer for non-deployment operations.
	 * 
	 * @param deploymentCommand
	 * @param wlsDomainOName
	 * @return
	 * @throws Exception
	 */
	 public static WLSDeployer getInstance(DeployConstants.DeployCommands deploymentCommand, ObjectName wlsDomainOName) throws Exception
	 {
		 Map<String, Object> addtionalParaMap = new HashMap<String, Object>();
		 addtionalParaMap.put("LOCALE", NLSUtil.getClientLocale());
		 // Port -1 keeps SERVER_PORT out of the parameters, and host, user and password are stored
		 // as nulls, since this instance makes no deployment connection.
		 return new WLSDeployer(null, null, deploymentCommand, null, null, -1, null, null, wlsDomainOName, addtionalParaMap);
	}	 

	
	/**
	 * 
	 * Creates a WLSDeployer for deployment operations.  
	 * 
	 * @param archiveLocation
	 * @param applicationName
	 * @param deploymentCommand
	 * @param deploymentTarget
	 * @param host
	 * @param port
	 * @param user
	 * @param passwd
	 * @param wlsDomainOName
	 * @param addtionalParaMap
	 * @throws Exception
	 */
	public WLSDeployer(
		String 						  archiveLocation, 
		String 						  applicationName, 
		DeployConstants.DeployCommands deploymentCommand,
		String 						  deploymentTarget,
		String						  host,
		int							  port,
		String						  user,
		String						  passwd,
		ObjectName				  	  wlsDomainOName,
		Map<String, Object>			  addtionalParaMap) throws Exception
	{	
		super();
		
		// Checked before any field is set, so an instance never exists without domain information.
		if(wlsDomainOName == null) 
			throw new IllegalArgumentException("NO WLSDomain information found.");
		_wlsDomainOName = wlsDomainOName;
		
		// Null arguments keep whatever the superclass set up instead of overwriting it with null.
		if(archiveLocation != null)		
			_archivePath = archiveLocation;
		if(applicationName != null)
			_applicationName = applicationName;				
		if(deploymentCommand != null)
			_deploymentCommand = deploymentCommand;

		// A fresh map is used so the caller's map is not modified. The connection keys are added
		// after putAll, so they replace any same-named entries from the additional map.
		Map<String, Object> params = new HashMap<String, Object>();
		if(addtionalParaMap != null)
			params.putAll(addtionalParaMap);
		params.put("SERVER_HOST_NAME", host);					
		// -1 means no port, so the key is left out rather than being stored as "-1".
		if(port != -1)
			params.put("SERVER_PORT", Integer.toString(port));		
		params.put("USER_NAME", user);
		params.put("PASSWORD", passwd);
		
	    // _ctx is assigned before _init runs, so initialization sees the connection parameters.
	    _ctx = new WLSDeploymentContextSupport(params);

	    _init();
	}
	

	protected void _init() throws Exception
    {
		super._init();
    }

	
	protected InstallDirInfo _getNewInstallDirInfo(String archive, String plan, boolean isTempArchive, boolean isTempPlan,
    		File managedUploadDir) throws IOException
    {
		// Supplies the WebLogic-specific install directory info whenever the base class asks for a
		// new one.
		WLSInstallDirInfo result = new WLSInstallDirInfo(archive, plan, isTempArchive, isTempPlan, managedUploadDir);
		return result;
    }

	
	public void release() 
	{
		// The config tree is released before the superclass releases its own resources.
		_releaseDeploymentSession();
		super.release();
		if (s_log.isInfoEnabled()) s_log.info("WLSDeployer released.");
	}

	
	public boolean isLocal()
	{
		// Assumes the connected manager is a WebLogicDeploymentManager; any other type fails with
		// a ClassCastException.
		WebLogicDeploymentManager depMgr = (WebLogicDeploymentManager)_connectedMgr;
		return depMgr.isLocal();
	}
	
	
	protected void _releaseDeploymentSession()
	{
		// The field is cleared only after release succeeds, so repeat calls are no-ops. If release
		// throws, the error is logged and the old manager stays referenced.
		if (_treeManager != null) 
		{
			try 
			{
				_treeManager.release();
				_treeManager = null;
			} 
			catch (Exception e) 
			{
				s_log.error("Error occurred when cleaning up Tree Manager", e);
			}
		}
		
	}
	
	
	public MBeanServerConnection getWLSEditConnection()
	{
		return _wlsEditConnection;
	}
	

	public void setWLSEditConnection(MBeanServerConnection data)
	{
		_wlsEditConnection = data;
	}
	
	
	public ChangeCenterManager getChangeCenterManager()
	{
		return _changeCenterManager;
	}
	
	
	public void setChangeCenterManager(ChangeCenterManager data)
	{
		_changeCenterManager = data;
	}
	
	
	public String getApplicationID()
	{
		// Combines the application name with the version derived from the archive and plan
		// versions.
		return WLSUtils.getApplicationID(getApplicationName(),
				WLSUtils.getApplicationVersion(getArchiveVersion(), getPlanVersion()));
	}
	
	
	public boolean isJMSModule()
	{
		// Because this returns false, target discovery hides SAF agents and JMS servers during a
		// deploy.
		return false;
	}
	
	
	protected DeploymentOptions _getDeploymentOptions()
	{
		// fCustomized records whether any option was applied, so callers receive null when nothing
		// was customized.
		DeploymentOptions options = new DeploymentOptions();
		boolean fCustomized = false;
		
		String srcAccessMode = (String)_deploymentOptions.get("DEPLOY_OPTION_SRC_ACCESS_MODE");
		// Only the four listed values change the stage mode; null or any other value leaves the
		// WebLogic default and does not count as customized.
		if(srcAccessMode != null && srcAccessMode.equals("srcAccessDefault"))
		{
			options.setStageMode(DeploymentOptions.STAGE_DEFAULT);
			fCustomized = true;
		}		
		else if(srcAccessMode != null && srcAccessMode.equals("srcAccessStage"))
		{
			options.setStageMode("stage");
			fCustomized = true;
		}
		else if(srcAccessMode != null && srcAccessMode.equals("srcAccessNostage"))
		{
			options.setStageMode("nostage");
			fCustomized = true;
		}
		else if(srcAccessMode != null && srcAccessMode.equals("srcAccessExtstage"))
		{
			options.setStageMode("external_stage");
			fCustomized = true;
		}

		String planAccessMode = (String)_deploymentOptions.get("DEPLOY_OPTION_PLAN_ACCESS_MODE");
		// planAccessDefault is skipped explicitly, and unknown values match no branch, so in both
		// cases the plan stage mode is left unset.
		if(planAccessMode == null  || !planAccessMode.equals("planAccessDefault"))
		{
			if(planAccessMode != null && planAccessMode.equals("planAccessStage"))
			{
				options.setPlanStageMode("stage");
				fCustomized = true;
			}
			else if(planAccessMode != null && planAccessMode.equals("planAccessNostage"))
			{
				options.setPlanStageMode("nostage");
				fCustomized = true;
			}
			else if(planAccessMode != null && planAccessMode.equals("planAccessExtstage"))
			{
				options.setPlanStageMode("external_stage");
				fCustomized = true;
			}
		}
		
		String securityMode = (String)_deploymentOptions.get("DEPLOY_OPTION_SECURITY_MODE");
		if(securityMode != null)
		{
			// The loop does not break, but the first-column keys are distinct, so at most one
			// security model is applied.
			for(int i = 0; i < DEPLOY_OPTION_SECURITY_MODEL_DATA.length; i++)
			{
				if(securityMode.equals(DEPLOY_OPTION_SECURITY_MODEL_DATA[i][0]))
				{
					options.setSecurityModel(DEPLOY_OPTION_SECURITY_MODEL_DATA[i][1]);
					fCustomized = true;
				}
			}
		}
		
		String deployMode = (String)_deploymentOptions.get("DEPLOYMENT_OPTION_DEPLOY_MODE");
		if(deployMode != null && deployMode.equals("deployModeDistStartInAdminMode"))
		{
			options.setAdminMode(true);
		}
		
		// The archive and plan versions are read from the plain keys "archiveVersion" and
		// "planVersion", not from DEPLOY_OPTION_ names.
		String appVersion = (String)_deploymentOptions.get("archiveVersion");
		if(appVersion != null)
		{
			options.setVersionIdentifier(appVersion);
			fCustomized = true;
		}
		
		String planVersion = (String)_deploymentOptions.get("planVersion");
		if(planVersion != null)
		{
			options.setPlanVersion(planVersion);
			fCustomized = true;
		}
		
		Boolean isLib = (Boolean)_deploymentOptions.get("DEPLOY_OPTION_LIBRARY");
		if(isLib != null)
		{
			options.setLibrary(isLib.booleanValue());
			fCustomized = true;
		}
		
		String libImplVersion = (String)_deploymentOptions.get("DEPLOY_OPTION_LIBRARY_IMPL_VER");
		if(libImplVersion != null)
		{
			options.setLibImplVersion(libImplVersion);
			fCustomized = true;
		}
		
		String libSpecVersion = (String)_deploymentOptions.get("DEPLOY_OPTION_LIBRARY_SPEC_VER");
		if(libSpecVersion != null)
		{
			options.setLibSpecVersion(libSpecVersion);
			fCustomized = true;
		}
		
		String retirePolicy = (String)_deploymentOptions.get("DEPLOY_OPTION_RETIRE_POLICY");
		// Graceful retirement and timed retirement are separate values of the same key, so at most
		// one of them applies.
		if(retirePolicy != null && retirePolicy.equals("retirePolicyGraceful"))
		{
			options.setRetireGracefully(true);
			fCustomized = true;
		}

		if(retirePolicy != null && retirePolicy.equals("retirePolicyTimeout"))
		{
			String retireTimeout = (String)_deploymentOptions.get("retirePolicyTimeoutValue");
			int timeout = -1;
			// A missing or non-numeric value leaves timeout at -1 and no retire time is set. For
			// example, "30" calls setRetireTime(30), while "abc" sets nothing.
			try {timeout = Integer.parseInt(retireTimeout);} catch(Exception e){};
			if(timeout != -1)
			{
				options.setRetireTime(timeout);
				fCustomized = true;
			}
		}
		
		if(fCustomized)
			return options;
		else
			return null;
	}
	
	
	protected void _setManifestAttrToDeployOptions(Attributes manifestAttrs, String attrName)
	{
		// A missing manifest attribute leaves any existing option alone. A present one is stored
		// under the attribute's own name as the key.
		String attrVal = manifestAttrs.getValue(attrName);
		if(attrVal != null)
			setDeploymentOptions(attrName, attrVal);
	}
	
	
	public void buildup() throws Exception
	{
		// The previous tree is released before a new one is built, so repeated buildup calls do
		// not keep stale trees alive.
		_releaseDeploymentSession();
		
		// The tree is built from the current plan option and application name; the module type and
		// exploded flag are then taken from it.
		DPConfigTreeManager treeMgr = _buildDPDeployConfigTree(_planOption, _applicationName);
		
		_moduleType = treeMgr.getModuleType();
		_exploded   = treeMgr.isExplodedFolder();
		_treeManager = treeMgr;
	}
	
	
	private List<DeployTargetInfo> _getDiscoveredDeploymentTargets(String selectedTargetType, String selectedTargetName, String[] includedAppIDs) throws Exception
	{
		// Works as a lazy cache: targets are discovered only when the list is null or empty, so
		// later calls return the cached list and ignore new selection arguments. An empty result
		// is discovered again on the next call.
		if(_discoveredTargets == null || _discoveredTargets.size() == 0)
		{
			long start = System.currentTimeMillis();
			_discoveredTargets = new ArrayList<DeployTargetInfo>();
			
			try
			{
				if (_connectedMgr instanceof WebLogicDeploymentManager) 
				{
					Target[] targets = _connectedMgr.getTargets();
					// The TreeMap keys the top-level nodes by name plus hashCode, which orders
					// them by name and lets cluster members be removed later under the same key.
					Map<String, DeployTargetInfo> discoveredTarget = new TreeMap<String, DeployTargetInfo>();
					List<String> clusterMember = new ArrayList<String>();
					Map<String, Boolean> clusterDynamicMap = null;
					String partialServerInClusterLabel = null;
						
					ServerConnection serverConn = ((WebLogicDeploymentManager)_connectedMgr).getServerConnection();
					boolean fParentClusterTargetFound = false;
					
					for (int i = 0; i < targets.length; i++)
					{
						WebLogicTarget t = (WebLogicTarget)targets[i];
						
						// During a deploy of a non-JMS module, SAF agents and JMS servers are left
						// out of the tree.
						if(isDeploy() && !isJMSModule() && (t.isSAFAgent() || t.isJMSServer()))
							continue;
						
						DeployTargetInfo targetNode = new WLSDeployTargetInfo((WebLogicTarget)targets[i]);
						targetNode.setExpanded(false);
						// A lone target is preselected; otherwise a node is selected only if it
						// matches the requested target type and name.
						boolean selected = (targets.length == 1) || targetNode.isMatchedTarget(selectedTargetType, selectedTargetName);
						
						targetNode.setSelected(selected);
						
						if(((WebLogicTarget)targets[i]).isCluster())
						{
							List servers = serverConn.getServersForCluster((TargetImpl)targets[i]);
							String allServerLabel = "";
							String clusterName = targets[i].getName();
							
							// The dynamic-cluster map is fetched once, on the first cluster, and
							// reused for every other cluster in the same discovery.
							if(clusterDynamicMap == null)
								clusterDynamicMap = WLSUtils.getClusterDynamicMap(getMBeanConnection());
							
							Boolean dynamicCluster = clusterDynamicMap.get(clusterName);
							boolean isDynamicCluster = (dynamicCluster != null && dynamicCluster.booleanValue());
							
							// A cluster without member servers is kept only when it is dynamic,
							// marked as a dynamic cluster target with the all-dynamic-servers
							// label; an empty static cluster is skipped and never added to the
							// tree.
							if(servers == null || servers.size() == 0)
							{
								if(isDynamicCluster)
								{
									((WLSDeployTargetInfo)targetNode).setDynamicClusterTarget(true);
									allServerLabel = DeployUtil.getLocalizedMessage("LABEL_ALL_DYNAMIC_SERVER_IN_CLUSTER"); 
								}
								else
									continue;
							}
							else if(isDynamicCluster)
								allServerLabel = DeployUtil.getLocalizedMessage("LABEL_ALL_SERVER_IN_CLUSTER"); 
							else
								allServerLabel = DeployUtil.getLocalizedMessage("LABEL_ALL_STATIC_SERVER_IN_CLUSTER");
							
							// When the requested target is a server, the first cluster whose
							// display name matches one of that server's weblogic_cluster
							// composites is selected. The flag stops any later cluster from also
							// being selected.
							if (!fParentClusterTargetFound && "weblogic_j2eeserver".equals(selectedTargetType)) 
							{
								TargetManager mgr = TargetManager.getInstance();
								Collection<TargetInstance> parents = mgr.getComposites(selectedTargetName, selectedTargetType);
								if (parents != null) 
								{
									for(TargetInstance parentInst : parents)
									{
										if ("weblogic_j2eeserver".equals(selectedTargetType)) 
										{
											if ("weblogic_cluster".equals(parentInst.getType())
													&& (clusterName != null) 
													&& (clusterName.equals(parentInst.getDisplayName())))
											{
												targetNode.setSelected(true);
												fParentClusterTargetFound = true;
												break;
											}
										}
									}
								}
							}
							
							
							if(partialServerInClusterLabel == null)
								partialServerInClusterLabel = DeployUtil.getLocalizedMessage("LABEL_PARTIAL_SERVER_IN_CLUSTER"); 
							
							// Each cluster gets two group nodes: the all-servers node mirrors the
							// cluster's selection, and the partial node holds the individual
							// member servers.
							AbstractTreeNode allInClusterNode = new AbstractTreeNode(allServerLabel);
							allInClusterNode.setGroupNode(true); 
							allInClusterNode.setSelected(targetNode.isSelected());
									
							AbstractTreeNode partialInClusterNode = new AbstractTreeNode(partialServerInClusterLabel);
							partialInClusterNode.setGroupNode(true); 
										
							if(servers != null)
							{
								boolean hasAnyMemeberSvrSelected = false;
								for(int j = 0; j < servers.size(); j++)
								{
									Target server = (Target)servers.get(j);
									DeployTargetInfo serverNode = new WLSDeployTargetInfo((WebLogicTarget)server);
									// Built the same way as the top-level key, so this member's
									// standalone entry can be removed from discoveredTarget after
									// the loop.
									String serverTargetKey = server.getName() + server.hashCode();
									clusterMember.add(serverTargetKey);
									
									partialInClusterNode.addChild(serverNode);
									
									// Members are matched one by one only when the cluster itself
									// was not selected. A matching member selects the cluster node
									// and the partial group, but not the all-servers group.
									if(!selected)
									{
										boolean svrSelected = serverNode.isMatchedTarget(selectedTargetType, selectedTargetName);
										serverNode.setSelected(svrSelected);
										if(svrSelected)
										{
											hasAnyMemeberSvrSelected = true;
											targetNode.setSelected(true);
											partialInClusterNode.setSelected(true);
										}
									}
								}

								if(targetNode.isSelected() || hasAnyMemeberSvrSelected)
									targetNode.setExpanded(targetNode.isSelected() || hasAnyMemeberSvrSelected);
							}
							
							targetNode.addChild(allInClusterNode);
							
							// The partial group is attached only when it has member servers.
							if(!partialInClusterNode.isLeafNode())
								targetNode.addChild(partialInClusterNode);
						}
					
						String targetKey = targets[i].getName() + targets[i].hashCode();
						discoveredTarget.put(targetKey, targetNode);
					}
					
					// Removes the standalone entries of cluster members, so each such server
					// appears only under its cluster. An entry is removed only when its name and
					// hashCode give the same key as the member.
					for(int i = 0; i < clusterMember.size(); i++)
					{
						discoveredTarget.remove(clusterMember.get(i));		
					}
					
					// if only 1 target exists, then select it automatically.
					if(discoveredTarget.size() == 1)
					{
						Iterator iter = discoveredTarget.values().iterator();
						if(iter.hasNext())
						{
							DeployTargetInfo node = (DeployTargetInfo)iter.next();
							node.setSelected(node.isSelected() || node.isLeafNode());
						}						
					}
					
					_discoveredTargets.addAll(discoveredTarget.values());
				}
				else
				{
					// For a non-WebLogic manager, targets form a flat, expanded list with no
					// cluster grouping, though each target is still cast to WebLogicTarget.
					Target[] targets = _connectedMgr.getTargets();
					for (int i = 0; i < targets.length; i++)
					{
						DeployTargetInfo targetNode = new WLSDeployTargetInfo((WebLogicTarget)targets[i]);
						targetNode.setExpanded(true);
						targetNode.setSelected(targetNode.isMatchedTarget(selectedTargetType, selectedTargetName));
						_discoveredTargets.add(targetNode);
					}
					
				}
				
				// Deployed-application details for the given IDs are gathered into one array and
				// loaded into every top-level node and every server under a non-empty group node.
				// The all-servers group is a leaf, so it is skipped.
				if(includedAppIDs != null)
				{
					List<Map<String, Object>> appList = new ArrayList<Map<String, Object>>();
					
					for(int l = 0; l < includedAppIDs.length; l++)
					{
						Map<String, Object>[] apps = WLSUtils.getDeployedApplications(getMBeanConnection(), true, includedAppIDs[l]);
						if(apps != null)
						{
							for(int j = 0; j < apps.length; j++)
							{
								appList.add(apps[j]);
							}
						}
					}
					Map<String, Object>[] appDetails = appList.toArray(new Map[0]);
					
					for(int i = 0; i < _discoveredTargets.size(); i++)
					{
						DeployTargetInfo tInfo = _discoveredTargets.get(i);
						tInfo.loadDeployedAppsInfo(_connectedMgr, appDetails);
						
						List children = tInfo.getChildren();
						if(children != null)
						{
							for(int j = 0; j < children.size(); j++)
							{
								AbstractTreeNode child = (AbstractTreeNode)children.get(j);	
								if(child.isGroupNode() && !child.isLeafNode())
								{
									List grandChildren = child.getChildren();
									for(int l = 0; l < grandChildren.size(); l++)
									{
										DeployTargetInfo sInfo = (DeployTargetInfo)grandChildren.get(l);
										if(sInfo != null)
										{
											sInfo.loadDeployedAppsInfo(_connectedMgr, appDetails);
										}
									}
								}
							}
						}
					}
				}
				
				if(s_log.isDebugEnabled())
				{
					s_log.debug("DEPLOYMENT_WIZARD_PERF: Loading targets took : " + (System.currentTimeMillis() - start));
				}
			}
			catch (Exception e)
			{
				// Failures are logged and swallowed. Whatever was added before the error is
				// returned, and it stays cached if it is non-empty.
				s_log.error("Error in discoverying targets.", e);
			}
		}
		
		return _discoveredTargets;	
	}

	
	public List<DeployTargetInfo> getDiscoveredDeploymentTargets(String selectedTargetType, String selectedTargetName, String[] includedAppIDs) throws Exception
	{
		return _getDiscoveredDeploymentTargets(selectedTargetType, selectedTargetName, includedAppIDs);
	}
	
	
	public void setDeploymentTarget(MBeanServerConnection masConn, ObjectName targetObjName)
	{
		// do nothing
	}

	 
	public Target[] getAvailableTargets()
	{
		Target[] targets = _connectedMgr.getTargets();
		return targets;
	}
	
	
	public DPConfigTreeNode getWebServiceConfigBeanTreeNode(DeployableObject module)
	{
		return null;
	}
	
	
	public void setWebModelContextRoot(String contextRoot)
	{
		// do nothing
	}
	
	
	protected DPConfigTreeManager _buildDPDeployConfigTree(String planOption, String applicationId) throws Exception
	{
		// The tree manager is built from the install directory info, the deployment manager and
		// the deployment context created in the constructor.
		return new WLSDPConfigTreeManager(planOption, applicationId, getInstallDirInfo(), getDeploymentManager(), _ctx);
	}

	
	public String createTask(boolean start, MBeanServerConnection masConn) throws Exception
	{
		String targetID = null;
		try
		{
			// Every command needs a selection list; its target names become the plain string array
			// passed to each task handler.
			if(getSelectedDeploymentTargets() == null)
				throw new IllegalArgumentException("No target selected");
			
			String[] targets = new String[getSelectedDeploymentTargets().size()];
			for(int i = 0; i < targets.length; i++)
			{
				targets[i] = getSelectedDeploymentTargets().get(i).getTargetName();
			}
			 
			if (_deploymentCommand == DeployConstants.DeployCommands.deploy)
			{
				String deployMode = (String)_deploymentOptions.get("DEPLOYMENT_OPTION_DEPLOY_MODE");			
				List<Object> list = new ArrayList<Object>();
				// The MBean connection is stored before the handler is constructed, so the handler
				// can reach it through this deployer.
				setMBeanConnection(masConn);
				DeployTaskHandler th = new WLSDeployTaskHandler(
					_applicationName, 
					targets,
					getSelectedDeploymentTargets(), 
					this, 
					deployMode, 
					_getDeploymentOptions());
				list.add(th);
				
				targetID = _deployer.createTask(list, false, masConn);
				
			} 
			else if (_deploymentCommand == DeployConstants.DeployCommands.redeploy || 
				     _deploymentCommand == DeployConstants.DeployCommands.update)  
			{
				// Redeploy and update use only the first selected application, both for its target
				// module IDs and for the handler.
				if(_selectedAppInfos == null || _selectedAppInfos.size() <= 0)
					throw new IllegalArgumentException("No application selected.");
				
				// Only 1 appinfo is allowed to be updated. 
				TargetModuleID[] tmIds = ((DomainDeployedAppInfo)_selectedAppInfos.get(0)).getTargetModuleIDs();
				DeploymentOptions options = _getDeploymentOptions();
				String deployMode = (String)_deploymentOptions.get("DEPLOYMENT_OPTION_DEPLOY_MODE");			
				List<Object> taskHandlerList = new ArrayList<Object>();
				WLSRedeployTaskHandler th = new WLSRedeployTaskHandler(
						_applicationName, 
						_moduleType, 
						_selectedAppInfos.get(0), 
						targets, 
				        tmIds, 
						getSelectedDeploymentTargets(), 
						this, 
						deployMode, 
						options);
				taskHandlerList.add(th);
				targetID = _deployer.createTask(taskHandlerList, false, masConn);
				
			} 	
			else if (_deploymentCommand == DeployConstants.DeployCommands.undeploy)
			{
				if(_selectedAppInfos == null || _selectedAppInfos.size() <= 0)
					throw new IllegalArgumentException("No application selected.");
				List<Object> taskHandlerList = new ArrayList<Object>();
				// One undeploy handler is created per selected application, each with its own
				// DeploymentOptions instance.
				for(int j = 0; j < _selectedAppInfos .size(); j++)
				{
					DeploymentOptions options = _getDeploymentOptions();
					DomainDeployedAppInfo aInfo = (DomainDeployedAppInfo)_selectedAppInfos.get(j);
					TaskHandler taskHandler = new WLSUndeployTaskHandler(aInfo, targets, getDeploymentManager(), masConn, options);
					taskHandlerList.add(taskHandler);
				}
				targetID = _deployer.createTask(taskHandlerList, false, masConn);
			}
		
			// Logs the previous task ID, before it is replaced below.
			if (s_log.isDebugEnabled())
				s_log.debug("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% _currentTaskID = " + _currentTaskID);
			
			// Commands not handled above leave targetID null, so _currentTaskID is cleared.
			_currentTaskID = targetID;
			
			if (start)
			{
				execute();
			}
			
			return _currentTaskID;
		}
		catch(Exception e)
		{
			// If creation or execution fails after a task was registered, the task is removed and
			// the current ID cleared before the exception is rethrown, so no half-created task
			// remains.
			if(targetID != null)
			{
				_deployer.removeTask(targetID);
				_currentTaskID = null;
			}
			
			throw e;
		}
		
	}
	
	
	public Object getDeploymentOptions(String name)
	{
		return _deploymentOptions.get(name);
	}
	
	
	public void setDeploymentOptions(String name, Object val)
	{
		_deploymentOptions.put(name, val);
	}
	
	
	public boolean isProductionMode(MBeanServerConnection masConn) throws Exception
	{
		// Production mode is checked using the domain's "Name" key property.
		return WLSUtils.isProductionModeEnabled(masConn, _wlsDomainOName.getKeyProperty("Name"));
	}
	
	
	public boolean isSameVersionRedeployment()
	{
		String archiveVer   = getArchiveVersion();
		String planVer      = getPlanVersion();
		String existingVer  = getExisingAppVersion();
		
		// Both versions empty counts as the same version, and exactly one empty counts as
		// different.
		if(GeneralUtil.isEmpty(existingVer) && GeneralUtil.isEmpty(archiveVer))
			return true;
		else if(GeneralUtil.isEmpty(existingVer) || GeneralUtil.isEmpty(archiveVer))
			return false;	
		else
		{
			// Otherwise the combined archive and plan version is compared with the existing
			// version. Failing that, it is still the same version when the existing version has a
			// non-empty second part, no plan version is given, and the archive version equals the
			// existing version's first part.
			if(WLSUtils.getApplicationVersion(archiveVer, planVer).equals(existingVer))
				return true;
			else
			{
				String[] existingVerDetails = WLSUtils.parseApplicationVersion(existingVer);
				if(!GeneralUtil.isEmpty(existingVerDetails[1])
						&& GeneralUtil.isEmpty(planVer)
					 	&& (archiveVer != null && existingVerDetails[0] != null 
					 	&& archiveVer.equals(existingVerDetails[0])))
					return true;
				else
					return false;
			}
		}
	}
	
	
	public List getWebModelInfo() throws Exception
	{
		// Returns null until buildup has installed a tree manager.
		if(getTreeManager() == null)
			return null;
		
		List result = new ArrayList();
		
		boolean configurable = false;
		DPConfigTreeNode[] nodes = null;
		// A WAR archive is itself the single web module; for other archives, every WAR sub-module
		// is collected.
		if(getModuleType().equals(DeployConstants.MODULE_TYPE_WAR))
		{
			nodes = new DPConfigTreeNode[1];
			nodes[0] = getTreeManager().getRootNode();
		}
		else
		{
			nodes = getTreeManager().getSubModules(DeployConstants.MODULE_TYPE_WAR);
		}
		
		if(nodes != null && nodes.length > 0)
		{
			Map<String, List<String>> existingContextRoots = null;
			if(isRedeploy())
			{
				List<DeployedAppInfo> selectedApps = getSelectedApplicationInfo();
				if(selectedApps != null && selectedApps.size() > 0)
				{
					existingContextRoots = selectedApps.get(0).getContextRoots(getMBeanConnection());
				}
			}
			
			Map<String, Integer> moduleNameIndexMap = new HashMap<String, Integer>();

			boolean hasContextRootFromApplication = false;
			boolean schemaBasedApplicatonXml = ((WLSDPConfigModuleTreeNode)getTreeManager().getRootModuleNode()).isSchemaBasedStdDD();
			// The root descriptor XML is read once. Its i-th context-root tag is paired by
			// position with the i-th web module node.
			String xml = getTreeManager().getRootNode().getBean().getDDBeanXML();
			 
			for(int i = 0; i < nodes.length; i++)
			{
				DPConfigModuleTreeNode moduleNode = nodes[i].getModuleNode();
				if(moduleNode != null)
				{
					
					HashMap entry = new HashMap();
					String moduleName = nodes[i].getParent().getText();
					String contextRoot = null;
					String existingVal = null;
					
					if(xml != null)
					{
						contextRoot = GeneralUtil.getTextForXMLTag(xml, "context-root", i);
						// The flag is reassigned only when the XML exists, so without XML it keeps
						// false for every module.
						hasContextRootFromApplication = (contextRoot != null);
					}
					
					if(contextRoot != null)
					{
						// A context root from the application descriptor is editable only when
						// that descriptor is schema-based. Otherwise the first ContextRoots value
						// of the module is used, falling back to the module name, and editability
						// follows the module descriptor.
						configurable = schemaBasedApplicatonXml;
						existingVal = contextRoot;
					}
					else
					{
						Object roots = nodes[i].getBean().getPropertyValue("ContextRoots");
						if(roots != null && roots.getClass().isArray() && Array.getLength(roots) > 0)
							contextRoot = (String)Array.get(roots, 0);
						if(contextRoot == null)
							contextRoot = moduleName;
						boolean schemaBasedDD = ((WLSDPConfigModuleTreeNode)moduleNode).isSchemaBased();
						configurable = schemaBasedDD;
					}

			
					// On redeploy, roots already deployed for the module name take precedence. For
					// example, with two modules named web and existing roots ["/a", "/b"], the
					// first gets "/a", the second "/b", and a third keeps its computed root.
					if(existingContextRoots != null)
					{
						List<String> contextRoots = existingContextRoots.get(moduleName);
						if(contextRoots != null)
						{
							Integer occure = moduleNameIndexMap.get(moduleName);
							if(occure == null)
								occure = new Integer(0);
							
							if(occure.intValue() < contextRoots.size())
								contextRoot = contextRoots.get(occure);

							// next module with the same name takes the next existing context root
							moduleNameIndexMap.put(moduleName, new Integer(occure.intValue() + 1));
						}
					}			
					
									
					// These keys are the contract read back by setWebModelContextRoot.
					entry.put("webModuleName", moduleName);
					entry.put("contextRoot", contextRoot);
					entry.put("configurable", configurable);
					entry.put("DPConfigTreeNode", nodes[i]);
					entry.put("ExistingValue", existingVal);
					entry.put("HasContextRootFromApplication", hasContextRootFromApplication);
					entry.put("DTDBasedApplicationXml", !schemaBasedApplicatonXml);
					result.add(entry);
				}
			}
		}
		
		if(s_log.isDebugEnabled())
			s_log.debug("context-root result=" + result);
		
		return result;
	
	}
	
	
	public void setWebModelContextRoot(List<Object> data) throws Exception
	{
		if(getTreeManager() == null)
			return;
		
		// For a WAR, the first entry's root is written to the root node whether or not it is
		// marked configurable, and the plan is marked modified only if the property actually
		// changed.
		if(getModuleType().equals(DeployConstants.MODULE_TYPE_WAR))
		{
			if(data.size() >= 1)
			{
				Map entry = (Map)data.get(0);
				String root = (String)entry.get("contextRoot");
				DPConfigTreeNode node = getTreeManager().getRootNode();
				
				boolean updated = node.getBean().setPropertyVal("ContextRoots", new String[]{root});
				if(s_log.isInfoEnabled())
					s_log.info("ContextRoots setting for WebModule, updated: " + updated + " root:" + root);
				setPlanModified(updated);
			}
		}
		else
		{
			Map<String, String> contextRoots = new HashMap<String, String>();
			for(int i = 0; i < data.size(); i++)
			{
				Map entry = (Map)data.get(i);
				
				Boolean configurable = (Boolean)entry.get("configurable");
				// For other archives, only configurable entries are applied, and only when there
				// was no existing value or the new root differs from it.
				if(configurable != null && configurable.booleanValue())
				{
					String moduleName   = (String)entry.get("webModuleName");
					String root         = (String)entry.get("contextRoot");
					String existingValue = (String)entry.get("ExistingValue");
					
					if(existingValue == null || GeneralUtil.valueChangedIgnorNull(root, existingValue))
					{
						DPConfigTreeNode node = (DPConfigTreeNode)entry.get("DPConfigTreeNode");
						
						Boolean hasContextRootFromApplication = (Boolean)entry.get("HasContextRootFromApplication");
						// Roots that came from the application descriptor, or entries without the
						// flag, are gathered and overwritten together at application level. The
						// rest are written directly to the module's ContextRoots.
						if(hasContextRootFromApplication == null || hasContextRootFromApplication.booleanValue())
						{
							contextRoots.put(moduleName, root);
						}
						else
						{
							if(s_log.isDebugEnabled())
								s_log.debug("set modules at web level =" + root);
							
							node.getBean().setPropertyVal("ContextRoots", new String[]{root});
							setPlanModified(true);
						}
					}
				}
			}

			if(s_log.isDebugEnabled())
				s_log.debug("application.xml overriden for " + contextRoots);
			
			if(contextRoots.size() > 0)
			{
				((WLSDPConfigTreeManager)getTreeManager())._overwirteContextRoot(contextRoots);
				setPlanModified(true);
			}	
		}
			
	}
	
	

	public String getEMTargetForAppDeployed() 
	{
		// Returns null when nothing is selected; otherwise only the first selected target is used.
		if(_selectedDeploymentTargets == null || _selectedDeploymentTargets.size() == 0)
		{
			return null;
		}
		
		String result = WLSUtils.getEMTargetForApplication(
			(WebLogicTarget)_selectedDeploymentTargets.get(0).getTarget(), 
			_applicationName,
			_moduleType);
		return result;
	}
	

	public String getDefaultApplicationName(String archivePath)
	{
		// The default name comes from the first element of the archive path's filename split. The
		// deployment manager may confirm or adjust it, and if it throws anything the raw filename
		// is returned instead.
		String path = getArchivePath();
		String[] fileNames = GeneralUtil.getFilename(path);
		try
		{
			WebLogicDeploymentManager  deploymentManager = (WebLogicDeploymentManager)getDeploymentManager();
			return (String)deploymentManager.confirmApplicationName(false, path, null, fileNames[0]);
		}
		catch(Throwable e)
		{
			s_log.warn("Exception occurs while getting the default appName", e);
			return fileNames[0];
		}
		
	}
	
	
}
