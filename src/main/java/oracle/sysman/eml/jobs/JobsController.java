package oracle.sysman.eml.jobs;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.UriSource;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.jobs.event.CreateJobTypeFilterEvent;
import oracle.sysman.eml.jobs.event.JobTypeFilterEvent;
import oracle.sysman.eml.jobs.event.OwnerFilterEvent;
import oracle.sysman.eml.jobs.event.TargetTypeFilterEvent;
import oracle.sysman.eml.jobs.results.JobExecutionData;
import oracle.sysman.eml.jobs.results.SummaryBean;
import oracle.sysman.eml.metrics.template.AdminSideNavData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * The common base class for Jobs  and CorrectiveAction Controller classes. This class contains all the common JOb
 * handling methods.
 * 
 */
public class JobsController extends IncludeController
{
    /**
     * The logger for this class
     */
    protected final static Logger m_log =
        Logger.getLogger(JobsController.class);

    /**
     * Name of the jobs table
     */
    public static final String JOBS_TABLE_NAME = "jobsTable";

    /**
     * Name of the run executions table
     */
    protected static final String RUN_EXEC_TABLE_NAME = "runExecutionsTable";

    /**
     * Event string for retrying a job
     */
    protected static final String DO_RETRY_EVENT = "doRetry";

    /**
     * Event string for retrying a job run
     */
    protected static final String DO_RUN_RETRY_EVENT = "doRunRetry";

    /**
     * Event string for deleting a job
     */
    protected static final String DO_DELETE_EVENT = "doDelete";

    /**
     * Event to publish an user CA
     */
    protected static final String DO_PUBLISH_EVENT = "doPublish";

    /**
     * Event string for deleting all of the executions of a job
     */
    protected static final String DO_DELETE_ALL_EVENT = "doDeleteAll";

    /**
     * Event string for deleting a job that has repeating and non-repeating executions
     */
    protected static final String DO_DELETE_OPT_EVENT = "doDeleteOptional";

    /**
     * Event string for stopping a job
     */
    protected static final String DO_STOP_EVENT = "doStop";

    /**
     * Event string for stopping all executions of a job
     */
    protected static final String DO_STOP_ALL_EVENT = "doStopAll";

    /**
     * Event string for stopping and then deleting a job execution
     */
    protected static final String DO_STOP_DELETE_EVENT = "doStop_doDelete";

    /**
     * Event string for stopping and then deleting all executions of a job
     */
    protected static final String DO_STOP_DELETE_ALL_EVENT =
        "doStop_doDeleteAll";

    /**
     * Event string for stopping and then deleting a job run
     */
    protected static final String DO_STOP_DELETE_RUN_EVENT =
        "doStop_doDeleteRun";

    /**
     * Event string for stopping and then deleting a job run and its next scheduled run
     */
    protected static final String DO_STOP_DELETE_SCHED_RUN_EVENT =
        "doStop_doDelete_doSchedRun";

    /**
     * Event string for suspending a job execution
     */
    protected static final String DO_SUSPEND_EVENT = "doSuspend";

    /**
     * Event string for suspending all executions of a job
     */
    protected static final String DO_SUSPEND_ALL_EVENT = "doSuspendAll";

    /**
     * Event string for resuming a job
     */
    protected static final String DO_RESUME_EVENT = "doResumeRun";

    /**
     * Event string to indicate a repeating job
     */
    protected static final String REPEATING_JOB = "Repeating";

    /**
     * Event string to indicate a job with multiple executions
     */
    protected static final String MULTIPLE_EXECS = "Multiple";

    /**
     * Event string for performing delete while job is still actively running
     */
    protected static final String FORCE_EVENT = "Force";

    /**
     * Event string for an action on a run
     */
    protected static final String RUN_EVENT = "Run";

    /**
     * Event string for an action on a partial run
     */
    protected static final String PARTIAL_RUN_EVENT = "PartialRun";

    /**
     * Key looked up in a job type's own resource bundle by confirmJobAction. When the lookup
     * returns this same string, the job type is taken to define no warning, and nothing is added
     * to the confirmation data.
     */
    protected static final String JOB_DELETE_WARNING = "Job_Delete_Warning";

    /**
     * JobType Filter event id
     */
    protected static final String DO_JOB_TYPE_FILTER_EVENT =
        "doJobTypeFilter";

    /**
     * TargetType Filter event id
     */
    protected static final String DO_TARGET_TYPE_FILTER_EVENT =
        "doTargetTypeFilter";

    /**
     * Owner Filter event id
     */
    protected static final String DO_OWNER_FILTER_EVENT = "doOwnerFilter";

    /**
     * Create Job Filter event id
     */
    protected static final String DO_CREATE_JOB_FILTER = "doCreateJobFilter";

    /**
     * return PageForward or null if job exists cannot find
     */
    protected PageForward checkJobExists(PageInfo pageInfo, String viewChoice)
    {
        // An earlier step of this request must have stored the summary bean under
        // "jobSummaryBean". A missing bean is handled exactly like a bean that reports the job
        // does not exist: both lead to the redirect below.
        HttpServletRequest request = pageInfo.getServletRequest();
        SummaryBean summBean =
            (SummaryBean)request.getAttribute("jobSummaryBean");
        // Returning null at the end tells the caller the job exists and normal rendering can go
        // on. The other path builds a redirect to the jobs list page that carries an error
        // message.
        if (summBean == null || !summBean.getDoesJobExist())
        {
            String execId = null;
            if (summBean != null)
            {
                execId = summBean.getExecutionId();
            }

            // When no execution id is known, the literal "1" is used, so the Hashtable below,
            // which throws on null values, can still hold the execId parameter.
            if (execId == null)
            {
                execId = "1"; // revisit
            }
            // get the page to be shown
            String destPage = ServletUtil.getServletContextPath(request, getJobsListPage());
            Hashtable pageParam = new Hashtable(4, 4.0f);
            pageParam.put("execId", execId);
            // viewChoice also goes into the Hashtable, which throws NullPointerException on a null
            // value, so callers pass an already resolved view choice.
            pageParam.put("runsOrExecutionsChoice", viewChoice);
            // getURL merges the page parameters into the list page path. No event parameters are
            // added, so the list page opens without triggering any action.
            destPage = URLUtil.getURL(destPage, pageParam, (Map)null);

            // construct the error message from the resource
            ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
            // A single localized error goes into a JobMessage. When the list page runs
            // showConfirmationMessage, it finds this errors list and copies it into the request's
            // "errors" table.
            List errors = new ArrayList();
            errors.add(bundle.getString("NO_SUCH_JOB_ERROR"));
            JobMessage jobMessage = new JobMessage();
            jobMessage.setErrors(errors);
            MessageManager mm = MessageManager.getInstance(request.getSession());
            InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(jobMessage);
            // The session's MessageManager stores the message and appends its id to the URL, so
            // the next request can look the message up and consume it.
            destPage = mm.appendToURL(destPage, ipm);

            if (m_log.isFinestEnabled())
            {
                m_log.finest("destPage  =" + destPage);
            }
            // forward to the destination page

            return new PageForward(destPage, true);
        }
        // The job exists: there is no forward and rendering continues on the current page.
        return null;
    }

    /**
     * Method getPageHeader
     * @param pageInfo
     * @return header
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        String pageName = pageInfo.getPath();
        String ctxType = JobUtil.getProperty(pageInfo, "ctxType");
        // Runs for every page before the header test. Any pending inter-page message is consumed,
        // and the action text and link attributes are set, even when no header is returned.
        showConfirmationMessage(pageInfo);

        if ("jobs/jobsTable".equals(pageName))
        {
            // A new list bean per call, through the overridable getJobsListBean. Its list type
            // comes from ctxType, and prepareData runs before the header is read from it.
            JobsListBean bean = getJobsListBean();
            bean.setListType(ctxType);
            bean.prepareData(pageInfo);
            return bean.getHeader();
        }
        // Every other page path gets a null header.
        return null;
    }

    /**
     * Method getNavigatorPath
     * @param pageInfo
     * @return Link[]
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // The target type and name read below decide whether a target-scoped breadcrumb can be
        // built. Both are needed.
        String ctxType = JobUtil.getProperty(pageInfo, "ctxType");
        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetType = JobUtil.getProperty(pageInfo, "type");
        String targetName = JobUtil.getProperty(pageInfo, "target");

        // compute the correct path based on context
        if (ctxType == null)
        {
            // A missing ctxType counts as the all-jobs context. A request that names only a target
            // and type therefore still gets the target breadcrumb.
            ctxType = "ctxAll";
        }
        // Corrective-action library pages get a fixed two-step path, root then setup. They also
        // get an AdminSideNavData bean in request attribute "adminSideNavBean" for the side
        // navigation.
        if ("userCA".equals(ctxType))
        {
            Link[] path = new Link[2];
            path[0] = new SelectionLink("/");
            path[1] = new SelectionLink("setup");

            // Appends TabBean with NavigatorBean
            AdminSideNavData adminSideNavData = new AdminSideNavData(pageInfo);
            request.setAttribute("adminSideNavBean", adminSideNavData);
            return path;
        }
        else if (targetName != null
            && targetType != null
            && (("ctxAll".equals(ctxType))
                || ("ctxSummary".equals(ctxType))
                || ("ctxLogs".equals(ctxType)) || ("ctxActive"
                .equals(ctxType))))
        {
            // Breadcrumbs are collected in a Vector because the target crumb is optional. The path
            // is root, setup, target, job activity, or only three entries when no target link is
            // found.
            Vector links = new Vector();
            links.add(new SelectionLink("/"));
            links.add(new SelectionLink("setup"));
            // A null link from JobsListBean.getTargetLink drops the target crumb, so no breadcrumb
            // is added without a destination.
            String strTargetLink = JobsListBean.getTargetLink(context, request, targetName, targetType);
            if (strTargetLink != null)
            {
                Link targetContextLink = new Link();
                targetContextLink.setName(targetName);
                targetContextLink.setText(targetName);
                targetContextLink.setDestination(strTargetLink);
                links.add(targetContextLink);
            }

            Link jobActivityLink = new Link();
            // The link is added before it is filled in. The Vector holds the same object, so the
            // setters below still reach the breadcrumb that will be returned.
            links.add(jobActivityLink);
            jobActivityLink.setName("jobs/jobsTable");
            // get the bundle for this locale
            ResourceBundle jobsBundle =
                NLSUtil.getBundle(JobsResource.class.getName(), request);
            // The link text is localized with the JobsResource bundle for the request's locale.
            jobActivityLink.setText(jobsBundle
                .getString("JOB_ACTIVITY_HEADER"));
            Hashtable attribute = new Hashtable();
            if (targetType != null)
            {
                attribute.put("type", targetType);
            }
            if (targetName != null)
            {
                attribute.put("target", targetName);
            }
            String dest =
                ServletUtil.getServletContextPath(request, "jobs/jobsTable");
            // The activity link carries type and target as query parameters, so it reopens the
            // jobs table scoped to the same target.
            dest = URLUtil.appendQueryParams(dest, attribute);
            jobActivityLink.setDestination(dest);

            Link[] path = vectorToLinkArray(links);
            return path;
        }
        else
        {
            // Any other combination gives no navigator path from this method. That includes
            // ctxLibrary, ctxType values not listed above, and a missing target name or type.
            return null;
        }
    }

    /**
     * @param eventName
     * @return boolean
     */
    protected boolean isTableEvent(String eventName)
    {
        // Only paging and sorting count here. They work on the cached jobs table data source, so
        // doHandleEvent keeps the cache for them and drops it for every other event when
        // auto-query is on.
        return "sort".equals(eventName)
            || "goto".equals(eventName);
    }

    /**
     * Method prepareData.
     * @param pageInfo
     * @return PageForward
     */
    @Override
    protected PageForward prepareData(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // A bean already stored under "refreshBean" in this request is left in place, so this
        // setup runs at most once per request.
        Object objRefreshBean = request.getAttribute("refreshBean");
        if (objRefreshBean == null)
        {
            String ctxType = JobUtil.getProperty(pageInfo, "ctxType");
            // "OFF" is only the starting value of a newly created bean. A bean already cached for
            // this URL keeps the refresh interval the user chose earlier.
            AutoRefreshUiBean refreshBean =
                getRefreshBean(pageInfo, "OFF");
            // Don't render auto refresh icon in Library and CA Library page
            refreshBean.setRenderRefreshFeature(!(("ctxLibrary"
                .equals(ctxType)) || ("userCA".equals(ctxType))));
            // Puts both the bean and its meta content into the request, for the page to render the
            // refresh control.
            addRefreshBeanToRequest(refreshBean, pageInfo.getServletRequest());
        }

        // The parent class's preparation runs only after the refresh bean is in the request.
        return super.prepareData(pageInfo);
    }

    /**
     * Method handleParentEvent.
     * @param pageInfo
     * @return PageForward
     * @throws IOException
     * @throws ServletException
     */
    protected PageForward handleParentEvent(PageInfo pageInfo)
        throws IOException, ServletException
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        String eventName = JobUtil.getProperty(pageInfo, "event");
        String pageName = pageInfo.getPath();
        // All selection values start as null. For page paths that match none of the branches
        // below, they stay null and doHandleEvent receives nulls.
        String ctxType = null;
        String viewChoice = null;
        String execId = null;
        String jobId = null;
        String ref = null;
        String refDest = null;
        String selectedJobType = null;
        String stepsets = null;
        String logReportUrl = null;

