/*
 * Backs the table of JMS path services in a WebLogic domain. Rows load lazily on the first
 * getCollection call after initializeData clears them. First the edit MBean connection is wrapped
 * in a bulk connection and placed in the model context, and the needed attributes are prefetched
 * with a few pattern queries. Then each path service from the domain MBean becomes one row. Rows
 * are collected in a map keyed by name, so the table comes out sorted by path service name, and
 * the optional columns are filled only when the view shows them.
 */
package oracle.sysman.as.wlsc.model.jms.pathservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.pathservice.JMSPathServiceTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.PathServiceMBean;
import weblogic.management.configuration.PersistentStoreMBean;

/**
 * JMSPathServiceTblModelBean
 */
public class JMSPathServiceTblModelBean extends 
    BaseTableModelBean {

    private static final Logger LOG = Logger.getLogger(
            JMSPathServiceTblModelBean.class, 
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    
    public static final String VIEW_KEY_TABLE_MODEL = 
        "view_key_JMSPathServiceTblModelBean_table_model";
    
    public static final String BEAN_NAME = "viewScope."
        + "oracle_sysman_as_wlsc_model_jms_pathservice_JMSPathServiceTblModelBean";
    
    /**
     * Cached rows; null means not yet loaded, and initializeData resets it to null so the next
     * getCollection call rebuilds it.
     */
    private List<ConsoleValueObject> _pathSvcList = null;
    
    /**
     * Enables profiling on the bulk connection; when true and FINEST logging is on, the
     * connection's profile report is logged at the end of each load.
     */
    private boolean _bulkConnProfiling = false;
    
    public JMSPathServiceTblModelBean(){
        super();
    }
    
    /*
     * Download table data.
     * 
     * @see oracle.sysman.as.wlsc.model.BaseTableModelBean#getCollection()
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {
        // Loads once per lifecycle; if loading throws before the list is assigned, the warning is
        // logged, null is returned, and the next call tries again.
        if (_pathSvcList == null) {
            try {
                _initializePathSvcData();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating Path Services table.", e);
            }
        }
        return _pathSvcList;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.as.wlsc.model.BaseModelBean#initializeData()
     */
    @Override
    @PostConstruct
    public void initializeData() {
        try {
            /*
             * Initialize the base model bean first.
             */
            super.initializeData();
            /*
             * Next invalidate the table data
             */
            _pathSvcList = null;

        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Initializes the Path Services table
     * 
     * @throws Exception
     */
    private void _initializePathSvcData() throws Exception {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest( "_initializePathSvcData start.");
        }

        // The wrapper must be in the context before _prefetch runs, because _prefetch reads the
        // connection back from the context and fills it only when it is a
        // BulkMBeanServerConnection.
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
                getEditMBeanConnection());

        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);

        _prefetch();

        
        if (LOG.isLoggable(Level.FINEST) ) {
            LOG.finest("Bulk prefetch took: "
                    + (System.currentTimeMillis() - start));
        }

        // A TreeMap orders rows by path service name; a later path service with the same name
        // would replace the earlier row.
        Map<String, JMSPathServiceTableBean> pathSvcMap = 
            new TreeMap<String, JMSPathServiceTableBean>();

        /**
         * JMS Path Services
         */
        DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
        PathServiceMBean[] pathServices = domainMBean.getPathServices();

        for (PathServiceMBean pathService : pathServices) {
            JMSPathServiceTableBean tableBean = new JMSPathServiceTableBean();
            tableBean.setName(pathService.getName());
            tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(cxt, pathService)));
            
            // Targets are copied only when the TargetList column is shown; a hidden column leaves
            // that row value unset.
            if(isVisibleColumn("TargetList")) {
                // Target List
                tableBean.setTargetList(MBeanUtils.getMBeanArrayList(pathService.getTargets()));
            }

            if(isVisibleColumn("PersistentStore")) {
                // Persistent Store Name
                PersistentStoreMBean store = pathService.getPersistentStore();
                // A path service with no persistent store keeps both the store name and the store
                // handle string unset.
                if (store != null) {
                    tableBean.setPersistentStore(store.getName());
                    // Persistent Store Handle
                    tableBean.setStoreHandleString(new JMXHandle(store).toString());
                }
            }
            pathSvcMap.put(tableBean.getName(), tableBean);
        }

        // Sizing the list from the map and copying its values keeps the name order the TreeMap
        // produced.
        _pathSvcList = new ArrayList<ConsoleValueObject>(pathSvcMap.size());
        _pathSvcList.addAll(pathSvcMap.values());
                
        long end = System.currentTimeMillis();

        LOG.finest("Fetching the Path Services table took: "
                        + (end - start));

        // The cast holds because the context's edit connection is the bulk wrapper installed at
        // the start of this method.
        if (_bulkConnProfiling) {
            if (LOG.isLoggable(Level.FINEST)) {
                String report = 
                    ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection())
                                                 .getProfileReport();
                LOG.finest(report);
            }
        }
    }
    
    /**
     * This method fills the entire cache
     * 
     * @throws Exception
     */
    private void _prefetch() throws Exception {

        // Does nothing unless the context's edit connection is a bulk connection, which
        // _initializePathSvcData arranges before calling this.
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();

        /*
         * Populate the cache for Bulk Connections
         */
        if (editConn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
            bulkConn.setDoProfiling(_bulkConnProfiling);
            // Each prefetch call asks the bulk connection to load the listed attributes for every
            // MBean matching the pattern up front, here the domain's PathServices list that
            // getPathServices reads later.
            String[] attrDomain = {"PathServices"};
            bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);


            String[] attrName = {"Name"};
            // Names of servers, file stores and JDBC stores are loaded because rows show the names
            // of the MBeans a path service's Targets and PersistentStore attributes point at.
            bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrName);

            bulkConn.prefetch(new ObjectName(
                "com.bea:Type=FileStore,*"), attrName);
            
            bulkConn.prefetch(new ObjectName(
                "com.bea:Type=JDBCStore,*"), attrName);
            
            /*
             * PathService: String[] attrPathSvc = {Name, PersistentStore, Targets}
             */
            // Mandatory attributes
            String[] attrPathSvc = {"Name", "PersistentStore",
                "Targets"};

            // Get the Attribute/Column mapping for the current table.
            Map<String, String> colAttrMap = new HashMap<String, String>();
            // Maps the TargetList column to its MBean attribute, Targets, which is also in the
            // mandatory list above.
            colAttrMap.put("TargetList",
                            "Targets");

            // Add to the mandatory attributes, the user selected attributes
            attrPathSvc = getVisibleAttributesArray(attrPathSvc, colAttrMap);

            
            // The Name=* key limits the pattern to path service MBeans that carry a Name key.
            bulkConn.prefetch(new ObjectName("com.bea:Type=PathService,Name=*"),
                      attrPathSvc);
        }
    }
    
    /**
     * Builds the link text for the whole table; unlike the single path service bean, the console
     * anchor comes from the fixed page key PathServiceTablePage rather than from an MBean object
     * name.
     */
    public String getWLSCHoppingLinkText() throws Exception  {
         
         // Get the Entity Name
         String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
             "jms.pathservices.table.caption");
         
         // Get Anchor for table
         String anchor = ConsoleUtils.getWLSConsoleAnchor(
             getWLSModelContext().getDomainRuntimeMBeanServerConnection(), "PathServiceTablePage");
         
         // Get the hovering link text
         String hopLinkTxt = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
             "link.to.wls.console", entity, anchor);
         
         return hopLinkTxt;
    }
}
