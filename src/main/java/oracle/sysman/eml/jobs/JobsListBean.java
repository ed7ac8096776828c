/*
 * Builds the data and request attributes a JSP jobs page renders: job runs, job executions,
 * library jobs, and corrective-action (CA) lists. prepareData is the entry point. It settles the
 * context type and the runs-or-executions choice, which is kept in the session, and decides
 * whether to query. It then calls showJobsTable to load or reuse a TableDataSource, and sets
 * filter, create and button attributes. Rows come from PL/SQL ref cursors, are capped at MAX_JOBS,
 * become maps keyed by names like jobName, jobDest and schedDate, and are cached in the session
 * under a prefix built from the context and view. Sort and paging events reuse that cache instead
 * of querying again.
 */
package oracle.sysman.eml.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emInternalSDK.core.job.ui.BrokenCA;
import oracle.sysman.emInternalSDK.core.job.ui.BrokenCASearch;
import oracle.sysman.emInternalSDK.core.job.ui.DisplayCA;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.eml.jobs.event.CreateJobTypeFilterEvent;
import oracle.sysman.eml.jobs.event.JobTypeFilterEvent;
import oracle.sysman.eml.jobs.event.OwnerFilterEvent;
import oracle.sysman.eml.jobs.event.TargetTypeFilterEvent;
import oracle.sysman.eml.metrics.target.CorrectiveAction;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * Per-request state is held in instance fields: m_listType, m_shouldDoQuery, m_showSystemJobs,
 * m_b_showAdvSearch, m_header and m_jobsDS. prepareData and its helpers write these fields early
 * and read them in later steps of the same call. The renderers then read them through the getters,
 * because prepareData places the bean on the request as "jobsList". m_listType keeps its default,
 * the active list, unless setListType runs before prepareData.
 */
public class JobsListBean extends IncludedPageHandler
{

  /**
   * Nearly all diagnostics below are guarded by isFinestEnabled, so string building for the
   * parameter dumps only happens when finest logging is on.
   */
  private static final Logger m_log = Logger.getLogger(JobsListBean.class);

  /**
   * Upper bound on rows read from any cursor. Each fetch loop stops at this count and then calls
   * rs.next() once more; a further row marks the data source as not holding all data, which
   * triggers the "not all items displayed" tip. For the CA library, the row at index MAX_JOBS (the
   * 501st) is removed instead.
   */
  private static final int MAX_JOBS = 500;

  // Flag to determine whether we will perform a real search
  // or just reuse the cached data
  private boolean m_shouldDoQuery = true;

  /**
   * Table title chosen by setHeader from the context type, or from the list type for the CA
   * selection lists; it stays null until showJobsTable runs.
   */
  private String m_header = null;

   /**
    * Selects the query branch, column set, initial sort, string comparators and visible filters.
    * setListType replaces it from a context-type string through JobUtil.getListType.
    */
   private JobConstants.ListType m_listType = JobConstants.ListType.LIST_TYPE_ACTIVE;

   /**
    * Read from the showSystemJobs property in prepareData. When true, the page hides the create
    * button and the runs/executions chooser, limits row buttons to view, stop and resume, and adds
    * an information message about choosing targetless jobs.
    */
   private boolean m_showSystemJobs = false;

   /**
    * Set only in the library branch of showJobsTable, or in the default branch when advanced
    * search is on; in other cases it keeps whatever value it held before.
    */
   private String m_advancedSearchLabel;
  
  /**
   * The JobsListBean holds on to the Jobs Table DataSource so that
   * the renderers can fetch the data.
   */
  protected TableDataSource m_jobsDS;

  /**
   * Returns the source stored by the most recent showJobsTable call; it is null before prepareData
   * has run.
   */
  public TableDataSource getTableDataSource()
  {
    return m_jobsDS;
  }

  /**
   * Only changes the list type; the next prepareData call applies it.
   */
  public void setListType(String ctxType)
  {
    m_listType = JobUtil.getListType(ctxType);
  }

  /**
   * Request attribute name that checkForDataPumpJob sets to TRUE when the listed rows include an
   * Import or Export job.
   */
  private static final String DATA_PUMP_TIP = "showDatapumpTip";

  /**
   * Populates the request scope variables needed by the JSP page.
   *
   * @param pageInfo The PageInfo object that contains information about
   *  the current request.
   * @return true if the current page should handle the request, or false
   *  if an error occurred while preparing the data.
   */
  @Override
  public boolean prepareData(PageInfo pageInfo)
  {
    // The context and request are read once here and passed down to every helper that needs them.
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();

    // Supplies the repository connection for this request. The finally block closes it whether the
    // page succeeds or fails.
    ConnectionService connSrv =
                      (ConnectionService) ServiceUtil.getService(context,
                             ConnectionService.class.getName());

    // The JSTL renderers should be able to access the bean...
    request.setAttribute("jobsList", this);

    Connection connection = null;
    try
    {
      // This one connection serves every query in showJobsTable. showFilters asks connSrv for
      // connections on its own.
      connection = connSrv.getConnection(request);

      HttpSession session = request.getSession();
      
      String systemJobs = JobUtil.getProperty(pageInfo, "showSystemJobs");
      // new Boolean(String) yields true only for "true" in any letter case; null or any other text
      // gives false.
      m_showSystemJobs = new Boolean(systemJobs).booleanValue(); 

      // from pageInfo
      String ctxType = JobUtil.getProperty(pageInfo, "ctxType");
      // A missing ctxType defaults to "ctxAll". setHeader maps that to the all-jobs header, and
      // setShowJobsTableAttr maps it to the active jobs table.
      if (ctxType == null)
      {
        ctxType = "ctxAll";
      }

      // The view choice is settled in this order. An explicit request value wins and is stored in
      // the session, with "default" first replaced by the configured default view. Failing that,
      // the session value is used, and failing that, the configured default.
      String viewChoice = JobUtil.getProperty(pageInfo, "runsOrExecutionsChoice");
      // keep that in the session so if we navigate to a different jobs tab it retains our choice. 
      if (viewChoice != null) {
        // "default" never reaches the session as a literal, because it is swapped for the
        // configured view before it is stored.
        if(viewChoice.equals("default"))
        {
          viewChoice = JobUtil.getDefaultView(request, context);
        }
        session.setAttribute("runsOrExecutionsChoice", viewChoice);
      }
      else {
        viewChoice = (String) session.getAttribute("runsOrExecutionsChoice");
        if(viewChoice == null) {
          viewChoice = JobUtil.getDefaultView(request, context); 
        }
      }
            
      // check if we want to do an initial query for active jobs
      String doSearchValue = JobUtil.getProperty(pageInfo, "doSearch");
      // Published on the request so the page knows whether changing a filter or the view submits
      // the form on its own.
      boolean isAutoQueryEnabled = JobUtil.isAutoQueryEnabledBySetting();
      request.setAttribute("autoQueryEnabled", isAutoQueryEnabled);
      // "go" in any letter case forces a query. Otherwise the query runs only when auto query is
      // enabled. When no query runs, showJobsTable reuses the cached rows and changes the
      // empty-table text to NO_SEARCH_CONDUCTED.
      if ((doSearchValue != null) && (doSearchValue.equalsIgnoreCase("go")))
      {
        m_shouldDoQuery = true;
      }
      else
      {
        m_shouldDoQuery = isAutoQueryEnabled;
      }

      String visibility = JobUtil.getProperty(pageInfo, "filterVisibility");
      // A missing or non-numeric visibility becomes 0. Any non-zero value forces the execution
      // view, because getJobExecData is the only query that takes a visibility argument. For
      // example, filterVisibility=1 turns a session choice of "run" into "exec".
      int jobVisibilityInt = JobUtil.getInt(visibility, 0);
      
      if(jobVisibilityInt!=0 )
      {
        viewChoice= "exec";
      }
      
      // Written again so that a forced "exec" also sticks in the session for later tabs.
      session.setAttribute("runsOrExecutionsChoice", viewChoice);
      request.setAttribute("viewChoice", viewChoice);
      // Call the search method to collect the jobs info (sets m_jobsDS)
      showJobsTable(pageInfo, connection, m_showSystemJobs, ctxType, viewChoice);
      //
      // Set the data source, jobsTable
      //
      request.setAttribute("tableDataSource", m_jobsDS);

      // The two CA selection lists skip filters, create options, the view chooser and the
      // table-type flags. For them only the data attributes and setButtonsRenderAttr apply.
      if ((m_listType != JobConstants.ListType.LIST_TYPE_CA_REUSE_ACTION) &&
          (m_listType != JobConstants.ListType.LIST_TYPE_CA_FROM_LIBRARY))
      {
        //
        // Show the filters
        //
        showFilters(pageInfo, connSrv, ctxType, isAutoQueryEnabled);
        
        // For user jobs, the system-job form value is FALSE. Library and CA contexts also hide the
        // runs/executions chooser, since those lists show jobs rather than runs.
        if (!m_showSystemJobs)
        {          
          if("ctxLibrary".equals(ctxType) || "userCA".equals(ctxType))
          {
              request.setAttribute("showRunsOrExecChoice", Boolean.FALSE);
          }
          request.setAttribute("showSystemJobFormValue", Boolean.FALSE);
        }
        else
        {
          // For system jobs, creating jobs and switching views are both hidden, whatever the
          // context type.
          request.setAttribute("showCreateJobButton", Boolean.FALSE);
          request.setAttribute("showRunsOrExecChoice", Boolean.FALSE);
          request.setAttribute("showSystemJobFormValue", Boolean.TRUE);
        }
                
        // Runs for every list except the two CA selection lists; the CreateJobTypeFilterEvent
        // supplies the data for the create choices.
        showCreateOptions(pageInfo, connSrv, ctxType, isAutoQueryEnabled);
        showRunsExecutionsOptions(request, context, viewChoice);

        // Exactly one of the three table flags ends up TRUE, chosen from ctxType.
        setShowJobsTableAttr(request, ctxType);
      }
      
      // Runs for every list type, including the CA selection lists; it sets attributes only when
      // system jobs are shown.
      setButtonsRenderAttr(pageInfo);

      //
      // Now we've initialized all the data needed to display the JSP.
      return true;
    }
    catch (Throwable e)
    {
        // Any Throwable, including SQLException from showFilters, is logged at finest and reported
        // as JOB_RUNS_SEARCH_ERROR in the error table. Attributes set before the failure remain on
        // the request.
        if (m_log.isFinestEnabled())
        {
          m_log.finest("error in JobsListBean.prepareData", e);
        }

        String errorMsg = getMessageFromResourceBundle("JOB_RUNS_SEARCH_ERROR", JobsResourceMsg.class.getName(), request);
        
        // Add the HELP Msg to error Table
        JobUtil.addMessageToErrorTable(request, errorMsg);

      return false;
    }
    finally
    {
      // Runs after both the true and false returns, so the connection used by showJobsTable is
      // released in every case.
      JDBCUtil.close(connection);
    }
  }
  
  /**
   * Protected so a subclass can change the rule set. For system jobs, only view, stop and resume
   * are enabled and the button tip is off. For other jobs, nothing is set here.
   */
  protected void setButtonsRenderAttr(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if(m_showSystemJobs){
      request.setAttribute("canEdit", Boolean.FALSE);
      request.setAttribute("canView", Boolean.TRUE);
      request.setAttribute("canStop", Boolean.TRUE);
      request.setAttribute("canSuspend", Boolean.FALSE);
      request.setAttribute("canResume", Boolean.TRUE);
      request.setAttribute("canRetry", Boolean.FALSE);
      request.setAttribute("canCopyToLib", Boolean.FALSE);
      request.setAttribute("canCreateLike", Boolean.FALSE);
      request.setAttribute("canDelete", Boolean.FALSE);
      request.setAttribute("buttonTip", Boolean.FALSE);
    }
  }

  /**
   * Library and user CA contexts each get their own table; every other context, including a null
   * or unknown one, gets the active jobs table.
   */
  protected void setShowJobsTableAttr(HttpServletRequest request, String ctxType)
  {
    if("ctxLibrary".equals(ctxType))
    {
      request.setAttribute("showLibraryJobsTable", Boolean.TRUE);
      request.setAttribute("showActiveJobsTable", Boolean.FALSE);
      request.setAttribute("showCALibraryTable", Boolean.FALSE);
    }
    else if ("userCA".equals(ctxType))
    {
      request.setAttribute("showCALibraryTable", Boolean.TRUE);
      request.setAttribute("showLibraryJobsTable", Boolean.FALSE);
      request.setAttribute("showActiveJobsTable", Boolean.FALSE);
    }
    else
    {
      request.setAttribute("showActiveJobsTable", Boolean.TRUE);
      request.setAttribute("showLibraryJobsTable", Boolean.FALSE);
      request.setAttribute("showCALibraryTable", Boolean.FALSE);
    }
  }
  
  
  
  /**
   * Returns the header (for the table) based on the context of the
   * search.
   */
  public String getHeader()
  {
    return m_header;
  }

