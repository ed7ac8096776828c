/*
 * Turns page parameters into chart input for the metric region. The target name and type, plus
 * lists of MetricData for performance and usage, become one correlation chart per metric, each
 * holding a single MetricId series. They also become comma-joined strings of target names, types,
 * metric names, columns and key values. initializeData does all of this and runs only from
 * getPerfTargetName and getTargetName, so the other getters return the results of the last such
 * call and are null before one runs. Parameters that are absent keep the values from the previous
 * call.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.servicesDashboard.regions.data.MetricData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

public class MetricRegionViewBean {
	private String m_targetName;
	private String m_targetType;
	
	private String m_perfTargetNames;
	private String m_perfTargetTypes;
	private String m_perfMetricNames;
	private String m_perfMetricColumns;
	private String m_perfKeyValues;
	
	private String m_usageTargetNames;
	private String m_usageTargetTypes;
	private String m_usageMetricNames;
	private String m_usageMetricColumns;
	private String m_usageKeyValues;
	/**
	 * Separator that appendValue puts between elements of every joined list field.
	 */
	private String   splitter = ",";
	
	private ArrayList<Object> perfMetricsList;
    private ArrayList<Object> usageMetricsList;
    //Bean variables
    private String m_perfMetricName;
    private String m_usageMetricName;
    
    private String m_perfKeyValueName;
    private String m_usageKeyValueName;
    
    /**
     * Each map holds the single key "series", listing the MetricId of one metric; both lists are
     * recreated on every initializeData.
     */
    private List<HashMap<String,List<MetricId>>> correlationPerfChartList;  
    private List<HashMap<String,List<MetricId>>> correlationUsageChartList;
    private String m_defaultPerfTitle;
    private String m_defaultUsageTitle;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

	public MetricRegionViewBean() {
		super();
	}

	/**
	 * Returns performace target names
	 * @return m_perfTargetNames
	 */
	public String getPerfTargetName() 
	{
		// Rebuilds every field first, so the page must read this or getTargetName before the other
		// performance and usage getters.
		initializeData();
		return m_perfTargetNames;
	}
	
	/**
	 * Returns performace target types
	 * @return m_perfTargetTypes
	 */
	public String getPerfTargetType() 
	{	
		return m_perfTargetTypes;
	}
	/**
	 * Returns performace metric names
	 * @return m_perfMetricNames
	 */
	public String getPerfMetricName() 
	{	
		return m_perfMetricNames;
	}
	
	/**
	 * Returns performace metric column
	 * @return m_perfMetricColumns
	 */
	public String getPerfMetricColumn() 
	{	
		return m_perfMetricColumns;
	}
	
	/**
	 * Returns performace key values
	 * @return m_perfKeyValues
	 */
	public String getPerfKeyValue() 
	{	
		return m_perfKeyValues;		
	}
	
	/**
	 * Returns usage target names
	 * @return usage target names
	 */
	public String getUsageTargetName() 
	{	
		return m_usageTargetNames;		
	}
	/**
	* Returns usage target types
	* @return usage target types
	*/
    public String getUsageTargetType() 
    {	
    	return m_usageTargetTypes;		
    }
	/**
	 * Returns usage metric names
	 * @return usage metric names
	 */
	public String getUsageMetricName() 
	{	
	    	return m_usageMetricNames;		
	}
	/**
	 * Returns usage metric column
	 * @return usage metric column
	 */
	public String getUsageMetricColumn() 
	{	
		return m_usageMetricColumns;		
	}
	/**
	 * Returns usage key values
	 * @return usage target key values
	 */
    public String getUsageKeyValue() 
    {	
		return m_usageKeyValues;		
	}
    
    /**
	 * Initializes data
	 * 1. Reads the target and the selected performance and usage metrics from the page parameters
	 * 2. Builds one correlation chart with a single series for each selected metric
	 * 3. Loads the default region titles
	 */
	public void initializeData()
	{
		ContextObject pageContext =
		            EMContext.getCurrentEMContext().getPageContext();
		Map<String,Object> paramMap = pageContext.getParamMap();
	    // An absent parameter leaves the value from the previous call rather than clearing it.
	    m_targetType = (paramMap.get("targetType") == null) ? m_targetType : paramMap.get("targetType").toString();

     	m_targetName = (paramMap.get("targetName") == null) ? m_targetName : paramMap.get("targetName").toString();

		// The parameter must hold an ArrayList of MetricData; any other type fails with a
		// ClassCastException here or at the element cast below.
		perfMetricsList = (paramMap.get("perfMetrics") == null) ? perfMetricsList : (ArrayList<Object>) paramMap.get("perfMetrics");
		
		// Results are reset before the loop so repeated calls do not append to earlier ones; with
		// no metrics the chart list stays empty and the strings null.
		correlationPerfChartList = new ArrayList<HashMap<String,List<MetricId>>>();
		m_perfTargetNames = null;
		m_perfTargetTypes = null;
		m_perfMetricNames = null;
		m_perfMetricColumns = null;
		m_perfKeyValues = null;
		// Create one correlation chart per performance metric
		if (perfMetricsList != null && perfMetricsList.size() != 0) {
		    MetricData data = new MetricData();
			String metName = null;
			String metCol = null;
			// Loop thru all performance metrics to build the chart data
		    for (int i = 0; i < perfMetricsList.size(); i++) {
		        HashMap<String,List<MetricId>> chartMap = new HashMap<String,List<MetricId>>();
	        	List<MetricId> metrics = new ArrayList<MetricId>();
	            data = (MetricData) perfMetricsList.get(i);

	            metName = data.getMetricType();
	            metCol = data.getMetricColumn();
	            // metName comes from getMetricType, and the one-element key array comes from
	            // getMetricName; the joined strings reuse these same values.
	            String[] keyVal = new String[1];
	            keyVal[0] = data.getMetricName();

	            // Every series uses the page's one target, so the joined target-name and
	            // target-type strings repeat it once per metric.
	            MetricId metric = new MetricId(m_targetType, m_targetName, metName, metCol, keyVal);
	            metrics = new ArrayList<MetricId>();
	            metrics.add(metric);
	            
	            // Populate chart data.
	        	chartMap = new HashMap<String,List<MetricId>>();
	        	chartMap.put("series", metrics);
	            correlationPerfChartList.add(chartMap);
	            // Joined in loop order, so metrics of types cpu and mem give "cpu,mem". A later
	            // null becomes the text "null", while a leading null is dropped because the list
	            // is still null.
	            m_perfTargetNames = appendValue(m_perfTargetNames, m_targetName);
	            m_perfTargetTypes = appendValue(m_perfTargetTypes, m_targetType);
	            m_perfMetricNames = appendValue(m_perfMetricNames, metName);
	            m_perfMetricColumns = appendValue(m_perfMetricColumns, metCol);
	            m_perfKeyValues = appendValue(m_perfKeyValues, keyVal[0]);
		        
		        
		    }
		}
		
		// Usage metrics follow the same steps as performance metrics, into their own fields, and
		// also keep the earlier list when the parameter is absent.
		usageMetricsList = (paramMap.get("usageMetrics") == null) ? usageMetricsList : (ArrayList<Object>) paramMap.get("usageMetrics");
				 
		correlationUsageChartList = new ArrayList<HashMap<String,List<MetricId>>>();
		m_usageTargetNames = null;
		m_usageTargetTypes = null;
		m_usageMetricNames = null;
		m_usageMetricColumns = null;
		m_usageKeyValues = null;
		// Create one correlation chart per usage metric
		if (usageMetricsList != null && usageMetricsList.size() != 0) {
			MetricData data = new MetricData();
			String metName = null;
			String metCol = null;
		    for (int i = 0; i < usageMetricsList.size(); i++) {
		        HashMap<String,List<MetricId>> chartMap = new HashMap<String,List<MetricId>>();
	        	List<MetricId> metrics = new ArrayList<MetricId>();
	            data = (MetricData) usageMetricsList.get(i);

	            metName = data.getMetricType();
	            metCol = data.getMetricColumn();
	            String[] keyVal = new String[1];
	            keyVal[0] = data.getMetricName();
	            
	            MetricId metric = new MetricId(m_targetType, m_targetName, metName, metCol, keyVal);
	            metrics = new ArrayList<MetricId>();
	            metrics.add(metric);
	            
	            // Populate chart data.
	        	chartMap = new HashMap<String,List<MetricId>>();
	        	chartMap.put("series", metrics);
	            correlationUsageChartList.add(chartMap);
	            m_usageTargetNames = appendValue(m_usageTargetNames, m_targetName);
	            m_usageTargetTypes = appendValue(m_usageTargetTypes, m_targetType);
	            m_usageMetricNames = appendValue(m_usageMetricNames, metName);
	            m_usageMetricColumns = appendValue(m_usageMetricColumns, metCol);
	            m_usageKeyValues = appendValue(m_usageKeyValues, keyVal[0]);
		    }		   
		}
		
		 ResourceBundle bundle = 
		 ResourceBundle.getBundle("oracle.sysman.resources.eml.gensvc" + "." +"GensvcResourceBundle"
		                   , EMExecutionContext.getExecutionContext().getLocale());
		 
		 // Reloaded from the bundle on each rebuild, overwriting anything set through the title
		 // setters.
		 m_defaultPerfTitle = bundle.getString("SVCD_PERF_METRICS");
		 m_defaultUsageTitle = bundle.getString("SVCD_USAGE_METRICS");
	}
	
	public List<HashMap<String,List<MetricId>>> getCorrelationPerfChartList()
	{
 		return correlationPerfChartList;
	}
	
	public List<HashMap<String,List<MetricId>>> getCorrelationUsageChartList()
	{
		return correlationUsageChartList;
	}
	
	public String getTargetName() {
		// Also runs the full rebuild, so reading either this or getPerfTargetName refreshes every
		// field.
		initializeData();
		return m_targetName;
	}
	
	
	public String getTargetType() {
		 return m_targetType;
	}
	
	
	 public void setDefaultPerfTitle(String defaultPerfTitle)
	 {
		 this.m_defaultPerfTitle = defaultPerfTitle;
	 }
	 
	 public String getDefaultPerfTitle()
	 {
		 return m_defaultPerfTitle;
	 }
	 public void setDefaultUsageTitle(String defaultUsageTitle)
	 {
		 this.m_defaultUsageTitle = defaultUsageTitle;
	 }
	 
	 public String getDefaultUsageTitle()
	 {
		 return m_defaultUsageTitle;
	 }

	 private String appendValue(String list, String value)
	 {
		 // The first element is returned alone; later ones are joined, so ("a","b") gives "a,b".
		 return (list == null) ? value : list + splitter + value;
	 }
}
