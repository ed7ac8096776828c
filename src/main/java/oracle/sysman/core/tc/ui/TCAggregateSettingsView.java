/*
 * Backs the aggregate-settings page, which shows an administration-group hierarchy beside details
 * of the template collection associated with the selected group. Almost all state lives in a
 * view-scoped TCAggregateSettingsModelBean, fetched through getModel on every call. This bean
 * itself caches only the tree model, the hidden branch-selector button and the guid of the last
 * clicked status link. Tree selection drives the model: in view mode a chosen group shows its
 * associated collection, and in edit mode it recalculates the tree and queues a menu item's
 * action. Dialog return handlers show messages or navigate, and the tree selection is restored by
 * walking the TreeModel to find the selected group's row key.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.faces.bi.component.hierarchyViewer.UIHierarchyViewer;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.groups.ui.view.Util;
import oracle.sysman.core.groups.uimodel.AdminGroup;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.view.util.EMViewUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class TCAggregateSettingsView 
{
	/**
	 * Cached tree. Null means the next getTreeModel reloads it from the model, which is how
	 * viewPendingTargetsHandler and rerenderTree force a refresh.
	 */
	private TreeModel m_treeModel;
	/**
	 * Bound toolbar button whose action is queued in code when the group named "xx" is selected in
	 * view mode, or when the view switch takes any value other than fullHierarchy.
	 */
	private RichCommandToolbarButton hiddenBranchSelectorButton = null;
	
	private String startWidth = "20%";
	private String endWidth = "80%";
	
	/**
	 * Guid of the group whose status link was clicked. The failed and pending target getters query
	 * statistics for it, so it must be set before they are read.
	 */
	private String m_clickedLinkGroupGuid = "";
	
	/**
	 * Mode values compared with model.getMode(); handleSplitterActions flips between them.
	 */
	final private int EDIT_ACTION = 2;
	final private int VIEW_ACTION = 1;

	
	
	Logger m_logger = Logger.getLogger(TCAggregateSettingsView.class);
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    /**
     * Resolved once, when the bean is built, from the execution context's locale at that moment.
     */
    ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);

	
	
	public TCAggregateSettingsView()
	{
		
	}
	
	
	/**
	 * Loads the tree from the model on first access, or after the cache was cleared.
	 */
	public TreeModel getTreeModel() {
		if (m_treeModel == null)
		{
			initializeData();			
		}
		return m_treeModel;
	}
	
	public void setTreeModel(TreeModel p_treeModel) {
		m_treeModel = p_treeModel;
	}

	
	/**
	 * Copies the model's current tree into the cache and adds the whole page as a partial target
	 * so the tree is redrawn.
	 */
	public void initializeData()
	{
		TCAggregateSettingsModelBean model = getModel();
		m_treeModel = model.getTreeModel();
		
		EMViewUtil.addPageAsPartialTarget();
	}
	
	/**
	 * Leaves edit mode by switching to view mode and resetting the model. initializeData must
	 * follow resetModel so the cache takes the model's tree after the reset. The collection for
	 * the selected group is then shown.
	 */
	public void handleCancelEditHierarchy(ActionEvent e)
	{
    	TCAggregateSettingsModelBean model = getModel();
    	model.setMode(VIEW_ACTION);
    	model.resetModel();
    	initializeData();
    	model.showAssociatedTC();
	}
	
	private RowKeySet selectedTreeState;
	
	/**
	 * Builds a fresh selection set holding only the row key of the group whose name matches the
	 * model's selected group name. The set is empty when nothing below the first root row matches.
	 * The search starts under the children of row 0, so that row itself is never selected.
	 */
	public RowKeySet getSelectedTreeState()
	{
		RowKeySet treeState = new RowKeySetTreeImpl();
		TCAggregateSettingsModelBean model = getModel();
		TreeModel treeModel = model.getTreeModel();
		
		treeState.setCollectionModel(treeModel);
		// Makes row 0 current so getRowData returns the top node whose children are searched.
		treeModel.setRowIndex(0);
		AdminGroup parent = (AdminGroup)treeModel.getRowData();
		List<AdminGroup> children = parent.getChildren();
		AdminGroup foundNode = null;
		if (children != null && children.size() > 0)
		{
			Iterator iter = children.iterator();
			while (iter.hasNext() && foundNode == null)
			{
				AdminGroup firstLevelChild = (AdminGroup)iter.next();
				foundNode = searchAdminGroupTree(firstLevelChild, model.getSelectedGroupName());
			}
		}
		if (foundNode != null)
		{
			Object rowKey = findRowKey(treeModel,foundNode);
			
			if (rowKey != null)
			{
				// Clears the row currency left behind by the traversal before the key is recorded.
				treeModel.setRowKey(null);
				treeState.add(rowKey);
			}
			

		}
		
		selectedTreeState = treeState;
		
		return selectedTreeState;
	}
	
	/**
	 * Depth-first, pre-order search that returns the first group, this one or a descendant, whose
	 * name equals agName, or null if none does. agName must not be null, because equals is called
	 * on it. Example: for A with children B and C, where C has child D, searching "D" visits A, B,
	 * C, then D.
	 */
	private AdminGroup searchAdminGroupTree(AdminGroup child, String agName)
	{
		String localAGName = child.getName();
		if (agName.equals(localAGName))
		{
			return child;
		}
		
		List<AdminGroup> secondLevelChildren = child.getChildren();
		if (secondLevelChildren != null && secondLevelChildren.size() > 0)
		{
			Iterator iter = secondLevelChildren.iterator();
			while (iter.hasNext())
			{
				AdminGroup secondLevelChild = (AdminGroup)iter.next();
				AdminGroup found = searchAdminGroupTree(secondLevelChild, agName);
				if (found != null)
				{
					return found;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Walks the tree model depth-first at its current level. Each AdminGroup row is compared with
	 * node by equals, and the matching row key is returned. For container rows the method enters
	 * the container and recurses, and exits again only when nothing was found inside. Returns null
	 * if no row matches.
	 */
	private Object findRowKey(TreeModel treeModel, AdminGroup node ) 
	{
		Object findObj = null;
		Object key = null;
		for ( int i=0; i < treeModel.getRowCount();i++ )
		{

		     treeModel.setRowIndex(i);
		     findObj = treeModel.getRowData();
		     if ( findObj instanceof AdminGroup )
		     {
		         if ( node.equals(findObj))
		         {    
		              return treeModel.getRowKey();
		         }
		         if ( treeModel.isContainer() )
		         {    
		              treeModel.enterContainer();
		              key = findRowKey(treeModel, node);
		              if ( key != null )
		              {    
		                 return key;
		              }
		              treeModel.exitContainer();
		         }
		    }
	    }

	    return null;
	}
	
	
	
	/**
	 * Drops the cached tree, resets the model, and adds the hierarchy viewer as a partial target
	 * when it is found in the view.
	 */
	private void rerenderTree()
	{
        m_treeModel = null;
        getModel().resetModel();
        
        String treeId = "emT:pt3:adminGroupHierarchy";
        UIHierarchyViewer tree = (UIHierarchyViewer)AdfUtil.findComponent(treeId);
        if (tree != null)
        {
    		AdfUtil.addPartialTarget(tree); 

        }
        
	}
	
	
	/**
	 * Resolves the view-scoped model bean by its EL name on every call instead of holding a
	 * reference.
	 */
	private TCAggregateSettingsModelBean getModel()
	{
		String modelId = "viewScope.core_tc_tcAggregateSettingsModelBean";
		TCAggregateSettingsModelBean model = (TCAggregateSettingsModelBean)AdfUtil.resolveVariable(modelId);
		
		return model;
				
	}
	
	/**
	 * Toggles the hierarchy mode on a splitter attribute change: view becomes edit, and any other
	 * mode becomes view.
	 */
	public void handleSplitterActions(AttributeChangeEvent event)
	{
    	TCAggregateSettingsModelBean model = getModel();
		if (model.getMode() == VIEW_ACTION)
    	{
        	model.setMode(EDIT_ACTION);
    	}
    	else
    	{
    		model.setMode(VIEW_ACTION);
    	}
	}

	/**
	 * Reacts to rows added to the tree selection, making each added key current to read its
	 * AdminGroup. With exactly one group, its name and guid are stored on the model unless the
	 * name is "xx", and the mode then decides the follow-up. With several groups nothing is
	 * stored. The page header is refreshed in every case.
	 */
	public void selectTreeNode(SelectionEvent event)
	{
        boolean singleSelection = false;
        boolean multiSelection = false;
        boolean leafGroupSingleSelection = false;  
		boolean rootNodeSelection = false;
		RowKeySet selectedNodes = event.getAddedSet();
		TCAggregateSettingsModelBean model = getModel();
		ArrayList<AdminGroup> selectedGroups = new ArrayList<AdminGroup>();
		if (selectedNodes != null)
		{
			TreeModel treeModel = model.getTreeModel();
			for (Object selectedNode: selectedNodes)
			{
	    		treeModel.setRowKey(selectedNode);
	    		AdminGroup selectedGroup = (AdminGroup)treeModel.getRowData();
	    		selectedGroups.add(selectedGroup);
				if (selectedGroup.isRootNode())
				{
		    		rootNodeSelection = true;
		    	} 	
		    }
		}

		if (selectedGroups.isEmpty())
		{
    		singleSelection = false;
    		multiSelection = false;
    		leafGroupSingleSelection = false;
		}
		else
		{
			if (selectedGroups.size() == 1)
			{
				String selectedGroupName = selectedGroups.get(0).getName();
				String selectedGroupGuid = selectedGroups.get(0).getTargetGuid();
				singleSelection = true;
				multiSelection = false;
				
				// Looked up by name in the model's map of all groups; the leaf test below uses
				// this entry, not the tree row.
				AdminGroup selectedAG = model.getAllAdminGroups().get(selectedGroupName);
				if (!selectedGroupName.equals("xx"))
				{
					// A group counts as a leaf when its children list is null or empty. Only then
					// does view mode also toggle the aggregate settings refresh.
					leafGroupSingleSelection = (selectedAG.getChildren() == null || selectedAG.getChildren().size() == 0);
					model.setSelectedGroupName(selectedGroupName);
					model.setSelectedGroupGuid(selectedGroupGuid);
				}
				
				int hierarchyMode = model.getMode();
				if (hierarchyMode == VIEW_ACTION )
				{
					if (selectedGroupName.equals("xx"))
					{
						// Queuing the event makes the hidden button's action run later in this
						// request's lifecycle.
						ActionEvent ae = new ActionEvent(hiddenBranchSelectorButton);
	
						ae.queue();
					}
					else
					{
						model.showAssociatedTC();
						if (leafGroupSingleSelection == true)
						{
							model.toggleRefreshAggregateSettings();
						}
					}
				}
				else
				{
					// In edit mode the tree is recalculated around the chosen group, and the menu
					// item's action is queued if that component is found.
					model.recalculateTree(selectedGroupName);
					
					String menuItemId = "emT:pt3:cmi1";
					RichCommandMenuItem tree = (RichCommandMenuItem)AdfUtil.findComponent(menuItemId);
					if (tree != null)
					{
						ActionEvent ae = new ActionEvent(tree);
						ae.queue();
					}
					
				}
				
				
			}
			else if(selectedGroups.size() > 1)
			{
				singleSelection = false;
				multiSelection = true;
				leafGroupSingleSelection = false;
			}
			
			
		}
		Util.safeRefreshComponent("emT:pt3:pglheader");
	}
	
	/**
	 * Handles the return of the leaf-group dialog. A non-empty return map supplies targetName and
	 * targetType, which go into the inter-page parameters before navigating to the aggregate
	 * settings outcome. If navigation throws, a localized error dialog is shown. The tree
	 * selection is then reset to the model's selected group whether or not a value came back.
	 */
	public void selectLeafAGReturnHandler(ReturnEvent returnEvent)
	{
    	String outcome = "";
    	TCAggregateSettingsModelBean model = getModel();
		Map returnValue = (Map)returnEvent.getReturnValue();
		if (returnValue != null && returnValue.size() > 0)
		{
			String targetName = (String)returnValue.get("targetName");
			String targetType = (String)returnValue.get("targetType");
			
			InterPageMessageBean.getCurrentInstance().getParams().put("target",targetName);
			InterPageMessageBean.getCurrentInstance().getParams().put("type", targetType);
			
			outcome = "goto-core-tc-tcAggregateSettings";		
			
            try
            {
                FacesContext context = FacesContext.getCurrentInstance();
                Application application = context.getApplication();
                NavigationHandler navHandler = application.getNavigationHandler();
                navHandler.handleNavigation(context, null, outcome);
            
                // Render the response right after navigating
                context.renderResponse();
            }
            catch (Exception ex) 
            {
                Locale locale = EMExecutionContext.getExecutionContext().getLocale();         
                ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
                String errorMsg = MessageFormat.format(tcMsg.getString("NAVIGATION_ERROR"), new Object[0]);
                            
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);/* No I18N */
            }			
			
			
		}

        String treeId = "emT:pt3:adminGroupHierarchy";
        UIHierarchyViewer tree = (UIHierarchyViewer)AdfUtil.findComponent(treeId);
        if (tree != null)
        {
    		// Replaces the viewer's selection with the key set from getSelectedTreeState, which is
    		// empty when the selected group is not in the tree.
    		tree.setSelectedRowKeys(getSelectedTreeState());

    		
    		AdfUtil.addPartialTarget(tree); 
        }
		

	}
	
	
	/**
	 * Asks the model to show aggregate settings, then refreshes the header and repaints the
	 * hierarchy viewer if it is present.
	 */
	public void showAggregateSettings(ActionEvent e)
	{
		TCAggregateSettingsModelBean model = getModel();
		
		model.showAggregateSettings();
		
		Util.safeRefreshComponent("emT:pt3:pglheader");
		
        String treeId = "emT:pt3:adminGroupHierarchy";
        UIHierarchyViewer tree = (UIHierarchyViewer)AdfUtil.findComponent(treeId);
        if (tree != null)
        {
    		AdfUtil.addPartialTarget(tree); 

        }
		
	}
	
	
	/**
	 * Builds the parameters for the collection region. They are filled only when the selected
	 * group has an associated collection: tcId from the collection name, detailAction 2,
	 * regionContext 1, and a returnContext holding the aggregate settings outcome plus a map of
	 * target, type and selected group name. Otherwise the map is empty. A selected group must
	 * exist, because isTcAssociated is called on it.
	 */
	public HashMap getTcRegionParams()
	{
		AdminGroup selectedAG = getSelectedGroup();
		
		TCAggregateSettingsModelBean model = getModel();
		String targetName = model.getTargetName();
		String targetType = model.getTargetType();
		
		String selectedGroupName = model.getSelectedGroupName();
		
		HashMap tcRegionParams = new HashMap();
		// Stays -1, and is never stored, when no collection is associated.
		int tcId = -1;
		
		if (selectedAG.isTcAssociated() == true)
		{
	        tcId = TCUtil.getTCId(selectedAG.getAssociatedTC().getTcName());
	        
			tcRegionParams.put("tcId", tcId);
			tcRegionParams.put("detailAction", 2);
			tcRegionParams.put("regionContext", 1);
			
			Map<String,Object> aggParamsMap = new HashMap<String,Object>();
			aggParamsMap.put("target", targetName);
			aggParamsMap.put("type", targetType);
			aggParamsMap.put("selectedGroupName", selectedGroupName);
						
			Map<String,Object> aggReturnContext = new HashMap<String,Object>();
			aggReturnContext.put("actionOutcome","goto-core-tc-tcAggregateSettings");		
			aggReturnContext.put("paramsMap", aggParamsMap);
			
			tcRegionParams.put("returnContext", aggReturnContext);
			
			

			
		}
		
		return tcRegionParams;
		

	}
	
	/**
	 * Maps the selected group's guid to its associated collection name, or to an empty string when
	 * none is associated. The map is empty when no group is selected, so it holds at most one
	 * entry.
	 */
	public Map<String,String> getSelectedAdminGroupsAssocMap()
	{
		Map<String, String> selectedAdminGroupsAssocMap = new HashMap<String, String>();	
		AdminGroup ag = getSelectedGroup();
		if (ag != null)
		{
    		if (ag.getAssociatedTC() == null)
    		{
    			selectedAdminGroupsAssocMap.put(ag.getTargetGuid(), "");
    		}
    		else
    		{
    			selectedAdminGroupsAssocMap.put(ag.getTargetGuid(), ag.getAssociatedTC().getTcName());
    		}
   		}
		
		return selectedAdminGroupsAssocMap;
		
	}
	
	public AdminGroup getSelectedGroup()
	{
		return getModel().getSelectedGroup();

	}

	/**
	 * A null event is ignored. The value fullHierarchy navigates to the admin group hierarchy
	 * outcome, showing a localized error dialog if navigation throws. Any other value queues the
	 * hidden branch selector button's action. The new value must not be null.
	 */
	public void handleSwitchViewMode(ValueChangeEvent valueChangeEvent)
	{
		if (valueChangeEvent == null)
		{
			return;
		}
		
		String changedVal = (String)valueChangeEvent.getNewValue();
		
		if (changedVal.equals("fullHierarchy"))
		{
	    	String outcome = "goto-core-admin_groups-hierarchy";

	        try
	        {
	            FacesContext context = FacesContext.getCurrentInstance();
	            Application application = context.getApplication();
	            NavigationHandler navHandler = application.getNavigationHandler();
	            navHandler.handleNavigation(context, null, outcome);
	        
	            // Render the response right after navigating
	            context.renderResponse();
	        }
	        catch (Exception ex) 
	        {
	            Locale locale = EMExecutionContext.getExecutionContext().getLocale();         
	            ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
	            String errorMsg = MessageFormat.format(tcMsg.getString("NAVIGATION_ERROR"), new Object[0]);
	                        
	            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);/* No I18N */
	        }     
	        
		}
		else
		{
			ActionEvent ae = new ActionEvent(hiddenBranchSelectorButton);

			ae.queue();
		
		}
	}
	
		/**
		 * Shows the returned tcMessage as a confirmation and refreshes the inline message layout.
		 * A null return map or a missing message does nothing.
		 */
		public void syncScheduleReturnHandler(ReturnEvent returnEvent)
	{
		HashMap<String, Object> returnValue = (HashMap<String, Object>)returnEvent.getReturnValue();

		String msg = returnValue == null ? null : (String)returnValue.get("tcMessage");
		if (msg != null)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);

    		AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
		}	
	}
	
	/**
	 * Like syncScheduleReturnHandler, but when a message comes back it also drops the cached tree
	 * and resets the model, so the next getTreeModel reloads, and then shows the associated
	 * collection.
	 */
	public void viewPendingTargetsHandler(ReturnEvent returnEvent)
	{
		HashMap<String, Object> returnValue = (HashMap<String, Object>)returnEvent.getReturnValue();

		String msg = returnValue == null ? null : (String)returnValue.get("tcMessage");
		if (msg != null)
		{	
			TCAggregateSettingsModelBean model = getModel();
	    	m_treeModel = null;
	    	model.resetModel();
	    	model.showAssociatedTC();	
	    		
	    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg,true);
	    	AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
		}		
	}

	
	
	
	
	/**
	 * Empty while the right pane region is shown. Otherwise the text depends on whether the
	 * selected group has an associated collection.
	 */
	public String getPanelBoxHeader()
	{
		TCAggregateSettingsModelBean model = getModel();
		
		String header = "";
		boolean l_disclosed = model.isShowRightPaneRegion();
		
		if (!l_disclosed)
		{
			if (model.getSelectedGroup().isTcAssociated())
			{
				header = tcMsg.getString("ASSOCIATED_TC_DETAILS");
			}
			else
			{
				header = tcMsg.getString("NO_ASSOCIATED_TC_DETAILS");
			}
		}
		
		return header;
	}

	/**
	 * Chooses the same text as getPanelBoxHeader, but without the right pane check.
	 */
	public String getPanelHeader()
	{
		TCAggregateSettingsModelBean model = getModel();
		
		String header = "";
		
		if (model.getSelectedGroup().isTcAssociated())
		{
			header = tcMsg.getString("ASSOCIATED_TC_DETAILS");
		}
		else
		{
			header = tcMsg.getString("NO_ASSOCIATED_TC_DETAILS");
		}
		
		return header;
	}

	
	
	/**
	 * Joins the propertyValue of each target property with " / " until it reaches the one equal to
	 * the selected group's display name, which ends the path. Example: values Dept, Sales, East
	 * with Sales selected give "Dept / Sales". With no match all values are joined and the result
	 * ends in " / ".
	 */
	public String getAdminGroupDetailsText()
	{
		String header = "";
		TCAggregateSettingsModelBean model = getModel();
		String selectedGroupName = model.getSelectedGroup().getDisplayName();
		for (Map<String, String> m:model.getTargetPropertyList() )
		{
			if (selectedGroupName.equals(m.get("propertyValue") ))
			{
				header += selectedGroupName;
				break;
			}
			header += m.get("propertyValue") + " / "; /* NO-I18N */
		}
		
		return MessageFormat.format(tcMsg.getString("ADMIN_GROUP_DETAILS"), header);
	}

	
	public TaskFlowId getDynamicTaskFlowId()
	{
		return getModel().getDynamicTaskFlowId();
	}
	
	public boolean isShowRightPaneRegion()
	{
		
		TCAggregateSettingsModelBean model = getModel();
		return model.isShowRightPaneRegion();
	}
	
	public void setHiddenBranchSelectorButton(RichCommandToolbarButton hiddenBranchSelectorButton) {
		this.hiddenBranchSelectorButton = hiddenBranchSelectorButton;
	}

	public RichCommandToolbarButton getHiddenBranchSelectorButton() {
		return hiddenBranchSelectorButton;
	}
	
	/**
	 * The start pane is 0% when the selected group is the root node and 20% otherwise. Together
	 * with getEndWidth the two widths always add up to 100%.
	 */
	public String getStartWidth() 
	{
		if (getSelectedGroup().isRootNode())
		{
			startWidth = "0%";
		}
		else
		{
			startWidth = "20%";
		}
		return startWidth;
	}

	public String getEndWidth() 
	{
		if (getSelectedGroup().isRootNode())
		{
			endWidth = "100%";
		}
		else
		{
			endWidth = "80%";
		}

		return endWidth;
	}
	
	public void setClickedLinkGroupGuid(String m_clickedLinkGroupGuid) {
		this.m_clickedLinkGroupGuid = m_clickedLinkGroupGuid;
	}

	public String getClickedLinkGroupGuid() {
		return m_clickedLinkGroupGuid;
	}
	
	/**
	 * Fetches target statistics for the clicked group on each call and returns its failedTargets
	 * entry, which is null if the map lacks that key.
	 */
	public List getFailedLinkTargetDetails()
	{
		Map targetsSyncStats = new HashMap();
		targetsSyncStats = TCUtil.getAGTargetsStats(m_clickedLinkGroupGuid, true);
		List failedTargets = (List)targetsSyncStats.get("failedTargets");
		return failedTargets;
	}
	
	/**
	 * Same lookup as getFailedLinkTargetDetails, returning pendingTargets; each getter runs its
	 * own query.
	 */
	public List getPendingLinkTargetDetails()
	{
		Map targetsSyncStats = new HashMap();
		targetsSyncStats = TCUtil.getAGTargetsStats(m_clickedLinkGroupGuid, true);
		List pendingTargets = (List)targetsSyncStats.get("pendingTargets");
		return pendingTargets;
	}
	
	
}
