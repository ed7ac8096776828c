package oracle.sysman.eml.target.svc;

/**
 * This class holds the constants used throughout the Aggregate Service
 * component.
 * @custom.int type="IGNORE"
 */
public interface AggSvcConstants
{
    /**
     * Map key under which ServiceMetricBean.addComponentMetric stores the full metric name with
     * its column, alongside the stripped "metricName" key.
     */
    final static String METRIC_NAME_COLUMN = "metricNameColumn";
    
    /**
     * Constants used for the targets str object 
     */
    public final static String TARGET_NAME       = "TARGET_NAME";
    /**
     * TARGET_NAME and TARGET_TYPE are field names for the targets struct object; they must match
     * the database type's attribute names.
     */
    public final static String TARGET_TYPE       = "TARGET_TYPE";
    
    /**
     * The default aggregate service type
     */
    public final static String DEFAULT_AGGSVC_TYPE = "aggregate_service";
    
    /**
     * The default leaf service type
     */
    public final static String DEFAULT_LEAFSVC_TYPE = "generic_service";
    
    /**
     * Modal dialog used to hold all the metrics properties for the svc model 
     * bean
     */
    public final static String MODEL_BEAN_CACHE  = "modelBeanCache";
    
    /**
     * List of errors used for prompting
     */
    public final static String ERRORS            = "errors";
    
    /**
     * The default performance type to be used in creating an aggregate service
     */
    public final static String PERF_TYPE         = "perfType";
    
    /**
     * The default usage type to be used in creating an aggregate service
     */
    public final static String USAGE_TYPE        = "usageType";

    /**
     * The default business type to be used in creating an aggregate service
     */
    public final static String BUSINESS_TYPE     = "businessType";
    
    /**
     * Metric label used in the creation of an aggregate service and the
     * various actions that can be taken within the framework of it.
     */
    public final static String PEFORMANCE_METRIC_NAME  = "Performance";
    
    /**
     * Metric label used in the creation of an aggregate service and the
     * various actions that can be taken within the framework of it.
     */
    public final static String USAGE_METRIC_NAME       = "Usage";
    
    /**
     * Metric label used in the creation of an aggregate service and the
     * various actions that can be taken within the framework of it.
     */
    public final static String BUSINESS_METRIC_NAME    = "Business";
    
    /**
     * Metric label used in the creation of an aggregate service and the 
     * various actions that can be taken within the framework of it.
     */
    public final static String PERF_VALUE_COL_NAME     = "PerformanceValue";
    
    /**
     * Metric label used in the creation of an aggregate service and the 
     * various actions that can be taken within the framework of it.
     */
    public final static String USAGE_VALUE_COL_NAME    = "UsageValue";

    /**
     * Metric label used in the creation of an aggregate service and the 
     * various actions that can be taken within the framework of it.
     */
    public final static String BUSINESS_VALUE_COL_NAME = "BusinessValue";
    
    /**
     * Modal dialog cache used to hold a list of all the selected component 
     * metrics by the user for the aggregate service.
     */
    public final static String SERVICE_METRIC_CACHE = "serviceMetricCache";
    
    /**
     * Default function used by the collection and metric mapper step dialog of
     * the agg svc create wizard. The default function passed along will be the 
     * copy value function which will grab the component metric value in its
     * raw form and convert it to its aggregate service status equivalent.
     */
     public final static String DEFAULT_EVAL_FUNC   = 
          "MGMT_METRIC_HELPER.copy_value";
     
     /**
      * Modal dialog used to hold a list of subservices that have been selected.
      */
     public final static String SELECT_SUBSVCS_CACHE = "selectedSubsvcsCache";
     
     /**
      * Used on the m&co tree actions where a cached needs to come into 
      * existence in specific cases.
      */
     public final static String CREATE_GLOBAL_CACHE = "createGlobalCache";
     
     /**
      * Type property marking a target type as a service.
      */
     public final static String IS_SERVICE = "is_service";
     
     /**
      * Represents a target type that has been confirmed to be an aggregate 
      * service.
      */
     public final static String IS_AGGREGATE_SERVICE = "is_aggregate_service";
     
     /**
      * Request parameter telling whether a data set is shown.
      */
     public final static String IS_DATA_SET = "isDataSet";
     
     /**
      * Used on the main perspective of the aggregate service to set which data
      * set is displayed by default.
      */
     public final static String USAGE_CATEGORY = "Usage";
     
     /**
      * Used on the main perspective of the aggregate service to set which data
      * set is displayed by default.
      */
     public final static String PERFORMANCE_CATEGORY = "Performance";
     
     /**
      * Used on the main perspective of the aggregate service to set which data
      * set is displayed by default.
      */
     public final static String BUSINESS_CATEGORY = "Business";
     
     /**
      * Type property telling whether a service has business metrics.
      */
     public final static String G_SVC_HAS_BUSINESS = "SVC_HAS_BUSINESS_PROP";
     
     /**
      * Segmented buttons are used in providing the alerts "last" choices on 
      * the main perspective of an aggregate service. When one of them is
      * activated, an event will be fired. This string represents that event.
      */
     public final static String ALERTS_SEG_CHOICE_EVENT = 
         "alertsSegForm_alertsChoice";
     
     /**
      * Used on the main perspective of the aggregate service. This constant is
      * used as a value for the chart type request parameter. It is needed by
      * metric charts.
      */
     public final static String TIMESERIES_CHART_TYPE = "Timeseries";
     
     /**
      * Used on the main perspective of the aggregate service. This constant is
      * used as a value for the chart type request parameter. It is needed by
      * metric charts.
      */
     public final static String BAR_CHART_TYPE = "Bar";
     
     /**
      * Sets the choice for a segmented button. Represents 24 hours.
      */
     public final static int LAST_24_HRS = 1;
     
     /**
      * Alerts choice based on drop down value.
      */
     public final static String ALERTS_CHOICE = "alertsChoice";
     
     /**
      * Alert table.
      */
     public final static String ALERTS_TABLE = "alertsTable";
     
     /** 
      * The standard url for the topology viewer application.
      */
     public final static String TOPO_VIEWER_URL = 
         "/em/faces/core-ecm-topo-topology";
     
     /**
      * The standard url for the aggregate service main perspective 
      */
     public final static String AGG_SVC_HOME = 
         "/em/console/target/svc/aggSvcViewHome";
     /**
      * The standard url for the siebel main perspective 
	  */
     public final static String SEIBEL_HOME_PATH = "/em/console/siebel/";
	 
	 
	/**
	 * TEST, SYSTEM and SUBSVC read like labels for ServiceMetricBean metric types 2, 1 and 3,
	 * though the bean itself looks up the bundle keys "SERVICE_TEST", "SYSTEM" and "SUB_SERVICE"
	 * rather than these values.
	 */
	public final static String TEST = "Test";
    public final static String SYSTEM = "System";
    public final static String SUBSVC = "Sub service";
    /**
     * Request or map key for the metric source of a component metric.
     */
    public final static String METRIC_SOURCE = "metricSource";
}
