/*
 * Holds the English text for the post-install login pages and the home page's feature panels, as a
 * fixed table of key and message pairs. The standard ResourceBundle lookup calls getContents,
 * which returns the static contents table, and callers then fetch each string by its key. The
 * login entries cover field labels, required-field and credential errors, a timeout and the
 * progress steps, and a few take numbered arguments. The panel entries come in numbered title and
 * description pairs, with separate sets whose keys carry WAS or JBOSS. DID_YOU_KNOW_COUNT records
 * how many pairs the default Did you know set holds.
 */
package oracle.sysman.core.rsc.postInstallConfig;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle treats it as the base bundle of its
 * family. A bundle for a specific locale, named with a suffix such as _fr, falls back to this one
 * for any key it lacks. A key found in neither makes getString or getObject throw
 * MissingResourceException, so every key a caller asks for must be present here. Loading goes
 * through ResourceBundle.getBundle with the fully qualified class name, which needs the public
 * no-argument constructor this class gets by default.
 */
public class PicMsg extends ListResourceBundle
{
  
	/**
	 * ListResourceBundle calls this when it first needs a value or the key set, and reads each row
	 * as a String key followed by its value. A row whose first element is not a String fails with
	 * a ClassCastException, and a null key or value fails with a NullPointerException, both at
	 * that first load rather than at compile time. With protected access, as in the superclass,
	 * code outside this package and its subclasses reaches the strings only through the lookup
	 * methods. Classes in this package can also read the contents field directly.
	 */
	protected Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so a change made to it or to one of
		// its inner rows is seen by every later caller of this method and by any code in the
		// package that reads the field.
		return contents;
	}
  
  
	/**
	 * Each row is a two-element key and message pair, and each key should appear once, since
	 * lookup yields one value per key. Numbered keys pair by suffix, so NEW_FEA_TITLE_3 goes with
	 * NEW_FEA_DESC_3. The default NEW_FEA, ENH_USER_EXP and DID_YOU_KNOW sets run to 5, 4 and 3.
	 * The WAS and JBOSS sets hold ENH_USER_EXP descriptions 1 to 5 with no titles, and pairs 1 to
	 * 4 and 1 to 2 for the other two. Braced digits are argument slots: given 5,
	 * PIC_TargetsDiscovered reads "5 targets identified." PIC_LoginTimeout takes three arguments,
	 * with the last two joined by a colon.
	 */
	static final Object[][] contents = 
	{
      {"PIC_Login",  "Login"},
      {"EM_11G_IMAGE_SHORT_DESC", "12c"},
      {"PIC_LoginHeader",   "Login to Oracle Fusion Middleware Control"},
      {"PIC_LoginHeaderRepo",   "Login to Oracle WebLogic Domain"},
      {"PIC_Farm",  "Domain"},
      {"PIC_UserName",  "User Name"},
      {"PIC_Password",  "Password"},
      {"PIC_SaveAsPreferredCredentials",  "Save as Preferred Credentials"},
      {"PIC_SelectFarm", "Select Domain" },
      {"PIC_InvalidCredentials", "Invalid User Name and/or Password."},
      {"PIC_ConnError", "Login failed.  Error connecting  to the Server. Make sure that WebLogic connection information and the credentials entered are correct."},
      {"PIC_TargetError", "The target < {0}, {1} > could not be found in the currently logged in farm(s). Check targets.xml and make sure em agent is running if in agent mode. Also make sure that you have access to the target you are trying to access."},
      {"PIC_FarmTargetError", "<{0}> is not a valid farm target."},
      {"PIC_PwRequired",  "Password is required.  Enter a valid Password."},
      {"PIC_UserRequired",  "User Name is required.  Enter a valid User Name."},
      {"PIC_LoginTimeout",  "Timeout occurred while trying to login to the Middleware Administration Server farm - {0}. This could have occurred due to several reasons like slow response from MAS running at {1}:{2}. Please try again."},
      {"PIC_StartLogin",  "Login is in progress ..."},
      {"PIC_NotAuthorized",  "User is not authorized to login to WebLogic Domain. User should be part of one or more Administrative roles to be able to login."},
      {"PIC_WASNotAuthorized",  "User is not authorized to login to WebSphere Cell. User should be part of one or more Administrative roles to be able to login."},
      {"PIC_Authenricating",  "Authenticating ..."},
      {"PIC_Authenticated",    "Authenticated"},
      {"PIC_DiscoveringTargets",  "Identifying targets ... "},
      {"PIC_TargetsDiscovered", "{0} targets identified."},
      {"PIC_LoginCompleted", "Login is successful, loading next page ... "},
      {"PIC_IpmBeanUnavailable", "Login error. Can't get ipmBean"},
      {"PIC_ParaIsNull",    "Login error. ipmBean params is null"},
      {"PIC_SleepingTenSeconds",   "Sleeping for 10 seconds"},
      {"PIC_HttpRequestProblem", "There was a problem with the HTTP request. HTTP status code not 200. This could be due to temporary network or environment issues"},

        {"NEW_FEA_TITLE_1", "Oracle WebLogic Server Management" },
        {"NEW_FEA_DESC_1",  "You can manage, monitor and diagnose problems with Oracle WebLogic Server.  You can create WebLogic Servers and WebLogic Clusters as well as deploy applications." },
        {"NEW_FEA_TITLE_2", "Oracle HTTP Server Management" },
        {"NEW_FEA_DESC_2",  "You can manage, monitor and diagnose problems with Oracle HTTP Server.  You can configure virtual hosts, performance directives and modules such as mod_wl_ohs and mod_perl." },
  
        {"NEW_FEA_TITLE_3","Monitor Availability and Performance" },
        {"NEW_FEA_DESC_3", "You can customize predefined summary views of performance data across Oracle Fusion Middleware Components.  You can choose the metrics to display; change the time frame for displayed data; overlay past alongside current data, and save changes for future usage." },
                
        {"NEW_FEA_TITLE_4", "Perform Complete Security and Audit Management"},
        {"NEW_FEA_DESC_4",  "You can manage security providers, such as the credential and policy store, as well as manage keystores of your Oracle WebLogic Domain. You can also set audit events and search audit data for all components of the Oracle WebLogic Domain."},

        {"NEW_FEA_TITLE_5","Configure Logging and Search Log Files"},
        {"NEW_FEA_DESC_5",  "You can configure log rotation properties of log files for Oracle Fusion Middleware Components and enable logging and tracing dynamically. You can view and search log files of Oracle Fusion Middleware Components and perform time-based correlations between log files of different components. "},


	{"ENH_USER_EXP_TITLE_1",  "Enhanced Monitoring and Control of Components and Services"},
	{"ENH_USER_EXP_DESC_1",  "Monitor the health of all components and services of your WebLogic Domain - including deployments, servers, clusters as well as data sources, messaging and asynchronous tasks.  Control components and services of your WebLogic Domain - including deployments, servers, clusters, data sources and messaging." },

	{"ENH_USER_EXP_TITLE_2",  "Change Center"},
	{"ENH_USER_EXP_DESC_2", "Lock a domain configuration so you can make changes to the configuration while preventing other accounts from making changes during your edit session." },

	{"ENH_USER_EXP_TITLE_3",  "Record WLST Scripts"},
        {"ENH_USER_EXP_DESC_3", "Record your configuration actions in the console as a series of WebLogic Scripting Tool (WLST) commands and then use WLST to replay the commands."},
		
	{"ENH_USER_EXP_TITLE_4",   "Complete Management of JDBC Data Sources"},
	{"ENH_USER_EXP_DESC_4",    "Create, delete, control, modify, monitor all types of JDBC data sources - including generic, multi and GridLink data sources."},
	
        {"DID_YOU_KNOW_TITLE_1",   "Routing Topology Viewer" },
        {"DID_YOU_KNOW_DESC_1",    "You can visualize and monitor your Oracle WebLogic Domain environment from a graphical display.  In doing so, you can easily understand how requests are routed across the stack." },

        {"DID_YOU_KNOW_TITLE_2",   "System MBean Browser"},
        {"DID_YOU_KNOW_DESC_2",    "You can browse MBeans for an Oracle WebLogic Server or for a deployed application.  You can also perform specific monitoring and configuration tasks from the MBean Browser."},

        {"DID_YOU_KNOW_TITLE_3",   "Manage and Secure Web Services"},
        {"DID_YOU_KNOW_DESC_3",    "You can manage and secure Oracle Infrastructure Web Services . You can define new service policies. You can attach  policies to service endpoints. You can also test Web service endpoints and monitor their performance and faults."},

      {"MORE",    "MORE..."},
      {"UTIL_JrfBeanNotAvailable", "Apply JRF Template operation is not supported in this version of WebLogic"},
      {"ENH_USER_EXP",    "New in this Release"},
      {"NEW_FEATURES",   "Enterprise Manager Key Features"},
      {"DID_YOU_KNOW",   "Did you know..." },
      {"CUST_HOME_PAGE_TITLE",      "Customize your Home Page" },
      {"CUST_HOME_PAGE_DESC",     "You can now customize the content on your home page. This feature allows you to focus on information which is most critical to the success of your business." },
      
      //placeholder for content splitter logo 
      {"EM_CONTENT_SPLITTER", "Content Splitter Image"},
      
      {"ENH_USER_EXP_DESC_WAS_1",   "Finding a feature in Enterprise Manager is easy with menus. Well-designed menu navigation makes the product easy to learn and remember."},
      {"ENH_USER_EXP_DESC_WAS_2","Customize predefined performance summaries by choosing the metrics to display; changing the time frame for displayed data; overlaying past alongside current data, and saving the changes for future usage."},
      {"ENH_USER_EXP_DESC_WAS_3", "Smart menus that dynamically appear and display features related to a target when that target is selected. These menus are also available as a right-click menu from the navigation pane."},
      {"ENH_USER_EXP_DESC_WAS_4", "Use the Help menu to learn about the administration tasks you can perform on each page. Click the Help icon to learn about the capabilities of selected Enterprise Manager pages."},
      {"ENH_USER_EXP_DESC_WAS_5","Informative context header on all pages of a target with details of the target, its host, the date and time when the page was last refreshed and the user who has logged in."},
      
      {"ENH_USER_EXP_DESC_JBOSS_1",   "Finding a feature in Enterprise Manager is easy with menus. Well-designed menu navigation makes the product easy to learn and remember."},
      {"ENH_USER_EXP_DESC_JBOSS_2","Customize predefined performance summaries by choosing the metrics to display; changing the time frame for displayed data; overlaying past alongside current data, and saving the changes for future usage."},
      {"ENH_USER_EXP_DESC_JBOSS_3", "Smart menus that dynamically appear and display features related to a target when that target is selected. These menus are also available as a right-click menu from the navigation pane."},
      {"ENH_USER_EXP_DESC_JBOSS_4", "Use the Help menu to learn about the administration tasks you can perform on each page. Click the Help icon to learn about the capabilities of selected Enterprise Manager pages."},
      {"ENH_USER_EXP_DESC_JBOSS_5","Informative context header on all pages of a target with details of the target, its host, the date and time when the page was last refreshed and the user who has logged in."},
      
      {"NEW_FEA_TITLE_WAS_1", "SOA Management" },
      {"NEW_FEA_TITLE_WAS_2", "WebCenter Management" },
      {"NEW_FEA_TITLE_WAS_3",   "Complete Security and Audit Management"},
      {"NEW_FEA_TITLE_WAS_4","Configure Logging and Search Log Files"},
      {"NEW_FEA_DESC_WAS_1",  "You can manage, monitor and diagnose the SOA infrastructure, as well as the composite applications you deploy. You can configure service engines such as BPEL, Mediator, Human Work Flow and can deploy and manage SOA composite applications." },
      {"NEW_FEA_DESC_WAS_2", "You can manage, monitor and diagnose Oracle WebCenter Spaces and your own WebCenter applications. You can configure portlet producers and WebCenter services such as Discussions, Content Repositories and Search." },
      {"NEW_FEA_DESC_WAS_3",   "You can perform security and audit management. You can manage security providers of your Oracle Fusion Middleware Farm, such as the credential and policy store. You can also set audit events and search audit data for all components of the Oracle Fusion Middleware Farm."},
      {"NEW_FEA_DESC_WAS_4", "You can configure log rotation properties of log files for Fusion Middleware Components and enable logging and tracing dynamically. You can view and search log files of Fusion Middleware Components and perform time-based correlations between log files of different components."},
      
      {"NEW_FEA_TITLE_JBOSS_1", "SOA Management" },
      {"NEW_FEA_TITLE_JBOSS_2", "WebCenter Management" },
      {"NEW_FEA_TITLE_JBOSS_3",   "Complete Security and Audit Management"},
      {"NEW_FEA_TITLE_JBOSS_4","Configure Logging and Search Log Files"},
      {"NEW_FEA_DESC_JBOSS_1",  "You can manage, monitor and diagnose the SOA infrastructure, as well as the composite applications you deploy. You can configure service engines such as BPEL, Mediator, Human Work Flow and can deploy and manage SOA composite applications." },
      {"NEW_FEA_DESC_JBOSS_2", "You can manage, monitor and diagnose Oracle WebCenter Spaces and your own WebCenter applications. You can configure portlet producers and WebCenter services such as Discussions, Content Repositories and Search." },
      {"NEW_FEA_DESC_JBOSS_3",   "You can perform security and audit management. You can manage security providers of your Oracle Fusion Middleware Farm, such as the credential and policy store. You can also set audit events and search audit data for all components of the Oracle Fusion Middleware Farm."},
      {"NEW_FEA_DESC_JBOSS_4", "You can configure log rotation properties of log files for Fusion Middleware Components and enable logging and tracing dynamically. You can view and search log files of Fusion Middleware Components and perform time-based correlations between log files of different components."},
      
      {"DID_YOU_KNOW_TITLE_WAS_1", "Manage and Secure Web Services and SOA Applications"},
      {"DID_YOU_KNOW_TITLE_WAS_2", "Manage SOA/MDS/ADF Applications"},
      {"DID_YOU_KNOW_DESC_WAS_1",    "You can manage and secure Oracle Infrastructure Web Services and SOA applications. You can define new service policies. You can enforce service policies of service endpoints. You can also test Web service endpoints and monitor their performance and faults."},
      {"DID_YOU_KNOW_DESC_WAS_2",    "You can deploy and manage  SOA, MDS, ADF and Java EE applications. The rich set of metrics and monitoring information allows you to proactively manage the health of the application and diagnose performance bottlenecks."},
      
      {"DID_YOU_KNOW_TITLE_JBOSS_1", "Manage and Secure Web Services and SOA Applications"},
      {"DID_YOU_KNOW_TITLE_JBOSS_2", "Manage SOA/MDS/ADF Applications"},
      {"DID_YOU_KNOW_DESC_JBOSS_1",    "You can manage and secure Oracle Infrastructure Web Services and SOA applications. You can define new service policies. You can enforce service policies of service endpoints. You can also test Web service endpoints and monitor their performance and faults."},
      {"DID_YOU_KNOW_DESC_JBOSS_2",    "You can deploy and manage  SOA, MDS, ADF and Java EE applications. The rich set of metrics and monitoring information allows you to proactively manage the health of the application and diagnose performance bottlenecks."}
      
      
  };
  
  /**
   * Equals the number of numbered DID_YOU_KNOW_TITLE and DID_YOU_KNOW_DESC pairs in the table, 1
   * through 3, so adding or removing a pair means changing this value too. It does not match the
   * WAS and JBOSS Did you know sets, which stop at 2. A key such as DID_YOU_KNOW_TITLE_WAS_3 is
   * absent, so looking it up would throw MissingResourceException. As a compile-time constant, its
   * value is copied into the classes that use it, so those classes need recompiling whenever it
   * changes.
   */
  public static final int DID_YOU_KNOW_COUNT = 3;
}
