/*
 * Backs the ensemble producer connection page and supplies the base bean with its bean names,
 * message keys, selector and navigation outcomes. testConnection resolves the success and failure
 * popup client ids once per class. It then parses the configured ensemble URL into host and port
 * and shows the popup matching the model's connection probe.
 */
package oracle.sysman.emai.view.workplace;

import java.net.URL;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emai.model.workplace.Ensemble;
import oracle.sysman.emai.model.workplace.EnsembleModel;

public class EnsembleView extends ServiceConfigViewBaseBean<EnsembleModel, Ensemble> {
  public static final String BEAN_NAME = "viewScope.workplace_ensemble_config_view";

  /**
   * Edit-mode identifier handed to the base bean through getEditParamIdentifier.
   */
  private static final String EDIT_ENSEMBLE_PARAM_NAME = "edit_ptl_producer";

  public String createUpdateConnection() {
    return super.createUpdateConnection();
  }

  protected String getDeleteConfirmationSummaryKey() {
    return "ENSEMBLE_PROMPT_DELETE_CONFIRMATION";
  }

  protected String getDeleteConfirmationDetailKey() {
    return "ENSEMBLE_PROMPT_DELETE_CONFIRMATION_DETAILS";
  }

  protected String getServiceConfigViewBeanName() {
    return "viewScope.workplace_ensemble_config_view";
  }

  protected String getServiceConfigModelBeanName() {
    return "viewScope.workplace_ensemble_config_model";
  }

  protected String getEditParamIdentifier() {
    return EDIT_ENSEMBLE_PARAM_NAME;
  }

  protected String getServiceConfigSelector() {
    return "PTL_PRODUCER_ID";
  }

  protected String getServiceEditPageNavigationCase() {
    return "goto_ai/webcenter/ensembleEdit";
  }

  protected String getServiceAddPageNavigationCase() {
    return "goto_ai/webcenter/ensembleNew";
  }

  private static final String _SUCCESS_POPUP = "testSuccessPopup";
  private static String _SUCCESS_POPUP_ID;
  private static final String _FAILED_POPUP = "testFailedPopup";
  private static String _FAILED_POPUP_ID;

  /**
   * Client ids are cached statically the first time their popups are found from the event source.
   */
  public void testConnection(ActionEvent event) {
    if (_SUCCESS_POPUP_ID == null) {
      UIComponent succPopup = event.getComponent().findComponent(_SUCCESS_POPUP);
      if (succPopup != null) {
        _SUCCESS_POPUP_ID = succPopup.getClientId(FacesContext.getCurrentInstance());
      }
    }
    if (_FAILED_POPUP_ID == null) {
      UIComponent failPopup = event.getComponent().findComponent(_FAILED_POPUP);
      if (failPopup != null) {
        _FAILED_POPUP_ID = failPopup.getClientId(FacesContext.getCurrentInstance());
      }
    }

    String ensembleUrl = getModel().getConfigObj().getEnsembleUrl();

    // A null URL shows no popup at all.
    if (ensembleUrl != null) {
      try {
        URL url = new URL(ensembleUrl);
        String host = url.getHost();
        int port = url.getPort();
        if (port == -1) // not specified explicitly so read expected default for protocol
        {
          String protocol = url.getProtocol();
          if (protocol.equalsIgnoreCase("http")) {
            port = 80;
          } else if (protocol.equalsIgnoreCase("https")) {
            port = 443;
          } else {
            port = url.getDefaultPort();
          }
        }


        // The model probes the host and port, and a false result shows the failure popup.
        if (getModel().testConnection(host, port)) {
          ServiceViewHelper.showOrHidePopup(_SUCCESS_POPUP_ID, "').show();");
        } else {
          ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
        }
      } catch (Exception ex) {
        // Malformed URLs and connection errors show the failure popup.
        ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
      }
    }
  }

  private String mPassword = null;
}
