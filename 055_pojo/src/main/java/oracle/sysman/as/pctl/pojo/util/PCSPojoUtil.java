package oracle.sysman.as.pctl.pojo.util;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.pcs.rsc.PCSMsg;

/**
 * Util class for PCS Pojo implementation to provide utility support
 *
 */
public class PCSPojoUtil
{
  private static LoggerWrapper             s_log                   = LoggerWrapper.getLogger(PCSPojoUtil.class);

  /**
   * Fetch the translated content for the resource key.
   *
   * @param key
   * @return
   */
  public static String getMessage(String key)
  {
    return getMessage(key, null);
  }
  /**
   * Fetch the translated content for the resource key and arguments, if they are passed.
   *
   * @param key
   * @param msgArgs
   * @return
   */
  public static String getMessage(String key, Object[] msgArgs)
  {
    // The bundle is resolved for each call against the client locale. A missing key makes
    // getString throw MissingResourceException.
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle resBundle = ResourceBundle.getBundle(PCSMsg.class.getName(), locale);
    String msg = resBundle.getString(key);
    // Text without arguments is returned unformatted, so any quotes or braces in it stay as they
    // are.
    if (msgArgs != null)
    {
      msg = MessageFormat.format(msg, msgArgs);
    }
    return msg;
  }

  /**
   * Fetch the action ID equivalent for the passed command.
   *
   * @param command - start/shutdown other ohs management commands
   * @return the action id for the command
   */
  public static String getActionIdForCoomand(String command)
  {
    return ProcessControlHelper.getActionIdForCommand(command);
  }

  /**
   *
   * @param targetName
   * @param targetType
   * @param actionId
   * @param startStopOption
   * @param customScript
   * @param isNmConfigured
   * @param isLocalAgentConfigured
   * @param isAdminServer
   * @param switchToDefault
   * @return
   */
  public static String validateProcessControlInput(String targetName, String targetType, String actionId,
                                             String startStopOption, String customScript,
                                             boolean isNmConfigured, boolean isLocalAgentConfigured,
                                             boolean isAdminServer, boolean switchToDefault)
  {
    // Returns null when the input is valid, and otherwise returns one localized message. Only
    // weblogic_j2eeserver targets are checked; for every other type the result is always null.
    String errorMessage = null;
    if ("weblogic_j2eeserver".equals(targetType))
    {
      if ("viaAdminServer".equals(startStopOption))
      {
        if (isAdminServer)
        {
          // Admin Server is not support by NM, we'll check other combination with JMX
          if (actionId.equals("start"))
          {
            //not support by NM or JMX - start  - error
            errorMessage = getMessage("START_ADMIN_NOT_SUPPORTED_BY_OR_JMX");
          }
          else
          {
            // For the admin server via the admin server, shutdown is allowed only with a local
            // agent. Any action other than start, shutdown or restart passes.
            if (actionId.equals("shutdown"))
            {
              //error if local agent not configured
              if (!isLocalAgentConfigured)
              {
                errorMessage = getMessage("STOP_ERROR_NO_LOCAL_AGENT_FOR_ADMIN_SERVER"
                                          , new Object[] {targetName});
              }
            }
            else if (actionId.equals("restart"))//not support by NM or Def. Script or JMX - restart - error
            {
              errorMessage = getMessage("RESTART_ADMIN_NOT_SUPPORTED_BY_DEF_SCRIPT_OR_JMX");
            }
          }
        }
        else
        {
          //not admin server
          // check Node manager configured
          if (!isNmConfigured)
          {
            // When no node manager is configured, switching to the default script fails only if
            // there is also no local agent. The notice is printed to stdout either way.
            if (switchToDefault) {
              System.out.println(PCSPojoUtil.getMessage("SWITCH_TO_DEFAULT_SCRIPT_TRUE"));
              if (!isLocalAgentConfigured) 
                errorMessage = PCSPojoUtil.getMessage("NODE_MANAGER_NOT_CONFIGURED",
                          new Object[] { targetName }) + "; " + PCSPojoUtil.getMessage("SWITCH_TO_DEFAULT_SCRIPT_TRUE")
                + "; " + PCSPojoUtil.getMessage("LOCAL_AGENT_NOT_INSTALLED", 
                          new Object[] { targetName });
            } else {
              errorMessage = PCSPojoUtil.getMessage("NODE_MANAGER_NOT_CONFIGURED",
                          new Object[] { targetName });
            }
          }
        }
      }
      else if ("viaDefaultScript".equals(startStopOption)
               || "viaCustomScript".equals(startStopOption))
      {
        //check Mon Agent States
        if (!isLocalAgentConfigured)
        {
          errorMessage = getMessage("LOCAL_AGENT_NOT_INSTALLED",
                                    new Object[] {targetName});
        }

        // Each check below overwrites the message from the one before it. So for the default
        // script, the restart error replaces the missing-agent error, and for the custom script,
        // an empty script error replaces it.
        if (startStopOption.equals("viaDefaultScript") && ProcessControlHelper.isRestartOperation(actionId) ) {
          //restart is not supported by the default script
          if (isAdminServer)
          {
            errorMessage = getMessage("RESTART_ADMIN_NOT_SUPPORTED_BY_DEF_SCRIPT_OR_JMX");
          }
          else
          {
            errorMessage = getMessage("RESTART_NOT_SUPPORTED_BY_DEF_SCRIPT");
          }
        }

        // A script that is null, empty or only whitespace counts as missing.
        if (startStopOption.equals("viaCustomScript") && (customScript == null || customScript.trim().equals("")))
        {
          errorMessage = getMessage("ERROR_EMPTY_CUSTOM_SCRIPT");
        }
      }
    }
    return errorMessage;
  }

