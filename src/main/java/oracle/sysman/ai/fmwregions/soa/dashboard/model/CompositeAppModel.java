/*
 * Backs a page-flow-scoped chart region showing the latest value of one metric column for the top
 * N, or for user-selected, web services of a target type. Callers set targetType, metricName,
 * metricColName, the optional filter, numTargets, useSel and selected, then call initialize, which
 * resolves the component type from the shared TopNChartConfigurator, sets a one-day time range and
 * calls populateTopWs. populateTopWs picks services through TopNUtil, using the component (_TC)
 * variants whenever a component type exists, feeds their names or keys to the chart data source
 * and keeps each usable point as a [collected time, key, value] row.
 */
package oracle.sysman.ai.fmwregions.soa.dashboard.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.sysman.ai.fmwregions.soa.dashboard.intg.TopNChartConfigurator;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.graph.MetricChartDataSourceImpl;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.graph.TargetComponentChartDataSource;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

public class CompositeAppModel extends EMASObject 
{
	public static final String BEAN_NAME = "pageFlowScope.ai_fmwregions_soa_dashboard_model_CompositeAppModel";
	ChartDataSource datasource = null;
	TargetComponentChartDataSource datasource_comp  = null;
	DefaultTimeRangeModel timeRangeModel;
	Date startDate;
	Date endDate;
	private static Logger s_log = Logger.getLogger(CompositeAppModel.class);
	TopNUtil topNUtil;
	private TopNChartConfigurator config;
	/**
	 * Services whose data is fetched; every array built from it keeps its order, index for index.
	 */
	private List<WebServiceMetadata> topNWS;
	private List<WebServiceMetadata> selWS;
	private Boolean useSel;
	/**
	 * Rows of {Date, String key, Double value}; null rather than empty when no point came back.
	 */
	private List<Object[]> m_tabularData;
	private String metricName;
	private String metricColName;
	private String targetType;
	private String filterColName = null;
	private String filterColValue = null;
	/**
	 * Number of services asked of TopNUtil in the top-N path.
	 */
	private Integer numTargets;
	/**
	 * Comma-separated indices into the full ranked service list, read when useSel is true.
	 */
	private String selected;
	private String componentType;
	
	public void initialize()
	{
		datasource		= new MetricChartDataSourceImpl();
		config = TopNChartConfigurator.getInstance();
		
		// Resolved before populateTopWs, whose selection path uses this value as is; null means
		// the plain, non-component queries.
		componentType = config.getComponentType(targetType, metricName);
		topNUtil 		= new TopNUtil();
		// End is now and start is one day earlier: an end of 10:00 on the 5th gives a start of
		// 10:00 on the 4th.
		Calendar calendar = Calendar.getInstance(NLSUtil.getClientLocale());
		endDate = Calendar.getInstance(NLSUtil.getClientLocale()).getTime();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		startDate = calendar.getTime();
		timeRangeModel = new DefaultTimeRangeModel(startDate,endDate);
		
		if( filterColName != null )
		{
			// reset filterColName if set to empty string
			if( filterColName.compareTo("") == 0 )
			{
				filterColName = null;
				filterColValue = null;
			}
		}
		populateTopWs();
	}
	
	public void populateTopWs()
	{
		// useSel must be set before this runs; the selection path keeps componentType from
		// initialize, while the top-N path looks it up again.
		if(useSel){
			topNWS				= getWebServices(selected);
			if(componentType == null){
				m_tabularData 		= generateWsData2(targetType, metricName, metricColName);
			}else{
				m_tabularData 		= generateWsData2_TC(targetType, metricName, metricColName);
			}
		}else{
			componentType = config.getComponentType(targetType, metricName);
			if( componentType == null )
			{
				topNWS = topNUtil.findTopNWsAll(null, targetType, metricName, metricColName, filterColName, filterColValue, numTargets);
				m_tabularData 		= generateWsData2(targetType, metricName, metricColName);
			}else
			{
				topNWS = topNUtil.findTopNWsAll_TC(null, targetType, metricName, metricColName, filterColName, filterColValue, componentType, numTargets);
				m_tabularData 		= generateWsData2_TC(targetType, metricName, metricColName);
			}
		}
		
		// The page sees null instead of an empty list when no row was kept.
		if( m_tabularData.size() == 0 )
		{
			m_tabularData = null;
		}
	}
	
