/*
 * Backs the agent decommission page. On creation, and on each getAgentStatus call, a stored
 * procedure fills the list of targets the agent monitors, along with the agent's status and URL.
 * getAgentStatus then shows a warning confirmation whose user data carries those values to a named
 * handler. deleteAgentTarget reacts to the page dialog: with the "decommission" option it hands a
 * job to the job creation page, and otherwise it runs a cleanup procedure in one transaction and
 * redirects to target search. targetList, targetCount, agentStatus and emdURL are shared state
 * that each displayTargetNames call overwrites.
 */
package oracle.sysman.core.agentmgmt.ui;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.JobSubmitDetails;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;
import oracle.sysman.eml.health.HealthUtil;

public class AgentDecommission extends EMObject
{

    /**
     * Holds the rows from the latest displayTargetNames call; it is cleared at the start of each
     * call, so a failed query leaves it empty or partly filled.
     */
    private List<TargetClass> targetList = new ArrayList<TargetClass>();
    /**
     * Takes the agent name in and returns a target cursor plus a name/value array holding the
     * agent's status and URL.
     */
    private static String DISPLAY_TARGETS="begin em_mtm_pkg.display_agent_targets(?,?,?); end;";
    /**
     * Takes the agent name, a fixed 0 and a sync flag; deleteAgentTarget runs it inside its own
     * transaction.
     */
    private static String DELETE_AGENT ="begin mgmt_admin.cleanup_agent(?,?,?);end;";
    private String agentStatus;
    private String emdURL;
    private String agentStatusMsg;
    private ResourceBundle bundle;
    private static Logger m_log = Logger.getLogger(AgentDecommission.class);
    /**
     * Kept equal to targetList.size() after every query, whether or not the query succeeds.
     */
    private int targetCount=0;
    /**
     * Set from the page; only "decommission" submits a job, while the default "repoCleanup" leads
     * to direct cleanup.
     */
    private String decomOption ="repoCleanup";


