/*
 * Builds a table with one row per JMS server runtime and forwards pause and resume commands for
 * the selected rows. getCollection fills a cached list on first use through
 * _initializeJMSControlData. That method installs a BulkMBeanServerConnection in the shared
 * WLSModelContext, resolves the runtimes from the scoping handle, runs _prefetch once, and then
 * builds a JMSServerControlBean for each runtime. initializeData clears the cache so the next
 * getCollection rebuilds it. Each do method passes the rows and a JMSControl value to
 * JMSServerControlTaskHandler.controlJMSServer with the same model context.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerControlBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.server.utils.JMSServerControlTaskHandler;
import oracle.sysman.as.wlsc.model.jms.server.utils.JMSServerControlTaskHandler.JMSControl;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSServerRuntimeMBean;

/**
 * Java class for JMSServerControlTableModelBean table view model.
 */
public class JMSServerControlTableModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSServerControlTableModelBean.class,
                                                      "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSServerControlTableModelBean_table_model";
    public static final String BEAN_NAME =
        "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerControlTableModelBean";
    /**
     * Cached rows. Null means the list has not been built since the last reset, or the last build
     * failed, and getCollection treats null as the signal to build again.
     */
    private List<ConsoleValueObject> _jmsList = null;
    /**
     * Nothing in this class sets this to true, so setDoProfiling always receives false and the
     * profile report at the end of a build is not logged.
     */
    private boolean _bulkConnProfiling = false;

    /**
     * Creates a new JMSServerControlTableModelBean instance.
     */
    public JMSServerControlTableModelBean()
    {
    }

    /**
     * Builds the rows lazily on the first call after a reset, then serves the cached list. If the
     * build fails, the exception is only logged and the call still returns. The result is then
     * null, so the next call tries the build again.
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        if (_jmsList == null)
        {
            try
            {
                _initializeJMSControlData();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occures while initiating JMS Server Control table.", e);
                _jmsList = null;
            }
        }
        return _jmsList;
    }

    /**
     * Runs after construction and again on each reset. Clearing _jmsList after the base class
     * reinitialises makes the next getCollection rebuild from the current handle. A failure is
     * logged at SEVERE and not rethrown.
     */
    @Override
    @PostConstruct
    public void initializeData()
    {
        try
        {
            super.initializeData();
            _jmsList = null;
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeJMSControlData() throws Exception
    {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("_initializeJMSControlData start...");
        }
        // The bulk wrapper around getMasConn() is stored in the shared context before anything
        // else, because _prefetch reads the connection back from the context and acts only if it
        // is a BulkMBeanServerConnection. Every rebuild creates a new wrapper.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        JMXHandle serverHandle = (JMXHandle)getJMXHandle();

        String objectType = serverHandle.getObjectType();
        List<JMSServerRuntimeMBean> jmsServerRuntimes = null;
        // Only the two types that getScopingObjectType lists produce rows: a JMSServer handle may
        // resolve to several runtimes, and a JMSServerRuntime handle to at most one. Any other
        // type leaves the list null, so the table is empty. A null object type throws here, and
        // getCollection logs the exception.
        if (objectType.equals("JMSServer"))
        {
            jmsServerRuntimes = MBeanUtils.getJMSServerRuntimeMBeans(cxt, serverHandle);
        }
        if (objectType.equals("JMSServerRuntime"))
        {
            JMSServerRuntimeMBean jmsServerRuntime =
                (JMSServerRuntimeMBean)MBeanUtils.getRuntimeMBean(cxt, serverHandle);
            if (jmsServerRuntime != null)
            {
                jmsServerRuntimes = new ArrayList<JMSServerRuntimeMBean>();
                jmsServerRuntimes.add(jmsServerRuntime);
            }
        }

        // This is assigned before any row is built, so a later failure in _prefetch would leave a
        // non-null list behind; getCollection's catch sets it back to null.
        _jmsList = new ArrayList<ConsoleValueObject>();

        if (jmsServerRuntimes != null && jmsServerRuntimes.size() > 0)
        {
            // The prefetch runs once, before the loop, over every runtime that matches the
            // handle's name pattern, rather than once per row.
            _prefetch(serverHandle);
            for (JMSServerRuntimeMBean jmsServerRuntime : jmsServerRuntimes)
            {
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest("Before Bulk prefetch start: " + (System.currentTimeMillis() - start));
                }
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest("After Bulk prefetch: " + (System.currentTimeMillis() - start));
                }

                // Each runtime gets its own try, so one whose properties cannot be read is logged
                // and left out while the others still appear.
                try
                {
                    JMSServerControlBean tableBean = new JMSServerControlBean();
                    tableBean.setName(jmsServerRuntime.getName());
                    tableBean.setHandle(new JMXHandle(jmsServerRuntime));
                    fetchProperties(tableBean, jmsServerRuntime);
                    _jmsList.add(tableBean);
                }
                catch (Exception e)
                {
                    if (LOG.isLoggable(Level.SEVERE))
                    {
                        LOG.severe(e.getMessage(), e);
                    }
                }
            }
        }
        long end = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Fetching the JMS Server Control table took: " + (end - start));
        }
        if (_bulkConnProfiling)
        {
            if (LOG.isLoggable(Level.FINEST))
            {
                // The cast holds because the context's connection was set to the bulk wrapper at
                // the start of this method.
                LOG.finest(((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection())
                    .getProfileReport());
            }
        }
    }

    /**
     * Does nothing unless the context's runtime connection is a BulkMBeanServerConnection.
     * Example: for a handle whose Name key is JMSServer-0, the pattern is
     * com.bea:Name=JMSServer-0*,Type=JMSServerRuntime,*. This pattern also matches a runtime named
     * JMSServer-01, and the trailing ,* lets any other key properties take any value.
     */
    private void _prefetch(JMXHandle serverHandle) throws Exception
    {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            // are we doing profiling, default: false
            bulkConn.setDoProfiling(_bulkConnProfiling);

            // build a pattern matching all JMSServerRuntime beans of this server name
            WebLogicObjectName objName = serverHandle.getWebLogicObjectName();
            Hashtable<String, String> objTable = objName.getKeyPropertyList();

            String name = objTable.get("Name");
            StringBuilder objectNameString = new StringBuilder();
            objectNameString.append("com.bea:Name=");
            objectNameString.append(name);
            objectNameString.append("*,Type=JMSServerRuntime,*");

            // filter Attributes
            String[] attrs =
            {
                    "Name",
                    "ProductionPaused",
                    "InsertionPaused",
                    "ConsumptionPaused",
            };

            attrs = getVisibleAttributesArray(attrs);
            bulkConn.prefetch(new ObjectName(objectNameString.toString()), attrs);
        }
    }

    /**
     * Lists the handle object types this table accepts, separated by |. They are the same two
     * types that _initializeJMSControlData checks.
     */
    public String getScopingObjectType()
    {
        return "JMSServer|JMSServerRuntime";
    }

    /* actions */
    public Map<String, List<String>> doProductionPause(List<ConsoleValueObject> rows) throws Exception
    {
        // Each action hands the selected rows, its JMSControl constant and the model context to
        // controlJMSServer, and returns the handler's map unchanged. _jmsList is not cleared here.
        return JMSServerControlTaskHandler.controlJMSServer(JMSControl.pause_production,
                                                            rows,
                                                            getWLSModelContext());
    }

    public Map<String, List<String>> doProductionResume(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSControl.resume_production,
                                                            rows,
                                                            getWLSModelContext());
    }

    public Map<String, List<String>> doConsumptionPause(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSControl.pause_consumption,
                                                            rows,
                                                            getWLSModelContext());
    }

    public Map<String, List<String>> doConsumptionResume(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSControl.resume_consumption,
                                                            rows,
                                                            getWLSModelContext());
    }

    public Map<String, List<String>> doInsertionPause(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSControl.pause_insertion,
                                                            rows,
                                                            getWLSModelContext());
    }

    public Map<String, List<String>> doInsertionResume(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSControl.resume_insertion,
                                                            rows,
                                                            getWLSModelContext());
    }

}
