package oracle.sysman.db.exadata.model.view;

import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCControlBinding;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.db.exadata.model.util.IODistributionUtil;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.CacheUtil;

/**
* This class has various variables related to I/O Distribution page.
*/
public class IODistributionBasic extends EMObject {
	
	private String m_targetName= null;
	private String m_targetType= null;
	
	/**
	* Binding for graph showing I/O Utilization 
	*/
	private DCControlBinding m_IOUtilGraphBinding= null;
	
	/**
	* Binding for graph showing I/O Wait Time 
	*/
	private DCControlBinding m_IOWaitGraphBinding= null;
	
	/**
	* Binding for graph showing HD I/O Time Breakdown
	* Used for Exadata running in Mixed Mode
	*/
	private DCControlBinding m_HDIOTimeBreakdownBinding= null;
	
	/**
	* Binding for graph showing FD I/O Time Breakdown
	* Used for Exadata running in Mixed Mode
	*/
	private DCControlBinding m_FDIOTimeBreakdownBinding= null;
	
	private String m_collectionTime = null;
	
	private boolean m_hDFDLatencySupport = false;
	
	private boolean m_fDResourceMgmtSupport = false;
	
	private boolean m_flashOnly = false;
	
	private String m_IORequestSize = "All";
	
	private int m_intvl = 15;
	
	/**
	 * Color map for HD I/O Util Chart
	 */
	private Map m_ioDistUtilChartColorMap = null;
		
	/**
	 * Color map for IO/Sec Chart, used when Flash Resource Manager is not supported
	 */
	private Map m_ioDistLatencyChartColorMap = null;
	
	/**
	 * Color map for HD I/O Time Breakdown Chart
	 */
	private Map m_ioDistHDIOTimeBreakdownColorMap = null;	
	
	/**
	 * Color map for FD I/O Time Breakdown Chart
	 */
	private Map m_ioDistFDIOTimeBreakdownColorMap = null;
	
	/**
	 * The starting range of top DBs 
	 */
	private int m_startLimit;
	
	/**
	 * The ending range of top DBs 
	 */
	private int m_endLimit;
	
	private boolean m_bHardDriveOnly = false;
	
	/**
	 * Initially assumed to be available; set depending on the result of the check.
	 */
	private boolean m_exaStorageTypeConfigAvail = true;
	
	private static final String HD_IO_TIME_BREAKDOWN_ACTION = "HDIOTimeBreakdownVOParams";
	private static final String FD_IO_TIME_BREAKDOWN_ACTION = "FDIOTimeBreakdownVOParams";
	private static final String IO_TIME_BREAKDOWN_ACTION = "IOTimeBreakdownVOParams";
	
	private static Logger m_log = Logger.getLogger(IODistributionBasic.class);
	
	/**
	 * This constructor prepares color maps for various graphs, instantiates
	 * various graph viewobjects and fetches collection time
	 * @param targetName
	 * @param targetType
	 * @param ioRequestSize
	 * @param startLimit - the starting range of top DBs 
	 * @param endLimit - the ending range of top DBs 
	 */
	public IODistributionBasic(String targetName, String targetType, String ioRequestSize, int startLimit, int endLimit) {
		super();
	    
		m_targetType= targetType;
	    m_targetName= targetName;
		
		m_IORequestSize= ioRequestSize;
		
		m_startLimit= startLimit;
		m_endLimit= endLimit;
		
		// The environment flags must be set before initData, because graph setup, parameter choice
		// and color maps all branch on m_flashOnly, m_fDResourceMgmtSupport, m_hDFDLatencySupport
		// and m_bHardDriveOnly.
		prelimEnvChecks();
		
		initData();
		
	}
	
	/**
	 * This method initializes various variables specific to this page
	 */
	private void initData() {
		
		//Initialize graph data
		initGraphData();
		
		//Fetch collection time
		fetchCollectionTime();
		
		// Prepare Series color maps for various graphs
		prepareSeriesColorsForGraphs();
	  
	}
	
