/*
 * Drives the multi-target "Execute SQL" and "Execute Host Command" pages. It builds their launch
 * URLs, creates the page's MultiTargetBean with its rendering flags, tables and credential
 * choices, and stores the bean in the session cache. Storing and lookup both compute the cache key
 * from the current request's ctxType, event and type parameters. So a bean created in one request
 * is found later only by a request whose parameters map to the same key; the launch URLs set
 * ctxType to "Databases" or "Hosts", which give the keys multiTargetBean$Databases and
 * multiTargetBean$Hosts. It also resolves host credentials for runs, reads target properties and
 * job types from the repository, and normalizes user input for SQL.
 */
package oracle.sysman.eml.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.sysman.emInternalSDK.target.MultiTargetTable;
import oracle.sysman.emSDK.creds.DBComboCredsBean;
import oracle.sysman.emSDK.creds.HostCredsBean;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.cmd.tgt.SingleTargetCommandBean;
import oracle.sysman.eml.host.admin.HostAdminUtils;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * MultiTargetUtil.java
 * 
 * EXECUTE_APP_SQL -> "Execute SQL"
 * EXECUTE_APP_CMD -> "Execute Host Command"
 * ctxType is used in order to determine which tab is the context of interaction instead of event or type.
 */
public class MultiTargetUtil
{
   // Property name for a page
   public static String EXECUTE_APP_PROPERTY = "executeApp";

   // Property value for executing arbitrary SQL
   public static String EXECUTE_APP_SQL = "executeSQL";

   // Property value for executing host command
   public static String EXECUTE_APP_CMD = "executeCMD";

   // Launched Mode - simple or advanced
   public static String LAUNCH_MODE = "launchMode";
   /**
    * Values of the launchMode request parameter. createMultiTargetBean copies the command and
    * credentials from the single-target command data only when the parameter equals
    * LAUNCH_MODE_SIMPLE.
    */
   public static String LAUNCH_MODE_SIMPLE = "launchModeSimple";
   public static String LAUNCH_MODE_ADVANCED = "launchModeAdvanced";

   // Key that acts as a prefix to retrieve the MultiTargetBean(s) from cache
   public static String CACHE_KEY_MULTI_TARGET_BEAN = "multiTargetBean";
 
   // Refresh intervals in milliseconds
   public static String REFRESH_RATE_ADA     = "60000" ;
   /**
    * The string and int refresh constants carry the same numbers (2000 and 5000 ms); a change to
    * one form must be mirrored in the other.
    */
   public static String REFRESH_RATE_INITIAL = "2000" ;
   public static String REFRESH_RATE_ONGOING = "5000" ;
   public static int IREFRESH_RATE_INITIAL = 2000 ;
   public static int IREFRESH_RATE_ONGOING = 5000 ;

   // How many refreshes to do at the initial refresh rate
   public static int NUM_REFRESHES_AT_INITIAL_RATE = 10 ;

   // Job name prefixes
   public static String JOB_NAME_PREFIX_SQL = "EXESQL" ;
   /**
    * Prefix for host-command job names, paired with EXESQL for SQL jobs.
    */
   public static String JOB_NAME_PREFIX_CMD = "EXECMD" ; 

   /**
    * Used by getRacDBInstance for debug output and by getJobTargetType for errors.
    */
   private static final Category s_log = Category.getInstance("target.multiTarget");

   /**
    * Appended to the target name plus type, so target "orcl" of type "oracle_database" is cached
    * under "orcloracle_databaseracInstName".
    */
   private static final String RAC_RACINSTNAME_CACHE = "racInstName";
   /**
    * A target name containing this marker carries its instance name right after it, and
    * getRacInstName reads the name from there without a query.
    */
   private static final String RAC_INST_PATTERN = "_[INST]";
   private static final String RAC_CONN_PATTERN = "_[CONN]";
   /**
    * Name of the property row read from the repository when the target name has no instance
    * marker.
    */
   private static final String DPROP_INSTANCENAME   = "InstanceName";
   /**
    * 1000 * 60 * 15 = 900000 ms, so a resolved instance name is reused for 15 minutes.
    */
   private static final long      CACHE_TIME =  1000 * 60 * 15;
   /**
    * Binds the target name first and the type second; each returned row is a (property name,
    * property value) pair.
    */
   private static final String getPropValue = "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where tgt.target_name=? and tgt.target_type=? and tgt.target_guid=prop.target_guid";
   /**
    * Binds the composite target name and type, returning one row per member target.
    */
   public  static final String GET_RACDB_INSTANCES =
        "select member_target_name, member_target_type from mgmt_target_memberships where composite_target_name=? and composite_target_type=?";

   /**
    * Constructs an target URL for a page
    * event is optional
    */
   public static String getTargetURL(PageInfo pageInfo, String page, String target, String type, String ctxType, String event, boolean uixURL) {
      // Hashtable rejects null values, so target, type and ctxType must be non-null here. Only
      // event may be null, and it is then left out of the query string.
      String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/" + page;
      Hashtable props = new Hashtable();
      props.put("target", target);
      props.put("type", type);
      props.put("ctxType", ctxType);
      if ( event != null) {
         props.put("event", event);
      }
      // The UIX form needs the request, response and context; the plain form only joins the path
      // and the parameters.
      if (uixURL) {
         return URLUtil.getUixURL(pageInfo.getServletRequest(), pageInfo.getServletResponse(), pageInfo.getServletContext(), url, props, null);
      }
      else {
         return URLUtil.getURL(url, props);
      }
   }