    /**
     * The bundle is loaded before the name check so that messages work even when the page has no
     * target name; without a name no query runs and the list stays empty.
     */
    @PostConstruct
    public void initializeData()
    {
        Locale locale = NLSUtil.getClientLocale();
        bundle = ResourceBundle.getBundle(EmdConfigMsg.class.getName(), locale);
        if (getTargetName() == null)
            return;
        displayTargetNames(getTargetName());


    }
    /**
     * Re-queries the named agent so the dialog gets current status and URL, then shows the
     * confirmation with "core_agent_decom_handler" as the listener name. Always returns null.
     */
    public String getAgentStatus(String agentName)
    {
        displayTargetNames(agentName);

        String url = "";
        Hashtable pr = new Hashtable();
        pr.put("target", agentName);
        pr.put("type", "oracle_emd");
        // emdURL and agentStatus come from the displayTargetNames call above; if that call failed,
        // they keep whatever values they held before, possibly null.
        pr.put("emdURL", emdURL);
        pr.put("agentStatus", agentStatus);
        // The title key AGNT_DCOM_HEAD and the message key AGNT_REPOS_DOWN are resolved in the
        // named bundle for the client locale.
        ConfirmationData confirmationData =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg",
                                 "AGNT_DCOM_HEAD", "AGNT_REPOS_DOWN", NLSUtil.getClientLocale());
        confirmationData.setUserData(pr);
        confirmationData.setYesButtonLabelKey("CONTINUE");
        confirmationData.setNoButtonLabelKey("CANCEL");
        ConfirmationDlgUtil.showConfirmationDlg(confirmationData,
                                                "core_agent_decom_handler");
        url = null;
        return url;
    }

    /**
     * Replaces the shared target list, status and URL with the procedure's results for agentName.
     */
    public void displayTargetNames(String agentName)
    {
        targetList.clear();
        OracleCallableStatement stmt = null;
        Connection conn = null;
        ResultSet rs = null;
        try
        {
            conn = getConnection();
            stmt = (OracleCallableStatement) conn.prepareCall(DISPLAY_TARGETS);
            int iBind = 1;
            stmt.clearParameters();
            stmt.setString(iBind++, agentName);
            stmt.registerOutParameter(iBind++, oracle.jdbc.OracleTypes.CURSOR);
            // The third bind is an Oracle collection of type SMP_EMD_NVPAIR_ARRAY, which is turned
            // into a map below.
            stmt.registerOutParameter(iBind, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            stmt.execute();
            // Index 2 is the cursor bind registered above; index 3 is the collection.
            rs = stmt.getCursor(2);
            ARRAY arrayFromDb = stmt.getARRAY(3);
            Map agentStatusMap = HealthUtil.getMapFromARRAY(arrayFromDb);
            // Missing "ag_status" or "emdurl" keys leave the fields null.
            agentStatus = (String) agentStatusMap.get("ag_status");
            emdURL  = (String) agentStatusMap.get("emdurl");
            while (rs != null && rs.next())
            {
                TargetClass tg = new TargetClass();
                // Columns are found by name, so the column order in the cursor does not matter.
                tg.setTargetName(rs.getString(rs.findColumn("target_name")));
                tg.setTargetType(rs.getString(rs.findColumn("target_type")));
                tg.setHostName(rs.getString(rs.findColumn("target_host_name")));
                targetList.add(tg);
            }
            // Also updated when the query fails, so it always matches the list.
            targetCount = targetList.size();


        }catch(SQLException e)
        {
            targetCount = targetList.size();
            m_log.severe("SQLException: There is a some problem while Executing the SQL command ",e);

        }
        finally
        {
            // Closes the connection, statement and cursor on both the success and the failure
            // path.
            JDBCUtil.close(conn, stmt, rs);
        }
        return;
    }

    /**
     * Navigates to the target home only when both name and type are known; otherwise the click has
     * no effect.
     */
    public void handleCancel(ActionEvent ae) {
        if (getTargetName() != null && getTargetType() != null)
            AdfUtil.navigateToTargetHome(getTargetName(), getTargetType());
    }

    /**
     * Dialog listener that either prepares a decommission job or removes the agent from the
     * repository directly.
     */
    public void deleteAgentTarget(DialogEvent dialogEvent)
    {

        // A non-OK outcome does nothing. Only the "decommission" option submits a job; any other
        // option falls through to the direct cleanup.
        if (!dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
            return;
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && "decommission".equals(decomOption))
        {

            //IF THIS BLOCK OF CODE GET EXECUTED, THAT MEANS ITS IS A JOB CALL
            ServletContext context = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();

            // The relative create-job URI is prefixed with the console servlet path so the
            // redirect resolves within the application.
            String createJobBaseUrl = JobUIUtil.getCreateURI(false, false);
            // Prefix with the console servlet path
            createJobBaseUrl =
                    EMServletUtil.getConsoleServletPath(context) + "/" + createJobBaseUrl;

            String     jobNameTxt = null;
            String     jobTypeTxt = null;
            String     jobDescTxt = null;
            // The pattern gives year, short English month, day, hour, minute and second joined by
            // underscores; Locale.US keeps the month name the same whatever the client locale.
            DateFormat dateFormat = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.US);
            Date       currentDate = new Date();
            String     currentDateTimeStr = dateFormat.format(currentDate);

            // Set job name and type
            jobNameTxt = "Agents_Decommission";
            // jobNameTxt is replaced below by a timestamped name.
            jobTypeTxt = "Multiple Agents Decommission";

            // Map to hold query parameters
            HashMap queryParams = new HashMap();

            HashMap properties = new HashMap();
            // The job variable "operation" carries decomOption, which on this path is always
            // "decommission".
            JobVariable parameterParam = new JobVariable("operation", decomOption);
            queryParams.put("jobType", jobTypeTxt);
            // The timestamp suffix makes job names differ for submissions made in different
            // seconds.
            jobNameTxt = "Agent_Decommission_" + currentDateTimeStr;
            queryParams.put("event", "createNew");

            // Append the query parameters (jobType & event) and properties to
            // createJobBaseUrl, to get the final createJobURL

            String createJobUrl = URLUtil.getURL(createJobBaseUrl, queryParams, properties);

            // Construct the Job Submit Object using selected Name, Type & Description
            JobSubmitDetails jobSumbitDetailsObj = new JobSubmitDetails(jobNameTxt, jobTypeTxt, jobDescTxt);

            // Construct a List of targets to be added
            ArrayList<Target> tgts = new ArrayList();

            // Calculate the EMSTD page URL
            String emdListPage =
                EMServletUtil.getFacesContextUrl(context) + "/" + "emcore-uifwk-targetSearch-home";

            // Add the agent as the job target
            tgts.add(new JobTarget(getTargetName(), "oracle_emd"));

            // Set the targets & variable for this job
            jobSumbitDetailsObj.getJob().addTargets(tgts);
            jobSumbitDetailsObj.getJob().addVariable(parameterParam);

            // Retrieve InterPageMessage Manager instance to pass the job details to the create page
            MessageManager mm = MessageManager.getInstance((HttpSession)(FacesContext.getCurrentInstance().getExternalContext().getSession(false)));

            // Add job submit object to the msg instance
            InterPageMessage ipm = new InterPageMessage();
            // The job travels as the message body; appendToURL adds the message id so the create
            // page can fetch it from the session's manager, which requires an existing session.
            ipm.setBody(jobSumbitDetailsObj);

            // Now append the message Id to Job's URL
            createJobUrl = mm.appendToURL(createJobUrl, ipm);
            // A failed redirect is only logged, and the user stays on this page.
            try{
            FacesContext.getCurrentInstance().getExternalContext().redirect(createJobUrl);
            }
            catch(IOException e){
                m_log.severe("Error redirecting to pageToRedirect.", e);
            }
            // Skips the direct cleanup below.
            return;
        }
        // Direct cleanup path, used for every option other than "decommission".
        OracleCallableStatement stmt = null;
        boolean isCommitted = false;
        Connection conn = null;
        boolean syncOp = true;
        boolean commitFlag = false;
        try
        {
            conn =getConnection();
            // Saves the current auto-commit mode so the finally block can restore it after the
            // manual transaction.
            commitFlag = conn.getAutoCommit();
            conn.setAutoCommit(false);
            stmt = (OracleCallableStatement) conn.prepareCall(DELETE_AGENT);
            stmt.clearParameters();
            int iBind = 1;
            stmt.setString(iBind++,getTargetName());
            // The fixed 0 and syncOp true are passed as they are to the procedure.
            stmt.setInt(iBind++, 0);
            stmt.setBoolean(iBind++, syncOp);
            stmt.execute();
            // Commits before refreshing and redirecting; setting isCommitted stops the finally
            // block from rolling back.
            conn.commit();
            isCommitted=true;
            RefreshBean.refreshPage();
            //navigate to the target search page
            ControllerContext cctx = ControllerContext.getInstance();
            String viewId = "emcore-uifwk-targetSearch-home";
            String url = cctx.getGlobalViewActivityURL(viewId);
            try
            {
                FacesContext.getCurrentInstance().getExternalContext().redirect(url);
                // The information message is queued to be shown on the page reached by the
                // redirect.
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, null,
                                    bundle.getString("AGNT_DECOM_INFO"),true);
            }
            catch (IOException  e)
            {
                m_log.severe("IOException while deleting agent target", e);
                // By this point the cleanup is already committed; only the redirect failed, and
                // the error appears inline.
                AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR,  bundle.getString("ERROR"),  e.getMessage(), true,"emT:inlineMsgParentLayout");
            }
        }catch(SQLException e)
        {
            m_log.severe("SQLException while deleting agent target", e);
           AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR,  bundle.getString("ERROR"),  e.getMessage(), true,"emT:inlineMsgParentLayout");
            // The finally block still runs, rolling back the uncommitted work.
            return;
        }
        finally
        {
            // Rolls back whenever execute or commit threw, because isCommitted is still false in
            // that case.
            if (!isCommitted)
                JDBCUtil.forceTransactionRollback(conn);
            // Any failure while restoring auto-commit, including a null connection, is only
            // logged, so the closes below still run.
            try{
                conn.setAutoCommit(commitFlag);
            }catch(Exception e)
            {
                m_log.severe("Exception in reverting auto commit while deleting agent target", e);
            }
            
            // The statement is closed before its connection.
            JDBCUtil.close(stmt);
            JDBCUtil.close(conn);
        }
    }

