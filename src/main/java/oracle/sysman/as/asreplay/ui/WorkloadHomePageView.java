package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;

import oracle.adf.model.BindingContext;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.jbo.domain.Number;
import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayPropertyUtil;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.ui.filedownloader.FileDownloaderRegionParameterMap;
import oracle.sysman.as.asreplay.ui.model.AsreplayTest;
import oracle.sysman.as.asreplay.ui.pagemodel.WorkloadHomePageModel;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayPrivilegeUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.ScheduleUtil;
import oracle.sysman.as.asreplay.ui.util.TableUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class WorkloadHomePageView
{
    /// Private member variables
    private static Logger m_log = Logger.getLogger(WorkloadHomePageView.class);

    /// Page model
    private WorkloadHomePageModel pageModel;

    /// UI component bindings
    private RichToolbar testTableToolbar;
    private RichTable testTable;
    private RichShowDetailItem pageAnalTab;
    private RichShowDetailItem summaryTab;
    private RichPanelTabbed panelTabbed;

    /// Cached credential usernames
    private String cachedDbUsername;
    private String cachedDbHostUsername;
    private String cachedStorageHostUsername;
    
    /**
     * Getter for the page header.
     * @return The page header.
     */
    public String getPageHeader()
    {
        String text = AsAsreplayUiMsgUtil.getString("WH_HDR", getName());
        return text;
    }

    /**
     * Launches the File Downloader region and initializes its parameters.
     */
    public void launchExtStorageFileDownloader(ActionEvent actionEvent)
    {
        /// Initialize file downloader region parameters
        String hostName = getExtStorageHostName();
        String startingPath = getExtStorageHostWkldReposDir();
        // A credential cached from an earlier downloader return takes precedence over the one
        // stored on the workload.
        EMCredentialReference credRef = pageModel.getExtStorageHostCustomCredRef();
        if (credRef == null)
            credRef = getExtStorageHostCredRef();

        FileDownloaderRegionParameterMap fileDownloaderParams = new FileDownloaderRegionParameterMap();
        fileDownloaderParams.setHostHame(hostName);
        fileDownloaderParams.setStartingPath(startingPath);
        fileDownloaderParams.setCredentialReference(credRef);

        pageModel.setExtStorageHostFileDownloaderParameters(fileDownloaderParams);

        /// Prepare call to launch file downloader
        FileDownloaderRegionParameterMap.prepareFileDownloaderTaskFlowParameters(fileDownloaderParams);
    }

    /**
     * Call-back function invoked when the individual file downloader region returns.
     * @param returnEvent The return event returned by the individual file downloader
     * region.
     */
    public void returnFromExtStorageFileDownloader(ReturnEvent returnEvent)
    {
        FileDownloaderRegionParameterMap fileDwnldParams = pageModel.getExtStorageHostFileDownloaderParameters();
        List returnValue = (List) returnEvent.getReturnValue();
        fileDwnldParams.setReturnValue(returnValue);

        /// Since each File Downloader region instance is locked down to a single
        /// host, check to see if any files were returned.  If so, then cache
        /// this host's credential reference object for subsequent View/Download
        /// file Download region launches.
        if (returnValue != null && !returnValue.isEmpty())
        {
            // Only the last returned entry's credential reference is cached; the earlier entries
            // are ignored because the region serves a single host.
            EMCredentialReference credRef = fileDwnldParams.getReturnedHostCredentialReference(returnValue.size() - 1);
            if (credRef != null)
                pageModel.setExtStorageHostCustomCredRef(credRef);
        }
    }

    /**
     * Call-back for change in currently selected application in the bar chart.
     * @param valueChangeEvent Event that occurs as the currently selected
     * radio button representing an application is changed by the user.
     */
    public void processRueiDataApplicationSelectionChange(ValueChangeEvent valueChangeEvent)
    {
        /// Set view model
        String selectedRueiDataApplication = (String) valueChangeEvent.getNewValue();
        pageModel.setSelectedRueiDataApplication(selectedRueiDataApplication);

        /// Execute binding
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding chartExec = null;
        // Workloads with results chart from the workload data; others fall back to the RUEI data
        // query. Both read the selection set just above, so the model must be updated before
        // executing.
        if (pageModel.getWorkload().getHasResults())
            chartExec = bc.getOperationBinding("WorkloadChartExecuteWithParams");
        else
            chartExec = bc.getOperationBinding("RueiDataExecuteWithParams");
        chartExec.execute();
        List errors = chartExec.getErrors();
        // Errors are only logged at WARNING, not shown; the chart keeps whatever data it had.
        if (errors != null)
        {
            String msg = "Error updating RUEI chart data on application selection change.";
            for (Object err : errors)
                logError(oracle.sysman.emSDK.util.logging.Level.WARNING, msg, (Throwable) err);
        }
    }

    /**
     * Gets the application select items.
     * @return The application select items.
     */
    public ArrayList<SelectItem> getApplicationSelectItems()
    {
        /// Populate the application select items
        List<RUEIApplication> apps = pageModel.getRueiApplications();
        ArrayList<SelectItem> items = new ArrayList<SelectItem>();
        for (RUEIApplication app : apps)
            items.add(new SelectItem(app.getName()));

        return items;
    }

    /**
     * Gets a flag indicating whether the top-level analysis tabs, including any
     * components within them, should be rendered.
     * @return A flag indicating whether the top-level analysis tabs, including any
     * components within them, should be rendered.
     */
    public boolean getRenderReports()
    {
        /// Top-level analysis reporting tabs get rendered only when the workload has a status of COMPLETE or PARTIAL
        int status = getStatus();
        return (2 == status || 3 == status);
    }

    /**
     * Gets a flag indicating whether the "Stop Capture" button should be
     * rendered.
     * @return A flag indicating whether the "Stop Capture" button should be
     * rendered.
     */
    public boolean isStopCaptureButtonRendered()
    {
        /// "Stop Capture" button only appears when the workload status is at IN_PROGRESS
        int status = getStatus();
        return (1 == status);
    }

    /**
     * Gets a flag indicating whether the "Stop Capture" button should be
     * disabled.
     * @return A flag indicating whether the "Stop Capture" button should be
     * disabled.
     */
    public boolean isStopCaptureButtonDisabled()
    {
        /// Stop Capture button gets disabled immediately after the button is clicked, until the
        /// underlying Data Collector backend sets its stop flag.
         boolean disabled = getCaptureManuallyStopped();

         /// Also disable button in case user has only ASREPLAY_VIEWER privilege scope
         return (disabled || !AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege());
    }

    /**
     * Gets the "Stop Capture" button text.
     * @return "Stop Capture" button text.
     */
    public String getStopCaptureButtonText()
    {
        /// Stop Capture button text gets changed to "Stopping Capture" immediately after
        /// the button has been clicked.  "Stopping Capture" text remains in place until
        /// the underlying Data Collector backend sets its stop flag.
        String msg = (!getCaptureManuallyStopped()) ?
                AsAsreplayUiMsgUtil.getString("WH_STOP_CAPTURE") :
                AsAsreplayUiMsgUtil.getString("WH_STOPPING_CAPTURE");
        return msg;
    }

    /**
     * Processes the "Stop Capture" button clicked event.
     * @param actionEvent "Stop Capture" button clicked event.
     */
    public void processStopCapture(ActionEvent actionEvent)
    {
        /// Don't stop if no capture schedule start time exists
        /// (which should never happen).
        ASReplayWorkloadVORow workload = pageModel.getWorkload();
        Timestamp captureStartTimestamp = workload.getCaptureScheduleStartTime();
        Boolean captureHistoricalData = workload.getCaptureHistoricalData();
        if (captureStartTimestamp != null)
        {
            String webJobId = getWebJobId();
            String dbExecId = getDbExecId();

            // The duration and manual-stop flag are written only when a web job exists; the
            // database job below is stopped independently, so either, both or neither branch may
            // run.
            if (webJobId != null && !webJobId.isEmpty())
            {
                /// Set the modified "Capture Duration" attribute value appropriately
                long captureStartTimeInMs = captureStartTimestamp.getTime();
                long captureStopNowDurationInMs = 0;
                if (captureHistoricalData != null && captureHistoricalData)
                {
                    long captureEndTimeInMs = workload.getPropertyValue("end_time_in_seconds").getInt().longValue() * 1000;
                    // Historical capture: the run is stopped at its configured end, read from the
                    // "end_time_in_seconds" property and scaled to ms, so the duration is end
                    // minus scheduled start rather than now minus start.
                    captureStopNowDurationInMs = captureEndTimeInMs - captureStartTimeInMs;
                }
                else
                {
                    long currentTimeInMs = System.currentTimeMillis();
                    captureStopNowDurationInMs = currentTimeInMs - captureStartTimeInMs;
                }
                // Five minutes are added on top of the elapsed time, and the total is then stored
                // in seconds. Example: start 10:00:00, stop at 10:20:00 gives 1,200,000 ms plus
                // 300,000 ms = 1,500,000 ms, stored as 1500.
                long extendedStopNowDurationInMs = captureStopNowDurationInMs + (5 * 60 * 1000);
                workload.setCaptureDuration(extendedStopNowDurationInMs / 1000);
    
                /// Indicate that capture has been manually stopped
                workload.setCaptureManuallyStopped(true);
    
                /// Persist changes
                commit();
            }

            /// Tell DBConsole agent that a stop signal has been issued
            if (dbExecId != null && !dbExecId.isEmpty())
            {
                OracleConnection conn = null;
                try
                {
                    /// Stop the database job execution
                    conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
                    // The stop request and its commit share one connection; on SQLException it is
                    // rolled back and the exception is rethrown as an EMSystemException, so the
                    // caller sees the failure.
                    JobManager.instance().stopJobExecution(conn, dbExecId);
                    conn.commit();
                }
                catch (SQLException e)
                {
                    /// Attempt to rollback
                    try
                    {
                        if (conn != null)
                            conn.rollback();
                    }
                    catch (SQLException rollbackEx)
                    {
                        /// Link as next exception
                        e.setNextException(rollbackEx);
                    }
    
                    EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_STOPPING_WKLD");
                    throw ex;
                }
                finally
                {
                    // The connection is closed on every path, including after the rethrow.
                    JDBCUtil.close(conn);
                }
            }
        }
    }

    /**
     * Processes the case when the user selects tests.
     * @param event Test table row selection event.
     */
    public void processTestSelection(SelectionEvent event)
    {
        /// Process selection event
        ArrayList<ASReplayTestVORow> selectedTests = pageModel.getSelectedTests();
        TableUtil.handleSelectionEvent(event, selectedTests);

        /// Refresh toolbar
        refreshTestTableToolbar();
    }

    /**
     * Initiates a partial render update of the test table toolbar.
     */
    private void refreshTestTableToolbar()
    {
        AdfUtil.addPartialTarget(getTestTableToolbar());
    }

    /**
     * Initiates a partial render refresh of the test table contents.
     */
    private void refreshTestTableContent()
    {
        AdfUtil.addPartialTarget(getTestTable());
    }

    /**
     * Getter for the current user's Asreplay viewer privilege.
     * @return "true" if the current user possesses Asreplay viewer
     * privilege.
     */
    public boolean getHasPriv()
    {
        return AsreplayPrivilegeUtil.hasAsreplayViewerPrivilege();
    }

    /**
     * Getter for the Create test button disabled state flag.
     * @return Create test button disabled state flag.
     */
    public boolean isTestCreateButtonDisabled()
    {
        return !AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege();
    }

    /**
     * Getter for the Edit test button disabled state flag.
     * @return Edit test button disabled state flag.
     */
    public boolean isTestEditButtonDisabled()
    {
        return (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege() || getNumberOfSelectedTestTableRows() != 1);
    }

    /**
     * Getter for the Delete test button disabled state flag.
     * @return Delete test button disabled state flag.
     */
    public boolean isTestDeleteButtonDisabled()
    {
        return (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege() || getNumberOfSelectedTestTableRows() == 0);
    }

    /**
     * Processes the delete test dialog.
     * @param dialogEvent Dialog event.
     */
    public void processDeleteTestDialog(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
            deleteSelectedTests();
    }

    /**
     * Processes the "Delete test" button clicked event.
     * @param actionEvent Button clicked event.
     */
    public void processDeleteTest(ActionEvent actionEvent)
    {
        deleteSelectedTests();
    }

    /**
     * Delete selected tests.
     */
    private void deleteSelectedTests()
    {
        ArrayList<String> deletedTestNames = new ArrayList<String>();
        ArrayList<ASReplayTestVORow> selectedTests = pageModel.getSelectedTests();
        for (ASReplayTestVORow selectedTest : selectedTests)
        {
            deletedTestNames.add(selectedTest.getName());
            AsreplayTest.delete(selectedTest);
        }
        // All deletions are committed together once the loop ends, so one confirmation per test
        // follows a single commit.
        commit();

        for (String deletedTestName : deletedTestNames)
            AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                    "ENTITY_DELETE_SUC", AsAsreplayUiMsgUtil.getString("TEST"), deletedTestName);

        /// Clear out the currently selected rows and test table row key model
        selectedTests.clear();
        RowKeyPropertyModel testTableDataModel = pageModel.getTestTableDataModel();
        testTableDataModel.setRowKey(null);
        testTableDataModel.setWrappedData(pageModel.getTests());

        /// Refresh
        refreshTestTableContent();
        refreshTestTableToolbar();
    }

    /**
     * Processes the "Edit Test" button clicked event.
     * @return Outcome denoting which page should be navigated to.
     */
    public String testEditButton()
    {
        /// Don't allow edit if selected row count isn't exactly equal to 1
        ArrayList<ASReplayTestVORow> selectedTests = pageModel.getSelectedTests();
        // The Edit button is disabled unless exactly one row is selected, so reaching the else
        // branch is only logged at FINE.
        if (selectedTests.size() == 1)
        {
            /// Stage attributes to appear on create / edit page
            Number wkldId = getId();
            ASReplayTestVORow test = selectedTests.get(0);
            Number testId = test.getId();

            InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
            ipmBean_current.getParams().put("wkldId", wkldId);
            ipmBean_current.getParams().put("testId", testId);
            // These parameters carry the workload and test ids to the create-test task flow, which
            // opens in edit mode.
            ipmBean_current.getParams().put("editMode", true);

            return "goto_as-asreplay-create-test-task-flow";
        }
        else
        {
            String msg = "Test table Edit button was clickable when amount of selected tests was not 1.";
            logError(oracle.sysman.emSDK.util.logging.Level.FINE, msg, null);
        }

        // A null outcome keeps the user on this page.
        return null;
    }

    /**
     * Gets a count of the number of selected test table rows.
     * @return Count of the number of selected test table rows.
     */
    private int getNumberOfSelectedTestTableRows()
    {
        return pageModel.getSelectedTests().size();
    }

    /**
     * Getter for the delete test dialog title.
     * @return Delete test dialog title.
     */
    public String getDeleteTestDialogTitle()
    {
        String title = AsAsreplayUiMsgUtil.getString("ENTITY_DELETE_TITLE", AsAsreplayUiMsgUtil.getString("TEST"));
        return title;
    }

    /**
     * Getter for the delete test dialog message.
     * @return Delete test dialog message.
     */
    public String getDeleteTestDialogMessage()
    {
        ArrayList<ASReplayTestVORow> selectedTests = pageModel.getSelectedTests();
        ArrayList<String> testNames = new ArrayList<String>(selectedTests.size());
        for (ASReplayTestVORow test : selectedTests)
            testNames.add(test.getName());
        String concatTestNames = AsreplayPropertyUtil.join(testNames, ", ");

        String msg = AsAsreplayUiMsgUtil.getString("TEST_DELETE_CONFIRM", concatTestNames);

        return msg;
    }

    /**
     * Getter for the DBConsole capture/replay job's run page URL.
     * @return DBConsole capture/replay job's run page URL.
     */
    public String getDbCaptureJobRunUrl()
    {
        String execId = getDbExecId();
        // A missing execution id yields an empty URL rather than null; an empty id still builds a
        // URL.
        if (execId != null)
        {
            JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
            FacesContext facesContext = FacesContext.getCurrentInstance();
            ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
            String dbCaptureJobRunUrl = urlCreator.createJobsRunPageURL(servletContext);
            // The suffix is appended as a further query parameter, so the generated URL is assumed
            // to already carry a query string.
            dbCaptureJobRunUrl = dbCaptureJobRunUrl.concat("&integratorsAppContext=asreplay");

            return dbCaptureJobRunUrl;
        }
        else
            return "";
    }

    /**
     * Getter for the DBConsole capture/replay job's DB username.
     * @return DBConsole capture/replay job's DB username.
     */
    public String getDbUsername()
    {
        // The username is looked up once per bean instance; a failed lookup caches "" so it is not
        // retried on each render.
        if (cachedDbUsername == null)
        {
            String credRefGuid = (String) AdfUtil.resolveVariable("bindings.DbCredRefGuid.inputValue");
            try
            {
                cachedDbUsername = CredentialUtil.findAttribute(credRefGuid, "DBUserName");
            }
            catch (EMCredentialException e)
            {
                logError(oracle.sysman.emSDK.util.logging.Level.FINE, "Error retrieving database username.", e);
                cachedDbUsername = "";
            }
        }

        return cachedDbUsername;
    }

    /**
     * Getter for the DBConsole capture/replay job's database host OS username.
     * @return DBConsole capture/replay job's database host OS username.
     */
    public String getDbHostUsername()
    {
        if (cachedDbHostUsername == null)
        {
            String credRefGuid = (String) AdfUtil.resolveVariable("bindings.DbHostCredRefGuid.inputValue");
            try
            {
                cachedDbHostUsername = CredentialUtil.findAttribute(credRefGuid, "HostUserName");
            }
            catch (EMCredentialException e)
            {
                logError(oracle.sysman.emSDK.util.logging.Level.FINE, "Error retrieving database host username.", e);
                cachedDbHostUsername = "";
            }
        }

        return cachedDbHostUsername;
    }

    /**
     * Getter for the DBConsole capture/replay job's storage host OS username.
     * @return DBConsole capture/replay job's storage host OS username.
     */
    public String getStorageHostUsername()
    {
        if (cachedStorageHostUsername == null)
        {
            String credRefGuid = (String) AdfUtil.resolveVariable("bindings.ExtStorageHostCredRefGuid.inputValue");
            try
            {
                cachedStorageHostUsername = CredentialUtil.findAttribute(credRefGuid, "HostUserName");
            }
            catch (EMCredentialException e)
            {
                logError(oracle.sysman.emSDK.util.logging.Level.FINE, "Error retrieving storage host username.", e);
                cachedStorageHostUsername = "";
            }
        }

        return cachedStorageHostUsername;
    }

    /**
     * Getter for the DBConsole capture/replay job's results page URL.
     * @return DBConsole capture/replay job's results page URL.
     */
    public String getDbCaptureJobResultsUrl()
    {
        String execId = getDbExecId();
        if (execId != null)
        {
            JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
            FacesContext facesContext = FacesContext.getCurrentInstance();
            ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
            String dbCaptureJobResultsUrl = urlCreator.createJobsResultsPageURL(servletContext);
            dbCaptureJobResultsUrl = dbCaptureJobResultsUrl.concat("&integratorsAppContext=asreplay");

            return dbCaptureJobResultsUrl;
        }
        else
            return "";
    }

    /**
     * Getter for the EM Capture internal job's run page URL.
     * @return EM Capture job's run page URL.
     */
    public String getWebCaptureJobRunUrl()
    {
        String execId = getWebExecId();
        if (execId != null)
        {
            JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
            FacesContext facesContext = FacesContext.getCurrentInstance();
            ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
            String webCaptureJobRunUrl = urlCreator.createJobsRunPageURL(servletContext);
            webCaptureJobRunUrl = webCaptureJobRunUrl.concat("&integratorsAppContext=asreplay");

            return webCaptureJobRunUrl;
        }
        else
            return "";
    }

    /**
     * Getter for the Enterprise Manager capture/replay job's results page URL.
     * @return Enterprise Manager capture/replay job's results page URL.
     */
    public String getWebCaptureJobResultsUrl()
    {
        String execId = getWebExecId();
        if (execId != null)
        {
            JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
            FacesContext facesContext = FacesContext.getCurrentInstance();
            ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
            String webCaptureJobResultsUrl = urlCreator.createJobsResultsPageURL(servletContext);
            webCaptureJobResultsUrl = webCaptureJobResultsUrl.concat("&integratorsAppContext=asreplay");

            return webCaptureJobResultsUrl;
        }
        else
            return "";
    }

    /**
     * Getter for stop Data Collector at date/time text field rendered state.
     * @return Stop Data Collector at date/time text field rendered state flag.
     */
    public boolean isCaptureScheduleStopTimeRendered()
    {
        int type = getCaptureScheduleStopType();

        // Stop types 1 and 2 both show a stop date/time field; any other value, including a
        // missing one (-1), hides it.
        return (type == 2 || type == 1);
    }

    /**
     * Getter for the schedule stop type label.
     * @return Stop type label.
     */
    public String getCaptureScheduleStopTypeLabel()
    {
        String label = AsAsreplayUiMsgUtil.getWorkloadCaptureStopScheduleTypeLabel(getCaptureScheduleStopType());
        return label;
    }

    /**
     * Getter for the capture Schedule bean.
     * @return Capture Schedule bean.
     */
    public Schedule getCaptureScheduleBean()
    {
        ASReplayWorkloadVORow workload = pageModel.getWorkload();
        Schedule captureScheduleBean = ScheduleUtil.constructCaptureSchedule(workload);
        return captureScheduleBean;
    }

    /**
     * Gets the Capture Schedule bean's "hide components" string.
     * @return The capture schedule Bean's "hide components" string.
     */
    public String getCaptureScheduleHideComponents()
    {
        return ScheduleUtil.getCaptureScheduleHideComponents();
    }

    /**
     * Getter for the AWR export Schedule bean.
     * @return AWR export Schedule bean.
     */
    public Schedule getAwrExportScheduleBean()
    {
        ASReplayWorkloadVORow workload = pageModel.getWorkload();
        Schedule awrExportScheduleBean = ScheduleUtil.constructAwrExportSchedule(workload);
        return awrExportScheduleBean;
    }

    /**
     * Gets the AWR Export Schedule bean's "hide components" string.
     * @return The AWR Export Schedule Bean's "hide components" string.
     */
    public String getAwrExportScheduleHideComponents()
    {
        return ScheduleUtil.getAwrExportScheduleHideComponents();
    }

    /**
     * Commits pending changes through the "Commit" operation binding.
     */
    private void commit()
    {
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        bc.getOperationBinding("Commit").execute();
    }

    /**
     * Getter for the Id.
     * @return Id.
     */
    private Number getId()
    {
        Number value = (Number)AdfUtil.resolveVariable("bindings.Id.inputValue");
        return value;
    }

    /**
     * Getter for the Name.
     * @return Name.
     */
    private String getName()
    {
        String name = (String) AdfUtil.resolveVariable("bindings.Name.inputValue");

        // A null name triggers a second lookup by the workload id held in view scope; the result
        // is "" when neither source yields a workload.
        if (name == null)
        {
            name = "";

            // Workaround: The bindings don't always work. Getting the workload directly as a backup that
            // uses the template binding.
            Number id = (Number)AdfUtil.resolveVariable("viewScope.keyAttrs.wkldId");
            if (id != null)
            {
                // Get the AM. The AM has a service where you can get the workload by ID.
                AsReplayApp am = (AsReplayApp)AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
                ASReplayWorkloadVORow workload = am.findWorkloadById(id);
                if (workload != null)
                    name = workload.getName();
            }
        }

        return name;
    }

    /**
     * Getter for the Status.
     * @return Status.
     */
    private int getStatus()
    {
        Number value = (Number)AdfUtil.resolveVariable("bindings.Status.inputValue");
        // -1 stands for "no status bound" and matches none of the status checks above.
        return (value != null) ? value.intValue() : -1;
    }

    /**
     * Getter for the captureScheduleStopType.
     * @return captureScheduleStopType.
     */
    private int getCaptureScheduleStopType()
    {
        Integer value = (Integer) AdfUtil.resolveVariable("bindings.CaptureScheduleStopType.inputValue");
        return (value != null) ? value.intValue() : -1;
    }

    /**
     * Getter for the web capture job's JobId.
     * @return Web Capture JobId.
     */
    private String getWebJobId()
    {
        String value = (String)AdfUtil.resolveVariable("bindings.WebJobId.inputValue");
        return value;
    }

    /**
     * Getter for the web capture job's execution ID (EMExecId).
     * @return Web capture job's execution ID (EMExecId).
     */
    private String getWebExecId()
    {
        String value = (String)AdfUtil.resolveVariable("bindings.WebExecId.inputValue");
        return value;
    }

    /**
     * Getter for the web capture job's status string.
     * @return Web Capture Job status string.
     */
    public String getWebJobStatus()
    {
        try
        {
            // A failed status query shows the N/A label instead of an error.
            return AsAsreplayUiMsgUtil.getJobExecutionStatusLabel(getWebExecId());
        }
        catch (SQLException e)
        {
            logError(oracle.sysman.emSDK.util.logging.Level.FINE, "Error getting web capture job status", e);
            return AsAsreplayUiMsgUtil.getString("VALUE_NA");
        }
    }

    /**
     * Getter for the DBConsole capture/replay job's execution ID (EMExecId).
     * @return DBConsole capture/replay job's execution ID (EMExecId).
     */
    private String getDbExecId()
    {
        String value = (String)AdfUtil.resolveVariable("bindings.DbExecId.inputValue");
        return value;
    }

    /**
     * Getter for the DBConsole capture/replay job's status string.
     * @return Database-side capture/replay Job status string.
     */
    public String getDbJobStatus()
    {
        try
        {
            return AsAsreplayUiMsgUtil.getJobExecutionStatusLabel(getDbExecId());
        }
        catch (SQLException e)
        {
            logError(oracle.sysman.emSDK.util.logging.Level.FINE, "Error getting db capture job status", e);
            return AsAsreplayUiMsgUtil.getString("VALUE_NA");
        }
    }

    /**
     * Getter for the captureManuallyStopped.
     * @return captureManuallyStopped.
     */
    private boolean getCaptureManuallyStopped()
    {
        Boolean value = (Boolean) AdfUtil.resolveVariable("bindings.CaptureManuallyStopped.inputValue");
        // A missing value counts as not stopped.
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Getter for the extStorageHostName.
     * @return extStorageHostName.
     */
    private String getExtStorageHostName()
    {
        String value = (String)AdfUtil.resolveVariable("bindings.ExtStorageHostName.inputValue");
        return value;
    }

    /**
     * Getter for the extStorageHostWkldReposDir.
     * @return extStorageHostWkldReposDir.
     */
    private String getExtStorageHostWkldReposDir()
    {
        String value = (String)AdfUtil.resolveVariable("bindings.ExtStorageHostWkldReposDir.inputValue");
        return value;
    }

    /**
     * Getter for the extStorageHostCredRef.
     * @return extStorageHostCredRef.
     */
    private EMCredentialReference getExtStorageHostCredRef()
    {
        EMCredentialReference credRef = null;

        String credRefGuid = (String)AdfUtil.resolveVariable("bindings.ExtStorageHostCredRefGuid.inputValue");
        // A null or empty GUID, or a lookup failure, returns null, and the downloader is launched
        // without a credential.
        if (credRefGuid != null && !credRefGuid.isEmpty())
        {
            try
            {
                credRef = CredentialUtil.getCredentialReference(credRefGuid);
            }
            catch (EMCredentialException e)
            {
                /// Log the failure and return a null reference.
                String msg = AsAsreplayUiMsgUtil.getString("ERR_RETRIEVING_CREDENTIAL");
                logError(oracle.sysman.emSDK.util.logging.Level.FINEST, msg, e);
            }
        }

        return credRef;
    }

    /**
     * Getter for the Capture Duration.
     * @return Capture Duration.
     */
    public String getCaptureDurationString()
    {
        Integer value = (Integer)AdfUtil.resolveVariable("bindings.CaptureDuration.inputValue");
        // The duration is formatted as whole seconds; a null value shows the N/A label.
        return (value != null) ? AsAsreplayUiMsgUtil.getDurationSec(value) : AsAsreplayUiMsgUtil.getString("VALUE_NA");
    }

    /**
     * Getter for the Total Time.
     * @return Total Time.
     */
    public String getTotalTimeString()
    {
        Double value = (Double)AdfUtil.resolveVariable("bindings.TotalTime.inputValue");
        // The fractional part of the seconds value is truncated before formatting.
        return (value != null) ? AsAsreplayUiMsgUtil.getDurationSec(value.intValue()) : AsAsreplayUiMsgUtil.getString("VALUE_NA");
    }

    /**
     * Getter for the Total Think Time.
     * @return Total Think Time.
     */
    public String getThinkTimeString()
    {
        Double value = (Double)AdfUtil.resolveVariable("bindings.ThinkTime.inputValue");
        return (value != null) ? AsAsreplayUiMsgUtil.getDurationSec(value.intValue()) : AsAsreplayUiMsgUtil.getString("VALUE_NA");
    }

    /**
     * Callback handler for the metric selection box changed action
     * @param valueChangeEvent Change event
     */
    public void processMetricSelectionChange(ValueChangeEvent valueChangeEvent)
    {
        // Update the model based on the metric selection
        if (pageModel != null && pageModel.getPageAnalysis() != null)
        {
            String selectedMetric = (String) valueChangeEvent.getNewValue();
            pageModel.getPageAnalysis().setSelectedMetric(selectedMetric);
            pageModel.getPageAnalysis().refreshBuckets();
        }
    }

    /**
     * Callback handler for when the remove filter button is clicked.
     * @param actionEvent ADF action event
     */
    public void removeFilterBtn(ActionEvent actionEvent)
    {
        // Remove any existing filters
        pageModel.getPageAnalysis().removeFilter();

        // Refresh the page analysis tab
        AdfUtil.addPartialTarget(getPageAnalTab());
    }

    /**
     * Callback handler called when top pages graph is clicked.
     * @param event Click Event
     */
    public void topPagesProcessClick(ClickEvent event)
    {
        ComponentHandle handle = event.getComponentHandle();
        // Clicks on chart parts other than data items (such as legend or axes) carry no
        // group/series and are ignored.
        if (!(handle instanceof DataComponentHandle))
            return;

        // Get the data handle
        DataComponentHandle dHandle = (DataComponentHandle)handle;
        int group = dHandle.getGroup();
        int series = dHandle.getSeries();

        // Apply the filter
        pageModel.filterPageAnalysis(group, series);

        // Bring up the page analysis tab
        getSummaryTab().setDisclosed(false);
        getPageAnalTab().setDisclosed(true);
        AdfUtil.addPartialTarget(getPanelTabbed());
    }

    /**
     * Handler for the bucket graph click event.
     * @param event Click event
     */
    public void bucketProcessClick(ClickEvent event)
    {
        ComponentHandle handle = event.getComponentHandle();
        if (!(handle instanceof DataComponentHandle))
            return;

        // Get the data handle
        DataComponentHandle dHandle = (DataComponentHandle)handle;
        int group = dHandle.getGroup();
        int series = dHandle.getSeries();

        // Apply the filter
        pageModel.filterByRange(group, series);

        // Refresh the page analysis tab
        AdfUtil.addPartialTarget(getPageAnalTab());
    }

    /**
     * Handler called when the page name is clicked on.
     * @param actionEvent Click event.
     */
    public void processPageClick(ActionEvent actionEvent)
    {
        // Apply the filter
        pageModel.getPageAnalysis().applySinglePageFilter(pageModel.getAppName(), pageModel.getPageName());

        // Refresh the page analysis tab
        AdfUtil.addPartialTarget(getPageAnalTab());
    }

    /**
     * Method reports an error at caller's location.  Eliminates
     * the need for caller to check log level.
     * @param level The log level.
     * @param msg The message to log.
     * @param thrown The throwable object, if known -- null otherwise.
     */
    private static void logError(oracle.sysman.emSDK.util.logging.Level level, String msg, Throwable thrown)
    {
        // The level is checked once here so callers need not guard each call.
        if (m_log.isLoggable(level))
            m_log.log(level, msg, thrown);
    }

    /**
     * Mutator for the page model.
     * @param pageModel Page model.
     */
    public void setPageModel(WorkloadHomePageModel pageModel)
    {
        this.pageModel = pageModel;
    }

    /**
     * Mutator for the test table toolbar.
     * @param testTableToolbar Test table toolbar.
     */
    public void setTestTableToolbar(RichToolbar testTableToolbar)
    {
        this.testTableToolbar = testTableToolbar;
    }

    /**
     * Accessor for the test table toolbar.
     * @return Test table toolbar.
     */
    public RichToolbar getTestTableToolbar()
    {
        return testTableToolbar;
    }

    /**
     * Mutator for the test table.
     * @param testTable Test table.
     */
    public void setTestTable(RichTable testTable)
    {
        this.testTable = testTable;
    }

    /**
     * Accessor for the test table.
     * @return Test table.
     */
    public RichTable getTestTable()
    {
        return testTable;
    }

    /**
     * Mutator for the page analysis disclosure tab.
     * @param pageAnalTab Page analysis disclosure tab.
     */
    public void setPageAnalTab(RichShowDetailItem pageAnalTab)
    {
        this.pageAnalTab = pageAnalTab;
    }

    /**
     * Accessor for the page analysis disclosure tab.
     * @return Page analysis disclosure tab.
     */
    public RichShowDetailItem getPageAnalTab()
    {
        return pageAnalTab;
    }

    /**
     * Mutator for the summary disclosure tab.
     * @param summaryTab Summary disclosure tab.
     */
    public void setSummaryTab(RichShowDetailItem summaryTab)
    {
        this.summaryTab = summaryTab;
    }

    /**
     * Accessor for the summary disclosure tab.
     * @return Summary disclosure tab.
     */
    public RichShowDetailItem getSummaryTab()
    {
        return summaryTab;
    }

    /**
     * Mutator for the panel tabbed.
     * @param panelTabbed Panel tabbed.
     */
    public void setPanelTabbed(RichPanelTabbed panelTabbed)
    {
        this.panelTabbed = panelTabbed;
    }

    /**
     * Accessor for the panel tabbed.
     * @return Panel tabbed.
     */
    public RichPanelTabbed getPanelTabbed()
    {
        return panelTabbed;
    }

    /**
     * Poll event handler for refreshing the page.
     * @param pollEvent Poll event.
     */
    public void processPollEvent(PollEvent pollEvent)
    {
        // Each poll reloads the whole page so status, buttons and job states pick up backend
        // changes.
        RefreshBean.refreshPage();
    }
}