   public static String getHostURL(PageInfo pageInfo, String hostName) {
      ServletContext context  = pageInfo.getServletContext();
      IntegrationManager im   = IntegrationManager.getInstance(context);
      // The URL comes from the generator that the integration manager returns for the "host" type,
      // with target and type as its only parameters.
      URLGenerator ug         = im.getTargetURLGenerator("host") ;
      HashMap<String, String> paramsMap = new HashMap<>(2);
      paramsMap.put("target", hostName);
      paramsMap.put("type", "host");
      String dest = ug.getURL(context, pageInfo.getServletRequest(), paramsMap) ;
      return dest ;
   }

   public static String getConsoleHomeURL(PageInfo pageInfo) {
      String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/home";
      return URLUtil.getURL(url, null);
   }

   /*
   * MultiTargetBean creation for "Execute SQL"
   *
   * sqlVector           is the vector of SQL statements.  Can be null.
   * sqlUnencryptedVector  is the vector of SQL commands as read from the file.  Can be null.
   * ctxType       is the initial page subtab context
   * targetName    is the targetName of the primary target where this link appeared
   * targetType    is the targetType
   * conn          EMConnection prefilled with the database credentials from the page.  Can be null.
   */
   public static String getExecuteSQLURL(PageInfo pageInfo, String targetName, String targetType, String ctxType, Vector sqlVector, Vector sqlUnencryptedVector, EMConnection conn) {
      // Creating the bean first stores it in the session cache under the key of the current
      // request; the URL built at the end then carries beanExists=true.
      MultiTargetBean bean = createMultiTargetBean(pageInfo, EXECUTE_APP_SQL, ctxType, targetName, targetType);
      if (sqlVector != null) {
         StringBuffer sqlBuffer = new StringBuffer();
         String password = "";
         for (int i=0; i<sqlVector.size(); i++) {
            // Blank entries are skipped. Each kept statement gets a ';' unless it already ends in
            // ';' or '/': "select 1 from dual" becomes "select 1 from dual;", while a block ending
            // in "/" is kept as is.
            String s = ((String)sqlVector.elementAt(i)).trim();
            if (s != null && s.length() != 0) {
               if (!s.endsWith(";") && !s.endsWith("/")) {
                  s += ";";
               }

               // The first statement is examined for a quoted password following IDENTIFIED BY
               if (i==0 && sqlUnencryptedVector != null) {
                  String unencryptedSrc = ((String)sqlUnencryptedVector.elementAt(i)).trim();
                  int idx = unencryptedSrc.indexOf(" IDENTIFIED BY ");
                  if (idx != -1) {
                     int idxStart = unencryptedSrc.indexOf("\"", (idx));
                     if (idxStart != -1) {
                        idxStart++;
                        int idxEnd = unencryptedSrc.indexOf("\"", idxStart);
                        if (idxEnd != -1) {
                           password = unencryptedSrc.substring(idxStart, idxEnd);
                        }
                     }
                  }
               }

               // Kept statements are joined with newlines into one text.
               if (i>0) sqlBuffer.append("\n");
               sqlBuffer.append(s);
            }
         }
         bean.setSqlText(sqlBuffer.toString());
         bean.setSqlTextPassword(password);
      }

      // With no connection, the bean keeps the preferred-credential settings it got at creation.
      if (conn != null) {
         String connDBUsername = conn.getUsername();
         String connDBPassword = conn.getPassword();
         String connDBRole = conn.getConnectingRole();
         if (connDBUsername == null) connDBUsername = "";
         if (connDBPassword == null) connDBPassword = "";
         if (connDBRole == null) connDBRole = "";

         String privCredsOption = null;
         // Only the exact lowercase role "sysdba" selects the SYSDBA preferred credentials; any
         // other role, including an empty one, selects the normal ones.
         if (connDBRole.equals("sysdba")) {
            privCredsOption = "DBCredsSYSDBA";
         }
         else {
            privCredsOption = "DBCredsNormal";
         }

         DBComboCredsBean credsBean = new DBComboCredsBean(pageInfo, targetName, targetType);
         credsBean.initCreds(pageInfo, targetName, targetType, privCredsOption);
         String credsDBUsername = credsBean.getUserName();
         String credsDBPassword = credsBean.getPassword();
         String credsHostUsername = credsBean.getHostUserName();
         String credsHostPassword = credsBean.getHostPassword();
         if (credsDBUsername == null) credsDBUsername = "";
         if (credsDBPassword == null) credsDBPassword = "";
         if (credsHostUsername == null) credsHostUsername = "";
         if (credsHostPassword == null) credsHostPassword = "";

         // The page's own credentials override the preferred ones when the username differs
         // (case-insensitive), the password differs (case-sensitive), or the preferred host
         // username or password is empty. Otherwise the preferred credentials stay in use, and
         // only a SYSDBA role switches them to the PRIV type.
         if (!connDBUsername.equalsIgnoreCase(credsDBUsername) ||
             !connDBPassword.equals(credsDBPassword)           ||
             credsHostUsername.equals("")                      ||
             credsHostPassword.equals("")
         ) {
            bean.setPrefCredOption("OVERRIDE_PREF_CRED");
            bean.setDatabaseUsername(connDBUsername);
            bean.setDatabasePasswordSecret(connDBPassword);
            if (connDBRole.equals("sysdba")) {
               bean.setDatabaseRole("PRIV");
            }
         }
         else {
            if (privCredsOption.equals("DBCredsSYSDBA")) {
               bean.setPrefCredType("PRIV");
            }
         }
      }

      // beanExists is true only on this path; the other two overloads pass false and create no
      // bean.
      return _getExecuteSQLURL(pageInfo.getServletRequest(), targetName, targetType, ctxType, true);
   }

