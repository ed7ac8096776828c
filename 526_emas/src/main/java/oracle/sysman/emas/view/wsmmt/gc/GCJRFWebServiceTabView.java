/*
 * Supplies the ports on the JRF web services tab by merging two node types from the view-scoped
 * tab model. Failures are logged and stored as the PAGE_PROP_ERROR_MSG page parameter, and the
 * page then gets an empty list.
 */
package oracle.sysman.emas.view.wsmmt.gc;

import java.util.ArrayList;

import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.gc.GCJRFWebServicesTabModel;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.view.wsmmt.ViewBase;

/**
 * This class implements the view for the web services tab of JRF WS
 */
public class GCJRFWebServiceTabView extends ViewBase {
  public static final String BEAN_NAME = "emas_view_wsmmt_gc_jrf_webservice_tab_view";

  private static final String PAGE_PROP_ERROR_MSG = "PAGE_PROP_ERROR_MSG";

  public GCJRFWebServiceTabView() {
    EMHelpUtil.setHelpTopic("emas_as_wsmmt_oc4j");
  }

  @Override
  public String getModelBeanName() {
    return "viewScope.emas_model_wsmmt_gc_jrf_webservices_tab_model";
  }

  public ArrayList<WSMMTNode> getPorts() {
    GCJRFWebServicesTabModel model = null;
    ArrayList<WSMMTNode> list = null;
    ArrayList<WSMMTNode> total = new ArrayList<WSMMTNode>();
    try {
      model = (GCJRFWebServicesTabModel) super.getAbstractModel();
      if (model == null)
        return new ArrayList<WSMMTNode>();

      // Initialization runs again on every call, before either list is read.
      model.initializeData();

      // Plain ports go first and provider ports after them, and a null or empty list is skipped.
      // For example, 2 plain and 3 provider ports give a 5-element list with the plain ones at
      // indexes 0 and 1.
      list = (ArrayList<WSMMTNode>) model.getNodes("web_service_port");
      if (list != null && list.size() > 0)
        total.addAll(list);
      list =
          (ArrayList<WSMMTNode>) model.getNodes("web_service_provider_port");
      if (list != null && list.size() > 0)
        total.addAll(list);

      return total;
    } catch (Throwable e) {
      Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
      super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));

    }
    return new ArrayList<WSMMTNode>();
  }
}
