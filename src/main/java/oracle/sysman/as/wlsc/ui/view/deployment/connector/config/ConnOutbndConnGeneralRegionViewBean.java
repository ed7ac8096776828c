/*
 * Backs the general region of an outbound connection configuration. It reads the connector
 * configuration bean from the page-flow-scoped general-region model. It also reports whether that
 * bean's type string is ConnectionInstanceBean. Both readers log failures at severe level and fall
 * back to null or false instead of throwing.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnOutbndConnConfigGeneralRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnOutbndConnGeneralRegionViewBean
extends BaseAppConfigRegionViewBean
{
    private static final Logger LOG=Logger.getLogger(ConnOutbndConnGeneralRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"); //$NON-NLS-1$
    public static final String  BEAN_NAME="backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnOutbndConnGeneralRegionViewBean"; //$NON-NLS-1$

    /**
     * Null when no model is present or when reading fails; the failure is logged at severe level.
     */
    public ConnectorConfigurationBean getConnectorConfigurationBean() {
        try {

            ConnOutbndConnConfigGeneralRegionModelBean model=(ConnOutbndConnConfigGeneralRegionModelBean) getModel();
            if(model == null) return null;
            return model.getConnectorConfigurationBean();

        } catch (Exception e) {

            LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e); //$NON-NLS-1$
            return null;
        }

    }

    /**
    * Whether the connector configuration bean is of type ConnectionInstanceBean.
    */
    public boolean isConnInstBeanType() {
        try {

            // A model of another type, or a null configuration bean at the next lines, throws and
            // ends in the catch, which returns false.
            ConnOutbndConnConfigGeneralRegionModelBean model=(ConnOutbndConnConfigGeneralRegionModelBean) getModel();
            if(model == null) return false;
            ConnectorConfigurationBean bean =  model.getConnectorConfigurationBean();
            String beanType = bean.getBeanType();
            // Putting the constant first means a null bean type yields false rather than an
            // exception.
            if(!"ConnectionInstanceBean".equals(beanType)) {
                return false;
            }

            return true;

        } catch (Exception e) {

            LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e); //$NON-NLS-1$
            return false;
        }

    }


    @Override
    public String getModelBeanName() {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigGeneralRegionModelBean"; //$NON-NLS-1$
    }


    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"; //$NON-NLS-1$
    }


}
