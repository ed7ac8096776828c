/*
 * Supplies the English text for the UCM target pages as a ListResourceBundle. It pairs keys with
 * labels for menus, navigation folders, configuration fields and their validation messages, the
 * home page, resource center links and server or application state names. UCMHomeModel.getState
 * looks up the SRVR_ keys here by the names held in its s_serverStates array, so each of those
 * names needs a row with the same spelling, or the lookup throws and the label falls back to
 * unknown.
 */
package oracle.sysman.emai.rsc.ucm;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle, called with this class name and a locale, loads this class as the base
 * bundle and uses it for any key that a more specific bundle for that locale does not define.
 */
public class UCMMsg extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself; ListResourceBundle reads it once to build its lookup
	 * table, so changes made to the array after the first lookup would not show.
	 */
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row holds a key followed by its display text, and both must be non-null, since
	 * ListResourceBundle throws NullPointerException while building its table otherwise. A key
	 * repeated in a later row would replace the earlier text in the lookup. Rows may appear in any
	 * order, and keys are matched exactly, case included, so callers such as getState must use the
	 * same spelling as these rows.
	 */
	static final Object[][] contents =
	{	
		
	{ "MENU_TARGET_NAME"  					, "UCM" 											},
	{ "MENU_HOME"  							, "Home" 											},
	{ "MENU_START"  						, "Start" 				    						},
	{ "MENU_RESTART"   						, "Restart" 						    			},
	{ "MENU_SHUTDOWN"  						, "Shut Down" 										},
	{ "MENU_BLACKOUT" 						, "Black Out" 										}, 
	{ "MENU_CONFIGURATION"  				, "Configuration" 									}, 
	{ "MENU_ADMINISTRATION"  				, "Administration" 									},	
	{ "MENU_MONITOR_PERF_SUMMARY"  			, "Performance Summary" 							},	
	{ "NAV_TREE_CONTENT_MANAGEMENT_FOLDER"  , "Content Management"                              },
	{ "NAV_TREE_UCM_FOLDER"                 , "Universal Content Management"                    },
	{ "NAV_TREE_CS_FOLDER"                  , "Content Server"                                  },
	
	{"CONFIG_PAGE_TITLE"               ,"UCM Configuration" },
	{"CONFIG_PAGE_HEADER"              ,"General Settings" },
	{"CONFIG_SUCCESS_MESSAGE"          ,"Content Server requires a restart for the changes to take effect" },
	{"SERVER_CONFIGURATION"   	       ,"Server Configuration" },
	{"CONFIG_HTTP_ADDRESS"             ,"HTTP Address"},
	{"CONFIG_HTTP_ADDRESS_DESC"        ,"Content Server is available at this HTTP Address" },
	{"CONFIG_HTTP_ADDRESS_EXCEPTION"   ,"Not a valid HTTP Address" },
	{"CONFIG_SERVER_PORT"              ,"Intradoc ServerPort" },
	{"CONFIG_SERVER_PORT_DESC"         ,"Content Server socket Port"},
	{"CONFIG_SERVER_PORT_EXCEPTION"    ,"Not a valid Content server Port"},
	{"CONFIG_IPADDRESS_FILTER"         ,"IP Address Filter"},
	{"CONFIG_IPADDRESS_FILTER_DESC"    ,"List of IPs that are allowed to remotely connect to Content Server"},
	{"CONFIG_IPADDRESS_FILTER_EXCEPTION" ,"Not a valid IP Filter"},
	{"CONFIG_USESSL"                   ,"Use SSL"},
	{"CONFIG_USESSL_DESC"              ,"Enable/Disable SSL" },
	{"CONFIG_MAIL_SERVER"              ,"Mail Server"},
	{"CONFIG_MAIL_SERVER_DESC"         ,"Mail Server" },
	{"CONFIG_MAIL_SERVER_EXCEPTION"    ,"Not a valid Mail Server"},
	{"CONFIG_SMTP_PORT"                ,"SMTP Port"},
	{"CONFIG_SMTP_PORT_DESC"           ,"SMTP Port" },
	{"CONFIG_SMTP_PORT_EXCEPTION"      ,"Not a valid SMTP Port" },
	{"CONFIG_ADMIN_MAIL_ADDRESS"       ,"Admin Mail Address" },
	{"CONFIG_ADMIN_MAIL_ADDRESS_DESC"  ,"Administrator Mail Address" },
	{"CONFIG_ADMIN_MAIL_ADDRESS_EXCEPTION" ,"Not a valid Admin Mail Address" },
	{"EMAIL_CONFIGURATION"		       ,"Email Configuration"},
	{"ERROR_UPDATING_CONFIGURATION"    ,"Error in updating content server configuration"},
	{"HOME_PAGE_TITLE"      			, "UCM Homepage"},
	{"HOME_SUMMARY"      				, "General"},
	{"GENERIC_INFO" 		    		, "Content Server - General Information"},
	{"CSUPTIME" 		    			, "Uptime"},
	{"CSVERSION" 		    			, "Version"},
	{"CSPATH" 		    				, "Deployed Path"},
	{"HOME_RESOURCE_CENTER" 			, "Resource Center"},
	{"HOME_CHART" 						, "All Services"},
	{"HOME_ALERTS" 						, "Alerts"},
	{"RESCTR_INTRO_TO_UCM" 		    	, "Introduction to Oracle UCM"},
	{"RESCTR_GETTING_STARTED" 		    , "Getting Started with Managing Oracle UCM with Oracle Enterprise Manager"},
	{"RESCTR_START_STOP_UCM" 		    , "Starting and Stopping Oracle UCM"},
	{"RESCTR_CONFIGURE_UCM" 		    , "Configuring Settings for Oracle UCM Content Server"},
	{"RESCTR_MONITOR_UCM" 		    	, "Monitoring Oracle UCM Performance"},
	{"RESCTR_UCM_RESOURCES_ON_OTN"	    , "Oracle UCM Resources on the Web"},
	
	{"MBEAN_BROWSER_BREADCRUMB"			, "MBean Browser"},
	{"PERF_PAGE_BREADCRUMB"			    , "UCM Performance"},
	{"LOG_PAGE_CONFIG_BREADCRUMB"		, "UCM Log Config"},
	{"MENU_SHUTDOWN_CONFIRMATION"		, "Do you like to shutdown the UCM application?"},
	{"MENU_SHUTDOWN_POST_QUESTION"		, "UCM shutdown"},
	
	{"YES" 				     			, "Yes"},
	{"NO" 				      			, "No"},

    { "MENU_LOGS"  							, "Logs" 				    						},
    { "MENU_VIEW_LOGS"  					, "View Log Messages" 	    						},
	
	{"PERF_PAGE_MOST_RECENT_VALUES"	    , "Most recent metric values"},  
	{"PERF_PAGE_SERVICE_REQUESTS"	    , "Service Requests (in the last two minutes)"},  
	
	{"SRVR_RUNNING"                           ,"Active"},

	{"SRVR_FAILED"                           ,"Failed"},

	{"SRVR_ADMIN"                           ,"Admin"},

	{"SRVR_STATE_NEW"                           ,"New"},

	{"SRVR_STATE_PREPARED"                           ,"Prepared"},

	{"SRVR_STATE_RETIRED"                           ,"Retired"},

	{"SRVR_STATE_UPDATE_PENDING"                           ,"Update Pending"},

	{"SRVR_SHUTDOWN"                          ,"Shutdown"},

	{"SRVR_STARTING"                          ,"Starting"},

	{"SRVR_STANDBY"                           ,"Standby"},

	{"SRVR_SUSPENDING"                             ,"Suspending"},

	{"SRVR_FORCE_SUSPENDING"                             ,"Force Suspending"},

	{"SRVR_RESUMING"                              ,"Resuming"},

	{"SRVR_SHUTTING_DOWN"                          ,"Stopping"},

	{"SRVR_UNKNOWN"                          ,"Unknown"},

	{"SRVR_SHUTDOWN_PENDING"                       ,"Shutdown pending"},

	{"SRVR_SHUTDOWN_IN_PROCESS"                     ,"Shutdown in progress"},

	{"SRVR_FAILED_RESTARTING"                        ,"Failed restarting"},

	{"SRVR_ACTIVATE_LATER"                          ,"Activate later"},

	{"SRVR_FAILED_NOT_RESTARTABLE"                      ,"Failed not restartable"},

	{"SRVR_FAILED_MIGRATABLE"                          ,"Failed migration"},

	{"SRVR_DISCOVERED"                          ,"Discovered"},

	{"SRVR_FORCE_SHUTTING_DOWN"                     ,"Force shutdown"},

	
	{"SRVR_JRF_TEMPLATE_NOT_APPLIED",
		"The JRF template has not been applied on the server that is hosting this application.  The JRF template is required for metrics , security and logging functionality.  See help for information on how to apply the JRF template to a server."}

    };
}