   public static String getExecuteSQLURL(PageInfo pageInfo, String targetName, String targetType, String ctxType) {
      return _getExecuteSQLURL(pageInfo.getServletRequest(), targetName, targetType, ctxType, false);
   }

   public static String getExecuteSQLURL(HttpServletRequest request, String targetName, String targetType, String ctxType) {
      return _getExecuteSQLURL(request, targetName, targetType, ctxType, false);
   }

   /**
    * ctxType is checked only for null, to decide whether target and type go into the URL; the
    * URL's own ctxType is always "Databases". For example, ("orcl", "oracle_database", null)
    * yields a URL with neither target nor type.
    */
   private static String _getExecuteSQLURL(HttpServletRequest request, String targetName, String targetType, String ctxType, boolean beanExists) {
      String url = new StringBuilder().append(request.getContextPath()).append("/console/")
                                      .append("target/multiTarget").toString();
      Hashtable props = new Hashtable();
      if ((targetName != null) && (targetType != null) && (ctxType != null)) {
         props.put("target", targetName);
         props.put("type", targetType);
      }
      props.put("ctxType", "Databases");
      if (beanExists) {
         props.put("beanExists", "true");
      }
      props.put("event", "launch");
      // Marks the launch as Execute SQL; createMultiTargetBean later reads this back from the
      // executeApp parameter.
      props.put(EXECUTE_APP_PROPERTY, EXECUTE_APP_SQL);      

      return URLUtil.getURL(url, props);
   }

   public static String getExecuteHostCommandURL(PageInfo pageInfo, String targetName, String targetType, String ctxType) {
      return getExecuteHostCommandURL(pageInfo.getServletRequest(), targetName, targetType, ctxType);
   }

   /**
    * Target and type are added only when both are non-null. ctxType is not sent as given: it only
    * decides whether launchMode=launchModeSimple is added, and the URL's ctxType is always
    * "Hosts".
    */
   public static String getExecuteHostCommandURL(HttpServletRequest request, String targetName, String targetType, String ctxType) {
      String url = new StringBuilder().append(request.getContextPath()).append("/console/")
                                      .append("target/multiTarget").toString();
      Hashtable props = new Hashtable();
      if ((targetName != null) && (targetType != null)) {
         props.put("target", targetName);
         props.put("type", targetType);
      }
      props.put("ctxType", "Hosts");
      props.put("event", "launch");
      props.put(EXECUTE_APP_PROPERTY, EXECUTE_APP_CMD);      
      if (ctxType != null && ctxType.equals(LAUNCH_MODE_SIMPLE)) {
         props.put(LAUNCH_MODE, LAUNCH_MODE_SIMPLE);
      }

      return URLUtil.getURL(url, props);
   }

   public static void printDebugInformation(PageInfo pageInfo, String method) {
      printDebugInformation(pageInfo.getServletRequest(), method);
   }

   /**
    * Writes every request parameter name and value to standard output, not to the log.
    */
   public static void printDebugInformation(HttpServletRequest request, String method) {
      System.out.println("---------- request.getParameterNames() in " + method + " ----------");
      for (Enumeration theEnum = request.getParameterNames(); theEnum.hasMoreElements(); ) {
         String name = (String)theEnum.nextElement();
         System.out.println("~~ Request parameter -> " + name);
         if (name != null) System.out.println("~~ value -> " + request.getParameter(name));
      }
      System.out.println("---------- ---------- ----------");
   }

