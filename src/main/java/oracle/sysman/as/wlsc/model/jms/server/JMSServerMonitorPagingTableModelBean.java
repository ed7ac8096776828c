/*
 * Builds and caches the rows of a JMS server paging-statistics table. getCollection fills the list
 * on its first call after initializeData. The build swaps the model context's domain runtime
 * connection for a bulk connection and bulk-prefetches the paging attributes for all matching JMS
 * server runtimes. It then reads each runtime MBean into a row bean. Only columns reported visible
 * by isVisibleColumn are copied into each row.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerMonitorPagingBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSServerRuntimeMBean;

public class JMSServerMonitorPagingTableModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSServerMonitorPagingTableModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSServerMonitorPagingTableModelBean_table_model";
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorPagingTableModelBean";

    /**
     * Cached rows; null means not built yet, so getCollection builds them on demand, and
     * initializeData sets it back to null to force a rebuild.
     */
    private List<ConsoleValueObject> _pageList = null;
    /**
     * When true and FINEST logging is on, the bulk connection records profiling data that is
     * logged after the build.
     */
    private boolean _bulkConnProfiling = false;

    /** {@inheritDoc} */
    @Override
    public List<ConsoleValueObject> getCollection() throws ManagementException
    {
        // A failed build is logged as a warning rather than thrown. If it fails before the list is
        // created, null is returned and the next call tries again; a later failure leaves the rows
        // added so far.
        if (_pageList == null)
        {
            try
            {
                _initializeJMSPagingData();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occurred while initiating JMS Server Paging table.", e);
            }
        }
        return _pageList;
    }

    @PostConstruct
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            _pageList = null;
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    /**
     * Order matters: the bulk connection must be installed in the context before the runtime
     * MBeans are fetched and before _prefetch, which prefetches only when the context's connection
     * is a BulkMBeanServerConnection. Each row carries the JMS server's own handle, not a
     * per-runtime handle.
     */
    private void _initializeJMSPagingData() throws Exception
    {
        long start = System.currentTimeMillis();
        BulkMBeanServerConnection bulkRuntimeConn =
                new BulkMBeanServerConnection(getMasConn());

        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        JMXHandle serverHandle = (JMXHandle)this.getJMXHandle();
        List<JMSServerRuntimeMBean> jmsRuntimes = MBeanUtils.getJMSServerRuntimeMBeans(
                cxt, serverHandle);
        
        // Created even when no runtimes are found, so an empty result yields an empty list rather
        // than null.
        _pageList = new ArrayList<ConsoleValueObject>(1);
        if ((jmsRuntimes != null) && (jmsRuntimes.size() > 0))
        {
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("After getting JMSServerRuntimeMBean; Before bulk prefetch: " +
                        (System.currentTimeMillis() - start));
            }

            _prefetch(serverHandle);

            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("After Bulk prefetch: " + (System.currentTimeMillis() - start));
            }

            JMSServerMonitorPagingBean tableBean;
            for (JMSServerRuntimeMBean jmsRuntime : jmsRuntimes)
            {

                tableBean = new JMSServerMonitorPagingBean();
                tableBean.setName(jmsRuntime.getName());
                tableBean.setHandle(serverHandle);
                // Columns that are not visible are left unset in the row bean.
                if (this.isVisibleColumn("PagingPhysicalReadCount"))
                {
                    tableBean.setPagingPhysicalReadCount(jmsRuntime.getPagingPhysicalReadCount());
                }
                if (this.isVisibleColumn("PagingPhysicalWriteCount"))
                {
                    tableBean.setPagingPhysicalWriteCount(jmsRuntime.getPagingPhysicalWriteCount());
                }
                if (this.isVisibleColumn("PagingAllocatedWindowBufferBytes"))
                {
                    tableBean.setPagingAllocatedWindowBufferBytes(jmsRuntime.getPagingAllocatedWindowBufferBytes());
                }
                if (this.isVisibleColumn("PagingAllocatedIoBufferBytes"))
                {
                    tableBean.setPagingAllocatedIoBufferBytes(jmsRuntime.getPagingAllocatedIoBufferBytes());
                }
                _pageList.add(tableBean);
            }
        }
        
        long end = System.currentTimeMillis();

        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Fetching the JMS Server Paging table took: " + (end - start));
        }

        if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
        {
            // The cast holds because the context still carries the bulk connection installed at
            // the start of this method.
            LOG.finest(((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport());
        }
    }

    /**
     * Issues one bulk request for the paging attributes, passed through getVisibleAttributesArray,
     * of every JMSServerRuntime whose Name starts with the handle's Name key. For a handle named
     * JMSServer-0 the pattern is com.bea:Name=JMSServer-0*,Type=JMSServerRuntime,*. That pattern
     * also matches other names beginning with JMSServer-0, and any additional key properties.
     */
    private void _prefetch(JMXHandle serverHandle) throws Exception
    {
        MBeanServerConnection conn =
                this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);
            
            String[] attrs = {"PagingPhysicalReadCount","PagingPhysicalWriteCount","PagingAllocatedWindowBufferBytes",
                    "PagingAllocatedIoBufferBytes"};
            attrs = getVisibleAttributesArray(attrs);

            WebLogicObjectName objName = serverHandle.getWebLogicObjectName();
            Hashtable<String, String> objTable = objName.getKeyPropertyList();
            String name = objTable.get("Name");
            StringBuilder objectNameString = new StringBuilder();
            objectNameString.append("com.bea:Name=");
            objectNameString.append(name);
            objectNameString.append("*,Type=JMSServerRuntime,*");
            bulkConn.prefetch(new ObjectName(objectNameString.toString()), attrs);
        }
    }
    
    /**
     * Fixed scoping type: this table is scoped to a JMS server.
     */
    public String getScopingObjectType() 
    {  
        return "JMSServer";  
    }  
}
