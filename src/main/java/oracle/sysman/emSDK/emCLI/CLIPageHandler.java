/*
 * Serves a command-line client: render checks the user agent and client framework version, then
 * routes by normalized path to a version probe, extension synchronization, login and logout
 * bookkeeping, or verb execution. A verb request is keyed by client host, process id, request id
 * and timestamp; its first call creates a CLIExecutor that records the run and runs the verb on a
 * work manager thread, and each call with the next chunk counter drains the verb's piped output
 * within a bounded wait. The handler's monitor guards runningRequests and reqClients, which
 * launchRequest fills and the periodic CleanupExecutions task empties. Instance, sync and login
 * details go to the repository through stored procedure calls.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.File;
import java.io.FileFilter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.omsproperties.OMSPropertyUtil;
import oracle.sysman.core.common.trace.Tracer;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.workmanager.BackGroundWork;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emCLI.ArrayCLIControllerContext;
import oracle.sysman.emCLI.CLILoaderContext;
import oracle.sysman.emCLI.DownloadFileUtil;
import oracle.sysman.emCLI.InlineCmdContext;
import oracle.sysman.emCLI.OMSUtil;
import oracle.sysman.emCLI.StreamUtility;
import oracle.sysman.emCLI.omsbrowser.CLIPrintStream;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdk.BoundedByteBuffer;
import oracle.sysman.emSDK.emCLI.verb.OMSSideDownloadVerb;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.eml.cli.CLIPluginJarsService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds the tuning values read from properties, the table of running executions with their client
 * links, and aggregate lookup timings. getExecOutput is public so a caller outside the handler can
 * fetch an execution's output by key, and after informNewer the cleanup task stops itself once no
 * request remains.
 */
public class CLIPageHandler extends PageHandler
{
   /**
    * Static, so every instance shares the value set by the last constructor; it is returned by the
    * version probe, sent in a response header, and compared with client versions in isFwkDiff and
    * the synch path.
    */
   private static String s_cliFwkVersion = null;
   private final static Category   s_log                      = Category.getInstance(CLIPageHandler.class);
   /**
    * Prefix placed before each jar path in the inventory and stripped again in
    * sendExtensionLibrary, so an inventory line "_/opt/ext/a.jar" comes back after "cli/synch/" as
    * that same string.
    */
   private static final String URL_JAR_SEPARATOR = "_";
   /**
    * Wraps placeholder names in a synch path; "_-_ORACLE_HOME_-_" is replaced by the ORACLE_HOME
    * system property and "_-_VERSION_-_" by the product release version before the file is looked
    * up.
    */
   private static final String URL_JAR_MACRO_DELIMITER = "_-_";

   //SQL strings used to record emcli instance information
   private static final String SQL_REGISTER_EMCLI_INSTANCE =
      "BEGIN EM_CLI.REGISTER_INSTANCE(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
   /**
    * Register and unregister calls; unregistration binds only the client host, install location
    * and instance home, in that order.
    */
   private static final String SQL_UNREGISTER_EMCLI_INSTANCE = "BEGIN EM_CLI.UNREGISTER_INSTANCE(?,?,?); END;";

   /**
    * Like registration, the sync and login update statements have seventeen bind positions and are
    * filled in one call by OMSUtil.setStatementParameters, with the same argument order each time.
    */
   private static final String SQL_UPDATE_SYNC_INFO =
      "BEGIN EM_CLI.UPDATE_SYNC_INFO(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
   public static final String SQL_UPDATE_VERB_EXECD_INFO =
      "BEGIN EM_CLI.UPDATE_VERBEXEC_INFO(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
   private static final String SQL_UPDATE_LOGIN_INFO =
         "BEGIN EM_CLI.UPDATE_LOGIN_INFO(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
 
   /**
    * Audit event name; doLogout checks whether auditing is on for it before clearing the timed-out
    * flag.
    */
   private final String   LOGOUT_EVENT           = "LOGOUT";
   
   /**
    * Name of the work manager created in the constructor, whose thread count follows max_execs.
    */
   public static final String WM_NAME = "emcli-work-manager";
   public static final String WORK_NAME = "emcli-request";
   public static final String CLNUP_WORK_NAME = "emcli-request-cleanup";
      
   /**
    * setProperty matches only on the property name's suffix, so
    * "oracle.sysman.emCLI.max_concurrent_execs" and "max_concurrent_execs" both set max_execs.
    */
   protected static final String PROPPFX = "oracle.sysman.emCLI.";
   private static final String PROP_MAX_EXECS = "max_concurrent_execs";
   private static final String PROP_EXEC_SECS = "exec_wait_secs";
   private static final String PROP_EXEC_BUFSZ = "exec_buffer_size_kb";
   private static final String PROP_EXEC_CLNUP_INTERVAL = "exec_cleanup_interval_secs";
   private static final String PROP_EXEC_CLNUP_DELAY = "exec_cleanup_delay_secs";
      
   /**
    * Defaults: 25 worker threads, a 15 second wait per poll, 4 KB pipe and chunk buffers, a
    * cleanup pass every 60 seconds, and a 120 second grace period after completion.
    */
   private static final int DEF_MAX_EXECS = 25;
   private static final int DEF_EXEC_SECS = 15;
   private static final int DEF_EXEC_BUFSZ = 4;
   private static final int DEF_EXEC_CLNUP_INTERVAL = 60;         /* seconds */
   private static final int DEF_EXEC_CLNUP_DELAY = 2 * 60;        /* seconds */

   /**
    * Live settings, written by setProperty under the handler's monitor; exec_bufsz is in KB and is
    * multiplied by 1024 wherever a byte size is needed, so the default 4 gives 4096-byte buffers.
    */
   private int max_execs = DEF_MAX_EXECS;
   private int exec_secs = DEF_EXEC_SECS;
   private int exec_bufsz = DEF_EXEC_BUFSZ;
   private int exec_clnup_interval = DEF_EXEC_CLNUP_INTERVAL;
   private int exec_clnup_delay = DEF_EXEC_CLNUP_DELAY;

   /**
    * MS_TO_NANOS turns System.nanoTime differences into milliseconds; S_TO_NANOS is a long so
    * seconds times it is computed in long arithmetic, e.g. 240 s becomes 240,000,000,000 ns
    * without int overflow.
    */
   private static final long MS_TO_NANOS = 1000L * 1000L;
   private static final int S_TO_MS = 1000;
   private static final long S_TO_NANOS = 1000L * 1000L * 1000L;

   /**
    * Created in the constructor after properties are applied; setProperty checks it for null
    * because the constructor calls setProperty before this field is assigned.
    */
   private WorkManager workMgr = null;
   private CleanupExecutions clnupTask = null;

   /**
    * Reloaded from configuration on every isFwkDiff call; it lets an incompatible client still
    * synchronize and makes clients older than the server receive the old jar location's inventory.
    */
   private boolean backwardCompatibilityEnabled = false;
   /**
    * Set by informNewer and never cleared; CleanupExecutions cancels itself when this is true and
    * runningRequests is empty.
    */
   private boolean newerLoader = false;

   /**
    * Sequence for clients that send no request id headers; each such request adds the next value
    * to a millisecond-rounded timestamp, so two requests in the same millisecond still get
    * different keys.
    */
   AtomicLong oldClientSeq = new AtomicLong();
      
   /**
    * Applies every supplied property through setProperty before building the work manager and
    * scheduling cleanup, so the pool size and cleanup interval reflect the configuration; a
    * property whose value is not an integer throws NumberFormatException out of the constructor.
    */
   public CLIPageHandler(Properties props)
   {
     s_cliFwkVersion =  AboutApplicationUtil.getProductReleaseVersion();
     if (props != null) {
       Enumeration pn = props.propertyNames();
       while (pn.hasMoreElements()) {
         String propName = (String) pn.nextElement();
         String propValue = props.getProperty(propName);
         setProperty(propName, propValue);
       }
     }
     // The pool size is taken from max_execs after all properties have been applied, so a
     // configured value overrides the default of 25.
     workMgr = WorkManager.createUnBoundedWorkManager(WM_NAME, max_execs, max_execs);
     clnupTask = new CleanupExecutions();
     // The interval is converted to milliseconds, so the default 60 seconds schedules the cleanup
     // task every 60000 ms on the system work manager.
     WorkManager.getSystemWorkManager().schedule(clnupTask, exec_clnup_interval * S_TO_MS);
   }
   
   /**
    * Uses all default settings.
    */
   public CLIPageHandler()
   {
     this(null);
   }