   public static void createMultiTargetBean(PageInfo pageInfo) {
      HttpServletRequest request  = pageInfo.getServletRequest();
      // The executeApp parameter must be present, since equalsIgnoreCase is called on it before
      // any null check.
      String executeApp = request.getParameter("executeApp");      
      String ctxType = request.getParameter("ctxType");
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      // For a host command in the Hosts context with no type, the type becomes "host". If the
      // target name is also blank, the first host entity returned by the query is used; the query
      // has no ORDER BY, so which host comes first is not defined.
      if (executeApp.equalsIgnoreCase("executeCMD") && 
         (targetType == null ||  targetType.trim().equals(""))  && (ctxType != null && ctxType.equalsIgnoreCase("hosts"))) {
         targetType = "host";
         PreparedStatement stmt = null;
         ResultSet result = null;
         Connection conn = null;
         // Without a target name, fall back to the first host found in the repository
         if (targetName == null || targetName.trim().equals(""))
            try {
               conn = MultiTargetUtil.getRepositoryConnection(pageInfo);
               stmt = conn.prepareCall("select entity_name from gc_manageable_entities where entity_type = 'host'");
               result = stmt.executeQuery();
               if ((result != null) && (result.next()) && (result.getString(1) != null)) { 
                  targetName = result.getString(1);
               }
            } catch (Exception e) {
               // On any failure the stack trace is printed and the target stays blank or null,
               // which the next overload turns into "".
               e.printStackTrace();
            }
            finally{
               JDBCUtil.close(stmt,result);
            }
         }

      createMultiTargetBean(pageInfo, executeApp, ctxType, targetName, targetType);
   }

   /**
    * Creates and places on the target cache a fresh MultiTargetBean instance
    *
    */
   public static MultiTargetBean createMultiTargetBean(PageInfo pageInfo, String executeApp, String ctxType, String targetName, String targetType) {
      ServletContext context  = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      CacheManager cacheMgr   = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());

      // Empty strings replace nulls so the equals checks below never see null. An executeApp other
      // than the two known values leaves every rendering flag at the bean's defaults.
      if (executeApp == null)  executeApp  = "";
      if (targetName == null)  targetName  = "";
      if (targetType == null)  targetType  = "";

      MultiTargetBean bean = new MultiTargetBean();
      bean.setExecuteApp(executeApp);
      bean.setTargetName(targetName);
      bean.setTargetType(targetType);

      bean.setLocale(NLSUtil.getClientLocale(request));
      bean.setLoginUser(LoginUtil.getUserName(request));
      bean.setServletContext(context);

      boolean dbColumnRendered = false;
      if (executeApp.equals(EXECUTE_APP_SQL)) {
         bean.setCtxType("Database");
         bean.setDatabaseCredsRendered(true);
         bean.setMaxRowsTipRendered(true);
         bean.setSqlControlsRendered(true);
         bean.setHostControlsRendered(false);
         dbColumnRendered = true;
      }
      else if (executeApp.equals(EXECUTE_APP_CMD)) {
         bean.setDatabaseCredsRendered(false);
         bean.setMaxRowsTipRendered(false);
         bean.setSqlControlsRendered(false);
         bean.setHostControlsRendered(true);

         // Only oracle_database and oracle_pdb put a host-command bean in the Databases context
         // with that type preselected; every other type, including composite, is shown as host.
         if (targetType.equals("oracle_database") || targetType.equals("oracle_pdb")) {
            bean.setCtxType("Databases");
            bean.setTargetTypeSelectedValue(targetType);
            bean.setTargetTypeSelectedChoice(targetType);
            bean.setTargetTypeSelectedText(TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType));
            dbColumnRendered = true;
         }
         else {
            bean.setCtxType("Hosts");
            bean.setTargetTypeSelectedValue("host");
            bean.setTargetTypeSelectedChoice("host");
            bean.setTargetTypeSelectedText(TargetMetricUtil.getLocalizedTargetTypeLabel(request, "host"));
            dbColumnRendered = false;
         }