  /**
   * Prepares everything the table needs: the search wrapper, labels, column headers, the paging
   * position and the rows. It ends with the truncation tip, the system-job message and the data
   * pump flag. Rows come from one of three paths: a fresh query through the branch matching
   * ctxType and m_listType; an empty source when nothing is cached and no query runs; or the
   * cached source as it stands. The result is stored in m_jobsDS, which prepareData puts on the
   * request right after this returns.
   */
  protected void showJobsTable(PageInfo pageInfo, Connection connection, boolean showSystemJobs, 
                               String ctxType, String viewChoice)
  {
    ServletContext context = pageInfo.getServletContext();

    HttpServletRequest request = pageInfo.getServletRequest();


    HttpSession session = request.getSession();

    String filterTypeNLS = null;
    String altText = null;
    String tablePrompt = null;
    String advSearchLabel = null;
    
    // Must run before the search wrapper lookup because it sets m_b_showAdvSearch, which both
    // getSearchWrapperFromCache and updateSearchBeanInWrapper receive.
    setSearchOptionAttr(pageInfo, session);

	ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    // Get the cache for the current table
    String cachePrefix = JobUtil.getJobsTableCachePrefix(ctxType, viewChoice);
    // Gets the search wrapper from cache or the the wrapper being used for 
    // the current Jobs tab Search.
    JobSearchWrapper searchWrapper = 
    JobSearchWrapper.getSearchWrapperFromCache(request, ctxType, m_b_showAdvSearch);
    // The query methods below read all their filter values from this wrapper, so it is brought up
    // to date from the current page before any query runs.
    searchWrapper.updateSearchBeanInWrapper(pageInfo, m_b_showAdvSearch, ctxType);
    
    request.setAttribute("searchWrapper", searchWrapper);
    
    // Chooses the create prompt and the empty-table text for each list type. The library list
    // always sets the advanced search label; the default active list sets it only in advanced
    // mode.
    switch (m_listType)
    {
      case LIST_TYPE_LIBRARY:
      {
        advSearchLabel = bundle.getString("SEARCH");
        setAdvancedSearchLabel(advSearchLabel);
        tablePrompt = bundle.getString("LIB_JOBS_TABLE_CREATE");
        altText = bundle.getString("JOBS_TABLE_NO_LIB_JOBS");
        break;
      }
      case LIST_TYPE_CA_LIBRARY:
      {
        tablePrompt = bundle.getString("CA_LIB_JOBS_TABLE_CREATE");
        altText = bundle.getString("JOBS_TABLE_NO_LIB_CAS");
        break;
      }
      case LIST_TYPE_CA_REUSE_ACTION:
      {
        tablePrompt = bundle.getString("JOBS_TABLE_CREATE");
        altText = bundle.getString("JOBS_TABLE_NO_REUSE_CAS");
        break;
      }
      case LIST_TYPE_CA_FROM_LIBRARY:
      {
        tablePrompt = bundle.getString("JOBS_TABLE_CREATE");
        altText = bundle.getString("JOBS_TABLE_NO_LIB_CAS");
        break;
      }
      default:
      {
        if(m_b_showAdvSearch)
        {
          advSearchLabel = bundle.getString("JOBS_TABLE_ADV_SEARCH_BUTTON");
          setAdvancedSearchLabel(advSearchLabel);
        }
        tablePrompt = bundle.getString("JOBS_TABLE_CREATE");
        altText = bundle.getString("JOBS_TABLE_NO_JOBS");
        break;
      }
    }

    // When no search runs, the empty-table text says so, replacing the per-list text chosen above.
    if (m_shouldDoQuery == false)
    {
      altText = bundle.getString("NO_SEARCH_CONDUCTED");
    }
    request.setAttribute("createJobPrompt", tablePrompt);
    request.setAttribute("alternateText", altText);
    // Headers are built before any new query runs, so their sort states come from the source
    // cached by the previous request, if one exists.
    Vector headerList = getJobsTableHeaderList(pageInfo, viewChoice, bundle, cachePrefix);
    request.setAttribute("columnHeaders", headerList);

    // setHeader writes m_header as a side effect and does not return it, hence the field read on
    // the next line.
    setHeader(ctxType, bundle); // sets m_header
    request.setAttribute("header", m_header);

    //
    // Determine the sorting...
    //
    //  If row to start sort is set on the request, then use that.
    //  Otherwise, grab it from the session -- maybe the user set
    //  something on the previous page.  Take the ones from the request
    //  first since we might be setting a different row to start from
    //  than was previously set in the session...
    String startStr = JobUtil.getProperty(pageInfo, "startRow");
    // Becomes true only when the "all" paging choice is active, request-provided or remembered in
    // the session.
    boolean showAll = false;
    if (startStr == null)
    {
      // No request-based setting?  Get it from the session.
      startStr = (String)session.getAttribute("startRow");
    }

    int startRow;
    // "all" starts at row 1, shows every row, and is remembered in the session. Otherwise startRow
    // is parsed with a default of 1 and stored back as a number string. For example, "26" gives
    // startRow 26 and startIdx 25, which is the second block of 25; text such as "x" gives 1.
    if ("all".equals(startStr))
    { // Button to show all columns was clicked
      startRow = 1;
      session.setAttribute("startRow", "all");
      showAll = true;
    }
    else
    { // Block of table was selected.
      startRow = JobUtil.getInt(startStr, 1);
      session.setAttribute("startRow", Integer.toString(startRow));
    }
    // Calculate row to start from and the number of rows to display
    int startIdx = startRow - 1;
    // Passed to the data methods. Only getCASelectFromLibraryJobsData uses it, to test whether the
    // selected row lies in the current block.
    int blockSize = 25;

    // Check if stepsets option is on
    String stepsets = JobUtil.getProperty(pageInfo, "showStepsets");
    // A request value for stepsets replaces the session value. Without one, the session value is
    // used, and it may be null; null keeps showStepsets out of links and rows.
    if (stepsets != null)
      session.setAttribute("showStepsets", stepsets);
    else
      stepsets = (String)session.getAttribute("showStepsets");

    
    // Stays empty; it is used only to build a data source when nothing is cached and no query
    // runs.
    Vector jobsData = new Vector();
    // See if we have any data 
    m_jobsDS = getJobsTableDataSource(pageInfo, cachePrefix);
    if (m_jobsDS != null)
    {
      request.setAttribute("selectedRow", new Integer(0));
    }

    /*
     * The previously fetched data from cache is reused when no query is
     * requested or when sorting or moving between table blocks.
     */
    boolean shouldRefreshCache = !m_shouldDoQuery || isTableEvent(pageInfo);
    // The flag name reads inverted: true means keep the cache. A query runs only when
    // m_shouldDoQuery is true and the event is neither "sort" nor "goto". For example, a request
    // with doSearch=go and event=sort still reuses the cached rows.
    if (!shouldRefreshCache)
    {
      // The branch is chosen by ctxType first, then by list type for the two CA selection lists,
      // and finally by the runs or executions view.
      if ("ctxLibrary".equals(ctxType))
      {
         m_jobsDS = getLibraryJobsData(pageInfo, request, context, connection, startIdx,
                                        blockSize, showAll, stepsets, ctxType, searchWrapper, cachePrefix);
      }
      else if ("userCA".equals(ctxType))
      {
        
          m_jobsDS = getCALibraryJobsData(pageInfo, request, context, connection, 
                                          startIdx, blockSize, showAll, ctxType, searchWrapper, cachePrefix);
  
          // get count of broken corrective actions
          int brokenCACount = BrokenCA.getCount(connection);
          // The broken-CA count is read on every user CA query and drives a link to the broken-CA
          // search page; a count of zero only sets the flag to "false".
          if (brokenCACount > 0)
          {
            request.setAttribute("hasBrokenCAs", "true");
            request.setAttribute("brokenCACount", new Integer(brokenCACount).toString());
            request.setAttribute("brokenCAPageLink", BrokenCA.getURL(context, new BrokenCASearch()));
          }
          else
          {
            request.setAttribute("hasBrokenCAs", "false");
          }
      }
      else if(m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_FROM_LIBRARY))       
      {            
        m_jobsDS = getCASelectFromLibraryJobsData(pageInfo, request, context, connection, 
                                                  startIdx, blockSize, showAll, ctxType, cachePrefix);
      }
      else if(m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_REUSE_ACTION))
      {
        m_jobsDS = getCASelectReuseActionJobsData(pageInfo, request, context, connection, 
                                                  startIdx, blockSize, showAll, ctxType, cachePrefix);
      }
      else
      {   
        // The execution view echoes the wrapper's visibility onto the request so the visibility
        // filter shows the value that was searched.
        if("exec".equals(viewChoice)){
          request.setAttribute("filterVisibility", searchWrapper.getVisibility());
          m_jobsDS = getJobExecData(pageInfo, request, context, connection, startIdx, 
                                     blockSize, showAll, stepsets, showSystemJobs, searchWrapper, cachePrefix);
        }else
        {
        m_jobsDS = getJobRunData(pageInfo, request, context, connection, startIdx, 
                                   blockSize, showAll, stepsets, viewChoice, searchWrapper, cachePrefix);
        }
      }
      // The timestamp is stored per cache prefix, so each list and view shows when its own cached
      // rows were fetched.
      setNewCacheTime(request, cachePrefix);
    }
    else if (m_jobsDS == null)
    {
      // This is the case where there is no cached data to show.
      Map jobs = new HashMap();
      // No query and no cached rows: an empty source is built, which createJobsTableDataSource
      // caches under the fixed prefix "CACHE_IS_EMPTY", not the page's prefix. The cache-time text
      // becomes the "cache is empty" message.
      m_jobsDS = createJobsTableDataSource(pageInfo, jobsData, startIdx, showAll, true, true, "CACHE_IS_EMPTY");
      setEmptyCacheTime(request);
    }
    // show last cache time
    else
    {
      // Cached rows are reused as they are; the page shows the time stored when they were fetched,
      // or the empty message if none was stored.
      setLastCacheTime(request, cachePrefix);
    }

    // hasAllData is false only when a query found rows beyond MAX_JOBS. The tip then names the
    // cap, formatted as "500".
    if (m_jobsDS.hasAllData())
    {
      request.setAttribute("notAllJobsShown", Boolean.FALSE);
    }
    else
    {
      ResourceBundle tmpbundle = NLSUtil.getBundle(JobsResource.class.getName(),request);
      Object[] args = { String.valueOf(MAX_JOBS) };
      String tip = tmpbundle.getString("NOT_ALL_ITEMS_DISPLAYED_TIP");
      request.setAttribute("maxJobsTip", MessageFormat.format(tip, args));
      request.setAttribute("notAllJobsShown", Boolean.TRUE);
    }
    
    // if showing system jobs, add this info msg
    // to let users know they can choose tgtless jobs.
    if(m_showSystemJobs){
      // Append the HELP MSG to Information Table 
      String infoMsg = getMessageFromResourceBundle("SR_CHOOSE_TGTLESS_JOBS"
                                 , JobsResourceMsg.class.getName(), request);
      // The message goes into the information table in addition to any error messages the query
      // methods added.
      JobUtil.addMessageToInfoTable(request, infoMsg);
    }
    
    // check to see if any job in the list is a Datapump job
    List currentBlockList = m_jobsDS.getTableData();
    // Only the list getTableData returns is scanned, so the data pump tip depends on the rows the
    // source exposes, not on every fetched row.
    checkForDataPumpJob(request, currentBlockList);
  }

  /**
   * Sets a flag on the request telling whether the list contains any
   * Import or Export job, so the data pump tip can be shown.
   * 
   * @param request
   * @param list
   */
  private static void checkForDataPumpJob(HttpServletRequest request, 
                                          List               list )
  {
    Boolean showTip = Boolean.FALSE;;
    // Stops at the first Import or Export row. An empty list, or one with neither type, leaves the
    // flag FALSE, which is still set on the request.
    for (int i = 0; i < list.size(); i++)
    {                                                   
      Map job = (Map)list.get(i);
      Object jobType = job.get("jobType");
      if ("Import".equals(jobType) || "Export".equals(jobType))
      {
        showTip = Boolean.TRUE;
        break;
      }
    }
    request.setAttribute(DATA_PUMP_TIP, showTip);
  }

  /**
   * Decides advanced or basic search mode and stores it in m_b_showAdvSearch. The active list
   * follows the request, then the session. The library list is always advanced. Every other list
   * is basic.
   */
  private void setSearchOptionAttr(PageInfo pageInfo, HttpSession session)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if(m_listType.equals(JobConstants.ListType.LIST_TYPE_ACTIVE))
    {
     String showAdvSearchReq = JobUtil.getProperty(pageInfo, "showAdvSearch");
      String showAdvSearch = (String)session.getAttribute("showAdvSearch");
     // A request value of "true" turns advanced mode on and is remembered. Any other request value
     // falls through to the session check. So a request with showAdvSearch=false while the session
     // holds "true" stays in advanced mode.
     if (showAdvSearchReq != null && "true".equals(showAdvSearchReq))
      {
        showAdvSearch = "true";
        request.setAttribute("showAdvSearch", Boolean.TRUE);
               request.setAttribute("showDefSearch", Boolean.FALSE);
      }
      else if (showAdvSearch != null && "true".equals(showAdvSearch))
      {
        request.setAttribute("showAdvSearch", Boolean.TRUE);
        request.setAttribute("showDefSearch", Boolean.FALSE);
      }
      else
      {
        showAdvSearch = "false";
        request.setAttribute("showAdvSearch", Boolean.FALSE);
        request.setAttribute("showDefSearch", Boolean.TRUE);
      }
      // The session always receives either "true" or "false" here, which the next request's
      // session check reads.
      session.setAttribute("showAdvSearch", showAdvSearch);
      
      m_b_showAdvSearch = (new Boolean(showAdvSearch)).booleanValue();
    }
    else if(m_listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY))
    {
            request.setAttribute("showAdvSearch", Boolean.TRUE);
      request.setAttribute("showDefSearch", Boolean.FALSE);
      
      m_b_showAdvSearch = true;
    }
    else 
    {
      request.setAttribute("showAdvSearch", Boolean.FALSE);
      request.setAttribute("showDefSearch", Boolean.TRUE);
      m_b_showAdvSearch = false;
    }
  }

  /**
   * Looks up the session cache by prefix. It returns null when nothing is cached under that
   * prefix; callers treat null as an empty cache.
   */
  public static TableDataSource getJobsTableDataSource(PageInfo pageInfo, String cachePrefix)
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(),
                                       CacheManager.class.getName());
    return (TableDataSource) cacheMgr.getCachedObject(pageInfo.getServletRequest().getSession(), cachePrefix);
  }
  
  /**
   * If a previous execution Id was selected, restore that as the
   * selected execution after a new query.
   *
   * @param jobsDS  The newly created TableDataSource.
   * @param selExecId  The ID of the execution that was selected prior to
   *   this action.
   * @param showAll  Whether 'show all' was clicked
   * @param startIndex  The index of the first item on this page.
   * @param request  The request object.  We will look for the new
   *   selected row and place that back on the request under the
   *   name, "selectedRow".
   */
  private void restoreCurrentSelection(TableDataSource jobsDS, String selExecId,
                                       boolean showAll, int startIndex, int blockSize,
                                       HttpServletRequest request)
  {
    // The index is the row's position within the list getTableData returns; startIndex is not
    // added or subtracted. If no row has a matching "execId", row 0 is highlighted.
    int foundIndex = 0;  // Highlight row 0 by default

    if (selExecId != null)
    {
      List jobsBlock = jobsDS.getTableData();
      for (int i=0; i<jobsBlock.size(); i++)
      {
        Map row = (Map)jobsBlock.get(i);
        String thisExecId = (String)row.get("execId");
        if (selExecId.equals(thisExecId))
        {
          foundIndex = i;
          break;
        }
      }
    }
    request.setAttribute("selectedRow", new Integer(foundIndex));
  }

  /**
   * Queries the Job Runs and returns them as a TableDataSource
   * used by the renderer to display the rows on the jobs table.
   */
  protected TableDataSource getJobRunData(PageInfo pageInfo, HttpServletRequest request, ServletContext context,
                                          Connection connection, int startIndex, int blockSize, boolean showAll,
                                          String stepsets, String viewChoice, JobSearchWrapper searchWrapper, String cachePrefix)
  {
    // The cursor returns one record per status bucket of a run, and consecutive records with the
    // same job_id and scheduled date form one run. The loop merges those records into a single row
    // map, gathering bucket codes and counts, and writes the row when the key changes. The last
    // pending row is written after the loop.
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    Vector jobRuns = new Vector();
    boolean allRunsFetched = true;
    String selExecId = (String)request.getSession().getAttribute("selectedExecId");
        
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    // Positions 1 to 10 are inputs and 11 is the output cursor; positions 4 and 7 are bound to
    // null.
    String getRunQuery =
     "begin MGMT_JOB_UI_RUNS.open_jobruns(?,?,?,?,?,?,?,?,?,?,?); end;";

    try
    {
      stmt = (OracleCallableStatement)connection.prepareCall(getRunQuery);
      stmt.clearParameters();

      stmt.setString(1, searchWrapper.getName());
      stmt.setString(2, searchWrapper.getJobOwner());
      stmt.setString(3, searchWrapper.getJobType());
      stmt.setString(4, null);
      stmt.setString(5, searchWrapper.getTargetName());
      stmt.setString(6, searchWrapper.getTargetType());
      stmt.setString(7, null);
      stmt.setInt(8, searchWrapper.getTargetCategory());
      stmt.setInt(9, searchWrapper.getTimeFrame());
      stmt.setInt(10, searchWrapper.getJobStatus()); 
      stmt.registerOutParameter(11, OracleTypes.CURSOR);

      if (m_log.isFinestEnabled())
      {
        StringBuilder sb = new StringBuilder();
  
        sb.append("JB Runs PLSQL PARAMS -%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%-\n");
        sb.append("---------------------------------------------------------------\n");
        sb.append("  Job Name = " + searchWrapper.getName() + "\n");
        sb.append("  Owner    = " + searchWrapper.getJobOwner() + "\n");
        sb.append("  Job Type = " + searchWrapper.getJobType() + "\n");
        sb.append("  Job ID   = \n");
        sb.append("  Target Name  = " + searchWrapper.getTargetName() + "\n");
        sb.append("  Target Type  = " + searchWrapper.getTargetType() + "\n");
        sb.append("  Target Category =" + searchWrapper.getTargetCategory() + "\n");
        sb.append("  Timeframe    = " + searchWrapper.getTimeFrame() + "\n");
        sb.append("  Status       = " + searchWrapper.getJobStatus() + "\n");
  
        m_log.finest(sb.toString());
      }

      stmt.execute();

      rs = stmt.getCursor(11);
      // The fetch size matches the row cap, so a full page of runs can arrive in one round trip.
      rs.setFetchSize(MAX_JOBS);

      String job_id = null;
      String execution_id = null;
      String job_name = null;
      String job_type = null;
      String owner = null;
      String target_name = null;
      String target_type = null;
      String type_internal_name = null;
      int target_count = 0;
      int group_flag = 0; // not used
      String scheduled_start = null;
      Timestamp scheduled_date = null;
      int timezone_info = 0;
      int repeating = 0;
      int status_bucket = 0;
      int status_count = 0;
      int job_type_category = 0;

      // pageParam and jobNamePageParams are each seeded with the target context once and reused
      // for every run. Keys set for one run, such as filterStatus from putStatusCodes or
      // showStepsets, stay until overwritten. The second table builds the job-name link without
      // those extra keys.
      Hashtable pageParam = new Hashtable();
      Hashtable jobNamePageParams = new Hashtable();
      String runDetailsPage = null;
      runDetailsPage = ServletUtil.getServletContextPath(request, getRunPage(request));
      String jobNameLinkdest = null;
      String targetLinkDest = null;
      Vector vStatusCodes = new Vector();
      Vector vStatusCounts = new Vector();
      // Before the first record, prev_job_id is "" and no status codes are held, so the first
      // record goes to the "no codes yet" branch.
      Timestamp prev_sched_date = null;
      String prev_job_id = "";
      String previousExecutionId = "";
      Map row = new HashMap();
      boolean write_run = false;

      /*
       * in order to decide whether to jump to the new results ui or the old results 
       * ui we must sometimes count the total number of executions in the run,
       * using the vector containing all the status counts for this run.
       */
      int totalExecsInRun = 0;
      
      
      JobUtil.populateTargetContext(pageInfo, pageParam);
      JobUtil.populateTargetContext(pageInfo, jobNamePageParams);
      // The cap counts finished runs, not cursor records, so more than MAX_JOBS records may be
      // read.
      while((jobRuns.size()<MAX_JOBS) && rs.next())      
      {
          job_id = rs.getString(1);
          scheduled_date = rs.getTimestamp(5);
          execution_id = rs.getString(15);
          status_bucket = rs.getInt(13);
          status_count = rs.getInt(14);

          //loop until the scheduled_date or job_id has changed...

          if(prev_job_id.equals(job_id) && prev_sched_date.equals(scheduled_date)){
              // Same run: the bucket is appended. Example records (J1,t1,-2,3), (J1,t1,-5,7),
              // (J2,t2,-5,1). The first record seeds the vectors, the second lands here, and the
              // third writes J1 with codes [-2,-5], counts [3,7] and 10 executions, then seeds J2.
              vStatusCodes.addElement(new Integer(status_bucket));
              vStatusCounts.addElement(new Integer(status_count));
              write_run = false;
          }
          else if (vStatusCodes.size() == 0){
               // First record of the whole cursor: it seeds the vectors and the previous key;
               // nothing is written yet.
               vStatusCodes.addElement(new Integer(status_bucket));
               vStatusCounts.addElement(new Integer(status_count));
               prev_sched_date = scheduled_date;
               prev_job_id = job_id;
               write_run = false;
             }
             else{
               // The key changed, so the run gathered so far is written before the current record
               // starts the next one.
               write_run = true;
               prev_sched_date = scheduled_date;
               prev_job_id = job_id;
             }

          if(write_run)
          {
            /*
             * check the total number of executions in the run
             * in order to decide whether to navigate to the old or
             * new results ui.  A run with only one execution gets
             * taken straight to the job execution details ui
             * page.
             */
            totalExecsInRun = countTotalExecsInRun(vStatusCounts);
            
            // putStatusCodes receives previousExecutionId, the execution of the run's first
            // record. It also receives the job name and type captured from that record, because
            // the current record already belongs to the next run.
            putStatusCodes(bundle, job_name, job_type, request, row, pageParam, 
                           runDetailsPage, vStatusCodes, vStatusCounts, previousExecutionId,
                           connection, context, totalExecsInRun);
            if(JobUtil.isNavigateToNewResultsUi(job_type, pageInfo))
            {
              jobNameLinkdest = getExecutionTrackingUIPageLink(previousExecutionId, request, context, totalExecsInRun);
              /*
               * put jobDest on the map that isn't in putStatusCodes
               */
              row.put("jobDest", jobNameLinkdest);
            }
            // After the row is stored, the vectors are cleared and seeded with the current
            // record's bucket, so the new run starts with one bucket and an empty row.
            jobRuns.addElement(row);
            vStatusCodes.clear();
            vStatusCounts.clear();
            row = new HashMap();

            vStatusCodes.addElement(new Integer(status_bucket));
            vStatusCounts.addElement(new Integer(status_count));
          }
          /*
           * populate the row from the first record of each run.
           */
        if(row.size() > 0){
        }
        else{
        
          // An empty row means this record opens a run, either the very first record or the one
          // just after a write, so every column is filled from it.
          previousExecutionId = rs.getString(15);
          job_name = rs.getString(2);
          owner = rs.getString(3);
          job_type = rs.getString(4);
  
          scheduled_date = rs.getTimestamp(5);
  
          repeating = rs.getInt(6);
          
          timezone_info = rs.getInt(8);

          target_name = rs.getString(9);
          type_internal_name = rs.getString(10);
          target_count = rs.getInt(12);
          job_type_category = rs.getInt(16);
          target_type = JobUtil.getLocalizedTargetTypeLabel(request, type_internal_name);
          
          Locale locale = NLSUtil.getClientLocale(request);
          
          // The scheduled-time and region columns are located by name because the date formatter
          // takes column indexes.
          int schIndex = rs.findColumn("scheduled_time");
          int timezoneIndex = rs.findColumn("timezone_region");
          // A timezone_info of 2 formats the date without a region column (index -1); any other
          // value formats with the row's region.
          if (timezone_info == 2)
          {
            scheduled_start = JobUtil.getFormattedReposDate(rs, schIndex, -1, request, locale);
          }
          else
          {
            scheduled_start = JobUtil.getFormattedReposDate(rs, schIndex, timezoneIndex, request, locale);
          }
          Timestamp scheduled_start_timestamp = rs.getTimestamp(schIndex);
          String region = JobUtil.fixReposRegionValue(rs.getString(timezoneIndex));
          // The region-adjusted Date is stored as schedDateTimestamp, which the date comparator
          // sorts on in place of the formatted text.
          Date scheduled_start_date = JobUtil.getOmsDate(scheduled_start_timestamp, region);
          String nls_job_type = null;
          // Category 3 marks a multi-task job. Its label comes from MULTI_TASK_JOB_TYPE, and its
          // type is rewritten to "multitask", which the later link and results-UI checks see.
          if(job_type_category == 3){
            ResourceBundle jtbundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
            nls_job_type = jtbundle.getString("MULTI_TASK_JOB_TYPE");
            job_type = "multitask";
          }
          else
          {
            nls_job_type = JobUIUtil.getLocalizedJobTypeLabel(request, job_type);
          }

          pageParam.put("jobName", job_name);
          pageParam.put("runsOrExecutionsChoice", "run");
          
          pageParam.put("execId", execution_id);
          pageParam.put("integratorsAppContext", "JobActivity");

          jobNamePageParams.put("jobName", job_name);
          jobNamePageParams.put("runsOrExecutionsChoice", "run");
          jobNamePageParams.put("execId", execution_id);
          jobNamePageParams.put("integratorsAppContext", "JobActivity");

          if (stepsets != null)
          {
            pageParam.put("showStepsets", stepsets);
            jobNamePageParams.put("showStepsets", stepsets);
          }

          // The default job-name link goes to the run details page, carrying the run's execution
          // id and runsOrExecutionsChoice "run".
          jobNameLinkdest =
             URLUtil.getURL(runDetailsPage, jobNamePageParams, null);

          /*
           * in order to decide whether to navigate to the old or new results ui
           * we must check the total number of executions in the run
           * instead of just checking the number of operations in this first
           * record of the run.
           */
          if(JobUtil.isNavigateToNewResultsUi(job_type, pageInfo))
          {
            // At this point vStatusCounts holds only the buckets seen so far for this run, usually
            // just the first, so the count can be lower than the final total. When the run is
            // written, the count is taken again and jobDest is replaced.
            totalExecsInRun = countTotalExecsInRun(vStatusCounts);
            jobNameLinkdest = getExecutionTrackingUIPageLink(execution_id, request, context, totalExecsInRun);
          }
                 
          // A target link is built only for single-target runs; for several targets the column
          // shows a count with no link.
          if (target_count == 1)
            targetLinkDest = getTargetLink(context, request, target_name, type_internal_name);

          String repeatingNLS = Schedule.getNLSFrequency(request, repeating, true);
          // The target column shows the name for one target and the count otherwise; for example,
          // 3 targets give "3".
          String targetInfo = generateTargetStr(target_name, target_count);
          row.put("execId", execution_id);
          row.put("jobId", job_id);
          row.put("jobName", job_name);
          row.put("jobDest", jobNameLinkdest);
          row.put("jobType", job_type);
          row.put("jobNLSType", nls_job_type);
          row.put("jobOwner", owner);
          row.put("schedDate", scheduled_start);
          row.put("schedDateTimestamp", scheduled_start_date);
          row.put("repeating", repeatingNLS);
          
          // Target columns are omitted entirely when the run has no targets, leaving those cells
          // blank.
          if( target_count > 0 )
          {
              row.put("targetInfo", targetInfo);
              row.put("jobTargetType", target_type);
              
              if (target_count == 1)
              {
                  row.put("targetLinkDest", targetLinkDest);
              }
          }

          if (stepsets != null)
          {
            row.put("showStepsets", stepsets);
          }
        }
      }

      // Writes the last pending run if the cap still allows it. Here the execution id passed is
      // execution_id, the id of the last record read.
      if(row.size() > 0 && jobRuns.size()<MAX_JOBS){
        /*
         * just in case they want to go to the adf page for the only execution
         * of this run with id execution_id we have to count the number of executions
         * in the run, not the number of operations.
         */
        totalExecsInRun = countTotalExecsInRun(vStatusCounts);
        
        putStatusCodes(bundle, job_name, job_type, request, row, pageParam, 
                       runDetailsPage, vStatusCodes, vStatusCounts, execution_id,
                       connection, context, totalExecsInRun);
        if(JobUtil.isNavigateToNewResultsUi(job_type, pageInfo))
        {
          jobNameLinkdest = getExecutionTrackingUIPageLink(execution_id, request, context, totalExecsInRun);
          row.put("jobDest", jobNameLinkdest);
        }
        jobRuns.addElement(row);
      }
      if (m_log.isFinestEnabled())
      {
        m_log.finest("Done with result set processing, " + jobRuns.size() +
                     " job runs will be displayed");
      }
      
      // At the cap, one more rs.next() decides truncation. Any further record, even another
      // bucket, marks the data as incomplete.
      if (jobRuns.size() == MAX_JOBS)
      {
        if (rs.next())
        {
          allRunsFetched = false;
        }
      }
    }
    catch (SQLException e)
    {
        if (m_log.isFinestEnabled())
        {
            m_log.finest("SQLException", e);
        }

        JobUtil.addMessageToErrorTable(request, JobUtil.getSQLExceptionMessage(e, request));
    }
    catch (Throwable e)
    {
      if (m_log.isFinestEnabled())
        { m_log.finest("Error occured while retrieving the Jobs Runs information.",e); }
             
      String errorMsg = getMessageFromResourceBundle("JOB_RUNS_SEARCH_ERROR", JobsResourceMsg.class.getName(), request);
     
      // Add the HELP Msg to error Table
      JobUtil.addMessageToErrorTable(request, errorMsg);
         
    }
    finally
    {
      // Statement and cursor are closed before the data source is built, so that step does no
      // database work.
      JDBCUtil.close(stmt, rs);
    }
    
    // isRunsView true keeps a string comparator off jobStatus, because a run row spreads its
    // status over several bucket keys.
    TableDataSource jobsDS = createJobsTableDataSource(pageInfo, jobRuns, startIndex, showAll, true, allRunsFetched, cachePrefix);
    restoreCurrentSelection(jobsDS, selExecId, showAll, startIndex, blockSize, request);
    return jobsDS;
  }