   /**
    * Single entry point for every client call. The path checks run in a fixed order (version
    * probe, exact synch, synch with a jar path, login, logout) and anything else is treated as a
    * verb execution or as a poll for its next output chunk; each branch returns without falling
    * through to the next.
    */
   public void render(PageInfo pageInfo, CLILoaderContext ctxt) throws IOException, ServletException
   {
      HttpServletRequest req = pageInfo.getServletRequest();

      // A HEAD request gets no body at all, not even an exit block.
      if ("head".equalsIgnoreCase(req.getMethod()))
         return;

      HttpServletResponse resp = pageInfo.getServletResponse();
      ServletContext context = pageInfo.getServletContext();
      Map queryParams = pageInfo.getQueryParams();

      OutputStream os = resp.getOutputStream();
      // Three framed print streams over the same servlet output stream, told apart by the channel
      // number given to CLIPrintStream; stdout also carries the exit and incomplete blocks the
      // client reads the status from.
      CLIPrintStream stdout = new CLIPrintStream(os,"UTF-8","UTF-8",1,"\n");
      CLIPrintStream stderr = new CLIPrintStream(os,"UTF-8","UTF-8",2,"\n");
      CLIPrintStream exception = new CLIPrintStream(os,"UTF-8","UTF-8",4,"\n");

      // Initial exit status, reported unchanged when the user agent check fails or logout fails.
      int status = 254;

      // A caller not recognised as the CLI client gets an exit block with 254 and HTTP 403, and
      // nothing else runs.
      if (!UserAgentUtil.isUserAgentEmCli(req))
      {
          s_log.error("EM CLI: Unauthorized invocation from non-emcli context");
          stdout.writeExitBlock(status);
          stdout.close();
          stderr.close();
          exception.close();
          resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
          return;
      }

      Locale locale = req.getLocale();
      // Normalizing collapses "." and ".." segments before any path comparison, so
      // "cli/synch/x/../a.jar" is handled as "cli/synch/a.jar".
      URI pathURI = URI.create(pageInfo.getPath());
      pathURI = pathURI.normalize();
      String path = pathURI.toString();
      
      // Besides comparing versions, this call reloads backwardCompatibilityEnabled, which the
      // synch branch reads right after.
      int fwkMatch = isFwkDiff(req);
      // Every request that passes the agent check carries the server's framework version back in
      // this header.
      resp.setHeader("X-ORCL-EMCLI-OMS_VERSION", s_cliFwkVersion);
      s_log.debug("Fwk Match = " + fwkMatch);
      
      String version = getClientVersion(req);
      int clientToken = -1;
      // clients with a major version below 12 are treated as incompatible
      if (version != null) 
      {
        // Only the first dot-separated field is parsed, so "13.5.0.0.0" yields 13 and passes the
        // check below; the remaining fields are not looked at here.
        StringTokenizer client_tok = new StringTokenizer(version,".");
        clientToken = Integer.parseInt(client_tok.nextToken());
      }

      // A missing version, or a major version below 12, forces fwkMatch to 1, which the sync path
      // rejects unless backward compatibility is enabled.
      if (clientToken < 12) {
        fwkMatch = 1;
        s_log.error("EM CLI: You are using a older emcli client (Version=" + version +
         ") that is not compatible with the Server. You must upgrade your emcli client.");
      }

      
      if (fwkMatch == 2)
      {
        s_log.debug("EM CLI: Framework Mismatch detected . Client is new");
        ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
        String msg = MessageUtil.getMessage(rb, "FWK_MISMATCH_WARNING") + "\n";
        String emcliFwkWarning = "EMCLI_FWK_WARNING";
        String warn_msg = emcliFwkWarning + msg;
        stderr.flush();
      }

      // The version probe answers with a single text line and no exit block.
      if (path.equals("cli/getOmsVersion") || path.equals("cli/getOmsVersion/"))
      {
          
          stdout.println(s_cliFwkVersion);
          stdout.close();
          stderr.close();
          exception.close();
          return;
      }

      if (path.equals("cli/synch/") || path.equals("cli/synch"))
      {
        try
        {
           // Each synch branch pairs onActivityStart with onActivityEnd in a finally block, so the
           // activity ends even when inventory building throws.
           ActivityManager.setActivity("emcli", new String[]{"sync"});
           ActivityManager.onActivityStart();
            // An incompatible client is stopped here with exit status 1 unless configuration
            // enables backward compatibility, in which case the branch goes on and the inventory
            // step decides which jar list it receives.
            if (fwkMatch == 1 && !backwardCompatibilityEnabled)
            {
               s_log.debug("EM CLI: Framework Mismatch detected. OMS is new");
               ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
               String msg = MessageUtil.getMessage(rb, "FWK_MISMATCH_ERR") + "\n";
               stderr.print(msg);
               status = 1;
               stdout.writeExitBlock(status);
               stdout.close();
               stderr.close();
               exception.close();
               return;
            }
            // The action header selects registration, unregistration or, for any other value
            // including none, a sync timestamp update.
            String action = req.getHeader("X-ORCL-EMCLI-ACTION_NAME");
            if ("register_instance".equals(action))
            {
              String clientHostName = req.getHeader("X-ORCL-EMCLI-CLIENT_HOSTNAME");
              String emcliInstalledLoc = req.getHeader("X-ORCL-EMCLI-INSTALL_LOC");
              String instanceHome  = req.getHeader("X-ORCL-EMCLI-INSTANCE_HOME");
              String verbJarsDir = req.getHeader("verb_jars_dir");
              String clientVer      = req.getHeader("X-ORCL-EMCLI-CLIENT_VER");
              String emUrl  = req.getHeader("X-ORCL-EMCLI-EM_URL");
              String setupByOSUser  = req.getHeader("X-ORCL-EMCLI-SETUP_BY_OS_USER");
              String isAutoLogin  = req.getHeader("X-ORCL-EMCLI-IS_AUTOLOGIN");
              String isTrustAll  = req.getHeader("X-ORCL-EMCLI-IS_TRUSTALL_CERTS");
              String syncCalledFrom   = req.getHeader("sync_called_from");
              String userName  = LoginUtil.getUserName(req);
              String kitType = req.getHeader("X-ORCL-EMCLI-INSTALL_TYPE");
              String launchMode = req.getHeader("X-ORCL-EMCLI-LAUNCH_MODE");
              // Registration needs all nine listed headers; syncCalledFrom, kitType, launchMode
              // and the user name may be null and are passed through as they are.
              if (clientHostName == null || emcliInstalledLoc == null || instanceHome == null || verbJarsDir == null ||
                  clientVer == null || emUrl == null || setupByOSUser == null || isAutoLogin == null || isTrustAll == null 
                )
              {
                s_log.debug("Not calling registerInstance as not all reqd headers are passed");
              } else
              {
                //registerInstance will be called only if all headers are passed
                s_log.debug("Calling registerInstance");
                registerInstance(context, clientHostName, emcliInstalledLoc, instanceHome, verbJarsDir, clientVer, 
                                 emUrl, setupByOSUser, isAutoLogin, isTrustAll, syncCalledFrom, userName, kitType, launchMode);
              }
            } else if ("unregister_instance".equals(action))
            {
              String clientHostName = req.getHeader("X-ORCL-EMCLI-CLIENT_HOSTNAME");
              String emcliInstalledLoc = req.getHeader("X-ORCL-EMCLI-INSTALL_LOC");
              String instanceHome  = req.getHeader("X-ORCL-EMCLI-INSTANCE_HOME");
              if (clientHostName == null || emcliInstalledLoc == null || instanceHome == null) {
                s_log.debug("Not calling unregisterInstance");
              } else {   
                s_log.debug("Calling unregisterInstance"); 
                unregisterInstance(context, clientHostName, emcliInstalledLoc, instanceHome);
              }
            } else
            {
              // Sync bookkeeping is skipped when the no-register header is "true" in any letter
              // case, and otherwise needs at least host, install location and instance home; the
              // other values may be null.
              String noregister = req.getHeader("X-ORCL-EMCLI-NOREGISTER_SET");
              if (!"true".equalsIgnoreCase(noregister))
              {
                  String clientHostName = req.getHeader("X-ORCL-EMCLI-CLIENT_HOSTNAME");
                  String emcliInstalledLoc = req.getHeader("X-ORCL-EMCLI-INSTALL_LOC");
                  String instanceHome  = req.getHeader("X-ORCL-EMCLI-INSTANCE_HOME");
                  String verbJarsDir = req.getHeader("verb_jars_dir");
                  String clientVer      = req.getHeader("X-ORCL-EMCLI-CLIENT_VER");
                  String emUrl  = req.getHeader("X-ORCL-EMCLI-EM_URL");
                  String setupByOSUser  = req.getHeader("X-ORCL-EMCLI-SETUP_BY_OS_USER");
                  String isAutoLogin  = req.getHeader("X-ORCL-EMCLI-IS_AUTOLOGIN");
                  String isTrustAll  = req.getHeader("X-ORCL-EMCLI-IS_TRUSTALL_CERTS");                              
                  String userName  = LoginUtil.getUserName(req);
                  String kitType = req.getHeader("X-ORCL-EMCLI-INSTALL_TYPE");
                  String launchMode = req.getHeader("X-ORCL-EMCLI-LAUNCH_MODE");

                  if (clientHostName != null && emcliInstalledLoc != null && instanceHome != null)
                  {
                     updateSyncInfo(context, clientHostName, emcliInstalledLoc, instanceHome, 
                                    verbJarsDir, clientVer, emUrl, setupByOSUser, isAutoLogin, isTrustAll, 
                                    "sync", userName, kitType, launchMode);
                  } 
              } 
            }

            // True when the server version orders above the client's, e.g. server 13.5.0.0.0
            // against client 13.4.0.0.0 gives 1; such clients get the old jar location's inventory
            // or an error message.
            boolean isClientOlderThanOMS = (comparePlatformVersions(s_cliFwkVersion,version) == 1);
            sendExtensionsInventory(context, stdout, isClientOlderThanOMS);
            status = 0;
            // The inventory lines are followed by an exit block with status 0 so the client can
            // tell the list is complete.
            stdout.writeExitBlock(status);
          } finally
          {
            ActivityManager.onActivityEnd();
          }
          return;
      }  // done with cli/synch

      // A synch path with anything after the slash names one jar to download, either a line taken
      // from the inventory or a path with placeholders.
      if (path.startsWith("cli/synch/"))
      {
          try
          {
            ActivityManager.setActivity("emcli", new String[]{"sync"});
            ActivityManager.onActivityStart();
            // Strips the "cli/synch/" prefix (10 characters), then expands the ORACLE_HOME and
            // VERSION macros in the jar path.
            path = path.substring(10);
            path = path.replaceAll(URL_JAR_MACRO_DELIMITER + "ORACLE_HOME" + URL_JAR_MACRO_DELIMITER,
                                   System.getProperty("ORACLE_HOME"));
            path = path.replaceAll(URL_JAR_MACRO_DELIMITER + "VERSION" + URL_JAR_MACRO_DELIMITER,
                                   AboutApplicationUtil.getProductReleaseVersion());
            // The jar bytes go straight to the raw servlet stream without CLIPrintStream framing
            // or an exit block; a missing or rejected file surfaces as ServletException.
            sendExtensionLibrary(context, path, os);
          } finally  
          {
            ActivityManager.onActivityEnd();
          }

         return;
      }

      // Login only records login details; it needs the user name as well as host, install location
      // and instance home, and writes no output or exit block.
      if (path.equals("cli/login")) {
          s_log.debug("EM CLI: Hitting the login page");
          String noregister = req.getHeader("X-ORCL-EMCLI-NOREGISTER_SET");
          if (!"true".equalsIgnoreCase(noregister))
          {
            String clientHostName = req.getHeader("X-ORCL-EMCLI-CLIENT_HOSTNAME");
            String emcliInstalledLoc = req.getHeader("X-ORCL-EMCLI-INSTALL_LOC");
            String instanceHome  = req.getHeader("X-ORCL-EMCLI-INSTANCE_HOME");
            String userName  = LoginUtil.getUserName(req);
            String kitType = req.getHeader("X-ORCL-EMCLI-INSTALL_TYPE");
            String launchMode = req.getHeader("X-ORCL-EMCLI-LAUNCH_MODE");
            String verbJarsDir = req.getHeader("verb_jars_dir");
            String clientVer      = req.getHeader("X-ORCL-EMCLI-CLIENT_VER");
            String emUrl  = req.getHeader("X-ORCL-EMCLI-EM_URL");
            String setupByOSUser  = req.getHeader("X-ORCL-EMCLI-SETUP_BY_OS_USER");
            String isAutoLogin  = req.getHeader("X-ORCL-EMCLI-IS_AUTOLOGIN");
            String isTrustAll  = req.getHeader("X-ORCL-EMCLI-IS_TRUSTALL_CERTS");

            if (clientHostName != null && emcliInstalledLoc != null && instanceHome != null  && userName != null)
            {
               updateLoginInfo(context, clientHostName, emcliInstalledLoc, instanceHome, 
                            verbJarsDir, clientVer, emUrl, setupByOSUser, isAutoLogin, isTrustAll, 
                            "login", userName, kitType, launchMode);
            }

          }
          return;
      }

      if (path.equals("cli/logout"))
      {
         s_log.debug("EM CLI: Hitting the logout page");
         // Audit
         try
         {
             // Any Throwable from logout bookkeeping or logoff is turned into the generic internal
             // error message with exit status 254.
             doLogout(context, req, resp);
         }
         catch(Throwable e)
         {
            s_log.error("EM CLI: Logging out : Auditing Failed", e);
            ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
            String msg = MessageUtil.getMessage(rb, "INTERNAL_OMS_ERR") + "\n";
            s_log.debug("EM CLI " + e.getMessage());
            s_log.debug("EM CLI " + e.toString());
            stderr.print(msg);
            stdout.writeExitBlock(status);
            stdout.close();
            stderr.close();
            exception.close();
            return;
         }
         s_log.debug("EM CLI: Logged out");
         status = 0;
         stdout.writeExitBlock(status);
         stdout.close();
         stderr.close();
         exception.close();
         return;
      }


      // Verb execution: the client calls the same URL once per output chunk, and the request key
      // ties each call to its running executor.
      try {

         // get client unique identification info.
         String clientHostName = req.getHeader("X-ORCL-EMCLI-CLIENT_HOSTNAME");

         // Defaults for clients that send no id headers; a process id of -1 later makes
         // CLIExecutor treat the request as an old client whose polls wait for completion.
         long clientProcessId = -1L;
         int clientRequestId = 0;
         int reqCounter = 0;
         long reqTS = -1L;
         
         String clProcIdStr = req.getHeader("X-ORCL-EMCLI-PROCESSID");
         String clReqIdStr = req.getHeader("X-ORCL-EMCLI-REQUESTID");
         String reqCtrStr = req.getHeader("X-ORCL-EMCLI-SUBSEQUENTREQ");
         String reqTSStr = req.getHeader("X-ORCL-EMCLI-REQTS");
         
         // All four headers must be present for the client-supplied key to be used; a non-numeric
         // value throws NumberFormatException, which the catch below turns into exit status 218.
         if (clProcIdStr != null && clReqIdStr != null && reqCtrStr != null && reqTSStr != null) 
         {
           clientProcessId = Long.valueOf(clProcIdStr);
           clientRequestId = Integer.valueOf(clReqIdStr);
           reqCounter = Integer.valueOf(reqCtrStr);
           reqTS = Long.valueOf(reqTSStr);
         }
         else
         {
           long reqCtr = oldClientSeq.incrementAndGet();
           long reqTSNS = System.nanoTime();
           // Rounds the nanosecond clock down to whole milliseconds, still counted in nanoseconds,
           // and adds the sequence value; e.g. nanoTime 5,123,456,789 with sequence 7 gives
           // 5,123,000,000 + 7 = 5,123,000,007.
           reqTS = (reqTSNS / MS_TO_NANOS) * MS_TO_NANOS + reqCtr; 
         }

         // For example host "h1", process 4242, request 3 and timestamp 900 give the key
         // "h1:4242:3:900"; a missing host header gives "null" as the first part.
         String reqKey = makeKey(clientHostName, clientProcessId, clientRequestId, reqTS);
         
         CLIExecutor exec = null;
         // Raw cmd parameter, which may still hold a namespace and version such as "em:foo:1"; it
         // is stored on the executor for logging and the executions report.
         String verbNm = (String)queryParams.get("cmd");
         long execId = 0L;

         exec = findRequest(reqKey);
          
         // Only the first chunk (counter 0 or below) may start a new execution. A later chunk with
         // no matching executor is looked up in the previous loader, and an error is written if it
         // is not there either.
         if (exec == null && reqCounter <= 0) 
         {
            // The first chunk both starts the verb and waits up to exec_secs for its first output,
            // so a quick verb finishes within a single HTTP call.
            exec = launchRequest(clientHostName, clientProcessId, clientRequestId, reqTS, verbNm, pageInfo);
            getOutputFromExec(exec, reqKey, reqCounter, stdout, stderr);
         }
         else if (exec != null)          
         {
            getOutputFromExec(exec, reqKey, reqCounter, stdout, stderr);
         }
         else
         {
            // exec not in current CPH, see if it was part of an older
            // CPH instance
            if (!getPrevLdrOutput(ctxt, reqKey, reqCounter, stdout, stderr))
               writeExecNotFoundError(stdout, stderr, locale);
         }
      }
      
      catch (Exception e)
      {
         // Any exception on this path, including a failed launch or an out-of-order chunk, ends
         // the call with exit status 218 and the generic internal error message.
         s_log.debug("Throwable5 " + e.getMessage());
         s_log.error(e.getMessage(), e);
         status = 218;
         ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
         String msg = MessageUtil.getMessage(rb, "INTERNAL_OMS_ERR")+"\n";
         stderr.print(msg);
         stdout.writeExitBlock(status);
      }   
      // Streams are closed on every verb-path outcome, after the exit or incomplete block has been
      // written.
      stdout.close();
      stderr.close();
      exception.close();
   }

    /**
     * Reports a chunk whose executor cannot be found: generic internal error on stderr and exit
     * status 218 on stdout.
     */
    private void writeExecNotFoundError(CLIPrintStream stdout, CLIPrintStream stderr, Locale locale) {
        int status;
        status = 218;
        ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
        String msg = MessageUtil.getMessage(rb, "INTERNAL_OMS_ERR")+"\n";
        stderr.print(msg);
        stdout.writeExitBlock(status);
            
    }

    /**
     * Asks the loader context whether an earlier handler still owns the key; returns true only
     * when that handler served the chunk, and false sends the caller to writeExecNotFoundError.
     */
    private boolean getPrevLdrOutput(CLILoaderContext ctxt, String reqKey, int reqCounter, CLIPrintStream stdout,
        CLIPrintStream stderr) throws Exception {
      // The previous loader answers with {0, status} on success. A status of 999 means the verb is
      // still running, so an incomplete block is sent instead of an exit block.
      int pstatus[] = ctxt.getPrevLdrOutput(reqKey, reqCounter, stdout, stderr);
      // The reply must have exactly two elements with 0 first; anything else, including null,
      // counts as not found.
      if ((pstatus != null) && (pstatus.length == 2) && (pstatus[0] == 0)) {
        int status = pstatus[1];
        if (status == 999)
          stdout.writeIncompleteBlock();
        else 
          stdout.writeExitBlock(status);
        return true;
      }
      return false;
    }

