package oracle.sysman.emas.view.as;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.as.ClusterHomeModel;
import oracle.sysman.emas.model.as.ServerHomeDeploymentsModel;
import oracle.sysman.emas.model.as.ServerHomeModel;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.rsc.as.AppServerMsg;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing bean for the server home page; rebuilds its deployments tree from the view-scoped
 * deployments model on creation and on every refresh.
 */
public class ServerHomeView implements RefreshListener
{

  private static Logger s_log = Logger.getLogger(ServerHomeView.class);

  private TreeModel m_deploymentsTreeModel;
  
  private String m_enableButtonCollName;

  public TreeModel getDeploymentsTree()
  {
    return m_deploymentsTreeModel;
  }

  /**
   * Called on page refresh, so the tree is rebuilt from the current model rather than kept from
   * the first load.
   */
  @Override public void reset()
  {
    initializeData();
  }

  @PostConstruct
  public void initializeData()
  {
    ServerHomeDeploymentsModel model = (ServerHomeDeploymentsModel) EMObjectUtil.getEMObject("viewScope."
        + "emas_model_as_ServerHomeDeploymentsModel");
    List<WLDeploymentInfo>     deployments = model.getDeployments();

    // Each WLDeploymentInfo's "childApplications" property supplies the next tree level, so nested
    // applications appear as children.
    m_deploymentsTreeModel = new ChildPropertyTreeModel(deployments, "childApplications");
  }

  /** Convenience method, invalidates the target menus of a cluster, of the servers in it and of
   *  the deployments deployed to those servers, given the name of the cluster target
   */
  public static void invalidateTargetMenusForCluster(String clusterTargetName)
  {
    // Invalidate the cluster target's menu
    EMMenuUtil.invalidateContextMenu(clusterTargetName, "weblogic_cluster");

    // Invalidate the context menus for all servers in the cluster
    Set<String> serversInCluster = ClusterHomeModel.serversInCluster(clusterTargetName, null);
    // With no servers in the cluster the deployments lookup is skipped, and only the cluster's own
    // menu is invalidated.
    if (serversInCluster.size() > 0)
    {
      for (String svrName : serversInCluster)
      {
        EMMenuUtil.invalidateContextMenu(svrName, "weblogic_j2eeserver");
      }

      // Invalidate the context menus for application deployments on those servers in the cluster
      Set<String> deploymentsInCluster = ClusterHomeModel.deploymentsInCluster(serversInCluster);
      for (String depName : deploymentsInCluster)
      {
        EMMenuUtil.invalidateContextMenu(depName, "j2ee_application");
      }
    }
  }

  /** Convenience method, invalidates target menus for deployments deployed to the server, given name of the server target
   */
  public static void invalidateDeploymentTargetMenusForServer(String serverTargetName)
  {
    // Invalidate the context menus for application deployments on the server
    ReadableCPTree      tree        = CPTreeUtil.getReadableCPTree();
    Graph<String>       graph       = tree.getGraph();
    // Deployments are found from the context pane's relationship graph, so only applications that
    // graph links to this server are invalidated.
    List<String>        deployments = ServerHomeDeploymentsModel.appsDeployedToServer(graph, serverTargetName);

    for (String deploymentName : deployments)
    {
      EMMenuUtil.invalidateContextMenu(deploymentName, "j2ee_application");
    }
  }

