/*
 * Backs the administered objects region of a connector configuration page. It turns the tree rows
 * supplied by the page-flow-scoped model into a tree model for display. It also supplies the link
 * text leading to the administered objects configuration page. Both readers log failures as
 * warnings and return null or an empty string rather than throwing.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.List;

import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnectorConfigAdminObjectsRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

public class ConnectorConfigAdminObjectsRegionViewBean
extends BaseTableViewBean
{
    private static final Logger LOG=Logger.getLogger(ConnectorConfigAdminObjectsRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"); //$NON-NLS-1$
    public static final String  BEAN_NAME="backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnectorConfigAdminObjectsRegionViewBean"; //$NON-NLS-1$


    @Override
    public String getModelBeanName() {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigAdminObjectsRegionModelBean"; //$NON-NLS-1$
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"; //$NON-NLS-1$
    }

    /**
     * Builds the tree model of the configured administered objects
     */
    public GeneralTreeModel getConfigAdminObjectsTreeModel() {

        // A new tree model is built on every call. It is null when there is no model, when the
        // model has no tree data, or when any step throws.
        try{

            ConnectorConfigAdminObjectsRegionModelBean model=(ConnectorConfigAdminObjectsRegionModelBean) this.getModel();
            if(model == null) return null;

            GeneralTreeModel _configAdminObjectsTreeModel = null;
            List<TreeTableNode> list = model.getTreeData();
            if (list != null) {
                _configAdminObjectsTreeModel = new GeneralTreeModel(list);
                _configAdminObjectsTreeModel.initInitialTreeStateFromTop();
            }

            return _configAdminObjectsTreeModel;

        } catch (Exception e) {

            // Logged at warning level, unlike the severe level the region beans use for the same
            // retrieval message.
            LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e); //$NON-NLS-1$ //$NON-NLS-2$

            return null;        	
        }
    }

    /**
     * Returns the empty string if the model lookup or the text build fails; only the exception
     * message is logged, not the stack trace.
     */
    public String getWLSCHoppingLinkText() {
        String result="";
        try {
            String pageLabel="ConnectorApplicationConfigurationAdminObjectsPage";

            // Passes the global bundle, the admin objects tab label key and this region's page
            // label to the model's general link-text builder.
            result=getModel().getWLSCHoppingLinkTextGnrl("oracle.sysman.as.wlsc.model.rsc.global","tab.adminobjects.label",pageLabel);

        } catch (Exception e) {
            LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
        return result;
    }

}