public void setTargetList(List<TargetClass> targetList)
{
    this.targetList = targetList;
}

public List<TargetClass> getTargetList() {
    return targetList;
}

public void setAgentStatusMsg(String agentStatusMsg) {
    this.agentStatusMsg = agentStatusMsg;
}

public String getAgentStatusMsg() {
    return agentStatusMsg;
}

public void setTargetCount(int targetCount) {
    this.targetCount = targetCount;
}

public int getTargetCount() {
    return targetCount;
}

/**
 * One target monitored by the agent, as shown in the page's table.
 */
public class TargetClass
{
    private String targetName;
    private String targetType;
    private String typeDisplayName;
    private String hostName;
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    /**
     * Also stores the localized label for the type; a null type leaves the previous label
     * unchanged.
     */
    public void setTargetType(String targetType)
    {
        if (targetType != null)
        {
            setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
        }
        this.targetType = targetType;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTypeDisplayName(String typeDisplayName)
    {
        this.typeDisplayName = typeDisplayName;
    }

    public String getTypeDisplayName()
    {
        return typeDisplayName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHostName()
    {
        return hostName;
    }
    /**
     * Produces "type : name : host", with absent values printed as "null".
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(getTargetType());
        sb.append(" : ");
        sb.append(getTargetName());
        sb.append(" : ");
        sb.append(getHostName());
        return sb.toString();
    }
};

/**
 * Bound to the page's option choice; read by deleteAgentTarget to pick the job path or direct
 * cleanup.
 */
public void setDecomOption(String decomOption) {
    this.decomOption = decomOption;
}

public String getDecomOption() {
    return decomOption;
}

}
