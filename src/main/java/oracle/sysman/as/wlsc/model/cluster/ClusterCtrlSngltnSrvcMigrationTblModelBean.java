/*
 * Builds the rows of a singleton service migration table from WebLogic JMX MBeans and caches them
 * until the bean is reinitialized. getCollection loads the rows lazily through
 * _initializeMigrationData. That method installs a BulkMBeanServerConnection as the context's
 * domain runtime connection, bulk-prefetches the attributes the table reads, and then picks rows
 * by the MBean behind the JMX handle: one singleton service, one cluster's services, or every
 * service in the domain. populateTableBean turns each service into a row and calls getActiveServer
 * to find the server where it runs.
 */
package oracle.sysman.as.wlsc.model.cluster;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.singletonservice.SingletonServiceTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.SingletonServiceMBean;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * ClusterCtrlSngltnSrvcMigrationTblModelBean extends BaseTableModelBean
 */
public class ClusterCtrlSngltnSrvcMigrationTblModelBean extends BaseTableModelBean
{
  private static final Logger   LOG                   =
                                                        Logger.getLogger( ClusterCtrlSngltnSrvcMigrationTblModelBean.class
                                                                        , "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

  public static final String    VIEW_KEY_TABLE_MODEL  = "view_key_ClusterCtrlSngltnSrvcMigrationTblModelBean_table_model";
  public static final String    BEAN_NAME             = "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterCtrlSngltnSrvcMigrationTblModelBean";

  // if profiling should be done in bulk connections
  private boolean               _bulkConnProfiling    = false;

  /**
   * These are the cached rows, and null means they are not loaded yet. getCollection rebuilds them
   * whenever it finds null.
   */
  List<ConsoleValueObject>      _migrationData        = null;


  /**
   * Initializes the model bean and resets the migration data.
   */
  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      // The base class runs first. If it throws, the reset below is skipped and the rows cached
      // earlier stay in place; only the log records the failure.
      super.initializeData();
      // set the _migrationData to null, so that getCollection will load new data
      // the next time it is required.
      this._migrationData = null;
      
    }
    catch(Exception oEx)
    {
      if( LOG.isLoggable( Level.SEVERE ) )
      {
        LOG.severe( oEx.getMessage(), oEx );
      }
    }
  }
  
  /**
   *  Method to bulk prefetch the attributes used by the table 
   *  
   */
  private void _prefetch() throws Exception {
    // The bulk branch is taken only after _initializeMigrationData has put a
    // BulkMBeanServerConnection into the context. The edit connection is prefetched only if the
    // context already holds a bulk wrapper for it.
    MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
     MBeanServerConnection editConn = this.getWLSModelContext().getDomainEditMBeanServerConnection();
     if (conn instanceof BulkMBeanServerConnection) {
         BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
         bulkConn.setDoProfiling(_bulkConnProfiling);
         String attrCluster[] = { "ActiveSingletonServices" };  

         // ActiveSingletonServices is the list that getActiveServer reads from each server's
         // cluster runtime.
         bulkConn.prefetch(new ObjectName("com.bea:Type=Cluster,*"), attrCluster);
     }
     if (editConn instanceof BulkMBeanServerConnection) {
         BulkMBeanServerConnection bulkEditConn = (BulkMBeanServerConnection) editConn;
         bulkEditConn.setDoProfiling(_bulkConnProfiling);
         String attrDomain[] = {"SingletonServices" };
         bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
         
         // These names match the getters that populateTableBean calls on each service, and Servers
         // below matches getActiveServer's getServers call. A new column read from these MBeans
         // needs its attribute listed here to be part of the prefetch.
         String attrSingleton [] = { "Name", "ClassName", "Cluster" , "UserPreferredServer", "ConstrainedCandidateServers", "AllCandidateServers" };
         
         bulkEditConn.prefetch(new ObjectName("com.bea:Type=SingletonService,*"), attrSingleton);
         String attrCluster[] = { "Servers" };

         bulkEditConn.prefetch(new ObjectName("com.bea:Type=Cluster,*"), attrCluster);          
     } 
  
   }  

   /*
   * Get the current migration data collection.
   * 
   * @see oracle.sysman.as.wlsc.model.BaseTableModelBean#getCollection()
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // Loading happens only on the first call after construction or after initializeData, and a
    // failure is logged, not thrown. If the failure comes before the row list is created, for
    // example during prefetch, null is returned and the next call retries. If it comes later, the
    // empty or partial list is returned and kept.
    if(null == _migrationData) {
      try {
        this._initializeMigrationData();
      } catch (Exception oEx) {
        LOG.warning( "Exception occurred while initiating Outbound Connections table.", oEx );
      }
    }
    return _migrationData;
  }

  
  public void _initializeMigrationData() throws Exception
  {
    long start = System.currentTimeMillis();
    
    if(LOG.isLoggable( Level.FINEST ))
    {
      LOG.finest( "_initializeMigrationData start." );
    }

    // doing this for Bulk prefetch
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    
    WLSModelContext ctx = getWLSModelContext();
    // This must come before _prefetch, which finds this same connection through the context. From
    // here on, the context's runtime connection is the bulk wrapper.
    ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    _prefetch();
    if(LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Bulk prefetch took: "+ (System.currentTimeMillis() - start));
    }

    Handle handle = getJMXHandle();
    
    // get the model data
    this._migrationData = new ArrayList<ConsoleValueObject>();
    
    WLSModelContext context = this.getWLSModelContext();

    // Get the domain mbean.
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);
    // The cast to ConfigurationMBean throws for any other kind of MBean. Because the cast sits
    // outside the try below, the exception reaches getCollection and leaves an empty row list.
    ConfigurationMBean scopeMBean = (ConfigurationMBean) MBeanUtils.getMBean(context, (JMXHandle)handle);
    try
    {
      // A singleton service scope gives exactly one row. Any other scope lists the domain's
      // services, and they are filtered by cluster only when the scope is a ClusterMBean.
      if (scopeMBean instanceof SingletonServiceMBean) {
        SingletonServiceMBean singletonServiceMBean = (SingletonServiceMBean)scopeMBean;
        SingletonServiceTableBean tableBean = populateTableBean(context, singletonServiceMBean);
  
        // Add the tablebean to the fetched data collection.
        this._migrationData.add( tableBean);
      } else {
  
        SingletonServiceMBean [] singletonServiceMBeans = domainMBean.getSingletonServices();
        for (int i = 0; i < singletonServiceMBeans.length; ++i) {
          try
          {
        
            SingletonServiceMBean singletonServiceMBean = singletonServiceMBeans[i];
            
            // Check if this singleton service is associated with the cluster or not.
            if (scopeMBean instanceof ClusterMBean) {
              // Services are matched by cluster name. Example: for scope cluster C1, with S1 in
              // C1, S2 in C2 and S3 in no cluster, only S1's row is added.
              ClusterMBean assignedCluster = singletonServiceMBean.getCluster();
              if (assignedCluster == null || !assignedCluster.getName().equals(scopeMBean.getName())) {
                continue;
              }
            }
            SingletonServiceTableBean tableBean = populateTableBean(context, singletonServiceMBean);
      
            // Add the tablebean to the fetched data collection.
            this._migrationData.add( tableBean);
      
          } catch( Exception oEx ) {
            // A service that fails is logged and left out, so one bad service does not empty the
            // table.
            if( LOG.isLoggable( Level.SEVERE ) ) {
              LOG.severe( oEx.getMessage(), oEx );
            }
          }
        }
      }
    }
    catch( Exception oEx )
    {
      if( LOG.isLoggable( Level.SEVERE ) )
      {
        LOG.severe( oEx.getMessage(), oEx );
      }
    }
    long end = System.currentTimeMillis();
    if(LOG.isLoggable( Level.FINEST )) {
      LOG.finest( "Fetching the SingletonServices Migration table took: "+ (end-start));
    }
    
    // This block runs only when _bulkConnProfiling is true, which also switched profiling on in
    // _prefetch.
    if (this._bulkConnProfiling) {
      if(LOG.isLoggable( Level.FINEST )) {
        BulkMBeanServerConnection bulkMBeanServerConnection = (BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection();
        String report = bulkMBeanServerConnection.getProfileReport();
        LOG.finest(report);            
      }
    }
  }
  
  /**
  * Method to populate table bean 
  * @param context
  * @param singletonServiceMBean
  * @return A SingletonServiceTableBean bean populated
  */
  public static SingletonServiceTableBean populateTableBean(WLSModelContext context,
                                                            SingletonServiceMBean singletonServiceMBean) throws Exception
  {
    SingletonServiceTableBean tableBean = new SingletonServiceTableBean();
    tableBean.setHandle( new JMXHandle( singletonServiceMBean ) );

    tableBean.setName( singletonServiceMBean.getName());
    tableBean.setClassName( singletonServiceMBean.getClassName());

    // Get the name of the server where the service is active.
    String activeServer = getActiveServer(context, singletonServiceMBean);
    tableBean.setCurrentServer( activeServer);
    // The row is marked active only for a non-empty server name. For a null or empty name,
    // setActive is not called.
    if (activeServer != null && activeServer.length() > 0) {
      tableBean.setActive(true);
    }
    
    tableBean.setUserPreferredServer( MBeanUtils.getServerName(context, singletonServiceMBean.getUserPreferredServer()));    
    
    tableBean.setClusterName( MBeanUtils.getClusterName( singletonServiceMBean.getCluster()));
    tableBean.setConstrainedCandidateServerList(MBeanUtils.getServerListString(singletonServiceMBean.getConstrainedCandidateServers()));
    tableBean.setCandidateServerList(MBeanUtils.getServerListString(singletonServiceMBean.getAllCandidateServers()));
    
    return tableBean;
  }
  
  /**
   * Check all servers in the cluster and return the name of the server where
   * this singleton service is currently active and running.
  */
  public static String getActiveServer(WLSModelContext context, SingletonServiceMBean singletonServiceMBean) {
    // Check all servers where this singleton service is active.
    ClusterMBean clusterMBean = singletonServiceMBean.getCluster();
    // A service with no cluster has no servers to check, so null is returned.
    if (clusterMBean != null)
    {
      ServerMBean [] serverMBeans = clusterMBean.getServers();
      for (int s = 0; s < serverMBeans.length; ++s) {
        ServerRuntimeMBean serverRuntimeMBean = null;
        // A failed lookup is swallowed and handled like a server with no runtime. So stopped or
        // unreachable servers are skipped, and the search goes on.
        try {
          serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context, serverMBeans[s].getName());
        } catch (Exception ex) {
          // If server is not running.
        }

        if (serverRuntimeMBean != null)
        {
          ClusterRuntimeMBean clusterRuntimeMBean = serverRuntimeMBean.getClusterRuntime();

          if (clusterRuntimeMBean != null) {
            // The first server, in the cluster's configured order, whose cluster runtime lists
            // this service name is returned. Example: with servers M1 and M2, where M1 is down and
            // M2 reports [S1], the answer for S1 is M2.
            String activeServices [] = clusterRuntimeMBean.getActiveSingletonServices();
            if (activeServices != null)
            {
              for (int as = 0; as < activeServices.length; ++ as) {
                if (singletonServiceMBean.getName().equals(activeServices[as]))
                {
                  return serverMBeans[s].getName();
                }
              }
            }
          }
        }

      }
    }

    // null means that none of the cluster's reachable servers reported the service as active.
    return null;
  }
  
}
