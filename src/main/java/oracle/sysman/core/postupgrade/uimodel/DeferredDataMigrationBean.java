package oracle.sysman.core.postupgrade.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.postupgrade.uimodel.view.DeferredDataVOImpl;
import oracle.sysman.core.postupgrade.uimodel.view.PostUGCUIMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.ui.DataIntegrationException;
import oracle.sysman.emSDK.job.ui.JobResultsIntegration;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class DeferredDataMigrationBean extends EMObject
    implements JobResultsIntegration
{
    private String m_execId = "8FCDC45FFAD381FAE040E40A12EA6C7D";
    private String m_navUrl = ""; 
    private RichTable m_ddmTable;
    ResourceBundle mntrBundle =	ResourceBundle.getBundle(PostUGCUIMsg.class.getName(),NLSUtil.getClientLocale());
    private static final Logger s_log = Logger.getLogger("core.postupgrade.uimodel.DeferredDataMigrationBean");
        
    public void jobResultsURL(ActionEvent ae) {
      String jobUrl = null;
      String execId = getExecId();
      if (execId!= null) {
        JobResultsURLCreator jobresultURL = new JobResultsURLCreator(execId);
        // gets the faces context
        FacesContext context = FacesContext.getCurrentInstance();
        // gets the servlet context
        HttpServletRequest request = 
          (HttpServletRequest)context.getExternalContext().getRequest();
        ServletContext sCon = request.getSession().getServletContext();
        jobUrl = jobresultURL.createJobsRunPageURL(sCon);
        
        /* The method createJobsRunPageURL of above API appends &amp; for designating
         * html special character '&'. However in implementation, we expect it to be '&' only,
         * otherwise integrationURL (below) is encoded to &amp;amp; while we need it to be 
         * &amp;
         */
        jobUrl = jobUrl.substring(3); 
        /*The integratorsAppContext is a unique string used by DataIntegration code to
         * determined which application integration is needed. Therefore it is a mandatory
         * parameter. Since we are using this integration only from Post upgrade application,
         * its value should be "postUpgrade" only.
         */
		jobUrl = jobUrl.concat("&integratorsAppContext=postUpgrade") ;
      }
      /*
       * _em.coBM= does following two:
       * 1. Creates a Cobranding object and keeps it in the session to get further.
       * 2. Submits the request to J2EEBridgeServlet or em/console/logon/logon or 
       *sso/console/logon/logon which will get that Cobranding object and create eponse 
       */
      setNavUrl("sdk/nonFacesWrapper?_em.coBM="+jobUrl);
    }

    /**
     * Always returns a new empty map. The request and the execution id are not used.
     */
    public Map getIntegrationData(HttpServletRequest request,
      String executionId) throws DataIntegrationException
    {
      ArrayList tabList = new ArrayList();
      Map map = new HashMap();
      return map;
    }

    
    public void setExecId(String m_execId)
    {
      this.m_execId = m_execId;
    }

    public String getExecId()
    {
      return m_execId;
    }
    
    
    /**
     * This map computes the job results URL for each exec id on every get(). It is lazy and
     * nothing is stored. A null key yields null.
     */
    private Map<String, String> urlMap = new FunctorMap<String, String>()
    {
      public String get(Object key)
      {
        String execId = (String)key;
        String jobUrl = null;
        if (execId!= null) {
          JobResultsURLCreator jobresultURL = new JobResultsURLCreator(execId);
          // gets the faces context
          FacesContext context = FacesContext.getCurrentInstance();
          // gets the servlet context
          HttpServletRequest request = 
            (HttpServletRequest)context.getExternalContext().getRequest();
          ServletContext sCon = request.getSession().getServletContext();
          jobUrl = jobresultURL.createJobsRunPageURL(sCon);
          
          /* The method createJobsRunPageURL of above API appends &amp; for designating
           * html special character '&'. However in implementation, we expect it to be '&' only,
           * otherwise integrationURL (below) is encoded to &amp;amp; while we need it to be 
           * &amp;
           */
          jobUrl = jobUrl.substring(3);
          /*The integratorsAppContext is a unique string used by DataIntegration code to
           * determined which application integration is needed. Therefore it is a mandatory
           * parameter. Since we are using this integration only from Post upgrade application,
           * its value should be "postUpgrade" only.
           */
		  jobUrl = jobUrl.concat("&integratorsAppContext=postUpgrade") ;
        }
        return jobUrl;
      }
    };
    
    public void refreshCurrentPage(){
      FacesContext context = FacesContext.getCurrentInstance();
      String currentView = context.getViewRoot().getViewId();
      // Builds a fresh view tree for the same view id and installs it, so the page re-renders from
      // scratch and every binding is read again.
      ViewHandler vh = context.getApplication().getViewHandler();
      UIViewRoot viewRoot = vh.createView(context, currentView);
      viewRoot.setViewId(currentView);
      context.setViewRoot(viewRoot);
     }
    
    public boolean getDisableStartDDM(){
      boolean disable = true;
      String status = null;
      DCBindingContainer bindings = 
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding ddmIter = bindings.findIteratorBinding("DeferredData1Iterator");
      // Only rows in the iterator's current range are checked, not the whole row set.
      Row [] rows = ddmIter.getAllRowsInRange();
      for (int i = 0 ; i < rows.length ; i++ )
      {
          Row row = rows[i];
          status = (String)row.getAttribute("Status");
          // The button stays disabled only when every row in range shows the localized "Succeeded"
          // text. An empty range leaves it disabled. A null status throws.
          if(!status.equals(mntrBundle.getString("Succeeded"))){
            disable = false;
            break;
          }
      }
      return disable;
    }
    
    /**
     * Starts or restarts the deferred-data jobs for the selected rows. Rows that are neither
     * not-executed nor failed are skipped, and a popup is shown if nothing was started.
     */
    public void startDDM(ActionEvent event) throws SQLException {
      RowKeySet selectedDdms = getDdmTable().getSelectedRowKeys();
      if ( selectedDdms.size() < 1 )
      {
        showPopup("noRowsSelected");
        return ;
      }
      Iterator selectedDdmIter = selectedDdms.iterator();
      
      DCBindingContainer bindings = 
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding ddmIter = bindings.findIteratorBinding("DeferredData1Iterator");
      RowSetIterator ddmRSIter = ddmIter.getRowSetIterator();
      Row currentRow;
      int rowIndx = 0;
      String status, jobName, jobId;
      Object oldRowKey, rowKey;
      int count_toBeRunJobs = 0;
      // The table's current row key is saved here because the loop repositions the table on each
      // selected key. It is put back after the loop.
      oldRowKey = getDdmTable().getRowKey();
      while (selectedDdmIter.hasNext())
      {
          rowKey = selectedDdmIter.next();
          getDdmTable().setRowKey(rowKey);
          rowIndx = getDdmTable().getRowIndex();
          // A negative index means the key is not in the current range. The loop then stops and
          // the old row key is restored and the view requeried below.
          if (rowIndx < 0)
          {
            showPopup("noRowsSelected");
            break;
          }
          currentRow = ddmRSIter.getRowAtRangeIndex(rowIndx);
          status = (String) currentRow.getAttribute("Status");
          jobName = (String) currentRow.getAttribute("JobName");
          Connection connection = EMExecutionContext.getExecutionContext().getConnection();
          // Status is compared with localized bundle text, not with a fixed code, so the bundle
          // strings must match what the view object returns.
          if (status.equals(mntrBundle.getString("NOT_EXEC"))){
            count_toBeRunJobs++;
            Job job = Job.createForNew(jobName,
                                       (String) currentRow.getAttribute("JobType"),
                                       "Deferred Data migration JOb");
            JobManager.instance()
                      .submitJob(EMExecutionContext.getExecutionContext().getConnection(), job);
            String sql  = "update EM_POST_UGC_REPO_JOBS set status = ? where job_name = ?";
            // The row is marked RUNNING and committed once per job, so jobs submitted earlier in
            // the loop stay committed even if a later one throws.
            executeSQL(sql, jobName, "RUNNING");
            connection.commit();
          } else if (status.equals(mntrBundle.getString("Failed"))){
            count_toBeRunJobs++;
            // A failed job with a repository job id is restarted. If no id is found, which
            // includes the case where the lookup hit a SQL error, a new job is submitted under the
            // same name.
            jobId = getJobId(jobName);
            if (jobId != null){
                JobManager.instance().restartJob(connection, jobId);
            } else{
                Job job = Job.createForNew(jobName,
                                           (String) currentRow.getAttribute("JobType"),
                                           "Deferred Data migration JOb");
                JobManager.instance()
                          .submitJob(EMExecutionContext.getExecutionContext().getConnection(), job);
            }    
            String sql  = "update EM_POST_UGC_REPO_JOBS set status = ? where job_name = ?";
            executeSQL(sql, jobName, "RUNNING");
            connection.commit();
          }
      }
      if (count_toBeRunJobs == 0 && rowIndx >= 0)
      {
        showPopup("JobsNotStartable");
      }
      getDdmTable().setRowKey(oldRowKey);
      // Requerying the view object and rebuilding the view makes the table show the new RUNNING
      // statuses.
      DeferredDataAMImpl am = (DeferredDataAMImpl) ddmIter.getViewObject().getApplicationModule();
      DeferredDataVOImpl deferredVO = (DeferredDataVOImpl) am.findViewObject("DeferredData1");
      deferredVO.executeQuery();
      refreshCurrentPage();
    }
    
    /**
     * Returns null when no job matches or when the query fails. The SQL error is logged and not
     * thrown.
     */
    private String getJobId(String jobName)
    {
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String jobId = null;
        try
        {
            connection = EMExecutionContext.getExecutionContext().getConnection();
            String sql = "SELECT job_id  FROM mgmt_job WHERE job_name = ?";
            ps = connection.prepareStatement(sql);
            ps.setString(1, jobName);
            rs = ps.executeQuery();
    
            // Only the first matching job id is taken if several jobs share the name.
            if ((rs != null) && (rs.next()))
            {
                jobId = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            s_log.severe("SQLException while retrieving jobId", e);
        }
        finally
        {
            try
            {
                if (ps != null)
                    ps.close();
                if (connection != null)
                    connection.close();
                if (rs != null)
                    rs.close();
            }
            catch (SQLException e)
            {
                s_log.warning("Exception while closing the connection or preparedstatement or resultset", e);
            }
        }
        return jobId;
    }
    
    /**
     * A missing table or object (Oracle errors 942 and 4043) is skipped silently. Any other SQL
     * error is rethrown to the caller.
     */
    private static void executeSQL(String sql, String jobName, String status) throws SQLException{
        Connection conn = null;
        conn = EMExecutionContext.getExecutionContext().getConnection();
        // The statement is prepared outside the try, so a prepare failure is never filtered by the
        // error-code switch.
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
            stmt.setString(1, status);
            stmt.setString(2,jobName);
            stmt.execute();
        } catch (SQLException e) {
          s_log.finest(e.getMessage());
          switch (e.getErrorCode()) {
            case 942: //table or view does not exist
            case 4043: //object does not exist
              //ignore error related to table was removed
              // short-circuit without handling exception
            break;
            default:
              throw e;
            }
        } finally {
            stmt.close();
        }
    }
    
    /** Generates the JavaScript required to display a 
     * component and sends it to the client. 
     * @param popupId the id of the popup 
     */ 
    public static void showPopup(String popupId) 
    { 
      //get the FacesContext 
      FacesContext context = FacesContext.getCurrentInstance(); 
      // generate the script 
      StringBuilder script = new StringBuilder(); 
      // The popup id is placed directly into client script and also used for a server-side
      // component lookup, so it must match the popup's id on both sides.
      script.append("AdfPage.PAGE.findComponent(\"").append(popupId).append("\").show();"); 

      // add the script to the RenderKitService 
      ExtendedRenderKitService erks = 
        Service.getService(context.getRenderKit(), ExtendedRenderKitService.class); 
      erks.addScript(context, script.toString()); 
      UIComponent component =
      context.getViewRoot().findComponent(popupId);
      // The popup component is added as a partial target so that a partial request re-renders it
      // along with the script.
      RequestContext.getCurrentInstance().addPartialTarget(component); } 

    void setUrlMap(Map<String, String> urlMap)
    {
      this.urlMap = urlMap;
    }

    public Map<String, String> getUrlMap()
    {
      return urlMap;
    }

    public void setNavUrl(String m_navUrl)
    {
      this.m_navUrl = m_navUrl;
    }

    public String getNavUrl()
    {
      return m_navUrl;
    }

    public void setDdmTable(RichTable m_ddmTable)
    {
      this.m_ddmTable = m_ddmTable;
    }

    public RichTable getDdmTable()
    {
      return m_ddmTable;
    }
}
