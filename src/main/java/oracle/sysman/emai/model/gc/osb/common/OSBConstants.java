/*
 * Centralizes the fixed strings and numbers the Service Bus monitoring model shares: target and
 * metric-group identifiers, metric column keys, page labels, navigation outcomes, status codes
 * with their icon paths, and parameterized SQL and PL/SQL call text. Nothing here runs on its own;
 * callers bind each "?" by position, so the order of placeholders in a string is part of its
 * contract. Several queries are built by concatenating other constants here, and the static final
 * String and int members are compile-time constants, so javac copies their values into calling
 * classes and those classes must be recompiled after a change. Some queries repeat a group or
 * column name as a literal rather than referencing the constant, so a rename has to be applied in
 * both places.
 */
package oracle.sysman.emai.model.gc.osb.common;

/**
 * 
 * OSBConstants class for storing constants
 *
 */

public class OSBConstants {
	
	/**
	 * Osb Target Type
	 */
	public static final String TARGET_TYPE = "bea_alsb";
	/**
	 * Cluster-level target type; the cluster service-count query filters on SBC_SERVICE_STATUS_MG
	 * rather than SERVICE_STATUS_METRIC, so per-server and cluster targets read status from
	 * different metric groups.
	 */
	public static final String CLUSTER_TARGET_TYPE = "oracle_sb_cluster";
	
	/**
	 * ViewId for License Check
	 */
	public static final String LICENSE_CHK_VIEWID = "/ai/gc/osb/serviceHome";
	
	
	
	/**
	 * Entity types of the per-service child entities; PERFORMANCE_METRIC_REFERENCES splices all
	 * four into its entity_type in-list, so adding a service kind means adding a value here and
	 * extending that list.
	 */
	public static final String PROXY_SERVICE_TC_TYPE     = "osb_proxy_service";
	public static final String BUSINESS_SERVICE_TC_TYPE  = "osb_business_service";
	public static final String PIPELINE_TC_TYPE    = "osb_pipeline";
	public static final String SPLITJOIN_TC_TYPE  = "osb_splitjoin";

	
	/**
	 * Metric group names for per-type traffic statistics; OSB_GET_SERVICE_SUMMARY_QUERY and
	 * PERFORMANCE_METRIC_REFERENCES concatenate all four, while the server heat-map queries spell
	 * the same four names as literals, so a rename must touch both.
	 */
	public static final String PROXY_SERVICE_TC_METRIC_NAME     = "ProxyServices_TC";
	public static final String BUSINESS_SERVICE_TC_METRIC_NAME  = "BusinessServices_TC";
	public static final String PIPELINE_TC_METRIC_NAME    = "Pipeline_TC";
	public static final String SPLITJOIN_TC_METRIC_NAME  = "Splitjoin_TC";
	
	/**
	 * Group whose svcStatus column carries each service's state; the count queries treat value 1
	 * as up and 0 as down, and any other value adds to neither but still raises the total.
	 */
	public static final String SERVICE_STATUS_METRIC = "OSBServiceStatus";
	/**
	 * String-valued service details; the summary query reads this group from
	 * gc_metric_str_values_latest, matching it on metric_key_value rather than on a child entity.
	 */
	public static final String SERVICE_DETAIL_METRIC = "OSBServiceMetadata";
	
	
	/**
	 * Resource-level metric group names; kept as plain strings, so they match metric_group_name
	 * only when the case and spelling are exact.
	 */
	public static final String METRIC_NAME_FC_METRICS	= "OSBResourceFCMetrics";
	public static final String METRIC_NAME_URI_METRICS	= "OSBResourceURIMetrics";
	public static final String METRIC_NAME_WSO_METRICS	= "OSBResourceWSOMetrics";
	/**
	 * Action statistics group; OSB_ACTION_DETAILS_QUERY takes its group as a bound parameter in
	 * both union branches rather than embedding a name.
	 */
	public static final String METRIC_NAME_ACTION_METRICS = "OSBActions";
	
	/**
	 * Exact-match key values compared as strings, so the upper-case spelling and the underscore in
	 * the first two must be kept.
	 */
	public static final String FC_KEY_PART4_VALUE	= "FLOW_COMPONENT";
	public static final String WSO_KEY_PART4_VALUE	= "WEBSERVICE_OPERATION";
	public static final String URI_KEY_PART4_VALUE	= "URI";
	
	/**
	 * Plain keys with no SQL use in this class; MESSAGE_ID1 and ERROR_ID1 differ from MESSAGE_ID
	 * and ERROR_ID only by the suffix, so each pair stays distinct when both are used together.
	 */
	public static final String PROJECT_NODE_ID = "projectNodeId"; 
	public static final String SERVICE_NAME_ID = "serviceNameId"; 
	public static final String ROW_COUNT_ID = "rowCountId"; 
	public static final String SERVICE_TYPE_ID = "serviceTypeId"; 
	public static final String MESSAGE_ID = "messageId";	// Messages
	public static final String ERROR_ID = "errorId";		// Errors
	public static final String NAME = "name"; 
	public static final String MESSAGE_ID1 = "messageId1"; 
	public static final String ERROR_ID1 = "errorId1"; 
	
	
	/**
	 * Stored service type values; SPLITJOIN_TYPE is "FLOW" while SPLITJOIN_DISPLAY_NAME holds the
	 * readable label, so comparisons against stored data and text shown to users need different
	 * constants.
	 */
	public static final String PROXY_SERVICE_TYPE         = "ProxyService";
	public static final String BUSINESS_SERVICE_TYPE      = "BusinessService";
	public static final String PIPELINE_TYPE    		  = "Pipeline";
	public static final String SPLITJOIN_TYPE  			  = "FLOW";
	public static final String SPLITJOIN_DISPLAY_NAME 	  = "Split-Join";


	/**
	 * Plural section labels, distinct from the single-word type values above; comparing a stored
	 * type with these would never match.
	 */
	public static final String PROXY_SERVICE              = "Proxy Services";
	public static final String BUSINESS_SERVICE           = "Business Services";
	
