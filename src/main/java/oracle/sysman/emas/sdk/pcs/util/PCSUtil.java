/*
 * Checks whether a process-control action (start, shutdown or restart) may run on a managed
 * target, and supplies the localized messages, connection lookup and error display around that
 * check. validatePCTLOperationOnTarget is the entry point. It first blocks members of the EM
 * system, then routes glassfish types to validateGFTask, a weblogic_domain to
 * validateWlsDomainStartStop (which runs validateRepoTask per server), and every other type except
 * weblogic_cluster to validateRepoTask. The checks read repository status through
 * ProcessControlHelper over a connection taken from the execution context. A rejected action is
 * signalled by throwing EMSystemException or EMApplicationException, and processEMSystemException
 * turns the former into a message dialog. All text comes from the PCSMsg bundle in the client
 * locale.
 */
package oracle.sysman.emas.sdk.pcs.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.pcs.rsc.PCSMsg;

/**
 * Holds only static members; the logger is the only shared state, so the methods can be called
 * from any request without setup.
 */
public class PCSUtil
{
    private static LoggerWrapper s_log       = LoggerWrapper.getLogger(PCSUtil.class);

    /**
     * Bundle base name used by getMessage, and passed with a key to LocalizedMessage when building
     * the unsupported-operation message for a domain.
     */
    public static final String   RESOURCE_BUNDLE_CLASS                        = PCSMsg.class.getName();

    /**
     * Takes the domain name as its single bind parameter and returns the weblogic_j2eeserver
     * members of that weblogic_domain whose target has a host name. isEMGCAdmin reads the result
     * by the column label TARGET_NAME.
     */
    public static final String   GET_DOMAIN_MEMBERS                           = "SELECT mt.target_name as target_name "
                                                                                      + "FROM mgmt_flat_target_memberships mem, mgmt_targets mt "
                                                                                      + "WHERE mem.member_target_type = 'weblogic_j2eeserver' AND mem.composite_target_type = 'weblogic_domain' "
                                                                                      + "AND mem.composite_target_name= ? "
                                                                                      + "  AND mem.member_target_guid = mt.target_guid and mt.host_name is not null ";

    /**
     * One of the composite types that validateRepoTask returns on at once, with no repository
     * checks.
     */
    private static final String  J2EE_APPLICATION_DOMAIN = "j2ee_application_domain";

    /**
     * <b>Description:</b> This method gets message for the specified key as per the client
     * locale.
     * 
     * @param key The NLS key for which the message needs to be retrieved
     * @return String message for the specified key as per the client locale
     */
    public static String getMessage(String key)
    {
        // Passes null arguments, so the bundle text is returned as stored and is not run through
        // MessageFormat.
        return getMessage(key, null);
    }

    /**
     * <b>Description:</b> This method gets message for the specified key as per the client
     * locale.
     * 
     * @param key The NLS key for which the message needs to be retrieved
     * @return String message for the specified key as per the client locale
     */
    public static String getMessage(String key, Object[] msgArgs)
    {
        // The locale is resolved on every call, so the same key can give different text for
        // clients with different locales.
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle resBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_CLASS, locale);
        String msg = resBundle.getString(key);

        // Formatting runs only when arguments are given; with null, any {0}-style placeholder in
        // the pattern stays literal in the result.
        if (msgArgs != null)
        {
            msg = MessageFormat.format(msg, msgArgs);
        }