  /**
   * Validate Glass Fish Process Control task before job creation
   *
   * @param actionId
   * @param target
   * @param type
   * @param connection
   * @throws EMSystemException
   */
  public static void validateGFTask(String actionId, String target, String type, Connection connection)
  {
    try
    {
      // When no connection is passed in, one is obtained from PCSPojoSqlUtil.
      if (connection == null)
      {
        connection = PCSPojoSqlUtil.getDBConnection();
      }
      String adminServer = ProcessControlHelper.getAdminServerTargetName(target, type, connection);
      //Admin Server validation
      if (adminServer != null)
      {
        // The admin server is looked up as a GlassFish server, and every state other than up (1)
        // blocks the operation on its dependents.
        int adminStatus = ProcessControlHelper.getTargetCurrentStatus(adminServer, "glassfish_j2eeserver", connection);
        if (adminStatus != 1)
        {
          String errorMessage = getMessage("GF_ADMINSERVER_DOWN", new Object[] {adminServer, target});
          s_log.error(errorMessage);
          LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
          throw new EMApplicationException(MessageType.INFO, conciseMesage, null);
        }
      }
      // An operation on the GlassFish admin server itself is always rejected once this check is
      // reached.
      if(type.equals("glassfish_j2eeserver")) {
        boolean isAdminServer = isGlassFishAdminServer(target, connection);
        if(isAdminServer) {
          String errorMessage = getMessage("GF_ADMINSERVER_OPERATION");
          s_log.error(errorMessage);
          LocalizedMessage conciseMessage  = new LocalizedMessage(errorMessage);
          throw new EMApplicationException(MessageType.ERROR, conciseMessage, conciseMessage);
        }
      }

      // For a domain or cluster, restart is rejected whatever the current status is. A domain then
      // returns without any status check.
      if(("glassfish_domain".equals(type))||("glassfish_cluster".equals(type)))
      {
        if("restart".equals(actionId))
        {
          String infoMessage = getMessage("INVALID_GF_RESTART_OPERINFO", new Object[] { target, type});
          s_log.error(infoMessage);
          LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
          throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
        }
      }
      if (type.equals("glassfish_domain")) {
        return;
      }
      int origstatus = 0;
      // For any type other than cluster or j2eeserver, origstatus stays 0. Stop and restart are
      // then rejected as if the target were down.
      if (type.equals("glassfish_cluster"))    
        origstatus = PCSPojoUtil.getGlassFishClusterStatus(target, connection);

      if (type.equals("glassfish_j2eeserver"))
      {
        origstatus = ProcessControlHelper.getTargetCurrentStatus(target, type, connection);
      }

      boolean isError = false;
      String infoMessage = null;

      // A target that is already up may not be started again, and a target that is down may not be
      // stopped or restarted. Any other status, such as a cluster's 2 (mixed), lets every action
      // through.
      if (origstatus == 1 && "start".equals(actionId))
      {
        isError = true;
        infoMessage = getMessage("INVALID_START_OPERINFO");
      }
      else if (origstatus == 0 && ("shutdown".equals(actionId) || "stop".equals(actionId)))
      {
        isError = true;
        infoMessage = getMessage("INVALID_STOP_OPERINFO");
      }
      else if(origstatus == 0 && "restart".equals(actionId))
      {
        isError = true;
        infoMessage = getMessage("INVALID_RESTART_OPERINFO");
      }
      if(isError)
      {
        // The resource text holds a {0} placeholder that is filled with the target name.
        infoMessage = java.text.MessageFormat.format(infoMessage, new Object[] {target});
        s_log.error(infoMessage);
        LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
        throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
      }

    }
    catch(EMApplicationException es)
    {
      s_log.error(es.getExceptionMessage(),es);
      throw es;
    }
    catch(Exception e)
    {
      String sumMsg = getMessage("PCS_REPO_OPERATION_FAIL_STATUS", new Object[]{getNLSString(actionId), target});
      s_log.error(sumMsg, e);
      String detMsg = e.getLocalizedMessage();
      throw new EMSystemException(MessageType.INFO, new LocalizedMessage(sumMsg), new LocalizedMessage(detMsg), e);
    }
  }

