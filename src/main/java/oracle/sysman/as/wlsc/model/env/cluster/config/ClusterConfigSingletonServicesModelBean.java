/*
 * Lists WebLogic singleton services as table rows, scoped by the current JMX handle. A singleton
 * service handle gives one row, a cluster handle gives the domain's services assigned to that
 * cluster, and any other handle gives every service in the domain. Each row is filled by
 * populateTableBean from configuration attributes plus runtime lookups for the active server and
 * the candidate servers. Errors are logged, not thrown: a failing service is skipped, and a
 * failure outside the loop returns the rows gathered so far. The class also parses selected tabs
 * and supplies the console link caption.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.SingletonServiceTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean that handles the table in the cluster config singleton page
 * 
 */
public class ClusterConfigSingletonServicesModelBean extends BaseTableModelBean
{
  // ----- local variables
  private static final Logger LOG           = Logger.getLogger(ClusterConfigSingletonServicesModelBean.class,
                                                               "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  public static final String  VIEW_KEY_TABLE_MODEL = "view_key_ClusterConfigSingletonServicesModelBean_table_model";
  public static final String  BEAN_NAME     = "viewScope." +
                                              "oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigSingletonServicesModelBean";

  /**
   * Rebuilds the rows on every call; nothing is cached between calls.
   */
  @Override
  @SuppressWarnings("unchecked")
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    WLSModelContext modelContext = getWLSModelContext();
    JMXHandle handle = (JMXHandle)getJMXHandle();

    List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>();
    WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
    WLSMBeanWrapper scopeMBean = JMXMBeanUtils.getMBean(modelContext, handle);
    
    try
    {
      // A handle that itself names a singleton service yields a single row without reading the
      // domain's service list.
      if ( scopeMBean.isTypeOf("SingletonServiceMBean"))
      {
        WLSMBeanWrapper singletonServiceMBean = scopeMBean;
        SingletonServiceTableBean tableBean = populateTableBean(modelContext, singletonServiceMBean);

        rows.add(tableBean);
      }
      else
      {
        // Services come from the domain configuration; if this array were null the loop would
        // throw, and the outer handler would return the empty list.
        WLSMBeanWrapper[] singletonServiceMBeans = domainMBean.getAttributeMBeanArray("SingletonServices");

        // per SingletonService
        for (int i = 0; i < singletonServiceMBeans.length; i++)
        {
          try
          {
            WLSMBeanWrapper singletonServiceMBean = singletonServiceMBeans[i];
         
            // Only a cluster scope filters the list; under any other scope every service is
            // listed.
            if ( scopeMBean.isTypeOf("Cluster"))
            {
              WLSMBeanWrapper assignedCluster = singletonServiceMBean.getAttributeMBean("Cluster");

              // The match is by cluster name, and services with no cluster never appear under a
              // cluster.
              if (assignedCluster == null || !assignedCluster.getName().equals(scopeMBean.getName()))
              {
                continue;
              }
            }

            SingletonServiceTableBean tableBean = populateTableBean(modelContext, singletonServiceMBean);

            rows.add(tableBean);
          }
          catch (Exception e)
          {
            // Per-service catch, so one unreadable service drops only its own row.
            LOG.warning("Exception while ClusterConfigSingletonServicesModelBean.getCollection() ", e);
          }

        }
      }
    }
    catch (Exception e)
    {
      LOG.warning("Exception while ClusterConfigSingletonServicesModelBean.getCollection() ", e);
    }

    return rows;
  }

