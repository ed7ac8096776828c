/*
 * Builds the table rows for singleton service migration control and runs the check step before a
 * migration. getCollection resolves the page's JMX handle to a configuration MBean, chooses which
 * singleton services to show and turns each into a SingletonServiceTableBean through
 * populateTableBean. That builder asks getActiveServer for the server now hosting the service,
 * found by reading the cluster runtime of each running member. It asks
 * getEffectiveCandidateServers for the servers the service may move to. doCheckMigrateAction hands
 * the chosen rows to SingletonMigrateTaskHandler.
 */
package oracle.sysman.as.wlsc.model.env.cluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.SingletonServiceTableBean;
import oracle.sysman.as.wlsc.model.env.utils.SingletonMigrateTaskHandler;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.SingletonServiceMBean;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ClusterSingletonServiceMigrationControlModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(ClusterSingletonServiceMigrationControlModelBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_ClusterSingletonServiceMigrationControlModelBean_table_model";
  public static final String BEAN_NAME = "viewScope." + "oracle_sysman_as_wlsc_model_env_cluster_ClusterSingletonServiceMigrationControlModelBean";
 
  /**
   * Replaced by a new list on each getCollection call and filled in place.
   */
  private List<ConsoleValueObject> rows = null;
  
  public ClusterSingletonServiceMigrationControlModelBean()
  {
  }
  
  /**
   * The scope decides the rows: a singleton service handle gives one row. A cluster handle gives
   * only services whose cluster name matches it, and any other scope gives every singleton service
   * in the domain.
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    WLSModelContext modelContext = getWLSModelContext();
    JMXHandle handle = (JMXHandle) getJMXHandle();
    // Checked before any MBean lookup, so a missing handle fails with IllegalArgumentException
    // rather than a lookup error.
    if (handle == null)
    {
      throw new IllegalArgumentException("handle must be specified");
    }
    if (LOG.isFineEnabled())
      LOG.fine("ClusterSingletonServiceMigrationControlModelBean called for handle " + handle);
    
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
    ConfigurationMBean scopeMBean = (ConfigurationMBean) MBeanUtils.getMBean(modelContext, handle);
    rows = new ArrayList<ConsoleValueObject>();
    
    try
    {
      if (scopeMBean instanceof SingletonServiceMBean) 
      {
        SingletonServiceMBean singletonServiceMBean = (SingletonServiceMBean)scopeMBean;
        SingletonServiceTableBean tableBean = populateTableBean(modelContext, singletonServiceMBean);
        rows.add(tableBean); 
      }
      else
      {
        SingletonServiceMBean[] singletonServiceMBeans = domainMBean.getSingletonServices();
        for(int i=0; i < singletonServiceMBeans.length; i++)
        { 
          // A failure on one service is logged and that service is skipped, so the rest still
          // appear.
          try
          {
            SingletonServiceMBean singletonServiceMBean = singletonServiceMBeans[i];
            if(scopeMBean instanceof ClusterMBean) {
              ClusterMBean assignedCluster = singletonServiceMBean.getCluster();
              // Services with no cluster are left out of a cluster-scoped view.
              if(assignedCluster == null || !assignedCluster.getName().equals(scopeMBean.getName()))
                continue;
            }
            SingletonServiceTableBean tableBean = populateTableBean(modelContext, singletonServiceMBean);
            rows.add(tableBean);
          }
          catch (Exception e) 
          {
            LOG.warning("Exception while ClusterSingletonServiceMigrationControlModelBean.getCollection() ", e);
          }
        }//end-for
      }//end-else
    }
    catch (Exception e) 
    {
      // On an outer failure the rows gathered so far are still returned.
      LOG.warning("Exception while ClusterSingletonServiceMigrationControlModelBean.getCollection() ", e);
    }
    return rows;
  }
  
  /**
   * Fills one row from configuration plus live state: the active server comes from running
   * servers' runtimes. Server and cluster names are mapped to target names of types
   * weblogic_j2eeserver and weblogic_cluster.
   */
  public static SingletonServiceTableBean populateTableBean(WLSModelContext modelContext, SingletonServiceMBean singletonServiceMBean) throws ManagementException, TargetException, Exception
  {
    SingletonServiceTableBean tableBean = new SingletonServiceTableBean();
    tableBean.setHandle(new JMXHandle(singletonServiceMBean));
    tableBean.setName(singletonServiceMBean.getName());
    tableBean.setClassName(singletonServiceMBean.getClassName());
    String activeServer = getActiveServer(modelContext, singletonServiceMBean);
    tableBean.setCurrentServer(activeServer);
    // Active is set only for a non-empty server name; a null or empty result leaves the flag
    // untouched.
    if(activeServer != null && activeServer.length() > 0)
      tableBean.setActive(true);
    tableBean.setUserPreferredServer(MBeanUtils.getServerName(modelContext, singletonServiceMBean.getUserPreferredServer()));
    tableBean.setUserPreferredServerTargetName(MBeanUtils.getTargetName(tableBean.getUserPreferredServer(), "weblogic_j2eeserver"));
    tableBean.setClusterName(MBeanUtils.getClusterName(singletonServiceMBean.getCluster()));
    tableBean.setClusterTargetName(MBeanUtils.getTargetName(tableBean.getClusterName(), "weblogic_cluster"));
    tableBean.setConstrainedCandidateServerList(MBeanUtils.getServerListString(singletonServiceMBean.getConstrainedCandidateServers()));
    populateCandidateServerList(tableBean,getEffectiveCandidateServers(modelContext, singletonServiceMBean));
    return tableBean;
  }
  
  /**
   * Walks the cluster's configured servers in order and returns the first one whose cluster
   * runtime lists this service name among its active singleton services. It returns null when the
   * service has no cluster or no member reports it. Example: members ms1 and ms2, where ms1's
   * runtime lookup throws and ms2 lists the service, gives "ms2".
   */
  public static String getActiveServer(WLSModelContext modelContext, SingletonServiceMBean singletonServiceMBean)
  {
    ClusterMBean clusterMBean = singletonServiceMBean.getCluster();
    if (clusterMBean != null) 
    { 
      ServerMBean[] serverMBeans = clusterMBean.getServers();
      for(int s= 0; s < serverMBeans.length; s++)
      {
        ServerRuntimeMBean serverRuntimeMBean = null;
        // A server whose runtime cannot be read is treated as not running and skipped.
        try
        {
          serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, serverMBeans[s].getName());
        }
        catch (Exception e) 
        {
          //skip servers that are not running/down
        }
        
        if (serverRuntimeMBean != null)
        {
          ClusterRuntimeMBean clusterRuntimeMBean = serverRuntimeMBean.getClusterRuntime();
          if(clusterRuntimeMBean != null) 
          {
            String[] activeServices = clusterRuntimeMBean.getActiveSingletonServices();
            if(activeServices != null){
              for(int as= 0; as < activeServices.length; as++)
              { 
                if(singletonServiceMBean.getName().equals(activeServices[as])) 
                  return serverMBeans[s].getName();
              }
            }
          }
        }
      }//end-for
    }
    return null;
  }
  
  /**
   * Each server becomes a map with the keys name, targetName and targetType, for example ms1 maps
   * to name ms1 with type weblogic_j2eeserver; an empty array gives an empty list.
   */
  private static void populateCandidateServerList(SingletonServiceTableBean tableBean, ServerMBean[] servers) throws TargetException
  {
    List<Map<String, String>> result = new ArrayList<Map<String, String>>();
    for (int i = 0; i < servers.length; i++) 
    {
      String serverName = servers[i].getName();
      Map<String, String> urlMap = new HashMap<String, String>();
      urlMap.put("name", serverName);
      urlMap.put("targetName", MBeanUtils.getTargetName(serverName, "weblogic_j2eeserver"));
      urlMap.put("targetType", "weblogic_j2eeserver");
      result.add(urlMap);
    }
    tableBean.setCandidateServerList(result);
  }
  
  /**
   * Runs the handler's migrateSingleton with a null third argument and the given available
   * servers. Exceptions are logged only at fine level and yield null.
   */
  public List[] doCheckMigrateAction(List<ConsoleValueObject> rows, SingletonMigrateTaskHandler.ControlCommands command, ArrayList<LabelValueBean> availableServers)
  {
    List[] s = null;
    WLSModelContext context = getWLSModelContext();
    
    try
    {
      SingletonMigrateTaskHandler taskHandler = new SingletonMigrateTaskHandler();
      s = taskHandler.migrateSingleton(rows, context, null, availableServers);
    }
    catch (Exception e)
    {
      if (LOG.isFineEnabled())
        LOG.fine("Exception while ClusterSingletonServiceMigrationControlModelBean.doCheckMigrateAction() ", e);
    }
    return s;
  }

  /**
   * A non-empty constrained candidate list wins. Otherwise the cluster is looked up by name on the
   * admin server's domain MBean and all its servers are returned. Example: no constrained
   * candidates and cluster c1 with ms1 and ms2 gives both servers.
   */
  public static ServerMBean[] getEffectiveCandidateServers(WLSModelContext context, SingletonServiceMBean singletonServiceMBean) throws Exception
  {
    ServerMBean[] constrainedCandidates = singletonServiceMBean.getConstrainedCandidateServers();
    if(constrainedCandidates != null && constrainedCandidates.length > 0)
      return constrainedCandidates;
    
    ClusterMBean clusterMBean = singletonServiceMBean.getCluster();
    if(clusterMBean != null)
      return MBeanUtils.getDomainMBeanOnAdminServer(context).lookupCluster(clusterMBean.getName()).getServers();
    else
      return constrainedCandidates;
    
  }
  
}