/**
 * Asks MGMT_JOB_UI.get_execution_count for the number of executions. The bind counter assigns 1 to
 * the execution id, 2 to the integer output, and 3 to the constant 1. The result is true unless
 * the count exceeds 1, so a count of 0, or an SQLException, also gives true.
 */
public static boolean isSingleExecutionJob(String executionId, Connection conn) {
    String sql = "BEGIN MGMT_JOB_UI.get_execution_count(?,?,?); END;";
    OracleCallableStatement execCountStatement = null;
    boolean singleExecution= true;
    try {
      int bindIndex = 0;
      execCountStatement = JobEngine.createCallableStatement(conn,sql);
      execCountStatement.setString(++bindIndex, executionId);
      execCountStatement.registerOutParameter(++bindIndex, Types.INTEGER);
      int outParamIndex = bindIndex;
      execCountStatement.setInt(++bindIndex, 1);
      execCountStatement.execute();
      int executionCount = execCountStatement.getInt(outParamIndex);
      if (executionCount > 1) {
        singleExecution= false;
      }
    } catch (SQLException ex) {
      if (m_log.isFinestEnabled()){
        m_log.finest("Unable to get execution count", ex); 
      }
    } finally {
      JDBCUtil.close(execCountStatement);
    }
    return singleExecution;
  }