         // show the target type list for composite targets
         if(targetType.equals("composite"))
            bean.setTargetTypeRendered(true);
      }

      // The tables are built after the bean's app and type are set, and each is handed the bean.
      // The history table is taken from the session, so earlier runs stay listed across new beans,
      // and the jobs table is initialized at once.
      bean.setMultiTargetTable(new MultiTargetTable(bean, pageInfo));
      bean.setMultiTargetHistoryTable(getMultiTargetHistoryTable(pageInfo, bean));
      bean.setMultiTargetPropsTable(new MultiTargetPropsTable(bean));
      bean.setMultiTargetJobsTable(new MultiTargetJobsTable(bean, pageInfo));
      bean.getMultiTargetJobsTable().initialize(pageInfo);

      bean.setRemoteFileSelectorURL(HostAdminUtils.getUrl(pageInfo, "page/rfs/remoteFileSelector"));

      // Column 1 is rendered only for SQL and for database-typed host commands.
      bean.getMultiTargetTable().setColumnRendered(1, dbColumnRendered);

      // In the simple launch mode, if a SingleTargetCommandBean exists then
      // the command and credentials are copied from it
      String launchMode = request.getParameter(LAUNCH_MODE);
      if (launchMode != null && launchMode.equals(LAUNCH_MODE_SIMPLE) ) {
         SingleTargetCommandBean stcBean = getSingleTargetCommandBean(pageInfo);
         if (stcBean != null) {
            // The command is copied even when no cached credential data exists.
            bean.setHostCommandText(stcBean.getNewCommand());
            
            // credentials come from the cached RfsMsgBean
            RfsMsgBean stcData = getSingleTargetCommandData(pageInfo);
            if (stcData != null) {
               String username = stcData.getHostUserName();
               String password = stcData.getHostPassword();
   
               // Both cached values must be non-empty; otherwise the bean keeps its default
               // credential settings.
               if (username != null && !username.equals("") && password != null && !password.equals("")) {
                  String usernameNormSpecific = null;
                  String passwordNormSpecific = null;
                  String usernamePrivSpecific = null;
                  String passwordPrivSpecific = null;
                  String usernameNormDefault = null;
                  String passwordNormDefault = null;
                  String usernamePrivDefault = null;
                  String passwordPrivDefault = null;
                  // As the code assigns them, indexes 0 to 3 hold the target's normal user, normal
                  // password, privileged user and privileged password, and 4 to 7 the same four
                  // defaults. A null array leaves all eight empty.
                  String prefCreds[] = HostAdminUtils.getPrefCreds(targetName, pageInfo);
   
                  if (prefCreds != null) {
                     usernameNormSpecific = prefCreds[0];
                     passwordNormSpecific = prefCreds[1];
                     usernamePrivSpecific = prefCreds[2];
                     passwordPrivSpecific = prefCreds[3];
                     usernameNormDefault = prefCreds[4];
                     passwordNormDefault = prefCreds[5];
                     usernamePrivDefault = prefCreds[6];
                     passwordPrivDefault = prefCreds[7];
                  }
   
                  if (usernameNormSpecific == null)  usernameNormSpecific = "";
                  if (passwordNormSpecific == null)  passwordNormSpecific = "";
                  if (usernamePrivSpecific == null)  usernamePrivSpecific = "";
                  if (passwordPrivSpecific == null)  passwordPrivSpecific = "";
                  if (usernameNormDefault == null)   usernameNormDefault  = "";
                  if (passwordNormDefault == null)   passwordNormDefault  = "";
                  if (usernamePrivDefault == null)   usernamePrivDefault  = "";
                  if (passwordPrivDefault == null)   passwordPrivDefault  = "";
   
                  // Cached credentials equal to the normal default or the normal specific pair
                  // change nothing; equal to the privileged default or the privileged specific
                  // pair, they set PRIV; any other pair overrides the preferences with the cached
                  // values. For example, a pair matching only the privileged specific entry sets
                  // PRIV.
                  if (!username.equals(usernameNormDefault) || !password.equals(passwordNormDefault)) {
                     if (username.equals(usernamePrivDefault) && password.equals(passwordPrivDefault)) {
                        bean.setPrefCredType("PRIV");
                     }
                     else if (!username.equals(usernameNormSpecific) || !password.equals(passwordNormSpecific)) {
                        // not one of the uses_pref_creds options
                        if (username.equals(usernamePrivSpecific) && password.equals(passwordPrivSpecific)) {
                           bean.setPrefCredType("PRIV");
                        }
                        else {
                           bean.setPrefCredOption("OVERRIDE_PREF_CRED");
                           bean.setHostUsername(username);
                           bean.setHostPasswordSecret(password);
                        }
                     }
                  }
               }
            }
         }
      }

      // The previous bean under the same key is removed before the new one is stored.
      resetMultiTargetBean(pageInfo);

      HttpSession session = request.getSession();
      // 1200000 ms is 20 minutes. The key comes from this request's parameters, so a later request
      // whose parameters map to another key does not see this bean.
      cacheMgr.setCachedObject(session, getMultiTargetBeanCacheKey(request), bean, 1200000L);
      return bean;
   }

   /**
    * Removes the MultiTargetBean instance from the target cache
    *
    */
   public static void resetMultiTargetBean(PageInfo pageInfo) {
      ServletContext context  = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      CacheManager cacheMgr   = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
      HttpSession session = request.getSession();
      cacheMgr.removeCachedObject(session, getMultiTargetBeanCacheKey(request));
   }

   public static MultiTargetBean getMultiTargetBean(PageInfo pageInfo) {
      return getMultiTargetBean(pageInfo.getServletRequest(), pageInfo.getServletContext());
   }

   public static MultiTargetBean getMultiTargetBean(HttpServletRequest request, ServletContext context) {
      HttpSession session = request.getSession();
      CacheManager cacheMgr   = 
        (CacheManager)ServiceUtil.getService(
            context, 
            CacheManager.class.getName());
      MultiTargetBean bean = (MultiTargetBean) cacheMgr.getCachedObject(session, getMultiTargetBeanCacheKey(request));
      // The locale is refreshed on every fetch so the bean follows the current request. Null means
      // no bean was stored under this key or the stored one has expired.
      if (bean != null) bean.setLocale(NLSUtil.getClientLocale(request));
      return bean;
   }

   public static SingleTargetCommandBean getSingleTargetCommandBean(PageInfo pageInfo) {
      return getSingleTargetCommandBean(pageInfo.getServletRequest(), pageInfo.getServletContext());
   }

   // Get the SingleTargetCommandBean cached for the session
   public static SingleTargetCommandBean getSingleTargetCommandBean(HttpServletRequest request, ServletContext context) {
      HttpSession session = request.getSession();

      CacheManager cacheMgr   = 
        (CacheManager)ServiceUtil.getService(
            context, 
            CacheManager.class.getName());
      // Looked up under a fixed key per session, independent of ctxType.
      SingleTargetCommandBean bean = (SingleTargetCommandBean) cacheMgr.getCachedObject(session, "singleTgtCmdBean");
      return bean;
   }

   public static RfsMsgBean getSingleTargetCommandData(PageInfo pageInfo) {
      return getSingleTargetCommandData(pageInfo.getServletRequest(), pageInfo.getServletContext());
   }

   public static RfsMsgBean getSingleTargetCommandData(HttpServletRequest request, ServletContext context) {
      HttpSession session = request.getSession();

      CacheManager cacheMgr   = 
        (CacheManager)ServiceUtil.getService(
            context, 
            CacheManager.class.getName());
      // This cached RfsMsgBean holds the host username and password that createMultiTargetBean
      // compares with the preferred credentials.
      RfsMsgBean data = (RfsMsgBean) cacheMgr.getCachedObject(session, "singleTgtCmdData");
      return data;
   }

   public static MultiTargetHistoryTable getMultiTargetHistoryTable(PageInfo pageInfo, MultiTargetBean bean) {
      HttpSession session = pageInfo.getServletRequest().getSession();
      String executeApp = bean.getExecuteApp();
      String tableType = null;
      // There is one history table per app and per session; any other executeApp gets null.
      if (executeApp.equals(EXECUTE_APP_SQL)) {
         tableType = "multiTargetHistoryTableSQL";  // Used as session attribute name
      }
      else if (executeApp.equals(EXECUTE_APP_CMD)) {
         tableType = "multiTargetHistoryTableCMD";  // Used as session attribute name
      }

      MultiTargetHistoryTable table = null;
      if (tableType != null) {
         table = (MultiTargetHistoryTable) session.getAttribute(tableType);
         if ( table == null ) {
            table = new MultiTargetHistoryTable(bean, pageInfo);
            session.setAttribute(tableType, table);
         }
         else {
            // An existing table is rebound to the new bean rather than replaced, so its rows
            // survive bean recreation.
            table.setMultiTargetBean(bean);
         }
      }
      return table;
   }

   public static String getRacInstName(PageInfo pageInfo, String targetName, String targetType) {
      return getRacInstName(pageInfo.getServletContext(), pageInfo.getServletRequest(), targetName, targetType, false);
   }

   public static String getRacInstName(ServletContext context, HttpServletRequest request, String targetName, String targetType, boolean login) {
      CacheManager cacheManager = (CacheManager)
         ServiceUtil.getService(context, CacheManager.class.getName());
      String key = targetName + targetType + RAC_RACINSTNAME_CACHE;
      // Looked up without the session, unlike the bean lookups in this class.
      String instName = (String)cacheManager.getCachedObject(key);

      if (instName == null) {
         int ind = targetName.indexOf(RAC_INST_PATTERN);
         int connInd = targetName.indexOf(RAC_CONN_PATTERN);

         if (ind != -1) {
            // instance name follows _[INST]
            instName = targetName.substring(ind + RAC_INST_PATTERN.length(), targetName.length());
         } else {
            Connection conn = getRepositoryConnection(context, request);
            if (conn != null) {
               // Falls back to the InstanceName property; a null connection or a missing property
               // leaves the result null.
               instName = getPropValue(conn, targetName, targetType, DPROP_INSTANCENAME);
            }
         }

         // Only a found name is cached, so a miss repeats the lookup on the next call.
         if (instName != null) {
            cacheManager.setCachedObject(key, instName, CACHE_TIME);
         }
      }

      return instName;
   }

   public static String getPropValue(Connection conn, String target, String type, String propName) {
      Hashtable props = getPropValues(conn, target, type);

      if (props == null) return null;

      // Null when the target has no row for propName; a property stored with a null value comes
      // back as "".
      String value = (String)props.get(propName);

      return value;
   }

   public static Hashtable getPropValues(Connection conn, String target, String type) {
      Hashtable props = new Hashtable();
      PreparedStatement stmt = null;
      ResultSet result = null;

      try {
         // A null connection yields an empty table rather than an exception.
         if (conn == null) return props;

         String sql = getPropValue;
         stmt = conn.prepareCall(sql);
         stmt.clearParameters();
         stmt.setString(1, target);
         stmt.setString(2, type);
         result = stmt.executeQuery();

         while((result != null) && (result.next())) {
            String val = result.getString(2);
            // Hashtable rejects null values, so a null property value is stored as "". With
            // duplicate names, the later row replaces the earlier one.
            if (val == null) val = "";
            props.put(result.getString(1), val);
         }
      } catch (SQLException e) {e.printStackTrace();
      } finally {
         JDBCUtil.close(stmt,result);
      }

      return props;
   }

   public static String getRacDBInstance(PageInfo pageInfo, String targetName, String targetType) {
      Connection conn = getRepositoryConnection(pageInfo);
      if (conn == null) return null;

      PreparedStatement stmt = null;
      ResultSet result = null;

      try {
         String sql = GET_RACDB_INSTANCES;
         stmt = conn.prepareCall(sql);
         stmt.clearParameters();
         stmt.setString(1, targetName);
         stmt.setString(2, targetType);
         result = stmt.executeQuery();

         while((result != null) && (result.next())) {
            String instName = result.getString(1);
            String instType = result.getString(2);
            // Member rows are only written to the debug log, and only when debug is enabled.
            if (s_log.isDebugEnabled()) s_log.debug("~~ name/type: " + instName + "/" + instType);
         }
      } catch (SQLException e) {e.printStackTrace();
      } finally {
         JDBCUtil.close(stmt,result);
      }
      return null;
   }

   public static EMConnection getPrivateRepositoryConnection(PageInfo pageInfo) {
       return getPrivateRepositoryConnection(pageInfo.getServletContext(), pageInfo.getServletRequest());
   }

   public static EMConnection getPrivateRepositoryConnection(ServletContext context, HttpServletRequest request) {
       try {
          ConnectionService connSvc = (ConnectionService) oracle.sysman.emSDK.svc.ServiceUtil.getService(context, ConnectionService.class.getName());
          // Unlike getRepositoryConnection, this asks the service for a private connection. An
          // SQLException is printed and turned into null, so callers must check for null.
          return (EMConnection)connSvc.getPrivateConnection(request);
       } catch (SQLException e) {
          e.printStackTrace();
          return null;
       }
   }
   public static EMConnection getRepositoryConnection(PageInfo pageInfo) {
      return getRepositoryConnection(pageInfo.getServletContext(), pageInfo.getServletRequest());

   }

   public static EMConnection getRepositoryConnection(ServletContext context, HttpServletRequest request) {
      try {
           ConnectionService connSvc = (ConnectionService) oracle.sysman.emSDK.svc.ServiceUtil.getService(context, ConnectionService.class.getName());
         // Returns the request's repository connection from the service; on SQLException it prints
         // the trace and returns null.
         return (EMConnection)connSvc.getConnection(request);
      } catch (SQLException e) {
         e.printStackTrace();
         return null;
      }

   }

   public static void initializeAppSQL(PageInfo pageInfo, MultiTargetBean bean) {
      // Null arguments make this a no-op. It resets the SQL app to normal preferred credentials,
      // clears the host credentials and the SQL text, and empties the results table.
      if (pageInfo == null || bean == null) return;
      bean.setPrefCredOption("USE_PREF_CRED");
      bean.setPrefCredType("NORMAL");
      bean.setShowCredentials(false);
      bean.setHostUsername("");
      bean.setHostPasswordSecret("");
      bean.setSqlText("");
      bean.setPropsDisclosed(false);

      MultiTargetTable table = bean.getMultiTargetTable();
      table.reset();
      table.setExecutionResultsAvailable(false);
   }

   public static void initializeAppCMD(PageInfo pageInfo, MultiTargetBean bean, String type) {
      if (pageInfo == null || bean == null) return;
      // A null type is treated as empty, which selects host-style rendering with column 1 hidden.
      if (type == null) type = "";

      HttpServletRequest request = pageInfo.getServletRequest();
      String text = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);
      bean.setTargetTypeSelectedValue(type);
      bean.setTargetTypeSelectedText(text);

      bean.setPrefCredOption("USE_PREF_CRED");
      bean.setPrefCredType("NORMAL");
      bean.setShowCredentials(false);
      bean.setHostCommandText("");
      bean.setHostScriptText("");
      bean.setPropsDisclosed(false);

      MultiTargetTable table = bean.getMultiTargetTable();
      table.reset();
      table.setExecutionResultsAvailable(false);

      // As in createMultiTargetBean, only oracle_database and oracle_pdb show column 1.
      if (type.equals("oracle_database") || type.equals("oracle_pdb"))
         table.setColumnRendered(1, true);
      else 
         table.setColumnRendered(1, false);
   }

   public static String getJobTargetType(String jobID, EMConnection repConn) {
      PreparedStatement stmt = null;
      ResultSet result = null;
      // The result is "host" when no row matches, when the stored type is null or empty, or when
      // any exception occurs, which is logged.
      String jobTargetType = "host";

      try {
         // The job id is bound as hex text and converted with HEXTORAW before it is compared with
         // the raw job_id column.
         stmt = repConn.prepareCall("select target_type from mgmt$jobs where job_id=HEXTORAW(?)");
         stmt.clearParameters();
         stmt.setString(1, jobID);
         result = stmt.executeQuery();

         if ((result != null) && (result.next())) { 
            jobTargetType = result.getString(1);
            if (jobTargetType == null || jobTargetType.equals("")) {
               jobTargetType = "host";
            }
         }
      } catch (Exception e) {
          s_log.error("Exception in getJobTargetType()", e);
      } finally {
         JDBCUtil.close(stmt,result);
      }

      return jobTargetType;
   }

   public static String[] getHostCredentials(PageInfo pageInfo, MultiTargetBean bean, String hostName, String hostType, String databaseName, String databaseType) {
      String hostUsername = null;
      String hostPassword = null;
      String[] hostCreds = null;

      boolean executeSQL = bean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_SQL);

      // With preferred credentials, the app and the bean's credential type pick one of four
      // options: SQL with PRIV gives DBCredsSYSDBA, SQL otherwise DBCredsNormal, host command with
      // PRIV HostCredsPriv, and host command otherwise HostCredsNormal.
      if (bean.getPrefCredOption().equals("USE_PREF_CRED")) {
         String privCredsOption = null;
         if (bean.getPrefCredType().equals("PRIV")) {
            if (executeSQL) {
               privCredsOption = "DBCredsSYSDBA";
            }
            else {
               privCredsOption = "HostCredsPriv";
            }
         }
         else {
            if (executeSQL) {
               privCredsOption = "DBCredsNormal";
            }
            else {
               privCredsOption = "HostCredsNormal";
            }
         }

         if (executeSQL) {
            // The load-file flag works once. Host credentials come from the host's own preferred
            // credentials a single time, and the flag is then cleared, so later SQL calls use the
            // database's combined credentials.
            if (bean.getHostCredsLoadFile()) {
               HostCredsBean credsBean = new HostCredsBean(pageInfo, hostName, hostType);
               credsBean.initCreds(pageInfo, hostName, hostType, privCredsOption);
               hostUsername = credsBean.getUserName();
               hostPassword = credsBean.getPassword();

               bean.setHostCredsLoadFile(false);
            }
            else {
               DBComboCredsBean credsBean = new DBComboCredsBean(pageInfo, databaseName, databaseType);
               credsBean.initCreds(pageInfo, databaseName, databaseType, privCredsOption);
               hostUsername = credsBean.getHostUserName();
               hostPassword = credsBean.getHostPassword();
            }
         }
         else {
            // For database targets, host credentials come from DBComboCreds
            if (bean.getTargetTypeSelectedValue().equals("oracle_database") || bean.getTargetTypeSelectedValue().equals("oracle_pdb")) {
               DBComboCredsBean credsBean = new DBComboCredsBean(pageInfo, databaseName, databaseType);
               credsBean.initCreds(pageInfo, databaseName, databaseType, privCredsOption);
               hostUsername = credsBean.getHostUserName();
               hostPassword = credsBean.getHostPassword();

            }
            else {
               HostCredsBean credsBean = new HostCredsBean(pageInfo, hostName, hostType);
               credsBean.initCreds(pageInfo, hostName, hostType, privCredsOption);
               hostUsername = credsBean.getUserName();
               hostPassword = credsBean.getPassword();

            }
         }
      }
      else {
         // With credentials overridden, the values typed into the bean are used as they are.
         hostUsername = bean.getHostUsername();
         hostPassword = bean.getHostPassword();

      }
      // Returns null unless both username and password are non-empty; otherwise a two-element
      // array holding the username, then the password.
      if (hostUsername != null && hostUsername.length() > 0 && hostPassword != null && hostPassword.length() > 0) {
         hostCreds = new String[2];
         hostCreds[0] = hostUsername;
         hostCreds[1] = hostPassword;
      }
      return hostCreds;
   }
   

   /**
    * Check if screen reader accessibility capabilities are on or not.
    */
   public static boolean isAccessibilityOn(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The EMServlet must be stored as a request attribute under this name, since its config is
      // needed to build the rendering context.
      Servlet svlt = (Servlet)request.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
      ServletRenderingContext ctx = new ServletRenderingContext(request, pageInfo.getServletResponse(), svlt.getServletConfig());
      Configuration config = ctx.getConfiguration();
      // True unless the configuration is in inaccessible mode.
      return !AccessibilityMode.isInaccessibleMode(config);
   }

   /**
    * Helper method for preparing user input for SQL processing, primarily converting to upper case.
    */
   public static String prepForSQL(String str) {
      if (str != null) {
         boolean toUpper = true;
         str = str.trim();
         // A value wrapped in double quotes keeps its case, with the quotes removed; anything else
         // is uppercased. " scott " becomes SCOTT and "Mixed" in quotes becomes Mixed, while two
         // bare quotes (length 2) are kept as they are. Null becomes "".
         if (str.length() > 2 && str.charAt(0) == '"' && str.charAt(str.length()-1) == '"') {
            str = str.substring(1, str.length()-1);
            toUpper = false;
         }
         if (toUpper) { str = str.toUpperCase(); }
      }
      else {
         str = "";
      }
      return str;
   }


   public static String getMultiTargetBeanCacheKey(HttpServletRequest request) {
      String ctxType = request.getParameter("ctxType");

      // The order of resolution: a present ctxType wins; otherwise event launchExecuteSQL or
      // finishShowSql gives Databases; otherwise type oracle_database, oracle_pdb or rac_database
      // gives Databases, any other type gives Hosts, and no type gives an empty suffix. So
      // type=host yields "multiTargetBean$Hosts", and no parameters at all yield
      // "multiTargetBean$".
      if (ctxType == null) {
         String event = request.getParameter("event");
         if (event != null && (event.equals("launchExecuteSQL") || event.equals("finishShowSql"))) {
            ctxType = "Databases";
         }
         else {
            String type = request.getParameter("type");
            if (type == null) {
               ctxType = "";
            }
            else if (type.equals("oracle_database") || type.equals("oracle_pdb") || type.equals("rac_database")) {
               ctxType = "Databases";
            }
            else {
               ctxType = "Hosts";
            }
         }
      }

      return (CACHE_KEY_MULTI_TARGET_BEAN + "$" + ctxType);

   } 
}
