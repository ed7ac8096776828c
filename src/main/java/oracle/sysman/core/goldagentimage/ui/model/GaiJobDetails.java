/*
 * Backs a page of gold agent image activity tables, with image, update and unsubscribe activities
 * shown as tabs. On the first render it opens the tab named by tabType. For the image or
 * unsubscribe tab, it also filters that tab's table to jobName. Selecting a row in the update
 * table records its JobName and loads that job's summary into jobSummary through UpdateJobUtil;
 * getJobSummary and getSelectedJobName also fill these lazily. Job and step links look up
 * execution and step IDs in the job history views, build a results URL and redirect the browser to
 * it, while disclosure listeners set the breadcrumb label and refresh the breadcrumb.
 */
package oracle.sysman.core.goldagentimage.ui.model;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.servlet.ServletContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichBreadCrumbs;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.jbo.Key;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.goldagentimage.ui.util.GoldImageUiUtil;
import oracle.sysman.core.goldagentimage.uimodel.bean.UpdateJobSummaryDetails;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.core.goldagentimage.uimodel.common.UpdateJobUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class GaiJobDetails extends EMObject
{
	private static final Logger m_logger = Logger.getLogger(GaiJobDetails.class);

	/**
	 * Table on the image activities tab; its filter is set from jobName on the first render and
	 * cleared by resetActTable.
	 */
	private RichTable actTable;

	/**
	 * Table of update activities; its selected row decides selectedJobName and the contents of
	 * jobSummary.
	 */
	private RichTable updateActivitiesTable;

	private RichPanelTabbed activitiesTabbedPanel;
	
	private RichBreadCrumbs activitiesBreadCrumb;
	
	/**
	 * Which tab is disclosed on the first render: "image", "update" or "unsubscribe"; any other
	 * value, or null, discloses none of them.
	 */
	private String tabType;

	/**
	 * Job name used as the JobName filter for the image and unsubscribe tables on the first
	 * render.
	 */
	private String jobName;
	
	/**
	 * Filled in place by UpdateJobUtil for the selected update job; it starts with no job name, so
	 * the first getJobSummary call triggers a lookup.
	 */
	private UpdateJobSummaryDetails jobSummary = new UpdateJobSummaryDetails();
	
	/**
	 * Name of the last selected update job; it stays empty until a selection has been read.
	 */
	private String selectedJobName = "";
	private RichTable unsubscribeActivitesTable;
	
	/**
	 * The breadcrumb label set by a disclosure listener, kept per instance of this bean.
	 */
	private String currentNavigationItem = null;

	public GaiJobDetails() 
	{
		super();
		initialize();
	}
	
	private void initialize()
	{
		// The label starts as the image activities label until a disclosure listener changes it.
		if (this.currentNavigationItem == null)
			this.currentNavigationItem =  GoldImageUiUtil.getResourceString("CORE_GOLD_AGENT_IMAGE_ACTIVITIES");
	}

	/**
	 * The link's own text is taken as the job name. The URL from getJobUrl is appended to the
	 * context path and the browser is redirected; a null URL or a failed redirect shows an error
	 * message instead.
	 */
	public void gotoJobUrl(ActionEvent actionEvent)
	{
		try {
        Object componentObj = actionEvent.getSource();
        RichCommandLink cmdLnk = (RichCommandLink)componentObj;
        String jobName = cmdLnk.getText();
        String jobUrl = getJobUrl(jobName);
        if (jobUrl == null)
        {
          GoldImageUiUtil.addErrorMessage(null, "Unable to open the job page.", null);
          return;
        }
        String jobsPage =
          EMServletUtil.getContextPath((ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext());
        
        // Drops the last three characters of the context path before appending the job URL; for
        // example, a path of length 10 keeps its first 7 characters. A path shorter than three
        // characters makes substring throw.
        jobsPage = jobsPage.substring(0, jobsPage.length() - 3);
        jobsPage = jobsPage + jobUrl;
        
        FacesContext.getCurrentInstance().getExternalContext().redirect(jobsPage);
      } catch (IOException e) {
        m_logger.severe("Unable to redirect to the job page", e);
        GoldImageUiUtil.addErrorMessage(null, "Unable to open the job page.", null);
      }
	}
	
	/**
	 * This method would return the URL of the Job.
	 * 
	 * @param jobName Name of the Job.
	 * 
	 * @return String URL of the Job.
	 */
	public String getJobUrl(String jobName) 
	{
		// ROWNUM = 1 limits the result to at most one row, and without ORDER BY any one execution
		// of the job may be the one returned.
		String GET_EXEC_ID = "SELECT EXECUTION_ID FROM MGMT$JOB_EXECUTION_HISTORY WHERE JOB_NAME = ? AND ROWNUM = 1";
		OraclePreparedStatement stmt = null;
		Connection con = null;
		ResultSet rs = null;
		// Stays empty if the job has no history row, and the URL is then built with an empty
		// execution ID.
		String execId = "";
		try 
		{
			con = EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OraclePreparedStatement)con.prepareStatement(GET_EXEC_ID);
			stmt.setString(1, jobName);
			rs = stmt.executeQuery();
			if(rs != null)
			{
				while(rs.next())
					execId = rs.getString(1);
			}
			JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
			urlCreator.setJobContextType("ctxSummary");
			FacesContext fcontext = FacesContext.getCurrentInstance();
			return urlCreator.createJobsResultsPageURL((ServletContext)fcontext.getExternalContext().getContext());
		} catch (SQLException e)
		{
			// On a SQL failure null is returned, and the caller then reports an error on the page.
			System.out.println("Exception while running sql query " + GET_EXEC_ID + e.getMessage());
			return null;
		}
		finally
		{
			// Closes connection, statement and result set on every path, including after the
			// return inside the try block.
			JDBCUtil.close(con, stmt, rs);
		}
	}
	
	/**
	 * Clearing the filter criteria and queuing a QueryEvent reruns the table query with no
	 * filters; nothing happens when the table has no filter model or no criteria.
	 */
	public void resetActTable(ActionEvent actionEvent)
	{
		FilterableQueryDescriptor queryDescriptor = 
			(FilterableQueryDescriptor)getActTable().getFilterModel();
		if (queryDescriptor != null && queryDescriptor.getFilterCriteria() != null)
		{
			queryDescriptor.getFilterCriteria().clear();
	        getActTable().queueEvent(new QueryEvent(getActTable(), queryDescriptor));
	      }
	}
	
	/**
	 * Same reset as resetActTable, applied to the update activities table.
	 */
	public void resetUpgradeActivitesTable(ActionEvent actionEvent)
	{
		FilterableQueryDescriptor queryDescriptor = 
			(FilterableQueryDescriptor)getUpdateActivitiesTable().getFilterModel();
		if (queryDescriptor != null && queryDescriptor.getFilterCriteria() != null)
		{
			queryDescriptor.getFilterCriteria().clear();
	        getUpdateActivitiesTable().queueEvent(new QueryEvent(getUpdateActivitiesTable(), queryDescriptor));
	      }
	}
	
	/**
	 * Same reset as resetActTable, applied to the unsubscribe activities table.
	 */
	public void resetUnsubscribeActivitesTable(ActionEvent actionEvent)
	{
		FilterableQueryDescriptor queryDescriptor = 
			(FilterableQueryDescriptor)getUnsubscribeActivitesTable().getFilterModel();
		if (queryDescriptor != null && queryDescriptor.getFilterCriteria() != null)
		{
			queryDescriptor.getFilterCriteria().clear();
	        getUnsubscribeActivitesTable().queueEvent(new QueryEvent(getUnsubscribeActivitesTable(), queryDescriptor));
	      }
	}


	public void setActTable(RichTable actTable)
	{
		this.actTable = actTable;
	}

	public RichTable getActTable()
	{
		return actTable;
	}

	/**
	 * Makes the clicked row current in the UpdateActivities1 binding first, then reads the table
	 * selection to refresh selectedJobName and jobSummary.
	 */
	public void updateActitiesSelectionListener(SelectionEvent selectionEvent)
	{
		AdfUtil.invokeEL("#{bindings.UpdateActivities1.collectionModel.makeCurrent}",
			new Class[] {SelectionEvent.class }, new Object[] {selectionEvent});
		
		setSelectedUpdateJob();
	}
	
	/**
	 * Does nothing until the update table is bound. With several selected rows each one is visited
	 * and the last one's JobName is kept; with none, the previous selectedJobName is kept and its
	 * details are fetched again.
	 */
	private void setSelectedUpdateJob()
	{

		ViewObject vo = null;
		RowKeySet keys = null;
		RichTable rt = getUpdateActivitiesTable();
		
		if(rt != null)
		{
		keys = rt.getSelectedRowKeys();
		Iterator selection = keys.iterator();
		vo = getUpdateActivitiesVO();
		RowSetIterator iter = vo.createRowSetIterator(null);
		
		while(selection.hasNext()){
			// Each selected row key is a list whose first element is the view object row Key.
			Key key = (Key) ((List) selection.next()).get(0);
			iter.setCurrentRow(iter.getRow(key));
			selectedJobName = iter.getCurrentRow().getAttribute("JobName").toString();
		}
		// Closes the secondary iterator created above once the selected keys have been read.
		iter.closeRowSetIterator();
		
		UpdateJobUtil updateJobUtil = new UpdateJobUtil(); 
		// Fills jobSummary in place with the details of the selected job.
		updateJobUtil.fetchUpdateJobDetails(jobSummary, selectedJobName);
		}
	}
	
	/**
	 * Reads the view object behind the UpdateActivities1Iterator binding of the current page
	 * bindings.
	 */
	private ViewObject getUpdateActivitiesVO(){
		DCBindingContainer bindings = (DCBindingContainer)
		BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding dcItteratorBindings = bindings.findIteratorBinding("UpdateActivities1Iterator");
		ViewObject vo = dcItteratorBindings.getViewObject();
		return vo;
	}
	
	/**
	 * Job name comes from the link's jobName attribute and step name from its text. Two display
	 * labels are mapped to their internal step names, and any other text is used as it is.
	 */
	public void gotoStepUrl(ActionEvent actionEvent)
	{
		String jobName = (String)actionEvent.getComponent().getAttributes().get("jobName");
        RichCommandLink cmdLnk = (RichCommandLink)actionEvent.getSource();
        String stepName = cmdLnk.getText();
        
        if(stepName.equals("Stage Gold Agent Image"))
        	stepName = "StageGoldAgentImageStep";
        if(stepName.equals("Create Gold Agent Image"))
        	stepName = "CreateGoldAgentImageStep";
         
		String jobUrl = getStepUrl(jobName, stepName);
		if (jobUrl == null)
		{
			GoldImageUiUtil.addErrorMessage(null, "Unable to open the job step page.", null);
			return;
		}
		
		try {
			String jobsPage =
				EMServletUtil.getContextPath((ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext());

			// Same trimming of the context path as in gotoJobUrl.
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
		// With no ROWNUM limit, every matching execution row is returned; the loop below keeps the
		// IDs of the last row read.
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
				// If no row matches, both IDs stay empty strings and the URL is built from them.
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
			// Reports the failure on standard output; the caller then shows the error message.
			System.out.println("Exception while running sql query " + GET_EXEC_ID + e.getMessage());
			return null;
		} 
		finally
		{
			JDBCUtil.close(con, stmt, rs);
		}
	}

	public void setUpdateActivitiesTable(RichTable updateActivitiesTable)
	{
		this.updateActivitiesTable = updateActivitiesTable;
	}

	public RichTable getUpdateActivitiesTable()
	{
		return updateActivitiesTable;
	}

	/**
	 * Acts only in the render phase of a first, non-postback request with the tabbed panel bound,
	 * so tab and filter state is not reset on postbacks.
	 */
	public void beforePageLoadPhase(PhaseEvent phaseEvent)
	{
		PhaseId phaseId = phaseEvent.getPhaseId();
		phaseEvent.getPhaseId();
		if (phaseId.equals(PhaseId.RENDER_RESPONSE))
		{
			boolean postback = true;
			postback = AdfFacesContext.getCurrentInstance().isPostback();
			if ((postback == false) && (activitiesTabbedPanel != null))
			{
				List <UIComponent> childUIComponent = activitiesTabbedPanel.getChildren();
				if (childUIComponent != null && childUIComponent.size() > 0)
				{
					// Child index picks the tab: 0 for image, 1 for update, 2 for unsubscribe. The
					// matching tab is disclosed and every other show-detail child is collapsed.
					for (int i = 0; i < childUIComponent.size(); i++)
					{
						if (childUIComponent.get(i) instanceof RichShowDetailItem)
						{
							if (((i == 0) && "image".equals(getTabType())) || 
									((i == 1) && "update".equals(getTabType())) || 
									((i == 2) && "unsubscribe".equals(getTabType())))
								((RichShowDetailItem)(childUIComponent.get(i))).setDisclosed(true);
							else
								((RichShowDetailItem)(childUIComponent.get(i))).setDisclosed(false);
						}
					}
				}
				// The image table is filtered to jobName by replacing its filter criteria and
				// queuing a query; the update tab gets no such filter.
				if (getTabType() != null && getTabType().equals("image"))
				{
					FilterableQueryDescriptor queryDescriptor =
						(FilterableQueryDescriptor) getActTable().getFilterModel();
					if (queryDescriptor != null)
					{
						Map<String, Object> filters = new HashMap<String, Object>();
						filters.put("JobName", getJobName());
						queryDescriptor.setFilterCriteria(filters);
						QueryEvent queryEvent = new QueryEvent(getActTable(), queryDescriptor);
						getActTable().queueEvent(queryEvent);
					}
				}
				// Same filtering, applied to the unsubscribe table.
				if (getTabType() != null && getTabType().equals("unsubscribe"))
				{
					FilterableQueryDescriptor queryDescriptor =
						(FilterableQueryDescriptor) getUnsubscribeActivitesTable().getFilterModel();
					if (queryDescriptor != null)
					{
						Map<String, Object> filters = new HashMap<String, Object>();
						filters.put("JobName", getJobName());
						queryDescriptor.setFilterCriteria(filters);
						QueryEvent queryEvent = new QueryEvent(getUnsubscribeActivitesTable(), queryDescriptor);
						getUnsubscribeActivitesTable().queueEvent(queryEvent);
					}
				}
			}
		}
	}

	public void setActivitiesTabbedPanel(RichPanelTabbed activitiesTabbedPanel)
	{
		this.activitiesTabbedPanel = activitiesTabbedPanel;
	}

	public RichPanelTabbed getActivitiesTabbedPanel()
	{
		return activitiesTabbedPanel;
	}

	public void setTabType(String tabType)
	{
		this.tabType = tabType;
	}

	public String getTabType()
	{
		return tabType;
	}

	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}

	public String getJobName()
	{
		return jobName;
	}

	public void setJobSummary(UpdateJobSummaryDetails jobSummary)
	{
		this.jobSummary = jobSummary;
	}

	/**
	 * Lazily loads the summary from the current selection while it has no job name, so the first
	 * read on a page can trigger the lookup.
	 */
	public UpdateJobSummaryDetails getJobSummary()
	{
		if(GoldImageCommonUtil.isNullOrEmpty(jobSummary.getJobName()))
			setSelectedUpdateJob();
		return jobSummary;
	}

	/**
	 * Lazily reads the selection while the name is null or empty.
	 */
	public String getSelectedJobName()
	{
		if(GoldImageCommonUtil.isNullOrEmpty(selectedJobName))
			setSelectedUpdateJob();
		return selectedJobName;
	}

	public void setUnsubscribeActivitesTable(RichTable unsubscribeActivitesTable)
	{
		this.unsubscribeActivitesTable = unsubscribeActivitesTable;
	}

	public RichTable getUnsubscribeActivitesTable()
	{
		return unsubscribeActivitesTable;
	}

	public void setCurrentNavigationItem(String currentNavigationItem)
	{
		this.currentNavigationItem = currentNavigationItem;
	}

	public String getCurrentNavigationItem()
	{
		return this.currentNavigationItem;
	}

	public void setActivitiesBreadCrumb(RichBreadCrumbs activitiesBreadCrumb)
	{
		this.activitiesBreadCrumb = activitiesBreadCrumb;
	}

	public RichBreadCrumbs getActivitiesBreadCrumb()
	{
		return activitiesBreadCrumb;
	}

	/**
	 * Only expanding a tab changes the breadcrumb label, and the breadcrumb is redrawn by
	 * partial refresh; collapse events are ignored.
	 */
	public void setImageActivitiesMode(DisclosureEvent disclosureEvent)
	{
		if(disclosureEvent.isExpanded())
		{
			this.currentNavigationItem = GoldImageUiUtil.getResourceString("CORE_GOLD_AGENT_IMAGE_ACTIVITIES");
			AdfUtil.addPartialTarget(activitiesBreadCrumb);
		}
	}

	/**
	 * Same as setImageActivitiesMode, but with the update activities label.
	 */
	public void setUpdateActivitiesMode(DisclosureEvent disclosureEvent)
	{
		if(disclosureEvent.isExpanded())
		{
			this.currentNavigationItem = GoldImageUiUtil.getResourceString("CORE_GOLD_AGENT_UPDATE_ACTIVITIES");
			AdfUtil.addPartialTarget(activitiesBreadCrumb);
		}
	}

	/**
	 * Same as setImageActivitiesMode, but with the unsubscribe activities label.
	 */
	public void setUnsubscribeActivitiesMode(DisclosureEvent disclosureEvent)
	{
		if(disclosureEvent.isExpanded())
		{
			this.currentNavigationItem = GoldImageUiUtil.getResourceString("CORE_GOLD_AGENT_UNSBSCRB_ACTIVITIES");
			AdfUtil.addPartialTarget(activitiesBreadCrumb);
		}
	}
}
