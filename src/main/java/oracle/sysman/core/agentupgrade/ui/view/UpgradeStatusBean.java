/*
 * Backs an agent-upgrade status page with a master table of agents in a job and a detail table of
 * the selected agent's steps. initialize reads the job id, and in "AUC" mode parallel agent
 * arrays, from an inter-page message. populateData then loads agents through a database package
 * function and derives an overall job status that turns the progress bar and refresh frequency on
 * or off. performSearch filters the loaded agents by name and keeps the agent last clicked
 * selected across polls, reloading its steps each time. Navigation handlers look up execution ids,
 * build job or step page URLs and redirect.
 */
package oracle.sysman.core.agentupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;
import oracle.sysman.emInternalSDK.core.uifwk.util.AutomationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class UpgradeStatusBean extends EMObject{

	/**
	 * Every agent returned for the job; populateData replaces it, and performSearch derives
	 * filteredAgentsList from it.
	 */
	private List<UpgradeStatusInfo> agentsUpgradeList = new ArrayList<UpgradeStatusInfo>();
	/**
	 * Rows shown in the master table; performSearch clears and refills this same list object on
	 * each run.
	 */
	private List<UpgradeStatusInfo> filteredAgentsList = new ArrayList<UpgradeStatusInfo>();
	/**
	 * Steps of the selected agent; cleared at the start of every performSearch and replaced
	 * whenever a selection is resolved.
	 */
	private List<JobStepStatus> agentStepList = new ArrayList<JobStepStatus>();
	/**
	 * Set only by tableSelectionListener and compared case-insensitively with agent names in
	 * performSearch.
	 */
	private String currentActiveAgent = null;	//for keeping selection persistent over different poll event
	/**
	 * Kept per instance, like selectedAgentName.
	 */
	private UpgradeStatusInfo selectedAgent = null;
	private String selectedAgentName;
	/**
	 * Taken from element 0 of the "jobName" array in the incoming message; the literal "jobId" is
	 * used when no job was received.
	 */
	private String jobId;
	private static final Logger logger = Logger.getLogger(UpgradeStatusBean.class);
	/**
	 * After a successful populateAgents this holds one of Inprogress, Failed, Success or
	 * NotExecuted; a SQL error leaves the previous value.
	 */
	private String overallJobStatus = new String("");
	/**
	 * These three counters are reset at the start of each populateAgents and hold the tallies from
	 * the last agent query.
	 */
	int successCount;
	int failureCount;
	int progressCount;
	/**
	 * Field initializers run before the constructor body, so the default is chosen before
	 * initialize; it becomes "-1" once the job is Success or Failed.
	 */
	private String refreshFreqSelected = getDefaultRefreshFreq();

	/**
	 * Refresh choices offered on the page; outside automation mode the default equals the first
	 * entry.
	 */
	private String[] frequency = {"30000", "45000", "60000" };
	private AgentupgradeUtil utility = new AgentupgradeUtil();
	private ServletContext context;
	private FacesContext fContext;
	private HttpServletRequest request;
	private boolean showProgressBar = true;
	private boolean sessionAborted = false;
	private String progressBarMessage = "";
	/**
	 * Map received from the previous page; initialize replaces it with an empty map before each
	 * read.
	 */
	private Map<String, Object> data;
	/**
	 * These four arrays are filled only in "AUC" mode and are read as parallel: agentName[z] is
	 * paired with agentGuid[z] in populateData.
	 */
	private String agentUrl[];
	private String agentGuid[];
	private String isShared[];
	private String agentName[];
	private String ignorePrereqs;
	/**
	 * "AUC" is chosen when the incoming message has an "emdUrlList" key, otherwise "SESSIONS".
	 */
	private String mode = "SESSIONS";
	/**
	 * Gates populateStepList: when false, no step query runs and an empty step list is returned.
	 */
	private boolean dataFromDB = true;
    public JobResultsURLCreator urlCreator;
    public String searchAgent="";
    private RichTable masterTable;

	/**
	 * Construction runs the full initialization, so it needs a current FacesContext and may query
	 * the database.
	 */
	public UpgradeStatusBean() {
		initialize();
	}

	/**
	 * When no job id is found the lists keep their previous contents and no query is made.
	 */
	public void initialize() {
		data = new HashMap<String, Object>();
		fetchDetails();
		if (jobId == null) {			
			jobId = "jobId";
			overallJobStatus = "";
		}else{
		populateData();
		}
	}

	/**
	 * Reloads agents, fills placeholders when needed, reapplies the search and selection, then
	 * stops refreshing once the job has finished.
	 */
	public void populateData() {
		agentsUpgradeList = populateAgents(jobId);		
		printMsg("\n Populating data into the master table.");

		// In "AUC" mode an empty result means the job has no rows yet, so one NotExecuted row is
		// built per agent passed from the previous page.
		if(mode.equalsIgnoreCase("AUC")){
		if ((agentsUpgradeList == null) || (agentsUpgradeList.size() <= 0)) {
			for (int z = 0; z < agentName.length; z++) {
				agentsUpgradeList.add(new UpgradeStatusInfo(agentName[z], agentGuid[z], "", "NotExecuted"));
			}					
		}
		}
		// Must run after the list is replaced so the filter and the reselected agent refer to the
		// newly loaded objects.
		performSearch();
		// Success and Failed are final, so the refresh frequency is set to "-1" and the progress
		// bar hidden.
		if (overallJobStatus.equalsIgnoreCase("Success")||overallJobStatus.equalsIgnoreCase("Failed")) {
			setRefreshFreqSelected("-1");
			showProgressBar = false;
			AdfUtil.addPartialTriggers("emT:lrmd1:timer_panel");		
		}

		refreshTables();
	}
	/**
	 * Writes to standard output with a timestamp from the utility, not through the class logger.
	 */
	private void printMsg(String str){
		System.out.println(utility.currentTime()+" UpgradeStatusBean: "+str);
	}
	/**
	 * A null client id attaches the message to the page as a whole rather than to one component.
	 */
	private void showError(String summary, String detail){
		FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, detail));
	}
	/**
	 * Populate agent data from db
	 */

	public List<UpgradeStatusInfo> populateAgents(String jobID) {

		// The function returns a cursor of (name, guid, status) rows; every row is added, and null
		// or other statuses count toward no tally.
		printMsg("\n Fetching agent list details from database..");
		OracleCallableStatement stmt = null;
		OracleResultSet rs = null;
		String query = "BEGIN ? := auc_pkg.get_agents_in_job(?); END;";
		List<UpgradeStatusInfo> list = new ArrayList<UpgradeStatusInfo>();
		// Counts start from zero each call so a poll does not add to the previous poll's tallies.
		successCount = 0;
		failureCount = 0;
		progressCount = 0;
		Connection con = null;
		try {
			con=getConnection();
			stmt = (OracleCallableStatement) con.prepareCall(query);
			printMsg("\n Executing the query: "+query);
			stmt.clearParameters();
			stmt.setString(2, jobID);
			// Parameter 1 is the function's return cursor and parameter 2 the job id.
			stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
			stmt.execute();
			rs = (OracleResultSet) stmt.getCursor(1);
			while (rs.next()) {
				String agentName = rs.getString(1);
				String agentGuid = rs.getString(2);
				String agentOverallStatus = rs.getString(3);
				if (agentOverallStatus != null) {
					if (agentOverallStatus.equalsIgnoreCase("Inprogress")) {
						progressCount++;
						printMsg("progress count" + progressCount);
					} else if (agentOverallStatus.equalsIgnoreCase("Failed")) {
						failureCount++;
						printMsg("failure count" + failureCount);
					} else if (agentOverallStatus.equalsIgnoreCase("Success")) {
						successCount++;
						printMsg("Success count" + successCount);
					}
				}
				UpgradeStatusInfo us = new UpgradeStatusInfo(agentName, agentGuid, " ", agentOverallStatus);
				printMsg("\nAdding agent: " +agentName+" "+agentGuid+" "+agentOverallStatus);
				list.add(us);				
			}
			// Precedence is Inprogress, then Failed, then Success: statuses Success, Failed,
			// Inprogress give Inprogress; Success and Failed give Failed; no counted rows give
			// NotExecuted.
			if (progressCount > 0) {
				overallJobStatus = "Inprogress";
				showProgressBar = true;
			} else if (failureCount > 0) {
				overallJobStatus = "Failed";
				showProgressBar = false;
			} else if (successCount > 0) {
				overallJobStatus = "Success";
				showProgressBar = false;
			} else {
				overallJobStatus = "NotExecuted";
				showProgressBar = false;
			}
			printMsg("\n Done with fetching Agents Data  success " + successCount + " Failure count " + failureCount + " progress count " + progressCount);
			// NotExecuted, which also results from zero rows, turns off step queries until a later
			// poll finds executed agents.
			if (overallJobStatus.equalsIgnoreCase("NotExecuted")) {
				this.dataFromDB = false;
				printMsg("\n datafromDB setting to false");
			} else {
				this.dataFromDB = true;
				printMsg("\n datafromDB setting to true");

			}
		} catch (SQLException e) {
			// On failure the rows read so far are returned and the status fields keep their
			// earlier values.
			printMsg("Exception while running sql query "+query+e.getMessage());
			showError("Unable to fetch the agents in the job.", e.getMessage());
		} finally {
			JDBCUtil.close(con, stmt, rs);
		}
		return list;
	}

	/**
	 * @param jobID
	 * @param agentGUID
	 * @return
	 */
	public List<JobStepStatus> populateStepList(String jobID, String agentGUID) {
		// Reads a cursor of (step id, status, error, recommendation) for one agent; a SQL error is
		// only logged and the rows read so far are returned.
		OracleCallableStatement stmt = null;
		OracleResultSet rs = null;
		List<JobStepStatus> list = new ArrayList<JobStepStatus>();
		String query = "BEGIN ? := auc_pkg.get_steps_in_job(?,?); END;";
		printMsg("\n Fetching the jobsteps for agent " + selectedAgentName);
		Connection con = null;		
		if (dataFromDB) {
			try {
				con=getConnection();
				stmt = (OracleCallableStatement) con.prepareCall(query);
				printMsg("\n Executing the query "+query);
				stmt.clearParameters();
				stmt.setString(2, jobID);
				stmt.setString(3, agentGUID);
				stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
				stmt.execute();
				rs = (OracleResultSet) stmt.getCursor(1);
				while (rs.next()) {
					String stepId = rs.getString(1);
					String stepStatus = rs.getString(2);
					String error = rs.getString(3);
					String recom = rs.getString(4);
					String stepName;
					// The display name comes from a resource bundle keyed by step id; a missing
					// key falls back to the raw id.
					try{
					stepName = utility.getStringFromResource(stepId);
					}catch(MissingResourceException e){
						printMsg("Resource missing for ID "+stepId);
						stepName = stepId;
					}
					JobStepStatus js = new JobStepStatus(stepId, stepStatus, error, recom, stepName);
					printMsg("Step Added: " + js.getJobStepName() + " " + js.getJobStepId() + " " + js.getStepStatus() + "  " + js.getRecommendation() + "  " + js.getError());
					list.add(js);
				}
			} catch (SQLException e) {
				printMsg("Exception while running sql query "+query+e.getMessage());
			} finally {
				JDBCUtil.close(con, stmt, rs);
			}
		}
		printMsg("\n Done with fetching job step details " + list);
		return list;
	}

	/**
	 * @param selectionEvent
	 */
	public void tableSelectionListener(SelectionEvent selectionEvent) {
		// Only the first selected row is used.
		List<UpgradeStatusInfo> selectedAgentList = TableUtilBean.getSelectedRowData(selectionEvent);
		selectedAgent = selectedAgentList.get(0);
		selectedAgentName = selectedAgent.getAgentName();
		// Remembered so that performSearch, run on every poll, selects this agent again instead of
		// the first row.
		currentActiveAgent = selectedAgentName;
		// The table component's own selected keys are cleared; the bean's selectedAgent carries
		// the selection instead.
		if(this.masterTable!=null){
			this.masterTable.setSelectedRowKeys(null);
		}
		printMsg("\nSelected value is "+selectedAgent.getAgentGuid() + selectedAgent.getAgentName());
		agentStepList = populateStepList(jobId, selectedAgent.getAgentGuid());
	}

	/**
	 * Reads the current request's message; nothing changes unless its body is a HashMap. Its
	 * values are read as String arrays, and element 0 of "jobName" becomes the job id in both
	 * modes.
	 */
	public void fetchDetails() {
		setCurrentContext();
		InterPageMessage ipm = MessageManager.consumeMessage(request);

		if (ipm != null) {
			Object body = ipm.getBody();
			if (body instanceof HashMap) {
				data = (HashMap<String, Object>) body;
				int size = data.size();
				printMsg(": Received data from previous page. "+size);
				Set keys = data.keySet();

				// Dumps every received key and value to standard output.
				for (Iterator i = keys.iterator(); i.hasNext();) {
					String key = (String) i.next();
					System.out.println(" "+key + " " + data.get(key));
				}

				if (!data.containsKey("emdUrlList")) {
					this.mode = "SESSIONS";
					this.dataFromDB = true;
					printMsg("\n Mode set to " + mode+" datafromdb "+dataFromDB);
					String jobarry[] = (String[]) data.get("jobName");
					jobId = jobarry[0];
					printMsg("\n Job set to "+jobId);
				} else {
					mode = "AUC";
					printMsg("\n Mode set to " + mode);
					String jobarry[] = (String[]) data.get("jobName");
					jobId = jobarry[0];
					printMsg("\n Job set to "+jobId);
					agentUrl = (String[]) data.get("emdUrlList");
					printMsg("agentUrl data ");
					printArray(agentUrl);
					agentGuid = (String[]) data.get("agentGuidList");
					printMsg(" agentGuidListdata ");
					printArray(agentGuid);
					isShared = (String[]) data.get("isSharedList");
					printMsg(" isSharedListdata ");
					printArray(isShared);
					agentName = (String[]) data.get("agentName");
					printMsg(" agentName ");
					printArray(agentName);
					String prereqarry[] = (String[]) data.get("ignorePrereqs");
					ignorePrereqs = prereqarry[0];
					printMsg("ignorePrereqs " + ignorePrereqs);
					// Agents in "AUC" mode start with step queries off; populateAgents turns them
					// on once the job shows executed rows.
					this.dataFromDB = false;
				}
			}

		}
	}

	/**
	 * A null array is treated as empty; elements are printed tab-separated with no trailing
	 * newline.
	 */
	public void printArray(String str[]) {
		int len = 0;
		if (str != null) {
			len = str.length;
		}
		for (int i = 0; i < len; i++) {
			System.out.print("\t" + str[i]);
		}
	}

	/**
	 * Poll handler: reloads data and asks for partial refresh of both tables, the progress
	 * components and the timer panel.
	 */
	public void refresh(PollEvent event) {
		printMsg("\nPolling ..");
		populateData();
		printMsg("\nInvoking partial triggers for emT:lrmd1:tbmd1:treetab emT:lrmd1:tbmd1:dtl_tab");
			AdfUtil.addPartialTriggers("emT:lrmd1:tbmd1:treetab");
			AdfUtil.addPartialTriggers("emT:lrmd1:tbmd1:dtl_tab");
			AdfUtil.addPartialTriggers("emT:lrmd1:progress_bar");
			AdfUtil.addPartialTriggers("emT:lrmd1:prg_txt");
			AdfUtil.addPartialTriggers("emT:lrmd1:timer_panel");
			
			if (overallJobStatus.equalsIgnoreCase("Success")||overallJobStatus.equalsIgnoreCase("Failed")) {
				setRefreshFreqSelected("-1");
				showProgressBar = false;
			}
			AdfUtil.addPartialTriggers("emT:lrmd1:timer_panel");

	}

	/**
	 * Unlike refresh, this also refreshes the table header but not the timer panel.
	 */
	public void refreshTables() {
			AdfUtil.addPartialTriggers("emT:lrmd1:tbmd1:treetab");
			AdfUtil.addPartialTriggers("emT:lrmd1:tbmd1:dtl_tab");
                        AdfUtil.addPartialTriggers("emT:lrmd1:progress_bar");
                        AdfUtil.addPartialTriggers("emT:lrmd1:prg_txt");
			AdfUtil.addPartialTriggers("emT:lrmd1:tbmd1:hdr");
		}

	/**
	 * Builds the console page URL from the faces context URL and redirects.
	 */
	public void goToAuc(ActionEvent ae) {
		setCurrentContext();
		String emdListPage = EMServletUtil.getFacesContextUrl(context) + "/core-agentupgrade-console";
		utility.redirectTo(emdListPage);
	}

	public void goToStatus() {
		setCurrentContext();
		String emdListPage = EMServletUtil.getFacesContextUrl(context) + "/core-agentupgrade-status";
		utility.redirectTo(emdListPage);
	}

	/**
	 * When no execution id exists for the job, an error message is shown and no redirect happens.
	 */
	public void goToJobUrl(ActionEvent ae) {
		setCurrentContext();
		String jobUrl = getJobUrl(jobId);		
		if (jobUrl == null) {
			showError("Unable to open the job page.", null);
			return;
		}
		String jobsPage = EMServletUtil.getContextPath(context);
		printMsg("\n jobsPageURL "+jobsPage);
		// Drops the last three characters of the context path before appending the job URL; a path
		// of length 10 keeps its first 7 characters.
		jobsPage = jobsPage.substring(0, jobsPage.length() - 3);
		jobsPage = jobsPage + jobUrl;
		printMsg("\nRedirecting to Job URL..");
		utility.redirectTo(jobsPage);
	}

	/**
	 * Needs a selected agent and uses selectedStepName, which stays "blackoutStart" until a detail
	 * row is chosen.
	 */
	public void goToStepUrl(ActionEvent ae) {
		setCurrentContext();
		if (selectedAgent == null) {
			showError("Unable to open the step page.", null);
			return;
		}
		String stepUrl = getStepUrl(jobId, selectedAgent.getAgentGuid(), selectedStepName);		
		if (stepUrl == null) {
			showError("Unable to open the step page.", null);
			return;
		}
		String stepsPage = EMServletUtil.getContextPath(context);
		// Same trimming as in goToJobUrl: the last three characters of the context path are
		// removed before the step URL is appended.
		stepsPage = stepsPage.substring(0, stepsPage.length() - 3);
		stepsPage = stepsPage + stepUrl;
		printMsg("\nRedirecting to Step URL..");
		utility.redirectTo(stepsPage);
	}
	/**
	 * Holds a step id, not the display name, and is passed straight to the step lookup.
	 */
	public String selectedStepName = "blackoutStart";
	public JobStepStatus selectedStep;
	/**
	 * Stores the step's id, since getStepUrl looks steps up by id.
	 */
	public void detailTableSelectionListener(SelectionEvent selectionEvent) {
		List<JobStepStatus> selectedStepList = TableUtilBean.getSelectedRowData(selectionEvent);
		 selectedStep = selectedStepList.get(0);
		 selectedStepName = selectedStep.getJobStepId();
	}
	/**
	 * Request-scoped objects are re-read from the current request so later reads of request or
	 * context do not use a stale request.
	 */
	private void setCurrentContext() {
		fContext = FacesContext.getCurrentInstance();
		context = (ServletContext) fContext.getExternalContext().getContext();
		request = (HttpServletRequest) fContext.getExternalContext().getRequest();
	}

	/**
	 * Raw List parameter; elements are not checked against UpgradeStatusInfo.
	 */
	public void setAgentsUpgradeList(List agentsUpgradeList) {
		this.agentsUpgradeList = agentsUpgradeList;
	}

	public List getAgentsUpgradeList() {
		return agentsUpgradeList;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getJobId() {
		return jobId;
	}

	public void setSelectedAgent(UpgradeStatusInfo selectedAgent) {
		this.selectedAgent = selectedAgent;
	}

	public UpgradeStatusInfo getSelectedAgent() {
		return selectedAgent;
	}

	public void setAgentStepList(List<JobStepStatus> agentStepList) {
		this.agentStepList = agentStepList;
	}

	public List<JobStepStatus> getAgentStepList() {
		return agentStepList;
	}

	public void setOverallJobStatus(String overallJobStatus) {
		this.overallJobStatus = overallJobStatus;
	}

	public String getOverallJobStatus() {
		return overallJobStatus;
	}

	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public void setFailureCount(int failureCount) {
		this.failureCount = failureCount;
	}

	public int getFailureCount() {
		return failureCount;
	}

	public void setProgressCount(int progressCount) {
		this.progressCount = progressCount;
	}

	public int getProgressCount() {
		return progressCount;
	}

	public void setSelectedAgentName(String selectedAgentName) {
		this.selectedAgentName = selectedAgentName;
	}

	public String getSelectedAgentName() {
		return selectedAgentName;
	}

	public void setRefreshFreqSelected(String refreshFreqSelected) {
		this.refreshFreqSelected = refreshFreqSelected;
	}

	public String getRefreshFreqSelected() {
		return refreshFreqSelected;
	}

	/**
	 * @return String
	 */
	public String getDefaultRefreshFreq() {
		//if automation mode is enabled 
		if (AutomationUtil.isAutomationModeEnabled()) {
			// Automation mode starts with the same "-1" value the bean sets once the job has
			// finished.
			return "-1";
		}
		else {
			return "30000";
		}
		
	}
	
	public void setShowProgressBar(boolean showProgressBar) {
		this.showProgressBar = showProgressBar;
	}

	public boolean isShowProgressBar() {
		return showProgressBar;
	}

	public void setSessionAborted(boolean sessionAborted) {
		this.sessionAborted = sessionAborted;
	}

	public boolean isSessionAborted() {
		return sessionAborted;
	}

	public void setProgressBarMessage(String progressBarMessage) {
		this.progressBarMessage = progressBarMessage;
	}

	public String getProgressBarMessage() {
		return progressBarMessage;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	public void setAgentUrl(String[] agentUrl) {
		this.agentUrl = agentUrl;
	}

	public String[] getAgentUrl() {
		return agentUrl;
	}

	public void setAgentGuid(String[] agentGuid) {
		this.agentGuid = agentGuid;
	}

	public String[] getAgentGuid() {
		return agentGuid;
	}

	public void setIsShared(String[] isShared) {
		this.isShared = isShared;
	}

	public String[] getIsShared() {
		return isShared;
	}

	public void setIgnorePrereqs(String ignorePrereqs) {
		this.ignorePrereqs = ignorePrereqs;
	}

	public String getIgnorePrereqs() {
		return ignorePrereqs;
	}

	public void setDataFromDB(boolean dataFromDB) {
		this.dataFromDB = dataFromDB;
	}

	public boolean isDataFromDB() {
		return dataFromDB;
	}

	
	/**
	 * Logs the step URL for the fixed step "blackoutStart" and the job URL; any exception,
	 * including one from a null selectedAgent, is caught and printed.
	 */
	public void OnClick() {
		try {
			printMsg("\n"+getStepUrl(jobId, selectedAgent.getAgentGuid(), "blackoutStart"));
			printMsg("\n"+getJobUrl(jobId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses only the first cursor row, (step id, execution id), and replaces the shared urlCreator
	 * field; no row or a SQL error yields null.
	 */
	public  String getStepUrl(String jobName, String agentGUID,String stepName) {


		OracleCallableStatement stmt = null; 
        OracleResultSet rs = null; 
        Connection con = null;
        try {
        	con=getConnection();
			String query = "BEGIN ? := auc_pkg.get_stepid_exec_id(?,?,?); END;";
			stmt = (OracleCallableStatement) con.prepareCall(query);
			printMsg("\n Executing the query "+query);
			stmt.clearParameters();
			stmt.setString(2, jobName);
			stmt.setString(3, agentGUID);
			stmt.setString(4, stepName);
			stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
			stmt.execute();
			rs = (OracleResultSet) stmt.getCursor(1);
			if(rs.next()) {
				String stepId = rs.getString(1);
				String execId = rs.getString(2);				
				printMsg("\nJobName: "+jobName+"\tGuid: "+agentGUID+"\nStepName : "+stepName+"\tStepid : "+stepId+"\texecId: "+execId);				
				urlCreator = new JobResultsURLCreator(execId);                	                  
				urlCreator.setJobContextType("ctxSummary");                	
				urlCreator.setStepId(stepId);
				FacesContext fcontext = FacesContext.getCurrentInstance();                	
				// The step page URL is built from the execution id, the "ctxSummary" context type
				// and the step id against the current servlet context.
				String href = urlCreator.createJobsStepPageURL((ServletContext) fcontext.getExternalContext().getContext());                
				return href;
			}
			// Returning null here, or after a SQL error, makes the caller show an error instead of
			// redirecting.
			return null;
		} catch (SQLException e) {
			printMsg("Exception while running sql query BEGIN ? := auc_pkg.get_stepid_exec_id(?,?,?); END;"+e.getMessage());
			e.printStackTrace();
			return null;			
		}finally {
			JDBCUtil.close(con,stmt,rs);
		 }
	}
	/**
	 * Refilters the already loaded agents without reloading them, though the chosen agent's steps
	 * are queried again.
	 */
	public void searchList(ActionEvent event) {
		
		performSearch();
		
		AdfUtil.addPartialTriggers("emT:lrmd1:tbmd1:treetab");
		printMsg("\nInvoking partial triggers for in search list emT:lrmd1:tbmd1:treetab emT:lrmd1:tbmd1:dtl_tab");
		AdfUtil.addPartialTriggers("emT:lrmd1:tbmd1:hdr");
		AdfUtil.addPartialTriggers("emT:lrmd1:tbmd1:dtl_tab");
	}
	
	/**
	 * Rebuilds filteredAgentsList from agentsUpgradeList, then resolves one selected agent and
	 * loads its steps.
	 */
	public  void performSearch() {
		this.agentStepList.clear();
		this.filteredAgentsList.clear();
		// Only null or "" copies every agent; "  " is not empty here but trims to "" below, which
		// also matches every name.
		if(searchAgent==null || searchAgent.equals("")){
			for (UpgradeStatusInfo obj : this.agentsUpgradeList) {
				printMsg("\nIterating agent list "+obj.getAgentName());
				this.filteredAgentsList.add(obj);	
			}
		}else{
			// Percent signs are removed so SQL-style wildcard input such as "%host%" becomes
			// "host"; what is left is compiled as a regular expression, so characters like "." or
			// "(" keep their regex meaning. Text that is no valid expression is matched literally.
			String agent = searchAgent.trim();
			// A search of "%" alone becomes "", which compiles to a pattern that matches every
			// name.
			agent = agent.replaceAll("%","");
			Pattern pattern;
			try {
				pattern = Pattern.compile(agent);
			} catch (PatternSyntaxException e) {
				pattern = Pattern.compile(Pattern.quote(agent));
			}
			for (UpgradeStatusInfo obj : this.agentsUpgradeList) {
				printMsg("\nIterating agent list "+obj.getAgentName());
			    // find() matches anywhere in the name and is case-sensitive: "web" matches
			    // "myweb01" but not "WEB01".
			    Matcher matcher = pattern.matcher(obj.getAgentName());
			    if (matcher.find()) {
			    	this.filteredAgentsList.add(obj);
			    	printMsg("\nAdding to the filtered agent list "+obj.getAgentName()); 
			    }
			}
		}
		
		// With no match the step list stays empty from the clear above and selectedAgent keeps its
		// earlier value.
		if (this.filteredAgentsList!=null && this.filteredAgentsList.size()>0) {
			if(this.masterTable!=null){
					// Moves the table's current row to the first row of the new filtered list.
					this.masterTable.setRowIndex(0);
					AdfUtil.addPartialTriggers("emT:lrmd1:tbmd1:treetab");
					printMsg("\nRefreshing the master table.");
			}
			
			boolean agentAlreadySelected = false;
			// Iterate through the list of Current active agents to see if the selection should persist
			for(UpgradeStatusInfo activeAgent : this.filteredAgentsList){
				// The first filtered agent whose name equals the remembered one, ignoring case, is
				// selected again.
				if(this.currentActiveAgent!=null && this.currentActiveAgent.equalsIgnoreCase(activeAgent.getAgentName())){
					
					this.selectedAgent = activeAgent;
					this.selectedAgentName = this.selectedAgent.getAgentName();
					this.agentStepList = populateStepList(jobId, activeAgent.getAgentGuid());
					agentAlreadySelected = true;
					break;
				}
			}
			
			// Falls back to the first filtered row without changing currentActiveAgent, so a later
			// poll still looks for the agent the user clicked.
			if(!agentAlreadySelected){
				this.selectedAgent = this.filteredAgentsList.get(0);
				this.selectedAgentName = this.selectedAgent.getAgentName();
				this.agentStepList = populateStepList(jobId, this.selectedAgent.getAgentGuid());
			}
		
		} 
	}
		
		/**
		 * The function returns the execution id as a VARCHAR; null means no execution and yields a
		 * null URL, as does a SQL error.
		 */
		public String getJobUrl(String jobName) {
		
		
		OracleCallableStatement stmt = null; 
        Connection con = null;
        try {
        	con=getConnection();
			String query = "BEGIN ? := auc_pkg.get_exec_id(?); END;";
			stmt = (OracleCallableStatement) con.prepareCall(query);
			printMsg("\n Executing the query "+query);
			stmt.clearParameters();
			stmt.setString(2, jobName);
			stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			stmt.execute();
			if (stmt.getString(1) == null) {
				return null;
			}
			String execId = stmt.getString(1);		
			printMsg("\nJobName: "+jobName+"\texecId: "+execId);				
			urlCreator = new JobResultsURLCreator(execId);                	                  
			urlCreator.setJobContextType("ctxSummary");                	
			FacesContext fcontext = FacesContext.getCurrentInstance();                	
			// The results page URL is built from the execution id with the "ctxSummary" context
			// type.
			String href = urlCreator.createJobsResultsPageURL((ServletContext) fcontext.getExternalContext().getContext());                
			return href;

		} catch (SQLException e) {
			printMsg("Exception while running sql query BEGIN ? := auc_pkg.get_exec_id(?); END;"+e.getMessage());
			return null;			
		}finally{
			// No result set is opened here, so only the connection and statement are closed.
			JDBCUtil.close(con, stmt);
		}
	}

		public void setAgentName(String[] agentName) {
		this.agentName = agentName;
	}

	public String[] getAgentName() {
		return agentName;
	}

	public void setUrlCreator(JobResultsURLCreator urlCreator) {
		this.urlCreator = urlCreator;
	}

	public JobResultsURLCreator getUrlCreator() {
		return urlCreator;
	}

	public void setSelectedStep(JobStepStatus selectedStep) {
		this.selectedStep = selectedStep;
	}

	public JobStepStatus getSelectedStep() {
		return selectedStep;
	}

	public void setSelectedStepName(String selectedStepName) {
		this.selectedStepName = selectedStepName;
	}

	public String getSelectedStepName() {
		return selectedStepName;
	}
	
	
	public void setSearchAgent(String searchAgent) {
		this.searchAgent = searchAgent;
	}

	public String getSearchAgent() {
		return searchAgent;
	}

	public void setFilteredAgentsList(List<UpgradeStatusInfo> filteredAgentsList) {
		this.filteredAgentsList = filteredAgentsList;
	}

	public List<UpgradeStatusInfo> getFilteredAgentsList() {
		return filteredAgentsList;
	}
	
	
	public void setMasterTable(RichTable masterTable) {
		this.masterTable = masterTable;
	}

	public RichTable getMasterTable() {
		return masterTable;
	}
	/**
	 * Value change listener; the new value is stored as given, unchecked against the frequency
	 * choices.
	 */
	public void setFrequencySelected(ValueChangeEvent valueChangeEvent) {
		this.refreshFreqSelected = (String)valueChangeEvent.getNewValue();
	}
	
	public void setFrequency(String[] frequency) {
		this.frequency = frequency;
	}

	public String[] getFrequency() {
		return frequency;
	}
	
	/**
	 * Phase listener that reruns the whole initialization, including the message read and database
	 * reload, each time it is invoked.
	 */
	public void callInitialize(PhaseEvent phaseEvent) {
		initialize();
	}
}