	/**
	 * Property and column keys; MESSAGES, ERROR and WS_SECURITY_VIOLATION_COUNT equal the column
	 * literals repeated in PERFORMANCE_METRIC_REFERENCES and the heat-map queries.
	 */
	public static final String LAST_MODIFIED_TIME         = "modifyTime";	
	public static final String LAST_MODIFIED_USER         = "modifiedBy";
	public static final String CREATED_TIME_VALUE         = "createTime";
	public static final String CREATED_USER_VALUE         = "createdBy";
	public static final String VERSION                    = "osbVersion";
	public static final String SERVICE_ID                 = "serviceId";
	public static final String MESSAGES                   = "countStat.rate";
	public static final String AVG_RESPONSE_TIME          = "avgStat";
	public static final String WS_SECURITY_VIOLATION_COUNT= "wssStat.rate";
	public static final String ERROR                      = "errorStat.rate";
	/**
	 * Older column names; TGT_COMP_QUERY selects both 'Throughput' and 'countStat.rate', and the
	 * heat-map queries include 'failureRate', so rows under either naming can come back and
	 * readers must accept both keys.
	 */
	public static final String OLD_ERROR                  = "failureRate";
	public static final String OLD_MESSAGES               = "Throughput";
	public static final String OLD_WS_SECURITY_VIOLATION_COUNT = "wssStat";
	/**
	 * Equals the 'svcStatus' literal used in the status, reference and dependency queries;
	 * changing it here alone would not change those filters.
	 */
	public static final String SERVICE_STATUS             = "svcStatus";
	/**
	 * PROTOCOL, END_POINT_URI and LOAD_BALANCE_ALGO match the three string columns the reference
	 * queries read, so those rows carry their value in str_val with val null, the reverse of
	 * svcStatus rows.
	 */
	public static final String PROTOCOL                   = "protocol";
	public static final String END_POINT_URI              = "endpointURI";
	public static final String LOAD_BALANCE_ALGO          = "loadBalanceAlgo";	
	public static final String SENSITIVE_DATA			  = "containSensitiveData";
	
	/**
	 * Navigation outcomes carry a "goto_" prefix; LICENSE_CHK_VIEWID names the same service-home
	 * path as a plain view id with a leading slash, so the two forms are not interchangeable.
	 */
	public static final String OSB_HOME_VIEWID            = "goto_ai/gc/osb/serviceHome";
	public static final String OSB_TARGET_HOME_VIEWID     = "goto_ai/gc/osb/osbHome";
	public static final String SERVICE_HOME_VIEWID        = "goto_serviceHomePage";
	
	/**
	 * Label only; the day-range queries below hard-code their own window with sysdate-1.
	 */
	public static final String TIME_PERIOD	              = "1 Day";
	
	/**
	 * HTTP_SLASH and HTTPS_SLASH already include the "://" separator while HTTP and HTTPS do not;
	 * for example HTTP + PROTOCOL_DELIMETER equals HTTP_SLASH, so adding the delimiter to a
	 * *_SLASH value would double it.
	 */
	public static final String HTTP_SLASH = "http://";
	public static final String HTTPS_SLASH = "https://";
	public static final String HTTP = "http";
	public static final String HTTPS = "https";
	public static final String SBRESOURCE_PROXY="/sbresource?PROXY/";
	public static final String SBRESOURCE_BUSINESS="/sbresource?BIZ/";
	/**
	 * LISTEN_HOST and LISTEN_PORT match the property names in TRGT_DETAILS_QUERY and
	 * WLS_GET_TARGET_PROP_QUERY, and MACHINE_NAME and PORT match ADMIN_SERVER_DETAILS_QUERY; the
	 * queries spell these as literals, so the two copies must agree.
	 */
	public static final String LISTEN_HOST="ListenAddress";
	public static final String LISTEN_PORT="ListenPort";
	public static final String MACHINE_NAME="MachineName";
	public static final String PORT="Port";
	/**
	 * Two zero spellings; "0.00".equals("0") is false, so a value formatted one way does not match
	 * the other.
	 */
	public static final String ZERO="0.00";
	public static final String EMPTY_STRING="";
	/**
	 * A regex character class, for use with String.split; "a;b;c".split("[;]") yields three
	 * pieces, and trailing empty pieces are dropped, so "a;b;" yields two.
	 */
	public static final String DELIM_SEMICOLON="[;]";
	public static final String DELIM_COLON="[:]";
	/**
	 * Placeholder text, distinct from ZERO and ZERO_WHOLE_NUMBER, so a missing value can be told
	 * apart from a zero reading.
	 */
	public static final String NOT_AVAILABLE="NA";
	/**
	 * Matches the only property name OSB_GET_TARGET_PROP_QUERY reads, where it is spelled as a
	 * literal.
	 */
	public static final String PROXY_SERVER_URL="proxyServerUrl";
	public static final String ZERO_WHOLE_NUMBER="0";
	public static final String HOST="host";
	public static final String COLON=":";
	public static final String SLASH="/";
	public static final String SOA_INFRA="soa-infra";
	public static final String EXCLAMATION="!";
	public static final String RESOURCE_NAME="resourceName";
	public static final String SERVICE_TYPE="serviceType";
	public static final String RESOURCE_TYPE="resourceType";
	/**
	 * Includes the "://" separator like HTTP_SLASH, so a startsWith test with it checks the scheme
	 * and separator together.
	 */
	public static final String JMS_PROTOCOL="jms://";
	public static final String SOA_COMPOSITE="SOA Composite";
	public static final String PROTOCOL_DELIMETER = "://";
	/**
	 * Also embedded in TRGT_DETAILS_QUERY as the assoc_type filter, so changing it changes that
	 * query.
	 */
	public static final String MANAGED_BY = "managedBy";
	public static final String SERVICE_BUS = "service-bus";
	public static final String ORACLE_OSB = "oracle.osb";
	/**
	 * DEFAULT_LOG_MESSAGE_FILTERS repeats these three names as one literal joined by ", " instead
	 * of concatenating these constants; splitting it on "," leaves a leading space on the second
	 * and third names.
	 */
	public static final String OSB_KERNEL = "OSB Kernel";
	public static final String OSB_FLOW_TRACING = "OSB FLOW Tracing";
	public static final String ALSB_LOGGING = "ALSB Logging";
	
