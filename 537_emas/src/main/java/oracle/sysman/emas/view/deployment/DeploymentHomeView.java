/*
 * Backs the deployment home page. It builds three sortable tables from two view-scoped models:
 * modules from the modules list model, and web module and web service test points from the
 * deployment home model. These tables are built after construction and again whenever reset is
 * called on refresh. applyJRFTemplate turns the template on for either the server or the cluster
 * that contains it. On success it waits for metrics, shows a confirmation, refreshes the page and
 * invalidates the affected menus. On failure it shows an error dialog, and an EMException is
 * rethrown as an EMSystemException.
 */
package oracle.sysman.emas.view.deployment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.deployment.DeploymentHomeModel;
import oracle.sysman.emas.model.deployment.ModulesListHomeModel;
import oracle.sysman.emas.model.deployment.TestPointInfo;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.view.deployment.ModulesList.ModuleDetails;
import oracle.sysman.emas.view.as.ServerHomeView;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * View backing bean for the deployment home page
 */
public class DeploymentHomeView implements RefreshListener
{
  /**
   * initializeData replaces each of these models with a new instance. The getters return whichever
   * instance is current, so the tables show new data after a refresh.
   */
  private SortableModel             m_modulesTableSortableModel;
  private SortableModel             m_webModulesTableSortableModel;
  private SortableModel             m_webServicesTableSortableModel;
  
  public CollectionModel getModules() {
    return m_modulesTableSortableModel;
  }
  
  public CollectionModel getWebModTestPoints() {
    return m_webModulesTableSortableModel;
  }
  
  public CollectionModel getWebSrvcTestPoints() {
    return m_webServicesTableSortableModel;
  } 
  
  /**
   * Called on refresh. Reloads the data of the Modules & WS Test Points Tables
   */
  public void reset()
  {
    // Rebuilds all three tables from scratch. Because new SortableModels are created, each table's
    // sort goes back to its default.
    initializeData();
  }
  
  /**
   * Runs once after the bean is constructed, so the getters have models before the page first
   * renders.
   */
  @PostConstruct
  public void initializeData()
  {
    ModulesListHomeModel modulesListModel = (ModulesListHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_deployment_ModulesListHomeModel");
    ArrayList<ModuleDetails> modules = modulesListModel.getModules();

    m_modulesTableSortableModel = new SortableModel(modules);
    // Rows are sorted in ascending order by their moduleName property.
    m_modulesTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("moduleName", true)));
    
    DeploymentHomeModel depHomeModel = (DeploymentHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_deployment_DeploymentHomeModel");
    List<TestPointInfo>  testPoints  = depHomeModel.getWebModTestPoints();
    m_webModulesTableSortableModel = new SortableModel(testPoints);
    m_webModulesTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("moduleName", true)));
    List<TestPointInfo>  testPointsWs = depHomeModel.getWebSrvcTestPoints();
    m_webServicesTableSortableModel = new SortableModel(testPointsWs);
    // The web services table is sorted by serviceName instead of moduleName.
    m_webServicesTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("serviceName", true)));
   }
  
  public String getWsSummaryPageAction()
  {
    // Read again from view scope on each call, so the result follows the current model.
    DeploymentHomeModel model = (DeploymentHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_deployment_DeploymentHomeModel");
    return model.getWsSummaryPage();
  }
  
  public void applyJRFTemplate(ActionEvent actionEvent)
  {
    ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());

    DeploymentHomeModel model = (DeploymentHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_deployment_DeploymentHomeModel");

    String clusterDisplayName = model.getClusterName();
    String serverTargetName = model.getSvrCanonicalName();

    boolean applySucceeded = false;
    try
    {
      String name, successMsgId, errorMsgId;
      // A null cluster name selects the server path. The template is applied to the server target
      // and uses the server message ids. Otherwise the cluster target name is built from the
      // domain part of the server's canonical name plus the cluster display name.
      if (clusterDisplayName == null)
      {
        name = model.getServerName();
        successMsgId = "APPLY_JRF_SERVER_SUCCESS";
        errorMsgId = "APPLY_JRF_SERVER_ERROR";

        /* Enable JRF template on server target */
        applySucceeded = TargetUtil.enableJRF(serverTargetName, "weblogic_j2eeserver");

      }
      else
      {
        name = clusterDisplayName;
        successMsgId = "APPLY_JRF_CLUSTER_SUCCESS";
        errorMsgId = "APPLY_JRF_CLUSTER_ERROR";

        /* Enable JRF template on containing cluster target */
        String domainTargetName = WLSUtils.extractDomainTargetName(serverTargetName);
        String clusterTargetName = WLSUtils.buildClusterTargetName(domainTargetName, clusterDisplayName);
        applySucceeded = TargetUtil.enableJRF(clusterTargetName, "weblogic_cluster");
      }

      if (applySucceeded) // success
      {
        // The server name or cluster display name fills argument 0 of the chosen message.
        String successMsg = MessageFormat.format(asBundle.getString(successMsgId), name);
        // Wait until metrics collection has been enabled.
        ServerHomeView.waitForMetrics(serverTargetName);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, null, true, "emT:inlineMsgParentLayout");

        // Refresh the current page.
        RefreshBean.refreshPage();

        /* Modify menu items */
        if (clusterDisplayName != null)
        {
          // Built the same way as in the apply step, so the same cluster target's menus are
          // invalidated.
          String domainTargetName = WLSUtils.extractDomainTargetName(serverTargetName);
          String clusterTargetName = WLSUtils.buildClusterTargetName(domainTargetName, clusterDisplayName);
          ServerHomeView.invalidateTargetMenusForCluster(clusterTargetName);
        }
        else
        {
          // A server outside a cluster has both its own context menu and its deployment target
          // menus invalidated.
          EMMenuUtil.invalidateContextMenu(serverTargetName, "weblogic_j2eeserver");
          ServerHomeView.invalidateDeploymentTargetMenusForServer(serverTargetName);
        }
      }
      else
      // failure
      {
        String errorMsg = MessageFormat.format(asBundle.getString(errorMsgId), name);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, null, false);
      }

    }
    catch (EMException e)
    {
      String msg = e.getLocalizedMessage();
      // Rethrown with only the exception's localized text as the message.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null);
    }

  }
  
}
