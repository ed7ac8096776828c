/*
 * Supplies the English texts for the SSL configuration screens and wizard as a ListResourceBundle.
 * Each entry pairs a lookup key with a label, header, description, tool tip, progress line or
 * error message. getContents hands one static two-column table to the base class, which resolves
 * keys from it when code calls getString or getObject on a bundle loaded under this class's fully
 * qualified name. Entries containing {0}, {1} or {2} are patterns, and their arguments must be
 * supplied by whoever formats the text.
 */
package oracle.sysman.emas.rsc.sslconfig;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle.getBundle treats it as the base bundle of
 * its family. A locale-specific sibling class, named with a suffix such as _fr, would take this
 * bundle as its parent, and any key the sibling lacks falls back to the text here. A key that is
 * absent here as well makes getString throw MissingResourceException. Renaming or moving the class
 * changes the base name that callers must pass to getBundle.
 */
public class SSLConfigMsg extends ListResourceBundle 
{
	/**
	 * ListResourceBundle calls this method to build its key lookup. It expects every inner array
	 * to hold exactly two elements: the String key first, then its value. Every value in the table
	 * is a String, so getString can return it directly. A value of any other type would make
	 * getString throw ClassCastException, although getObject would still return it.
	 */
	public Object[][] getContents()
	  {
	    // No new array is built here. Each call returns the same static table, which is created
	    // once when the class is initialized.
	    return contents;
	  }