	public static final String SERVICE_NAME = "Service Name";	
	
	/**
	 * Column and chart labels; THROUGHPUT_TEXT holds the average-response-time label, so go by the
	 * value rather than the name when choosing one.
	 */
	public static final String FAILURE = "Failure Rate (%)";	
	public static final String PROJECT_NAME = "projectName";
	public static final String MSG_TEXT = "Messages (per minute)";
	public static final String ERROR_TEXT = "Errors (per minute)";
	public static final String THROUGHPUT_TEXT = "Average Response Time (ms)";	
	public static final String LAST_COLL_TIME_LABEL = "Last Collection Time";
	public static final String LAST_ONE_DAY = "Last 1 Day";
	public static final String LAST_ONE_MONTH = "Last 31 Days";
	public static final String PROJECT = "Project";
	public static final String SERVICETYPE = "Service Type";
	/**
	 * Time-range keys; the month range spans 31 days, matching LAST_ONE_MONTH and the sysdate-31
	 * window in the monthly heat-map queries.
	 */
	public static final String REAL = "real";
	public static final String ONEDAY = "oneday";
	public static final String ONEMONTH = "onemonth";
	public static final String COLOR = "Color";
	public static final String GRAYSCALE = "Gray Scale";
	
    // Server status -Image icons
	
	public static final String STATUS_DOWN = "0";
	/**
	 * Status codes are strings from "0" to "6", each paired by name with an *_IMAGE path below, so
	 * they must be compared with equals; "1" and "0" line up with the up and down values the count
	 * queries test.
	 */
	public static final String STATUS_UP = "1";
	public static final String STATUS_METRICERROR = "2";
	public static final String STATUS_AGENTDOWN = "3";
	public static final String STATUS_UNREACHABLE = "4";
	public static final String STATUS_BLACKOUT = "5";
	public static final String STATUS_PENDING = "6";
	/**
	 * The up and down icons live under /ai/sca/images while the other five come from /images, so
	 * moving one set does not move the other.
	 */
	public static final String STATUS_DOWN_IMAGE = "/ai/sca/images/status_down.gif";
	public static final String STATUS_UP_IMAGE = "/ai/sca/images/status_up.gif";
	public static final String STATUS_METRICERROR_IMAGE = "/images/metric_collection_error_16.png";
	public static final String STATUS_AGENTDOWN_IMAGE = "/images/agentdown_status.png";
	public static final String STATUS_UNREACHABLE_IMAGE = "/images/unreachable.png";
	public static final String STATUS_BLACKOUT_IMAGE = "/images/Blackout_Status_16.png";
	public static final String STATUS_PENDING_IMAGE = "/images/pending_16.png";
	
	/**
     * property to store application_composite_contains association type
     */
	
	public static final String APP_COMPOSITE_CONTAINS = "app_composite_contains";
	
	/**
     * Target to Composite query
     */
	public static final String TGT_COMP_QUERY = "select * " + "from ("
			+ "  select entity_name," + " parent_me_name,"
			+ "metric_column_name," + " value"
			+ " from gc_metric_values_latest"
			+ " where entity_type= ?" + " and "
			+ "parent_me_name = ? and " + "parent_me_type= ? "
			+ " and metric_group_name = ?"
			+ " and metric_column_name in ('Throughput',"
			+ "'countStat.rate')"
			+ " order by value) " + " where rownum <= ? ";
			 	 
	/**
 * default log message filters and the query for the logMessageFilters target property
 */

public static final String DEFAULT_LOG_MESSAGE_FILTERS = "OSB Kernel, OSB FLOW Tracing, ALSB Logging";

/**
 * Binds target name first, then target type; the property name is a literal, so no row comes back
 * when the target has no logMessageFilters property.
 */
public static final String LOG_MSG_FILTERS_INST_PROP_QUERY = "select property_value from mgmt_target_properties prop, mgmt_targets t where t.target_guid = prop.target_guid and prop.property_name = 'logMessageFilters' and t.target_name = ? and t.target_type = ?";


	/**
     * 
     * SOA Composite query
     * 
     */
	public static final String SOA_COMPOSITE_QUERY1 = "select snap.target_name, snap.target_type from "
			+ "GC$ECM_GEN_SNAPSHOT snap, CM$MGMT_SOASERVICE_CONFIG config1, "
			+ "CM$MGMT_COMPOSITE_CONFIG config2 where "
			+ "config1.ECM_SNAPSHOT_ID = snap.SNAPSHOT_GUID and "
			+ "config2.ECM_SNAPSHOT_ID = snap.SNAPSHOT_GUID and snap.target_type = 'oracle_soa_composite' and snap.is_current = 'Y' and "
			+ "snap.snapshot_type = 'oracle_soa_composite_config' and config2.IS_DEFAULT = 'true' and "
			+ "config1.endpoint_uri = ? ";

