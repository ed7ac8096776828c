/*
 * Backs a cluster home page with two views of the model stored under the viewScope key
 * emas_model_as_ClusterHomeModel: a sortable server table, and a deployment tree whose children
 * come from each deployment's childApplications property. initializeData builds both views at
 * construction and again on reset. Each filter handler asks the model to filter and then rebuilds
 * only its own view. Rebuilding the tree also replaces the set of rows the page's tree table shows
 * expanded. applyJRFTemplate enables JRF on the cluster, and three metric getters return maps that
 * turn a deployment target type into a metric name.
 */
package oracle.sysman.emas.view.as;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.as.ClusterHomeModel;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WLServerInfo;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.view.FunctorMap;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * JSF code behind Key Deployments and Servers in cluster.
 *
 */
public class ClusterHomeView implements RefreshListener
{
  /**
   * Client id of the tree table looked up on each deployment rebuild; when the lookup returns
   * null, only the tree model is replaced and no row disclosure is touched.
   */
  private static final String DEPLOYMENTS_TABLE_ID = "emT:pnlc1:dTbl";
  /**
   * Replaced on every server rebuild, so getServers returns whichever model was built last.
   */
  private SortableModel m_serverTableSortableModel;
  private TreeModel m_deploymentsTreeModel;

  public ClusterHomeView()
  {
  }

  public CollectionModel getServers()
  {
    return m_serverTableSortableModel;
  }

  public TreeModel getDeploymentsTree()
  {
    return m_deploymentsTreeModel;
  }

  public void reset()
  {
    initializeData();
  }

  /**
   * Reads the model from the same viewScope key that every handler below uses, so all of them work
   * on one shared model object.
   */
  @PostConstruct
  public void initializeData()
  {
    ClusterHomeModel model = (ClusterHomeModel) EMObjectUtil.
                             getEMObject("viewScope.emas_model_as_ClusterHomeModel");

    List<WLServerInfo> servers = model.getServers();
    // The server table starts sorted ascending by displayName.
    m_serverTableSortableModel = new SortableModel(servers);
    m_serverTableSortableModel.setSortCriteria(
      Collections.singletonList(new SortCriterion("displayName", true)));

    populateDeploymentsTable(model, false);
  }

  /**
   * searchJustDone is false at startup and comes from the model after a filter; when it is true,
   * the leading folders are left expanded along with everything else.
   */
  private void populateDeploymentsTable(ClusterHomeModel model, boolean searchJustDone)
  {
    List<WLDeploymentInfo> deployments = model.getDeployments();
    m_deploymentsTreeModel =
        new ChildPropertyTreeModel(deployments, "childApplications");

    RichTreeTable treeTable = (RichTreeTable) AdfUtil.findComponent(DEPLOYMENTS_TABLE_ID);
    if (treeTable != null)
    {
      // The old set is cleared even when the new list turns out empty, and in that case no new set
      // is installed, so no expansion from the previous tree carries over.
      RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
      if (currentDisclosedRowKeySet != null)
        currentDisclosedRowKeySet.clear();
      
      // The new set is tied to the new tree model, so addAll and remove below act on that model's
      // current row.
      RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
      disclosedRowKeySet.setCollectionModel(m_deploymentsTreeModel);
      
      if (deployments != null && !deployments.isEmpty())
      {
        // Sortable deployments are sorted by display name.  Otherwise, disclose all rows
        // except the first two top-level folders.
        if (model.getDeploymentColumnsSortable())
        {
          // With a sort in place, the new set is installed empty, so every row starts collapsed.
          m_deploymentsTreeModel.setSortCriteria(
            Collections.singletonList(new SortCriterion("displayName", true)));
        }
	else
        {
          // addAll and remove work on the model's current row. The current key is therefore saved,
          // then set to null (the root) so that addAll covers the whole tree, and it is restored
          // afterwards.
          Object oldRowKey = m_deploymentsTreeModel.getRowKey();
          m_deploymentsTreeModel.setRowKey(null);
          disclosedRowKeySet.addAll(); // disclose all rows
          // Example: for [folder, folder, app], where the two folders have null target types, all
          // rows are disclosed and then rows 0 and 1 are removed, leaving both folders collapsed.
          // If row 0 has a target type, nothing is removed, because row 1 is checked only when row
          // 0 is a folder.
          if (!searchJustDone && (deployments.get(0).getTargetType() == null))
          {
            m_deploymentsTreeModel.setRowIndex(0);
            disclosedRowKeySet.remove();
            if ((deployments.size() > 1) && (deployments.get(1).getTargetType() == null)
            )
            {
              m_deploymentsTreeModel.setRowIndex(1);
              disclosedRowKeySet.remove();
            }
          }
          m_deploymentsTreeModel.setRowKey(oldRowKey);
        }
	treeTable.setDisclosedRowKeys(disclosedRowKeySet);
      }
    }

  }

