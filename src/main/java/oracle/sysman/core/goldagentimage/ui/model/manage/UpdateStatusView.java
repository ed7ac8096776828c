/*
 * Backs a page that tracks one update job across many agents. It loads the job's agents from a
 * PL/SQL function and folds their statuses into one overall job status. It then filters the agents
 * into the master table with a regular-expression search, and loads the chosen agent's steps and
 * one step's output text into the detail views. jobId is shared state read by every query, so it
 * must be set before initialize, setStatus or reset can load anything. populateData feeds
 * performSearch, which picks the selected agent and calls populateStepList. Table selections,
 * chart clicks and polls rerun parts of this path and mark bound components for partial refresh.
 */
package oracle.sysman.core.goldagentimage.ui.model.manage;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.chart.UIPieChart;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.jbo.Row;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;
import oracle.sysman.core.agentupgrade.ui.view.JobStepStatus;
import oracle.sysman.core.goldagentimage.uimodel.bean.UpdateJobStatusInfo;
import oracle.sysman.core.goldagentimage.uimodel.bean.UpdateJobSummaryDetails;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.core.goldagentimage.uimodel.common.UpdateJobUtil;
import oracle.sysman.emInternalSDK.core.uifwk.util.AutomationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/*
   DESCRIPTION
   The class model for the Update Job Status page in Gold Image Management
 */
public class UpdateStatusView implements RefreshListener
{
    
    /**
     * Rows shown in the master table: the agents from agentsUpdateList whose search column matches
     * searchText. performSearch clears and refills this same list object rather than replacing it.
     */
    private List<UpdateJobStatusInfo> filteredAgentsList = new ArrayList<UpdateJobStatusInfo>();
    private RichTable                 masterTable;
    private RichTable                 detailsTable;
    private RichOutputText            selAgent;
    private RichCommandLink           selBatchName;
    /**
     * Agent whose steps fill the details table. getBatchName, goToBatchJobUrl and populateOutput
     * read it, so a search or table selection must have set it first.
     */
    private UpdateJobStatusInfo       selectedAgent;
    private String                    selectedAgentName;
    /**
     * Name of the agent the user last clicked in the master table. performSearch keeps that agent
     * selected across polls and searches while it is still in the filtered list, comparing names
     * case-insensitively.
     */
    private String                    currentActiveAgent;
    /**
     * Job name bound into every query here. While it is null or empty, initialize loads nothing.
     */
    private String                    jobId;
    private List<JobStepStatus>       agentStepList      = new ArrayList<JobStepStatus>();
    /**
     * False when no agent has an Inprogress, Failed or Success status. populateStepList then
     * returns an empty list without querying.
     */
    private boolean                   dataFromDB         = true;
    private AgentupgradeUtil          utility            = new AgentupgradeUtil();
    private JobStepStatus             selectedStep;
    /**
     * Step id bound as step_name in GET_OUTPUT_CLOB. It starts at blackoutStart so output can be
     * fetched before any step row is clicked, and detailTableSelectionListener replaces it.
     */
    private String                    selectedStepName   = "blackoutStart";
    /**
     * Poll interval as a string, initialised before the constructor body runs. It is 50000
     * normally and -1 in automation mode. populateData and refresh set it to -1 once the overall
     * status is Success or Failed.
     */
    private String                    refreshFreqSelected = getDefaultRefreshFreq();
    /**
     * Summary of all agent statuses, written by populateAgents and copied into jobSummary by
     * populateData.
     */
    private String                    overallJobStatus = ""; 
    private boolean                   showProgressBar  = false;
    /**
     * Agent field that performSearch matches against: name, reason, status or batchName. Any other
     * value, such as the empty string set for a batch search with no batch, makes the compared
     * value empty.
     */
    private String                    searchColumn = "name";
    /**
     * Regular expression used by performSearch; the empty string shows every agent.
     */
    private String                    searchText   = "";
    /**
     * Unfiltered agent rows from the last populateAgents call. performSearch iterates over it, so
     * populateData fills it before any search runs.
     */
    private List<UpdateJobStatusInfo> agentsUpdateList;
    private UpdateJobSummaryDetails   jobSummary = new UpdateJobSummaryDetails();
    /**
     * Drop-down items of the job's batch names, rebuilt by populateBatchList.
     */
    private List<SelectItem>          batchList;
    /**
     * Batch chosen in the batch drop-down. searchAgents reads it for the batch_based_search
     * keyword, and a null value clears the batch filter.
     */
    private String                    selBacthName;
    private UIPieChart                batchChart;
    private RichSelectOneChoice       batchDp;
    private String                    output;
    /**
     * Lines of the selected step's output, rebuilt on each populateOutput call.
     */
    List<String>                      output1 = null;
    private RichPanelBox             outputPanelBox;
    /**
     * Status keyword handed in through setStatus; initialize applies it as a search via
     * searchAgents.
     */
    private String                    m_status;
    
    private static final String     TEMPLATE_ID                = "emT:";
    /**
     * Client id of the timer panel, formed by prefixing the template id, e.g.
     * emT:lrmd1:timer_panel.
     */
    public static final String      TIMER_PANEL =  TEMPLATE_ID + "lrmd1:timer_panel";