   /**
    * Public lookup of one execution's output by key for a caller outside this handler. A found
    * execution is polled as in render, with the same exec_secs budget, and {0, status} is
    * returned, where status 999 means still running.
    */
   public int[] getExecOutput(String reqKey, Integer reqCounter, PrintStream stdout, PrintStream stderr) 
       throws IOException, SQLException
   {
     int[] ret = new int[2];
     ret[0] = 0;
     CLIExecutor exec = findRequest(reqKey);
     if (exec != null)
     {
       int status = exec.getOutputAndStatus(reqCounter, stdout, stderr, exec_secs * S_TO_MS);
       ret[1] = status;
     }
     else
     {
       // A request not found here tells the caller whether this handler still holds work (1) or
       // can be discarded (-1). A found request returns 0 with its status in ret[1].
       boolean canCleanUp = runningRequests.isEmpty();
       ret[0] = canCleanUp ? -1 : 1;
     }
     return ret;
   }

   /**
    * Marks this handler as superseded; it keeps serving its running requests, and its cleanup task
    * stops once they have all been removed.
    */
   public void informNewer() {
     newerLoader = true;
   }

    /**
     * A status of 999 means the verb has not completed, so an incomplete block tells the client to
     * poll again with the next counter; any other value ends the exchange with an exit block.
     */
    private void getOutputFromExec(CLIExecutor exec, String reqKey, int reqCounter, CLIPrintStream stdout, CLIPrintStream stderr) 
          throws IOException, SQLException {
      
      int status = exec.getOutputAndStatus(reqCounter, stdout, stderr, exec_secs * S_TO_MS);
      
      if (status == 999)
        stdout.writeIncompleteBlock();
      else
        stdout.writeExitBlock(status);
    }

    /**
     * Inserts one execution row through a stored procedure and returns the id from the seventh,
     * numeric out parameter. The insert is committed here; the statement is closed in finally but
     * the connection stays open for the caller.
     */
    private long recordExec(Connection conn,
                            String clientHostName,
                            long clientProcessId,
                            int clientRequestId,
                            long reqTS, 
                            String omsName, String verbNm) throws SQLException {
      CallableStatement stmt = null;
      long cliExecId = 0L;
      
      try 
      {
        stmt = conn.prepareCall("call em_cli.record_cli_execution(?, ?, ?, ?, ?, ?, ?)");
        stmt.setString(1, clientHostName);
        stmt.setLong(2, clientProcessId);
        stmt.setInt(3, clientRequestId);
        stmt.setLong(4, reqTS);
        stmt.setString(5, omsName);
        stmt.setString(6, verbNm);
        stmt.registerOutParameter(7, java.sql.Types.NUMERIC);
        stmt.executeUpdate();
        cliExecId = stmt.getLong(7);
        conn.commit();
      } 
      finally 
      {
        JDBCUtil.close(stmt);
      }
      
      return cliExecId;
      
    }

    /**
     * Writes the progress of one chunk: its counter, total stdout and stderr bytes sent so far,
     * the current status and completion as 1 or 0, each call committed separately.
     */
    private void updateExec(Connection conn,
                            long cliExecId, int reqCounter, int stdoutBytesRead, int stderrBytesRead, 
                            int status, boolean completed) throws SQLException {

      // A null connection means an earlier update failed and the connection was dropped, so the
      // progress is only logged.
      if (conn == null) {
        s_log.error(String.format("[%d] Skipping update of exec after previous failure in updateExec counter=%d, outBytesRead=%d, errBytesRead=%d, status=%d, completed=%d", cliExecId, reqCounter, stdoutBytesRead, stderrBytesRead, status, completed? 1: 0));
        return;
      }

      CallableStatement stmt = null;

      try 
      {
        stmt = conn.prepareCall("call em_cli.update_cli_execution(?, ?, ?, ?, ?, ?)");
        stmt.setLong(1, cliExecId);
        stmt.setInt(2, reqCounter);
        stmt.setInt(3, stdoutBytesRead);
        stmt.setInt(4, stderrBytesRead);
        stmt.setInt(5, status);
        stmt.setInt(6, completed ? 1 : 0);
        stmt.executeUpdate();
        conn.commit();
      } 
      finally 
      {
        JDBCUtil.close(stmt);
      }
    }
      
    /**
     * Cached OMS name, looked up from the INSTANCE_HOME system property on first use.
     */
    private static String s_localOmsName = null;

    /**
     * Synchronized so concurrent executors share one lookup; if the lookup yields null, the next
     * call tries again.
     */
    private synchronized static String getLocalOMSName() {
      if (s_localOmsName == null) {
        String instanceHome = System.getProperty("INSTANCE_HOME");
        s_localOmsName = OMSPropertyUtil.getOMSName(instanceHome);
      }
      return s_localOmsName;
    }

    
    /**
     * CLIExecutor derives its own reqKey with this too, so both sides produce identical strings
     * for the same four values.
     */
    private static String makeKey(String clientHostName, long clientProcId, int clientReqId, long reqTS) {
      return String.format("%s:%d:%d:%d", clientHostName, clientProcId, clientReqId, reqTS);
    }
    
    /**
     * All in-flight and recently finished executions by request key; guarded by the handler's
     * monitor through the synchronized methods and synchronized(cphRef) blocks.
     */
    private HashMap<String, CLIExecutor> runningRequests = new HashMap<String, CLIExecutor>();
    /**
     * Reference to this handler for the inner classes, so CleanupExecutions and
     * CLIExecutor.cleanup lock the same monitor as the synchronized methods.
     */
    private Object cphRef = this;

    /**
     * Constructing the executor records it in the repository and parses the command on the request
     * thread; if either step throws, nothing is put into the map or submitted. The pipe size is
     * exec_bufsz * 1024, 4096 bytes by default.
     */
    private synchronized CLIExecutor launchRequest(String clientHostName, long clientProcessId, int clientRequestId, long reqTS, String verbNm, PageInfo pageInfo)
      throws IOException, SQLException
    {
      CLIExecutor exec = new CLIExecutor(clientHostName, clientProcessId, clientRequestId, reqTS, verbNm, pageInfo, exec_bufsz * 1024);
      String reqKey = makeKey(clientHostName, clientProcessId, clientRequestId, reqTS);
      // The executor is in the map before it is submitted, so a following poll can find it even if
      // the verb has not started yet.
      runningRequests.put(reqKey, exec);
      trackClientRequest(clientHostName, clientProcessId, exec);
      workMgr.submit(exec);
      return exec;
    }

    private synchronized CLIExecutor findRequest(String reqKey) {
      return runningRequests.get(reqKey);
    }

    /**
     * Latest executor per client process, keyed "host:pid" such as "h1:4242"; guarded by the
     * handler's monitor.
     */
    private HashMap<String, CLIClient> reqClients = new HashMap<String, CLIClient>();
    
    /**
     * Creates the client entry the first time a process is seen and hands it the new executor,
     * which flags that process's previous executor for removal.
     */
    private synchronized void trackClientRequest(String clientHostName, long clientProcessId, CLIExecutor exec) {
      String clntKey = String.format("%s:%d", clientHostName, clientProcessId);
      CLIClient reqClient = reqClients.get(clntKey);
      if (reqClient == null) 
      {
        reqClient = new CLIClient(clntKey);
        reqClients.put(clntKey, reqClient);
      }
      reqClient.setExec(exec);
    }
    
    /**
     * One row per entry in runningRequests with twelve values: id, key, verb, seconds since start
     * and since last read, bytes written and sent on stdout, the same for stderr, completion,
     * status and last chunk counter. Ages use integer division, so 2.9 s shows as 2.
     */
    public synchronized List<List<Object>> getCLIExecsInfo()
    {
      List<List<Object>> ret = new ArrayList<List<Object>>();
      
      long nowNS = System.nanoTime();
      
      for (Map.Entry<String, CLIExecutor> cliEntry : runningRequests.entrySet())
      {
        List<Object> row = new ArrayList<Object>();
        String key = cliEntry.getKey();
        CLIExecutor exec = cliEntry.getValue();
        row.add(exec.execId); 
        row.add(key);
        row.add(exec.verbNm);
        row.add(new Long((nowNS-exec.startedNS)/S_TO_NANOS));
        row.add(new Long((nowNS-exec.lastReadNS)/S_TO_NANOS));
        row.add(new Integer(exec.cout.getCountBytes()));
        row.add(new Integer(exec.stdoutBytesRead));
        row.add(new Integer(exec.cerr.getCountBytes()));
        row.add(new Integer(exec.stderrBytesRead));
        row.add(new Boolean(exec.completed));
        row.add(new Integer(exec.status));
        row.add(new Integer(exec.reqCounter));
        ret.add(row);
      }
      
      return ret;
    }

    /**
     * Matches on the property name suffix, so both prefixed and bare names are accepted. A
     * non-numeric value throws NumberFormatException.
     */
    public synchronized void setProperty(String propName, String propValue)
    {
      int propIntValue = Integer.valueOf(propValue);

      if (propName.endsWith(PROP_MAX_EXECS)) {
        this.max_execs = propIntValue;
        // Changing the thread count after construction resizes the live pool; during the
        // constructor workMgr is still null and the value is used when the pool is created.
        if (workMgr != null) workMgr.setMaxThreads(this.max_execs);
      }
      else if (propName.endsWith(PROP_EXEC_SECS)) {
        // exec_secs and exec_bufsz are read when later polls wait and later executions are
        // created, so running executions keep their pipe size.
        this.exec_secs = propIntValue;
      }
      else if (propName.endsWith(PROP_EXEC_BUFSZ)) {
        this.exec_bufsz = propIntValue;
      }
      else if (propName.endsWith(PROP_EXEC_CLNUP_INTERVAL)) {
        this.exec_clnup_interval = propIntValue;
        // The cleanup task is rescheduled live once it exists; exec_clnup_delay is read afresh on
        // each cleanup pass.
        if (clnupTask != null) 
          clnupTask.updateScheduleInterval(this.exec_clnup_interval * S_TO_MS);
      } else if (propName.endsWith(PROP_EXEC_CLNUP_DELAY)) {
        this.exec_clnup_delay = propIntValue;
      }
    }

   /**
    * One verb run. The worker thread writes through stdout and stderr into counting streams that
    * feed pipes, while poll threads read those pipes in getOutputAndStatus; the executor's monitor
    * coordinates both sides, with writers calling moreData and completion calling notifyAll to
    * wake a waiting poll.
    */
   protected class CLIExecutor extends Work implements StreamObserver
   {
      private PageInfo pageInfo;
      private String verbNm;

      String  userName;
      /**
       * Id returned by recordExec, used for every progress update and shown in the executions
       * report.
       */
      long execId;
      /**
       * Verb exit status, meaningful only once completed is true; completed and completeNS are set
       * under the executor's monitor.
       */
      private int status;
      private boolean completed = false;
      private PipedInputStream outpipe;
      private PipedInputStream errpipe;
      /**
       * Byte counts from these streams are compared with stdoutBytesRead and stderrBytesRead to
       * decide how much to pull from each pipe.
       */
      private CountingOutputStream cout;
      private CountingOutputStream cerr;
      private PrintStream stdout;
      private PrintStream stderr;
      private boolean    clnup               = false;

      /**
       * Copies of the last chunk sent, replaced for every new chunk and replayed when the same
       * counter is requested again.
       */
      private BoundedByteBuffer cpout;
      private BoundedByteBuffer cperr;
      private OutputStream cpoutstrm;
      private OutputStream cperrstrm;
      private int stdoutBytesRead = 0;
      private int stderrBytesRead = 0;

      /**
       * lastReadNS drives the idle test in CleanupExecutions and completeNS the post-completion
       * delay; both come from System.nanoTime, so only their differences carry meaning.
       */
      private long startedNS = System.nanoTime();
      private long lastReadNS = System.nanoTime();
      private long completeNS = -1L;
      /**
       * Last chunk counter served, starting at -1 so the first counter accepted is 0.
       */
      private int reqCounter = -1;
      /**
       * clientError and rcvdNextReq each make the next cleanup pass remove the execution whatever
       * its age.
       */
      private boolean clientError = false;
      private boolean rcvdNextReq = false;
      private CLIClient reqClient = null;
      /**
       * Captured on the request thread at construction so the worker thread can adopt the caller's
       * security context and trace in executeRequest.
       */
      private EMSecurityContext sc  = EMSecurityContext.getSecurityContext();
      private Object traceRef = Tracer.getTraceDataRef();
      /**
       * Private connection kept for the whole execution for progress updates; it is closed on
       * completion, on an update failure, or in cleanup.
       */
      private OracleConnection conn   = null;
      private int bufsize = 0;
      /**
       * oldEmcliRequest and streamingEmcliRequest keep every poll waiting until the verb
       * completes; verbFound, while false, does the same until executeCommand has looked the verb
       * up.
       */
      private boolean oldEmcliRequest = false;
      private boolean streamingEmcliRequest = false;
      private boolean verbFound = false;
      private Command command = null;
      private String reqKey = null;
      
      /**
       * Does everything that can fail before the executor is registered: records the execution,
       * builds the pipes and parses the command.
       */
      public CLIExecutor(String clientHostName, long clientProcessId, int clientRequestId, long reqTS, String verbNm, PageInfo pageInfo, int bufsize) 
         throws IOException, SQLException
      {
        super(WORK_NAME);
        this.pageInfo = pageInfo;
        this.bufsize = bufsize;
        this.verbNm = verbNm;

        // Requests without a client process id come from older clients and are always waited on
        // until the verb completes.
        oldEmcliRequest = (clientProcessId < 0);
        reqKey = makeKey(clientHostName, clientProcessId, clientRequestId, reqTS);

        // Register the emcli request in the DB
        
        ServletContext context = pageInfo.getServletContext();
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
           .getName());
        conn = (OracleConnection) connSvc.getPrivateConnection();

        try 
        {
          String localOmsName = getLocalOMSName();
          execId = recordExec(conn, clientHostName, clientProcessId, clientRequestId, reqTS, localOmsName, verbNm);
        }
        catch (SQLException se)
        {
          // The connection is closed before rethrowing, so a failed insert holds no connection and
          // launchRequest registers nothing.
          JDBCUtil.close(conn);
          throw se;
        }

