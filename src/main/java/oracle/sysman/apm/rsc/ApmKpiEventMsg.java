/*
 * Supplies English text for APM KPI alert events, their attributes, managed entity types and the
 * event rule screens as a ListResourceBundle. The contents table pairs each key constant from
 * ApmKpiEventMsgID with its display string. getContents hands that table to the ResourceBundle
 * machinery, which turns it into a key lookup. Calling getString on this bundle with one of those
 * keys returns the second column of the matching row. A key with no row throws
 * MissingResourceException once any parent bundle also lacks it.
 */
package oracle.sysman.apm.rsc;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle it only has to supply getContents; the base class builds the key-to-text
 * map and answers getString and getObject from it. ResourceBundle.getBundle loads this class for
 * the base name oracle.sysman.apm.rsc.ApmKpiEventMsg when no more specific locale class with that
 * base name is found.
 */
public class ApmKpiEventMsg extends ListResourceBundle
{
	/**
	 * Each row is {key, text}: column 0 must be a non-null String key and column 1 a non-null
	 * value, or building the lookup throws NullPointerException. Rows are put into the map in
	 * order, so if two rows shared a key the later text would win without error. The comma after
	 * the last row is legal in a Java array initializer. Example:
	 * getString(ApmKpiEventMsgID.RUEI_KPI_UPDOWN_ABOVE_MAX_NLSID) looks up the key
	 * "UPDOWN_ABOVE_MAX" and returns that row's text.
	 */
	static final Object [][] contents = 
	{
			{ApmKpiEventMsgID.APM_KPI_ALERT_EVENT, "Application Performance Management KPI Alert"},
			{ApmKpiEventMsgID.APM_KPI_ALERT_DESC, "An Application Performance Management (APM) Key Performance Indicator (KPI) alert event is generated when a KPI violation occurs for a metric on an APM managed entity associated with a Business Application target"},
			{ApmKpiEventMsgID.APM_KPI_TYPE_NLSID, "KPI Type"},
			{ApmKpiEventMsgID.APM_KPI_TYPE_DESC, "The type of Application Performance Management Key Performance Indicator configured in APM"},
			{ApmKpiEventMsgID.APM_KPI_NAME_NLSID, "KPI Name"},
			{ApmKpiEventMsgID.APM_KPI_NAME_DESC, "The name of the Application Performance Management Key Performance Indicator"},
			{ApmKpiEventMsgID.APM_ENTITY_TYPE_NLSID, "APM Managed Entity Type"},
			{ApmKpiEventMsgID.APM_ENTITY_TYPE_DESC, "The type of the Application Performance Management managed entity the Key Performance Indicator applies to"},
			{ApmKpiEventMsgID.APM_ENTITY_NAME_NLSID, "APM Managed Entity Name"},
			{ApmKpiEventMsgID.APM_ENTITY_NAME_DESC, "The name of the Application Performance Management managed entity the Key Performance Indicator applies to"},
			{ApmKpiEventMsgID.APM_KPI_METRIC_NAME_NLSID, "KPI Metric Name"},
			{ApmKpiEventMsgID.APM_KPI_METRIC_NAME_DESC, "The metric name of the Application Performance Management Key Performance Indicator"},
			{ApmKpiEventMsgID.REAL_USER_KPI_NLSID, "Real User"},
			{ApmKpiEventMsgID.BUSINESS_TRANSACTION_KPI_NLSID, "Business Transaction"},
			{ApmKpiEventMsgID.RUEI_SUITE_APM_ENTITY_NLSID, "RUEI Suite"},
			{ApmKpiEventMsgID.RUEI_SUITE_FUS_APM_ENTITY_NLSID, "RUEI Suite - Fusion framework"},
			{ApmKpiEventMsgID.RUEI_SUITE_FCUB_APM_ENTITY_NLSID, "RUEI Suite - FLEXCUBE Universal Banking"},
			{ApmKpiEventMsgID.RUEI_SUITE_JDE_APM_ENTITY_NLSID, "RUEI Suite - JD Edwards"},
			{ApmKpiEventMsgID.RUEI_SUITE_WLP_APM_ENTITY_NLSID, "RUEI Suite - WebLogic Portal"},
			{ApmKpiEventMsgID.RUEI_SUITE_EBS_APM_ENTITY_NLSID, "RUEI Suite - E-Business Suite"},
			{ApmKpiEventMsgID.RUEI_SUITE_PSFT_APM_ENTITY_NLSID, "RUEI Suite - PeopleSoft"},
			{ApmKpiEventMsgID.RUEI_SUITE_ADF_APM_ENTITY_NLSID, "RUEI Suite - ADF framework"},
			{ApmKpiEventMsgID.RUEI_SUITE_SBL_APM_ENTITY_NLSID, "RUEI Suite - Siebel"},
			{ApmKpiEventMsgID.RUEI_SUITE_FCDB_APM_ENTITY_NLSID, "RUEI Suite - FLEXCUBE Direct Banking"},
			{ApmKpiEventMsgID.RUEI_APPLICATION_APM_ENTITY_NLSID, "RUEI Application"},
			{ApmKpiEventMsgID.RUEI_SERVICE_APM_ENTITY_NLSID, "RUEI Service"},
			{ApmKpiEventMsgID.BUSINESS_TRNSACTION_APM_ENTITY_NLSID, "Business Transaction"},
			{ApmKpiEventMsgID.SERVICE_APM_ENTITY_NLSID, "Service"},
			{ApmKpiEventMsgID.SERVICE_ENDPOINT_APM_ENTITY_NLSID, "Service Endpoint"},
			{ApmKpiEventMsgID.WILDCARD_TYPE, "Any"},
			{ApmKpiEventMsgID.WILDCARD_TIP_MSG, "% can be used as the wildcard character."},
			{ApmKpiEventMsgID.RULES_LIST_TITLE, "Application Performance Management KPI Alerts"},
			{ApmKpiEventMsgID.RULES_LIST_MSG, "Selected events of type Application Performance Management KPI Alert."},
			{ApmKpiEventMsgID.RULES_POPUP_TITLE, "Application Performance Management KPI Rule"},
			{ApmKpiEventMsgID.RULES_POPUP_MSG, "Select Specific Application Performance Management KPI Alert Events."},
			{ApmKpiEventMsgID.EMPTY_TABLE_MSG, "No data to display."},
			{ApmKpiEventMsgID.CREATE_LABEL, "Add..."},
			{ApmKpiEventMsgID.EDIT_LABEL, "Edit..."},
			{ApmKpiEventMsgID.REMOVE_LABEL, "Remove"},
			{ApmKpiEventMsgID.RUEI_KPI_ALERT_LINK, "Diagnose incident in RUEI"},
			{ApmKpiEventMsgID.RUEI_KPI_DIAGNOSTIC_LINK, "RUEI metrics"},
			{ApmKpiEventMsgID.ALERT_INCIDENT_OOB_RULENAME_NLSID, "Create incidents for critical or fatal business application alerts"},
			{ApmKpiEventMsgID.ALERT_INCIDENT_OOB_RULEDESC_NLSID, "Rule used to create incidents for critical or fatal business application alerts from RUEI."},
			{ApmKpiEventMsgID.RUEI_KPI_CATEGORY_NLSID, "KPI Category"},
			{ApmKpiEventMsgID.RUEI_KPI_CURRENT_VALUE_NLSID, "KPI Current Value"},
			{ApmKpiEventMsgID.RUEI_KPI_TARGET_VALUE_NLSID, "KPI Threshold Value"},
			{ApmKpiEventMsgID.RUEI_KPI_ALERT_INDICATOR_NLSID, "KPI Alert Indicator"},
			{ApmKpiEventMsgID.RUEI_KPI_UPDOWN_ABOVE_MAX_NLSID, "Above Max"},
			{ApmKpiEventMsgID.RUEI_KPI_UPDOWN_BELOW_MIN_NLSID, "Below Min"},
			{ApmKpiEventMsgID.RUEI_KPI_METRIC_NAME_NLSID, "KPI Metric Name"}, // same as kpi_metric_name
			{ApmKpiEventMsgID.RUEI_KPI_CALCULATE_FUNC_NLSID, "Calculate Function"}, 
			{ApmKpiEventMsgID.RUEI_KPI_TARGET_TYPE_NLSID, "KPI Threshold Type"},
			{ApmKpiEventMsgID.RUEI_KPI_TARGET_FIX_NLSID, "Fixed Value"},
			{ApmKpiEventMsgID.RUEI_KPI_TARGET_AUTO_NLSID, "Auto Value"},
			{ApmKpiEventMsgID.RUEI_KPI_FILTER_NLSID, "KPI Filter"}, 
			{ApmKpiEventMsgID.OWNER, "Owner"},
			{ApmKpiEventMsgID.APM_EVENTS_RULE, "APM Events Rule"},
			{ApmKpiEventMsgID.APM_EVENTS_RULE_DESCRIPTION, "APM Events Rule description"},
			{ApmKpiEventMsgID.APM_RULE1, "APM Rule1"},
			{ApmKpiEventMsgID.APM_RULE1_DESC, "APM Rule1 Description"},
			
	};
	
	/**
	 * ListResourceBundle calls this the first time a bundle instance needs a lookup and copies the
	 * rows into its own map, so later lookups on that instance do not read this array again.
	 */
	@Override
	public Object[][] getContents() 
	{
		// Returns the static array itself rather than a copy, so every instance of this bundle
		// builds its map from the same rows.
		return contents;
	}


}
