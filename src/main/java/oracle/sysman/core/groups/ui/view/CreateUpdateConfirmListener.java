/*
 * Confirmation-dialog listener that, on the yes button, runs the admin group hierarchy create,
 * update or recreate through the view-scoped creation view. When the model uses a job it calls
 * createHierarchy directly. Otherwise it launches a progress dialog whose messages and task name
 * depend on the view's mode.
 */
package oracle.sysman.core.groups.ui.view;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.groups.uimodel.AdminGroupsCreationModel;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CreateUpdateConfirmListener implements ConfirmationDlgListener


{
  
	/**
	 * Create the hierarchy when clicked yes
	 */
	@Override
	public void handleConfirmation(ActionEvent event) {
		// Any other button id ends the method with no action.
		if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
		{
			AdminGroupsCreationView view = (AdminGroupsCreationView)AdfUtil.resolveVariable("viewScope.admin_groups_creation_view");
			AdminGroupsCreationModel model = view.getCreationModel();
			// if we are using job, just create the hier
			if (model.getUseJob())
			{
				// The job path calls createHierarchy directly and shows no progress dialog.
				view.createHierarchy();
			}
			else
				{
				// if job is not used, launch progress
			    ProgressHandler ph = new ProgressHandler();

			   // EL expression of the task method
			   String methodName = "#{viewScope.admin_groups_creation_view.createHierarchyTask}";
			   // The progress handler runs the task through this EL method binding.
			   ph.setMethod(methodName);

			   ResourceBundle rb = GroupsModelUtil.getProjBundle();
			   
			   if (view.isCreateMode())
			   {
			   ph.setSuccessMessage(rb.getString("AG_CREATED_SUCCESS"));	
			   ph.setFailureMessage(rb.getString("AG_CREATION_FAILED"));
			   ph.setTaskName(rb.getString("CREATE_HIERARCHY"));			   
			   }
			   else if(view.isUpdateMode()){
				   ph.setSuccessMessage(rb.getString("ADMIN_GROUPS_UPDATED_SUCCESS"));				
				   ph.setFailureMessage(rb.getString("AG_UPDATE_FAILED")); 
				   ph.setTaskName(rb.getString("UPDATE")); 			
			   }
			   else
			   {
				   ph.setSuccessMessage(rb.getString("AG_RECREATED_SUCCESS"));				
				   ph.setFailureMessage(rb.getString("AG_RECREATE_FAILED"));  
				   ph.setTaskName(rb.getString("RECREATE_HIERARCHY"));
			   }
			   
			   // The base page is not refreshed; the dialog closes once the task completes, and
			   // postCreateOrUpdate is then called.
			   ph.setRefreshBasePage(false);
			   ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
			   ph.setOnDlgCloseMethod("#{viewScope.admin_groups_creation_view.postCreateOrUpdate}");
			   ph.launchProgress();
				}
		}
	}
}