        // set up the request
        outpipe = new PipedInputStream(bufsize);
        errpipe = new PipedInputStream(bufsize);
        // Each pipe holds bufsize bytes, the same size as the pieces CountingOutputStream writes,
        // so one piece fits in an empty pipe.
        cout = new CountingOutputStream(new PipedOutputStream(outpipe),this, bufsize);
        cerr = new CountingOutputStream(new PipedOutputStream(errpipe),this, bufsize);

        stdout = new PrintStream(cout);
        stderr = new PrintStream(cerr);

        Map queryParams = pageInfo.getQueryParams();
        HttpServletRequest req = pageInfo.getServletRequest();
        Locale locale = req.getLocale();
        // Parsed again from the query parameters on the request thread; a missing cmd parameter
        // throws IOException and the launch fails.
        command = parseCommand(queryParams, locale);

        // A non-empty download argument marks a streaming request, whose polls wait for completion
        // instead of returning partial chunks.
        String fileline = getDownloadArg(command, locale);
        if (fileline != null && fileline.length() != 0)
            streamingEmcliRequest = true;
      }

      /**
       * Entry point on the work manager thread.
       */
      public void doWork()
      {
        executeRequest(pageInfo.getServletRequest());
      }
      
      public void executeRequest(HttpServletRequest req) {
        // Adopts the security context and trace captured at construction, since this runs on a
        // pool thread, and clears them again in finally.
        EMSecurityContext.setSecurityContext(sc);

        if (traceRef != null)
          Tracer.traceChild(traceRef);

        try
        {
          pageInfo.getQueryParams();
          userName = LoginUtil.getUserName(req);

          ActivityManager.setActivity("emcli", new String[]{"verb", verbNm});
          ActivityManager.onActivityStart();
 
          // Passing this executor lets executeCommand set verbFound and expose the executor to
          // verbs through a resource provider.
          status = executeCommand(command, stdout, stderr, pageInfo, null, this);

          // Verb execution is recorded only without the no-register flag and with host, install
          // location and instance home present; the verb name comes from the parsed command.
          String noregister = req.getHeader("X-ORCL-EMCLI-NOREGISTER_SET");
          if (!"true".equalsIgnoreCase(noregister))
          {
              String clientHostName = req.getHeader("X-ORCL-EMCLI-CLIENT_HOSTNAME");
              String emcliInstalledLoc = req.getHeader("X-ORCL-EMCLI-INSTALL_LOC");
              String instanceHome  = req.getHeader("X-ORCL-EMCLI-INSTANCE_HOME");
              String verbJarsDir = req.getHeader("verb_jars_dir");
              String clientVer      = req.getHeader("X-ORCL-EMCLI-CLIENT_VER");
              String emUrl  = req.getHeader("X-ORCL-EMCLI-EM_URL");
              String setupByOSUser  = req.getHeader("X-ORCL-EMCLI-SETUP_BY_OS_USER");
              String isAutoLogin  = req.getHeader("X-ORCL-EMCLI-IS_AUTOLOGIN");
              String isTrustAll  = req.getHeader("X-ORCL-EMCLI-IS_TRUSTALL_CERTS");
              String kitType = req.getHeader("X-ORCL-EMCLI-INSTALL_TYPE");
              String launchMode = req.getHeader("X-ORCL-EMCLI-LAUNCH_MODE");
              if (clientHostName == null || emcliInstalledLoc == null || instanceHome == null )
              {
                s_log.debug("Not calling updateVerbExecInfo as not all reqd headers are passed");
              } else
              {
                String verbName = command.getVerbKey().getName();
                s_log.debug("Calling updateVerbExecInfo");
                OMSUtil.updateVerbExecdInfo(clientHostName, emcliInstalledLoc, instanceHome, verbJarsDir, clientVer, 
                                            emUrl, setupByOSUser, isAutoLogin, isTrustAll, 
                                            verbName, userName, kitType, launchMode);
              }
          }
        }
        catch (Exception e) 
        {
          // Exceptions from the verb run or the bookkeeping are logged and not rethrown, so the
          // finally block always marks the run completed.
          s_log.debug("Throwable4 " + e.getMessage());
          s_log.error(e.getMessage(), e);
        }
        finally
        {
          // Closing the print streams first means all output has been written and counted before
          // completed becomes visible, so the poll that sees completion can drain the rest of it.
          stdout.close();
          stderr.close();

          // Completion is published under the executor's monitor, and notifyAll wakes a poll
          // waiting in getOutputAndStatus.
          synchronized(this) 
          {
            completed = true;
            completeNS = System.nanoTime();
            this.notifyAll();
          }

          ActivityManager.onActivityEnd();

          EMSecurityContext.clearSecurityContext();
          Tracer.endTraceChild();
        }

      }

      public String getDiagnosticsInfo()
      {
         return "Not Available";
      }

      /**
       * Called by the counting streams after each written piece to wake a waiting poll; once
       * cleanup has started no wake-up is sent.
       */
      public void moreData() { 
        if (clnup) return;
        synchronized (this) {
          this.notifyAll();
        }
      }
      
      public String getReqKey() {
        return reqKey;
      }
      
      /**
       * Replays the last chunk exactly as it was sent. Returns 999 (incomplete) when no chunk has
       * been copied yet or the verb is still running.
       */
      private synchronized int getOutputFromCopy(int reqCounter, OutputStream out, OutputStream err) 
          throws IOException {
        int ret = 999;
        
        if (cpout == null || cperr == null) return ret;
        out.write(cpout.array());
        err.write(cperr.array());
        
        if (completed) ret = status;
        
        return ret;
      }

      /**
       * Serves one chunk. It is synchronized on the executor, and wait releases that monitor so
       * the worker thread can still enter moreData and publish completion while a poll waits.
       * Returns the verb status once completed, otherwise 999.
       */
      private synchronized int getOutputAndStatus(int reqCounter,
                                                  OutputStream out, OutputStream err, long waitMsecs)
                                   throws IOException, SQLException
      {
         int ret = 999;
         long startTime = System.nanoTime();
         long remMsecs = waitMsecs;
         
         // Snapshot of pending bytes before waiting; if output is already pending, the first wait
         // is cut to one second.
         int stdoutBytesWrite = cout.getCountBytes();
         int stderrBytesWrite = cerr.getCountBytes();
         boolean moreToRead = (stdoutBytesWrite - stdoutBytesRead > 0) || 
                              (stderrBytesWrite - stderrBytesRead > 0);
         
         // Chunks must be requested in order: the first call arrives with reqCounter 0 after the
         // initial -1, then 1, 2 and so on. A repeat of the last counter is answered from the
         // saved copy; any other counter marks the request as a client error, so cleanup removes
         // it.
         if (this.reqCounter != reqCounter - 1)
         {
           if (this.reqCounter == reqCounter) {
             // repeated request, client did not get output. send from copy
             s_log.info(String.format("[%s] Got repeated request for output for chunk %d", reqKey, reqCounter));
             return getOutputFromCopy(reqCounter, out, err);
           }
           else {
             clientError = true;        
             s_log.error(String.format("[%s] Got out of order request - expected %d, got %d", reqKey, this.reqCounter + 1, reqCounter));
             throw new IOException("Cannot satisfy out of order request");
           }
         }
         // Each new chunk gets a fresh copy buffer of exec_bufsz KB for stdout and stderr, so a
         // repeated request for this chunk can be replayed through getOutputFromCopy.
         cpout = new BoundedByteBuffer(exec_bufsz * 1024, exec_bufsz * 1024);
         cperr = new BoundedByteBuffer(exec_bufsz * 1024, exec_bufsz * 1024);
         cpoutstrm = cpout.getBufferOutputStream();
         cperrstrm = cperr.getBufferOutputStream();
         
         // Short-wait requests (remMsecs > 0) return after about exec_secs with status 999
         // (incomplete). Old clients, streaming downloads, and requests whose verb has not been
         // resolved yet keep looping until the verb completes, so they never get a partial chunk.
         while ( remMsecs > 0 || oldEmcliRequest || streamingEmcliRequest || !verbFound)
         {
            try
            {
               if (!completed) 
               {
                  // With unread data the wait is capped at 1 second so output keeps flowing.
                  // Otherwise it waits the remaining time, or a full exec_secs once the deadline
                  // has passed but the loop is held open by one of the other conditions.
                  long thisWaitMsecs = moreToRead ? 1000 : (remMsecs > 0 ? remMsecs : exec_secs * S_TO_MS);
                  // wait releases the executor's monitor and returns early on moreData or
                  // completion.
                  this.wait(thisWaitMsecs);
               }
            } catch (InterruptedException ie) {}
            
            int loopCounter = 0;
            int outcount = 0;
            int errcount = 0;
            
            // Counts are read once per pass of the outer loop, so output written while draining is
            // picked up on the next pass.
            outcount =  cout.getCountBytes();
            errcount =  cerr.getCountBytes();
            // Drains both pipes in up to 10 passes so a writer blocked on a full pipe can refill
            // it between reads. Each pass moves at most bufsize bytes per stream; moreToRead stays
            // true while fewer bytes were read than the writer had counted.
            do
            {
               // Each call moves at most min(pending, bufsize) bytes, e.g. 10000 pending with a
               // 4096-byte buffer moves up to 4096, and copies them into the chunk buffer for
               // replay.
               int outbytes = pipeNBytes(outpipe, out, cpoutstrm, outcount - stdoutBytesRead);
               int errbytes = pipeNBytes(errpipe, err, cperrstrm, errcount - stderrBytesRead);
               moreToRead = (outbytes < outcount - stdoutBytesRead) || 
                            (errbytes < errcount - stderrBytesRead);
               stdoutBytesRead += outbytes;
               stderrBytesRead += errbytes;
               loopCounter++;
            } while (moreToRead && loopCounter < 10);
            
            // Recorded after every drain, including ones that moved nothing, so a client that
            // keeps polling is not seen as idle by cleanup.
            lastReadNS = System.nanoTime();
	
            // Completion is checked only after draining, so the final output and the status go
            // back in the same response.
            if (completed)
            {
               ret = status;
               break;
            }
            
            long timeNow = System.nanoTime();
            // Remaining wait in milliseconds; e.g. a 15000 ms budget with 16 s elapsed gives
            // -1000, and the loop then exits unless one of the other conditions holds it open.
            remMsecs = waitMsecs - (timeNow - startTime)/(MS_TO_NANOS);
         }

         // The counter is recorded only after the chunk has been sent, so a retry with the same
         // number is recognised as a repeat.
         this.reqCounter = reqCounter;
         if (traceRef != null) Tracer.checkTraceCleared();
         try 
         {
           // Once an update fails, conn is set to null and updateExec only logs from then on. The
           // connection is closed when the verb has completed, so a finished request never holds
           // it.
           updateExec(conn, execId, reqCounter, stdoutBytesRead, stderrBytesRead, status, completed);
         }
         catch (SQLException se) 
         {
           s_log.error(String.format("[%s] Exception updating status of request - no further updates will be made : %s",reqKey, se.getMessage()), se);
           JDBCUtil.close(conn);
           conn = null;
         }
         finally 
         {
           // Completed runs give up their connection here, after their last progress update.
           if (completed) JDBCUtil.close(conn);
         }
         
         return ret;
      }

      /**
       * Reads once from the pipe, which may return fewer bytes than asked, and writes what it got
       * both to the response stream and to the chunk copy. A request for zero or fewer bytes reads
       * nothing and returns 0.
       */
      private int pipeNBytes(InputStream is, OutputStream os, OutputStream cpos, int bytes) 
            throws IOException
      {
         bytes = Math.min(bytes, bufsize);
         int bread = 0;
         byte[] buf = new byte[bufsize];
         
         if (bytes > 0)
         {
           bread = is.read(buf, 0, bytes);
           os.write(buf, 0, bread);
           cpos.write(buf, 0, bread);
         }
         return bread;
      }
      
      /**
       * Reads and discards until read returns zero or less; an IOException just ends the flush.
       */
      private void flushPipe(InputStream is)
      {
        byte[] buf = new byte[bufsize];
        int bread = 0;
        
        try {
          while ( (bread = is.read(buf, 0, bufsize))  > 0){}
        } catch (IOException ioe) {
          s_log.debug("Ignoring IOException in flushPipe : " + ioe.getMessage());
        }
      }

      /**
       * Stops the writers, then drains both pipes so a verb thread blocked in write can finish.
       * Detaches the client entry only if no later request from the same client process has
       * replaced this executor.
       */
      public synchronized void cleanup()
      {
        // Set first so moreData stops notifying while the pipes are being emptied.
        clnup = true;

        // Stopping the writers before draining means a writer blocked on a full pipe gets room to
        // finish its current piece, after which it sees stopRead and returns.
        cout.stopReading();
        cerr.stopReading();

        flushPipe(outpipe);
        flushPipe(errpipe);

        // Closes the execution's connection.
        JDBCUtil.close(conn);

        // reqClients is guarded by the page handler's monitor, the same lock used by
        // trackClientRequest.
        synchronized(cphRef) {
          if (!rcvdNextReq)
            reqClients.remove(reqClient.clntKey);
        }
      }
      