    public void setOutput1(List<String> output1)
    {
        this.output1 = output1;
    }

    public List<String> getOutput1()
    {
        return output1;
    }

    public void setOutput(String output)
    {
        this.output = output;
    }

    public String getOutput()
    {
        return output;
    }

    public void setSelBacthName(String selBacthName)
    {
        this.selBacthName = selBacthName;
    }

    public String getSelBacthName()
    {
        return selBacthName;
    }

    public void setBatchList(List<SelectItem> batchList)
    {
        this.batchList = batchList;
    }

    public List<SelectItem> getBatchList()
    {
        return batchList;
    }

    private static final Logger m_logger = Logger.getLogger(UpdateStatusView.class);
    /**
     * Each PL/SQL call has the function result as its first placeholder. Callers register that
     * placeholder as an out parameter and bind their inputs from index 2 onward.
     */
    public final static String  FETCH_AGENTS             = "BEGIN ? := EM_GOLD_AGENT_IMAGE.get_agents_in_job(?); END;";
    public final static String  FETCH_STEPS              = "BEGIN ? := EM_GOLD_AGENT_IMAGE.get_steps_in_job(?,?); END;";
    public final static String  FETCH_STEP_ID            = "BEGIN ? := EM_GOLD_AGENT_IMAGE.get_stepid_exec_id(?,?,?); END;";
    public final static String  FETCH_EXEC_ID            = "BEGIN ? := EM_GOLD_AGENT_IMAGE.get_exec_id(?); END;";
    
    /**
     * Fetches one step's output for one agent. It starts from the agent's row in
     * EM_GI_AGT_JOB_INFO, finds the host target that shares the agent's host name, and joins the
     * batch job's executions on that host with their history rows for the step. Execution
     * summaries with status 17 are left out. Binds, in order, are the agent GUID as hex, the job
     * name (upper-cased in SQL) and the step name. Outer joins keep history rows that have no
     * output.
     */
    private final static String GET_OUTPUT_CLOB = 
            "select o.output ,h.step_id,step_name, gi.job_step_name "
    +"From   Mgmt_Job_History H, MGMT_JOB  j,MGMT_JOB_EXEC_SUMMARY s, MGMT_JOB_OUTPUT o,"
    +" Mgmt_Job_Output Eo, EM_GI_AGT_JOB_INFO gi, mgmt_targets emd,mgmt_targets ht,  MGMT_JOB_TARGET mjt "
    + "WHERE  gi.target_guid = hextoraw(?) " +
    "and gi.job_name   = UPPER(?)" +
    " and emd.target_guid = gi.target_guid" +
    " and ht.host_name = emd.host_name and ht.target_type = 'host'" +
    " and j.job_name = gi.batch_name"+
    " and mjt.job_id = j.job_id" +
    " and mjt.target_guid = ht.target_guid" +
    " and s.job_id = j.job_id  AND s.status!= 17 " +
    "and s.job_id = mjt.job_id" +
    " and s.execution_id= mjt.execution_id " +
    "AND mjt.execution_id= h.execution_id " +
    "And H.Error_Id= Eo.Output_Id (+)"+
    " And H.Output_Id = O.Output_Id  (+) " +
    " and step_name=?";

    // Constructor

    public UpdateStatusView()
    {
        // At construction jobId and m_status are both still null, so this call loads nothing. Data
        // arrives when setStatus or reset runs initialize again after setJobId.
        initialize();
    }

    // Initialize the global variables and the data
    public void initialize()
    {
       
        // Order matters here: populateData fills the agent rows and overallJobStatus first, then
        // the job summary details and the batch drop-down values are fetched for the same job.
        if (!GoldImageCommonUtil.isNullOrEmpty(jobId))
        {
              populateData();
              UpdateJobUtil updateJobUtil = new UpdateJobUtil();
            updateJobUtil.fetchUpdateJobDetails(jobSummary, jobId);
            populateBatchList();
        }
      
       // A status handed in through setStatus is applied last, so it filters the rows that were
       // just loaded.
       if (!GoldImageCommonUtil.isNullOrEmpty(m_status))
            searchAgents(m_status);
    }

    public void populateData()
    {
            // populateAgents sets overallJobStatus, showProgressBar and dataFromDB as side
            // effects, so the copy into jobSummary and the checks below must follow it.
            agentsUpdateList = populateAgents(jobId);
            m_logger.fine("\n Populating data into the master table.");
            jobSummary.setStatus(overallJobStatus);
            performSearch();
            // A finished job, Success or Failed, hides the progress bar and sets the refresh
            // frequency to -1. Inprogress and NotExecuted leave the current frequency unchanged.
            if (overallJobStatus.equalsIgnoreCase("Success") || overallJobStatus.equalsIgnoreCase("Failed"))
            {
                setRefreshFreqSelected("-1");
                showProgressBar = false;
        }
        refreshTables();        
    }
    
