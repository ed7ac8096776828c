/*
 * Supplies display texts for the connector user interface through the standard ResourceBundle
 * lookup. A caller gets the bundle by its class name, and the first lookup makes
 * ListResourceBundle call getContents and copy the rows into its own key map, which later lookups
 * read. getString on a key found in the rows returns its text, while a key missing from this
 * bundle and its parents raises MissingResourceException. Because the class name has no locale
 * suffix, this is the base bundle, the last fallback for any locale without a bundle of its own.
 * Pattern texts are filled in by the caller, not here: getString on DETAILS_TITLE returns the raw
 * pattern, and MessageFormat.format with the arguments Alpha and 2 turns it into Management
 * Connector: Alpha, Version 2.
 */
package oracle.sysman.connector.ui;

import java.util.ListResourceBundle;

/**
 * English message bundle for the connector screens, looked up by the keys listed in
 * ConnectorMsgID.
 */
public class ConnectorMsg extends ListResourceBundle {
    /**
     * ListResourceBundle calls this method itself the first time it needs the rows, not on every
     * lookup. A change to the rows after that first lookup therefore does not reach a bundle
     * instance that has already loaded them. The same static array is returned on every call, so
     * every instance of this bundle reads one shared set of rows.
     */
    @Override
    public Object[][] getContents() {
        // The array is handed over as it is, not copied. While loading, ListResourceBundle casts
        // the first element of each row to String and throws NullPointerException if a row holds a
        // null key or a null text. Every row must therefore carry a non-null String key at index 0
        // and its text at index 1.
        return contents;
    }