  /**
   * Lets the model apply its filter and rebuilds the server table from the result; no sort
   * criterion is set here, so the new model starts without the displayName sort used at startup.
   */
  public void filterServers(QueryEvent event)
  {
    ClusterHomeModel model = (ClusterHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_as_ClusterHomeModel");
    model.doFilterServers();
    List<WLServerInfo> servers = model.getServers();
    m_serverTableSortableModel = new SortableModel(servers);
  }
  
  public void filterDeployments(QueryEvent event)
  {
    ClusterHomeModel model = (ClusterHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_as_ClusterHomeModel");
    model.doFilterDeployments();
    // The model's flag decides whether the rebuild keeps the leading folders collapsed or
    // discloses every row.
    boolean searchJustDone = model.getShouldFilterDeployments();
    populateDeploymentsTable(model, searchJustDone);
  }

  public void applyJRFTemplate(ActionEvent actionEvent)
  {
    // The bundle uses the client locale, so both the success and the error dialog text follow the
    // user's language.
    ResourceBundle asBundle = ResourceBundle.getBundle(
      AppServerMsg.class.getName(), NLSUtil.getClientLocale());
    ClusterHomeModel model = (ClusterHomeModel) EMObjectUtil.getEMObject
    ("viewScope.emas_model_as_ClusterHomeModel");
    String clusterName = model.getTargetName();
    String clusterDisplayName = model.getDisplayName();
    // Enable JRF on this cluster target
    try
    {
      // A true result leads to the success path and a false result to an error dialog; an
      // EMException goes to the catch below.
      boolean applySucceeded = TargetUtil.enableJRF(clusterName,
        "weblogic_cluster");
      if (applySucceeded)
      {
        String successMsg = MessageFormat.format(asBundle.getString("APPLY_JRF_CLUSTER_SUCCESS"),
          clusterDisplayName);
        // Wait for metrics of the first server in the cluster
        List<WLServerInfo> servers = model.getServers();
        // Only the first server's metrics are waited for, and only when the list is non-empty; the
        // wait ends before the dialog is shown and the page is refreshed.
        if (servers != null && servers.size() > 0)
        {
          WLServerInfo serverInfo = servers.get(0);
          ServerHomeView.waitForMetrics(serverInfo.getTargetName());
        }
        AdfUtil.showMessageDialog(
          AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, null, true,  "emT:inlineMsgParentLayout");
        // The page refresh comes before the target menus for this cluster name are invalidated
        // through ServerHomeView.
        RefreshBean.refreshPage();
        ServerHomeView.invalidateTargetMenusForCluster(clusterName);
      }
      else
      {
        String errorMsg = MessageFormat.format(asBundle.getString("APPLY_JRF_CLUSTER_ERROR"),
          clusterDisplayName);
        AdfUtil.showMessageDialog(
          AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, null, false);
      }
    } catch (EMException e)
    {
      String msg = e.getLocalizedMessage();
      // The failure reaches the caller as an EMSystemException carrying the original localized
      // text.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null);
    }
  }
  
  /**
   * Selects which metric name a DeploymentMetricFunctorMap returns for a deployment that is not a
   * cluster app when a repository is present.
   */
  private static enum DeploymentMetric
  {
    ACTIVE_SESSIONS,
    REQUEST_PROCESSING_TIME,
    BEAN_ACCESSES
  }
  
  /**
   * Each call builds a new map bound to one metric; a lookup depends only on the key, that metric
   * and whether EM runs without a repository.
   */
  public Map getActiveSessionsMetric()
  {
    return new DeploymentMetricFunctorMap(DeploymentMetric.ACTIVE_SESSIONS);
  }

  public Map getRequestProcessingTimeMetric()
  {
    return new DeploymentMetricFunctorMap(DeploymentMetric.REQUEST_PROCESSING_TIME);
  }

  public Map getBeanAccessesMetric()
  {
    return new DeploymentMetricFunctorMap(DeploymentMetric.BEAN_ACCESSES);
  }
  
  /**
   * Return standard metric to display, per deployment target type: 
   * - Sessions is standard for all
   * - Request Processing Time is for web applications, etc.
   * - Bean Accesses is for EJB's.
   * For repositoryless and for cluster apps, always return deployment summary page
   */
  private class DeploymentMetricFunctorMap extends FunctorMap
  {
    /**
     * Set once in the constructor; it picks the switch branch in get.
     */
    private DeploymentMetric m_metric;
    
    private DeploymentMetricFunctorMap(DeploymentMetric metric)
    {
      m_metric = metric;
    }
    
    /**
     * Example: the key "j2ee_application_cluster" gives deployment_overview for any metric. With a
     * repository, any other string gives deployment_app_servlet_jsp for REQUEST_PROCESSING_TIME,
     * deployment_app_ejb_pool for BEAN_ACCESSES, and deployment_app_module for ACTIVE_SESSIONS
     * through the default branch. A null or non-String key returns null.
     */
    @Override
    public Object get(Object key)
    {
      String metricName = null;
      if (key instanceof String)
      {
        String targetType = (String)key;
        // Cluster apps always go to the deployment summary page
        boolean isClusterApp =  "j2ee_application_cluster".equals(targetType)
        || "fusion_apps_cluster_app".equals(targetType);
        if (!EMServletUtil.isEMRepositoryless() && !isClusterApp)
        {
          switch (m_metric)
          {
            case REQUEST_PROCESSING_TIME:
              metricName = "deployment_app_servlet_jsp";
              break;
            case BEAN_ACCESSES:
              metricName = "deployment_app_ejb_pool";
              break;
            default:
              metricName = "deployment_app_module";
              break;
          }
        }
        else
          metricName = "deployment_overview";
      }
      return metricName;
    }
  }
}