/**
 * Lists one row per execution, with no grouping. Each row carries a localized status, the job and
 * status links, and an optional info or warning icon built from a job-type message.
 */
protected TableDataSource getJobExecData(PageInfo pageInfo, HttpServletRequest request, ServletContext context,
                                          Connection connection, int startIndex, int blockSize, boolean showAll,
                                          String stepsets, boolean showSystemJobs, JobSearchWrapper searchWrapper, String cachePrefix)
  {
    HttpSession session = request.getSession(); 
    Vector jobs = new Vector();
    String selExecId = (String) request.getSession().getAttribute("selectedExecId");
    int iShowSystemJobs = 0;

    int visibility = 0;
    String forMembersClause = "";
    String targetsClause = "";
    boolean allExecutionsFetched = true;
    
    // System jobs, flagged on the bean or on the request, force visibility 2. Otherwise the
    // wrapper's visibility filter is used.
    if( showSystemJobs  
       || JobUtil.getBooleanProperty(request, "showSystemJobs") )
    {
        iShowSystemJobs = 2;
        visibility = iShowSystemJobs;
    }    
    else{
        visibility = searchWrapper.getVisibility();
    }


    OracleCallableStatement stmt= null;
    ResultSet rs= null;

    // Positions 1 to 9 are inputs, ending with visibility, and 10 is the output cursor.
    String getExecQuery = "begin MGMT_JOB_UI_EXECS.open_job_executions(?,?,?,?,?,?,?,?,?,?); end;";
    try { 
      stmt = (OracleCallableStatement)connection.prepareCall(getExecQuery);
      stmt.clearParameters();

      if (m_log.isFinestEnabled()) {
        StringBuilder sb = new StringBuilder();
        sb.append("JB EXECUTION PLSQL PARAMS -%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%-\n");
        sb.append("---------------------------------------------------------------\n");
        sb.append("  Job Name = " + searchWrapper.getName() + "\n");
        sb.append("  Job Type = " + searchWrapper.getJobType() + "\n");
        sb.append("  Owner    = " + searchWrapper.getJobOwner() + "\n");
        sb.append("  Target Name = " + searchWrapper.getTargetName() + "\n");
        sb.append("  Target Type = " + searchWrapper.getTargetType() + "\n");
        sb.append("  Tgt Category = " + searchWrapper.getTargetCategory() + "\n");
        sb.append("  Timeframe   = " + searchWrapper.getTimeFrame() + "\n");
        sb.append("  forMembers  = " + addForMembersClause(searchWrapper) + "\n");
        sb.append("  Status      = " + searchWrapper.getJobStatus() + "\n");
        sb.append("  iShowSystemJobs=" + iShowSystemJobs + "\n");
        sb.append("  Jobs Visibility=" + searchWrapper.getVisibility() + "\n");
        m_log.finest(sb.toString());
      }
      stmt.setString(1, searchWrapper.getName());
      stmt.setString(2, searchWrapper.getJobOwner());
      stmt.setString(3, searchWrapper.getJobType());
      stmt.setString(4, searchWrapper.getTargetName());
      stmt.setString(5, searchWrapper.getTargetType());
      stmt.setInt(6, searchWrapper.getTargetCategory());
      stmt.setInt(7, searchWrapper.getTimeFrame());
      stmt.setInt(8, searchWrapper.getJobStatus());
      stmt.setInt(9, visibility);
      stmt.registerOutParameter(10, OracleTypes.CURSOR);
      stmt.execute();
      
      if (m_log.isFinestEnabled()) {  
        m_log.finest("Returned from query execution in getJobExecData");
      }
      rs = stmt.getCursor(10);
      rs.setFetchSize(MAX_JOBS);
      String job_id = null;
      String execution_id = null;
      String job_name = null;
      String job_type = null;
      String owner = null;
      String target_name = null;
      String type_internal_name = null;
      String target_type = null;
      int target_count = 0;
      String scheduled_start = null; 
      int repeating = 0;
      int status = 0;
      int status_detail = 0;
      int timezone_info = 0;
      int job_type_category = 0;
      int status_code = 0;
      int status_code_category = 0;
      Hashtable pageParam = new Hashtable();
      String page = null;
      String runDetailsPage = null;
      // Two destinations are used: the results page for the status link in the older UI, and run
      // details for the job-name link.
      page = ServletUtil.getServletContextPath(request, getResultPage(request));
      runDetailsPage = ServletUtil.getServletContextPath(request, getRunPage(request));
      String dest = null;
      String targetLinkDest = null;
      String statusLinkDest = null;
      Map row = null;
      boolean cacheReturnUrl = false;
      // The loop counter limits rows to MAX_JOBS, and rs.next() stops it earlier on a shorter
      // cursor.
      for(int i=0; i<MAX_JOBS  && rs.next(); i++) {
                    
        job_id = rs.getString(1);
        execution_id = rs.getString(2);
        job_name = rs.getString(3);      
        owner = rs.getString(4);
        job_type = rs.getString(5);
        repeating = rs.getInt(7);
        timezone_info = rs.getInt(8);
        target_name = rs.getString(10);
        type_internal_name = rs.getString(11);
        target_count = rs.getInt(13);
        status = rs.getInt(14);
        status_detail = rs.getInt(15);
        job_type_category = rs.getInt(16);
        status_code = rs.getInt(17);
        status_code_category = rs.getInt(18);
        target_type = JobUtil.getLocalizedTargetTypeLabel(request, type_internal_name);
            
        // pageParam is cleared and re-seeded for every row, so, unlike the runs view, no
        // parameters carry over between rows.
        pageParam.clear();
        JobUtil.populateTargetContext(pageInfo, pageParam);

        int schIndex = rs.findColumn("scheduled_time");
        int regionIndex = rs.findColumn("timezone_region");
        Locale locale = NLSUtil.getClientLocale(request);
        scheduled_start = JobUtil.getFormattedReposDate(rs, schIndex, regionIndex, request, locale);
        
        Timestamp scheduled_start_timestamp = rs.getTimestamp(schIndex);
        String region = JobUtil.fixReposRegionValue(rs.getString(regionIndex));
        
        Date scheduled_start_date = JobUtil.getOmsDate(scheduled_start_timestamp, region);
  
        
        // A null formatted date becomes "" for display. schedDateTimestamp still holds the Date
        // computed from the raw column.
        if ( scheduled_start == null)
          scheduled_start = "";
        
        // Status and status detail together choose the localized status text shown in the Status
        // column.
        String statusNLS = SchedulableEntity.getNLSStatus(request, status, status_detail);
        if(m_log.isFinestEnabled())
          m_log.finest("statusNLS " + statusNLS + " status " + status + " status_detail " + status_detail);
        String repeatingNLS = Schedule.getNLSFrequency(request, repeating, true);
        String nlsType = null;
          
        if(job_type_category == 3){
          ResourceBundle jtbundle = NLSUtil.getBundle(JobsResource.class.getName(),request);
          nlsType = jtbundle.getString("MULTI_TASK_JOB_TYPE");
          job_type = "multitask";
        }
        else
        {
          nlsType = JobUIUtil.getLocalizedJobTypeLabel(request, job_type);
        }

        pageParam.put("jobName", job_name);
        pageParam.put("execId", execution_id);
        pageParam.put("runsOrExecutionsChoice", "exec");
        //  Used for system jobs
        if(iShowSystemJobs == 2)
        {
          // Links from a system job carry showSystemJobs so the details page stays in system-job
          // mode.
          pageParam.put("showSystemJobs", "true");
        }
        if (stepsets != null)
          pageParam.put("showStepsets", stepsets);
        // dest is built before integratorsAppContext and filterStatus are added. The job-name link
        // lacks those two keys, while the older-UI status link carries both.
        dest = URLUtil.getURL(runDetailsPage, pageParam , null);
        if (target_count == 1)
        {
          targetLinkDest = getTargetLink(context, request, target_name, type_internal_name);
        }
        pageParam.put("integratorsAppContext", "JobActivity");
        pageParam.put("filterStatus", new Integer(status).toString());
         
        // When the job type uses the new results UI, both the job-name link and the status link
        // point to the execution details URL.
        if(JobUtil.isNavigateToNewResultsUi(job_type, pageInfo))
        {
          dest = 
            JobUtil.getExecutionDetailsAdfUrl(execution_id, request, context, true);
          statusLinkDest = 
            JobUtil.getExecutionDetailsAdfUrl(execution_id, request, context, true);
        }
        else
        {
          statusLinkDest = URLUtil.getURL(page, pageParam , null);
        }
        String targetInfo = generateTargetStr(target_name, target_count);
        
        row = new HashMap();
        row.put("jobType", job_type);
        row.put("jobNLSType",nlsType);
        row.put("jobName", job_name);
        row.put("jobOwner", owner);
        row.put("schedDate", scheduled_start);
        row.put("schedDateTimestamp", scheduled_start_date);
        row.put("execId", execution_id);
        row.put("jobId", job_id);
        row.put("jobStatus", statusNLS);
        row.put("statusLinkDest", statusLinkDest);
        
        row.put("jobDest", dest);
        row.put("repeating", repeatingNLS);
        
        if( target_count > 0 )
        {        
            row.put("targetInfo",targetInfo);
            row.put("jobTargetType",target_type);
            if (target_count == 1)
              row.put("targetLinkDest", targetLinkDest);
        }

          if (stepsets != null)
              row.put("showStepsets", stepsets);

          // Every row gets an explicit FALSE, so the renderer never finds a missing flag.
          row.put("showStatusIcon", Boolean.FALSE);
        // An icon appears only for a positive status code in category 1, with status 3, 4 or 5,
        // when a job-type message exists. Status 5 uses warning.png with WARNING_MSG; 3 and 4 use
        // info.png with INFO_MSG. Example: status 4, code 12 gives a largeParam link with name
        // INFO_MSG and errorId "12".
        if (status_code > 0 && status_code_category == 1 &&
            (status == 5 ||                 
             status == 4 ||
             status == 3))
        {
            String warningMsg =
                         JobUtil.getLocalizedJobTypeErrMsg(request, status_code, job_type) ;
            if (warningMsg != null)
            {
              row.put("showStatusIcon", Boolean.TRUE);
              String iconDest = request.getContextPath() + "/" + "images/info.png";
              String headerID = "INFO_MSG";

              if (status == 5)
              {
                iconDest = request.getContextPath() + "/" + "images/warning.png";
                headerID = "WARNING_MSG";
              }
              row.put("statusIconImg", iconDest);

              String destPage = ServletUtil.getServletContextPath(request, 
                                                                  "jobs/largeParam");
              HashMap warnPageParam = new HashMap();
              warnPageParam.put("name", headerID);
              warnPageParam.put("errorId", "" + status_code);
              warnPageParam.put("jobTypeCategory", job_type);

              String destUrl = URLUtil.getURL(destPage, warnPageParam,null);

              row.put("statusIconDest", destUrl);
              ResourceBundle jtbundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
              row.put("statusMsg", jtbundle.getString(headerID));
              // Set when any row gets an icon; the current URL is then cached once after the loop.
              cacheReturnUrl = true;
            }
         }
        jobs.addElement(row);
      }
      if (cacheReturnUrl)
       {
         session = request.getSession();
         String returnURL = JobUtil.getCurrentURL(request);
         // The key ends with the session's hash code. The URL is cached with Long.MAX_VALUE as its
         // lifetime.
         String cacheKey = "jobLargeParamCurrentUrl" + request.getSession().hashCode();
         CacheManager cacheMgr = 
           (CacheManager)ServiceUtil.getService(session.getServletContext(),
                                                CacheManager.class.getName());
         cacheMgr.setCachedObject(session, cacheKey, returnURL, Long.MAX_VALUE);
       }
      if (m_log.isFinestEnabled())
      {
        m_log.finest("Done with result set processing, " + jobs.size() +
                     " job executions will be displayed");
      }
      
      // Same overflow test as the other lists: a row past the cap sets hasAllData to false.
      if (jobs.size() == MAX_JOBS)
      {
        if (rs.next())
        {
          allExecutionsFetched = false;
        }
      }

    }
    catch (SQLException e)
    {
    
         if (m_log.isFinestEnabled())
        {
            m_log.finest("SQLException", e);
        }

      JobUtil.addMessageToErrorTable(request, JobUtil.getSQLExceptionMessage(e, request));

    }
    catch (Throwable e)
    {
     
      // Non-SQL failures report JOB_EXEC_SEARCH_ERROR. Rows collected before the failure still
      // reach the data source below.
      String errorMsg =  getMessageFromResourceBundle("JOB_EXEC_SEARCH_ERROR", JobsResourceMsg.class.getName(), request);
     
        // Add the error Msg to error Table
      JobUtil.addMessageToErrorTable(request, errorMsg);

       if (m_log.isFinestEnabled())
      {
       m_log.finest("Error occured while retrieving the Job Execution information.",e);
      }     
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // isRunsView false adds a locale-aware string comparator for the single jobStatus column.
    TableDataSource jobsDS = createJobsTableDataSource(pageInfo, jobs, startIndex, showAll, false, allExecutionsFetched, cachePrefix);
    restoreCurrentSelection(jobsDS, selExecId, showAll, startIndex, blockSize, request);
    return jobsDS;
  }


  /**
   * createJobsTableDataSource(). Creates a <code>TableDataSource</code>.  A
   * <code>TableDataSource</code> is a convenience class that implements
   * some basic functionality to make it easier for JSTL renderers, etc. to
   * get access to the information they need to fill out the JSP page.
   * The data source is sorted, positioned and stored in the cache under
   * the given prefix.
   */
  private TableDataSource createJobsTableDataSource(PageInfo pageInfo, Vector jobs,
                                                    int startIndex, boolean showAll, boolean isRunsView,
                                                    boolean allBackendItemsFetched, String cachePrefix)
  {
    // Library and CA lists start sorted by name ascending; the job lists start sorted by scheduled
    // date, newest first. The explicit sort call below repeats the same order.
    String initialSortedColumn;
    String initialSortOrder;

    // library tabs are sorted differently than jobs tab
    if (m_listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY) || 
        m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_LIBRARY) || 
        m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_FROM_LIBRARY) || 
        m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_REUSE_ACTION))
    {
      initialSortedColumn = "jobName";
      initialSortOrder = "ascending";
    }
    else
    {
      initialSortedColumn = "schedDate";
      initialSortOrder = "descending";
    }

    TableDataSource jobsDS =
      new TableDataSource("jobsTable", jobs, initialSortedColumn, initialSortOrder);
    jobsDS.setHasAllData(allBackendItemsFetched);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    Locale locale = NLSUtil.getClientLocale(request);
    
    // jobName sorts locale-aware in every list; the other comparators depend on which columns each
    // list type shows.
    jobsDS.setStringComparator("jobName", locale);

    // library tabs are sorted differently than jobs tab
    if (m_listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY))
    {
      jobsDS.setStringComparator("jobType", locale);
      jobsDS.setStringComparator("jobTargetType", locale);
      jobsDS.setStringComparator("jobOwner", locale);
      jobsDS.setStringComparator("jobTargets", locale);
    }
    else if (m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_LIBRARY))
    {
      jobsDS.setStringComparator("jobType", locale);
      jobsDS.setStringComparator("jobTargetType", locale);
      jobsDS.setStringComparator("jobOwner", locale);
    }
    else if (m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_FROM_LIBRARY) ||
             m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_REUSE_ACTION))
    {
      jobsDS.setStringComparator("jobType", locale);
      jobsDS.setStringComparator("jobOwner", locale);
    }
    else
    {
      jobsDS.setStringComparator("jobType", locale);
      jobsDS.setStringComparator("jobTargetType", locale);
      jobsDS.setStringComparator("jobOwner", locale);
      if (!isRunsView)
      {
        // sorting by status is a multi-field comparison in a run view
        // in all other views there is one
        // status field and we sort on it as a string.
        jobsDS.setStringComparator("jobStatus", locale);
      }

      // These comparators apply to both job views, runs and executions.
      jobsDS.setStringComparator("targetInfo", locale);
      jobsDS.setStringComparator("repeating", locale);
      // schedDate is sorted by the Date held in schedDateTimestamp, not by its locale-formatted
      // text.
      jobsDS.setDateComparator("schedDate", "schedDateTimestamp");
    }

    // The boolean argument matches the initial order above: true for ascending by name, false for
    // descending by date.
    if ((m_listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY)) 
           || (m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_LIBRARY))
           || (m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_FROM_LIBRARY))
           || (m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_REUSE_ACTION)))
    {
        jobsDS.sort("jobName", true);
    }
    else
    {
        jobsDS.sort("schedDate", false);    
    }
    // "all" shows every row. Otherwise the 1-based row index is set only when startIndex is below
    // getMaxValue. Example: startIndex 25 with 40 rows gives setRowIndex(26); startIndex 50 with
    // 40 rows leaves the default position.
    if (showAll)
    {
      jobsDS.setIndexValue("all");
    }
    else if (startIndex < jobsDS.getMaxValue())
    {
      jobsDS.setRowIndex(startIndex + 1);
    }
    
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), CacheManager.class.getName());
    // Every created source is cached under the given prefix with lifetime 1200000L. The next
    // request for the same prefix can reuse it through getJobsTableDataSource.
    cacheMgr.setCachedObject(session, cachePrefix, jobsDS, 1200000L);
    return jobsDS;
  }

  /**
   * Loads CA library rows through JobUtil.getCALibraryData and adds localized target type labels.
   * It trims the row past the cap, caches the result and selects the CA remembered in the session.
   */
  private TableDataSource getCALibraryJobsData(PageInfo pageInfo, HttpServletRequest request, ServletContext context,
                                          Connection connection, int startIndex, int blockSize, boolean showAll,
                                          String ctxType, JobSearchWrapper searchWrapper, String cachePrefix)
  {
    int foundIndex = -1;
    boolean maxCAsFetched = false;
    Locale locale = request.getLocale();

    String name = searchWrapper.getName();
    String jobType = searchWrapper.getJobType();
    String jobOwner = searchWrapper.getJobOwner();
    String targetType = searchWrapper.getTargetType();
    String page = ServletUtil.getServletContextPath(request, getJobPage(request));
    String selJobId = (String) request.getSession().getAttribute("selectedJobId");
    Vector<Map<String, String>> cas = new Vector<Map<String,String>>();

    try
    {
      cas = JobUtil.getCALibraryData(request, connection, name, jobType, jobOwner, 
                                     targetType, null, DisplayCA.ALL, page, selJobId, 
                                     locale);
      // need to append the corresponding targettype label's 
      // to and after getting from store
      setTargetTypes(cas, request);
      
      // More than MAX_JOBS rows means data was left out. The element at index MAX_JOBS, the 501st
      // row, is removed and hasAllData becomes false.
      maxCAsFetched = isMaxCAsFetched(cas);
      if(maxCAsFetched )
      {
          cas.remove(MAX_JOBS);
      }
    }
    catch (Throwable e)
    {
        // A failure is logged as a warning and reported as JOB_CA_SEARCH_ERROR. cas keeps whatever
        // it held before the failure, possibly the initial empty vector, and a source is still
        // built from it.
        m_log.warning( "Error getting library CA list with parameters: "
                       +   ", m_s_filterType=" +  searchWrapper.getJobType()
                       +   ", filterName=" 
                       +  searchWrapper.getName() +
                       ", m_s_filterTgtType"  
                       +  searchWrapper.getTargetType()
                       +   JobUtil.getExceptionMessage(e),  e );
	  String errorMsg =  getMessageFromResourceBundle("JOB_CA_SEARCH_ERROR", JobsResourceMsg.class.getName(), request);

      // Add the HELP Msg to error Table
      JobUtil.addMessageToErrorTable(request, errorMsg);
    }

    TableDataSource jobsDS = createJobsTableDataSource(pageInfo, cas, startIndex, showAll, false, !maxCAsFetched, cachePrefix);
   
    // Selection matches any column value equal to the selected job id. The helper returns -1 for
    // an empty table and 0 when nothing matches.
    foundIndex = getSelectedCAIndex(jobsDS, selJobId);
    request.setAttribute("selectedRow", new Integer(foundIndex));

    return jobsDS;
  }
  
  /*
   * A CA is selected from the library and can be reused in other jobs
   */
  private TableDataSource getCASelectFromLibraryJobsData(PageInfo pageInfo, HttpServletRequest request, 
                                                         ServletContext context, Connection connection, 
                                                         int startIndex, int blockSize, boolean showAll,
                                                         String ctxType, String cachePrefix)
  {
      // Lists CA jobs from the library that can be chosen for reuse. The target type comes from
      // templateTargetType in the metric template context and from "type" otherwise; an empty
      // value becomes the "%" wildcard.
      Vector cas = new Vector();
      boolean allCAsFetched = true;
      ResultSet rs = null;
      OracleCallableStatement stmt = null;
      String tgtType =  null;
      if( "msTemplateCA".equals(ctxType) ) 
      {
          tgtType =  request.getParameter("templateTargetType");
      }else
      {
          tgtType =  request.getParameter("type");
      }
      
      // The UI context passed to the procedure is 1 for the wildcard context and is switched to 2
      // below for the metric template context.
      int uiContext = 1;  // 1 for wildcard context.
      if(tgtType == null || tgtType.length() == 0)
      {
          tgtType =  "%";
      }

      try
      {
        String sql = "BEGIN mgmt_job_ui.get_ca_select_from_lib_data(?,?,?); END;";
        stmt = (OracleCallableStatement)connection.prepareCall(sql);
        if( "msTemplateCA".equals(ctxType) )
        {
          uiContext = 2; // 2 for metric template context
        }
        stmt.setInt(1, uiContext );
        stmt.setString(2, tgtType);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);

        if (m_log.isFinestEnabled())
        {  m_log.finest( "About to execute query in getCASelectFromLibraryJobsData" ); }
        
        stmt.execute();
        
        if (m_log.isFinestEnabled()) 
        {  m_log.finest( "Returned from query execution in getCASelectFromLibraryJobsData" );  }
        rs = stmt.getCursor(3);
        rs.setFetchSize(MAX_JOBS);

        String selJobId = (String)request.getSession().getAttribute("selectedJobId");
        int foundIndex = -1;
        
        // Rows are read up to MAX_JOBS; columns are fetched by name, not position.
        for (int i = 0; i<MAX_JOBS && rs.next(); i++)
        {
            Boolean isMultiTask = Boolean.FALSE;
            
            String name = rs.getString("job_name");
            
            String description = rs.getString("job_description");
            String jobId = rs.getString("job_id");
            String type= rs.getString("job_type");
            String owner= rs.getString("job_owner");
            int jobTypeCategory = rs.getInt("job_type_category");
             
            String nlsType = null;
            // Category 3 rows get the type "multitask" and a multitask flag. Unlike the other
            // lists, the label still comes from getLocalizedJobTypeLabel, called with "multitask".
            if(jobTypeCategory == 3)
            {
              type = "multitask" ;
              isMultiTask = Boolean.TRUE;
            }
            nlsType = JobUIUtil.getLocalizedJobTypeLabel(request, type);
             // BEGIN: Populate the data source.
            Map row = new HashMap();

            // fill out the standard columns.
            row.put("jobType", type);
            row.put("jobNLSType",nlsType);
            row.put("jobOwner", owner);
            row.put("jobName", name);
            row.put("jobId", jobId); 
            row.put("multitask", isMultiTask.toString());
             
            cas.addElement(row);
                    
            // foundIndex holds the absolute position of the row whose jobId equals the session's
            // selected job id, or -1 when none does.
            if (jobId.equals(selJobId))
            { foundIndex = i; }                 
        }
         
         if (m_log.isFinestEnabled()) 
         {
             m_log.finest("Done with result set processing, " + cas.size() +
                      " ca select" );
         }

        if (cas.size() == MAX_JOBS)
         {
             if (rs.next())
             { allCAsFetched = false; }
         }

         // Converts the absolute position to a position within the block. With startIndex 25 and
         // blockSize 25, position 30 becomes 5, and 60 becomes 0. Not found (-1) also becomes 0
         // unless showAll is on; then startIndex is 0 and -1 passes through.
         if (!showAll && (foundIndex < startIndex || foundIndex >= startIndex + blockSize))
         { foundIndex = 0 ; }
         else
         { foundIndex -= startIndex; }
      
         request.setAttribute("selectedRow", new Integer(foundIndex));
     }
     catch (SQLException sqle)
     {
         if (m_log.isFinestEnabled()) 
         {
           m_log.finest( "Error getting CA Select list with parameters: " + 
                           ", context=" + context +
                             ", tgtType" + tgtType
                            + JobUtil.getExceptionMessage(sqle), sqle );
         }
      // On an SQL error, selectedRow is not set here; it keeps the value showJobsTable set
      // earlier.
      String errorMsg =  getMessageFromResourceBundle("JOB_CA_SEARCH_ERROR", JobsResourceMsg.class.getName(), request);

             // Add the HELP Msg to error Table
        JobUtil.addMessageToErrorTable(request, errorMsg);
         
     }
     finally
     {
         JDBCUtil.close(stmt, rs);
     }
    
    return createJobsTableDataSource(pageInfo, cas, startIndex, showAll, false, allCAsFetched, cachePrefix);
  }

  /*
   * Quick selection for the CA's stored in the cache map
   */
  private TableDataSource getCASelectReuseActionJobsData(PageInfo pageInfo, HttpServletRequest request, 
                                                         ServletContext context, Connection connection, 
                                                         int startIndex, int blockSize, boolean showAll,
                                                         String ctxType, String cachePrefix)
  {
    // Builds the list from CAs already held in the session cache named by the msCacheName
    // parameter, under its "caMap" entry. Both must be present, since they are dereferenced
    // without checks. Names are sorted by natural order through a TreeSet, there is no row cap,
    // and hasAllData stays true.
    Vector cas = new Vector();
    boolean allCAsFetched = true;
      
    ResourceBundle jtbundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    String cacheName = request.getParameter("msCacheName");
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    HashMap cacheMap = (HashMap) cacheMgr.getCachedObject(session, cacheName);
    HashMap caMap = (HashMap)cacheMap.get("caMap");
    Set names = caMap.keySet();
    TreeSet sortedNames = new TreeSet();
    sortedNames.addAll(names);
    Iterator namesIterator = sortedNames.iterator();
    
    while(namesIterator.hasNext())
    {
      CorrectiveAction ca = (CorrectiveAction)caMap.get(namesIterator.next());
    
      Map row = new HashMap();
      
      MultiTaskJob multiTaskCA = ca.getMultiTaskJob();
  
      // A multi-task CA (category 3) shows the multi-task job's name and owner with the multi-task
      // label; other CAs use their own name, type and owner.
      if(null != multiTaskCA && 
         multiTaskCA.getUserJobType().getCategory().getValue() == 3)
      {
          row.put("jobName", multiTaskCA.getName());
          row.put("jobType", "multitask");
          row.put("jobNLSType",jtbundle.getString("MULTI_TASK_JOB_TYPE"));
          row.put("jobOwner", multiTaskCA.getOwner());
      }else
      {
          row.put("jobName", ca.getName());
          row.put("jobType", ca.getJobType());
          row.put("jobNLSType", JobUIUtil.getLocalizedJobTypeLabel(request, ca.getJobType()));
          row.put("jobOwner", ca.getOwner());
      }
      
      // jobId always comes from the CA itself, even when name and owner come from its multi-task
      // job.
      row.put("jobId", ca.getJobID()); 
      cas.addElement(row);
    }
    // Row 0 is always selected in this list; no earlier selection is restored.
    request.setAttribute("selectedRow", new Integer(0));
    return createJobsTableDataSource(pageInfo, cas, startIndex, showAll, false, allCAsFetched, cachePrefix);
  }
    
  public void setAdvancedSearchLabel(String advancedSearchLabel)
  {
    m_advancedSearchLabel = advancedSearchLabel;
  }
  
  public String getAdvancedSearchLabel()
  {
    return m_advancedSearchLabel;
  }
  
  
  /**
   * Sums the per-bucket execution counts of one run. For example, counts [3,7] give 10, and an
   * empty vector gives 0.
   */
  private int countTotalExecsInRun(Vector vStatusCounts)
  {
    int totalExecsInRun = 0;
    if((vStatusCounts != null) || (!vStatusCounts.isEmpty()))
    {
      for (Object countObj : vStatusCounts)
      {
        Integer count = (Integer)countObj;
        totalExecsInRun +=  count.intValue();
      }
    }
    return totalExecsInRun;
  }
  

  /**
   * A run with exactly one execution links straight to that execution's details. Any other count,
   * including 0, links to the run page with the all-buckets status filter.
   */
  private String getExecutionTrackingUIPageLink(String executionId, HttpServletRequest request, 
                                                ServletContext context, int totalExecsInRun)
  {
    String link = null;
    if(totalExecsInRun == 1)
    {
      link = JobUtil.getExecutionDetailsAdfUrl(executionId, request, context, true);
    }
    else
    {
      link = JobUtil.getJobRunAdfUrl(executionId, Status.BUCKET_FILTER_ALL.getCode(), request, context);
    }
    return link;
    
  }
  
  /**
   * Finds the index of the selected CA in the list of all the CA's
   * 
   * @param cas
   * @param selJobId
   * @return
   */
  private int getSelectedCAIndex(TableDataSource cas, String selJobId)
  {
    // Returns the position of the first row that has selJobId among its values. It returns -1 for
    // an empty list, and 0 when no row matches.
    int foundIndex = -1;
    
    if(LangUtil.isEmpty(cas.getTableData()))
    { return foundIndex; }
    
    for(Map<String, String> tempMap: (List<Map<String,String>>)cas.getTableData())
    {              
        foundIndex++;
        
        // Example: with rows A, B and C and selJobId found in B, foundIndex counts up to 1 and 1
        // is returned. A null selJobId skips every row and returns 0.
        if (selJobId != null && tempMap.containsValue(selJobId))
        { return foundIndex; }
    }
    
    return 0;
  }
  
  /**
   * Checks if number of CA's fetched from DB exceeds MAX_JOBS, which 
   * indicates there is more data available 
   * 
   * @param cas
   * @return
   */
  private boolean isMaxCAsFetched(Vector<Map<String, String>> cas)
  {
    // A null or empty vector counts as not truncated; 501 rows give true, and exactly 500 give
    // false.
    if(LangUtil.isEmpty(cas))
    { return false;}
    
    return cas.size() > MAX_JOBS;
  }
  
