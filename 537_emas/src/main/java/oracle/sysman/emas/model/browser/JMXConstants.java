/*
 * Holds the string keys and int codes shared by the MBean browser model, with no state or methods.
 * The strings include descriptor field names for constraints and model properties, restart-policy
 * values taken from ConfigUptakePolicy, descriptor keys with the "com.bea." prefix and their
 * impact sub-keys, and ObjectName domain and key-property names and values. The rest are MBean
 * server names, search-type and visibility codes, and a prefix for performance log lines.
 */
package oracle.sysman.emas.model.browser;

import oracle.as.jmx.framework.annotations.ConfigUptakePolicy;

/**
 * Different constant definitions for MBeans model
 * 
 */
public class JMXConstants {

    /**
     * Descriptor field names for attribute constraints; the legal-values key is the plural
     * "legalValues", not the singular that the constant name suggests.
     */
    public static final String CONSTRAINTS_MIN_VALUE = "minValue";
    public static final String CONSTRAINTS_MAX_VALUE = "maxValue";
    public static final String CONSTRAINTS_DEFAULT_VALUE = "defaultValue";
    public static final String CONSTRAINTS_LEGAL_VALUE = "legalValues";
    /**
     * Model property field names, spelled exactly as the stored strings; "RestartNeeded" and
     * "ImmutableInfo" start with a capital letter, unlike the others.
     */
    public static final String MODEL_PROP_DESC = "description";
    public static final String MODEL_PROP_DISP_NAME = "displayName";
    public static final String MODEL_PROP_VISIBILITY = "visibility";
    public static final String MODEL_PROP_REQ_RESTART_TYPE = "requireRestartType";
    public static final String MODEL_PROP_REQ_RESTART_TARGET = "requireRestartTarget";
    public static final String MODEL_PROP_RESTART_NEEDED = "RestartNeeded";
    public static final String MODEL_PROP_IMPACT = "impact";
    public static final String MODEL_PROP_UNITs = "units";
    public static final String MODEL_PROP_IMMUTANLE = "ImmutableInfo";
    public static final String MODEL_PROP_PERMISSION_TYPE = "permissionType";
    public static final String MODEL_PROP_ACTIONS = "actions";
    public static final String MODEL_PROP_ENCRYPTED = "encrypted";

    /**
     * These four are set from ConfigUptakePolicy constants through toString() when the class
     * initializes, so they follow that enum's string form. Because they are not compile-time
     * constants, they are not inlined into classes that use them, and reading them loads the enum.
     */
    public static final String MODEL_MBEAN_FIELD_VALUE_APPLICATION_RESTART = ConfigUptakePolicy.ApplicationRestart.toString();
    public static final String MODEL_MBEAN_FIELD_VALUE_CONTAINER_RELOAd = ConfigUptakePolicy.ContainerReload.toString();
    public static final String MODEL_MBEAN_FIELD_VALUE_CONTAINER_RESTART = ConfigUptakePolicy.ContainerRestart.toString();
    public static final String MODEL_MBEAN_FIELD_VALUE_MBEANS_RESTART = ConfigUptakePolicy.MBeanRestart.toString();
    public static final String MODEL_MBEAN_PROP_DEPRECATED = "deprecated";
    
    // WLS specific model properties
   