  /**
   * Some operation return the types in lowercase, but some are returned with initial capital letters.
   * To avoid more conditions the comparison ignores case.
   * @param action
   * @return
   */
  private static String getNLSString(String action)
  {
    if("start".equalsIgnoreCase(action))
    {
      return PCSPojoUtil.getMessage("STARTUP");
    }
    else if("shutdown".equalsIgnoreCase(action))
    {
      return PCSPojoUtil.getMessage("CONFIRM_MENU_SHUTDOWN_BUTTON");
    }
    else if("restart".equalsIgnoreCase(action))
    {
      return PCSPojoUtil.getMessage("CONFIRM_MENU_RESTART_BUTTON");
    }
    return action;
  }

  /**
   * The array has the collection's size, and its order follows the collection's iteration order. A
   * null collection throws.
   */
  public static String[] toStringArray(Collection<String> values)
  {
    String[] arr = new String[values.size()];
    int i = 0;
    for(String val: values)
    {
      arr[i] = val;
      i++;
    }
    return arr;
  }

  /**
   * Converts timeout mins to seconds
   * @param timeoutInMins
   * @return
   */
  public static int getTimeoutInSecs(int timeoutInMins)
  {
    // There is no overflow check: values above Integer.MAX_VALUE/60, which is 35791394 minutes,
    // wrap around.
    return (timeoutInMins*60);
  }

