/*
 * Backs the deployments table view with a region info bean that is built once and cached, carrying
 * the menu context held when it is first requested.
 */
package oracle.sysman.as.wlsc.model.app.deployment;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class AppDeploymentsTableModelBean extends BaseModelBean
{
    private static final Logger s_log = Logger.getLogger(AppDeploymentsTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");

    public static final String VIEW_KEY_TABLE_MODEL = "view_key_AppDeploymentsTableModelBean_table_model";
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsTableModelBean";

    private WLSRegionContext _regionInfoBean;

    private String _menuContext;

    @Override
    public void initializeData()
    {
        super.initializeData();
        _getRegionInfoBean();
    }

    /**
     * Returns the cached bean on every call after the first, and initializeData makes that first
     * call.
     */
    private WLSRegionContext _getRegionInfoBean()
    {
        if (_regionInfoBean != null)
            return _regionInfoBean;
        WLSRegionContext bean = new WLSRegionContext();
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

    /**
     * Only changes the stored value. The region info bean keeps the menu context it was built
     * with, so a value set here after initializeData is not copied into it.
     */
    public void setMenuContext(String data)
    {
        _menuContext = data;
    }

}