	public List<WebServiceMetadata> getWebServices(String selected)
	{
		List<WebServiceMetadata> results;
		// A local lookup that shadows the field; the field itself is not changed here.
		String componentType = config.getComponentType(targetType, metricName);
		if( componentType == null )
		{
			// Asks for -1 services instead of numTargets, and the indices in selected are resolved
			// against this list.
			results = topNUtil.findTopNWsAll(null, targetType, metricName, metricColName, filterColName, filterColValue, -1);
		}else
		{
			results = topNUtil.findTopNWsAll_TC(null, targetType, metricName, metricColName, filterColName, filterColValue, componentType, -1);
		}
		    
		List<WebServiceMetadata> selectWS = new ArrayList<WebServiceMetadata>();
		// String.split drops trailing empty strings but keeps inner ones: "0,2," gives ["0", "2"],
		// ",1" gives ["", "1"], and the empty entry is skipped below.
		String[] selNum = selected.split(",");
		
		for(int i=0;i<selNum.length;i++){
			if( selNum[i].compareTo("") != 0 )
			{
				// Each entry must be a decimal index within results; anything else throws from
				// parseInt or get.
				selectWS.add(results.get(Integer.parseInt(selNum[i])));
			}
		}
		return selectWS;
	}
	
	private List<Object[]> generateWsData2(String targetType, String metricName, String metricColName){
        List<Object[]> tabularData = new ArrayList<Object[]>();
        if(topNWS!=null && topNWS.size()>0)
        {
        	// Targets and keys are parallel arrays in topNWS order; the metric, column and type
        	// arrays repeat one value to the same length so each service gets a matching request.
        	String[] tgts = getTopNWsTargetNames();
        	Object[] wsNames = getTopNWsKeyValues();
        	if(tgts != null && wsNames != null){
	        	String[] metricNames = getListWithElements(metricName, tgts.length);
	        	String[] metricCols = getListWithElements(metricColName, tgts.length);
	        	String[] tgtTypes = getListWithElements(targetType, tgts.length);
	            datasource.init(tgts, tgtTypes, metricNames, metricCols, wsNames);
	            List<MetricData> results = datasource.getData(); // Get the latest data point        
	            if(results!=null){
	            	for(MetricData data:results){
	            		String key = data.getKey();
	            		Double val = data.getDoubleValue();
	            		Date date = data.getCollectedTime();
	            		Object[] objs = null;
	            		// Points missing a key, value or collection time are left out of the
	            		// table.
	            		if(key!=null && val!=null && date!=null){
	            			Double val2 = val.doubleValue();
	            			objs = new Object[]{date,key,val2};
	            			tabularData.add(objs);
	            		}        		
	            	}        	
	            }
        	}else{
        		s_log.info("CompositeAppModel.generateWsData2: No webservices found",new Object[0]);
        	}        	
        }
        return tabularData;
    }
	
	private List<Object[]> generateWsData2_TC(String targetType, String metricName, String metricColName){
        List<Object[]> tabularData = new ArrayList<Object[]>();
        if(topNWS!=null && topNWS.size()>0)
        {
        	String[] tgts = getTopNWsTargetNames();
        	String[] comps = getTopNWsNames();
        	// Every entry stays null; this path passes each service's name and component type to
        	// init in place of key values.
        	Object keyValues[] = new Object[tgts.length];
        	if(tgts != null && comps != null){
	        	String[] metricNames = getListWithElements(metricName, tgts.length);
	        	String[] metricCols = getListWithElements(metricColName, tgts.length);
	        	String[] tgtTypes = getListWithElements(targetType, tgts.length);
	        	String[] tgtCompTypes = getListWithElements(componentType, tgts.length);
	        	((TargetComponentChartDataSource)datasource).init(tgts, tgtTypes, comps, tgtCompTypes, metricNames, metricCols, keyValues);
	            List<MetricData> results = datasource.getData(); // Get the latest data point        
	            if(results!=null){
	            	for(MetricData data:results){
	            		String key = data.getKey();
	            		Double val = data.getDoubleValue();
	            		Date date = data.getCollectedTime();
	            		Object[] objs = null;
	            		if(key!=null && val!=null && date!=null){
	            			Double val2 = val.doubleValue();
	            			objs = new Object[]{date,key,val2};
	            			tabularData.add(objs);
	            		}        		
	            	}        	
	            }
        	}else{
        		s_log.info("CompositeAppModel.generateWsData2: No webservices found",new Object[0]);
        	}        	
        }
        return tabularData;
    }
	