	/**
	 * Same text as SOA_COMPOSITE_QUERY1 except that it matches with like, so the bound value can
	 * carry % wildcards; "%/svc" matches any endpoint ending in /svc, and an "_" in the value
	 * matches any single character.
	 */
	public static final String SOA_COMPOSITE_QUERY2 = "select snap.target_name, snap.target_type from "
			+ "GC$ECM_GEN_SNAPSHOT snap, CM$MGMT_SOASERVICE_CONFIG config1, "
			+ "CM$MGMT_COMPOSITE_CONFIG config2 where "
			+ "config1.ECM_SNAPSHOT_ID = snap.SNAPSHOT_GUID and "
			+ "config2.ECM_SNAPSHOT_ID = snap.SNAPSHOT_GUID and snap.target_type = 'oracle_soa_composite' and snap.is_current = 'Y' and "
			+ "snap.snapshot_type = 'oracle_soa_composite_config' and config2.IS_DEFAULT = 'true' and "
			+ "config1.endpoint_uri like ? ";

/**
     * 
     * Get the status of all services
     * 
     */
public static final String STATUS_QUERY = 
		"select m.METRIC_KEY_VALUE, m.value val, null str_val, m.metric_column_name, m.metric_group_name  " +
		"from gc_metric_values_latest m, gc_manageable_entities x  " +  
		"where m.entity_name = ? " +
		"and m.entity_type = ? " +
		"and m.metric_group_name = '" + OSBConstants.SERVICE_STATUS_METRIC + "' " +
		"and m.metric_column_name = 'svcStatus' " +
		"and  x.entity_name = m.METRIC_KEY_VALUE " + 
		"and  x.parent_me_name = ? " + 
		"and x.parent_me_type =  ? " ;

/**
 * Get services, service status
 */
public static final String OSB_GET_SERVICES_BY_PARENTGUID_QUERY =
				"WITH parent_entity AS ( "
				+ "SELECT gme.entity_guid "
				+ "FROM   gc_manageable_entities gme "
				+ "WHERE  gme.entity_name = ? "
				+ "AND    gme.entity_type = ? "
				+ ") "
				+ "SELECT m.entity_name, v.value val, null str_val, v.metric_column_name, v.metric_group_name  "
				+ "FROM   gc_manageable_entities m, gc_metric_values_latest v, parent_entity pe  "
				+ "WHERE  m.entity_guid = v.entity_guid (+) "
				+ "AND m.parent_me_guid = pe.entity_guid ";

// refers to parent_entity, so it needs a WITH clause defining it in front
public static final String STATUS_BY_PARENTGUID_QUERY =
			"SELECT m.metric_key_value, m.value val, null str_val, m.metric_column_name, m.metric_group_name  "
				+ "FROM   gc_metric_values_latest m, gc_manageable_entities x, parent_entity pe  "
				+ "WHERE  m.entity_name = ? "
				+ "AND    m.entity_type = ? "
				+ "AND    m.metric_group_name = '" + OSBConstants.SERVICE_STATUS_METRIC + "' "
				+ "AND    m.metric_column_name = 'svcStatus' "
				+ "AND    x.entity_name = m.metric_key_value "
				+ "AND    x.parent_me_guid = pe.entity_guid ";

/**
 * get target details 
 */

public static final String TRGT_DETAILS_QUERY="select property_name," +
		"property_value " +
		"from mgmt_target_properties prop," +
		"gc_agent_assoc_instances ta, mgmt_targets t1, mgmt_targets t2 " +
		"where t2.target_guid = prop.target_guid " +
		"and prop.property_name in ('ListenAddress', 'ListenPort') " +
		"and ta.source_me_guid = t1.target_guid " +
		"and ta.dest_me_guid = t2.target_guid " +
		"and ta.assoc_type = '" + OSBConstants.MANAGED_BY + "' " +
		"and t1.target_name = ? " +
		"and t1.target_type = ? ";

/**
 * get admin server details
 */

public static final String ADMIN_SERVER_DETAILS_QUERY =
		"select property_name, property_value from gc_assoc_instances ta, mgmt_targets t1, mgmt_targets t2, mgmt_target_properties prop " +
		"where ta.source_me_guid = t1.target_guid and " +
		"ta.dest_me_guid = t2.target_guid and " +
		"t2.target_type = 'weblogic_j2eeserver' and " +
		"assoc_type = 'deployed_on' and " +
		"t2.target_guid = prop.target_guid and " +
		"prop.property_name in ('MachineName','Port') and " +
		"t1.target_name = ? and " +
		"t1.target_type = ? ";

/**
 * 
 * get services for an OSB target 
 */


public static final String OSB_GET_SERVICES_QUERY =
		"select m.entity_name, v.value val, null str_val, v.metric_column_name, v.metric_group_name  " +  
		"from gc_manageable_entities m, gc_metric_values_latest v  " +
		"where m.entity_guid = v.entity_guid (+) " +
		"and m.parent_me_name = ? " +
		"and m.parent_me_type =  ? " ;

/**
 * 
 * get referenced services for an OSB target 
 */

public static final String OSB_GET_PROXY_SERVICE_REFERENCES_QUERY =
		"select rm1.metric_key_value, rm1.value val, null str_val, rm1.metric_column_name from gc_metric_values_latest rm1 " + 
		"where  rm1.entity_name = ?  " +
		"and rm1.entity_type = ?  " +
		"and rm1.metric_group_name in (?)  " +
		"and rm1.metric_column_name in('svcStatus') " +
		"and ( rm1.metric_key_value in  " + 
		"(select rm2.value from gc_metric_str_values_latest rm2 where rm2.entity_name = ?  " +
	  "and rm2.entity_type = ? " +
		"and rm2.metric_group_name = 'ProxyServiceDependency' " +
	  "and rm2.metric_column_name = 'dependentServiceId'   " + 
	  "and rm2.KEY_PART_1 = ? ) " +
		" or rm1.metric_key_value = ? )  " +
	"union select rm1.metric_key_value, null val, rm1.value str_val, rm1.metric_column_name from gc_metric_str_values_latest rm1  " + 
		"where  rm1.entity_name = ? " +
		"and rm1.entity_type = ? " +
		"and rm1.metric_group_name in (?)  " + 
		"and rm1.metric_column_name in('endpointURI','protocol','loadBalanceAlgo') " + 
		"and ( rm1.metric_key_value in (select rm2.value from gc_metric_str_values_latest rm2 where rm2.entity_name = ?  " +
		"and rm2.entity_type = ?     " +
		"and rm2.metric_group_name = 'ProxyServiceDependency'    " +
		"and rm2.metric_column_name = 'dependentServiceId' " +
		"and rm2.KEY_PART_1 = ? ) "+
		"or rm1.metric_key_value = ? )" ;

/**
 * Same shape as the proxy reference query but without the dependency subquery; it takes eight
 * binds, namely entity name, entity type, metric group and service key for the status branch, then
 * the same four for the string branch, and the union drops duplicate rows.
 */
public static final String OSB_GET_BUSINESS_SERVICE_REFERENCES_QUERY =
			"select rm1.metric_key_value, rm1.value val, null str_val, rm1.metric_column_name from gc_metric_values_latest rm1 " + 
			"where  rm1.entity_name = ?  " +
			"and rm1.entity_type = ?  " +
			"and rm1.metric_group_name in (?)  " +
			"and rm1.metric_column_name in('svcStatus') " +
			"and rm1.metric_key_value = ? " +
			"union select rm1.metric_key_value, null val, rm1.value str_val, rm1.metric_column_name from gc_metric_str_values_latest rm1  " + 
			"where  rm1.entity_name = ? " +
			"and rm1.entity_type = ? " +
			"and rm1.metric_group_name in (?)  " +
			"and rm1.metric_column_name in('endpointURI','protocol','loadBalanceAlgo') " +
			"and rm1.metric_key_value = ? " ;

/**
 * Service Summary page getting service type and version and also service status
 *
 */

public static final String OSB_GET_SERVICE_SUMMARY_QUERY =
		"select m.entity_name, v.value val, null str_val, v.metric_column_name, v.metric_group_name " +
		"from gc_manageable_entities m, gc_metric_values_latest v  " +
		"where m.entity_guid = v.entity_guid  " +
		"and m.parent_me_name =  ? " +
		"and m.parent_me_type = ? " +
		"and m.entity_name = ? " +
		"and m.entity_type = ? " +
		"and v.metric_group_name in ('" + OSBConstants.PROXY_SERVICE_TC_METRIC_NAME + "', " +
				"'" + OSBConstants.BUSINESS_SERVICE_TC_METRIC_NAME + "', " +
				"'" + OSBConstants.PIPELINE_TC_METRIC_NAME + "'," +
				"'" + OSBConstants.SPLITJOIN_TC_METRIC_NAME + "'" +") " +
		"union select v.metric_key_value, null str_val, v.value val, v.metric_column_name, v.metric_group_name " +
		"from gc_metric_str_values_latest v " + 
		"where ENTITY_NAME = ? " +
		"and ENTITY_TYPE = ? " +
		"and v.metric_group_name = '" + OSBConstants.SERVICE_DETAIL_METRIC + "' " +
		"and metric_key_value = ? " + 
		"union select v.metric_key_value, v.value val, null str_val, v.metric_column_name, v.metric_group_name " +
		"from gc_metric_values_latest v " + 
		"where ENTITY_NAME = ? " +
		"and ENTITY_TYPE = ? " +
		"and v.metric_group_name = '" + OSBConstants.SERVICE_STATUS_METRIC + "' " +
		"and metric_key_value = ? " ;

/**
 * 
 * Get service count summary for a target
 */

public static final String OSB_GET_SERVICE_COUNT =
		"select type, sum(up_status) up, sum(down_status) down, count(type) total from (" +
		" select MGMT_SOA_UTIL.get_token(metric_key_value,1) type, case when value = 1 then 1 end up_status, " +
		"case when value = 0 then 1 end down_status from gc_metric_values_latest " +
		"where entity_name = ? and entity_type = ? " +
		"and metric_group_name in ('" + OSBConstants.SERVICE_STATUS_METRIC + "')) group by type " ;

/**
 * get the status of a service and of the service it depends on
 */

public static final String GET_BUSINESS_SERVICE_QUERY = 
		"select rm1.metric_key_value, rm1.value val, null str_val, rm1.metric_column_name from gc_metric_values_latest rm1 " + 
		"where  rm1.entity_name = ?  " +
		"and rm1.entity_type = ?  " +
		"and rm1.metric_group_name in ('" + OSBConstants.SERVICE_STATUS_METRIC +"')  " +
		"and rm1.metric_column_name in('svcStatus') " +
		"and ( rm1.metric_key_value in  " + 
		"(select rm2.value from gc_metric_str_values_latest rm2 where rm2.entity_name = ?  " +
	  "and rm2.entity_type = ? " +
		"and rm2.metric_group_name = 'ProxyServiceDependency' " +
	  "and rm2.metric_column_name = 'dependentServiceId'   " + 
	  "and rm2.KEY_PART_1 = ? ) " +
		" or rm1.metric_key_value = ? ) " ;

