/*
 * Backs the JVM diagnostics workbench page from its view scope. initializeData reads the
 * inter-page parameters and turns the filter parameters into search fields on the shared
 * JvmdCardView. It then either loads a stored trace snapshot or builds a live time window, and
 * finally resolves JVM ids, the pool poll interval and the target instance list from the database.
 * Two GraphTimeBean fields hold the main and compare-with windows; summary levels, duration labels
 * and the bar-graph choice are recomputed from them on each getter call. The rest drives the MAR
 * report popup through a swappable task flow id, and an auto-refresh flag that child regions can
 * override through the workbench set's region cache.
 */
package oracle.sysman.e2e.ad4j.pagemodel.workbench;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.workbench.JvmdBaseline;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.model.ad4j.util.UserJvmdScopeDeterminer;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Base bean for <code>Workbench</code> flow.
 *
 */
public class WorkbenchPageModel extends EMObject
{
  /**
   * getInstance looks the bean up in the ADF view scope under this key, so it has to equal the
   * name the bean is stored under there.
   */
  public static final String BEAN_NAME = "e2e_ad4j_pagemodel_workbench_WorkbenchPageModel";

  //logger
  private static Logger s_log = Logger.getLogger("WorkbenchPageModel.class");

  /**
   * instance getter
   * @return the view scoped instance of this bean
   */
  public static WorkbenchPageModel getInstance()
  {
    // The view scope is a map, so when nothing is stored under BEAN_NAME this returns null rather
    // than creating a bean.
    return (WorkbenchPageModel) AdfFacesContext.getCurrentInstance().getViewScope().get(WorkbenchPageModel.BEAN_NAME);
  }

  // Default constructor
  public WorkbenchPageModel()
  {
    masterGraphHeight = 125;
  }

  //time bean of the current graph
  private GraphTimeBean currentGraphTimeBean = new GraphTimeBean(false);

  //summary level
  private Integer currentGraphSummaryLevel;

  /**
   * The level comes from the main window's length: up to _1HR gives 0, up to 4 × _1HR gives 1, and
   * anything longer gives 2. When either end is null the last computed level is returned, which is
   * null before the first full window.
   */
  public Integer getCurrentGraphSummaryLevel()
  {
    if (currentGraphTimeBean.getEndTime() != null && currentGraphTimeBean.getStartTime() != null)
    {
      long duration = currentGraphTimeBean.getEndTime().getTime() - currentGraphTimeBean.getStartTime().getTime();
      // Worked case: a window three times _1HR long fails the first test and passes the second, so
      // the level is 1; five times _1HR falls through to 2.
      if (duration <= GraphTimeRange._1HR)
        currentGraphSummaryLevel = 0;
      else if (duration <= 4 * GraphTimeRange._1HR)
        currentGraphSummaryLevel = 1;
      else
        currentGraphSummaryLevel = 2;
    }
    return currentGraphSummaryLevel;
  }

  //compare with after baseline selection 
  private GraphTimeBean compareWithGraphTimeBean = new GraphTimeBean(true);

  //compare with timeselector
  TimeSelectionPanelView comparWithTimeSelector = new TimeSelectionPanelView(Boolean.TRUE);

  //summary level
  private Integer compareWithGraphSummaryLevel;

  //summary level for compare with
  public Integer getCompareWithGraphSummaryLevel()
  {
    // Same thresholds as the main graph, applied to the compare-with window; a window missing an
    // end keeps the previous level.
    if (compareWithGraphTimeBean.getEndTime() != null && compareWithGraphTimeBean.getStartTime() != null)
    {
      long duration = compareWithGraphTimeBean.getEndTime().getTime() - compareWithGraphTimeBean.getStartTime().getTime();
      if (duration <= GraphTimeRange._1HR)
        compareWithGraphSummaryLevel = 0;
      else if (duration <= 4 * GraphTimeRange._1HR)
        compareWithGraphSummaryLevel = 1;
      else
        compareWithGraphSummaryLevel = 2;
    }
    return compareWithGraphSummaryLevel;
  }

  public void setComparWithTimeSelector(TimeSelectionPanelView comparWithTimeSelector)
  {
    this.comparWithTimeSelector = comparWithTimeSelector;
  }

  public TimeSelectionPanelView getComparWithTimeSelector()
  {
    return comparWithTimeSelector;
  }

  //table refresh duration label
  private String durationText = null;

  /**
   * Bound popup that processLongRunningTask shows; it stays null until setMarPopup is called.
   */
  private RichPopup       marPopup;

  //cloud (jdaas) case specific private members
  private boolean       cloudCase = false;
  /**
   * Owner value bound into the cloud-case queries; initializeData replaces it with the name from
   * JdaaSUtil.
   */
  private String        loggedInUser = "";  

  //for time selector
  private String target;
  /**
   * defaultTarget, defaultType and defaultJvmIds are taken at the end of initializeData, and
   * resetToDefaultTarget uses them to restore the page's starting targets.
   */
  private String defaultTarget;   

  private String type;
  private String defaultType;
  private String traceId;
  private String startTime;
  private String endTime;
  private long startTimeLong;
  private long endTimeLong;
  private String traceName;
  /**
   * Stays at 2000 until setPollingInterval reads the interval of the first JVM's pool; a failed
   * lookup leaves the previous value.
   */
  private int pollIntervalMillis = 2000;

  private Integer masterGraphHeight = 125;
  private String graphHeight;
  
  private Boolean customPointSet = false;
  
  private String graphPointType = "medium";

  public void setGraphPointType(String graphPointType)
  {
    this.graphPointType = graphPointType;
  }

  public String getGraphPointType()
  {
    return graphPointType;
  }

  public void setCustomPointSet(Boolean customPointSet)
  {
    this.customPointSet = customPointSet;
  }

  public Boolean getCustomPointSet()
  {
    return customPointSet;
  }

  private Boolean refreshSliderTiming = Boolean.FALSE;

  public void setRefreshSliderTiming(Boolean refreshSliderTiming)
  {
    this.refreshSliderTiming = refreshSliderTiming;
  }

  public Boolean getRefreshSliderTiming()
  {
    return refreshSliderTiming;
  }

  public void setGraphHeight(String graphHeight)
  {
    this.graphHeight = graphHeight;
  }

  public String getGraphHeight()
  {
    return graphHeight;
  }

  public void setMasterGraphHeight(Integer masterGraphHeight)
  {
    this.masterGraphHeight = masterGraphHeight;
  }

  public Integer getMasterGraphHeight()
  {
    return masterGraphHeight;
  }

  public void setLoggedInUser(String loggedInUser)
  {
    this.loggedInUser = loggedInUser;
  }

  public String getLoggedInUser()
  {
    return loggedInUser;
  }

