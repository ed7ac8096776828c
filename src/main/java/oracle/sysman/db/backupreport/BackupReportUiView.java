/*
 * Backs a JSF/ADF page that lists database backup jobs for one target: it loads job data on a
 * background thread, turns each result row into a BackupReport with extra link and storage-target
 * slots, and exposes the list, filter choices, selection and tab state to the page. The
 * constructor, or failing that the first page-load phase, calls init, which resets state and
 * fetches the jobs bean on the request thread. It then starts a LoadInit worker that populates the
 * bean over a private repository connection and sets the refreshPage flag when it finishes. Poll
 * events call refreshPage, which builds the jobs list through getJobs and JobDS and re-runs the
 * jobsIterator. Sorting, status and text filters and table selection all act on that list and the
 * shared selection fields, while the nested RecoveryWindow reads recovery-window metrics and
 * thresholds and formats them as durations.
 */
package oracle.sysman.db.backupreport;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.bean.DCDataRow;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierNodeBinding;
import oracle.jbo.SortCriteria;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.rec.BkpMgmtController;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BackupPreferenceUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtBaseDataSource;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtDBJobs;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class BackupReportUiView extends BkpMgmtController implements RefreshListener {

  private static Logger m_logger = Logger.getLogger(BackupReportUiView.class);
  /**
   * Rows shown in the jobs table; refreshPage replaces them after each background load and onSort
   * replaces them with a re-sorted copy.
   */
  private List<BackupReport> jobs;
  private BkpMgmtDBJobs jobsBean;
  private ResourceBundle bundle;

    /**
     * Without both target and type request parameters the view only tries to redirect and stays
     * uninitialised. Without a stored credential it also stays uninitialised, so getReadOnly
     * reports true until a later init.
     */
    public BackupReportUiView()
    {
       PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
       String target = pageInfo.getServletRequest().getParameter("target"); 
       String type = pageInfo.getServletRequest().getParameter("type"); 
       if ( target == null || target.isEmpty() || type == null || type.isEmpty() ) {
           redirect();
           return;
       }

        /* No stored credential: the user has to log in first */
       if ( DBLoginUtil.getCredential( pageInfo.getServletRequest(), target, type) == null ) {
           LOGGER.severe("BackupReportUiView:login : no credential set"+target+type, new Object [] {});
           return;
       }
       init();
    }

  /**
   * Carries the request's security context and page info onto a worker thread. Its constructor
   * runs view.init(pageInfo) on the calling thread, so the reset and bean lookup finish before the
   * thread starts; run then does the slow populate.
   */
  private static class LoadInit implements Runnable
  {
    private BackupReportUiView view;
    private EMConnection repConn;
    private EMSecurityContext esc; 
    private ConnectionService connSrv;
    private PageInfo pageInfo;

    private LoadInit(EMSecurityContext esc, BackupReportUiView view,  PageInfo pageInfo, ConnectionService connSpv) {
      this.esc = esc;
      this.view = view;
      this.connSrv = connSpv;
      this.pageInfo = pageInfo;
      view.init(pageInfo);
    }

    public void run()
    {
      try 
      {
        // The security context is bound to the thread, so it is set on this worker before a
        // connection is obtained and cleared again in finally.
        EMSecurityContext.setSecurityContext(esc);
        this.repConn = (EMConnection)connSrv.getPrivateConnection();
        view.initPrivate(pageInfo, repConn);
      }
      catch (Exception e) {
        LOGGER.severe("Exception in load init", e);
        view.setErrorPresent(true);
        view.setErrorMessage(e.getMessage());
        return;
      }
      finally {
        // Runs on success and failure alike, including after the early return in catch, so the
        // next poll always finds the flag set and rebuilds the list. The private connection
        // belongs to this thread and is closed here.
        view.resetRefreshPage();

        JDBCUtil.close(repConn);
        EMSecurityContext.clearSecurityContext();
      }
    }
  }

  /**
   * Public entry for a forced reload: same as init(true), which starts a new background load even
   * if one already ran.
   */
  public void reset()
  {
         init();
  }

  /**
   * Clears selection, table filters, date range, collected filter values, icon flags and error
   * state. The four filter sets are created only here, so this must run before getJobs adds rows
   * to them through process.
   */
  private void resetPrivate()
  {
    selectedJob = null;
    selectedType = null;

    if( selectedRowKeySet  != null ) {
     selectedRowKeySet.clear();
    }

    // Has no effect while the table is not bound yet.
    resetFilters();
    //Resetting select one choice filter info
    minDate = null;
    maxDate = null;

    statusSet = new HashSet<String>();
    commandSet = new HashSet<String>();
    typeSet = new HashSet<String>();
    targetSet = new HashSet<String>();
    incidentID = null;

    iconDisabledMap.clear();

    // Error state returns to its defaults: type "error", no banner, and a null message, for which
    // getErrorMessage yields the default text.
    setErrorType("error");
    setErrorPresent(false);
    setErrorMessage(null);

    resetLoadImageMap();
  }

  /**
   * Reads the Hashtable stored in the request attribute msgBox. Only a non-empty mainText entry
   * turns on the error banner; a missing attribute or entry leaves the error state as it is.
   */
  private void checkErrors(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest(); 
    Hashtable errors = (Hashtable) request.getAttribute("msgBox");
    if( errors == null ) {
      return;
    }
    String mainText = null;
    if( errors.get("mainText") != null ) {
      mainText = (String)errors.get("mainText");
      if( mainText != null && !mainText.isEmpty() ) {
        setErrorPresent(true);
        setErrorMessage(mainText);
      }
    }
  }

  /**
   * Set by the first init of any kind; after that init(false) from onPageLoad returns without
   * loading.
   */
  private boolean initDone = false;
  private oracle.adf.view.rich.component.rich.data.RichTable jobsTable;
  /**
   * Becomes true once resetFilters reaches a bound table's filter model; until then onPageLoad
   * retries on each phase event it receives.
   */
  private boolean done;
  /**
   * For backup jobs whose curr_date parameter equals the bound value, ranks each job's executions
   * by START_TIME descending and keeps only the latest, returning its EXECUTION_ID and STATUS.
   */
  private static final String SQL = "select EXECUTION_ID, STATUS from ( " +
      "select h.EXECUTION_ID, h.STATUS, rank() over (partition by h.JOB_ID order by h.START_TIME desc) rnk "+
      "from mgmt$job_execution_history h, GC$JOB_EXECUTION_PARAMETERS p " +
      "where h.JOB_TYPE = 'Backup'  and h.EXECUTION_ID = p.EXECUTION_ID " +
      "and p.PARAMETER_NAME = 'curr_date' and p.SCALAR_VALUE = ?  ) where rnk = 1 ";

  private void init()
  {
      init(true);
  }

  /**
   * True while no jobs bean is loaded, for example after the constructor returned early for a
   * missing credential.
   */
  public boolean getReadOnly(){
    return jobsBean == null ? true : jobsBean.readOnly();
  }

  /**
   * Resets and fetches the bean on this thread inside the LoadInit constructor, then starts the
   * populate on a new thread and shows the processing popup at once. Results reach the page only
   * through the refreshPage flag on a later poll.
   */
  private void init( boolean force )
  {
     // init(false) does nothing after any earlier init, so the page-load hook cannot start a
     // second load behind the constructor's.
     if (!force && initDone) {
        return;
     }
    initDone = true;

    PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
    ConnectionService connSrv =
    (ConnectionService)ServiceUtil.getService( pageInfo.getServletContext(),
                                              ConnectionService.class.getName() );

    Thread reset_thread = new Thread( new LoadInit(EMSecurityContext.getSecurityContext(),  this, pageInfo, connSrv) );
    reset_thread.start();

    showProcessingPopup();
  }
  private static final String TAPE = "Tape" ;
  private static final String CLOUD = "Cloud" ;

  /**
   * Order matters: resetPrivate clears old state first, the bundle is loaded before any message
   * lookup, and the jobs bean must be fetched before its error text can be appended to the message
   * found by checkErrors.
   */
  private void init(PageInfo pageInfo) {

     resetPrivate();

     if( pageInfo  == null ) {
       pageInfo = BackupReportUiUtil.getPageInfo();
     }
     resetBean(pageInfo);

    bundle = BackupReportUtil.getBundle( pageInfo.getServletRequest().getLocale());
    e2ESummaryContentPref=BackupPreferenceUtil.getE2ESummaryContentPref(getRepositoryConnection(pageInfo));

    jobsBean =  (BkpMgmtDBJobs)getBean(pageInfo,"jobs");
    checkErrors(pageInfo);
    // The bean's error text is appended after a paragraph break, with each ". " turned into a
    // break: "Disk full. Retry later" becomes "Disk full<p></p>Retry later". Existing newlines
    // become breaks as well.
    if( getErrorMessage() != null ) {
        String msg = getErrorMessage();
        String err = jobsBean.getBkpMgmtObject().getErrMsg();
        if( err != null && !err.isEmpty() ) {
        err =  err.replace(". ", "\n").replace("\n", "<p></p>");
        msg = msg+"<p></p>"+err;
        setErrorMessage(msg);
        }
    }
    jobsBean.setZdlraEnabled(true);

    // The chosen time range, "oneDay" by default, becomes the bean's start-time filter before the
    // background populate runs.
    jobsBean.setFilterStartTime(selectedChoice);
  }

  /**
   * Runs on the LoadInit worker with its private connection. When populateBean fails, a non-empty
   * mainText becomes the error. Text containing ORA-01013 is replaced by the QUERY_TIMEOUT message
   * with the timeout in whole minutes: the default 180 seconds gives 3, and 150 would give 2
   * because of integer division.
   */
  private void initPrivate( PageInfo pageInfo, EMConnection repConn)
  {
    Hashtable errors = new Hashtable();
    if(!populateBean(jobsBean, errors,  pageInfo, repConn ) ) {
          if (errors != null && errors.get("mainText") != null) {
            String mainText = (String) errors.get("mainText");
            if (mainText != null && !mainText.isEmpty()) 
            { 
              setErrorPresent(true); 
              setErrorMessage(mainText); 
              if( mainText.contains("ORA-01013")) {
                setErrorMessage( MessageFormat.format(BackupReportUtil.getString(bundle,"QUERY_TIMEOUT"), (ConfigManager.getInstance().getIntProperty("oracle.sysman.backupReports.queryExecutionTimeout", 180) / 60)));
              }
            }
         }
    }
  }


  /**
   * Does nothing when the request already carries target and type. Otherwise it takes them from
   * the sdk_ipmbean params and stores them as request attributes. It then redirects to the report
   * page with both values in the query string, plus a display parameter holding a random number
   * from 0 to 99. A redirect failure becomes the page error message.
   */
  private void redirect() {
    PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
    String target = pageInfo.getServletRequest().getParameter("target"); 
    String type = pageInfo.getServletRequest().getParameter("type"); 
    if ( target != null && !target.isEmpty() && type != null && !type.isEmpty() ) {
      return;
    }
    target = (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.target}", String .class);
    type = (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.type}", String .class);

    pageInfo.getServletRequest().setAttribute("target", target);
    pageInfo.getServletRequest().setAttribute("type", type);

    try {
          FacesContext.getCurrentInstance().getExternalContext().redirect("/em/faces/db-backup-report?target="+target+"&type="+type+"&display="+new Random().nextInt(100));
       } catch (Exception e) {
          LOGGER.severe("Exception in redirect", e);
          setErrorPresent(true);
          setErrorMessage(e.getMessage());
      }
  }

  /**
   * Phase listener hook. During render response it calls redirect, which returns at once when
   * target and type are present. The one-time setup waits until resetFilters succeeds, then
   * re-executes both iterators and, if a credential exists, calls init(false), which loads only
   * when the constructor did not.
   */
  public void onPageLoad(PhaseEvent pe) {

    if (pe.getPhaseId() == PhaseId.RENDER_RESPONSE) { 
       redirect();
    }
    if( !done ) {
        done = resetFilters();
        if(done) {
          refreshBeanIterator();
          refreshIterator();
          done = true;
          PageInfo pageInfo =  BackupReportUiUtil.getPageInfo();
          // The credential is checked again with the request's target and type. Without one, the
          // setup counts as done but no load starts.
          boolean login=DBLoginUtil.getCredential( pageInfo.getServletRequest(),pageInfo.getServletRequest().getParameter("target"),pageInfo.getServletRequest().getParameter("type")) == null;
          /* No stored credential: the user has to log in first */
          if(login){
               return;
          }
           showProcessingPopup(); 
          init(false);
        }
     }
  }

  public void setJobsTable(RichTable jobsTable) { this.jobsTable = jobsTable; }

  public RichTable getJobsTable() { return jobsTable; }
 
  /**
   * Returns false only when the table or its filter criteria are not available yet. Otherwise it
   * clears every attribute criterion and the iterator sort and returns true, even if that step
   * threw and was only logged.
   */
  private boolean resetFilters()
  {
    try {
          if( getJobsTable() == null ) 
          {
           return false;
          }
          FilterableQueryDescriptor queryDescriptor = 
            (FilterableQueryDescriptor) getJobsTable().getFilterModel();
          if( queryDescriptor == null || queryDescriptor.getFilterConjunctionCriterion()  == null )
          {
            return false;
          }
          ConjunctionCriterion cc = queryDescriptor.getFilterConjunctionCriterion();
          List<Criterion> lc = cc.getCriterionList();
           for (Criterion c : lc) 
           {
            if(!(c instanceof AttributeCriterion)) {
                  continue;
            }
            AttributeCriterion ac = (AttributeCriterion)c;
                ac.setValue(null);
           }
           resetSort();

    } catch( Exception e ) {
           LOGGER.severe("Exception in resetFilters", e);
    }
    return true;
  }

  /**
   * Builds a method expression from el with the given parameter types and invokes it in the
   * current EL context with params.
   */
  private static Object invokeEL(String el, Class[] paramTypes, Object[] params)
  {
          FacesContext facesContext = FacesContext.getCurrentInstance();
          ELContext elContext = facesContext.getELContext();
          ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
          MethodExpression exp = expressionFactory.createMethodExpression(elContext, el, Object.class, paramTypes);
          return exp.invoke(elContext, params);
  }

  /**
   * Any new query drops the selection and marks every row's icon disabled before the jobsQuery
   * binding runs the search, so no earlier row stays selected.
   */
  public void processQuery(QueryEvent queryEvent) 
  {
    selectedJob = null;
    selectedType = null;
    if( selectedRowKeySet  != null ) {
     selectedRowKeySet.clear();
    }
    restIconDisabledMap();
    invokeEL("#{bindings.jobsQuery.processQuery}",
            new Class[] {QueryEvent.class}, new Object[] { queryEvent });


  }

  /**
   * Number of rows relabelled COMPLETED_BUT_JOB_FAILED in the latest getJobs run; reset at its
   * start.
   */
  private int completedButJobFailedCount =0;
  private String classicUrl;
  private boolean zdlraPresent;
  private boolean nonDiskTypePresent;
  /**
   * Finds incidents whose HA event data has an AData element named job_exec_id whose upper-cased
   * Value equals the bound execution id.
   */
  private static final String INCIDENT_SQL =
    "select incident_id from GC$EVENTS es, EM_EV_HA_EVENT ha " +
    "where event_id = ha.event_instance_id and " +
    "UPPER(ExtractValue(XMLType(event_data), '/EData/AData[@Name=''job_exec_id'']/@Value')) = ? ";


  /**
   * Builds the link to the classic job search page, passing the request's target and type.
   */
  private void setClassicUrl(PageInfo pageInfo)
  {
     String url = "/console/database/rec/bkpMgmt";
     HashMap props = new HashMap();
     props.put("event", "startSearchJob");
     props.put("objType", "jobs");
     props.put("target", pageInfo.getServletRequest().getParameter("target"));
     props.put("type", pageInfo.getServletRequest().getParameter("type"));
     classicUrl = URLUtil.getURL(url, props);
  }

  public String getClassicUrl()
  {
     return classicUrl;
  }
  /**
   * Turns data-source rows into BackupReports with a fixed 23-slot layout. Slots 0-13 copy data
   * columns 3-16, 14 is the job details link, 15-16 the storage target name and type, 17 the
   * composite job key, 18 the execution details link and 22 data column 17. JobDS later fills
   * slots 19-21. It also recollects filter values, resets the presence flags and counter, and
   * creates the recovery window once.
   */
  private List<BackupReport> getJobs( PageInfo pageInfo, BkpMgmtBaseDataSource ds, EMConnection repConn) 
  {
     setClassicUrl(pageInfo);
     int rows = ds.getRowCount();
     int columns = 14;
     List<BackupReport> list = new ArrayList<BackupReport>(rows);
     zdlraPresent = false;
     nonDiskTypePresent = false;
     completedButJobFailedCount =0;
     // A non-null appliance or tape lookup result is kept here and reused for later rows of the
     // same type.
     Map<String,String[]> targetMap = new HashMap<String,String[]>();
     for(int i=0; i< rows; i++) {
        String[] row = new String[columns+9];
        for(int j=0; j<columns; j++) {
            row[j] = ds.getRawDataAt(i, j+3);
        }
        row[columns+8] = ds.getRawDataAt(i, columns+3);
        String url = ds.getUrlAt(i, 1);
        // Only the query string of column 1's link is kept: a link ending in "?id=7" yields
        // "/faces/db-backup-job-details?id=7".
        url = url.substring(url.indexOf("?"));
        row[columns] = "/faces/db-backup-job-details"+url;

        String type = row[5]; 
        if("Recovery Appliance".equals(type)){
           String[] zdlra = targetMap.get("Recovery Appliance");
           if( zdlra == null ) {
            zdlra = BackupReportUiUtil.getZDLRATargets(repConn, pageInfo.getServletRequest().getParameter("target"), pageInfo.getServletRequest().getParameter("type"));
            targetMap.put("Recovery Appliance", zdlra);
           }
            // Slots 15 and 16 are filled only when the lookup returns exactly two values;
            // otherwise they stay null.
            if( zdlra != null && zdlra.length == 2 ) {
              row[columns+1] = zdlra[0];
              row[columns+2] = zdlra[1];
            }
            zdlraPresent = true;
        } else if ( "Tape".equals(type) ) {
            String[] tape = targetMap.get("Tape");
           if( tape == null ) {
            tape = BackupReportUiUtil.getTapeTargets(repConn, pageInfo.getServletRequest().getParameter("target"), pageInfo.getServletRequest().getParameter("type"));
            targetMap.put("Tape", tape);
           }
            if( tape != null && tape.length == 2 ) {
              row[columns+1] = tape[0];
              row[columns+2] = tape[1];
            }
        } else if ( "Cloud".equals(type) ) {
        	// Cloud rows get an empty name and the fixed type oracle_cloud without a lookup.
        	row[columns+1] = "";
            row[columns+2] = "oracle_cloud";
        }
        
        
        // Any non-blank type other than DISK, compared case-insensitively, sets the flag,
        // including Recovery Appliance, Tape and Cloud.
        if( type != null && !type.isEmpty() && !"DISK".equalsIgnoreCase(type)) {
          nonDiskTypePresent = true;
        }
         
        // Composite key of data columns 3 and 0 joined by a dot. tableSelection stores it as
        // selectedJob, and refreshTabView uses it in the cache key.
        row[columns+3] = ds.getRawDataAt(i, 3)+"."+ds.getRawDataAt(i, 0);

        // row[0] is passed as the job name, and the text after its last underscore is matched
        // against curr_date. The link is set only when at least two values come back.
        String[] exec = getJobExecutionID( repConn, row[0]);
        if( exec != null && exec.length > 1 ) {
          row[columns+4] = "/faces/core-jobs-results-executionDetails?execId="+exec[0];
          // A backup reported COMPLETED whose latest job execution has the status Failed is
          // relabelled, counted here and removed from the bean's completed count, so a bean count
          // of 5 with one such row drops to 4.
          if( "COMPLETED".equals(row[1]) && "Failed".equals(exec[1]) ) {
           row[1] = "COMPLETED_BUT_JOB_FAILED";
           completedButJobFailedCount++;
           int count = jobsBean.getCompC()-1;
           jobsBean.setCompC(count);
          }
        }
        LOGGER.fine("BkpMgmtUiView : "+Arrays.toString(row));
        BackupReport br = new BackupReport(row, ds.getOutputDateFormat());
        // Adds the row's start time, status, command, type and target to the filter data and marks
        // its icon disabled.
        process(br);
        list.add(br);
     }
     // The data source is declared with 22 columns (14 + 8).
     jds = new JobDS(columns+8, list, ds.getOutputDateFormat());

     //Create the select item lists which will be exposed to UI fo filter options.
     setStatusItems();
     setCommandItems();
     setTypeItems();
     setTargetItems();
     // The recovery window is created and loaded only on the first call; later refreshes keep it,
     // and fetchRecoveryWindow reloads it. Its zdlraPresent value comes from the rows of that
     // first call.
     if( recWindow == null ) {
        recWindow = new RecoveryWindow(bundle, repConn, pageInfo.getServletRequest().getParameter("target"), pageInfo.getServletRequest().getParameter("type"), getZdlraPresent());
        recWindow.load(repConn);
     }
     return list;
  }

  public int getComplbjf(){
      return completedButJobFailedCount;
  }

  public boolean getZdlraPresent(){
      return zdlraPresent;
  }

  public boolean getNonDiskTypePresent(){
      return nonDiskTypePresent;
  }

  /**
   * Returns the first incident id for the job execution, or an empty string when none is found or
   * the query fails.
   */
  public String getIncidentID(EMConnection repConn, String job) 
  {
     try {
          List rows = repConn.executeQuery(INCIDENT_SQL, new String[] { job } , 1);
          if( rows != null && rows.size() > 0) {
           return ((String [])rows.get(0))[0];
          }
     } catch ( Exception e ) {
         LOGGER.severe("Exception in getIncidentID", e);
     }
     return "";
  }

  /**
   * Uses the text after the last underscore of job as the curr_date value: "NIGHTLY_FULL_42" gives
   * "42", and a name with no underscore is used whole. Returns the first [EXECUTION_ID, STATUS]
   * row, or null when there is none or the query fails.
   */
  public String[] getJobExecutionID(EMConnection repConn, String job) 
  {
     String id =job.substring(job.lastIndexOf("_")+1);
     try {
          List rows = repConn.executeQuery(SQL, new String[] { id } , 2);
          if( rows != null && rows.size() > 0) {
           return (String[])rows.get(0);
          }
     } catch ( Exception e ) {
         LOGGER.severe("Exception in getJobExecutionID", e);
     }
     return null;
  }


  /**
   * In-memory data source over the built reports, used for sorting. The constructor rewrites the
   * size slots of each row for display and keeps differently formatted copies in slots 19-21.
   */
  private static class JobDS extends BkpMgmtBaseDataSource {
      
          private JobDS(int size, List<BackupReport> list, SimpleDateFormat df )
          {
              setColumnNames(new String[size]);
              int[] types =  new int[size];
              for(int i=0; i<size; i++) {
                types[i] = 0;
              }
              // Column type codes passed to the base data source: slot 2 gets 2, the size slots
              // 6-8 and 19-21 get 1, and all others get 0.
              types[2] = 2;
              types[8] = 1;
              types[7] = 1;
              types[6] = 1;
              types[21] = 1;
              types[20] = 1;
              types[19] = 1;
              setColumnTypes( types );
              m_rowWrappers = new Vector();
               double d;
              for(BackupReport br: list) {
                  String[] row = br.getData();
                  // Slots 6 and 7 are formatted as parsed, while slot 8 is multiplied by 1024
                  // first. Slots 19-21 receive the unmultiplied values through the two-argument
                  // formatter. Text that does not parse counts as 0. The results are written into
                  // the array returned by getData, which is then wrapped.
                  d = parseDouble(row[6]);
                  row[6] = BackupReportUiUtil.humanReadableByteCount(d);
                  row[19] = BackupReportUiUtil.humanReadableByteCount(d, false);
                  d = parseDouble(row[7]); 
                  row[7] = BackupReportUiUtil.humanReadableByteCount(d);
                  row[20] = BackupReportUiUtil.humanReadableByteCount(d, false);
                  d = parseDouble(row[8]); 
                  row[8] = BackupReportUiUtil.humanReadableByteCount((d *1024d));
                  row[21] = BackupReportUiUtil.humanReadableByteCount(d, false);
                m_rowWrappers.add(new BkpMgmtBaseDataSource.SimpleRowWrapper(row) );
              }
              m_dfOutput = df;
      try {
        // Runs the base class's post-load step; a failure there is only logged.
        postPopulate(null);
      } catch (Exception e) { BackupReportUiView.LOGGER.severe("Error in JOBDS ", e); }
    }

   /**
    * Returns 0 for null or non-numeric text instead of throwing.
    */
   private double parseDouble(String d ) {
     try{
         return Double.parseDouble(d);
     }catch( Exception e) {
     }
     return 0d;
   } 
   /**
    * Sorts the wrappers in place by column index, then builds fresh BackupReports from the sorted
    * rows with the stored date format.
    */
   private List<BackupReport> doSorting(int index, boolean ascending) {
     sort(index, ascending);
     List<BackupReport> list =  new ArrayList<BackupReport>();
     for( int i =0; i< m_rowWrappers.size(); i++) {
         list.add(new BackupReport(((SimpleRowWrapper)m_rowWrappers.get(i)).getRow(), m_dfOutput));
      }
     return list;
   }
  }

   private JobDS jds;

   /**
    * Only the first sort criterion is used. Its property name maps to a row slot through
    * BackupReport.getIndex, and jobs is replaced with the re-sorted list. Any failure is logged
    * and leaves jobs unchanged.
    */
   public void onSort(SortEvent sortEvent) {
        List <SortCriterion> listSortCriterion = sortEvent.getSortCriteria();
        SortCriterion sc = listSortCriterion.get(0);
        LOGGER.fine("Backup Job table onsort :"+sc.getProperty());
        boolean order = sc.isAscending();
        String column = sc.getProperty();
        try {
            int index = BackupReport.getIndex(column);
            jobs = jds.doSorting(index, order);

         } catch (Exception e) { LOGGER.severe("Backup Job table onsort :",e ); }

    }

   private void refreshControl() {
            try {
                  DCBindingContainer bindings =
                  (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                  bindings.resetInputState();
                  bindings.refreshControl();
            } catch (Throwable e) { LOGGER.severe("Exception in refreshControl", e); }
    }

    /**
     * Applying an empty criteria array clears any sort on jobsIterator.
     */
    private void resetSort() {
		  DCBindingContainer bindings =
			 (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
		  DCIteratorBinding jobIter = (DCIteratorBinding)bindings.findIteratorBinding("jobsIterator");
		  jobIter.applySortCriteria(new SortCriteria[] {});
    }
  /**
   * Re-executes db_backupreport_ui_beanIterator. Unlike refreshIterator, it does not check for a
   * missing binding.
   */
  private void refreshBeanIterator() {
          DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
          DCIteratorBinding beanIter = (DCIteratorBinding)bindings.findIteratorBinding("db_backupreport_ui_beanIterator");
          beanIter.executeQuery();
          LOGGER.fine("Refreshed the bean iterator !!!");
  }
  /**
   * Re-executes jobsIterator so the table reads the current jobs list; skipped when that binding
   * is absent.
   */
  private void refreshIterator() {
          DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
          DCIteratorBinding jobIter = (DCIteratorBinding)bindings.findIteratorBinding("jobsIterator");
          if( jobIter != null ) {
              jobIter.executeQuery();
          }
          LOGGER.fine("Refreshed the iterator !!!");
  }

  private BackupReport selectedBackupReport;
  /**
   * Moves the enabled icon from the previous selection to the new one, in both the report and
   * iconDisabledMap. A selection with no row only hides the popup and keeps the old selection
   * fields. Otherwise it stores the job key, type and command from slots 17, 5 and 4, looks up the
   * incident and resets the tab loading state.
   */
  public void tableSelection(SelectionEvent selectionEvent) {
      RichTable richTable = (RichTable) selectionEvent.getSource();
      FacesCtrlHierNodeBinding rowBinding =
                         (FacesCtrlHierNodeBinding) richTable.getSelectedRowData();

      if( selectedBackupReport != null ) {
        selectedBackupReport.setIconEnabled(false);
        iconDisabledMap.put(selectedBackupReport.getBackupName(), true);
      }
      
      if( rowBinding == null || rowBinding.getRow() == null) {
          hideProcessingPopup();
          return;
      }

      DCDataRow row = (DCDataRow)rowBinding.getRow();
      selectedBackupReport = (BackupReport)row.getDataProvider();
      if( selectedBackupReport != null ) {
       selectedBackupReport.setIconEnabled(true);
       iconDisabledMap.put(selectedBackupReport.getBackupName(), false);
      }

      String rowData[] = selectedBackupReport.getData();
      selectedJob = rowData[17];
      selectedType = rowData[5];
      selectedCommand = rowData[4];

      selectedRowKeySet = richTable.getSelectedRowKeys();
    
      setIncidentID(selectedBackupReport);

      resetLoadImageMap();
      refreshPoll(false);
  }

  public BackupReport getSelectedBackupReport() {
    return selectedBackupReport;
  }

  /**
   * emJob must split on '=' into exactly two parts with a non-empty second part. For example,
   * "execId=ABC" looks up incidents for "ABC". Any other value leaves incidentID null.
   */
  private void setIncidentID(BackupReport br) 
  {
     incidentID = null;
     String status = null;
     String emJob = br.getEmJob();
     status = br.getStatus();
     if( emJob != null && !emJob.isEmpty() ) {
        String[] array = emJob.split("=");
        if (array.length == 2 && array[1] != null && !array[1].isEmpty() ) {
           emJob = array[1];
           incidentID = getIncidentID(getRepositoryConnection(BackupReportUiUtil.getPageInfo()), emJob);
        }
     }
    LOGGER.fine("setIncidentID -> status "+status+"  -> job"+emJob+"--->"+incidentID);
  }

  private RowKeySet selectedRowKeySet = null;
  private RichPanelTabbed panelTab;
  public void setSelectedRowKeySet(RowKeySet selectedRowKeySet) 
  {	  this.selectedRowKeySet = selectedRowKeySet; }

  public RowKeySet getSelectedRowKeySet() 
  { return selectedRowKeySet; }

  public String getSelectedType(){ return selectedType; }
  public String getSelectedCommand(){ return selectedCommand; }

  /**
   * Remembers a tab's id when it is expanded, records a disclosed=false change for the component
   * in the change manager, and switches the output view off.
   */
  public void tabDisclosureListener(DisclosureEvent disclosureEvent) {
      if( disclosureEvent.isExpanded() ) {
        tabClicked = disclosureEvent.getComponent().getId();
      }
      RequestContext.getCurrentInstance().getChangeManager().addComponentChange
        (FacesContext.getCurrentInstance(), disclosureEvent.getComponent(), 
         new AttributeComponentChange("disclosed", Boolean.FALSE));
      outputView = false;  
      LOGGER.fine("tabDisclosureListener :"+outputView);
  }

  public RichPanelTabbed getPanelTab() {
    return panelTab;
  }

  public void setPanelTab(RichPanelTabbed panelTab) {
   	  this.panelTab = panelTab;
  }

  private String tabClicked ="BACKUP_INPUTS";

  private static final String RECOVERY_APPLIANCE_TYPE = "Recovery Appliance";
  private static final String BACKUP_INPUTS="BACKUP_INPUTS";
  private static final String BACKUP_OUTPUTS="BACKUP_OUTPUTS";
  private static final String RECOVERY_APPLIANCE="RECOVERY_APPLIANCE";
  private static final String END_TO_END_DETAILS="END_TO_END_DETAILS";


  /**
   * Returns the id of the first disclosed tab in panelTab, casting every child to
   * RichShowDetailItem. With no panel bound or no tab disclosed, it falls back to
   * RECOVERY_APPLIANCE for appliance selections and BACKUP_OUTPUTS otherwise.
   */
  public String getTabClicked() 
  {
       if(panelTab != null ) {
        List<UIComponent> list =panelTab.getChildren();
        for( UIComponent child : list) {
           RichShowDetailItem sdi = (RichShowDetailItem)child;
           if( sdi.isDisclosed() ) {
            return sdi.getId();
           }
        }
       }
      return RECOVERY_APPLIANCE_TYPE.equals(selectedType) ? RECOVERY_APPLIANCE : BACKUP_OUTPUTS;
  }

  public void setTabClicked(String tabClicked) { this.tabClicked = tabClicked; }

  public void setSelectedPopupJob(String selectedPopupJob) {
    this.selectedPopupJob = selectedPopupJob;
  }

  public String getSelectedPopupJob() {
    return selectedPopupJob;
  }
  public String selectedPopupJob;

  public void setSelectedJob(String selectedJob) 
  {	  this.selectedJob = selectedJob; }

  public String getSelectedJob() 
  { return selectedJob; }

  private String selectedJob;
  private String selectedType;
  private String selectedCommand;

  public BkpMgmtDBJobs getJobsBean() { return jobsBean; }

  public List<BackupReport> getJobs( )  { return jobs; }

  /**
   * Time-range choice. "oneDay" is both the initial value and the value resetAction restores, and
   * init passes it to the bean as the start-time filter.
   */
  private String selectedChoice= "oneDay";


//Attaching filter criterias to the select one choice
  private Date minDate;
  private Date maxDate;

  private Set<String> statusSet;
  private List<SelectItem> statusList;

  private Set<String> commandSet;
  private List<SelectItem> commandList;

  private Set<String> typeSet;
  private List<SelectItem> typeList;

  private Set<String> targetSet;
  private List<SelectItem> targetList;


  public String getSelectedChoice() {
		return selectedChoice;
	}

  public void setSelectedChoice(String selectedChoice) {
		this.selectedChoice = selectedChoice;
	}


  /**
   * Pushes the component's submitted value to the model first, then stores the new range and
   * forces a reload. The popup shown by init is hidden again at once, while the table still waits
   * for refreshPage.
   */
  public void handleValueChanged(ValueChangeEvent event) 
  {
		event.getComponent().processUpdates(FacesContext.getCurrentInstance());
		this.selectedChoice=(String) event.getNewValue();
		init();
        hideProcessingPopup(); 
	}
  
  public void resetAction() 
  {
		this.selectedChoice="oneDay";
		init();
	}

  /**
   * The collected range is widened by a day on each side: a minimum start at 10:00 on some day
   * gives 10:00 the day before. The result stays null when no row had a start time.
   */
  public Date getMinDate() {
    if( minDate != null ) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime( minDate );
        cal.add(Calendar.DATE, -1);
      return cal.getTime();
     }
     return minDate;
  }

  public void setMinDate(Date minDate) {
    this.minDate = minDate;
  }

  public Date getMaxDate() {
      if( maxDate != null ) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime( maxDate );
        cal.add(Calendar.DATE, 1);
       return cal.getTime();
      }
    return maxDate;
  }

  public void setMaxDate(Date maxDate) {
    this.maxDate = maxDate;
  }

  /**
   * Widens minDate and maxDate to include date; the first non-null date sets both.
   */
  private void checkDate( Date date ) {
    if( date == null ) {
      return;
    }
    if( minDate == null || date.before(minDate) ) {
      minDate = date;
    }
    if( maxDate == null || date.after(maxDate)) {
      maxDate = date;
    }
  }
  
    /**
     * Status and type options get bundle labels, while command and target options use the raw
     * value as their label.
     */
    private void setStatusItems() {
       statusList= new ArrayList<SelectItem>();
       setSelectItems(statusSet,statusList);
    }
    
    public List<SelectItem> getStatusItems() {
       return statusList;
    }

    private void setCommandItems() {
       commandList= new ArrayList<SelectItem>();
       setSelectItems(commandSet,commandList, false);
    }
    
    public List<SelectItem> getCommandItems() {
       return commandList;
    }
  
    private void setTypeItems() {
       typeList= new ArrayList<SelectItem>();
       setSelectItems(typeSet,typeList);
    }
    
    public List<SelectItem> getTypeItems() {
       return typeList;
    }
    
    private void setTargetItems() {
       targetList= new ArrayList<SelectItem>();
       setSelectItems(targetSet,targetList, false);
    }
    

    public List<SelectItem> getTargetItems() {
       return targetList;
    }

    /**
     * Fixed yes/no filter options with values "1" and "0" and the bundle's TRUE and FALSE labels.
     */
    public List<SelectItem> getDefaultItems() { 
        List<SelectItem> list =  new  ArrayList<SelectItem> ();
        list.add(new SelectItem("1", BackupReportUtil.getString(bundle,"TRUE")));
        list.add(new SelectItem("0", BackupReportUtil.getString(bundle,"FALSE")));
       return list;
    }

    private void setSelectItems(Set<String> set, List<SelectItem> list) {
      setSelectItems( set, list, true );
    }

    /**
     * Rebuilds list from set in the set's iteration order, which a HashSet leaves undefined. A
     * null or empty set leaves the list empty.
     */
    private void setSelectItems(Set<String> set, List<SelectItem> list, boolean localized) 
    {
      list.clear();
      if( set == null || set.isEmpty() ) {
        return;
      }
      for( String item: set) {
        if( localized ) {
          list.add(new SelectItem(item,BackupReportUtil.getString(bundle,item)));
        } else {
          list.add(new SelectItem(item));
        }
    }
  }

    /**
     * Maps each backup name to true while its row icon is disabled. process adds each row as true,
     * and tableSelection sets the selected row to false.
     */
    private Map<String,Boolean> iconDisabledMap=new HashMap<String,Boolean>();

    private RichPopup processingPopup;

    public Map<String,Boolean> getIconDisabledMap() { return iconDisabledMap; }
    /**
     * Only replaces values of existing keys, so calling put while iterating over entrySet does not
     * change the map's structure.
     */
    private void restIconDisabledMap() {
      for( Map.Entry<String,Boolean> e : iconDisabledMap.entrySet() ) {
         iconDisabledMap.put(e.getKey(), true);
      }
    }
    private void process(BackupReport br)
    {
          checkDate(br.getStartTime());
          process( statusSet, br.getStatus());
          process( commandSet, br.getCommand());
          process( typeSet, br.getType());
          process( targetSet, br.getTargetName());
          iconDisabledMap.put(br.getBackupName(), true);
    } 

    /**
     * Null and blank values are skipped, and other values are trimmed first, so " FAILED " and
     * "FAILED" give one entry.
     */
    private void process( Set<String> set, String item ){
      if( item == null ) {
        return;
      }
      item = item.trim();
      if( item.isEmpty() ) {
        return;
      }
      set.add(item);
    }

  /**
   * The clicked component's id is the status to filter on, with "ALL" meaning an empty value.
   * After resetPrivate clears all state, only the criterion named status is set, and a QueryEvent
   * is queued on the table.
   */
  public void doStatusFilter(ActionEvent ae) {
    String id = ae.getComponent().getId();
    if( "ALL".equals(id)) {
      id = "";
    }
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIViewRoot root = facesContext.getViewRoot();
    RichSelectOneChoice component =
     (RichSelectOneChoice) root.findComponent("emT:pci1:tm1:soc1");

    if( getJobsTable() == null ) 
    {
     return;
    }
    FilterableQueryDescriptor queryDescriptor = 
      (FilterableQueryDescriptor) getJobsTable().getFilterModel();
    if( queryDescriptor == null || queryDescriptor.getFilterConjunctionCriterion()  == null )
    {
      return;
    }
    

    // resetPrivate also runs resetFilters, so any other filter the user entered is dropped.
    resetPrivate();
    ConjunctionCriterion cc = queryDescriptor.getFilterConjunctionCriterion();
    List<Criterion> lc = cc.getCriterionList();
     for (Criterion c : lc) 
     {
              if(!(c instanceof AttributeCriterion)) {
                continue;
              }
              AttributeCriterion ac = (AttributeCriterion)c;
              String name = ac.getAttribute().getName();
              if( "status".equals(name) ) {
                ac.setValue(id);
                LOGGER.fine("Value set "+name+": "+ac.getValue());
                 break;
              }
     }
    getJobsTable().queueEvent(new QueryEvent(getJobsTable(), queryDescriptor));
  }

  /**
   * Uses the last character of the clicked component's id to find the matching input: an id ending
   * in 3 targets emT:pci1:tm1:ips03. Queues a value change with equal old and new values for that
   * input.
   */
  public void doTextFilter(ActionEvent ae) {
    String id = ae.getComponent().getId();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIViewRoot root = facesContext.getViewRoot();
    RichInputText it =
     (RichInputText) root.findComponent("emT:pci1:tm1:ips0"+id.charAt(id.length()-1));
    ValueChangeEvent vce = new ValueChangeEvent(it,it.getValue(), it.getValue() );
    vce.queue();
  }


  /**
   * Resizes the table that is the event component's grandparent to fit its columns. The width is
   * the sum of rendered, visible column widths plus 10 per column, plus 16 more when more rows are
   * expected than autoHeightRows. For example, columns of 100, 150 and 50 give 330, or 346 with
   * the extra rows. A non-numeric column width throws and is logged, leaving the width unchanged.
   */
  public void attributeChangeListener(AttributeChangeEvent attributeChangeEvent) {
      RichTable table = (RichTable)attributeChangeEvent.getComponent().getParent().getParent();
       if( table == null ) {
         return;
       }
     try {        
         int width = 0;
         int columns = 0;
         List list = table.getChildren();
         for( int i=0; i< list.size(); i++) {
             UIComponent component = (UIComponent)list.get(i);
             if( component instanceof RichColumn) {
                 RichColumn column = (RichColumn)component;
                 if( !column.isRendered() || !column.isVisible() ) {
                     continue;
                 }
                 width = width + new Integer(column.getWidth()).intValue();
                 columns++;
             }
         }
         width = width+ (columns*10);
         int nrRows = 0;
       if( table.getValue() != null )
       {
          CollectionModel tableData = (CollectionModel)table.getValue();
        nrRows = tableData.getEstimatedRowCount();
       }
         if( nrRows > table.getAutoHeightRows() ){
          width = width+16;
         }
        table.setWidth(width+"");
      LOGGER.fine("Setting Width for :"+table.getId()+" to :"+width);
    }catch( Exception e) {
     LOGGER.severe("Exception while setting width", e);
    }
  }

  public RichPopup getProcessingPopup() {
    return processingPopup;
  }

  public void setProcessingPopup(RichPopup processingPopup) {
    this.processingPopup = processingPopup;
  }
  /**
   * Text the table shows when empty: the loading message while the popup is up, and the not-found
   * message once it is hidden.
   */
  private String emptyTableDisplayMsg="";
  private String incidentID;
  public String getEmptyTableDisplayMsg() {
   return emptyTableDisplayMsg;
  }

  public void hideProcessingPopup() {
    emptyTableDisplayMsg = BackupReportUtil.getString(bundle,"NO_JOB_FOUND");
    if(getProcessingPopup() == null) {
      return;
    }
      getProcessingPopup().hide();
  }

  public void showProcessingPopup() {
    // Falls back to fixed English text when the bundle has not been loaded yet.
    emptyTableDisplayMsg = bundle == null ? "Obtaining backup details..." : BackupReportUtil.getString(bundle,"OBTAINING_BACKUP_REPORTS");
    if(getProcessingPopup() == null) {
      return;
    }
    getProcessingPopup().show(new RichPopup.PopupHints());
  }

  /**
   * Only logs the old and new view ids.
   */
  public void navigationListener(RegionNavigationEvent event) {
     String newViewId=event.getNewViewId();
     String oldViewId=event.getOldViewId();
     LOGGER.fine(" newViewId :"+newViewId+" , oldViewId :"+oldViewId);
  }

  public String getIncidentID() {
    return incidentID;
  }

  private String errorType = "error";
  private boolean errorPresent;
  private String errorMessage;

  public String getErrorType() { return errorType; }
  public void setErrorType(String errorType){ this.errorType = errorType; }

  public boolean getErrorPresent() {    return errorPresent; }
  public void setErrorPresent(boolean errorPresent) { this.errorPresent = errorPresent; }

  private static final String DEFAULT_ERROR_MESSAGE = "Unexpected Error. Please check the log files";
  /**
   * Never returns null: a null or empty message yields the default text.
   */
  public String getErrorMessage() 
  { 
    if( errorMessage != null && !errorMessage.isEmpty() ) 
    {
      return errorMessage; 
    }
    return DEFAULT_ERROR_MESSAGE;
  }

  public void setErrorMessage(String errorMessage) {    this.errorMessage = errorMessage; }
  public BackupReportUiView getBackupReportUiView() { return this; }

  /**
   * Maps each tab id to the loading image while its content is pending; handlePollEvent re-enables
   * a tab once its value is an empty string.
   */
  private Map<String,String> loadImageMap = new ConcurrentHashMap<String,String>();
  public Map<String,String> getLoadImageMap() { return loadImageMap; }

  /**
   * Clears the map, then marks each tab as loading and disables it. The recovery appliance and
   * end-to-end tabs are included only for Recovery Appliance selections. Without a faces context
   * or view root, the map stays empty and no tab is touched.
   */
  private void resetLoadImageMap() {
    String[] tabs=  new String[] {RECOVERY_APPLIANCE, END_TO_END_DETAILS, BACKUP_OUTPUTS, BACKUP_INPUTS};
    loadImageMap.clear();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if(facesContext == null) {
      return;
    }
    UIViewRoot root = facesContext.getViewRoot();
    if( root == null ) {
      return;
    }

    for(String tab: tabs) {
       if((tab.equals(END_TO_END_DETAILS) || tab.equals(RECOVERY_APPLIANCE)) && !"Recovery Appliance".equals(selectedType) ) { 
        continue;
       }
       loadImageMap.put(tab, "/images/animated.gif");
       RichShowDetailItem item = (RichShowDetailItem)root.findComponent("emT:"+tab);
       if( item != null ) {
        item.setDisabled(true);
        AdfFacesContext.getCurrentInstance().addPartialTarget(item);
       }
    }
  }

  /**
   * Re-enables each tab whose map value has become an empty string and drops it from the map. Tabs
   * absent from the map or still holding the image path are left alone. Every poll then calls
   * refreshPage, which acts only once the background load has set its flag.
   */
  public void handlePollEvent(PollEvent pe) {
    String tabs[] = new String [] {BACKUP_INPUTS, BACKUP_OUTPUTS, RECOVERY_APPLIANCE,END_TO_END_DETAILS };

    for(String tab: tabs) {
      String icon = loadImageMap.get(tab);
      if( icon == null ||  !icon.isEmpty() ) {
       continue;
      }
      loadImageMap.remove(tab);
      refreshTab(tab);
    }
    if(loadImageMap.isEmpty()) { 
       refreshPoll(true);
    }
    refreshPage();
  }
  

  /**
   * Set by the LoadInit worker when a load ends, and cleared by refreshPage after the list is
   * rebuilt.
   */
  private boolean refreshPage = false;
  private void resetRefreshPage()
  {
    refreshPage = true;
  }

  private boolean showTablePopup = true;
  /**
   * Builds jobs from the bean's data source with a repository connection, marks emT:ph1 for
   * partial refresh and re-executes jobsIterator. It then clears the flag, so later polls do
   * nothing until the next load, and hides the popup.
   */
  private void refreshPage()
  {
    if( showTablePopup ) {
      showTablePopup = false;
    }
    if(!refreshPage) {
     return;
    }
    PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
    jobs = getJobs(pageInfo,
                               jobsBean.getJobDataSource(), 
                               getRepositoryConnection(pageInfo));
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIViewRoot root = facesContext.getViewRoot();

    UIComponent item = root.findComponent("emT:ph1");
    if( item != null ) {
     AdfFacesContext.getCurrentInstance().addPartialTarget(item);
    }
    refreshIterator();
    refreshPage = false;
    hideProcessingPopup();
  }

  private void refreshPoll(boolean disable) {
  }

  private void refreshTab(String tab) {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIViewRoot root = facesContext.getViewRoot();

    RichShowDetailItem item = (RichShowDetailItem)root.findComponent("emT:"+tab);
    if( item != null ) {
     item.setDisabled(false);
     AdfFacesContext.getCurrentInstance().addPartialTarget(item);
    }
  }

  private boolean outputView =false;
  private String refreshTimeStamp;
  public boolean getOutputView() 
  {
    return outputView;
  }

  /**
   * Each call flips between the output view and the default view.
   */
  public void showOutputView(ActionEvent ae) {
    outputView = !outputView;
    hideProcessingPopup(); 
  }

  public String getRefreshTimeStamp() {
    return refreshTimeStamp;
  }
  /**
   * Needs a selected backup report. Drops the cached content of the current tab for the selected
   * job, keyed by job key plus row status. The end-to-end tab maps to BACKUP_OUTPUTS unless an
   * appliance row is selected and the output view is off. The new timestamp gives the page a
   * changed value.
   */
  public void refreshTabView( ActionEvent ae) {
    BackupReportCache cache = BackupReportCache.getInstance();
    String tab = getTabClicked();
    if( END_TO_END_DETAILS.equals(tab) && (!"Recovery Appliance".equals(getSelectedType()) || outputView) )
    {
      tab = BACKUP_OUTPUTS;
    }
    cache.remove(getSelectedJob()+getSelectedBackupReport().getStatus(), tab);
    refreshTimeStamp = ""+System.currentTimeMillis();
    LOGGER.fine("refreshTabView :"+tab);
    hideProcessingPopup(); 
  }

  private boolean e2ESummaryContentPref=false;

  public void setE2ESummaryContentPref(boolean e2ESummaryContentPref) {
      this.e2ESummaryContentPref = e2ESummaryContentPref;
  }

  public boolean getE2ESummaryContentPref() { return e2ESummaryContentPref; }

  private boolean fetchFromCF =false;
  public void setFetchFromCF(boolean fetchFromCF) {  this.fetchFromCF = fetchFromCF; }
  public boolean getFetchFromCF() {   return fetchFromCF; }

  /**
   * On OK, stores both preferences, empties the whole report cache and shows a confirmation inside
   * emT:inlineMsgParentLayout. Any other outcome changes nothing.
   */
  public void handleDialog(DialogEvent event)  {
      if (event.getOutcome().equals(DialogEvent.Outcome.ok)) {
        BackupPreferenceUtil.updateE2ESummaryContentPref(getRepositoryConnection(BackupReportUiUtil.getPageInfo()),e2ESummaryContentPref);
        BackupPreferenceUtil.updateFetchFromCF(getRepositoryConnection(BackupReportUiUtil.getPageInfo()),fetchFromCF);
        BackupReportCache.getInstance().reset();
        String msg = BackupReportUtil.getString(bundle,"PREFERENCE_SUCCESS_MSG");
       AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
      }
  }
  /**
   * Reloads both preferences from the repository, replacing any values set on the view since the
   * last save.
   */
  public void fetchE2ESummaryContentPref(ActionEvent ae)
  {
      e2ESummaryContentPref=BackupPreferenceUtil.getE2ESummaryContentPref(getRepositoryConnection(BackupReportUiUtil.getPageInfo()));
      fetchFromCF=BackupPreferenceUtil.getFetchFromCF(getRepositoryConnection(BackupReportUiUtil.getPageInfo()));
  }

  public void fetchRecoveryWindow( ActionEvent ae)
  {
      if( recWindow != null ) {
        recWindow.load(getRepositoryConnection(BackupReportUiUtil.getPageInfo()));
      }
  }

  /**
   * Static logger used throughout, including by LoadInit and JobDS.
   */
  private static Logger LOGGER = Logger.getLogger( BackupReportUiView.class );

  private RecoveryWindow recWindow;


  public RecoveryWindow getRecWindow() {
    return recWindow;
  }

  /**
   * Holds recovery-window and unprotected-data figures in seconds for the target and formats them
   * for display. The values stay null until load finds them, and the numeric getters report null
   * as 0.
   */
  public static class RecoveryWindow  {
     private Double  curRecWindow;
     private Double  recWindowGoal;
     private Double  unprotectedDataLoss;
     private Double  unprotectedWindowThreshold;
    private ResourceBundle bundle;
    private String target;
    private String type;
    private boolean zdlraPresent;

    public RecoveryWindow(ResourceBundle bundle, EMConnection conn, String target, String type, boolean zdlraPresent) 
    {
        this.bundle = bundle;
        this.target = target;
        this.type = type;
        this.zdlraPresent = zdlraPresent;
    }


    /**
     * Latest values of the four ha_backup_data metric columns for the target.
     */
    private static final String LOAD =
    "select metric_column_name, VALUE from gc_metric_latest where entity_name = ? and entity_type = ? "+
    "and METRIC_GROUP_NAME ='ha_backup_data' and metric_column_name in ('rw_disk', 'udw_disk', 'rw_disk_goal', 'udw_disk_threshold') "; 

    /**
     * Per-target thresholds for rw_disk and udw_disk: the critical threshold, else the warning
     * threshold, else -1.
     */
    private static final String LOAD_DB =
     "    SELECT col.metric_column_name, NVL(crit_threshold, NVL(warn_threshold, -1))" +
     "          FROM GC$METRIC_GROUPS grp, GC_METRIC_COLUMNS col, MGMT$TARGET_THRESHOLDS p, mgmt_targets t" +
     "          WHERE grp.entity_type        = t.target_type" +
     "          AND grp.metric_group_id = col.metric_group_id" +
     "                    AND p.ENTITY_GUID = t.target_guid" +
     "          AND col.metric_column_name in ('rw_disk', 'udw_disk')" +
     "          AND p.METRIC_COLUMN_GUID = col.metric_column_guid" +
     "          AND coll_name = grp.metric_group_name" +
     "        AND t.target_name = ?" +
     "      AND t.target_type = ?" +
     "      AND grp.metric_group_name   = 'ha_backup_data' ";

    /**
     * Reads the latest metric values first. When no appliance rows were present, the goal and
     * threshold are then overwritten from the target's thresholds, where -1 later displays as N/A.
     * Empty results leave earlier values in place. A non-numeric value throws, is logged and stops
     * the load part-way.
     */
    public void load(EMConnection conn)
    {
        try {
        Map<String,Double> map = new HashMap<String,Double>();
        List<String[]> rows = conn.executeQuery( LOAD, new String[] {target, type }, 2);
        if( rows == null  || rows.size() <= 0 ) {
        } else {
         for(String[] row: rows) {
          map.put(row[0], row[1] ==  null ? null : new Double(row[1]));
         }
         curRecWindow = map.get("rw_disk");
         recWindowGoal = map.get("rw_disk_goal");
         unprotectedDataLoss = map.get("udw_disk");
         unprotectedWindowThreshold = map.get("udw_disk_threshold");
         }
       if( !zdlraPresent ) {
        map = new HashMap<String,Double>();
        rows = conn.executeQuery( LOAD_DB, new String[] {target, type }, 2);
        if( rows == null  || rows.size() <= 0 ) {
        } else {
         for(String[] row: rows) {
          map.put(row[0], row[1] ==  null || row[1].trim().isEmpty() ?  null : new Double(row[1]));
         }
          recWindowGoal = map.get("rw_disk");
          unprotectedWindowThreshold = map.get("udw_disk");
         }
       }
      } catch(  Exception e ) {
        LOGGER.severe( "RecoveryWindow -", e );
      }
    }

    public List getData() 
    {
      ArrayList list = new ArrayList();
      // Two rows for the summary table, each with an empty first cell, the message with the
      // formatted duration, and the value in days. Under one second the text reads " < 1 sec" and
      // the days cell is null.
      list.add( new Object[] {"", MessageFormat.format(BackupReportUtil.getString(bundle,"UNPROTECTED_DATA_MSG"), getUnprotectedDataLoss() < 1 ? " < 1 sec" : display(getUnprotectedDataLoss())), getUnprotectedDataLoss() < 1 ? null : getUnprotectedDataLossDays()} );
      list.add( new Object[] {"", MessageFormat.format(BackupReportUtil.getString(bundle,"RECOVERY_WINDOW_MSG"), getCurRecWindow() < 1 ? " < 1 sec" : display(getCurRecWindow())), getCurRecWindow() < 1 ?  null : getCurRecWindowDays()} );
      return list;
    }

    public String getLink() 
    {
      return MessageFormat.format(BackupReportUtil.getString(bundle,"CURRENT_RECOVERY_WINDOW_MSG"), getCurRecWindow() < 1 ? " < 1 sec" : display(getCurRecWindow()) );
    }


    public double getCurRecWindow(){
      return  curRecWindow == null ? 0 : curRecWindow.doubleValue();
    }

    public double getRecWindowGoal(){
      return  recWindowGoal == null ? 0 : recWindowGoal.doubleValue();
    }

    public double getUnprotectedDataLoss(){
      return  unprotectedDataLoss == null ? 0 : unprotectedDataLoss.doubleValue();
    }

    public double getUnprotectedWindowThreshold(){
      return  unprotectedWindowThreshold == null ? 0 : unprotectedWindowThreshold.doubleValue();
    }

    public String getRecWindowGoalDisplay()
    {
      return  display(recWindowGoal);
    }

    public String getUnprotectedWindowDisplay()
    {
      return  display(unprotectedWindowThreshold);
    }



    public double getCurRecWindowDays(){
      return day(curRecWindow);
    }

    public double getRecWindowGoalDays(){
      return day(recWindowGoal);
    }

    public double getUnprotectedDataLossDays(){
      return day(unprotectedDataLoss);
    }

    public double getUnprotectedWindowThresholdDays(){
      return day(unprotectedWindowThreshold);
    }

    /**
     * Seconds to days: 129600 gives 1.5, and null gives 0.
     */
    private double day( Double sec ) {
      return  sec == null ? 0 : (sec.doubleValue() / (double)86400) ;
    }

    /**
     * Formats seconds as an optional day count plus hh:mm:ss, truncating fractions: 93784 gives "1
     * days 02:03:04" and 3661 gives "01:01:01". Null or values under 1, such as the -1 threshold
     * default, give N/A.
     */
    private String display(Double value)
    {
        if( value == null || value < 1 ) {
         return "N/A";
        }
        int d = (int)(value / 86400);
        int t = (int)(value % 86400);
        int h = t / 3600;
        int m =(t % 3600) / 60;
        int s =(t % 3600) % 60;
        String display = "";
        if( d >0 ) {
            display = display+(d+" days ");
        }
        display = display + String.format("%02d:%02d:%02d",h,m,s);
        return display;
    }
  }
}