	/**
	 * Anonymous PL/SQL block meant for a CallableStatement; the six markers are set by position,
	 * and which are inputs or registered outputs depends on the procedure's signature.
	 */
	public static final String CREATE_AGGREGATE_SERVICE_OSB  = "begin MGMT_SOA_UTIL.CREATE_AGGREGATE_SERVICE_OSB(?,?,?,?,?,?); end; ";
	
	/**
	 * get host name and port from ECM
	 */

	public static final String GET_URL_FROM_ECM =   "select host_name,http_port,https_port from  gc$ecm_gen_snapshot snap,MGMT_OSB_FE_DETAIL_CONFIG fed "+
                                                " where snap.is_current = 'Y' and snap.target_name = ? and snap.target_type = ?"+
                                                " and snap.snapshot_guid = fed.ecm_snapshot_id and snap.snapshot_type = 'bea_alsb_config'";

	/**
	 * get target properties for an OSB target
	 */


	public static final String OSB_GET_TARGET_PROP_QUERY =
			"select property_name, property_value from mgmt_target_properties prop, mgmt_targets t " +
			"where t.target_guid = prop.target_guid " +
			" and  property_name in ('proxyServerUrl') and t.target_name = ? and t.target_type = ?";

 		
	/**
	 * get weblogic target properties for an OSB / service bus target
	 */
	public static final String WLS_GET_TARGET_PROP_QUERY = "select property_name," +
			"property_value " +
			"from mgmt_target_properties prop, gc_agent_assoc_instances ta,"+
"mgmt_targets t1, mgmt_targets t2 "+

"where t2.target_guid = prop.target_guid "+
"and prop.property_name in ('ListenAddress', 'ListenPort',  'MachineName', 'Port') "+
"and ta.source_me_guid = t1.target_guid "+
"and ta.dest_me_guid = t2.target_guid "+
"and ta.assoc_type in ('managedServer','weblogic_j2eeserver') "+
"and t1.target_name = ? "+
"and t1.target_type = ?";


