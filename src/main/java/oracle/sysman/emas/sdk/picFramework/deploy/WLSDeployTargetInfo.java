/*
 * Wraps a WebLogic deployment target as a node in the deployment tree and lists the applications
 * deployed on it. The constructor derives the EM name, type and display text from the target and
 * builds a JMX ObjectName from the target's kind and name. loadDeployedAppsInfo keeps each module
 * info map that is untargeted or names this target, matching on the ObjectName's Type and Name
 * keys, and turns it into a WLSDeployedAppInfo node with a TargetModuleID bound to this target.
 * The resulting list is cached in _deployedAppInfo and returned on later calls.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.spi.WebLogicTarget;
import weblogic.deploy.api.spi.WebLogicTargetModuleID;

public class WLSDeployTargetInfo extends DeployTargetInfo{

	static private final LoggerWrapper s_log = LoggerWrapper.getLogger(WLSDeployTargetInfo.class);
	static private final boolean DISCOVERY_LIBS = false;	
	static private final String[] EXCLUSDE_APPS = { "em" };	
	private boolean _isDynamicclusterTarget = false;
	

	public WLSDeployTargetInfo(WebLogicTarget target) {
		super(target);
		
		// The short name, the long name and the node text all use this same EM target name.
		_targetName = WLSUtils.getEMTargetNameFromWLSFarget(target);
		_type = WLSUtils.getEMTargetTypeFromWLSFarget(target);
		_typeDisp = WLSUtils.getTargetDisplayType(target);				
		_shortDisplayName = WLSUtils.getEMTargetNameFromWLSFarget(target);
		_longDisplayName = _shortDisplayName;
		setText(_longDisplayName);
		
		try{
			// Only servers, clusters, JMS servers, virtual hosts and SAF agents get an ObjectName
			// here, and only a cluster sets _isClusterTarget; for example, server ms1 gives
			// com.bea:Type=Server,Name=ms1.
			if(target.isServer()){
				_targetObjectName = new ObjectName("com.bea:Type=Server,Name=" + target.getName());
			}else if(target.isCluster()){
				_targetObjectName = new ObjectName("com.bea:Type=Cluster,Name=" + target.getName());
				_isClusterTarget = true;
			}else if(target.isJMSServer()){
				_targetObjectName = new ObjectName("com.bea:Type=JMSServer,Name=" + target.getName());
			}else if(target.isVirtualHost()){
				_targetObjectName = new ObjectName("com.bea:Type=VirtualHost,Name=" + target.getName());
			}else if(target.isSAFAgent()){
				_targetObjectName = new ObjectName("com.bea:Type=SAFAgent,Name=" + target.getName());
			}
			
			
		}catch(Exception e){
			// A name that is not a legal ObjectName value, such as one containing a comma, makes
			// the constructor throw; the failure is only logged and the ObjectName is not set.
			s_log.warn("Unexpected Exception occurs." ,e);
		}
	}

	/**
	 * Only the Type and Name keys are compared, so other key properties are ignored;
	 * com.bea:Type=Cluster,Name=c1 matches a target built for cluster c1, but
	 * com.bea:Type=Server,Name=c1 does not.
	 */
	private boolean _isMatchedTarget(ObjectName targetOName){
		if(_targetObjectName == null || targetOName == null) return false; 
		String type = targetOName.getKeyProperty("Type");
		String name = targetOName.getKeyProperty("Name");
		
		String type1 = _targetObjectName.getKeyProperty("Type");
		String name1 = _targetObjectName.getKeyProperty("Name");
		
		if(type == null || name==null || (type1 == null && name1 == null)){
			return false;
		}
		
		return type.equals(type1) && name.equals(name1);
	}

	



	/**
	 * This flag is never derived from the target; it holds only what setDynamicClusterTarget
	 * stored.
	 */
	public boolean isDynamicClusterTarget(){
		return _isDynamicclusterTarget;
	}
	
	public void setDynamicClusterTarget(boolean data){
		_isDynamicclusterTarget = data;
	}
	
	/**
	 * info map consists of the information about the module.
	 * "Name"
	 * "ModuleType"
	 * "Targets"
	 * "isLib"
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AbstractTreeNode> loadDeployedAppsInfo(DeploymentManager mgr, Map<String, Object>[] appInfo) throws Exception {
		
		// Once the cache is set, later calls ignore both mgr and appInfo.
		if(_deployedAppInfo != null){
			return _deployedAppInfo;
		}
		List<AbstractTreeNode> appList = new ArrayList<AbstractTreeNode>();
		List<AbstractTreeNode> appTree = new ArrayList<AbstractTreeNode>();
		
		for(int i=0;i < appInfo.length; i++){
			String name = (String)appInfo[i].get("Name");
			
			String moduleType = (String)appInfo[i].get("ModuleType");
			ObjectName[] targets = (ObjectName[])appInfo[i].get("Targets");
			//untargeted apps are always listed; targeted ones only if they match this target
			boolean notTargeted = targets == null || targets.length==0;
			if(!notTargeted){
				boolean fMatched = false;
				for(int j=0;j < targets.length; j++){
					if(this._isMatchedTarget(targets[j])){
						fMatched = true;
						break;
					}
				}
				
				if(!fMatched)
					continue;
			}
			
			ModuleType mType = null;	
			try{
				// A module type string that WebLogic does not recognise drops that entry instead
				// of failing the whole load.
				mType = WebLogicModuleType.getTypeFromString(moduleType);
			}catch(Exception e){
				s_log.warn("Unrecognized module id string, ignored. " + moduleType ,e);
				continue;
			}
		
			
			// mgr must be a WebLogicDeploymentManager; the id binds the application name and
			// module type to this target.
			TargetModuleID id = (TargetModuleID)((WebLogicDeploymentManager)mgr).createTargetModuleID(name, mType, this.getTarget());
			if(s_log.isDebugEnabled()){
				s_log.debug("................ WebLogicTargetModuleID " + ((WebLogicTargetModuleID)id).getApplicationName());
				s_log.debug("................ WebLogicTargetModuleID version " + ((WebLogicTargetModuleID)id).getVersion());
				s_log.debug("................ WebLogicTargetModuleID plan ver " + ((WebLogicTargetModuleID)id).getPlanVersion());			
				s_log.debug("................ WebLogicTargetModuleID type " + WebLogicTargetModuleID.getModuleType(((WebLogicTargetModuleID)id).getValue()));
			}
			
			// Every entry that reaches this point must hold a Boolean under "isLib"; if it is
			// missing, the unboxing throws a NullPointerException.
			boolean isLib = ((Boolean)appInfo[i].get("isLib")).booleanValue();
			WLSDeployedAppInfo node = new WLSDeployedAppInfo(this, id, isLib, appInfo[i]);
			node.setNotTargeted(notTargeted);
			node.setExpanded(true);
			Map nodeData = new HashMap();
			node.setData(nodeData);
			appList.add(node);
			appTree.add(node);
			// The cache is assigned only inside the loop, so if no entry passes the filters, the
			// method returns null rather than an empty list.
			_deployedAppInfo = appList;
		}		
		return _deployedAppInfo;
	}
}