        return msg;
    }

    /**
     * Description given a process control action english string (start, equal to "start",
     * restart, shutdown...), find its localized version.
     * 
     * @param action the process control action
     * @return the localized action, or the action itself if it is not known
     */
    public static String getNLSString(String action)
    {
        // Matching is exact and case-sensitive, so "stop" or "Start" fall through and are returned
        // unchanged; the result fills the action slot of the failure summary messages.
        if ("start".equals(action))
        {
            return getMessage("STARTUP");
        }
        else if ("shutdown".equals(action))
        {
            return getMessage("CONFIRM_MENU_SHUTDOWN_BUTTON");
        }
        else if ("restart".equals(action))
        {
            return getMessage("CONFIRM_MENU_RESTART_BUTTON");
        }
        return action;
    }

    /**
     * Must run inside a JSF request, since the request is taken from the current FacesContext.
     * Name and type are resolved separately: first from the request parameters, then from the page
     * context, then from the inter-page bean. The method returns null when no target name can be
     * found.
     */
    public static EMASConnectionFactory getEMASConnectionFactory() throws Exception
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        // read the current target from the request, falling back to the page context
        String targetName = request.getParameter("target");
        if (targetName == null)
        {
            targetName = EMContext.getCurrentEMContext().getPageContext().getName();
        }
        String targetType = request.getParameter("type");
        if (targetType == null)
        {
            targetType = EMContext.getCurrentEMContext().getPageContext().getType();
        }

        // The inter-page bean is consulted only when no name was found elsewhere, and it then
        // replaces both name and type, even a type already found in the request or page context.
        if (targetName == null || targetName.isEmpty())
        {
            InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
            if (ipmBean == null)
            {
                s_log.info("ipmBean is null");
            }
            else
            {
                Map paras = ipmBean.getParams();
                if (paras == null)
                {
                    s_log.info("paras is null");
                }
                else
                {
                    // The casts expect String values in the parameter map; any other value type
                    // fails with ClassCastException.
                    targetName = (String) paras.get("target");
                    targetType = (String) paras.get("type");
                }
            }

        }

        EMASConnectionHandler handler = new EMASConnectionHandler();

        EMTargetInfo targetInfo = null;
        // Without a target name there is no farm lookup and the method returns null, so callers
        // must handle a missing factory.
        if (targetName != null && !targetName.isEmpty())
        {
            // The page target is mapped to its farm ID, and the pool is looked up by the name and
            // type of that farm's target info, not by the page target itself.
            String masTargetName = EMASConnectionHandler.getFarmID(targetName, targetType);
            targetInfo = handler.getTargetInfo(masTargetName);

            EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = securityContext.getTargetLoginService();
            EMASConnectionFactory factory = null;
            factory = (EMASConnectionFactory) tls.getTargetConnectionPool(targetInfo.getTargetName(),
                    targetInfo.getTargetType());
            return factory;
        }
        else
        {
            return null;
        }

    }

    /**
     * Maps a menu item ID to an action by its suffix. For example, "x_pcs_restart_repos" gives
     * "restart" and "x_pcs_startup" gives "start". An ID with none of the six suffixes gives null,
     * and a null ID throws NullPointerException.
     */
    public static String getActionId(String menuItemId)
    {
        String actionId = null;
        if (menuItemId.endsWith("pcs_shutdown") || menuItemId.endsWith("pcs_shutdown_repos"))
        {
            actionId = "shutdown";
        }
        else if (menuItemId.endsWith("pcs_restart") || menuItemId.endsWith("pcs_restart_repos"))
        {
            actionId = "restart";
        }
        else if (menuItemId.endsWith("pcs_startup") || menuItemId.endsWith("pcs_startup_repos"))
        {
            actionId = "start";
        }

        return actionId;

    }

    /**
     * Turns a SQLException from the execution context into an unchecked EMSystemException of type
     * INFO, whose concise text is DB_CONNECTION_ERROR and which has no detail, so callers need no
     * checked-exception handling.
     */
    private static Connection getDBConnection()
    {
        Connection connection = null;
        try
        {
            connection = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException e)
        {
            String errorMessage = PCSUtil.getMessage("DB_CONNECTION_ERROR");
            s_log.error(errorMessage, e);
            LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
            throw new EMSystemException(MessageType.INFO, conciseMesage, null);
        }
        return connection;
    }
    
    /**
     * Logs the exception, maps its type to a dialog type, picks concise and detail text, and shows
     * a dialog. It throws IllegalArgumentException instead of showing anything when the message
     * type is null or is not ERROR, WARNING or INFO, or when the concise message is missing or
     * invalid.
     */
    public static void processEMSystemException(EMSystemException sysEx)
    {
        s_log.error("EMSystemException trace:", sysEx);
        if(sysEx.getMsgType() == null)
        {
            throw new IllegalArgumentException("messagetype in EMSystemException cannot be null", sysEx);
        }
        AdfUtil.MESSAGE_TYPE msgType;
        // ERROR maps to ERROR, WARNING to WARNING and INFO to INFORMATION; any other MessageType
        // is rejected below.
        if(sysEx.getMsgType() == MessageType.ERROR)
        {
            msgType = AdfUtil.MESSAGE_TYPE.ERROR;
        }
        else if(sysEx.getMsgType() == MessageType.WARNING)
        {
            msgType = AdfUtil.MESSAGE_TYPE.WARNING;
        }
        else if(sysEx.getMsgType() == MessageType.INFO)
        {
            msgType = AdfUtil.MESSAGE_TYPE.INFORMATION;
        }
        else
        {
            throw new IllegalArgumentException("messagetype in EMSystemException is invalid", sysEx);
        }
        LocalizedMessage conciseMessage = sysEx.getConciseMessage();
        if (conciseMessage == null || conciseMessage.isValid() == false )
        {
            throw new IllegalArgumentException("concisemessage in EMSystemException is invalid", sysEx);
        }
        String conciseMessageStr = null;
        if(conciseMessage != null)
        {
            conciseMessageStr = conciseMessage.getLocalizedMessage();
        }
        LocalizedMessage detailMessage = sysEx.getDetailMessage();
        String detailMessageStr = null;
        // The exception's own detail is used only when it is present and valid; otherwise the
        // detail is taken from the direct cause, one level deep.
        if (detailMessage != null && detailMessage.isValid() == true )
        {
            detailMessageStr = detailMessage.getLocalizedMessage();
         
        }
        else
        {
            // if detailmessage is null, try extracting from cause
            Throwable initCause = sysEx.getCause();
            // For an application or system exception cause, its detail message is preferred and
            // its concise message is the fallback; when both are null, the dialog detail stays
            // null.
            if (initCause instanceof EMApplicationException)
            {
                EMApplicationException ae = (EMApplicationException) initCause;
                LocalizedMessage msg = ae.getExceptionMessage().getDetailMessage();
                if (msg == null)
                {
                    msg = ae.getExceptionMessage().getConciseMessage();
                }
                if (null != msg)
                {
                    detailMessageStr = msg.getLocalizedMessage();
                }
            }
            else if (initCause instanceof EMSystemException)
            {
                EMSystemException ae = (EMSystemException) initCause;
                LocalizedMessage msg = ae.getDetailMessage();
                if (msg == null)
                {
                    msg = ae.getConciseMessage();
                }
                if (null != msg)
                {
                    detailMessageStr = msg.getLocalizedMessage();
                }
            }
            else if (initCause != null)
            {
                // For any other cause its localized message is used, with getMessage as the
                // fallback when that is null.
                detailMessageStr = initCause.getLocalizedMessage();
                if (detailMessageStr == null)
                {
                    detailMessageStr = initCause.getMessage();
                }
            }

        }
        // The detail text may be null here, for example when there is no valid detail and no
        // cause.
        AdfUtil.showMessageDialog(msgType, conciseMessageStr, detailMessageStr);
                     
    }

    /**
     * Validates a start/stop operation on every server of a WebLogic domain. The operation
     * is rejected if it fails validation for all servers of the domain.
     * 
     * @param actionId shutdown or start
     * @param targetName weblogic domain
     */
    private static void validateWlsDomainStartStop(String actionId, String targetName)
    {
        // Each server in the domain is validated as a weblogic_j2eeserver, and its failure is
        // collected rather than thrown. Example: with three servers of which two fail, the method
        // returns normally; with three of three failing, it throws. An empty server list also
        // matches the all-failed test (0 == 0) and throws with an empty detail.
        try
        {
            List<String> servers = ProcessControlHelper.getServersForWlsClusterOrDomain(targetName, "weblogic_domain");
            StringBuffer errorMsgStr = new StringBuffer();
            List<String> errors = new ArrayList<String>();
            for (String server : servers)
            {
                try
                {
                    validateRepoTask(actionId, server, "weblogic_j2eeserver");
                }
                catch (EMSystemException e)
                {
                    // The concise text is taken first. The detail text is added after a newline
                    // only when no concise text was collected, and it is logged whenever it
                    // exists.
                    String errorMsg = "";
                    if (e.getConciseMessage() != null)
                    {
                        errorMsg = errorMsg + e.getConciseMessage().getLocalizedMessage();
                    }
                    if (e.getDetailMessage() != null)
                    {
                        String detailedMsg = e.getDetailMessage().getLocalizedMessage();
                        if(errorMsg.equals(""))
                        {
                            errorMsg = errorMsg + "\n" + detailedMsg;
                        }
                        s_log.error(detailedMsg, e);
                    }
                    // The buffer holds one line per failed server for the detail message; the list
                    // serves only to count the failures.
                    errorMsgStr.append(errorMsg + "\n");
                    errors.add(errorMsg);
                }
            }
            
            // if all servers in the domain fail validation, report the operation as unsupported

            if (errors.size() == servers.size())
            {
                LocalizedMessage conciseMessage = new LocalizedMessage(RESOURCE_BUNDLE_CLASS,
                        "UNSUPPORTED_OPERATION");
                LocalizedMessage detailedMsg = new LocalizedMessage(errorMsgStr.toString());
                throw new EMApplicationException(MessageType.INFO, conciseMessage, detailedMsg);
            }
        }
        catch (EMApplicationException es)
        {
            // Rethrown unchanged so the unsupported-operation result is not wrapped again by the
            // generic handler below.
            throw es;
        }
        catch (Exception e)
        {
            // Any other failure, such as an error while listing the domain's servers, becomes an
            // ERROR-type EMSystemException. Its summary names the localized action and the domain,
            // and its detail is the cause's message.
            String sumMsg = getMessage("PCS_REPO_OPERATION_FAIL_STATUS", new Object[] { getNLSString(actionId),
                    targetName });
            String detMsg = e.getLocalizedMessage();
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(sumMsg), new LocalizedMessage(detMsg),
                    e);
        }
    }

    /**
     * Runs the repository checks in a fixed order, and the first one that fails throws: standard
     * Apache agent version, EM system membership, admin server status, then current target status
     * versus action. The type must be non-null, since startsWith is called on it when it is not
     * "weblogic_domain".
     */
    private static void validateRepoTask(String actionId, String target, String type)
    {
        Connection connection = null;
        if ("weblogic_domain".equals(type) || type.startsWith("fusion_apps_pf") || type.startsWith("weblogic_cluster")
                || J2EE_APPLICATION_DOMAIN.equals(type))
        {
            return;
        }
        try
        {
            // The connection is fetched only after the early return, so the skipped composite
            // types never touch the database.
            connection = getDBConnection();

            if (ProcessControlHelper.isStdApache(connection, target, type)
                    && !ProcessControlHelper.isFmwPluginVersionGreaterThanExpected(target, type, "12.1.0.4"))
            {
                String errorMessage = getMessage("STD_OHS_SUPPORTED_AGENT_VERSION", new Object[] { target });
                // _logAndThrowEMSystemException only builds the exception, so the throw here is
                // what ends validation.
                throw _logAndThrowEMSystemException(errorMessage, MessageType.ERROR);

            }

            String domain = "";
            boolean emMember = false;
            // A target that is not itself an EM system member is still blocked when it is the
            // admin server of a WebLogic domain that contains an EM system member. isEMGCAdmin
            // checks every server of that domain.
            emMember = ProcessControlHelper.isEMSytemMember(connection, target, type);

            if (!emMember && type.equalsIgnoreCase("weblogic_j2eeserver")
                    && ProcessControlHelper.isAdminServer(target, type, connection))
            {
                domain = ProcessControlHelper.getWebLogicDomain(target, type, connection);
                emMember = isEMGCAdmin(domain, connection);
            }
            if (emMember)
            {
                String errorMessage = getMessage("EM_SYSTEM_SHUTDOWN", new Object[] { target });
                throw _logAndThrowEMSystemException(errorMessage, MessageType.INFO);
            }
            // When the target has an admin server that is not at status 1, a non-server target is
            // always rejected. A weblogic_j2eeserver is allowed only if its monitoring agent is
            // local to it.
            String adminServer = ProcessControlHelper.getAdminServerTargetName(target, type, connection);
            if (adminServer != null)
            {
                int adminStatus = ProcessControlHelper.getTargetCurrentStatus(adminServer, "weblogic_j2eeserver",
                        connection);
                if (adminStatus != 1)
                {
                    if (!type.equals("weblogic_j2eeserver"))
                    {
                        String errorMessage = getMessage("ADMINSERVER_DOWN", new Object[] { target });
                        throw _logAndThrowEMSystemException(errorMessage, MessageType.ERROR);
                    }
                    else
                    {
                        if (!ProcessControlHelper.isMonitoringAgentLocalToTarget(target, type, connection))
                        {
                            // Admin Server is down & no local agent is monitoring
                            // this target.
                            String errorMessage = getMessage("ADMIN_SERVER_DOWN_AND_NO_LOCAL_AGENT",
                                    new Object[] { target });
                            throw _logAndThrowEMSystemException(errorMessage, MessageType.ERROR);
                        }
                    }
                }
            }
            // Status 1 blocks start; status 0 blocks shutdown, stop and restart. Any other status
            // value passes. Example: status 0 with "restart" selects INVALID_RESTART_OPERINFO,
            // which is then formatted with the target as {0}.
            int origstatus = ProcessControlHelper.getTargetCurrentStatus(target, type, connection);
            boolean isError = false;
            String infoMessage = null;
            if (origstatus == 1 && "start".equals(actionId))
            {
                isError = true;
                infoMessage = getMessage("INVALID_START_OPERINFO");
            }
            else if (origstatus == 0
                    && ("shutdown".equals(actionId) || "stop".equals(actionId)))
            {
                isError = true;
                infoMessage = getMessage("INVALID_STOP_OPERINFO");
            }
            else if (origstatus == 0 && "restart".equals(actionId))
            {
                isError = true;
                infoMessage = getMessage("INVALID_RESTART_OPERINFO");
            }
            if (isError == true)
            {
                infoMessage = MessageFormat.format(infoMessage, target);
                throw _logAndThrowEMSystemException(infoMessage, MessageType.INFO);
            }
        }
        catch (EMApplicationException es)
        {
            // Both exception kinds thrown by the checks above are passed through unchanged; only
            // unexpected exceptions are wrapped below.
            throw (es);
        }
        catch (EMSystemException es)
        {
            throw es;
        }
        catch (Exception e)
        {
            // Unexpected failures use the PCS_OPERATION_FAIL_STATUS key with type INFO, whereas
            // the domain-level and GlassFish handlers use PCS_REPO_OPERATION_FAIL_STATUS.
            String sumMsg = getMessage("PCS_OPERATION_FAIL_STATUS", new Object[] { getNLSString(actionId), target });
            String detMsg = e.getLocalizedMessage();
            s_log.error(detMsg);
            throw new EMSystemException(MessageType.INFO, new LocalizedMessage(sumMsg), new LocalizedMessage(detMsg), e);
        }
    }

    /**
     * <b>Description:</b>This method checks if the target is glassfish admin server.
     * 
     * @param targetName
     * @param conn
     * @return true if the target is the glassfish admin server
     */
    private static boolean isGFAdminServer(String targetName, Connection conn)
    {
        // equalsIgnoreCase returns false for a null admin server name, so a target with no admin
        // server is never treated as one.
        String adminServer = ProcessControlHelper.getAdminServerTargetName(targetName, "glassfish_j2eeserver", conn);
        boolean propValue = targetName.equalsIgnoreCase(adminServer);

        s_log.debug("Glass Fish Process Control Job isGFAdminServer: " + propValue);
        return propValue;
    }

    /**
     * Checks run in this order, and the first failure throws EMApplicationException: the admin
     * server must be up, an admin server itself cannot be controlled, domains and clusters cannot
     * be restarted, domains skip the status check, and the last step compares status with the
     * action. A null connection is replaced by one from the execution context.
     */
    private static void validateGFTask(String actionId, String target, String type, Connection connection)
    {
        try
        {
            if (connection == null)
            {
                connection = PCSUtil.getDBConnection();
            }
            String adminServer = ProcessControlHelper.getAdminServerTargetName(target, type, connection);

            // the admin server has to be up for the operation
            if (adminServer != null)
            {
                String targetType = "glassfish_j2eeserver";
                int adminStatus = ProcessControlHelper.getTargetCurrentStatus(adminServer, targetType, connection);
                if (adminStatus != 1)
                {
                    String errorMessage = getMessage("GF_ADMINSERVER_DOWN", new Object[] { adminServer, target });
                    s_log.error(errorMessage);
                    LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
                    // Concise text only, no detail, with type INFO.
                    throw new EMApplicationException(MessageType.INFO, conciseMesage, null);
                }
            }

            if (type.equals("glassfish_j2eeserver"))
            {
                boolean isAdminServer = isGFAdminServer(target, connection);
                if (isAdminServer)
                {
                    String errorMessage = PCSUtil.getMessage("GF_ADMINSERVER_OPERATION");
                    s_log.error(errorMessage);
                    LocalizedMessage conciseMessage = new LocalizedMessage(errorMessage);
                    // The same message object serves as both concise and detail text.
                    throw new EMApplicationException(MessageType.ERROR, conciseMessage, conciseMessage);
                }
            }

            if (("glassfish_domain".equals(type) || "glassfish_cluster".equals(type)) && "restart".equals(actionId))
            {
                String infoMessage = PCSUtil.getMessage("INVALID_GF_RESTART_OPERINFO", new Object[] { target, type });
                s_log.error(infoMessage);
                LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
                // Unlike the admin-server case, the text goes into the detail slot and the concise
                // message is null.
                throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
            }
            if (type.equals("glassfish_domain"))
            {
                return;
            }
            // A glassfish type other than cluster or server keeps status 0, so for such a type
            // start passes while shutdown, stop and restart are rejected. A cluster whose combined
            // status is 2 (mixed) or -1 passes every action.
            int origstatus = 0;
            if (type.equals("glassfish_cluster"))
            {
                origstatus = getGfClusterStatus(target, connection);
            }
            if (type.equals("glassfish_j2eeserver"))
            {
                origstatus = ProcessControlHelper.getTargetCurrentStatus(target, type, connection);
            }
            boolean isError = false;
            String infoMessage = null;
            if (origstatus == 1 && "start".equals(actionId))
            {
                isError = true;
                infoMessage = PCSUtil.getMessage("INVALID_START_OPERINFO");
            }
            else if (origstatus == 0
                    && ("shutdown".equals(actionId) || "stop".equals(actionId)))
            {
                isError = true;
                infoMessage = PCSUtil.getMessage("INVALID_STOP_OPERINFO");
            }
            else if (origstatus == 0 && "restart".equals(actionId))
            {
                isError = true;
                infoMessage = PCSUtil.getMessage("INVALID_RESTART_OPERINFO");
            }
            if (isError == true)
            {
                infoMessage = MessageFormat.format(infoMessage, target);
                s_log.error(infoMessage);
                LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
                throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
            }
        }
        catch (EMApplicationException es)
        {
            // Logged and rethrown unchanged, so rejections above are logged twice: once where they
            // are built and once here.
            s_log.error(es.getExceptionMessage(), es);
            throw (es);
        }
        catch (Exception e)
        {
            // Any other exception, including one from getGfClusterStatus, is wrapped as an
            // INFO-type EMSystemException whose detail is the cause's message.
            String sumMsg = PCSUtil.getMessage("PCS_REPO_OPERATION_FAIL_STATUS", new Object[] {
                    PCSUtil.getNLSString(actionId), target });
            s_log.error(sumMsg, e);
            String detMsg = e.getLocalizedMessage();
            throw new EMSystemException(MessageType.INFO, new LocalizedMessage(sumMsg), new LocalizedMessage(detMsg), e);
        }
    }

    /**
     * Combines the status of all cluster instances: 1 if all are up, 0 if all are down,
     * 2 if mixed and -1 if the cluster has no instances.
     */
    private static int getGfClusterStatus(String target, Connection connection)
    {
        // The status is -1 until the first instance is seen. It then becomes 1 or 0, and it turns
        // into 2 as soon as an instance disagrees; once 2, it stays 2. Example: instance statuses
        // 1, 1, 0 give 1, 1, then 2. Any status other than 1 counts as down.
        int origstatus = -1;

        try
        {
            TargetManager tgtManager = TargetManager.getInstance();
            TargetInstance tgtInstance = tgtManager.getTargetInstance(target, "glassfish_cluster", connection);
            // Instance names come from the comma-separated ServerNames property; a missing
            // property fails here and ends in the catch below.
            String[] instances = tgtInstance.getProperty("ServerNames").split(",");
            String domain = getGlassFishDomain(target, "glassfish_cluster", connection);

            for (int i = 0; i < instances.length; i++)
            {
                // Server target names are built as "domain/instance", using the cluster's
                // associated domain name.
                String targetName = domain + "/" + instances[i];
                String targetType = "glassfish_j2eeserver";
                int status = ProcessControlHelper.getTargetCurrentStatus(targetName, targetType, connection);

                if (status == 1)
                {
                    if (origstatus == -1)
                    {
                        origstatus = 1;
                    }
                    else if (origstatus != 1)
                    {
                        origstatus = 2;
                    }
                }
                else
                {
                    if (origstatus == -1)
                    {
                        origstatus = 0;
                    }
                    else if (origstatus != 0)
                    {
                        origstatus = 2;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure becomes an ERROR-type EMSystemException whose concise text is the
            // exception's toString.
            s_log.error(e.getMessage(), e);
            LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
            throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
        }
        return origstatus;
    }

    /**
     * Returns true at the first domain member that is an EM system member. A SQLException is
     * logged and treated as false, and the statement and result set are closed in every case.
     */
    private static boolean isEMGCAdmin(String domain, Connection conn)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String member = "";
        boolean status = false;
        try
        {
            stmt = conn.prepareStatement(GET_DOMAIN_MEMBERS);
            stmt.setString(1, domain);

            result = stmt.executeQuery();
            while (result.next())
            {
                member = result.getString("TARGET_NAME");
                if (member != null)
                {
                    String type = "weblogic_j2eeserver";
                    status = ProcessControlHelper.isEMSytemMember(conn, member, type);
                }
                if (status)
                {
                    return true;
                }

            }
            return false;
        }
        catch (SQLException e)
        {
            s_log.error(e);
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt, result);

        }

    }

    /**
     * Builds an exception with the same text as both concise and detail message; it neither logs
     * nor throws, so callers must throw the returned value.
     */
    private static EMSystemException _logAndThrowEMSystemException(String errorMsg, MessageType msgType)
    {
        LocalizedMessage conciseMesage = new LocalizedMessage(errorMsg);
        LocalizedMessage detailedMessage = new LocalizedMessage(errorMsg);
        return new EMSystemException(msgType, conciseMesage, detailedMessage);

    }

    private static String getGlassFishDomain(String targetName, String targetType, Connection conn)
    {
        // The domain is the target associated under the "domain" association; a null result would
        // make getName throw NullPointerException.
        TargetInstance instance = ProcessControlHelper.getAssocTargetInstance(conn, targetName, targetType, "domain");
        return instance.getName();
    }

    /**
     * Returns normally when the action is allowed and throws when it is rejected. The EM system
     * check passes a null connection to the helper and runs before any type-specific check.
     */
    public static void validatePCTLOperationOnTarget(String actionId, String targetName, String targetType)
    {
        // Check if target is EM system or one of its members and block pctl ops from UI
        if(ProcessControlHelper.isEMSytemMember(null, targetName, targetType))
        {
            String errorMessage = getMessage("EM_SYSTEM_SHUTDOWN", new Object[] { targetName });
            s_log.error(errorMessage);
            throw new EMSystemException(MessageType.INFO, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage), null);
        }
        if(targetType.startsWith("glassfish"))
        { // Validate glassfish ops
            // A null connection is passed, so validateGFTask fetches its own.
            validateGFTask(actionId, targetName, targetType, null);
        }
        else if("weblogic_domain".equals(targetType) || "weblogic_cluster".equals(targetType))
        {
            // Validate weblogic domain or cluster ops
            if("weblogic_domain".equals(targetType))
            {
                // Only domains are validated; a weblogic_cluster reaches this branch and passes
                // with no checks.
                validateWlsDomainStartStop(actionId, targetName);
            }
        }
        else
        { // Validate repository targets ops
            // validateRepoTask still returns at once for fusion_apps_pf and
            // j2ee_application_domain types.
            validateRepoTask(actionId, targetName, targetType);
        }
        
    }
}
