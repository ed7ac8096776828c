/*
 * Backs the cluster application home page. Its single action turns the JRF template on for the
 * cluster target. On success it waits for metrics on that cluster, confirms, refreshes the page
 * and invalidates the cluster's menus. On failure it shows an error dialog, and an EMException is
 * rethrown as an EMSystemException.
 */
package oracle.sysman.emas.view.deployment;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.deployment.ClusterAppHomeModel;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.view.as.ServerHomeView;

/**
 * View backing bean for the cluster application home page
 */
public class ClusterAppHomeView
{

  public void applyJRFTemplate(ActionEvent actionEvent)
  {
    ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());

    ClusterAppHomeModel model = (ClusterAppHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_deployment_ClusterAppHomeModel");

    String clusterDisplayName = model.getClusterName();
    // The canonical name is used to enable the template, wait for metrics and invalidate menus.
    // The display name appears only in the messages.
    String clusterTargetName = model.getClusterCanonicalName();

    boolean applySucceeded = false;
    try
    {
      /* Enable JRF template */
      String successMsgId = "APPLY_JRF_CLUSTER_SUCCESS";
      String errorMsgId = "APPLY_JRF_CLUSTER_ERROR";
      // A false result leads to the error dialog. An EMException skips both dialogs and is
      // rethrown at the end.
      applySucceeded = TargetUtil.enableJRF(clusterTargetName, "weblogic_cluster");

      if (applySucceeded) // success
      {
        String successMsg = MessageFormat.format(asBundle.getString(successMsgId), clusterDisplayName);
        // Wait until metrics collection has been enabled.
        ServerHomeView.waitForMetrics(clusterTargetName);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, null, true, "emT:inlineMsgParentLayout");

        // Refresh the current page.
        RefreshBean.refreshPage();

        /* Modify menu items */
        ServerHomeView.invalidateTargetMenusForCluster(clusterTargetName);
      }
      else
      // failure
      {
        String errorMsg = MessageFormat.format(asBundle.getString(errorMsgId), clusterDisplayName);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, null, false);
      }

    }
    catch (EMException e)
    {
      String msg = e.getLocalizedMessage();
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null);
    }

  }

}