	/**
	 * @return m_intvl
	 */
	public int getIntvl() {
		return m_intvl;
	}
	
	/**
	 * This method checks env specific values 
	 * Including Flash only, latency support and flash resource management support
	 */
	private void prelimEnvChecks() {
		
		// Check if env is Flash only
		m_flashOnly = XaModelUtil.isFlashOnly(m_targetName, m_targetType);
		
		// Check if HD/FD latency metrics are available
		m_hDFDLatencySupport= IODistributionUtil.checkHDFDLatencySupport(m_targetName, m_targetType);
		
		// Check if Flash Resource Manager is enabled in Mixed Mode Exadata
		m_fDResourceMgmtSupport= IODistributionUtil.checkFlashResourceMgmtSupport(m_targetName, m_targetType);
		
		m_exaStorageTypeConfigAvail= XaModelUtil.isExaStorageTypeConfigAvail( m_targetName, m_targetType ) != XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE;

		// The hard-drive-only flag is read from the cache only when storage type config is
		// available; otherwise it stays false. A cached null also leaves it false.
		if ( m_exaStorageTypeConfigAvail )
		{
			Object odatum= CacheUtil.getCachedProp( m_targetName, m_targetType, "isHardDriveOnly" );
			if ( odatum != null )
			{
				// The cached value is unboxed as a Boolean, so anything else stored under this key
				// throws ClassCastException here.
				m_bHardDriveOnly = (Boolean) odatum;
			}
		}
	}
	
	/**
	 * This method initializes various variables related to graphs such as HD collection interval
	 */
	private void initGraphData() {
		// Fetch collection interval
		m_intvl= XaModelUtil.fetchMembersMaxCollIntvlInMin(m_targetType, m_targetName, "Exadata_IORM_Performance_Metrics_All");
		
		// A fallback of -1 means no interval came back for the IORM metric, so the 15-minute
		// default applies without asking again. A value of 0 alone triggers a second lookup on the
		// general performance metric.
		if(m_intvl == -1) {
			m_intvl = 15;
		} else if(m_intvl == 0) {
			m_intvl= XaModelUtil.fetchMembersMaxCollIntvlInMin(m_targetType, m_targetName, "Exadata_Performance_Metrics_All");
		}
		
		// This catches a 0 or negative result from the second lookup, so q_intvl is always passed
		// as a positive value. For example, 0 then -1 ends as 15.
		if(m_intvl <= 0) {
			m_intvl = 15;
		}
		
		// Populates I/O Utilization Graph Viewobject 
        initUtilGraph();

		// Populates I/O Wait Time Graph Viewobject 
        initIOTimeBreakdownGraph();

	}
	
	private void prepareSeriesColorsForGraphs() {
		if(!m_fDResourceMgmtSupport) {
			m_ioDistLatencyChartColorMap= IODistributionUtil.prepareIoDistLatencyChartColorMap(m_IORequestSize, m_hDFDLatencySupport);
		} else {
			m_ioDistHDIOTimeBreakdownColorMap= IODistributionUtil.prepareHDIOTimeBreakdownColorMap();
			m_ioDistFDIOTimeBreakdownColorMap= IODistributionUtil.prepareFDIOTimeBreakdownColorMap();
		}
		m_ioDistUtilChartColorMap= IODistributionUtil.prepareIODistUtilChartColorMap(m_flashOnly, m_fDResourceMgmtSupport, m_bHardDriveOnly);
	}
	
