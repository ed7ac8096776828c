/*
 * Table view for JMS bridge destinations that names its view-scoped model bean and message bundle
 * and passes through the model's hopping link text.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge.dest;

import oracle.sysman.as.wlsc.model.jms.bridge.dest.JMSBridgeDestTblModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSBridgeDestTblViewBean extends BaseTableViewBean 
{
    /** Logger for this class */
    private static final Logger LOG = Logger.getLogger(JMSBridgeDestTblViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_bridge_dest_JMSBridgeDestTblViewBean";

    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_bridge_dest_JMSBridgeDestTblModelBean";
    }
    
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }   
    
    /**
     * Falls back to an empty string when the model is null, is of another type or throws. Only the
     * exception message is logged, at fine level, so the page never sees an error from this
     * getter.
     */
    public String getWLSCHoppingLinkText() 
    {
        String result = "";
        try {
            JMSBridgeDestTblModelBean model = (JMSBridgeDestTblModelBean)getModel();
            result = model.getWLSCHoppingLinkText();
        } catch (Exception e) {
            LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
        return result;
    }
}
