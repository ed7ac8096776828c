package oracle.sysman.core.agentupgrade.ui.view;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.agentupgrade.ui.deploy.ValidateAgentList;
import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SetupPageBean {



	/**
	 * Names the selected post-upgrade link; the sign-off link style getters compare against
	 * "signoffAgents" and "signoffAgentResults" to choose which link is bold.
	 */
	private String postupgradeLink = "signoffAgents";

	/**
	 * Navigation outcome used to return to the page the user came from; tabSelected2 recomputes it
	 * from the current view id.
	 */
	private String fromLink = "goto_agentupgrade-console";

	private RichShowDetailItem upperShowDetailItem1;
	private RichShowDetailItem upperShowDetailItem2;
	public ValidateAgentList validateAgentUtil = new ValidateAgentList();
	private AgentupgradeUtil utility = new AgentupgradeUtil();

	private ServletContext context;
	private FacesContext fContext;
	private HttpServletRequest request;

	private RichTable jobsTable;



	public SetupPageBean() {
		super();

	}

	/**
	 * Each of these style getters returns bold only when the current view id matches its page,
	 * ignoring case, so exactly one navigation link is bold per page.
	 */
	public String getAUCInlineStyle() {
		String viewId = AdfUtil.viewId();

		if ("/core-agentupgrade-console".equalsIgnoreCase(viewId)) {
			return "font-weight:bolder;";
		} else {
			return "";
		}

	}

	public String getUpgAgentsInlineStyle() {

		String viewId = AdfUtil.viewId();
		if ("/core-agentupgrade-upgrade".equalsIgnoreCase(viewId)) {
			return "font-weight:bolder;";
		} else {
			return "";
		}

	}

	public String getUnupgAgentsInlineStyle() {

		String viewId = AdfUtil.viewId();
		if ("/core-agentupgrade-unupgrade".equalsIgnoreCase(viewId)) {
			return "font-weight:bolder;";
		} else {
			return "";
		}
	}

	public String getSessionsAUCInlineStyle() {
		String viewId = AdfUtil.viewId();
		if ("/core-agentupgrade-sessions".equalsIgnoreCase(viewId)) {
			return "font-weight:bolder;";
		} else {
			return "";

		}
	}

	public void goAUCPage(ActionEvent ae) {
		setCurrentContext();
		String emdListPage = EMServletUtil.getFacesContextUrl(context)
				+ "/core-agentupgrade-console";
		redirectTo(emdListPage);
	}

	/**
	 * A null target does nothing, and an IOException from the redirect is swallowed, so callers
	 * get no sign that navigation failed.
	 */
	public void redirectTo(String pageToRedirect) {
		if (pageToRedirect != null) {
			try {
				FacesContext fc = FacesContext.getCurrentInstance();
				Object ctx = fc.getExternalContext();
				((ExternalContext) ctx).redirect(pageToRedirect);
			} catch (IOException ioExcep) {
				// redirect failure is ignored
			}
		}
	}

	/**
	 * Must run before any use of context, fContext or request; these fields only hold values
	 * captured on the most recent call.
	 */
	private void setCurrentContext() {
		fContext = FacesContext.getCurrentInstance();
		context = (ServletContext) fContext.getExternalContext().getContext();
		request = (HttpServletRequest) fContext.getExternalContext()
				.getRequest();
	}

	/**
	 * 
	 * Called when Upgradable Agents tab is clicked. set upper showDetailItem
	 * panel to expanded.
	 * 
	 * @param ae
	 */
	public void goUpgradableAgentsPage(ActionEvent ae) {
		// The two panels are always set as a pair, one disclosed and one closed, so only one upper
		// section is open at a time.
		upperShowDetailItem1.setDisclosed(true);

		upperShowDetailItem2.setDisclosed(false);

	}

	/**
	 * 
	 * Called when Unupgradable Agents tab is clicked. Expands the upper
	 * showDetailItem panel and invokes the pageFlow action that refreshes the
	 * agents shown in the table.
	 * 
	 * @param ae
	 */

	public void goUnUpgradableAgentsPage(ActionEvent ae) {

		upperShowDetailItem1.setDisclosed(true);

		upperShowDetailItem2.setDisclosed(false);

		AdfUtil.invokeEL("#{bindings.refreshAgents.execute}"); // call page flow
																// action
	}

	/**
	 * 
	 * Called when session history tab is clicked. Expands the upper
	 * showDetailItem panel and invokes the pageFlow action that refreshes the
	 * jobs shown in tabular format.
	 * 
	 * @param ae
	 */
	public void goAUCSessionsPage(ActionEvent ae) {

		upperShowDetailItem1.setDisclosed(true);

		upperShowDetailItem2.setDisclosed(false);

		AdfUtil.invokeEL("#{bindings.refreshJobs.execute}"); // call page flow
																// action

	}

	public void gotosignoffAgents(ActionEvent ae) {

		upperShowDetailItem1.setDisclosed(false);

		upperShowDetailItem2.setDisclosed(true);

		postupgradeLink = "signoffAgents";

	}

	/**
	 * Called when the sign off results link is clicked - expands the post
	 * upgrade panel and invokes the pageFlow action that refreshes the sign
	 * off jobs.
	 * 
	 * @param ae
	 */
	public void gotosignoffAgentResults(ActionEvent ae) {

		upperShowDetailItem1.setDisclosed(false);

		upperShowDetailItem2.setDisclosed(true);

		postupgradeLink = "signoffAgentResults";

		AdfUtil.invokeEL("#{bindings.refreshSignOffJobs.execute}"); // call page
																	// flow
																	// action

	}

	public void setJobsTable(RichTable jobsTable) {
		this.jobsTable = jobsTable;
	}

	public RichTable getJobsTable() {
		return jobsTable;
	}

	/**
	 * Called when job JobName Link is clicked. call gotoStatus and pass the
	 * jobName as parameter - default to selected JobName link.
	 * 
	 * @param ae
	 */
	public void selectedJobName(ActionEvent ae) {

		// With several selected rows, each overwrites jobName, so only the last selected row with
		// data decides where we navigate.
		String jobName = null;
		Object rowKeyObj = null;
		JUCtrlHierNodeBinding rowData = null;

		if (jobsTable != null) {
			// If no rows are selected the loop does not run, jobName stays null and no navigation
			// happens.
			RowKeySet rowKeys = jobsTable.getSelectedRowKeys(); // multiple
																// rows

			Iterator selectedAgentsIter = rowKeys.iterator();
			CollectionModel tableDataCollection = (CollectionModel) jobsTable
					.getValue(); // get All rows from table object

			while (selectedAgentsIter.hasNext()) {
				rowKeyObj = selectedAgentsIter.next();
				// The collection's current row must be set before getRowData, otherwise the row
				// read is not the selected one.
				tableDataCollection.setRowKey(rowKeyObj); // set current row to
															// the selected
															// row key
				rowData = (JUCtrlHierNodeBinding) jobsTable.getRowData(); // get
																			// current
																			// selected
																			// row
																			// data

				if (rowData != null && rowData.getRow() != null) {
					jobName = (String) rowData.getRow().getAttribute("JobName"); // get
																					// jobName
																					// for
																					// the
																					// current
																					// row

					System.out.println("Selected jobName :" + jobName);

				}

			}

			// Only navigates when at least one selected row carried a JobName attribute.
			if (jobName != null) {
				goToStatus(jobName);

			}

		}

	}

	/**
	 * Redirects to the status page, passing the jobName as an inter page
	 * message.
	 * 
	 * @param jobName
	 */

	public void goToStatus(String jobName) {
		setCurrentContext();
		Map<String, String[]> dataMap = new HashMap<String, String[]>();
		String statusLink = EMServletUtil.getFacesContextUrl(context)
				+ "/core-agentupgrade-status";

		// getSession(false) does not create a session; the message manager is looked up for the
		// existing one.
		MessageManager mm = MessageManager
				.getInstance((HttpSession) fContext.getExternalContext()
						.getSession(false));
		InterPageMessage ipm = new InterPageMessage();
		dataMap.put("jobName", new String[] { jobName });

		ipm.setBody(dataMap);
		// The job name travels as an inter-page message appended to the URL rather than as a plain
		// query parameter.
		statusLink = mm.appendToURL(statusLink, ipm);

		System.out
				.println("Redirecting to status page.. from session :"
						+ statusLink);
		utility.redirectTo(statusLink);

		// The panels are toggled after the redirect call is issued; the change is in bean state
		// only and applies when the view renders again.
		upperShowDetailItem1.setDisclosed(false);

		upperShowDetailItem2.setDisclosed(true);

	}

	/**
	 * Called when post-upgrade actions tab is clicked -
	 * 
	 * @param disclosureEvent
	 */
	public void tabSelected2(DisclosureEvent disclosureEvent) {
		upperShowDetailItem1.setDisclosed(false);
		upperShowDetailItem2.setDisclosed(true);
		if (disclosureEvent.isExpanded()) {

			// An empty link falls back to "signoffAgents" so one post-upgrade link stays
			// highlighted; a null value would throw here.
			postupgradeLink = postupgradeLink.equals("") ? "signoffAgents"
					: postupgradeLink;

			// The checks run in order and use substring matching, so "console" wins over later
			// matches. For example, "/core-agentupgrade-unupgrade" contains neither "console" nor
			// "sessions" and maps to "goto_agentupgrade-unupgrade". A view matching nothing falls
			// back to the console outcome.
			fromLink = AdfUtil.viewId().contains("console") ? "goto_agentupgrade-console"
					: (AdfUtil.viewId().contains("sessions") ? "goto_agentupgrade-sessions"
							: (AdfUtil.viewId().contains("unupgrade") ? "goto_agentupgrade-unupgrade"
									: (AdfUtil.viewId().contains("status") ? "goto_agentupgrade-status"
											: "goto_agentupgrade-console")));

			// Sign-off results are only refreshed when that link is the active one, not when the
			// panel opens on sign-off agents.
			if (postupgradeLink.equals("signoffAgentResults")) {

				AdfUtil.invokeEL("#{bindings.refreshSignOffJobs.execute}"); // call
																			// page
																			// flow
																			// action
			}

		}

	}

	/**
	 * Called when Setup tab is clicked - collapse the post upgrade actions
	 * 
	 * @param disclosureEvent
	 */
	public void tabSelected1(DisclosureEvent disclosureEvent) {

		upperShowDetailItem1.setDisclosed(true);

		upperShowDetailItem2.setDisclosed(false);

	}

	/**
	 * in the sign off agents link style - change the font to bolder when nav
	 * link selected.
	 * 
	 * @return
	 */
	public String getSignOffLinkStyle() {

		if ("signoffAgents".equalsIgnoreCase(postupgradeLink)) {
			return "font-weight:bolder;";
		} else {
			return "";
		}

	}

	/**
	 * in the sign off results link style - change the font to bolder when nav
	 * link selected.
	 * 
	 * @return
	 */
	public String getSignOffResultsLinkStyle() {
		if ("signoffAgentResults".equalsIgnoreCase(postupgradeLink)) {
			return "font-weight:bolder;";
		} else {
			return "";
		}

	}

	/**
	 * post submission of job from sign off dialog - select the sign off results
	 * tab - refresh events.
	 * 
	 * @param dialogEvent
	 * @throws Exception
	 */
	public void jobSubmittedDialog(DialogEvent dialogEvent) throws Exception {

		// Only the ok outcome switches to the results view; any other outcome leaves the panels
		// and link unchanged.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			AdfUtil.invokeEL("#{bindings.refreshSignOffJobs.execute}"); // call
																		// page
																		// flow
																		// action

			upperShowDetailItem1.setDisclosed(false);
			upperShowDetailItem2.setDisclosed(true);

			postupgradeLink = "signoffAgentResults";
			// Both panels are added as partial targets so their new disclosure state is redrawn
			// without a full page reload.
			AdfFacesContext.getCurrentInstance().addPartialTarget(
					upperShowDetailItem1);
			AdfFacesContext.getCurrentInstance().addPartialTarget(
					upperShowDetailItem2);

		}
	}

	/**
	 * Builds a new view root for the current view id and installs it, discarding component state
	 * so the page is rebuilt on render.
	 */
	protected void refreshPage() {
		FacesContext fc = FacesContext.getCurrentInstance();
		String refreshpage = fc.getViewRoot().getViewId();
		ViewHandler ViewH = fc.getApplication().getViewHandler();
		UIViewRoot UIV = ViewH.createView(fc, refreshpage);
		UIV.setViewId(refreshpage);
		fc.setViewRoot(UIV);
	}

	public void setPostupgradeLink(String postupgradeLink) {
		this.postupgradeLink = postupgradeLink;
	}

	public String getPostupgradeLink() {
		return postupgradeLink;
	}

	public void setFromLink(String fromLink) {
		this.fromLink = fromLink;
	}

	public String getFromLink() {
		return fromLink;
	}

	/**
	 * Method-style accessor for the same value as getFromLink, so it can be referenced where an
	 * action method is expected.
	 */
	public String fromLink() {
		return getFromLink();
	}

	public void setUpperShowDetailItem1(RichShowDetailItem upperShowDetailItem1) {
		this.upperShowDetailItem1 = upperShowDetailItem1;
	}

	public RichShowDetailItem getUpperShowDetailItem1() {
		return upperShowDetailItem1;
	}

	public void setUpperShowDetailItem2(RichShowDetailItem upperShowDetailItem2) {
		this.upperShowDetailItem2 = upperShowDetailItem2;
	}

	public RichShowDetailItem getUpperShowDetailItem2() {
		return upperShowDetailItem2;
	}

}
