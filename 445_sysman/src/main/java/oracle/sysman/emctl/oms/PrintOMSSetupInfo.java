/*
 * Reports how a management server (OMS) is set up and what state it is in, then exits with 0 for
 * success, 1 for failure or 2 for invalid input. main first connects to the repository, trying an
 * automatically fetched SYSMAN password before falling back to the -sysman_pwd argument. With that
 * connection it prints console and upload ports, load-balancer overrides, lock flags, the CA ID
 * and the URLs. It then reads the WebLogic properties file to print domain, admin-server and OMS
 * details, and decides from the StatusOMSCmd result code whether printPluginDeploymentProgress
 * should show plug-in deployment state. The one connection opened in main is shared by these steps
 * and closed in its finally block.
 */
package oracle.sysman.emctl.oms;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentMsg;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.common.util.JulLogHandler;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emctl.commands.BaseCommand;
import oracle.sysman.emctl.commands.EmbeddedWLSTRunner;
import oracle.sysman.emctl.config.oms.OMSSetupInfo;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.wls.OMSController;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class PrintOMSSetupInfo
{
   /**
    * Exit codes handed to System.exit: ret starts at FAILURE, becomes SUCCESS once the main report
    * is printed, and becomes INVALID_INPUT for bad arguments or a rejected password.
    */
   private final static int SUCCESS                  = 0;
   private final static int FAILURE                  = 1;
   private final static int INVALID_INPUT            = 2;
   /**
    * Key in the WebLogic properties naming this OMS's managed server; it is used both for printing
    * and for looking up this OMS's GUID during plug-in status checks.
    */
   private final static String PROP_OMSNAME             = "OMSNAME";
   private final static String INVALID_INPUT_MSG        = "Invalid input";
   private final static String PASSWORD_INVALID_MSG     = "SYSMAN password provided is invalid";
   private final static String ACCOUNT_LOCKED_MSG       = "SYSMAN account is locked";
   /**
    * The log file path is appended to this text, so the user is told exactly where to look.
    */
   private final static String GENERIC_ERROR_MSG        = "Error occurred. Check the log ";
   /**
    * log4j category whose output goes to emctl.log once EmctlUtil.initLogging has run.
    */
   private static final Category s_log               = Category.getInstance("emctl.oms.PrintOMSSetupInfo"); 

   public PrintOMSSetupInfo()
   {
   }

   public static void main( String[] args )
   {
      // FAILURE is the default, so any path that never reaches the success assignment exits with
      // 1.
      int ret                                 = FAILURE;
      String logLoc                           = null;
      OracleConnection reposConn              = null;
      boolean  consoleLocked                  = false;

      try
      {
         String slbHost                       = null;
         // -1 marks a load-balancer port as not configured; each port is printed only when it
         // differs from -1.
         int    slbUploadPort                 = -1;
         int    slbConsolePort                = -1;
         int    slbJvmdHttpPort               = -1;
         int    slbJvmdHttpsPort              = -1;
         // The Oracle home comes from the ORACLE_HOME system property; it locates the instance
         // home here and plug-in data later.
         String oh                            = System.getProperty("ORACLE_HOME");
         String ih                            = EmctlUtil.getInstanceHome(oh);
         boolean debugMode                    = false;
         String  debug                        = System.getProperty("debugLog");

         // Debug logging is switched on only when debugLog equals "true", in any letter case.
         if ("true".equalsIgnoreCase(debug))
            debugMode = true;

         // For an instance home of /u01/inst this gives /u01/inst/sysman/log/emctl.log; the same
         // path is shown in the generic error message.
         logLoc = ih + File.separator + "sysman" + File.separator + "log" + File.separator + "emctl.log";
         File logDir = ( new File(logLoc) ).getParentFile();
         // The log directory is created before logging starts so the log file can be opened; the
         // result of mkdirs is not checked.
         logDir.mkdirs();
         EmctlUtil.initLogging(logLoc, debugMode);
         // Runs after log4j setup so java.util.logging records also reach the emctl log.
         initJLogging();

         ArrayList<CommandArgument> validArgs = getValidArgs();

         boolean isPwdProvided = false;

         // Arguments are parsed up front only when -sysman_pwd is present; otherwise parsing of
         // this mandatory argument is delayed until auto-fetch has failed.
         if ( args != null )
         {
            for( int i = 0; i < args.length; i++ )
            {
               if ( "-sysman_pwd".equals(args[i]))
               {
                  isPwdProvided = true;
               }
            }
         }

         Password reposPwd                  = null;

         if ( isPwdProvided )
         {
            // The argument list has a single definition, so sysman_pwd is the only parameter that
            // is read.
            CommandContext cmdCtxt        = CommandContext.processArguments( validArgs, args );
            cmdCtxt.validateAndSetDfltVals(validArgs);

            reposPwd                      = cmdCtxt.getSensitiveParam("sysman_pwd");
         }

         // get the repository connection, the following try catch block will help to get the connection with sysman password autofetched or provide the command options from user.
         try
         {
            if ( reposPwd != null )
            {
               // With an explicit password, the auto-fetch attempt is skipped entirely.
               reposConn                     = EmctlUtil.getReposConn( ih, reposPwd.getPassword() );
            }
            else
            {
               boolean connSuccess           = false;
               try
               {
                  // Failures of the auto-fetch are only logged, so control can still reach the
                  // argument fallback below.
                  reposConn                  = EmctlUtil.getReposConn(ih);
                  connSuccess                = (reposConn != null) ? true : false;
               }
               catch( Exception e )
               {
                  s_log.error("Exception caught when trying to get repos conn by auto-fetching repos pwd. Error=", e);
               }

               // A null connection also counts as failure, not only an exception.
               if ( !connSuccess )
               {
                  CommandContext cmdCtxt        = CommandContext.processArguments( validArgs, args );
                  cmdCtxt.validateAndSetDfltVals(validArgs);
                  
                  reposPwd                      = cmdCtxt.getSensitiveParam("sysman_pwd");
                  // This second attempt uses the password taken from the arguments; its errors
                  // fall through to the handlers below.
                  reposConn                     = EmctlUtil.getReposConn( ih, reposPwd.getPassword() );
               }
            }
         }
         catch( SQLException sqlEx )
         {
            // Oracle error 1017 (logon denied) prints a message and exits at once with
            // INVALID_INPUT; error 28000 (account locked) prints a message but continues with no
            // connection.
            int errCode = sqlEx.getErrorCode();
               if ( errCode == 1017 )
            {
               // either invalid username/password; logon denied
               System.out.println(PASSWORD_INVALID_MSG);
               System.exit(INVALID_INPUT);
            }
            if ( errCode == 28000 )
            {
               // the account is locked
               System.out.println(ACCOUNT_LOCKED_MSG);
            }
            s_log.error("SQLException caught when trying to get repos conn:", sqlEx);
         }
         catch( Exception e )
         {
            s_log.error("Exception caught when trying to get repos conn:", e);
         }

         // Without a connection, only the repository-backed section is skipped; domain details
         // below come from the local properties file and are still printed.
         if( reposConn == null )
         {
            System.out.println("Unable to connect to repository database");
            System.out.println("OMS ports, URLs and security info will not be printed");
         }
         else
         {
            // Loads the values that the OMSSetupInfo getters below return, so it must run before
            // any of them.
            EmctlUtil.getOMSSetupInfo( ih, reposConn );

            String  consoleHost              = OMSSetupInfo.getConsoleServerHost();
            int     consolePort              = OMSSetupInfo.getConsoleServerPort();
            int     consoleHTTPSPort         = OMSSetupInfo.getConsoleServerHTTPSPort();
            int     uploadPort               = OMSSetupInfo.getUploadPort();
            int     uploadHTTPSPort          = OMSSetupInfo.getUploadHTTPSPort();
            slbHost                          = OMSSetupInfo.getSLBHost();
            slbUploadPort                    = OMSSetupInfo.getSLBUploadHTTPSPort();
            slbConsolePort                   = OMSSetupInfo.getSLBConsoleHTTPSPort();
            slbJvmdHttpPort                  = OMSSetupInfo.getSLBJVMDHTTPPort();
            slbJvmdHttpsPort                 = OMSSetupInfo.getSLBJVMDHTTPSPort();
            boolean uploadLocked             = OMSSetupInfo.getUploadLocked();
            consoleLocked                    = OMSSetupInfo.getConsoleLocked();
            int caID                         = OMSSetupInfo.getCAID();

            String uploadUrl                 = "https://" + consoleHost + ":" + uploadHTTPSPort + "/empbs/upload";
            String consoleUrl                = "https://" + consoleHost + ":" + consoleHTTPSPort + "/em";

            System.out.println( "Console Server Host        : " + consoleHost );
            System.out.println( "HTTP Console Port          : " + consolePort );
            System.out.println( "HTTPS Console Port         : " + consoleHTTPSPort );
            System.out.println( "HTTP Upload Port           : " + uploadPort );
            System.out.println( "HTTPS Upload Port          : " + uploadHTTPSPort );
            System.out.println( "EM Instance Home           : " + ih );
            System.out.println( "OMS Log Directory Location : " + ih + "/sysman/log" );

            // A null load-balancer host means no SLB or virtual hostname; otherwise each
            // configured SLB port is printed.
            if ( slbHost == null )
            {
               System.out.println( "OMS is not configured with SLB or virtual hostname" );
               s_log.debug( "OMS is not configured with SLB or virtual hostname" );
            }
            else
            {
               System.out.println( "SLB or virtual hostname: " + slbHost );

               // HTTPS SLB Upload Port
               if ( slbUploadPort != -1 )
               {
                  System.out.println( "HTTPS SLB Upload Port : " + slbUploadPort );
                  uploadUrl   = "https://" + slbHost + ":" + slbUploadPort + "/empbs/upload";
               }

               // HTTPS SLB Console Port
               if ( slbConsolePort != -1 )
               {
                  System.out.println("HTTPS SLB Console Port : " + slbConsolePort);

                  // The console URL is overridden the same way, but only when an SLB console port
                  // is set.
                  consoleUrl                = "https://" + slbHost + ":" + slbConsolePort + "/em";
               }

               // SLB JVMD composite HTTP port
               if ( slbJvmdHttpPort != -1 )
               {
                  System.out.println( "HTTP SLB JVMD Port : " + slbJvmdHttpPort );
               }

               // SLB JVMD composite HTTPS port 
               if ( slbJvmdHttpsPort != -1 )
               {
                  System.out.println( "HTTPS SLB JVMD Port : " + slbJvmdHttpsPort );
               }
            }

            if ( uploadLocked )
            {
               System.out.println("Agent Upload is locked.");
            }
            else
            {
               System.out.println("Agent Upload is unlocked.");
            }

            if ( consoleLocked )
            {
               System.out.println("OMS Console is locked.");
            }
            else
            {
               System.out.println("OMS Console is unlocked.");
            }

            System.out.println( "Active CA ID: " + caID );

            System.out.println( "Console URL: " + consoleUrl );
            System.out.println( "Upload URL: " + uploadUrl );
         }

         // Get domain information from the weblogic domain properties file 
         System.setProperty(OMSController.INSTANCE_HOME, ih);
         Properties emProps = OMSController.getWlsProperties(OMSController.EM_PROP_FILE);

         System.out.println( "\nWLS Domain Information" );

         // Print out weblogic admin server domain information
         if (emProps.getProperty("EM_DOMAIN_NAME") != null)
            System.out.println( "Domain Name            : " + emProps.getProperty("EM_DOMAIN_NAME") );

         if (emProps.getProperty("AS_HOST") != null)
            System.out.println( "Admin Server Host      : " + emProps.getProperty("AS_HOST") );

         // The HTTP admin port is shown only when present and not "0"; otherwise the HTTPS port is
         // shown if present.
         if (emProps.getProperty("AS_PORT") != null && !emProps.getProperty("AS_PORT").equals("0"))
            System.out.println( "Admin Server HTTP Port : " + emProps.getProperty("AS_PORT") );
         else
         {
            if (emProps.getProperty("AS_HTTPS_PORT") != null)
               System.out.println( "Admin Server HTTPS Port: " + emProps.getProperty("AS_HTTPS_PORT") );
         }

         String isAdminHost = emProps.getProperty("IS_ADMIN_HOST");
         try
         {
            // Check admin server status
            EmbeddedWLSTRunner wlstRunner = EmbeddedWLSTRunner.getInstance(ih, emProps);
            // Admin server status is queried only when IS_ADMIN_HOST is "true", in any letter
            // case.
            if (isAdminHost != null && isAdminHost.equalsIgnoreCase("true"))
            {
               String adminStatus = wlstRunner.getServerStatus(emProps.getProperty("ADMIN_SERVER_NAME"));
               if (adminStatus != null)
               {
                  System.out.println("Admin Server is " + adminStatus);
                  // For a SHUTDOWN, FAILED_NOT_RESTARTABLE or UNKNOWN status, the port-conflict
                  // hint is printed only when checkAdminPort returns false.
                  if((adminStatus.equals("SHUTDOWN") || adminStatus.equals("FAILED_NOT_RESTARTABLE") || adminStatus.equals("UNKNOWN")) && !BaseCommand.checkAdminPort(emProps))
                     System.out.println("Admin Server Port is occupied by another process. Please stop process to free port.");
                  
               }
            }
         }
         catch (Exception ase)
         {
            // Status-check errors log only the message, and the report carries on.
            s_log.error("Exception while checking admin server status: " + ase.getMessage());
         }

         if (emProps.getProperty("EMEXT_DOMAIN_NAME") != null)
            System.out.println("\nExtended Domain Name            : " + emProps.getProperty("EMEXT_DOMAIN_NAME") );

         if (emProps.getProperty("EM_INSTANCE_HOST") != null)
            System.out.println( "Extended Admin Server Host      : " + emProps.getProperty("EM_INSTANCE_HOST") );

         if (emProps.getProperty("EMEXT_AS_HTTPS_PORT") != null)
            System.out.println( "Extended Admin Server HTTPS Port: " + emProps.getProperty("EMEXT_AS_HTTPS_PORT") );

         // Check extended admin server status
         try
         {
            EmbeddedWLSTRunner wlstRunner = EmbeddedWLSTRunner.getInstance(ih, emProps);
            // Same check as for the main admin server, but with the "zdt" variant for the extended
            // domain; this check is not limited to the admin host.
            String extAdminStatus = wlstRunner.getServerStatus(emProps.getProperty("EMEXT_ADMIN_SERVER_NAME"),
                  "zdt");
            if (extAdminStatus != null)
            {
               System.out.println("Extended Admin Server is " + extAdminStatus);
               if((extAdminStatus.equals("SHUTDOWN") || extAdminStatus.equals("FAILED_NOT_RESTARTABLE") || extAdminStatus.equals("UNKNOWN")) && !BaseCommand.checkAdminPort(emProps, "zdt"))
                  System.out.println("Extended Admin Server Port is occupied by another process. Please stop process to free port.");
            }
         }
         catch (Exception ase)
         {
            s_log.error("Exception while checking admin server status: " + ase.getMessage());
         }

         System.out.println( "\nOracle Management Server Information" );

         if (emProps.getProperty(PROP_OMSNAME) != null)
            System.out.println( "Managed Server Instance Name: " + emProps.getProperty(PROP_OMSNAME) );

         if (emProps.getProperty("EM_INSTANCE_HOST") != null)
            System.out.println( "Oracle Management Server Instance Host: " + emProps.getProperty("EM_INSTANCE_HOST") );

         // Marked successful before the web tier and plug-in checks; an exception after this point
         // is still caught and resets ret to FAILURE.
         ret = SUCCESS;

         OMSController.printWebTierStatus();

         /* Display status of current deployment of out of place plug-in upgrade if OMS is down */
         Map<String, StatusOMSCmd.StatusOMSCmdResult> resultObj  = StatusOMSCmd.processStatusOMS(emProps, false);
         StatusOMSCmd.StatusOMSCmdResult monolithObj             = resultObj.get("monolith");
         StatusOMSCmd.StatusOMSCmdResult zdtObj                  = resultObj.get("zdt");
         int result                                 = monolithObj.getStatusCode();
         // For status code 8, plug-in progress is tried first, and the generic status message is
         // printed only if no progress could be shown.
         if (result == 8)
         {
            if (!printPluginDeploymentProgress(oh, reposConn, emProps))
            {
               BaseCommand.printMessage(resultObj, false, false);
            }
         }
         else if (result == StatusOMSCmd.STATUS_OMS_PLUGIN_UPGR_FAILED)
         {
            // The localized upgrade-failed text comes from the EMPluginDeploymentMsg bundle in the
            // default locale; the progress result is ignored on this branch.
            ResourceBundle bundle                  = ResourceBundle.getBundle( EMPluginDeploymentMsg.class.getName(), Locale.getDefault());

            String pluginUpgrFailedMsg             = bundle.getString( "PLUGIN_UPGRADE_FAILED_OMS_STARTED_DETAILS");

            System.out.println( pluginUpgrFailedMsg );

            printPluginDeploymentProgress(oh, reposConn, emProps);
         }
         else if (result == StatusOMSCmd.STATUS_OMS_PLUGIN_DEPLOY_IN_PROGRESS)
         {
            ResourceBundle bundle                  = ResourceBundle.getBundle( EMPluginDeploymentMsg.class.getName(), Locale.getDefault());

            System.out.println( bundle.getString( "PLUGIN_DEPLOY_IN_PROGRESS_OMS_STARTED_DETAILS")); 
            printPluginDeploymentProgress(oh, reposConn, emProps);
         }
         else
         {
            // Print line to run emctl status on the correct type 
            BaseCommand.printMessage(resultObj, false, false);
         }

         // Check for Debug mode status and if enabled, raise a Warning about adverse impact on performance
         if (reposConn != null)
         {
            try
            {
               ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
               String propValue = mpi.getProperty(reposConn, ih, "log4j.rootCategory");
               // This is a substring test, so a value such as "DEBUG, appender" triggers the
               // warning.
               if ( propValue != null && propValue.contains("DEBUG"))
                  System.out.println("WARNING: Debug mode is enabled for rootCategory that will have adverse impact on overall Enterprise Manager performance.");
            }
            catch (Exception e)
            {
               s_log.error("Exception while getting value of property log4j.rootCategory. Error=" + e.getMessage(), e);
            }
         }
         else
         {
            s_log.info("Could not get repos connection to check whether Debug mode is enabled or not for rootCategory.");
         }

      }
      catch( CommandContextException cce )
      {
         // Argument errors are logged with details, but the user sees only the short invalid-input
         // text.
         s_log.error( INVALID_INPUT_MSG + ": " + cce.getMessage(), cce );
         System.out.println( INVALID_INPUT_MSG );
         ret = INVALID_INPUT;
      }
      catch( SQLException sqle ) 
      {
         s_log.error("Failed to find OMS details: " + sqle.getMessage(), sqle);
         System.out.println( GENERIC_ERROR_MSG + logLoc);
         ret = FAILURE;
      }
      catch( Exception e )
      {
         s_log.error("Failed to find OMS details: " + e.getMessage(), e);
         System.out.println( GENERIC_ERROR_MSG + logLoc);
         ret = FAILURE;
      }
      finally
      {
         // Called even when no connection was obtained, so reposConn may be null here.
         JDBCUtil.close(reposConn);
      }

      // Exits with the collected code after the connection has been closed.
      System.exit(ret);
   }

   /**
    * Returns true only when a positive deployment ID was found and its status was shown; a null
    * home or connection, no IDs, a non-positive ID or any exception gives false, which lets main
    * print the generic status instead.
    */
   private static boolean printPluginDeploymentProgress(String oh, OracleConnection conn, Properties emProps)
   {

      if (oh == null)
      {
         s_log.error("Oracle home info is null");
         return false;
      }
      if (conn == null)
      {
         s_log.error("Connection is null. Not showing plug-in details");
         return false;
      }
      try
      {
         // This OMS is identified from the Oracle home and its managed server name.
         String destGuid         = EMPluginDeploymentUtil.getThisOMSGuid(new File(oh), emProps.getProperty(PROP_OMSNAME));
         s_log.debug("Destination Guid: " + destGuid);
         List<Integer> depIds    = EMPluginDeploymentStatusHelper.getCurrentPluginOMSDeploymentId(conn, destGuid);
         s_log.debug("Dep IDs: " + depIds);
         if (depIds.size() > 0)
         {
            s_log.debug("Displaying status");
            // Sorting and then reversing gives descending order: [3, 7, 5] becomes [7, 5, 3], so
            // depId is 7.
            Collections.sort(depIds);
            Collections.reverse(depIds);

            // highest deployment ID is the current one
            int depId            = depIds.get(0);

            // An ID of zero or less is logged and skipped, and the method returns false.
            if (depId > 0)
            {
               System.out.println();
               String domainName = "EM_DOMAIN_NAME";
               // The domain name is set as the domain.name system property before the status
               // helpers run.
               if (emProps.getProperty("EM_DOMAIN_NAME") != null)
                  System.setProperty("domain.name", emProps.getProperty("EM_DOMAIN_NAME"));
               
               // Any failure reason for a down OMS is shown first, then the deployment status on
               // stdout, with stderr for errors.
               EMPluginDeploymentStatusHelper.displayFailureReasonIfOMSDown(Locale.getDefault(), conn);
               EMPluginDeploymentStatusHelper.displayStatus(depId, conn, System.out, System.err, Locale.getDefault(), null);

               return true;
            }
            else
            {
               s_log.error("Invalid deployment ID " + depId + " obtained. Ignoring it.");
            }
         }
      }
      catch (Exception e)
      {
         s_log.error("Error while fetching current deployment details", e);
      }

      return false;
   }

   /**
    * Builds the argument definitions for CommandContext; it is used both for the up-front parse
    * and for the fallback parse in main.
    */
   private static ArrayList<CommandArgument> getValidArgs() throws CommandContextException
   {
      ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
      CommandArgument cmdArg = null;

      // sysman_pwd is mandatory, of password type, takes one value, has no default, and carries
      // the prompt text shown.
      cmdArg = new CommandArgument("sysman_pwd",
                                   "mandatory",
                                   "password",
                                   "onearg",
                                   null,
                                   "Enter Enterprise Manager Root (SYSMAN) Password : ");

      validArgs.add(cmdArg);

      return validArgs;
   }

   /**
    * Sends java.util.logging records at INFO and above to JulLogHandler and silences the root
    * logger's existing handlers.
    */
   private static void initJLogging()
   {
      Handler handler = new JulLogHandler();
      handler.setLevel(java.util.logging.Level.INFO);
      Logger rootLogger = Logger.getLogger("");

      // Existing handlers are kept but set to OFF rather than removed, so they no longer print
      // records such as console output.
      Arrays.stream(rootLogger.getHandlers())
         .forEach(x -> x.setLevel(java.util.logging.Level.OFF));

      rootLogger.addHandler(handler);
   }
}
