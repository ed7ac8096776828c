/*
 * Backs the messaging bridge table region against JMSBridgeTableRegionModelBean. It offers the
 * same model-name, bundle, context and intro-text accessors as the monitoring table bean. Its
 * hop-link text appears only when the model's context is main.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge;

import oracle.sysman.as.wlsc.model.jms.bridge.JMSBridgeTableRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSBridgeTableRegionViewBean extends BaseTableViewBean {

    private static final Logger LOG = Logger.getLogger(JMSBridgeTableRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String BEAN_NAME =
    		"oracle_sysman_as_wlsc_ui_view_jms_bridge_JMSBridgeTableRegionViewBean";


    public String getModelBeanName()
    {
      return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_" + "JMSBridgeTableRegionModelBean";
    }

    public String getMsgResourceClassName(){
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
      }

    public String getWLSCHoppingLinkText() {
      // Stays empty unless the context equals main ignoring case, so in drill or any other context
      // the model's link text is never read. A null or mistyped model is logged at fine level and
      // also gives an empty string.
      String result = "";
      try {
        JMSBridgeTableRegionModelBean model = (JMSBridgeTableRegionModelBean) getModel();
        String cxt = model.getContext();
        if ("main".equalsIgnoreCase(cxt)) {
          result = model.getWLSCHoppingLinkText();
        }
      } catch (Exception e) {
           LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
      }
      return result;
    }


    /**
     * There is no exception handling here, so a null model raises NullPointerException, while a
     * null context returns false.
     */
    public boolean isMainContext() {
        JMSBridgeTableRegionModelBean model = (JMSBridgeTableRegionModelBean) getModel();
        String cxt = model.getContext();
        return "main".equalsIgnoreCase(cxt);
    }

    public boolean isDrillContext() {
        JMSBridgeTableRegionModelBean model = (JMSBridgeTableRegionModelBean) getModel();
        String cxt = model.getContext();
        return "drill".equalsIgnoreCase(cxt);
    }

    public String getTableIntroText() {
      // Any failure leaves the intro text empty instead of breaking the page.
      String result = "";
      try {
        JMSBridgeTableRegionModelBean model = (JMSBridgeTableRegionModelBean) getModel();
        result = model.getTableIntroText();
      } catch (Exception e) {
           LOG.fine("Error in getTableIntroText : " + e.getMessage());
      }
      return result;
  }


}
