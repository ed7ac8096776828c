/*
 * Backs an admin group hierarchy viewer. It builds a tree rooted at the top ancestor of the
 * view-scoped model's anchor group, turns viewer selection into a list of groups stored on that
 * model, and derives button-disabled states and guid maps from the list. Search, clear, up
 * navigation, template removal and the pending-targets return handler change the anchor or the
 * data, then call rerenderTree. That call nulls the cached tree and adds the viewer as a partial
 * target, so the next getTreeModel call rebuilds it. Shared state lives in the model fetched by
 * getModel; this class keeps only the cached tree, the hidden button binding and the chosen search
 * result.
 */
package oracle.sysman.core.groups.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.hierarchyViewer.UIHierarchyViewer;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.groups.uimodel.AGHierarchyGraphModel;
import oracle.sysman.core.groups.uimodel.AdminGroup;
import oracle.sysman.core.groups.uimodel.AdminGroupUtil;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class AGHierarchyGraphView
{

	/**
	 * Cached tree for the viewer; null means it is rebuilt from the model's current anchor on the
	 * next getTreeModel call, and rerenderTree sets it back to null.
	 */
	private TreeModel         m_treeModel;

	/**
	 * Bound toolbar button whose action event is queued by handleSwitchViewMode for any mode other
	 * than the full hierarchy, and by invokeAdvancedSearch.
	 */
	private RichCommandToolbarButton hiddenBranchSelectorButton = null;

	Logger                    m_logger                   = Logger.getLogger(AGHierarchyGraphView.class);

	/**
	 * Group name chosen from the search results; processSearchResult passes it to
	 * setAnchorNodeByName.
	 */
	private String            m_selectedSearchResult;

	public AGHierarchyGraphView()
	{
	}

	public TreeModel getTreeModel()
	{
		// Lazy build, so a tree nulled by rerenderTree is rebuilt on its next read with whatever
		// anchor the model then holds.
		if (m_treeModel == null)
		{
			initializeData();
		}
		return m_treeModel;
	}

	public void setTreeModel(TreeModel treeModel)
	{
		this.m_treeModel = treeModel;
	}

	/**
	 * Walks up from the anchor, cloning each ancestor, clearing the clone's children and adding
	 * only the node below it, so the tree shows one path from the top ancestor down to the anchor
	 * plus the anchor's own subtree. Example: anchor C under B under A gives A' with only child
	 * B', B' with only child C, and C with all its children.
	 */
	private void initializeData()
	{
		AGHierarchyGraphModel model = getModel();
		AdminGroup anchorNode = model.getAnchorNode();
		AdminGroup rootNode = anchorNode;

		AdminGroup parent = null;

		// build the chain of ancestors above the anchor node, each holding only the path child
		while (rootNode.getParentGroup() != null)
		{
			parent = null;
			try
			{
				// If cloning an ancestor fails, the walk stops and the anchor itself becomes the
				// root, so only its subtree is shown.
				parent = (AdminGroup) (rootNode.getParentGroup().clone());
			}
			catch (Exception e)
			{
				rootNode = model.getAnchorNode();
				break;
			}

			parent.getChildren().clear();
			parent.getChildren().add(rootNode);

			rootNode = parent;
		}

		// ChildPropertyTreeModel reads each node's "children" property to get its child rows.
		m_treeModel = new ChildPropertyTreeModel(rootNode, "children");
	}

	private void rerenderTree()
	{
		rerenderTree(true);
	}

	/**
	 * With refreshModel true the model is also reset so its data is reloaded; search and
	 * navigation pass false, which rebuilds only the tree from existing model state. If the
	 * hard-coded viewer id does not resolve, no partial refresh is added.
	 */
	private void rerenderTree(boolean refreshModel)
	{
		m_treeModel = null;
		if (refreshModel)
			getModel().resetModel();
		String treeId = "emT:pt3:adminGroupHierarchy";
		UIHierarchyViewer tree = (UIHierarchyViewer) AdfUtil.findComponent(treeId);
		if (tree != null)
		{
			AdfUtil.addPartialTarget(tree);
		}
	}

	private AGHierarchyGraphModel getModel()
	{
		String modelId = "viewScope.admin_groups_hierarchy_graph_model";
		// The model is looked up in view scope on every call instead of being cached in a field.
		AGHierarchyGraphModel model = (AGHierarchyGraphModel) AdfUtil.resolveVariable(modelId);
		return model;
	}

	public void selectTreeNode(SelectionEvent event)
	{
		// Resolves each newly added row key against the cached m_treeModel, which has to be built
		// already, as it is once the viewer has read getTreeModel; the model's selection is
		// replaced by these groups.
		RowKeySet selectedNodes = event.getAddedSet();

		ArrayList<AdminGroup> selectedGroups = new ArrayList<AdminGroup>();

		if (selectedNodes != null)
		{
			for (Object selectedNode : selectedNodes)
			{
				this.m_treeModel.setRowKey(selectedNode);
				AdminGroup selectedGroup = (AdminGroup) this.m_treeModel.getRowData();
				selectedGroups.add(selectedGroup);
			}
		}
		// An empty list is stored when nothing was added, and being non-null it stops
		// getSelectedGroups from falling back to the viewer's keys.
		getModel().setSelectedGroups(selectedGroups);
	}

	/**
	 * True unless exactly one group is selected
	 */
	public boolean isNotSingleSelection()
	{
		ArrayList<AdminGroup> selectedGroups = getSelectedGroups();
		// A null list counts as not a single selection.
		return (selectedGroups == null || selectedGroups.size() != 1);
	}

	/**
	 * True unless exactly one non-root group is selected
	 */
	public boolean isShowGroupDetailsDisabled()
	{
		ArrayList<AdminGroup> selectedGroups = getSelectedGroups();

		boolean rootNodeSelected = false;
		boolean selectionPresent = false;

		// disable if nothing has been selected
		if (selectedGroups != null && selectedGroups.size() == 1)
		{
			selectionPresent = true;
			AdminGroup selectedGroup = selectedGroups.get(0);

			// Reached only for exactly one selected group; selecting the root still leaves details
			// disabled.
			if (selectedGroup.isRootNode())
			{
				rootNodeSelected = true;
			}
		}

		return (selectionPresent == false || rootNodeSelected == true);
	}

	/**
	 * Whether associating a template collection is disabled for the current selection
	 */
	public boolean isAssociateTCDisabled()
	{
		// The loop stops at the first root group. Example: two non-root groups, one with a
		// template collection name and one without, set tcsPresent, so association is disabled.
		ArrayList<AdminGroup> selectedGroups = getSelectedGroups();

		boolean tcsPresent = false;
		boolean tcsAbsent = false;
		boolean rootNodeSelected = false;
		boolean selectionPresent = false;

		// disable if nothing has been selected
		if (selectedGroups != null && selectedGroups.isEmpty() == false)
		{
			selectionPresent = true;
			for (AdminGroup selectedGroup : selectedGroups)
			{
				// disable for root node
				if (selectedGroup.isRootNode())
				{
					rootNodeSelected = true;
					break;
				}
				else if (selectedGroup.getAssociatedTC() != null
						&& selectedGroup.getAssociatedTC().getTcName() != null)
				{
					tcsPresent = true;
				}
				else
				{
					tcsAbsent = true;
				}
			}
		}

		// disable if
		// (1) nothing is selected
		// OR (2) any selected group is associated to a tc
		// OR (3) the root node is selected
		return (selectionPresent == false // for scenario #1
				|| tcsPresent == true // for scenario #2
		|| rootNodeSelected == true);
	}

	/**
	 * Whether removing a template collection is disabled for the current selection
	 */
	public boolean isDisAssociateTCDisabled()
	{
		// Mirror of isAssociateTCDisabled, keyed on a group lacking a template collection name.
		// Example: two non-root groups that both have a name leave tcsAbsent false, so removal is
		// enabled.
		ArrayList<AdminGroup> selectedGroups = getSelectedGroups();

		boolean tcsPresent = false;
		boolean tcsAbsent = false;
		boolean rootNodeSelected = false;
		boolean selectionPresent = false;

		// disable if nothing has been selected
		if (selectedGroups != null && selectedGroups.isEmpty() == false)
		{
			selectionPresent = true;
			for (AdminGroup selectedGroup : selectedGroups)
			{
				// disable for root node
				if (selectedGroup.isRootNode())
				{
					rootNodeSelected = true;
					break;
				}
				else if (selectedGroup.getAssociatedTC() != null
						&& selectedGroup.getAssociatedTC().getTcName() != null)
				{
					tcsPresent = true;
				}
				else
				{
					tcsAbsent = true;
				}
			}
		}

		// disable if
		// (1) nothing is selected
		// OR (2) any selected group is not associated to a tc
		// OR (3) the root node is selected
		return (selectionPresent == false // for scenario #1
				|| tcsAbsent == true // for scenario #2
		|| rootNodeSelected == true);
	}

	/**
	 * Get the selected AG Guids
	 */
	public Set<String> getSelectedAGGuids()
	{
		// A set, so duplicate guids collapse; an empty set is returned when nothing is selected.
		Set<String> selectedGuids = new HashSet<String>();
		ArrayList<AdminGroup> selectedGroups = getSelectedGroups();
		if (selectedGroups != null)
		{
			for (AdminGroup ag : selectedGroups)
			{
				selectedGuids.add(ag.getTargetGuid());
			}
		}

		return selectedGuids;
	}

	/**
	 * Map of selected AdminGroup guids to the name of their associated template collection
	 */
	public Map<String, String> getSelectedAdminGroupsAssocMap()
	{
		Map<String, String> selectedAdminGroupsAssocMap = new HashMap<String, String>();
		ArrayList<AdminGroup> selectedGroups = getSelectedGroups();
		if (selectedGroups != null)
		{
			for (AdminGroup ag : selectedGroups)
			{
				if (ag.getAssociatedTC() != null)
				{
					// A template collection with a null name maps to null, while a group with no
					// template collection maps to an empty string.
					selectedAdminGroupsAssocMap.put(ag.getTargetGuid(), ag.getAssociatedTC().getTcName());
				}
				else
					selectedAdminGroupsAssocMap.put(ag.getTargetGuid(), "");
			}

		}

		return selectedAdminGroupsAssocMap;
	}

	public ArrayList<AdminGroup> getSelectedGroups()
	{
		// The model's stored selection wins. When it is null, the viewer's selected row keys are
		// resolved against getTreeModel, which builds the tree if needed; this result is not
		// stored back, so it is recomputed on every call.
		ArrayList<AdminGroup> selectedGroups = getModel().getSelectedGroups();
		if (selectedGroups == null)
		{
			String treeId = "emT:pt3:adminGroupHierarchy";
			UIHierarchyViewer tree = (UIHierarchyViewer) AdfUtil.findComponent(treeId);
			RowKeySet selectedNodes = tree.getSelectedRowKeys();

			selectedGroups = new ArrayList<AdminGroup>();
			if (selectedNodes != null)
			{
				TreeModel treeModel = getTreeModel();
				for (Object selectedNode : selectedNodes)
				{
					try
					{
						treeModel.setRowKey(selectedNode);
						AdminGroup selectedGroup = (AdminGroup) treeModel.getRowData();
						selectedGroups.add(selectedGroup);
					}
					catch (IllegalArgumentException ignored)
					{
						// skip row keys not present in the current tree model
					}
				}
			}
		}

		return selectedGroups;
	}

	public AdminGroup getSelectedGroup()
	{
		AdminGroup selectedGroup = null;

		ArrayList<AdminGroup> selectedGroups = getSelectedGroups();

		if (selectedGroups != null && selectedGroups.isEmpty() == false)
		{
			// With several groups selected this is the first in list order.
			selectedGroup = selectedGroups.get(0);
		}

		return selectedGroup;
	}

	/**
	 * Remove/DisAssociate template collection from the selected groups.
	 */
	public void removeTemplateCollection(ActionEvent actionEvent)
	{
		if (getSelectedAGGuids() == null)
			return;

		ResourceBundle rb = GroupsModelUtil.getProjBundle();

		Connection conn = null;
		try
		{
			// All selected guids are disassociated in one call, committed, and then rerenderTree
			// resets the model so the tree shows the new associations.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			TemplateTypeUtil.disAssociateTCAG(conn, new ArrayList<String>(getSelectedAGGuids()));
			conn.commit();

			rerenderTree();

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb.getString("SUCCESS"),
					rb.getString("DISASSOCIATION_SUCCESS"), true);
			AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");

		}
		catch (SQLException se)
		{
			m_logger.warning("AGHierarchyView: Exception occured while removingTemplateCollection" + se.getMessage());
			try
			{
				// The error dialog sits in the same try as the rollback, so a failing rollback is
				// only logged and no dialog is shown.
				if (conn != null)
					conn.rollback();
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("FAILED"),
						rb.getString("DISASSOCIATION_FAILED"), true);
				AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
			}
			catch (SQLException re)
			{
				m_logger.warning("AGHierarchyView : Exception occured while folling back the changes" + re.getMessage());
			}
		}

	}

	/**
	 * Navigates to the full hierarchy, or triggers the hidden branch selector for any other mode
	 * 
	 * @param valueChangeEvent
	 */
	public void handleSwitchViewMode(ValueChangeEvent valueChangeEvent)
	{
		if (valueChangeEvent == null)
			return;

		String changedVal = (String) valueChangeEvent.getNewValue();

		// For "fullHierarchy" the navigation handler runs the outcome, and renderResponse skips to
		// the render phase; any other value queues an action on the hidden button.
		if (changedVal.equals("fullHierarchy"))
		{

			String outcome = "goto-core-admin_groups-hierarchy";
			try
			{
				FacesContext context = FacesContext.getCurrentInstance();

				Application application = context.getApplication();
				NavigationHandler navHandler = application.getNavigationHandler();
				navHandler.handleNavigation(context, null, outcome);
				context.renderResponse();

			}
			catch (Exception ex)
			{
				ResourceBundle rb = GroupsModelUtil.getProjBundle();
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("FAILED"), rb.getString("FAILED"));
				return;
			}
		}
		else
		{
			// call the hidden branch selector button
			ActionEvent ae = new ActionEvent(hiddenBranchSelectorButton);
			// Queued events reach the button's action listeners later in the request lifecycle.
			ae.queue();
		}
	}

	/**
	 * Return listener: shows the returned "tcMessage" as a confirmation
	 * and refreshes the tree and the association buttons.
	 * 
	 * @param returnEvent
	 */
	public void viewPendingTargetsHandler(ReturnEvent returnEvent)
	{
		// Does nothing if the dialog returns without a value map. A missing "tcMessage" means
		// nothing changed and nothing is refreshed.
		HashMap<String, Object> returnValue = (HashMap<String, Object>) returnEvent.getReturnValue();
		if (returnValue == null)
			return;

		String msg = (String) returnValue.get("tcMessage");
		if (msg != null)
		{
			// The message is used as both summary and detail, then the tree is rebuilt with a
			// model reset.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
			rerenderTree();
			AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
			// The associate and remove buttons are refreshed because their disabled states depend
			// on the reloaded associations.
			Util.safeRefreshComponent("emT:pt3:atcBtn");
			Util.safeRefreshComponent("emT:pt3:rtcBtn");
		}
	}

	/**
	 * Return listener: shows the returned "tcMessage" as a confirmation.
	 * 
	 * @param returnEvent
	 */
	public void syncScheduleReturnHandler(ReturnEvent returnEvent)
	{
		HashMap<String, Object> returnValue = (HashMap<String, Object>) returnEvent.getReturnValue();
		if (returnValue == null)
			return;

		String msg = (String) returnValue.get("tcMessage");
		if (msg != null)
		{
			// Unlike viewPendingTargetsHandler, this only shows the message and does not rebuild
			// the tree.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
			AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
		}
	}

	public int getRecommendedDefaultLevels()
	{
		return AdminGroupUtil.getRecommendedDefaultLevel(getModel().getRootNode());
	}

	public void setHiddenBranchSelectorButton(RichCommandToolbarButton hiddenBranchSelectorButton)
	{
		this.hiddenBranchSelectorButton = hiddenBranchSelectorButton;
	}

	public RichCommandToolbarButton getHiddenBranchSelectorButton()
	{
		return hiddenBranchSelectorButton;
	}

	public void performSearch(ActionEvent actionEvent) {
		// Only clears the model's search results; the anchor and tree are left as they are.
		getModel().resetSearchResults();
	}

	public void processSearchResult(ActionEvent actionEvent) {
		getModel().setAnchorNodeByName(m_selectedSearchResult);
		// The model data is kept; only the tree is rebuilt under the new anchor.
		rerenderTree(false);
	}

	public String getSelectedSearchResult() {
		return m_selectedSearchResult;
	}

	public void setSelectedSearchResult(String selectedSearchResult) {
		this.m_selectedSearchResult = selectedSearchResult;
	}

	public void clearSearch(ActionEvent actionEvent) {
		AGHierarchyGraphModel model = getModel();
		model.setAdminGroupBeingSearched(null);
		// With the anchor cleared, the search field, result list and its layout are refreshed
		// along with the tree.
		model.setAnchorNode(null);
		model.resetSearchResults();
		rerenderTree(false);
		Util.safeRefreshComponent("emT:pt3:adminGroupHierarchy:agSearch");
		Util.safeRefreshComponent("emT:pt3:adminGroupHierarchy:searchResultId");
		Util.safeRefreshComponent("emT:pt3:adminGroupHierarchy:spgl1");
	}

	/**
	 * Handle Up navigation
	 * 
	 * @param actionEvent
	 */
	public void navigateUp(ActionEvent actionEvent)
	{

		AGHierarchyGraphModel model = getModel();

		AdminGroup anchorNode = model.getAnchorNode();

		if (anchorNode != null && anchorNode.getParentGroup() != null)
		{
			// Moves the anchor one level up; at the top nothing changes, but the tree is still
			// re-rendered.
			model.setAnchorNode(anchorNode.getParentGroup());
		}

		rerenderTree(false);
	}

	public void performAdvancedSearch(ReturnEvent returnEvent)
	{
		Map returnValue = (Map) returnEvent.getReturnValue();

		if (returnValue == null || returnValue.isEmpty())
		{
			return;
		}

		// The dialog is expected to return the chosen group's name under "targetName".
		String agName = (String) returnValue.get("targetName");

		AGHierarchyGraphModel model = getModel();

		model.setAdminGroupBeingSearched(agName);
		model.resetSearchResults();
		// The searched name is recorded and old results are cleared before the anchor is set by
		// that name.
		model.setAnchorNodeByName(agName);
		rerenderTree(false);
		Util.safeRefreshComponent("emT:pt3:adminGroupHierarchy:agSearch");
	}

	public void invokeAdvancedSearch(ActionEvent actionEvent)
	{
		// Uses the same hidden button as the non-full view modes.
		ActionEvent ae = new ActionEvent(hiddenBranchSelectorButton);
		ae.queue();
	}
}