      protected void finalize() throws Throwable {
        try {
          cleanup();
        } finally {
          super.finalize();
        }
      }
     }
 
    /**
     * Callback from a counting stream to its executor, used to wake the reader and to tag
     * throughput log lines with the request key.
     */
    private interface StreamObserver {
        public void moreData();
        public String getReqKey();
    }
   
   /**
    * Counts bytes written by the verb, splits writes into bufsize pieces, and tracks how long
    * writes block on a full pipe for throughput logging.
    */
   private class CountingOutputStream extends FilterOutputStream
   {
      /**
       * Atomic because the worker thread adds to it while poll threads read it.
       */
      AtomicInteger count = new AtomicInteger();
      StreamObserver obs;
      int bufsize = 0;
      /**
       * Running totals of bytes written and milliseconds spent in write, with snapshots taken at
       * the last throughput log line.
       */
      long snapWrtLen = 0L;
      long snapWrtDur = 0L;
      long curWrtLen = 0L;
      long curWrtDur = 0L;
      /**
       * Set by cleanup; checked before the first piece, after each piece and in the loop
       * condition.
       */
      boolean stopRead = false;
      String reqKey = null;
      
      public CountingOutputStream(OutputStream os, StreamObserver obs, int bufsize)
      {
         super(os);
         this.obs = obs;
         this.bufsize = bufsize;
         if (obs != null)
           reqKey = obs.getReqKey();
      }

      /**
       * Form with no observer and 4096-byte pieces; without an observer no poll is woken.
       */
      public CountingOutputStream(OutputStream os) 
      {
         this(os, null, 4096);
      }

      public int getCountBytes()
      {
        return count.get();
      }

      public void stopReading() 
      {
        stopRead = true;
      }
      
      /**
       * Splits each write into pieces of at most bufsize bytes. The count is raised before the
       * write so the reader can see bytes as pending, and the observer is woken after each piece
       * so the reader drains the pipe before it fills up.
       */
      public void write(byte[] b, int off, int len) throws IOException
      {
         if (stopRead) return;
         int  bc   = 0;
         int  lsf  = 0;
         
         do
         {
            // For a 10000-byte write with bufsize 4096 the pieces are 4096, 4096 and 1808 bytes; a
            // zero-length write makes one empty pass that still notifies the observer.
            bc = Math.min(bufsize, len-lsf);
            // The count is added before super.write, so getCountBytes may briefly run ahead of
            // what the pipe holds. pipeNBytes then blocks in read until the writer catches up.
            count.getAndAdd(bc);
            long bwNs = System.nanoTime();
            // FilterOutputStream forwards this range to the pipe one byte at a time, blocking
            // whenever the pipe is full until the reader drains it.
            super.write(b,off+lsf,bc);
            // Flushing the piped stream notifies a reader waiting for bytes in the pipe.
            flush();
            long awNs = System.nanoTime();
            curWrtLen += bc;
            // Duration is truncated to whole milliseconds per piece, so fast pieces add 0.
            curWrtDur += (awNs-bwNs)/MS_TO_NANOS;
            // Logs write throughput about once per 5 s of accumulated blocked time, for example
            // 6000 ms for 3072 KB gives 6000*1024/3145728 = 1 ms per KB. If no bytes were written
            // in the interval the division fails.
            if (curWrtDur > snapWrtDur + 5000L) 
            {
              long intWrtLen = curWrtLen - snapWrtLen;
              long intWrtDur = curWrtDur - snapWrtDur;
              long msPerKB = intWrtDur * 1024L / intWrtLen;
              s_log.info(String.format("[%s] Waited %d ms to write %d KB, Cur msPerKB=%d", 
                                       reqKey, curWrtDur, curWrtLen / 1024L, msPerKB));
              snapWrtDur = curWrtDur;
              snapWrtLen = curWrtLen;
            }

            // After cleanup has called stopReading, writing stops so the verb thread does not
            // block on a pipe that nobody reads.
            if (stopRead) return;
           
            // Wakes a waiting poll after each piece so it can drain the pipe before the next piece
            // fills it.
            if (obs != null) obs.moreData();
            lsf += bc;
         } while (lsf < len && !stopRead);
      }
   }

   /**
    * Reads the _downloadfilename_ string option from the verb's options, ignoring all other
    * options; returns null when it is absent.
    */
   private String getDownloadArg(Command command, Locale locale)
   {
        // getting the _downloadfilename_ argument from the options.
        CommandOptions opt = new CommandOptions("_downloadfilename_:s");
        opt.allowUnrecognizedArgs();
        opt.readOptions(command.getOptions(), locale);
        String fileline = opt.getStringArg("_downloadfilename_");
        return fileline;
   }
   
   /**
    * Links one client process, keyed "host:pid", to its latest executor.
    */
   private class CLIClient
   {
     private String clntKey = null;
     private CLIExecutor exec = null;
     
     public CLIClient(String clntKey)
     {
       this.clntKey = clntKey;
     }
     
     /**
      * A new request from the same client process flags the previous executor, so the next cleanup
      * pass drops it.
      */
     private void setExec(CLIExecutor exec) 
     {
       if (this.exec != null) this.exec.rcvdNextReq = true;
       this.exec = exec;
       // The back-reference lets the executor's cleanup remove this entry from reqClients.
       this.exec.reqClient = this;
     }
   }

   /**
    * Periodic task, scheduled by the constructor on the system work manager, that cleans up
    * executions and removes them from runningRequests.
    */
   private class CleanupExecutions extends BackGroundWork
   {
     public CleanupExecutions()
     {
       super(CLNUP_WORK_NAME);
     }
     
     /**
      * Copies the map under the lock and calls the slow cleanup outside it, so request threads are
      * not blocked. Completed requests go after exec_clnup_delay seconds (120 by default); idle
      * unfinished ones go after twice that (240 s).
      */
     public void doWork()
     {
       List<Map.Entry<String, CLIExecutor>> requestsCopy = new ArrayList<Map.Entry<String, CLIExecutor>>();
       
       synchronized(cphRef)
       {
         requestsCopy.addAll(runningRequests.entrySet());
       }
       
       Set<String> clnupKeys = new HashSet<String>();
       
       for (Map.Entry<String, CLIExecutor> entry : requestsCopy)
       {
         String key = entry.getKey();
         CLIExecutor exec = entry.getValue();
         
         // One clock reading per entry; timeSinceComplete is -1 while the run is still going.
         long nowNanos = System.nanoTime();
         long timeSinceComplete = exec.completed ? nowNanos - exec.completeNS : -1;
         long timeSinceAccess = nowNanos - exec.lastReadNS;
         
         // With the default delay of 120: a completed run goes once it finished over 120 s ago, an
         // unfinished one once it has not been polled for over 240 s, and a client error or a
         // newer request from the same process removes it at the next pass. The products are long
         // because S_TO_NANOS is long.
         if ((exec.completed && timeSinceComplete > exec_clnup_delay * S_TO_NANOS) ||
             (!exec.completed && timeSinceAccess > 2 * exec_clnup_delay * S_TO_NANOS) ||
             exec.clientError || exec.rcvdNextReq) 
         {
           s_log.info(String.format("Clean up %s (%s), sinceComplete:%d, sinceAccess:%d", 
                                    key, exec.completed ? "completed" : "incomplete", 
                                    timeSinceComplete, timeSinceAccess));
           // cleanup runs before removal from the map, so a poll arriving meanwhile can still find
           // the executor, but its writers are already stopped.
           exec.cleanup();
           clnupKeys.add(key);
         }
       }
       
       synchronized(cphRef)
       {
         for (String key : clnupKeys)
         {
           // Removal under the handler's lock; only keys cleaned in this pass are removed.
           runningRequests.remove(key);
         }
         
         // When this handler has been superseded by a newer loader and nothing is left running,
         // the cleanup task stops itself.
         if (runningRequests.isEmpty() && newerLoader) cancelWork();
       }
     }
     
     public String getDiagnosticsInfo()
     {
        return "Not Available";
     }
     
   }
      
      