	/**
	 * This method prepares I/O Utilization Graph Viewobject
	 */
	private void initUtilGraph() {
		// The utilization graph is skipped only on flash-only systems without flash resource
		// management. In that case m_IOUtilGraphBinding stays null and no collection time is
		// fetched.
		if(!m_flashOnly || (m_flashOnly && m_fDResourceMgmtSupport)) {
			BindingContainer bindings =  BindingContext.getCurrent().getCurrentBindingsEntry(); 
						
			m_IOUtilGraphBinding = (DCControlBinding)bindings.getControlBinding("IOUtilDBVO");
			
			// setQuery changes the shared view definition, not a single instance, so it must run
			// before ExecuteWithParams for the query to match the target type. Anything other than
			// oracle_exadata gets the grid query.
			ViewDefImpl IOUtilVODefImpl = ViewDefImpl.findDefObject("oracle.sysman.db.exadata.model.view.IOUtilDBVO");
	        if (IOUtilVODefImpl != null) {
				//check target type based to know the component and modify the query
				if(!"oracle_exadata".equals(m_targetType)) {
					IOUtilVODefImpl.setQuery(IODistributionUtil.FETCH_GRID_TOP_M_TO_N_DBS_UTIL);
			} else {
					IOUtilVODefImpl.setQuery(IODistributionUtil.FETCH_CELL_TOP_M_TO_N_DBS_UTIL);
				}
				
			}
			
			// Set parameters to the viewobject 
			OperationBinding ioUtilExecuteWithParams = null;
			ioUtilExecuteWithParams = bindings.getOperationBinding("ExecuteWithParams");
			Map ioUtilParamsMap = ioUtilExecuteWithParams.getParamsMap();
			ioUtilParamsMap.put("q_ttype", m_targetType);
			ioUtilParamsMap.put("q_tname", m_targetName);
			
			// On flash-only systems the hard disk metric name and column are passed as empty
			// strings rather than left unset.
			if(!m_flashOnly) {
				ioUtilParamsMap.put("q_iormdb_metric", "IORMDB_Metric");
				ioUtilParamsMap.put("q_hd_io_util_metric_column", IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get( m_IORequestSize ));
			} else {
				ioUtilParamsMap.put("q_iormdb_metric", "");
				ioUtilParamsMap.put("q_hd_io_util_metric_column", "");
			}
			
			// The limits are passed as strings, while q_intvl is passed as an int.
			ioUtilParamsMap.put("q_start", m_startLimit + "");
			ioUtilParamsMap.put("q_end", m_endLimit + "");
			ioUtilParamsMap.put("q_intvl", m_intvl);
			
			// The flash parameters are added only for mixed mode with flash resource management;
			// otherwise these keys are not put here at all.
			if(m_fDResourceMgmtSupport && !m_bHardDriveOnly) {
				ioUtilParamsMap.put("q_fd_iormdb_metric", "Flash_Disk_IORM_DB_Metric");
				ioUtilParamsMap.put("q_fd_io_util_metric_column", IODistributionUtil.IO_FD_UTIL_PERCENTAGE.get( m_IORequestSize ));
			}
			
			ioUtilExecuteWithParams.execute();
			
		}
		
	}
	
	/**
	 * This method prepares I/O Wait Time / I/O Time Breakdown Graph Viewobjects
	 */
	private void initIOTimeBreakdownGraph() {
		
		// Modifying the query of IO Time Breakdown viewobject 
		ViewDefImpl IOWaitTimeVODefImpl = ViewDefImpl.findDefObject("oracle.sysman.db.exadata.model.view.IOTimeBreakdownDBVO");
        if (IOWaitTimeVODefImpl != null) {
			//check target type based to know the component and modify the query
			if(!"oracle_exadata".equals(m_targetType)) {
				IOWaitTimeVODefImpl.setQuery(IODistributionUtil.FETCH_GRID_TOP_M_TO_N_DBS_LATENCY);
			} else {
				IOWaitTimeVODefImpl.setQuery(IODistributionUtil.FETCH_CELL_TOP_M_TO_N_DBS_LATENCY);
			}
			
		}
        
		BindingContainer bindings =  BindingContext.getCurrent().getCurrentBindingsEntry();

		// Exactly one of two paths runs. With flash resource management, the FD breakdown graph is
		// set up, plus HD when not flash-only. Without it, only the I/O wait graph is set up, so
		// the other bindings stay null.
		if(m_fDResourceMgmtSupport) {
			if(!m_flashOnly) {
				m_HDIOTimeBreakdownBinding = (DCControlBinding)bindings.getControlBinding("HDIOTimeBreakdownVO");
				executeVOWithParams(HD_IO_TIME_BREAKDOWN_ACTION);
			}
			
			m_FDIOTimeBreakdownBinding = (DCControlBinding)bindings.getControlBinding("FDIOTimeBreakdownVO");
			executeVOWithParams(FD_IO_TIME_BREAKDOWN_ACTION);
		} else {
			m_IOWaitGraphBinding = (DCControlBinding)bindings.getControlBinding("IOWaitTimeVO");
			executeVOWithParams(IO_TIME_BREAKDOWN_ACTION);
		}

	} 
		
