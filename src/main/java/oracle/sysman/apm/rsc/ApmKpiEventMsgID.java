/*
 * Holds the lookup keys for the ApmKpiEventMsg bundle as String constants; each constant is the
 * key of exactly one row in that bundle's contents table. The string value, not the constant's
 * name, is what the bundle matches on. Because these are compile-time constants, the Java compiler
 * copies their values into every class that uses them, so changing a value means recompiling those
 * classes as well.
 */
package oracle.sysman.apm.rsc;

/**
 * Message IDs of the ApmKpiEventMsg resource bundle.
 *
 */
public class ApmKpiEventMsgID {

	/**
	 * The first twelve keys pair a short label key with a DESC key for the alert event and for
	 * each of its attributes. The order of constants has no effect on lookup.
	 */
	public static final String APM_KPI_ALERT_EVENT     			= "APM_KPI_ALERT_EVENT";
	public static final String APM_KPI_ALERT_DESC           	= "APM_KPI_ALERT_DESC";
	public static final String APM_KPI_TYPE_NLSID            	= "APM_KPI_TYPE_NLSID";
	public static final String APM_KPI_TYPE_DESC              	= "APM_KPI_TYPE_DESC";
	public static final String APM_KPI_NAME_NLSID            	= "APM_KPI_NAME_NLSID";
	public static final String APM_KPI_NAME_DESC              	= "APM_KPI_NAME_DESC";	
	public static final String APM_ENTITY_TYPE_NLSID      		= "APM_ENTITY_TYPE_NLSID";
	public static final String APM_ENTITY_TYPE_DESC            	= "APM_ENTITY_TYPE_DESC";
	public static final String APM_ENTITY_NAME_NLSID     		= "APM_ENTITY_NAME_NLSID";
	public static final String APM_ENTITY_NAME_DESC             = "APM_ENTITY_NAME_DESC";
	public static final String APM_KPI_METRIC_NAME_NLSID     	= "APM_KPI_METRIC_NAME_NLSID";
	public static final String APM_KPI_METRIC_NAME_DESC         = "APM_KPI_METRIC_NAME_DESC";
	/**
	 * These are keys for the two KPI type labels. BUSINESS_TRANSACTION_KPI_NLSID has the same
	 * English text as BUSINESS_TRNSACTION_APM_ENTITY_NLSID, but it is a separate key, so the two
	 * can be given different translations.
	 */
	public static final String REAL_USER_KPI_NLSID 				= "REAL_USER_KPI_NLSID";
	public static final String BUSINESS_TRANSACTION_KPI_NLSID	= "BUSINESS_TRANSACTION_KPI_NLSID";
	/**
	 * The keys from here to SERVICE_ENDPOINT_APM_ENTITY_NLSID name managed entity types. The RUEI
	 * suite variants come first, followed by application, service, transaction and endpoint
	 * entities.
	 */
	public static final String RUEI_SUITE_APM_ENTITY_NLSID		= "RUEI_SUITE_APM_ENTITY_NLSID";
	public static final String RUEI_SUITE_FUS_APM_ENTITY_NLSID 	= "RUEI_SUITE_FUS_APM_ENTITY_NLSID";
	public static final String RUEI_SUITE_FCUB_APM_ENTITY_NLSID = "RUEI_SUITE_FCUB_APM_ENTITY_NLSID";
	public static final String RUEI_SUITE_JDE_APM_ENTITY_NLSID 	= "RUEI_SUITE_JDE_APM_ENTITY_NLSID";
	public static final String RUEI_SUITE_WLP_APM_ENTITY_NLSID 	= "RUEI_SUITE_WLP_APM_ENTITY_NLSID";
	public static final String RUEI_SUITE_EBS_APM_ENTITY_NLSID 	= "RUEI_SUITE_EBS_APM_ENTITY_NLSID";
	public static final String RUEI_SUITE_PSFT_APM_ENTITY_NLSID = "RUEI_SUITE_PSFT_APM_ENTITY_NLSID";
	public static final String RUEI_SUITE_ADF_APM_ENTITY_NLSID 	= "RUEI_SUITE_ADF_APM_ENTITY_NLSID";
	public static final String RUEI_SUITE_SBL_APM_ENTITY_NLSID 	= "RUEI_SUITE_SBL_APM_ENTITY_NLSID";
	public static final String RUEI_SUITE_FCDB_APM_ENTITY_NLSID = "RUEI_SUITE_FCDB_APM_ENTITY_NLSID";
	public static final String RUEI_APPLICATION_APM_ENTITY_NLSID = "RUEI_APPLICATION_APM_ENTITY_NLSID";
	public static final String RUEI_SERVICE_APM_ENTITY_NLSID	= "RUEI_SERVICE_APM_ENTITY_NLSID";
	/**
	 * The name and value are spelled alike, and the bundle row uses this same value. A change here
	 * has to be matched in that row, or lookups by this constant will miss.
	 */
	public static final String BUSINESS_TRNSACTION_APM_ENTITY_NLSID	= "BUSINESS_TRNSACTION_APM_ENTITY_NLSID";
	public static final String SERVICE_APM_ENTITY_NLSID			= "SERVICE_APM_ENTITY_NLSID";
	public static final String SERVICE_ENDPOINT_APM_ENTITY_NLSID = "SERVICE_ENDPOINT_APM_ENTITY_NLSID";
	/**
	 * Keys for the wildcard hint and the labels of the event rule list, its popup and its empty
	 * table.
	 */
	public static final String WILDCARD_TYPE           = "WILDCARD_TYPE";
	public static final String WILDCARD_TIP_MSG        = "WILDCARD_TIP_MSG";
	public static final String RULES_LIST_TITLE        = "RULES_LIST_TITLE";
	public static final String RULES_LIST_MSG          = "RULES_LIST_MSG";
	public static final String RULES_POPUP_TITLE       = "RULES_POPUP_TITLE";
	public static final String RULES_POPUP_MSG         = "RULES_POPUP_MSG";
	public static final String EMPTY_TABLE_MSG         = "EMPTY_TABLE_MSG";
	public static final String CREATE_LABEL            = "CREATE_LABEL"; 
	public static final String EDIT_LABEL        	   = "EDIT_LABEL";
	public static final String REMOVE_LABEL      	   = "REMOVE_LABEL";
	/**
	 * Keys for the two link texts that point to RUEI.
	 */
	public static final String RUEI_KPI_ALERT_LINK      	   = "RUEI_KPI_ALERT_LINK";
	public static final String RUEI_KPI_DIAGNOSTIC_LINK       = "RUEI_KPI_DIAGNOSTIC_LINK";
	/**
	 * Name and description keys for the incident rule whose bundle text covers critical or fatal
	 * business application alerts.
	 */
	public static final String ALERT_INCIDENT_OOB_RULENAME_NLSID = "ALERT_INCIDENT_OOB_RULENAME_NLSID";
	public static final String ALERT_INCIDENT_OOB_RULEDESC_NLSID = "ALERT_INCIDENT_OOB_RULEDESC_NLSID";
	/**
	 * Keys for the labels of the RUEI KPI attributes.
	 */
	public static final String RUEI_KPI_CATEGORY_NLSID 		  = "RUEI_KPI_CATEGORY_NLSID";
	public static final String RUEI_KPI_CURRENT_VALUE_NLSID   = "RUEI_KPI_CURRENT_VALUE_NLSID";
	public static final String RUEI_KPI_TARGET_VALUE_NLSID	  = "RUEI_KPI_TARGET_VALUE_NLSID";
	public static final String RUEI_KPI_ALERT_INDICATOR_NLSID = "RUEI_KPI_ALERT_INDICATOR_NLSID";
	/**
	 * These two constants are the only ones whose value differs from their name; the value drops
	 * the RUEI_KPI_ prefix and the NLSID suffix. A lookup built from the constant's name instead
	 * of its value would therefore miss.
	 */
	public static final String RUEI_KPI_UPDOWN_ABOVE_MAX_NLSID = "UPDOWN_ABOVE_MAX";
	public static final String RUEI_KPI_UPDOWN_BELOW_MIN_NLSID = "UPDOWN_BELOW_MIN";
	/**
	 * This key is separate from APM_KPI_METRIC_NAME_NLSID even though both map to the same English
	 * text, so each can be translated on its own.
	 */
	public static final String RUEI_KPI_METRIC_NAME_NLSID     = "RUEI_KPI_METRIC_NAME_NLSID";
	public static final String RUEI_KPI_CALCULATE_FUNC_NLSID  = "RUEI_KPI_CALCULATE_FUNC_NLSID";
	public static final String RUEI_KPI_TARGET_TYPE_NLSID     = "RUEI_KPI_TARGET_TYPE_NLSID";
	public static final String RUEI_KPI_TARGET_FIX_NLSID      = "RUEI_KPI_TARGET_FIX_NLSID";
	public static final String RUEI_KPI_TARGET_AUTO_NLSID     = "RUEI_KPI_TARGET_AUTO_NLSID";
	public static final String RUEI_KPI_FILTER_NLSID          = "RUEI_KPI_FILTER_NLSID";
	/**
	 * Keys for the owner label and for the APM events rule name and description.
	 */
	public static final String OWNER                          = "OWNER";
	public static final String APM_EVENTS_RULE               = "APM_EVENTS_RULE";
	public static final String APM_EVENTS_RULE_DESCRIPTION   = "APM_EVENTS_RULE_DESCRIPTION";
	/**
	 * Name and description keys for the rule labelled APM Rule1.
	 */
	public static final String APM_RULE1                     = "APM_RULE1";
	public static final String APM_RULE1_DESC                = "APM_RULE1_DESC";
}
