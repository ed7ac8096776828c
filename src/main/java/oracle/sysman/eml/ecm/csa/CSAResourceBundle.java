/*
 * Supplies the English display text for the Client System Analyzer console pages as a fixed table
 * of key/value string pairs. The text is served through the standard java.util.ResourceBundle
 * lookup. A caller gets the bundle, for example through ResourceBundle.getBundle with this class's
 * fully qualified name, and then asks for a key. On the first request, ListResourceBundle calls
 * getContents and copies the pairs into its own lookup map, and it answers later requests from
 * that map. The only state is the static contents array, which getContents hands out directly.
 * Keys fall into families by prefix: LBL_ for field labels, OP_ and OPT_ for option values, BTN_
 * for buttons, ERRHDR_/ERRMSG_ for error header and message pairs, and GS_ and STEP for
 * instructional text.
 */
package oracle.sysman.eml.ecm.csa;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle instantiates a class-based bundle through the implicit public
 * no-argument constructor. If a constructor with parameters were added without a no-argument one,
 * getBundle would fail with MissingResourceException. As the base of its bundle family, this class
 * serves every locale that has no suffixed variant. A class named with a locale suffix, such as
 * CSAResourceBundle_fr, would be found first for that locale and would fall back to this class for
 * any key it lacks.
 */