	/**
	 * Executes the query of VO by setting the column names based on user request size
	 */
	private void executeVOWithParams(String actionID) {
		
		// The bindings are looked up again here instead of passed in, so this method uses whatever
		// binding container is current when it is called.
		BindingContainer bindings =  BindingContext.getCurrent().getCurrentBindingsEntry();
		
		OperationBinding ioTimeBreakdownExecuteWithParams = null; 
		
		ioTimeBreakdownExecuteWithParams = bindings.getOperationBinding(actionID);
		Map ioTimeBreakdownParamsMap = ioTimeBreakdownExecuteWithParams.getParamsMap();
		
		// Set default to empty string
		// this will be overriden under specific cases
		ioTimeBreakdownParamsMap.put("q_hd_io_util_metric_column", "");
		ioTimeBreakdownParamsMap.put("q_hd_latency_metric_column", "");
		ioTimeBreakdownParamsMap.put("q_hd_iorm_wt_metric_column", "");
		ioTimeBreakdownParamsMap.put("q_fd_iormdb_metric", "");
		ioTimeBreakdownParamsMap.put("q_fd_io_util_metric_column", "");
		ioTimeBreakdownParamsMap.put("q_fd_latency_metric_column", "");
		ioTimeBreakdownParamsMap.put("q_fd_iorm_wt_metric_column", "");
		
		ioTimeBreakdownParamsMap.put("q_ttype", m_targetType);
		ioTimeBreakdownParamsMap.put("q_tname", m_targetName);
		
		ioTimeBreakdownParamsMap.put("q_iormdb_metric", "IORMDB_Metric");
		ioTimeBreakdownParamsMap.put("q_start", m_startLimit + "");
		ioTimeBreakdownParamsMap.put("q_end", m_endLimit + "");
		ioTimeBreakdownParamsMap.put("q_intvl", m_intvl);
			
		// The action ID picks which columns are filled. An ID matching none of the three constants
		// runs with only the common parameters and empty columns.
		if(IO_TIME_BREAKDOWN_ACTION.equals(actionID)) {
			
			ioTimeBreakdownParamsMap.put("q_hd_io_util_metric_column", IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get( m_IORequestSize ));
			ioTimeBreakdownParamsMap.put("q_hd_iorm_wt_metric_column", IODistributionUtil.IO_HD_WAIT_VALUE.get( m_IORequestSize ));
			
			if(m_hDFDLatencySupport) {
				
				// Within the latency branch, HD latency is omitted on flash-only systems and FD
				// latency is omitted on hard-drive-only systems.
				if(!m_flashOnly) {
					ioTimeBreakdownParamsMap.put("q_hd_latency_metric_column", IODistributionUtil.IO_HD_LATENCY.get( m_IORequestSize ));
				}
				
				if(!m_bHardDriveOnly) {
					ioTimeBreakdownParamsMap.put("q_fd_latency_metric_column", IODistributionUtil.IO_FD_LATENCY.get( m_IORequestSize ));
				}
				
			}
			
		} else if(HD_IO_TIME_BREAKDOWN_ACTION.equals(actionID)) {
			
			// Populating the viewcriteria params to fetch HD I/O Utilization
			ioTimeBreakdownParamsMap.put("q_hd_io_util_metric_column", IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get( m_IORequestSize ));
			
			// Populating the viewcriteria params to fetch FD I/O Utilization
			ioTimeBreakdownParamsMap.put("q_fd_io_util_metric_column", IODistributionUtil.IO_FD_UTIL_PERCENTAGE.get( m_IORequestSize ));
			
			// Populating the viewcriteria params to fetch HD I/O Wait Time
			ioTimeBreakdownParamsMap.put("q_hd_iorm_wt_metric_column", IODistributionUtil.IO_HD_WAIT_VALUE.get( m_IORequestSize ));
			
			// Populating the viewcriteria params to fetch HD Latency
			ioTimeBreakdownParamsMap.put("q_hd_latency_metric_column", IODistributionUtil.IO_HD_LATENCY.get( m_IORequestSize ));
			
		} else if(FD_IO_TIME_BREAKDOWN_ACTION.equals(actionID)) {
			
			// Populating the viewcriteria params to fetch HD I/O Utilization
			ioTimeBreakdownParamsMap.put("q_hd_io_util_metric_column", IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get( m_IORequestSize ));
			
			// Populating the viewcriteria params to fetch FD I/O Utilization
			ioTimeBreakdownParamsMap.put("q_fd_io_util_metric_column", IODistributionUtil.IO_FD_UTIL_PERCENTAGE.get( m_IORequestSize ));
			
			// Populating the viewcriteria params to fetch FLash disk IOrm stats
			ioTimeBreakdownParamsMap.put("q_fd_iormdb_metric", "Flash_Disk_IORM_DB_Metric");
			
			// Populating the viewcriteria params to fetch FD I/O Wait Time
			ioTimeBreakdownParamsMap.put("q_fd_iorm_wt_metric_column", IODistributionUtil.IO_FD_WAIT_VALUE.get( m_IORequestSize ));
			
			// Populating the viewcriteria params to fetch FD Latency
			ioTimeBreakdownParamsMap.put("q_fd_latency_metric_column", IODistributionUtil.IO_FD_LATENCY.get( m_IORequestSize ));
			
		} 
		
		ioTimeBreakdownExecuteWithParams.execute();

	}
	
	
	/**
	 * Fetches collection time from the I/O Utilization viewobject.
	 */
	private void fetchCollectionTime() {
		if(null!= m_IOUtilGraphBinding) {
			ViewObject IOUtilVO =  m_IOUtilGraphBinding.getViewObject();

			// first() is checked so the collection time is read only when the view object has at
			// least one row; otherwise m_collectionTime stays null.
			if ((null!=IOUtilVO) && (null!=IOUtilVO.first())) {
				m_collectionTime= IODistributionUtil.getLastCollectionTime(IOUtilVO, m_targetName, m_targetType);
			} 

		}
	}
	
