/*
 * Backs the library monitoring page from the shared deployment model. The header names the library
 * using the display name of the model's deployment handle. The WLSC hopping link text is fetched
 * from the same model with the j2ee resource bundle and the library deployment type key.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.library;

import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.DeploymentModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View bean used to provide backing for the library monitoring page.
 */
public class LibraryMntrViewBean extends BaseTabsViewBean {
    private static final Logger LOG = Logger.getLogger(LibraryMntrViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    @Override
    public String               getPageHeader() {

        // Without a model the header keeps its last value, which starts as the empty string.
        DeploymentModelBean modelBean = (DeploymentModelBean) (Object) getModel();
        if (modelBean != null) {
            Handle handle = modelBean.getAppDeploymentHandle();
            _pageHeader = getLocalizedMessage("library.pageheader.label", new Object[] { handle.getDisplayName() });
        }
        return _pageHeader;
    }

    /** The bean name this view is linked to */
    public static final String  BEAN_NAME     = "oracle_sysman_as_wlsc_ui_view_deployment_library_LibraryMntrViewBean";

    private String              _pageHeader   = "";

    @Override
    public String getModelBeanName() {

        return "viewScope.oracle_sysman_as_wlsc_model_deployment_DeploymentModelBean";
    }

    private Map<String,String> helpIdMap;
    
    @Override
    public Map<String,String> getHelpIdMap()
    {
        return helpIdMap; 
    }
    
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }

    public String getWLSCHoppingLinkText() {
        // Falls back to the empty string when the lookup throws; a null model raises a
        // NullPointerException that lands in the catch and is logged at fine level.
        String strVal = "";
        try {
            DeploymentModelBean modelBean = (DeploymentModelBean) (Object) getModel();
            strVal = modelBean.getWLSCHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee",
                    "app.deploymenttype.library");
        } catch (Exception uiExc) {
            LOG.fine("Error in getWLSCHoppingLinkText : " + uiExc.getMessage());
        }
        return strVal;
    }
}