	/**
	 * Example: ("avgStat", 3) gives {"avgStat", "avgStat", "avgStat"}; a length of 0 gives an
	 * empty array.
	 */
	public String[] getListWithElements(String ele, int len){
		String[] list = new String[len];
		for(int i=0;i<list.length;i++){
			list[i] = ele;
		}
		return list;
	}

	/**
	 * Null when topNWS is not filled; otherwise one target name per service in list order.
	 */
	public String[] getTopNWsTargetNames(){
    	if(topNWS!=null)
    	{
    		String[] tgts = new String[topNWS.size()];
    		int cnt = 0;
    		for(WebServiceMetadata ws: topNWS){
    			tgts[cnt++] = ws.getTargetName();
    		}   
    		return tgts;
    	}
    	return null;    	
    }
    
    public String[] getTopNWsNames(){
    	if(topNWS!=null)
    	{
    		String[] wsNames = new String[topNWS.size()];
    		int cnt = 0;
    		for(WebServiceMetadata ws: topNWS){
    			wsNames[cnt++] = ws.getWsName();
    		}
    		return wsNames;
    	}
    	return null;    	
    }
    
    /**
     * This method returns an array with objects. This could either be a String (for keys with one value), or
     * a String array if the key has multiple names.
     */
    public Object[] getTopNWsKeyValues(){
    	if(topNWS!=null)
    	{
    		Object[] wsNames = new Object[topNWS.size()];
    		int cnt = 0;
    		for(WebServiceMetadata ws: topNWS){
    			LinkedHashMap<String, String> keyValues = ws.getKeyNamesValues(); 
    			// A service without a key map leaves its slot null while the counter still
    			// advances, so positions stay aligned with getTopNWsTargetNames.
    			if( keyValues != null )
    			{
    				// if this is a composite key then send the array, else only send the first value
    				if( ws.isCompositeKey )
    				{
    					// A composite key is sent as a String[] of its key values in insertion
    					// order; a single key is sent as the service name.
    					wsNames[cnt++] = ws.getKeyNamesValues().values().toArray(new String[1]);
    				}else
    				{
    					wsNames[cnt++] = ws.getWsName();
    				}
    			}else
    			{
    				cnt++;
    			}
    		}
    		return wsNames;
    	}
    	return null;    	
    }

	public void setDatasource(ChartDataSource datasource) {
		this.datasource = datasource;
	}

	public ChartDataSource getDatasource() {
		return datasource;
	}

	public void setTimeRangeModel(DefaultTimeRangeModel timeRangeModel) {
		this.timeRangeModel = timeRangeModel;
	}

	public DefaultTimeRangeModel getTimeRangeModel() {
		return timeRangeModel;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setNumTargets(int numTargets) {
		this.numTargets = numTargets;
	}

	public int getNumTargets() {
		return numTargets;
	}

	public void setMetricName(String metricName) {
		this.metricName = metricName;
	}

	public String getMetricName() {
		return metricName;
	}

	public void setMetricColName(String metricColName) {
		this.metricColName = metricColName;
	}

	public String getMetricColName() {
		return metricColName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setFilterColName(String filterColName) {
		this.filterColName = filterColName;
	}

	public String getFilterColName() {
		return filterColName;
	}

	public void setFilterColValue(String filterColValue) {
		this.filterColValue = filterColValue;
	}

	public String getFilterColValue() {
		return filterColValue;
	}

	public void setSelWS(List<WebServiceMetadata> selWS) {
		this.selWS = selWS;
	}

	public List<WebServiceMetadata> getSelWS() {
		return selWS;
	}

	public void setUseSel(boolean useSel) {
		this.useSel = useSel;
	}

	public boolean isUseSel() {
		return useSel;
	}

	public void setM_tabularData(List<Object[]> m_tabularData) {
		this.m_tabularData = m_tabularData;
	}

	public List<Object[]> getM_tabularData() {
		return m_tabularData;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getSelected() {
		return selected;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public String getComponentType() {
		return componentType;
	}

}
