/*
 * Backs the top-level tabbed messaging bridge page. It supplies the page header text, the
 * view-scoped model bean name, and a hop-link text read from JMSBridgeMainModelBean. It also
 * builds a map from tab ids to help topic ids, and that map depends on whether the page is shown
 * at domain, cluster or server scope. Each call to getPageHeader registers three default help ids,
 * one per scope.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.bridge.JMSBridgeMainModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSBridgeMainViewBean extends BaseTabsViewBean {

    private static final Logger LOG = Logger.getLogger(JMSBridgeMainViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String BEAN_NAME =
    		"oracle_sysman_as_wlsc_ui_view_jms_bridge_JMSBridgeMainViewBean";
    private Map<String,String> helpIdMap;

    public String getModelBeanName(){
        return "viewScope.oracle_sysman_as_wlsc_model_jms_bridge_" + "JMSBridgeMainModelBean";
    }

    public String getMsgResourceClassName(){
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
      }

    public String getWLSCHoppingLinkText() {
      // Falls back to an empty string when the model is null, is of another type, or its getter
      // throws. The failure is only logged at fine level.
      String result = "";
      try {
          JMSBridgeMainModelBean model = (JMSBridgeMainModelBean) getModel();
          result = model.getWLSCHoppingLinkText();
      } catch (Exception e) {
           LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
      }
      return result;
    }


	@Override
    public String getPageHeader() {
        setDefaultPageReferenceHelpId("Bridgebridgemessagingbridgedomaintitle","Bridgebridgeclustermessagingbridgetitle","Bridgebridgemessagingbridgetitle");
        String pageHeader;
        try {
        pageHeader =  getLocalizedMessage("bridge.messagingbridge.label");
        }
        catch (Exception e) {
            // A failed lookup yields an empty header instead of an exception.
            pageHeader =  "";
        }
        return pageHeader;
    }

	@Override
    protected Map<String, String> getHelpIdMap() {
      // The map is built once and cached, so the scope checks run only on the first call and a
      // later change of scope does not rebuild it.
      if( helpIdMap == null ){
          helpIdMap = new HashMap<String, String>();

          if ( isDomainScope() ) {
              // The empty key holds the default topic, which in every scope equals the JB_sdi01
              // topic.
              helpIdMap.put("", "Bridgebridgemessagingbridgedomaintitle");
              helpIdMap.put("JB_sdi01", "Bridgebridgemessagingbridgedomaintitle" );
              helpIdMap.put("JB_sdi02", "Bridgemessagingbridgedomainmessagingtitle" );
          } else if ( isClusterScope() ) {
              helpIdMap.put("", "Bridgebridgeclustermessagingbridgetitle");
              helpIdMap.put("JB_sdi01", "Bridgebridgeclustermessagingbridgetitle" );
              helpIdMap.put("JB_sdi02", "Bridgemessagingbridgeclustermonitoringtabletitle" );
          } else if ( isServerScope() ) {
              helpIdMap.put("", "Bridgebridgemessagingbridgetitle");
              helpIdMap.put("JB_sdi01", "Bridgebridgemessagingbridgetitle" );
              helpIdMap.put("JB_sdi02", "Bridgemessagingbridgemonitoringtabletitle" );
          }
      }

      return helpIdMap;
    }
}