  /**
   * Applies the JRF template to the server's cluster when it has one, otherwise to the server
   * alone, then reports the result and invalidates the affected context menus.
   */
  public void applyJRFTemplate(ActionEvent actionEvent)
  {
    ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
    ServerHomeModel model = (ServerHomeModel) EMObjectUtil.getEMObject("viewScope."
        + "emas_model_as_ServerHomeModel");
    String serverTargetName = model.getTargetName();
    String clusterDisplayName = model.getServerInfo().getCluster();
    String clusterTargetName = model.getServerInfo().getClusterTargetName();
    boolean applySucceeded = false;
    try
    {
      // Invoke TargetUtil method to apply JRF template to a server or a cluster.

      String name;
      String successMsgId;
      String errorMsgId;

      // A null cluster name means a standalone server; the message ids and target type below must
      // stay paired with this choice.
      if (clusterDisplayName == null)
      {
        // Applying JRF template to a server
        name = WLSUtils.extractDisplayName(serverTargetName);
        successMsgId = "APPLY_JRF_SERVER_SUCCESS";
        errorMsgId = "APPLY_JRF_SERVER_ERROR";
        applySucceeded = TargetUtil.enableJRF(serverTargetName,
                                              "weblogic_j2eeserver");
      }
      else
      {
        // Applying JRF template to a cluster
        name = clusterDisplayName;
        successMsgId = "APPLY_JRF_CLUSTER_SUCCESS";
        errorMsgId = "APPLY_JRF_CLUSTER_ERROR";
        applySucceeded = TargetUtil.enableJRF(clusterTargetName,
                                              "weblogic_cluster");
      }

      if (applySucceeded == true)
      {
        String successMsg = MessageFormat.format(asBundle.getString(successMsgId), name);
        String modelExpression = "#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}";
        Integer status = (Integer) AdfUtil.evaluateExpression(modelExpression, Integer.class);
        final int TARGET_STATUS_UP = 1;
        // Only waits for metrics when the header reports the target as up (status 1); a down
        // target would just run out the five polls.
        if (status != null && status.equals(Integer.valueOf(TARGET_STATUS_UP)))
        {
          waitForMetrics(serverTargetName);
        }
        // The dialog is shown before the page refresh so the confirmation is queued with the
        // refreshed page.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, null, true, "emT:inlineMsgParentLayout");
        // Some info in the EM context header has been updated. Those components in the
        // header need to be refreshed to reflect the updated info.
        // Force the run-time to refresh the page to make sure the page data gets refreshed.
        RefreshBean.refreshPage();

        // Menus are invalidated after a successful apply only; a failed apply leaves them
        // unchanged.
        if (clusterDisplayName != null)
        {
          // Invalidate the menus for all servers in the cluster and all
          // applications deployed to servers in the cluster. The status of some of the
          // the menu items in the context menu of the servers in the cluster may have
          // changed from enabled to disabled or vice versa when JRF template was applied
          // to the cluster.
          invalidateTargetMenusForCluster(clusterTargetName);
        }
        else
        {
          // Invalidate the menus for all applications deployed to the server.
          // The status of some of the the menu items in the context menu of those
          // applications may have changed from enabled to disabled or vice versa
          // when JRF template was applied to the server.
          invalidateDeploymentTargetMenusForServer(serverTargetName);
        }
      }
      else
      {
        String errorMsg = MessageFormat.format(asBundle.getString(errorMsgId), name);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, null, false);
      }
    }
    catch (EMException e)
    {
      // TargetUtil methods throw EMException. Wrap it into an EMSystemException.
      String msg = e.getLocalizedMessage();
      // Any EMException from TargetUtil surfaces as an EMSystemException carrying its localized
      // text; no dialog is shown on this path.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null);
    }
  }
  
  /**
   * Polls the server's "server_overview" metric up to five times, one second apart, so at most
   * about five seconds pass; returns early once any row comes back. Every failure is ignored, so
   * callers never see an error from here.
   */
  public static void waitForMetrics(String serverTargetName)
  {
    try
    {
      MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
      List<String> metricCols = new ArrayList<String>();
      metricCols.add("session.active");
      MetricQueryInput mqi = new MetricQueryInput("server_overview", metricCols);
      mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
      mbp.addMetricParams(mqi);
      // Post-decrement makes the loop run exactly five times: 5,4,3,2,1 pass, 0 ends it.
      int numTries = 5;
      while (numTries-- > 0)
      {
        mbp.queryMetrics();
        List<Map<String, Object>> metricRows = mbp.getMetricRows("server_overview",
          serverTargetName, "weblogic_j2eeserver");
        if (metricRows != null && metricRows.size() > 0)
        {
          break;
        }
        try
        {
          // Sleeps after the last try too, so a run that never gets rows takes about five seconds.
          Thread.sleep(1000);
        }
        catch (InterruptedException ie)
        {
          // Keep polling
        }
      }
    }
    catch (Exception ex)
    {
      ; //Swallow
    }
  }

  public void setEnableButtonCollName(String CollName)
  {
    m_enableButtonCollName = CollName; 
  }
  
  public void enableMetricCollection (ActionEvent actionEvent)
  {
    ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());

    try
    {
      ServerHomeModel model = (ServerHomeModel) EMObjectUtil.getEMObject("viewScope."
                                                                           + "emas_model_as_ServerHomeModel");
      // Uses the collection name set earlier through setEnableButtonCollName; it may be null if
      // that setter was never called.
      model.enableMetricCollection(m_enableButtonCollName);
      RefreshBean.refreshPageData();
      
    }
    catch (Exception e)
    {
      String errorMsg = asBundle.getString("ENABLE_METRIC_ERROR_MSG");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, null, true,
                                "emT:inlineMsgParentLayout");
      // The failure reaches the log only at fine level; the user sees just the generic message.
      if (s_log.isFineEnabled())
      {
        s_log.fine("Error Occurred when trying Enable Disabled Metric", e);
      } 
    }
  }
  
}