        //reset the data for brokenCAs everytime it comes here.
        request.setAttribute("hasBrokenCAs", "false");
        /*
         * if this is being forwarded from the create/edit page then the properties read & set as attributes
         * on the prev page do not have to be read again from the table
         */
        if ("jobs/results".equals(pageName)
            || "true".equals(request.getParameter("fromReq"))
            || (eventName != null
                && !eventName.startsWith("doResume") && eventName
                .startsWith("do")))
        {
            // Ids come from request properties in three cases: the results page is showing,
            // "fromReq" is "true", or the event starts with "do" but not "doResume". For example,
            // "doDelete" reads here, while "doResumeRun" and "viewDetails" fall through to the
            // table selection.
            execId = JobUtil.getProperty(pageInfo, "execId");
            jobId = JobUtil.getProperty(pageInfo, "jobId");
            selectedJobType = JobUtil.getProperty(pageInfo, "jobType");
        }
        else
        {
            // Only these three pages contain a selectable table. On any other page that missed the
            // first case, the ids stay null.
            if ("jobs/jobsTable".equals(pageName)
                || "jobs/runDetails".equals(pageName)
                || "jobs/task".equals(pageName))
            {
                String tableName = JOBS_TABLE_NAME;
                if ("jobs/runDetails".equals(pageName))
                {
                    // The run details page lists executions in runExecutionsTable, not in the jobs
                    // table.
                    tableName = RUN_EXEC_TABLE_NAME;
                }
                ServletRequestDataSet dataSet =
                    new ServletRequestDataSet(request, tableName);
                // A negative index means no row was selected. The same keys are then read from
                // request properties instead.
                int index = SelectionUtils.getSelectedIndex(dataSet);
                if (index >= 0)
                {
                    // get the data object from the data set
                    DataObject selectedRow = dataSet.getItem(index);
                    execId =
                        (String)selectedRow.selectValue(null,
                            "execId");
                    jobId =
                        (String)selectedRow.selectValue(null,
                            "jobId");
                    selectedJobType =
                        (String)selectedRow.selectValue(null,
                            "jobType");
                    logReportUrl =
                        (String)selectedRow.selectValue(null,
                            "runsLogReportUrl");
                    // ref and refDest are copied into request scope so later steps of this request
                    // can read them. On the no-selection path below they are not set.
                    ref = (String)selectedRow.selectValue(null, "ref");
                    request.setAttribute("ref", ref);
                    refDest = (String)selectedRow.selectValue(null, "refDest");
                    request.setAttribute("refDest", refDest);
                }
                else
                {
                    // Fallback when no row is selected. Here the log report URL comes from the
                    // runsLogReportUrl property.
                    execId = JobUtil.getProperty(pageInfo, "execId");
                    jobId = JobUtil.getProperty(pageInfo, "jobId");
                    selectedJobType = JobUtil.getProperty(pageInfo, "jobType");
                    logReportUrl =
                        JobUtil.getProperty(pageInfo, "runsLogReportUrl");
                }
            }
        }
        // These three values are read on every path, whichever way the ids were found.
        stepsets = JobUtil.getProperty(pageInfo, "showStepsets");
        ctxType = JobUtil.getProperty(pageInfo, "ctxType");
        viewChoice = JobUtil.getProperty(pageInfo, "runsOrExecutionsChoice");
        // The view choice is resolved in this order: request property, then the session value
        // stored by doRunsOrExecutions and doJobFilter, then JobUtil's default for this request
        // and context.
        if (viewChoice == null)
        {
            HttpSession session = request.getSession();

            viewChoice =
                (String)session.getAttribute("runsOrExecutionsChoice");
            if (viewChoice == null)
            {
                viewChoice = JobUtil.getDefaultView(request, context);
            }
        }
        // logReportUrl is only non-null when it came from the selected row or from the property
        // fallback on the table pages.
        return doHandleEvent(pageInfo, eventName, pageName, ctxType, viewChoice, execId, jobId, selectedJobType, stepsets,
            logReportUrl);
    }

    /**
     * Method doHandleEvent.
     * @param pageInfo
     * @param eventName
     * @param pageName
     * @param ctxType
     * @param viewChoice
     * @param execId
     * @param jobId
     * @param selectedJobType
     * @param stepsets
     * @return PageForward
     * @throws IOException
     * @throws ServletException
     */
    protected PageForward doHandleEvent(PageInfo pageInfo, String eventName, String pageName, String ctxType,
        String viewChoice, String execId, String jobId, String selectedJobType, String stepsets)
        throws IOException, ServletException
    {
        // This shorter overload passes a null log report URL. An accessLogReport event that
        // arrives this way always ends in the navigation error message.
        return doHandleEvent(pageInfo, eventName, pageName, ctxType, viewChoice, execId, jobId, selectedJobType,
            stepsets, null);
    }

    /**
     * Method doHandleEvent.
     * @param pageInfo
     * @param eventName
     * @param pageName
     * @param ctxType
     * @param viewChoice
     * @param execId
     * @param jobId
     * @param selectedJobType
     * @param stepsets
     * @param logReportUrl
     * @return PageForward
     * @throws IOException
     * @throws ServletException
     */
    protected PageForward doHandleEvent(PageInfo pageInfo, String eventName, String pageName, String ctxType,
        String viewChoice, String execId, String jobId, String selectedJobType, String stepsets, String logReportUrl)
        throws IOException, ServletException
    {
        if (m_log.isFinestEnabled())
        {
            m_log.finest("eventName=" + eventName);
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        String newPage = null;
        Boolean isJsp = null; // NO-JSP
        // Collects exception text under the key "mainText". After dispatch it is merged into the
        // request's "errors" table.
        Hashtable errors = new Hashtable();
        // pageParam becomes the redirect's query parameters. eventParam holds event parameters,
        // which doResume can fill to chain into a confirmation.
        Hashtable pageParam = new Hashtable(4, 4.0f);
        Hashtable eventParam = new Hashtable(1, 1.0f);
        PageForward pforward = null;
        HttpSession session = request.getSession();
        // Each helper method draws its own connection from this service and closes it, so no
        // connection is held across the whole dispatch.
        ConnectionService connectionService =
            (ConnectionService)ServiceUtil.getService(context,
                ConnectionService.class.getName());
        String jobName = null;
        String jobOwner = null;
        String jobType = null, jobStopRepeat = null;
        ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
        ResourceBundle newBundle = JobUtil.getNewResourceBundle(request);
        // Stored as a Boolean that is true when the user lacks job creation privilege in this
        // context.
        request.setAttribute("disableOperation",
            !JobUtil.hasCreateJobPrivilege(ctxType));

        // The cache key depends on both the context and the view choice. The same prefix is used
        // below to find the jobs table data source for goto and sort.
        String cachePrefix =
            JobUtil.getJobsTableCachePrefix(ctxType, viewChoice);

        boolean autoquery = JobUtil.isAutoQueryEnabledBySetting();

        // With auto-query on, every event except sort and goto removes the cached table, so the
        // list is queried again. Paging and sorting must keep the cache because they act on the
        // cached rows.
        if ((autoquery) && !isTableEvent(eventName))
        {
            CacheManager cacheMgr =
                (CacheManager)ServiceUtil.getService(context,
                    CacheManager.class.getName());
            cacheMgr.removeCachedObject(session, cachePrefix);
        }

        //for setting the right help topic
        boolean isLibrary = "ctxLibrary".equals(ctxType);
        // A request counts as a corrective action either through context userCA or through the
        // jobOrCA parameter "jobIsCA".
        boolean isCorrectiveAction = isCorrectiveAction(request, ctxType);
        // The help topic is set before the null-event return, so a plain page load also gets the
        // right help.
        setPageHelp(pageInfo, request, isLibrary, isCorrectiveAction);

        // handle events
        if (eventName == null)
        {
            // No event: nothing to do. The page renders without a forward.
            return null;
        }

        // createJobCompletedEvent skips the whole dispatch, and the method returns null.
        if (!"createJobCompletedEvent".equals(eventName))
        {
            if ("testCA".equals(eventName))
            {
                // The test confirmation is built before the system-jobs parameter and outside the
                // error handler. Exceptions from it therefore propagate to the caller.
                return confirmTestCAAction(pageInfo, pageName, eventName, ctxType);
            }

            // Carries the showSystemJobs flag into any redirect built below.
            setSystemJobParam(request, pageParam);

            try
            {
                // A refresh change updates the cached refresh bean and then falls through.
                // refreshTimeChange is unrestricted and matches no later branch, so no redirect
                // follows.
                if ("refreshTimeChange".equals(eventName))
                {
                    //call to refresh the timer.
                    handleRefreshEvent(pageInfo);
                }
                else if ("accessLogReport".equals(eventName))
                {
                    // The forward is kept in pforward and returned at the end, because no later
                    // branch sets newPage. accessLogReport is not on the unrestricted list, so the
                    // active-job privilege check below still runs for it.
                    pforward = handleAccessLogReportEvent(pageInfo, request, logReportUrl, bundle);
                }
                else if ("createNextVersion".equals(eventName))
                {
                    // The job name comes from the selected row. A new version is refused while an
                    // unpublished version already exists.
                    jobName = JobUtil.getSelectedProperty(request, "jobName");
                    boolean hasUnpublishedCA = JobUtil.hasUnpublishedVersion(jobName);
                    if (hasUnpublishedCA)
                    {
                        String erroMsg = bundle.getString("CREATE_NEXT_VERSION_CA_ERR_MSG");
                        JobUtil.addMessageToErrorTable(request, erroMsg);
                        // Returning null re-renders the current page with the error message.
                        return null;
                    }
                }

                //navigate to the create job UI for create, edit and view events.
                if (launchCreateJobUI(eventName))
                {
                    // Create, edit, view, copy and submit events leave here, before the privilege
                    // checks below. They go to the URL built by JobUtil.getCreateJobUIUrl.
                    return handleCreateJobUIEvent(pageInfo, session, request, eventName, ctxType, selectedJobType,
                        isCorrectiveAction, execId, jobId);
                }

                // now handle restricted events
                // now we need to confirm with the database that this event is allowed
                if (isEventRestricted(eventName))
                {
                    // a check has to be made to see if the requested action can be done
                    // for that we need to know which context, where the job was launched from
                    // if it was a CA or a library job, we have to verify that first
                    if (isLibrary)
                    {
                        // Each check returns either the event name, possibly rewritten, or null
                        // after recording an error. Rewrites include editJob to viewLibraryJob or
                        // viewJob, and confirmDelete with a Repeating or Multiple suffix. A null
                        // name makes every branch of the dispatch below a no-op.
                        eventName =
                            isLibEventAllowed(pageInfo, eventName, request, context, connectionService, jobId);
                    }
                    else if (isCorrectiveAction)
                    {
                        eventName =
                            isCAEventAllowed(pageInfo, eventName, request, context, connectionService, jobId);
                    }
                    else
                    {
                        // Active jobs are checked by execution id. Library and corrective-action
                        // jobs are checked by job id.
                        eventName =
                            isActiveEventAllowed(pageInfo, eventName, request, context, connectionService, execId);
                    }
                }

                // These attributes are set by the privilege check that just ran. For unrestricted
                // events they hold only what other code already put in the request, and jobId is
                // replaced from the attribute even when the selection provided one.
                jobName = (String)request.getAttribute("jobName");
                jobOwner = (String)request.getAttribute("jobOwner");
                //execId is passed in from event
                jobId = (String)request.getAttribute("jobId");
                jobType = (String)request.getAttribute("jobType");
                jobStopRepeat = (String)request.getAttribute("jobStopRepeat");

                // jobType is optional, and a Hashtable refuses null values, hence the guard.
                if (jobType != null)
                {
                    pageParam.put("jobType", jobType);
                }
                // store these in session since we are not sure if they are available from the
                // immediate caller
                session.setAttribute("selectedExecId", execId);
                // Kept in session because the page reached by the redirect may not get them as
                // parameters. showConfirmationMessage falls back to selectedExecId. Setting a null
                // value removes the attribute.
                session.setAttribute("selectedJobId", jobId);

                // now process the events if they are available
                if (eventName != null)
                {
                    if (eventName.equals("goto"))
                    {
                        // goto carries the new start row in the property named by
                        // UIConstants.VALUE_ATTR.
                        String value =
                            JobUtil.getProperty(pageInfo,
                                UIConstants.VALUE_ATTR.getAttributeName());
                        if (value != null)
                        {
                            // get it and store it in session
                            request.setAttribute("startRow", value);
                            TableDataSource jobsDS =
                                JobsListBean.getJobsTableDataSource(pageInfo,
                                    cachePrefix);
                            if (jobsDS != null)
                            {
                                // The row index is set on the cached data source and saved in
                                // session only when that data source exists. The request attribute
                                // is set either way.
                                jobsDS.setIndexValue(value);
                                session.setAttribute("startRow", value);
                            }
                        }
                    }
                    else if (eventName.equals("sort"))
                    {
                        // sort takes the column from query parameter "value" and the direction
                        // from "state".
                        String value =
                            (String)pageInfo.getQueryParams().get("value");
                        String state =
                            (String)pageInfo.getQueryParams().get("state");
                        if (value != null && value.length() > 0)
                        {
                            TableDataSource jobsDS =
                                JobsListBean.getJobsTableDataSource(pageInfo,
                                    cachePrefix);

                            if (jobsDS != null)
                            {
                                // The flag passed to sort is true for every state except
                                // "ascending", including a missing state. For example, state null
                                // gives true and state "ascending" gives false.
                                jobsDS.sort(value, (state == null
                                    || !state.equals("ascending")));
                            }
                        }
                    }
                    else if (eventName.equals("doExecFilter"))
                    {
                        String status = "";
                        Object value =
                            pageInfo.getProperties().get("filterStatus");
                        if (value != null && value instanceof String[])
                        {
                            // the status may arrive as an array; use its last element
                            String[] strArray = (String[])value;
                            int length = strArray.length;
                            status = strArray[length - 1];
                        }
                        else if (value != null && value instanceof String)
                        {
                            status = (String)value;
                        }
                        // Only a non-empty status becomes a request attribute, so an empty filter
                        // leaves the previous table filtering untouched.
                        if (status != null && status.length() > 0)
                        {
                            request.setAttribute("filterStatus", status);
                        }

                        // Target Name filter on getting from request
                        String targetName =
                            JobUtil.getRequestParam(pageInfo, "filterTgtName");
                        // The target name filter follows the same rule: an empty or missing value
                        // is ignored.
                        if (targetName != null && targetName.length() > 0)
                        {
                            request.setAttribute("filterTgtName", targetName);
                        }
                    }
                    else if (eventName.equals("doRunsOrExecutions")
                        || eventName.equals("doJobFilter"))
                    {
                        // Saved in both scopes. The session copy is what handleParentEvent falls
                        // back to when a later request omits runsOrExecutionsChoice.
                        request.setAttribute("runsOrExecutionsChoice",
                            viewChoice);
                        session.setAttribute("runsOrExecutionsChoice",
                            viewChoice);

                        String adv =
                            JobUtil.getURLParam(pageInfo, "showAdvSearch");
                        // The URL parameter wins. Otherwise the mode last chosen with
                        // showSimpleSearch or showAdvancedSearch is reused from session.
                        if ((adv == null) || (adv.length() == 0))
                        {
                            adv = (String)session.getAttribute("showAdvSearch");
                        }
                        // new Boolean(String) is true only for "true", ignoring case. A null or
                        // any other value selects simple search.
                        Boolean advanceSearch = new Boolean(adv);

                        // The search wrapper is cached per context and mode. The update copies the
                        // submitted search fields into the search bean it holds.
                        JobSearchWrapper searchWrapper =
                            JobSearchWrapper.getSearchWrapperFromCache(request, ctxType, advanceSearch);
                        searchWrapper.updateSearchBeanInWrapper(pageInfo, advanceSearch, ctxType);

                        if (eventName.equals("doJobFilter"))
                        {
                            // If user hits the search button in a jobs table
                            request.setAttribute("doSearch", "go");
                        }
                    }
                    else if (eventName.equals("showSimpleSearch"))
                    {
                        // Switching modes updates the cached wrapper and records the mode in
                        // session, so doRunsOrExecutions and doJobFilter keep using it.
                        JobSearchWrapper searchWrapper =
                            JobSearchWrapper.getSearchWrapperFromCache(request, ctxType, false);
                        searchWrapper.updateSearchBeanInWrapper(pageInfo, false, ctxType);
                        session.setAttribute("showAdvSearch", "false");
                    }
                    else if (eventName.equals("showAdvancedSearch"))
                    {
                        JobSearchWrapper searchWrapper =
                            JobSearchWrapper.getSearchWrapperFromCache(request, ctxType, true);
                        searchWrapper.updateSearchBeanInWrapper(pageInfo, true, ctxType);
                        session.setAttribute("showAdvSearch", "true");
                    }
                    else if (eventName.equals("debugJobExecution"))
                    {
                        // The debug request uses its own connection, released in the finally block
                        // below whatever the outcome.
                        Connection connection =
                            connectionService.getConnection(request);
                        try
                        {
                        JobEngine jobEngine = JobEngine.instance();

                        // The status is read before the permission test because it picks the
                        // failure message when debug logging cannot be set.
                        int execStatus =
                            JobUtil.getExecutionStatus(connection, execId);
                        String errorMsg = null;
                        // The permission test and the engine call share one connection. A false
                        // return from debugJobExecution leaves the work uncommitted, sets
                        // canShowObjLoggingButton to TRUE and shows the failure message.
                        if (JobUtil.canSetExecutionToDebug(execId, connection))
                        {
                            if (jobEngine.debugJobExecution(connection, execId, jobName))
                            {
                                // Commit only after the engine accepted the change.
                                // canShowObjLoggingButton then becomes FALSE and the success
                                // message is shown.
                                connection.commit();
                                request.setAttribute("canShowObjLoggingButton", Boolean.FALSE);
                                errorMsg = bundle.getString("DEBUG_LOGGING_SUCCESS_MSG");
                            }
                            else
                            {
                                request.setAttribute("canShowObjLoggingButton", Boolean.TRUE);
                                errorMsg = bundle.getString("DEBUG_LOGGING_FAILURE_MSG");
                            }
                        }
                        else
                        {
                            // Chooses between two messages from the new bundle, depending on
                            // whether the execution has reached a terminal status.
                            if (JobUtil.isATerminalStatus(execStatus))
                            {
                                //Logging level cannot be set and execution is in a terminal state
                                errorMsg = newBundle.getString("ENABLE_DEBUG_FAILED_MSG_1");
                            }
                            else
                            {
                                //Logging level cannot be set and execution is in a non-terminal state
                                errorMsg = newBundle.getString("ENABLE_DEBUG_FAILED_MSG_2");
                            }
                        }

                        // Add a persistent message to the error table to inform the user
                        JobUtil.addMessageToErrorTable(request, errorMsg);
                        }
                        finally
                        {
                            // Closes the connection whatever happened above, including an
                            // exception from the engine.
                            JDBCUtil.close(connection);
                        }

                    }

                    else if (eventName.equals("viewDetails"))
                    {
                        // Details of a single execution go to the results page, whose name comes
                        // from an overridable method.
                        newPage = getResultsPage();
                        if (execId != null)
                        {
                            pageParam.put("execId", execId);
                        }
                        if (stepsets != null)
                        {
                            pageParam.put("showStepsets", stepsets);
                        }
                        // integratorsParms - This is needed to differentiate the normal job from custom jobs
                        pageParam.put("integratorsAppContext",
                            "JobActivity");
                    }
                    else if (eventName.equals("viewDetailsRun"))
                    {
                        //change to the runDetails page.
                        newPage = getRunDetailsPage();
                        // Run details take the same parameters as viewDetails but open the run
                        // page.
                        if (execId != null)
                        {
                            pageParam.put("execId", execId);
                        }
                        if (stepsets != null)
                        {
                            pageParam.put("showStepsets", stepsets);
                        }
                        // integratorsParms - This is needed to differentiate the normal job from custom jobs
                        pageParam.put("integratorsAppContext",
                            "JobActivity");
                    }
                    else if (eventName.startsWith(DO_RUN_RETRY_EVENT))
                    {
                        // doRunRetry returns the run details page on success and null on failure.
                        // On null no redirect is built, and the error it recorded shows on the
                        // current page.
                        newPage =
                            doRunRetry(request, connectionService, pageName, jobName, execId, jobId, pageParam, eventName);

                        //set here again for views as they may not have existed
                        if (!"jobs/jobsTable".equals(newPage))
                        {
                            // Step set and context are added again whenever the destination is not
                            // the jobs table, so the detail view keeps them.
                            if (stepsets != null)
                            {
                                pageParam.put("showStepsets", stepsets);
                            }
                            if (ctxType != null)
                            {
                                pageParam.put("ctxType", ctxType);
                            }
                        }
                    }
                    else if (eventName.startsWith(DO_RETRY_EVENT))
                    {
                        // Checks the execution's current logging level on a connection of its own.
                        boolean canDebugExecution =
                            canDebugRetriedExecution(connectionService, request, execId);
                        String debugOption = null;
                        // When debugging is possible, only the value "debug" in the debugChBox
                        // property enables it; that is the value confirmJobAction sets as
                        // DEBUG_VALUE_KEY. When it is not possible, canDebugRetry is set true. For
                        // example, a level other than FINE with the box unchecked gives false, and
                        // a level equal to FINE gives true.
                        boolean canDebugRetry = false;
                        if (canDebugExecution)
                        {
                            String reqAttribute = JobUtil.getProperty(pageInfo, "debugChBox");
                            if (reqAttribute != null)
                                debugOption = reqAttribute;
                            if ("debug".equals(debugOption))
                            {
                                canDebugRetry = true;
                            }
                        }
                        else
                            canDebugRetry = true;
                        // doRetry restarts the execution. With canDebugRetry true, it also asks
                        // the engine to put the new execution on debug logging.
                        newPage =
                            doRetry(request, connectionService, pageName, jobName, execId, jobId, pageParam, eventName,
                                canDebugRetry);

                        //set here again for views as they may not have existed
                        if (!"jobs/jobsTable".equals(newPage))
                        {
                            if (stepsets != null)
                            {
                                pageParam.put("showStepsets", stepsets);
                            }
                            if (ctxType != null)
                            {
                                pageParam.put("ctxType", ctxType);
                            }
                        }
                    }
                    else if (eventName.startsWith("confirm"))
                    {
                        // The delete text, target count and target info are fetched for every
                        // confirm event, not only deletes, because stop and suspend messages also
                        // use the count and info.
                        Map customData =
                            getJobDeleteText(jobId, connectionService, request);
                        String customDeleteText =
                            (String)customData.get("deleteText");

                        // Library and corrective-action confirmations take only the custom delete
                        // text. Active jobs get the full map plus the repeat flag.
                        if (isLibrary)
                        {
                            newPage =
                                confirmLibraryJobAction(request, connectionService, pageName, jobName, jobOwner, jobId,
                                    ctxType, pageParam, eventName, customDeleteText);
                        }
                        else if (isCorrectiveAction)
                        {
                            newPage =
                                confirmCAAction(request, connectionService, pageName, jobName, jobOwner, jobId, ctxType,
                                    pageParam, eventName, customDeleteText);
                        }
                        else
                        {
                            newPage =
                                confirmJobAction(request, context, connectionService, pageName, jobName, execId, ctxType,
                                    jobStopRepeat, pageParam, eventName, customData);
                        }
                    }
                    else
                    // these do not need a confirmation and can be performed instantly.
                    if (eventName.startsWith(DO_SUSPEND_EVENT)
                        || eventName.startsWith(DO_STOP_EVENT)
                        || eventName.indexOf(DO_DELETE_EVENT) >= 0)
                    {
                        // Reached by doSuspend, doSuspendAll, every doStop name and any name
                        // containing doDelete, such as doStop_doDeleteRun or doDeleteOptional.
                        // Names starting with "confirm" were already taken by the branch above.
                        newPage =
                            doDeleteJob(request, connectionService, pageName, jobName, execId, jobId, ctxType, eventName,
                                pageParam, eventParam);

                    }
                    // this is for corrective action publish
                    else if (eventName.indexOf(DO_PUBLISH_EVENT) >= 0)
                    {
                        // The publish itself. Its confirmation came earlier through
                        // confirmPublish, whose Yes link posts doPublish.
                        newPage =
                            doPublishCA(request, connectionService, pageName, jobName, jobId, ctxType, pageParam);
                    }
                    else if ((eventName.startsWith("doResume")))
                    {
                        // Instead of resuming, doResume may set eventParam "event" to
                        // confirmResumeRun and return the current page. That chains into a
                        // confirmation to resume the whole job.
                        newPage =
                            doResume(request, connectionService, pageName, jobName, jobOwner, execId, jobId,
                                pageParam, eventParam, eventName);

                        //set here again for views as they may not have existed
                        if (!"jobs/jobsTable".equals(newPage))
                        {
                            if (stepsets != null)
                            {
                                pageParam.put("showStepsets", stepsets);
                            }
                            if (ctxType != null)
                            {
                                pageParam.put("ctxType", ctxType);
                            }
                        }
                    }
                    // these are the filtering events
                    else if ((eventName.startsWith(DO_JOB_TYPE_FILTER_EVENT)))
                    {
                        String visibility =
                            JobUtil.getProperty(pageInfo, "filterVisibility");
                        // JobUtil.getInt receives 0 as the default for the visibility value.
                        int visibilityInt = JobUtil.getInt(visibility, 0);
                        JobTypeFilterEvent jobTypeFilterEvent =
                            new JobTypeFilterEvent(pageInfo, connectionService, ctxType, autoquery, true, visibilityInt);
                        // Each filter event object does its work in process(). Only the create-job
                        // filter also requires create privilege in this context.
                        jobTypeFilterEvent.process();
                    }
                    else if ((eventName.startsWith(DO_TARGET_TYPE_FILTER_EVENT)))
                    {
                        TargetTypeFilterEvent targetTypeFilterEvent =
                            new TargetTypeFilterEvent(pageInfo, connectionService, ctxType, autoquery, true);
                        targetTypeFilterEvent.process();
                    }
                    else if ((eventName.startsWith(DO_OWNER_FILTER_EVENT)))
                    {
                        OwnerFilterEvent ownerFilterEvent =
                            new OwnerFilterEvent(pageInfo, connectionService, ctxType, autoquery, true);
                        ownerFilterEvent.process();
                    }
                    else if (((eventName.startsWith(DO_CREATE_JOB_FILTER)))
                        && JobUtil.hasCreateJobPrivilege(ctxType))
                    {
                        CreateJobTypeFilterEvent createJobTypeFilterEvent =
                            new CreateJobTypeFilterEvent(pageInfo, connectionService, ctxType, autoquery, true);
                        createJobTypeFilterEvent.process();
                    }
                }
            }
            catch (SQLException e)
            {
                // SQL errors become a localized message. The stack trace is logged only at finest
                // level.
                if (m_log.isFinestEnabled())
                {
                    m_log.finest("Error handling event", e);
                }
                errors.put("mainText", JobUtil.getSQLExceptionMessage(e, request));
            }
            catch (Throwable e)
            {
                if (m_log.isFinestEnabled())
                {
                    m_log.finest("Error in JobsController.handleParentEvent", e);
                }
                // Any other throwable is shown as its toString text. That includes the
                // IllegalStateException the confirm helpers throw for unsupported events.
                errors.put("mainText", e.toString());
            }

            if (errors != null && !errors.isEmpty())
            {
                // JobUtil.getHashtable supplies the request's errors table. putAll means this
                // "mainText" replaces any earlier one.
                Hashtable current = JobUtil.getHashtable(request, "errors");
                current.putAll(errors); // if any errors, add to previous errors
            }
            // append the context parms

            if (newPage != null)
            {
                // A redirect is built only when an event chose a destination page.
                String destPage = ServletUtil.getServletContextPath(request, newPage);
                // Since the context Type is no longer passed as an event parm
                // we want to make certain that if it is available in the request scope
                // that it is added to the pageParams for further processing
                if (ctxType != null && null == pageParam.get("ctxType"))
                {
                    // A ctxType already in pageParam is kept, such as the ctxAll that doDeleteJob
                    // writes for activity deletes.
                    pageParam.put("ctxType", ctxType);
                }
                // Adds the target context parameters, so the destination keeps the same target
                // scope.
                JobUtil.populateTargetContext(pageInfo, pageParam);

                // if we are asked for list, then store the choice in the page contexts
                pageParam.put("runsOrExecutionsChoice", viewChoice);

                JobUtil.getProperty(pageInfo, "stepId");

                // The confirm helpers return the confirmation URI with the message id already
                // appended. That case is therefore matched with indexOf rather than equals.
                if (Boolean.TRUE.equals(isJsp)
                    || newPage.equals("jobs/jobsTable")
                    || newPage.equals("jobs/results"))

                {
                    // append the destination with the parms
                    destPage = URLUtil.getURL(destPage, pageParam, eventParam);
                }
                else if (newPage.indexOf("jobs/confirmationPage") >= 0)
                {
                    // just append query params for the confirmation page
                    destPage = URLUtil.appendQueryParams(destPage, pageParam);
                    // Both maps are appended as plain query parameters to the confirmation URL.
                    destPage = URLUtil.appendQueryParams(destPage, eventParam);
                }
                else
                {
                    // construct the destination with the parms
                    destPage = PageUtil.getDestination(destPage, pageParam, eventParam);
                }

                // NavigateToNew ResultsUi
                if (JobUtil.isNavigateToNewResultsUi(jobType, pageInfo))
                {
                    // Navigate to new Results Ui, if page is Result Page
                    if (("jobs/results".equals(newPage)))
                    {
                        // Get the new page URL
                        destPage = JobUtil.getExecutionDetailsAdfUrl(execId, request, context, true);
                    }
                    else if (("jobs/runDetails".equals(newPage)))
                    {
                        // For run details, the newer UI needs to know whether the job has one
                        // execution or several. Single-execution jobs go to execution details;
                        // others go to the run view with the all-status bucket filter.
                        Connection execConn = null;
                        try
                        {
                            execConn = connectionService.getConnection(request);
                            if (JobsListBean.isSingleExecutionJob(execId, execConn))
                            {
                                // It's a single execution job.
                                destPage =
                                    JobUtil.getExecutionDetailsAdfUrl(execId, request, context, true);
                            }
                            else
                            {
                                destPage =
                                    JobUtil.getJobRunAdfUrl(execId, Status.BUCKET_FILTER_ALL.getCode(), request, context);
                            }
                        }
                        catch (SQLException sqlEx)
                        {
                            // A failed count leaves destPage as the run details URL built above.
                            if (m_log.isFinestEnabled())
                            {
                                m_log.finest("Exception occured while findin the execution count", sqlEx);
                            }
                        }
                        finally
                        {
                            // Released whether or not the count succeeded.
                            JDBCUtil.close(execConn);
                        }
                    }
                }

                if (m_log.isFinestEnabled())
                {
                    m_log.finest("destPage  =" + destPage);
                }
                // forward to the destination page

                pforward = new PageForward(destPage, true);
            }
        }
        // Null when no event chose a page or the event was cancelled. Otherwise this is the
        // redirect or the log report forward.
        return pforward;
    }

    /**
     * Returns the uri for the confirmation page
     * @return
     */
    protected String getConfirmURI()
    {
        // The confirm helpers append their message to this path, and doHandleEvent recognises the
        // result by containment.
        return "jobs/confirmationPage";
    }

    /**
     * Method getJobsListPage.
     * @return String
     */
    protected String getJobsListPage()
    {
        // Used by checkJobExists and after deletes and publishes. Overriding it changes where
        // those redirects land.
        return "jobs/jobsTable";
    }

    /**
     * Method getResultsPage.
     * @return String
     */
    protected String getResultsPage()
    {
        // Destination of viewDetails. Also the page that selects the summary variant of the retry
        // message.
        return "jobs/results";
    }

    /**
     * Method getRunDetailsPage.
     * @return String
     */
    protected String getRunDetailsPage()
    {
        // Destination of viewDetailsRun and of a successful run retry.
        return "jobs/runDetails";
    }

    /**
     * Method getJobsListBean.
     * @return JobsListBean
     */
    protected JobsListBean getJobsListBean()
    {
        // A new bean per call. getPageHeader then configures it.
        return new JobsListBean();
    }

    /**
     * Method getJobDeleteText.
     * @param jobId
     * @param connectionService
     * @param request
     * @return Map
     * @throws SQLException
     */
    protected Map getJobDeleteText(String jobId,
        ConnectionService connectionService, HttpServletRequest request)
        throws SQLException
    {
        Connection connection = null;
        OracleCallableStatement statement = null;
        boolean jobRunActive = false;
        boolean execActive = false;

        try
        {
            // Holds deleteText, tgtCount and tgtInfo. confirmJobAction reads all three; the other
            // confirm helpers read only deleteText.
            Map data = new HashMap();
            connection = connectionService.getConnection(request);
            String sql =
                "BEGIN MGMT_JOB_UI.get_job_delete_text(?,?,?,?,?,?); END;";

            // Parameter 1 is the job id. Parameters 2 to 6 are the OUT values named in the
            // trailing comments.
            statement = (OracleCallableStatement)connection.prepareCall(sql);
            statement.setString(1, jobId);
            statement.registerOutParameter(2, Types.NUMERIC); //target_count
            statement.registerOutParameter(3, Types.VARCHAR); //target_info
            statement.registerOutParameter(4, Types.VARCHAR); //job_type
            statement.registerOutParameter(5, Types.VARCHAR); //delete_text
            statement.registerOutParameter(6, Types.VARCHAR); //delete_text_id 

            statement.execute();
            String deleteText = null;
            int tgtCount = 0;
            String tgtInfo = null;
            // getInt yields 0 when the OUT value is SQL NULL.
            tgtCount = statement.getInt(2);
            tgtInfo = statement.getString(3);
            String jobType = statement.getString(4);
            String deleteTextDefault = statement.getString(5);
            String deleteTextNLSID = statement.getString(6);
            // The display text comes from JobUtil.getNLSDisplayName, given the job type, the
            // message id and the default text returned by the procedure.
            deleteText =
                JobUtil.getNLSDisplayName(request, jobType, deleteTextNLSID,
                    deleteTextDefault, null);
            data.put("deleteText", deleteText);
            // Boxed as Integer. confirmJobAction treats a missing entry as 0.
            data.put("tgtCount", new Integer(tgtCount));
            data.put("tgtInfo", tgtInfo);

            return data;
        }
        finally
        {

            // Closes statement and connection whether the call returned or threw.
            JDBCUtil.close(connection, statement);
        }
    }

    /**
     * Get the URI source for the page to display on create, create like, edit or view.
     * @param pageInfo
     * @param jobType
     * @param eventName
     */
    public UriSource getCreateUri(PageInfo pageInfo, String jobType,
        String eventName)
    {
        String pageDest = null;
        // -1 is passed on when the event matches none of the four cases below.
        int uriSourceIndex = -1;

        // Each recognised event selects a fixed index for getUriSource: 7 for createNew, 8 for any
        // create-like action, 9 for editJob, 10 for viewJob and viewLibraryJob.
        if ("createNew".equals(eventName))
        {
            uriSourceIndex = 7;
        }
        else if (JobUtil.isCreateLikeAction(eventName))
        {
            uriSourceIndex = 8;
        }
        else if ("editJob".equals(eventName))
        {
            uriSourceIndex = 9;
        }
        else if ("viewJob".equals(eventName)
            || "viewLibraryJob".equals(eventName))
        {
            uriSourceIndex = 10;
        }
        // getUriSource receives the job type together with the chosen index.
        return getUriSource(pageInfo, jobType, uriSourceIndex);
    }

    /**
     * Map of action along with resource key.
     */
    protected static final String[][] actionMessageTable =
        { { "jobCreated", "JOBS_TABLE_JOB_CREATED" },
        { "jobModified", "JOBS_TABLE_JOB_MODIFIED" },
        { "jobStopped", "JOBS_TABLE_JOB_STOPPED" },
        { "jobRunStopped", "JOBS_TABLE_JOB_RUN_STOPPED" },
        { "jobExecStopped", "JOBS_TABLE_JOB_EXEC_STOPPED" },
        { "jobSuspended", "JOBS_TABLE_JOB_SUSPENDED" },
        { "jobExecSuspended", "JOBS_TABLE_JOB_EXEC_SUSPENDED" },
        { "jobResumed", "JOBS_TABLE_JOB_RESUMED" },
        { "jobExecResumed", "JOBS_TABLE_JOB_EXEC_RESUMED" },
        { "jobRunRetried", "JOBS_TABLE_JOB_RUN_RETRIED" },
        { "jobRetried", "JOBS_TABLE_JOB_RETRIED" },
        { "jobRetriedSum", "JOBS_TABLE_JOB_RETRIED_SUM" },
        { "jobDeleted", "JOBS_TABLE_JOB_DELETED" },
        { "jobRunDeleted", "JOBS_TABLE_JOB_RUN_DELETED" },
        { "jobRunDeletedNextSched", "JOBS_TABLE_JOB_RUN_DEL_SCHED" },
        { "jobAllDeleted", "JOBS_TABLE_JOB_ALL_DELETED" } };

    /**
     * Map of action along with resource key for Library pages.
     */
    private static final String[][] libActionMessageTable =
        { { "jobCreated", "LIB_JOB_CREATED" },
        { "jobModified", "LIB_JOB_MODIFIED" },
        { "jobDeleted", "LIB_JOB_DELETED" },
        { "submitLibraryJob", "LIB_JOB_SUBMITTED" } };

    /**
     * Map of action along with resource key for Corrective Action pages.
     */
    private static final String[][] caActionMessageTable =
        { { "jobCreated", "LIB_CA_CREATED" },
        { "jobModified", "LIB_CA_MODIFIED" },
        { "jobDeleted", "LIB_CA_DELETED" },
        { "published", "LIB_CA_PUBLISHED" } };

    /**
     * Show the success or error message on the action due to user interaction
     * @param pageInfo
     */
    protected void showConfirmationMessage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        // ipMsgID names the inter-page message to show. doRunRetry places it in the redirect
        // parameters.
        String ipMsg = JobUtil.getProperty(pageInfo, "ipMsgID");
        // The retry counts arrive as strings, in the form doRunRetry wrote them.
        String retrySuccessExecs =
            JobUtil.getProperty(pageInfo, "retrySuccessExecs");
        String retryFailedExecs =
            JobUtil.getProperty(pageInfo, "retryFailedExecs");
        String totalSizeRetryError =
            JobUtil.getProperty(pageInfo, "totalSizeRetryError");
        // Defaults, so the page has values when no retry result is present.
        request.setAttribute("showRetryRunConfirmation", "false");
        request.setAttribute("showRetryRunConfirmationTable", "false");
        MessageManager mm = MessageManager.getInstance(session);
        // peekMessage leaves the message stored. It is consumed below only after its body type is
        // known.
        InterPageMessage ipm = mm.peekMessage(ipMsg);
        // No message: only the URL parameters can describe the action, so showActionLink handles
        // it.
        if (ipm == null)
        {
            showActionLink(pageInfo);
            return;
        }

        Object body = ipm.getBody();
        if (body instanceof HashMap)
        {
            // leave such messages unconsumed
            return;
        }
        // consume the message only after the above check
        ipm = mm.consumeMessage(ipMsg);

        // Not a JobMessage. A GenDataObjectList is the retry-run error list from doRunRetry; any
        // other body type gets only the action link.
        if (!(body instanceof JobMessage))
        {
            GenDataObjectList list = null;

            if (body instanceof GenDataObjectList)
            {
                list = (GenDataObjectList)body;
            }
            else
            {
                showActionLink(pageInfo);
                return;
            }

            // The per-target error rows are exposed to the page as "allMetric" through
            // JobExecutionData.
            JobExecutionData je = new JobExecutionData(request);
            je.setRetryRunErrorList(list);
            request.setAttribute("allMetric", je);
            request.setAttribute("showRetryRunConfirmation", "true");
            request.setAttribute("hasAnyRetryFailed", "true");
            // hasAnyRetryFailed stays "true" unless the failed count is exactly "0". A missing
            // count counts as failures.
            if ("0".equals(retryFailedExecs))
            {
                request.setAttribute("hasAnyRetryFailed", "false");
            }
            request.setAttribute("retrySuccessExecs", retrySuccessExecs);
            request.setAttribute("retryFailedExecs", retryFailedExecs);
            request.setAttribute("totalSizeRetryRun", totalSizeRetryError);
            // showActionLink still runs, so the action "jobRunRetried" and the counts become the
            // summary text.
            showActionLink(pageInfo);
            return;

        }

        // A JobMessage comes either from checkJobExists or from the create and edit flow.
        JobMessage jobMessage = (JobMessage)body;

        List errors = jobMessage.getErrors();
        String action = jobMessage.getAction();
        String ctxType = jobMessage.getCtxType();
        String event = jobMessage.getEvent();
        if (errors != null)
        {
            Hashtable errorTable = new Hashtable();
            // Every error is written to the same "mainText" key, so with three errors only the
            // third remains.
            for (int i = 0; i < errors.size(); i++)
            {
                String errorString = (String)errors.get(i);
                errorTable.put("mainText", errorString);
            }
            // Replaces any errors table already in the request.
            request.setAttribute("errors", errorTable);
        }
        else if (event != null)
        {
            // A cancelled edit shows nothing.
            if (event.equals("cancel") == false)
            {
                // get the bundle for this locale
                ResourceBundle bundle =
                    NLSUtil.getBundle(JobsResource.class.getName(), request);

                String jobType = jobMessage.getJobType();
                String jobName = jobMessage.getJobName();
                String jobId = jobMessage.getJobId();
                String execId = jobMessage.getExecutionId();
                // Falls back to the execution remembered in session by doHandleEvent or by the
                // retry methods.
                if (execId == null)
                    execId = (String)session.getAttribute("selectedExecId");

                boolean showLibMsg = false;
                String messageId = null;

                // Each event selects a message key and decides whether the link goes to the
                // library. Setting ctxType to null sends the link to the activity pages instead.
                if ("submit".equals(event))
                {
                    messageId = "JOBS_TABLE_JOB_CREATED";
                    ctxType = null; // show Action link to Activity
                }
                else if ("saveToLibrary".equals(event))
                {
                    // Saving to the library from any context other than none or ctxLibrary, userCA
                    // for example, chooses no key.
                    if (ctxType == null)
                    {
                        messageId = "LIB_JOB_CREATED";
                        showLibMsg = true;
                    }
                    else if ("ctxLibrary".equals(ctxType))
                    {
                        if ("editJob".equals(action))
                        {
                            messageId = "LIB_JOB_MODIFIED";
                        }
                        else
                        {
                            messageId = "LIB_JOB_CREATED";
                        }
                        showLibMsg = true;
                    }

                }
                else if ("submitAndSave".equals(event))
                {
                    messageId = "JOBS_TABLE_JOB_CREATED";
                    ctxType = null;
                }
                else if ("edit".equals(event))
                {
                    if (ctxType == null)
                    {
                        messageId = "JOBS_TABLE_JOB_MODIFIED";
                    }
                    else if ("ctxLibrary".equals(ctxType))
                    {
                        messageId = "LIB_JOB_MODIFIED";
                        showLibMsg = true;
                    }
                }
                else if ("submitFromLibrary"
                    .equals(event))
                {
                    // A submit from the library is reported, and linked, as an activity job.
                    messageId = "LIB_JOB_SUBMITTED";
                    showLibMsg = false;
                    ctxType = null;
                }
                else if ("saveToCALibrary".equals(event))
                {
                    // Corrective-action library: an edit action reports modified, anything else
                    // reports created, and the link goes to the library view.
                    if ("editJob".equals(action))
                    {
                        messageId = "LIB_CA_MODIFIED";
                    }
                    else
                    {
                        messageId = "LIB_CA_CREATED";
                    }
                    showLibMsg = true;
                }

                String messageNls = null;
                // The key doubles as its own default text. When the result is still null, the raw
                // action name is shown, except when a job opened through editFromFixCA was only
                // viewed.
                messageNls = JobUtil.safeGetString(bundle, messageId, messageId);
                if (messageNls == null)
                {
                    if (!("viewJob".equals(action)
                        && "editFromFixCA".equals(event)))
                    {
                        messageNls = action;
                    }
                }
                // The page shows this text as the outcome of the action.
                request.setAttribute("action", messageNls);
                if (jobName != null)
                    request.setAttribute("jobName", jobName);

                // The default link target is the jobs table page. The branches below add the
                // parameters that pick the job or execution.
                String dest =
                    ServletUtil.getServletContextPath(request, "jobs/jobsTable");
                Hashtable pageParam = new Hashtable();

                JobUtil.populateTargetContext(pageInfo, pageParam);
                // Library messages link back to the job in view mode through the jobs table page
                // with event viewJob.
                if (showLibMsg)
                {
                    // Without a job id, no library link is set.
                    if (jobId != null)
                    {
                        pageParam.put("jobType", jobType);
                        pageParam.put("jobId", jobId);
                        pageParam.put("event", "viewJob");
                        // Corrective actions reopen in userCA, other library jobs in ctxLibrary.
                        if ("userCA".equals(ctxType))
                            pageParam.put("ctxType", "userCA");
                        else
                            pageParam.put("ctxType",
                                "ctxLibrary");
                        dest = URLUtil.getURL(dest, pageParam, null);
                        request.setAttribute("jobDest", dest);
                    }
                }
                else
                {
                    // Activity messages link to the run details of the known execution. With no
                    // execution id, jobDest is not set.
                    if (execId != null)
                    {
                        pageParam.put("execId", execId);
                        if (ctxType != null)
                            pageParam.put("ctxType", ctxType);

                        // Determine destination page.
                        String destPage = "jobs/runDetails";
                        dest =
                            ServletUtil.getServletContextPath(request,
                                destPage);
                        dest = URLUtil.getURL(dest, pageParam, null);

                        /*
                         * NavigateToNew ResultsUi
                         */
                        if (JobUtil.isNavigateToNewResultsUi(jobType, pageInfo))
                        {
                            // The connection is needed only for the execution count and is closed
                            // right away. Single-execution jobs link to execution details; others
                            // link to the run view with all statuses.
                            Connection execConn = JobUtil.getConnection(pageInfo);
                            boolean singleExecution = JobsListBean.isSingleExecutionJob(execId, execConn);
                            JDBCUtil.close(execConn);
                            if (singleExecution)
                            {
                                // It's a single execution job.
                                dest =
                                    JobUtil.getExecutionDetailsAdfUrl(execId, request, pageInfo
                                        .getServletContext(), true);
                            }
                            else
                            {
                                dest =
                                    JobUtil.getJobRunAdfUrl(execId, Status.BUCKET_FILTER_ALL.getCode(),
                                        request, pageInfo.getServletContext());
                            }
                        }
                        // jobDest is the link target rendered beside the message.
                        request.setAttribute("jobDest", dest);
                    }
                }
            }
        }
    }

    /**
     * Show the link to the actual JOb that has been created/edited
     * @param pageInfo
     */
    protected void showActionLink(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The action name, such as "jobDeleted", comes from the parameters the do* methods put in
        // pageParam.
        String action = JobUtil.getProperty(pageInfo, "action");

        // A request that already carries errors shows no success text or link.
        Hashtable errors = (Hashtable)request.getAttribute("errors");
        if (errors != null)
        {
            return;
        }

        String ctxType = JobUtil.getProperty(pageInfo, "ctxType");
        if (action != null)
        {
            // get the bundle for this locale
            ResourceBundle bundle =
                NLSUtil.getBundle(JobsResource.class.getName(), request);
            String jobName = JobUtil.getProperty(pageInfo, "jobName");
            String jobId = JobUtil.getProperty(pageInfo, "jobId");

            String execId = JobUtil.getProperty(pageInfo, "execId");
            String isLibrary = JobUtil.getProperty(pageInfo, "isLibrary");
            // Library wording is chosen when the isLibrary property is exactly "true".
            boolean showLibMsg = "true".equals(isLibrary);
            // A deleted library job has nothing to link to. The link is suppressed, but the
            // library wording stays.
            boolean showLibActionLink =
                showLibMsg && !"jobDeleted".equals(action);

            boolean isCorrectiveAction = "userCA".equals(ctxType);

            // Table choice: activity by default, library when isLibrary is "true" or the action is
            // submitLibraryJob. ctxType userCA selects the corrective-action table and overrides
            // both. For example, jobDeleted in userCA maps to LIB_CA_DELETED.
            String[][] ids = actionMessageTable;
            int i, len = 0;
            if (showLibMsg || "submitLibraryJob".equals(action))
                ids = libActionMessageTable;

            if (isCorrectiveAction)
            {
                ids = caActionMessageTable;
            }

            len = ids.length;
            String actionMsgID = null;
            // First match wins. An action found in no row leaves the id null, and the raw action
            // name is shown.
            for (i = 0; i < len; i++)
            {
                if (ids[i][0].equals(action))
                {
                    actionMsgID = ids[i][1];
                    break;
                }
            }
            String actionNLS = null;
            if (actionMsgID != null)
            {
                /*
                 * Check if action equals "jobRunRetried". If it does,
                 * then execute this special code to process the
                 * message in the table.     
                 */
                if (action.equals("jobRunRetried"))
                {
                    // Counts written by doRunRetry: executions retried, succeeded and failed.
                    String numExecsRetried =
                        JobUtil.getProperty(pageInfo, "numRetriedExecs");
                    String numSuccess =
                        JobUtil.getProperty(pageInfo, "retrySuccessExecs");

                    String numFailed =
                        JobUtil.getProperty(pageInfo, "retryFailedExecs");
                    try
                    {
                        // The key is chosen from a failed count of 0, 1 or more against a success
                        // count of 0, 1 or more. For example, failed "0", success "3" and retried
                        // "3" select JOBS_TABLE_JOB_RUN_RETRIED_1, with the retried count as its
                        // only argument.
                        if ("0".equals(numFailed))
                        {
                            if ("1".equals(numSuccess))
                            {

                                actionNLS =
                                    bundle
                                        .getString("JOBS_TABLE_JOB_RUN_RETRIED");
                                // Formatting with no arguments still applies the pattern's quote
                                // handling.
                                actionNLS =
                                    MessageFormat.format(actionNLS, null);
                            }
                            // multiple executions triggered successfully 
                            else
                            {

                                Object[] args = { numExecsRetried };
                                actionNLS =
                                    bundle
                                        .getString("JOBS_TABLE_JOB_RUN_RETRIED_1");
                                actionNLS = MessageFormat.format(actionNLS, args);
                            }
                        }
                        else if ("1".equals(numFailed))
                        {

                            //no job run retried successfully
                            if ("0".equals(numSuccess))
                            {

                                // One failure and no success: a fixed text with no arguments.
                                actionNLS =
                                    bundle
                                        .getString("JOBS_TABLE_JOB_RUN_RETRIED_WITH_1_PROBLEM");
                                actionNLS =
                                    MessageFormat.format(actionNLS, null);
                            }
                            //one job run retried successfully
                            else if ("1".equals(numSuccess))
                            {

                                actionNLS =
                                    bundle
                                        .getString("JOBS_TABLE_JOB_RUN_RETRIED_WITH_1_SUC_1_PROBLEM");
                                actionNLS =
                                    MessageFormat.format(actionNLS, null);
                            }
                            //multiple runs tiggered successfully
                            else
                            {

                                // One failure with several successes. The arguments are the
                                // retried count, then the success count.
                                Object[] args =
                                    { numExecsRetried, numSuccess };
                                actionNLS =
                                    bundle
                                        .getString("JOBS_TABLE_JOB_RUN_RETRIED_WITH_N_SUC_1_PROBLEM");
                                actionNLS = MessageFormat.format(actionNLS, args);
                            }
                        }

                        else
                        {
                            //no successful run triggered
                            if ("0".equals(numSuccess))
                            {

                                // Several failures and no success. Only the retried count is
                                // passed.
                                Object[] args = { numExecsRetried };
                                actionNLS =
                                    bundle
                                        .getString("JOBS_TABLE_JOB_RUN_RETRIED_WITH_N_PROBLEMS");
                                actionNLS = MessageFormat.format(actionNLS, args);
                            }
                            //one run triggered successfully and many problems faced
                            else if ("1".equals(numSuccess))
                            {

                                // One success with several failures. The arguments are the retried
                                // count and the failed count.
                                Object[] args =
                                    { numExecsRetried, numFailed };
                                actionNLS =
                                    bundle
                                        .getString("JOBS_TABLE_JOB_RUN_RETRIED_WITH_1_SUC_N_PROBLEMS");
                                actionNLS = MessageFormat.format(actionNLS, args);
                            }
                            else
                            {

                                // Several of each. All three counts are passed, in the order
                                // retried, succeeded, failed.
                                Object[] args =
                                    { numExecsRetried, numSuccess, numFailed };
                                actionNLS =
                                    bundle
                                        .getString("JOBS_TABLE_JOB_RUN_RETRIED_WITH_N_SUC_N_PROBLEMS");
                                actionNLS = MessageFormat.format(actionNLS, args);
                            }
                        }
                    }
                    catch (Exception e)
                    { // getString may throw if key  is missing
                        // A missing key or a bad pattern falls back to showing the message id
                        // itself.
                        actionNLS = actionMsgID;
                    }
                }
                // all other action messages can be handled in the same manner
                else
                {
                    // The id itself is passed as the default text for the lookup.
                    actionNLS = JobUtil.safeGetString(bundle, actionMsgID, actionMsgID);
                }
            }

            if (actionNLS == null)
            {
                // Actions with no table entry appear as their raw name.
                actionNLS = action;
            }
            request.setAttribute("action", actionNLS);

            if (jobName != null)
                request.setAttribute("jobName", jobName);

            String dest =
                ServletUtil.getServletContextPath(request, "jobs/jobsTable");
            Hashtable pageParam = new Hashtable(7);
            JobUtil.populateTargetContext(pageInfo, pageParam);
            // The library link reopens the job for editing in the library context, through the
            // jobs table page.
            if (showLibActionLink)
            {
                String type = JobUtil.getProperty(pageInfo, "jobType");
                JobsListBean.setupJobLinkParam(pageParam, jobId, jobName, type,
                    "editJob", "ctxLibrary");
                dest = URLUtil.getURL(dest, pageParam, (Map)null);
                request.setAttribute("jobDest", dest);
            }
            else if (execId != null)
            {
                pageParam.put("jobName", jobName);
                pageParam.put("execId", execId);
                if (ctxType != null)
                    pageParam.put("ctxType", ctxType);

                // Determine destination page.
                // Result page or Run Detail page
                String destPage = "jobs/results";
                // Created, run-retried and modified jobs link to run details. Stopped, suspended,
                // resumed, retried and the other actions link to the execution results page.
                if (action.equals("jobCreated")
                    || action.equals("jobRunRetried")
                    || action.equals("jobModified"))
                {
                    destPage = "jobs/runDetails";
                }

                dest = ServletUtil.getServletContextPath(request, destPage);
                pageParam.put("JobConstants",
                    "execId");
                /* if filter status has to be preserved as value */
                String s = request.getParameter("filterStatus");
                // A filterStatus request parameter is carried into the link, so the destination
                // keeps the same filter.
                if (s != null)
                {
                    pageParam.put("filterStatus", s);
                }
                dest = URLUtil.getURL(dest, pageParam, (Map)null);

                /*
                 * NavigateToNew ResultsUi
                 */
                String jobType =
                    new JobResultsURLCreator(execId).getJobType();
                // The job type is looked up from the execution. When none is found, the link built
                // above is kept.
                if (!LangUtil.isEmpty(jobType))
                {
                    if (JobUtil.isNavigateToNewResultsUi(jobType, pageInfo))
                    {
                        // Same single-versus-multiple choice as in showConfirmationMessage. The
                        // connection is closed as soon as the count is known.
                        Connection execConn = JobUtil.getConnection(pageInfo);
                        boolean singleExecution = JobsListBean.isSingleExecutionJob(execId, execConn);
                        JDBCUtil.close(execConn);
                        if (singleExecution)
                        {
                            // It's a single execution job.
                            dest =
                                JobUtil.getExecutionDetailsAdfUrl(execId, request, pageInfo
                                    .getServletContext(), true);
                        }
                        else
                        {
                            dest =
                                JobUtil.getJobRunAdfUrl(execId, Status.BUCKET_FILTER_ALL.getCode(),
                                    request, pageInfo.getServletContext());
                        }
                    }
                }
                // Set only when an execution id was present or the library link applied.
                request.setAttribute("jobDest", dest);
            }
        }
    }

    /**
     * Method to get the run status flags of given ExecutionID
     * @param request
     * @param connectionService
     * @param execId
     * @return status
     * @throws SQLException
     */
    private int getRunStatus(HttpServletRequest request,
        ConnectionService connectionService, String execId)
        throws SQLException
    {
        Connection connection = null;
        OracleCallableStatement statement = null;

        try
        {
            connection = connectionService.getConnection(request);
            // The procedure returns a bit set in its OUT parameter. confirmJobAction reads bits 1,
            // 2, 4 and 8 of it.
            String sql = "BEGIN MGMT_JOB_UI.get_run_status(?,?); END;";
            if (m_log.isFinestEnabled())
            {
                m_log.finest("sql: " + sql + " execId: " + execId);
            }
            statement = (OracleCallableStatement)connection.prepareCall(sql);
            statement.setString(1, execId);
            statement.registerOutParameter(2, Types.NUMERIC);
            statement.execute();
            // getInt gives 0 for SQL NULL, which reads as no bit set.
            int returnStatus = statement.getInt(2);
            if (m_log.isFinestEnabled())
            {
                m_log.finest("Execution status returned: " + returnStatus);
            }
            return returnStatus;
        }
        finally
        {
            // Closes statement and connection on every exit.
            JDBCUtil.close(connection, statement);
        }
    }

    /**
     * Confirm the delete/stop/suspend actions on the job It determines the state of the JOb and displays
     * appropriate message or confirmation dialog if more than 1 execution are available for this case.
     * @param request
     * @param context
     * @param connectionService
     * @param currentPage
     * @param jobName
     * @param execId
     * @param ctxType
     * @param confirmPageParam
     * @param eventName
     * @return String
     * @throws SQLException
     */
    public String confirmJobAction(HttpServletRequest request,
        ServletContext context, ConnectionService connectionService,
        String currentPage, String jobName, String execId, String ctxType,
        Hashtable confirmPageParam, String eventName)
        throws SQLException
    {
        // Delegates with no repeat flag and an empty map. There is then no custom delete text, and
        // the target count is 0, which selects the single-target stop and suspend wording.
        return confirmJobAction(request, context, connectionService,
            currentPage, jobName, execId, ctxType, null, confirmPageParam,
            eventName, new HashMap());
    }

    /**
     * 
     * @param request
     * @param context
     * @param connectionService
     * @param currentPage
     * @param jobName
     * @param execId
     * @param ctxType
     * @param jobStopRepeat
     * @param confirmPageParam
     * @param eventName
     * @param customData
     * @return
     * @throws SQLException
     */
    public String confirmJobAction(HttpServletRequest request,
        ServletContext context, ConnectionService connectionService,
        String currentPage, String jobName, String execId, String ctxType,
        String jobStopRepeat, Hashtable confirmPageParam, String eventName, Map customData)
        throws SQLException
    {
        if (m_log.isFinestEnabled())
        {
            m_log.finest("confrim: " + eventName);
        }
        ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
        ResourceBundle cmnbundle =
            NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

        // Title and default button texts come from the common bundle. The repeating-delete options
        // replace the button texts with OK and Cancel.
        String titleStr = cmnbundle.getString("CONFIRMATION");
        String customDeleteText = (String)customData.get("deleteText");

        Integer tgtCountValue = (Integer)customData.get("tgtCount");
        // A missing count means 0.
        int tgtCount = tgtCountValue != null ? tgtCountValue.intValue() : 0;
        String tgtInfo = (String)customData.get("tgtInfo");

        // setup the yes and no dest
        Hashtable yesPageParam = new Hashtable(5);
        yesPageParam.put("execId", execId);
        yesPageParam.put("jobName", jobName);

        if (ctxType != null)
        {
            yesPageParam.put("ctxType", ctxType);
        }
        Hashtable noPageParam = new Hashtable(1, 1.0f);
        // Cancel from the jobs table returns to the plain list. From detail pages it keeps execId,
        // so the same execution reloads.
        if (!"jobs/jobsTable".equals(currentPage))
        {
            noPageParam.put("execId", execId);
        }
        // Both links keep the target context.
        JobUtil.populateTargetContext(request, yesPageParam);
        JobUtil.populateTargetContext(request, noPageParam);

        if (ctxType != null)
        {
            noPageParam.put("ctxType", ctxType);
        }

        // A stepId present on the request is kept on both links.
        String stepId = request.getParameter("stepId");
        if (stepId != null)
        {
            yesPageParam.put("stepId", stepId);
            noPageParam.put("stepId", stepId);
        }

        String messageRowOne = null;
        String message = "";
        String message2 = null;
        boolean showOptions = false;
        String optionHeading = null;
        String option1Msg = null;
        String option1Event = null;
        String option2Msg = null;
        String option2Event = null;
        // The flags come from the event name. For example, "confirmDeleteRepeating" from
        // isActiveEventAllowed sets _isDelete and _isRepeating, while "confirmStopRun" sets
        // _isStop and _isRun.
        boolean _isRepeating = eventName.endsWith(REPEATING_JOB);
        boolean _isRun = 0 < eventName.indexOf(RUN_EVENT);

        boolean _isPartialRun = 0 < eventName.indexOf(PARTIAL_RUN_EVENT);

        boolean _isMult = eventName.endsWith(MULTIPLE_EXECS);
        boolean _isDelete = 0 < eventName.indexOf("Delete");
        boolean _isForce = 0 < eventName.indexOf(FORCE_EVENT);
        boolean _isStop = eventName.startsWith("confirmStop");
        boolean _isSuspend =
            eventName.startsWith("confirmSuspend");
        boolean _isRetry = eventName.startsWith("confirmRetry");
        boolean _isRunRetry =
            eventName.startsWith("confirmRunRetry");
        boolean _isResume = eventName.startsWith("confirmResume");

        String eventStr = null;

        String yesText = cmnbundle.getString("YES");
        String noText = cmnbundle.getString("NO");

        //If the retry operation can be debugged, add warning and checkbox to confirmation page
        String debugMessage = null;
        boolean showDebugMessage = false;

        // entering the confirmation page even for single execution non repeating jobs to show message/error
        // instead of directly showing up message/error to the user
        if (_isDelete)
        {
            // Bit decoding example: a flag of 10 sets _isRunActive (2) and _isFutureRunWaiting
            // (8), while _isJobActive and _isLaterRunActive stay false.
            int activeFlag = getRunStatus(request, connectionService, execId);
            boolean _isJobActive = (activeFlag & 1) > 0;
            boolean _isRunActive = (activeFlag & 2) > 0;
            boolean _isLaterRunActive = (activeFlag & 4) > 0;
            boolean _isFutureRunWaiting = (activeFlag & 8) > 0;

            // The job type's custom delete text comes before the standard message, separated by a
            // space.
            if (customDeleteText != null)
            {
                message = customDeleteText + " ";
            }
            if (m_log.isFinestEnabled())
            {
                m_log.finest("_isRepeating=" + _isRepeating + "activeFlag  ="
                    + activeFlag);
            }
            if (_isRepeating)
            {
                showOptions = true; //true display radio bttons
                optionHeading = bundle.getString("DELETE_ALL_REPEAT_CONFIRM");
                // With options, the Yes link posts doDeleteOptional. doDeleteJob replaces it with
                // the chosen optionEvent parameter.
                eventStr = DO_DELETE_OPT_EVENT;
                // This run is active. The options are to stop and delete this run, or to stop and
                // delete everything.
                if (_isRunActive)
                {
                    message =
                        message
                            + bundle.getString("STOP_DELETE_CONFIRM_WARN_FMT");
                    message2 =
                        bundle.getString("STOP_DELETE_RUN_CONFIRM_WARN2");
                    option1Msg = bundle.getString("STOP_DELETE_RUN_OPTION");
                    option1Event = DO_STOP_DELETE_RUN_EVENT;
                    option2Msg = bundle.getString("STOP_DELETE_ALL_RUN_OPTION");
                    option2Event = DO_STOP_DELETE_ALL_EVENT;
                    yesText = bundle.getString("CREATE_JOB_OK_BUTTON");
                    noText = bundle.getString("CREATE_JOB_CANCEL_BUTTON");
                    // With the flag of 10 from the example above, option 1 becomes
                    // doStop_doDelete_doSchedRun. doDeleteJob stops and deletes that as a run and
                    // reports it as jobRunDeletedNextSched.
                    if (!_isLaterRunActive && _isFutureRunWaiting)
                    {
                        // There is only one future run which is just scheduled.
                        // So we can directly delete it.
                        option1Event = DO_STOP_DELETE_SCHED_RUN_EVENT;
                    }
                }
                else if (_isJobActive)
                {
                    // Another run of the job is active but not this one. Option 1 only deletes
                    // this run; option 2 stops and deletes everything.
                    message = message + bundle.getString("DELETE_CONFIRM_FMT");
                    message2 = bundle.getString("STOP_DELETE_CONFIRM_WARN2");
                    option1Msg = bundle.getString("DELETE_RUN_OPTION");
                    option1Event = "doDeleteRun";
                    option2Msg = bundle.getString("STOP_DELETE_ALL_RUN_OPTION");
                    option2Event = DO_STOP_DELETE_ALL_EVENT;
                    yesText = bundle.getString("CREATE_JOB_OK_BUTTON");
                    noText = bundle.getString("CREATE_JOB_CANCEL_BUTTON");
                }
                else if (_isFutureRunWaiting)
                {
                    // Only waiting runs remain. Both options carry the Force suffix, for example
                    // doStop_doDeleteRunForce.
                    if (m_log
                        .isFinestEnabled())
                        m_log
                            .finest("Some executions are stuck in a WAITING state, but no active executions were found for job "
                                + jobName);

                    message = message + bundle.getString("DELETE_CONFIRM_FMT");
                    option1Msg = bundle.getString("DELETE_RUN_OPTION");
                    option2Msg = bundle.getString("DELETE_ALL_RUN_OPTION");
                    option1Event = DO_STOP_DELETE_RUN_EVENT + FORCE_EVENT;
                    option2Event = DO_STOP_DELETE_ALL_EVENT + FORCE_EVENT;
                    yesText = bundle.getString("CREATE_JOB_OK_BUTTON");
                    noText = bundle.getString("CREATE_JOB_CANCEL_BUTTON");
                }
                else
                {
                    // Nothing is active: plain delete of this run or of all executions.
                    message = message + bundle.getString("DELETE_CONFIRM_FMT");
                    option1Msg = bundle.getString("DELETE_RUN_OPTION");
                    option1Event = "doDeleteRun";
                    option2Msg = bundle.getString("DELETE_ALL_RUN_OPTION");
                    option2Event = DO_DELETE_ALL_EVENT;
                    yesText = bundle.getString("CREATE_JOB_OK_BUTTON");
                    noText = bundle.getString("CREATE_JOB_CANCEL_BUTTON");
                }
            }
            else if (_isJobActive)
            {
                // A non-repeating job that is still active. The single Yes event stops the job,
                // then deletes it.
                message = message + bundle.getString("STOP_DELETE_CONFIRM_WARN_FMT");
                message2 = bundle.getString("STOP_DELETE_CONFIRM_WARN2");
                eventStr = DO_STOP_DELETE_EVENT;
            }
            else
            {
                // An idle non-repeating job: plain doDelete.
                message = message + bundle.getString("DELETE_CONFIRM_FMT");
                eventStr = DO_DELETE_EVENT;
            }
            // An event name containing "Force" replaces the second message line with a fixed text.
            if (_isForce)
            {
                message2 =
                    "This job has executions that are stuck in a running or pending state and must be forcably stopped to delete this job.";

                // Only the repeating branch sets eventStr to this constant. In that case the
                // suffix goes on both option events; elsewhere it goes on the single event, giving
                // for example doStop_doDeleteForce.
                if (DO_DELETE_OPT_EVENT == eventStr)
                {
                    option1Event += FORCE_EVENT;
                    option2Event += FORCE_EVENT;
                }
                else
                    eventStr += FORCE_EVENT;
            }
        }
        else if (_isStop)
        {
            // Element 0 is 1 when some step cannot be stopped. Element 1 is the execution status.
            int[] stepInfo =
                hasNonStoppableSteps(request, connectionService, execId);
            boolean hasNonStoppableStep = (stepInfo[0] == 1);

            int stepStatus = stepInfo[1];

            // Stopping a run posts doStopAll. doDeleteJob treats that as stopping every execution
            // of the job.
            if (_isRun)
            {
                eventStr = DO_STOP_ALL_EVENT;
                // More than one target selects the all-targets wording.
                if (tgtCount > 1)
                {
                    message = bundle.getString("STOP_CONFIRM_ALL_TGT_FMT");
                }
                else
                {
                    message = bundle.getString("STOP_CONFIRM_TGT_FMT");
                }

                // isActiveEventAllowed sets jobStopRepeat to "true" for repeating jobs, which
                // appends a note about the repetition.
                if ("true".equalsIgnoreCase(jobStopRepeat))
                {
                    message = message + bundle.getString("STOP_REPEAT_RUN_CONFIRM");
                }
            }
            else
            {
                // Show a note if the execution has non stoppable steps, unless its status is 12
                if (stepStatus != 12 && hasNonStoppableStep)
                {
                    messageRowOne = bundle.getString("JOBS_STOP_SOME_NOT_STOPPABLE_MSG");
                }
                eventStr = DO_STOP_EVENT;
                // Status 12 selects a different message key than every other status.
                if (stepStatus == 12)
                {
                    message =
                        bundle.getString("STOP_ONE_EXEC_CONFIRM_WITHOUT_PROCESS_FMT");
                }
                else
                {
                    message = bundle.getString("STOP_ONE_EXEC_CONFIRM_FMT");
                }

                if ("true".equalsIgnoreCase(jobStopRepeat))
                {
                    message = message + bundle.getString("STOP_REPEAT_EXEC_CONFIRM");
                }
            }
        }
        else if (_isSuspend)
        {
            // Suspending a run posts doSuspendAll, which suspends the whole job. A single
            // execution posts doSuspend.
            if (_isRun)
            {
                eventStr = DO_SUSPEND_ALL_EVENT;
                if (tgtCount > 1)
                {
                    message =
                        bundle.getString("SUSPEND_CONFIRM_ALL_TGT_FMT");
                }
                else
                {
                    message = bundle.getString("SUSPEND_CONFIRM_TGT_FMT");
                }
                message2 = bundle.getString("SUSPEND_CONFIRM2");
            }
            else
            {
                eventStr = DO_SUSPEND_EVENT;
                message = bundle.getString("SUSPEND_CONFIRM_EXEC_FMT");
            }
        }
        else if (_isRunRetry)
        {
            // A run retry posts doRunRetry. Its confirmation offers no debug option.
            eventStr = DO_RUN_RETRY_EVENT;
            message = bundle.getString("RUN_RETRY_CONFIRM_WARN_FMT");
            message2 = bundle.getString("RUN_RETRY_CONFIRM_WARN2");

        }
        else if (_isRetry)
        {
            eventStr = DO_RETRY_EVENT;
            message = bundle.getString("RETRY_CONFIRM_WARN_FMT");
            message2 = bundle.getString("RETRY_CONFIRM_WARN2");
            // The debug checkbox is offered only when the execution's logging level can still be
            // raised to debug.
            if (canDebugRetriedExecution(connectionService, request, execId))
            {
                showDebugMessage = true;
                debugMessage = bundle.getString("RETRY_JOB_DEBUG_MESSAGE");
            }
        }
        else if (_isResume)
        {
            // Resume posts doResumeRun, which doResume treats as resuming the whole job.
            eventStr = DO_RESUME_EVENT;
            message = bundle.getString("RESUME_CONFIRM_WARN_FMT");
        }
        else
        {
            // Caught by doHandleEvent's generic handler and shown as an error.
            throw new IllegalStateException("Unsupported event " + eventName);
        }

        // replace placeholders with variables

        message = MessageFormat.format(message, jobName, tgtInfo);

        // The event goes only on the Yes link.
        Hashtable eventParams = new Hashtable(1);
        eventParams.put("event", eventStr);

        // Both buttons return to the current page. Only Yes adds the event.
        String yesPg = ServletUtil.getServletContextPath(request, currentPage);
        String noPg = ServletUtil.getServletContextPath(request, currentPage);

        String yesDest = URLUtil.getURL(yesPg, yesPageParam, eventParams);
        String noDest = URLUtil.getURL(noPg, noPageParam, (Map)null);

        // Options, button texts, messages and destinations are packed into the dictionary the
        // confirmation page renders.
        DictionaryData confirmParam =
            oracle
                .sysman.eml.jobs.JobUtil
                .confirm(titleStr, null, showOptions, optionHeading, option1Msg,
                    option1Event, option2Msg, option2Event, yesText, yesDest,
                    noText, noDest, messageRowOne, message, message2);

        // jobType is present in doHandleEvent's pageParam when the privilege check stored one.
        String jobType = (String)confirmPageParam.get("jobType");
        // A null result is replaced, so the debug flags can still be added.
        if (null == confirmParam)
            confirmParam = new DictionaryData();
        // DEBUG_VALUE_KEY "debug" is the value doHandleEvent looks for in debugChBox.
        confirmParam.put("SHOW_DEBUG_OPTION_AREA", showDebugMessage);
        if (showDebugMessage)
        {
            if (null != debugMessage)
                confirmParam.put("DEBUG_CHECK_MESSAGE", debugMessage);
            //Hardcoding the recieving parameter for servlet control for "retry" operation,
            //only when "showDebugMessage" is true.
            confirmParam.put("DEBUG_VALUE_KEY", "debug");
        }
        if (jobType != null)
        {
            // revisit: getting a locale specific bundle each time could be expensive.
            //          we should have util method to create locale specific bundle out
            //          of the jobtype bundle
            ResourceBundle jtbundle =
                JobUtil.getJobTypeResourceBundle(request, context, jobType);
            // A job type may supply its own delete warning text, shown on the confirmation page.
            String deleteWarning =
                JobUtil.getJobTypeString(jtbundle, jobType, JOB_DELETE_WARNING);

            if (deleteWarning != null
                && !deleteWarning.equals(JOB_DELETE_WARNING))
            {
                confirmParam.put("deleteWarning", (Object)deleteWarning);
            }
        }

        // The confirmation dictionary travels as an inter-page message appended to the
        // confirmation URI.
        String destPage = getConfirmURI();
        // now we will append ths message object to the destination
        MessageManager mm = MessageManager.getInstance(request);
        InterPageMessage ipm = new InterPageMessage();
        ipm.setBody(confirmParam);
        destPage = mm.appendToURL(destPage, ipm);
        return destPage;
    }

    /**
     * Confirm the delete actions on library job.
     * @param request
     * @param connectionService
     * @param currentPage
     * @param jobName
     * @param ctxType
     * @param confirmPageParam
     * @param eventName
     * @return String
     * @throws SQLException
     */
    public String confirmLibraryJobAction(HttpServletRequest request,
        ConnectionService connectionService, String currentPage,
        String jobName, String jobOwner, String jobId, String ctxType,
        Hashtable confirmPageParam, String eventName)
        throws SQLException
    {
        // Delegates with no custom delete text.
        return confirmLibraryJobAction(request, connectionService,
            currentPage, jobName, jobOwner, jobId, ctxType, confirmPageParam,
            eventName, null);
    }

    protected String confirmLibraryJobAction(HttpServletRequest request,
        ConnectionService connectionService, String currentPage,
        String jobName, String jobOwner, String jobId, String ctxType,
        Hashtable confirmPageParam, String eventName, String customDeleteText)
        throws SQLException
    {
        ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
        ResourceBundle cmnbundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

        String titleStr = cmnbundle.getString("CONFIRMATION");

        // setup the yes and no dest
        Hashtable yesPageParam = new Hashtable(3, 1.0f);
        yesPageParam.put("jobId", jobId);
        yesPageParam.put("jobName", jobName);

        if (ctxType != null)
        {
            yesPageParam.put("ctxType", ctxType);
        }
        Hashtable noPageParam = new Hashtable(1, 1.0f);
        if (ctxType != null)
        {
            noPageParam.put("ctxType", ctxType);
        }

        String message = "";
        String message2 = null;
        // Only an exact "confirmDelete" is supported. Anything else throws.
        boolean _isDelete = "confirmDelete".equals(eventName);

        // Yes always posts doDelete. doDeleteJob then deletes the job with the library flag.
        String eventStr = DO_DELETE_EVENT;

        if (_isDelete)
        {
            if (customDeleteText != null)
                message = customDeleteText + " ";
            message = message + bundle.getString("LIB_DELETE_CONFIRM_FMT");
        }
        else
        {
            throw new IllegalStateException("Unsupported event " + eventName);
        }

        // replace placeholders with variables
        message = MessageFormat.format(message, jobName);

        Hashtable eventParams = new Hashtable(1);
        eventParams.put("event", eventStr);

        String yesPg = ServletUtil.getServletContextPath(request, currentPage);
        String noPg = ServletUtil.getServletContextPath(request, currentPage);
        String yesDest = URLUtil.getURL(yesPg, yesPageParam, eventParams);
        String noDest = URLUtil.getURL(noPg, noPageParam, (Map)null);
        String yesText = cmnbundle.getString("YES");
        String noText = cmnbundle.getString("NO");

        // The confirm overload without option buttons.
        DictionaryData confirmParam =
            oracle
                .sysman.eml.jobs.JobUtil
                .confirm(titleStr, null, yesText, yesDest, noText, noDest,
                    message, message2);

        String destPage = getConfirmURI();
        // now we will append ths message object to the destination
        MessageManager mm =
            MessageManager.getInstance(request.getSession());
        InterPageMessage ipm = new InterPageMessage();
        ipm.setBody(confirmParam);
        destPage = mm.appendToURL(destPage, ipm);
        return destPage;
    }

    /**
     * Method to handle the event to confirm testing a Corrective Action.
     * @param pageInfo
     * @param currentPage
     * @param eventName
     * @param ctxType
     * @return PageForward
     */
    private PageForward confirmTestCAAction(PageInfo pageInfo,
        String currentPage, String eventName, String ctxType)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String destPage = getConfirmURI();
        // get the bundle for this locale
        ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
        ResourceBundle cmnbundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

        String titleStr = cmnbundle.getString("CONFIRMATION");

        Hashtable eventParams = new Hashtable(1);
        eventParams.put("event", eventName);

        // Yes goes to the path JobUtil.handleTestCAEvent gives, not back to the current page.
        String yesPg = JobUtil.handleTestCAEvent(pageInfo).getPath();
        String noPg = ServletUtil.getServletContextPath(request, currentPage);

        Map noPageParam = new HashMap();
        // A HashMap accepts a null ctxType, unlike the Hashtables used elsewhere.
        noPageParam.put("ctxType", ctxType);
        noPg = URLUtil.getURL(noPg, noPageParam);

        String message = bundle.getString("CA_TEST_MESSAGE");
        String message2 = bundle.getString("CA_TEST_MESSAGE2");
        String eventStr = DO_DELETE_EVENT;
        String yesText = cmnbundle.getString("YES");
        String noText = cmnbundle.getString("NO");

        DictionaryData confirmParam =
            oracle
                .sysman.eml.jobs.JobUtil
                .confirm(titleStr, null, yesText, yesPg, noText, noPg, message,
                    message2);

        // Four extra alert lines are added under ALERT_MESSAGE3 to ALERT_MESSAGE6.
        String msg = bundle.getString("CA_TEST_MESSAGE3");
        confirmParam.put("ALERT_MESSAGE3", msg);
        msg = bundle.getString("CA_TEST_MESSAGE4");
        confirmParam.put("ALERT_MESSAGE4", msg);
        msg = bundle.getString("CA_TEST_MESSAGE5");
        confirmParam.put("ALERT_MESSAGE5", msg);
        msg = bundle.getString("CA_TEST_MESSAGE6");
        confirmParam.put("ALERT_MESSAGE6", msg);

        //get the page to forward to
        destPage =
            ServletUtil.getServletContextPath(request, destPage);
        destPage = URLUtil.getURL(destPage, (Map)null);
        // now we will append ths message object to the destination
        MessageManager mm = MessageManager.getInstance(request.getSession());
        InterPageMessage ipm = new InterPageMessage();
        ipm.setBody(confirmParam);
        destPage = mm.appendToURL(destPage, ipm);
        // Unlike the other confirm helpers, this returns the forward itself, and doHandleEvent
        // returns it at once.
        return new PageForward(destPage, true);
    }

    /**
     * Confirm the delete or publish actions on CA job.
     * @param request
     * @param connectionService
     * @param currentPage
     * @param jobName
     * @param jobOwner
     * @param jobId
     * @param ctxType
     * @param confirmPageParam
     * @param eventName
     * @param customDeleteText
     * @return String
     * @throws SQLException
     */
    protected String confirmCAAction(HttpServletRequest request,
        ConnectionService connectionService, String currentPage,
        String jobName, String jobOwner, String jobId, String ctxType,
        Hashtable confirmPageParam, String eventName, String customDeleteText)
        throws SQLException
    {
        ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
        ResourceBundle cmnbundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

        String titleStr = cmnbundle.getString("CONFIRMATION");

        // setup the yes and no dest
        Hashtable yesPageParam = new Hashtable(3, 1.0f);
        yesPageParam.put("jobId", jobId);
        yesPageParam.put("jobName", jobName);

        if (ctxType != null)
        {
            yesPageParam.put("ctxType", ctxType);
        }
        Hashtable noPageParam = new Hashtable(1, 1.0f);
        if (ctxType != null)
        {
            noPageParam.put("ctxType", ctxType);
        }

        String message = "";
        String message2 = null;
        String eventStr = null;
        // nonNullEquals is used so a null event name falls through to the exception below.
        if (LangUtil.nonNullEquals(eventName, "confirmDelete"))
        {
            if (customDeleteText != null)
            {
                message = customDeleteText + " ";
            }

            // A positive reference count from the "ref" value selects the confirmation text for a
            // corrective action that has references.
            int refInt= getRefCount(request);
            if(refInt==0)
            {
                message = message + bundle.getString("LIB_CA_DELETE_CONFIRM_FMT");
            }
            else
                message = message + bundle.getString("LIB_CA_DELETE_HAS_REF_CONFIRM_FMT");
            
            eventStr = DO_DELETE_EVENT;
        }
        else if (LangUtil.nonNullEquals(eventName, "confirmPublish"))
        {
            // Publishing has its own message and posts doPublish.
            message = bundle.getString("LIB_CA_PUBLISH_CONFIRM_FMT");
            eventStr = DO_PUBLISH_EVENT;
        }
        else
        {
            // Any other event name is reported by doHandleEvent as an error.
            throw new IllegalStateException("Unsupported event " + eventName);
        }

        // replace placeholders with variables
        message = MessageFormat.format(message, jobName);

        Hashtable eventParams = new Hashtable(1);
        eventParams.put("event", eventStr);

        String yesPg = ServletUtil.getServletContextPath(request, currentPage);
        String noPg = ServletUtil.getServletContextPath(request, currentPage);
        String yesDest = URLUtil.getURL(yesPg, yesPageParam, eventParams);
        String noDest = URLUtil.getURL(noPg, noPageParam, (Map)null);
        String yesText = cmnbundle.getString("YES");
        String noText = cmnbundle.getString("NO");

        DictionaryData confirmParam =
            oracle
                .sysman.eml.jobs.JobUtil
                .confirm(titleStr, null, yesText, yesDest, noText, noDest,
                    message, message2);

        String destPage = getConfirmURI();
        // now we will append this message object to the destination
        MessageManager mm =
            MessageManager.getInstance(request.getSession());
        InterPageMessage ipm = new InterPageMessage();
        ipm.setBody(confirmParam);
        destPage = mm.appendToURL(destPage, ipm);
        return destPage;
    }

    private int getRefCount(HttpServletRequest request)
    {
        // For example, "3" gives 3. A null, empty or non-numeric value raises
        // NumberFormatException and counts as 0.
        String ref = JobUtil.getProperty(request, "ref");
        int refInt = 0;
        try
        {
            refInt = Integer.parseInt(ref);
        }
        catch (NumberFormatException e)
        {
            refInt = 0;
        }
        return refInt;
    }

    /**
     * Method doDeleteJob.
     * @param request
     * @param connectionService
     * @param currentPage
     * @param jobName
     * @param execId
     * @param jobId
     * @param ctxType
     * @param eventName
     * @param pageParam
     * @param eventParam
     * @return String
     * @throws SQLException
     */
    public String doDeleteJob(HttpServletRequest request,
        ConnectionService connectionService, String currentPage,
        String jobName, String execId, String jobId, String ctxType,
        String eventName, Hashtable pageParam, Hashtable eventParam)
        throws SQLException
    {
        Connection conn = null;
        // Any exit that misses the commit, including an exception, rolls back in the finally
        // block.
        boolean isCommitted = false;
        // Stop and suspend return to the page they came from. Deletes switch to the list page
        // below.
        String pageDest = currentPage;
        boolean isLibrary = "ctxLibrary".equals(ctxType);
        boolean isCorrectiveAction = "userCA".equals(ctxType);
        // Both attributes come from the privilege check earlier in this request. runNum is the
        // SummaryBean run number, used as the run timestamp.
        String jobOwner = (String)request.getAttribute("jobOwner");
        Object runNum = request.getAttribute("runNum");
        try
        {
            // first perform the action
            // and only if we succeed do we perform the other actions
            conn = connectionService.getConnection(request);
            if (eventName.equals(DO_DELETE_OPT_EVENT))
            {
                // The confirmation page's radio choice arrives as optionEvent. Without it the name
                // stays doDeleteOptional, which contains doDelete but neither "doStop" nor "Run",
                // so the whole job is deleted.
                String optionEvent = request.getParameter("optionEvent");
                if (optionEvent != null)
                    eventName = optionEvent; //Map back to the chosen option event
            }
            // The flags are taken from the possibly replaced name. For example,
            // doStop_doDeleteRunForce is a stop, a force and a run event.
            boolean _isStopEvent = eventName.startsWith("doStop");
            boolean _isForceEvent = eventName.indexOf(FORCE_EVENT) > 0;
            boolean _isRunEvent = eventName.indexOf(RUN_EVENT) > 0;
            if (_isStopEvent)
            {
                String action = "jobStopped";
                // Whole-job stop for doStopAll, doStop_doDeleteAll and doStop_doDelete.
                // doStop_doDelete_doSchedRun has no "All" and goes to the run branch.
                if (eventName.indexOf("All") >= 0
                    || eventName.equals((Object)DO_STOP_DELETE_EVENT))
                {
                    JobManager.instance().stopJob(conn, jobName, jobOwner);
                    if (m_log.isFinestEnabled())
                    {
                        m_log.finest("job " + jobName + " all executions successfully stopped");
                    }
                }
                else if (_isRunEvent) //stop all the remaining execs of this 1 time run only
                {
                    action = "jobRunStopped";
                    // The run is identified by job name, owner and the run timestamp.
                    JobManager.instance().stopJobRun(conn, jobName, jobOwner, (Timestamp)runNum);
                    if (m_log.isFinestEnabled())
                    {
                        m_log.finest("job run " + jobName + " at " + runNum + " run with execution " + execId + " successfully stopped");
                    }
                    if (m_log.isFinestEnabled())
                    {
                        // An extra status query runs only when finest logging is on, to record
                        // whether the run-active bit has cleared.
                        int activeFlag =
                            getRunStatus(request, connectionService, execId);
                        m_log.finest("job run " + jobName + " activeFlag=" + activeFlag
                            + " activeFlag&" + 2 + "=" + (activeFlag & 2)
                            + " (0 expected)");
                    }
                }
                else
                // partial run so just stop this particular exec
                {
                    action = "jobExecStopped";
                    // Plain doStop stops the single execution.
                    JobManager.instance().stopJobExecution(conn, execId);
                    if (m_log.isFinestEnabled())
                    {
                        m_log.finest("job " + jobName + " execution " + execId + " successfully stopped");
                    }
                }

                // These parameters are replaced by the delete block below when the event also
                // deletes.
                pageParam.put("jobName", jobName);
                pageParam.put("execId", execId);
                pageParam.put("action", action);
                if (ctxType != null)
                {
                    pageParam.put("ctxType", ctxType);
                }
            }
            // The delete part runs after the stop on the same connection. The single commit below
            // covers both.
            if (eventName.indexOf(DO_DELETE_EVENT) >= 0)
            {
                String action = "jobDeleted";
                try
                {
                    // A name such as doStop_doDeleteAllForce does not end with doDeleteAll. It
                    // reaches the last branch, which makes the same deleteJob call but reports
                    // jobDeleted.
                    if (eventName.endsWith(DO_DELETE_ALL_EVENT))
                    {
                        JobManager.instance().deleteJob(conn, jobName, jobOwner, false, isLibrary);
                        action = "jobAllDeleted";
                        if (m_log.isFinestEnabled())
                        {
                            m_log.finest("job " + jobName + " all executions successfully deleted");
                        }
                    }
                    else
                    {
                        if (isLibrary)
                        {
                            // Library jobs are deleted by name and owner with the library flag
                            // set.
                            JobManager.instance().deleteJob(conn, jobName, jobOwner, false, isLibrary);
                            if (m_log.isFinestEnabled())
                            {
                                m_log.finest("library job " + jobName + " successfully deleted");
                            }
                        }
                        else if (isCorrectiveAction)
                        {
                            // Must be deleting a CA Library
                            JobEngine.instance().deleteLibraryCA(conn, jobId);
                            if (m_log.isFinestEnabled())
                            {
                                m_log.finest("library corrective action " + jobName + " :" + jobId + " successfully deleted");
                            }
                        }
                        else if (_isRunEvent)
                        {
                            // doDeleteRun and doStop_doDeleteRun delete one run, identified by its
                            // timestamp.
                            action = "jobRunDeleted";
                            JobManager.instance().deleteJobRun(conn, jobName, jobOwner, (Timestamp)runNum);
                            if (m_log
                                .isFinestEnabled())
                                m_log
                                    .finest("job run "
                                        + jobName
                                        + " at " + runNum + " run with execution " + execId + " successfully deleted");
                        }
                        else
                        {
                            // Any other delete removes the job by name and owner.
                            JobManager.instance().deleteJob(conn, jobName, jobOwner, false, isLibrary);
                            if (m_log.isFinestEnabled())
                            {
                                m_log.finest("job " + jobName + " successfully deleted");
                            }
                        }
                    }
                }
                catch (SQLException e)
                {
                    if (e.getErrorCode() == 20414 && _isStopEvent
                        && !_isForceEvent)
                    {
                    }
                    if (m_log.isFinestEnabled())
                    {
                        m_log.finest("Job " + jobName + " couldn't be deleted\n" + e.getMessage());
                    }
                    // Rethrown, so the finally block rolls back and doHandleEvent shows the SQL
                    // message.
                    throw e;
                }
                if (eventName.equals(DO_STOP_DELETE_SCHED_RUN_EVENT))
                {
                    // The scheduled-run variant gets its own message key.
                    action = "jobRunDeletedNextSched";
                }
                // after deletion the page can only go to the jobs table page
                pageDest = getJobsListPage();
                // Activity deletes return to the all-jobs list. Library and corrective-action
                // deletes stay in their own context.
                if (!isLibrary && !isCorrectiveAction)
                {
                    ctxType = "ctxAll";
                }
                pageParam.put("ctxType", ctxType);
                pageParam.put("jobName", jobName);
                pageParam.put("action", action);

                // The list page is opened without the deleted execution.
                pageParam.remove("execId");
            }
            else if (DO_SUSPEND_EVENT.equals(eventName)
                || DO_SUSPEND_ALL_EVENT.equals(eventName))
            {
                // Suspend is an else branch of delete, so one event never both suspends and
                // deletes.
                String action = "jobSuspended";
                if (DO_SUSPEND_EVENT.equals(eventName))
                {
                    action = "jobExecSuspended";
                    JobManager.instance().suspendJobExecution(conn, execId);
                    if (m_log
                        .isFinestEnabled())
                        m_log
                            .finest("job "
                                + jobName + " execution " + execId + " successfully suspended");
                }
                else
                {
                    JobManager.instance().suspendJob(conn, jobName, jobOwner);
                    if (m_log.isFinestEnabled())
                    {
                        m_log.finest("job " + jobName + " successfully suspended");
                    }
                }
                pageParam.put("jobName", jobName);
                pageParam.put("execId", execId);
                pageParam.put("action", action);
                if (ctxType != null)
                {
                    pageParam.put("ctxType", ctxType);
                }
            }

            // One commit makes the stop, delete or suspend permanent together.
            conn.commit();
            isCommitted = true;
            if (m_log.isFinestEnabled())
            {
                m_log.finest("action on job " + jobName + " successfully committed");
            }
        }
        finally
        {
            if (!isCommitted)
            {
                // Undoes whatever the engine calls did when the commit was not reached.
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(conn);
        }
        return pageDest;
    }

    /**
     * Handle the retry action for a job run
     * @param request
     * @param connectionService
     * @param currentPage
     * @param jobName
     * @param execId
     * @param jobId
     * @param pageParam
     * @param eventName
     * @return String
     */
    public String doRunRetry(HttpServletRequest request,
        ConnectionService connectionService, String currentPage,
        String jobName, String execId, String jobId, Hashtable pageParam,
        String eventName)
    {
        Connection conn = null;
        boolean isCommitted = false;

        HttpSession session = request.getSession();
        String pageDest = null;
        try
        {
            // first perform the action
            // and only if we succeed do we perform the other actions
            conn = connectionService.getConnection(request);
            Object runNum = request.getAttribute("runNum");

            // OUT array: number of executions retried, number succeeded, number failed
            int[] retry_result = new int[3];

            // Each result row holds a target name in [0] and its error in [1].
            String[][] error_output = JobManager.instance().restartJobRun(conn, jobId, (Timestamp)runNum, retry_result);
            // Number of executions the retry started, used in the summary text.
            int numExecutionsRetried = retry_result[0];

            // register the selected exec & job ids in session
            // forward will not have it
            request.getSession().setAttribute("selectedExecId", execId);
            // Kept in session because the redirect may not carry them.
            request.getSession().setAttribute("selectedJobId", jobId);
            if (m_log.isFinestEnabled())
            {
                m_log.finest("job " + jobName + " run( execution " + execId + " ) successfully retried jobId: " + jobId + ", timestamp: " + ((Timestamp)runNum).toGMTString() + ", number of executions retried: " + numExecutionsRetried);
            }

            // Committed before the error list is built. Target-level errors are thus reported
            // alongside a retry that is already saved.
            conn.commit();
            isCommitted = true;

            if (m_log.isFinestEnabled())
            {
                m_log.finest("retry on job run " + jobName + " successfully committed");
            }

            /*
             * Data model for the retry run error message: each item is a DictionaryData
             * holding the target name and the error obtained while retrying the execution on that target.
             */
            GenDataObjectList list = new GenDataObjectList();

            // Each failing target becomes one row with "Target: " and "Error: " prefixes. With no
            // failures, an empty list is still sent.
            for (int i = 0; i < error_output.length; i++)
            {
                DictionaryData data = new DictionaryData();
                data.put("targetName", "Target: " + error_output[i][0]);
                data.put("retryError", "Error: " + error_output[i][1]);
                list.addItem(data);
            }

            MessageManager mm = MessageManager.getInstance(session);
            InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(list);
            // The message is stored against an empty base URL only to obtain its id. The id is
            // taken as everything after the first "=" and sent as ipMsgID for
            // showConfirmationMessage.
            String ipMessageId = mm.appendToURL("", ipm);

            int pos = ipMessageId.indexOf("=");
            pageParam.put("ipMsgID", ipMessageId.substring(pos + 1));

            //Store the message data in pageParam scope
            pageParam.put("retrySuccessExecs", retry_result[1] + "");
            // The counts are sent as strings because showActionLink and showConfirmationMessage
            // compare them with "0" and "1".
            pageParam.put("retryFailedExecs", retry_result[2] + "");
            pageParam.put("totalSizeRetryError", error_output.length + "");

            pageParam.put("jobName", jobName);
            pageParam.put("execId", execId);
            pageParam.put("numRetriedExecs", numExecutionsRetried + "");
            pageParam.put("action", "jobRunRetried");

            // After retrying it should be directed to the run details page
            currentPage = "jobs/runDetails";
            // The run details page is returned whatever page the retry started from.
            return currentPage;

        }
        catch (Throwable e)
        {
            if (m_log.isFinestEnabled())
            {
                m_log.finest("Error in JobsController.doRunRetry", e);
            }
            // Every throwable is caught here. SQL errors are localized; others go through
            // JobUtil.getExceptionMessage.
            String excMessage = null;
            if (e instanceof SQLException)
            {
                excMessage = JobUtil.getSQLExceptionMessage((SQLException)e, request);
            }
            else
            {
                excMessage = JobUtil.getExceptionMessage(e);
            }
            JobUtil.addMessageToErrorTable(request, excMessage);
            // Null keeps the current page, which shows the recorded error.
            pageDest = null;
        }
        finally
        {
            if (!isCommitted)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(conn);
        }
        return pageDest;
    }

    /**
     * Handle the retry action for a job
     * @param request
     * @param connectionService
     * @param currentPage
     * @param jobName
     * @param execId
     * @param jobId
     * @param pageParam
     * @param eventName
     * @param canDebug
     * @return String
     */
    public String doRetry(HttpServletRequest request,
        ConnectionService connectionService, String currentPage,
        String jobName, String execId, String jobId, Hashtable pageParam,
        String eventName, boolean canDebug)
    {
        Connection conn = null;
        boolean isCommitted = false;
        String pageDest = null;
        try
        {
            // first perform the action
            // and only if we succeed do we perform the other actions
            conn = connectionService.getConnection(request);
            // The retry creates a new execution and returns its id.
            String newExecId =
                JobManager.instance().restartJobExecution(conn, execId);
            boolean debugSuccess = false;
            // set the new execution to debug logging level when allowed
            if (canDebug)
            {
                // Debug logging is requested for the new execution, not the old one. A failure
                // here is only logged at finest level, and the retry still commits.
                debugSuccess =
                    JobEngine.instance().debugJobExecution(conn, newExecId, jobName);
                if (m_log.isFinestEnabled() && !debugSuccess)
                    m_log.finest("job " + jobName + " execution " + execId
                        + " could not be set to DEBUG logging level");
            }

            // register the selected exec & job ids in session
            // forward will not have it
            request.getSession().setAttribute("selectedExecId", execId);
            request.getSession().setAttribute("selectedJobId", jobId);
            if (m_log.isFinestEnabled())
            {
                m_log.finest("job " + jobName + " execution " + execId + " successfully retried");
            }

            // One commit covers both the restart and the debug setting.
            conn.commit();
            isCommitted = true;
            if (m_log.isFinestEnabled())
            {
                m_log.finest("retry on job " + jobName + " successfully committed");
            }
            pageParam.put("jobName", jobName);
            pageParam.put("execId", execId);
            // Both the original and the new execution id go to the page.
            pageParam.put("newExecId", newExecId);
            // If we are in the summary view, then show the retry message setup
            if ("jobs/results".equals(currentPage))
            {
                // The results page gets the summary variant of the message. Both branches return
                // the current page.
                pageParam.put("action",
                    "jobRetriedSum");
                pageDest = currentPage;
            }
            else
            {
                pageDest = currentPage;
                pageParam.put("action", "jobRetried");
            }
        }
        catch (Throwable e)
        {
            if (m_log.isFinestEnabled())
            {
                m_log.finest("Error in JobsController.doRetry", e);
            }
            String excMessage = null;
            if (e instanceof SQLException)
            {
                excMessage = JobUtil.getSQLExceptionMessage((SQLException)e, request);
            }
            else
            {
                excMessage = JobUtil.getExceptionMessage(e);
            }
            JobUtil.addMessageToErrorTable(request, excMessage);
            pageDest = null; // the same page to be shown with the error message
        }
        finally
        {
            if (!isCommitted)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(conn);
        }
        return pageDest;
    }

    /**
     * Handle the resume actions on a job
     * @param request
     * @param connectionService
     * @param currentPage
     * @param jobName
     * @param jobOwner
     * @param execId
     * @param jobId
     * @param pageParam
     * @param eventParam
     * @param eventName
     * @return String
     */
    public String doResume(HttpServletRequest request,
        ConnectionService connectionService, String currentPage,
        String jobName, String jobOwner, String execId, String jobId,
        Hashtable pageParam, Hashtable eventParam, String eventName)
    {
        Connection conn = null;
        boolean isCommitted = false;
        String action = "jobResumed";
        String pageDest = null;
        try
        {
            // first perform the action
            // and only if we succeed do we perform the other actions
            conn = connectionService.getConnection(request);
            // Any name containing "Run", such as doResumeRun, resumes the whole job. Plain
            // doResume resumes one execution.
            if (eventName.indexOf("Run") >= 0)
            {
                JobManager.instance().resumeJob(conn, jobName, jobOwner);
                if (m_log.isFinestEnabled())
                {
                    m_log.finest("job " + jobName + " successfully resumed");
                }
            }
            else
            {
                try
                {
                    // resume just the one execution
                    action = "jobExecResumed";
                    JobManager.instance().resumeJobExecution(conn, execId);
                    if (m_log.isFinestEnabled())
                    {
                        m_log.finest("job " + jobName + " execution " + execId + " successfully resumed");
                    }
                }
                catch (SQLException e)
                {
                    // For this error code the execution is not resumed. The current page is
                    // returned with event confirmResumeRun, so the redirect asks to resume the
                    // whole job instead; this return skips the commit, and the finally block rolls
                    // back.
                    if (e.getErrorCode() == 20432 && eventParam != null)
                    {
                        pageParam.put("jobName", jobName);
                        pageParam.put("execId", execId);
                        eventParam.put("event",
                            "confirmResumeRun");
                        pageDest = currentPage;
                        return pageDest;
                    }
                    // Other SQL errors, and this code when eventParam is null, reach the outer
                    // handler.
                    throw e;
                }

            }

            conn.commit();
            isCommitted = true;
            if (m_log.isFinestEnabled())
            {
                m_log.finest("resume on job " + jobName + " successfully committed");
            }

            pageDest = currentPage;
            pageParam.put("jobName", jobName);
            pageParam.put("execId", execId);
            pageParam.put("action", action);
        }
        catch (SQLException e)
        {
            if (m_log.isFinestEnabled())
            {
                m_log.finest("Error in doResume", e);
            }
            // SQL errors are localized. Any other throwable is reported by its toString text.
            String excMessage = JobUtil.getSQLExceptionMessage(e, request);
            JobUtil.addMessageToErrorTable(request, excMessage);
            pageDest = null; // the same page to be shown with the error message
        }
        catch (Throwable e)
        {
            if (m_log.isFinestEnabled())
            {
                m_log.finest("Error in doResume", e);
            }
            JobUtil.addMessageToErrorTable(request, e.toString());
            pageDest = null; // the same page to be shown with the error message
        }
        finally
        {
            if (!isCommitted)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(conn);
        }
        return pageDest;
    }

    /**
     * Checks if the event is allowed if it does not match known events. This can be overridden by
     * sub-controllers
     * @param eventName
     * @return boolean
     */
    protected boolean isEventRestricted(String eventName)
    {
        // events not in this list are restricted
        boolean isRestricted =
            !(eventName.equals("goto")
                || eventName.equals("sort")
                || eventName.equals("doRunsOrExecutions")
                || eventName.equals("doJobFilter")
                || eventName.equals("doExecFilter")
                || eventName.equals("showSimpleSearch")
                || eventName.equals("showAdvancedSearch")

                // filtering events
                || eventName.equals(DO_JOB_TYPE_FILTER_EVENT)
                || eventName.equals(DO_TARGET_TYPE_FILTER_EVENT)
                || eventName.equals(DO_OWNER_FILTER_EVENT)
                || eventName.equals(DO_CREATE_JOB_FILTER)
                || eventName.equals("createNew")
                || eventName.equals("refreshTimeChange"));

        // Only exact names on the list are free of the check. Anything else goes through the
        // privilege check in doHandleEvent, including every confirm and do event and any unknown
        // name. Subclasses can override this to change the list.
        return isRestricted;

    }

    /**
     * To test whether a CA event is possible due to the corresponding authorization.
     */
    protected String isCAEventAllowed(PageInfo pageInfo, String eventName, 
            HttpServletRequest request, ServletContext context, 
            ConnectionService connectionService, String jobId) throws SQLException
    {
        if (m_log.isFinestEnabled())
        {
            m_log.finest("allow ? " + eventName);
        }

        Connection connection = null;
        ResultSet result = null;
        Exception exception = null;
        PreparedStatement statement = null;
        String jobName = null;
        String jobOwner = null;
        String jobType = null;
        String jobTargetType = null;
        boolean isOwner   = false;
        boolean hasFullCAPriv   = false;
        boolean hasEditCAPriv    = false;
        boolean isSuperUser  = false;
        String errorID = null;

        // go to the database and get the appropriate values
        try
        {
            connection = connectionService.getConnection(request);
            // One query joins the job with its corrective-action row, limited to scope 4. It also
            // evaluates ownership and the FULL_CA, EDIT_CA and SUPER_USER privileges for the
            // current user.
            String sql = 
   "SELECT Job.job_name, Job.job_type, Job.target_type, Job.job_owner "
   +" ,DECODE(Job.job_owner, MGMT_USER.GET_CURRENT_EM_USER, 1, 0 )  "
   +" as is_owner "
   +" ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
   +" ,'FULL_CA'" 
   +" , Job.job_id )  "
   +" as has_full_ca_priv "
   +" ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
   +" ,'EDIT_CA'" 
   +" ,Job.job_id )  "
   +" as has_edit_ca_priv "
   +" ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
   +" ,'SUPER_USER')  "
   +" as is_super_user "
   +" FROM MGMT_JOB Job, MGMT_CORRECTIVE_ACTION CA "
   +" WHERE Job.job_id= HEXTORAW(?) " 
   +"   AND CA.job_id = Job.job_id " 
   +"   AND CA.ca_scope = 4";
            
            if (m_log.isFinestEnabled())
            {
                m_log.finest("jobId >>>> " + jobId + "SQL   >>>> " + sql);
            }
            statement = connection.prepareStatement(sql);
            // The job id is a hex string, converted by HEXTORAW.
            statement.setString(1, jobId);
            result = statement.executeQuery();
            // Column positions are looked up by name once, before the row is read.
            int nameIndex = result.findColumn("job_name");
            int typeIndex = result.findColumn("job_type");
            int targetTypeIndex = result.findColumn("target_type");
            int ownerIndex = result.findColumn("job_owner");
            int isOwnerIndex = result.findColumn("is_owner");
            int hasFullCAPrivIndex = result.findColumn("has_full_ca_priv");
            int hasEditCAPrivIndex = result.findColumn("has_edit_ca_priv");            
            int isSuperUserIndex = result.findColumn("is_super_user");
            
            // No row for this id and scope.
            if (!result.next())
            {
                errorID = "NO_SUCH_JOB_ERROR";
            }
            else
            {
                jobName = result.getString(nameIndex);
                jobType = result.getString(typeIndex);
                jobTargetType = result.getString(targetTypeIndex);
                jobOwner = result.getString(ownerIndex);
                // The DECODE and privilege columns are read with getBoolean, so a numeric 1 reads
                // as true and 0 as false.
                isOwner = result.getBoolean(isOwnerIndex);
                hasFullCAPriv = result.getBoolean(hasFullCAPrivIndex);
                hasEditCAPriv = result.getBoolean(hasEditCAPrivIndex);
                isSuperUser = result.getBoolean(isSuperUserIndex);
                // doHandleEvent reads these request attributes right after this check.
                request.setAttribute("jobName", jobName);
                request.setAttribute("jobType", jobType);
                request.setAttribute("jobTargetType", jobTargetType);
                request.setAttribute("jobOwner", jobOwner);
                request.setAttribute("jobId", jobId);
            }
        }
        finally
        {
            JDBCUtil.close(connection, statement, result);
        }
        // Publishing needs only EDIT_CA. Without it, the owner and privilege test below applies as
        // for other events.
        if ("confirmPublish".equals(eventName) || 
            "doPublish".equals(eventName))
        {
            if (hasEditCAPriv)
            {
                return eventName; // this priv is enough to publish a CA.
            }
        }
        // Only the owner, a FULL_CA holder or a super user may act.
        if (!isOwner && !hasFullCAPriv && !isSuperUser) 
        {
            errorID = "ORA-20221"; // Insufficient Privilege
        }
        else if ("confirmDelete".equals(eventName) && getRefCount(request) > 0)
        {
                // A confirmDelete on a corrective action with a positive reference count is
                // refused.
                errorID = ("LIB_CA_DELETE_HAS_REF_COUNT"); 
        }

        if (errorID != null)
        {
            // get the bundle for this locale
            ResourceBundle bundle =
                NLSUtil.getBundle(JobsResource.class.getName(), request);
            String errorStr = bundle.getString(errorID);
            JobUtil.addMessageToErrorTable(request, errorStr);
            // Null cancels the event in doHandleEvent.
            return null;
        }
        return eventName;
    }

    
    /**
     * To test whether a Library Job event is possible due to the corresponding
     * authorization - View/Edit library job
     * @param pageInfo
     * @param eventName
     * @param request
     * @param context
     * @param connectionService
     * @param jobId
     * @return String
     * @throws SQLException
     */
    protected String isLibEventAllowed(PageInfo pageInfo, String eventName, 
            HttpServletRequest request, ServletContext context, 
            ConnectionService connectionService, String jobId) throws SQLException
    {
        if (m_log.isFinestEnabled())
        {
            m_log.finest("allow ? " + eventName);
        }

        Connection connection = null;
        ResultSet result = null;
        Exception exception = null;
        PreparedStatement statement = null;
        String jobName = null;
        String jobOwner = null;
        String jobType = null;
        boolean hasFull   = false;
        boolean isOwner   = false;
        boolean isSuper  = false;
        String errorID = null;

        // go to the database and get the appropriate values
        try
        {
            connection = connectionService.getConnection(request);
            // Same approach as the corrective-action check, but on the job alone and with the
            // FULL_JOB privilege.
            String sql = 
            "SELECT Job.job_name, Job.job_type, Job.job_owner " + 
            " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER " + 
            " ,'FULL_JOB' " + 
            " ,Job.job_id )  " + 
            " as has_full_job " + 
            " ,DECODE(Job.job_owner, MGMT_USER.GET_CURRENT_EM_USER, 1, 0 )  "+ 
            " as is_owner " +  
            " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER " + 
            " ,'SUPER_USER')  " + 
            " as is_super_user " + 
            " FROM MGMT_JOB Job " + 
            " WHERE Job.job_id= HEXTORAW(?) ";
            if (m_log.isFinestEnabled())
            {
                m_log.finest("jobId >>>> " + jobId + "SQL   >>>> " + sql);
            }
            statement = connection.prepareStatement(sql);
            statement.setString(1, jobId);
            result = statement.executeQuery();
            int nameIndex = result.findColumn("job_name");
            int ownerIndex = result.findColumn("job_owner");
            int typeIndex = result.findColumn("job_type");
            int isFullIndex = result.findColumn("has_full_job");
            int isOwnerIndex = result.findColumn("is_owner");
            int isSuperIndex = result.findColumn("is_super_user");
            if (!result.next())
            {
                errorID = "NO_SUCH_JOB_ERROR";
            }
            else
            {
                jobName = result.getString(nameIndex);
                jobOwner = result.getString(ownerIndex);
                jobType = result.getString(typeIndex);
                hasFull = result.getBoolean(isFullIndex);
                isOwner = result.getBoolean(isOwnerIndex);
                isSuper = result.getBoolean(isSuperIndex);
                request.setAttribute("jobName", jobName);
                request.setAttribute("jobOwner", jobOwner);
                request.setAttribute("jobType", jobType);
                request.setAttribute("jobId", jobId);
            }
        }
        finally
        {
            JDBCUtil.close(connection, statement, result);
        }


        String errorStr = null;
        // Editing without FULL_JOB becomes viewing, with no error.
        if (eventName.equals("editJob"))
        {
            if (!hasFull)    
            {
                eventName = "viewLibraryJob";
            }
        }
        else if (eventName.startsWith("confirmDelete")
             || eventName.indexOf(DO_DELETE_EVENT) >= 0)
        {
            // Deleting needs FULL_JOB or super user.
            if (!hasFull && !isSuper )
                {
                    errorID = "ORA-20221";  // Insufficient Privilege
                }
        }

        if (errorID != null)
        {
            // get the bundle for this locale
            ResourceBundle bundle =
                NLSUtil.getBundle(JobsResource.class.getName(), request);
            errorStr = bundle.getString(errorID);
        }

        if (errorStr != null)
        {
            JobUtil.addMessageToErrorTable(request, errorStr);
            // Null cancels the event in doHandleEvent, after the error has been recorded.
            return null;
        }
        return eventName;
    }

    /**
     * To test whether an Active Job event is possible due to the corresponding
     * authorization
     * @param pageInfo
     * @param eventName
     * @param request
     * @param context
     * @param connectionService
     * @param execId
     * @return String
     */
    protected String isActiveEventAllowed(PageInfo pageInfo, String eventName,
        HttpServletRequest request, ServletContext context,
        ConnectionService connectionService, String execId)
    {
        if (m_log.isFinestEnabled())
        {
            m_log.finest("allow ? " + eventName);
        }
        String errorID = null;
        // -1 means the event gets no privilege check below.
        int whichAction = -1;
        String jobType = null;
        String stopJobRepeat = "false";
        // go to the database and get the appropriate values
        Connection connection = null;
        ResultSet result = null;
        Exception exception = null;
        PreparedStatement statement = null;
        try
        {
            connection = connectionService.getConnection(request);
            // getCommonStatus loads the job behind execId. False means the job no longer exists.
            SummaryBean summBean = new SummaryBean();
            if (!summBean.getCommonStatus(connection, request, context,
                execId))
            {
                errorID = "NO_SUCH_JOB_ERROR";
            }
            else
            {
                // These attributes feed doHandleEvent and the do* methods. runNum is the run
                // timestamp used to stop, delete or retry a run.
                request.setAttribute("jobOwner", summBean.getOwner());
                request.setAttribute("jobName", summBean.getJobName());
                request.setAttribute("jobId", summBean.getJobId());
                request.setAttribute("runNum", summBean.getRunNumber());
                jobType = summBean.getJobType();
                request.setAttribute("jobType", jobType);
                if (summBean.isRepeating())
                {
                    stopJobRepeat = "true";
                }
                // "true" for repeating jobs. confirmJobAction uses it to extend the stop messages.
                request.setAttribute("jobStopRepeat", stopJobRepeat);

                // action codes: 0 suspend, 1 retry, 2 copy, 4 modify, 5 delete, 6 stop
                if (eventName.equals("createLike"))
                {
                    // The error is preset. It is cleared below only when the action is both
                    // accessible and supported; an inaccessible action turns it into insufficient
                    // privilege.
                    whichAction = 2;
                    errorID = "CREATE_LIKE_UNSUPPORTED_ERROR";
                }
                else if (eventName.equals("copyToLibrary"))
                {
                    whichAction = 2;
                    errorID = "CREATE_COPY_LIB_UNSUPPORTED_ERROR";
                }
                else if (eventName.equals("editJob"))
                {
                    // Editing without access becomes viewing and skips the checks below.
                    whichAction = 4;
                    if (!summBean.isActionAccessible(whichAction))
                    { // the job cannot be edited, so only view it
                        whichAction = -1;
                        eventName = "viewJob";
                    }
                }
                else if (eventName.startsWith("confirmRunRetry") 
                        || eventName.startsWith("doRunRetry"))
                {
                    whichAction = 1;  // revisit
                    errorID = "RETRY_UNSUPPORTED_ERROR";
                }
                else if (eventName.startsWith("confirmRetry")
                        || eventName.startsWith("doRetry"))
                {
                    whichAction = 1;
                    errorID = "RETRY_UNSUPPORTED_ERROR";
                }
                else if (eventName.startsWith("confirmResume")
                        || eventName.startsWith("doResume")
                        || eventName.startsWith("confirmSuspend")
                        || eventName.startsWith("doSuspend"))
                {
                    // Suspend and resume share code 0 and its unsupported message.
                    whichAction = 0;  // revisit                                          
                    errorID = "SUSPEND_UNSUPPORTED_ERROR";
                }
                else if (eventName.startsWith("confirmStop")
                        || eventName.startsWith("doStop"))
                {
                    // Stop and delete have no preset error, so accessibility alone decides.
                    whichAction = 6;
                }
                else if (eventName.startsWith("confirmDelete") 
                        || eventName.indexOf("doDelete") >= 0)
                {
                    whichAction = 5;
                }

                // Example: an accessible stop passes even when not supported. An accessible but
                // unsupported retry keeps RETRY_UNSUPPORTED_ERROR.
                if (whichAction >= 0)
                {
                    if (!summBean.isActionAccessible(whichAction))
                    {
                        errorID = "ORA-20221";  // Insufficient Privilege
                    }
                    else if (summBean.isActionSupported(whichAction))
                    {
                        // this one is now supported so clear the error ID
                        errorID = null;
                    }
                }

                // for an allowed delete confirmation, tell repeating and multi-execution jobs apart
                if (errorID == null
                    && eventName.startsWith("confirmDelete"))
                {
                    // The suffix tells confirmJobAction to offer the repeating-job options.
                    if (summBean.isRepeating())
                    {
                        eventName = eventName + REPEATING_JOB;
                    }
                    else
                    {
                        // Counts the distinct executions of the job, excluding statuses 17 and 19
                        // and disabled job types. More than one adds the "Multiple" suffix.
                        String sql =
                            "SELECT count(unique execution_id) numExec"
                                + " FROM MGMT_JOB_EXEC_SUMMARY "
                                + " WHERE job_id=HEXTORAW( ? ) "
                                + " AND status NOT IN (17,19) AND job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES  where property_name = 'JOB_TYPE_DISABLED' ) ";

                        if (m_log.isFinestEnabled())
                        {
                            m_log
                                .finest("jobid >>>> "
                                    + summBean.getJobId() + "SQL   >>>> " + sql);
                        }
                        // Releases whatever the shared variables hold before they are reused, so
                        // the finally block closes only this query.
                        JDBCUtil.close(statement, result);
                        statement = connection.prepareStatement(sql);
                        statement.setString(1, summBean.getJobId());
                        result = statement.executeQuery();
                        int numExecIndex = result.findColumn("numExec");
                        if (result.next())
                        {
                            int numExec = result.getInt(numExecIndex);
                            if (m_log.isFinestEnabled())
                            {
                                m_log.finest("numExec = " + numExec);
                            }
                            if (numExec > 1)
                            {
                                eventName = eventName + MULTIPLE_EXECS;
                            }
                        }
                    }
                }
            }
        }
        catch (SQLException e) // SQLException
        {
            // Failures here go to the info table rather than the error table, and they cancel the
            // event.
            JobUtil.addMessageToInfoTable(request, JobUtil.getSQLExceptionMessage(e, request));
            return null;
        }
        catch (Exception e) // anything else
        {
            JobUtil.addMessageToInfoTable(request, e.toString());
            return null;
        }
        finally
        {
            JDBCUtil.close(connection, statement, result);
        }

        String errorStr = null;
        if (errorID != null)
        {
            // get the bundle for this locale
            ResourceBundle bundle =
                NLSUtil.getBundle(JobsResource.class.getName(), request);
            errorStr = bundle.getString(errorID);
        }

        if (errorStr != null)
        {
            JobUtil.addMessageToErrorTable(request, errorStr);
            return null;
        }
        return eventName;
    }

    /**
     * Method updateDetailsButtons.
     * @param pageInfo
     * @param bundle
     * @param execId
     * @param onExecPage
     * @return SummaryBean
     * @throws SQLException
     */
    protected SummaryBean updateDetailsButtons(PageInfo pageInfo,
        ResourceBundle bundle, String execId, boolean onExecPage)
        throws SQLException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Reuses a bean stored under "summaryBeanKey" in this request. Otherwise it prepares a new
        // one.
        SummaryBean summBean =
            (SummaryBean)request.getAttribute("summaryBeanKey");
        if (summBean == null)
        {
            summBean = new SummaryBean();
            summBean.prepareData(pageInfo);
        }
        // When the job does not exist, no flags or attributes are set and the bean is returned
        // unchanged. Suspend and resume are both driven by action code 0, and retry also depends
        // on onExecPage.
        if (summBean.getDoesJobExist())
        {
            // action codes: 0 suspend, 1 retry, 2 copy, 4 modify, 5 delete, 6 stop
            updateDetailsButtons(pageInfo, bundle, summBean,
                summBean.isRepeating(), summBean
                    .isActionAllowed(4),
                summBean.isActionAllowed(6),
                summBean.isActionAllowed(5),
                summBean.isActionAllowed(0),
                summBean.isActionAllowed(0),
                summBean.isActionAllowed(1, onExecPage),
                summBean.isActionAllowed(2), null, null);
            request.setAttribute("jobName", summBean.getJobName());
            request
                .setAttribute("schedDate", summBean.getScheduledTime());
            request.setAttribute("runNum", summBean.getRunNumber());
            request.setAttribute("jobId", summBean.getJobId());
            request.setAttribute("jobType", summBean.getJobType());
        }
        return summBean;
    }

    /**
     * Method updateDetailsButtons.
     * @param pageInfo
     * @param bundle
     * @param summBean
     * @param isRepeating
     * @param isEditable
     * @param isStoppable
     * @param isDeletable
     * @param isSuspendable
     * @param isResumable
     * @param isRetryable
     * @param canCreateLike
     * @param buttonTip
     * @param stopButtonTip
     */
    protected void updateDetailsButtons(PageInfo pageInfo,
        ResourceBundle bundle, SummaryBean summBean, boolean isRepeating,
        boolean isEditable, boolean isStoppable, boolean isDeletable,
        boolean isSuspendable, boolean isResumable, boolean isRetryable,
        boolean canCreateLike, String buttonTip, String stopButtonTip)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // canEdit and canView are always set, as opposites. The other flags are only ever set to
        // FALSE, so an allowed action leaves its attribute as it already was.
        request.setAttribute("canEdit", isEditable ? Boolean.TRUE : Boolean.FALSE);
        request.setAttribute("canView", isEditable ? Boolean.FALSE : Boolean.TRUE);

        if (!isStoppable)
        {
            request.setAttribute("canStop", Boolean.FALSE);
        }
        if (!isSuspendable)
        {
            request.setAttribute("canSuspend", Boolean.FALSE);
        }
        if (!isResumable)
        {
            request.setAttribute("canResume", Boolean.FALSE);
        }
        // No retry also means no run retry.
        if (!isRetryable)
        {
            request.setAttribute("canRetry", Boolean.FALSE);
            request.setAttribute("canRetryRun", Boolean.FALSE);
        }
        if (!canCreateLike)
        {
            request.setAttribute("canCreateLike", Boolean.FALSE);
        }
        if (!isDeletable)
        {
            request.setAttribute("canDelete", Boolean.FALSE);
        }
        if (buttonTip != null)
        {
            request.setAttribute("buttonTip", buttonTip);
        }
        if (stopButtonTip != null)
        {
            request.setAttribute("stopButtonTip", stopButtonTip);
        }
    }

    /**
     * Indicates whether or not the job execution has non-stoppable steps
     * @param request
     * @param connectionService
     * @param executionId
     * @return int[] - the non-stoppable flag and the execution status
     * @throws SQLException
     */
    public int[] hasNonStoppableSteps(HttpServletRequest request,
        ConnectionService connectionService, String executionId)
        throws SQLException
    {
        Connection connection = null;
        OracleCallableStatement statement = null;

        try
        {
            connection = connectionService.getConnection(request);
            // OUT parameter 2 is the non-stoppable flag. OUT parameter 3 is the execution status.
            String sql =
                "BEGIN MGMT_JOB_UI.has_non_stoppable_steps(?,?,?); END;";
            statement = (OracleCallableStatement)connection.prepareCall(sql);
            statement.setString(1, executionId);
            statement.registerOutParameter(2, Types.NUMERIC);
            statement.registerOutParameter(3, Types.NUMERIC);
            statement.execute();
            int retVal = statement.getInt(2);
            int execStatus = statement.getInt(3);
            // Returned as a two-element array. confirmJobAction compares element 0 with 1.
            return new int[] { retVal, execStatus };
        }
        finally
        {
            JDBCUtil.close(connection, statement);
        }
    }

    /**
     * Given the connection and retried execution, determine whether or not the retried execution can be set to
     * debug logging level based on the execution's logging level
     * @param conn
     * @param execId the execution id of the retried execution
     * @return boolean
     */
    public static boolean canSetRetriedExecutionToDebug (Connection conn, String execId)
    {
        // Compares the execution's logging level with FINE's message type. Any other value returns
        // true.
        int loggingLevel = JobEngine.instance().getObjectLoggingLevel(conn,execId);
        return (loggingLevel != Level.FINE.getMessageType().intValue());
    }

    /**
     * Runs canSetRetriedExecutionToDebug on a connection of its own and closes that connection.
     */
    private static boolean canDebugRetriedExecution(ConnectionService connectionService,
        HttpServletRequest request, String execId)
        throws SQLException
    {
        // Obtained outside the try, so a failure to connect propagates without a close call.
        Connection conn = connectionService.getConnection(request);
        try
        {
            return canSetRetriedExecutionToDebug(conn, execId);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }


    /**
     * 
     * @param pageInfo
     * @param refreshValue
     * @return AutoRefreshUiBean
     */
    protected AutoRefreshUiBean getRefreshBean(PageInfo pageInfo,
        String refreshValue)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = request.getSession().getServletContext();
        CacheManager cacheManager =
            (CacheManager)ServiceUtil.getService(context,
                CacheManager.class.getName());
        // One bean per request URL within the session.
        String cacheKey = getRefreshBeanCacheKey(request);
        Object cacheObj = cacheManager.getCachedObject(request.getSession(), cacheKey);
        AutoRefreshUiBean refreshBean = null;
        // A cached bean keeps its selected value. refreshValue is only used when a new bean is
        // created.
        if (cacheObj != null && cacheObj instanceof AutoRefreshUiBean)
        {
            refreshBean = (AutoRefreshUiBean)cacheObj;
        }
        else
        {
            refreshBean = new AutoRefreshUiBean(request);
            refreshBean.setCurrentURL(JobUtil.getCurrentURL(request));
            refreshBean.setSelectedRefreshValue(refreshValue);
            // Cached in the session with the lifetime argument 360000.
            cacheManager.setCachedObject(request.getSession(), cacheKey,
                refreshBean,
                360000L);
        }
        // The current URL and the time choices are refreshed on every call, whether the bean was
        // cached or new.
        refreshBean.setCurrentURL(JobUtil.getCurrentURL(request));
        refreshBean.populateRefreshTimeChoices(request);
        return refreshBean;
    }

    /**
     * 
     * @param request
     * @return String
     */
    private String getRefreshBeanCacheKey(HttpServletRequest request)
    {
        StringBuilder cacheKey = new StringBuilder();
        // getRequestURL excludes the query string, so pages that differ only in parameters share
        // one refresh bean.
        cacheKey.append(request.getRequestURL().toString());
        cacheKey.append("REFRESH_CACHE_KEY");
        return cacheKey.toString();
    }

    /**
     * Stores the refresh bean in the cache.
     * @param pageInfo - PageInfo object from controller
     * @param refreshBean
     */
    protected void setRefreshBeanInCache(PageInfo pageInfo, AutoRefreshUiBean refreshBean)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = request.getSession().getServletContext();
        CacheManager cacheManager =
            (CacheManager)ServiceUtil.getService(context,
                CacheManager.class.getName());
        String cacheKey = getRefreshBeanCacheKey(request);
        // Same key as getRefreshBean, so this replaces the cached bean.
        cacheManager.setCachedObject(request.getSession(), cacheKey, 
            refreshBean,
            360000L);
    }

    /**
     * 
     * @param pageInfo
     */
    protected void addRefreshBeanToRequest(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        AutoRefreshUiBean refreshBean =
            getRefreshBean(pageInfo, "OFF");
        request.setAttribute("refreshBean",
            refreshBean);
        // "meta" carries the bean's meta content for the page head.
        request.setAttribute("meta", refreshBean.getMetaContent());
    }

    /**
     * 
     * @param refreshBean
     * @param request
     */
    protected void addRefreshBeanToRequest(AutoRefreshUiBean refreshBean,
        HttpServletRequest request)
    {
        request.setAttribute("refreshBean",
            refreshBean);
        request.setAttribute("meta", refreshBean.getMetaContent());
    }

    /**
     * 
     * @param refreshBean
     * @param statusCode
     */
    protected void updateRefreshBeanBasedOnStatus(
        AutoRefreshUiBean refreshBean, int statusCode)
    {
        // A terminal status hides the refresh control and turns it off. Otherwise the control is
        // shown and keeps the chosen interval.
        if (JobUtil.isATerminalStatus(statusCode))
        {
            refreshBean.setRenderRefreshFeature(false);
            refreshBean
                .setSelectedRefreshValue("OFF");
        }
        else
        {
            refreshBean.setRenderRefreshFeature(true);
        }
    }

    /**
     * 
     * @param pageInfo
     */
    protected void handleRefreshEvent(PageInfo pageInfo)
    {
        String selectedValue =
            JobUtil.getProperty(pageInfo, "refreshTimeChoice");
        // The choice is set explicitly below because a cached bean ignores the value passed to
        // getRefreshBean.
        AutoRefreshUiBean refreshBean =
            getRefreshBean(pageInfo, selectedValue);
        if (selectedValue != null)
        {
            refreshBean.setSelectedRefreshValue(selectedValue);
        }
        else
        {
            // A missing choice turns refreshing off.
            refreshBean
                .setSelectedRefreshValue("OFF");
        }
        // Writes the bean back, so the next page load sees the choice.
        setRefreshBeanInCache(pageInfo, refreshBean);
    }

    /**
     * 
     * @param linksV
     * @return Link[]
     */
    private static Link[] vectorToLinkArray(Vector linksV)
    {
        if (linksV == null)
            return null;

        // Copies the links in order. A null vector gives null.
        Link[] ret = new Link[linksV.size()];
        for (int i = 0; i < linksV.size(); i++)
        {
            ret[i] = (Link)linksV.get(i);
        }

        return ret;
    }

    /**
     * Handles the Publish Event of Corrective Action.
     * @param request
     * @param connectionService
     * @param currentPage
     * @param jobName
     * @param jobId
     * @param ctxType
     * @param pageParam
     * @return String
     */
    private String doPublishCA(HttpServletRequest request,
        ConnectionService connectionService, String currentPage,
        String jobName, String jobId, String ctxType, Hashtable pageParam)
        throws SQLException
    {
        Connection conn = null;
        String pageDest = currentPage;
        String jobOwner = (String)request.getAttribute("jobOwner");
        try
        {
            // first perform the action
            // and only if we succeed do we perform the other actions
            conn = connectionService.getConnection(request);

            // Publishes by job id. The commit follows only if the call returns; an exception
            // propagates to doHandleEvent's SQL handler.
            JobEngine.instance().publishUserCAbyId(conn, jobId);
            conn.commit();
            // After publishing, the list page is shown with action "published", which
            // showActionLink maps to LIB_CA_PUBLISHED in the userCA context.
            pageDest = getJobsListPage();
            pageParam.put("ctxType", ctxType);
            pageParam.put("jobName", jobName);
            pageParam.put("action", "published");
        }
        finally
        {
            JDBCUtil.close(conn);
        }

        return pageDest;
    }

    /**
     * 
     * @param pageInfo
     * @param request
     * @param isLibrary
     * @param isCorrectiveAction
     */
    private void setPageHelp(PageInfo pageInfo, HttpServletRequest request,
        boolean isLibrary, boolean isCorrectiveAction)
    {
        //for setting the right help topic
        if (isLibrary)
        {
            Help.setHelpTopic(request, "oemjobs_cs_job_library");
        }
        else if (isCorrectiveAction)
        {
            Help.setHelpTopic(request, "corr_cs_library");
        }
        else
        {
            // Looks up the help topic by page path. A path without PageData sets no topic.
            PageData data = PageData.getPageData(pageInfo.getPath());
            if (data != null)
            {
                Help.setHelpTopic(request, data.m_helpTopic);
            }
        }
    }

    /**
     * 
     * @param request
     * @param ctxType
     * @return boolean
     */
    private boolean isCorrectiveAction(HttpServletRequest request,
        String ctxType)
    {
        // Either the context or the jobOrCA parameter marks a corrective action.
        return "userCA".equals(ctxType)
            || "jobIsCA".equals(request.getParameter("jobOrCA"));
    }

    /**
     * if show system jobs flag is set from show system job or build job link populate the same
     * @param request
     * @param pageParam
     */
    private void setSystemJobParam(HttpServletRequest request, Hashtable pageParam)
    {
        // Either the request parameter "true" or a Boolean TRUE attribute sets the flag.
        if ("true".equals(request.getParameter("showSystemJobs"))
            || Boolean.TRUE.equals(request.getAttribute("showSystemJobs")))
        {
            pageParam.put("showSystemJobs", "true");
        }
    }

    /**
     * Forwards to the log report URL of the selected run.
     * @param pageInfo
     * @param request
     * @param logReportUrl
     * @param bundle
     * @return PageForward
     */
    private PageForward handleAccessLogReportEvent(PageInfo pageInfo, HttpServletRequest request, String logReportUrl,
        ResourceBundle bundle)
    {
        // Forwards only to a relative URL or to one on this server, with the target context
        // parameters appended.
        if (logReportUrl != null && isSameServerUrl(request, logReportUrl))
        {
            Map<String, String> targetParam = new HashMap<String, String>();
            JobUtil.populateTargetContext(pageInfo, targetParam);
            logReportUrl = URLUtil.appendQueryParams(logReportUrl, targetParam);
            return new PageForward(logReportUrl, true);
        }
        else
        {
            // Any other URL, or none at all, shows an error and re-renders the page.
            String erroMsg = bundle.getString("ERROR_NAVIGATING_LOGREPORT");
            JobUtil.addMessageToErrorTable(request, erroMsg);
            return null;
        }
    }

    /**
     * Checks that the URL is a relative path or points to the server of the current request.
     * @param request
     * @param url
     * @return boolean
     */
    private static boolean isSameServerUrl(HttpServletRequest request, String url)
    {
        // Backslashes and a leading "//" are refused before parsing. A URL starting with two
        // slashes names a host without a scheme.
        if (url.indexOf('\\') >= 0 || url.startsWith("//"))
        {
            return false;
        }
        try
        {
            // URI parsing throws on malformed input, which counts as not same-server.
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (scheme == null)
            {
                // Without a scheme, the URL is accepted only when it has no authority, meaning it
                // is a plain path.
                return uri.getRawAuthority() == null;
            }
            // Only http and https are accepted. Any other scheme is refused.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
            {
                return false;
            }
            String host = uri.getHost();
            // The host is compared with the request's server name, ignoring case. The port is not
            // compared.
            return host != null && host.equalsIgnoreCase(request.getServerName());
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }

    /**
     * A check whether the Create Job UI should be launched or not.
     * @param eventName
     * @return boolean
     */
    private boolean launchCreateJobUI(String eventName)
    {
        // These names skip the privilege checks in doHandleEvent and open the create job UI.
        return "createNew".equals(eventName)
            || "createLike".equals(eventName)
            || "editJob".equals(eventName)
            || "viewJob".equals(eventName)
            || "viewLibraryJob".equals(eventName)
            || "createNextVersion".equals(eventName)
            || "copyToLibrary".equals(eventName)
            || "submitLibraryJob".equals(eventName);
    }

    /**
     * Handles the CreateJobUI Event. 
     * @param pageInfo
     * @param session
     * @param request
     * @param eventName
     * @param ctxType
     * @param selectedJobType
     * @return PageForward
     */
    private PageForward handleCreateJobUIEvent(PageInfo pageInfo, HttpSession session, HttpServletRequest request,
        String eventName, String ctxType, String selectedJobType, boolean isCorrectiveAction, String execId,
        String jobId)
    {
        // The URL builder receives the event, context, job type, corrective-action flag and ids.
        // The forward uses the same true flag as the other forwards in this class.
        String destinationPage =
            JobUtil.getCreateJobUIUrl(pageInfo, session, request, eventName, ctxType, selectedJobType,
                isCorrectiveAction, execId, jobId);
        return new PageForward(destinationPage, true);
    }
}