    /**
     * Each row pairs a key with its display text. Keys must match the string values in
     * ConnectorMsgID exactly, because callers look messages up through those constants. Texts
     * containing {0} and {1} are patterns meant to be filled by message formatting with arguments
     * in that order, for example DETAILS_TITLE with a connector name and a version. A few keys,
     * such as PROTOCOL and PROCESS_DESC, appear in more than one row; ListResourceBundle loads the
     * rows into a map in order, so a lookup returns the text from the later row and the earlier
     * text is never shown. When adding or renaming an entry, update the matching constant as well,
     * or the lookup will not find the text. Trailing spaces at the end of some texts, such as
     * DELETE_ERROR_MESSAGE and CONFIGURE_MANAGEMENT_CONNECTOR, are kept on purpose, since other
     * text is appended after them. SECURED_PROTOCOL and UN_SECURED_PROTOCOL hold scheme names
     * rather than sentences, so they should not be translated like the other texts.
     */
    static final Object[][] contents = {
		{"SELECT", "Select"},
		{"ERR_OCCUR", "An error has occurred!"},
		{"NO_DATA", "(No data found)"},
	    {"NO_DATA_STR", "No data"},
	    {"CONFIGURED", "Configured"},
	    {"CONFIGURE", "Configure"},
	    {"CONNECTOR_SETUP_TITLE", "Management Connectors"},
	    {"DETAILS_TITLE", "Management Connector: {0}, Version {1}"},
	    {"DETAILS_ERROR_TITLE", "Management Connector:"},
	    {"CONFIRM_DELETE", "Are you sure you want to delete the following management connector?"},
	    {"DELETE_CONNECTOR", "Delete Management Connector"},
	    {"DELETE_SUCCESS_MESSAGE", "The management connector has been deleted successfully."},
	    {"DELETE_ERROR_MESSAGE", "Failed to delete the management connector from Oracle Enterprise Manager. "},
	    {"DELETE_NO_SELECTION", "No management connector is selected for deletion."},
	    {"SUCC_CONFIGURATION", "The management connector has been configured successfully."},
	    {"CONNECTOR_SETUP", "Connector Setup"},
	    {"CONNECTOR_SUMMARY", "A Management Connector is a component that integrates different enterprise frameworks into the Enterprise Manager Console. This page lists the available connectors. In order to use them on your system, they must be configured."},
	    {"FAIL_TEST", "Connection test failed. The configuration was not saved."},
	    {"FAIL_SAVE", "Connection test failed. The configuration was saved."},
	    {"SUCC_TEST", "Connection test succeeded. The configuration was saved."},
	    {"ADD", "Add 5 Rows"},
	    {"DEFAULT_TARGET", "Default Connector Target "},
	    {"EXTERNALLY_MANAGED_TARGET", "Targets Managed by External System"},
		{"EVENT_CONNECTOR_TITLE", "Configuring the connector automatically creates a default managed target instance in Enterprise Manager, in order to retrieve events from the external system. Optionally you can create additional target instances to represent the managed entities from the external system. It is highly recommended that you do not delete the default target."},
		{"REFRESH_CONFIGURATION", "The configuration is being refreshed"},
	    {"REFRESH_CONFIGURATION_MSG", "This may take a while"},
	    {"EVENT_CONNECTOR_GENERAL_MESSAGE", "In order to associate alerts from a specific managed entity from the external system to a corresponding target instance within Enterprise Manager, you can create the specific target instances by providing the following instance properties. Alerts for the following  target instances will not show up under the default managed target for this connector."},
	    {"MOM_GENERAL_MESSAGE_1", "In order to configure the MOM Connector, the MOM WebService must be already enabled, MOM Security should also be enabled by registering the Enterprise Manager IP Address to communicate with MOM."},
	    {"MOM_GENERAL_MESSAGE_2", "Specify the connection parameters for the MOM system. These are required for the communications."},
	    {"MOM_CONNECTOR_NAME", "MOM Registered Connector Name"},
	    {"ENABLE", "Enable"},
	    {"RESOLUTION_STATE", "Resolution State"},
	    {"PROTOCOL", "Protocol"},
	    {"PORT", "Port"},
	    {"SERVER", "Server"},
	    {"SERVICE_NAME", "Service Name"},
	    {"POLLINGHEADER", "Polling Interval"},
	    {"POLLINGHEADER_MOM", "Polling Interval (Minutes)"},
	    {"POLLINGTIP", "Specify a numeric value and unit."},
	    {"CONNECTIONSETTING", "Connection Settings"},
	    {"POLLINGDESC", "The polling interval specifies how frequently Enterprise Manager will ping the external system for event information."},
	    {"MOM_CONN_RESOLUTION_MSG", "The Resolution state must be an unassigned numeric value in MOM."},
	    {"MOM_CONN_RESOLUTION_MSG_1", "select an unassigned value"},
	    {"PROCESS_PAGEHEADER", "Management Connector Configuration"},
	  	{"PROCESS_DESC", "Storing the configuration."},
	    {"CONFIGURE_MANAGEMENT_CONNECTOR", "Configure Management Connector: "},
	    {"PROTOCOL", "Protocol"},
		{"SECURED_PROTOCOL", "https"},
		{"UN_SECURED_PROTOCOL", "http"},
	    {"TARGET_SCREEN_TITLE", "Add Targets"},
	    {"MOM_CONN_NAME_MSG", "The Connector will be identified in MOM by the name specified."},
	    {"CONFIGHEADER", "Configure Management Connector"},
	    {"TTSUBTAB", "Ticket Templates"},
	    {"CONNECTIONTEXT", "Enter a set of administrator credentials and the webservice end points for relevant operations of the ticketing system. These are required for communications."},
	    {"EVENT_CONNECTION_TEXT", "Enter a set of administrator credentials and the webservice end points for relevant operations."},
	    {"WEBSERVICELABEL", "Web Service End Points"},
	    {"WEBSERVICEMETHOD", " Operation"},
	    {"WEBSERVICEENDPOINT", " Web Service End Point (URL)"},
	    {"WEBCONSOLEHEADER", "Web Console Settings"},
	    {"WEBCONSOLETEXT", "If you're using a web console, you can enable the connector to provide URL links to the ticket on the metric details page and vice versa."},
	    {"WEBCONSOLECHECK", "Enable web console features"},
	    {"GRACEPERIODHEADER", "Grace Period"},
	    {"GRACEPERIODTEXT", "The grace period is a time value that is compared against the data of the time an alert cleared to the time it transitioned out of clear. If the time data is greater than the grace period, then a new ticket is created for the alert; otherwise, the ticket is reopened."},
	    {"GRACEPERIODCHECK", "Enable grace period checks"},
	    {"LOCALETIP", "Specify the Language of the ticketing system."},
	    {"AUTHENTICATIP", "Specify the authentication method of the ticketing system."},
	    {"TIMEZONETIP", "Enter the time zone of the ticketing systems as a difference from UTC For example -08:00."},
	    {"SAMPLETICKETID", "Ticket Number"},
	    {"TICKETTIP", "Enter a valid ticket number from the ticketing system to test connection to this system."},
	    {"TICKET_PROCESS_PRIMARYMESS", "The Remedy Connector Configuration Details is now being refreshed"},
	    {"PROCESS_SECONDARYMESS", "This may take a while"},
	    {"PROCESS_GLOBALHEADER", "Header"},
	    {"TICKET_PROCESS_PAGEHEADER", "Configure Management Connector"},
	    {"PROCESS_DESC", "Storing the Configuration Details"},
	    {"WEBSERVICETIP", "Replace <midtier-server> and <servername> in the above URLs with the midtier server and server of your Ticketing System. If you have customized the webservice, you may need to change the webservice operations at the end of the URL."},
	    {"MGMTCONNLINK", "Management Connectors"},
	    {"PAGEHEADER", "Configure Management Connector"},
	    {"EVENT_PROCESS_PAGEHEADER", "EventConnector Configuration"},
	    {"EVENT_PROCESS_PRIMARYMESS", "The Event Connector Configuration Details is now being refreshed"},
	    {"EM_USERNAME", "Enterprise Manager Username"},
	    {"EM_PASSWORD", "Enterprise Manager Password"},
	    {"MANDATORY_FIELD_ERROR", "Missing mandatory field(s)  -  "},
	    {"GRACEPERIOD_EMPTY_ERROR", "If Grace Period checkbox is enabled, then Grace Period is mandatory field"},
	    {"GRACEPERIOD_HOUR_ERROR", "Grace Period Unit can not exceed more than 6 digit"},
	    {"EVENT_CONNECTOR_HEADERDESC", "In order to configure this connector, the pre-requisite steps must already have been completed on the external system."},
	    {"CONNECTOR_CONFIG_ERROR_TITLE", "Connector Configuration Failure"},
	    {"CREATE_VIEW_TICKET", "Create/View Ticket"},
	    {"ANNOTATION_ALERT_FORWARDED", "Alert has been forwarded through {0}. The external alert ID is {1}."},
	    {"ANNOTATION_ALERT_FORWARD_FAILED", "Alert failed to be forwarded through {0}. The error message is {1}."},
	    {"ANNOTATION_ALERT_UPDATED", "Alert has been updated through {0}. The external alert ID is {1}."},
	    {"ANNOTATION_ALERT_UPDATE_FAILED", "Alert failed to be updated through {0}. The error message is {1}."},  
	    {"CONNECTOR_DELETE_ERROR_TITLE", "Connector Deletion Error"},
	    {"UNREGISTER_ERROR_MESSAGE", "Failed to delete the connector from the external management system. "},
	    {"CONTINUE_DELETE_WARNING", "If you choose to continue to delete the connector from Oracle Enterprise Manager, you need to manually delete the connector from the external management system. "},
	    {"CONTINUE_DELETE_CONFIRM", "Do you want to continue the deletion?"},
	    {"SET_STATUS_ERROR_MESSAGE", "Cannot set the status of the connector. "},
	    {"UNINITIALIZE_ERROR_MESSAGE", "Error when calling web service uninitialize method. "},
	    {"CLEANUP_ERROR_MESSAGE", "Error when calling web service cleanup method. "},
	    {"TEMPLATE_TAB", "Template"},
        {"TEMPLATE_TYPE_INBOUND", "Inbound"},
        {"TEMPLATE_TYPE_OUTBOUND", "Outbound"},
        {"TEMPLATE_TYPE_XML_OUTBOUND", "XML Outbound"}
    };		    
}
