/*
 * Backs the JMS bridge destinations table by reading every bridge destination in the domain into
 * table rows sorted by name. The first getCollection call after initializeData loads the rows. It
 * installs a bulk wrapper around the edit MBean connection in the shared model context and
 * prefetches the domain and bridge destination attributes through it. It then walks the domain's
 * destinations, fills a row for each and caches the list. A second method builds the localized
 * link text to the console's bridge destination table page.
 */
package oracle.sysman.as.wlsc.model.jms.bridge.dest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.bridge.dest.JMSBridgeDestTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSBridgeDestinationMBean;

public class JMSBridgeDestTblModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSBridgeDestTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSBridgeDestTblModelBean_table_model";
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_bridge_dest_JMSBridgeDestTblModelBean";
    /**
     * Cached rows; null means not yet loaded or reset by initializeData, and getCollection then
     * triggers a reload.
     */
    private List<ConsoleValueObject> _bridgeDestList = null;
    /**
     * When true, enables profiling on the bulk connection and logs its profile report at FINEST
     * after loading.
     */
    private boolean _bulkConnProfiling = false;

    public JMSBridgeDestTblModelBean()
    {
    }

    public List<ConsoleValueObject> getCollection() throws Exception
    {
        // If loading throws before the list is assigned, the field stays null, null is returned,
        // and the next call tries again.
        if (_bridgeDestList == null)
        {
            try
            {
                _initializeBridgeDestData();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occurred while initiating JMS Bridge Destinations table.", e);
            }
        }
        return _bridgeDestList;
    }

    @PostConstruct
    public void initializeData()
    {
        try
        {
            super.initializeData();
            // Clearing the cache after the base initialization forces the next getCollection to
            // rebuild from current MBean data.
            _bridgeDestList = null;
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE)){
              LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeBridgeDestData() throws Exception
    {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("_initializeBridgeDestData start.");
        }

        MBeanServerConnection mbsc = getEditMBeanConnection();
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(mbsc);
        WLSModelContext cxt = getWLSModelContext();
        // The bulk wrapper is stored in the context before _prefetch and the MBean reads below, so
        // they all go through it. _prefetch only acts when the context connection is a
        // BulkMBeanServerConnection.
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);

        _prefetch();

        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
        }


        // A TreeMap keyed by name yields rows in ascending name order. For example, destinations
        // named "b" then "a" become the list [a, b]. A second destination with the same name
        // replaces the first.
        Map<String, JMSBridgeDestTableBean> bridgeDestMap = new TreeMap<String, JMSBridgeDestTableBean>();


        DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);

        JMSBridgeDestinationMBean[] jMSBridgeDestinationMBeans = domainMBean.getJMSBridgeDestinations();

        for (JMSBridgeDestinationMBean jMSBridgeDestinationMBean : jMSBridgeDestinationMBeans)
        {
            JMSBridgeDestTableBean tableBean = new JMSBridgeDestTableBean();

            tableBean.setHandle(new JMXHandle(jMSBridgeDestinationMBean));

            fetchProperties(tableBean, jMSBridgeDestinationMBean);

            // The key comes from getName() after fetchProperties has run on the row.
            bridgeDestMap.put(tableBean.getName(), tableBean);
        }

        // The list is presized to the map's size and filled from its values, which keeps the
        // sorted order.
        this._bridgeDestList = new ArrayList<ConsoleValueObject>(bridgeDestMap.size());
        this._bridgeDestList.addAll(bridgeDestMap.values());

        long end = System.currentTimeMillis();
        LOG.finest("Fetching the JMS Bridge Destinations table took: " + (end - start));

        // The profile report is read back from the context's connection, which is the bulk wrapper
        // installed above.
        if (this._bulkConnProfiling && LOG.isLoggable(Level.FINEST))
        {
            BulkMBeanServerConnection masConn = (BulkMBeanServerConnection)cxt.getDomainEditMBeanServerConnection();
            String report = masConn.getProfileReport();
            LOG.finest(report);
        }
    }

    /**
     * prefetch bridge destination's MBeans.
     *
     * @throws java.lang.Exception
     */
    private void _prefetch() throws Exception
    {
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
        if (editConn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)editConn;
            bulkConn.setDoProfiling(_bulkConnProfiling);

            //prefetch from the domainMBean.
            String[] attrDomain = { "JMSBridgeDestinations" };

            // Prefetches only the domain's JMSBridgeDestinations attribute, across every object
            // name matching Type=Domain.
            bulkConn.prefetch(new ObjectName("com.bea:Type=Domain," + "*"), attrDomain);

            String[] attrBridgeDest = { "Name", "AdapterJNDIName" };
            // The requested names are narrowed by getVisibleAttributesArray before the prefetch,
            // which covers every JMSBridgeDestination name.
            attrBridgeDest = this.getVisibleAttributesArray(attrBridgeDest);
            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSBridgeDestination" + "," + "Name=*"), attrBridgeDest);
        }
    }
    
    /**
     * Unlike the single-destination link, this anchor is a fixed console table page identifier
     * rather than an object name, and it uses the "link.to.wls.console" message key.
     */
    public String getWLSCHoppingLinkText() throws Exception 
    {
    	String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge", "jmsbridgedestination.table.caption");
    	String anchor = ConsoleUtils.getWLSConsoleAnchor(this.getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
    			"JmsBridgedestinationJMSBridgeDestinationTablePage");
    	return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
    			"link.to.wls.console", entity, anchor);
    }
}