public class CSAResourceBundle extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it builds its lookup table, not on every lookup. Each row
	 * must be exactly a key followed by a value. A non-String key makes loading throw
	 * ClassCastException, and a null key or value makes it throw NullPointerException. A getString
	 * call for a key that is absent here and in any parent bundle throws MissingResourceException
	 * rather than returning null.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so every instance of this bundle
		// builds its table from the same rows. Every value in the table is a String, so getString
		// works for any key here without a ClassCastException from the cast that getString
		// performs.
		return contents;
	}

	/**
	 * Rows are put into a hash map in order, so when a key appears twice the later row replaces
	 * the earlier one. The rows after the Duplicate entries marker repeat keys such as
	 * LBL_COMPLIANCE and OP_PASSED with the same text, so the result is identical either way. Any
	 * edit to one of those texts only takes effect in the later row. Text joined with + is a
	 * compile-time constant, and \n gives line breaks. Values containing {0} or {1} follow
	 * java.text.MessageFormat pattern syntax. For example, formatting CREATE_ASSOCS_CONFIRM_MSG
	 * with 3 and "Default" yields "3 target(s) associated with Collection Tag Default".
	 */
	public static final Object[][] contents = 
	{
		{"PASSED","Passed"},
		{"INFO","Info"},
		{"WARNING","Warning"},
		{"CRITICAL","Critical"},
		{"RAM_RANGE_0","0-511 MB"},
		{"RAM_RANGE_1","512-1023 MB"},
		{"RAM_RANGE_2","1024-1535 MB"},
		{"RAM_RANGE_3","1536-2047 MB"},
		{"RAM_RANGE_4","2048-2559 MB"},
		{"RAM_RANGE_5",">= 2560 MB"},
		{"OTHER","Other"},
		{"BEAN_EXP_MESSAGE","The search data has expired. Please return to the Client Configurations Search Page"},
		{"CSA_STATUS_PASSED","Passed"},
		{"CSA_STATUS_CRITICAL","Critical"},
		{"CSA_STATUS_WARNING","Warning"},
		{"CSA_STATUS_INFO","Info"},
		{"CSA_STATUS_NA","Not Applicable"},
		{"CSA_RULE_NAME","Name"},
		{"CSA_RULE_STATUS","Compliance Status"},
		{"CSA_RULE_DESC","Description"},
		{"CSA_RULE_MOREINFO","Additional Information"},
		{"CSA_RULES","Compliance Summary"},
		{"CSA_APPID","Collection Tag"},
		{"LBL_CSACLIENT","Client Host (OS User)"},
		{"LBL_IPADDR","IP Address"},
		{"LBL_COLLECTDATE","Collected"},
		{"LBL_OS","Operating System"},
		{"LBL_HARDWARE","Hardware"},	
		{"LBL_LATENCY","HTTP Response Round-Trip Time (ms)"},
		{"LBL_BANDWIDTH","Download Bandwidth (Kbps)"},
		{"LBL_BROWSER","Browser"},
		{"LBL_PROXY","Proxy Server"},
		{"LBL_COLLECTINTERVAL","Collected Within Last"},
		{"LBL_OSUSERNAME","OS User"},
		{"LBL_CSAAPPURL","Applet URL"},
		{"LBL_SYSCONFIG","System Configuration"},
		{"LBL_MACHINEARCH","Machine Architecture"},
		{"LBL_HWPROVIDER","Hardware Provider"},		
		{"LBL_TOTALMEMORY","Total Memory (MB)"},
		{"LBL_TOTALDISKSPACE","Total Disk Space (GB)"},
		{"LBL_AVAILMEMORY","Available Memory (MB)"},
		{"LBL_AVAILDISKSPACE","Available Disk Space (GB)"},
		{"LBL_DESTURL","Destination URL"},
		{"LBL_PROXYSERVER","Proxy Server"},
		{"LBL_CSACOLLECTOR","Collector Target"},
		{"LBL_CPU","Processor Architecture"},
		{"LBL_AUTO_CONFIG_URL","Browser Proxy Auto-Configuration URL"},
		{"LBL_BROWSER_PROXY_ENABLED","Browser Proxy Enabled"},

		{"LBL_INTTARGETNAME","Internal Client Name"},
		{"LBL_TIMEZONEDELTA","Time Zone Delta"},
		{"LBL_TIMEZONEREGION","Time Zone Region"},
		{"LBL_BOOTSERIALNUM","Boot Disk Serial Number"},


		
		{"NOT_ENABLED","Not Enabled"},
		{"OPT_DAYS","Days"},
		{"OPT_MINS","Minutes"},
		{"OPT_HOURS","Hours"},
		{"HDR_NETWORK","Network"},
		{"HDR_BROWSER","Browser"},
		{"HDR_HARDWARE","Hardware"},
		{"BTN_SIMPLE","Simple Search"},
		{"BTN_ADVANCED","Advanced Search"},
		{"BTN_DELETE","Delete"},
		{"TITLE_CSACONFIG","Client Configurations"},
		{"LBL_TOTALCLIENTS","Client Configuration Results"},
		{"INSTR_CSACLIENT","This page shows client configurations collected by the " +
				   "Oracle Client System Analyzer. A client configuration is a snapshot of the client's " +
				   "configuration data, network performance data, and compliance." +
				   " Client configurations are distinguished from each other by their " +
				   "collection tags; for each client, there can be multiple client configurations, but there can only be one " +
				   "configuration per client per collection tag. Different configurations for a single client may differ in terms " +
				   "of transient qualities such as network performance or available memory, and they may have different " +
				   "sets of rules and custom properties."},	
		{"OPT_BEGINSWITH","starts with"},
		{"OPT_ENDSWITH","ends with"},
		{"OPT_NOTBEGINSWITH","does not start with"},
		{"OPT_NOTENDSWITH","does not end with"},
		{"ERRHDR_REMOVECLIENT","Error during delete"},
		{"ERRMSG_REMOVECLIENT","Failed to delete the client."},
		{"ERRHDR_NOCLIENTSSELECTED","No clients selected"},
		{"ERRMSG_NOCLIENTSSELECTED","You must select at least one client to delete."},
		{"MSG_CONFIRMDELCLIENTS","Confirm delete clients"},
		{"BTN_NO","No"},
		{"BTN_YES","Yes"},
		{"MSG_DELCLIENTS","Delete the following clients : {0} ?"},
		{"LBL_COMPLIANCE","Compliance"},
		{"LBL_RULETEXT","Rule Text"},
		{"HDR_RULE","Rule"},
		{"LBL_CONNECTIONTYPE","Connection Type"},
		{"OP_LAN","LAN"},
		{"OP_CABLE","Cable"},
		{"OP_DIALUP","Dial up"},
		{"LBL_PROPERTY", "Property"},
		{"LBL_CATEGORY","Category"},
		{"HDR_CUSTOMPROPERTY","Custom Property"},
		{"LBL_SHOWLATEST","Show only latest collection for each client"},
		{"LBL_APPLICATION","Collection Tag"},
		{"LBL_APPLICATIONID","Collection Tag"},
		{"LBL_OVERALLCOMPLIANCE","Overall Compliance"},
		{"OP_PASSED","Passed"},
		{"OP_INFO","Info"},
		{"OP_WARNING","Warning"},
		{"OP_CRITICAL","Critical"},
		{"LBL_RULE","Rule"},
		{"LBL_AVAILABLE_SEARCHES","Available Searches"},
		{"BTN_GO","Go"},
		{"LBL_CSA_RESULT","Results"},
		{"LBL_CSA_SUMMARY","Summary"},
		{"LBL_CSA_COMPLIANCE","Compliance"},
		{"ANY","Any"},
		{"SQL_ERROR"," SQL Error "},
		
		// Duplicate entries
		{"LBL_COMPLIANCE","Compliance"},
		{"LBL_RULETEXT","Rule Text"},
		{"HDR_RULE","Rule"},
		{"LBL_CONNECTIONTYPE","Connection Type"},
		{"OP_LAN","LAN"},
		{"OP_CABLE","Cable"},
		{"OP_DIALUP","Dial up"},
		{"LBL_PROPERTY", "Property"},
		{"LBL_CATEGORY","Category"},
		{"HDR_CUSTOMPROPERTY","Custom Property"},
		{"LBL_SHOWLATEST","Show only latest collection for each client"},
		{"LBL_OVERALLCOMPLIANCE","Overall Compliance"},
		{"OP_PASSED","Passed"},
		{"OP_INFO","Info"},
		{"OP_WARNING","Warning"},
		{"OP_CRITICAL","Critical"},
		{"OP_NA","n/a"},
		{"LBL_RULE","Rule"},
		{"LBL_HOST", "Host"},
		{"LBL_OPERATINGSYSTEM", "Operating System"},
		{"LBL_VALUE", "Property Value"},
		{"CSA_CLIENTNAME","Client System Analyzer Client"},
		{"CSA_CUSTOMKEY1","Custom Key 1"},
		{"CSA_CUSTOMKEY2","Custom Key 2"},
		{"CSA_CUSTOMKEY3","Custom Key 3"},
		{"CSA_CUSTOMKEY4","Custom Key 4"},
		{"CSA_IPADDR","IP Address"},
		{"CSA_EFFECTIVE_IPADDR","Effective IP Address"},
		{"CSA_SUBNET","Subnet"},
		{"CSA_BROWSER","Browser"},
		{"CSA_JVM","Client System Analyzer Applet JVM"},
		{"CSA_PROXY","Proxy Server"},
		{"CSA_BROWSERPROXYEX","Browser Proxy Exceptions"},
		{"CSA_BROWSERCACHESIZE","Browser Cache Size (MB)"},
		{"CSA_BROWSERCACHEUPDATE","Browser Cache Update Frequency"},
		{"CSA_BROWSERHTTPSUPPORT","Browser HTTP 1.1 Support"},
		{"CSA_PAGETITLE","Client Configuration: {0}"},
		{"CSA_NOT_COLLECTED","Not Collected"},
		{"CSA_OS_USERNAME","OS User"},
		{"CSA_APP_URL","Destination URL"},
		{"CSA_REF_URL","Referring URL"},
		{"CSA_URL","Applet URL"},
		{"CSA_CUSTOM_PROPS","Custom Properties"},
		{"CSA_COOKIES","Cookies"},
		{"CSA_CATEGORY","Category"},
		{"CSA_SYSTEM_BIOS", "System BIOS"},
		{"CSA_COLLECTION_TIMESTAMP","Data Collected From Client"},
		{"CSA_COLLECTOR","Collector Target: {0}"},
		{"CSA_COLLECTOR_LBL","Collector Target"},
		{"CSA_UPLOAD_DIR","Receive File Directory"},
		{"CSA_CLIENTS_COLLECTED", "Client Configurations"},
		{"CSA_UPDATE","Configure"},
		{"OPT_HOST", "Host"},
		{"MULTISEL_RESULTSTABLE","Select Clients"},
		{"SESSION_EXPIRED_HEADER", "Session Expired"},
		{"SESSION_EXPIRED", "Your session has expired. Please start your search again"},
		{"CONFIRM_DELETE", "Are you sure you want to delete these Client Configurations?"},
		{"DEFAULT_APP_ID", "Default"},
		
		{"TARGET_NAME","Target Name"},
		{"TARGET_TYPE","Target Type"},
		
		{"NO_DATA","No Data Found"},
		{"NO_DATA_FOUND",""},
		{"NO_APPID_SELECTED","No Collection Tag Selected"},
		{"NO_TARGET_SELECTED","No Target Selected"},
		{"SELECT_TARGET","Please select a target"},
		{"SELECT_APPID","Please select a collection tag"},
		{"PAIR_EXISTS","Association already exists"},
		
		{"TARGET_ASSOC_PAGE_HDR","Create Target Associations"},
		{"CREATE_ASSOC","Create Association"},
		{"CURRENT_ASSOC_HDR","Collection Tag Associations"},
		{"AVAIL_TARGETS","Available Targets"},
		{"APPLICATION_IDS","Collection Tags"},
		{"CONFIRM_DELETE_ASSOC","Are you sure you want to delete the associations between collection tag {0} and the following targets?"},
		{"TARGET_NOT_FOUND_TITLE","Target not found"},
		{"TARGET_NOT_FOUND_MAIN","The selected target does not exist"},
		{"LBL_TARGET_TYPE","Target Type"},
		{"LBL_TARGET_NAME","Target Name"},
		{"TARGETS","Targets"},
		
		{"VIEW_EDIT_ASSOCS","View/Edit Associations"},
		{"LBL_NUMCLIENTS","Number of Clients"},
		{"HDR_COLLECTOR_NOT_FOUND","Collection Tag Not Found"},
		{"COLLECTOR_NOT_FOUND","The specified collection tag was not found"},
		{"HDR_COLLECTION_TAG","Target Associations for Collection Tag: {0}"},
		{"ADD","Add"},
		{"CURRENT_ASSOCS_INSTR_TEXT","A Collection Tag Association maps a Collection Tag with one or more " +
			"targets, primarily for the security to control which client configurations can be viewed by which " + 
			"administrators. A Client Configuration Collection Tag is an identifier associated with client " +
			"configuration collections. These tags can be used to organize collections, such as associating " + 
			"them with deployed applications. In Enterprise Manager, the tags are used to establish a security " +
			"policy for client configurations. Collection tags can be associated with EM targets, and EM users " +
			"can only view client configurations that have a collection tag that is associated with a target on " +
			"which the user has View privileges. The associations between tags and targets can only be managed " +
			"by super-users. Super-users can view all configurations regardless of whether or not they are " +
			"associated with targets.\nThe table below shows all collection tags identified by EM, and the targets " +
			"with which those tags are associated. A tag can only exist in the table if a client configuration " +
			"collection with that tag has been uploaded. Therefore, a tag can be associated with a target only " +
			"after there exists a collection with that tag.\nBy clicking on the View/Edit link, the user can see " +
			"the list of all visible targets associated with a given tag. Super-users can use this link to edit " +
			"the set of associations for a client.\n"},
		{"HELP","For more information, see help."},
		{"LBL_EFF_IP_ADDR","Effective IP Address"},
		{"LBL_CAUSE","Error"},
		{"LBL_REFURL","Referring URL"},
		{"LBL_JVM","JVM Plug-in"},
		{"LBL_OSNAME", "os.name"},
		{"LBL_OSARCH", "os.arch"},
		{"LBL_JVMVENDOR","JVM Vendor"},
		{"LBL_JVMVERSION","JVM Version"},
		
		{"OP_WRONG_OS","OS not supported"},
		{"OP_WRONG_BROWSER","Browser not supported"},
		{"OP_SECURITY","Applet denied by user"},
		{"OP_EXCEPTION","Run-time exception occurred"},
		
		{"LBL_SNAPSHOTID","Snapshot ID"},
		{"DETAILS","DETAILS"},
		
		{"LBL_OMS","Management Service"},
		{"LBL_OMS_STATUS","Management Service Status"},
		{"LBL_AGENT","Agent"},
		{"LBL_AGENT_STATUS","Agent Status"},
		{"UP","Up"},
		{"DOWN","Down"},
		{"OFF","Off"},
		{"ON","On"},
		{"ERRHDR_NOP","Cannot Perform Operation"},
		{"ERRMSG_ON","Out Of Box Deployment is already on"},
		{"ERRMSG_OFF","Out Of Box Deployment is already off"},
		
		{"STATUS","Status"},
		{"ACTIVATE","Start"},
		{"DEACTIVATE","Stop"},
		{"OUT_OF_BOX_HDR","Client System Analyzer in Cloud Control"},
		{ "COLLECTOR_TARGETS","Collector Targets"},
		{"CSA_OOB_OFF","The Client System Analyzer application in Cloud Control is not activated. " +
				"When the application is activated, it will collect and analyze various information about your system. To activate the application, " +
				"contact your Oracle Enterprise Manager administrator."},
		{"CSA_OOB_TITLE_OFF","Client System Analyzer Deactivated"},
		{"CSA_OOF_OFF_HDR","Application deactivated"},
		{"SEARCH_COLLECTIONS","Client Configurations"},
		{"SEARCH_FAILED_COLLECTIONS","Search Failed Collections"},
		{"MANAGE_ASSOCS","Manage Collection Tag Associations"},
		{"OOB_APP","Out-Of-Box Client System Analyzer Application"},
		{"MANAGE_OOB_APP","Manage Out-Of-Box Application"},
		{"GETTING_STARTED","Getting Started With Client System Analyzer"},
		{"FUNC_CLIENT_CONFIGS","Client Configurations"},
		{"FAILED_HDR","Failed Collections"},
		{"LBL_ERRORTEXT","Error Text"},
		{"FAILED_COLLECTION_HDR","Failed Collection"},
		
		// Getting Started Page Strings		
		{"GS_TOP_INSTR_TEXT_1","The Oracle Client System Analyzer allows web server administrators " +
			"to collect and analyze information about end-user systems such as client systems " + 
			"connecting to web applications. " +
			"End-users can directly connect to the Client System Analyzer page served by the Client System Analyzer Application, " +
			"or they can be redirected to this page from other web applications. An applet embedded in the Client System Analyzer page " +
			"collects various system information, optionally diagnoses it, and sends it back to the Client System Analyzer application, " +
			"so it can be picked up by a Cloud Control Agent and uploaded to a Cloud Control repository."},
		{"GS_TOP_INSTR_TEXT_2","You can use an out-of-box Client System Analyzer application preinstalled with Cloud Control, or " +
			"you can deploy the Client System Analyzer application to your own web server. The two options are discussed in the next two sections."},
			
		{"GS_OOB_INSTR_TEXT1","An instance of the Client System Analyzer application comes preinstalled with " +
			"Cloud Control. The application is run by the Oracle Management Services' web servers. It can be used to collect client information for any " +
			"system that can reach the Oracle Management Services URLs. (End-users do not need login credentials to the Enterprise Manager.) Example usage scenarios include:"},
		{"GS_OOB_BULLET1","End-users calling to a Help Desk can be asked by a support person to go to the out-of-box Client System Analyzer page, " +
			"so that their system information can be uploaded. The support person would then use Cloud Control to view the information."},
		{"GS_OOB_BULLET2","Your application can be changed to provide an \"Upload my system information\" link to the out-of-box " +
			"Client System Analyzer application. The link can specify certain configuration parameters, such as the URL to return to after " +
			"Client System Analyzer runs."},		
		{"GS_OOB_BULLET3","Your application can be changed to redirect its users to the out-of-box Client System Analyzer page during " +
				"login or at other points in the application. Collected information can then be used from within Cloud Control to obtain various " +
				"information about the client systems. Examples include most popular  browser versions, or systems that do not have a necessary " +
				"Operating System patch applied or do not have enough RAM."},
		{"GS_OOB_INSTR_TEXT2","The Client System Analyzer In Cloud Control page allows EM superusers " +
			"to manage the out-of-box Client System Analyzer application."},
		
		{"GS_DEPLOY_INSTR_TEXT","The Client System Analyzer Application can be deployed independently to any J2EE-capable web server. " +
			"This deployment strategy is more appropriate when: "},
		{"GS_DEPLOY_BULLET1","Clients accessing Client System Analyzer cannot reach or have limited access to a Cloud Control deployment, " +
			"due to issues such as a firewall."},
		{"GS_DEPLOY_BULLET2","More customizations to Client System Analyzer are required. For example:"},
		{"GS_DEPLOY_BULLET3","Custom rules can be supplied to the Client System Analyzer application, " +
			"so that the end users have immediate feedback as to whether their systems satisfy certain constraints"},
		{"GS_DEPLOY_BULLET4","The behavior of the applet can be changed to collect additional information or to present end-users " +
				"with additional or different UI"},
						
		{"GS_COLLECTION_TAG_INSTR_TEXT","Both out-of-box and standalone types of deployments assign a configurable identifier called a Client " +
			"Configuration Collection Tag to every client configuration collection. Collection Tags are used for grouping client collections for two " +
			"primary purposes in Enterprise Manager: security and for distinguishing configurations collected in different contexts."},
		{"SETUP_COLLECTION_TAG_INSTR_TEXT","The Client System Analyzer application assigns a configurable identifier called a Client " +
			"Configuration Collection Tag to every client configuration collection. Collection Tags are used for grouping client collections for two " +
			"primary purposes in Enterprise Manager: security and for distinguishing configurations collected in different contexts."},		
		{"GS_COLLECTION_TAG_BULLET_1","Collection Tags are used to establish a security policy for client configurations in Enterprise " +
			"Manager. Collection Tags can be associated with Enterprise Manager targets. Then, unless an Enterprise Manager administrator is a " +
			"super-user, the administrator is restricted to viewing only client configurations that have a Collection Tag associated with a target " +
			"on which the administrator has View privilege. The associations between tags and targets can only be managed by super-users."},
		{"GS_COLLECTION_TAG_BULLET_2","Collection Tags can be used to distinguish clients that are using different applications. For " +
			"example, client information collected by a Client System Analyzer related to a help desk application could have a different tag than " +
			"client information collected in the context of an email or a sales force application. One would then associate Enterprise Manager targets " +
			"that represent these monitored applications with their corresponding Collection Tags. Further, after establishing different Collection " +
			"Tags, Client System Analyzer can be customized on a per-tag basis to collect optional additional information, evaluate a particular set " +
			"of rules against collected information, and in other aspects."},
			
		{"SETUP_TOP_INSTR_TEXT","The Oracle Client System Analyzer allows web server administrators to collect and analyze information about " +
			"client systems connecting to web applications. End-users, or clients using the web applications, can directly connect or get redirected by these applications " +
			"to the Client System Analyzer page served by the Client System Analyzer application. An applet uploaded with the Client System Analyzer page collects various " +
			"system information, optionally diagnoses it, and sends it back to the Client System Analyzer application, so it can be picked up " +
			"by the Cloud Control Agent and uploaded to Cloud Control repository."},
			
		{"OOB_TOP_INSTR_TEXT","An instance of the Client System Analyzer application comes preinstalled with " +
			"Cloud Control. The application is run by the Oracle Management Services' web servers. It can be " +
			"used to collect client information for any " +
			"system that can reach the Oracle Management Services URLs. (End-users do not need login credentials to the Enterprise Manager.) "},

		{"LBL_COLLECTION_URL","Client System Analyzer URL"},
		{"OOB_COLLECTION_URL_INSTR_TEXT","A Client System Analyzer page accessible by end-users is installed " +
			"with every OMS. The URL for the Client System Analyzer page is of the form " +
			"\"http[s]://<OMS host>:<port>/em/public/ecm/csa/CSA\". For example, the following is the Client System Analyzer " +
			"page URL for the OMS that served the current page."},
		{"OOB_APP_URL","Example Client System Analyzer URL"},
		{"OCS_OOB_APP_URL","Example URL for Client System Analyzer for Oracle Collaboration Suite pre-requisite checks"},
		
		{"OOB_COLLECTOR_INSTR_TEXT","A Collector Target is an Enterprise Manager target that " +
			"is responsible for collecting client configuration data files and sending them to the repository. " +
			"The agent that is installed with each OMS includes a Collector Target that is used to collect the " +
			"Client Configurations obtained by the Client System Analyzer application in Cloud Control. The table below lists such Collector Targets and " +
			"their corresponding Management Services and Agents."},
			
		{"OOB_BUTTON_INSTR_TEXT","To control end-user access to the Client System Analyzer application in Cloud Control, " +
			"use the button below to activate or deactivate the Client System Analyzer page."},
		
		
		{"ACTIVATION_STATUS","Activation Status"},
		{"OOB_MANAGEMENT_HDR","Management"},
		
		{"DEPLOY_TOP_INSTR_TEXT","To deploy the Client System Analyzer application to a standalone " +
			"application server proceed with the following steps."},


		{"STEP1","Step 1: Obtain the Client System Analyzer Application"},
		{"DOWNLOAD_APP_INSTR_TEXT","To download the Client System Analyzer Application EAR file included with this product, " +
			"click here:"},
		{"DOWNLOAD_APP_BUTTON_TEXT","Download Client System Analyzer Application"},
		{"APP_INSTR_LINE1","The Client System Analyzer Application can be optionally customized in the following ways:"},
		{"APP_INSTR_LINE2","rule.xml file can be customized to define the rules that should be checked against the collected client information"},
		{"APP_INSTR_LINE3","a post-collection web-server-side script can be added to the application along with a corresponding change in web.xml"},
		{"APP_INSTR_LINE4","context parameters in the deployment descriptor can be customized during this or the next, deployment, step"},
		{"APP_INSTR_LINE5"," custom classes can be added to the applet to collect additional data, after which the applet may need to be re-signed"},
		{"OBTAIN_APP_MOREINFO","More information about obtaining the Client System Analyzer web application"},
		{"MOREINFO","More Information"},
		

		{"STEP2","Step 2: Deploy the Client System Analyzer Application"},
		{"DEPLOY_INSTR_TEXT","The Client System Analyzer Application can be deployed to any J2EE web server. To deploy it through " +
				"Application Server Control on a monitored Oracle Application Server target, click the link " +
				"below to select an application server instance. " +
				"You will then be taken to the Application Server Control home page for that instance, from which you can navigate " +
				"to the deployment tool."},
		
		{"DEPLOY_TEXT","Standalone Deployment of Client System Analyzer Application"},
		{"DEPLOY_MOREINFO","More Information on deploying Client System Analyzer to an application server"},

		{"STEP3","Step 3: Direct End-Users to the Client System Analyzer Application"},
		{"REDIRECT_USER_INSTR_TEXT","To trigger collection of client configurations, and end-user's browser must be directed to " +
			"the CSA.jsp page under the context root of the deployed Client System Analyzer application. End-users can be asked to go directly " +
			"to the Client System Analyzer JSP page, or customers can provide links from their applications to the appropriate URL. In addition, " +
			"Oracle provides tools that can be used to automatically redirect end-users to the Client System Analyzer page. Alternatives for the " +
			"redirection option include:"},
		{"REDIR_LINE1","Using HTTP Server facilities (such as Apache's mod_rewrite). This option does not require changes to " +
			"the customer web application."},
		{"REDIR_LINE2","Using a Servlet Filter"},
		{"DOWNLOAD_FILTER_BUTTON_TEXT","Download Client System Analyzer Servlet Filter"},
		{"REDIR_LINE3","Including Client System Analyzer Redirection JSP page into customer web application page(s)"},
		{"DOWNLOAD_JSP_BUTTON_TEXT","Download Client System Analyzer Redirection JSP"},
		{"REDIR_MOREINFO","More information about redirecting end users to the Client System Analyzer application"},

		{"STEP4","Step 4: Configure Enterprise Manager"},
		{"CONFIGURE_EM_INSTR_TEXT","Collected client information is recorded in a directory on the web server " +
             "known as the Receive File Directory. A Cloud Control agent with read/write access to this directory must be " +
			 "configured in order for the data to be uploaded into Enterprise Manager. " +
			 "The Administrator must add a Collector Target to the agent " +
			 "and configure it with the absolute path to the Receive File Directory. By default, the " +
			 "Client System Analyzer stores its results in the Receive File Directory \"csa_results\" under the context root of the Client " +
			 "System Analyzer web application, but this can be configured by changing the applications's \"outputDir\" context parameter."},
		{"ADD_COLLECTOR_INSTR_TEXT","To add a Collector Target, click the \"Add Collector\" button to select an agent."},
		{"ADD_COLLECTOR_TEXT","Add Collector"},
		{"ADD_COLLECTOR_MOREINFO","More Information about configuring Enterprise Manager to collect client information"},

		{"STEP5","Step 5: Test Client System Analyzer Deployment"},
		{"TEST_INSTR_TEXT","To test that the application has been deployed properly, go to the URL of the " +
			"Client System Analyzer JSP page and verify that the applet runs and successfully posts data back to the " +
			"server. If your agent has been properly configured, the data will appear in EM within a few " +
			"minutes of when the applet was run."},
		
		{"NUM_COLLECTIONS","Client Configurations"},
		{"ADD_COLLECTOR_SUCCESSFUL","Collector Target Added"},
		{"ADD_COLLECTOR_FAILED","Collector Target Addition Failed"},

		{"HDR_NO_PRIVS", "Insufficient User Privileges"},
		{"MSG_NO_PRIVS", "You have insufficient privileges to perform this operation"},
		{"BTN_SQLSEARCH","Search Using SQL"},
		{"TOTAL","Total"},
		{"CONFIRM_DELETE_FAILED","Are you sure you want to delete these {0} failed collections?"},
		{"ROW_LIMIT_EXCEEDED_TITLE", "Row Limit Exceeded"},
		{"ROW_LIMIT_EXCEEDED_MSG","The query returned more than 2,000 results. Only the first 2,000 rows are shown"},
		{"YES","Yes"},
		{"NO","No"},
		{"IS_ADMIN", "OS user is Administrator"},
		{"WINDOWS_DOMAIN", "Windows Domain"},
		{"SYSTEM_SERIAL_NUM", "System Serial Number"},
		
		{"IAS_URL_ERR_HDR","Unable to find IAS Control URL"},
		{"IAS_URL_ERR_MSG","The system could not determine the IAS Control URL for the selected IAS. Please make sure the target is properly configured"},
		{"DEPLOY_CSA","Deploy Client System Analyzer Application"},
		{"RESULTS_DETAILS","Results Details: {0}"},
		{"RESULTS_DETAILS_IS","{0} is {1}"},
		{"RESULTS_DETAILS_OTHER","Other {0}"},
		{"RESULTS_DETAILS_RULE","rule {0}, {1}"},
		{"COMP_BY_RULE_HDR","Compliance by Rule"},
		{"GENERAL","General"},
		{"COLLECTION_ATTRIBUTES","Collection Attributes"},
		{"MSG_NODATA","No Data Found"},
		
		{"LBL_PRODUCT","Product"},
		{"LBL_VENDOR","Vendor"},
		{"LBL_INST_LOCATION","Location"},
		{"LBL_INST_DATE","Installation Date"},
		{"LBL_NAME","Name"},
		{"VALUE","Value"},
		
		{"APPLET_DEPLOY_MSG","This page runs the Client System Analyzer applet, which " +
						 "collects information about your computer's configuration, such " + 
          				 "as the hard drive size, CPU speed, memory, and installed software."},
          				 
		{"APPLET_DEPLOY_ERR_MSG","Error: Your platform is not supported by Oracle Client System Analyzer.\n" +
					   "The Client System Analyzer only supports Internet Explorer version 5.0 and up \n" + 
				 	   "or Netscape Communicator version 7.0 and up on the Microsoft Windows NT, 2000, and XP\n" + 
				 	   "platforms.\n"},
				 	   
		{"APPLET_DEPLOY_TITLE","Client System Analyzer"},	
		{"APPLET_NOT_DEPLOY_TITLE","Client System Analyzer Cannot Be Run"},
		{"COLLECTOR_TOP_INSTR_TEXT","A Collector Target is an Enterprise Manager target that is responsible for collecting " +
			"client configuration data files from the Receive File Directory and sending them to the " +
			"repository. The Receive File Directory is the directory in which the Client System Analyzer application stores client " + 
			"configurations that is collects."},
		
		{"PROCEED","Proceed to Application"},
		{"NUMBER_FORMAT_EXCEPTION","Invalid number format in {0}"},
		{"NO_ASSOCS_HDR","No Associations Found"},
		{"NO_ASSOCS_MSG","The selected target is not associated with any collection tags"},
		{"TBLSUM_RESULTSTABLE","This table displays search results."},
		{"CREATE_ASSOCS_CONFIRM_MSG","{0} target(s) associated with Collection Tag {1}"},
		{"DELETE_ASSOCS_CONFIRM_MSG","{0} target(s) un-associated with Collection Tag {1}"},		
		{"NO_ITEMS_TITLE","No Items Selected"},		
		{"NO_ITEMS_MSG","Please select at least one item to be removed"}

	};
}
