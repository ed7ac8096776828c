/*
 * Backs an ADF page that lists OMS entries, with a row of four non-status filters (normal,
 * console-only, standby and PBS-only) above one RichTable per filter; the filter index picks the
 * active table and which columns render. Filter clicks, table QBE searches and page revisits all
 * end in queryForQBEAction, which merges the filter attribute and status into the table's
 * criteria, runs the bound query and then reloads filter counts and domain data from the
 * repository. tableQueryCriteriaMap keeps a copy of the last applied criteria, and reading the
 * popup compares it with the table's live criteria to decide whether to query again. The nested
 * WlsDomainData, AdminServerData and OmsFilterData classes carry the rows the page displays.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.resources.health.HealthMonitorMsg;

/**
 * Holds per-page state across requests: the selected filter index, the active table, the last
 * applied criteria and the data lists loaded by getOmsListDataFromRepos, so the order in which the
 * setters and actions run matters.
 */
public class HealthOmsList extends EMObject
{
  private ServletContext context;
  private HttpServletRequest request;
  private FacesContext      fContext;
  /**
   * Rebuilt by populateFilterData on every refresh with exactly four entries, so the list position
   * of each entry equals its filter index constant.
   */
  private ArrayList<OmsFilterData> omsNonStatusFilterList = new ArrayList<OmsFilterData>();  // to store the list of non status filters to be shown on top
  // of table
  private int    filterNonStatusIndex                     = -1;
  /**
   * Always one of the four entries of omsListTableCollection once setColumnsForCurrentFilter has
   * run; queryForFilterAction does nothing while it is still null.
   */
  private RichTable      omsListTable;         // top level table
  private RichPopup      showMessagePopup;     // representing popup window
  /**
   * Filled by getOmsListDataFromRepos with a leading blank item followed by one item per status
   * code found in the repository data.
   */
  private ArrayList<SelectItem> omsStatusListItemsOnQBE  = new ArrayList<SelectItem>();
  /**
   * Fallback labels; populateFilterData reads them only in its default branch, and the loop index
   * there never leaves the range 0 to 3.
   */
  private final String []nonStatusFiltersLabel = {"Normal Management Servers","Console only Management Servers","Stand-by Management Servers","PBS only Management Servers"};
  /**
   * Index-aligned with the next array, so filter index i adds criterion
   * nonStatusFiltersAttribute[i]=nonStatusFiltersAttributeValue[i]; for example, index 2 adds
   * OmsType=standby_type and index 1 adds OmsMode=console_mode_primary.
   */
  private final String []nonStatusFiltersAttribute = {"OmsType","OmsMode","OmsType","OmsMode"};
  private final String []nonStatusFiltersAttributeValue = {"primary","console_mode_primary","standby_type","pbs_mode_primary"};
  private ResourceBundle healthRB                        = null;
  private RichToolbar    topLevelFiltersToolbar;
  /**
   * Separate copy of the criteria last sent to the query. It is never the descriptor's own map, so
   * clearing the table's criteria leaves this baseline intact for the comparison in
   * executeFiltersIfRequired.
   */
  private Map tableQueryCriteriaMap = new HashMap();          // this is the map of filter criteria fetched from bottom table
  private FilterableQueryDescriptor tableQryDescriptor;                 // this is the query descriptor of table
  /**
   * Mirrors the index chosen in setColumnsForCurrentFilter; the value FILTER_STAND_BY_OMS_INDEX
   * switches both the repository queries and the panel refresh check to standby mode.
   */
  private int currentTableIndex;                              // this is current table index for the current filter
  private String actionTargetName;
  private String actionWlsName; 
  private String gotoPage;
  private String nonStatusIndexOmsParam;
  private String statusOmsParam;
  /**
   * Request parameter names, also used as session keys by setInputParamFromSessionScope.
   */
  private final String STATUS_CODE_PARAM = "statusCodeOmsParam";
  private final String NON_STATUS_INDEX_PARAM = "nonStatusIndexOmsParam";
  private List<WlsDomainData> wlsDomainDataList =  new ArrayList<WlsDomainData>();
  /**
   * Set to primary or standby on each repository load and exposed to the page through its getter.
   */
  private String viewingOmsMode; 
  
  /**
   * Starts as primary, so only a change between primary and standby triggers the full summary
   * panel refresh in queryForFilterAction.
   */
  private String prevViewingOmsMode = "primary";
  
  /**
   * While false, executeFiltersIfRequired applies the default normal filter. It is set to true as
   * soon as a filter index is known, so the default is applied at most once unless the setter
   * resets it.
   */
  private boolean fetchDataFromOmsListVO = false;
  private static Logger m_log = Logger.getLogger(HealthOmsList.class);
  private final int FILTER_NORMAL_OMS_INDEX = 0;
  private final int FILTER_CONSOLE_ONLY_OMS_INDEX = 1;
  private final int FILTER_STAND_BY_OMS_INDEX = 2;
  private final int FILTER_PBS_ONLY_OMS_INDEX = 3;
  /**
   * Each value equals its own position, so a filter index is used directly to index the label,
   * attribute, value and column arrays.
   */
  private final int [] nonStatusFiltersIndex  = {FILTER_NORMAL_OMS_INDEX,FILTER_CONSOLE_ONLY_OMS_INDEX,FILTER_STAND_BY_OMS_INDEX,FILTER_PBS_ONLY_OMS_INDEX};
  private final int COLUMN_IDS_NORMAL_OMS_FILTER = 0;
  private final int COLUMN_IDS_CONSOLE_ONLY_OMS_FILTER = 1;
  private final int COLUMN_IDS_STANDBY_OMS_FILTER = 2;
  private final int COLUMN_IDS_PBS_ONLY_OMS_FILTER = 3;
  /**
   * One array of column ids per filter, filled in the constructor; the outer length, four, also
   * fixes how many tables are created.
   */
  private String [][] columnIdsForFilters = new String[nonStatusFiltersIndex.length][];  
  /**
   * Full set of column ids; each id is reset to false in renderColumnMap before the current
   * filter's ids are set to true.
   */
  private String []columnsArray = null;
      
  /**
   * Column ids used as the keys of renderColumnMap and as entries in the per-filter column arrays.
   */
  private String TAB_COL_OMS_NAME = "OmsDisplayName";
  private String TAB_COL_VERSION = "OmsVersion";
  private String TAB_COL_HOST = "HostName";
  private String TAB_COL_STATUS = "OmsStatus";
  private String TAB_COL_KEY_COMPS_STATUS = "KeyCompStatus";
  private String TAB_COL_INCI_COUNT = "Incidents";
  private String TAB_COL_WLS_NAME = "WlsName";
  private String TAB_COL_MODE = "OmsMode";
  private String TAB_COL_DOMAIN = "OmsDomain";
  private String TAB_COL_CPU_PCT = "CpuPct";
  private String TAB_COL_JVM_MEM = "JvmMem";
  private String TAB_COL_LOADER_THROUGHPUT = "LoaderThroughput";
  private String TAB_COL_MODE_VAL = "OmsModeVal";
  private String TAB_COL_UP_SINCE = "DiffSince";
  private String TAB_COL_CURRENT_DATE = "CurrentDate";
  
  /**
   * Maps every column id to whether the current filter shows it; it stays empty until a filter
   * index has been set for the first time.
   */
  private HashMap<String,Boolean> renderColumnMap;
  /**
   * Holds four separate table instances, one per filter, so each filter keeps its own filter model
   * and criteria.
   */
  private ArrayList<RichTable> omsListTableCollection;
  
  /**
   * Session keys under which setTargetInfoInSession stores the same fixed name and type that
   * getMgmtsvrsTgtName and getMgmtsvrsTgtType return.
   */
  private static final String EM_MGMT_SERVERS_TARGET 	    = "em_mgmt_servers_target";
  private static final String EM_MGMT_SERVERS_TARGET_TYPE = "em_mgmt_servers_target_type";
  
