/*
 * Holds shared string and int constants for the MBean browser: descriptor field names to read from
 * MBean metadata, ObjectName domains and key property names used to place and label MBeans, two
 * MBean server names, search type codes, visibility levels and a log prefix. Nothing here has
 * state or behaviour; other classes read these values.
 */
package oracle.sysman.emas.model.browser;

import oracle.as.jmx.framework.annotations.ConfigUptakePolicy;

/**
 * Global constants used in JMX MBean browser related classes
 *
 */
public class JMXConstants
{
	/**
	 * Minimum value
	 */
	public static final String CONSTRAINTS_MIN_VALUE                 = "minValue";

	/**
	 * Maximum value
	 */
	public static final String CONSTRAINTS_MAX_VALUE                 = "maxValue";

	/**
	 * Default value
	 */
	public static final String CONSTRAINTS_DEFAULT_VALUE             = "defaultValue";

	/**
	 * Legal values
	 */
	public static final String CONSTRAINTS_LEGAL_VALUE               = "legalValues";
	
	

	/**
	 * Unqualified descriptor field names, compared as written, so "description" here and
	 * "com.bea.description" below are separate keys.
	 */
	public static final String MODEL_PROP_DESC = "description";
	public static final String MODEL_PROP_DISP_NAME = "displayName";

	public static final String MODEL_PROP_VISIBILITY = "visibility";
	public static final String MODEL_PROP_REQ_RESTART_TYPE = "requireRestartType";
	public static final String MODEL_PROP_REQ_RESTART_TARGET = "requireRestartTarget";
	/**
	 * Unlike its neighbours this key starts with a capital letter; lookups must use it exactly as
	 * written.
	 */
	public static final String MODEL_PROP_RESTART_NEEDED = "RestartNeeded";

	public static final String MODEL_PROP_IMPACT = "impact";

	public static final String MODEL_PROP_UNITs = "units";

	public static final String MODEL_PROP_IMMUTANLE = "ImmutableInfo";
	public static final String MODEL_PROP_PERMISSION_TYPE = "permissionType";
	public static final String MODEL_PROP_ACTIONS = "actions";
	public static final String MODEL_PROP_ENCRYPTED = "encrypted";

	/**
	 * Built from the enum's toString() when the class initialises, so these four are not
	 * compile-time constants and always follow what ConfigUptakePolicy returns.
	 */
	public static final String MODEL_MBEAN_FIELD_VALUE_APPLICATION_RESTART = ConfigUptakePolicy.ApplicationRestart.toString();
	public static final String MODEL_MBEAN_FIELD_VALUE_CONTAINER_RELOAd = ConfigUptakePolicy.ContainerReload.toString();
	public static final String MODEL_MBEAN_FIELD_VALUE_CONTAINER_RESTART = ConfigUptakePolicy.ContainerRestart.toString();
	public static final String MODEL_MBEAN_FIELD_VALUE_MBEANS_RESTART = ConfigUptakePolicy.MBeanRestart.toString();

	public static final String MODEL_MBEAN_PROP_DEPRECATED = "deprecated";

	//wls
	public static final String WLS_MODEL_PROP_DESC                            = "com.bea.description";
	/**
	 * Descriptor field names that all share the "com.bea." prefix, matching the prefixed form of
	 * the description key above.
	 */
	public static final String WLS_MODEL_PROP_WLS_DYNAMIC                     = "com.bea.dynamic";
	public static final String WLS_MODEL_PROP_WLS_DEFAULT_NULL                = "com.bea.defaultValueNull";
	public static final String WLS_MODEL_PROP_WLS_RELATIONSHIP                = "com.bea.relationship";
	public static final String WLS_MODEL_PROP_WLS_CREATOR                     = "com.bea.creator";
	public static final String WLS_MODEL_PROP_WLS_DESTROYER                   = "com.bea.destroyer";
	public static final String WLS_MODEL_PROP_WLS_TRANSIENT                   = "com.bea.transient";
	public static final String WLS_MODEL_PROP_WLS_SEE                         = "com.bea.see";
	public static final String WLS_MODEL_PROP_WLS_EXCLUDE                     = "com.bea.exclude";
	public static final String WLS_MODEL_PROP_WLS_OBSOLETE                    = "com.bea.obsolete";
	public static final String WLS_MODEL_PROP_WLS_IMPACT                      = "com.bea.impact";
	public static final String WLS_MODEL_PROP_WLS_ENCRYPTED                   = "com.bea.encrypted";
	