	/**
	 * @return the collectionModel object for I/O Utilization Graph
	 */
	public Object getIOUtilGraphModel() {
		// The binding is rebuilt if it was never created or has lost its container. This can still
		// return via a null binding when the flash-only condition in initUtilGraph skips setup.
		if(m_IOUtilGraphBinding == null || m_IOUtilGraphBinding.getBindingContainer() == null) {
			initUtilGraph();
		}
		return m_IOUtilGraphBinding.get("collectionModel");
	}
	
	/**
	 * @return the collectionModel object for I/O Wait Time Graph
	 */
	public Object getIOWaitGraphModel() {
		
		// This rebuilds everything, including a refetch of the interval and color maps, not just
		// this graph. The binding stays null when flash resource management is on, because only
		// the breakdown bindings are created then.
		if(m_IOWaitGraphBinding == null || m_IOWaitGraphBinding.getBindingContainer() == null) {
			initData();
		}
		
		return m_IOWaitGraphBinding.get("collectionModel");
	}
	
	/**
	 * @return the collectionModel object for HD I/O Time Breakdown Graph
	 */
	public Object getHDIOTimeBreakdownGraphModel() {
		
		// initData sets this binding only when flash resource management is on and the system is
		// not flash-only.
		if(m_HDIOTimeBreakdownBinding == null || m_HDIOTimeBreakdownBinding.getBindingContainer() == null) {
			initData();
		}
		
		return m_HDIOTimeBreakdownBinding.get("collectionModel");
	}
	