  public HealthOmsList()
  {
    // Lists all fourteen column ids; the per-filter sets below must be subsets of this list, or
    // their columns are switched on without first being reset.
    columnsArray = new String[]{TAB_COL_OMS_NAME,TAB_COL_VERSION, TAB_COL_HOST,TAB_COL_UP_SINCE,TAB_COL_CURRENT_DATE,TAB_COL_STATUS,TAB_COL_KEY_COMPS_STATUS, TAB_COL_INCI_COUNT, TAB_COL_LOADER_THROUGHPUT,TAB_COL_CPU_PCT, TAB_COL_JVM_MEM, TAB_COL_WLS_NAME, TAB_COL_MODE_VAL,TAB_COL_DOMAIN};
    
    //names of columns to be rendered in normal filter
    columnIdsForFilters[FILTER_NORMAL_OMS_INDEX] = new String []{TAB_COL_OMS_NAME,TAB_COL_VERSION, TAB_COL_HOST,TAB_COL_UP_SINCE,TAB_COL_CURRENT_DATE,TAB_COL_STATUS,TAB_COL_KEY_COMPS_STATUS, TAB_COL_INCI_COUNT, TAB_COL_LOADER_THROUGHPUT,TAB_COL_CPU_PCT, TAB_COL_JVM_MEM, TAB_COL_WLS_NAME};
    
    // names of columns to be rendered in console filter
    columnIdsForFilters[FILTER_CONSOLE_ONLY_OMS_INDEX] = new String []{TAB_COL_OMS_NAME,TAB_COL_VERSION, TAB_COL_HOST,TAB_COL_UP_SINCE, TAB_COL_CURRENT_DATE,TAB_COL_STATUS, TAB_COL_INCI_COUNT , TAB_COL_CPU_PCT, TAB_COL_JVM_MEM,TAB_COL_WLS_NAME};
    
    // names of columns to be rendered in stand by filter
    columnIdsForFilters[FILTER_STAND_BY_OMS_INDEX] = new String []{TAB_COL_OMS_NAME, TAB_COL_VERSION, TAB_COL_HOST, TAB_COL_UP_SINCE, TAB_COL_CURRENT_DATE,TAB_COL_MODE_VAL, TAB_COL_DOMAIN,TAB_COL_WLS_NAME};
    
    //names of columns to be rendered in pbs filter
    columnIdsForFilters[FILTER_PBS_ONLY_OMS_INDEX] = new String []{TAB_COL_OMS_NAME, TAB_COL_VERSION, TAB_COL_HOST,TAB_COL_UP_SINCE,TAB_COL_CURRENT_DATE, TAB_COL_STATUS, TAB_COL_INCI_COUNT, TAB_COL_WLS_NAME};
    
    renderColumnMap = new HashMap<String,Boolean>();   
    // Holds one table per filter.
    omsListTableCollection = new ArrayList<RichTable>(columnIdsForFilters.length);
    // Creates plain RichTable placeholders, one per filter; the page can replace the active one
    // through setOmsListTable.
    RichTable tableObj =null;
    for(int i=0;i<columnIdsForFilters.length;i++){
      tableObj =  new RichTable();
      omsListTableCollection.add(tableObj);
    }
  }
  
  /**
   * Switches every column off, then switches on the ones listed for the current filter and makes
   * the matching table active. For example, index 1 sets fourteen entries to false and then ten
   * back to true, leaving KeyCompStatus, LoaderThroughput, OmsModeVal and OmsDomain false.
   */
  private void setColumnsForCurrentFilter(){
    String [] columnIdsArry = null;
    int colsArrayIndx =0;
    for(int colArryIndx=0;colArryIndx<this.columnsArray.length;colArryIndx++){
      this.renderColumnMap.put(this.columnsArray[colArryIndx], new Boolean(false));
    }
    
    // The mapping is one to one; any other value, including the initial -1, leaves colsArrayIndx
    // at 0, so the normal column set and table are used.
    switch (this.filterNonStatusIndex)
    {
      case FILTER_NORMAL_OMS_INDEX:
        colsArrayIndx = COLUMN_IDS_NORMAL_OMS_FILTER;        
        break;
      case  FILTER_CONSOLE_ONLY_OMS_INDEX:
        colsArrayIndx = COLUMN_IDS_CONSOLE_ONLY_OMS_FILTER;
        break;
      case  FILTER_STAND_BY_OMS_INDEX:
        colsArrayIndx = COLUMN_IDS_STANDBY_OMS_FILTER; 
        break;
      case FILTER_PBS_ONLY_OMS_INDEX:
        colsArrayIndx = COLUMN_IDS_PBS_ONLY_OMS_FILTER; 
        break;
      default:
        break;
    }
    // Only ids in the chosen set are switched on; every other column keeps the false value written
    // by the loop above.
    columnIdsArry = columnIdsForFilters[colsArrayIndx];
    
    for(int i=0;i<columnIdsArry.length;i++)
    {
     this.renderColumnMap.put(columnIdsArry[i], new Boolean(true));
    }
    
    // The active table is swapped here, so any criteria a user typed into another filter's table
    // stays on that table and is not carried over.
    this.currentTableIndex = colsArrayIndx;
    this.omsListTable = this.omsListTableCollection.get(colsArrayIndx);   
    
    printMsg("colsArrayIndx="+colsArrayIndx+"...filterNonStatusIndex="+this.filterNonStatusIndex+"...currentTableIndex="+this.currentTableIndex+"...omsListTable="+this.omsListTable);
    
  }
  

  /**
   * No range check is done here: any value other than 0 to 3 selects the normal columns and table
   * but is still stored, and queryForQBEAction later uses the stored value as an array index.
   */
  public void setFilterNonStatusIndex(int filterNonStatusIndex)
  {
    this.filterNonStatusIndex = filterNonStatusIndex;
    setColumnsForCurrentFilter();
  }

  public int getFilterNonStatusIndex()
  {
    return filterNonStatusIndex;
  }

  /*
   * This method is called when any filter top level filter is clicked
   */
  public void queryForFilterAction(ActionEvent actionEvent)
  {
    printMsg("inside queryForFilterAction");
    setStatusOmsParam(null); // this is important. otherwise qbe will take the status on top of table and refresh with that. so set status to null.
    // Uses the table chosen by the last setFilterNonStatusIndex call; omsMode is derived only to
    // detect a change between primary and standby for the panel refresh below.
    if(this.omsListTable != null){
    String omsMode = "primary";
    if(this.currentTableIndex ==FILTER_STAND_BY_OMS_INDEX )
      omsMode = "standby";
      
      // clear the filter criteria in table first
      clearSearchCriteriaOnTable(this.omsListTable);
      // Built over the table's own, just-cleared filter model, so queryForQBEAction adds back only
      // the filter attribute and a null OmsStatus before running the query.
      QueryEvent queryEvent =
        new QueryEvent(this.omsListTable,(FilterableQueryDescriptor)this.omsListTable.getFilterModel());
        printMsg("queryForFilterAction is calling queryForQBEAction");
      queryForQBEAction(queryEvent);
      
       // Since the number of columns are changed, need to do partial refresh of whole facet.
        if ((prevViewingOmsMode != null) && (!prevViewingOmsMode.equals(omsMode))) 
        {
          // For example, going from Normal (primary) to Standby refreshes the panel, going back
          // refreshes it again, and moving among the Normal, Console-only and PBS-only filters
          // does not.
          prevViewingOmsMode = omsMode;
           AdfUtil.addPartialTarget("emT:summaryPanelBox");
        }
      
    }
  }

