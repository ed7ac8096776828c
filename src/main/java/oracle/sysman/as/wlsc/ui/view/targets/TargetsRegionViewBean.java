package oracle.sysman.as.wlsc.ui.view.targets;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.InstanceNotFoundException;

import oracle.sysman.as.wlsc.model.targets.TargetsRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.view.browser.GeneralTreeModel;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the targets selection region: it holds the tree table of clusters, server
 * groups and member servers, keeps its selection flags consistent, and turns the selection into
 * the list of targets handed to the model.
 */
public class TargetsRegionViewBean extends BaseViewBean
{	
	private static final Logger s_log = Logger.getLogger(TargetsRegionViewBean.class);

    public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_targets_TargetsRegionViewBean";

    private static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    private static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    private static final String TARGDETING_CONFIRMATION_MSG    = "updateaction.success.msg.long";
    private static final String TARGDETING_ERROR_MSG    = "updateaction.error.msg.long";    
    private static final String INIT_ERROR_NOT_EXIST_DS = "updateaction.error.instancenotexist";

    private static final String KEY_TARGET_TREE_MODEL = "KEY_TARGET_TREE_MODEL";

    private static final String TARGETS_TREETABLE_ID = "trtt";

    /**
     * Returns the current time in milliseconds as a string, so each call yields a new value.
     */
    public String getTs()
    {
        return Long.toString(System.currentTimeMillis());
    }

    @SuppressWarnings("javadoc")
    @Override
    public String getModelBeanName()
    {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_targets_TargetsRegionModelBean";
    }

    private UIComponent _targetsRegionUIComponent = null;

    public UIComponent getTargetsRegionUIComponent()
    {
        return _targetsRegionUIComponent;
    }

    public void setTargetsRegionUIComponent(UIComponent data)
    {
        this._targetsRegionUIComponent = data;
    }

    protected void _renderTargetsRegionUIComponent()
    {
        renderUIComponent(_targetsRegionUIComponent);
    }

    @Override
    public String getMsgResourceClassName()
    {
        return PROPERTY_FILE_NAME_WLSCOMMON;
    }

    /**
     * @inheritDoc
     */
    @SuppressWarnings("javadoc")
    @Override
    public TargetsRegionModelBean getModel()
    {
        TargetsRegionModelBean model = (TargetsRegionModelBean) super.getModel();
        if (model == null)
        {
            s_log.warning("Not able to get TargetsRegionModelBean. The page will not be working properly.");
        }
        return model;
    }

    /**
     * reset all the input components
     */
    public void initPage()
    {
        PageUtil.resetAllInputComponents(_targetsRegionUIComponent);
    }
    
    public String getPageMessage()
    {
        TargetsRegionModelBean model = (TargetsRegionModelBean) super.getModel("pageFlowScope.oracle_sysman_as_wlsc_model_targets_TargetsRegionModelBean"); 
        if(model == null)
           return "";
        return model.getPageMessage();
    }
    
    
    public List<AbstractTreeNode> getSelectedTargetsTableModel()
    {
    	List<AbstractTreeNode> result = null;
    	// Any failure, including a validation error, yields an empty list so the bound table still
    	// renders; the error is only logged here.
    	try{
    		result = _getAndValidateTargetSelected();
    	}catch(Exception e){
    		s_log.warning("Exception ocurred when computing the selected target list. ", e);
    		result = new ArrayList<AbstractTreeNode>();
    	}
    	return result;	
    }
    
    /**
     * get the tree model bean of all target selections displayed in this table. Method is invoked by UIComponent.  
     */
    public GeneralTreeModel getTargetSelectsTreeModel()
    {
        GeneralTreeModel tm = null;
        try
        {
            TargetsRegionModelBean model = getModel();
            if (model == null)
            {
                return null;
            }
            // The tree model is cached in the model's scope so the selection flags set by the
            // listener survive between requests; building it anew would lose them.
            tm = (GeneralTreeModel) model.getScopeParameter(KEY_TARGET_TREE_MODEL);
            if (tm != null)
            {
                return tm;
            }

            List<AbstractTreeNode> targets = model.getTargetSelects();
            
            // When the model has no target list, nothing is cached and null is returned, so the
            // next call tries again.
            if (targets != null)
            {
                tm = new GeneralTreeModel(targets);
                tm.initInitialTreeStateFromTop();
                model.setScopeParameter(KEY_TARGET_TREE_MODEL, tm);
            }
        }
        catch(Exception e){
        	s_log.warning("Exception occurs while getting DSInfo", e);        	
        	return null;
        }
        return tm;
    }
    
