/*
 * Tabbed view for a single JMS bridge destination. It builds a localized page header from the JMX
 * handle's display name and passes through the model's hopping link text. It also maps tab ids to
 * help topics for the configuration and notes tabs. Failures in the header and link lookups are
 * swallowed and become empty strings.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge.dest;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.bridge.dest.JMSBridgeDestModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSBridgeDestViewBean extends BaseTabsViewBean 
{
    /** Logger for this class */
    private static final Logger LOG = Logger.getLogger(JMSBridgeDestViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_bridge_dest_JMSBridgeDestViewBean";
    private String _pageHeader;

    // default empty constructor. 
    public JMSBridgeDestViewBean() { }
    
    /**
     * Recomputes the header on every call, so the field only keeps the last result. Any failure,
     * such as a missing JMX handle, yields an empty header.
     */
    public String getPageHeader() {
        try {
            _pageHeader = getLocalizedMessage("jms.bridgedestination.page.header",
                                              new Object[] { getJMXHandle().getDisplayName() });  
        } catch (Exception e) {
            _pageHeader = "";
        }
        return _pageHeader;
    }
    
    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_bridge_dest_JMSBridgeDestModelBean";
    }
    
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }   
    
    /**
     * A null model or a model of another type ends in the catch block and gives an empty string;
     * only the exception message is logged.
     */
    public String getWLSCHoppingLinkText() 
    {
        String result = "";
        try {
            JMSBridgeDestModelBean model = (JMSBridgeDestModelBean)getModel();
            result = model.getWLSCHoppingLinkText();
        } catch (Exception e) {
            LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
        return result;
    }
    
    /**** config notes page help data
     * 
     */
    
    @Override
    protected Map<String,String> getHelpIdMap() {
        // Built once per bean instance on first use. The empty key shares the JBD_sdi01 topic, so
        // a lookup with an empty id gets the configuration help, while JBD_sdi02 selects the notes
        // topic.
        if(helpIdMap == null) {
            helpIdMap = new HashMap<String,String>();
            helpIdMap.put("", "Bridgebridgejmsbridgedestinationconfigtitle");
            helpIdMap.put("JBD_sdi01", "Bridgebridgejmsbridgedestinationconfigtitle");
            helpIdMap.put("JBD_sdi02", "Bridgebridgejmsbridgedestinationnotestitle");
         }
        return helpIdMap;
    } 
    /**
     * Null until the first getHelpIdMap call fills it.
     */
    private Map<String,String>helpIdMap;
    public String getNotesPageHelpId() {
        // Joins the notes help topic and the notes message key with a hyphen, giving
        // Bridgebridgejmsbridgedestinationnotestitle-bridge.jmsbridgedestinationnotes.notes.
        return "Bridgebridgejmsbridgedestinationnotestitle" + "-" + "bridge.jmsbridgedestinationnotes.notes";
    }

    // title to display on the notes page. 
    public String getNotesPageMessage() {
        // Reads from the bridge bundle, not the JMSMsg bundle this bean reports as its own.
        return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge", "bridge.jmsbridgedestinationnotes.introduction"); 
    }
}