    public static final String WLS_MODEL_PROP_DESC = "com.bea.description";
    /**
     * Full descriptor keys; each of these starts with the "com.bea." prefix.
     */
    public static final String WLS_MODEL_PROP_WLS_DYNAMIC = "com.bea.dynamic";
    public static final String WLS_MODEL_PROP_WLS_DEFAULT_NULL = "com.bea.defaultValueNull";
    public static final String WLS_MODEL_PROP_WLS_RELATIONSHIP = "com.bea.relationship";
    public static final String WLS_MODEL_PROP_WLS_CREATOR = "com.bea.creator";
    public static final String WLS_MODEL_PROP_WLS_DESTROYER = "com.bea.destroyer";
    public static final String WLS_MODEL_PROP_WLS_TRANSIENT = "com.bea.transient";
    public static final String WLS_MODEL_PROP_WLS_SEE = "com.bea.see";
    public static final String WLS_MODEL_PROP_WLS_EXCLUDE = "com.bea.exclude";
    public static final String WLS_MODEL_PROP_WLS_OBSOLETE = "com.bea.obsolete";
    public static final String WLS_MODEL_PROP_WLS_IMPACT = "com.bea.impact";
    public static final String WLS_MODEL_PROP_WLS_ENCRYPTED = "com.bea.encrypted";
    /**
     * Unlike the keys above, these three have no "com.bea." prefix.
     */
    public static final String WLS_MODEL_PROP_WLS_IMPACT_INFO = "info";
    public static final String WLS_MODEL_PROP_WLS_IMPACT_ACTION = "action";
    public static final String WLS_MODEL_PROP_WLS_IMPACT_ACTION_INFO = "action_info";

    // some additional WLS specific constants
    public static final String WLS_BEAN_DOMAIM = "com.bea";
    /**
     * ObjectName domain and key-property names and values. WLS_BEAN_KEY_PROP_SERVER and
     * WLS_BEAN_KEY_PROP_TYPE_SERVER both hold "Server", one as a key name and the other as a value
     * of the Type key.
     */
    public static final String WLS_SECURITY_BEAN_DOMAIM = "Security";
    public static final String WLS_BEAN_KEY_PROP_SERVER = "Server";
    public static final String WLS_BEAN_KEY_PROP_LOCATION = "Location";
    public static final String WLS_BEAN_KEY_PROP_NAME = "Name";
    public static final String WLS_BEAN_KEY_PROP_TYPE = "Type";
    public static final String WLS_BEAN_KEY_PROP_TYPE_SERVER = "Server";
    public static final String WLS_BEAN_KEY_PROP_TYPE_DOMAIN = "Domain";
    public static final String WLS_BEAN_KEY_PROP_TYPE_CLUSTER = "Cluster";
    public static final String WLS_BEAN_KEY_PROP_TYPE_APPLICATION = "Application";
    /**
     * Names of two MBean servers, kept separately from the ObjectName domains above.
     */
    public static final String WLS_EDITOR_MBEAN_SERVER_NAME = "weblogic.management.mbeanservers.edit";
    public static final String WLS_DOMAIN_MBEAN_SERVER_NAME = "weblogic.management.mbeanservers.domainruntime";
    
    // Search types
    public static final int SEARCH_TYPE_INT_MBEAN_NAME  = 1;
    /**
     * Search type codes run from 1 to 4; no search type uses 0.
     */
    public static final int SEARCH_TYPE_INT_ATTR_NAME   = 2;
    public static final int SEARCH_TYPE_INT_OPER_NAME   = 3;
    public static final int SEARCH_TYPE_INT_JMX_STYLE   = 4;

    // View by visibility
    public static final int VIEW_BY_VISIBILITY_NOT_SPECIFIED = 0;
    /**
     * Visibility codes run from 0 to 3, where 0 means no visibility was given.
     */
    public static final int VIEW_BY_VISIBILITY_BASIC = 1;
    public static final int VIEW_BY_VISIBILITY_INFREGUENT = 2;
    public static final int VIEW_BY_VISIBILITY_ADVANCED = 3;
    /**
     * The ordinals of this package-private enum match the int codes above: VIEW_BY_VISIBILITY_ALL
     * is 0, the same number as NOT_SPECIFIED, BASIC is 1, INFREGUENT is 2 and ADVANCED is 3.
     */
    enum VIEW_BY_VISIBILITY_ALL_ENUM {VIEW_BY_VISIBILITY_ALL, VIEW_BY_VISIBILITY_BASIC, VIEW_BY_VISIBILITY_INFREGUENT, VIEW_BY_VISIBILITY_ADVANCED};
    
    /**
     * Ends in a space, so text appended to it stays apart from the tag.
     */
    public static final String PERFORMANCE_LOG_PREFIX = "MBEAN_BROWSER_PERF: ";
}