/**
 * Appends targettypes's corresponding labels to the CA's list map 
 * 
 * @param cas
 * @param request
 */
  private void setTargetTypes(Vector<Map<String, String>> cas, HttpServletRequest request)
  {
    // Changes the rows in place. Each row's targetTypeInternal value is turned into a localized
    // label stored under jobTargetType, the key the CA library columns sort on.
    if(LangUtil.isEmpty(cas))
    { return; }
    
    for(Map<String,String> row : cas)
    {
        String tType = row.get("targetTypeInternal");
        row.put("jobTargetType", JobUtil.getLocalizedTargetTypeLabel(request, tType));
    }
  }
  
  private boolean isTableEvent(PageInfo pageInfo)
  {
    // Sorting ("sort") and moving between blocks ("goto") reuse cached rows instead of querying
    // again.
    String eventName = JobUtil.getProperty(pageInfo, "event");
    return "sort".equals(eventName) || "goto".equals(eventName);
  }
  
  private void setNewCacheTime(HttpServletRequest request, String cachePrefix)
  {
    // The fetch time is formatted with the client locale and time zone. It is stored in the
    // session per prefix, so setLastCacheTime can show it on later requests without a query.
    Date now = new Date();
    Locale locale = NLSUtil.getClientLocale(request);
    String dateWithTimeZone = NLSUtil.getFormattedDateWithTZ(locale, now, null);
    request.getSession().setAttribute("lastCacheTime" + cachePrefix, dateWithTimeZone);
    request.setAttribute("lastCacheTime", dateWithTimeZone);
  }
  
  private void setEmptyCacheTime(HttpServletRequest request)
  {
    // The empty message is written under the session key "lastCacheTime" without a prefix;
    // setLastCacheTime reads only the prefixed key.
    String cacheEmptyMsg = getMessageFromResourceBundle("CACHE_IS_EMPTY", JobsResourceMsg.class.getName(), request);
    request.setAttribute("lastCacheTime", cacheEmptyMsg);
    request.getSession().setAttribute("lastCacheTime", cacheEmptyMsg);
  }
  
  private void setLastCacheTime(HttpServletRequest request, String cachePrefix)
  {
    // A missing prefixed time means these cached rows were never stamped, so the empty message is
    // shown instead.
    String lastCacheTime = (String)request.getSession().getAttribute("lastCacheTime" + cachePrefix);
    if (lastCacheTime == null)
    {
      setEmptyCacheTime(request);
    }
    else
    {
      request.setAttribute("lastCacheTime", lastCacheTime);
    }
  }
  
  private void restoreCurrentSelectionInLibrary(TableDataSource jobsDS, HttpServletRequest request)
  {
    // Finds the first row holding any value equal to the session's selected job id. For example, a
    // match in the third row selects index 2; no match or no selected id selects 0.
    String selectedJobId = (String) request.getSession().getAttribute("selectedJobId");
    int index = 0;
    boolean foundSelected = false;
    if (selectedJobId != null)
    {
      for (Map<String, String> tempMap : (List<Map<String, String>>) jobsDS.getTableData())
      {
        if (tempMap.containsValue(selectedJobId))
        {
          foundSelected = true;
          break;
        }
        index++;
      }
    }
    request.setAttribute("selectedRow", new Integer(foundSelected ? index : 0));
  }

    
  /**
   * Reverses natural order by negating o1.compareTo(o2); o1 must be Comparable and accept o2, or
   * the cast or the comparison throws.
   */
  private class ReverseComparator implements Comparator{
    
        @Override
        public int compare(Object o1, Object o2){
            Comparable c = (Comparable)o1;
        return -1*(c.compareTo(o2));
        }
       
    }


  /**
   * Lists library jobs from mgmt_job_ui.get_library_data, filtered by type, name, owner, target
   * name and target type. Each row gets a link to the job page, and the selection remembered in
   * the session is restored.
   */
  private TableDataSource getLibraryJobsData(PageInfo pageInfo, HttpServletRequest request, ServletContext context,
                                          Connection connection, int startIndex, int blockSize,
                                          boolean showAll, String stepsets, String ctxType, 
                                          JobSearchWrapper searchWrapper, String cachePrefix)
  {
    
    Vector jobs = new Vector();    
    boolean allLibraryJobsFetched = true;

    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    // Positions 1 to 5 are the filters and 6 is the output cursor.
    String sql = "BEGIN mgmt_job_ui.get_library_data(?,?,?,?,?,?); END;";
    try
    {
      stmt = (OracleCallableStatement)connection.prepareCall(sql);
      stmt.setString(1, searchWrapper.getJobType());
      stmt.setString(2, searchWrapper.getName());
      stmt.setString(3, searchWrapper.getJobOwner());
      stmt.setString(4, searchWrapper.getTargetName());
      stmt.setString(5, searchWrapper.getTargetType());
      stmt.registerOutParameter(6, OracleTypes.CURSOR);

      if (m_log.isFinestEnabled())
      {
          m_log.finest( "About to execute query in getLibraryJobsData" );
          m_log.finest( "Job Type: " + searchWrapper.getJobType() + "\n"
                     + "Name: " + searchWrapper.getName() + "\n"
                     + "Owner: " + searchWrapper.getJobOwner() );
      }
      stmt.execute();
    
      if (m_log.isFinestEnabled())
      { m_log.finest( "Returned from query execution in getLibraryJobsData" ); }
      rs = stmt.getCursor(6);
      rs.setFetchSize(MAX_JOBS);

      String type = null;
      String nlsType = null;
      String name = null;
      String owner = null;
      String tCount = null;
      String tType = null;
      String jobId = null;
      int jobTypeCategory = 0;

      Hashtable pageParam = new Hashtable();
      String page = null;
      page = ServletUtil.getServletContextPath(request, getJobPage(request));
      String dest = null;
      Map row = null;
      ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
      ResourceBundle sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
      String targetLinkDest = null;
      
      for(int i=0; i<MAX_JOBS && rs.next(); i++)
      {
       
        jobId = rs.getString(1);
        type = rs.getString(2);
        name = rs.getString(3);      
        owner = rs.getString(4);
        tCount = rs.getString(5);
        tType = rs.getString(6);
        jobTypeCategory = rs.getInt(7);
        if(jobTypeCategory == 3){
          nlsType = bundle.getString("MULTI_TASK_JOB_TYPE");
          type = "multitask";
        }
        else
        {
          nlsType = JobUIUtil.getLocalizedJobTypeLabel(request, type);
        }
       
        // pageParam is shared across rows; ctxType, jobType and the values written by
        // setupJobLinkParam are overwritten for each row before its link is built.
        if(ctxType!=null) {
          pageParam.put("ctxType", ctxType);
        }

        if(type != null) {
          pageParam.put("jobType", type);       
        }

        setupJobLinkParam(pageParam, jobId, name, type, "viewJob",ctxType);
        dest = URLUtil.getURL(page, pageParam);
        row = new HashMap();

        // With a target type and a non-empty target value, the value is shown as jobTargets. A
        // non-integer value is treated as a target name and linked to that target's page. Example:
        // "5" shows 5 with no link, while "db1" shows db1 with a link.
        if(tType != null  && !(tType.trim().equals("")))
        {
         if(tCount != null && tCount.length() > 0 )
         {
           row.put("jobTargets", tCount);
          
           if(!isInteger(tCount)){
                targetLinkDest = getTargetLink(context, request, tCount, tType);
               row.put("targetLinkDest", targetLinkDest);
           }
         }
        }
        else if("RefreshFromMetalink".equals(type))
        {
          // RefreshFromMetalink jobs with no target type get the not-applicable text as their
          // target type label. jobTargets is not set in this branch.
          tType = sdkBundle.getString("NOT_APPLICABLE_SHORT");
          tCount = tType;
        }
        else
        {
           tType = "";
           tCount = "";
        }
        
        row.put("jobType", type);
        row.put("jobNLSType",nlsType);
        row.put("jobName", name);
        row.put("jobDest", dest);
        row.put("jobOwner", owner);
        // The label is looked up even when tType is "", which the other branch uses for jobs
        // without targets.
        row.put("jobTargetType", JobUtil.getLocalizedTargetTypeLabel(request, tType));
        
        row.put("jobId", jobId);  // so user can click on show all sources link
        jobs.addElement(row);
      }
      
      if (m_log.isFinestEnabled())
      {
        m_log.finest("Done with result set processing, " + jobs.size() +
                   " library jobs will be displayed");
      }
      if (jobs.size() == MAX_JOBS)
      {
        if (rs.next())
        {
          allLibraryJobsFetched = false;
        }
      }
      
    }
    catch (SQLException sqle)
    {
      if (m_log.isFinestEnabled())
        { 
          m_log.finest( "Error getting library jobs list with parameters: " + 
                           " m_s_filterType=" +  searchWrapper.getJobType()
                            +  ", filterName=" 
                            +  searchWrapper.getName() 
                            +  ", filterOwner" 
                            +  searchWrapper.getJobOwner()
                            +  JobUtil.getExceptionMessage(sqle), sqle);  
        }

      String errorMsg =  getMessageFromResourceBundle("JOB_LIBRARY_SEARCH_ERROR", JobsResourceMsg.class.getName(), request);

      // Add the HELP Msg to error Table
      JobUtil.addMessageToErrorTable(request, errorMsg);
    }
  
   finally
   {
       
     JDBCUtil.close(stmt, rs);
   }
    TableDataSource jobsDS = createJobsTableDataSource(pageInfo, jobs, startIndex, showAll, false, allLibraryJobsFetched, cachePrefix);
    // Library selection is matched by any column value equal to the session's selected job id, not
    // by execution id.
    restoreCurrentSelectionInLibrary(jobsDS, request);
    return jobsDS;
   
  }

  /**
   * Any parse failure gives false. That covers null, "", text such as "db1" and values beyond the
   * int range such as "3000000000".
   */
  private boolean isInteger( String input ) {
      try {
          Integer.parseInt( input );
          return true;
      }
      catch( Exception e) {
          return false;
      }
  }
    
  /**
   * showFilters()
   * Decides which search filters are displayed for this page's scope
   * and sets the filter lists and display flags onto the request so
   * the renderers can iterate through these filters.
   */
  protected void showFilters(PageInfo pageInfo, ConnectionService connectionService, String ctxType, boolean autoquery) throws SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);

    String all = bundle.getString("JOBS_TABLE_ALL_TYPE");

    // First the Job Type filter
    String filterTypeLabelStr;

    // Both branches read the same key. The CA library case in basic mode replaces the label below.
    if("ctxLibrary".equals(ctxType))
    {
      filterTypeLabelStr = bundle.getString("JOBS_TABLE_HEADER_JOB_TYPE");
    }
    else
    {
      filterTypeLabelStr = bundle.getString("JOBS_TABLE_HEADER_JOB_TYPE");
    }
    request.setAttribute("filterTypeLabel", filterTypeLabelStr);
    
    // Each flag starts equal to the advanced-search mode. In basic mode, some flags are switched
    // back on for the active and CA library lists.
    boolean bShowStatusFilter = m_b_showAdvSearch;
    boolean bShowTypeFilter = m_b_showAdvSearch;
    boolean bShowOwnerFilter = m_b_showAdvSearch;
    boolean bShowTargetTypeFilter = m_b_showAdvSearch;
    boolean bShowAdvSearchLink = m_b_showAdvSearch;
    boolean bShowFilterTimeframe = m_b_showAdvSearch;
    boolean bShowFilterVisibility = m_b_showAdvSearch;
    
    if (!m_b_showAdvSearch)
    {
      // Basic active list: only the status filter and the link to advanced search. Basic CA
      // library: type, target type and owner filters.
      if (m_listType.equals(JobConstants.ListType.LIST_TYPE_ACTIVE))
      {
        bShowStatusFilter = true;
        bShowAdvSearchLink= true;
      }
      else if (m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_LIBRARY))
      {
        bShowTypeFilter = true;
        bShowTargetTypeFilter = true;
        bShowOwnerFilter = true;
        request.setAttribute("filterTypeLabel", bundle.getString("CORRECTIVE_ACTION_TYPE"));
      }
    }
    
    // Advanced search on the library list drops the status and timeframe filters, which apply to
    // runs, and the advanced-search link.
    if (m_b_showAdvSearch && m_listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY))
    {
      bShowStatusFilter = false;
      bShowAdvSearchLink= false;
      bShowFilterTimeframe = false;
    }
    
    // The visibility filter needs both a super user and the em.jobs.ui_search_by_system_jobs
    // system parameter set to true.
    boolean allowSystemJobsSearchInUi = isSystemJobsSearchAllowed(connectionService, request);
    if(!JobUtil.isSuperUser() || !allowSystemJobsSearchInUi) 
    { bShowFilterVisibility = false; }
    
    if(bShowTypeFilter)
    {
        // The job type filter receives the current visibility, parsed with 0 as the default.
        String visibility = JobUtil.getProperty(pageInfo, "filterVisibility");
        int visibilityInt = JobUtil.getInt(visibility, 0);
        JobTypeFilterEvent event = new JobTypeFilterEvent(pageInfo, connectionService,
                                                          ctxType, autoquery, false, visibilityInt);
        event.process();
        request.setAttribute("showTypeFilter", Boolean.TRUE);
    }
    else {
      request.setAttribute("showTypeFilter", Boolean.FALSE);
    }

    // Then the Target Type filter.
    String targetType = JobUtil.getProperty(request, "type");
    String targetName = JobUtil.getProperty(request, "target");
    // if the targetName and targetType params are non null then 
    // we let the FW code handle displaying the target type for the target
    if(targetType != null && targetName != null)
    {
        // When the page is scoped to one target, the target type filter and target type columns
        // are hidden and the list is set to null.
        request.setAttribute("showTargetTypeFilter", Boolean.FALSE);
        request.setAttribute("targetTypeList", null);
        request.setAttribute("showTargetTypeColumns", Boolean.FALSE);
    }
    else if(bShowTargetTypeFilter)
    {
      TargetTypeFilterEvent event = new TargetTypeFilterEvent(pageInfo, connectionService, ctxType, autoquery, false);
      event.process();
      request.setAttribute("showTargetTypeFilter", Boolean.TRUE);
      request.setAttribute("showTargetTypeColumns", Boolean.TRUE);
    }
    else {
      request.setAttribute("showTargetTypeFilter", Boolean.FALSE);
      request.setAttribute("showTargetTypeColumns", Boolean.TRUE);
    }

    // Then the Owner filter.
     if(bShowOwnerFilter)
     {
       OwnerFilterEvent event = new OwnerFilterEvent(pageInfo, connectionService, ctxType, autoquery, false);
       event.process();
       request.setAttribute("showOwnerFilter", Boolean.TRUE);
     }
     else {
       request.setAttribute("showOwnerFilter", Boolean.FALSE);
     }

    if (bShowStatusFilter)
    {
      // Get the status list and insert an "all" entry at the top
      Vector statusList = JobUtil.getJobStatusAndBucketList(request);
          
      // Set the "all" name/value into the DictionaryData.
      DictionaryData statusRowData = new DictionaryData();
      // The "All" entry has the value "-999" and is placed first in the status list.
      statusRowData.put("text", all);
      statusRowData.put("value", new Integer(-999).toString());
      statusList.insertElementAt(statusRowData, 0);

      // Set the Vector onto the request so we know what dictionary
      // data we will display on the filter
      request.setAttribute("statusList", statusList);
      request.setAttribute("showStatusFilter", Boolean.TRUE);
    }
    else {
      request.setAttribute("showStatusFilter", Boolean.FALSE);
    }

    if(bShowFilterTimeframe)
    {
        // The "All" text read above labels the first timeframe entry as well.
        Vector timeframeList = getJobTimeframes(pageInfo, all);
        request.setAttribute("timeframeList", timeframeList);
        request.setAttribute("showFilterTimeframe", Boolean.TRUE);
    }
    else {
        request.setAttribute("showFilterTimeframe", Boolean.FALSE);
    }

    if(bShowFilterVisibility)
    {
        // Showing the visibility filter also adds the JOB_EXECUTIONS_TABLE_DISPLAY message to the
        // information table.
        Vector visibilityList = getVisibilitiesList(pageInfo);
        request.setAttribute("visibilityList", visibilityList);
        request.setAttribute("showFilterVisibility", Boolean.TRUE);
      // Append the HELP Msg to Information Table 
      String infoMsg = getMessageFromResourceBundle("JOB_EXECUTIONS_TABLE_DISPLAY"
                                   , JobsResource.class.getName(), request);
      JobUtil.addMessageToInfoTable(request, infoMsg);
    }
    else {
        request.setAttribute("showFilterVisibility", Boolean.FALSE);
    }
    // Autoboxed to Boolean, matching the other flags the renderers read.
    request.setAttribute("showAdvSearchLink", bShowAdvSearchLink); 
  }

  /**
   * Publishes the two view choices and the current one. The change handler that submits the form
   * is set only when auto query is enabled.
   */
  protected static void showRunsExecutionsOptions(HttpServletRequest request, 
                                                  ServletContext context,
                                                  String viewChoice)
  {

    Vector runExecList = getRunExecOptions(request);
    request.setAttribute("runsOrExecutionsList", runExecList);
    request.setAttribute("runsOrExecutionsChoice", viewChoice);
      if(JobUtil.isAutoQueryEnabledBySetting())
      {
        request.setAttribute("runsOrExecutionsOnChange", "submitForm('Jobs', true, {'event':'doRunsOrExecutions'})");     
    }
  }

  /**
   * The executions entry comes first and the runs entry second; the values "exec" and "run" are
   * the strings prepareData compares against.
   */
  private static Vector getRunExecOptions(HttpServletRequest request)
  {
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    DictionaryData rowData = new DictionaryData();
    Vector runsExecutionsList = new Vector();
    
    rowData = new DictionaryData();
    rowData.put("text", bundle.getString("JOBS_TABLE_EXECUTIONS"));
    rowData.put("value", "exec");
    runsExecutionsList.add(rowData);
    
    rowData = new DictionaryData();
    rowData.put("text", bundle.getString("JOBS_TABLE_RUNS"));
    rowData.put("value", "run");
    runsExecutionsList.add(rowData);
    return runsExecutionsList;
  }

  /**
   * Builds the timeframe options: "All" first, then the default entries plus the currently
   * selected value if it is a custom one, in descending key order. The selected value comes from
   * the request, or else from the cached search wrapper.
   */
  private Vector getJobTimeframes(PageInfo pageInfo, String allStr)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
      DictionaryData rowData = null;
      String ctxType = JobUtil.getProperty(pageInfo, "ctxType");
      Map<Integer, DictionaryData> timeframesMap = getDefaultTimeframeMap(bundle);
      Vector<DictionaryData> timeFrames = new Vector<DictionaryData>();
      // set the "All" entry
      rowData = new DictionaryData();
      rowData.put("text", allStr);
      rowData.put("value", JobConstants.JOB_TIMEFRAME_ALL);
      timeFrames.add(rowData);
      
      // use the selected timeframe from the request, or else from the cached search
      String timeFrame = JobUtil.getProperty(request, "filterTimeframe");
      JobSearchWrapper searchWrapper = 
          JobSearchWrapper.getSearchWrapperFromCache(request, ctxType, m_b_showAdvSearch);
      
      if(LangUtil.isEmpty(timeFrame))
      { timeFrame = String.valueOf(searchWrapper.getTimeFrame());}
      
      // A non-integer timeframe adds nothing. An integer not among the defaults adds an entry
      // labeled with its absolute value, so -10 gives the "N days" text with "10".
      if(JobUtil.isInteger(timeFrame))
      {
          Integer iTimeframe = Integer.parseInt(timeFrame);
          
          if(!timeframesMap.containsKey(iTimeframe))
          {
              rowData = new DictionaryData();
              Object[] args = { String.valueOf(Math.abs(iTimeframe.intValue())) };
              String text = MessageFormat.format(bundle.getString("JOBS_TABLE_TIMEFRAME_N_DAYS"), args);
              rowData.put("text", text);
              rowData.put("value", iTimeframe);
              
              timeframesMap.put(iTimeframe, rowData);
          }
          
      }
      
      Set<Integer> keySet = timeframesMap.keySet();
      // The keys are sorted ascending and then added from the end, so the largest key appears
      // first after "All".
      Integer[] keys = keySet.toArray(new Integer[0]);
      // sort keys in ascending order
      Arrays.sort(keys);
      // we will add them in descending order
      // so that the '-n' values comes on the 
      // top with default timeframe entries.
      for(int i= keys.length -1; i >= 0; i--)
      {
        timeFrames.add(timeframesMap.get(keys[i]));
      }
      return timeFrames;
  }
  
  
  
  /**
   * Returns a new mutable map of the four default timeframes, keyed by their JobConstants values,
   * so the caller can add a custom entry to it.
   */
  private Map<Integer, DictionaryData> getDefaultTimeframeMap(ResourceBundle bundle)
  {
      Map<Integer, DictionaryData> timeframeMap = new HashMap<Integer, DictionaryData>();
      DictionaryData rowData = null;
      rowData = new DictionaryData();
      rowData.put("text", bundle.getString("JOBS_TABLE_TIMEFRAME_DAY"));
      rowData.put("value", JobConstants.JOB_TIMEFRAME_DAY);
      timeframeMap.put(JobConstants.JOB_TIMEFRAME_DAY,rowData);
      
      rowData = new DictionaryData();
      rowData.put("text", bundle.getString("JOBS_TABLE_TIMEFRAME_THREE_DAYS"));
      rowData.put("value", JobConstants.JOB_TIMEFRAME_THREE_DAYS);
      timeframeMap.put(JobConstants.JOB_TIMEFRAME_THREE_DAYS,rowData);
      
      rowData = new DictionaryData();
      rowData.put("text", bundle.getString("JOBS_TABLE_TIMEFRAME_WEEK"));
      rowData.put("value", JobConstants.JOB_TIMEFRAME_WEEK);
      timeframeMap.put(JobConstants.JOB_TIMEFRAME_WEEK,rowData);
      
      rowData = new DictionaryData();
      rowData.put("text", bundle.getString("JOBS_TABLE_TIMEFRAME_MONTH"));
      rowData.put("value", JobConstants.JOB_TIMEFRAME_MONTH);
      timeframeMap.put(JobConstants.JOB_TIMEFRAME_MONTH,rowData);
      
      return timeframeMap;
  }
  
  private Vector getVisibilitiesList(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
      Vector<DictionaryData> visibilityList = new Vector<DictionaryData>();
  
      // The values 0, 1 and 4 are offered. Value 2, which getJobExecData uses for system jobs, is
      // not among them.
      addOptionToList(visibilityList,
                      bundle.getString("USER_JOBS_ONLY"), 0);
      addOptionToList(visibilityList,
                      bundle.getString("SYSTEM_JOBS_ONLY"), 1);
      addOptionToList(visibilityList,
                      bundle.getString("PAF_JOBS_ONLY"), 4);
      return visibilityList;
  }
  
  /**
   * Appends one text/value pair in the DictionaryData shape that every option list here uses.
   */
  private void addOptionToList(Vector<DictionaryData> visibilityList, String optionDisplayName,
                               Object optionValue)
  {
      DictionaryData visibilityDict = new DictionaryData();
      visibilityDict.put("text", optionDisplayName);
      visibilityDict.put("value", optionValue);
      visibilityList.add(visibilityDict);
  }
  
  protected void showCreateOptions(PageInfo pageInfo, ConnectionService connectionService, String ctxType, boolean autoquery) throws SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
      // The event does all the work; showCreateOptions only builds it with this page's context and
      // auto-query setting.
      CreateJobTypeFilterEvent event = new CreateJobTypeFilterEvent(pageInfo, connectionService, ctxType, autoquery, false);
      event.process();
  }

  //
  // Creates the header list for the Jobs table.
  //
  private Vector getJobsTableHeaderList(PageInfo pageInfo, String viewChoice, ResourceBundle bundle, String cachePrefix)
  {
    // Picks the header keys and order-by keys for the list type and view. The two arrays are
    // parallel: index i of each describes the same column. The active list uses the run arrays for
    // "run" and the m_s arrays otherwise.
    Vector headerList = new Vector();
          
    String[] headers = m_s_headerId;
    String[] orderBys = m_s_orderBy;
    int temp = headers.length;
        
    boolean isRunsPage = false;
    
    if (m_listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY))
    {
        headers = m_s_libHeaderId;
        temp = headers.length;
        orderBys = m_s_libOrderBy;
    }
    else if (m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_LIBRARY))
    {
        headers = m_s_caLibHeaderId;
        temp = headers.length;
        orderBys = m_s_caLibOrderBy;
    }
    else if(m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_FROM_LIBRARY) ||
            m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_REUSE_ACTION))
    {
      headers = m_s_caSelectHeaderId;
      temp = headers.length;
      orderBys = m_s_caSelectOrderBy;
    }
    else
    {
      if ("run".equals(viewChoice) )
      {
        isRunsPage = true;
        headers = m_run_headerId;
        orderBys = m_run_orderBy;    
      }
    }

    // Take the sort state from the cached data, if any
    TableDataSource jobsDS = getJobsTableDataSource(pageInfo, cachePrefix);
      
    // Every header carries its localized text, its order-by key as the value, and a sort state.
    for (int i=0; i<headers.length; ++i)
    {      
      DictionaryData header = new DictionaryData();
      header.put("text", bundle.getString(headers[i]));
      header.put("value", orderBys[i]);

      // With a cached source, the sort state comes from it. Otherwise the defaults match
      // createJobsTableDataSource: jobName ascending for the library and CA lists, schedDate
      // descending, "no" for jobStatus in the runs view, and "yes" for the rest.
      if (jobsDS != null)
      {
        header.put("sort", jobsDS.getSortedState(orderBys[i]));
      }
      else  // manually setting sort state when the cache is empty
      {
        if (m_listType.equals(JobConstants.ListType.LIST_TYPE_LIBRARY) && ("jobName".equals(orderBys[i])))
        {
          header.put("sort", "ascending");
        }
        else if (m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_LIBRARY) && ("jobName".equals(orderBys[i])))
        {
          header.put("sort", "ascending");
        }
        else if ((m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_REUSE_ACTION)
                 || m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_FROM_LIBRARY))
                 && ("jobName".equals(orderBys[i])))
        {
          header.put("sort", "ascending");
        }
        else if ("schedDate".equals(orderBys[i]))
        {
          header.put("sort", "descending");         
        }
        /*  Sorting not allowed in Runs view of status column */
        else if (isRunsPage && "jobStatus".equals(orderBys[i]))
        {
          header.put("sort", "no");
        }
        else
        {
          header.put("sort", "yes");
        }
      }
      headerList.add(header);
    }

    return headerList;
  }
  
  private void setHeader(String ctxType, ResourceBundle bundle)
  {
    // A null bundle leaves m_header as it was.
    if(bundle == null)
    {
      return;
    }
    // ctxType is checked before the list type, so a "ctxLibrary" or "userCA" context decides the
    // header even when a CA selection list type is set.
    if("ctxAll".equals(ctxType))
    {
      m_header = bundle.getString("JOBS_TABLE_HEADER_ALL");
    }
    else if("ctxActive".equals(ctxType))
    {
      m_header = bundle.getString("JOBS_TABLE_HEADER_ACTIVE");
    }
    else if("ctxHistory".equals(ctxType))
    {
      m_header = bundle.getString("JOBS_TABLE_HEADER_HISTORY");
    }
    else if("ctxLibrary".equals(ctxType))
    {
      m_header = bundle.getString("JOBS_TABLE_HEADER_LIBRARY");
    }
    else if("userCA".equals(ctxType))
    {
      m_header = bundle.getString("CORRECTIVE_ACTIONS");
    }
    else if(m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_FROM_LIBRARY))
    {
        m_header = bundle.getString("JOBS_TABLE_HEADER_CA_LIBRARY");
    }
    else if(m_listType.equals(JobConstants.ListType.LIST_TYPE_CA_REUSE_ACTION))
    {
      m_header = bundle.getString("JOBS_TABLE_HEADER_CA_LIBRARY");
    }
    // Default case:
    else
    {
      m_header = bundle.getString("JOBS_TABLE_HEADER");
    }
  }

  /**
   * setupJobLinkParam
   */
  static void setupJobLinkParam( Hashtable pageParam, String jobId, String jobName, String jobType,
                                 String event, String ctxType )
  {
    // Delegates to JobUtil, which fills pageParam for a job link with the given event and context.
    JobUtil.setupJobLinkParam(pageParam, jobId, jobName, jobType, event, ctxType);
  }

  private static int getTypeCategory( String type )
  {
    // getInt falls back to -1. A 0 result is kept only when the input is exactly "0"; any other
    // text that yields 0 becomes -1.
    int category = JobUtil.getInt(type, -1);
    if( category == 0 &&
        !("0".equals( type ) ))
    {
        category = -1;
    }
    return category;
  }


  public static Hashtable getFiltersFromRequest(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      // getSession(true) creates a session if none exists. The filters are only returned here, not
      // stored.
      HttpSession session = request.getSession(true);
      String filterType = JobUtil.getProperty(pageInfo, "filterType");
      String filterName = JobUtil.getProperty(pageInfo, "filterName");
      String filterOwner = JobUtil.getProperty(pageInfo, "filterOwner");
      String filterStatus = JobUtil.getProperty(pageInfo, "filterStatus");
      String filterTimeframe = JobUtil.getProperty(pageInfo, "filterTimeframe");
      String visibility = JobUtil.getProperty(pageInfo, "filterVisibility");
      String filterTgtType = JobUtil.getProperty(pageInfo, "filterTgtType");
      String filterTgtName = JobUtil.getProperty(pageInfo, "filterTgtName");
      String filterTgtCategory = JobUtil.getProperty(pageInfo, "filterTgtTypeCategory");
      
      Hashtable filters = new Hashtable();
  
      // Only non-null, non-empty values are put in the table, so a missing key means "no filter".
      if(filterType != null && filterType.length() > 0 ) {
         filters.put("filterType", filterType);
      }
      if(filterName != null && filterName.length() > 0 ) {
          // store in upper case
        filters.put("filterName", filterName.toUpperCase());
      }
      if(filterOwner != null && filterOwner.length() > 0 ) {
         filters.put("filterOwner", filterOwner);
      }
      if(filterStatus != null && filterStatus.length() > 0 ) {
         filters.put("filterStatus", filterStatus);
      }
      if(filterTimeframe != null && filterTimeframe.length() > 0 ) {
         filters.put("filterTimeframe", filterTimeframe);
      }

      if(visibility != null && visibility.length() > 0 ) {
          filters.put("filterVisibility", visibility);
      }
      if(filterTgtType != null && filterTgtType.length() > 0 ) 
      {
          filters.put("filterTgtType", filterTgtType);
      }
      if(filterTgtName != null && filterTgtName.length() > 0 ) {
          filters.put("filterTgtName", filterTgtName);
      }
      if(filterTgtCategory != null && filterTgtCategory.length() > 0 ) {
          filters.put("filterTgtTypeCategory", filterTgtCategory);
      }

      if (m_log.isFinestEnabled())
      {
          m_log.finest( "**        - in JobsListBean.getFiltersFromRequest() just put filter hashmap on session" );
      }

      return filters;
  }

  /**
   * One target gives its name; any other count gives the count as text. For example, 0 gives "0"
   * and 4 gives "4".
   */
  private String generateTargetStr(String target_name, int target_count)
  {
    String targetNameLink = "";

    if (target_count == 1)
    {
      targetNameLink = target_name;
    }
    else
    {
      Integer iCount = new Integer(target_count);
      targetNameLink = iCount.toString();
    }
    return targetNameLink;
  }

  /**
   * Puts one link and one label per status bucket on a run row. Each code maps to a fixed pair of
   * row keys, and unrecognised codes share the "Other" keys, so the last such bucket wins. The
   * label is the count, a no-break space and the localized status. For example, count 3 with code
   * -2 fills jobStatusBucketRunning.
   */
  private void putStatusCodes(ResourceBundle bundle, String job_name, String jobType, 
                              HttpServletRequest request, Map row, Hashtable pageParam, 
                              String runDetailsPage,
                              Vector vStatusCodes, Vector vStatusCounts, String executionId,
                              Connection conn, ServletContext context,
                              int totalExecsInRun) {
    String statusLinkKey = null;
    String statusBucketKey = null;
    String statusLinkDest = null;
    String statusNLS = null;

    for (int i=0; i < vStatusCodes.size(); i++) {
      int statVal = ((Integer)vStatusCodes.get(i)).intValue();
      switch(statVal) {
        case -1:
           statusLinkKey = "statusScheduledLinkDest";
           statusBucketKey = "jobStatusBucketScheduled";
           break;
        case -2:
           statusLinkKey = "statusRunningLinkDest";
           statusBucketKey = "jobStatusBucketRunning";
           break;
        case -5:
           statusLinkKey = "statusCompletedLinkDest";
           statusBucketKey = "jobStatusBucketCompleted";
           break;
        case -4:
           statusLinkKey = "statusProblemLinkDest";
           statusBucketKey = "jobStatusBucketProblem";
           break;
        case -6:
           statusLinkKey = "statusSuspendedLinkDest";
           statusBucketKey = "jobStatusBucketSuspended";
           break;
        case -22:
           statusLinkKey = "statusActionRequiredLinkDest";
           statusBucketKey = "jobStatusBucketActionRequired";
           break;
        default:
           statusLinkKey = "statusOtherLinkDest";
           statusBucketKey = "jobStatusBucketOther";
      }
      // pageParam is shared with getJobRunData, so the last bucket's filterStatus stays in it for
      // later rows until overwritten.
      pageParam.put("filterStatus", statVal + "");
      statusLinkDest = URLUtil.getURL(runDetailsPage, pageParam , null);
      // For job types using the new results UI, every bucket links to the same execution-tracking
      // page in place of the filtered run details.
      if(JobUtil.isNavigateToNewResultsUi(jobType, request, conn))
      {
        statusLinkDest = getExecutionTrackingUIPageLink(executionId, request, context, totalExecsInRun);
      }
      statusNLS = SchedulableEntity.getNLSStatus(request, statVal);
      row.put(statusLinkKey, statusLinkDest);
      row.put(statusBucketKey, (vStatusCounts.elementAt(i)) + "\u00A0" + statusNLS );
    }
  }

  public boolean addForMembersClause(JobSearchWrapper searchWrapper)
  {    
      // True when the wrapper's target category is 1.
      return(searchWrapper.getTargetCategory() == 1);
  }

  public static String getTargetLink(ServletContext context, ServletRequest request,
                                     String targetName, String typeName) {
      // Any null argument returns null with no lookup; the callers store that null as the link.
      if(context == null || request == null
                         || targetName == null || typeName == null) {
          return null;
      }
 
      String strTargetLink = null;
      Map paramsMap = new HashMap(2);
      paramsMap.put("target", targetName);
      paramsMap.put("type", typeName);
      
      // Called before the lookup below, which uses IntegrationManager's static methods.
      IntegrationManager.getInstance(context);

      try {
        strTargetLink = IntegrationManager.getTargetHomepageURL(context, 
                                                                 request, 
                                                                 typeName,
                                                                 paramsMap);
      } catch (Exception ex) {
          // If the home-page URL cannot be built, the failure is logged as a warning and the link
          // falls back to the all-metrics page with the same target and type parameters.
          m_log.warning("target URL could not be generated : target type " +
                    typeName + " : target name :" + targetName,  ex);
          strTargetLink = IntegrationManager.getPageURL(context, request, "sdk-core-metric-allMetrics",paramsMap);
      }
      return strTargetLink;
  }

  /**
   * getInternalTypeName
   * @param request
   * @param context
   * @param connection
   * @param display_type_name
    * @return target type internal name
   */
  private String getInternalTypeName(HttpServletRequest request, ServletContext context,
                                    Connection connection, String display_type_name)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql =
      "select distinct target_type from mgmt_targets where type_display_name = ?";

    // Starts as "". With several matching rows the last one read wins; with none, or on an error,
    // "" is returned.
    String internal_type_name = "";

    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, display_type_name);
      rs = stmt.executeQuery();

      while(rs.next())
      {
        internal_type_name = rs.getString(1);
     }
    }catch (Throwable e)
    {
      if (m_log.isFinestEnabled())
        { m_log.finest("Error occured while retrieving the Target Names.",e);  }
             
      // Errors are reported in the page's error table as TARGETNAME_RETRIEVAL_ERROR instead of
      // being thrown.
      String errorMsg = getMessageFromResourceBundle("TARGETNAME_RETRIEVAL_ERROR", JobsResourceMsg.class.getName(), request);
     
      // Add the HELP Msg to error Table
      JobUtil.addMessageToErrorTable(request, errorMsg);
         
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return internal_type_name;
  }

  /*
   * JOBS TABLE HEADER
   */
  protected static final String[] m_run_headerId =      {"JOBS_TABLE_HEADER_NAME",
                                                         "JOBS_TABLE_HEADER_STATUS_EXEC",
                                                         "JOBS_TABLE_HEADER_SCHEDULED",
                                                         "JOBS_TABLE_HEADER_TARGET",
                                                         "JOBS_TABLE_HEADER_TARGET_TYPE",
                                                         "JOBS_TABLE_HEADER_OWNER",
                                                         "JOBS_TABLE_HEADER_JOB_TYPE",
                                                         "JOBS_TABLE_HEADER_REPEATING"};

  /**
   * Must line up index for index with m_run_headerId. Each entry is the row-map key that the
   * column sorts on and that getSortedState is asked about.
   */
  protected static final String[] m_run_orderBy =      {"jobName",
                                                        "jobStatus",
                                                        "schedDate",
                                                        "targetInfo",
                                                        "jobTargetType",
                                                        "jobOwner",
                                                        "jobType",
                                                        "repeating"};

  /**
   * Execution-view headers; they differ from the run headers only in the status column's key.
   */
  protected static final String[] m_s_headerId =      {"JOBS_TABLE_HEADER_NAME",
                                                       "JOBS_TABLE_HEADER_STATUS",
                                                       "JOBS_TABLE_HEADER_SCHEDULED",
                                                       "JOBS_TABLE_HEADER_TARGET",
                                                       "JOBS_TABLE_HEADER_TARGET_TYPE",
                                                       "JOBS_TABLE_HEADER_OWNER",
                                                       "JOBS_TABLE_HEADER_JOB_TYPE",
                                                         "JOBS_TABLE_HEADER_REPEATING"};

  /**
   * Must line up index for index with m_s_headerId; the keys match those getJobExecData puts in
   * each row.
   */
  protected static final String[] m_s_orderBy =      {"jobName",
                                                      "jobStatus",
                                                      "schedDate",
                                                      "targetInfo",
                                                      "jobTargetType",
                                                      "jobOwner",
                                                      "jobType",
                                                      "repeating"};

  /**
   * Library headers; the targets column reads jobTargets, which getLibraryJobsData sets only when
   * a target value exists.
   */
  protected static final String[] m_s_libHeaderId =      {"JOBS_TABLE_HEADER_NAME",
                                                       "JOBS_TABLE_HEADER_JOB_TYPE",
                                                       "JOBS_TABLE_HEADER_OWNER",
                                                       "SUMMARY_JOB_TARGETS",
                                                       "JOBS_TABLE_FILTER_TARGET_TYPE"};

  /**
   * Must line up index for index with m_s_libHeaderId.
   */
  protected static final String[] m_s_libOrderBy =      {"jobName",
                                                        "jobType",
                                                        "jobOwner",
                                                        "jobTargets",
                                                        "jobTargetType"};
 
  /**
   * CA library headers, nine columns.
   */
  protected static final String[] m_s_caLibHeaderId =  {"JOBS_TABLE_HEADER_NAME",
                                                        "CREATE_JOB_DESCRIPTION",
                                                        "VERSION",
                                                        "JOBS_TABLE_FILTER_STATUS",
                                                        "CORRECTIVE_ACTION_TYPE",
                                                        "JOBS_TABLE_HEADER_OWNER",
                                                        "JOBS_TABLE_FILTER_TARGET_TYPE",
                                                        "EVENT_TYPE",
                                                        "REFERENCES"};

  /**
   * Must line up index for index with m_s_caLibHeaderId; these keys must appear in the rows built
   * by JobUtil.getCALibraryData.
   */
  protected static final String[] m_s_caLibOrderBy =      {"jobName",
                                                        "jobDesc",
                                                        "version",
                                                        "published",
                                                        "jobType",
                                                        "jobOwner",
                                                        "jobTargetType",
                                                        "eventTypeDisplay",
                                                        "ref"};
  
  /**
   * Headers shared by both CA selection lists.
   */
  protected static final String[] m_s_caSelectHeaderId =  {"JOBS_TABLE_HEADER_NAME",
                                                          "CORRECTIVE_ACTION_TYPE",
                                                          "JOBS_TABLE_HEADER_OWNER"};
                   
  /**
   * Must line up index for index with m_s_caSelectHeaderId; both CA selection builders fill these
   * keys.
   */
  protected static final String[] m_s_caSelectOrderBy =  {"jobName",
                                                          "jobType",
                                                          "jobOwner"};
  
  private String getResultPage(HttpServletRequest request)
  {
    // Returns a fixed relative path; getServletContextPath turns it into a path under the servlet
    // context. The request argument is not read.
    return "jobs/results";
  }
  
  private String getRunPage(HttpServletRequest request)
  {
    // Run details page, the target of job-name links and of older-UI status bucket links.
    return "jobs/runDetails";
  }

  private String getJobPage(HttpServletRequest request)
  {
    // Job page, the target of library and CA job links.
    return "jobs/jobsTable";
  }
  
  /**
   * Reads Message from a resource bundle.
   * 
   * @param messageId
   * @param className - name of the resource bundle class.
   * @param request - HTTPServletRequest from which locale to be taken.
   * @return the localized message
   */
  private static String getMessageFromResourceBundle(String messageId, String className, HttpServletRequest request)
  {
    // Resolves the message with the client's locale, not the server default.
    NLSedStringImpl nlsResolver = new NLSedStringImpl(messageId, className); 
    String message = nlsResolver.getString(NLSUtil.getClientLocale(request));
    return message;
  }
  
  private boolean isSystemJobsSearchAllowed(ConnectionService connSrv, 
      HttpServletRequest request)
  {
    try
    {
      Connection connection = connSrv.getConnection(request);
      // Reads the system parameter with the default "false"; parseBoolean returns true only for
      // "true" in any letter case.
      String showSysJobs =
        JobUtil.getSystemParamValue(connection,
                                    "em.jobs.ui_search_by_system_jobs",
                                    "false");
      return Boolean.parseBoolean(showSysJobs);
    }
    catch (SQLException e)
    {
      if (m_log.isFinestEnabled())
      { m_log.finest("isSystemJobsSearchAllowed: SQLException", e);  }
    }
    // If there is a problem with getting value, return false
    return false;
  }

  /**
   * Set by setSearchOptionAttr and read by showJobsTable, showFilters and getJobTimeframes, so
   * setSearchOptionAttr must run first on each request.
   */
  boolean m_b_showAdvSearch = false;
  
}
