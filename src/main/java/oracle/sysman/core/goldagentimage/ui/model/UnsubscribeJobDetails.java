/*
 * Backs the unsubscribe job details page, where a link on a job step opens that step's results
 * page for the job held in jobName. The link's display label is turned into the step's internal
 * name through jobStepNameMap. The execution and step IDs are then looked up in the job step
 * history view, and a step URL is built and redirected to. Two static maps, shared by every
 * instance, translate between internal step names and display labels in both directions.
 */
package oracle.sysman.core.goldagentimage.ui.model;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.goldagentimage.ui.util.GoldImageUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class UnsubscribeJobDetails extends EMObject
{
	private static final Logger m_logger = Logger.getLogger(UnsubscribeJobDetails.class);

	private String jobName;

	private RichTable agentDetailsTable;
    public UnsubscribeJobDetails() 
	{
		super();
	}

	public void setAgentDetailsTable(RichTable agentDetailsTable)
	{
		this.agentDetailsTable = agentDetailsTable;
	}

	public RichTable getAgentDetailsTable()
	{
		return agentDetailsTable;
	}

	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}

	public String getJobName()
	{
		return jobName;
	}
	
	/**
	 * Job name comes from the bean's jobName and step name from mapping the link text. Text not in
	 * jobStepNameMap gives a null step name, which is bound as SQL NULL and so matches no row.
	 */
	public void gotoStepUrl(ActionEvent actionEvent)
	{
		String jobName = this.jobName;
        RichCommandLink cmdLnk = (RichCommandLink)actionEvent.getSource();
        String stepNameFrmUI = cmdLnk.getText();
        String stepName  = getJobStepNameMap().get(stepNameFrmUI);
		String jobUrl = getStepUrl(jobName, stepName);
		if (jobUrl == null)
		{
			GoldImageUiUtil.addErrorMessage(null, "Unable to open the job step page.", null);
			return;
		}
		
		try {
			String jobsPage =
				EMServletUtil.getContextPath((ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext());

			// Drops the last three characters of the context path before appending the step URL,
			// as GaiJobDetails does.
			jobsPage = jobsPage.substring(0, jobsPage.length() - 3);
			jobsPage = jobsPage + jobUrl;

			FacesContext.getCurrentInstance().getExternalContext().redirect(jobsPage);
		} catch (IOException e) {
			m_logger.severe("Unable to redirect to the job step page", e);
			GoldImageUiUtil.addErrorMessage(null, "Unable to open the job step page.", null);
		}
	}


	/**
	 * This method would return the URL of the Job step.
	 * 
	 * @param jobName Name of the Job.
	 * @param stepName Name of the Step.
	 * 
	 * @return String URL of the Job step.
	 */
	public String getStepUrl(String jobName, String stepName)
	{
		// All matching rows are read and the last one's IDs are kept; with no match both stay
		// empty strings.
		String GET_EXEC_ID =
			"SELECT EXECUTION_ID,STEP_ID FROM MGMT$JOB_STEP_HISTORY WHERE JOB_NAME = ? AND STEP_NAME= ?";
		OraclePreparedStatement stmt = null;
		Connection con = null;
		ResultSet rs = null;
		String execId = "";
		String stepId = "";
		try
		{
			con = EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OraclePreparedStatement) con.prepareStatement(GET_EXEC_ID);
			stmt.setString(1, jobName);
			stmt.setString(2, stepName);
			rs = stmt.executeQuery();
			if (rs != null)
			{
				while (rs.next())
				{
					execId = rs.getString(1);
					stepId = rs.getString(2);
				}
			}
			JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
			urlCreator.setJobContextType("ctxSummary");
			urlCreator.setStepId(stepId);
			FacesContext fcontext = FacesContext.getCurrentInstance();
			return urlCreator.createJobsStepPageURL((ServletContext) fcontext.getExternalContext().getContext());
		} 
		catch (SQLException e)
		{
			// Logs the failure with the exception and returns null, which makes gotoStepUrl show
			// an error message.
			m_logger.severe("Exception while running sql query " + GET_EXEC_ID, e);
			return null;
		} 
		finally
		{
			JDBCUtil.close(con, stmt, rs);
		}
	}
	
	/**
	 * Maps internal step names to display labels; it is the inverse of jobStepNameMap.
	 */
	private static Map<String, String> jobStepUINameMap = new HashMap<String, String>();
	static
	{
		jobStepUINameMap.put("AgentUnsubscribe","Agent unsubscribe step");
		jobStepUINameMap.put("validateAgent","Validate agent");
		jobStepUINameMap.put("AgentDecouple","Agent Decouple");
	}
	
	public void setJobStepUINameMap(Map<String, String> jobStepUINameMap)
	{
		// Replaces the static map for every instance, not just this one.
		UnsubscribeJobDetails.jobStepUINameMap = jobStepUINameMap;
	}

	public Map<String, String> getJobStepUINameMap()
	{
		return jobStepUINameMap;
	}

	/**
	 * Returns null for a step name not in the map.
	 */
	public String getJobStepUIName(String key){
		return jobStepUINameMap.get(key);
	}
	
	/**
	 * Maps display labels to internal step names; gotoStepUrl uses it to turn link text into the
	 * step name queried.
	 */
	private static Map<String,String> jobStepNameMap = new HashMap<String,String>();
	static
	{
		jobStepNameMap.put("Agent unsubscribe step","AgentUnsubscribe");
		jobStepNameMap.put("Validate agent","validateAgent");
		jobStepNameMap.put("Agent Decouple","AgentDecouple");
	}
	public void setJobStepNameMap(Map<String,String> jobStepNameMap)
	{
		// Like setJobStepUINameMap, this replaces the map shared by all instances.
		UnsubscribeJobDetails.jobStepNameMap = jobStepNameMap;
	}

	public Map<String,String> getJobStepNameMap()
	{
		return jobStepNameMap;
	}
	
}