    /**
	 * the listener is invoked when cell is selected for candidate server table
	 * update selection state for server node in tree table
	 * Method is invoked by UIComponent
	 * 
	 * @param event the value change event
	 */
	public void goTargetSelected(javax.faces.event.ValueChangeEvent event) { 
		GeneralTreeModel tm = getTargetSelectsTreeModel();		
        if(tm == null){
        	return;
        }		
		try{
			// The node is resolved from the source component of the changed cell; a cell outside
			// the tree gives null and the event is ignored.
			AbstractTreeNode node = tm.getTreeNodeForCellComponent((UIComponent)event.getSource()); //get the tree node.			
			if(node == null)
				return;
						
			boolean selectChanged = false;
			
			Object eventValue = event.getNewValue();
			if(eventValue == null) //to avoid the case that event is fired while no change occurred.
				return;
			
			// Any value whose text is not "true" (case ignored) counts as unselected.
			boolean booleanValue = java.lang.Boolean.parseBoolean(eventValue.toString());			
			String nodeType = (String)node.getProperty("nodeType");		   
			boolean isClusterNode = "Cluster".equals(nodeType);
			boolean isServerGroupNode = "ServerGroup".equals(nodeType);
			boolean isMemeberServerNode = "MemberServer".equals(nodeType);

			AbstractTreeNode parent = node.getParent();
			AbstractTreeNode child = null;
			// A cluster change spreads down: unselecting clears every child and every member
			// server below it, while selecting marks only the children that have no members of
			// their own.
			if(isClusterNode){
				//update the selection of the nodes in this cluster. 
				List children = node.getChildren();

				for(int i = 0; i < children.size(); i++){
					child = (AbstractTreeNode)children.get(i);

					List grandChildren;//Cluster nodes's grandchildren are MemberServerNodes
					if(!booleanValue){
						child.setSelected(false);
						grandChildren = child.getChildren(); //mark member servers unselected 
						if(grandChildren != null){
							for(int j = 0; j < grandChildren.size(); j++){
								((AbstractTreeNode)grandChildren.get(j)).setSelected(false);
							}
						}							    
					}
					else{
						// Server groups with members are left unselected, so the user must pick
						// member servers for them explicitly.
						if(child.isLeafNode()){//only leaf children are selected along with the cluster
							child.setSelected(booleanValue);
						}
					}
					selectChanged = true;
				}//end handling all children servers
			}else if(isServerGroupNode){
				//if booleanValue, mark the parent clusterNode selected				
				if(booleanValue){
					if(parent != null)
						parent.setSelected(true);
				}
				else{//unselect all member servers of this server group
					if(!node.isLeafNode()){
						List chidren = node.getChildren();
						for(int i = 0; i < chidren.size(); i++){
							((AbstractTreeNode)chidren.get(i)).setSelected(false);
						}
					}					
				}				
			}else if(isMemeberServerNode){
				//if booleanValue, mark the parent servergroup selected as well as its parent
				if(parent != null){
					// Selecting a member server marks its server group and the cluster above it,
					// so the cluster is later seen as selected in _getAndValidateTargetSelected.
					if(booleanValue){
						parent.setSelected(true);
						AbstractTreeNode grandParent = parent.getParent();
						if(grandParent != null)
							grandParent.setSelected(true);
					}
					else{//check whether to unselect parent. if no child server selected, marks parent unselect.
						// The group and cluster are cleared only when no sibling other than this
						// node is still selected; the node itself is skipped because its own flag
						// may not be updated yet.
						List chidren = parent.getChildren();
						boolean hasSelectedChild = false;
						for(int i = 0; i < chidren.size(); i++){
							child = (AbstractTreeNode)chidren.get(i);
							if(child != node && child.isSelected()){
								hasSelectedChild = true;
							}
						}
						if(!hasSelectedChild){
							parent.setSelected(false);
							AbstractTreeNode grandParent = parent.getParent();
							if(grandParent != null){
								// The cluster stays selected while another of its children is still selected.
								boolean hasSelectedGroup = false;
								List groups = grandParent.getChildren();
								for(int i = 0; groups != null && i < groups.size(); i++){
									if(groups.get(i) != parent && ((AbstractTreeNode)groups.get(i)).isSelected()){
										hasSelectedGroup = true;
									}
								}
								if(!hasSelectedGroup)
									grandParent.setSelected(false);
							}
						}
					}
				}
			}
		}catch(Exception e){
			s_log.warning("Exception receoved in processing target selection, ignored.", e);
		}
	}
    
