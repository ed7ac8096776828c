package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.env.server.ServerModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Tab information for server channels.
 * @ingroup view
 */
public class ChannelsTabsViewBean extends BaseTabsViewBean
{
    private static final Logger LOG = Logger.getLogger(ChannelsTabsViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /** The view bean name. */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ChannelsTabsViewBean";

    /**
     * The page header UIcomponent. 
     */
    private UIComponent panelHeaderUIComponent;

    /** A map of the help topic file name for each tab(sub tab)'s id */
    private Map<String, String> helpIdMap;

    /** A map of the parent tab id and its child tab id array */
    private Map<String, List<String>> tabsMap;

    /** 
     * List of child tabs
     */
    private List<String> childTabs;

    private List<String> monChildTabs;

    /**
     * Required public default constructor
     */
    public ChannelsTabsViewBean()
    {
    }

    /**
     * Returns the model bean for this view bean.
     * @see oracle.sysman.emas.sdk.pic.view.PICViewBeanBase#getModelBeanName()
     */
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerModelBean";
    }

    /**
     * Overrides the page title for Channels tabs
     */
    @Override
    public String getPageTitle()
    {
        return getPageTitle( (JMXHandle) getJMXHandle(), "settings.for" );
    }

    /**
     * Provides a map of each tab id and its help topic ID file name
     * @see oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean#getHelpIdMap()
     */
    @Override
    public Map<String, String> getHelpIdMap()
    {
        // Built once on first call and reused, so later edits to the returned map persist for the
        // life of this bean.
        if (helpIdMap == null) {
            helpIdMap = new HashMap<String, String>();
            // The empty key covers the case where no tab is selected yet, falling back to the
            // general configuration help topic.
            helpIdMap.put( "", "Corecoreserverchannelconfiggeneraltitle" );
            helpIdMap.put( "M_sdi161", "Corecoreserverchannelconfiggeneraltitle" );
            helpIdMap.put( "M_sdi162", "Corecoreserverchannelconfigsecuritytitle" );
            // The parent tab ids map to the same topic as their first child tab, so selecting a
            // parent shows the same help as its default sub tab.
            helpIdMap.put( "CH_CO", "Corecoreserverchannelconfiggeneraltitle" );
            helpIdMap.put( "M_sdi163", "Corecoreserverchannelmonitoroverviewtitle" );
            helpIdMap.put( "M_sdi164", "Corecoreserverchannelmonitorconnectionstitle" );
            helpIdMap.put( "CH_MO", "Corecoreserverchannelmonitoroverviewtitle" );
        }
        return helpIdMap;
    }

    /**
     * Provides a map of parent tab id and its child tab id array
     * @see oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean#getTabsMap()
     */
    @Override
    public Map<String, List<String>> getTabsMap()
    {
        // Lazily built; childTabs and monChildTabs are filled only here, so they stay null until
        // the tabs map is first requested.
        if (tabsMap == null) {
            tabsMap = new HashMap<String, List<String>>();
            childTabs = new ArrayList<String>();
            monChildTabs = new ArrayList<String>();
            // List order is the order the sub tabs appear under the configuration parent tab.
            childTabs.add( "M_sdi161" );
            childTabs.add( "M_sdi162" );
            tabsMap.put( "CH_CO", childTabs );
            // The monitoring sub tabs, which getRenderMonitor hides for server templates.
            monChildTabs.add( "M_sdi163" );
            monChildTabs.add( "M_sdi164" );
            tabsMap.put( "CH_MO", monChildTabs );
        }
        return tabsMap;
    }

    /**
     * Sets the panelHeaderUIComponent.
     * @param panelHeaderUIComponent The panelHeaderUIComponent to set
     */
    @Override
    public void setPanelHeaderUIComponent(UIComponent panelHeaderUIComponent)
    {
        this.panelHeaderUIComponent = panelHeaderUIComponent;
    }

    /**
     * Retrieves the panelHeaderUIComponent.
     * @return panelHeaderUIComponent
     */
    @Override
    public UIComponent getPanelHeaderUIComponent()
    {
        return this.panelHeaderUIComponent;
    }

    /**
     *  This method return monitor tab to dynamic behavior of UI
     *        by disabling the Monitor sub tabs on ServerTemplate
     */
    public boolean getRenderMonitor()
    {
        boolean boolRet = true;
        // Assumes the model is a ServerModelBean with a non-null handle; a null model or handle
        // throws here instead of returning a default.
        ServerModelBean smb = (ServerModelBean) getModel();
        String server = smb.getJMXHandle().toString();
        // Matching is on the handle's string form, so any handle whose text contains
        // "ServerTemplate" anywhere hides the monitor tabs.
        if (server.contains( "ServerTemplate" )) {
            boolRet = false;
        }
        return boolRet;
    }
}