	/**
	 *  get metric referencing information
	 */

	public static final String PERFORMANCE_METRIC_REFERENCES=
			"select rm1.entity_name, rm1.value val, null str_val, rm1.metric_column_name from gc_metric_values rm1 " +
			"where  rm1.parent_me_name = ? " +
			"and rm1.parent_me_type = '" + OSBConstants.TARGET_TYPE + "' " +
			"and rm1.metric_group_name in ('" + OSBConstants.PROXY_SERVICE_TC_METRIC_NAME + "'," +
			"'" + OSBConstants.BUSINESS_SERVICE_TC_METRIC_NAME + "'," +
			"'" + OSBConstants.PIPELINE_TC_METRIC_NAME + "'," +
			"'" + OSBConstants.SPLITJOIN_TC_METRIC_NAME + "') " +
			"and rm1.metric_column_name in('countStat.rate','errorStat.rate', 'wssStat.rate') " +
			"and entity_type in ('" + OSBConstants.PROXY_SERVICE_TC_TYPE + "','" + OSBConstants.BUSINESS_SERVICE_TC_TYPE + "','" + OSBConstants.PIPELINE_TC_TYPE + "','" + OSBConstants.SPLITJOIN_TC_TYPE+ "') " +
			"and ( entity_name in ( select rm2.value from gc_metric_str_values_latest rm2 " + 
			"where rm2.entity_type = '" + OSBConstants.TARGET_TYPE + "' " +
			"and rm2.metric_group_name = 'ProxyServiceDependency' " +
			"and rm2.metric_column_name = 'dependentServiceId' " +
			"and rm2.KEY_PART_1 = ? ) " +
			"or rm1.entity_name = ? ) " ;

	/**
	 * Call procedures to get OSB Infra Service name and type.
	*/
	public static final String GET_OSB_INFRA_SERVICE_QUERY = "begin thirdparty_svc_dpdncy.GET_OSB_SERVICE" +
	"(?,?,?,?,?,?); end;";

	/**
	 * Call procedures to get OSB aggregate service name of infra service name.
	*/
	public static final String GET_OSB_AGGREGATE_SERVICE_NAME = "begin MGMT_SOA_UTIL.GET_OSB_AGGREGATE_SERVICE" +
	"(?,?,?,?,?); end;";
	
	public static final String FARM_ASSOCIATION_NAME             =    "farm";
	
	/** Query to fetch service between target
	*/
	public static final String GET_BUSINESS_SERVICE_DATA =
			"select rm1.metric_key_value, rm1.value val, null str_val, rm1.metric_column_name from gc_metric_values_latest rm1 " + 
			"where  rm1.entity_name = ?  " +
			"and rm1.entity_type = ?  " +
			"and rm1.metric_group_name in (?)  " +
			"and rm1.metric_column_name in('svcStatus') " +
			"and ( rm1.metric_key_value in  " + 
			"(select rm2.KEY_PART_1 from gc_metric_str_values_latest rm2 where rm2.entity_name = ?  " +
		  "and rm2.entity_type = ? " +
			"and rm2.metric_group_name = 'ProxyServiceDependency' " +
		  "and rm2.metric_column_name = 'dependentServiceId'   " + 
		  "and rm2.value = ? ) " +
			" or rm1.metric_key_value = ? )  " +
		"union select rm1.metric_key_value, null val, rm1.value str_val, rm1.metric_column_name from gc_metric_str_values_latest rm1  " + 
			"where  rm1.entity_name = ? " +
			"and rm1.entity_type = ? " +
			"and rm1.metric_group_name in (?)  " + 
			"and rm1.metric_column_name in('endpointURI','protocol','loadBalanceAlgo') " + 
			"and ( rm1.metric_key_value in (select rm2.KEY_PART_1 from gc_metric_str_values_latest rm2 where rm2.entity_name = ?  " +
			"and rm2.entity_type = ?     " +
			"and rm2.metric_group_name = 'ProxyServiceDependency'    " +
			"and rm2.metric_column_name = 'dependentServiceId' " +
			"and rm2.value = ? ) "+
			"or rm1.metric_key_value = ? )" ;
	
	/**
	 * Get the metadata version for the Service Bus/OSB target.
	 */
	public static final String GET_META_VERSION_QUERY = "select type_meta_ver from mgmt_targets " +
														"where target_name = ? and target_type = ?";
	
	public static final String DEFAULT_TEMPLATE_ID="emT";
	
	public static final String CONFIRMATION_IMAGE_SRC="/ai/gc/osb/images/confirmation_status.png";
	
	/**
	 * Major-version prefixes; "12.2.1".startsWith(OSB12C_VERSION) is true, whereas equals against
	 * a full version string would be false.
	 */
	public static final String OSB12C_VERSION = "12";
	public static final String OSB11g_VERSION = "11";
	
	public static final String OSB_HOME_HELP_ID="osb_gc_cs_home_page";
	public static final String OSB_SERVICES_HOME_HELP_ID="osb_gc_cs_services_page";
	public static final String OSB_HEAT_MAP_HELP_ID="osb_cs_service_bus_heat_map";
	