    public void performSearch()
        {
        // Both lists are cleared first. If no agent matches, the details table ends up empty and
        // the previous selectedAgent and selectedAgentName are left unchanged.
        agentStepList.clear();
        filteredAgentsList.clear();
        if (searchText != null && !searchText.equals(""))
        {
           // Percent signs are stripped from the pattern. For example, the total keyword sets
           // searchText to %, which becomes an empty pattern that find accepts in every value, so
           // every agent is kept.
           String strSearch = searchText.trim();
           strSearch = strSearch.replaceAll("%", "");
            // the search text is a regular expression, e.g. "Inprogress|NotExecuted"
            Pattern pattern = Pattern.compile(strSearch, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
           for (UpdateJobStatusInfo obj : agentsUpdateList)
           {
                m_logger.fine("\nIterating agent list " + obj.getAgentName() );
               String colValue = "";
               // An unknown column name leaves colValue empty, and only patterns that can match an
               // empty string accept it.
               if (searchColumn.equals("name"))
               {
                    colValue = obj.getAgentName();
               }
               else if (searchColumn.equals("reason"))
               {
                    colValue = obj.getReason();
               }
               else if(searchColumn.equals("status"))
               {
                   colValue = obj.getStatus();
               }else if(searchColumn.equals("batchName"))
               {
                   colValue = obj.getBatchName();
               }
               // find matches anywhere in the value, ignoring case. For example, the pattern
               // Inprogress also accepts the status PendingUpdateInprogress. A null field is
               // matched as an empty string.
               Matcher matcher = pattern.matcher(colValue == null ? "" : colValue);
               if (matcher.find())
               {
                   filteredAgentsList.add(obj);
                    m_logger.fine("\nAdding to the filtered agent list " + obj.getAgentName() );
               }
           }
        }
        else
        {
           for(UpdateJobStatusInfo obj : agentsUpdateList)
           {
                m_logger.fine("\nIterating agent list " + obj.getAgentName() );
               filteredAgentsList.add(obj);              
            }
        }
        // Selection step: the master table is moved to its first row, then the agent the user last
        // clicked is kept if it survived the filter. Otherwise the first filtered agent becomes
        // selected. In both cases that agent's steps are loaded.
        if (filteredAgentsList != null && filteredAgentsList.size() > 0)
        {
            if (masterTable != null)
            {
                masterTable.setRowIndex(0);
                AdfUtil.addPartialTarget(masterTable);
                m_logger.fine("\nRefreshing the master table.");
            }
            boolean agentAlreadySelected = false;
            for (UpdateJobStatusInfo activeAgent : filteredAgentsList)
            {
                if (currentActiveAgent == null || !currentActiveAgent.equalsIgnoreCase(activeAgent.getAgentName()))
                    continue;
                selectedAgent = activeAgent;
                selectedAgentName = activeAgent.getAgentName();
                agentStepList = populateStepList(jobId, activeAgent.getAgentGuid());
                agentAlreadySelected = true;
                break;
            }
            if (!agentAlreadySelected)
            {
                selectedAgent = filteredAgentsList.get(0);
                selectedAgentName = selectedAgent.getAgentName();
            agentStepList = populateStepList(jobId, selectedAgent.getAgentGuid());
        }
        }    
    }

    /**
     * Marks each bound table for partial page refresh; a table that is not yet bound (null) is
     * skipped.
     */
    public void refreshTables()
    {
        if (masterTable != null)
        AdfUtil.addPartialTarget(masterTable);
        if (detailsTable != null)
        AdfUtil.addPartialTarget(detailsTable);
    }
    
    /**
     * A null event does nothing. The last three characters of the context path are cut before the
     * job results URL is appended, e.g. /ctx/abc becomes /ctx/ before the URL is added.
     */
    public void goToJobUrl(ActionEvent ae)
    {
        if (ae == null)
            return;       
        String jobUrl = getJobUrl(jobId);
        String jobsPage = EMServletUtil.getContextPath((ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext());
        jobsPage = jobsPage.substring(0, jobsPage.length() - 3);
        jobsPage += jobUrl;
        utility.redirectTo(jobsPage);
    }

    /**
     * Calls get_exec_id with a job name to obtain its execution id as a string, then builds a job
     * results page URL for that execution in summary context. Returns null when the call throws
     * SQLException.
     */
    public String getJobUrl(String jobName)
    {
        OracleCallableStatement stmt = null;
        Connection con = null;
        try 
        {
            con = getConnection();
            stmt = (OracleCallableStatement) con.prepareCall(FETCH_EXEC_ID);
            stmt.clearParameters();
            stmt.setString(2, jobName);
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.execute();
            String execId = stmt.getString(1);
            m_logger.fine("\nJobName: " + jobName + "\texecId: " + execId);
            JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
            urlCreator.setJobContextType("ctxSummary");
            FacesContext fcontext = FacesContext.getCurrentInstance();
            return urlCreator.createJobsResultsPageURL((ServletContext) fcontext.getExternalContext().getContext());
        }
        catch(SQLException e)
        {
            m_logger.severe("Exception while running sql query " + FETCH_EXEC_ID + e.getMessage(), e);
        }
        finally {
            JDBCUtil.close(stmt);
        }
        return null;
    }

    /**
     * Runs get_agents_in_job and reads the cursor columns in order: name, GUID, status, severity,
     * reason key, reason detail and batch name. It builds one UpdateJobStatusInfo per row and
     * tallies the statuses. On SQLException it returns the rows read so far, and overallJobStatus,
     * showProgressBar and dataFromDB keep their previous values, because they are set only after
     * the loop completes.
     */
    public List<UpdateJobStatusInfo> populateAgents(String jobID)
    {
        m_logger.fine("\n Fetching agent list details from database..");
        OracleCallableStatement stmt = null;
        OracleResultSet resultSet = null;
        List<UpdateJobStatusInfo> list = new ArrayList<UpdateJobStatusInfo>();
        int successCount = 0;
        int failureCount = 0;
        int progressCount = 0;
        Connection con = null;
        // Reason keys from the cursor are looked up in this bundle, using the client's locale.
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.agentupgrade.ui.rsc.AgentupgradeResourceBundleMsg", NLSUtil.getClientLocale());
        try {
            con = getConnection();
            stmt = (OracleCallableStatement) con.prepareCall(FETCH_AGENTS);
            m_logger.fine("\n Executing the query: " + FETCH_AGENTS);
            stmt.clearParameters();
            stmt.setString(2, jobID);
            stmt.registerOutParameter(1, OracleTypes.CURSOR);
            stmt.execute();
            resultSet = (OracleResultSet) stmt.getCursor(1);
            while (resultSet.next()) {
                String agentName = resultSet.getString(1);
                String agentGuid = resultSet.getString(2);
                String agentOverallStatus = resultSet.getString(3);
                String severity = resultSet.getString(4);
                String reasonId = resultSet.getString(5);
                String reason = "";
                try
                {
                    // With a detail value in column 6 (neither null nor the literal text null),
                    // the reason is the localized message for the key followed by the detail,
                    // except that ROOT_RUN_CHECK shows the detail alone. Without a detail, only
                    // the localized message is used. A null key gives empty text. On any exception
                    // in this block, the catch falls back to the localized message alone.
                    if((null != resultSet.getString(6)) && (!"null".equals(resultSet.getString(6))))
                    {
                        if(reasonId!=null && !("ROOT_RUN_CHECK".equals(reasonId)))
                            reason = rb.getString(reasonId) + resultSet.getString(6);
                        else if(reasonId != null && "ROOT_RUN_CHECK".equals(reasonId))
                            reason = resultSet.getString(6);
                    }
                    else
                    {
                        reason = "";
                        if( reasonId != null)
                            reason = rb.getString(reasonId);
                    }
                } catch (Exception e){
                    reason = "";
                    if( reasonId != null)
                         reason = rb.getString(reasonId);
                }
                String batchName = resultSet.getString(7);
               
                // Status tallies ignore case; statuses other than Inprogress, Failed and Success
                // are not counted.
                if (agentOverallStatus != null) {
                    if (agentOverallStatus.equalsIgnoreCase("Inprogress"))
                        progressCount++;
                    else 
                        if (agentOverallStatus.equalsIgnoreCase("Failed"))
                            failureCount++;
                        else
                            if (agentOverallStatus.equalsIgnoreCase("Success"))
                                successCount++;
                }
                UpdateJobStatusInfo us = new UpdateJobStatusInfo(agentName, agentGuid, agentOverallStatus, severity, reason, batchName);
                list.add(us);
            }
            // Priority order: any Inprogress agent makes the job Inprogress and shows the progress
            // bar. Otherwise any Failed agent makes it Failed, and otherwise any Success makes it
            // Success. For example, counts of 0 in progress, 2 failed and 5 succeeded give Failed.
            // With nothing counted, including a job with no agents, the status is NotExecuted.
            if( progressCount > 0) 
            {
                overallJobStatus = "Inprogress";
                showProgressBar = true;
            }
            else if(failureCount > 0)
            {
                overallJobStatus = "Failed";
                showProgressBar = false;
            }
            else if(successCount > 0)
            {
                overallJobStatus = "Success";
                showProgressBar = false;
            }
            else
            {
                overallJobStatus = "NotExecuted";
                showProgressBar = false;
        }
            // NotExecuted switches off the step queries in populateStepList.
            if(overallJobStatus.equalsIgnoreCase("NotExecuted"))
                dataFromDB = false;
            else
                dataFromDB = true;
        }
        catch (SQLException e) {
            m_logger.severe("Exception while running sql query " + FETCH_AGENTS + e.getMessage(), e);
            return list;
        }
        finally
        {
            JDBCUtil.close(stmt, resultSet);
        }
        return list;
    }

    /**
     * Needs selectedAgent to have been set by a prior search or table selection.
     */
    public String getBatchName()
    {
        return selectedAgent.getBatchName();
    }
    
    /**
     * Same redirect as goToJobUrl, but the execution is looked up by the selected agent's batch
     * name instead of jobId.
     */
    public void goToBatchJobUrl(ActionEvent ae)
    {
        if (ae == null)
            return;       
        String jobUrl = getJobUrl(selectedAgent.getBatchName());
        String jobsPage = EMServletUtil.getContextPath((ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext());
        jobsPage = jobsPage.substring(0, jobsPage.length() - 3);
        jobsPage += jobUrl;
        utility.redirectTo(jobsPage);
    }
    
    /**
     * Called from a field initializer, so it runs before the constructor body.
     */
    public String getDefaultRefreshFreq()
    {
        if (AutomationUtil.isAutomationModeEnabled())
        {
           return "-1";
        }
        return "50000";
            
    }

    /**
     * Takes the first selected row as the agent and records its name as currentActiveAgent, so
     * later searches and polls keep it selected. It then clears the master table's selected row
     * keys and reloads that agent's steps. Finally it marks the agent label, batch link and
     * details table for refresh and loads the output for the current selectedStepName.
     */
    public void tableSelectionListener(SelectionEvent selectionEvent)
    {
        List<UpdateJobStatusInfo> selectedAgentList = TableUtilBean.getSelectedRowData(selectionEvent);
        selectedAgent = selectedAgentList.get(0);
        selectedAgentName = selectedAgent.getAgentName();
        currentActiveAgent = selectedAgentName;
        if (masterTable != null)
            masterTable.setSelectedRowKeys(null);
        m_logger.fine("\nSelected value is " + selectedAgent.getAgentGuid() + selectedAgent.getAgentName());
        agentStepList = populateStepList(jobId, selectedAgent.getAgentGuid());
        setSelectedAgentName(selectedAgentName);
        AdfUtil.addPartialTarget(selAgent); 
        AdfUtil.addPartialTarget(selBatchName); 
        AdfUtil.addPartialTarget(detailsTable);
        populateOutput();
    }

    /**
     * Runs get_steps_in_job for one job and agent GUID; each cursor row gives step id, status,
     * error and recommendation. The display name is the resource text for the step id, or the id
     * itself when the key is missing. Returns an empty list when dataFromDB is false, and the rows
     * read so far on SQLException.
     */
    public List<JobStepStatus> populateStepList(String jobID, String agentGUID)
    {
        OracleCallableStatement stmt = null;
        OracleResultSet resultSet = null;
        List<JobStepStatus> list = new ArrayList<JobStepStatus>();
        m_logger.fine("\n Fetching the jobsteps for agent " + selectedAgentName);
        Connection con = null;
            if (dataFromDB)
            {
                try
                {
                        con = getConnection();
                    stmt = (OracleCallableStatement) con.prepareCall(FETCH_STEPS);
                    m_logger.fine("\n Executing the query " + FETCH_STEPS);
                        stmt.clearParameters();
                        stmt.setString(2, jobID);
                        stmt.setString(3, agentGUID);
                        stmt.registerOutParameter(1, OracleTypes.CURSOR);
                    stmt.execute();
                    resultSet = (OracleResultSet) stmt.getCursor(1);
                            while (resultSet.next())
                            {
                                String stepId = resultSet.getString(1);
                                String stepStatus = resultSet.getString(2);
                                String error = resultSet.getString(3);
                                String recom = resultSet.getString(4);
                        String stepName; 
                        try {
                              stepName = AgentupgradeUtil.getStringFromResource(stepId);
                            } catch(MissingResourceException e)
                            {
                              m_logger.severe("Resource missing for ID " + stepId);
                              stepName = stepId;
                            }
                        JobStepStatus js = new JobStepStatus(stepId, stepStatus, error, recom, stepName);
                        m_logger.fine("Step Added: " + js.getJobStepName() + " " + js.getJobStepId() + " " + js.getStepStatus() + "  " + js.getRecommendation() + "  " + js.getError());
                                list.add(js);
                            }
                }
                catch (SQLException e){
                    m_logger.severe("Exception while running sql query " + FETCH_STEPS+e.getMessage());
                }
                finally
                {
                    JDBCUtil.close(con, stmt, resultSet);
                }
            }
            m_logger.fine("\n Done with fetching job step details " + list);
            return list;
        }

    /**
     * Reloads the output for selectedAgent and selectedStepName; a null event does nothing.
     */
    public void goToStepUrl(ActionEvent ae)
    {
        if (ae == null)
            return;
                populateOutput();
    }
 
    /**
     * Records the first selected step. Its id, not its display name, becomes selectedStepName,
     * which populateOutput binds as the step name. Output is not reloaded here.
     */
    public void detailTableSelectionListener(SelectionEvent selectionEvent)
    {
        List<JobStepStatus> selectedStepList = TableUtilBean.getSelectedRowData(selectionEvent);
        selectedStep = selectedStepList.get(0);

        selectedStepName = selectedStep.getJobStepId();       
    }
    
    /**
     * Calls get_stepid_exec_id with the job name, agent GUID and step name. The first cursor row
     * supplies the step id and execution id used to build a step page URL. Returns null when the
     * cursor is empty or a SQLException occurs.
     */
    public String getStepUrl(String jobName, String agentGUID, String stepName)
    {
        OracleCallableStatement stmt     = null;
        OracleResultSet         resultSet = null;
        Connection con = null;
        try
        {
                con = getConnection();
            stmt = (OracleCallableStatement) con.prepareCall(FETCH_STEP_ID);
            m_logger.fine("\n Executing the query " + FETCH_STEP_ID);
            stmt.clearParameters();
            stmt.setString(2, jobName);
            stmt.setString(3, agentGUID);
            stmt.setString(4, stepName);
            stmt.registerOutParameter(1, OracleTypes.CURSOR);
            stmt.execute();
            resultSet = (OracleResultSet) stmt.getCursor(1);
            if (!resultSet.next())
                return null;
            String stepId = resultSet.getString(1);
            String execId = resultSet.getString(2);
            m_logger.fine("\nJobName: " + jobName + "\tGuid: " + agentGUID + "\nStepName : " + stepName + "\tStepid : " + stepId + "\texecId: " + execId);
            JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
            urlCreator.setJobContextType("ctxSummary");
            urlCreator.setStepId(stepId);
            FacesContext fcontext = FacesContext.getCurrentInstance();
            return urlCreator.createJobsStepPageURL((ServletContext) fcontext.getExternalContext().getContext());
            
        }
        catch(SQLException e)
        {
            m_logger.severe("Exception while running sql query " + FETCH_STEP_ID + e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt, resultSet);
        }
        return null;
    }

    /**
     * Poll handler: reloads the agents and the selected agent's steps. It then re-queries the
     * updatableSumm1 view object for the whole job (batch_name null) and rebuilds the batch list,
     * marking the chart and drop-down for refresh. A chart batch filter is therefore dropped on
     * each poll, while the table search in searchText stays in force.
     */
    public void refresh(PollEvent event)
    {
        if (event == null)
            return;
        m_logger.fine("\nPolling ..");
        populateData();
        refreshTables();
        
        if (overallJobStatus.equalsIgnoreCase("Success") || overallJobStatus.equalsIgnoreCase("Failed"))
        {
            setRefreshFreqSelected("-1");
            showProgressBar = false;
        }
            DCBindingContainer dcbindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIt = dcbindings.findIteratorBinding("updatableSumm1Iterator");
            ViewObjectImpl vo = (ViewObjectImpl)dcIt.getViewObject();
            vo.setNamedWhereClauseParam("job_name",jobId);
            vo.setNamedWhereClauseParam("batch_name",null);
            vo.executeQuery();
            AdfUtil.addPartialTarget(batchChart);   
            populateBatchList();
            AdfUtil.addPartialTarget(batchDp);        
    }
    
    /**
     * Redirects to the gaiJobDetails view under the faces context URL; a null event does nothing.
     */
    public void goToAuc(ActionEvent ae)
    {
        if (ae == null)
            return;        
        String emdListPage = EMServletUtil.getFacesContextUrl((ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext()) + "/gaiJobDetails";
        utility.redirectTo(emdListPage);
    }
    
    /**
     * The clicked component's id is used as the status keyword, so component ids must match the
     * keywords that searchAgents handles.
     */
    public void searchList(ActionEvent event)
    {
        if (event == null)
            return;
        String jobStepStatus = event.getComponent().getId();   
        searchAgents(jobStepStatus);        
    }
    
    /**
     * Maps a status keyword to searchText and searchColumn, then reruns the search and refreshes
     * both tables. Success, Failed, NotUpdatable and PendingUpdateInprogress are used as the
     * pattern unchanged. Inprogress also matches NotExecuted agents, and Updatable matches
     * Success, Failed, Inprogress and Updatable. total sets % on the name column, which
     * performSearch turns into a pattern that keeps every agent. An unknown keyword keeps the
     * previous search.
     */
    private void searchAgents(String jobStepStatus)
    {
        if (jobStepStatus.equals("Success") || jobStepStatus.equals("Failed") || jobStepStatus.equals("NotUpdatable")
        || jobStepStatus.equals("PendingUpdateInprogress"))
        {
            searchText = jobStepStatus;
            searchColumn = "status";
        }
        else if(jobStepStatus.equals("Inprogress"))
        {
            searchText = "Inprogress|NotExecuted";
            searchColumn = "status";
        }
        else if(jobStepStatus.equals("Updatable"))
        {
            searchText = "Success|Failed|Inprogress|Updatable";
            searchColumn = "status";
        }
        else if  (jobStepStatus.equals("total"))
        {
            searchText = "%";
            searchColumn = "name";
        }
        else if  (jobStepStatus.equals("batch_based_search"))
        {
            // With a batch chosen, the agent search is limited to that batch and the
            // updatableSumm1 view object is re-queried with it. With none, the search text and
            // column are cleared so every agent shows, and the view object is queried for the
            // whole job.
            if(null!=selBacthName)
            {
                searchText = selBacthName;
                searchColumn = "batchName";
                 DCBindingContainer dcbindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
                 DCIteratorBinding dcIt = dcbindings.findIteratorBinding("updatableSumm1Iterator");
                 ViewObjectImpl vo = (ViewObjectImpl)dcIt.getViewObject();
                 vo.setNamedWhereClauseParam("job_name",jobId);
                 vo.setNamedWhereClauseParam("batch_name",searchText);
                 vo.executeQuery();
            }
            else
            {
             searchText = "";
             searchColumn = "";
                 DCBindingContainer dcbindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
                 DCIteratorBinding dcIt = dcbindings.findIteratorBinding("updatableSumm1Iterator");
                ViewObjectImpl vo = (ViewObjectImpl)dcIt.getViewObject();
                vo.setNamedWhereClauseParam("job_name",jobId);
                vo.setNamedWhereClauseParam("batch_name",null);
                 vo.executeQuery();
            }
            AdfUtil.addPartialTarget(batchChart);   
        }
        // Runs for every keyword, so even an unknown keyword reapplies the existing search to the
        // current rows.
        performSearch();
        m_logger.fine("\nInvoking partial triggers for in search list in master and details table");
        refreshTables();
    }
    
    /**
     * Reapplies the search text and column as typed by the user; a null event does nothing.
     */
    public void doSearchAgent(ActionEvent ae)
    {
        if (ae == null)
            return;
        performSearch();
        refreshTables();
    }

    /**
     * Each query method takes its connection from the current execution context.
     */
    private Connection getConnection() throws SQLException
    {
        return EMExecutionContext.getExecutionContext().getConnection();
    }

    public void setFilteredAgentsList(List<UpdateJobStatusInfo> filteredAgentsList)
    {
        this.filteredAgentsList = filteredAgentsList;
    }

    public List<UpdateJobStatusInfo> getFilteredAgentsList()
    {
        return filteredAgentsList;
    }

    public void setMasterTable(RichTable masterTable)
    {
        this.masterTable = masterTable;
    }

    public RichTable getMasterTable()
    {
        return masterTable;
    }

    public void setAgentStepList(List<JobStepStatus> agentStepList)
    {
        this.agentStepList = agentStepList;
    }

    public List<JobStepStatus> getAgentStepList()
    {
        return agentStepList;
    }

    public void setSelectedAgentName(String selectedAgentName)
    {
        this.selectedAgentName = selectedAgentName;
    }

    public String getSelectedAgentName()
    {
        return selectedAgentName;
    }

    public void setJobId(String jobId)
    {
        this.jobId = jobId;
    }

    public String getJobId()
    {
        return jobId;
    }

    public void setRefreshFreqSelected(String refreshFreqSelected)
    {
        this.refreshFreqSelected = refreshFreqSelected;
    }

    public String getRefreshFreqSelected()
    {
        return refreshFreqSelected;
    }
    
    public void setDetailsTable(RichTable detailsTable)
    {
        this.detailsTable = detailsTable;
    }

    public RichTable getDetailsTable()
    {
        return detailsTable;
    }

    public void setOverallJobStatus(String overallJobStatus)
    {
        this.overallJobStatus = overallJobStatus;
    }

    public String getOverallJobStatus()
    {
        return overallJobStatus;
    }

    public void setShowProgressBar(boolean showProgressBar)
    {
        this.showProgressBar = showProgressBar;
    }

    public boolean isShowProgressBar()
    {
        return showProgressBar;
    }
    
    /**
     * Value is used as a case-insensitive regular expression, with percent signs removed by
     * performSearch.
     */
    public void setSearchText(String searchAgent)
    {
        this.searchText = searchAgent;
    }

    public String getSearchText()
     {
        return searchText;
    }

    public UpdateJobSummaryDetails getJobSummary()
    {
        return jobSummary;
    }

    public void setSearchColumn(String searchColumn)
    {
        this.searchColumn = searchColumn;
    }

    public String getSearchColumn()
    {
        return searchColumn;
    }
    
    /**
     * Setting a status reloads everything through initialize, so setJobId must be called first for
     * the reload to fetch data.
     */
    public void setStatus(String m_status)
    {
        this.m_status = m_status;
        this.initialize();
    }

    public String getStatus()
    {
        return m_status;
    }

    /**
     * Reloads agents, job summary and batch list for the current jobId and reapplies m_status.
     */
    public void reset()
    {
        this.initialize();
    }
    
    /**
     * Builds a method expression from the EL string with the given parameter types and an Object
     * return type, then invokes it with params in the current faces context.
     */
    public static Object invokeEL(String el, Class[] paramTypes, Object[] params)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();

        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory =
            facesContext.getApplication().getExpressionFactory();
        MethodExpression exp =
            expressionFactory.createMethodExpression(elContext, el, Object.class,
                                                     paramTypes);
        return exp.invoke(elContext, params);
    }
    
    /**
     * Evaluates a value expression in the current faces context and returns its value as an
     * Object.
     */
    public static Object evaluateEL(String el)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory =
            facesContext.getApplication().getExpressionFactory();
        ValueExpression exp =
            expressionFactory.createValueExpression(elContext, el, Object.class);
        return exp.getValue(elContext);
    }

    /**
     * Makes the clicked slice's row current in the updateSumm1 binding and reads its Agtupsum
     * label. The two labels with spaces are turned into the keywords searchAgents expects, e.g.
     * Not Updatable becomes NotUpdatable. Other labels pass through unchanged.
     */
    public void pieChartSListener(SelectionEvent selectionEvent)
    {
        invokeEL("#{bindings.updateSumm1.collectionModel.makeCurrent}", new Class[] { SelectionEvent.class },
                                                                                     new Object[] { selectionEvent });
        Row selectedRow = (Row)evaluateEL("#{bindings.updateSumm1Iterator.currentRow}");
        String seltxt = selectedRow.getAttribute("Agtupsum").toString();
        String jobStepStatus = seltxt;
        if(seltxt.equals("Not Updatable"))
            jobStepStatus = "NotUpdatable";
        if(seltxt.equals("Pending Update Inprogress"))
            jobStepStatus = "PendingUpdateInprogress";
        searchAgents(jobStepStatus);
    }

    /**
     * Same approach for the updatableSumm1 chart: the clicked row's JobStepStatus value is passed
     * to searchAgents unchanged.
     */
    public void pieChartUpdatableSListener(SelectionEvent selectionEvent)
    {
        invokeEL("#{bindings.updatableSumm1.collectionModel.makeCurrent}", new Class[] { SelectionEvent.class },
                                                                                     new Object[] { selectionEvent });
        Row selectedRow = (Row)evaluateEL("#{bindings.updatableSumm1Iterator.currentRow}");
        String seltxt = selectedRow.getAttribute("JobStepStatus").toString();
        String jobStepStatus = seltxt;
        searchAgents(jobStepStatus);
    }
  
    /**
     * Replaces batchList with one item per distinct non-null batch name of the job, using the name
     * as both value and label. On SQLException the list holds the items read so far, or keeps the
     * old list if the failure came before the new one was created.
     */
    public void populateBatchList()
    {
        Connection con = null;              
        PreparedStatement pstmt = null;
        ResultSet rset = null;       
        
        try {
            con = getConnection();
            final String BATCH_LIST = "Select Distinct Batch_Name From Em_Gi_Agt_Job_Info Where Job_Name=? And Batch_Name Is Not Null";
            pstmt = con.prepareStatement(BATCH_LIST);
            pstmt.setString(1,jobId);            
            rset = pstmt.executeQuery();
            batchList = new ArrayList<SelectItem>();
            if(null != rset)
            {
            while (rset.next())
                batchList.add(new SelectItem(rset.getString(1),rset.getString(1)));
            }
                    
        } catch (SQLException e)
        {
            m_logger.severe("Exception while running sql query BATCH_LIST " + e.getMessage(), e);
        }   
        finally
        {
            JDBCUtil.close(pstmt);
        }
    }

    
    public void setBatchChart(UIPieChart batchChart)
    {
        this.batchChart = batchChart;
    }

    public UIPieChart getBatchChart()
    {
        return batchChart;
    }

    public void setBatchDp(RichSelectOneChoice batchDp)
    {
        this.batchDp = batchDp;
    }

    public RichSelectOneChoice getBatchDp()
    {
        return batchDp;
    }

    /**
     * Reads the output of selectedStepName for selectedAgent and splits it into lines in output1,
     * then always marks the output panel for refresh. output1 stays empty when the query fails or
     * finds no row or no output.
     */
    public void populateOutput()
    {
        Connection con = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        String sql = GET_OUTPUT_CLOB;
        CLOB m_clob = null;       
        
        // Replaced before the query, so lines from an earlier step never survive a failed or empty
        // lookup.
        output1 = new ArrayList<String>();
        try {
            con = getConnection();
            stmt = (OraclePreparedStatement) con.prepareStatement(sql);
            stmt.setString(1,selectedAgent.getAgentGuid());
            stmt.setString(2,jobId);
            stmt.setString(3,selectedStepName);
            rs = (OracleResultSet)stmt.executeQuery();
            // Only the first row is used; any further rows are ignored.
            if ((rs != null) && (rs.next())) {
                m_clob = rs.getCLOB(1);
            }
           
        } catch (SQLException e)  {
            m_logger.severe("Exception while running sql query " + sql+e.getMessage(), e);         
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        if (m_clob != null) {            
            // The CLOB length sets the builder's starting capacity. Lines are read one at a time
            // with their line breaks stripped and added to output1.
            int clobLength = (int) m_clob.getLength();
            StringBuilder st = new StringBuilder(clobLength);
            try {
                String line = null;
                BufferedReader reader = new BufferedReader(
                                            m_clob.getCharacterStream());
                line = reader.readLine();
                while (line != null) {
                    st.append(line);
                    output1.add(line);
                    st.append(System.getProperty("line.separator"));
                    line = reader.readLine();
                }
            } catch (IOException e) {
                // keep the lines read so far
            } catch (SQLException e) {
                // keep the lines read so far
            } finally {
                try {
                    // Frees the CLOB whether reading ended normally or with an exception.
                    m_clob.free();
                } catch (SQLException ex) {
                    m_logger.severe("Exception while freeing m_clob " + ex.getMessage());
                }               
            }        
            }
        // Runs whether or not output was found, so a previous step's text is cleared from the
        // panel.
        AdfUtil.addPartialTarget(outputPanelBox);
    }

    public void setOutputPanelBox(RichPanelBox outputPanelBox)
    {
        this.outputPanelBox = outputPanelBox;
    }

    public RichPanelBox getOutputPanelBox()
    {
        return outputPanelBox;
    }

    public RichOutputText getSelAgent()
    {
        return selAgent;
    }

    public void setSelAgent(RichOutputText selAgent)
    {
        this.selAgent = selAgent;
    }

    public RichCommandLink getSelBatchName()
    {
        return selBatchName;
    }

    public void setSelBatchName(RichCommandLink selBatchName)
    {
        this.selBatchName = selBatchName;
    }
}
