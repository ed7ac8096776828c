/*
 * Builds the rows of a persistent-store table for a WebLogic domain console region. It reads file,
 * JDBC, replicated and per-server default stores over JMX and turns each store into a
 * PSStoreTableBean. It keeps only the rows relevant to the current target: a server, a cluster, or
 * any other type, which shows every store. Rows are gathered in a TreeMap keyed by store name and
 * then copied into _resultList. The load runs from initializeData, or lazily from getCollection
 * when _resultList is null; both log failures instead of rethrowing them. The remaining methods
 * are simple accessors and link-text helpers.
 */
package oracle.sysman.as.wlsc.model.ps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.ps.PSStoreTableBean;
import oracle.sysman.as.wlsc.model.env.server.ThreadPoolThreadTableModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Region model whose rows are store beans. It appends to the chosen-column list from the base
 * class and reads the inherited _targetName and _targetType fields to filter rows.
 */
public class PSStoreTableRegionModelBean extends BaseRegionModelBean {
    private static final Logger s_log = Logger.getLogger(ThreadPoolThreadTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");
    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_ps_PSStoreTableRegionModelBean";
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_PSStoreTableModelBean_table_model";
    /**
     * Cached table rows; null until a load reaches the point where a fresh list is assigned.
     * getCollection treats null as "not loaded yet" and runs the load again.
     */
    private List<ConsoleValueObject> _resultList =  null;
    private String _refreshTime;
    
    public enum Type {FileStore, JDBCStore}
    
    /**
     * Appends Name, Type and Target, in that order, to the list the base class returns, so these
     * three columns are chosen by default.
     */
    public PSStoreTableRegionModelBean() {
        List _chosenColumns = getChosenColumns();
        _chosenColumns.add("Name");
        _chosenColumns.add("Type"); 
        _chosenColumns.add("Target");
    }
    
    @Override
    public void initializeData() {
        try{
            // Base initialization runs before the store load. An exception from either is logged
            // at WARNING level, when that level is enabled, and is not rethrown, so setup goes on
            // with whatever _resultList holds.
            super.initializeData();
            _initializePersistentStoreData();
        } catch (Exception e) {
            if ( s_log.isLoggable(Level.WARNING) ) {
                s_log.warning("Exception while initializing data for Persistent Store", e);
            }            
        }
    }

    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {
        // Lazy load only when no list exists yet. If the load fails before it assigns a new list,
        // _resultList stays null: this returns null and the next call tries again. If it fails
        // later, an empty list is cached and returned.
        if (_resultList == null) 
        {
            try{
                _initializePersistentStoreData();
            } catch (Exception e) {
                if ( s_log.isLoggable(Level.WARNING) ) {
                    s_log.warning("Exception occurred while getting data for PS.", e);
                }                
            }            
        }
        return _resultList;
    }

    /**
     * Rebuilds _resultList from the domain's MBeans. Each store becomes a bean, is filtered by
     * _targetType and the short target name, and is put into a TreeMap keyed by its name. The
     * final list is the map's values. Any exception is wrapped in EMSystemException, with the
     * original message used for both messages.
     */
    public void _initializePersistentStoreData() {

        // Keyed by row name, so the output is sorted and a later put with the same name replaces
        // the earlier row. Stores are added in the order file, JDBC, default, replicated, so a
        // replicated store replaces a file store of the same name.
        TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();
        
        try {
            // Both connections are wrapped as bulk connections and installed on the model context.
            // The JMXMBeanUtils lookups below take modelContext, so this has to happen before
            // them.
            BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn()); 
            
            BulkMBeanServerConnection bulkEditConn  = new BulkMBeanServerConnection(getEditMBeanConnection());
            
            WLSModelContext modelContext = getWLSModelContext();
            modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
            modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
            
            String attrDomain[] = {"FileStores","JDBCStores"};
            // Asks the edit connection to prefetch the listed attributes for every MBean matching
            // each pattern. This happens before the wrapper reads below.
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"),attrDomain);
    
            String attrFileStore[] = {"Name","Targets"};
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=FileStore,Name=*"),attrFileStore);
    
            String attrJDBCStore[] = {"Name","Targets"};
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=JDBCStore,Name=*"),attrJDBCStore);
    
            String attrServer[] = {"Name"};
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,Name=*"),attrServer);
    
            String attrEditServiceMbean[]={"DomainConfiguration"};
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),attrEditServiceMbean);          

