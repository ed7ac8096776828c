package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.env.server.config.DynServerConfigGeneralModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Tab information for Dyn Server configuration 
 */
public class DynServerConfigGeneralViewBean extends BaseTabsViewBean
{

    /** Initialize the Logger **/
    private static final Logger LOG = Logger.getLogger(
            DynServerConfigGeneralViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /** The view bean name. */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_DynServerConfigGeneralViewBean";

    /**
     * Starts empty so the header is never null before a model handle is available.
     */
    private String _pageHeader = "";

    /*
     * Used for navigation context
     */
    public static final String MENU_CONTEXT = "DOMAIN-ENVIRONMENT";

    /**
     * Holds the region context variable
     */
    private String regionCtx;
    
    /**
     * Holds the page message for the Dyn Server configuration page
     */
    private String pageMessage;

    /**
     * 
     * Required public default constructor
     */
    public DynServerConfigGeneralViewBean()
    {
    }

    /**
     * Getter for property _pageHeader.
     * @return _pageHeader the _pageHeader to be used in the page header.
     * Also ensures that the page header is updated on page refresh.
     */
    @Override
    public String getPageHeader ()
     {
        // Looked up on every call; when the model or handle is null, the previous header value is
        // returned unchanged.
        DynServerConfigGeneralModelBean model = (DynServerConfigGeneralModelBean) getModel();
         
         if (model != null) {
             Handle rtHandle = model.getJMXHandle();
             if (rtHandle != null) {
                 _pageHeader = rtHandle.getDisplayName();
             }
         }
         
         return _pageHeader;
     }

     /**
      * Sets the _pageHeader.
      * @param pageHeader The _pageHeader to set
      */
    public void setPageHeader (final String pageHeader)
     {
         _pageHeader = pageHeader;
     }

    /**
     * Getter for the region context.
     * @return
     *   The region context.
     */
    public String getRegionCtx()
    {
        // A null or empty context falls back to MENU_CONTEXT, and the fallback is stored so later
        // calls return it directly.
        if( regionCtx == null || regionCtx.equals("")){
            regionCtx =  MENU_CONTEXT;
        }
        return regionCtx;
    }

    /**
     * Setter for the region context.
     * @param regionCtx
     *   The region context to be set.
     */
    public void setRegionCtx(String regionCtx)
    {
        this.regionCtx = regionCtx;
    }

    /**
     * Returns the model bean for this view bean.
     * @see oracle.sysman.emas.sdk.pic.view.PICViewBeanBase#getModelBeanName()
     */
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_DynServerConfigGeneralModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
    }
    /**
     * Always read from the core bundle, so the value passed to setPageMessage is never used.
     */
    public String getPageMessage() {
        String bundleName="oracle.sysman.as.wlsc.model.rsc.core";
        String srcKey="weblogic.management.configuration.DynamicServers.notes.introduction";
        return getLocalizedMessage(bundleName,srcKey);
    }

    /**
     * Present only so the property has a setter; incoming values are discarded.
     */
    public void setPageMessage(String pageMessage) {
        //do nothing
    }

    /**
     * Provides a map of each tab id and its help topic ID file name
     * @see oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean#getHelpIdMap()
     */
    @Override
    public Map<String, String> getHelpIdMap()
    {
        // Built once on first use; the empty key gives a help topic when no tab id is selected.
        if (helpIdMap == null) {
            helpIdMap = new HashMap<String, String>();
            helpIdMap.put("", "Corecoredynamicserversdynamicserversconfiggeneraltitle");
            helpIdMap.put("DSCT_pt1", "Corecoredynamicserversdynamicserversconfiggeneraltitle");
            helpIdMap.put("DSCT_pt2", "Corecoredynamicserversdynamicserversnotestitle");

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
        // This page has no sub tabs, so the map stays empty but is returned non-null.
        if (tabsMap == null) {
            tabsMap = new HashMap<String, List<String>>();
        }
        return tabsMap;
    }

    private Map<String, String> helpIdMap;
    private Map<String, List<String>> tabsMap;
}
