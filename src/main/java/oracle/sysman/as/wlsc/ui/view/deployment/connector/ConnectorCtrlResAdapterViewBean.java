/*
 * View bean for the resource adapter control page. It names its view-scope model bean and the
 * DeploymentMsg bundle and supplies a localized page header.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorCtrlResAdapterViewBean extends BaseTableViewBean
{
   private final static Logger LOG = 
            Logger.getLogger(ConnectorCtrlResAdapterViewBean.class,
                            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    public final static String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorCtrlResAdapterViewBean";
    
     private String _pageHeader = "";

    public ConnectorCtrlResAdapterViewBean()
    {
        super();
    }
    @Override
    public String getPageHeader()
    {

        // Recomputed on every call, so the empty initial value is seen only before the first call.
        _pageHeader = getLocalizedMessage("resourceadapter.pageheader.label");
        return _pageHeader;
    }
    
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorCtrlResAdapterModelBean"; 
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }
}