	/**
	 * Builds the target list from the selected tree nodes. Cluster rows are the entry points, and
	 * server group and member server rows are reached only through them. A standalone server row
	 * is added as it is. A cluster with no children, or whose first selected child has no members,
	 * is added as a whole. Otherwise only the selected member servers of that first selected child
	 * are added. Throws EMSystemException when no tree model exists, or when that child has no
	 * selected member server.
	 */
	private List<AbstractTreeNode> _getAndValidateTargetSelected(){
		GeneralTreeModel tm = getTargetSelectsTreeModel();
		if(tm == null){
			String msg = getLocalizedMessage("init.error.no.model.bean");
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg));
		}
		List<AbstractTreeNode> result = new ArrayList<AbstractTreeNode>();
		List<AbstractTreeNode> selectedRows = tm.getSelectedNodes();
		for(int i = 0; i < selectedRows.size(); i++){
			AbstractTreeNode selectedNode = selectedRows.get(i);
			// Null entries and group nodes are not targets and are skipped.
			if(selectedNode == null || selectedNode.isGroupNode()) //skip the group node.
				continue;
			String nodeType = (String)selectedNode.getProperty("nodeType");		   
			boolean isClusterNode = "Cluster".equals(nodeType);
			boolean isServerGroupNode = "ServerGroup".equals(nodeType);
			boolean isMemeberServerNode = "MemberServer".equals(nodeType);
			// Server group and member server rows are only reached through their cluster, so they
			// are never added directly.
			if(isServerGroupNode || isMemeberServerNode) //Composite case can't be selected. 
			    continue;
			
			if(isClusterNode){ //cluster case
				if(selectedNode.isLeafNode()){ //cluster without children
					result.add(selectedRows.get(i));
				} 
				else{//cluster with children
					List children = selectedNode.getChildren();
					boolean fGrandchildSelected= false;
					// Only the first selected child is looked at; both branches below end the
					// loop.
					for(int j = 0; j < children.size(); j++){
						AbstractTreeNode child = (AbstractTreeNode)children.get(j);
						if(child.isSelected()){//ignore the case that child is not selected
							if(child.isLeafNode()){ //selected child without members, the cluster itself is the target
								result.add(selectedRows.get(i));
								break;
							}
							// Reset for each selected child so the check below applies to this
							// child only.
							fGrandchildSelected= false;
							List grandchildren = child.getChildren();
							for(int k = 0; k < grandchildren.size(); k++){
								AbstractTreeNode grandchild = (AbstractTreeNode)grandchildren.get(k);
								if(grandchild.isSelected()){
									result.add(grandchild);
									fGrandchildSelected = true;
								}
							}
							if(!fGrandchildSelected){
								String msgPattern = getLocalizedMessage("targets.validation.error.noserverselected");
								// The message pattern's {0} is filled with the cluster's display
								// text.
								String msg = MessageFormat.format(msgPattern, selectedNode.getText());
								throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg));
							}
							break;
						}
					}
				}
			}
			else{//standalone server case
				result.add(selectedNode);
			}
		}
		return result;
	}
	
    /**
     * Reverse any unsaved changes
     * 
     * @param event the javax.faces.event object. It is unused in the method. The underlying MBean returned by model will be reverted for all changes. 
     */
    @Override
    public void doRevert(ActionEvent event)
    {
        try
        {
            // get the model
            TargetsRegionModelBean model = getModel();

            if (model == null)
            {
                throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
            }

            // revert changes in the model
            model.revert();
            // Runs after the model revert so the input components show the reverted values instead
            // of stale submitted ones.
            initPage();
            // refresh the JSF components
            _renderTargetsRegionUIComponent();
        }
        catch (Exception e)
        {
            s_log.warning("Exception ocurred when reverting the changes to MBean.", e);
            // show exception message to user
            String concise = getLocalizedMessage("revertaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.showErrorMessage(concise, details, e);
        }
    }

    /**
     * do commit for targets region.
     * 
     * @param event the ActionEvent, unused in the method.  
     */
    @Override
    public void doSave(ActionEvent event)
    {
        TargetsRegionModelBean model = null;
        try
        {
            // get the model
            model = getModel();

            if (model == null)
            {
                throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
            }
            // A failed validation throws EMSystemException and reaches its own handler below, so
            // nothing is saved.
            List<AbstractTreeNode> selectedRows = _getAndValidateTargetSelected();
            if(selectedRows == null)
            	return;
            	
            model.setSelectedTargets(selectedRows);
            // Commit changes in the model.
            model.saveChanges(true);
            String confirmMessage = getLocalizedMessage(TARGDETING_CONFIRMATION_MSG);           
            String activation = ChangeCenterViewUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
            // The activation message from the change center is added after the confirmation
            // message, separated by one space.
            confirmMessage = confirmMessage + " " + activation;
            GeneralViewUtils.showConfirmationMessage(confirmMessage);
        }
        catch (EMSystemException emse){
        	// Validation errors show only their concise text as a faces message; other failures
        	// are logged and shown with details.
        	String msg = emse.getConciseMessage().getLocalizedMessage();
            EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
        }
        catch (Exception e)
        {
            s_log.warning("Exception ocurred when committing change to MBean.", e);
            // show exception message to user
            String msg = getLocalizedMessage(TARGDETING_ERROR_MSG);
            String detailMsg = null;
            // A missing MBean instance gets its own localized detail text in place of the
            // exception message.
            if (e instanceof javax.management.InstanceNotFoundException)
            {
                detailMsg = getLocalizedMessage(INIT_ERROR_NOT_EXIST_DS);
            }
            else
            {
                detailMsg = GeneralUtil.getMessage(e);
            }
            GeneralViewUtils.showErrorMessage(msg, detailMsg, e);
        }

    }
    
    /**
     * method that is invoked before exiting targets selection page, and used to properly set the selected targets 
     * @return a ValueObject representing the selected targets. In particular, if invocation failed, null will be returned after proper error message popup.    
     */
    public Object getOutcome(){
    	 // Same steps as doSave without committing: the validated selection is stored in the model
    	 // and returned as its value object. Any failure shows a message and returns null.
    	 try
         {
             // get the model
             TargetsRegionModelBean model = getModel();

             if (model == null)
             {
                 throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
             }
             List<AbstractTreeNode> selectedRows = _getAndValidateTargetSelected();
             model.setSelectedTargets(selectedRows);
             return model.getSelectedTargetsValueObject();
         }
    	 catch(EMSystemException emse){
    		 String msg = emse.getConciseMessage().getLocalizedMessage();
             EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
             return null;
         }
    	 catch (Exception e)
         {
    		 s_log.warning(e.getMessage(), e);
             // show exception message to user
             String msg = getLocalizedMessage(TARGDETING_ERROR_MSG);
             String detailMsg = GeneralUtil.getMessage(e);
             GeneralViewUtils.showErrorMessage(msg, detailMsg, e);
             return null;
         }
    }
    
    /**
     * Runs the instance getOutcome through EL, in the context of the tree table with id "trtt"
     * inside the given region, so the backing bean scoped to that region is used. Returns null
     * when the region or the table is missing.
     */
    public static Object getOutcome(UIComponent targetRegion) throws Exception
    {
    	if (targetRegion == null)
    	{
    		return null;
    	}
    	
    	// find the targets tree table component
    	UIComponent ttTable = targetRegion.findComponent(TARGETS_TREETABLE_ID);
    	if(ttTable != null)
    	{
        	// invoke getOutcome of this bean through EL on the tree table
        	return GeneralViewUtils.executeELMethodOnComponent(
        		"backingBeanScope.oracle_sysman_as_wlsc_ui_view_targets_TargetsRegionViewBean.getOutcome"
        			, ttTable.getClientId());

    	}
    	
    	return null;
    }
}
