package oracle.sysman.cfw.admin.ui.rsrcprov;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

/**
 * Confirmation listener for zone deletion; it acts only when the yes button is pressed and returns
 * null otherwise.
 */
public class CfwDeleteZoneConfirmView implements AdvConfirmationDlgListener {
  public HashMap handleConfirmation(ActionEvent actionEvent, HashMap hashMap) {
    HashMap returnMap = null;
    // Any other button, such as cancel, falls through and returns null without deleting.
    if (actionEvent.getComponent().getId().equals("sdk_cnf_yes_id")) {
      // yes , do something . where hashMap is the inputMap map passed by the caller
      // and contains a user data passed by the caller.
      // User data is not null .
      Map userData = (Map)hashMap.get("USER_DATA");
      // Assumes the caller put "target" and "type" into USER_DATA; a missing map throws a
      // NullPointerException here.
      String targetName = (String)userData.get("target");
      String targetType = (String)userData.get("type");
      //Delete the zone
      if (getModel().deletePaasZone(targetName, targetType)) {
        //Return a map that navigates to the cloud home page, or refresh the page when there is no view,
        //and flag the successful deletion.
        returnMap = new HashMap();
        FacesContext facesContext = null;
        facesContext = FacesContext.getCurrentInstance();
        String zoneHomePage = null;
        if (facesContext != null) {
          // A current view means a page is showing, so navigation leaves the deleted zone's page;
          // without one, the page is refreshed instead.
          zoneHomePage = facesContext.getViewRoot().getViewId();
        }
        // Marks cached target data stale so the deleted zone no longer appears. This call does not
        // check whether FacesContext is null.
        TargetData.setTargetDataStale((HttpServletRequest)FacesContext.getCurrentInstance()
                                                                      .getExternalContext()
                                                                      .getRequest());
        if (zoneHomePage != null) {
          returnMap.put("type", "oracle_cloud");
          returnMap.put("target", "Cloud");
          returnMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
          returnMap.put("ACTION", "navigateToLogicalActivity");
        }else {
          RefreshBean.refreshPage();
        }
        // Set on both the navigation and the refresh paths so callers can tell that the deletion
        // succeeded.
        returnMap.put("deleteSuccess", "true");
      }
      //Return null if the operation failed
    }
    return returnMap;
  }

  /**
   * get the model of this dialog
   * @return
   */
  private CfwDeleteZoneConfirmModel getModel() {
    // The model is resolved from view scope, so it lives as long as the current view.
    return (CfwDeleteZoneConfirmModel)AdfUtil.resolveVariable("viewScope.cfw_delete_zone_model");
  }

}
