/*
 * Controller for a page that lists the jobs of one procedure deployment filtered by step status,
 * and lets the user retry or ignore the selected rows. prepareData resolves the deployment, reads
 * the filter saved in the session under the instance GUID plus "_statusValue", fetches matching
 * job rows, adds localized status text and translated names and descriptions, and puts them into a
 * table bean kept in the session under "jobsTableBean". handleEvent resolves the same deployment
 * and acts on the posted event. Ignore goes through a confirmation page that carries the selection
 * back in a flat string array, and the CONFIRM_IGNORE_YES event then applies it.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.DeploymentBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PATableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * Shows only the page buttons and table controls this jobs view needs, and reuses the status
 * choices and deployment lookup of the instance and status controllers.
 */
public class ProcedureStatusJobsController extends ProvisioningAdvisorBasePageHandler {
	private static final Logger s_log = Logger.getLogger(ProcedureStatusJobsController.class);

	@Override
	protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException {
		if (s_log.isFinerEnabled()) {
			s_log.finer("Entering prepareData for ProcedureStatusJobsController");
		}

		pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();

		initializeRenderedAttributes(request);
		InstancesController.initializeStatusChoices(request);

		String instanceGUID = PAUtil.getProperty(pageInfo, "instanceGUID");
		String execGUID = PAUtil.getProperty(pageInfo, "executionGUID");
		// An execution GUID, when present, wins over the instance GUID for finding the deployment.
		boolean isExecGuid = (execGUID != null);
		String guid = isExecGuid ? execGUID : instanceGUID;

		DeploymentBean deployment = ProcedureStatusController.getDeploymentBean(request, guid, isExecGuid);

		if (deployment == null) {
			if (s_log.isFinerEnabled()) {
				s_log.finer("Deployment bean is null, unable to proceed. Hence redirecting to Procedure activity page");
			}

			// Without a deployment nothing on the page can be built, so the user is sent back to
			// the instances page with an error.
			showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");

			return PAUtil.redirectPage(request, "paf/instances");

		}

		// The filter is saved per instance GUID, so each instance keeps its own status choice
		// within the session.
		String statusValue = (String) session.getAttribute(instanceGUID + "_statusValue");

		// With no saved choice, the page opens showing failed jobs.
		StatusCode selectedStatus = StatusCode.FAILED; // default status if not selected

		if (statusValue != null) {
			// The "Any" key turns the filter off, and then null is passed as the status.
			if (!statusValue.equals(AnyType.getAny().getKey().toString())) {
				try {
					int statusVal = Integer.parseInt(statusValue);

					selectedStatus = StatusCode.valueOf(statusVal);
				}

				catch (NumberFormatException nfe) {
					if (s_log.isFinestEnabled()) {
						s_log.finest("Error while parsing status code", nfe);
					}

					// After a parse error, selectedStatus stays FAILED, so FAILED's code is
					// written back to the session below and the bad value is not kept.
					showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR",
							"ERROR_PARSING_STATUS_STRING");
				}

			} else {
				selectedStatus = null;

			}
		}

		PATableBean table = (PATableBean) session.getAttribute("jobsTableBean");

		// Rows are fetched on every call, so the table always shows the deployment's current
		// state.
		Vector data = deployment.getJobsWithStatus(selectedStatus);

		// Both helpers change the row maps in place, before the rows reach the table.
		addJobStatusString(data, request);
		translateJobNameDescription(data, request);

		// The table bean sits under one session key for all instances, so it is created once and
		// only its data is replaced afterwards. Comparators are set up only when it is created.
		if (table == null) {
			table = new PATableBean("jobsTable", data);
			session.setAttribute("jobsTableBean", table);
			// setupTableComparators reads the bean back from the session, so it must run after the
			// setAttribute above.
			setupTableComparators(request);
		}

		else {
			// fresh snapshot of data will come here from deploymentBean
			table.setTableData(data);
		}

		// The saved value is normalized to either a numeric status code or the "Any" key. For
		// example, an unparseable "x" ends up as FAILED's code.
		if (selectedStatus != null) {
			session.setAttribute(instanceGUID + "_statusValue",
					String.valueOf(selectedStatus.getCode()));
		} else {
			session.setAttribute(instanceGUID + "_statusValue", AnyType.getAny().getKey()
					.toString());
		}

		request.setAttribute("jobsTableBean", table);
		// The page gets the normalized value read back from the session, not the raw value that
		// was read earlier.
		request.setAttribute("statusValue", session.getAttribute(instanceGUID + "_statusValue"));

		// call to populate the tab bar links...
		ProcedureStatusController.createLinks(request, deployment.getInstanceGUID(), deployment.getExecutionGUID());

		String breadCrumbName = PAUtil.getPAResourceString(request, "PA_JOBS_LINK");