	/**
	 * Short values grouped under the impact key, carrying no prefix, unlike the field names above.
	 */
	public static final String WLS_MODEL_PROP_WLS_IMPACT_INFO                 = "info";
	public static final String WLS_MODEL_PROP_WLS_IMPACT_ACTION               = "action";
	public static final String WLS_MODEL_PROP_WLS_IMPACT_ACTION_INFO          = "action_info";
	
	/**
	 * Domain and key property names for ObjectName parsing; ObjectName keys are case-sensitive, so
	 * "Name" here and "name" below do not match each other.
	 */
	public static final String WLS_BEAN_DOMAIM                                = "com.bea";
	public static final String WLS_SECURITY_BEAN_DOMAIM                       = "Security";
	public static final String WLS_BEAN_KEY_PROP_SERVER                       = "Server";
	public static final String WLS_BEAN_KEY_PROP_LOCATION                     = "Location";
	public static final String WLS_BEAN_KEY_PROP_NAME                         = "Name";
	public static final String WLS_BEAN_KEY_PROP_TYPE                         = "Type";
	
	/**
	 * Values of the "Type" key rather than key names, so "Server" plays two roles: key at 127 and
	 * type value here.
	 */
	public static final String WLS_BEAN_KEY_PROP_TYPE_SERVER                  = "Server";
	public static final String WLS_BEAN_KEY_PROP_TYPE_DOMAIN                  = "Domain";
	public static final String WLS_BEAN_KEY_PROP_TYPE_CLUSTER                 = "Cluster";
	public static final String WLS_BEAN_KEY_PROP_TYPE_APPLICATION             = "Application";
	/**
	 * Names of the two MBean servers, kept separate from the ObjectName parts above.
	 */
	public static final String WLS_EDITOR_MBEAN_SERVER_NAME                   = "weblogic.management.mbeanservers.edit";
	public static final String WLS_DOMAIN_MBEAN_SERVER_NAME                   = "weblogic.management.mbeanservers.domainruntime";


	public static final String  WAS_BEAN_KEY_PROP_CELL                        = "cell";
	public static final String  WAS_BEAN_KEY_PROP_NODE                        = "node";
	/**
	 * The WAS tree builder reads this key; process=server1 turns a short label "Foo" into "Foo
	 * (server1)".
	 */
	public static final String  WAS_BEAN_KEY_PROCESS_KEY                      = "process";
	public static final String  WAS_BEAN_KEY_PROP_NAME                        = "name";
	public static final String  WAS_BEAN_KEY_PROP_TYPE                        = "type";


	//search types
	public static final int SEARCH_TYPE_INT_MBEAN_NAME                        = 1;
	public static final int SEARCH_TYPE_INT_ATTR_NAME                         = 2;
	public static final int SEARCH_TYPE_INT_OPER_NAME                         = 3;
	public static final int SEARCH_TYPE_INT_JMX_STYLE                         = 4;

	/**
	 * Visibility levels 0 to 3, with 0 meaning no level was given.
	 */
	public static final int VIEW_BY_VISIBILITY_NOT_SPECIFIED				= 0;
	public static final int VIEW_BY_VISIBILITY_BASIC						= 1;
	public static final int VIEW_BY_VISIBILITY_INFREGUENT					= 2;
	public static final int VIEW_BY_VISIBILITY_ADVANCED					= 3;
	
	/**
	 * Ordinals 0 to 3 match the int levels above, except that ordinal 0 is named ALL, where the
	 * int 0 means not specified.
	 */
	enum VIEW_BY_VISIBILITY_ALL_ENUM {VIEW_BY_VISIBILITY_ALL, VIEW_BY_VISIBILITY_BASIC, VIEW_BY_VISIBILITY_INFREGUENT, VIEW_BY_VISIBILITY_ADVANCED};
	
	
	/**
	 * Ends in a colon and a space, so the measured text can be appended directly after it.
	 */
	public static final String PERFORMANCE_LOG_PREFIX = "MBEAN_BROWSER_PERF: ";
	
	
	
}
