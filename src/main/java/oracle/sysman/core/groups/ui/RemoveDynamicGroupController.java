/*
 * Confirmation-dialog listener that deletes a dynamic group once the user confirms.
 * handleConfirmation reads the target name and type from the dialog's USER_DATA map and, only for
 * the yes button, obtains a connection and asks DynamicGroupManager to delete the group by name. A
 * failure shows an error dialog and refreshes the page; success marks target data stale, passes an
 * information message, then either returns a navigation outcome or redirects to the all-groups
 * page.
 */
package oracle.sysman.core.groups.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emdrep.target.DynamicGroupException;
import oracle.sysman.emdrep.target.DynamicGroupManager;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class RemoveDynamicGroupController implements AdvConfirmationDlgListener {

  private static Log4jLogger m_logger = Log4jLogger.getLogger(RemoveDynamicGroupController.class);
  public static final String BEAN_NAME = "model_remove_dynamic_group";

  private void logDebugMessage(String message) {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug(message);
    }
  }

  /**
   * checkBoxData must hold a USER_DATA map with "target" and "type" entries; without the map the
   * lookup below throws NullPointerException.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData) {

    logDebugMessage("Entering handleConfirmation");
    // The ACTION key is always present; it stays null unless the target search home outcome is
    // chosen below.
    HashMap action = new HashMap();
    action.put("ACTION", null);

    DynamicGroupManager groupMgr = new DynamicGroupManager();

    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request  = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    java.util.ResourceBundle bundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);

    EMContext emctx = EMContext.getCurrentEMContext();

    String targetName = null;
    String targetType = null;
    ContextObject pageContext=null;

    /*
     * Find the Target : One Target is chosen in dynamic group
     */
    String currentViewId = AdfUtil.viewId();

     Map data = (Map)checkBoxData.get("USER_DATA");
     targetName = (String)data.get("target");
     targetType = (String)data.get("type");
     String returnUrl = "/em/faces/core-allgroups-page";

    /*
     * step 2 : Do actual deletion
     */

    if ( event.getComponent().getId().equals("sdk_cnf_yes_id")) {

      Connection conn = null;
      DynamicGroupException ex = null;
      SQLException s = null;

      // A connection failure is kept rather than thrown, and the delete is skipped. The error is
      // reported below, as for a failed delete.
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
      } catch (SQLException sql) {
        s = sql;
      }

      if (s == null) {
        try {
          groupMgr.deleteDynamicGroup(conn, targetName);
        } catch (DynamicGroupException dynex) {
          ex = dynex;
        }
      }

      String summaryMessage = null;
      String detailedMessage = null;
      // The localized type label is computed before the outcome is known but is used only in the
      // success message.
      String localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);

      // On a connection or delete failure the page is refreshed and the method returns, so the
      // stale flag and the success message never happen.
      if (ex != null || s != null) {
        summaryMessage = bundle.getString("ERROR_TARGET_DELETE");
        // When the delete itself failed, its exception text is shown; otherwise the connection
        // failure's text is.
        detailedMessage = MessageFormat.format(bundle.getString("UNKNOWN_ERROR"),
                                               (ex != null ? ex.toString() : s.toString()));

        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailedMessage,
                                  true, null);
        RefreshBean.refreshPage();
        return action;
      }

      // DELETE_TARGET_SUCCEED receives the group name as argument 0 and the localized type label
      // as argument 1.
      summaryMessage = MessageFormat.format(bundle.getString("DELETE_TARGET_SUCCEED"), targetName,
                                            localizedType);
      detailedMessage = "";

      TargetData.setTargetDataStale ();
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, summaryMessage, detailedMessage, true);

      // From either target search view the method returns the outcome and refreshes; from any
      // other view it redirects to the all-groups page instead.
      if (currentViewId.equals("/core-uifwk-targetSearch-home") ||
          currentViewId.equals("/emcore-uifwk-targetSearch-home") || returnUrl == null) {
        action.put("ACTION", "goto_emcore-uifwk-targetSearch-home");
        RefreshBean.refreshPage();
      }
      else {
        try {
          NavigationUtil.redirectToPage(returnUrl);
          RefreshBean.refreshPage();
        } catch (Exception e) {
          // A failed redirect is only logged, and ACTION remains null.
          m_logger.error("Unable to perform redirectToPage", e);
        }
      }

    }

    return action;

  }

}
