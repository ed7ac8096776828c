package oracle.sysman.as.wlsc.model.utils;

import java.net.URLEncoder;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerTableBean;
import oracle.sysman.as.wlsc.model.env.utils.EnvUtils;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.handles.SecurityMBeanHandle;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.EMPageReferenceHelpUtil;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.util.GeneralUtil;

import weblogic.management.NoAccessRuntimeException;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.internal.SecurityHelper;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.MBeanResource;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.service.ServerResource;
import weblogic.security.spi.Resource;

/**
 * A class of general purpose utilities
 */
public class ConsoleUtils
{
    private static final Logger LOG = Logger.getLogger(BaseTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");
    /**
     * Kernel identity obtained once at class load; every authorization check below runs with it.
     */
    private static AuthenticatedSubject kernelId = (AuthenticatedSubject) AccessController
            .doPrivileged(PrivilegedActions.getKernelIdentityAction());

    /**
     * @param serverName
     *            the name of the server
     * @return true if the standard J2EE Resource access is allowed
     */
    public static boolean isServerAccessAllowed(String serverName, String operation, WLSModelContext ctx)
            throws NoAccessRuntimeException, ManagementException
    {
        // A null application name is passed, so the check targets the server and operation only.
        return isAccessAllowed(new ServerResource(null, serverName, operation), ctx);
    }

    /**
     * @param resource
     *            the resource that access permissions are needed for
     * @return true if the standard J2EE Resource access is allowed
     */
    public static boolean isAccessAllowed(Resource resource, WLSModelContext ctx) throws NoAccessRuntimeException,
            ManagementException
    {

        // Checks the current subject against the domain's default realm; the realm name is read
        // through the domain runtime service on every call.
        return SecurityServiceManager.getAuthorizationManager(kernelId, getDefaultRealmName(ctx)).isAccessAllowed(
                SecurityServiceManager.getCurrentSubject(kernelId), resource, null);
    }

    private static String getDefaultRealmName(WLSModelContext ctx) throws ManagementException
    {
        return MBeanUtils.getDomainRuntimeServiceMBean(ctx).getDomainConfiguration().getSecurityConfiguration()
                .getDefaultRealm().getName();
    }

    /**
     * Determines if the user has adequate access to execute a method on an MBean
     *
     * @param handle
     *            the handle corresponding to the MBean
     * @param methodName
     *            the method to execute
     * @return true if the user has adequate privilege to execute the method on
     *         the MBean
     */
    public static boolean isInvokeAllowed(Handle handle, String methodName, WLSModelContext ctx)
    {
        // A SecurityMBeanHandle is checked with the commo rules. Any failure during the check
        // counts as denied.
        if (handle instanceof JMXHandle)
        {
            JMXHandle jmxHandle = (JMXHandle) handle;
            //SecurityMBeans are intended to be read/write from commo only so we need to make sure we do the same authorization check
            boolean isCommo = jmxHandle instanceof SecurityMBeanHandle;

            try
            {
                return isInvokeAllowed(jmxHandle.getObjectName(), methodName, isCommo);
            }
            catch (Exception e)
            {
                return false;
            }
        }
        else
        {
            //Do not apply finer grain security checks against any non-handle actions
            return true;
        }
    }

    /**
     * Determines if the user has adequate access to execute a method on an MBean
     *
     * @param objectName
     *            the ObjectName corresponding to the MBean
     * @param methodName
     *            the method to execute
     * @return true if the user has adequate privilege to execute the method on
     *         the MBean
     */

    public static boolean isInvokeAllowed(ObjectName objectName, String methodName, boolean isCommo)
    {
        // Permission is signalled by the SecurityHelper call returning normally, and denial by an
        // exception, so any exception, including an unrelated one, yields false.
        try
        {
            if (isCommo)
            {
                SecurityHelper.isAccessAllowedCommo(objectName, MBeanResource.ActionType.EXECUTE, methodName, "invoke", null);
            }
            else
            {
                SecurityHelper.isAccessAllowed(objectName, MBeanResource.ActionType.EXECUTE, methodName, "invoke");
            }
            return true;

        }
        catch (Exception me)
        {
            return false;
        }
    }

    /**
     * Returns the URL to the weblogic console
     *
     * @param conn
     *            the open JMX connection
     * @param serverBean
     *            the ServerMBean for the given console server
     * @return String the URL to the weblogic console
     * @exception Exception
     *                if something goes amiss.
     */
    public static String getWLSConsoleURL(MBeanServerConnection conn, ObjectName serverBean) throws Exception
    {
        // Returns the console anchor for the server page; url is overwritten before use.
        String url = "";

        ObjectName domainRuntime = WLSConsoleIntegration.getDomainRuntime(conn);

        // Get Weblogic Console runtime
        ObjectName consoleRuntime = (ObjectName) conn.getAttribute(domainRuntime, "ConsoleRuntime");
        url = WLSConsoleIntegration.getWLSConsolePageURL(conn, serverBean);
        String anchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(url);
        return anchor;
    }

    /**
     * Returns the WLS Console anchor
     *
     * @param conn
     *            the open JMX connection
     * @param serverBean
     *            the ServerMBean for the given console server
     * @return String the URL to the weblogic console
     * @exception Exception
     *                if something goes amiss.
     */
    public static String getWLSConsoleAnchor(MBeanServerConnection conn, ObjectName serverBean) throws Exception
    {
        String url = WLSConsoleIntegration.getWLSConsolePageURL(conn, serverBean);
        String anchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(url);
        return anchor;
    }

    /**
     * Returns the WLS Console anchor
     *
     * @param conn
     *            the open JMX connection
     * @param pageName
     *            name of the page
     * @return String the URL to the weblogic console
     * @exception Exception
     *                if something goes amiss.
     */
    public static String getWLSConsoleAnchor(MBeanServerConnection conn, String pageName) throws Exception
    {
        String url = WLSConsoleIntegration.getModuleUrlInWLS(conn, pageName, null);
        String anchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(url);
        return anchor;
    }

    /**
     * Returns the URL to the WebLogic console for the given obj name
     * @param conn
     * @param pageName
     * @param objName
     * @return
     * @throws Exception
     */
    public static String getWLSAdminConsoleUrl(MBeanServerConnection conn, String pageName, ObjectName objName) throws Exception
    {
        // When the context lookup fails, the warning is logged and the URL is built with a null
        // context, which gives a page URL without object context.
        String[] context = null;
        try
        {
            ObjectName consoleRuntime = WLSConsoleIntegration.getConsoleRuntime(conn);
            String objStr = objName.getCanonicalName();
            context = (String[]) conn.invoke(consoleRuntime, "getObjectNameContext", new Object[]
            { objStr }, new String[]
            { String.class.getName() });
        }
        catch (Exception ex)
        {
            LOG.warning(ex.getMessage(), ex);
            String url = WLSConsoleIntegration.getModuleUrlInWLS(conn, pageName, context);
            return url;
        }
        String url = WLSConsoleIntegration.getModuleUrlInWLS(conn, pageName, context);
        return url;
    }

    /**
     * Gets the URL for the FWL page
     * @param viewID page name such as "gotoEjbAdmin"
     * @param target target name
     * @param type target type
     * @return
     * @throws Exception
     */
    public static String getFWLConsoleUrl(String viewID, String target, String type, String handle, Map<String, String> extraParams)
            throws Exception
    {
        // Reuses the target-home URL and swaps its path segment for viewID. Returns null when no
        // home URL exists for the target. Extra parameters are appended in map iteration order and
        // each value is escaped; the whole string is encoded once at the end.
        String url = ASTool.getGotoTargetHomeUrl(target, type);
        if (GeneralUtil.isEmpty(url))
            return null;
        url = url.replace("as/sdk/gotoTargetHome", viewID);
        StringBuilder result = new StringBuilder();
        result.append(url);
        if (handle != null)
            result.append("&handle=" + URLEncoder.encode(handle, "UTF-8"));
        if (extraParams != null)
        {
            for (String key : extraParams.keySet())
            {
                String val = extraParams.get(key);
                result.append("&");
                result.append(key);
                result.append("=");
                result.append(val == null ? null : URLEncoder.encode(val, "UTF-8"));
            }
        }
        return EMEncodeUtil.encodeURL(result.toString());
    }

    /**
     * Returns the WLS Console anchor
     *
     * @param conn
     *            the open JMX connection
     * @param pageName
     *            the name of the console page
     * @param objName
     *            the ObjectName for the given bean
     * @return String the URL to the weblogic console
     * @throws Exception
     */
    public static String getWLSConsoleAnchor(MBeanServerConnection conn, String pageName, ObjectName objName) throws Exception
    {
        // Same as getWLSAdminConsoleUrl but yields an anchor, and a failed context lookup is not
        // logged.
        String[] context = null;
        try
        {
            ObjectName consoleRuntime = WLSConsoleIntegration.getConsoleRuntime(conn);
            String objStr = objName.getCanonicalName();
            context = (String[]) conn.invoke(consoleRuntime, "getObjectNameContext", new Object[]
            { objStr }, new String[]
            { String.class.getName() });
        }
        catch (Exception ex)
        {
            String url = WLSConsoleIntegration.getModuleUrlInWLS(conn, pageName, context);
            String anchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(url);
            return anchor;
        }
        String url = WLSConsoleIntegration.getModuleUrlInWLS(conn, pageName, context);
        String anchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(url);
        return anchor;
    }

    /**
     * Returns the WLS Console anchor
     *
     * @param conn
     *            the open JMX connection
     * @param pageName
     *            the name of the console page
     * @param moduleHandle
     *            the handle for a module
     * @return String the URL to the weblogic console
     * @throws Exception
     *             if there was an error
     */
    public static String getWLSConsoleModuleAnchor(MBeanServerConnection conn, String pageName, ModuleHandle moduleHandle)
            throws Exception
    {
        // The context array order (handle class, object name, URI, context root, service,
        // deployment type) is what getModuleUrlInWLS receives. If reading the handle fails, a null
        // context is used.
        String[] context = null;
        try
        {
            String handleClass = "com.bea.console.handles.ModuleHandle";
            ObjectName objName = moduleHandle.getObjectName();
            String moduleUri = moduleHandle.getModuleUri();
            String contextRoot = moduleHandle.getContextRoot();
            String serviceName = moduleHandle.getServiceName();
            String deployType = moduleHandle.getDeploymentType();

            context = new String[]
            { handleClass, objName.toString(), moduleUri, contextRoot, serviceName, deployType };
        }
        catch (Exception ex)
        {
            String url = WLSConsoleIntegration.getModuleUrlInWLS(conn, pageName, context);
            String anchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(url);
            return anchor;
        }
        String url = WLSConsoleIntegration.getModuleUrlInWLS(conn, pageName, context);
        String anchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(url);
        return anchor;
    }

    /**
     * Returns a new EMTargetManager on every call; the null check always passes, so nothing is
     * cached.
     */
    public static EMTargetManager getEMTargetManager()
    {
        EMTargetManager _emTargetManager = null;
        if (_emTargetManager == null)
            _emTargetManager = new EMTargetManager();
        return _emTargetManager;
    }

    /**
     * returns the target name for the passed in type and target name
     * 
     * @param targetType
     *            target type
     * @param appName
     *            target name
     * @return the target name or null
     */
    public static String getAppTargetName(String targetType, String appName)
    {
        TargetInstance ti = getEMTargetManager().getEMTargetInstance(targetType, appName);

        if (ti == null)
            return null;

        return ti.getName();
    }

    /**
     * Gets the linked information for an application e.g. EMTarget Name/Type and
     * other application and server related information
     * @param context the model context	
     * @param tableBean - the table model bean
     * @param appRuntime - ApplicationRuntimeMBean for an application instance	
     * @throws Exception
     */
    public static void getCrossLinks(WLSModelContext context, BaseMonitorTableBean tableBean,
            ApplicationRuntimeMBean appRuntime) throws Exception
    {
        // Each helper call here creates its own EMTargetManager; the overload below shares one
        // passed in by the caller.
        getAppLink(context, getEMTargetManager(), tableBean, appRuntime.getApplicationName());

        String serverName = DeploymentUtils.getServerName(appRuntime);
        getServerLink(context, getEMTargetManager(), tableBean, serverName);

        ServerMBean serverMBean = MBeanUtils.getServerMBean(context, serverName);
        getMachineLink(context, tableBean, serverMBean);
    }

    /**
     * Gets the linked information for an application e.g. EMTarget Name/Type and
     * other application and server related information
     * @param context the model context	
     * @param emTargetManager - EM target manager	
     * @param tableBean - the table model bean
     * @param appRuntime - ApplicationRuntimeMBean for an application instance	
     * @throws Exception
     */
    public static void getCrossLinks(WLSModelContext context, EMTargetManager emTargetManager,
            BaseMonitorTableBean tableBean, ApplicationRuntimeMBean appRuntime) throws Exception
    {
        getAppLink(context, emTargetManager, tableBean, appRuntime.getApplicationName());

        String serverName = DeploymentUtils.getServerName(appRuntime);
        getServerLink(context, emTargetManager, tableBean, serverName);

        ServerMBean serverMBean = MBeanUtils.getServerMBean(context, serverName);
        getMachineLink(context, tableBean, serverMBean);
    }

    /**
     * Gets the application link for an application in a domain
     * @param context the model context	
     * @param tableBean - the table model bean
     * @param appRMBean application runtime MBean
     */
    public static void getAppLink(WLSModelContext context, BaseMonitorTableBean tableBean, ApplicationRuntimeMBean appRMBean)
    {
        getAppLink(context, getEMTargetManager(), tableBean, appRMBean.getApplicationName());
    }

    /**
     * The application name is set as given. For lookup, a name like "app (v2)" becomes "app #v2":
     * the first '(' becomes '#' and the last character is dropped on the assumption that it is
     * ')'. When no target is found, an empty target name is set, not null.
     */
    public static void getAppLink(WLSModelContext context, EMTargetManager emTargetManager, BaseMonitorTableBean tableBean,
            String appName)
    {
        tableBean.setApplicationName(appName);

        if (appName != null)
        {
            if (appName.indexOf('(') != -1 && appName.indexOf(')') != -1)
            {
                appName = appName.replace('(', '#');
                appName = appName.substring(0, appName.length() - 1);
                appName = appName.trim();
            }

            TargetInstance ti = emTargetManager.getEMTargetInstance("j2ee_application_domain", appName);

            String emDmAppTgtName = (ti == null) ? "" : ti.getName();

            tableBean.setDomainAppTargetName(emDmAppTgtName);
            tableBean.setDomainAppTargetType("j2ee_application_domain");
        }
    }

    /**
     * Gets the server and application link information for a application instance running
     * on a server
     * @param context the model context
     * @param tableBean - the table model bean	
     * @param appRMBean - the application runtime MBean	
     * @param serverName - name of the server	
     */
    public static void getServerAppLink(WLSModelContext context, BaseMonitorTableBean tableBean,
            ApplicationRuntimeMBean appRMBean, String serverName)
    {
        getServerAppLink(context, getEMTargetManager(), tableBean, appRMBean.getApplicationName(), serverName);
    }

    /**
     * Picks the first "j2ee_application" target that has a "weblogic_j2eeserver" membership whose
     * name ends in "/" + serverName, then returns. If none match, the bean's target name and type
     * are left unchanged. The name is rewritten as in getAppLink.
     */
    public static void getServerAppLink(WLSModelContext context, EMTargetManager emTargetManager,
            BaseMonitorTableBean tableBean, String appName, String serverName)
    {
        tableBean.setApplicationName(appName);

        if (appName != null)
        {
            if (appName.indexOf('(') != -1 && appName.indexOf(')') != -1)
            {
                appName = appName.replace('(', '#');
                appName = appName.substring(0, appName.length() - 1);
                appName = appName.trim();
            }

            List<TargetInstance> svrApps = emTargetManager.getEMTargetInstances("j2ee_application", appName);

            for (TargetInstance ti : svrApps)
            {
                Vector ms = ti.getMemberships();

                if (ms != null)
                {
                    Iterator iter = ms.iterator();
                    while (iter.hasNext())
                    {
                        Object m = iter.next();
                        String name = null;
                        String type = null;
                        if (m instanceof CompositeTarget)
                        {
                            name = ((CompositeTarget) m).getName();
                            type = ((CompositeTarget) m).getType();
                        }
                        else if (m instanceof Member)
                        {
                            name = ((Member) m).getName();
                            type = ((Member) m).getType();
                        }
                        if (type != null && name != null)
                        {
                            if (type.equals("weblogic_j2eeserver"))
                            {
                                String serverNameStr = "/" + serverName;
                                if (name.endsWith(serverNameStr))
                                {

                                    String tgtName = (ti == null) ? "" : ti.getName();

                                    tableBean.setTargetName(tgtName);
                                    tableBean.setTargetType("j2ee_application");

                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the linked information for the server run time mbean e.g. EMTarget
     * Name/Type and other application and server related information
     * @param context the model context	
     * @param tableBean - the table model bean	
     * @param serverName - name of the server	
     */
    public static void getServerLink(WLSModelContext context, BaseMonitorTableBean tableBean, String serverName)
    {
        getServerLink(context, getEMTargetManager(), tableBean, serverName);
    }

    public static void getServerLink(WLSModelContext context, EMTargetManager emTargetManager,
            BaseMonitorTableBean tableBean, String serverName)
    {
        // An unknown server gets an empty EM target name, while the type is always set.
        tableBean.setServerName(serverName);

        TargetInstance ti = emTargetManager.getEMTargetInstance("weblogic_j2eeserver", serverName);

        String m_emTargetName = (ti == null) ? "" : ti.getName();

        tableBean.setServerEMTargetName(m_emTargetName);
        tableBean.setServerEMTargetType("weblogic_j2eeserver");
    }

    /**
     * Sets the machine link information on the table bean
     *
     * @param context the model context	
     * @param tableBean - the table model bean	
     * @param serverMBean - the serverMBean bean	
     */
    public static void getMachineLink(WLSModelContext context, BaseMonitorTableBean tableBean, ServerMBean serverMBean)
    {
        // A server with no machine leaves the machine fields on the bean unchanged.
        MachineMBean machineMBean = serverMBean.getMachine();

        if (machineMBean != null)
        {
            tableBean.setMachineName(machineMBean.getName());
            tableBean.setMachineLink(EnvUtils.getMachineLink(serverMBean));
            tableBean.setMachineHandle(new JMXHandle(machineMBean));
        }
    }

    /**
     * @param colName     column name to be checked
     * @param chosenColumns the columns marked visible
     * @return true if the column is visible; every column is visible when no columns are chosen
     */
    public static boolean isVisibleColumn(String colName, List<String> chosenColumns)
    {
        // A null list throws NullPointerException.
        boolean result;
        if (chosenColumns.isEmpty())
            result = true;
        else
            result = chosenColumns.contains(colName);

        if (LOG.isFineEnabled())
        {
            LOG.fine("isVisibleColumn(" + colName + ") returning = " + result);
        }

        return result;
    }
    
    /**
     * Checks if greater than 10.3.6
     *
     * @param wlsDomainVersion WLS domain version
     * @return true if post 10.3.6
     */
    public static boolean isPost10_3_6(String wlsDomainVersion)
    {
        StringTokenizer st = new StringTokenizer(wlsDomainVersion, ".");
        String version = "";
                
        //major version
        if (st.hasMoreTokens())
        {
           version = st.nextToken();
           if (Integer.parseInt(version) > 10)
           {
               return true;
           }
           if (Integer.parseInt(version) == 10)
           {
               //wls version
               if (st.hasMoreTokens())
               {
                   version = st.nextToken();
                   if (Integer.parseInt(version) > 3)
                   {
                       return true;
                   }
                   if (Integer.parseInt(version) == 3)
                   {
                       //service pack version
                       if (st.hasMoreTokens())
                       {
                           version = st.nextToken();
                           if (Integer.parseInt(version) > 6)
                           {
                               return true;
                           }
                           if (Integer.parseInt(version) == 6)
                           {
                               //patch version
                               if (st.hasMoreTokens())
                               {
                                   version = st.nextToken();
                                   if (Integer.parseInt(version) > 0)
                                   {
                                       return true;
                                   }                                 
                               }                                
                           }                         
                       }
                                              
                   }
               }
               
           }            
           
        }
        return false;
    }
  
    
    /**
     * Utility to set the page help topic id
     */
    public static void setPageReferenceHelpId(String helpId)
    {
        EMPageReferenceHelpUtil.setPageReferenceHelpTopic(helpId);
    }

    public static int getTargetStatus(String targetName, String targetType)
    {
        // Defaults to 6 when no response metric comes back. If several entries are returned, the
        // last one in iteration order wins.
        Integer stat = 6;

        MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
        List<MetricTargetDetail> resMetricTgts = new ArrayList<MetricTargetDetail>();
        resMetricTgts.add(mtd);

        Map<MetricTargetDetail, Integer> responses = MetricUtil.getResponseMetrics(resMetricTgts);

        for (Map.Entry<MetricTargetDetail, Integer> entry : responses.entrySet())
        {
            if (entry != null)
                stat = entry.getValue();
        }
        return stat;
    }

    public static void getServerStatus(List<ServerTableBean> tableBeans)
    {

        // Status is matched by target name only, so beans sharing a name but with different types
        // all receive the same status.
        if (tableBeans == null || tableBeans.size() == 0)
            return;

        List<MetricTargetDetail> resMetricTgts = new ArrayList<MetricTargetDetail>();

        for (ServerTableBean tb : tableBeans)
        {
            MetricTargetDetail mtd = new MetricTargetDetail(tb.getTargetName(), tb.getTargetType());
            resMetricTgts.add(mtd);
        }

        Map<MetricTargetDetail, Integer> responses = MetricUtil.getResponseMetrics(resMetricTgts);

        for (Map.Entry<MetricTargetDetail, Integer> entry : responses.entrySet())
        {
            Integer status = entry.getValue();
            MetricTargetDetail mtd = entry.getKey();
            String targetName = mtd.getTargetName();
            for (ServerTableBean tb : tableBeans)
            {
                if (targetName.equals(tb.getTargetName()))
                    tb.setStatus(status);
            }
        }
    }
}