  /**
   * setJVMIDs takes at most 20 ids from a named target, but the query fallbacks add every row they
   * return.
   */
  List<Integer > jvmIds = new ArrayList <Integer> (); 
  public void setJvmIds(List<Integer> jvmIds)
  {
	this.jvmIds = jvmIds;
  }

/**
 * initializeData assigns it the same list object as jvmIds, not a copy, so ids later appended to
 * that list also show up here until jvmIds is pointed at another list.
 */
List<Integer > defaultJvmIds = new ArrayList <Integer> (); 
  
  /**
   * Grows by appending; updateCurrentTargetInstanceList and resetToDefaultTarget add a target only
   * when no entry with the same name is already present.
   */
  List<TargetInstance> currentTargetInstanceList = new ArrayList<TargetInstance>() ;

  /**
   * Array form of the JVM ids, used by the SQL list bind and by setTargetDetails. It is null until
   * a loader fills it, and setTargetDetails treats null like an empty array.
   */
  int[] jvmIdsIntArray = null;
  
  private boolean gcOverheadChartVisible = false;

  /**
   * Call order matters. Parameters and filters come first, then the cloud flag and user needed by
   * the access check and the owner-restricted queries. Next comes the mode branch that fixes the
   * time window, and only then setJVMIDs, which binds that window into its criteria query.
   * Defaults are captured last so that they hold the loaded targets.
   */
  public void initializeData()
  {
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = (Map) ipmb.getParams();
    target = (String) ipmbMap.get("target");
    type = (String) ipmbMap.get("type");
    traceName = (String) ipmbMap.get("traceName");  
    traceId = (String) ipmbMap.get("traceId");
    setURLParametersAsJWEFilters(ipmbMap);
    startTime = (String) ipmbMap.get("startTime");
    endTime = (String) ipmbMap.get("endTime");

    UserJvmdScopeDeterminer userJVMDScope = new UserJvmdScopeDeterminer();

    // cloudCase switches on owner filtering in setJVMIDs, updateCurrentTargetInstanceList,
    // suggestItems and the trace access check.
    cloudCase = userJVMDScope.isJdaasCase();
    loggedInUser = JdaaSUtil.getLoggedInUserName();

    JvmdCardView jvmdCardView = JvmdCardView.getInstance();

    // req for  baseline mode
    if (null != traceId && !traceId.isEmpty())
    {
      // Starts true so that non-cloud users skip the ownership check entirely.
      boolean jdaasCheckForTrace = true;

      if (cloudCase)
      {
        jdaasCheckForTrace = checkTraceAccessForJdaasUser();

        if (jdaasCheckForTrace == false)
        {
          // redirect to error page
          try
          {
            s_log.fine("Redirecting to error url since user: " + loggedInUser + " does not have access to trace id"
                       + traceId);
            // After the redirect the method returns at once, so no times, JVM ids, targets or
            // defaults are loaded for this view.
            UIUtil.redirect(UIUtil.errorPageUrl());
          }
          catch (IOException e)
          {
            s_log.severe("Exception while redirecting to error page ", e);
          }
          return;
        }
      }

      if (null == traceName || traceName.isEmpty())
      {
        try
        {
          // A failed name lookup is ignored, which leaves traceName null or empty in the workbench
          // set.
          traceName = JvmdBaseline.getSnapName(getConnection(),traceId) ;
        }catch(Exception e) {}
      }
      // set the traceName and traceId in the wokbench set !!!
      jvmdCardView.getWorkbenchSet().setBaselineName(traceName);
      jvmdCardView.getWorkbenchSet().setBaselineTraceId(traceId);

      // setSnapDetails replaces jvmIds with the snapshot's JVMs and derives target and type from
      // them; the time scale is then set from the same trace id.
      setSnapDetails(traceId);
      currentGraphTimeBean.initilizeTimeScaleForSnapshot(traceId,0L);
    }// end of trace baseline mode 
    else // req for non baseline mode
    {
      // negative times are ignored
      if (!(notNullAndEmpty(startTime) && startTime.matches("-.*")))
      {
        // Only values starting with '-' are skipped. A null, empty or non-numeric value makes
        // parseLong throw, the empty catch swallows it, and the field keeps its earlier value,
        // which is 0 for a fresh bean. For example, "-900000" is never parsed, while "abc" is
        // tried and dropped.
        try
        {
          startTimeLong = Long.parseLong(startTime);
        }
        catch (Exception e)
        {
        }
      }
      if (!(notNullAndEmpty(endTime) && endTime.matches("-.*")))
      {
        try
        {
          endTimeLong = Long.parseLong(endTime);
        }
        catch (Exception e)
        {
        }
      }

      // widen the range if it is shorter than a minute
      if (notNullAndEmpty(startTime) && notNullAndEmpty(endTime))
      {
        try
        {
          // Each end moves outward by (_1MIN − d), so a span d shorter than _1MIN becomes 2 ×
          // _1MIN − d, centred on the old span. A span of half _1MIN grows to one and a half
          // _1MIN, and a zero-length span grows to 2 × _1MIN.
          long durationL = endTimeLong - startTimeLong;
          if (durationL < GraphTimeRange._1MIN)
          {
            startTimeLong = startTimeLong - (GraphTimeRange._1MIN - durationL);
            endTimeLong = endTimeLong + (GraphTimeRange._1MIN - durationL);
          }
        }
        catch (Exception e)
        {
          s_log.fine("Exception, while resetting the startTime and endTime for JWE ", e);
        }
      }
      
      // With no search criteria and no usable times, the page opens on the fifteen-minute preset
      // with 100 graph points. Any criteria or time switches to an explicit window drawn with 40
      // points.
      if (jvmdCardView.getWorkbenchCriteria().isEmpty() && startTimeLong < 1 && endTimeLong < 1)
      {
        // for quickly finds
        currentGraphTimeBean.doFifteenMinutes();
        currentGraphTimeBean.setGraphPoints(100);
      }
      else
      {
        // default to 15 minutes when a time is missing
        currentGraphTimeBean.setPeriod(GraphTimeRange.TIME_PERIOD._15MINUTES);
        // Times below 1 count as missing, which covers the 0 left behind by skipped or failed
        // parsing.
        if (startTimeLong < 1 && endTimeLong < 1)
        {
          endTimeLong = (new java.util.Date()).getTime();
          startTimeLong = endTimeLong - GraphTimeRange._15MIN;
        }
        else if (startTimeLong < 1)
        {
          // Example: with only end = T given, the window runs from T − _15MIN to T; the next
          // branch mirrors this from a start time.
          startTimeLong = endTimeLong - GraphTimeRange._15MIN;
        }
        else if (endTimeLong < 1)
        {
          endTimeLong = startTimeLong + GraphTimeRange._15MIN;
        }
        else
        // both start and ends are entered 
        {
          // The period changes from the fifteen-minute setting to custom only when both ends were
          // given.
          currentGraphTimeBean.setPeriod(GraphTimeRange.TIME_PERIOD._CUSTOM);
        }
        currentGraphTimeBean.setStartTime(new Date(startTimeLong));
        currentGraphTimeBean.setEndTime(new Date(endTimeLong));
        currentGraphTimeBean.setGraphPoints(40);
      }
    }// end of non trace baseline mode
    
    // Runs after the window is fixed because the criteria query binds startTimeLong and
    // endTimeLong.
    setJVMIDs();
    
    // Both calls read the ids just loaded, and setPollingInterval uses the first one, so both are
    // skipped when the list is empty.
    if(jvmIds.size()>0)
    {
      setPollingInterval();
      updateCurrentTargetInstanceList();    
    } 
    defaultTarget = target;
    defaultType = type;
    defaultJvmIds = jvmIds;
   }

