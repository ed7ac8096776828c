/*
 * Supplies the ports on the JavaEE web services tab by reading web_service_port nodes from the
 * view-scoped tab model. Failures are logged and stored as the PAGE_PROP_ERROR_MSG page parameter,
 * and the page then gets an empty list.
 */
package oracle.sysman.emas.view.wsmmt.gc;

import java.util.ArrayList;

import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.gc.GCJEEWebServicesTabModel;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.view.wsmmt.ViewBase;

/**
 * This class implements the view for the web services tab of JavaEE WS
 */
public class GCJEEWebServiceTabView extends ViewBase {
  public static final String BEAN_NAME = "emas_view_wsmmt_gc_jee_webservice_tab_view";

  private static final String PAGE_PROP_ERROR_MSG = "PAGE_PROP_ERROR_MSG";

  public GCJEEWebServiceTabView() {
    // The help topic is set once, when the bean is created.
    EMHelpUtil.setHelpTopic("emas_as_wsmmt_oc4j");
  }

  @Override
  public String getModelBeanName() {
    return "viewScope.emas_model_wsmmt_gc_jee_ws_tab_model";
  }

  public ArrayList<WSMMTNode> getPorts() {
    GCJEEWebServicesTabModel model = null;

    try {
      model = (GCJEEWebServicesTabModel) super.getAbstractModel();
      if (model == null)
        return new ArrayList<WSMMTNode>();

      // Runs on every call, so the model is initialized again each time the page reads the ports.
      model.initializeData();

      return (ArrayList<WSMMTNode>) model.getNodes("web_service_port");
    } catch (Throwable e) {
      Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
      super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));

    }
    return new ArrayList<WSMMTNode>();
  }
}