  /**
   *  Checks if string value is null or empty
   * @param value
   * @return
   */
  public static boolean isNullOrEmpty(String value)
  {
    return ( value == null || value.trim().equals("") );
  }
  /**
   *
   *  If target is Domain or cluster dont do any handling.
   *  1)check standalone apache  apache plug in greater than required version
   *  2)11 OTD not supported
   *  3)See if "EM System member" - if yes dont allow it.
   *  4)If the admin server is down, only an admin server with a local agent is allowed.
   *  5)Check the action against the current target status.
   *
   * @param actionId
   * @param target
   * @param type
   * @param connection
   * @param customTarget
   */
  public static void validateRepoTask(String actionId, String target, String type, Connection connection
                  ,String customTarget)
  {
    // Only the exact string "true" skips validation, so null or any other value is validated in
    // full.
    if ("true".equals(customTarget)) {
      // Skip all targets checks if this is a custom target
      return;
    }
    // Domains, clusters, fusion_apps_pf* types and j2ee_application_domain return without any
    // check. Type must not be null here, or startsWith throws.
    if (!"weblogic_domain".equals(type)&&
        !type.startsWith("fusion_apps_pf")&&
        !type.startsWith("weblogic_cluster")&&
        !"j2ee_application_domain".equals(type)) {
      try
      {
        if (connection == null)
        {
          connection = PCSPojoSqlUtil.getDBConnection();
        }

        // A standalone Apache target needs a plugin newer than the version given here.
        if(ProcessControlHelper.isStdApache(connection, target, type) &&(!ProcessControlHelper.isFmwPluginVersionGreaterThanExpected(target, type,"12.1.0.4")))
        {
          String errorMessage = getMessage("STD_OHS_SUPPORTED_AGENT_VERSION", new Object[]{target});
          // The helper builds and returns the exception without logging it, so the caller has to
          // throw it.
          throw logAndThrowEMSystemException(errorMessage, MessageType.ERROR);

        }

        if (ProcessControlHelper.is11Otd(connection, target, type))
        {
          String errorMessage = getMessage("OTD_VERSION_NOTSUPPORTED", new Object[]{target});
          throw logAndThrowEMSystemException(errorMessage, MessageType.INFO);
        }

        String domain = "";
        boolean emMember = false;
        // Check whether the target is part of the EM system
        emMember = ProcessControlHelper.isEMSytemMember(connection, target, type);
        if (!emMember && (type.equalsIgnoreCase("weblogic_j2eeserver")))
        {
          // Check if the target is Admin Server or not
          if (ProcessControlHelper.isAdminServer(target, type, connection))
          {
          domain = ProcessControlHelper.getWebLogicDomain(target, type, connection);// this target is admin server,
                                                                                     // look up its domain
          }
        }
        // Targets that are part of the EM system are refused here, so this process control cannot
        // shut down those targets.
        if (emMember) {
          //this target itself is part of EM sys, so dont allow this operation.
          String errorMessage = getMessage("EM_SYSTEM_SHUTDOWN", new Object[] {target});
          throw logAndThrowEMSystemException(errorMessage, MessageType.INFO);
        }

        String adminServer = ProcessControlHelper.getAdminServerTargetName(target, type, connection);
        if (adminServer != null)
        {
          boolean adminServerDown = ProcessControlHelper.isAdminServerDown(adminServer, connection);
          if (adminServerDown) {
            // While the admin server is down, only a WebLogic server that has a monitoring agent
            // on its own host may be controlled.
            if (!type.equals("weblogic_j2eeserver")) {
                // Admin server is down and target is not a WebLogic server
                String errorMessage = getMessage("ADMINSERVER_DOWN", new Object[] {
                    target});
                throw logAndThrowEMSystemException(errorMessage,
                    MessageType.ERROR);
            }
              // WebLogic server: without a local monitoring agent the operation is not possible
              if (!ProcessControlHelper.isMonitoringAgentLocalToTarget(target, type, connection)) {
                String errorMessage = getMessage("ADMIN_SERVER_DOWN_AND_NO_LOCAL_AGENT",
                    new Object[] {target});
                throw logAndThrowEMSystemException(errorMessage, MessageType.ERROR);
              }
          }
        }

        // Validate if the action can be performed on the target depending upon its
        // current monitoring state.

        int origstatus = ProcessControlHelper.getTargetCurrentStatus(target, type, connection);
        boolean isError = false;
        String infoMessage = null;
        if (origstatus == 1 && "start".equals(actionId))
        {
          isError = true;
          infoMessage = getMessage("INVALID_START_OPERINFO");
        }
        else if (origstatus == 0 && ("shutdown".equals(actionId) || "stop".equals(actionId)))
        {
          isError = true;
          infoMessage = getMessage("INVALID_STOP_OPERINFO");
        }
        else if(origstatus == 0 && "restart".equals(actionId))
        {
          isError = true;
          infoMessage = getMessage("INVALID_RESTART_OPERINFO");
        }
        if(isError)
        {
          infoMessage = java.text.MessageFormat.format(infoMessage, new Object[] {target});
          throw logAndThrowEMSystemException(infoMessage, MessageType.INFO);
        }

        return;
      }
      catch (EMApplicationException es)
      {
        throw es;
      }
      catch (EMSystemException es)
      {
        throw es;
      }
      catch (Exception e)
      {
        String sumMsg = getMessage("PCS_OPERATION_FAIL_STATUS", new Object[] {getNLSString(actionId), target});
        String detMsg = e.getLocalizedMessage();
        s_log.error(detMsg);
        throw new EMSystemException(MessageType.INFO, new LocalizedMessage(sumMsg), new LocalizedMessage(detMsg), e);
      }
    }
  }
  /**
   * Get Glass Fish cluster status from its server instances : -1 - no instances; 0 - all down; 1 - all up; 2 - Mixed
   * @param String target
   * @param Connection connection
   * @return
   */
  private static int getGlassFishClusterStatus(String target, Connection connection)
  {
    try
    {
      int origstatus;
      TargetManager tgtManager = TargetManager.getInstance();
      TargetInstance tgtInstance = tgtManager.getTargetInstance(target, "glassfish_cluster", connection);
      // If "ServerNames" is empty, split returns one empty entry, so the loop still checks
      // "<domain>/" once and never returns -1 for that case.
      String[] instances = tgtInstance.getProperty("ServerNames").split(",");
      String domain = getGlassFishDomain(target,"glassfish_cluster",connection);
      origstatus = -1;
      for(int i=0;i<instances.length;i++)
      {
        // Instance targets are named "<domain>/<server name>", so the domain has to be looked up
        // before the loop starts.
        int status = ProcessControlHelper.getTargetCurrentStatus(domain + "/" + instances[i], "glassfish_j2eeserver", connection);
        if(status == 1)
        {
          if(origstatus == -1) {
            origstatus = 1;
          }
          else if( origstatus != 1)
          {
            origstatus = 2;
          }

        }
        else
        {
          if(origstatus == -1) {
            origstatus = 0;
          }
          else if( origstatus != 0)
          {
            origstatus = 2;
          }
        }
      }
      return origstatus;
    }
    catch(Exception e)
    {
      s_log.error(e.getMessage(), e);
      LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
    }
  }