            // The three store arrays all come from the domain MBean, read through the context's
            // edit connection.
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
            WLSMBeanWrapper[] fileStoreMBeans = domainMBean.getAttributeMBeanArray("FileStores");
            WLSMBeanWrapper[] jdbcStoreMBeans = domainMBean.getAttributeMBeanArray("JDBCStores");
            WLSMBeanWrapper[] replicatedStoreMBeans = domainMBean.getAttributeMBeanArray("ReplicatedStores");
            
            // One default file store per server, in the order getAllServerMBeans returns the
            // servers. They are turned into rows after the configured file and JDBC stores.
            ArrayList<WLSMBeanWrapper> serverDefaultStores = new ArrayList<WLSMBeanWrapper>();
            WLSMBeanWrapper[] serverMBeans = JMXMBeanUtils.getAllServerMBeans(modelContext);
            for(int i=0; i<serverMBeans.length; i++) 
            {
                WLSMBeanWrapper serverMBean = serverMBeans[i];
                WLSMBeanWrapper fileStore = serverMBean.getAttributeMBean("DefaultFileStore");
                serverDefaultStores.add(fileStore);
            }

            // use the last "/"-separated segment of the target name
            String targetName=null;
            // Example: "/farm/domain/server1" leaves targetName as "server1", and a name with no
            // "/" is used whole. This short name is compared case-insensitively with store target
            // names and cluster display names.
            StringTokenizer st=new StringTokenizer(_targetName, "/");
            while(st.hasMoreTokens())
            {
              targetName=st.nextToken();
            }
          
