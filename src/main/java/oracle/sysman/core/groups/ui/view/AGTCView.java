package oracle.sysman.core.groups.ui.view;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.groups.uimodel.AGHierarchyGraphModel;
import oracle.sysman.core.groups.uimodel.AdminGroupsCreationModel;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AGTCView implements AdvConfirmationDlgListener
{
	/**
	 * Runs the pending-discard info check before routing, so the message shows on either
	 * destination page.
	 */
	public String determineEntryPoint()
	{
		AGHierarchyGraphModel hierModel = (AGHierarchyGraphModel)AdfUtil
				.resolveVariable("viewScope.admin_groups_hierarchy_graph_model");

		// go to the hierarchy page if a hierarchy is available,
		// otherwise to the intro page to create one
		showInfoIfRequired();
		if (hierModel.isHierarchyAvailable())
		{
			return "goto-core-admin_groups-hierarchy";
		}
		else
			return "goto-core-admin_groups-intro";
	}

	/**
	 * Users without view privilege on any admin group get the generic error page and no job
	 * messages.
	 */
	public String checkPrivsForViewHierPage()
	{
		AGHierarchyGraphModel hierModel = (AGHierarchyGraphModel)AdfUtil
				.resolveVariable("viewScope.admin_groups_hierarchy_graph_model");

		// check if user has priv to view any AG
		// if yes, return custom page
		// else return general error page
		if (hierModel.getViewAnyAG())
		{
			showErrorIfRequired();
			return "goto-core-admin_groups-hierarchy-priv";
		}
		else
			return "goto-core-groups-error-page";
	}

	public String checkPrivsForCreateHierPage()
	{
		AGHierarchyGraphModel hierModel = (AGHierarchyGraphModel)AdfUtil
				.resolveVariable("viewScope.admin_groups_hierarchy_graph_model");

		// check if user has full priv on any target
		// if yes, return custom page
		// else return general error page
		if (hierModel.getFullAnyTgtPrivAvailable())
		{
			showErrorIfRequired();
			return "goto-core-admin_groups-creationPage-priv";
		}
		else
			return "goto-core-groups-error-page";
	}

	private void showInfoIfRequired()
	{
		// The map must hold Integer values for all three keys; a missing key throws on unboxing.
		Map pendingDiscardJobsInfo = TemplateTypeUtil.getPendingDiscardJobs();

		int pendingTargets = (Integer)pendingDiscardJobsInfo.get("pendingTargets");
		int pendingJobs = (Integer)pendingDiscardJobsInfo.get("pendingJobs");
		int totalJobs = (Integer)pendingDiscardJobsInfo.get("totalJobs");

		// The informational message shows only while targets still await the discard jobs.
		if (pendingTargets > 0)
		{

			ResourceBundle grb = GroupsModelUtil.getProjBundle();

			// The message is formatted with three arguments in this order: total jobs, pending
			// jobs, pending targets.
			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, grb.getString("SEV_INFORMATIONAL"),
					MessageFormat.format(grb.getString("DELETE_HIER_JOBS_RUNNING"), totalJobs, pendingJobs, pendingTargets),
					true);
		}
	}

	private void showErrorIfRequired()
	{
		AdminGroupsCreationModel createModel = (AdminGroupsCreationModel)AdfUtil
				.resolveVariable("viewScope.admin_groups_creation_model");

		// if not creationInProgress, and unsuccessful job exists
		// give error
		if (!createModel.getCreationInProgress() && createModel.getUnsuccessfulJobExists())
		{
			ResourceBundle grb = GroupsModelUtil.getProjBundle();
			String msgWithLink = grb.getString("PREVIOUS_JOB_FAILED");

			msgWithLink += " ";

			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, grb.getString("ERROR"), msgWithLink,
					true);
		}

		// check pending targets, and show info if required
		showInfoIfRequired();
	}

	/**
	 * If changes have been made on the creation view, shows a confirmation dialog,
	 * otherwise navigates directly to the destination of the clicked component
	 * 
	 * @param actionEvent
	 */
	public void checkIfChangesAreDone(ActionEvent actionEvent)
	{

		// find the destination id
		String destinationId = actionEvent.getComponent().getId();

		AdminGroupsCreationView createView = (AdminGroupsCreationView)AdfUtil
				.resolveVariable("viewScope.admin_groups_creation_view");

		if (createView.areChangesMade())
		{
			ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
					"oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "AG_NAVIGATING_AWAY",
					"AG_CHANGES_LOST_MSG", NLSUtil.getClientLocale());

			data.setYesButtonLabelKey("CONTINUE");
			data.setNoButtonLabelKey("CANCEL");

			HashMap<String, String> userData = new HashMap<String, String>();
			// The destination is carried in the dialog's user data because handleConfirmation runs
			// in a later request.
			userData.put("DESTINATION_ID", destinationId);
			data.setUserData(userData);

			ConfirmationDlgUtil.showConfirmationDlg(data,
					"admin_groups_template_collections_master_view");
			return;
		}
		else
		{
			String destinationAction = getDestinationAction(destinationId);

			FacesContext fctx = FacesContext.getCurrentInstance();
			Application application = fctx.getApplication();
			NavigationHandler navHandler = application.getNavigationHandler();
			navHandler.handleNavigation(fctx, null, destinationAction);
		}
	}

	/**
	 * An unknown id yields null, which leaves the user on the current page.
	 */
	private String getDestinationAction(String destinationId)
	{
		// before navigating, show any info reg ag creation if needed
		showInfoIfRequired();

		String destinationAction = null;

		if ("pt_cni1".equals(destinationId))
		{
			destinationAction = "goto-core-admin_groups-intro";
		}
		else if ("pt_cni3".equals(destinationId))
		{
			destinationAction = "goto_core-tc-tcLibrary";
		}
		else if ("pt_cni4".equals(destinationId))
		{
			destinationAction = "goto-core-admin_groups-hierarchy";
		}

		return destinationAction;
	}

	/**
	 * Looks if user has confirmed the dialog and returns the navigation action
	 * 
	 * @param event
	 * @param confirmInputData
	 * @returns null if the dialog was not confirmed
	 */
	public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
	{
		// Any button other than the yes button counts as cancel and returns null.
		if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
		{
			Map data = (Map)confirmInputData.get("USER_DATA");
			String destinationId = (String)data.get("DESTINATION_ID");
			String destinationAction = getDestinationAction(destinationId);

			HashMap<String, String> returnData = new HashMap<String, String>();
			returnData.put("ACTION", destinationAction);
			return returnData;
		}
		return null;
	}
}