  /*
   * This method will be called when user hits the search button in table
   */
  public void queryForQBEAction(QueryEvent queryEvent)
  {
    printMsg("inside queryForQBEAction");
    // Without a descriptor the method returns early: no query runs, tableQueryCriteriaMap is left
    // unchanged and the filter area is not reloaded.
    FilterableQueryDescriptor qryDescriptor =
   (FilterableQueryDescriptor)queryEvent.getDescriptor();
    
    if(qryDescriptor == null){
      printMsg("qryDescriptor is null for this.filterNonStatusIndex="+this.filterNonStatusIndex);
      return;
    }
    
    Map qryCriteriaFromQBE = qryDescriptor.getFilterCriteria();
    // Attaches a new map to the descriptor so the puts below reach the criteria that the bound
    // query reads.
    if (qryCriteriaFromQBE == null) {
      // Crate a Map to use as a filter criteria
       qryCriteriaFromQBE = new HashMap();
      qryDescriptor.setFilterCriteria(qryCriteriaFromQBE);
    }
    // The filter attribute overwrites any value the user typed in that column; for example, index
    // 3 forces OmsMode=pbs_mode_primary on every search made under the PBS filter.
    if (this.filterNonStatusIndex != -1) {
      String filterParam = this.nonStatusFiltersAttribute[this.filterNonStatusIndex];      
      String filterValue = this.nonStatusFiltersAttributeValue[this.filterNonStatusIndex];
      qryCriteriaFromQBE.put(filterParam, filterValue);
      printMsg("updating qryCriteriaFromQBE with "+filterParam+"="+filterValue);
    }
    
    // If the user's search has no OmsStatus key, the status passed from the summary page is added,
    // even when it is null, so the key is then present. On the next search containsKey is true,
    // the else branch runs and the carried status is dropped, so it applies to one query only.
    if (!qryCriteriaFromQBE.containsKey("OmsStatus")) {
      qryCriteriaFromQBE.put("OmsStatus", this.statusOmsParam);
    }else{
      // set the status as null, so that from the next time, this 'if' case will execute
      setStatusOmsParam(null);
    }
    // we are overriding the filter criteria before because of below detailed reasons. it will happen whenever we re-visit the top level section after performing query on bottom table
    // 1. we will always show only normal oms by default. so when we come back from bottom tube to top level section, we should apply filters to show default list which is 'Normal OMS'
    // 2. there is one more important issue here. the default query won't work if we mix compoments from normal filter and console filters together.
    // to avoid all these issues, we are overriding the filter criteria previously stored from bottom table
    this.tableQueryCriteriaMap.clear();
    // Copies the entries instead of keeping a reference, so later clearing or editing of the
    // descriptor's map leaves this baseline as it was.
    this.tableQueryCriteriaMap.putAll(qryCriteriaFromQBE);	
    
    printMsg("Final updated filter criteria is..."+qryCriteriaFromQBE);

    printMsg("Finally filtering for criteria in QryDesc..."+qryDescriptor.getFilterCriteria());
    // Runs processQuery on the page binding with this event; this call fetches the rows using the
    // criteria built above.
    invokeQueryEventMethodExpression("#{bindings.OMSList1Query.processQuery}",
                               queryEvent);
    this.tableQryDescriptor = qryDescriptor;
    // The repository reload runs on every search, so the filter counts, status choices and domain
    // data are re-read even when only the table criteria changed.
    refreshFilterArea(); // for every QBE, refresh the top level section
  }
  
/**
 * Builds a MethodExpression that takes one QueryEvent and returns Object, and invokes it in the
 * current EL context; any EL exception thrown by the target goes straight to the caller.
 */
private void invokeQueryEventMethodExpression(String expression,
                                              QueryEvent queryEvent) {
        FacesContext fctx = FacesContext.getCurrentInstance();
        ELContext elctx = fctx.getELContext();
        ExpressionFactory efactory =
                fctx.getApplication().getExpressionFactory();
        MethodExpression me =
                efactory.createMethodExpression(elctx, expression, Object.class,
                                               new Class[] {
                                                   QueryEvent.class });
        me.invoke(elctx, new Object[] { queryEvent });
    }

  /**
   * Runs whenever getShowMessagePopup is read. It settles which filter and status apply to this
   * request, adds the default normal filter on first entry, and queries again only when the
   * desired criteria differ from those the table holds.
   */
  private void executeFiltersIfRequired()
  {
    printMsg("inside executeFiltersIfRequired");
    printMsg("1.tableQueryCriteriaMap="+this.tableQueryCriteriaMap);
    
    // The request object must belong to the current faces request before its parameters are read.
    setCurrentContext();
   // this method gets invoked when user opens the popup window. so get the parameters, check if any params are set . Else check this is initial page load.if so apply the default filter.
     String statusParam = request.getParameter(STATUS_CODE_PARAM);
     String nonStatusIndexParam = request.getParameter(NON_STATUS_INDEX_PARAM);

     // A non-null index parameter, even a blank one, takes this branch, and the session values are
     // then not read or removed.
     if (nonStatusIndexParam != null) { // this means the request comes from summary tab.
       setStatusOmsParam(statusParam);
       setNonStatusIndexOmsParam(nonStatusIndexParam);       
     }else{ // means this could be either side tabs or thisqbe from bottom table
       // Reads the values from the session and removes them there, so a value passed that way
       // affects only one page load.
       setInputParamFromSessionScope();
     }
    
    // Any valid index set by the summary link or session means a filter is already chosen, so the
    // default normal filter below is skipped.
    if(this.filterNonStatusIndex > -1){
	  this.setFetchDataFromOmsListVO(true); // there is rep data, so it is better to fetch from repository
	}
    
    // Reached only on first entry with no filter chosen: the index is set to 0 and OmsType=primary
    // is seeded as the desired criterion.
    if (!isFetchDataFromOmsListVO()) {// if this is the first entry to the page . then apply the default filter so that see the normal oms data
      String paramName = this.nonStatusFiltersAttribute[FILTER_NORMAL_OMS_INDEX];
      String paramValue = this.nonStatusFiltersAttributeValue[FILTER_NORMAL_OMS_INDEX];
      this.setFetchDataFromOmsListVO(true);
      this.setFilterNonStatusIndex(FILTER_NORMAL_OMS_INDEX);      
      printMsg("setting filter non status index to 0");
      printMsg("setting in map -> "+paramName+"="+paramValue);
      this.tableQueryCriteriaMap.put(paramName,paramValue);      
    }
    
    printMsg("2.tableQueryCriteriaMap="+this.tableQueryCriteriaMap);
    // TreeMaps sort by key, so the two toString results can be compared regardless of hash order;
    // for example, {OmsStatus=null, OmsType=primary} prints the same from both maps when their
    // entries match.
    TreeMap previousCriteriaMap = new TreeMap();
      TreeMap currentCriteriaMap = new TreeMap();
      currentCriteriaMap.putAll(getQueryCriteriaMap(this.omsListTable));
      previousCriteriaMap.putAll(this.tableQueryCriteriaMap);
      String prevCriteria = previousCriteriaMap.toString();
      String currCriteria = currentCriteriaMap.toString();
      printMsg("prevCriteria="+prevCriteria);
      printMsg("currCriteria="+currCriteria);
      // If they are equal the table already shows the desired rows and no query or repository
      // reload happens on this read.
      if (!prevCriteria.equals(currCriteria)) {
        // fetch data only when old criteria is not equal to new criteria
        // whenever there is a change of qbe of top component, then old criteria will not be equal to
        // new criteria else it will be same.
         this.tableQueryCriteriaMap.clear();
         this.tableQueryCriteriaMap.putAll(previousCriteriaMap);
         qureyOnRevisit();
      }
  }
  
  /**
   * Empties the existing criteria map in place instead of replacing it, so the descriptor keeps
   * the same map object; a missing map is replaced with an empty one.
   */
  private void clearSearchCriteriaOnTable(RichTable tbleObj){
  	printMsg("inside clearSearchCriteriaOnTable");
  	if(tbleObj != null && tbleObj.getFilterModel() != null)
  	{
  		FilterableQueryDescriptor fQryDesc = (FilterableQueryDescriptor)tbleObj.getFilterModel();
  		if (fQryDesc != null) {
			printMsg("clearing fitler criteria for table id="+tbleObj.getId());
			if(fQryDesc.getFilterCriteria()== null){
				printMsg("fitler criteria is null. so setting empty filter criteria.");
				fQryDesc.setFilterCriteria(new HashMap());
			}
			else{
				printMsg("clearing fitler criteria ="+fQryDesc.getFilterCriteria());
				fQryDesc.getFilterCriteria().clear();
			}
		}
  	}
  }
  
