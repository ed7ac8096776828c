/*
 * Backs a JMS server page. It hands out the page's monitoring and control table models, builds a
 * link into the WebLogic console, lists the running servers that host the JMS server, and prepares
 * parameters for a log-file viewer. The table-model getters fill their fields on first use.
 * cleanupState, run from initializeData after the base class setup, clears them so later calls
 * fetch fresh instances. Server listing and log-link building both start from the JMX handle held
 * by the base class and resolve the JMS server MBean through JMXMBeanUtils. They then read its
 * targets, or its log file and parent attributes.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogFileIpmBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSServerModelBean extends BaseModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSServerModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    /**
     * Name in the same viewScope form that the getters below pass to getModel.
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerModelBean";

    /**
     * Cached table models; each starts null, is filled by its getter on the first call and is
     * reset to null by cleanupState.
     */
    private JMSServerMonitorTableModelBean _jMSServerMonitorTableModelBean;
    private JMSServerMonitorPagingTableModelBean _jMSServerMonitorPagingTableModelBean;
    private JMSServerMonitorSessionPoolsTableModelBean _jMSServerMonitorSessionPoolsTableModelBean;
    private JMSServerMonitorPooledConnectionsTableModelBean _jMSServerMonitorPooledConnectionsTableModelBean;
    private JMSServerControlTableModelBean _jMSServerControlTableModelBean;

    public JMSServerMonitorTableModelBean getJMSServerMonitorTableModelBean()
    {
        // The lookup runs only while the field is null, so repeated calls return the same instance
        // until cleanupState runs; if getModel returns null, the lookup is simply tried again on
        // the next call.
        if (_jMSServerMonitorTableModelBean == null)
        {
            _jMSServerMonitorTableModelBean = (JMSServerMonitorTableModelBean)
                    getModel("viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorTableModelBean");
        }
        return _jMSServerMonitorTableModelBean;
    }

    public JMSServerMonitorPagingTableModelBean getJMSServerMonitorPagingTableModelBean()
    {
        if (_jMSServerMonitorPagingTableModelBean == null)
        {
            _jMSServerMonitorPagingTableModelBean = (JMSServerMonitorPagingTableModelBean)
                    getModel(JMSServerMonitorPagingTableModelBean.BEAN_NAME);
        }
        return _jMSServerMonitorPagingTableModelBean;
    }

    public JMSServerMonitorSessionPoolsTableModelBean getJMSServerMonitorSessionPoolsTableModelBean()
    {
        if (_jMSServerMonitorSessionPoolsTableModelBean == null)
        {
            _jMSServerMonitorSessionPoolsTableModelBean = (JMSServerMonitorSessionPoolsTableModelBean)
                    getModel("viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorSessionPoolsTableModelBean");
        }
        return _jMSServerMonitorSessionPoolsTableModelBean;
    }

    public JMSServerMonitorPooledConnectionsTableModelBean getJMSServerMonitorPooledConnectionsTableModelBean()
    {
        if (_jMSServerMonitorPooledConnectionsTableModelBean == null)
        {
            _jMSServerMonitorPooledConnectionsTableModelBean = (JMSServerMonitorPooledConnectionsTableModelBean)
                    getModel(JMSServerMonitorPooledConnectionsTableModelBean.BEAN_NAME);
        }
        return _jMSServerMonitorPooledConnectionsTableModelBean;
    }

    public JMSServerControlTableModelBean getJMSServerControlTableModelBean()
    {
        if (_jMSServerControlTableModelBean == null)
        {
            _jMSServerControlTableModelBean = (JMSServerControlTableModelBean)
                    getModel("viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerControlTableModelBean");
        }
        return _jMSServerControlTableModelBean;
    }

    /**
     * Drops every cached table model so that each getter repeats its getModel lookup on its next
     * call; it does not call the base class.
     */
    @Override
    public void cleanupState()
    {
        _jMSServerMonitorTableModelBean = null;
        _jMSServerMonitorPagingTableModelBean = null;
        _jMSServerMonitorSessionPoolsTableModelBean = null;
        _jMSServerMonitorPooledConnectionsTableModelBean = null;
        _jMSServerControlTableModelBean = null;
    }

    /**
     * Runs after construction; a failure in the base setup is logged at SEVERE and swallowed, and
     * cleanupState is then skipped for that run.
     */
    @PostConstruct
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();

            // Clean up old table models
            cleanupState();
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Builds the localized console-link text from two parts: the JMS server control table caption
     * as the entity name, and a console anchor derived from the current JMX handle's object
     * identifier. An identifier that is not a valid ObjectName makes the ObjectName constructor
     * throw, and that exception reaches the caller.
     */
    public String getWLSCHoppingLinkText() throws  Exception
    {
        String entity = MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.jms",
                "jms.server.control.table.caption");
        
        String anchor = ConsoleUtils.getWLSConsoleAnchor(
                getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                new ObjectName(super.getJMXHandle().getObjectIdentifier()));

        return MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "link.to.wls.console.this",
                entity, anchor);
    }  
    
    /**
     * Returns one map per running server that hosts this JMS server, judged from the first target
     * only. A Server target yields at most one entry, a Cluster target one entry per running
     * member, and a MigratableTarget the server named by its HostingServer attribute. No target,
     * another target type or no running host gives an empty list. For example, a cluster with
     * members ms1 and ms2 where only ms2 is running gives one map, for ms2.
     */
    public List<Map<String, String>> getServerMembers() throws Exception 
    {
        List<Map<String, String>> serverMembers = new ArrayList<Map<String, String>>();

        WLSModelContext context = getWLSModelContext();
        JMXHandle handle = (JMXHandle)super.getJMXHandle();
        // Checked after the cast, so a missing handle is reported as IllegalArgumentException
        // rather than failing later inside JMXMBeanUtils.
        if (handle == null)
        {
            throw new IllegalArgumentException("handle must be specified");
        }
        
        WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(context, handle);
     
        WLSMBeanWrapper[] targetMBeans = jMSServerMBean.getTargets();

        if ((targetMBeans != null) && (targetMBeans.length > 0))
        {
            // Target types are compared case-insensitively, so "server" and "SERVER" both match
            // here.
            if (targetMBeans[0].getType().equalsIgnoreCase("Server"))
            {
                if (isServerRunning(context, targetMBeans[0].getName()))
                {
                   serverMembers.add(getServerMemberMap(targetMBeans[0].getName())); 
                } 
            }
            else if (targetMBeans[0].getType().equalsIgnoreCase("Cluster"))
            {
                for (String serverName : JMXMBeanUtils.getClusterMembers(context, 
                                                                targetMBeans[0].getName()))
                {
                    if (isServerRunning(context, serverName))
                    {
                        serverMembers.add(getServerMemberMap(serverName));
                    }      
                } 
            }
            else if (targetMBeans[0].getType().equalsIgnoreCase("MigratableTarget"))
            {
                if (isServerRunning(context, targetMBeans[0].getAttributeMBean("HostingServer").getName()))
                {
                   serverMembers.add(getServerMemberMap(targetMBeans[0].getAttributeMBean("HostingServer").getName())); 
                }
            }
        }
        
        return serverMembers;
    }

    /**
     * Row map for the server list: "name" holds the server name and "linkText" holds the localized
     * view-log-file label with that name filled in.
     */
    private Map<String, String> getServerMemberMap(String serverName)
    {
        Map<String, String> sMap = new HashMap<String, String>();
        sMap.put("name", serverName);
        sMap.put("linkText", MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jmsserver.log.viewlogfile.link", serverName));
     
        return sMap;
    }
    
    /**
     * Resolves the server MBean by name and passes the running check to JMXMBeanUtils; lookup
     * errors propagate to the caller.
     */
    private boolean isServerRunning(WLSModelContext context, String serverName) throws Exception
    {
        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getServerMBean(context, serverName);     
        
        return JMXMBeanUtils.isServerRunning(context, serverMBean);
    }
    
    /**
     * Prepares a log viewer for the JMS message log of the given server and returns the outcome
     * "goto_logmgmt/files/viewLogFile". It returns an empty string when the shared parameter map
     * is null or the preparation inside the try fails. Errors before the try, such as a null
     * handle or a failing MBean lookup, are thrown instead.
     */
    public String getViewLogFileLink(String selectedServer) throws Exception 
    {
        StringBuilder link = new StringBuilder();
        WLSModelContext context = getWLSModelContext();
        JMXHandle handle = (JMXHandle)super.getJMXHandle();
        if (handle == null)
        {
            throw new IllegalArgumentException("handle must be specified");
        }

        WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(context, handle);
        String jmsServerName = jMSServerMBean.getName();
            
        // Read outside the try, so a failure here propagates even though the value is used only
        // inside the try.
        WLSMBeanWrapper logFileMBean = jMSServerMBean.getAttributeMBean("JMSMessageLogFile");
        
        try
        {
            // The target type is fixed, and the target name is derived from the selected server
            // together with this type.
            String targetType =  "weblogic_j2eeserver";
            WLSMBeanWrapper parentMBean = jMSServerMBean.getAttributeMBean("Parent");    
            String targetName = JMXMBeanUtils.getTargetName(selectedServer, targetType);

            LogFileIpmBean logFileIpmBean = new LogFileIpmBean();
            logFileIpmBean.setLogFileName(logFileMBean.getAttributeString("FileName"));
            logFileIpmBean.setCompName(jmsServerName);
            logFileIpmBean.setGenericComponent(true);
            logFileIpmBean.setODL(false);
            // The log path is the parent's RootDirectory, then servers/<selectedServer>/ and the
            // log file name; for RootDirectory /dom, server ms1 and file name jms.log, it becomes
            // /dom/servers/ms1/jms.log.
            StringBuilder filePath = new StringBuilder();
            filePath.append(parentMBean.getAttributeString("RootDirectory"));
            filePath.append("/servers/");
            filePath.append(selectedServer);
            filePath.append("/");
            filePath.append(logFileIpmBean.getLogFileName());
            logFileIpmBean.setLogFilePath(filePath.toString());
            logFileIpmBean.setLogFileRegistered(false);
            logFileIpmBean.setLogFileTargetName(targetName);
            logFileIpmBean.setLogFileTargetType(targetType);
            
            // Parameters go into the map returned by LogFileIpmBean.getIpmBeanParamsMap, not into
            // the returned string; when that map is null, nothing is stored and the link stays
            // empty.
            HashMap paramsMap = LogFileIpmBean.getIpmBeanParamsMap();
            if (paramsMap != null)
            {
                paramsMap.put("logFileIpmBean", logFileIpmBean);
                paramsMap.put("target", targetName);
                paramsMap.put("type", targetType);
                
                link.append("goto_logmgmt/files/viewLogFile");
            }
        }
        catch (Exception aex)
        {
            // Any failure here leaves the link empty
            LOG.severe(aex.getMessage(), aex);
        }
        
        return link.toString();
    }
}