  /*
   * get all the properties of a SingletonService
   */
  private SingletonServiceTableBean populateTableBean(WLSModelContext modelContext, WLSMBeanWrapper singletonServiceMBean) throws ManagementException, TargetException, Exception
  {
    SingletonServiceTableBean tableBean = new SingletonServiceTableBean();

    // fetch table properties
    tableBean.setHandle(new JMXHandle(singletonServiceMBean.getObjectName()));
    tableBean.setName(singletonServiceMBean.getAttributeString("Name"));
    tableBean.setClassName(singletonServiceMBean.getAttributeString("ClassName"));

    String activeServer = getActiveServer(modelContext, singletonServiceMBean);

    tableBean.setCurrentServer(activeServer);

    // Active is set only for a non-empty server name; otherwise it keeps the bean's default.
    if (activeServer != null && activeServer.length() > 0)
    {
      tableBean.setActive(true);
    }

    setUserPreferredServer(tableBean, singletonServiceMBean);

    tableBean.setClusterName(JMXMBeanUtils.getClusterName(singletonServiceMBean.getAttributeMBean("Cluster")));
    // The cluster target name uses type weblogic_cluster and is computed from the cluster name
    // just stored.
    tableBean.setClusterTargetName(JMXMBeanUtils.getTargetName(tableBean.getClusterName(),
                                                                                "weblogic_cluster"));

    tableBean.setConstrainedCandidateServerList(JMXMBeanUtils.getServerListString(singletonServiceMBean.getAttributeMBeanArray("ConstrainedCandidateServers")));
    // The candidates shown can differ from the constrained list, because an empty constrained list
    // falls back to all servers of the cluster.
    populateCandidateServerList(tableBean,getEffectiveCandidateServers(modelContext, singletonServiceMBean));
       
    return tableBean;
  }

  
  /**
   * Stores the preferred server's name and its weblogic_j2eeserver target name; when there is no
   * preferred server it stores a localized label from the core bundle instead and leaves the
   * target name unset.
   */
  public void setUserPreferredServer(SingletonServiceTableBean tableBean, WLSMBeanWrapper singletonServiceMBean)
    throws Exception
  {
    WLSMBeanWrapper preferred = singletonServiceMBean.getAttributeMBean( "UserPreferredServer");

    if ( preferred != null )
    {
      String serverName;

      serverName = serverName = (String)preferred.getAttribute("Name");

      tableBean.setUserPreferredServer(serverName);

      tableBean.setUserPreferredServerTargetName(JMXMBeanUtils.getTargetName(tableBean.getUserPreferredServer(),
                                                                                                                  "weblogic_j2eeserver"));
    }
    else
    {
      // set to none
      String na = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", 
                                      "core.cluster.clusterconfigsingletonservices.userpreferredserver.none");
      tableBean.setUserPreferredServer(na);
    }
  }

  /**
   * Returns the first configured cluster server, in the cluster's server order, whose cluster
   * runtime lists this service's name among its active singleton services; with servers s1 and s2
   * where only s2 reports the service, the result is "s2". It returns null when the service has no
   * cluster or no server reports it.
   */
  private String getActiveServer(WLSModelContext modelContext, WLSMBeanWrapper singletonServiceMBean) throws Exception
  {
    WLSMBeanWrapper clusterMBean = singletonServiceMBean.getAttributeMBean("Cluster");

    if (clusterMBean != null)
    {
      WLSMBeanWrapper[] serverMBeans = clusterMBean.getAttributeMBeanArray("Servers");

      for (int s = 0; s < serverMBeans.length; ++s)
      {
        WLSMBeanWrapper serverRuntimeMBean = null;

        // A server whose runtime MBean can't be fetched is logged at FINE and skipped rather than
        // failing the row.
        try
        {
          serverRuntimeMBean = JMXMBeanUtils.getServerRuntimeMBean(modelContext, serverMBeans[s].getName());
        }
        catch ( Exception e )
        {
          if ( LOG.isFineEnabled() )
          {
            LOG.fine(e.getMessage());
          }
        }

        if (serverRuntimeMBean != null)
        {
          WLSMBeanWrapper clusterRuntimeMBean = serverRuntimeMBean.getAttributeMBean("ClusterRuntime");

          if (clusterRuntimeMBean != null)
          {
            String[] activeServices = (String[]) clusterRuntimeMBean.getAttribute("ActiveSingletonServices");

            if (activeServices != null)
            {
              for (int as = 0; as < activeServices.length; ++as)
              {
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

    return null; // no active server found
  }

  /**
   * Public and static, so callers can use it without an instance. Non-empty constrained candidates
   * win; otherwise all servers of the assigned cluster are returned, re-read from the domain MBean
   * on the admin server. With no cluster, the null or empty constrained array is returned as is.
   */
  public static WLSMBeanWrapper[] getEffectiveCandidateServers(WLSModelContext context, WLSMBeanWrapper singletonServiceMBean) throws Exception
  {
    WLSMBeanWrapper[] constrainedCandidates = singletonServiceMBean.getAttributeMBeanArray("ConstrainedCandidateServers");

    if (constrainedCandidates != null && constrainedCandidates.length > 0)
    {
      return constrainedCandidates;
    }

    WLSMBeanWrapper clusterMBean = singletonServiceMBean.getAttributeMBean("Cluster");

    WLSMBeanWrapper[] result = constrainedCandidates; // constrainedCandidates is null or empty here.

    if (clusterMBean != null)
    {
      // fall back to all servers of the cluster, looked up on the admin server
      clusterMBean = (WLSMBeanWrapper) JMXMBeanUtils.getDomainMBeanOnAdminServer(context).invokeOperation("lookupCluster", clusterMBean.getName());

      result = clusterMBean.getAttributeMBeanArray("Servers");
    }

    return result;
  }

  /**
   * Turns each server into a map with keys name, targetName and targetType for the row's links. A
   * null array throws NullPointerException, which propagates out of populateTableBean.
   */
  private void populateCandidateServerList( SingletonServiceTableBean tableBean, WLSMBeanWrapper [] servers)
    throws TargetException
  {
    List<Map<String, String>> result = new ArrayList<Map<String, String>>();
    
    for (int i = 0; i < servers.length; i++)
    {
      String serverName = servers[i].getName();
      
      Map<String, String> urlMap = new HashMap<String, String>();
      urlMap.put("name", serverName);
      urlMap.put("targetName",JMXMBeanUtils.getTargetName(serverName,"weblogic_j2eeserver"));
      urlMap.put("targetType", "weblogic_j2eeserver");
      result.add(urlMap);
    }
    
    tableBean.setCandidateServerList(result);
  }
    
  private Map<String, Boolean> _selectedTabSet = null;
  
  /**
   * Parses the same way as the base class: a null argument keeps the old selection, each call
   * replaces it, and blank entries are skipped.
   */
  public void setSelectedTabs(String selectedTabsStringValue)
  {
    if (selectedTabsStringValue == null)
      return;

    String[] tabs = selectedTabsStringValue.split(",");
              
    if (tabs != null)
    {
      if (_selectedTabSet == null)
      {
        _selectedTabSet = new HashMap();
      }
      else
      {
        _selectedTabSet.clear();
      }
        
      for (int i=0; i<tabs.length; i++)
      {
        if (tabs[i] == null || tabs[i].trim().length() <= 0)
          continue;
          
        _selectedTabSet.put(tabs[i], Boolean.TRUE);
      }
    }
  }

  /**
   * Passes fixed constants to the inherited getHoppingLinkText: the core bundle, the table caption
   * key, this page's name, a console link key, a page id and a tab list.
   */
  public String getWLSCHoppingLinkText() throws Exception {
    return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.core", 
                              "core.cluster.clusterconfigsingletonservices.table.caption",
                              "ClusterConfigSingletonServicesPage", 
                              "link.to.wls.console.these", 
                              "as-wlsc-env-cluster-config-clusterConfigMain",
                              "CL_CO,CL_SS");
  }  
}