  /**
   * Returns the descriptor's live criteria map, not a copy, so a caller that clears it also clears
   * the table's criteria. It returns a new, empty, unattached map when there is no table or no
   * filter model.
   */
  private Map getQueryCriteriaMap(RichTable tbleObj){
  	Map tableCriteriaMap = new HashMap();
  	if(tbleObj != null )
  	{
  		printMsg("getting fitler criteria map for table id="+tbleObj.getId());
  		if( tbleObj.getFilterModel()!= null){ 
  			FilterableQueryDescriptor fQryDesc = (FilterableQueryDescriptor)tbleObj.getFilterModel();
  			if (fQryDesc != null) {
  				if(fQryDesc.getFilterCriteria()== null){
  					printMsg("fitler criteria is null. so setting empty filter criteria map.");
  					fQryDesc.setFilterCriteria(new HashMap());
  				}
  				tableCriteriaMap = fQryDesc.getFilterCriteria();
  			}
  		}
  	}
    printMsg("filter criteria map from table..."+tableCriteriaMap);
  	return tableCriteriaMap;
  }
  
  /**
   * Makes the table's live criteria equal to tableQueryCriteriaMap, then runs the same path as a
   * user search, which copies them back as the baseline. omsListTable must be set, because its
   * filter model is read directly to build the event.
   */
  public void qureyOnRevisit(){
    printMsg("inside qureyOnRevisit ...");
    Map tblCriteriaMap =  getQueryCriteriaMap(this.omsListTable);
    if(tblCriteriaMap != null)
    {
      // We are clearing the criteria here, and copying it into the original tabbleCriteriaMap. This is required otherwise our default logic 
      // of default filter to show up normal OMS on loading of page will NOT work.
       tblCriteriaMap.clear();
      tblCriteriaMap.putAll(this.tableQueryCriteriaMap);
    }
    QueryEvent queryEvent =
        new QueryEvent(this.omsListTable,(FilterableQueryDescriptor)this.omsListTable.getFilterModel());
       printMsg("qureyOnRevisit is calling queryForQBEAction for "+tblCriteriaMap);
       queryForQBEAction(queryEvent);
  }
 
 
  /**
   * The status is always overwritten, with null when the session has none. The filter index
   * changes only when the session holds one; blank or out-of-range values are ignored by
   * setNonStatusIndexOmsParam.
   */
  private void setInputParamFromSessionScope()
  {
    Map sessionMap = (Map)AdfUtil.resolveVariable("sessionScope");
    String nonStatusParamFromSession = NON_STATUS_INDEX_PARAM;
    String statusParamFromSession = STATUS_CODE_PARAM;

    if (sessionMap != null) {
      if (sessionMap.containsKey(statusParamFromSession)) {
        setStatusOmsParam((String)sessionMap.get(statusParamFromSession));
      } else {
        setStatusOmsParam(null);
      }

      if (sessionMap.containsKey(nonStatusParamFromSession)) {
        printMsg("nonStatusIndexOmsParam from sessionScope is " +
                   sessionMap.get(nonStatusParamFromSession));
        setNonStatusIndexOmsParam((String)sessionMap.get(nonStatusParamFromSession));
      }

      // Both keys are removed even when absent, so each value stored in the session is consumed by
      // one page load.
      sessionMap.remove(nonStatusParamFromSession);
      sessionMap.remove(statusParamFromSession);
    }

  }
  
  /*
   * This method will prepare the top level filter data to be shown in top toolbar card
   */
  private void populateFilterData(){
    OmsFilterData omsFilterObj = null;
    String filterTxt="NONE";
    this.omsNonStatusFilterList.clear();
    for(int i=0;i<nonStatusFiltersIndex.length;i++){
      omsFilterObj = new OmsFilterData();
      omsFilterObj.setFilterCode(nonStatusFiltersAttributeValue[i]);
      // Index 0 uses a fixed label and the others come from the resource bundle, so healthRB must
      // be loaded before this runs.
      switch (i)
      {
        case 0 :
          filterTxt = "Primary";
          break;
        case 1 :
          filterTxt = healthRB.getString("CONSOLE_ONLY_OMS");
          break;
        case 2 :
          filterTxt = healthRB.getString("STANDBY_OMS");
          break;
        case 3 :
          filterTxt = healthRB.getString("PBS_ONLY_OMS");
          break;
        default :
          filterTxt = nonStatusFiltersLabel [i];
          break;
      }
      omsFilterObj.setFilterText(filterTxt);
      omsFilterObj.setOmsCount("0"); // setting the default oms count to 0.
      
      // With no filter chosen yet (-1) the first entry is shown bold, matching the normal filter
      // that is applied by default.
      if(this.filterNonStatusIndex == -1){
        if(i==0)
          omsFilterObj.setInlineStyle("font-weight:bolder;");   
      }
      else if(this.filterNonStatusIndex == i)
       omsFilterObj.setInlineStyle("font-weight:bolder;");
      this.omsNonStatusFilterList.add(omsFilterObj);      
    }
  }

  /**
   * Runs once after construction. The request is captured before the bundle lookup that needs it,
   * and the bundle is loaded before refreshFilterArea, whose populateFilterData reads it.
   */
  @PostConstruct
  public void initializeData()
  {
    printMsg("initializeData()");
    setCurrentContext();
    healthRB =  NLSUtil.getBundle(HealthMonitorMsg.class.getName(),request); 
    refreshFilterArea();
    setTargetInfoInSession();
    printMsg("end of initializeData()");

  }
  
  /**
   * Stores the same fixed target name and type that getMgmtsvrsTgtName and getMgmtsvrsTgtType
   * return.
   */
  private void setTargetInfoInSession(){
  	Map sessionMap = (Map)AdfUtil.resolveVariable("sessionScope");
  		sessionMap.put(EM_MGMT_SERVERS_TARGET,"Management_Servers");
  		sessionMap.put(EM_MGMT_SERVERS_TARGET_TYPE,"oracle_emsvrs_sys");
  }
  
  /**
   * Re-captures the faces context, servlet context and request; callers run it before reading
   * request parameters or building URLs, because stored references may come from an earlier
   * request.
   */
  private void setCurrentContext(){
    fContext = FacesContext.getCurrentInstance();
    context =
        (ServletContext)fContext.getExternalContext().getContext();
    request =
        (HttpServletRequest)fContext.getExternalContext().getRequest();
  }
  