// functions that do the work

 public int inlineExecute(String[] cmdArgs, PrintStream out, PrintStream err, InlineCmdContext inlineCtxt)
 {
    // inlineExecute runs a verb in-process from an argument array, with no HTTP request or
    // executor; an IOException is logged instead of thrown, leaving the initial status.
    int status = 0;
    try
    {
      Command command = Command.parseArgArray(cmdArgs, true);

      String verbName = command.getVerbKey().getName();
      ActivityManager.setActivity("emcli", new String[]{"verb", verbName});
      ActivityManager.onActivityStart();

      status = executeCommand(command, out, err, null, inlineCtxt, null);
    } catch (IOException ioe)
    {
      s_log.error(ioe);
    } finally
    {
      ActivityManager.onActivityEnd();
    }
    
    return status;
 }
 
  /**
   * Shared by executor runs and inline runs. It answers help itself, warns on version mismatch,
   * registers resource providers, looks up the factory and verb, injects annotated fields, then
   * downloads a file or validates and runs the verb. Each failing stage sets its own status (253,
   * 242, 254, -1 or 223).
   */
  private int executeCommand(Command command, PrintStream stdout, PrintStream stderr, 
                             PageInfo pageInfo, InlineCmdContext inlineCtxt, CLIExecutor exec)
                             throws IOException
  {
      HttpServletRequest req = null;
      HttpServletResponse resp = null;
      OutputStream os = null;

      long execStartedNS = System.nanoTime();
      
      if (pageInfo != null)
      {
        req = pageInfo.getServletRequest();
        resp = pageInfo.getServletResponse();
        os = resp.getOutputStream();
      }
      
      boolean download = false;
      int status = 254;
      // Inline runs have no request and use the JVM default locale.
      Locale locale = req != null ? req.getLocale() : Locale.getDefault();

      // The extension contexts from Utility are combined into one ArrayCLIControllerContext for
      // all lookups below.
      List contextList = Utility.getExtensionContexts();
      DefaultCLIControllerContext[] contexts = new DefaultCLIControllerContext[contextList.size()];
      contextList.toArray(contexts);
      ArrayCLIControllerContext cliContext = new ArrayCLIControllerContext(contexts);

      // ////////////////////////////////////////////////////////////////////////
      // System generated verbs
      // ////////////////////////////////////////////////////////////////////////
      VerbKey verbkey = command.getVerbKey();
      // help is answered here without a factory: one line per verb key in every context, then
      // status 0.
      if (verbkey.getName().equals("help"))
      {
        for (int i = 0; i < contexts.length; i++)
        {
          Set set = contexts[i].getVerbKeyInventory();
          for (Iterator it = set.iterator(); it.hasNext();)
          {
            VerbKey vkey = (VerbKey) it.next();
            Command cmd = new Command(vkey);
            VerbFactory verbfactory = contexts[i].getVerbFactory(cmd);
            String cls = verbfactory.getVerbClassname(vkey);
            VerbDefinition verbDef = contexts[i].getVerbDefinition(vkey.getName());
            String exampleStyle = ":OldExampleStyle"; //For Old Style Examples
            String additionalInfo;
            if (null != verbDef) //If state info is available from the verb definition
            {
                if(!verbDef.getExamples().isEmpty())
                    exampleStyle = ":NewExampleStyle"; //For New Style Examples
                      
                additionalInfo = ":NewStyle" + ":" + verbDef.getVerbstate();
                cls = verbDef.getVerbImplDetails().getImplementationClass().toString();
            }
            else
            {
                additionalInfo = ":OldStyle"; //For Old Style Declaration verbs 
            }
            // Line format "OMS:namespace:name:version:class" plus the style suffixes, e.g.
            // "OMS:em:foo:null:a.B:OldStyle:OldExampleStyle" for a verb with no version and no
            // definition.
            stdout.println("OMS" + ":" + vkey.getNamespace() + ":" + vkey.getName() + ":" + vkey.getVersion() + ":" + cls + additionalInfo + exampleStyle);
         }
        }
        stdout.flush();
        stderr.flush();
        return 0;
      }

       /* Check verb version matches. If mismatch, Warning message to be sent to user */
      int verbMatch = 0;
      // Version checks need request headers, so inline runs skip them.
      if (req != null) 
          verbMatch = checkVerbVersion(command, cliContext, req);

      // A mismatch only adds a warning on stderr; execution continues.
      if (verbMatch != 0)
      {
              int fwkMatch = isFwkDiff(req);
              s_log.debug("Verb Version Mismatch Found");
              ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
              String msg = null;
              if (verbMatch == -1)
              {  
                  msg = MessageUtil.getMessage(rb, "VERB_MISMATCH_WARNING_10204");
              }
              else
              {
                  String emcliFwkWarning = "EMCLI_FWK_WARNING";
                  // The framework warning marker is prefixed when isFwkDiff reports 1 or 2.
                  msg = (fwkMatch > 0 ? emcliFwkWarning : "") +
                      MessageUtil.getMessage(rb, "VERB_MISMATCH_WARNING");
                  s_log.debug(msg);
              }
              
              stderr.println(msg);
              stderr.flush();
      }

      // Push the PageInfo and InlineContext objects into the ArrayCLIControllerContext
      // ArrayCLIControllerContext happens to be mutable, in case you are wondering
      cliContext.registerVerbResourceProvider("oracle.sysman.emCLI.PageInfo",
                                              new PageInfoVRP(pageInfo));
      // Providers are registered on the fresh context of each call, so verbs can reach the page
      // info, inline context, executor, repository connection and user; the first three may be
      // null here.
      cliContext.registerVerbResourceProvider("oracle.sysman.emCLI.InlineCmdContext",
                                              new InlineCmdContextVRP(inlineCtxt));
      cliContext.registerVerbResourceProvider("oracle.sysman.emCLI.CLIExecutor",
                                              new CLIExecutorVRP(exec));
      cliContext.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
                                              new RepConnFromOMSVRP());

      cliContext.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser",
                                              new EMUserVRP());

      // ////////////////////////////////////////////////////////////////////////
      // VerbFactory
      // ////////////////////////////////////////////////////////////////////////
      VerbFactory verbFactory = null;

      try
      {
         // No factory gives 253 and no verb, so the execution stages below are skipped and that
         // status is returned.
         verbFactory = cliContext.getVerbFactory(command);
         if (verbFactory == null)
         {
            ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
            String msg = MessageUtil.getMessage(rb, "CLI-20003", command.getVerbKey().toString())+"\n";

            stderr.print(msg);
            status = 253;
         }
      }
      catch (ComponentDependencyException e)
      {
         s_log.debug("ComponentDependencyException " + e.getMessage());
         String msg = Utility.resolveException(e, locale);
         stderr.print(msg);
         status = 242;
      }
      catch (Throwable e)
      {
         ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
         String msg = MessageUtil.getMessage(rb, "INTERNAL_OMS_ERR")+"\n";
         s_log.error("Throwable2 " + e.getMessage(), e);
         stderr.print(msg);
         status = 254;
      }

      long execVFLookedupNS = System.nanoTime();
      
      // ////////////////////////////////////////////////////////////////////////
      // VerbInstance
      // ////////////////////////////////////////////////////////////////////////
      Verb verb = null;

      if (verbFactory != null)
      {
         // Options are read with the verb definition's rules for injection; the parse result is
         // not checked here, since validate parses again and reports errors before execution.
         CommandOptions commandOptions = new CommandOptions(cliContext
               .getVerbOptionSpec(command), (HashMap) cliContext.getDefaultOptions(command));
         VerbDefinition vd = cliContext.getVerbDefinition(command.getVerbKey().getName());

         if(vd != null)
         {
             if(vd.unrecognizedArgsAllowed())
                 commandOptions.allowUnrecognizedArgs();
             for(VerbOption vo : vd.getOptions())
             {
                 if(vo.allowsSeparators())
                     commandOptions.allowSeparators(vo.getName());
             }
         }
         commandOptions.readOptions(command.getOptions(), command.getLocale());

         try
         {
            // The verb is created and its annotated fields filled in the same try block, so an
            // unsupported field type, thrown as ServletException, ends with status 254.
            verb = verbFactory.getVerbInstance(cliContext, command);
              
            if (verb == null)
            {
               ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
               String msg = MessageUtil.getMessage(rb, "CLI-20003", command.getVerbKey().toString())+"\n";
               stderr.print(msg);
               status = 253;
            }
            //inject dependencies into the verb
            injectDependencies(verb, commandOptions, cliContext, command);
         }
         catch (ComponentDependencyException e)
         {
            s_log.debug("ComponentDependencyException2 " + e.getMessage());
            String msg = Utility.resolveException(e, locale);
            stderr.print(msg);
            status = 242;

         }
         catch (Throwable e)
         {
            ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
            String msg = MessageUtil.getMessage(rb, "INTERNAL_OMS_ERR")+"\n";
            s_log.error("EM CLI1 " + e.getMessage(), e);
            stderr.print(msg);
            status = 254;
         }

      }
      
      long execVerbLookedupNS = System.nanoTime();
     
      // Timing stats are collected only for executor runs; inline runs have no executor start time
      // to measure from.
      if (exec != null)
      {
        // Start delay runs from executor construction to this method's start, which includes time
        // queued in the work manager; e.g. 1,500,000,000 ns gives 1500 ms.
        long startDelayMS = (execStartedNS - exec.startedNS)/MS_TO_NANOS;
        long vfLookupMS = (execVFLookedupNS - execStartedNS)/MS_TO_NANOS;
        long verbLookupMS = (execVerbLookedupNS - execVFLookedupNS)/MS_TO_NANOS;
        addExecStats(startDelayMS, vfLookupMS, verbLookupMS);
        if (s_log.isDebugEnabled())
          s_log.debug(String.format("[%s] CLIExecutor - Delay stats : StartDelay : %d, VerbFactoryLookup : %d, VerbLookup : %d", 
                                  exec.reqKey, startDelayMS, vfLookupMS, verbLookupMS));
        
        // Marks the verb as resolved, which lets getOutputAndStatus stop waiting past its time
        // limit.
        exec.verbFound = true;
      }
        // ////////////////////////////////////////////////////////////////////////
      // Execute
      // ////////////////////////////////////////////////////////////////////////
      if (verb != null)
      {
         try
         {
            // The _downloadfilename_ argument tells us that the request is
            // for streaming a downloadable file.
            // The string that contains the file info is the one we pass to
            // the verb for streaming back.
            String fileline = getDownloadArg(command, locale);

            // A download request must come from a verb implementing OMSSideDownloadVerb; its file
            // is streamed to the raw servlet output and then deleted, and 0 is returned without
            // any stdout output.
            if (fileline != null && fileline.length() != 0)
            {
                if (verb instanceof OMSSideDownloadVerb)
                {
                    download = true;
                    DownloadFileInfo fileinfo = DownloadFileUtil.deserialize(fileline);
                    DownloadFileUtil.validateFilename(fileinfo);
                    OMSSideDownloadVerb downloadverb = (OMSSideDownloadVerb)verb;
                    InputStream is = downloadverb.getOneFileStream(fileinfo);
                    s_log.debug("Streaming Started");
                    StreamUtility.pipe(is, os);
                    s_log.debug("Streaming Over");
                    is.close();
                    downloadverb.deleteFile(fileinfo);
                    status = 0;
                    return status;
                }
                else
                {
                    stderr.println("Verb class " + verb.getClass() + " does not extend OMSSideDownloadVerb");
                    // A download argument on a verb of any other type gives status -1 and a
                    // message naming the class.
                    status = -1;
                }
            }
            else if(validate(command, cliContext, stderr))
                 status = verb.execute(command, stdout, stderr);
             else
                 return 223;
         }
         catch(ComponentDependencyException e)
         {
            s_log.debug("ComponentDependencyException3 " + e.getMessage());
            String msg = Utility.resolveException(e, locale);
            stderr.print(msg);
            status = 242;

         }
         catch (MissingResourceException e)
         {
            ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
            String msg = MessageUtil.getMessage(rb, "INTERNAL_OMS_ERR")+"\n";
            s_log.debug("Throwable3 " + e.getMessage());
            // For oms_side_help, a missing resource message names the first option's value instead
            // of the generic error.
            if (verbkey.getName().equals("oms_side_help"))
            {
               String helpMsg = MessageUtil.getMessage(rb, "CLI_MISSING_RESOURCE_ERR",
                     command.getOptions().get(0).getValue())+"\n";
               s_log.error(helpMsg+e.getMessage(), e);
               msg = helpMsg;
            }
            else
            {
               s_log.error(e.getMessage(), e);
            }
            stderr.print(msg);
            status = 254;
         }
         catch (Throwable e)
         {
            // A failure after the download branch started also adds the _emcli_download_error_
            // response header with value 1.
            if(download)
                resp.addHeader("_emcli_download_error_", "1");
            ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
            String msg = MessageUtil.getMessage(rb, "INTERNAL_OMS_ERR")+"\n";
            s_log.debug("Throwable3 " + e.getMessage());
            s_log.error(e.getMessage(), e);
            stderr.print(msg);
            status = 254;
         }

         stdout.flush();
         stderr.flush();
         return status;
      }
      return status;
  }

  /**
   * Accumulates per-run delays under the handler's monitor; getCLIExecStats reads them under the
   * same lock.
   */
  private void addExecStats(long startupMS, long vflookupMS, long verblookupMS)
  {
    synchronized(this)
    {
      statcount++;
      totStartupMS += startupMS;
      totVFLookupMS += vflookupMS;
      totVerbLookupMS += verblookupMS;
    }
  }

  private long statcount = 0L;
  private long totStartupMS = 0L;
  private long totVFLookupMS = 0L;
  private long totVerbLookupMS = 0L;
  
  /**
   * Returns the count followed by the three totals in ms, so averages are totals over count, e.g.
   * 10 runs with 500 ms total start delay average 50 ms.
   */
  public synchronized List<Long> getCLIExecStats()
  {
    return Arrays.asList(new Long[]{statcount, totStartupMS, totVFLookupMS, totVerbLookupMS});
  }


  // Compares the requested verb version against the OMS verb inventory.
  // A non-zero result means a mismatch warning should be shown.
  private int checkVerbVersion(Command command,
                               ArrayCLIControllerContext  cliContext, 
                               HttpServletRequest req)
  {
      //Check for framework mismatch
      if (isFwkDiff(req) == -1)
      {
        // No framework token in the User-Agent gives -1, which selects the older mismatch message
        // in executeCommand.
        return -1;
      }

      // The first inventory entry with the requested verb name decides, whatever its namespace; a
      // name not found gives 1.
      Set verbKeys = cliContext.getVerbKeyInventory();
      for (Iterator it = verbKeys.iterator(); it.hasNext();)
      {
          VerbKey vk = (VerbKey)it.next();
          String ver = vk.getVersion();
          String name = vk.getName();
          if (name.equals(command.getVerbKey().getName()))
          {
              String clientVer = command.getVerbKey().getVersion();
              return doVersionMatch(clientVer, ver);
          }
      }
      return 1;

  }

  /**
   * Returns the text between "Fwk_Token:" and the next ':' in the User-Agent, or null; e.g.
   * "client Fwk_Token:13.5.0.0.0:x" gives "13.5.0.0.0".
   */
  private static String getClientVersion(HttpServletRequest req)
  {
    /* See if the user agent header is what looks like an emcli client */
    // The substring beyond the fwk token contains the version information
    //
    String val = null;
    String userAgent = req.getHeader("User-Agent"); 
    if (userAgent == null)
    {
        return val;
    }

    s_log.debug("User Agent = " + userAgent);
    
    final String FWK_TOKEN = "Fwk_Token:";

    int ind = userAgent.indexOf(FWK_TOKEN);
    // A token at index 0 is ignored. The version runs from the end of the token to the next ':',
    // and substring throws if no ':' follows.
    if (ind > 0)
    {
        ind += FWK_TOKEN.length();
        int space_ind = userAgent.indexOf(':',ind);

        // Parse the Client Version
        String version = userAgent.substring(ind,space_ind);
        val = version;
    }

    return val;
  }

  /**
   * Returns -1 when the User-Agent has no framework token, 0 on a match, 1 when the OMS is newer
   * or the client version has fewer than 5 fields, and 2 when the client is newer. This call also
   * refreshes backwardCompatibilityEnabled from configuration.
   */
  private int isFwkDiff(HttpServletRequest req)
  {
    ConfigManager cm = ConfigManager.getInstance();
     if ( cm!= null)
    {
        backwardCompatibilityEnabled = cm.
                                       getBooleanProperty("oracle.sysman.core.emcli.backwardCompatibilityEnabled",false);
    }


    req.getHeaderNames();

    String version = getClientVersion(req);
    // Returns -1 when the client sent no framework version
    if (version != null)
    {
      String clientVersion = version;
      String omsVersion = s_cliFwkVersion;

      // clientVersion is non-null here; a null server version reports the client as newer.
      if (clientVersion == null) return 1;
      if (omsVersion == null)    return 2;

      StringTokenizer client_tok = new StringTokenizer(clientVersion, ".");
      int num_clientTokens = client_tok.countTokens();

      s_log.debug("Number of client Tokens = " + num_clientTokens);

      // Fewer than five client fields count as an older client, e.g. "13.5" returns 1; fields
      // beyond the fifth are not compared below.
      if (num_clientTokens < 5)
      {
            return 1;
      }

      StringTokenizer oms_tok = new StringTokenizer(omsVersion,".");
      int num_omsTokens = oms_tok.countTokens();

      s_log.debug("Number of oms Tokens = " + num_omsTokens);
      s_log.debug("clientVersion = " + clientVersion + ", omsVersion = " + omsVersion);

      if (num_omsTokens < 5 )
      {
            return 2;
      }

      // The first field compares both ways. The later fields only detect a newer client, so
      // 13.5.0.0.1 against 13.4.0.0.0 (OMS) returns 2, while the reverse returns 0.
      for (int i = 0; i < 5; i++)
      {
        int omsToken    = Integer.parseInt(oms_tok.nextToken());
        int clientToken = Integer.parseInt(client_tok.nextToken());
        if (i == 0)
        {
          if (omsToken > clientToken) return 1;
          else if (omsToken < clientToken) return 2;
        }
        else
        {
          if (omsToken < clientToken) return 2;
        }
      }

      return 0;
   }
   else return -1;
  

  }

  /**
   * Both versions must have exactly 6 fields. The first five return 1 when the OMS is higher and 2
   * when the client is higher; the last field returns 3 or 4 instead.
   */
  private int doVersionMatch(String clientVersion, String omsVersion)
  {
      s_log.debug("clientVersion = " + clientVersion + "" + "omsVersion = " + omsVersion);
      if (clientVersion == null)
        return 1;
      if (omsVersion == null)
        return 2;

      StringTokenizer client_tok = new StringTokenizer(clientVersion, ".");
      int num_clientTokens = client_tok.countTokens();

      s_log.debug("Number of client Tokens = " + num_clientTokens);

      // Exactly six fields are required on each side: a client with any other count gives 1 and a
      // server with any other count gives 2.
      if (num_clientTokens != 6)
      {
            return 1;
      }

      StringTokenizer oms_tok = new StringTokenizer(omsVersion,".");
      int num_omsTokens = oms_tok.countTokens();

      s_log.debug("Number of oms Tokens = " + num_omsTokens);

      if (num_omsTokens != 6 )
      {
            return 2;
      }
      
      for (int i = 0; i < 6; i++)
      {
          int a = Integer.parseInt(oms_tok.nextToken());
          int b = Integer.parseInt(client_tok.nextToken());
          
          // On the sixth field, e.g. server "1.0.0.0.0.1" against client "1.0.0.0.0.2", a=1 < b=2
          // returns 4.
          if (i == 6 - 1)
          {
              if (a>b) return 3;
              else 
                  if (a<b) return 4;
                  else return 0;
          }
          
          if (a>b) return 1;
          if (a<b) return 2;
      }
      return 0;
  }

  /**
   * Records the logout as a verb execution when a user is logged in and the no-register flag is
   * not set, then logs the session off; exceptions propagate to render, which reports them.
   */
  private void doLogout(ServletContext context,  HttpServletRequest request, HttpServletResponse response) throws Throwable {
    EMSecurityContext sc  = EMSecurityContext.getSecurityContext();
    AuditService    asm = null;
    if (sc != null)
      asm = sc.getAuditService();
    // getSession() without arguments creates a session when none exists; its result is not kept.
    request.getSession();
    String userName  = LoginUtil.getUserName(request);
    if ( userName != null)
    {
       String noregister = request.getHeader("X-ORCL-EMCLI-NOREGISTER_SET");
       if (!"true".equalsIgnoreCase(noregister))
       {
         String clientHostName = request.getHeader("X-ORCL-EMCLI-CLIENT_HOSTNAME");
         String emcliInstalledLoc = request.getHeader("X-ORCL-EMCLI-INSTALL_LOC");
         String instanceHome  = request.getHeader("X-ORCL-EMCLI-INSTANCE_HOME");
         if (clientHostName == null || emcliInstalledLoc == null || instanceHome == null ){
           s_log.debug("Not calling updateVerbExecInfo as not all reqd headers are passed for logout");
         } else {
           s_log.debug("calling updateVerbExecInfo for logout verb");
           String verbJarsDir = request.getHeader("verb_jars_dir");
           String clientVer      = request.getHeader("X-ORCL-EMCLI-CLIENT_VER");
           String emUrl  = request.getHeader("X-ORCL-EMCLI-EM_URL");
           String setupByOSUser  = request.getHeader("X-ORCL-EMCLI-SETUP_BY_OS_USER");
           String isAutoLogin  = request.getHeader("X-ORCL-EMCLI-IS_AUTOLOGIN");
           String isTrustAll  = request.getHeader("X-ORCL-EMCLI-IS_TRUSTALL_CERTS");
           String kitType = request.getHeader("X-ORCL-EMCLI-INSTALL_TYPE");
           String launchMode = request.getHeader("X-ORCL-EMCLI-LAUNCH_MODE");
           OMSUtil.updateVerbExecdInfo(clientHostName, emcliInstalledLoc, instanceHome,
                               verbJarsDir, clientVer, emUrl, setupByOSUser, isAutoLogin, 
                               isTrustAll, "logout", userName, kitType, launchMode);
         }
       }
    }
 
    // When auditing is on for the logout event, the user is marked as not timed out before logoff.
    if (userName != null && asm != null && asm.isAuditOn(LOGOUT_EVENT))
    {
       sc.setUserTimedOut(false);      
    }
    
    EMBaseLoginAdapterImpl.instance().logoff(request, response);
  }
  
  
  /**
   * Resolves "<ORACLE_HOME>/sysman" from the system property; the servlet context is not
   * consulted.
   */
  private File getEMHome(ServletContext context) {
    File home = new File(System.getProperty("ORACLE_HOME"));
    home = new File(home, "sysman");

    return home;
  }

  /**
   * Client-side extensions directory, "<ORACLE_HOME>/sysman/emcli/clientsideext".
   */
  private File getEMCLIClientSideExtensionsDir(ServletContext context) {
    File file = getEMHome(context);
    file = new File(file, "emcli");
    file = new File(file, "clientsideext");

    return file;
  }
  
  /**
   * Returns the configured old jar directory when it is a readable directory; otherwise writes a
   * localized message to the stderr channel of out, logs it and returns null.
   */
  private File getEMCLIClientSideExtensionsDirOld(ServletContext context, OutputStream out) throws IOException
  {

    ConfigManager   cm          = null;
    File file = null;
    String fileLocation = null;
    ResourceBundle  rb          = null;
    String          msg         = null;
    CLIPrintStream  stderr      = null;

    try
    {
        cm = ConfigManager.getInstance();
        if (cm != null)
        {
           fileLocation = cm.getProperty("oracle.sysman.core.emcli.oldjarlocation"); 
        }
     
        // The bundle and stream are set up here so the checks below can report through them.
        rb = ResourceBundle.getBundle(CLIMsg.class.getName());
        msg = MessageUtil.getMessage(rb,"EMCLI_BCK_COMP_LOCATION_NOT_SET") + "\n";
        stderr = new CLIPrintStream(out, "UTF-8", "UTF-8", 2, "\n");
    }
    catch (Exception ipie)
    {
        s_log.error(msg);
        stderr.append(msg);
        stderr.flush();
        return null;
    }
   
    // An unset or empty oldjarlocation property gets its own message.
    if (fileLocation == null || fileLocation.length() <= 0)
    {
      msg = MessageUtil.getMessage(rb,"EMCLI_BCK_COMP_LOCATION_NULLEMPTY") + "\n";
      s_log.error(msg);
      stderr.append(msg);
      stderr.flush();
      return null;
    }
        
    file = new File(fileLocation);
    if (file == null || !file.isDirectory() || !file.canRead()) 
    {
       msg = MessageUtil.getMessage(rb,"EMCLI_BCK_COMP_LOCATION_NOTREADABLE") + "\n";
       s_log.error(msg);
       stderr.append(msg);
       stderr.flush();
       return null;
    }
    return file;
  }

  /**
   * Lists only the .jar files in the old jar directory, each prefixed with "_"; plugin client jars
   * are not added here.
   */
  private String[] getEMCLIClientSideExtensionsOld(ServletContext context, OutputStream out) throws IOException
  {
    File file = getEMCLIClientSideExtensionsDirOld(context, out);
    Vector<String> masterList = null;
    String[]    libs = null;
    if (file != null)
    {
       // A file is accepted when it is not a directory and its name ends with ".jar".
       class MyFileFilter1 implements FileFilter
        {
          public boolean accept(File file)
          {
            if (file != null && file.isDirectory())
               return false;
            if (file != null && !file.getName().endsWith(".jar"))
               return false;
            return true;
          }
        }

        File[]  files  = file.listFiles(new MyFileFilter1());
        // listFiles returns null when the directory is missing or unreadable; an empty list is
        // sent in that case.
        if (files == null)
          files = new File[0];

        masterList = new Vector<String>();
        libs = new String[files.length];
        for(int i = 0; i < files.length; i++)
        {
            // e.g. "/opt/ext/a.jar" becomes "_/opt/ext/a.jar".
            libs[i] = URL_JAR_SEPARATOR + files[i].getAbsolutePath();
            masterList.add(libs[i]);
        }
     }

      if (s_log.isDebugEnabled())
      {
          s_log.debug("Returning Jar List ");
          for (int k = 0; k < masterList.size(); k++)
              s_log.debug("jar " + k + " " + masterList.get(k));
      }

      libs = (String[]) masterList.toArray(new String[masterList.size()]);
      
      return libs;
  }

  /**
   * Lists the .jar files in the client-side extensions directory followed by every plugin client
   * jar, each prefixed with "_"; a missing directory contributes nothing.
   */
  private String[] getEMCLIClientSideExtensions(ServletContext context) {
    File file = getEMCLIClientSideExtensionsDir(context);

    class MyFileFilter implements FileFilter {
      public boolean accept(File file) {
    if (file.isDirectory() )
         return false;
        if(!file.getName().endsWith(".jar"))
            return false;

        return true;
      }
    }

    File[] files = file.listFiles(new MyFileFilter());
    if (files == null)
      files = new File[0];
    Vector<String> masterList = new Vector<String>();
    String[] libs = new String[files.length];
    for (int i = 0; i < files.length; i++) {
      libs[i] = URL_JAR_SEPARATOR+files[i].getAbsolutePath();
      masterList.add(libs[i]);
    }
    
    // Plugin jars are added after the directory's jars, so they come last in the inventory.
    List<String> addonExtns = getAllPluginsClientLibs();
    if (addonExtns != null)
    {
       for (int k = 0; k < addonExtns.size(); k++)
          masterList.add(URL_JAR_SEPARATOR+addonExtns.get(k));
    }

    if (s_log.isDebugEnabled())
    {
    	s_log.debug("Returning Jar List ");
	    for (int k = 0; k < masterList.size(); k++)
	    	s_log.debug("jar " + k + " " + masterList.get(k));
    }

     libs = (String[])masterList.toArray(new String[masterList.size()]);

    return libs;
  }

  /**
   * Writes the jar list one UTF-8 line per entry. Clients older than the server get the old jar
   * directory's list only when backward compatibility is enabled; otherwise they get an error
   * message on stderr and no list.
   */
  private void sendExtensionsInventory(ServletContext context, OutputStream out, boolean isOldClient)
          throws IOException {
      String[] libs = null;

      ResourceBundle rb        = ResourceBundle.getBundle(CLIMsg.class.getName());
      String         msg       = MessageUtil.getMessage(rb,"EMCLI_BCK_COMP_FLAG_NOT_SET") + "\n";
      // The stderr channel is built over the same stream the inventory lines go to, so messages
      // and lines share one response.
      CLIPrintStream stderr    = new CLIPrintStream(out, "UTF-8", "UTF-8", 2, "\n");
      if(isOldClient)
      {
          if(backwardCompatibilityEnabled)
          {
              libs = getEMCLIClientSideExtensionsOld(context, out);
          }
          else
          {
              s_log.error(msg);
              stderr.append(msg);
              stderr.flush();
              return;
          }
      }
      else
         libs = getEMCLIClientSideExtensions(context);
      
      // Writes one jar path per line, each prefixed with "_", which sendExtensionLibrary strips
      // when serving the file.
      for (int i = 0; i < libs.length; i++) 
      {
          out.write((libs[i] + "\n").getBytes("UTF-8"));
      }
  }
  
  

  
  /**
   * Serves one jar named by a synch path. A path naming an existing file must pass
   * isExtensionLibrary; any other path is looked up as a class loader resource. The bytes are
   * piped to out, and every failure is reported as ServletException.
   */
  private void sendExtensionLibrary(ServletContext context, String path, OutputStream out)
          throws ServletException, IOException {

    // Only one leading "_" is removed, e.g. "_/opt/ext/a.jar" becomes "/opt/ext/a.jar".
    if (path.startsWith(URL_JAR_SEPARATOR))
      path = path.substring(URL_JAR_SEPARATOR.length());

    File f = new File(path);
    if( !f.exists())
        s_log.error("Plugin EM CLI client send failure. Trying to send File " + path + " to emcli client File does not exists ");

    URL u = null;
    
    if( f.exists())
    {
        // Files that exist are served only when isExtensionLibrary accepts them. A missing file
        // falls back to a class loader resource lookup.
        if (!isExtensionLibrary(context, f))
        {
            s_log.error("Plugin EM CLI client send failure. File " + path + " is not an EM CLI client library");
            throw new ServletException("Missing "+path);
        }
        try {
                u =f.toURI().toURL();
            }
            catch (MalformedURLException e) 
            {
                ServletException ex = new ServletException("Cannot resolve resource");
                ex.initCause(e);
                throw ex;
            }        
    }
    else
    {
        // A path naming no existing file is looked up as a resource name through this class's
        // class loader.
        u = getClass().getClassLoader().getResource(path);
        if (u == null)
          throw new ServletException("Missing "+path);
    }

    InputStream in;
    {
      try {
        URLConnection uconn = u.openConnection();
        // Caching is turned off so each download reads the resource afresh.
        uconn.setUseCaches(false);
        in = uconn.getInputStream();
      } catch (IOException e) {
        ServletException ex = new ServletException("Cannot resolve resource");
        ex.initCause(e);
        throw ex;
      }
    }

    // A failure to close the stream is kept and thrown only after a successful pipe, so it never
    // replaces the pipe's own failure.
    IOException ioe = null;
    try {
      StreamUtility.pipe(in, out);
    } catch (IOException e) {
      ServletException ex = new ServletException("Cannot resolve resource");
      ex.initCause(e);
      throw ex;
    } finally {
      try {
        in.close();
      } catch (IOException e) {
        ioe = e;
      }
    }
    if (ioe != null) {
      ServletException ex = new ServletException("Cannot resolve resource");
      ex.initCause(ioe);
      throw ex;
    }
  }

  /**
   * Accepts only a regular .jar file whose canonical parent is the client-side extensions
   * directory or the configured old jar location, or a file matching one of the plugin client
   * libraries. Comparing canonical paths resolves ".." and symbolic links before the check.
   */
  private boolean isExtensionLibrary(ServletContext context, File f) throws IOException
  {
    // Canonicalization comes first so the directory checks compare real locations, not the path as
    // given.
    File target = f.getCanonicalFile();
    if (!target.isFile())
      return false;

    File parent = target.getParentFile();
    if (parent != null && target.getName().endsWith(".jar"))
    {
      // The parent must equal the extensions directory itself; jars in its subdirectories do not
      // pass this test.
      if (parent.equals(getEMCLIClientSideExtensionsDir(context).getCanonicalFile()))
        return true;

      ConfigManager cm = ConfigManager.getInstance();
      String oldLocation = (cm != null) ? cm.getProperty("oracle.sysman.core.emcli.oldjarlocation") : null;
      if (oldLocation != null && oldLocation.length() > 0
          && parent.equals(new File(oldLocation).getCanonicalFile()))
        return true;
    }

    // Plugin client jars are matched by exact canonical file, so they may live in any directory.
    List<String> addonExtns = getAllPluginsClientLibs();
    if (addonExtns != null)
    {
      for (String lib : addonExtns)
      {
        if (lib != null && target.equals(new File(lib).getCanonicalFile()))
          return true;
      }
    }
    return false;
  }

  /**
   * Closes the request input and response output, ignoring IOExceptions from either.
   */
  protected void cleanup(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpServletResponse resp = pageInfo.getServletResponse();

    try { req.getInputStream().close(); } catch (IOException e) {}
    try { resp.getOutputStream().close(); } catch (IOException e) {}
  }

  /**
   * Builds a Command from the query parameters: cmd gives "namespace:name[:version]" with "em" as
   * the default namespace, ng with gn/gv gives global options, no with on/ov gives regular
   * options. A missing cmd or a non-numeric count throws IOException("Bad query").
   */
  private static Command parseCommand(Map queryParams, Locale httpReqLocale) throws IOException {
    String verbName = (String) queryParams.get("cmd");

    s_log.debug("verbName = "+verbName);

    if (verbName == null) throw new IOException("Bad query");
    String verbns = "em";

    String verbVersion = null;

    // Splitting the verbNs and verbName. this will come in the form of verbNs:verbName[:verbVersion]
    int x = verbName.indexOf(':');
    // e.g. "em:foo:2" gives namespace "em", name "foo", version "2"; "ns:foo" gives name "foo"
    // with no version; "foo" keeps namespace "em".
    if (x != -1) {
      verbns = verbName.substring(0, x);

      String s = verbName.substring(x + 1);
      int y =  s.indexOf(':');
      if (y != -1) {
        verbName = s.substring(0, y);
        verbVersion = s.substring(y + 1);
      }
      else
        verbName = verbName.substring(x + 1);
    }

    s_log.debug("verbns = "+verbns+"  verbName = "+verbName+"verbVersion =  " + verbVersion);

    Command command = new Command(new VerbKey(verbns, verbName, verbVersion));
    String nOptionsString = null;
    int nOptions = -1;

    // getting the verb global options

    nOptionsString = (String) queryParams.get("ng");
    boolean explicitLocale = false;

    if (nOptionsString != null) {
      List options = command.getGlobalOptions();
      try {
        nOptions = Integer.parseInt(nOptionsString);
      } catch (NumberFormatException e) {
        IOException ex = new IOException("Bad query");
        ex.initCause(e);
        throw ex;
      }
      // Options are read by index from 0 to count minus one; a missing pair is added with null
      // name and value.
      for (int i = 0; i < nOptions; i++) {
        String name  = (String) queryParams.get("gn" + i);
        String value = (String) queryParams.get("gv" + i);
        options.add(new Option(name, value));

        // Global options are special: while parsing them we
        // filter them here to ensure the value of version is set.

        if ("version".equals(name)) {
          // A version global option replaces the version parsed from cmd.
          command.setVerbKey(new VerbKey(verbns, verbName, value));
        }
        if ("locale".equals(name)) {
          explicitLocale = true;
        }
      }
    }

    // getting the verb regular options

    nOptionsString = (String) queryParams.get("no");
    if (nOptionsString != null) {
      List options = command.getOptions();
      try {
        nOptions = Integer.parseInt(nOptionsString);
      } catch (NumberFormatException e) {
        IOException ex = new IOException("Bad query");
        ex.initCause(e);
        throw ex;
      }
      for (int i = 0; i < nOptions; i++) {
        String name = (String) queryParams.get("on" + i);
        String value = (String) queryParams.get("ov" + i);
        options.add(new Option(name, value));
      }
    }

    // The HTTP request's locale is applied only when the client sent no explicit locale option.
    if (!explicitLocale && httpReqLocale != null) {
      List options = command.getGlobalOptions();
      options.add(new Option("locale", httpReqLocale.toString()));
    }

    return command;
  }
  
  /**
   * Plugin client jar paths from CLIPluginJarsService; callers handle a null list.
   */
  private List<String> getAllPluginsClientLibs() 
  {
    List<String> clibs = CLIPluginJarsService.getCLIClientSideJars();

    return clibs;
  } 
  
 
  /**
   * Registers a client instance with seventeen values, using one current date string for every
   * time position. Any Throwable is logged and swallowed, and the result of execute() is returned.
   */
  private boolean registerInstance(ServletContext context, String clientHostName, String emcliInstalledLoc, String instanceHome, String verbJarsDir, String clientVer,
                                   String emUrl, String setupbyOSUser, String isAutoLogin, String isTrustAll, String syncCalledFrom, String userName,String kitType, String launchMode)
  {
      OracleConnection conn  = null;
      OracleCallableStatement stmt  = null;
      boolean status = false;
      try {
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                           .getName());
        conn = (OracleConnection) connSvc.getPrivateConnection();
        stmt = (OracleCallableStatement) conn.prepareCall(SQL_REGISTER_EMCLI_INSTANCE);
    
        String currTime = OMSUtil.getCurrDateAsString();
        OMSUtil.setStatementParameters(stmt, clientHostName, emcliInstalledLoc, instanceHome, clientVer,
                                    emUrl, setupbyOSUser, isAutoLogin, isTrustAll, currTime, currTime,
                                    currTime, userName, syncCalledFrom, currTime, verbJarsDir, kitType, launchMode);
        status = stmt.execute();
        conn.commit();
     } catch(Throwable t)
     {
        s_log.error("Ignoring exception when registering emcli instance:", t);
     } finally
     {
        // Any failure, or an execute() that returns false, rolls back the transaction before the
        // connection is closed.
        if (status == false)
           JDBCUtil.forceTransactionRollback(conn);
        JDBCUtil.close(conn, stmt);
        s_log.debug("registerInstance completed with status=" + status);
     }
     return status;
  }

  /**
   * Same pattern as registerInstance with three bound values; failures are logged, never thrown.
   */
  private boolean unregisterInstance(ServletContext context, String clientHostName, String emcliInstalledLoc, String instanceHome)
  {
      OracleConnection conn  = null;
      OracleCallableStatement stmt  = null;
      boolean status = false;
      try {
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                           .getName());
        conn = (OracleConnection) connSvc.getPrivateConnection();
        stmt = (OracleCallableStatement) conn.prepareCall(SQL_UNREGISTER_EMCLI_INSTANCE);
    
        stmt.clearParameters();
        stmt.setString(1, clientHostName);
        stmt.setString(2, emcliInstalledLoc);
        stmt.setString(3, instanceHome);
        status = stmt.execute();
        conn.commit();
     } catch(Throwable t)
     {
        s_log.error("Ignoring exception when unregistering emcli instance:", t);
     } finally
     {
        if (status == false)
           JDBCUtil.forceTransactionRollback(conn);
        JDBCUtil.close(conn, stmt);
        s_log.debug("unregisterInstance completed with status=" + status);
     }
     return status;
  }

  /**
   * Same pattern with SQL_UPDATE_SYNC_INFO; verbName fills the position registerInstance uses for
   * syncCalledFrom, and render passes "sync".
   */
  private boolean updateSyncInfo(ServletContext context, String clientHostName, String emcliInstalledLoc, String instanceHome, String verbJarsDir, String clientVer,
                                 String emUrl, String setupByOSUser, String isAutoLogin, String isTrustAll, String verbName, String userName,
                                 String kitType, String launchMode)
  {
      OracleConnection conn  = null;
      OracleCallableStatement stmt = null;
      boolean status = false;
      try {
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                           .getName());
        conn = (OracleConnection) connSvc.getPrivateConnection();
        stmt = (OracleCallableStatement) conn.prepareCall(SQL_UPDATE_SYNC_INFO);

        String currTime = OMSUtil.getCurrDateAsString();
        OMSUtil.setStatementParameters(stmt, clientHostName, emcliInstalledLoc, instanceHome, clientVer,
                                    emUrl, setupByOSUser, isAutoLogin, isTrustAll, currTime, currTime,
                                    currTime, userName, verbName, currTime, verbJarsDir, kitType, launchMode);
        status = stmt.execute();
        conn.commit();
     } catch(Throwable t)
     {
        s_log.error("Ignoring exception when updating sync time:", t);
     } finally
     {
        if (status == false)
           JDBCUtil.forceTransactionRollback(conn);
        JDBCUtil.close(conn, stmt);
        s_log.debug("updateSyncInfo completed with status=" + status);
     }
     return status;
  }
  

  /**
   * Same pattern with SQL_UPDATE_LOGIN_INFO; that position is bound to "login" whatever verbName
   * holds.
   */
  private boolean updateLoginInfo(ServletContext context, String clientHostName, String emcliInstalledLoc, String instanceHome, String verbJarsDir, String clientVer,
                                 String emUrl, String setupByOSUser, String isAutoLogin, String isTrustAll, String verbName, String userName,
                                 String kitType, String launchMode)
  {
      OracleConnection conn  = null;
      OracleCallableStatement stmt = null;
      boolean status = false;
      try {
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                           .getName());
        conn = (OracleConnection) connSvc.getPrivateConnection();
        stmt = (OracleCallableStatement) conn.prepareCall(SQL_UPDATE_LOGIN_INFO );

        String currTime = OMSUtil.getCurrDateAsString();
        OMSUtil.setStatementParameters(stmt, clientHostName, emcliInstalledLoc, instanceHome, clientVer,
                                    emUrl, setupByOSUser, isAutoLogin, isTrustAll, currTime, currTime,
                                    currTime, userName, "login", currTime, verbJarsDir, kitType, launchMode);
        status = stmt.execute();
        conn.commit();
     } catch(Throwable t)
     {
        s_log.error("Ignoring exception when updating login time:", t);
     } finally
     {
        if (status == false)
           JDBCUtil.forceTransactionRollback(conn);
        JDBCUtil.close(conn, stmt);
        s_log.debug("updateLoginInfo completed with status=" + status);
     }
     return status;
  }

  
  /**
   * @param verbInstance
   * @param commandOptions
   * @param context
   * @throws ServletException 
   */
  private void injectDependencies(Verb verbInstance, CommandOptions commandOptions,  ArrayCLIControllerContext context, Command command) throws ServletException
  {
      // The security context is read once here and supplies the user name for String fields.
      EMSecurityContext sc  = EMSecurityContext.getSecurityContext();
      try
      {
          // Only fields declared on the verb's own class are injected, not inherited ones. An
          // annotated field of any other type aborts the command.
          for(Field field : verbInstance.getClass().getDeclaredFields())
          {
              if(field.isAnnotationPresent(VerbContext.class))
              {
                  //inject supported resources
                  if(field.getType().equals(Connection.class))
                  {
                      field.setAccessible(true);
                      // Connection fields get the connection from EMSecurityContext; a
                      // SQLException there becomes ServletException.
                      field.set(verbInstance, EMSecurityContext.getConnection());
                  }
                  else if(field.getType().equals(EMSecurityContext.class))
                  {
                      field.setAccessible(true);
                      field.set(verbInstance, EMSecurityContext.getSecurityContext());
                  }
                  else if(field.getType().equals(CommandOptions.class))
                  {
                      field.setAccessible(true);
                      field.set(verbInstance, commandOptions);
                  }
                  else if(field.getType().equals(VerbDefinition.class))
                  {
                      field.setAccessible(true);
                      field.set(verbInstance, context.getVerbDefinition(command.getVerbKey().getName()));
                  }
                  else if(field.getType().equals(ArrayCLIControllerContext.class))
                  {
                      field.setAccessible(true);
                      field.set(verbInstance, context);
                  }
                  else if(field.getType().equals(String.class))
                  {
                      field.setAccessible(true);
                      field.set(verbInstance, sc.getEMUser());
                  }
                  else
                  {
                      throw new ServletException("VerbContext injection of type " + field.getDeclaringClass().getName() + " is not supported");
                  }
              }
          }
      } 
      catch (SQLException ex)
      {
          throw new ServletException("Unable to inject Connection into VerbContext");
      }
      catch (IllegalArgumentException e)
      {
          throw new ServletException(e);
      }
      catch (IllegalAccessException e)
      {
          throw new ServletException(e);
      }

      
  }

  /**
   * Verbs with no definition are accepted as they are. Otherwise options are parsed again with the
   * definition's rules, and a nonzero error code prints the option messages and returns false,
   * which executeCommand turns into 223.
   */
  private boolean validate(Command command, 
                           ArrayCLIControllerContext context,
                           PrintStream err)
  {
      VerbDefinition vd = context.getVerbDefinition(command.getVerbKey().getName());
      
      if(vd == null) //Self registered verb
          return true;
      
      String spec = context.getVerbOptionSpec(command);
      CommandOptions options = new CommandOptions(spec, (HashMap)context.getDefaultOptions(command));

      if(vd.unrecognizedArgsAllowed())
              options.allowUnrecognizedArgs();
      for(VerbOption vo : vd.getOptions())
      {
          if(vo.allowsSeparators())
              options.allowSeparators(vo.getName());
      }

      int errorCode = options.readOptions(command.getOptions(), command.getLocale()); 

      if(errorCode != 0)
      {
          err.print(options.getOptionMessages());
          return false;
      }
      return true;
  }
