/*
 * Backs the tabbed page for a single messaging bridge. The header puts the display name from
 * getJMXHandle into a localized pattern. The help map ties each tab id to a help topic, and
 * getTabsMap declares JB_sdi11, JB_sdi12 and JB_sdi13 as children of JB_sdi01. The help map, tab
 * map and targets message are built lazily on first use and kept in fields. The notes message, by
 * contrast, is looked up on every call.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.bridge.JMSBridgeModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSBridgeViewBean extends BaseTabsViewBean {

    private static final Logger LOG = Logger.getLogger(JMSBridgeViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String BEAN_NAME =
    		"oracle_sysman_as_wlsc_ui_view_jms_bridge_JMSBridgeViewBean";
    private Map<String,String> helpIdMap;
	  /**
	   * Cached by getTargetsRegionPageMessage, where null means the text is not loaded yet.
	   */
	  private String _targetsRegionPageMessage;
	  private Map<String,List<String>> _tabsMap;
	  

	  @Override
    public String getPageHeader() {
        // All three default help ids are the same general topic, so the default does not vary by
        // scope as it does on the main bridge page.
        setDefaultPageReferenceHelpId("Bridgebridgemessagingbridgeconfiggeneraltitle","Bridgebridgemessagingbridgeconfiggeneraltitle","Bridgebridgemessagingbridgeconfiggeneraltitle");
        String pageHeader;
        try {
        // A null JMX handle or a failed lookup throws inside the try and leaves the header empty.
        pageHeader =  getLocalizedMessage("bridge.messagingbridge.page.header", new Object[] {getJMXHandle().getDisplayName()});
        }
        catch (Exception e) {
            pageHeader =  "";
        }
        return pageHeader;
    }

    public String getModelBeanName(){
        return "viewScope.oracle_sysman_as_wlsc_model_jms_bridge_" + "JMSBridgeModelBean";
    }

    public String getMsgResourceClassName(){
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
      }

    public String getWLSCHoppingLinkText() {
      String result = "";
      try {
        JMSBridgeModelBean model = (JMSBridgeModelBean) getModel();
        result = model.getWLSCHoppingLinkText();
      } catch (Exception e) {
           LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
      }
      return result;
    }


	@Override
    protected Map<String, String> getHelpIdMap() {
      if( helpIdMap == null ) {
          helpIdMap = new HashMap<String, String>();
          // The empty key, JB_sdi01 and JB_sdi11 all map to the general topic, so the parent tab
          // and its first child share one help page.
          helpIdMap.put("", "Bridgebridgemessagingbridgeconfiggeneraltitle");
          helpIdMap.put("JB_sdi01", "Bridgebridgemessagingbridgeconfiggeneraltitle" );
          helpIdMap.put("JB_sdi11", "Bridgebridgemessagingbridgeconfiggeneraltitle" );
          helpIdMap.put("JB_sdi12", "Bridgebridgemessagingbridgeconfigconnectionretrytitle" );
          helpIdMap.put("JB_sdi13", "Bridgebridgemessagingbridgeconfigtransactionstitle" );
          helpIdMap.put("JB_sdi02", "Bridgebridgemessagingbridgetargetdeploytitle" );
          // Monitoring
          helpIdMap.put("JB_sdi03", "Bridgemonitoringtitle" );
          // Notes
          helpIdMap.put("JB_sdi04", "Bridgebridgemessagingbridgenotestitle" );
      }

      return helpIdMap;
    }
	

	@Override
    public Map<String,List<String>> getTabsMap() {
		  // Built once. Only JB_sdi01 gets children, and the ArrayList keeps them in the order
		  // they were added.
		  if(_tabsMap == null){
			  _tabsMap = new HashMap<String,List<String>>();
			  List<String> childTabs = new ArrayList<String>();
			  childTabs.add("JB_sdi11");
			  childTabs.add("JB_sdi12");
			  childTabs.add("JB_sdi13");
			  _tabsMap.put("JB_sdi01", childTabs);
		  }
		  return _tabsMap;
	}
	
	public String getNotesPageHelpId(){
	    // The returned id joins a help topic and a message key with a hyphen.
	    return "Bridgebridgemessagingbridgenotestitle-bridge.messagingbridgenotes.notes";
	  }

  public String getNotesPageMessage(){
	  // Names the bridge bundle explicitly, because this key is read from there and not from the
	  // JMSMsg bundle that getMsgResourceClassName returns.
	  return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge","bridge.messagingbridgenotes.introduction");
  }

  public String getTargetsRegionPageMessage(){
    // If the lookup returns null, the field stays null and the lookup runs again on the next call.
    if(_targetsRegionPageMessage == null){
    _targetsRegionPageMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge","bridge.messagingbridgetargetdeploy.introduction");
    }
    return _targetsRegionPageMessage;
  }
}
