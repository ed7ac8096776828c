/*
 * Backs the tabbed view of one JMS session pool. The page header is a localized label joined with
 * the display name of the current JMX handle. Each tab identifier is mapped to a help topic ID,
 * and the ID and localized text for the Notes tab description are supplied. The model bean and
 * message bundle are named for the base class.
 */
package oracle.sysman.as.wlsc.ui.view.jms.server.sessionpool;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JmsSessionViewBean extends BaseTabsViewBean{
    private static final Logger LOG= Logger.getLogger(JmsSessionViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");

	public static final String BEAN_NAME =
		"oracle_sysman_as_wlsc_ui_view_jms_server_sessionpool_JmsSessionViewBean";
    /**
     * Localized once, when the bean is created, and ends in " : " so the handle's display name can
     * be appended directly.
     */
    private String m_pageHeader = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                              "jms.sessionpool.pageheader") +
        " : ";
    private String regionCtx;
	@Override
	public String getPageHeader() {
        // With no JMX handle the header is only the label and its trailing " : ".
        if ((getJMXHandle() != null)) {
            return m_pageHeader + getJMXHandle().getDisplayName();
        }
        return m_pageHeader;
	}
	
	@Override
    public String getPageTitle(){
		// The handle is passed together with the "settings.for" key, and the base class builds the
		// title from them.
		return this.getPageTitle((JMXHandle)this.getJMXHandle(), "settings.for");
	}
	
    public String getRegionCtx()
    {
		regionCtx="";
        return regionCtx;
    }
	
    public void setRegionCtx(String regionCtx){
		this.regionCtx=regionCtx;
	}
	
	@Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_server_session_JmsSessionModelBean";
    }
    
	
    @Override
    public String getMsgResourceClassName(){
        return "oracle.sysman.as.wlsc.model.rsc.jms";
    }
    
   
    /**
     * Built lazily on first use and then reused for the life of the bean.
     */
    private Map<String, String> helpIdMap;

    protected Map<String, String> getHelpIdMap() {
        if (this.helpIdMap == null) {
            this.helpIdMap = new HashMap<String, String>();
            // The empty tab key gets the same help ID as "jmsspl_sdi1", so an unset tab resolves
            // to the first tab's help.
            this.helpIdMap.put("", "JMSjmssessionjmssessionpoolconfigtitle");
            this.helpIdMap.put("jmsspl_sdi1", "JMSjmssessionjmssessionpoolconfigtitle");
            this.helpIdMap.put("jmsspl_sdi2", "JMSjmssessionjmsconnectionconsumertabletitle");
            this.helpIdMap.put("jmsspl_sdi3", "JMSjmssessionjmssessionpoolnotestitle");
        }
        return this.helpIdMap;
    }
    
    /**
     * Get the help ID of the "Notes" page description above the Notes link in the Tab content.
     * @return help id
     */
    public String getNotesPageHelpId() {
        // Starts with the Notes tab's help ID, the same value mapped to "jmsspl_sdi3", followed by
        // a hyphen and a further key.
        return "JMSjmssessionjmssessionpoolnotestitle-jms.session.jmssessionpoolnotes.notes";
    }
    
    /**
     * Get the message of the "Notes" page description above the Notes link in the Tab content.
     * @return localized message
     */
    public String getNotesPageMessage() {
        return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","weblogic.management.configuration.JMSSessionPool.notes.introduction");
    }

}
