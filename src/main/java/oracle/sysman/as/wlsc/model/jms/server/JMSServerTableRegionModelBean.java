/*
 * Builds the rows of a JMS server table for a page whose target is a domain, a server or a
 * cluster. initializeData sets the target-type flags and the intro text, then clears the cached
 * list. getCollection rebuilds that list lazily: it wraps the runtime and edit connections in bulk
 * connections inside the model context and prefetches the attributes the visible columns need. It
 * then reads every JMS server from the domain, keeps only those targeted to the page's server or
 * cluster when there is one, and turns each into a table bean sorted by name.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.health.HealthState;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.MigratableTargetMBean;
import weblogic.management.configuration.PersistentStoreMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSServerRuntimeMBean;

public class JMSServerTableRegionModelBean extends BaseRegionModelBean {
	
    private static final Logger LOG = Logger.getLogger(JMSServerTableRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerTableRegionModelBean";
    
    /**
     * Set by initializeData from the target type, so at most one of the three is true; when none
     * is, no filtering happens and the intro text stays empty.
     */
    private boolean isServerTargetType;
    private boolean isClusterTargetType;
    private boolean isDomainTargetType;
    
    /**
     * Cached table rows; null means not built yet, and initializeData sets it back to null to
     * force a rebuild.
     */
    private List<ConsoleValueObject> _jmsList = null;
    /**
     * Refreshed from getChosenColumns at the start of every rebuild.
     */
    private List<String> _visibleColumns = null;
    /**
     * Starts empty and is filled only while still empty, so the text chosen by the first
     * initializeData call is kept for later calls.
     */
    private String _tableIntroText = "";
    /**
     * When true and FINEST logging is enabled, both bulk connections record profiling data, and
     * its reports are logged after each rebuild.
     */
    private boolean _bulkConnProfiling = false;
    
    public List<ConsoleValueObject> getCollection() throws Exception {
        // A failed build is logged rather than thrown, so this can return null, and the next call
        // tries the build again because the list is still null.
        if ( _jmsList == null ) {
            try {
                _initializeJMSData(); 
            } catch ( Exception e ) {
                // Failures are only logged so the page still renders.
                LOG.warning("Exception occurred while initiating JMS Server table.", e);
            }
        }
        return _jmsList; 

    }

    public void initializeData() {
        try {
            super.initializeData();
            
            String targetType = getTargetType();
            // Target types are matched without regard to case; an unknown type leaves all three
            // flags false.
            isServerTargetType = ("weblogic_j2eeserver".equalsIgnoreCase(targetType ));
            isClusterTargetType = ("weblogic_cluster".equalsIgnoreCase( targetType ));
            isDomainTargetType = ( "weblogic_domain".equalsIgnoreCase( targetType ));
            
            // The domain message is used as it is, while the server and cluster messages are
            // wrapped in a p element.
            if (_tableIntroText.equals("")){
              if(isDomainTargetType){ /* page is domain level using domain scope */
                 _tableIntroText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "jms.server.jmsservertable.introduction");
              } else if ( isServerTargetType ) {
                 _tableIntroText = StringUtils.wrapWithHtmlTag(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverservicesjms.servers.introduction"), "p");
              } else if ( isClusterTargetType ) { 
                 _tableIntroText = StringUtils.wrapWithHtmlTag(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "jmsserver.clusterservicesjms.clusters.introduction"), "p");
              }
            }
            
            // Force the refresh to redo data collection
            _jmsList= null;

        } catch (Exception e) {
            // Any failure, including one in super.initializeData, is logged at SEVERE and
            // swallowed, so the flags and text may keep their earlier values.
            if ( LOG.isLoggable(Level.SEVERE) ) { 
                LOG.severe( e.getMessage(), e );
            }
        }
    }
    
    /**
     * Collect all the JMS Server data.  
     * 
     * @throws Exception
     */
    private void _initializeJMSData() throws Exception {

        // Runs only from getCollection, after initializeData has set the target-type flags that
        // decide the filtering below.
        String targetName = getTargetName();
        String targetType = getTargetType();
        
        _visibleColumns = getChosenColumns();
        
        if ( LOG.isFineEnabled(  ) ) { 
            LOG.fine( "There are " + _visibleColumns.size() + " visible columns, namely : " + _visibleColumns );
        }
        // The start time feeds both the prefetch timing and the total timing logged at FINEST.
        long start = System.currentTimeMillis();
        if ( LOG.isLoggable(Level.FINEST) ) { 
            LOG.finest("_initializeJMSData start.");
        }

        // Wrap the connections in bulk connections and install them
        // in the model context.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        // The connections must be installed in the context before _prefetch runs, because
        // _prefetch reads them back from the context and prefetches only on
        // BulkMBeanServerConnection instances.
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);
        
        // Function (1)
        // Prefetch the required data (attributes)
        _prefetch();
        
        if ( LOG.isLoggable(Level.FINEST) ) { 
          LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() -start));
        }
        
        // Domain pages and unknown target types list every JMS server in the domain; only server
        // and cluster pages filter.
        boolean doFilter = isServerTargetType || isClusterTargetType;
        
        // To handle target filtering
        String targetDisplayName = null;
        
        if ( doFilter ) {
            // Function (2) Filter by Target
            TargetInstance targetInstance = null;
            // The display name of the page's target instance is the name that JMS server targets
            // are matched against.
            targetInstance = MBeanUtils.getTargetInstance(targetName, targetType);
            targetDisplayName = targetInstance.getDisplayName();
            if( isServerTargetType ) {
                ServerMBean serverMBean = MBeanUtils.getServerMBean( cxt, targetInstance.getDisplayName() );
                // For a dynamically created server, the filter name becomes its cluster's name, so
                // a server whose cluster is C1 lists the JMS servers targeted to C1.
                if ( serverMBean.isDynamicallyCreated() == true ) {
                    targetDisplayName = serverMBean.getCluster().getName();
                }
            }
        }
        
        // Keyed by JMS server name, so rows come out sorted by name, and a repeated name keeps
        // only the last bean.
        Map<String, JMSServerTableBean> jmsMap = new TreeMap<String, JMSServerTableBean>( );     
        DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
        // All JMS servers come from the domain configuration; filtering by target happens per
        // server below.
        JMSServerMBean[] jmsServerMBeans = domainMBean.getJMSServers();
        for(JMSServerMBean jmsServerMBean : jmsServerMBeans) {
            try {
                // Function (2) Filter
                if ( doFilter == false || DeploymentUtils.isResourceTargetedTo(jmsServerMBean, targetDisplayName)) {
                    // Function(3) Populate JMSServerTableBean object
                    JMSServerTableBean tableBean = populateJMSServerTableBean(jmsServerMBean);
                    jmsMap.put(tableBean.getName(), tableBean);
                }
            } catch (InvocationTargetException e) {
                // Log and skip this JMS server
                if ( LOG.isLoggable(Level.SEVERE) ) {
                    // Only an InvocationTargetException skips a single JMS server; any other
                    // exception aborts the whole build, and getCollection then logs it and leaves
                    // the list null.
                    LOG.severe(e.getMessage(), e);
                }
            }
        }
        
        // The list is replaced only after every server is processed, so a failed build never
        // leaves a partial list behind.
        _jmsList = new ArrayList<ConsoleValueObject>( jmsMap.size() );
        _jmsList.addAll(jmsMap.values());
        
        long end = System.currentTimeMillis();
        if ( LOG.isLoggable(Level.FINEST) ) { 
            LOG.finest("Fetching the JMS Server table took: " + (end-start));
        }
        if ( _bulkConnProfiling == true && LOG.isLoggable(Level.FINEST)) {
          String report;
          // These casts hold because the context was given bulk connections at the start of this
          // method.
          report = ((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
          LOG.finest(report);
          report = ((BulkMBeanServerConnection)cxt.getDomainEditMBeanServerConnection()).getProfileReport();
          LOG.finest(report);
        }              
    }
    
    /**
     * Issues one bulk prefetch per MBean type, using wildcard ObjectName patterns, for the
     * attributes the later per-server reads use; a connection that is not a
     * BulkMBeanServerConnection gets no prefetch.
     */
    private void _prefetch() throws Exception {
      
      MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
      MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
      
      if ( conn instanceof BulkMBeanServerConnection ) {
         BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;   
         bulkConn.setDoProfiling(_bulkConnProfiling);
         
         // GLOBAL/ALL FOR: JMSRuntime and ServerRuntime
         
         // JMSRuntime has JMSServers but that is the only needed attribute
         // We need all of its children
         String[] attrJMSRT = { "JMSServers" };
         // Only the JMSServers attribute is requested for every JMSRuntime.
         bulkConn.prefetch(new ObjectName( "com.bea:Type=JMSRuntime,*"),attrJMSRT);
         
         // HealthState is a complex return type
         String [] attrJMSServerRT = {"HealthState"};
         Map<String,String> colAttrMap=new HashMap<String, String>();
         colAttrMap.put("Health", "HealthState");
         colAttrMap.put("HealthReason", "HealthState");
         // The map ties both the Health and the HealthReason column to the single HealthState
         // attribute, and it is passed with the base list to getVisibleAttributesArray.
         attrJMSServerRT=this.getVisibleAttributesArray(attrJMSServerRT, colAttrMap);
         // JMSServerRuntime children of interest.
         bulkConn.prefetch(new ObjectName( "com.bea:Type=JMSServerRuntime,*"),attrJMSServerRT);

         // For filtering by server
         String[] attrServerRT = { "Name", "JMSRuntime" };
         // The server runtime's Name and JMSRuntime attributes are prefetched to support filtering
         // by server.
         bulkConn.prefetch(new ObjectName( "com.bea:Type=ServerRuntime,*"),attrServerRT);
      }
      
      // EDIT + ALL for the runtime and 0 or more instances of edit
      if ( editConn instanceof BulkMBeanServerConnection ) {
         BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;   
         
         bulkConn.setDoProfiling(_bulkConnProfiling);
         
         // For filtering
         String[] attrDomain = { "JMSServers" };
         // The domain's JMSServers attribute backs the getJMSServers call in _initializeJMSData.
         bulkConn.prefetch(new ObjectName( "com.bea:Type=Domain,*"),attrDomain );
         // This will grab all the file stores
         String[] attrName = { "Name" };
         // Only Name is requested for every file store and every server, since the table shows
         // only their names.
         bulkConn.prefetch(new ObjectName( "com.bea:Type=FileStore,*"),attrName);
         
         bulkConn.prefetch(new ObjectName( "com.bea:Type=Server,*"),attrName);
         
         // The configuration attributes read for each JMS server; the StoreName and TargetList
         // columns map to the PersistentStore and Targets attributes.
         String[] attrJMSServer = { "Name", "PersistentStore","Targets",
             "TemporaryTemplateResource","TemporaryTemplateName","BytesMaximum","MessagesMaximum","BytesThresholdHigh","BytesThresholdLow",
             "MessagesThresholdHigh","MessagesThresholdLow","MaximumMessageSize","ExpirationScanInterval","BlockingSendPolicy",
             "ProductionPausedAtStartup","InsertionPausedAtStartup","ConsumptionPausedAtStartup"};
         Map<String, String> colAttrMap=new HashMap<String, String>();
         colAttrMap.put("StoreName", "PersistentStore");
         colAttrMap.put("TargetList", "Targets");
         attrJMSServer=this.getVisibleAttributesArray(attrJMSServer, colAttrMap);
         bulkConn.prefetch(new ObjectName( "com.bea:Type=JMSServer,*"), attrJMSServer );
      }
    }
     
    /**
     * Populates and returns a JMSServerTableBean object
     * 
     * @param jmsServerMBean
     * @return the populated table bean
     * @throws Exception
     */
    private JMSServerTableBean populateJMSServerTableBean(JMSServerMBean jmsServerMBean) throws Exception {
        // Fills the bean from the configuration MBean and its runtime MBeans, and reads each
        // optional column only when it is visible.
        JMSServerTableBean tableBean = new JMSServerTableBean();
        
        // The object type of this handle decides below how the runtime MBeans are looked up.
        JMXHandle serverHandle = new JMXHandle(jmsServerMBean);
        tableBean.setHandle( serverHandle );
        fetchProperties(tableBean, jmsServerMBean);
        
        // When no persistent store is set, the localized default-store text is shown and the store
        // handle is null.
        if ( isVisibleColumn( "StoreName" ) ) {
            PersistentStoreMBean storeMBean = jmsServerMBean.getPersistentStore();

            if(storeMBean != null) {
                tableBean.setStoreName(storeMBean.getName());
                tableBean.setStoreHandleString( new JMXHandle(storeMBean).toString() );
            } else {
                tableBean.setStoreName(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverconfigservices.defaultstore"));
                tableBean.setStoreHandleString(null);
            }
        }

        if ( isVisibleColumn( "TargetList" ) )
            tableBean.setTargetList(MBeanUtils.getMBeanArrayList(jmsServerMBean.getTargets()));

        // Only the first target is used; with no targets, or a null first target, the current
        // target name stays unset.
        if ( isVisibleColumn( "CurrentTargetName" ) ) {
            TargetMBean[] targetMBeans = jmsServerMBean.getTargets();
            
            if(targetMBeans.length > 0 && targetMBeans[0] != null) {
              if(targetMBeans[0] instanceof MigratableTargetMBean) {
                MigratableTargetMBean migratableTargetMBean = (MigratableTargetMBean) targetMBeans[0];
                // A migratable target shows the server that currently hosts it, and shows nothing
                // when no server hosts it.
                ServerMBean hostingServer = migratableTargetMBean.getHostingServer();
                if ( hostingServer != null ) tableBean.setCurrentTargetName(hostingServer.getName());
              } else {
                tableBean.setCurrentTargetName(targetMBeans[0].getName());
              }
            }
        }

        String objectType  = serverHandle.getObjectType();
        JMSServerRuntimeMBean jmsServerRuntime = null;
        List<JMSServerRuntimeMBean> jmsServerRuntimes = null;
        
        WLSModelContext cxt = getWLSModelContext();
        
        // For the JMSServer type, every runtime of the JMS server is collected, and the first one
        // is kept as the single runtime.
        if (objectType.equals("JMSServer")) {
          jmsServerRuntimes = MBeanUtils.getJMSServerRuntimeMBeans(cxt, jmsServerMBean);
          if (jmsServerRuntimes.size()>0) 
             jmsServerRuntime = jmsServerRuntimes.get(0);
        }
        // For the JMSServerRuntime type, the handle is resolved directly to one runtime MBean and
        // no list is built.
        if (objectType.equals("JMSServerRuntime")) {
          jmsServerRuntime = (JMSServerRuntimeMBean) MBeanUtils.getRuntimeMBean(cxt, serverHandle);
        }
        if ( isVisibleColumn( "Health" ) || isVisibleColumn("HealthReason" )) {
            HealthState healthState = null;
            // A non-null list wins even when it is empty: health is folded over all runtimes
            // starting from null, and an empty list leaves it null.
            if ( jmsServerRuntimes != null ) {
                for ( JMSServerRuntimeMBean runtimeMBean: jmsServerRuntimes ) {
                    healthState = HealthUtils.integrateHealthState(healthState, runtimeMBean.getHealthState());
                }
            } else if ( jmsServerRuntime != null ) {
                healthState = jmsServerRuntime.getHealthState();
            }
            // With no health state, neither Health nor HealthReason is set on the bean.
            if ( healthState != null ) {
                if ( isVisibleColumn( "Health" ) ) {
                    tableBean.setHealth( HealthUtils.mapHealthStateToString( healthState ) );
                }
                if ( isVisibleColumn( "HealthReason" ) ) {
                    tableBean.setHealthReason( HealthUtils.getHealthReason( healthState ) );
                }
            }
        }
        return tableBean;
    }
    
    /**
     * Return the localized introduction text for the table.
     * 
     * @return a String corresponding to the introduction of the table
     */
    public String getTableIntroText() {
        return _tableIntroText;
    }

    /**
     * Returns a HTML anchor to the corresponding WL Admin console page
     * @return the localized link text
     * @throws Exception
     */
    public String getWLSCHoppingLinkText() throws Exception {
        // Fills the localized link template with the JMS servers entity name and the console
        // anchor for the JMS server table page.
        String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "home.link.jmsservers");
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), "JmsServerJMSServerTablePage");
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console", entity, anchor);
    }

}