  /*
   * This methid will fetch some data from repository which are used to populate filter area.
   */
  private void getOmsListDataFromRepos(){
    // Runs three queries on one connection. A stored procedure returns name/value pairs for the
    // counts and status codes, a second query groups admin servers by main domain, and a third
    // adds load-balancer ports per domain. The connection is closed only in the third query's
    // finally block.
    printMsg("inside getOmsListDataFromRepos");
    OracleCallableStatement cstmt1 = null;
    OraclePreparedStatement pstmt2 = null;
    OraclePreparedStatement pstmt3 = null;
    OracleConnection dbConn = null; // fetch the connection object
    ResultSet result1 = null; 
    ResultSet result2 = null;
    ResultSet result3 = null;
    
    // Mode comes from the active table index, so the standby filter loads standby data and every
    // other filter loads primary data.
    String omsMode = "primary"; // setting the oms mode to get the details. we support only normal and standby right now
    if(this.currentTableIndex ==FILTER_STAND_BY_OMS_INDEX )
      omsMode = "standby";
       
    this.viewingOmsMode =  omsMode;
    // The lists are reset before filling so that repeated refreshes do not accumulate entries.
    populateFilterData();
    this.omsStatusListItemsOnQBE.clear();
    this.wlsDomainDataList.clear();
    HashMap infoMap = new HashMap();
    AdminServerData adminServerData = null;
    String uiServingOmsName = HealthUtil.getUIServingOmsName();
    try
    {
        
      // Parameters: 1 is the mode, 2 is the name of the OMS serving the UI, 3 is an output array
      // of name/value structs and 4 is an output cursor, which is registered but never read here.
      String qry="begin em_mtm_pkg.get_oms_list_data(?,?,?,?); end;";
      dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      cstmt1  = (OracleCallableStatement)dbConn.prepareCall(qry);
      cstmt1.clearParameters();
      cstmt1.setString(1, omsMode);
      cstmt1.setString(2, uiServingOmsName);
      cstmt1.registerOutParameter(3, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      cstmt1.registerOutParameter(4, OracleTypes.CURSOR );
      cstmt1.execute();
            
      ARRAY dataArray = cstmt1.getARRAY(3);
      if ( dataArray != null )
      {
        // Each STRUCT's first attribute is the name and its second is the value; a repeated name
        // keeps the value of its last occurrence.
        Object[] nvPairArray = ((Object[])dataArray.getArray());
        for ( int index = 0; index < nvPairArray.length; index++)
        {
          Object[] nvPair = ((STRUCT)nvPairArray[index]).getAttributes();
          infoMap.put(nvPair[0], nvPair[1]);
        }
      }

    }
    catch (SQLException e)
    {
      String errMsg = "Error in getting OMS List Data";
      addErrorMsgInFacesContext(errMsg);
      this.m_log.severe(errMsg +", " + e, e);

    }
    finally {
      // Closes only the statement here; dbConn stays open for the two queries that follow.
      JDBCUtil.close(cstmt1, result1);
    }
    
    // infoMap is created above and never reassigned, so this block always runs, even when the
    // procedure call failed.
    if(infoMap != null){
      String tmpArray []=null;
      String omsStatusTxt = null;
      omsStatusTxt = (String)infoMap.get("oms_avail_status");
      
      
      printMsg("oms_avail_status for QBE..."+omsStatusTxt); 
      if(omsStatusTxt != null){
        // Status codes arrive as one semicolon-separated string; for example, "1;0" gives a blank
        // item plus items valued "1" and "0", each labelled by MetricUtil from its integer code.
        tmpArray = omsStatusTxt.split(";");        
        String optValue =null,optLabel=null;
        this.omsStatusListItemsOnQBE.add( new SelectItem("",""));
        for (int i = 0; tmpArray!=null && i<tmpArray.length;i++){
           optValue =tmpArray[i];
           optLabel = MetricUtil.getAvailabilityLabel(this.request,Integer.parseInt(tmpArray[i]));          
          this.omsStatusListItemsOnQBE.add( new SelectItem(optValue,optLabel ));
        }
        printMsg("omsStatusListItemsOnQBE.size()="+this.omsStatusListItemsOnQBE.size());
      }
      
      // Counts are kept as strings; a missing key leaves the entry's count null instead of the
      // default "0".
      String dataStr = null,pbsStr=null;
      dataStr = (String)infoMap.get("normal_oms_count");
      this.omsNonStatusFilterList.get(FILTER_NORMAL_OMS_INDEX).setOmsCount(dataStr);
      printMsg("Normal oms count value is"+dataStr); 
      
      dataStr = (String)infoMap.get("console_only_oms_count");      
      printMsg("Console only oms count value is"+dataStr); 
      this.omsNonStatusFilterList.get(FILTER_CONSOLE_ONLY_OMS_INDEX).setOmsCount(dataStr);      
      
      dataStr = (String)infoMap.get("standby_oms_count");      
      printMsg("Standby only oms count value is"+dataStr); 
      this.omsNonStatusFilterList.get(FILTER_STAND_BY_OMS_INDEX).setOmsCount(dataStr);
      
      pbsStr = (String)infoMap.get("pbs_only_oms_count");      
      printMsg("PBS only oms count value is"+pbsStr); 
      this.omsNonStatusFilterList.get(FILTER_PBS_ONLY_OMS_INDEX).setOmsCount(pbsStr);
      // dataStr now holds the standby count, so a count of zero or below hides the standby filter.
      // A null or non-numeric value makes parseInt throw NumberFormatException, which is logged
      // and leaves the filter shown.
      try{
        if(Integer.parseInt(dataStr)<=0)
         this.omsNonStatusFilterList.get(FILTER_STAND_BY_OMS_INDEX).setShowFilter(false);
      }catch(NumberFormatException nfe){
        m_log.severe("erorr while parsing standby count",nfe);    
      }
      try{
        // The same rule applies to the PBS-only filter: for example, "0" hides it, while "2" or a
        // null value keeps it visible.
        if(Integer.parseInt(pbsStr)<=0)
        this.omsNonStatusFilterList.get(FILTER_PBS_ONLY_OMS_INDEX).setShowFilter(false);  
      }catch(NumberFormatException nfe){
        m_log.severe("erorr while parsing pbsonly count",nfe);    
      }      
    }      
    //Fetch the Domain data
      HashMap<String,WlsDomainData> l_domainNameDomainDataMap = new HashMap<String,WlsDomainData>();
      // Holds the last main domain name read; the map above lets later rows for the same main
      // domain find the entry made by the first row.
      String mainDomainName =null;
      // Skipped when no connection was obtained, and wlsDomainDataList then stays empty.
      if(dbConn != null )
      {
        try
        {
          // Finds admin servers for OMS targets that are in (primary) or not in (standby) the main
          // domain of the UI-serving OMS. It follows each OMS to its contained weblogic server and
          // then to the admin server that manages it, keeping admin names that contain /domain/.
          // Rows are sorted by main domain, with EM_DOMAIN_NAME rows before EMEXT_DOMAIN_NAME
          // rows.
          String qry2 ="WITH oms_maindomain_map AS \n"+
                       "( \n" +
                       "     SELECT host_url oms_name, value main_domain_name \n" +
                       "       FROM mgmt_oms_parameters \n" +
                       "      WHERE name = 'EM_DOMAIN_NAME' \n" +
                       ") \n" +
                       ",oms_domain_map AS \n" +
                       "( \n" +
                       "     SELECT host_url oms_name, name domain_name_id, value domain_name, \n" +
                       "            decode(name, 'EM_DOMAIN_NAME', 1, 2) domain_disp_order \n" +
                       "       FROM mgmt_oms_parameters \n" +
                       "      WHERE name IN ('EM_DOMAIN_NAME', 'EMEXT_DOMAIN_NAME') \n" +
                       ") \n" +
                       ",adminsvr_data AS ( \n"+
                       " SELECT distinct omstgt1.target_name oms_tgt, \n" +
                       "        admintgt1.target_name admin_svr_tgt, hosttgt.target_name admin_svr_host, \n" +
                       "        avail.current_status admin_svr_avail_status, \n" +
                       "        dom_nm_info.domain_name admin_domain_name, \n" +
                       "        main_dom_info.main_domain_name main_domain_name, \n" +
                       "        dom_nm_info.domain_disp_order domain_disp_order \n" +
                       "   FROM mgmt_assoc_instances assoc1, mgmt_targets omstgt1, mgmt_targets wlstgt1 \n" +
                       "        ,mgmt_assoc_instances assoc2, mgmt_targets admintgt1, mgmt_current_availability avail \n" +
                       "        ,mgmt_targets hosttgt, oms_domain_map dom_nm_info, oms_maindomain_map main_dom_info \n" +
                       "  WHERE omstgt1.target_type = 'oracle_oms' \n" +
                       "    AND omstgt1.target_name " +((omsMode.equals("standby"))?" NOT IN ":" IN ") +
                       "        ( \n"+
                       "        SELECT b.oms_name "+
                       "          FROM oms_maindomain_map a, oms_maindomain_map b \n"+
                       "         WHERE a.oms_name = ? \n"+
                       "           AND a.main_domain_name = b.main_domain_name \n"+
                       "    ) \n"+                       
                       "    AND assoc1.source_me_guid = omstgt1.target_guid \n" +
                       "    AND assoc1.assoc_type = 'internal_contains' \n" +
                       "    AND assoc1.dest_me_guid = wlstgt1.target_guid \n" +
                       "    AND wlstgt1.target_type = 'weblogic_j2eeserver' \n" +
                       "    AND assoc2.assoc_type = 'managedBy' \n" +
                       "    AND assoc2.dest_me_guid = admintgt1.target_guid \n" +
                       "    AND assoc2.source_me_guid = wlstgt1.target_guid \n" +
                       "    AND admintgt1.target_type = 'weblogic_j2eeserver' \n" +
                       "    AND avail.target_guid = admintgt1.target_guid \n" +
                       "    AND hosttgt.target_type = 'host' \n" +
                       "    AND hosttgt.host_name = admintgt1.host_name \n" +
                       "    AND dom_nm_info.oms_name = omstgt1.target_name  \n" +
                       "    AND admintgt1.target_name LIKE '%/'|| dom_nm_info.domain_name ||'/%' \n" +
                       "    AND main_dom_info.oms_name = omstgt1.target_name \n" +
                       ") \n" + 
                       "SELECT DISTINCT main_domain_name, admin_domain_name, admin_svr_tgt, \n" +
                       "       admin_svr_avail_status, admin_svr_host, domain_disp_order \n" +
                       "  FROM adminsvr_data \n" +
                       " ORDER BY main_domain_name, domain_disp_order "; 

          
          pstmt2 = (OraclePreparedStatement)dbConn.prepareStatement(qry2);
          pstmt2.clearParameters();
          // The only bind variable is the UI-serving OMS name used in the domain subquery.
          pstmt2.setString(1,uiServingOmsName);
          result2 = pstmt2.executeQuery();
          WlsDomainData wlsDomainDataObj;
          // Rows are grouped by main domain; the first row of each domain creates the
          // WlsDomainData and appends it, so wlsDomainDataList follows the query's ordering.
          while (result2 != null && result2.next())
          {          
            mainDomainName = result2.getString("main_domain_name");
            wlsDomainDataObj = l_domainNameDomainDataMap.get(mainDomainName);
            if(wlsDomainDataObj == null){
              wlsDomainDataObj = new WlsDomainData();            
              wlsDomainDataObj.setMainDomainName(mainDomainName);
              wlsDomainDataObj.setAdminServerList(new ArrayList<AdminServerData>());              
              this.wlsDomainDataList.add(wlsDomainDataObj);
              l_domainNameDomainDataMap.put(mainDomainName,wlsDomainDataObj);            
            }
            
            List<AdminServerData> adminSvrDataList = wlsDomainDataObj.getAdminServerList();
            adminServerData = new AdminServerData();
            adminServerData.setWlsAdminServer(result2.getString("admin_svr_tgt"));
            // The raw availability code is stored and also turned into an icon source and a
            // localized label, all from the same column value.
            adminServerData.setWlsStatus(result2.getInt("admin_svr_avail_status"));
            adminServerData.setWlsStatusIcon(MetricUtil.getAvailShortIconSource(result2.getInt("admin_svr_avail_status")));
            adminServerData.setWlsStatusIconDesc(MetricUtil.getAvailabilityLabel(this.request,result2.getInt("admin_svr_avail_status")));
            adminServerData.setOmsHavingAdminServer(result2.getString("admin_svr_host"));
            adminServerData.setWlsAdminServerDomainName(result2.getString("admin_domain_name"));
            adminSvrDataList.add(adminServerData);
           }
        }
        catch (Exception e)
        {
          String errMsg = "Error in getting Domain list";
          addErrorMsgInFacesContext(errMsg);
          this.m_log.severe(errMsg +", " + e, e);
        }
        finally 
        {
          // Closes the statement and result set while keeping the connection for the next query.
          JDBCUtil.close(pstmt2,result2);
        }  
      }
      
      //get domain specific data
      if(dbConn != null )
      {
        try
        {          
          // For OMS entries marked IS_ADMIN_HOST=true, reads four console, upload and
          // load-balancer host/port properties and tags each with that OMS's main domain.
          String qry3 = "WITH oms_maindomain_map AS \n" +
            "( \n" +
            "   SELECT omsparam.host_url oms_name, omsparam_domain.value main_domain_name \n" +
            "     FROM mgmt_targets omstgts, mgmt_oms_parameters omsparam_domain, mgmt_oms_parameters omsparam \n" +
            "    WHERE omstgts.target_type = 'oracle_oms' \n" +
            "      AND omsparam_domain.host_url = omstgts.target_name \n" +
            "      AND omsparam_domain.name = 'EM_DOMAIN_NAME' \n" +
            "      AND omsparam_domain.host_url = omsparam.host_url \n" +
            "      AND omsparam.name = 'IS_ADMIN_HOST' \n" +
            "      AND omsparam.value = 'true' \n"+
            ") \n" +
            "  SELECT DISTINCT mapdata.main_domain_name, def.property_name, prop.property_value \n" +
            "    FROM mgmt_oms_property prop, mgmt_oms_property_def def,  \n" +
            "         mgmt_oms_parameters oparam,oms_maindomain_map mapdata \n" +
            "   WHERE prop.property_id = def.property_id \n"+
            "     AND property_name IN ('oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort', \n" +
            "                            'oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort', \n" +
            "                            'oracle.sysman.emSDK.svlt.SLBHost', \n" +
            "                            'oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort') \n" +
            "     AND prop.oms_id = oparam.value \n" +
            "     AND oparam.name = 'OMS_ID' \n" +
            "     AND oparam.host_url = mapdata.oms_name ";

          pstmt3 = (OraclePreparedStatement)dbConn.prepareStatement(qry3);
          result3 = pstmt3.executeQuery();
          String propName=null;
          String propValue = null;
          WlsDomainData wlsDomainDataObj = null;
          while (result3 != null && result3.next())
          {            
            mainDomainName = result3.getString("main_domain_name");
            // Properties for main domains that the admin server query did not return are skipped.
            wlsDomainDataObj = l_domainNameDomainDataMap.get(mainDomainName);
            if(wlsDomainDataObj ==null)
              continue;
            propName = result3.getString("property_name");
            propValue = result3.getString("property_value");
            
            if(propName.equals("oracle.sysman.emSDK.svlt.SLBHost")){
               wlsDomainDataObj.slbHost = propValue;
               continue;
            }
            if(propName.equals("oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort")){
              // The value "-1" is treated as not configured and stored as null; the same rule
              // applies to the two port values below.
              wlsDomainDataObj.slbConsoleHttpsPort = (propValue != null && propValue.equals("-1"))?null:propValue;
              continue;
            }
            if(propName.equals("oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort")){
              wlsDomainDataObj.slbUploadHttpsPort = (propValue != null && propValue.equals("-1"))?null:propValue;
              continue;
            }
            if(propName.equals("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort")){
               wlsDomainDataObj.agentOmsCommSlbHttpsPort = (propValue != null && propValue.equals("-1"))?null:propValue;
               continue;
            }
          }
        }
        catch (Exception e)
        {
          String errMsg = "Error in getting Domain Data";
          addErrorMsgInFacesContext(errMsg);
          this.m_log.severe(errMsg +", " + e, e);
        }
        finally 
        {
          // Closes the connection together with the last statement.
          JDBCUtil.close(dbConn, pstmt3,result3);          
        }        
      }
    
    for( WlsDomainData wlsDomainDataObj:this.wlsDomainDataList){
      
      //***** code to determine what needs to be shown on UI *******//
      if(wlsDomainDataObj.slbUploadHttpsPort ==null)
        wlsDomainDataObj.slbUploadHttpsPort = wlsDomainDataObj.agentOmsCommSlbHttpsPort;
      
      if(wlsDomainDataObj.slbConsoleHttpsPort == null)
        wlsDomainDataObj.renderFlag = 0;
      else
        wlsDomainDataObj.renderFlag = 1;
      
      // Without a load-balancer host, slbConfigured stays false and no URLs are set, whatever
      // ports were read.
      if(wlsDomainDataObj.slbHost != null){
        wlsDomainDataObj.setSlbConfigured(true);
        if(wlsDomainDataObj.renderFlag ==1)
          wlsDomainDataObj.setConsoleUrl("https://"+wlsDomainDataObj.slbHost+":"+wlsDomainDataObj.slbConsoleHttpsPort);
        if(wlsDomainDataObj.slbUploadHttpsPort !=null)
          wlsDomainDataObj.setUploadUrl("https://"+wlsDomainDataObj.slbHost+":"+wlsDomainDataObj.slbUploadHttpsPort);
      }
    }//end of for
  }
  
  /**
   * Writes only when fine logging is enabled, but callers still build the message string first.
   */
  private static final void printMsg(String msg){
    
    if(m_log.isFineEnabled())
      m_log.fine("OMSList.."+msg);
  }
  
  /*
   * Get the top level filter data and refresh the container of filters 
   */
  private void refreshFilterArea(){
     printMsg("refreshFilterArea now...");
     setCurrentContext();
     // Reloads repository data every time; the toolbar gets a partial refresh only after the page
     // has bound it through setTopLevelFiltersToolbar.
     getOmsListDataFromRepos();     
     if(this.topLevelFiltersToolbar != null) {
       printMsg("going to refresh the filter area.");
       AdfUtil.addPartialTarget(this.topLevelFiltersToolbar);
     }
  }
  
  /*
   * This metod adds the error messages in facescontext
   */
  private final void addErrorMsgInFacesContext(String msg){
    // Adds a global message (null client id) with an empty summary and the text as detail; it uses
    // the fContext captured by the last setCurrentContext call.
    FacesMessage message =
      new FacesMessage(FacesMessage.SEVERITY_ERROR, "", msg);
    fContext.addMessage(null, message);         
  }
  
  public void setOmsNonStatusFilterList(ArrayList<OmsFilterData> omsNonStatusFilterList)
  {
    this.omsNonStatusFilterList = omsNonStatusFilterList;
  }

  public ArrayList<OmsFilterData> getOmsNonStatusFilterList()
  {
    return omsNonStatusFilterList;
  }


  public void setTopLevelFiltersToolbar(RichToolbar topLevelFiltersToolbar)
  {
    this.topLevelFiltersToolbar = topLevelFiltersToolbar;
  }

  public RichToolbar getTopLevelFiltersToolbar()
  {
    return topLevelFiltersToolbar;
  }

  /**
   * A table bound here stays active only until the next setColumnsForCurrentFilter, which replaces
   * it with the collection entry for the current filter.
   */
  public void setOmsListTable(RichTable omsListTable)
  {
    this.omsListTable = omsListTable;
  }

  public RichTable getOmsListTable()
  {
    return omsListTable;
  }

  /**
   * Changes only the stored index; the active table and column flags stay as they are until
   * setFilterNonStatusIndex runs.
   */
  public void setCurrentTableIndex(int currentTableIndex)
  {
    this.currentTableIndex = currentTableIndex;
  }

  public int getCurrentTableIndex()
  {
    return currentTableIndex;
  }

  /*
   * This method will be called when the page is opened on click of link in summary tab
   */
  public void setNonStatusIndexOmsParam(String nonStatusIndexOmsParam)
  {
    printMsg("in setNonStatusIndexOmsParam...nonStatusIndexOmsParam="+nonStatusIndexOmsParam);
    // Blank or null input returns before any state changes, so the current filter is kept.
    if(nonStatusIndexOmsParam == null || nonStatusIndexOmsParam.trim().length()<=0)
      return;
    
    // When parsing fails, an error message is shown and the index stays 0; for example, "abc"
    // selects the normal filter.
    int indexValue = 0;    
    try{
      indexValue =Integer.parseInt(nonStatusIndexOmsParam);      
    }catch(NumberFormatException nfe){
      nfe.printStackTrace();
      addErrorMsgInFacesContext(nfe.getMessage());
    }
    
    // Only indexes 0 to 3 are accepted; for example, "7" or "-1" return without changing the
    // filter or criteria.
    if(indexValue<0 || indexValue>=this.nonStatusFiltersAttributeValue.length)
      return;
    
    setFilterNonStatusIndex(indexValue);
    this.tableQueryCriteriaMap.clear(); // clear previous criteria so that criteria from bottom table will not interfere.
    this.nonStatusIndexOmsParam = nonStatusIndexOmsParam;        
    // Resets the desired criteria to this filter's attribute; the status is added only if it was
    // set earlier, which is why executeFiltersIfRequired sets the status before calling this
    // method.
    this.tableQueryCriteriaMap.put(this.nonStatusFiltersAttribute[indexValue],this.nonStatusFiltersAttributeValue[indexValue]);
    if(getStatusOmsParam() != null)
      this.tableQueryCriteriaMap.put("OmsStatus", getStatusOmsParam());
  }

  public String getNonStatusIndexOmsParam()
  {
    return nonStatusIndexOmsParam;
  }

  public void setFetchDataFromOmsListVO(boolean fetchDataFromOmsListVO)
  {
    this.fetchDataFromOmsListVO = fetchDataFromOmsListVO;
  }

  public boolean isFetchDataFromOmsListVO()
  {
    return fetchDataFromOmsListVO;
  }

  /**
   * A replacement must hold at least four tables, because the filter indexes 0 to 3 are used to
   * fetch from it.
   */
  public void setOmsListTableCollection(ArrayList<RichTable> omsListTableCollection)
  {
    this.omsListTableCollection = omsListTableCollection;
  }

  public ArrayList<RichTable> getOmsListTableCollection()
  {
    return omsListTableCollection;
  }

  public void setRenderColumnMap(HashMap<String,Boolean> renderColumnMap)
  {
    this.renderColumnMap = renderColumnMap;
  }

  public HashMap<String,Boolean> getRenderColumnMap()
  {
    return renderColumnMap;
  }

  public void setShowMessagePopup(RichPopup showMessagePopup)
  {
    this.showMessagePopup = showMessagePopup;
  }
  
  /*
   * Executes the filters if required and returns the popup component
   */
  public RichPopup getShowMessagePopup()
  {
    printMsg("inside getShowMessagePopup component");
    // Reading this property can run a query and a full repository reload, so each time the page
    // reads the popup the filter state is re-evaluated.
    executeFiltersIfRequired();
    return showMessagePopup;
  }

  public void setOmsStatusListItemsOnQBE(ArrayList<SelectItem> omsStatusListItemsOnQBE)
  {
    this.omsStatusListItemsOnQBE = omsStatusListItemsOnQBE;
  }

  public ArrayList<SelectItem> getOmsStatusListItemsOnQBE()
  {
    return omsStatusListItemsOnQBE;
  }
  
  /*
   * Invoked when link on table is clicked. it invokes the apt pages as per user clicked and redirects them to that page
   */
  public void gotoPage(ActionEvent actionEvent)
  {
    // Does nothing unless both the target name and the page key are set; an unrecognized page key
    // also does nothing. Each known key maps to one target type for the availability URL.
    if(getActionTargetName() != null && getGotoPage() != null){
      setCurrentContext();
      if(getGotoPage().equals("oms_availability")){
        redirectTo(HealthUtil.getAvailabilityURL(getActionTargetName(), "oracle_oms", this.context,this.request));
      }else if(getGotoPage().equals("console_availability")){
        redirectTo(HealthUtil.getAvailabilityURL(getActionTargetName(), "oracle_oms_console", this.context,this.request));
      }else if(getGotoPage().equals("pbs_availability")){
        redirectTo(HealthUtil.getAvailabilityURL(getActionTargetName(), "oracle_oms_pbs", this.context,this.request));
      }else if(getGotoPage().equals("wls_availability")){
        redirectTo(HealthUtil.getAvailabilityURL(getActionTargetName(), "weblogic_j2eeserver", this.context,this.request));
      } 
    }
  }
  
  /*
   * Helper method to invoke redirection util class 
   */
  private void redirectTo(String pageToRedirect){    
    // A null URL is ignored; an IOException from the redirect is shown as an error message on the
    // page.
    if(pageToRedirect != null){
     try
     {
       FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
     }
     catch (IOException e)
     {
       addErrorMsgInFacesContext(e.getMessage());
       e.printStackTrace();
     }
    }    
  }

  public void setActionTargetName(String actionTargetName)
  {
    this.actionTargetName = actionTargetName;
  }

  public String getActionTargetName()
  {
    return actionTargetName;
  }

  public void setActionWlsName(String actionWlsName)
  {
    this.actionWlsName = actionWlsName;
  }

  public String getActionWlsName()
  {
    return actionWlsName;
  }
  
  public void setGotoPage(String gotoPage)
  {
    this.gotoPage = gotoPage;
  }

  public String getGotoPage()
  {
    return gotoPage;
  }

  
  /*
   * This helps to set the status code.it is used to parse details from the url sent from summary page when links are opened.
   */
  public void setStatusOmsParam(String statusOmsParam)
  {
    this.statusOmsParam = statusOmsParam;
  }

  public String getStatusOmsParam()
  {
    return statusOmsParam;
  }

  public void setWlsDomainDataList(ArrayList<WlsDomainData> wlsDomainDataList)
  {
    this.wlsDomainDataList = wlsDomainDataList;
  }

  public List<WlsDomainData> getWlsDomainDataList()
  {
    return wlsDomainDataList;
  }

  public void setViewingOmsMode(String viewingOmsMode)
  {
    this.viewingOmsMode = viewingOmsMode;
  }

  public String getViewingOmsMode()
  {
    return viewingOmsMode;
  }
  
  /*
   * This method is invoked on cpu link in table. it takes to wls metrics page.
   */
  public void gotoCPUMetricPage(ActionEvent actionEvent)
  {
    setCurrentContext();
    // The CPU and heap pages use the WLS name set by the page, while the loader throughput page
    // uses the target name.
    redirectTo(HealthUtil.getMetricDetailsURL("jvm", "cpuUsage.percentage", getActionWlsName(), "weblogic_j2eeserver", null, null, this.context, this.request));    
  }
  
  /*
   * This method is invoked on memory link in table. it takes to wls metrics page.
   */
  public void gotoHeapMetricPage(ActionEvent actionEvent)
  {
    setCurrentContext();
    redirectTo(HealthUtil.getMetricDetailsURL("jvm", "heapUsed.value", getActionWlsName(), "weblogic_j2eeserver", null, null, this.context, this.request));     
  }
  
  /*
   * This method is invoked on loeader through put link of table. it takes to oms metrics page.
   */
  public void gotoLoaderThroughputMetricPage(ActionEvent actionEvent)
  {
    setCurrentContext();
    redirectTo(HealthUtil.getMetricDetailsURL("Management_Loader_Status", "load_processing", getActionTargetName(), "oracle_oms", null, null, this.context, this.request));
  }
  
  /**
   * Returns the same target name that setTargetInfoInSession stores in the session.
   */
  public String getMgmtsvrsTgtName(){
  	return "Management_Servers";
  }
  
  public String getMgmtsvrsTgtType(){
  	return "oracle_emsvrs_sys";
  }

  /**
   * One entry per main domain, with its admin servers and load-balancer settings; the outer class
   * writes the private SLB fields directly and then derives slbConfigured, renderFlag and the URLs
   * from them.
   */
  public static class WlsDomainData{
    private String mainDomainName;
    /**
     * Set to true only when a load-balancer host was read for this domain.
     */
    private boolean slbConfigured; // false means the slb host is not set  
    
    private String consoleUrl;
    private String uploadUrl;    
    private int renderFlag;
    private List<AdminServerData> adminServerList;
    
    /*
     * Field for storing slb details
     */
     private String slbHost;
     /**
      * Null when the property is absent or is "-1"; the upload port is replaced by
      * agentOmsCommSlbHttpsPort when it is null.
      */
     private String slbConsoleHttpsPort;
     private String slbUploadHttpsPort;
     private String agentOmsCommSlbHttpsPort;
     
    
    public void setMainDomainName(String mainDomainName)
    {
      this.mainDomainName = mainDomainName;
    }

    public String getMainDomainName()
    {
      return mainDomainName;
    }

    public void setSlbConfigured(boolean slbConfigured)
    {
      this.slbConfigured = slbConfigured;
    }

    public boolean isSlbConfigured()
    {
      return slbConfigured;
    }

    public void setConsoleUrl(String consoleUrl)
    {
      this.consoleUrl = consoleUrl;
    }

    public String getConsoleUrl()
    {
      return consoleUrl;
    }

    public void setUploadUrl(String uploadUrl)
    {
      this.uploadUrl = uploadUrl;
    }

    public String getUploadUrl()
    {
      return uploadUrl;
    }

    public void setRenderFlag(int renderFlag)
    {
      this.renderFlag = renderFlag;
    }
    /*
     * 0 = No SLB console port configured
     * 1 = SLB console port configured
     */
    public int getRenderFlag()
    {
      return renderFlag;
    }   
    
    public void setAdminServerList(List<AdminServerData> adminServerList)
    {
      this.adminServerList = adminServerList;
    }

    public List<AdminServerData> getAdminServerList()
    {
      return adminServerList;
    }
        
  
  }
  
  /**
   * One admin server row from the domain query, with its availability code, icon and label, host
   * and domain name.
   */
  public static class AdminServerData
  {
    private String wlsAdminServer;    
    private int wlsStatus;
    private String wlsStatusIcon;
    private String wlsStatusIconDesc;    
    /**
     * Holds the admin server's host name, taken from the admin_svr_host column.
     */
    private String omsHavingAdminServer;
    private String wlsAdminServerDomainName;
    
    
    public void setWlsAdminServer(String wlsAdminServer)
    {
      this.wlsAdminServer = wlsAdminServer;
    }

    public String getWlsAdminServer()
    {
      return wlsAdminServer;
    }

    public void setOmsHavingAdminServer(String omsHavingAdminServer)
    {
      this.omsHavingAdminServer = omsHavingAdminServer;
    }

    public String getOmsHavingAdminServer()
    {
      return omsHavingAdminServer;
    }

    public void setWlsStatus(int wlsStatus)
    {
      this.wlsStatus = wlsStatus;
    }

    public int getWlsStatus()
    {
      return wlsStatus;
    }

    public void setWlsStatusIcon(String wlsStatusIcon)
    {
      this.wlsStatusIcon = wlsStatusIcon;
    }

    public String getWlsStatusIcon()
    {
      return wlsStatusIcon;
    }

    public void setWlsStatusIconDesc(String wlsStatusIconDesc)
    {
      this.wlsStatusIconDesc = wlsStatusIconDesc;
    }

    public String getWlsStatusIconDesc()
    {
      return wlsStatusIconDesc;
    }

    public void setWlsAdminServerDomainName(String wlsAdminServerDomainName)
    {
      this.wlsAdminServerDomainName = wlsAdminServerDomainName;
    }

    public String getWlsAdminServerDomainName()
    {
      return wlsAdminServerDomainName;
    }
  }
    
  /**
   * One top filter entry. filterCode is the attribute value, such as "standby_type", omsCount is a
   * string that can be null, inlineStyle is bold or null, and showFilter starts true until a zero
   * count hides the standby or PBS filter.
   */
  public static class OmsFilterData
  {
    private String filterCode;
    private String filterText;
    private String omsCount;
    private String inlineStyle;
    private boolean showFilter = true;
    
    public void setFilterCode(String filterCode)
    {
      this.filterCode = filterCode;
    }

    public String getFilterCode()
    {
      return filterCode;
    }

    public void setFilterText(String filterText)
    {
      this.filterText = filterText;
    }

    public String getFilterText()
    {
      return filterText;
    }

    public void setOmsCount(String omsCount)
    {
      this.omsCount = omsCount;
    }

    public String getOmsCount()
    {
      return omsCount;
    }


    public void setInlineStyle(String inlineStyle)
    {
      this.inlineStyle = inlineStyle;
    }

    public String getInlineStyle()
    {
      return inlineStyle;
    }

    public void setShowFilter(boolean showFilter)
    {
      this.showFilter = showFilter;
    }

    public boolean isShowFilter()
    {
      return showFilter;
    }
  }
}