  /**
   *   Check if the target is the Glass Fish Admin Server
   * @param targetName
   * @param conn
   * @return
   */
  public static boolean isGlassFishAdminServer(String targetName, Connection conn) {
    String adminServer = ProcessControlHelper.getAdminServerTargetName(targetName, "glassfish_j2eeserver",  conn);
    // A null admin server name gives false, because equalsIgnoreCase(null) is false. Case is
    // ignored when the names are compared.
    boolean propValue = targetName.equalsIgnoreCase(adminServer);
    s_log.debug("Glass Fish Process Control Job isGFAdminServer: " + propValue);
    return propValue;
  }

  /**
   * Return the GlassFish Domain which the child target belong to
   * @param targetName
   * @param targetType
   * @param conn
   * @return
   */
  public static String getGlassFishDomain(String targetName, String targetType, Connection conn) {
    TargetInstance instance = ProcessControlHelper.getAssocTargetInstance(conn, targetName, targetType, "domain" );
    // Throws NullPointerException if the helper returns no associated domain.
    return instance.getName();
  }

  /*
   * Get Glassfish domain properties : Machine, Port, Protocol, Version
   * @param Connection
   * @return HashMap<String, String>
   */
  public static HashMap<String, String>  getGFDomainProperties(Connection conn, String gfdomain)
  {
    // The message is formatted before the lookup because it is needed only if the lookup fails.
    // MessageFormat fills {0} with the domain name.
    String errorMessage = getMessage("GLASSFISH_DOMAIN_PROPS_MISSING");
    errorMessage = MessageFormat.format(errorMessage, gfdomain);
    HashMap<String, String> gfdomainprop = new HashMap<String, String>();
    try
    {
      TargetManager tgtManager = TargetManager.getInstance();
      TargetInstance tgtInstance = tgtManager.getTargetInstance(gfdomain, "glassfish_domain", conn);
      gfdomainprop.put("MachineName", tgtInstance.getProperty("MachineName"));
      gfdomainprop.put("Port", tgtInstance.getProperty("Port"));
      gfdomainprop.put("Protocol", tgtInstance.getProperty("Protocol"));
      // The version is read from the lowercase property "version" but stored under the key
      // "Version". A missing property is stored as whatever getProperty returns.
      gfdomainprop.put("Version", tgtInstance.getProperty("version"));
      return gfdomainprop;
    }
    catch (TargetException te)
    {
      s_log.error(te.getMessage(), te);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null, te);
    }
  }

  /**
   * The same text is used for both the concise and the detailed message.
   */
  private static EMSystemException logAndThrowEMSystemException(String errorMessage, MessageType msgType)
  {
    LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
    LocalizedMessage detailedMessage = new LocalizedMessage(errorMessage);
    return new EMSystemException(msgType, conciseMesage, detailedMessage);
  }
}