            // Replaced with an empty list before any rows are built. A failure past this point
            // leaves getCollection an empty list, because the filled list is assigned only at the
            // end.
            _resultList =  new ArrayList<ConsoleValueObject>();
            for(int i=0; i<fileStoreMBeans.length; i++) 
            {
                WLSMBeanWrapper fileStoreMBean = fileStoreMBeans[i];
                PSStoreTableBean tableBean = new PSStoreTableBean();
                fetchProperties(tableBean, fileStoreMBean);
                // setType keeps a fixed English label; setTypeDisplayString holds the label looked
                // up in the ps message bundle.
                tableBean.setType("File Store");
                tableBean.setTypeDisplayString(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.filestore.type"));
                tableBean.setDefaultHelpId("JMSjmsstoresjmsfilestoreconfigtitle");
                // get target list
                WLSMBeanWrapper[] targetMBeans = fileStoreMBean.getTargets();
                tableBean.setTargetList(JMXMBeanUtils.getMBeanArrayList(targetMBeans));
                tableBean.setHandle(new JMXHandle(fileStoreMBean.getObjectName()));
                
                // Server target: the row is kept only when the store's first target has the short
                // target name. Later targets are not examined, so a store listing another server
                // first is dropped even if it also targets this one.
                if (_targetType.equalsIgnoreCase("weblogic_j2eeserver")) {
                    if (targetMBeans.length > 0 && targetMBeans[0].getName().equalsIgnoreCase(targetName) && tableBean!=null) 
                    {
                        rows.put(tableBean.getName(), tableBean);
                    }
                } 
                else if (_targetType.equalsIgnoreCase("weblogic_cluster")) {
                    // Cluster target whose first store target is itself a cluster: the row is kept
                    // when that cluster's name matches.
                    if (targetMBeans.length > 0 && targetMBeans[0].getType().equalsIgnoreCase("Cluster")) 
                    {
                      if (targetMBeans[0].getName().equalsIgnoreCase(targetName)) 
                      {
                        rows.put(tableBean.getName(), tableBean);
                      }
                    }
                    else if (targetMBeans.length > 0 && targetMBeans[0].getType().equalsIgnoreCase("Server")) 
                    {
                       WLSMBeanWrapper clusterMBean = null;
                       TargetManager tm = TargetManager.getInstance();
                       Collection<TargetInstance> clTargets = tm.getTargetsByType("weblogic_cluster");
                       if(clTargets.size() > 0) 
                       {
                         Iterator<TargetInstance> iter = clTargets.iterator();
                         while(iter.hasNext()) 
                         {
                            TargetInstance tInst = iter.next();
                            
                            if(targetName.equalsIgnoreCase(tInst.getDisplayName())) 
                            {
                               String tONameStr = tInst.getProperty("ObjectName");
                               ObjectName tOName = new ObjectName(tONameStr);
                               clusterMBean = JMXMBeanUtils.getRuntimeMBean(modelContext,tOName);

                               WLSMBeanWrapper[] serverMemberMBeans = JMXMBeanUtils.getClusterMembers(modelContext, clusterMBean);
                               
                               if (serverMemberMBeans != null && serverMemberMBeans.length > 0) 
                               {
                                 for (int j = 0; j < serverMemberMBeans.length; j++) 
                                 {
                                   WLSMBeanWrapper serverMBean = serverMemberMBeans[j];
                                   if (targetMBeans[0].getName().equalsIgnoreCase(serverMBean.getName())) 
                                   {
                                      rows.put(tableBean.getName(), tableBean);
                                      // Leaves only the member loop; the scan over cluster
                                      // instances goes on.
                                      break;
                                   }
                                 }
                               }
                            }
                         }
                       }
                    }
                }
                else {
                    // Any other target type lists every file store, whatever its targets.
                    if (tableBean!=null) {
                        rows.put(tableBean.getName(), tableBean);
                    }
                }
            }
            // JDBC stores follow the same target rules as file stores. Only the type labels, the
            // help id and the order of setHandle and setTargetList differ.
            for(int i=0; i<jdbcStoreMBeans.length; i++) 
            {
                WLSMBeanWrapper jdbcStoreMBean = jdbcStoreMBeans[i];
                PSStoreTableBean tableBean = new PSStoreTableBean();
                fetchProperties(tableBean, jdbcStoreMBean);
                tableBean.setType("JDBC Store");
                tableBean.setTypeDisplayString(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.jdbcstore.type"));
                tableBean.setDefaultHelpId("JMSjmsstoresjmsjdbcstoreconfigtitle");
                // get target list
                WLSMBeanWrapper[] targetMBeans = jdbcStoreMBean.getTargets();
                tableBean.setHandle(new JMXHandle(jdbcStoreMBean.getObjectName()));
                tableBean.setTargetList(JMXMBeanUtils.getMBeanArrayList(targetMBeans));
                
                if (_targetType.equalsIgnoreCase("weblogic_j2eeserver")) {
                    if (targetMBeans.length > 0 && targetMBeans[0].getName().equalsIgnoreCase(targetName) && tableBean!=null) 
                    {
                      rows.put(tableBean.getName(), tableBean);
                    }
                } 
                else if (_targetType.equalsIgnoreCase("weblogic_cluster")) {
                    if (targetMBeans.length > 0 && targetMBeans[0].getType().equalsIgnoreCase("Cluster")) 
                    {
                      if (targetMBeans[0].getName().equalsIgnoreCase(targetName)) 
                      {
                        rows.put(tableBean.getName(), tableBean);
                      }
                    }
                    else if (targetMBeans.length > 0 && targetMBeans[0].getType().equalsIgnoreCase("Server")) 
                    {
                       WLSMBeanWrapper clusterMBean = null;
                       TargetManager tm = TargetManager.getInstance();
                       Collection<TargetInstance> clTargets = tm.getTargetsByType("weblogic_cluster");
                       if(clTargets.size() > 0) 
                       {
                          Iterator<TargetInstance> iter = clTargets.iterator();
                          while(iter.hasNext()) 
                          {
                            TargetInstance tInst = iter.next();
                            
                            if(targetName.equalsIgnoreCase(tInst.getDisplayName())) 
                            {
                               String tONameStr = tInst.getProperty("ObjectName");
                               ObjectName tOName = new ObjectName(tONameStr);
                               clusterMBean = JMXMBeanUtils.getRuntimeMBean(modelContext,tOName);
  
                               WLSMBeanWrapper[] serverMemberMBeans = JMXMBeanUtils.getClusterMembers(modelContext, clusterMBean);
                               
                               if (serverMemberMBeans != null && serverMemberMBeans.length > 0) 
                               {
                                  for (int j = 0; j < serverMemberMBeans.length; j++) 
                                  {
                                    WLSMBeanWrapper serverMBean = serverMemberMBeans[j];
                                    if (targetMBeans[0].getName().equalsIgnoreCase(serverMBean.getName())) 
                                    {
                                      rows.put(tableBean.getName(), tableBean);                                         
                                      break;
                                    }
                                 }
                              }
                           }
                       }
                     }
                    }
                }
                else {
                    if (tableBean!=null) {
                        rows.put(tableBean.getName(), tableBean);
                    }
                }
            }
            // Default stores are given a derived row name and a one-element target list holding
            // the store's Parent MBean, instead of a Targets attribute.
            for (int i = 0; i < serverDefaultStores.size(); i++) 
            {
                WLSMBeanWrapper defaultStoreMBean = serverDefaultStores.get(i);
                PSStoreTableBean tableBean = new PSStoreTableBean();
                fetchProperties(tableBean, defaultStoreMBean);
                
                // The Parent MBean's name is used for both filtering and naming. For example, a
                // parent named "s1" gives the row name "_WLS_s1", which keeps default stores apart
                // from each other in the TreeMap.
                String currentTargetName = defaultStoreMBean.getAttributeMBean("Parent").getName();
                tableBean.setName ("_WLS_" + currentTargetName); //override name
                tableBean.setType("Default Store");
                tableBean.setTypeDisplayString(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.defaultstore.type"));
                tableBean.setDefaultHelpId("JMSjmsstoresjmsfilestoreconfigtitle");
                tableBean.setHandle(new JMXHandle(defaultStoreMBean.getObjectName()));
                tableBean.setTargetList(JMXMBeanUtils.getMBeanArrayList(new WLSMBeanWrapper[]{defaultStoreMBean.getAttributeMBean("Parent")}));
                
                // Server target: the parent name is compared directly, with no first-target rule.
                if(_targetType.equalsIgnoreCase("weblogic_j2eeserver")){
                    if (currentTargetName.equalsIgnoreCase(targetName) && tableBean!=null) 
                    {
                             rows.put(tableBean.getName(), tableBean);
                    }
                } 
                else if (_targetType.equalsIgnoreCase("weblogic_cluster")) 
                {
                       WLSMBeanWrapper clusterMBean = null;
                       TargetManager tm = TargetManager.getInstance();
                       Collection<TargetInstance> clTargets = tm.getTargetsByType("weblogic_cluster");
                       if(clTargets.size() > 0) 
                       {
                          Iterator<TargetInstance> iter = clTargets.iterator();
                          while(iter.hasNext()) 
                          {
                            TargetInstance tInst = iter.next();
                            
                            if(targetName.equalsIgnoreCase(tInst.getDisplayName())) 
                            {
                               String tONameStr = tInst.getProperty("ObjectName");
                               ObjectName tOName = new ObjectName(tONameStr);
                               clusterMBean = JMXMBeanUtils.getRuntimeMBean(modelContext,tOName);
  
                               WLSMBeanWrapper[] serverMemberMBeans = JMXMBeanUtils.getClusterMembers(modelContext, clusterMBean);
                               
                               if (serverMemberMBeans != null && serverMemberMBeans.length > 0) 
                               {
                                  for (int j = 0; j < serverMemberMBeans.length; j++) 
                                  {
                                    WLSMBeanWrapper serverMBean = serverMemberMBeans[j];
                                    if (currentTargetName.equalsIgnoreCase(serverMBean.getName())) 
                                    {
                                      rows.put(tableBean.getName(), tableBean);                                         
                                      break;
                                    }
                                 }
                              }
                           }
                       }
                     }
                }
                else {
                      // Other target types list every server's default store.
                      if (tableBean!=null) {
                         rows.put(tableBean.getName(), tableBean);
                        }
                    } 
            }
          // ReplicatedStores
          for(int i=0; i<replicatedStoreMBeans.length; i++) 
          {
            // Replicated stores follow the same target rules as file and JDBC stores, with their
            // own labels and help id.
            WLSMBeanWrapper replicatedStoreMBean = replicatedStoreMBeans[i];
            PSStoreTableBean tableBean = new PSStoreTableBean();
            fetchProperties(tableBean, replicatedStoreMBean);
            tableBean.setType("Replicated Store");
            tableBean.setTypeDisplayString(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.replicatedstore.type"));
            tableBean.setDefaultHelpId("JMSjmsstoresreplicatedstoretargettitle");
            // get target list
            WLSMBeanWrapper[] targetMBeans = replicatedStoreMBean.getTargets();
            tableBean.setTargetList(JMXMBeanUtils.getMBeanArrayList(targetMBeans));
            tableBean.setHandle(new JMXHandle(replicatedStoreMBean.getObjectName()));
            if (_targetType.equalsIgnoreCase("weblogic_j2eeserver")) {
                if (targetMBeans.length > 0 && targetMBeans[0].getName().equalsIgnoreCase(targetName) && tableBean!=null) 
                {
                    rows.put(tableBean.getName(), tableBean);
                }
            } 
            else if (_targetType.equalsIgnoreCase("weblogic_cluster")) {
                    if (targetMBeans.length > 0 && targetMBeans[0].getType().equalsIgnoreCase("Cluster")) 
                    {
                      if (targetMBeans[0].getName().equalsIgnoreCase(targetName)) 
                      {
                        rows.put(tableBean.getName(), tableBean);
                      }
                    }
                    else if (targetMBeans.length > 0 && targetMBeans[0].getType().equalsIgnoreCase("Server")) 
                    {
                       WLSMBeanWrapper clusterMBean = null;
                       TargetManager tm = TargetManager.getInstance();
                       Collection<TargetInstance> clTargets = tm.getTargetsByType("weblogic_cluster");
                       if(clTargets.size() > 0) 
                       {
                          Iterator<TargetInstance> iter = clTargets.iterator();
                          while(iter.hasNext()) 
                          {
                            TargetInstance tInst = iter.next();
                            
                            if(targetName.equalsIgnoreCase(tInst.getDisplayName())) 
                            {
                               String tONameStr = tInst.getProperty("ObjectName");
                               ObjectName tOName = new ObjectName(tONameStr);
                               clusterMBean = JMXMBeanUtils.getRuntimeMBean(modelContext,tOName);
  
                               WLSMBeanWrapper[] serverMemberMBeans = JMXMBeanUtils.getClusterMembers(modelContext, clusterMBean);
                               
                               if (serverMemberMBeans != null && serverMemberMBeans.length > 0) 
                               {
                                  for (int j = 0; j < serverMemberMBeans.length; j++) 
                                  {
                                    WLSMBeanWrapper serverMBean = serverMemberMBeans[j];
                                    if (targetMBeans[0].getName().equalsIgnoreCase(serverMBean.getName())) 
                                    {
                                      rows.put(tableBean.getName(), tableBean);                                         
                                      break;
                                    }
                                 }
                              }
                           }
                       }
                     }
                    }
            }
            else {
                if (tableBean!=null) {
                  rows.put(tableBean.getName(), tableBean);
                 }
             } 
          }
 
        } catch (Exception e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()), e);
        }
                
         // Reached only when the load succeeds. The values come out in ascending name order, with
         // one row per distinct name.
         _resultList =  new ArrayList<ConsoleValueObject>(rows.values());
    }
    
    @Override
    public void setRefreshTime(String _refreshTime) {
        // The value is only stored here and returned by getRefreshTime.
        this._refreshTime = _refreshTime;
    }

    @Override
    public String getRefreshTime() {
        return _refreshTime;
    }

    @Override
    public Set<String> getExactSearchColumns() {
        // Returns a new set holding only "type" on each call, so a caller changing it does not
        // affect later calls.
        Set<String> columns = new HashSet<String>();
        columns.add("type");
        return columns;
    }

    /**
     * Builds localized link text from the persistent-store entity label and a WebLogic console
     * anchor for the JMS stores table page. The anchor is looked up through the runtime connection
     * held by the model context, which the store load sets to its bulk connection.
     */
    public String getWLSCHoppingLinkText() throws Exception {
        String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "home.link.persistentstores");
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), "JmsStoresJMSStoreTablePage");
        return (MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console", entity, anchor));
    }
}
