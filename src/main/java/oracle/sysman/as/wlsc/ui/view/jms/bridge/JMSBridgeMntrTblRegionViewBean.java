/*
 * Backs the bridge monitoring table region. It names its page-flow-scoped model bean and message
 * bundle, and passes the model's intro text through. It reports whether the model's context string
 * is main or drill, and gets its active/inactive options from JMSTableUtils.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.jms.bridge.JMSBridgeMntrTblRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.utils.JMSTableUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSBridgeMntrTblRegionViewBean extends BaseTableViewBean {

    private static final Logger LOG = Logger.getLogger(JMSBridgeMntrTblRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String BEAN_NAME =
    		"oracle_sysman_as_wlsc_ui_view_jms_bridge_JMSBridgeMntrTblRegionViewBean";


    public String getModelBeanName()
    {
      return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_" + "JMSBridgeMntrTblRegionModelBean";
    }

    public String getMsgResourceClassName(){
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
      }

    public String getTableIntroText() {
      // A null or mistyped model is logged at fine level and yields an empty string.
      String result = "";
      try {
        JMSBridgeMntrTblRegionModelBean model = (JMSBridgeMntrTblRegionModelBean) getModel();
        result = model.getTableIntroText();
      } catch (Exception e) {
           LOG.fine("Error in getTableIntroText : " + e.getMessage());
      }
      return result;
  }


    /**
     * This has no try block, so a null model throws NullPointerException to the caller. A null
     * context just returns false, because the literal is the receiver of equalsIgnoreCase.
     */
    public boolean isMainContext() {
        JMSBridgeMntrTblRegionModelBean model = (JMSBridgeMntrTblRegionModelBean) getModel();
        String cxt = model.getContext();
        return "main".equalsIgnoreCase(cxt);
    }

    /**
     * Matching ignores case, so DRILL also counts. Any context other than main or drill makes both
     * checks false.
     */
    public boolean isDrillContext() {
        JMSBridgeMntrTblRegionModelBean model = (JMSBridgeMntrTblRegionModelBean) getModel();
        String cxt = model.getContext();
        return "drill".equalsIgnoreCase(cxt);
    }
    
    public List<SelectItem> getActiveInactiveTypes() {
		return JMSTableUtils.getActiveInactiveTypes();
	}
}
