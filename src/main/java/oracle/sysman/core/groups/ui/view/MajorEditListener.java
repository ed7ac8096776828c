/*
 * Confirms and carries out discarding an admin group hierarchy. When the user answers yes,
 * handleConfirmation starts a progress dialog that runs the view-scoped discardHierarchyTask. When
 * that dialog closes, it calls postUpdateLevels through an EL binding. postUpdateLevels reads the
 * discard result from the view-scoped creation model. Only on success does it reset the hierarchy
 * graph, make nodes editable, switch the creation view to RECREATE mode, refresh the affected
 * components and show a confirmation message. It therefore relies on the discard task having
 * stored its result in the creation model before the dialog closes.
 */
package oracle.sysman.core.groups.ui.view;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.groups.uimodel.AGHierarchyGraphModel;
import oracle.sysman.core.groups.uimodel.AdminGroupsCreationModel;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class MajorEditListener implements ConfirmationDlgListener
{
	public MajorEditListener()
	{
	}

	public void handleConfirmation(ActionEvent event)
	{
		// Only the yes button's id triggers work; any other component that fires this listener
		// leaves everything unchanged.
		if (event.getComponent().
			 getId().
			 equals("sdk_cnf_yes_id"))
		{
			ProgressHandler ph = new ProgressHandler();
			// An EL method expression resolved when the progress dialog runs, so the bean and
			// method names in this string must match the view-scoped bean; the compiler does not
			// check them.
			String methodName = "#{viewScope.admin_groups_creation_view.discardHierarchyTask}";
			ph.setMethod(methodName);
			ResourceBundle rb = GroupsModelUtil.getProjBundle();
			
			ph.setTaskName(rb.getString("DELETE"));
			ph.setFailureMessage(rb.getString("AG_DISCARD_FAILED"));
			ph.setSuccessMessage(rb.getString("AG_UNLOCK_EXPLANATION"));
			
			// The base page is not reloaded; instead the close method below refreshes only the
			// specific components that change.
			ph.setRefreshBasePage(false);
			ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
			// Points back at this class's postUpdateLevels, so this listener must be registered as
			// the bean admin_groups_major_edit_listener for the follow-up to run.
			ph.setOnDlgCloseMethod("#{admin_groups_major_edit_listener.postUpdateLevels}");
			ph.launchProgress();	
		}
	}
	
	public void postUpdateLevels()
	{
		AdminGroupsCreationModel creationModel = (AdminGroupsCreationModel)AdfUtil.resolveVariable("viewScope.admin_groups_creation_model");
		boolean succeeded = creationModel.isDiscardResult();
		// On a failed discard nothing is reset or refreshed here, and the failure message set on
		// the progress handler is the only feedback.
		if (succeeded == true)
		{
			AGHierarchyGraphModel hierModel = (AGHierarchyGraphModel)AdfUtil.resolveVariable("viewScope.admin_groups_hierarchy_graph_model");
			// The graph model is reset before the preview and buttons are refreshed, so those
			// refreshes render the discarded state.
			hierModel.resetModel();
			
			// Refresh the AG plugin center
			Util.safeRefreshComponent("emT:pt3:pt2:pt_cni4");
			// Refresh topology
            Util.safeRefreshComponent("emT:pt3:pt2:pt_cni1");
			HierarchyPreview hp = (HierarchyPreview)AdfUtil.resolveVariable("viewScope.core_admin_groups_hierarchy_preview");
			hp.makeNodeEditableForAllGroups();
			
			// Display and refresh the RHS buttons
			AdminGroupsCreationView creationView = (AdminGroupsCreationView)AdfUtil.resolveVariable("viewScope.admin_groups_creation_view");
			// The mode is set before refreshRHSButtons so the button refresh sees RECREATE rather
			// than the previous mode.
			creationView.setCurrentMode(AdminGroupsCreationView.MODE.RECREATE);
			creationView.refreshRHSButtons();
			
			// Refresh the preview graph
			creationView.refreshPreviewGraph();
			
			// safeRefreshComponent skips any id not found on the page, so buttons that are not
			// rendered cause no error.
			Util.safeRefreshComponent("emT:pt3:ppc:pAddBtn");
			Util.safeRefreshComponent("emT:pt3:ppc:pDelBtn");
			Util.safeRefreshComponent("emT:pt3:ppc:unlBtn");
			Util.safeRefreshComponent("emT:pt3:createButton");
			Util.safeRefreshComponent("emT:pt3:updateButton");
			Util.safeRefreshComponent("emT:pt3:discardButton");

			ResourceBundle rb = GroupsModelUtil.getProjBundle();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
					rb.getString("SUCCESS"), rb.getString("AG_UNLOCK_EXPLANATION"),
					true);
			// Adds the inline message layout to the partial response so the message area is
			// re-rendered along with the dialog.
			AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");		
		}
	}

}
