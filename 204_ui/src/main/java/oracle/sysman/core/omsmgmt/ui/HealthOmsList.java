/*
 * Backs a JSF/ADF page that lists management servers, with four top-level type filters (normal,
 * console-only, standby, PBS-only), a status filter and a query-by-example table. Each data
 * refresh calls the repository procedure em_mtm_pkg.get_oms_list_data, which fills the per-filter
 * counts, the status choices offered on the QBE row and the admin-server rows. The selected filter
 * index drives three things: which attribute/value pair is forced into the table's filter
 * criteria, which columns renderColumnMap marks visible, and whether the procedure is asked for
 * primary or standby data. Incoming parameters come from the request or, failing that, from
 * session scope. They are applied when the page reads the popup binding: the last applied criteria
 * are compared with the table's current criteria, and the query is rerun when they differ. Action
 * listeners redirect to availability and metric pages for the server named by actionTargetName or
 * actionWlsName.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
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

public class HealthOmsList extends EMObject
{
	private String actionWlsName;
	private ServletContext context;
	private HttpServletRequest request;
	private FacesContext fContext;
	private ArrayList<OmsFilterData> omsNonStatusFilterList = new ArrayList();
	/**
	 * Index of the selected top-level filter into the parallel filter arrays below; -1 means no
	 * filter has been chosen yet, and populateFilterData then bolds the first entry.
	 */
	private int filterNonStatusIndex=-1;
	private RichTable omsListTable;
	private RichPopup showMessagePopup;
	/**
	 * Rebuilt on every repository refresh as one blank item followed by one item per status code
	 * reported by the procedure.
	 */
	private ArrayList<SelectItem> omsStatusListItemsOnQBE=new ArrayList();
	private final String[] nonStatusFiltersLabel={"Normal Management Servers",
            "Console only Management Servers", "Stand-by Management Servers", "PBS only Management Servers"};

	/**
	 * Parallel to nonStatusFiltersLabel and nonStatusFiltersAttributeValue, all indexed by filter
	 * index: for example, index 2 adds OmsType=standby_type to the table criteria.
	 */
	private final String[] nonStatusFiltersAttribute={"OmsType", "OmsMode", "OmsType", "OmsMode"};
	private final String[] nonStatusFiltersAttributeValue={"primary", "console_mode_primary", "standby_type", "pbs_mode_primary"};
	private ResourceBundle healthRB = null;
	private RichToolbar topLevelFiltersToolbar;
	/**
	 * Last criteria applied to the table query; executeFiltersIfRequired compares it with the
	 * table's live criteria to decide whether to requery.
	 */
	private Map tableQueryCriteriaMap = new HashMap();
	private FilterableQueryDescriptor tableQryDescriptor;
	private int currentTableIndex;
	private String actionTargetName;
	private String gotoPage;
	private String nonStatusIndexOmsParam;
	private String statusOmsParam;
	private final String STATUS_CODE_PARAM = "statusCodeOmsParam";
	private final String NON_STATUS_INDEX_PARAM = "nonStatusIndexOmsParam";
	private ArrayList<AdminServerData> adminServerDataList = new ArrayList();
	/**
	 * Becomes true once a filter index is known and is never reset here, so the fallback to the
	 * normal filter in executeFiltersIfRequired can happen at most once per bean instance.
	 */
	private boolean fetchDataFromOmsListVO = false;
	private static Logger m_log = Logger.getLogger(HealthOmsList.class);

	private final int FILTER_NORMAL_OMS_INDEX = 0;
	private final int FILTER_CONSOLE_ONLY_OMS_INDEX = 1;
	private final int FILTER_STAND_BY_OMS_INDEX = 2;
	private final int FILTER_PBS_ONLY_OMS_INDEX = 3;

	/**
	 * Filter indexes in display order; its length (4) sizes columnIdsForFilters, the table slot
	 * list and the loop in populateFilterData.
	 */
	private final int[] nonStatusFiltersIndex = { FILTER_NORMAL_OMS_INDEX, FILTER_CONSOLE_ONLY_OMS_INDEX, FILTER_STAND_BY_OMS_INDEX, FILTER_PBS_ONLY_OMS_INDEX };

	private final int COLUMN_IDS_NORMAL_OMS_FILTER = 0;
	private final int COLUMN_IDS_CONSOLE_ONLY_OMS_FILTER = 1;
	private final int COLUMN_IDS_STANDBY_OMS_FILTER = 2;
	private final int COLUMN_IDS_PBS_ONLY_OMS_FILTER = 3;

	/**
	 * Row i holds the column ids shown for filter i; every id must also appear in columnsArray,
	 * which is what clears stale visibility flags.
	 */
	private String[][] columnIdsForFilters = new String[nonStatusFiltersIndex.length][];
	/**
	 * Every column id the table can show; setColumnsForCurrentFilter first marks all of them
	 * hidden.
	 */
	private String[] columnsArray = null;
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
	 * Column id to visibility flag, read by the page to decide which table columns render.
	 */
	private HashMap<String,Boolean> renderColumnMap;
	/**
	 * Holds one slot per filter; setColumnsForCurrentFilter reads slot 0 into omsListTable.
	 */
	private ArrayList<RichTable> omsListTableCollection;

	private static final String EM_MGMT_SERVERS_TARGET = "em_mgmt_servers_target";
	private static final String EM_MGMT_SERVERS_TARGET_TYPE = "em_mgmt_servers_target_type";

	public HealthOmsList()
	{
		
		// Full column set; the standby-only columns OmsModeVal and OmsDomain appear here but not
		// in the normal filter's set.
		columnsArray=new String[]{
				TAB_COL_OMS_NAME,
				TAB_COL_VERSION,
				TAB_COL_HOST,	
				TAB_COL_UP_SINCE,
				TAB_COL_CURRENT_DATE,
				TAB_COL_STATUS,
				TAB_COL_KEY_COMPS_STATUS,
				TAB_COL_INCI_COUNT,
				TAB_COL_LOADER_THROUGHPUT,
				TAB_COL_CPU_PCT,
				TAB_COL_JVM_MEM,

				TAB_COL_WLS_NAME,
				TAB_COL_MODE_VAL,	
				TAB_COL_DOMAIN	
				
		};
		// Normal servers show load, resource and key-component columns.
		columnIdsForFilters[0] = new String[] {
				TAB_COL_OMS_NAME,
				TAB_COL_VERSION,
				TAB_COL_HOST,	
				TAB_COL_UP_SINCE,
				TAB_COL_CURRENT_DATE,
				TAB_COL_STATUS,
				TAB_COL_KEY_COMPS_STATUS,
				TAB_COL_INCI_COUNT,
				TAB_COL_LOADER_THROUGHPUT,
				TAB_COL_CPU_PCT,
				TAB_COL_JVM_MEM,
				TAB_COL_WLS_NAME,
		};
		columnIdsForFilters[1] = new String[] {
				TAB_COL_OMS_NAME,
				TAB_COL_VERSION,
				TAB_COL_HOST,	
				TAB_COL_UP_SINCE,
				TAB_COL_CURRENT_DATE,
				TAB_COL_STATUS,
				TAB_COL_INCI_COUNT,
				TAB_COL_CPU_PCT,
				TAB_COL_JVM_MEM,
				TAB_COL_WLS_NAME,
		};
		// Standby servers drop the status, incident and resource columns and add mode value and
		// domain instead.
		columnIdsForFilters[2] = new String[] {
				TAB_COL_OMS_NAME,
				TAB_COL_VERSION,
				TAB_COL_HOST,
				TAB_COL_UP_SINCE,
				TAB_COL_CURRENT_DATE,
				TAB_COL_MODE_VAL,
				TAB_COL_DOMAIN,	
				TAB_COL_WLS_NAME,
		};
		columnIdsForFilters[3] = new String[] {
				TAB_COL_OMS_NAME,
				TAB_COL_VERSION,
				TAB_COL_HOST,
				TAB_COL_UP_SINCE,
				TAB_COL_CURRENT_DATE,
				TAB_COL_STATUS,
				TAB_COL_INCI_COUNT,
				TAB_COL_WLS_NAME,
		};
		renderColumnMap = new HashMap();
		// Filled with nulls rather than tables so that get(0) in setColumnsForCurrentFilter has a
		// slot to read; the slot stays null unless the collection is replaced through its setter.
		omsListTableCollection = new ArrayList<RichTable>(columnIdsForFilters.length);
		RichTable tableObj = null;
		for(int i = 0; i < columnIdsForFilters.length; i++)
		{
			tableObj = new RichTable();
			omsListTableCollection.add(null);
		}
	}//end of constructor

	/**
	 * Recomputes renderColumnMap and currentTableIndex from filterNonStatusIndex, hiding every
	 * column first so that columns of a previously selected filter do not stay visible.
	 */
	private void setColumnsForCurrentFilter()
	{
		String columnIdsArry[] = null;
		int colsArrayIndx = 0;
		for(int colArryIndx = 0; colArryIndx < columnsArray.length; colArryIndx++)
		{
			renderColumnMap.put(columnsArray[colArryIndx],new Boolean(false));  
		}

		// An index outside 0..3, including -1, falls to the default branch and keeps colsArrayIndx
		// at 0, so it gets the normal-server columns.
		switch(filterNonStatusIndex)
		{
		case 0:
		{
			colsArrayIndx = COLUMN_IDS_NORMAL_OMS_FILTER ;
			break;
		}
		case 1:
		{
			colsArrayIndx = COLUMN_IDS_CONSOLE_ONLY_OMS_FILTER ;
			break;
		}
		case 2:
		{
			colsArrayIndx = COLUMN_IDS_STANDBY_OMS_FILTER ;
			break;
		}
		case 3:
		{
			colsArrayIndx = COLUMN_IDS_PBS_ONLY_OMS_FILTER ;
			break;
		}
		default:
		{
			break;
		}
		}//end of switch
		// Example: filterNonStatusIndex 3 selects the PBS-only set, so name, version, host,
		// up-since, current date, status, incidents and WLS name become true and the rest stay
		// false.
		columnIdsArry = columnIdsForFilters[colsArrayIndx];

		for(int i = 0 ;i < columnIdsArry.length; i++ )
		{
			renderColumnMap.put(columnIdsArry[i],new Boolean(true));           
		}
		// currentTableIndex equals the column-set index, and getOmsListDataFromRepos reads it to
		// choose standby or primary data.
		currentTableIndex = colsArrayIndx ;
		// Replaces the bound table reference with slot 0 of the collection, which is null unless
		// setOmsListTableCollection has supplied tables.
		omsListTable = (RichTable) omsListTableCollection.get(0);
		printMsg("colsArrayIndx="+colsArrayIndx+"...filterNonStatusIndex="+filterNonStatusIndex+"...currentTableIndex="+currentTableIndex+"...omsListTable="+omsListTable);
	}

	/**
	 * Handles a click on a top-level filter: drops any status restriction, empties the table's QBE
	 * criteria and reruns the query, so only the filter attribute (and no status) remains.
	 */
	public void queryForFilterAction(ActionEvent actionEvent)
	{
		printMsg("inside queryForFilterAction");
		setStatusOmsParam(null);

		// Without a bound table there is no filter model to query, so nothing happens.
		if(this.omsListTable != null){
			clearSearchCriteriaOnTable(this.omsListTable);

			QueryEvent queryEvent = new QueryEvent(omsListTable, (FilterableQueryDescriptor) this.omsListTable.getFilterModel());
			printMsg("queryForFilterAction is calling queryForQBEAction");
			queryForQBEAction(queryEvent);
		}
	}

	/**
	 * Central query path: merges the selected filter attribute and status into the QBE criteria,
	 * records them, runs the ADF query binding and then reloads counts and filter data from the
	 * repository.
	 */
	public void queryForQBEAction(QueryEvent queryEvent)
	{
		printMsg("inside queryForQBEAction");
		String filterParam = null;
		String filterValue = null;
		FilterableQueryDescriptor qryDescriptor = (FilterableQueryDescriptor) queryEvent.getDescriptor();
		// A descriptor-less event cannot carry criteria, so the query is skipped.
		if(qryDescriptor == null)
		{
			printMsg("qryDescriptor is null for this.filterNonStatusIndex="+filterNonStatusIndex);
			return;
		}

		// A missing criteria map is replaced by an empty one on the descriptor itself so that the
		// entries added below reach the query.
		Map qryCriteriaFromQBE = qryDescriptor.getFilterCriteria();
		if(qryCriteriaFromQBE==null)
		{
			qryCriteriaFromQBE = new HashMap();
			qryDescriptor.setFilterCriteria(qryCriteriaFromQBE);
		}
		// The top-level filter always overrides whatever the user typed for that attribute; for
		// example, index 1 forces OmsMode=console_mode_primary.
		if(filterNonStatusIndex != -1)
		{
			filterParam=nonStatusFiltersAttribute[filterNonStatusIndex];
			filterValue=nonStatusFiltersAttributeValue[filterNonStatusIndex];
			qryCriteriaFromQBE.put(filterParam,filterValue);
			printMsg("updating qryCriteriaFromQBE with "+filterParam+"="+filterValue);

		}
		// A status typed in the QBE row wins over statusOmsParam and clears it; otherwise
		// statusOmsParam is inserted, possibly as a null value.
		if(!qryCriteriaFromQBE.containsKey("OmsStatus"))
		{
			qryCriteriaFromQBE.put("OmsStatus",statusOmsParam);
		}
		else
		{

			setStatusOmsParam(null);
		}
		// Copied rather than aliased, so later edits on the table's live map do not change the
		// recorded criteria used for comparison.
		tableQueryCriteriaMap.clear();
		tableQueryCriteriaMap.putAll(qryCriteriaFromQBE);
		printMsg("Final updated filter criteria is..."+qryCriteriaFromQBE);
		printMsg("Finally filtering for criteria in QryDesc..."+qryDescriptor.getFilterCriteria());
		//Now read the data
		invokeQueryEventMethodExpression("#{bindings.OMSList1Query.processQuery}",queryEvent);
		// Saved only after the query binding has run; the next step reloads counts and QBE status
		// choices so they match the new query.
		tableQryDescriptor = qryDescriptor;
		refreshFilterArea();	

	}

	/**
	 * Resolves an EL method expression taking one QueryEvent against the current FacesContext and
	 * calls it, so the page's query binding runs as if the table had fired the event.
	 */
	private void invokeQueryEventMethodExpression(String expression,
			QueryEvent queryEvent)
	{
		FacesContext fctx = FacesContext.getCurrentInstance();
		ELContext elctx = fctx.getELContext();
		ExpressionFactory efactory = fctx.getApplication().getExpressionFactory();
		MethodExpression me = efactory.createMethodExpression(elctx,expression,Object.class,(new Class[]{QueryEvent.class}));
		me.invoke(elctx, new Object[]{queryEvent});
	}



	/**
	 * Applies page parameters and reruns the query only when the table's criteria differ from the
	 * recorded ones; it is called whenever the popup binding is read.
	 */
	private void executeFiltersIfRequired()
	{
		printMsg("inside executeFiltersIfRequired");
		Map currentCriteriaMap = null;
		Map previousCriteriaMap = null;

		printMsg("1.tableQueryCriteriaMap="+tableQueryCriteriaMap);
		setCurrentContext();
		// Request parameters take precedence; session-scope values are used only when the index
		// parameter is absent.
		String statusParam = request.getParameter(STATUS_CODE_PARAM);
		String nonStatusIndexParam = request.getParameter(NON_STATUS_INDEX_PARAM);

		if(nonStatusIndexParam!=null)
		{
			// Status is set before the index because setNonStatusIndexOmsParam copies a non-null
			// status into the criteria; a missing status parameter clears any earlier status.
			setStatusOmsParam(statusParam);
			setNonStatusIndexOmsParam(nonStatusIndexParam);
		}

		else
		{
			setInputParamFromSessionScope();
		}
		// Any selected filter, whether from a parameter or an earlier action, counts as having
		// fetched data and blocks the default below.
		if(filterNonStatusIndex>-1)	
		{
			this.setFetchDataFromOmsListVO(true);
		}

		// First visit with no filter: defaults to the normal filter and records OmsType=primary as
		// the criteria to apply.
		if(!isFetchDataFromOmsListVO())
		{
			String paramName=nonStatusFiltersAttribute[0];
			String paramValue=nonStatusFiltersAttributeValue[0];
			setFetchDataFromOmsListVO(true);
			setFilterNonStatusIndex(0);
			printMsg("setting filter non status index to 0");
			printMsg("setting in map -> "+paramName+"="+paramValue);
			this.tableQueryCriteriaMap.put(paramName,paramValue);
		}

		printMsg("2.tableQueryCriteriaMap="+tableQueryCriteriaMap);
		// TreeMaps sort by key, so the string forms compare equal regardless of insertion order;
		// for example, {OmsType=primary, OmsStatus=1} and {OmsStatus=1, OmsType=primary} both
		// print as {OmsStatus=1, OmsType=primary}.
		previousCriteriaMap = new TreeMap();
		currentCriteriaMap = new TreeMap();

		currentCriteriaMap.putAll(getQueryCriteriaMap(this.omsListTable));	
		previousCriteriaMap.putAll(tableQueryCriteriaMap);

		String prevCriteria = previousCriteriaMap.toString();
		String currCriteria = currentCriteriaMap.toString();
		printMsg("prevCriteria="+prevCriteria);
		printMsg("currCriteria="+currCriteria);

		// An empty table map against recorded {OmsType=primary} differs, so the recorded criteria
		// are pushed back into the table and queried.
		if(!prevCriteria.equals(currCriteria))
		{
			tableQueryCriteriaMap.clear();
			tableQueryCriteriaMap.putAll(previousCriteriaMap);
			qureyOnRevisit();
		}

	}//end of executeFiltersIfRequired()

	/**
	 * Leaves the table's descriptor with an empty, non-null criteria map, clearing the existing
	 * map in place when there is one.
	 */
	private void clearSearchCriteriaOnTable(RichTable tbleObj)
	{
		printMsg("inside clearSearchCriteriaOnTable");
		if(tbleObj!=null)
		{
			if(tbleObj.getFilterModel()!=null)
			{
				FilterableQueryDescriptor fQryDesc = (FilterableQueryDescriptor) tbleObj.getFilterModel();
				if(fQryDesc !=null)
				{
					printMsg("clearing fitler criteria for table id="+tbleObj.getId());					
					if(fQryDesc.getFilterCriteria() == null)
					{
						printMsg("fitler criteria is null. so setting empty filter criteria.");
						fQryDesc.setFilterCriteria(new HashMap());
					}
					else
					{
						printMsg("clearing fitler criteria ="+fQryDesc.getFilterCriteria());
						fQryDesc.getFilterCriteria().clear();
					}
				}
			}
		}

	}
	/**
	 * Returns the descriptor's own criteria map rather than a copy, so callers that clear or fill
	 * it change the table's filter directly; with no table or filter model it returns a new empty
	 * map.
	 */
	private Map getQueryCriteriaMap(RichTable tbleObj)
	{
		Map tableCriteriaMap = new HashMap();
		if(tbleObj!=null)
		{
			printMsg("getting fitler criteria map for table id="+tbleObj.getId());
			if(tbleObj.getFilterModel()!=null)
			{
				FilterableQueryDescriptor fQryDesc = (FilterableQueryDescriptor) tbleObj.getFilterModel();
				if(fQryDesc !=null)
				{


					// Installs an empty map so that the returned map is the one the table will use
					// afterwards.
					if(fQryDesc.getFilterCriteria() == null)
					{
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
	 * Copies the recorded criteria into the table's live filter map and reruns the query through
	 * queryForQBEAction, which re-adds the filter attribute and status; it dereferences
	 * omsListTable, so the table must be bound.
	 */
	public void qureyOnRevisit()
	{	
		printMsg("inside qureyOnRevisit ...");
		Map tblCriteriaMap = getQueryCriteriaMap(this.omsListTable);
		// The map from getQueryCriteriaMap is never null, so this branch always runs.
		if(tblCriteriaMap != null)
		{
			tblCriteriaMap.clear();
			tblCriteriaMap.putAll(tableQueryCriteriaMap);
		}
		// The event carries the same descriptor whose map was just refilled, so queryForQBEAction
		// sees the recorded criteria.
		QueryEvent queryEvent = new QueryEvent(omsListTable, (FilterableQueryDescriptor) this.omsListTable.getFilterModel());
		printMsg("qureyOnRevisit is calling queryForQBEAction for "+tblCriteriaMap);
		queryForQBEAction(queryEvent);
	}

	/**
	 * Reads the filter index and status from session scope under the same keys used for request
	 * parameters, then removes both keys so each value is applied only once.
	 */
	private void setInputParamFromSessionScope()
	{
		Map sessionMap = (Map)AdfUtil.resolveVariable("sessionScope");
		String nonStatusParamFromSession = "nonStatusIndexOmsParam";
		String statusParamFromSession = "statusCodeOmsParam";
		if(sessionMap != null)
		{
			// An absent status key clears any earlier status, while an absent index key leaves the
			// current filter unchanged.
			if(sessionMap.containsKey(statusParamFromSession))
			{
				setStatusOmsParam((String)sessionMap.get(statusParamFromSession));
			}else
				setStatusOmsParam(null);
			if(sessionMap.containsKey(nonStatusParamFromSession))
			{
				printMsg("nonStatusIndexOmsParam from sessionScope is "+sessionMap.get(nonStatusParamFromSession));
				setNonStatusIndexOmsParam((String)sessionMap.get(nonStatusParamFromSession));
			}
			// Removed even when absent, so stale values cannot be picked up on a later render.
			sessionMap.remove(nonStatusParamFromSession);
			sessionMap.remove(statusParamFromSession);
		}

	}


	/**
	 * Rebuilds the four filter entries with their codes, labels and placeholder counts; healthRB
	 * must already be loaded because three of the labels come from the resource bundle.
	 */
	private void populateFilterData()
	{
		OmsFilterData omsFilterObj = null;
		String filterTxt = "NONE";
		omsNonStatusFilterList.clear();
		for(int i = 0; i < nonStatusFiltersIndex.length; i++)
		{
			omsFilterObj = new OmsFilterData();
			omsFilterObj.setFilterCode(nonStatusFiltersAttributeValue[i]);
			switch(i)
			{
			case FILTER_NORMAL_OMS_INDEX:
			{
				// The normal-filter label is a literal, while the others are looked up in the
				// resource bundle.
				filterTxt = "Primary";
				break;
			}
			case FILTER_CONSOLE_ONLY_OMS_INDEX:
			{
				filterTxt = healthRB.getString("CONSOLE_ONLY_OMS");
				break;
			}
			case FILTER_STAND_BY_OMS_INDEX:
			{
				filterTxt = healthRB.getString("STANDBY_OMS");
				break;
			}
			case FILTER_PBS_ONLY_OMS_INDEX:
			{
				filterTxt = healthRB.getString("PBS_ONLY_OMS");
				break;
			}
			default:
			{
				filterTxt = nonStatusFiltersLabel[i];
				break;
			}
			}
			omsFilterObj.setFilterText(filterTxt);
			omsFilterObj.setOmsCount("0");
			// Bolds the selected filter, or the first one when nothing is selected yet, so exactly
			// one entry is emphasised for any index from -1 to 3.
			if(filterNonStatusIndex == -1 && i == 0)
			{
				omsFilterObj.setInlineStyle("font-weight:bolder;");

			}
			else if(filterNonStatusIndex == i)
			{
				omsFilterObj.setInlineStyle("font-weight:bolder;");

			}
			omsNonStatusFilterList.add(omsFilterObj);
		}
	}


	/**
	 * Runs once after construction; the context is read first because the bundle lookup needs the
	 * request, and the bundle must exist before refreshFilterArea labels the filters.
	 */
	@PostConstruct
	public void initializeData()
	{

		printMsg("initializeData()");
		setCurrentContext();
		healthRB = NLSUtil.getBundle(HealthMonitorMsg.class.getName(),request);
		refreshFilterArea();
		setTargetInfoInSession();
		printMsg("end of initializeData()");
	}

	/**
	 * Stores the management-servers target name and type in session scope; the values match those
	 * returned by getMgmtsvrsTgtName and getMgmtsvrsTgtType.
	 */
	private void setTargetInfoInSession() {
		Map sessionMap = (Map)AdfUtil.resolveVariable("sessionScope");
		sessionMap.put(EM_MGMT_SERVERS_TARGET, "Management_Servers");
		sessionMap.put(EM_MGMT_SERVERS_TARGET_TYPE, "oracle_emsvrs_sys");
	}

	/**
	 * Re-reads the faces context, servlet context and request so that later uses of request,
	 * context and fContext refer to the request being processed.
	 */
	private void setCurrentContext()
	{
		fContext = FacesContext.getCurrentInstance();
		context = (ServletContext)fContext.getExternalContext().getContext();
		request = (HttpServletRequest)fContext.getExternalContext().getRequest();
	}
	/**
	 * Loads counts, status choices and admin-server rows from the repository and writes them into
	 * omsNonStatusFilterList, omsStatusListItemsOnQBE and adminServerDataList, replacing their
	 * previous contents.
	 */
	private void getOmsListDataFromRepos()
	{
		printMsg("inside getOmsListDataFromRepos");
		OracleCallableStatement cstmt = null;
		OracleConnection dbConn = null;
		ResultSet result = null;
		String omsMode="primary";
		// Only the standby column set (index 2) asks the procedure for standby data; every other
		// set asks for primary data.
		if(currentTableIndex==FILTER_STAND_BY_OMS_INDEX)
		{
			omsMode="standby";
		}
		// The filter entries are rebuilt before the call so that the counts below land on fresh
		// entries even if the call fails.
		populateFilterData();
		omsStatusListItemsOnQBE.clear();
		adminServerDataList.clear();
		HashMap infoMap = new HashMap();		
		AdminServerData adminServerData = null;
		try
		{

			// Parameters are the mode, the serving management server name, an out array of
			// name/value pairs and an out cursor of admin-server rows.
			String qry = "begin em_mtm_pkg.get_oms_list_data(?,?,?,?); end;";
			dbConn = (oracle.jdbc.OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			cstmt = (OracleCallableStatement) dbConn.prepareCall(qry);
			cstmt.clearParameters();
			cstmt.setString(1,omsMode);
			cstmt.setString(2,HealthUtil.getUIServingOmsName());
			cstmt.registerOutParameter(3,oracle.jdbc.OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			cstmt.registerOutParameter(4, oracle.jdbc.OracleTypes.CURSOR);
			cstmt.execute();
			ARRAY dataArray = cstmt.getARRAY(3);
			if(dataArray!=null)
			{
				// Each array element is a struct whose first attribute is the key and second the
				// value, collected into infoMap.
				Object nvPairArray[]=(Object[]) dataArray.getArray();
				for ( int index=0; index < nvPairArray.length; index++ )
				{
					Object nvPair[] = ((oracle.sql.STRUCT) nvPairArray[index]).getAttributes();
					infoMap.put(nvPair[0], nvPair[1]);
				}//end of for loop to read data from oracle.sql.ARRAY into a map object

			}//end of if the array is not null
			// One AdminServerData is built per cursor row.
			result = (ResultSet) cstmt.getCursor(4);

			while(result!=null && result.next())
			{

				adminServerData = new AdminServerData();
				adminServerData.setWlsAdminServer(result.getString("wls_admin_server"));
				adminServerData.setWlsStatus(result.getInt("admin_server_status"));
				adminServerData.setWlsStatusIcon(MetricUtil.getAvailShortIconSource(result.getInt("admin_server_status")));
				adminServerData.setWlsStatusIconDesc(MetricUtil.getAvailabilityLabel(request,result.getInt("admin_server_status")));
				adminServerData.setOmsHavingAdminServer(result.getString("oms_hostname"));
				adminServerData.setSlbConfigured(false);
				// Load-balancer URLs and the render flag are only read when an upload URL exists;
				// otherwise slbConfigured stays false and those fields stay unset.
				if(result.getString("slb_upload_url")!=null)
				{
					adminServerData.setSlbConfigured(true);
					adminServerData.setConsoleUrl(result.getString("slb_console_url"));
					adminServerData.setUploadUrl(result.getString("slb_upload_url"));
					adminServerData.setRenderFlag(result.getInt("render_flag"));
				}
				adminServerDataList.add(adminServerData);


			}//end of while loop


		}//end of try
		catch(SQLException e)
		{
			// A database failure is reported as a page error and the remaining steps run with an
			// empty infoMap, so every count becomes null.
			addErrorMsgInFacesContext(e.getMessage());
			e.printStackTrace();
		} //end of catch
		finally
		{
			// Connection, statement and cursor are closed whether or not the call succeeded.
			JDBCUtil.close(dbConn, cstmt, result);
		}//end of finally
		String dataStr = null;
		// infoMap is created before the try block, so this block always runs.
		if(infoMap!=null)
		{
			String[] tmpArray=null;
			String[] tmpArray2 = null;
			String omsStatusTxt = null;
			omsStatusTxt = (String)infoMap.get("oms_avail_status");
			printMsg("oms_avail_status for QBE..."+omsStatusTxt);
			if(omsStatusTxt!=null)
			{
				// Example: "1;0" yields a blank item, then items with values "1" and "0" labelled
				// by MetricUtil.getAvailabilityLabel for those codes.
				tmpArray=omsStatusTxt.split(";");
				String optValue = null;
				String optLabel = null;
				omsStatusListItemsOnQBE.add(new SelectItem("",""));
				for(int i = 0 ; tmpArray!=null && i < tmpArray.length; i++)
				{
					optValue = tmpArray[i]; 
					optLabel = MetricUtil.getAvailabilityLabel(request,Integer.parseInt(tmpArray[i]));
					omsStatusListItemsOnQBE.add(new SelectItem(optValue,optLabel));
				}
				printMsg("omsStatusListItemsOnQBE.size()="+omsStatusListItemsOnQBE.size());
			}//end of if of omsStatusTxt is not null
			String pbsStr = null;
			//normal oms count
			dataStr=(String)infoMap.get("normal_oms_count");
			// Counts are stored as the raw strings from the procedure and may be null when a key
			// is missing.
			this.omsNonStatusFilterList.get(FILTER_NORMAL_OMS_INDEX).setOmsCount(dataStr);
			printMsg("Normal oms count value is"+dataStr);
			dataStr=(String)infoMap.get("console_only_oms_count");
			printMsg("Console only oms count value is"+dataStr);
			this.omsNonStatusFilterList.get(FILTER_CONSOLE_ONLY_OMS_INDEX).setOmsCount(dataStr);
			dataStr=(String)infoMap.get("standby_oms_count");
			printMsg("Standby only oms count value is"+dataStr);
			this.omsNonStatusFilterList.get(FILTER_STAND_BY_OMS_INDEX).setOmsCount(dataStr);
			pbsStr = (String)infoMap.get("pbs_only_oms_count");
			printMsg("PBS only oms count value is"+pbsStr);
			this.omsNonStatusFilterList.get(FILTER_PBS_ONLY_OMS_INDEX).setOmsCount(pbsStr);

			// The standby and PBS-only filters are hidden when their count is zero or less; a null
			// or non-numeric count throws NumberFormatException, is logged, and leaves the filter
			// shown.
			try {
				if(Integer.parseInt(dataStr)<=0)
				{
					omsNonStatusFilterList.get(FILTER_STAND_BY_OMS_INDEX).setShowFilter(false);
				}
			} catch (NumberFormatException nfe) {
				m_log.severe("erorr while parsing standby count", nfe);
			}
			try {
				if(Integer.parseInt(pbsStr)<=0)
				{
					omsNonStatusFilterList.get(FILTER_PBS_ONLY_OMS_INDEX).setShowFilter(false);
				}
			} catch (NumberFormatException nfe) {
				m_log.severe("erorr while parsing pbsonly count", nfe);
			}

		}//end of if the infoMap is not null

	}//end of function getOmsListDataFromRepos

	/**
	 * Writes a prefixed debug line only when fine-level logging is enabled.
	 */
	private final static void printMsg(String msg)
	{
		if(m_log.isFineEnabled())
		{
			m_log.fine("OMSList.."+msg);
		}
	}


	/**
	 * Reloads data from the repository and, when the filter toolbar is bound, adds it as a
	 * partial-page target so the new counts and styles are redrawn.
	 */
	private void refreshFilterArea()
	{
		printMsg("refreshFilterArea now...");
		setCurrentContext();
		getOmsListDataFromRepos();

		if(topLevelFiltersToolbar != null)
		{
			printMsg("going to refresh the filter area.");
			AdfUtil.addPartialTarget(this.topLevelFiltersToolbar);
		}
	}

	/**
	 * Adds a page-level error (no client id) with an empty summary; it relies on fContext having
	 * been set by setCurrentContext earlier in the request.
	 */
	private final void addErrorMsgInFacesContext(String msg)
	{
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", msg);
		fContext.addMessage(null, message);
	}
	/**
	 * @param filterNonStatusIndex the filterNonStatusIndex to set
	 */
	public void setFilterNonStatusIndex(int filterNonStatusIndex) {
		this.filterNonStatusIndex = filterNonStatusIndex;
		// Setting the index also recomputes the visible columns, currentTableIndex and
		// omsListTable.
		setColumnsForCurrentFilter();
	}

	/**
	 * @return the filterNonStatusIndex
	 */
	public int getFilterNonStatusIndex() {
		return filterNonStatusIndex;
	}


	/**
	 * @param omsNonStatusFilterList the omsNonStatusFilterList to set
	 */
	public void setOmsNonStatusFilterList(
			ArrayList<OmsFilterData> omsNonStatusFilterList) {
		this.omsNonStatusFilterList = omsNonStatusFilterList;
	}

	/**
	 * @return the omsNonStatusFilterList
	 */
	public ArrayList<OmsFilterData> getOmsNonStatusFilterList() {
		return omsNonStatusFilterList;
	}
	/**
	 * @param topLevelFiltersToolbar the topLevelFiltersToolbar to set
	 */
	public void setTopLevelFiltersToolbar(RichToolbar topLevelFiltersToolbar) {
		this.topLevelFiltersToolbar = topLevelFiltersToolbar;
	}

	/**
	 * @return the topLevelFiltersToolbar
	 */
	public RichToolbar getTopLevelFiltersToolbar() {
		return topLevelFiltersToolbar;
	}


	/**
	 * @param omsListTable the omsListTable to set
	 */
	public void setOmsListTable(RichTable omsListTable) {
		this.omsListTable = omsListTable;
	}

	/**
	 * @return the omsListTable
	 */
	public RichTable getOmsListTable() {
		return omsListTable;
	}

	/**
	 * @param currentTableIndex the currentTableIndex to set
	 */
	public void setCurrentTableIndex(int currentTableIndex) {
		this.currentTableIndex = currentTableIndex;
	}

	/**
	 * @return the currentTableIndex
	 */
	public int getCurrentTableIndex() {
		return currentTableIndex;
	}


	/**
	 * @param nonStatusIndexOmsParam the nonStatusIndexOmsParam to set
	 */
	public void setNonStatusIndexOmsParam(String nonStatusIndexOmsParam) 
	{
		printMsg("in setNonStatusIndexOmsParam...nonStatusIndexOmsParam="+nonStatusIndexOmsParam);

		// Null or blank values are ignored and leave the current filter and criteria untouched.
		if(nonStatusIndexOmsParam!=null && nonStatusIndexOmsParam.trim().length()>0)
		{
			int indexValue = 0;
			try
			{
				indexValue=Integer.parseInt(nonStatusIndexOmsParam);

			}
			catch(NumberFormatException nfe)
			{
				// On a parse failure indexValue remains 0, so after the error message the normal
				// filter is applied; for example, "abc" selects index 0.
				nfe.printStackTrace();
				addErrorMsgInFacesContext(nfe.getMessage());

			}
			// Out-of-range values such as "7" are ignored entirely, including the stored parameter
			// string.
			if(indexValue >= 0 && indexValue < nonStatusFiltersAttributeValue.length)
			{
				this.setFilterNonStatusIndex(indexValue);
				// Criteria are reset to only the filter attribute plus any current status; for
				// example, "2" with status "1" gives {OmsType=standby_type, OmsStatus=1}.
				this.tableQueryCriteriaMap.clear();
				this.nonStatusIndexOmsParam = nonStatusIndexOmsParam;
				this.tableQueryCriteriaMap.put(nonStatusFiltersAttribute[indexValue], nonStatusFiltersAttributeValue[indexValue]);
				if(this.getStatusOmsParam()!=null)
				{
					this.tableQueryCriteriaMap.put("OmsStatus", this.getStatusOmsParam());
				}
			}
		}//end of if
	}

	/**
	 * @return the nonStatusIndexOmsParam
	 */
	public String getNonStatusIndexOmsParam() {
		return nonStatusIndexOmsParam;
	}

	/**
	 * @param fetchDataFromOmsListVO the fetchDataFromOmsListVO to set
	 */
	public void setFetchDataFromOmsListVO(boolean fetchDataFromOmsListVO) {
		this.fetchDataFromOmsListVO = fetchDataFromOmsListVO;
	}

	/**
	 * @return the fetchDataFromOmsListVO
	 */
	public boolean isFetchDataFromOmsListVO() {
		return fetchDataFromOmsListVO;
	}

	/**
	 * @param omsListTableCollection the omsListTableCollection to set
	 */
	public void setOmsListTableCollection(
			ArrayList<RichTable> omsListTableCollection) {
		this.omsListTableCollection = omsListTableCollection;
	}

	/**
	 * @return the omsListTableCollection
	 */
	public ArrayList<RichTable> getOmsListTableCollection() {
		return omsListTableCollection;
	}

	/**
	 * @param renderColumnMap the renderColumnMap to set
	 */
	public void setRenderColumnMap(HashMap<String, Boolean> renderColumnMap) {
		this.renderColumnMap = renderColumnMap;
	}

	/**
	 * @return the renderColumnMap
	 */
	public HashMap<String, Boolean> getRenderColumnMap() {
		return renderColumnMap;
	}


	/**
	 * @param showMessagePopup the showMessagePopup to set
	 */
	public void setShowMessagePopup(RichPopup showMessagePopup) {
		this.showMessagePopup = showMessagePopup;
	}

	/**
	 * @return the showMessagePopup
	 */
	public RichPopup getShowMessagePopup() {
		printMsg("inside getShowMessagePopup component");
		// Reading this binding triggers executeFiltersIfRequired, so parameter handling and any
		// requery happen whenever the page resolves the popup.
		executeFiltersIfRequired();
		return showMessagePopup;
	}

	/**
	 * @param omsStatusListItemsOnQBE the omsStatusListItemsOnQBE to set
	 */
	public void setOmsStatusListItemsOnQBE(
			ArrayList<SelectItem> omsStatusListItemsOnQBE) {
		this.omsStatusListItemsOnQBE = omsStatusListItemsOnQBE;
	}

	/**
	 * @return the omsStatusListItemsOnQBE
	 */
	public ArrayList<SelectItem> getOmsStatusListItemsOnQBE() {
		return omsStatusListItemsOnQBE;
	}


	/**
	 * Redirects to the availability page selected by gotoPage for the action target.
	 */
	public void gotoPage(ActionEvent actionEvent) 
	{
		// Both the target name and the page key must be set; an unrecognised page key causes no
		// redirect.
		if(getActionTargetName()!=null && getGotoPage()!=null)
		{
			setCurrentContext();

			// Each page key selects the target type passed to the availability URL, for example
			// oms_availability uses oracle_oms.
			if(getGotoPage().equals("oms_availability"))
			{
				redirectTo(HealthUtil.getAvailabilityURL(getActionTargetName(),"oracle_oms",context,request));
			}
			else if(getGotoPage().equals("console_availability"))
			{
				redirectTo(HealthUtil.getAvailabilityURL(getActionTargetName(),"oracle_oms_console",context,request));
			}
			else if(getGotoPage().equals("pbs_availability"))
			{
				redirectTo(HealthUtil.getAvailabilityURL(getActionTargetName(),"oracle_oms_pbs",context,request));
			}
			else if(getGotoPage().equals("wls_availability"))
			{
				redirectTo(HealthUtil.getAvailabilityURL(getActionTargetName(),"weblogic_j2eeserver",context,request));
			}
		}

	}
	/**
	 * A null URL does nothing; a failed redirect is reported as a page error.
	 */
	private void redirectTo(String pageToRedirect)
	{
		if(pageToRedirect!=null)
		{
			try {
				FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
			} catch (IOException e) {
				addErrorMsgInFacesContext(e.getMessage());
				e.printStackTrace();
			}
		}
	}


	/**
	 * @param actionTargetName the actionTargetName to set
	 */
	public void setActionTargetName(String actionTargetName) {
		this.actionTargetName = actionTargetName;
	}

	/**
	 * @return the actionTargetName
	 */
	public String getActionTargetName() {
		return actionTargetName;
	}

	/**
	 * @param actionWlsName the actionWlsName to set
	 */
	public void setActionWlsName(String actionWlsName) {
		this.actionWlsName = actionWlsName;
	}

	/**
	 * @return the actionWlsName
	 */
	public String getActionWlsName() {
		return actionWlsName;
	}


	/**
	 * @param gotoPage the gotoPage to set
	 */
	public void setGotoPage(String gotoPage) {
		this.gotoPage = gotoPage;
	}

	/**
	 * @return the gotoPage
	 */
	public String getGotoPage() {
		return gotoPage;
	}

	/**
	 * @param statusOmsParam the statusOmsParam to set
	 */
	public void setStatusOmsParam(String statusOmsParam) {
		this.statusOmsParam = statusOmsParam;
	}

	/**
	 * @return the statusOmsParam
	 */
	public String getStatusOmsParam() {
		return statusOmsParam;
	}

	/**
	 * @param adminServerDataList the adminServerDataList to set
	 */
	public void setAdminServerDataList(
			ArrayList<AdminServerData> adminServerDataList) {
		this.adminServerDataList = adminServerDataList;
	}

	/**
	 * @return the adminServerDataList
	 */
	public ArrayList<AdminServerData> getAdminServerDataList() {
		return adminServerDataList;
	}

	/**
	 * One entry per top-level filter, carrying the filter code, label, server count as a string,
	 * inline style and whether the filter is shown.
	 */
	public static class OmsFilterData
	{
		private String filterCode;
		private String filterText;
		private String omsCount;
		private String inlineStyle;
		/**
		 * Filters are shown unless getOmsListDataFromRepos finds a standby or PBS-only count of
		 * zero or less.
		 */
		private boolean showFilter = true;
		/**
		 * @param filterCode the filterCode to set
		 */
		public void setFilterCode(String filterCode) {
			this.filterCode = filterCode;
		}
		/**
		 * @return the filterCode
		 */
		public String getFilterCode() {
			return filterCode;
		}
		/**
		 * @param filterText the filterText to set
		 */
		public void setFilterText(String filterText) {
			this.filterText = filterText;
		}
		/**
		 * @return the filterText
		 */
		public String getFilterText() {
			return filterText;
		}
		/**
		 * @param omsCount the omsCount to set
		 */
		public void setOmsCount(String omsCount) {
			this.omsCount = omsCount;
		}
		/**
		 * @return the omsCount
		 */
		public String getOmsCount() {
			return omsCount;
		}
		/**
		 * @param inlineStyle the inlineStyle to set
		 */
		public void setInlineStyle(String inlineStyle) {
			this.inlineStyle = inlineStyle;
		}
		/**
		 * @return the inlineStyle
		 */
		public String getInlineStyle() {
			return inlineStyle;
		}


		/**
		 * @param showFilter the showFilter to set
		 */
		public void setShowFilter(boolean showFilter) {
			this.showFilter = showFilter;
		}
		/**
		 * @return the showFilter
		 */
		public boolean isShowFilter() {
			return showFilter;
		}

	}//end of inner class OmsFilterData

	/**
	 * One row from the procedure's cursor: admin server name, availability status with its icon
	 * and label, owning host, and load-balancer details when configured.
	 */
	public static class AdminServerData
	{
		private String wlsAdminServer;
		private int wlsStatus;
		private String wlsStatusIcon;
		private String wlsStatusIconDesc;
		private String omsHavingAdminServer;
		private boolean slbConfigured;
		private String consoleUrl;
		private String uploadUrl;
		/**
		 * Read from the cursor only when the load balancer is configured; otherwise it keeps the
		 * default 0.
		 */
		private int renderFlag;



		/**
		 * @param wlsAdminServer the wlsAdminServer to set
		 */
		public void setWlsAdminServer(String wlsAdminServer) {
			this.wlsAdminServer = wlsAdminServer;
		}
		/**
		 * @return the wlsAdminServer
		 */
		public String getWlsAdminServer() {
			return wlsAdminServer;
		}
		/**
		 * @param omsHavingAdminServer the omsHavingAdminServer to set
		 */
		public void setOmsHavingAdminServer(String omsHavingAdminServer) {
			this.omsHavingAdminServer = omsHavingAdminServer;
		}
		/**
		 * @return the omsHavingAdminServer
		 */
		public String getOmsHavingAdminServer() {
			return omsHavingAdminServer;
		}
		/**
		 * @param slbConfigured the slbConfigured to set
		 */
		public void setSlbConfigured(boolean slbConfigured) {
			this.slbConfigured = slbConfigured;
		}
		/**
		 * @return the slbConfigured
		 */
		public boolean isSlbConfigured() {
			return slbConfigured;
		}
		/**
		 * @param consoleUrl the consoleUrl to set
		 */
		public void setConsoleUrl(String consoleUrl) {
			this.consoleUrl = consoleUrl;
		}
		/**
		 * @return the consoleUrl
		 */
		public String getConsoleUrl() {
			return consoleUrl;
		}
		/**
		 * @param uploadUrl the uploadUrl to set
		 */
		public void setUploadUrl(String uploadUrl) {
			this.uploadUrl = uploadUrl;
		}
		/**
		 * @return the uploadUrl
		 */
		public String getUploadUrl() {
			return uploadUrl;
		}
		/**
		 * @param wlsStatus the wlsStatus to set
		 */
		public void setWlsStatus(int wlsStatus) {
			this.wlsStatus = wlsStatus;
		}
		/**
		 * @return the wlsStatus
		 */
		public int getWlsStatus() {
			return wlsStatus;
		}
		/**
		 * @param wlsStatusIcon the wlsStatusIcon to set
		 */
		public void setWlsStatusIcon(String wlsStatusIcon) {
			this.wlsStatusIcon = wlsStatusIcon;
		}
		/**
		 * @return the wlsStatusIcon
		 */
		public String getWlsStatusIcon() {
			return wlsStatusIcon;
		}
		/**
		 * @param wlsStatusIconDesc the wlsStatusIconDesc to set
		 */
		public void setWlsStatusIconDesc(String wlsStatusIconDesc) {
			this.wlsStatusIconDesc = wlsStatusIconDesc;
		}
		/**
		 * @return the wlsStatusIconDesc
		 */
		public String getWlsStatusIconDesc() {
			return wlsStatusIconDesc;
		}

		/**
		 * @param renderFlag the renderFlag to set
		 */
		public void setRenderFlag(int renderFlag) {
			this.renderFlag = renderFlag;
		}
		/**
		 * @return the renderFlag
		 */
		public int getRenderFlag() {
			return renderFlag;
		}

	}//end of inner class
	/**
	 * JVM CPU and heap metrics are looked up for the WebLogic server named by actionWlsName, while
	 * the loader metric below uses actionTargetName.
	 */
	public void gotoCPUMetricPage(ActionEvent actionEvent)
	{
		setCurrentContext();
		redirectTo(HealthUtil.getMetricDetailsURL("jvm","cpuUsage.percentage",getActionWlsName(),"weblogic_j2eeserver",null,null,context,request));

	}
	public void gotoHeapMetricPage(ActionEvent actionEvent)
	{
		setCurrentContext();
		redirectTo(HealthUtil.getMetricDetailsURL("jvm","heapUsed.value",getActionWlsName(),"weblogic_j2eeserver",null,null,context,request));

	}
	/**
	 * Targets the oracle_oms type rather than the WebLogic server, so it needs actionTargetName to
	 * be set.
	 */
	public void gotoLoaderThroughputMetricPage(ActionEvent actionEvent)
	{
		setCurrentContext();
		redirectTo(HealthUtil.getMetricDetailsURL("Management_Loader_Status","load_processing",getActionTargetName(),"oracle_oms",null,null,context,request));

	}
		/**
		 * Returns the same target name and type that initializeData stores in session scope.
		 */
		public String getMgmtsvrsTgtName()
		{
			return "Management_Servers";
		}
		
		public String getMgmtsvrsTgtType()
		{
			return "oracle_emsvrs_sys";
		}

}
