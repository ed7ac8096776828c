/*
 * Shows and edits where an application and its modules are deployed. getApplicationTree builds a
 * tree table once and caches it. The tree has a root node for the application, with children for
 * either its JMS subdeployments or the modules that AppModuleListRegionModelBean lists, each
 * labelled with its comma-joined target names. While labelling, getTargetsString gathers every
 * target ObjectName it meets into _selectedTargets. The page sets the chosen nodes; getServerType
 * then derives which target kinds may be picked, and update writes the chosen targets to the
 * application, to matching subdeployments, or to new ones. initializeData clears the cached state
 * so the tree is rebuilt on the next access.
 */
package oracle.sysman.as.wlsc.model.deployment.ear.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.home.DomainAppDeploymentsBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.home.AppModuleListRegionModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class EarConfigTargetRegionModelBean extends BaseTableTxModelBean {

    private final static Logger LOG = Logger.getLogger(EarConfigTargetRegionModelBean.class,
        "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * Scoped expression key for this bean in page flow scope.
     */
    public static final String BEAN_NAME = "pageFlowScope.as_wlsc_earConfigTargetRegionModelBean";
    
    /**
     * Cached tree; null means the next getApplicationTree call rebuilds it.
     */
    private List<TreeTableNode> _applicationTree = null;
    /**
     * While the tree is built, holds each distinct target ObjectName of the application and its
     * modules. In update it is replaced by the list passed in, and null there means clear the
     * targets.
     */
    private ArrayList<ObjectName> _selectedTargets = null;
    private List<TreeTableNode> _selectedNodes = null;
    /**
     * Comma-separated target kinds allowed for the current selection, as computed by
     * getServerType.
     */
    private String _serverType = null;
    protected EMTargetManager _emTargetManager;
    
	/**
	 * This region's data comes from the tree, so both table data hooks return an empty list.
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		return Collections.emptyList();
	}
	
    /**
     * Runs after construction and on reinitialisation, resetting every cache so stale trees or
     * targets are not reused.
     */
    @Override
    @PostConstruct
    public void initializeData() {
        try {
        	super.initializeData();
        	_applicationTree = null;
        	_selectedTargets = null;
        	_serverType = null;
        	_emTargetManager=null;
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }
    
    /**
     * A new EMTargetManager is created for each rebuild and handed to the module lookup.
     */
    public List<TreeTableNode> getApplicationTree() throws Exception {
    	if(_applicationTree == null) {
    		_emTargetManager=new EMTargetManager();
    		_applicationTree = loadApplicationTree();
    	}
    	
        return _applicationTree;
    }
    
    /**
     * Builds the tree of the application and its modules and sub deployments,
     * collecting the current targets on the way.
     */
    private List<TreeTableNode> loadApplicationTree() throws Exception {
    	
    	WLSModelContext context = getWLSModelContext();
    	List<TreeTableNode> appTree = new ArrayList<TreeTableNode>();
        DeploymentConfigHelper helper = new DeploymentConfigHelper(context,getTargetName(), getTargetType());
        List<ConsoleValueObject> modules = null;
        WLSMBeanWrapper appDeploymentMBean = helper.getAppDepploymentMBean();
        if(appDeploymentMBean != null) { 
        	// The target list is reset only when the application deployment MBean is found;
        	// otherwise the tree stays empty and the previous list is kept.
        	_selectedTargets = new ArrayList<ObjectName>();
        	WLSMBeanWrapper[] appTargetServer = appDeploymentMBean.getAttributeMBeanArray("Targets");
            WLSMBeanWrapper[] subDeployments = appDeploymentMBean.getAttributeMBeanArray("SubDeployments");
            DomainAppDeploymentsBean  appDomainBean = new DomainAppDeploymentsBean();
            String appName = appDeploymentMBean.getAttributeString("Name");
            appDomainBean.setModuleName(appName);
            // Upper-casing lets a "jms" module type match the "JMS" check below.
            appDomainBean.setModuleType(appDeploymentMBean.getAttributeString("ModuleType").toUpperCase());
            appDomainBean.setAppTargetName(getTargetsString(appTargetServer));
            TreeTableNode parentNode = new TreeTableNode(appName,appDomainBean);
            appTree.add(parentNode);
            // The root is always shown expanded.
            parentNode.setExpanded(true);
            String moduleName = null;
            // JMS applications show each subdeployment directly under the root. Every child gets a
            // ModuleHandle on the application's own ObjectName.
            if(appDomainBean.getModuleType().equals("JMS")) {
            	for(WLSMBeanWrapper subDeployment:subDeployments)  {
            		String subDeploymentName = subDeployment.getAttributeString("Name");
            		DomainAppDeploymentsBean moduleBean = new DomainAppDeploymentsBean();
            		WLSMBeanWrapper[] targetMBeans = subDeployment.getAttributeMBeanArray("Targets");
            		moduleBean.setAppTargetName(getTargetsString(targetMBeans));
            		moduleBean.setModuleName(subDeploymentName);
            		moduleBean.setModuleType(subDeployment.getAttributeString("Type"));
                	String moduleTypeDisp = 
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
                                                         "SUBMODULE_MODULE");
                	moduleBean.setModuleTypeDisp(moduleTypeDisp);
            		moduleBean.setModuleHandle(new ModuleHandle(appDeploymentMBean.getObjectName()));
            		parentNode.addChild(new TreeTableNode(moduleBean.getModuleName(), moduleBean));
            	}
            }
            else {
            
	            // For other application types, the child rows come from the module list used by
	            // the deployments home page.
	            modules = AppModuleListRegionModelBean.getModules(getEditMBeanConnection(), context, appDeploymentMBean, _emTargetManager, getJMXHandle());
	            if(modules != null) {
	            	WLSMBeanWrapper selectedSubDeployment = null;
	                for(ConsoleValueObject module:modules)  {
	                	DomainAppDeploymentsBean moduleBean = (DomainAppDeploymentsBean)module;
	                	moduleName = moduleBean.getModuleName();
	                	// When the page was opened on a single module, its handle is a
	                	// ModuleHandle and only the module with the same display name is shown.
	                	Handle handle = getJMXHandle();
	                	if(handle instanceof ModuleHandle ) {
	                		ModuleHandle moduleHandle = (ModuleHandle)handle;
	                		String moduleHandleName = moduleHandle.getDisplayName();
	                		if(!moduleHandleName.equals(moduleName)) {
	                			continue;
	                		}
	                	}
	                	String moduleType = moduleBean.getModuleType();
	                	// Web modules are matched to subdeployments by context root, not by module
	                	// name.
	                	if(moduleType!=null && moduleType.equals("WEBAPP"))  {
	                		moduleName = moduleBean.getModuleHandle().getContextRoot();
	                	}
	                	// The first subdeployment with the matching name supplies the module's
	                	// targets. Without a match, the target text set by getModules is kept and
	                	// no nested rows are added.
	                	for(WLSMBeanWrapper subDeployment:subDeployments)  {
		                    String subDeploymentName = subDeployment.getAttributeString("Name");
		                    if(subDeploymentName.equals(moduleName)) {
		                    	WLSMBeanWrapper[] targetMBeans = subDeployment.getAttributeMBeanArray("Targets");
		                    	moduleBean.setAppTargetName(getTargetsString(targetMBeans));
		                    	selectedSubDeployment = subDeployment;
		                    	break;
		                    }
	                	}
	                	TreeTableNode childNode = new TreeTableNode(moduleBean.getModuleName(), moduleBean);
	                	if(selectedSubDeployment != null) {
	                		getSubDeployment(childNode, selectedSubDeployment);
	                		// Cleared so the next module cannot reuse this module's match.
	                		selectedSubDeployment = null;
	                	}
	                	parentNode.addChild(childNode);
	                }
	            }
            } 
        }
        return appTree;
    }
    
    /**
     * Adds each nested subdeployment under the given node, with its targets and a localized
     * submodule label. It recurses when a child has its own subdeployments, so each level of
     * nesting becomes one tree level; the node is expanded only when it has children.
     */
    private void getSubDeployment(TreeTableNode treeTableNode, 
   		WLSMBeanWrapper subDeployment) throws Exception {
	       
	       WLSMBeanWrapper[] subSubDeployments = subDeployment.getAttributeMBeanArray("SubDeployments");
	       if(subSubDeployments!=null && subSubDeployments.length>0)
	       		treeTableNode.setExpanded(true);
	       for(WLSMBeanWrapper subSubDeployment:subSubDeployments)  {
	           String subSubDeploymentName = subSubDeployment.getAttributeString("Name");
	           DomainAppDeploymentsBean moduleBean = new DomainAppDeploymentsBean();
	           WLSMBeanWrapper[] targetMBeans = subSubDeployment.getAttributeMBeanArray("Targets");
	           moduleBean.setAppTargetName(getTargetsString(targetMBeans));
	           moduleBean.setModuleName(subSubDeploymentName);
	           moduleBean.setModuleType(subSubDeployment.getAttributeString("Type"));
	       	   String moduleTypeDisp = 
	               MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
	                                                "SUBMODULE_MODULE");
	       	   moduleBean.setModuleTypeDisp(moduleTypeDisp);
	           TreeTableNode ttNode = new TreeTableNode(moduleBean.getModuleName(), moduleBean);
	           WLSMBeanWrapper[] inserSubDeployment = subSubDeployment.getAttributeMBeanArray("SubDeployments");
	           treeTableNode.addChild(ttNode);
	           if(inserSubDeployment!=null && inserSubDeployment.length>0)
	        	   getSubDeployment(ttNode, subSubDeployment);
	           
	       }
}

    /**
     * Joins target names with commas, for example targets A and B give "A,B", and returns null for
     * an empty array. Each target's ObjectName is also added once to _selectedTargets when that
     * list exists.
     */
    private String getTargetsString(WLSMBeanWrapper[] targetServerMBeans) throws Exception {
    	String targetServerString = null;
		int cnt=0;
		for(WLSMBeanWrapper targetServerMBean:targetServerMBeans)  {
			if(cnt == 0)
				targetServerString = targetServerMBean.getAttributeString("Name");
			else
				targetServerString = targetServerString  + "," + targetServerMBean.getAttributeString("Name"); 
			if(_selectedTargets!= null && !_selectedTargets.contains(targetServerMBean.getObjectName()))
				_selectedTargets.add(targetServerMBean.getObjectName());
			cnt++;
		} 
		return targetServerString;
    }

	@Override
	protected  List<ConsoleValueObject> initializeTableData() throws Exception {
		return Collections.emptyList();
	}
	
	public void setSelectedTargets(ArrayList<ObjectName> _selectedTargets) {
		this._selectedTargets = _selectedTargets;
	}

	public ArrayList<ObjectName> getSelectedTargets() {
		return _selectedTargets;
	}
	 
	/**
	 * Requires setSelectedNodes to have been called. The context argument becomes the new target
	 * list, and each selected node is handled on its own: an EAR or JMS node sets the
	 * application's targets, and any other node sets the targets of the top-level subdeployment
	 * with its name, or creates that subdeployment.
	 */
	@Override
	protected void update(Object context) throws Exception {
		
		WLSModelContext wlsModelContext = getWLSModelContext();
        DeploymentConfigHelper helper = new DeploymentConfigHelper(wlsModelContext,getTargetName(), getTargetType());
        List<ConsoleValueObject> modules = null;
        WLSMBeanWrapper appDeploymentMBean = helper.getAppDepploymentMBean();
        _selectedTargets = (ArrayList<ObjectName>) context;
        WLSMBeanWrapper[] appTargetServerMBeans = appDeploymentMBean.getAttributeMBeanArray("Targets");
        WLSMBeanWrapper[] subDeployments = appDeploymentMBean.getAttributeMBeanArray("SubDeployments");
        
        for(TreeTableNode node:_selectedNodes) {
        	boolean isNewSubdeployment = true;
        	DomainAppDeploymentsBean addModVo = (DomainAppDeploymentsBean) node.getNodeData();
        	String appModuleName = addModVo.getModuleName();
        	// Web modules are stored as subdeployments named by context root, as in the tree
        	// build.
        	if(addModVo.getModuleType().equals("WEBAPP"))  {
        		ModuleHandle moduleHandle = addModVo.getModuleHandle();   
        		appModuleName = moduleHandle.getContextRoot();
        	}
        	// Root-level nodes change the application's own targets; a null list clears them.
        	if(addModVo.getModuleType().equals("EAR") || addModVo.getModuleType().equals("JMS")) { 
        		if(_selectedTargets!= null)
        			appDeploymentMBean.setAttribute("Targets", _selectedTargets.toArray(new ObjectName[0]));
        		else
        			appDeploymentMBean.setAttribute("Targets", null);
        		continue;
        	}
        	else {
        		// Only top-level subdeployments are searched here, not nested ones.
        		for(WLSMBeanWrapper subDeployment:subDeployments) {
        			//For existing subdeployments
        			String subDeploymentName = subDeployment.getAttributeString("Name");
        			if(!appModuleName.equals(subDeploymentName))
        				continue;
        			if(_selectedTargets != null)
        				subDeployment.setAttribute("Targets", _selectedTargets.toArray(new ObjectName[0]));
        			else
        				subDeployment.setAttribute("Targets", null);
        			isNewSubdeployment = false;
        			break;
        		}
        		// A subdeployment is created only when targets were chosen; with a null list, an
        		// unmatched module is left as it is.
        		if(isNewSubdeployment && _selectedTargets != null) {
        			//New Subdeployment
        			WLSMBeanWrapper newSubDeployment = (WLSMBeanWrapper)appDeploymentMBean.invokeOperation("createSubDeployment", appModuleName);
        			newSubDeployment.setAttribute("Targets", _selectedTargets.toArray(new ObjectName[0]));
        		}
        		continue;
        	}
        	
        }
	}

	/**
	 * Searches for a subdeployment named appModuleName and sets its targets, or clears them for a
	 * null list, returning false on a match. It returns true only for a null or empty array. When
	 * an entry has no nested subdeployments, it returns false at once, so later entries at that
	 * level are not checked. Nested levels are searched recursively, and the value that call
	 * returns is not used.
	 */
	private boolean setSubDeploymentTargets(WLSMBeanWrapper[] subDeployments, 
			String appModuleName) throws Exception {
		if(subDeployments!=null && subDeployments.length>0) {
			for(WLSMBeanWrapper subDeployment:subDeployments) {
				//For existing subdeployments
				String subDeploymentName = subDeployment.getAttributeString("Name");
				if(appModuleName.equals(subDeploymentName)) {
					if(_selectedTargets != null)
						subDeployment.setAttribute("Targets", _selectedTargets.toArray(new ObjectName[0]));
					else
						subDeployment.setAttribute("Targets", null);
					return false;
				}
				WLSMBeanWrapper[] subSubDeployments = subDeployment.getAttributeMBeanArray("SubDeployments");
				if(subSubDeployments==null || subSubDeployments.length<=0) {
					return false;
				}
				setSubDeploymentTargets(subSubDeployments, appModuleName);
			}
		} else { 
			return true;
		}
		return false;
	}

	public void setSelectedNodes(List<TreeTableNode> _selectedNodes) {
		this._selectedNodes = _selectedNodes;
	}

	public List<TreeTableNode> getSelectedNodes() {
		return _selectedNodes;
	}

	public void setServerType(String _serverType) {
		this._serverType = _serverType;
	}

	/*
	 * Set the target types based on the selected nodes. For ear and JMS
	 * only server,cluster and JMSServer are valid
	 */
	public String getServerType() {
		List<TreeTableNode> selectedNodes=null;
		try {
			selectedNodes = getSelectedNodes();
	        if(selectedNodes!=null && selectedNodes.size() >0){
	            WLSModelContext wlsModelContext = getWLSModelContext();
	            DeploymentConfigHelper helper = new DeploymentConfigHelper(wlsModelContext,getTargetName(), getTargetType());
	            WLSMBeanWrapper appDeploymentMBean = helper.getAppDepploymentMBean();
				// The raw ModuleType attribute is compared here, not the upper-cased value used in
				// the tree, so only the exact text "jms" counts.
				if(!appDeploymentMBean.getAttribute("ModuleType").equals("jms")){
			    	boolean minServerType=false;
			        for(TreeTableNode selectedNode:selectedNodes) {
			        	DomainAppDeploymentsBean addModVo = (DomainAppDeploymentsBean) selectedNode.getNodeData();
			    		if(!addModVo.getModuleType().equals("JMS") && !addModVo.getModuleType().equals("SubDeployment")){
			    			minServerType=true;
			    			break;
			    		}
			        }
			        if(minServerType)
			        	_serverType="Server,Cluster";
			        else {
			        	for(TreeTableNode selectedNode:selectedNodes) {
				        	DomainAppDeploymentsBean addModVo = (DomainAppDeploymentsBean) selectedNode.getNodeData();
				    		if(addModVo.getModuleType().equals("JMS")) {
				    			_serverType ="Server,Cluster,JMSServer";
				    		}else if( addModVo.getModuleType().equals("SubDeployment")){
				    			// A subdeployment's kind depends on its parent node's module type.
				    			TreeTableNode parent = (TreeTableNode) selectedNode.getParent();
				    			DomainAppDeploymentsBean parentVo = (DomainAppDeploymentsBean)parent.getNodeData();
				    			if(parentVo.getModuleType().equals("JMS")){
				    				_serverType ="Server,Cluster,JMSServer";
				    			}else{
				    				_serverType ="Server,Cluster";
				    				break;
				    			}
				    		}
			        	}
			        	
			        }
				}else{
					_serverType = "Server,Cluster,JMSServer";
				}
	        }else{
	        	_serverType = null;
	        }
		} catch(Exception e) {
			LOG.warning("Exception occured while loading server types",e);
		}
		return _serverType;
	}

}
