package oracle.sysman.emai.model.adf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AdfHomeModel extends EMASObject {
	


	private static final Logger _adfLog = Logger.getLogger(AdfHomeModel.class);
	public static final String BEAN_NAME="viewScope.emai_adf_home_model";

	
	/* Table pools info */
	private List<AmPoolInfo> amPoolData = new ArrayList<AmPoolInfo>();
	
	/* Pools data filtered by currently entered seach criteria */
	private List<AmPoolInfo> filteredAmPoolData = new ArrayList<AmPoolInfo>();
	
	
	private AmPoolInfo currentAmPoolInfo = null;
	
	private String selectedAmPoolName = null;
	
	
	/* List of metrics columns to chart. The first element is the plot column for the primary axis */
	private String[] defaultPoolMetricCols = new String[]{"instanceCheckedIn.throughput", "instanceCheckedOutFailed.throughput", "instanceCheckedOut.throughput"};
	
	private List<String> poolMetricChartCols = Arrays.asList(defaultPoolMetricCols);
	
	

	private String[] defaultCurrentMetricCols = new String[]{"availableInstances", "instanceCount"};
	private List<String> currentMetricChartCols = Arrays.asList(defaultCurrentMetricCols);
	
	private String[] defaultRequestChartCols = new String[]{"request.throughput"};
	private List<String> requestChartCols = Arrays.asList(defaultRequestChartCols);
	
	/* String specifying the characters that will be used to filter the table. */
	private String searchAmName = null; 
	
	private boolean refreshAmPoolData = true;
	
	
	
	
	
	/**
	 * Drops the cached selection detail and forces the pool table to reload on its next read.
	 */
	@Override
	public void initializeData(){
		super.initializeData();		
		currentAmPoolInfo = null;
		refreshAmPoolData = true; // next query reloads the pool data
	}
	
	
	
	/**
	 * Reloads the pools data when flagged and applies the current search filter.
	 */
	private void refreshMetricsData()
	{
		// The metric query runs only once per initialization; afterwards only the search filter is
		// reapplied to the cached rows.
		if(refreshAmPoolData)
		{
			refreshAmPoolData = false;
			amPoolData = new ArrayList<AmPoolInfo>();
		
			String metricTableName = "ampool";
			
        	String[] metricCols = new String[]{"avgCreationTime","availableInstances","request.throughput"};
        
        	String[] key = new String[]{"module"};
			String[] NO_KEYS = new String[]{ };
			
			List<Map<String,Object>> amPoolRows = null;
			
            // Query failures are logged at fine level and leave the pool table empty.
            try {

           		amPoolRows = MetricUtil.getMetrics(this, metricTableName, metricCols, key, NO_KEYS, MetricUtil.Duration.REALTIME);
            } catch (Exception e) {
                _adfLog.fine("Error accessing ampools metric data " + e.getMessage());
            }

			if( amPoolRows != null){
				for(Map<String,Object> row : amPoolRows)
				{
					String module = (String)row.get("module");
					
					// Rows without a module, or whose module name contains "InternalDCAM", are
					// left out of the table.
					if(module != null && !module.contains("InternalDCAM"))
					{
						Float avgCreationTime = (Float)row.get("avgCreationTime");
						Float freeInstances = (Float)row.get("availableInstances");
						Float requestCount = (Float)row.get("request.throughput");
					
						AmPoolInfo ampoolInfo = new AmPoolInfo();
						ampoolInfo.setAvgCreationTime(avgCreationTime);
						// A count column with no value in the row leaves that count unset.
						if (requestCount != null) {
							ampoolInfo.setRequestCount(requestCount.intValue());
						}
						ampoolInfo.setAmPoolName(module);
						if (freeInstances != null) {
							ampoolInfo.setFreeInstancesCount(freeInstances.intValue());
						}
					
						amPoolData.add(ampoolInfo);
					}
				}
			} 
		}
		
		if (amPoolData != null) {
			// Filtering is a case-sensitive substring match; for example, a search of "Dept" keeps
			// "DeptAM" but not "deptAM". A null or empty search keeps every row in a new copy.
			if (searchAmName != null && !searchAmName.equals("")) {
				filteredAmPoolData.clear();
				for (AmPoolInfo info : amPoolData) {
					String amName = info.getAmPoolName();
					if (amName != null && amName.indexOf(searchAmName) != -1) {
						filteredAmPoolData.add(info);
					}
				}
			} else {
				filteredAmPoolData = new ArrayList<AmPoolInfo>(amPoolData);
			}
		}
		
	}


	public List<AmPoolInfo> getAmPoolData() {

		refreshMetricsData();
		
		// Selects the first filtered pool by default, only when nothing is selected yet.
		if (selectedAmPoolName == null && filteredAmPoolData.size() > 0) {
			selectedAmPoolName = filteredAmPoolData.get(0).getAmPoolName();
		}
		
		// With no pools at all the selection is cleared, even if one was set before.
		if (amPoolData.size() < 1) {
			selectedAmPoolName = null;
		}
		
		return filteredAmPoolData;
	}
    
   
	/**
	 * return an AmPoolInfo for the currently selected AmPool
	 */
	public AmPoolInfo getCurrentAmPoolInfo() {
	
		// Details are fetched lazily and cached until the selection changes or the data is
		// re-initialized.
		if( currentAmPoolInfo == null && selectedAmPoolName != null){		
			currentAmPoolInfo = fetchDetailsForAmPool(selectedAmPoolName);				
		}
			
		return currentAmPoolInfo;	  
	}


	public void setCurrentAmPoolInfo(AmPoolInfo info) {
		this.currentAmPoolInfo = info;
	}
	
    
	/**
	 * Set the amPoolName for which detail information appears.
	 * @param amPoolName
	 */
	public void setSelectedAmPoolName(String amPoolName)
	{
		selectedAmPoolName = amPoolName;
		// Clearing the cached detail makes the next getCurrentAmPoolInfo fetch data for the new
		// pool.
		currentAmPoolInfo = null;
	}
	
	/**
	 * Accessor returning name of currently selected ampool
	 */
	public String getSelectedAmPoolName(){
		return selectedAmPoolName;
	}
	
	
	/**
	 * Fetch details for a given AmPool 
	 * @param amPoolName name of the ampool
	 * @return AmPoolInfo containing information about an AmPool
	 */
	public AmPoolInfo fetchDetailsForAmPool(String amPoolName){

		AmPoolInfo amPool = null;
		
		String metricTableName = "ampool";
		
		String[] metricCols = new String[]{ "instanceCheckedIn.throughput",  "instanceCheckedOut.throughput", "instanceCheckedOutFailed.throughput" , 
												"refInstanceRecycled.throughput", "instanceReused.throughput", "unrefInstanceRecycled.throughput",
												 "stateActivated.throughput", "statePassivated.throughput",  "instanceRemoved.throughput", "request.throughput" }; 
		
		String[] key = new String[]{"module"};
		// Despite its name this holds the key value, so the query is limited to the given pool.
		String[] NO_KEYS = new String[]{amPoolName};
		
			
		List<Map<String,Object>> amPoolRows = null;
		
		// Without a repository only realtime values exist; otherwise the values are summed over
		// the selected time range.
		if(EMServletUtil.isEMRepositoryless())
		{
			amPoolRows = MetricUtil.getMetrics(this, metricTableName, metricCols, key , NO_KEYS, MetricUtil.Duration.REALTIME);
		}
		else{
			amPoolRows = MetricUtil.getMetrics(this, metricTableName, metricCols, key , NO_KEYS, MetricUtil.Duration.REPOS_ONLY_TIME_SELECTOR,  MetricUtil.ValueComputation.SUM);
		}
		
		Float poolCheckOuts = new Float(0.0F);
		
		// Returns null when no row matches; only the first row is used.
		if(amPoolRows != null && !amPoolRows.isEmpty()){
			
			Map<String,Object> row = amPoolRows.get(0);
			
			
			// The fixed constructor numbers are replaced for the counts set below; any field not
			// set here keeps its constructor value.
			amPool = new AmPoolInfo(amPoolName,223,134,532,134,150,2);
			
			Float poolcheckIn = (Float)row.get("instanceCheckedIn.throughput");
			
			poolCheckOuts = (Float)row.get("instanceCheckedOut.throughput");
			Float poolCheckOutsFailed = (Float)row.get("instanceCheckedOutFailed.throughput"); 

			Float poolRefRecycled = (Float)row.get("refInstanceRecycled.throughput");
			Float poolReused = (Float)row.get("instanceReused.throughput");
			Float poolUnrefRecycled = (Float)row.get("unrefInstanceRecycled.throughput");
			
						
			amPool.setPoolCheckIns(poolcheckIn.intValue());
			amPool.setPoolCheckOuts(poolCheckOuts.intValue());
			amPool.setPoolCheckOutFailures(poolCheckOutsFailed.intValue());
			
			
			
			
		
			amPool.setReferencedModulesReused(poolReused.intValue());
			amPool.setReferencedModulesRecycled(poolRefRecycled.intValue());
			amPool.setUnreferencedModulesRecycled(poolUnrefRecycled.intValue());
			
			Float moduleRemovals = (Float)row.get("instanceRemoved.throughput");
			
			// Lifetime check-outs take the same value as pool check-outs.
			amPool.setLifetimePoolCheckOuts(poolCheckOuts.intValue());
			
			amPool.setModuleRemovals(moduleRemovals.intValue());

			Float poolActivations = (Float)row.get("stateActivated.throughput");
			amPool.setActivations(poolActivations.intValue());
			
			Float poolPassivations = (Float)row.get("statePassivated.throughput");		
			amPool.setPassivations(poolPassivations.intValue());
			
			Float requestCount = (Float)row.get("request.throughput");
			amPool.setRequestCount(requestCount.intValue());
		}
		
		return amPool;
	}

	
	/**
	 * Set the metrics columns to chart. 
	 * @param metricChartCols
	 */
	public void setPoolMetricChartCols(List<String> metricChartCols)
	{
		poolMetricChartCols = metricChartCols;
	}


	/**
	 * Getter for the metrics columns to chart. The first column of the list is the primary axis plot
	 * column.
	 */
	public List<String> getPoolMetricChartCols(){
		return poolMetricChartCols;
	}
	
	/**
	 * Set the metrics columns to chart. 
	 * @param metricChartCols
	 */
	public void setCurrentMetricChartCols(List<String> metricChartCols)
	{
		this.currentMetricChartCols = metricChartCols;
	}


	/**
	 * Getter for the metrics columns to chart. The first column of the list is the primary axis plot
	 * column.
	 */
	public List<String> getCurrentMetricChartCols(){
		return currentMetricChartCols;
	}
	
	
	public void setRequestChartCols(List<String> metricChartCols)
	{
		requestChartCols = metricChartCols;
	}
	
	public List<String> getRequestChartCols()
	{
		return requestChartCols;
	}
	
	public String getSearchAmName()
	{
		return searchAmName;
	}
	
	public void setSearchAmName(String name)
	{
		searchAmName = name;
	}
}
