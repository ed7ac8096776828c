/*
 * Supplies the deployment monitor view with region contexts and the change center's last refresh
 * time. A region info bean is built lazily once and cached, keeping whatever menu context is set
 * at that moment. getRegionContext instead stamps the fixed monitor menu context onto the
 * inherited context.
 */
package oracle.sysman.as.wlsc.model.app.deployment;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Deploy Monitor Model Bean
 */

public class AppDeploymentsMntrModelBean extends BaseModelBean
{
    private static final Logger s_log = Logger.getLogger(AppDeploymentsMntrModelBean.class, "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsMntrModelBean";
    public static final String MENU_CONTEXT = "DEPLOY-MONITOR";

    private WLSRegionContext _regionInfoBean;

    private String _menuContext;

    @Override
    public void initializeData()
    {
        super.initializeData();
        _getRegionInfoBean();
    }

    /**
     * Builds the bean only on the first call. initializeData makes that call, so a later
     * setMenuContext does not reach the cached bean.
     */
    private WLSRegionContext _getRegionInfoBean()
    {
        if (_regionInfoBean != null)
            return _regionInfoBean;
        final WLSRegionContext bean = new WLSRegionContext();
        bean.setMenuContext(_menuContext);
        _regionInfoBean = bean;
        return _regionInfoBean;
    }

    public WLSRegionContext getRegionInfoBean()
    {
        return _getRegionInfoBean();
    }

    public String getMenuContext()
    {
        return _menuContext;
    }

    public void setMenuContext(String data)
    {
        _menuContext = data;
    }

    @Override
    public WLSRegionContext getRegionContext()
    {
        WLSRegionContext context = super.getRegionContext();
        context.setMenuContext(MENU_CONTEXT);
        return context;
    }

    /**
     * Stays "-1" until a refresh time is first read, and keeps the last value read when a later
     * read is skipped or fails.
     */
    private String _changeCenterLastRefreshTime = "-1" ;

    public String getChangeCenterLastRefreshTime()
    {
        try
        {
            Object selectedTab = getScopeParameter("KEY_SELECTED_TAB");
            // The change center is queried only when no tab is selected or the selected tab name
            // ends with this suffix. Otherwise the cached time is returned unchanged.
            if (selectedTab == null || selectedTab.toString().endsWith("ADM_sdi50"))
            {
                ChangeCenterManager mgr = getChangeCenterManager() ;
                if (mgr != null)
                {
                    _changeCenterLastRefreshTime = mgr.getLastRefreshedTime();
                }
            }
        }
        catch (Exception e)
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("Unexpected exception occurs while obtaining _changeCenterLastRefreshTime. Continue any way.");
            }
        }
        return _changeCenterLastRefreshTime;
    }

}