	  /**
	   * Keys are matched exactly and are case-sensitive. Several keys carry identical text, such
	   * as the three wallet-password titles, so each screen can change its wording separately.
	   * Pieces joined with + form one constant, so the spaces at each seam are part of the text.
	   * getString returns patterns with their braces intact. For example, java.text.MessageFormat
	   * applied to CONFIGURING_SSL_ON_RR with rr1, A and B yields "Configuring ssl on Routing
	   * Relationship rr1" plus two spaces, a newline, then " between A  and B ...". In a pattern
	   * entry, an apostrophe must be written twice to survive MessageFormat. NO_WALLET_FOUND wraps
	   * its placeholder in HTML list markup.
	   */
	  static final Object[][] contents =
	  {
		    {"VIRTUAL_SERVER", "Virtual Server"}, //NOTI18N
		    {"SELECT_VIRTUAL_SERVER_ENDPOINT", "Show communication paths up to virtual server endpoint"}, //NOTI18N
		    {"SELECT_APPLICATION", "Show routing relationships to application"}, //NOTI18N
		    {"SELECT_COMPONENT", "Show routing relationships to component"}, //NOTI18N
		    {"ENABLE_SSL", "Enable"}, //NOTI18N
		    {"UPDATE_SSL", "Update"}, //NOTI18N		    
		    {"DISABLE_SSL", "Disable"}, //NOTI18N
		    {"PATH", "Path"}, //NOTI18N
		    {"ROUTING_RELATIONSHIPS", "Routing Relationship"}, //NOTI18N
		    {"END_POINT", "Secure Listening Endpoints for a Component"}, //NOTI18N
		    {"SSL_ENABLED", "SSL Enabled"}, //NOTI18N
		    {"SSL_STATUS_ENABLED", "Enabled"}, //NOTI18N
		    {"SSL_STATUS_NOT_ENABLED", "Not Enabled"}, //NOTI18N
		    {"SSL_CONFIGURATION", "SSL Configuration"}, //NOTI18N
		    {"SSL_DECONFIGURATION", "SSL Deconfiguration"}, //NOTI18N
		    {"SEARCH_PATH", "Search"}, //NOTI18N
		    {"FROM_COMPONENT", "From Component"}, //NOTI18N
		    {"TO_COMPONENT", "To Component"}, //NOTI18N
		    {"TARGET_NAME", "System Component Name"}, //NOTI18N
		    {"TARGET_TYPE", "System Component Type"},//NOTI18N
		    {"AS_INSTANCE", "Instance Name"},//NOTI18N
		    {"HOST_NAME", "Host Name"},//NOTI18N		    
		    {"SYSTEM_COMPONENTS_HEADER", "System Components"},//NOTI18N
		    {"SYSTEM_COMPONENTS_TEXT", "The following table displays system components involved in routing traffic to the selected target/application."},//NOTI18N
		    
		    {"ROUTING_RELATIONSHIPS_HEADER", "Routing Relationships"},//NOTI18N
		    {"ROUTING_RELATIONSHIPS_TEXT", "The following table displays routing relationships used for routing traffic to the selected target/application."},//NOTI18N
		    {"SEARCH_HEADER", "Search"},//NOTI18N
		    {"SYS_COMP_TABLE_EMPTY_TEXT", "No system components found."},//NOTI18N
		    {"RR_TABLE_EMPTY_TEXT", "No routing relationships found."},//NOTI18N
		    {"SELECT_RR_HEADER", "Select Routing Relationships/endpoints"},//NOTI18N
		    {"SELECT_FE_HEADER", "Select Front-ending Component"},//NOTI18N
		    {"COMMN_PATH_HEADER", "Communication Paths"},//NOTI18N
		    
		    {"SELECT_RR_HEADER_DESC", ""},//NOTI18N
		    {"SELECT_FE_HEADER_DESC", "Please select front-ending component which will be receiving traffic from end user/client. This component can be selected by picking a component directly or by picking an access point."},//NOTI18N
		    {"COMMN_PATH_HEADER_DESC", "Select the one or more of the listening endpoints and routing relationships that route requests to the selected component, and then select an SSL operation."},//NOTI18N
		    {"COMMN_PATH_HEADER_APP_DESC", "Select the one or more of the listening endpoints and routing relationships that route requests to the selected application, and then select an SSL operation."},//NOTI18N
		    {"APPLICATION", "Application "},//NOTI18N
		    {"DEPLOYED", " is deployed on "},//NOTI18N
		    {"SSL_CONFIGURATION_HEADER", "SSL Configuration"},//NOTI18N
		    {"SSL_CONFIGURATION_HEADER_DESC_ONE", "Use this page to launch a wizard or configuration page that guides you through the steps to secure " + 
		      "all requests that are sent to a selected system component or to a specific deployed application. Each component must have a valid SSL wallet before you perform the tasks " +
		    		"on this page."},//NOTI18N
		    {"SSL_CONFIGURATION_HEADER_DESC_TWO", "Typical SSL Configuration Tasks section provides way to encrypt inbound traffic to an application/component and for an endpoint."},//NOTI18N
		    {"SSL_CONFIGURATION_HEADER_DESC_THREE", "Other SSL Configuration Tasks section provides way to encrypt traffic for individual access point and routing relationship between components."},//NOTI18N
		    {"SSL_CONFIGURATION_HEADER_DESC_FOUR", "To proceed select one of the following options, that matches your requirement. Select an option and click on Go button."},//NOTI18N
		    
		    {"END_TO_END_HEADER", "Typical SSL Configuration Tasks"},//NOTI18N
		    {"SSL_CONF_FOR", "Other SSL Configuration Tasks"},//NOTI18N
		    {"TO_COMP", "Secure Routes to a Component"},//NOTI18N
		    {"TO_APP", "Secure Routes to an Application"},//NOTI18N
		    {"BETWEEN_COMP", "Between two Components"},//NOTI18N
		    {"TO_COMP_TEXT", "Configure SSL for all endpoints and routing relationships that are used to transfer requests to selected component."},//NOTI18N
		    {"TO_APP_TEXT", "Configure SSL for all the listening endpoints and routing relationships that are used to transfer requests to a specific application."},//NOTI18N
		    {"TO_APP_TEXT_ONE", "Note that all applications bound to that oc4j website will inherit the same SSL configuration."},//NOTI18N
		    {"BETWEEN_COMP_TEXT", "To manage SSL between two components, click the radio button, select the components, and press Go:"},//NOTI18N
		    {"ACCESS_POINT", "Access Point"},//NOTI18N
		    {"SELECT_ACCESS_POINT", "Access Point Management"},//NOTI18N
		    {"COMP_END_TO_END", "Component End to End"},//NOTI18N
		    {"APP_END_TO_END", "Application End to End"},//NOTI18N
		    
		    {"ACCESS_POINT_TEXT", "Manage SSL attributes for Access point."},//NOTI18N
		    {"END_POINT_TEXT", "Configure SSL for all the listening endpoints of a selected component. When you configure the endpoints," +
		    		" you can enable SSL for all requests sent to the endpoint."},//NOTI18N
		    {"COMP_LONGTEXT_PARA1", "The left side figure denotes components present in a sample AS deployment and the routing links between them. This figure is only for illustrative purpose."},//NOTI18N
		    {"COMP_LONGTEXT_PARA2", "If you proceed with component end-to-end option,  wizard will show all routing links to the selected component from its up-stream components(effectively from Client to the selected component)."},//NOTI18N
		    {"APP_LONGTEXT_PARA2", "If you proceed with application end-to-end option,  wizard will show all routing links to the selected application from its up-stream components(effectively from Client to the selected application)."},//NOTI18N
		    {"COMP_IMG_BOTTOM", "For an explanation of the icons and symbols used in this page, See Icon Key."},//NOTI18N
		    {"SELECT_APP", "Select an application"},//NOTI18N
		    {"GO_BUTTON", "Go..."},//NOTI18N		    
		    {"NO_PATH_SELECTED_ERROR", "No Path Selected"},//NOTI18N
		    {"NO_PATH_SELECTED_ERROR_DETAIL", "Please select a Routing Relationship or EndPoint and press Next"},//NOTI18N
		    {"FEC_NOT_SSL_ENABLED_ERROR_DETAIL","Endpoint {0} of front-ending component {1} is not SSL Enabled"},//NOTI18N
		    {"RR_NOT_SSL_ENABLED_ERROR_DETAIL","Routing Relationship {0} is not SSL Enabled"},//NOTI18N
		    {"SELECT_DEFAULT_EP_FOR_RR_ERROR","Error while selecting default endpoint"},//NOTI18N
		    {"SELECT_DEFAULT_EP_FOR_RR_ERROR_DETAIL","Failed to assign default endpoint for selected routing relationships"},//NOTI18N
		    
		    {"SELECT_DEFAULT_WALLET_FOR_FEC_ERROR","Error while selecting default wallet"},//NOTI18N
		    {"SELECT_DEFAULT_WALLET_FOR_FEC_ERROR_DETAIL","Failed to select default wallet for front-ending component"},//NOTI18N		    
		    
		    {"SET_DEFAULT_SSL_PROPS_FEC_ERROR","Error while setting default SSL properties"},//NOTI18N
		    {"SET_DEFAULT_SSL_PROPS_FEC_ERROR_DETAIL","Failed to set default ssl properties on endpoint of front-ending component"},//NOTI18N
		    
		    {"SET_DEFAULT_SSL_PROPS_RR_ERROR","Error while setting default SSL properties"},//NOTI18N
		    {"SET_DEFAULT_SSL_PROPS_RR_ERROR_DETAIL","Failed to set default ssl properties on selected routing relationship"},//NOTI18N
		    
		    {"CONFIGURE_RR_HEADER", "Configure Routing Relationships/endpoints"},  //NOTI18N
		    {"CONFIGURE_SSL_FE_HEADER_AP", "Configure SSL for Access Point"},  //NOTI18N
		    {"CONFIGURE_SSL_FE_HEADER_EP", "Configure SSL for EndPoint"},     //NOTI18N		    
		    {"CONFIGURE_SSL_RR_HEADER", "Configure SSL for Routing Relationships"},  //NOTI18N
		    
		    {"CONFIGURE_RR_HEADER_DESC", "Configure SSL on the selected routing relationships/endpoints."},  //NOTI18N
		    {"CONFIGURE_SSL_FE_HEADER_DESC", "The following listening endpoints will be secured with SSL. To modify the advanced SLL " +
		    		"settings, click the edit icon in the Advanced Settings column."},  //NOTI18N
		    {"CONFIGURE_SSL_RR_HEADER_DESC", "Configure SSL for selected routing relationships and associated endpoints. " +
		    		"To enable SSL, pick a secure endpoint for each routing relationship; to disable SSL, pick an unsecured endpoint." +
		    		" To change advanced SSL parameters like cipher suites, ssl version click on SSL properties."},       //NOTI18N
		    {"CONFIGURE_SSL_FE_EMPTY_TEXT", "No front-ending endpoints found"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_EMPTY_TEXT", "No routing relationships found"},   //NOTI18N
		    {"CONFIGURE_SSL_FE_COMPONENT", "Component"},  //NOTI18N
		    {"CONFIGURE_SSL_FE_NAME", "EndPoint"},  //NOTI18N
		    {"CONFIGURE_SSL_FE_PROTOCOL", "Protocol"},  //NOTI18N
		    {"CONFIGURE_SSL_FE_PORT", "Port"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_FROM_COMPONENT", "From Component"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_TO_COMPONENT", "To Component"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_RELATIONSHIP", "Routing Relationship"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_CURRENT_ENDPOINT", "Current EndPoint"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_SELECT_SECURE_ENDPOINT", "Select Secure EndPoint"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_SELECT_NON_SECURE_ENDPOINT", "Select Non Secure EndPoint"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_SELECT_ENDPOINT", "Select EndPoint"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_SERVER_WALLET", "Server Wallet"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_CLIENT_WALLET", "Client Wallet"},  //NOTI18N
		    {"CONFIGURE_SSL_RR_ADVANCED_SETTINGS", "Advanced Settings"},  //NOTI18N
		    {"WALLET_CREATION_TIP", " To create a wallet go to Farm menu and select Wallets option from Security sub menu."},  //NOTI18N
		    {"NO_WALLET_FOUND","<html> Components listed below do not have wallets, which are mandatory for SSL configuration. <br/> <ul> {0} </ul> To create a wallet go to Farm menu and select Wallets option from Security sub menu. </html>"},
		    {"NO_SERVER_WALLET_FOUND_RR","No wallet found for component {0}"},
		    {"NO_SERVER_WALLET_FOUND_RR_DETAIL","No server wallet found for Routing Relationship {0}. "},
		    {"NO_CLIENT_WALLET_FOUND_RR","No wallet found for component {0}"},
		    {"NO_CLIENT_WALLET_FOUND_RR_DETAIL","No client wallet found for Routing Relationship {0}."},
		    {"NO_WALLET_FOUND_FEC","No wallet found for component {0}"},
		    {"NO_WALLET_FOUND_FEC_DETAIL","No server wallet found for component {0}."},
		    {"WALLET_PWD_REQUIRED_FEC","wallet password required"},
		    {"WALLET_PWD_REQUIRED_FEC_DETAIL","wallet password is not entered for server wallet {0} of routing relationship {1} , Open advanced settings popup to enter password"},
		    {"CLIENT_WALLET_PWD_REQUIRED","wallet password required"},
		    {"CLIENT_WALLET_PWD_REQUIRED_DETAIL","wallet password is not entered for client wallet {0} of routing relationship {1} , Open advanced settings popup to enter password"},
		    {"SERVER_WALLET_PWD_REQUIRED","wallet password required"},
		    {"SERVER_WALLET_PWD_REQUIRED_DETAIL","wallet password is not entered for server wallet {0} of component {1}. Open advanced settings popup to enter password"},

		    {"REVIEW_RR_HEADER", "Review Routing Relationships/endpoints"},  //NOTI18N
		    {"REVIEW_SSL_FE_HEADER_AP", "Review SSL for Access Point"},  //NOTI18N
		    {"REVIEW_SSL_FE_HEADER_EP", "Review SSL for EndPoint"},  //NOTI18N		    
		    {"REVIEW_SSL_RR_HEADER", "Review SSL for Routing Relationships"},  //NOTI18N
		    
		    {"REVIEW_RR_HEADER_DESC", "Review SSL parameters configured on the routing relationships/endpoints. And click Finish to proceed."},  //NOTI18N
		    {"REVIEW_SSL_FE_HEADER_DESC", "SSL configuration for front-ending components that receive traffic from a client."},  //NOTI18N
		    {"REVIEW_SSL_RR_HEADER_DESC", "SSL configuration on the routing relationships."},  //NOTI18N
		    {"REVIEW_SSL_RR_SELECTED_ENDPOINT", "Selected EndPoint"},//NOTI18N
		    {"CURRENT_END_POINT", "Current EndPoint"},//NOTI18N
		    {"PORT", "Port"},//NOTI18N
		    {"SELECT_END_POINT", "Select EndPoint"},//NOTI18N
		    {"ENDPOINT", "EndPoint"},//NOTI18N
		    {"ADVANCED_SETTINGS", "Advanced Settings"},//NOTI18N		    
		    
		    {"SELECTED_RR_TABLE_EMPTY_TEXT", "No routing relationships selected."},//NOTI18N
		    {"SSL_SENARIO", "Scenario"},//NOTI18N
		    {"SSL_OPERATION", "SSL Operation"},//NOTI18N
		    {"SELECTED_APP", "Selected Application"},//NOTI18N
		    {"APP_WARNING", "There could be other applications bound to the selected oc4j website. Note that all of them will inherit same SSL Configuration of selected application."},//NOTI18N
		    {"PORT_RANGE", "Port Range"},//NOTI18N
		    {"IP_ADDRESS", "IP Address"},//NOTI18N
		    {"EP_NAME", "EP Name"},//NOTI18N

		    {"ENABLE_SSL_REVIEW_HEADER", "Enable SSL: Review"},//NOTI18N
		    {"PROTOCOL", "Protocol"},//NOTI18N
		    {"CLIENT", "Client"},//NOTI18N
		    {"VERIFY_CLIENT", "Verify Client"},//NOTI18N
		    
		    {"CLIENT_WALLET_NAME", "Client Wallet Name"},//NOTI18N
		    {"CLIENT_WALLET_PASSWORD", "Client Wallet Password"},//NOTI18N
		    {"SERVER_WALLET_NAME", "Server Wallet Name"},//NOTI18N
		    {"SERVER_WALLET_PASSWORD", "Server Wallet Password"},//NOTI18N
		    {"ENABLE_TRUSTPOINTS_EXCHANGE", "Trustpoint transfer"},//NOTI18N
		    {"SERVER_SSL_PROPS", "Server SSL properties"},//NOTI18N
		    {"CLIENT_AUTH", "SSL Authentication"},//NOTI18N
		    {"CIPHER_SUITE", "Cipher Suite"},//NOTI18N
		    {"SSL_PROTOCOL_VERSION", "SSL Protocol Version"},//NOTI18N
		    {"CLIENT_SSL_PROPS", "Client SSL properties"},//NOTI18N
		    {"SUBMIT", "Submit"},//NOTI18N
		    {"BACK", "Back"},//NOTI18N
		    {"FINISH", "Finish"},//NOTI18N
		    {"CANCEL", "Cancel"},//NOTI18N
		    {"NEXT", "Next"},//NOTI18N
		    {"CONTINUE", "Continue"},//NOTI18N
		    {"CLOSE", "Close"},//NOTI18N
		    {"OK", "OK"},//NOTI18N
		    {"HTTP", "http"}, //NOTI18N
		    {"HTTPS", "https"}, //NOTI18N		    
		    {"SELECT_SSL_OPERATION", "Select SSL Operation"},//NOTI18N
		    {"SELECT_SSL_OPERATION_DESC", "Select an Operation and click on Next to continue"},//NOTI18N
		    {"OPERATION", "Operation"},//NOTI18N
		    {"CONFIGURING_SSL_ON_ENDPOINT", "Configuring ssl on Endpoint {0} of Component {1} ..."},  //NOTI18N
		    {"DECONFIGURING_SSL_ON_ENDPOINT", "Deconfiguring ssl on Endpoint {0} of Component {1} ..."},//NOTI18N
		    {"CONFIGURING_SSL_ON_ENDPOINT_OF_RR", "Configuring ssl on Endpoint {0} of Routing Relationship {1} ..."},  //NOTI18N
		    {"DECONFIGURING_SSL_ON_ENDPOINT_OF_RR", "Deconfiguring ssl on Endpoint {0}  of Routing Relationship {1} ..."},//NOTI18N
		    {"CONFIGURING_SSL_ON_RR", "Configuring ssl on Routing Relationship {0}  \n between {1}  and {2} ..."},  //NOTI18N
		    {"DECONFIGURING_SSL_ON_RR", "Deconfiguring ssl on Routing Relationship {0}  \n between {1}  and {2} ..."},//NOTI18N
		    {"CONFIGURED_SSL_ON_ENDPOINT", "Successfully configured ssl on Endpoint {0}"},//NOTI18N
		    {"DECONFIGURED_SSL_ON_ENDPOINT", "Successfully deconfigured ssl on Endpoint {0}"},//NOTI18N
		    {"CONFIGURED_SSL_ON_RR", "Successfully configured ssl on Routing Relationship {0}"},//NOTI18N
		    {"DECONFIGURED_SSL_ON_RR", "Successfully deconfigured ssl on Routing Relationship {0}"},//NOTI18N
		    {"COMMIT_SSL_CONFIGURATION", "Committing changes..."},  //NOTI18N
		    {"SSL_CONFIGURATION_COMPLETED", "SSL configuration successfully completed."},
		    {"SSL_DECONFIGURATION_COMPLETED", "SSL deconfiguration successfully completed."},
		    {"SSL_CONFIGURATION_FAILED_MBEAN_EX", "Error configuring SSL - MBeanException : {0}"}, //NOTI18N
		    {"SSL_CONFIGURATION_FAILTED_EX", "Error configuring SSL - Exception : {0}"}, //NOTI18N
		    
		    {"SSL_CONFIG_TXN_ROLLBACK", "Transaction rollback successful"}, //NOTI18N
		    {"SSL_CONFIG_TXN_ROLLBACK_MBEAN_EX", "Error during Rollback - MBeanException : {0}"}, //NOTI18N
		    {"SSL_CONFIG_TXN_ROLLBACK_EX", "Error during Rollback - Exception : {0}"}, //NOTI18N		    
		    
		    {"APPLICATION_URLS", "Application URLs:"},//NOTI18N
		    {"APPLICATION_URLS_ERROR", "Could not get application url"},//NOTI18N
		    {"SEARCH_COMMUNICATION_PATH_FOR_APP_ERROR", "Error in searching communication path for application"},   //NOTI18N
		    {"SEARCH_COMMUNICATION_PATH_FOR_COMP_ERROR", "Error in searching communication path for component"},   //NOTI18N
		    {"ENTER_VALID_APP_NAME_ERROR", "Enter valid application name and press Go"},   //NOTI18N
		    {"ENTER_APP_NAME_ERROR", "Enter application name and press Go"},   //NOTI18N
		    {"ENTER_VALID_COMP_NAME_ERROR", "Enter valid component name and press Go"},   //NOTI18N
		    {"ENTER_COMP_NAME_ERROR", "Enter component name and press Go"},   //NOTI18N
		    {"ENTER_VALID_COMP_TYPE_ERROR", "This target type is not supported for this option"},   //NOTI18N
		    {"NAVIGATE_TO_ENDPOINT_PAGE_ERROR", "Failed to navigate to endpoint page"},   //NOTI18N
		    
			// Tool Tip Descriptions start here
		    {"CONFIGURE_SSL_RR_SUMMARY_TEXT", "This table displays selected routing relationships"}, //NOTI18N
		    {"CONFIGURE_SSL_FE_SUMMARY_TEXT", "This table displays selected front-ending endpoints"}, //NOTI18N
		    {"RR_ADVANCED_SETTINGS_IMG_SHORT_DESC_ENABLED", "Click to edit advanced ssl properties of routing relationship"},  //NOTI18N
		    {"RR_ADVANCED_SETTINGS_IMG_SHORT_DESC_DISABLED", "advanced ssl properties popup is disabled for this option"},  //NOTI18N
		    {"FEC_ADVANCED_SETTINGS_IMG_SHORT_DESC_ENABLED", "Click to edit advanced ssl properties of front-ending endpoint"},  //NOTI18N
		    {"FEC_ADVANCED_SETTINGS_IMG_SHORT_DESC_DISABLED", "advanced ssl properties popup is disabled for this option"},  //NOTI18N
		    {"TARGET_SELECTOR_LOV_IMG_SHORT_DESC", "Click to open target selector popup"},  //NOTI18N
		    {"REVIEW_SSL_RR_SUMMARY_TEXT", "This table displays selected routing relationships"},  //NOTI18N
		    {"REVIEW_SSL_FE_SUMMARY_TEXT", "This table displays selected front-ending endpoints"}, //NOTI18N
		    {"REVIEW_RR_ADVANCED_SETTINGS_IMG_SHORT_DESC", "Click to view advanced ssl properties of routing relationship"},
		    {"REVIEW_FEC_ADVANCED_SETTINGS_IMG_SHORT_DESC", "Click to view advanced ssl properties of front-ending endpoint"}, //NOTI18N
		    {"SELECT_RR_SUMMARY_TEXT", "This table displays communication path leading to the selected component or application"}, //NOTI18N
		    {"RR_SSL_ENABLED_IMG_SHORT_DESC", "SSL is enabled for this routing relationship"},  //NOTI18N
		    {"FEC_SSL_ENABLED_IMG_SHORT_DESC", "SSL is enabled for this front-ending endpoint"},  //NOTI18N
		    {"WALLET_DETAILS_SUMMARY_TEXT", "This table displays all certificates inside a wallet"},  //NOTI18N
		    {"WALLET_MGMT_HOME_SUMMARY_TEXT", "This table displays all wallets present at searched target"},   //NOTI18N
		    {"SELECT_ACCESSPOINT_IMG_SHORT_DESC", "Click to select access Point"},   //NOTI18N
		    {"STEP1_HEADER", "Select Routing Relationships"},   //NOTI18N
		    {"STEP2_HEADER", "Configure SSL Properties"},   //NOTI18N
		    {"STEP3_HEADER", "Review SSL Properties"}   //NOTI18N
	  };
	 
}