  public static final String PROXY_SERVICE_HELP_ID="osb_cs_about_proxy_service";
  public static final String BUSINESS_SERVICE_HELP_ID="osb_cs_about_business_service";
  public static final String SPLIT_JOIN_SERVICE_HELP_ID="osb_cs_about_split_join_service";
  public static final String PIPE_LINE_SERVICE_HELP_ID="osb_cs_about_pipeline_service";
	
	public static final String OSB_CLUSTER_SERVICES_HELP_ID="osb_gc_cs_cluster_services_page";
  public static final String OSB_CLUSTER_HEAT_MAP_HELP_ID="osb_gc_cs_cluster_heat_map";
  
  /**
   * Query to get the targets associated with a target by the given association type.
   */
	
	
	 public static final String GET_MANAGEDBY_ASSOC_TGTS_QUERY ="select dest.entity_name " +
	 		                                                    "from gc_agent_assoc_instances assoc, " + 
	 		                                                    "gc_manageable_entities src, " +
	 		                                                    "gc_manageable_entities dest " +
	 		                                                    "where src.entity_guid = assoc.source_me_guid " + 
	 		                                                    "and dest.entity_guid = assoc.dest_me_guid " + 
	 		                                                    "and src.entity_name=? and src.entity_type=? " +
	 		                                                    "and assoc.assoc_type= ? " ; 
	 
	 /**
	  * Counterpart of GET_MANAGEDBY_ASSOC_TGTS_QUERY that reads mgmt_targets joined through
	  * gc_assoc_instances instead of gc_agent_assoc_instances; binds source name, source type and
	  * association type in that order.
	  */
	 public static final String GET_SERVICEBUS_TARGETS_QUERY ="SELECT dest.target_name " +
	 		                                                    "FROM mgmt_targets src , " + 
	 		                                                    " mgmt_targets dest , " + 
	 		                                                    " gc_assoc_instances assoc " +
	 		                                                    "where " + 
	 		                                                    " src.target_name  = ? " +
	 		                                                    "and " + 
	 		                                                    " src.target_type = ? " + 
	 		                                                    "and " + 
	 		                                                    " assoc.assoc_type = ? " + 
	 		                                                    "and " + 
	 		                                                    " assoc.source_me_guid = src.target_guid " + 
	 		                                                    "and " + 
	 		                                                    " dest.target_guid = assoc.dest_me_guid";
	 
	 /**
		 * 
		 * Get service count summary for a Service Bus Cluster
		 */

		public static final String SBCLUSTER_GET_SERVICE_COUNT =
				"select type, sum(up_status) up, sum(down_status) down, count(type) total from (" +
				" select MGMT_SOA_UTIL.get_token(metric_key_value,1) type, case when value = 1 then 1 end up_status, " +
				"case when value = 0 then 1 end down_status from gc_metric_values_latest " +
				"where entity_name = ? and entity_type = ? " +
				"and metric_group_name in ('SBClusterServicesStatus')) group by type " ;
		
	 /**
		 * 
		 * Get the latest metric values of a metric group for a target
		 */
		 public static final String METRIC_QUERY = "select metric_key_value, " +
				"v.value val, null str_val, v.metric_column_name  " +
				"from gc_metric_values_latest v  " +
				"where  v.entity_type =  ? " +
				 "and v.entity_name = ? " +
				 "and v.metric_group_name = ? " ;
		 
		/**
		 * metric group names for service bus cluster services.
		 */
		 public static final String SBC_SERVICE_DETAILS_MG = "SBClusterServices";
		 
		public static final String SBC_SERVICE_DETAILS_COLL = "SBClusterServicesColl";
		/**
		 * SBCLUSTER_GET_SERVICE_COUNT spells this group as a literal rather than concatenating the
		 * constant, so a rename here must be repeated there.
		 */
		public static final String SBC_SERVICE_STATUS_MG = "SBClusterServicesStatus";
	
	/**
	 * Eight binds: entity name, entity type, metric group and KEY_PART_1, then the same four
	 * again; union all keeps duplicate rows, numeric rows leave string_value null and string rows
	 * leave val null, and KEY_PART_2 tells rows under one KEY_PART_1 apart.
	 */
	public static final String OSB_ACTION_DETAILS_QUERY =
			"select rm.metric_key_value, KEY_PART_2, null string_value , rm.value val ,  rm.metric_column_name  from gc_metric_values_latest rm  " +
			"where rm.metric_column_name in ('avgStat','countStat.rate')  " +
			"and rm.entity_name = ? " +
			"and rm.entity_type = ? " +
			"and  rm.metric_group_name = ? " +
			"and KEY_PART_1 = ?  " +
			"union all " +
			"select rm.metric_key_value, KEY_PART_2, rm.value string_value , null val ,rm.metric_column_name  from gc_metric_str_values_latest rm where  " +
			"rm.metric_column_name in ('label','parent','extendedParent')  " +
			"and rm.entity_name = ? " +
			"and rm.entity_type = ? " +
			"and  rm.metric_group_name = ?  " +
			"and KEY_PART_1 = ? " ;
	
	
	/**
	 * Four binds: entity name, entity type, metric group and KEY_PART_1; distinct removes rows
	 * that repeat the same key, sub-key, value and column.
	 */
	public static final String  OSB_SERVICE_FCRESOURCE_METRIC = "select distinct rm.metric_key_value, KEY_PART_3, rm.value, rm.metric_column_name from gc_metric_values_latest rm " +
			"where rm.entity_name = ? " + 
			"and rm.entity_type = ? " + 
			"and rm.metric_group_name = ? "  +
			"and rm.metric_column_name in ('errorStat.rate','countStat.rate','avgStat') "+
			"and KEY_PART_1 = ?  " ;
	
	/**
	 * Binds entity type before entity name, the reverse of most queries here, and the collection
	 * name last.
	 */
	public static final String METRIC_DATA_COLLECTION_QUERY = "select COLL_NAME, SUSPENDED  from gc_metric_collections c, gc_manageable_entities e "+
		                                                         	 "where e.entity_type = ? and e.entity_name = ? and e.entity_guid = c.target_guid and coll_name = ?";
	