	/**
	 * @return the collectionModel object for FD I/O Time Breakdown Graph
	 */
	public Object getFDIOTimeBreakdownGraphModel() {
		
		// initData sets this binding only when flash resource management is on.
		if(m_FDIOTimeBreakdownBinding == null || m_FDIOTimeBreakdownBinding.getBindingContainer() == null) {
			initData();
		}
		
		return m_FDIOTimeBreakdownBinding.get("collectionModel");
		
	}
	
	public boolean isDispHDIOTimeBreakdownGraph() {
		// The HD breakdown graph is shown under the same condition that creates
		// m_HDIOTimeBreakdownBinding in initIOTimeBreakdownGraph.
		if(!m_flashOnly && m_fDResourceMgmtSupport) return true;
		return false;
	}
	
	public String getCollectionTime() {
		// A null value triggers a retry, so each call refetches until a row is found.
		if(m_collectionTime == null) {fetchCollectionTime();}
		return m_collectionTime;
	}
	
	
	public boolean isHDFDLatencySupport() {
		return m_hDFDLatencySupport;
	}
	
	public boolean isFlashOnly() {
		return m_flashOnly;
	}
	
	/**
	 * Display the graph if 
	 * 1. Mixed mode Exadata
	 * 2. Non Flash only Exadata
	 */
	public boolean isDispUtilGraph() {
		// This mirrors the condition in initUtilGraph, so the graph is shown exactly when its
		// binding is created.
		if(m_fDResourceMgmtSupport) return true;
		else if(m_flashOnly) return false;
		return true;
	}
	
	public boolean isFDResourceMgmtSupport() {
		return m_fDResourceMgmtSupport;
	}
	
	/**
	 * Returns the colorMap used in IO/Sec Graph
	 * @return
	 */
	public Map getIoDistLatencyChartColorMap() {
		return m_ioDistLatencyChartColorMap;
	}
	
	/**
	 * Returns the colorMap used in I/O Utilization Graph
	 * @return
	 */
	public Map getIoDistUtilChartColorMap() {
		return m_ioDistUtilChartColorMap;
	}
	
	public DCControlBinding getIOUtilGraphBinding() {
		return m_IOUtilGraphBinding;
	}
	
	public DCControlBinding getHDIOTimeBreakdownBinding() {
		return m_HDIOTimeBreakdownBinding;
	}
	
	public DCControlBinding getFDIOTimeBreakdownBinding() {
		return m_FDIOTimeBreakdownBinding;
	}
	
	public Map getIoDistHDIOTimeBreakdownColorMap() {
		return m_ioDistHDIOTimeBreakdownColorMap;
	}
	
	public Map getIoDistFDIOTimeBreakdownColorMap() {
		return m_ioDistFDIOTimeBreakdownColorMap;
	}
	
	public boolean isHardDriveOnly() {
		return m_bHardDriveOnly;
	}

	public void setExaStorageTypeConfigAvail(boolean m_exaStorageTypeConfigAvail) {
		this.m_exaStorageTypeConfigAvail = m_exaStorageTypeConfigAvail;
	}
	
	public boolean isExaStorageTypeConfigAvail() {
		return m_exaStorageTypeConfigAvail;
	}

}
