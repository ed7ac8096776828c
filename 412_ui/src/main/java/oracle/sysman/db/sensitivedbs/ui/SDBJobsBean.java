package oracle.sysman.db.sensitivedbs.ui;

import java.sql.Connection;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.NoDefException;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SDBJobsBean
{
    protected Logger m_log;
    protected SDBUiUtils.SDBCellValueJobStatus cvJobStatus = new SDBUiUtils.SDBCellValueJobStatus();

    protected RichTable getJobsTable()
    {
        return (RichTable)AdfUtil.findComponent("emT:pc1:jobtbl");
    }

    public boolean isJobSelected()
    {
        return SDBUiUtils.isOneRowSelected(getJobsTable());
    }

    public String getResultsHeader()
    {
        // The JobName binding is read only when a single job is selected, so the header names that
        // one job.
        if (isRenderResults())
        {
            BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
            String jobName            = (String)((AttributeBinding)bindings.getControlBinding("JobName")).getInputValue();
            return SDBUiUtils.getMessage("RESULTS_FOR_JOB",jobName);
        }                       
        return SDBUiUtils.getMessage("NO_JOB_SELECTED");
    }
    
    /**
     * Results are rendered only when exactly one job is selected. Delete needs one or more.
     */
    public boolean isRenderResults()
    {
        return isJobSelected();
    }

    public boolean isEnableDeleteJob()
    {
        return SDBUiUtils.isOneOrMoreRowSelected(getJobsTable());
    }

    public boolean isEnableViewJobCriteria()
    {
        return SDBUiUtils.isOneRowSelected(getJobsTable());
    }

    public SDBUiUtils.SDBCellValueJobStatus getJobStatusCellValue()
    {
        return cvJobStatus;
    }
    
    /**
     * The selection is cleared before the iterator re-executes, so no stale row keys stay selected
     * against the refreshed rows.
     */
    private void refresh()
    {
        RichTable table  = getJobsTable();
        RowKeySet rks    = table.getSelectedRowKeys();
        rks.clear();
        table.setSelectedRowKeys(rks);        
        AdfUtil.invokeEL("#{bindings.ExecuteJobIterator.execute}");       
        AdfUtil.addPartialTarget("emT:pc1");
        AdfUtil.addPartialTarget("emT:ph2");      
    }
    
    /**
     * Component ids are matched with contains, so ids that hold these substrings also match. The
     * checks run in order, and the first match wins.
     */
    public void selectionListener(SelectionEvent selectionEvent, String selectionMethod)
    {
        String id = selectionEvent.getComponent().getId();
        if (id == null)
            return;
        
        /*
         * If this is a selection/deselection op on the jobs table then issue the
         * selection action which will make the corresponding job criterion available for rendering
         */
        if (id.contains("jobtbl"))
        {
            AdfUtil.invokeEL(selectionMethod,
                             new Class[] {  SelectionEvent.class },
                             new Object[] { selectionEvent     });
            
            AdfUtil.addPartialTarget("emT:pc1:t1");
            AdfUtil.addPartialTarget("emT:ph2");     
        }
        
        /*
         * If this a selection/deselection on the target discovery sessions table then perform 
         * the currency action to make the current job identified
         */
        else if (id.contains("tgttbl"))
        {
            AdfUtil.invokeEL("#{bindings.SDBJobMDiscTgt1.collectionModel.makeCurrent}",
                             new Class[] {  SelectionEvent.class },
                             new Object[] { selectionEvent     });
            
            AdfUtil.addPartialTarget("emT:pc2:t2");
        }
        
        /*
         * If this a selection/deselection on the columns table then refresh the details pane
         */
        else if (id.contains("coltbl"))
        {
            AdfUtil.addPartialTarget("emT:pc2:t2");
        }

        /*
         * If this a selection/deselection on the policies table then refresh the details pane
         */
        else if (id.contains("poltbl"))
        {
            AdfUtil.addPartialTarget("emT:pc3:t3");
        }
    }
    
    public void returnListener(ReturnEvent returnEvent)
    {
        String id = returnEvent.getComponent().getId();
        
        if (id == null)
            return;
        
        String returnMsg = (String)SDBUiUtils.getObjectFromPageFlowScope("returnMsg");
        if (returnMsg != null)
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      returnMsg,
                                      returnMsg,
                                      true,
                                      "emT:inlineMsgParentLayout");
        
        // refresh runs whether or not a return message was found in pageFlowScope.
        refresh();
    }
    
    public void dialogListener(DialogEvent dialogEvent)
    {
        String id = dialogEvent.getComponent().getId();
        if (id == null)
            return;
        
        /*
         * If this is the delete job(s) confirmation
         */
        if (id.equals("dDeleteConf") && dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {

            deleteSelectedJobs();
        }
        
        /*
         * If this is the shell ADM confirmation
         */
        else if (id.equals("dShellConf") && dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            assignToShellAdm();
        }
        
        // refresh runs after every dialog outcome, including cancel and no, so the job table and
        // results pane are always re-rendered and the selection is always cleared.
        refresh();          
    }
    
    protected void deleteSelectedJobs()
    {
        RichTable table  = getJobsTable();
        RowKeySet rks    = table.getSelectedRowKeys();
        CollectionModel model = (CollectionModel)table.getValue();
        boolean jobsScheduledOrRunning = false;
           
        for (Object rk : rks)
        {
            // The model is positioned on each selected key in turn before getRowData, so each row
            // read belongs to that key rather than to the table's current row.
            model.setRowKey(rk);
            JUCtrlHierNodeBinding rd  = (JUCtrlHierNodeBinding)model.getRowData();
            Row row = rd.getRow();
            Integer jobStatus = (Integer)row.getAttribute("JobStatus");
            // Only jobs with status 2 or 3 are deleted; all others are reported as not deleted
            if (jobStatus != null && (jobStatus.intValue() == 2 || jobStatus.intValue() == 3))
            {
               Date scheduledTime = null;
                // ScheduledTime is passed only for repeating jobs (IsRepeating == 1). When the
                // view object defines no IsRepeating attribute, NoDefException is caught and the
                // delete goes ahead with a null scheduled time.
                try
                {
                    Integer isRepeating = (Integer)row.getAttribute("IsRepeating");
                    if (isRepeating != null && isRepeating.intValue() == 1)
                        scheduledTime = (Date)row.getAttribute("ScheduledTime");
                }
                catch (NoDefException e)
                {
                    if (m_log.isFineEnabled())
                       m_log.fine("No IsRepeating attribute defined, scheduledTime will default to null");
                }
                
                Raw jobId = (Raw)row.getAttribute("JobId");
                // A failed delete is logged and the loop goes on, so one bad row does not stop the
                // other selected jobs from being deleted. No dialog reports such a failure.
                try
                {
                    if (m_log.isFineEnabled())
                        m_log.fine("Delete job identified by jobID/ScheduledTime: " + jobId + "/" + scheduledTime);

                    SDBSQLBean.deleteJobRun(jobId,scheduledTime);
                }
                catch (Exception e)
                {
                    m_log.warning("Exception deleting job identified by jobID/ScheduledTime: " + jobId + "/" + scheduledTime,e);
                }                
            }
            else
            {
                jobsScheduledOrRunning = true;
            }            

        }
        
        // This one dialog is shown once after all rows are processed, however many jobs were
        // skipped.
        if (jobsScheduledOrRunning)
        {
            String msg =  SDBUiUtils.getMessage("JOBS_NOT_DELETED_WITH_LINK", SDBUiUtils.getJobActivityLink()); 
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      msg,
                                      msg,
                                      true,
                                      "emT:inlineMsgParentLayout");
        }
    }
    
    private void assignToShellAdm()
    {
        String admName = (String)((RichInputText)AdfUtil.findComponent("itName")).getValue();
        String admDesc = (String )((RichInputText)AdfUtil.findComponent("itDesc")).getValue();

        // A duplicate ADM name stops here with an error dialog, before any repository connection
        // is opened.
        if (SDBNewADMGen.admNameExists(admName))
        {
            String msg = SDBUiUtils.getMessage("ADM_NAME_NOT_UNIQUE"); 
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      msg,
                                      msg);
            return;
        }
        Connection rpConn = null;
        try
        {
            rpConn = SDBSQLBean.getRepositoryConnection();
            // The cast needs the runtime object to be an SDBJobsDDiscBean. On any other subclass
            // it throws ClassCastException, which the catch below turns into the
            // CREATE_SHELL_ADM_EXC dialog.
            Raw targetGuid    = ((SDBJobsDDiscBean)this).getTargetGuid();
            String appSuite   = "GENERIC";
            String ddrmId     = SDBUiUtils.createShellAdm(rpConn,targetGuid,admName,admDesc,appSuite, "USER_CREATED");
            Raw discoveryJobId = ((SDBJobsDDiscBean)this).getDiscoveryJobId();
            SDBSQLBean.addAdmToJob(ddrmId,discoveryJobId.toString());
            // The commit runs only after both the shell ADM creation and the job assignment
            // succeed. On an exception no commit is issued on this connection before it is closed.
            rpConn.commit();           
        }
        catch (Exception e)
        {
            String msg = SDBUiUtils.getMessage("CREATE_SHELL_ADM_EXC",e.getMessage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
            msg,msg);
            m_log.warning(msg,e);
        }
        finally
        {
            if (rpConn != null)
            {
                try
                {
                    rpConn.close();
                }
                catch (Exception e)
                {
                    m_log.warning("Repository connection close exception",e);
                }
            }
        }                                   
    }
    
    /**
     * The name and description fields are reset each time the popup opens, so values typed before
     * do not carry over into a new shell ADM. A field that is not found is skipped.
     */
    public void popupFetchListener(PopupFetchEvent popupFetchEvent) 
    {
        RichInputText nameComp = (RichInputText)AdfUtil.findComponent("itName");
        if (nameComp != null)
            nameComp.resetValue();
        RichInputText descComp = (RichInputText)AdfUtil.findComponent("itDesc");
        if (descComp != null)
            descComp.resetValue();
    }
}