	/**
	 * Ints rather than strings, unlike the status codes, so they are compared with == instead of
	 * equals.
	 */
	public static final int METRIC_ENABLED = 0; 
	public static final int METRIC_DISABLED = 1;
	
	/**
	 * Query Constants for Service Bus heat map  
	 */
	// ends with an open "in (" list that the caller completes
	public static final String HEATMAP_PIE_QUERY="SELECT parent_me_name,value "+
	                                       "FROM gc_metric_values_latest "+ 
	                                       "WHERE entity_type      = ? "+
		                                   "AND entity_name        = ? "+
		                                   "AND parent_me_type     = ? "+
		                       			   "AND metric_group_name  = ? "+
	                                       "AND metric_column_name = ?"+
	                                       " AND parent_me_name in (";

  /**
   * Averages daily rollups over the last 31 days, giving one row per key and column; daily
   * averages of 10, 20 and 30 give 20, with each day weighted equally whatever its sample count,
   * and the binds are type, name, then group.
   */
  public static final String HEATMAP_CLUSTER_MONTHDATA="SELECT metric_key_value,  metric_column_name ,  AVG(avg_value) "+
                                                       "FROM gc_metric_values_daily "+
                                                       "WHERE entity_type     = ? "+
                                                       " AND entity_name      = ? "+
                                                       " AND metric_group_name = ? "+
                                                       " AND collection_time   > to_date(sysdate-31) GROUP BY metric_column_name,  metric_key_value";
  
  /**
   * Uses raw samples from the last 24 hours, since sysdate-1 is one day before the current time,
   * and averages them per key and column; the binds are type, name, then group.
   */
  public static final String HEATMAP_CLUSTER_DAYDATA="SELECT metric_key_value,  metric_column_name ,  AVG(value) "+
                                                     "FROM gc_metric_values "+
                                                     "WHERE entity_type     = ? "+
                                                     " AND entity_name      = ? "+
                                                     " AND metric_group_name = ? "+
                                                     " AND collection_time   > sysdate-1 GROUP BY metric_column_name,  metric_key_value";
	
	/**
	 * Latest values per entity and column with no aggregation; binds parent name then parent type,
	 * and the four group names are literals mirroring the *_TC_METRIC_NAME constants.
	 */
	public static final String SERVERHEATMAP_REAL="SELECT entity_name, metric_column_name , value "+
                                                "FROM gc_metric_values_latest "+
                                                "where parent_me_name  = ? "+
                                                " AND parent_me_type     = ? "+
                                                " AND metric_group_name  in ('BusinessServices_TC','ProxyServices_TC'," +
                                                		" 'Splitjoin_TC', 'Pipeline_TC' ) "+
                                                " AND metric_column_name  in ('countStat.rate', 'errorStat.rate', 'avgStat', 'failureRate')";
  
	/**
	 * Averages raw samples per entity and column over the last 24 hours, using the same two binds
	 * as SERVERHEATMAP_REAL.
	 */
	public static final String SERVERHEAT_DAY="SELECT entity_name, metric_column_name , avg(value) "+
                                            "FROM gc_metric_values "+
                                            "where parent_me_name  = ?"+
                                            " AND parent_me_type     = ?"+
                                            " AND metric_group_name  in ('BusinessServices_TC','ProxyServices_TC'," +
                                            " 'Splitjoin_TC', 'Pipeline_TC' )"+
                                            " AND metric_column_name  in ('countStat.rate', 'errorStat.rate', 'avgStat', 'failureRate')"+
                                            " AND collection_time   > sysdate-1 GROUP BY metric_column_name,entity_name ";
	
	/**
	 * Averages daily rollups per entity and column over 31 days with the same two binds, so long
	 * ranges read the smaller daily table instead of raw samples.
	 */
	public static final String SERVERHEAT_MONTH="SELECT entity_name, metric_column_name , avg(avg_value) "+
                                              "FROM gc_metric_values_daily "+
                                              "where parent_me_name  = ?"+
                                              " AND parent_me_type     = ?"+
                                              " AND metric_group_name  in ('BusinessServices_TC','ProxyServices_TC'," +
                                              " 'Splitjoin_TC', 'Pipeline_TC' )"+
                                              " AND metric_column_name  in ('countStat.rate', 'errorStat.rate', 'avgStat', 'failureRate')"+
                                              " AND collection_time   > to_date(sysdate-31) GROUP BY metric_column_name,entity_name ";
	
	String me = "BusinessServices_TC";
	
	public static final String RESOURCE_GUID = "resourceGuid";

	
	
	/**
	 * Same text as OSB_SERVICE_FCRESOURCE_METRIC without distinct, so repeated rows are kept and
	 * the caller sees each one.
	 */
	public static final String OSB_SERVICE_RESOURCE_METRIC = "select rm.metric_key_value, KEY_PART_3, rm.value, rm.metric_column_name from gc_metric_values_latest rm " +
			"where rm.entity_name = ? " + 
			"and rm.entity_type = ? " + 
			"and rm.metric_group_name = ? "  +
			"and rm.metric_column_name in ('errorStat.rate','countStat.rate','avgStat') "+
			"and KEY_PART_1 = ?  " ;
	
	/**
	 * Finds the weblogic_domain aggregate that contains the bound member, given member name then
	 * type, and reads its FMWURI property; no row comes back when the member is in no domain or
	 * the domain lacks that property.
	 */
	public static final String CUSTOM_FMWURL_QUERY = 
      "select p.property_name , p.property_value " +
      "from mgmt_target_properties p, " +
      "mgmt$target_flat_members f " +
      "where f.member_target_name = ? " +
      "AND f.member_target_type   = ? " +
      "AND f.aggregate_target_type = 'weblogic_domain' " +
      "and p.target_guid =  f.aggregate_target_guid " +
      "and p.property_name =  'FMWURI'";
  
}