		// The breadcrumb is the jobs link text followed by the status header for the translated
		// instance name.
		breadCrumbName += " " + PAUtil.getPAResourceString(request, "PA_STATUS_HDR", deployment.getTranslatedInstanceName(request));
		setBreadCrumb(request, breadCrumbName, "procedureStatusJobs", pageInfo.getQueryParams());
		showRefreshFeature(request, false);

		return super.prepareData(pageInfo);
	}

	@Override
	protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException {

		if (s_log.isFinerEnabled()) {
			s_log.finer("Entering the handleEvent of ProcedureStatusJobs");
		}

		String eventName;
		HttpServletRequest request = pageInfo.getServletRequest();

		String pageName = pageInfo.getPath();
		HttpSession session = request.getSession();

		String savedStateGUIDs[] = null;

		String savedNotes[] = null;

		// The two confirmation events are read straight from the "event" parameter. All other
		// events go through PAUtil.getEventToHandle.
		if ((request.getParameter("event") != null)
				&& (request.getParameter("event").equals("CONFIRM_IGNORE_YES") || request.getParameter("event")
						.equals("CONFIRM_IGNORE_NO"))) {
			eventName = request.getParameter("event");
		} else {
			eventName = PAUtil.getEventToHandle(pageInfo, this.getClass());
		}

		PageForward pForward = null;

		request.setAttribute("errorMessageRendered", Boolean.FALSE);
		handleRefreshEvent(pageInfo);

		if (eventName != null) {
			if (eventName.equals("CONFIRM_IGNORE_YES") || eventName.equals("CONFIRM_IGNORE_NO")) {
				// The saved array holds n state GUIDs, then n notes, then the instance GUID, then
				// the status choice. With 3 rows it has length 8, so (8-2)/2 = 3: GUIDs are at
				// 0–2, notes at 3–5, the instance GUID at 6 and the status at 7.
				String savedData[] = getSavedDataFromCP(request);

				if (savedData != null) {
					savedStateGUIDs = new String[(savedData.length - 2) / 2];
					savedNotes = new String[savedStateGUIDs.length];
					System.arraycopy(savedData, 0, savedStateGUIDs, 0, savedStateGUIDs.length);
					System.arraycopy(savedData, savedStateGUIDs.length, savedNotes, 0, savedNotes.length);

					String savedInstanceGUID = savedData[savedData.length - 2];
					String savedStatusChoice = savedData[savedData.length - 1];

					request.setAttribute("instanceGUID", savedInstanceGUID);
				}
			}

			if (s_log.isFinerEnabled()) {
				s_log.finer("handleEvent: eventName = " + eventName);
			}

			String instanceGUID = PAUtil.getProperty(pageInfo, "instanceGUID");
			String execGUID = PAUtil.getProperty(pageInfo, "executionGUID");
			boolean isExecGuid = (execGUID != null);
			String guid = isExecGuid ? execGUID : instanceGUID;
			DeploymentBean deployment = ProcedureStatusController.getDeploymentBean(request, guid, isExecGuid);

			if (deployment == null) {
				if (s_log.isFinerEnabled()) {
					s_log.finer("Deployment bean is null, unable to proceed further. Redirecting to Procedure Activity page");
				}

				showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR",
						"PA_INVALID_INSTANCE_ERR_MSG");

				return PAUtil.redirectPage(request, "paf/instances");
			}

			// Every event that gets past the deployment check leaves the deployment's instance
			// GUID on the request for the page.
			request.setAttribute("instanceGUID", deployment.getInstanceGUID());

			String statusChoice = PAUtil.getProperty(pageInfo, "statusFilterChoice");
			request.setAttribute("statusValue", statusChoice);

			PATableBean table = (PATableBean) session.getAttribute("jobsTableBean");

			// If the table bean reports that it handled the event itself, processing stops here
			// with a null forward.
			if ((table != null) && table.handleEvent(pageInfo)) {
				return pForward;

			}

			if (eventName.equals("statusFilterChange")) {
				// Only the choice is saved here, under the same key that prepareData reads and
				// normalizes.
				session.setAttribute(instanceGUID + "_statusValue", statusChoice);
			}

			else if (eventName.equals("CONFIRM_IGNORE_YES")) {
				if ((savedStateGUIDs != null) && (savedNotes != null)) {
					// Ignoring is applied only after the confirmation, and it is done in the name
					// of the logged-in user.
					deployment.ignoreStates(savedStateGUIDs, savedNotes, LoginUtil.getUserName(request));
				}
			} else if (eventName.equals("done")) {

				// Done leaves the page, going back to the previous page through the detail
				// controller.
				pForward = ProcedureStatusDetailController.forwardToPreviousPage(pageInfo);
			}

			else {
				//
				// retry or ignore events.
				//
				ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "jobsTable");
				// CONFIRM_IGNORE_NO also reaches this branch. It is neither retry nor ignore, so
				// it has no effect, whether or not rows are selected.
				int indices[] = SelectionUtils.getSelectedIndices(dataSet);

				if ((indices != null) && (indices.length > 0)) {
					String stateGUIDs[] = new String[indices.length];
					String notes[] = new String[indices.length];

					for (int i = 0; i < indices.length; i++) {
						DataObject selectedRow = dataSet.getItem(indices[i]);

						String stepGUID = (String) selectedRow.selectValue(null, "guid");

						String stateGUID = (String) selectedRow.selectValue(null, "stateGUID");

						String jobID = (String) selectedRow.selectValue(null, "jobGUID");

						String executionID = (String) selectedRow.selectValue(null, "jobExecutionGUID");

						String note = (String) selectedRow.selectValue(null, "noteInput");

						// The stateGUIDs and notes arrays stay index-aligned, one entry per
						// selected row, which both retryStates and the saved confirmation data
						// rely on.
						stateGUIDs[i] = stateGUID;
						notes[i] = note;
					}

					// Take the action based on the button that is clicked..
					if (eventName.equals("retry")) {
						// Retry acts at once, with no confirmation step.
						deployment.retryStates(stateGUIDs, LoginUtil.getUserName(request));
					}

					else if (eventName.equals("ignore")) {
						// redirect to a confirmation page to the user
						String dataToSave[] = new String[(indices.length * 2) + 2];
						// This layout must match the unpacking in the CONFIRM_IGNORE_YES branch:
						// GUIDs, then notes, then the instance GUID and the status choice.
						System.arraycopy(stateGUIDs, 0, dataToSave, 0, stateGUIDs.length);
						System.arraycopy(notes, 0, dataToSave, stateGUIDs.length, notes.length);
						dataToSave[dataToSave.length - 2] = instanceGUID;
						dataToSave[dataToSave.length - 1] = statusChoice;

						String questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_IGNORE");

						String postQuestionText = "";

						// The confirmation posts back to this same page path, which is how the
						// CONFIRM_IGNORE events arrive here.
						String returnURL = "/em/console/" + pageName;

						String yesEventName = "CONFIRM_IGNORE_YES";

						String noEventName = "CONFIRM_IGNORE_NO";

						String selectedGlobalTabOrButton = "functions";

						String selectedGlobalHeader = "Provisioning Advisor";

						String helpTopic = "paf_cs_confirmation_page";

						return getConfirmationPage(questionText, postQuestionText, returnURL, yesEventName,
								noEventName, selectedGlobalTabOrButton, selectedGlobalHeader, helpTopic, request,
								dataToSave);
					}
				} else {
					// With no selection, only retry and ignore show an error. Any other event
					// falls through silently.
					String errMsg = "";
					boolean showMsg = false;

					if (eventName.equals("retry")) {
						errMsg = "PA_NO_SELECTION_RETRY_ERR_MSG";
						showMsg = true;
					} else if (eventName.equals("ignore")) {
						errMsg = "PA_NO_SELECTION_IGNORE_ERR_MSG";
						showMsg = true;
					}

					if (showMsg) {
						showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", errMsg);
					}
				}
			}
		}

		// A null forward is returned unless "done" set one.
		return pForward;
	}

	/**
	 * Sets the request flags the page reads to show or hide buttons and columns. The button bar
	 * and the Done button are on, and every other page-level action button is off.
	 */
	private void initializeRenderedAttributes(HttpServletRequest request) {
		request.setAttribute("pageButtonBarRendered", Boolean.TRUE);
		request.setAttribute("viewBtnRendered", Boolean.FALSE);
		request.setAttribute("editBtnRendered", Boolean.FALSE);
		request.setAttribute("createLikeBtnRendered", Boolean.FALSE);
		request.setAttribute("runBtnRendered", Boolean.FALSE);
		request.setAttribute("cancelBtnRendered", Boolean.FALSE);
		request.setAttribute("saveBtnRendered", Boolean.FALSE);
		request.setAttribute("saveAndCloseBtnRendered", Boolean.FALSE);
		request.setAttribute("revertBtnRendered", Boolean.FALSE);
		request.setAttribute("stopBtnRendered", Boolean.FALSE);
		request.setAttribute("abortBtnRendered", Boolean.FALSE);
		request.setAttribute("pauseBtnRendered", Boolean.FALSE);
		request.setAttribute("resumeBtnRendered", Boolean.FALSE);
		request.setAttribute("retryBtnRendered", Boolean.FALSE);
		request.setAttribute("deployBtnRendered", Boolean.FALSE);
		request.setAttribute("doneBtnRendered", Boolean.TRUE);
		request.setAttribute("debugBtnRendered", Boolean.FALSE);

		request.setAttribute("stepColumn", new Boolean(true));
		request.setAttribute("breakpointColumn", new Boolean(false));
		request.setAttribute("typeColumn", new Boolean(true));
		request.setAttribute("descriptionColumn", new Boolean(true));
		request.setAttribute("errorHandlingColumn", new Boolean(true));
		request.setAttribute("deleteColumn", new Boolean(true));
		request.setAttribute("enabledColumn", new Boolean(true));
		request.setAttribute("statusColumn", new Boolean(false));
		request.setAttribute("initialStartDateColumn", new Boolean(false));
		request.setAttribute("elapsedTimeColumn", new Boolean(false));
		request.setAttribute("completedDateColumn", new Boolean(false));
		request.setAttribute("credUsages", Boolean.FALSE);

		request.setAttribute("tableActionRendered", new Boolean(false));
		request.setAttribute("hGridSelectionRendered", new Boolean(true));
		request.setAttribute("enabledBtnRendered", new Boolean(true));
		request.setAttribute("deleteBtnRendered", new Boolean(false));
		request.setAttribute("disabledBtnRendered", new Boolean(true));
		request.setAttribute("insertBtnRendered", new Boolean(true));
		request.setAttribute("ignoreBtnRendered", new Boolean(true));
	}

	/**
	 * Registers sort comparators on the session table bean. Text columns are compared using the
	 * client's locale.
	 */
	private void setupTableComparators(HttpServletRequest request) {
		HttpSession session = request.getSession();

		PATableBean table = (PATableBean) session.getAttribute("jobsTableBean");
		Locale locale = NLSUtil.getClientLocale(request);
		table.setStringComparator("jobGUID", locale);
		table.setStringComparator("jobName", locale);
		table.setStringComparator("jobType", locale);
		table.setStringComparator("targetName", locale);
		// The step status column sorts on its status and reason codes rather than on the displayed
		// text.
		table.setStatusComparator("stepStatus", "stepStatusCode",
				"stepReasonCode");
		table.setStringComparator("jobStatus", locale);
		table.setStringComparator("lastUpdated", locale);
	}

	/**
	 * Replaces each row's job name and description with translated text. A name is rebuilt only
	 * when a state GUID can be found in it and the original name is translatable.
	 */
	private void translateJobNameDescription(Vector data, HttpServletRequest request) {

		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				HashMap target = (HashMap) data.get(i);

				String origName = (String) target.get("jobOriginalName");
				String name = (String) target.get("jobName");
				String desc = (String) target.get("jobDescription");

				String newName = name;

				if ((name != null) && (name.length() > 0)) {

					// determine the index of stateguid within the job name...
					String split[] = name.split("\\.\\.\\.\\_");
					String stateGUID = null;

					if (split[0].equals(name) || (split.length != 2)) {
						// Otherwise split on the original name followed by "_", ignoring case since
						// job names are upper-cased. The state GUID is set only when that split
						// yields the part after the original name.
						split = name.split("(?i)" + origName + "\\" +"_");

						if (!split[0].equals(name) && (split.length == 2)) {
							stateGUID = split[1];
						}
					}

					else {
						stateGUID = split[1];
					}

					// Otherwise newName keeps the stored name unchanged.
					if (stateGUID != null) {
						if (PAUtil.getIsTranslateable(origName)) {
							String resourceID = PAUtil.getResourceID(origName);
							String resourceBundle = PAUtil.getResourceBundle(origName);

							newName = PAUtil.translate(request, resourceBundle, resourceID);

							// truncate long translated names before appending the state GUID
							if (newName.length() > 31) {
								newName = newName.substring(0, 28);
								newName += "...";
							}

							newName += "_" + stateGUID;
						}
					}
				}

				// Job description
				if (PAUtil.getIsTranslateable(desc)) {
					String resourceID = PAUtil.getResourceID(desc);
					String resourceBundle = PAUtil.getResourceBundle(desc);
					desc = PAUtil.translate(request, resourceBundle, resourceID);
				}

				// Both keys are always written back, even when no translation happened.
				target.put("jobName", newName);
				target.put("jobDescription", desc);
			}
		}
	}

	/**
	 * Adds a localized "jobStatus" text from the integer "jobStatusCode". Rows without a code get
	 * no "jobStatus" entry. The string comparator on "jobStatus" sorts this localized text.
	 */
	private void addJobStatusString(Vector data, HttpServletRequest request) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				HashMap target = (HashMap) data.get(i);

				Integer status = (Integer) target.get("jobStatusCode");

				if (status != null) {
					target.put("jobStatus", SchedulableEntity.getNLSStatus(request, status.intValue()));
				}
			}
		}
	}

	@Override
	protected void initializeHelpTopicLink(HttpServletRequest request) {
		setHelpTopic(request, "paf_cs_status_jobs");
	}
}