  /**
   * Fills jvmIds in three steps: first the ids of the named target (unless it is "JVM Pools"),
   * else the JVMs sampled under the current search criteria inside the time window, else all JVMs,
   * limited to the user's own targets in the cloud case. The named-target step keeps the full
   * array from commonUtil in jvmIdsIntArray, while the list takes at most its first 20 entries.
   * The later steps rebuild the array from the list.
   */
  private void setJVMIDs()
  {
    if (null != target && !target.isEmpty() && !"JVM Pools".equals(target))
    {
      jvmIdsIntArray = commonUtil.getJvmIds(target, type);
      if (null != jvmIdsIntArray)
      {
        for (int i = 0; i < jvmIdsIntArray.length && i < 20; i++)
        {
          jvmIds.add(jvmIdsIntArray[i]);
        }
      }
    }

    if (jvmIds.size() == 0)
    {
      try
      {
        JvmdCardView jvmdCardView = JvmdCardView.getInstance();
        
        // for quick finds
        if(!jvmdCardView.getWorkbenchCriteria().isEmpty())
        {
          String subCrit = jvmdCardView.getWorkbenchCriteria().getAsSQLString();
          String sql = "select unique jvm_id from jam_thread_poll_inc2 where "+subCrit;
          
          Object[] bindVars = null;
          sql += " and poll_id between ? and ?"; // jam_thread_poll_inc2
          // poll_id is bound in seconds, so the millisecond bounds are divided by 1000 with
          // truncation; a window of 120500 to 180900 ms binds 120 and 180.
          bindVars = new Object[] { startTimeLong / 1000, endTimeLong / 1000 };
          
          List<Object[]> resultSet = DbDAL.executeQuery(getConnection(), sql, bindVars);
          if (resultSet != null)
          {
            for (Object[] jvmID : resultSet)
            {
              // Going through toString and parseInt accepts whatever numeric object the driver
              // returns for the column.
              jvmIds.add(Integer.parseInt(jvmID[0].toString()));
            }
          }
        }
        // Also reached when the criteria query ran but matched no JVM in the window.
        if(jvmIds.size() == 0)
        {
          String allJVMIDsSQL = "";
          Object [] bindVars = null;
          if(cloudCase)
          {
            // Cloud users see only JVMs whose target row names them as owner; the single bind is
            // the logged-in user.
            allJVMIDsSQL = "select unique jam_jvm_id from jam_jvm jvm , mgmt_targets tgt  where jvm.target_guid = tgt.target_guid and tgt.owner = ? ";
            bindVars = new Object[]{loggedInUser};
          }
          else
            allJVMIDsSQL = "select unique jam_jvm_id from jam_jvm";
          
          List<Object[]> resultSet = DbDAL.executeQuery(getConnection(), allJVMIDsSQL, bindVars);
          for (Object[] jvmID : resultSet)
          {
            jvmIds.add(Integer.parseInt(jvmID[0].toString()));
          }
        }                
        // Rebuilt from the list so that both forms hold the same ids.
        jvmIdsIntArray = new int[jvmIds.size()];
        for (int i = 0; i < jvmIds.size(); i++)
        {
          jvmIdsIntArray[i] = jvmIds.get(i);
        }
      }
      catch (Exception e)
      {
        // Logged at fine only; ids gathered before the failure stay in the list.
        s_log.fine("Failed to get JVM IDs ", e);
      }
    }
  }

  /**
   * Turns a missing parameter into "" so that filter strings carry an empty value instead of
   * "null"; a non-String value fails the cast.
   */
  String getParamName(Object param)
  {
    return param == null ? "":(String)param;
  }