/**
 * Compares versions field by field as 12-digit zero-padded strings, so 10 sorts after 9. Missing
 * fields count as 0. Returns -1, 0 or 1.
 */
private int comparePlatformVersions(String ver1, String ver2)
{
    // Every field starts as twelve zeros, so a version with fewer fields compares as if padded
    // with zeros.
    final String DEFAULT_FIELD_VALUE = "000000000000";
    final int MAX_NUM_FIELDS = 5; //a.b.c.d_e
    final int FIELD_MAX_LEN = 12;
    String[] fields1 = new String[MAX_NUM_FIELDS];
    String[] fields2 = new String[MAX_NUM_FIELDS];
    for (int i = 0; i < MAX_NUM_FIELDS; i++)
    {
        fields1[i] = DEFAULT_FIELD_VALUE;
        fields2[i] = DEFAULT_FIELD_VALUE;
    }

    String[] ver1Fields = versionToStrArray(ver1);
    String[] ver2Fields = versionToStrArray(ver2);

    // Store version fields in array
    for (int i = 0; i < ver1Fields.length; i++)
    {
        fields1[i] = ver1Fields[i];
        int flen = fields1[i].length();
        // A field longer than 12 characters makes the substring index negative and throws.
        String paddedF1 = DEFAULT_FIELD_VALUE.substring(0,FIELD_MAX_LEN-flen) + fields1[i];
        fields1[i] = paddedF1;
    }

    for (int i = 0; i < ver2Fields.length; i++)
    {
        fields2[i] = ver2Fields[i];
        int flen = fields2[i].length();
        String paddedF2 = DEFAULT_FIELD_VALUE.substring(0,FIELD_MAX_LEN-flen) + fields2[i];
        fields2[i] = paddedF2;
    }

    int ret = 0;
    for (int i = 0; i < MAX_NUM_FIELDS; i++)
    {
        // Fixed-width strings compare like numbers, e.g. "000000000009" sorts before
        // "000000000010", so 13.9 orders below 13.10 and the method returns -1.
        ret = fields1[i].compareTo(fields2[i]);
        if (ret != 0)
            break;
    }

    // compareTo's difference is folded to -1 or 1.
    if (ret < 0)
    {
        ret = -1;
    }
    else
        if (ret > 0)
        {
            ret = 1;
        }

    return ret;
}

/**
 * Pads versions to at least 5 dot-separated fields, so "13.5" becomes "13.5.0.0.0".
 */
private static String[] versionToStrArray(String verString)
{
     // e.g. "13" gets four ".0" suffixes and splits into five fields; a string that already has
     // five or more fields is returned as split.
     String[] verSplit = verString.split("\\.");
     if (verSplit.length < 5) // Version String is Major.Minor.Update.Patch.e Format
     {
         for (int i = 0; i < 5-verSplit.length; i++)
             verString += ".0";
         verSplit = verString.split("\\.");
     }

     return verSplit;
}
}