   /**
    * Every filter is sent, empty or not, as "FIELD=value,ignore=flag". A thread parameter of main
    * becomes "THREAD_NAME=main,ignore=false", and a missing one becomes
    * "THREAD_NAME=,ignore=false". Only SESSION_ID, ECID and SQL_ID take their ignore flag from the
    * parameters; the rest always send false.
    */
   void setURLParametersAsJWEFilters(Map ipmbMap)
  {
    String thread = getParamName(ipmbMap.get("thread"));
    String lock = getParamName(ipmbMap.get("lock"));
    String lockHeld = getParamName(ipmbMap.get("lockHeld"));
    String lockWait = getParamName(ipmbMap.get("lockWait"));
    String method = getParamName(ipmbMap.get("method"));
    String className = getParamName(ipmbMap.get("class"));
    String packageName = getParamName(ipmbMap.get("package"));

    JvmdCardView jvmdCardView = JvmdCardView.getInstance();
    
    jvmdCardView.setReqUrlParamAsSearchField("THREAD_NAME="+ thread +",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("LOCK="+lock+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("LOCK_HELD="+lockHeld+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("LOCK_WAITING="+lockWait+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("METHOD_NAME="+method+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("CLASS="+className+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("PACKAGE="+packageName+",ignore=false");
    
    String user = getParamName(ipmbMap.get("user"));
    String application = getParamName(ipmbMap.get("application"));
    String sessionId = getParamName(ipmbMap.get("sessionId"));
    // The raw string is passed through as given; only an absent value defaults to "false".
    String ignoreSession = (String) ipmbMap.get("ignoreSession"); // boolean value 
    if(null == ignoreSession)
      ignoreSession = "false";
    String ecid =  getParamName(ipmbMap.get("ecid")); 
    String ignoreEcid=  (String) ipmbMap.get("ignoreEcid");// boolean value 
    if(null == ignoreEcid)
      ignoreEcid = "false";
    String request =  getParamName(ipmbMap.get("request"));
    
    jvmdCardView.setReqUrlParamAsSearchField("USER="+user+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("APPLICATION="+application+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("SESSION_ID="+sessionId+",ignore="+ignoreSession);
    jvmdCardView.setReqUrlParamAsSearchField("ECID="+ecid+",ignore="+ignoreEcid);
    jvmdCardView.setReqUrlParamAsSearchField("REQUEST_NAME="+request+",ignore=false");

    
    String dbname = getParamName(ipmbMap.get("emDbName"));
    // Adds the database target suffix once: db1 becomes "db1-oracle_database cur", a value that
    // already contains the suffix is kept, and an empty name stays empty.
    if(!dbname.isEmpty() && !dbname.contains("-oracle_database cur"))
      dbname = dbname + "-oracle_database cur";

   String dbWaitState = getParamName(ipmbMap.get("dbWaitState"));
   String dbAction = getParamName(ipmbMap.get("dbAction"));
   String dbModule = getParamName(ipmbMap.get("dbModule"));
   String schema = getParamName(ipmbMap.get("schema"));
   String sqlId = getParamName(ipmbMap.get("sqlId"));  
    String ignoreSqlId = (String) ipmbMap.get("ignoreSqlId"); // boolean
	if(null == ignoreSqlId)
    ignoreSqlId = "false";
    
    jvmdCardView.setReqUrlParamAsSearchField("DBNAME="+dbname+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("DB_WAIT_STATE="+dbWaitState+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("DB_ACTION="+dbAction+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("DB_MODULE="+dbModule+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("SCHEMANAME="+schema+",ignore=false");
    jvmdCardView.setReqUrlParamAsSearchField("SQL_ID="+sqlId+",ignore="+ignoreSqlId);
  }

  /**
   * Has no effect in BASELINE mode. Otherwise it drops the trace, resets the window through
   * setTimes and flips both refresh flags, so every call changes them whatever they held before.
   */
  public void reset()
  {
	JvmdCardView jvmdCardView = JvmdCardView.getInstance();

	if(jvmdCardView.getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.BASELINE ) 
	{
	 traceName = null;
	 traceId = null;

	 currentGraphTimeBean.setTimes();
	 jvmdCardView.setRefreshRegion(!jvmdCardView.getRefreshRegion());
	 jvmdCardView.setRefreshThreadGraph(!jvmdCardView.getRefreshThreadGraph());
	}
  }

  /**
   * Looks up JVM names for jvmIdsIntArray and appends a single-JVM target instance for each name
   * not already listed. In the cloud case the names are further restricted to JVM targets owned by
   * the logged-in user. Failures are logged at fine.
   */
  private void updateCurrentTargetInstanceList() 
  {
    try 
    {
	    // The whole id array goes in as one bind of the collection type JAM_NUMBER_LIST_TYPE,
	    // unpacked with TABLE(CAST(...)); the cardinality hint tells the optimizer to expect about
	    // 10 rows.
	    String _JVM_IDs_ = " jam_jvm_id in  (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ";
		  
	      
      String jvmTargetNameSQL = "select unique jvm_name from jam_jvm where " + _JVM_IDs_ ;
      
      Object[] args = null ; 
      if(cloudCase)
      {
				jvmTargetNameSQL =  " select target_name from mgmt_targets where target_type = 'java_virtual_machine' and target_name in ( "
				 + jvmTargetNameSQL + ") and owner = ?"; 
      	 // Bind order follows the placeholders: first the id collection inside the inner query,
      	 // then the owner.
      	 args = new Object[] {commonUtil.getJvmdIdsArray(getConnection(), jvmIdsIntArray),loggedInUser};
      }
      else
      {
        //To get bindvars of jvmdIdsArray
        args = new Object[] {commonUtil.getJvmdIdsArray(getConnection(), jvmIdsIntArray)};
      }

      List<Object[]> resultSet = DbDAL.executeQuery(getConnection(), jvmTargetNameSQL,args);

      // Acts as a set of the names present before this call.
      Map<String, Boolean> jvmsMap = new HashMap<String, Boolean>();
      if (null != currentTargetInstanceList)
      {
        for (TargetInstance tgt : currentTargetInstanceList)
        {
          jvmsMap.put(tgt.getTargetName(), true);
        }
      }
      if (resultSet != null && resultSet.size() > 0)
      {
        for (Object[] row : resultSet)
        {
          TargetInstance tgtInst = new TargetInstance(row[0].toString(), "java_virtual_machine");
          if (null == jvmsMap.get(tgtInst.getTargetName()))
            currentTargetInstanceList.add(tgtInst);
        }
      }

	  
	}
    catch (Exception e)
    {
       s_log.fine("Failed to update target list ",e);
    }
  }

  /*This will be used to load the snapshot target details*/
  public void setSnapDetails(String snapId)
  {    
	  setPollingInterval();
	  
  	try
  	{
	    // A non-numeric id makes Long.valueOf throw; the catch logs it, and the earlier ids,
	    // target and type stay.
	    jvmIds =  JvmdBaseline.getSnapJVMIds(getConnection(), Long.valueOf(snapId));
	    jvmIdsIntArray = new int[jvmIds.size()];
	    for (int i = 0; i < jvmIds.size(); i++)
	    {
	      jvmIdsIntArray[i] = jvmIds.get(i);
	    }
	    setTargetDetails();
  	}
  	catch(Exception e)
  	{
  	  s_log.fine("Failed to set snapshot details ",e);
  	}

  }

  /**
   * Zero ids clear target and type. Several ids make the target a pool, named after the pool of
   * the first id. Exactly one id makes it that JVM's own target.
   */
  public void setTargetDetails()
  {
    if (null == jvmIdsIntArray || jvmIdsIntArray.length == 0)
    {
      type= null ;
      target = null;
    }
    else if (jvmIdsIntArray.length > 1)
    {
      type= "java_virtual_machine_pool" ;
      target = Ad4jUtil.getPoolTarget(getConnection(),jvmIdsIntArray[0]);
    }
    else
    {
      type = "java_virtual_machine";
      target = commonUtil.getJvmTargetNameFromJvmId(jvmIdsIntArray[0]);
    }
  }

  /**
   * Restores the starting targets. If default ids exist they become jvmIds again, and each JVM's
   * name is added as a single-JVM target when not yet listed. Otherwise ids are looked up again
   * from the default target and type and appended to jvmIds, and that target is added as one
   * entry.
   */
  public void resetToDefaultTarget()
  {
    Map<String, Boolean> jvmsMap = new HashMap<String, Boolean>();
    if (null != currentTargetInstanceList)
    {
      for (TargetInstance tgt : currentTargetInstanceList)
      {
        jvmsMap.put(tgt.getTargetName(), true);
      }
    }
    if (defaultJvmIds.size() > 0)
    {
           jvmIds = defaultJvmIds;
           jvmIdsIntArray = new int[jvmIds.size()];
           for (int i = 0; i < jvmIds.size(); i++)
             {
               jvmIdsIntArray[i] = jvmIds.get(i);
               TargetInstance selectedTargetInstance = new TargetInstance(commonUtil.getJvmTargetNameFromJvmId(jvmIds.get(i)), "java_virtual_machine");
                if ( null == jvmsMap.get(selectedTargetInstance.getTargetName()))
                  currentTargetInstanceList.add(selectedTargetInstance); 
             } 
    } 
    else
      {
    type = defaultType;
    target = defaultTarget;
    jvmIdsIntArray = commonUtil.getJvmIds(target,type);
    if (null != jvmIdsIntArray && jvmIdsIntArray.length > 0)
      { 
         for (int i = 0; i < jvmIdsIntArray.length; i++)
         {
           jvmIds.add(jvmIdsIntArray[i]);
         }
        // The poll interval is refreshed only on this path.
        setPollingInterval();
       TargetInstance selectedTargetInstance = new TargetInstance(target, type);
               if (null == jvmsMap.get(selectedTargetInstance.getTargetName()))
                 currentTargetInstanceList.add(selectedTargetInstance);  
      }
  }
  }
  /*This will be used to set the pollinterval based on the pool of the first jvm */
  public void setPollingInterval()
  {
	  final String POOL_POLLING_INTERVAL_SQL = "select p.poll_interval from jam_jvm_pool p, jam_jvm j where j.pool=p.pool and j.jam_jvm_id= ?";
	  List<Object[]> result;
	try
	{
		  result = DbDAL.executeQuery(getConnection(), POOL_POLLING_INTERVAL_SQL,new Object[] {jvmIds.get(0) });
		  pollIntervalMillis = Integer.parseInt(String.valueOf(result.get(0)[0]));
		}
	  catch(Exception e)
	  {
		  s_log.fine("Failed to set polling interval ",e);
	  }
  }

  /**
   * Supplies up to 50 autosuggest entries for a search row. The row's field name picks the column
   * or SQL expression and the table, and the typed text becomes a case-insensitive LIKE pattern.
   * In the cloud case, results are limited to pools owned by the user. A null result gives a
   * disabled hint item, and any failure gives an error item instead of throwing.
   */
  public List<SelectItem> suggestItems(FacesContext facesContext, AutoSuggestUIHints autoSuggestUIHints)
  {
    List<SelectItem> list = new ArrayList<SelectItem>();

    try
    {
      // The field name comes from the component's attrs.criteria.fieldName expression.
      String fieldColumnName = (String) AdfUtil.evaluateExpression("#{attrs.criteria.fieldName}", String.class);

      String tableName = " JAM_THREAD_SAMPLES "; // table name
      
      boolean includeOwnerPredicate = cloudCase;
      String poolColumnName = "POOL_NAME";

      // Most fields use their own name as a column of JAM_THREAD_SAMPLES. CLASS and PACKAGE are
      // cut from METHOD_NAME: a value "a.b.C-run" gives class "a.b.C" (text before the first '-')
      // and package "a.b" (text before the last '.'). SET and the lock fields read other tables.
      if(FieldMetadata.SET.name().equals(fieldColumnName))
      {
    	  tableName = "JAM_SETS";
    	  fieldColumnName = "SET_NAME";
      }
      else if(FieldMetadata.CLASS.name().equals(fieldColumnName))
    	  fieldColumnName = "SUBSTR(METHOD_NAME , 1, INSTR(METHOD_NAME, '-' , 1 ) - 1  )";
      else if(FieldMetadata.PACKAGE.name().equals(fieldColumnName))
    	  fieldColumnName = "SUBSTR( METHOD_NAME , 1, INSTR(METHOD_NAME, '.' , -1 ) - 1  )";
      else if(FieldMetadata.LOCK.name().equals(fieldColumnName) 
    		  || FieldMetadata.LOCK_WAITING.name().equals(fieldColumnName)
    		  || FieldMetadata.LOCK_HELD.name().equals(fieldColumnName))
      {
    	  tableName = "JAM_CLASSNAMEHASH";
    	  fieldColumnName = "JAM_CLASSNAMEHASH";
      }
      
      // display 50 or less max items
      String query = "SELECT /*+ FIRST_ROWS(50) */  top_tbl.*, ROWNUM rnum from (SELECT DISTINCT " + fieldColumnName + " FROM " + tableName + " WHERE LOWER("
          + fieldColumnName + ") LIKE LOWER(?) " + (includeOwnerPredicate ? " AND " + poolColumnName +" IN (select pool from jam_jvm_pool where owner = ? ) ":" ") + ") top_tbl  WHERE ROWNUM <= 50"; 
     
      // The first placeholder takes the LIKE pattern, and in the cloud case the second takes the
      // owner for the pool subquery. FIRST_ROWS and ROWNUM cap the result at 50 distinct values.
      List bindVals = new LinkedList();
      String bindValue = autoSuggestUIHints.getSubmittedValue();
      // A '*' acts as a wildcard and becomes '%'. Without one, the text matches anywhere, so
      // "Valid" becomes "%Valid%" and "jav*Val" becomes "jav%Val".
      boolean submittedValueHasWildCard = bindValue.contains("*");
      if(submittedValueHasWildCard)
    	  bindValue = bindValue.replaceAll("\\*", "%");
      else
       bindValue = "%"+bindValue+"%";
      
      bindVals.add(bindValue);
      if(includeOwnerPredicate)
        bindVals.add(getLoggedInUser());
      List<Object[]> result = DbDAL.executeQuery(getConnection(), query, bindVals.toArray());

      if (result != null)
      {
        for (Object[] row : result)
        {
          String fieldValue = String.valueOf(row[0]);
          
          // For values over 20 characters, when the user typed no wildcard, a shortened pattern
          // may be offered ahead of the full value. Splitting on non-word characters must yield at
          // least three tokens. Choosing the shortened entry submits text containing '*', which
          // the next call treats as a wildcard.
          if(!submittedValueHasWildCard && fieldValue.length() > 20)
          {
        	  String[] tokens = fieldValue.split("\\W");
        	  if(tokens.length >= 3 && !tokens[0].isEmpty() && !tokens[tokens.length - 1].isEmpty())
        	  {
        		 // javax.validation.Validation ==>  javax*Validation
        		  list.add(new SelectItem(tokens[0] + "*" +  tokens[tokens.length - 1]));
        	  }
        	  else if(tokens.length >= 3 && tokens[0].isEmpty() && !tokens[tokens.length - 1].isEmpty())
        	  {
        		  // $javax.validation.Validation ==>> $javax*Validation 
        		  list.add(new SelectItem(fieldValue.substring(0, 1) + tokens[1] + "*" + tokens[tokens.length - 1]));
        	  }
          }
          // The full value is always added, whether or not a shortened form came first.
          list.add(new SelectItem(fieldValue, fieldValue)); // for suggestions
        }
      }
      else
      {
        // Reached only when executeQuery returns null. The item is disabled and flagged as the
        // no-selection option, so it cannot be picked.
        String fieldValue = "Suggestions not available. Enter a keyword or add a row to search.";
        list.add(new SelectItem(fieldValue, fieldValue, fieldValue, true, false, true));
      }
    }
    catch (Exception e)
    {
      // Any exception during the lookup or the query ends here with a single disabled item.
      String fieldValue = "Error loading suggestions. Enter a keyword or add a row to search.";
      list.add(new SelectItem(fieldValue, fieldValue, fieldValue, true, false, true));
    }
    return list;
  }

  public void handleGcOverheadChartVisible(ActionEvent e)
  {
    // Each action flips the chart's visibility.
    gcOverheadChartVisible = !gcOverheadChartVisible;
  }

  public GraphTimeBean getCurrentGraphTimeBean()
  {
    return currentGraphTimeBean;
  }

  public GraphTimeBean getCompareWithGraphTimeBean()
  {
    return compareWithGraphTimeBean;
  }

  public String getTarget()
  {
    return target;
  }

  public String getType()
  {
    return type;
  }

  public void setDurationText(String durationText)
  {
    this.durationText = durationText;
  }

  /**
   * Builds "start - end" text from the slider window's millisecond strings; a missing or
   * unparsable value gives "". The result is also stored in durationText, which the compare-with
   * variant overwrites.
   */
  public String getDurationText()
  {

    try
    {
      durationText =
          UIUtil.getStringFromDate(new Date(Long.parseLong(currentGraphTimeBean.getSliderWindowStartTime())),
                                   "EEEE, MMMM dd, yyyy hh:mm:ss aa z")
              + " - "
              + UIUtil.getStringFromDate(new Date(Long.parseLong(currentGraphTimeBean.getSliderWindowEndTime())),
                                         "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
      return durationText;
    }

    catch (Exception e)
    {
      return "";
    }
  }

  /**
   * Same format for the compare-with window, written to the same durationText field.
   */
  public String getCompareWithDurationText()
  {

    try
    {
      durationText =
          UIUtil.getStringFromDate(new Date(Long.parseLong(compareWithGraphTimeBean.getSliderWindowStartTime())),
                                   "EEEE, MMMM dd, yyyy hh:mm:ss aa z")
              + " - "
              + UIUtil.getStringFromDate(new Date(Long.parseLong(compareWithGraphTimeBean.getSliderWindowEndTime())),
                                         "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
      return durationText;
    }

    catch (Exception e)
    {
      return "";
    }
  }

  public String getCompareWithDuration()
  {
    return getDuration(compareWithGraphTimeBean.getSliderWindowStartTime(),
                       compareWithGraphTimeBean.getSliderWindowEndTime());
  }

  public List getJvmIds()
  {
    return jvmIds;
  }

  public void setGcOverheadChartVisible(boolean gcOverheadChartVisible)
  {
    this.gcOverheadChartVisible = gcOverheadChartVisible;
  }

  public boolean isGcOverheadChartVisible()
  {
    return gcOverheadChartVisible;
  }

  public void setTraceId(String traceId)
  {
    this.traceId = traceId;
  }

  public String getTraceId()
  {
    return traceId;
  }

  public void setTraceName(String traceName)
  {
    this.traceName = traceName;
  }

  public String getTraceName()
  {
    return traceName;
  }

  public void setTarget(String target)
  {
    this.target = target;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public int getPollIntervalMillis()
  {
    return pollIntervalMillis;
  }

  public int[] getJvmIdsIntArray()
  {
    return jvmIdsIntArray;
  }

  public String getDuration()
  {
    return getDuration(currentGraphTimeBean.getSliderWindowStartTime(), currentGraphTimeBean.getSliderWindowEndTime());

  }

  /**
   * Works in three bands on end − start. Over 10 minutes gives whole minutes, from just over 1 up
   * to 10 minutes gives minutes and seconds, and 1 minute or less gives seconds. Examples: 1500000
   * ms gives 25 with the MINUTES text, 210000 gives 3 minutes and 30 seconds, and 60000 gives 60
   * seconds. Unparsable input gives "".
   */
  public String getDuration(String startTime, String endTime)
  {
    try
    {
      Long end = Long.parseLong(endTime);
      Long start = Long.parseLong(startTime);

      if (end - start > 10 * MIN_MILLI_SECS)
      {
        return "(" + String.valueOf((end - start) / (MIN_MILLI_SECS)) + " "
            + UIUtil.getResourceBundleString("MINUTES", null) + ")";
      }
      else if (end - start <= 10 * MIN_MILLI_SECS && (end - start) > (MIN_MILLI_SECS))
      {
        // The seconds left over after whole minutes: 210000 % 60000 = 30000 ms, which is 30
        // seconds.
        long timeInSecs = ((end - start) %(MIN_MILLI_SECS)/1000);
        return "(" + String.valueOf((end - start) / (MIN_MILLI_SECS)) + " "
            + UIUtil.getResourceBundleString("MINUTES", null) + " " + String.valueOf(timeInSecs) + " "
            + UIUtil.getResourceBundleString("SECONDS", null) + ")";
      }
      else
      {
        return "(" + String.valueOf((end - start) / (1000)) + " " + UIUtil.getResourceBundleString("SECONDS", null)
            + ")";
      }
    }
    catch (Exception e)
    {
      return "";
    }

  }

  public void setJvmIdsIntArray(int[] jvmIdsIntArray)
  {
    this.jvmIdsIntArray = jvmIdsIntArray;
  }

  public void setCurrentTargetInstanceList(List<TargetInstance> currentTargetInstance)
  {
    this.currentTargetInstanceList = currentTargetInstance;
  }

  public List<TargetInstance> getCurrentTargetInstanceList()
  {
    return currentTargetInstanceList;
  }

  /**
   * getMarTaskFlowId returns whichever id is current, not this constant.
   */
  private String marTaskFlowId =
    "WEB-INF/config/adfc/ad4j-mar-reporting-taskflow-definition.xml#ad4j-mar-reporting-taskflow-definition";

  private String emptyTaskFlowId = "";

  /**
   * Cleared to the empty id when the popup is cancelled, its dialog closes or the region returns.
   * It is set back when the popup is fetched or the long-running task starts.
   */
  private String currentTaskFlowId = marTaskFlowId;
  String currentTime;

  private String marErrMsg;

  public String getMarTaskFlowId()
  {
    return currentTaskFlowId;
  }

  public void cancelPopup(PopupCanceledEvent popupCanceledEvent)
  {
    currentTaskFlowId = emptyTaskFlowId;
    enableAutoRefreshOnPopup(popupCanceledEvent); //re-enable auto refresh and refresh the emT region
  }

  public void showPopup(PopupFetchEvent popupFetchEvent)
  {
    currentTaskFlowId = marTaskFlowId;
  }

  public void onReturn(RegionNavigationEvent regionNavigationEvent)
  {
    currentTaskFlowId = emptyTaskFlowId;
  }

  /**
   * Stamps the start time, restores the MAR flow id, turns auto refresh off and shows marPopup.
   * Any failure, such as marPopup never having been bound, is swallowed, and auto refresh then
   * stays disabled.
   */
  public void processLongRunningTask(ClientEvent clientEvent)
  {
    try
    {
      // The millisecond clock value as text, exposed through getCurrentTime.
      currentTime = System.currentTimeMillis() + "";
      currentTaskFlowId = marTaskFlowId;
      //disable global region refresh on popup launch
      disableAutoRefreshOnPopup(null);
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      getMarPopup().show(hints);
    }
    catch (Exception e)
    {
    }
  }

  public void marDlgLstnr(DialogEvent dialogEvent)
  {
    currentTaskFlowId = emptyTaskFlowId;
  }

  public String getCurrentTime()
  {
    return currentTime;
  }

  /**
   * Only the ok outcome shows the busy indicator; other outcomes leave it as it is.
   */
  public void marProgressLstnr(DialogEvent dialogEvent)
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    if (outcome == DialogEvent.Outcome.ok)
    {
      toggleBusyPopup(true);
    }
  }

  /**
   * Queues client script that runs in the browser with the response, showing or hiding the
   * component with absolute id 'emT:ptime'.
   */
  public void toggleBusyPopup(boolean isShown)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service =
      (ExtendedRenderKitService) Service.getRenderKitService(context, ExtendedRenderKitService.class);
    StringBuilder strb = new StringBuilder("AdfPage.PAGE.findComponentByAbsoluteId('emT:ptime').show()");
    StringBuilder strb1 = new StringBuilder("AdfPage.PAGE.findComponentByAbsoluteId('emT:ptime').hide()");

    if (isShown)
    {
      service.addScript(context, strb.toString());
    }
    else
    {
      service.addScript(context, strb1.toString());
    }
  }

  /**
   * Unlike getDurationText, a missing or unparsable slider time is not caught here, and the
   * exception reaches the caller.
   */
  public String getStartTimeText()
  {
    return UIUtil.getStringFromDate(new Date(Long.parseLong(currentGraphTimeBean.getSliderWindowStartTime())),
                                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
  }

  public String getEndTimeText()
  {
    return UIUtil.getStringFromDate(new Date(Long.parseLong(currentGraphTimeBean.getSliderWindowEndTime())),
                                    "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
  }

  public void setCloudCase(boolean cloudCase)
  {
    this.cloudCase = cloudCase;
  }

  public boolean isCloudCase()
  {
    return cloudCase;
  }

  

  public String getMarDuration()
  {
    return getMarDuration(currentGraphTimeBean.getSliderWindowStartTime(), currentGraphTimeBean.getSliderWindowEndTime());
  }


  /**
   * Uses two bands with fixed English units. More than one minute gives truncated whole minutes,
   * so 150000 ms is "2 Minutes". One minute or less gives seconds, so 60000 ms is "60 Seconds".
   * Unparsable input gives "".
   */
  public String getMarDuration(String startTime, String endTime)
  {
    try
    {
      Long end = Long.parseLong(endTime);
      Long start = Long.parseLong(startTime);

      if (end - start > MIN_MILLI_SECS)
      {
        return String.valueOf((end - start) / (MIN_MILLI_SECS)) + " Minutes";
      }
      else
      {
        return String.valueOf((end - start) / (1000)) + " Seconds";
      }
    }
    catch (Exception e)
    {
      return "";
    }

  }

  // a jdaas user may see a trace if he owns it or if all of its jvms belong to him
  private boolean checkTraceAccessForJdaasUser()
  {
    // The first count is of jam_trace rows for this trace owned by the user, and any non-zero
    // count allows access. Otherwise the second count is of the trace's JVMs whose target has a
    // different owner, and access requires it to be zero, so a trace with no JVM history rows also
    // passes. Both counts are read by casting the first column of the first row to String.
    List<Object[]> resultSetTraceOwner = DbDAL.executeQuery(getConnection(), QRY_CHECK_TRACE_OWNER,
                                                            new Object[] { traceId, loggedInUser });
    int traceOwnerRowCount = Integer.parseInt((String) resultSetTraceOwner.get(0)[0]);
    if (traceOwnerRowCount == 0)
    {
      List<Object[]> resultSetJvmOwner = DbDAL.executeQuery(getConnection(), QRY_CHECK_TRACE_JVM_OWNER,
                                                            new Object[] { traceId, loggedInUser });
      int jvmOwnerRowCountOtherThanLoggedInUser = Integer.parseInt((String) resultSetJvmOwner.get(0)[0]);
      return jvmOwnerRowCountOtherThanLoggedInUser == 0;
    }
    return true;
  }

  /**
   * Binds: the trace id, then the owner.
   */
  public static final String QRY_CHECK_TRACE_OWNER = "select count(*) from jam_trace where trace_id = ? and  trace_owner = ? ";
  
  public static final String QRY_CHECK_TRACE_JVM_OWNER = "   select count(*) from jam_jvm_history , jam_jvm jvm  , mgmt_targets tgt where  "
      + " trace_id = ? and jvm.jam_jvm_id = jam_jvm_history.jam_jvm_id  and tgt.target_guid = jvm.target_guid \n"
      + "   and tgt.owner != ?  ";

  /**
   * One minute in milliseconds, 60 × 1000; the unit for getDuration, getMarDuration and the MAR
   * duration check.
   */
  public static final long MIN_MILLI_SECS = 60000L;

  /**
   * True only for a non-null value whose string form is not blank; "  " and "" give false.
   */
  private static final boolean notNullAndEmpty(Object obj)
  {
    return (obj != null && !obj.toString().trim().isEmpty());
  }

  public void setMarPopup(RichPopup marPopup)
  {
    this.marPopup = marPopup;
  }

  public RichPopup getMarPopup()
  {
    return marPopup;
  }

  private void showMarErrPopup()
  {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
  }
  /**
   * Looks the popup up by id from the view root and shows it; a missing component is ignored.
   */
  private void showPopup(String popupId)
  {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    RichPopup prg =(RichPopup)UIUtil.findComponentInRoot(popupId);
    if(prg!=null)
      prg.show(hints);
  }
  /**
   * Same lookup as showPopup, but hides the popup; a missing component is ignored.
   */
  private void hidePopup(String popupId)
  {
    RichPopup prg =(RichPopup)UIUtil.findComponentInRoot(popupId);
    if(prg!=null)
    prg.hide();
  }

  public String getMarErrMsg()
  {
    return marErrMsg;
  }
/**
 * Ids that showPopup looks up: the error popup and the MAR preface dialog.
 */
private String marErrPopupId = "marErrPop";
private String marPrePopupId = "pre1_marDlg";

  /**
   * Checks the current slider window before opening the MAR dialog. Duration is counted in whole
   * minutes, so 60 minutes 59 seconds passes and 61 minutes shows the duration error. After that,
   * more than 10 JVM ids shows the target error. Either error sets marErrMsg before the popup is
   * shown.
   */
  public void marCommandMenuActionLstnr(ActionEvent actionEvent)
  {


    Long end = Long.parseLong(currentGraphTimeBean.getSliderWindowEndTime());
    Long start = Long.parseLong(currentGraphTimeBean.getSliderWindowStartTime());
    Long duration = ((end - start) / (MIN_MILLI_SECS));
    if (duration > 60)
    {
      marErrMsg = UIUtil.getResourceBundleString("MAR_DURATION_ERROR", null);
      showPopup(marErrPopupId);
      return;
    }
    else if (getJvmIdsIntArray().length > 10)
    {
      marErrMsg = UIUtil.getResourceBundleString("MAR_TGT_ERROR", null);
      showPopup(marErrPopupId);
      return;
    }
    else
    {

      showPopup(marPrePopupId);
    }
  }

  private boolean refreshYAxisValue = true; 
  
  public void setRefreshYAxisValue(boolean refreshYAxisValue)
  {
    this.refreshYAxisValue = refreshYAxisValue;
  }

  public boolean isRefreshYAxisValue()
  {
    return refreshYAxisValue;
  }
  
  //to enable or disable auto refresh 
  private boolean disableAutoRefresh = false;
  /**
   * Key under which a child region may leave a Boolean in the workbench set's region cache to
   * override this bean's auto-refresh flag.
   */
  public static final String DISABLE_AUTOREFRESH_KEY = "disableAutoRefresh";
  
  public void setDisableAutoRefresh(boolean disableAutoRefresh)
  {
    this.disableAutoRefresh = disableAutoRefresh;
  }

  /**
   * A non-null value under DISABLE_AUTOREFRESH_KEY replaces the stored flag and is removed on that
   * read. The override therefore applies once, and later reads return the stored value until
   * something sets it again.
   */
  public boolean isDisableAutoRefresh()
  {
    if(isOverrideRequired())
      disableAutoRefresh = childPageActionOnEnableDisableAutoRefresh();
    return disableAutoRefresh;
  }
  /**
   * Drops the graph entries from the region cache before turning refresh off, then re-renders the
   * emT region.
   */
  public void disableAutoRefreshOnPopup(PopupFetchEvent event)
  {
    cleanCommunicatorMap();
    setDisableAutoRefresh(true);
    //refresh the workbench top region
    UIUtil.refreshComponent("emT");
  }
  public void enableAutoRefreshOnPopup(PopupCanceledEvent event)
  {
    setDisableAutoRefresh(false);
    UIUtil.refreshComponent("emT");
  }
  public void enableAutoRefreshOnDialog(DialogEvent event)
  {
    setDisableAutoRefresh(false);
    UIUtil.refreshComponent("emT");   
  }
  /**
   * Clears the MAR flow id before re-enabling refresh.
   */
  public void dialogOkPopup(DialogEvent event)
  {
    currentTaskFlowId = emptyTaskFlowId;
    enableAutoRefreshOnDialog(event);
  }
  /**
   * Returns the cached override, or false when there is none. The key is removed in both cases, so
   * callers check isOverrideRequired first.
   */
  public boolean childPageActionOnEnableDisableAutoRefresh()
  {
    boolean bValue = false;
    JvmdCardView viewBean = JvmdCardView.getInstance();
    Map regionCommunicatorMap = viewBean.getWorkbenchSet().getRegionCache();
    if(regionCommunicatorMap!=null && regionCommunicatorMap.containsKey(DISABLE_AUTOREFRESH_KEY) && regionCommunicatorMap.get(DISABLE_AUTOREFRESH_KEY)!=null)
    {
      bValue = (Boolean)regionCommunicatorMap.get(DISABLE_AUTOREFRESH_KEY);
    }
    //the flag is consumed once read
    regionCommunicatorMap.remove(DISABLE_AUTOREFRESH_KEY);
    return bValue;
  }  
  /**
   * Only tests for a non-null override and leaves the cache untouched.
   */
  private boolean isOverrideRequired()
  {
    boolean bOverideValue = false;
    JvmdCardView viewBean = JvmdCardView.getInstance(); 
    Map regionCommunicatorMap = viewBean.getWorkbenchSet().getRegionCache();
    if(regionCommunicatorMap!=null && regionCommunicatorMap.containsKey(DISABLE_AUTOREFRESH_KEY) && regionCommunicatorMap.get(DISABLE_AUTOREFRESH_KEY)!=null)
    {
      bOverideValue = true;
    }
    return bOverideValue;
  }
  /**
   * Removes every region-cache key containing stkMasterGraph, stkCompareGraph or stkBaseLineGraph,
   * then re-renders prefmenu. Keys are collected first and removed afterwards, because removing
   * from a map while iterating its key set makes a fail-fast iterator such as HashMap's throw
   * ConcurrentModificationException. Any failure is swallowed.
   */
  public void cleanCommunicatorMap()
  {
    try
    {
      JvmdCardView viewBean = JvmdCardView.getInstance(); 
      Map regionCommunicatorMap = viewBean.getWorkbenchSet().getRegionCache();
      Set<String> set = regionCommunicatorMap.keySet();
      List<String> lstCompleteKeys = new ArrayList();
      if(set!=null && !set.isEmpty())
      {
        for(String key : set)
        {   
          if(key.contains("stkMasterGraph") 
                    || key.contains("stkCompareGraph")
                    || key.contains("stkBaseLineGraph") )
          {
            lstCompleteKeys.add(key);
          }
        }
      }
      if(lstCompleteKeys!=null && !lstCompleteKeys.isEmpty())
      {
        for(String completeKey : lstCompleteKeys)
        {
          regionCommunicatorMap.remove(completeKey);
        }
      }
      UIUtil.refreshComponent("prefmenu");
    }
    catch(Exception e)
    {
    }   
  }

  /**
   * True when the main window lasts _15MIN or less; a null time bean gives false.
   */
  public boolean isBarGraph()
  {
    if(currentGraphTimeBean != null && currentGraphTimeBean.getDuration() <= GraphTimeRange._15MIN)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
