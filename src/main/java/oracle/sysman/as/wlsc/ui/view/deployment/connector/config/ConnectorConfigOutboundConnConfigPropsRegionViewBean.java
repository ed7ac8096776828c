/*
 * Backs the outbound connection configuration properties table and adds no behaviour beyond
 * naming, so its table handling comes from BaseTableViewBean. It names the properties model bean
 * and the DeploymentMsg message bundle for that base class to use.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorConfigOutboundConnConfigPropsRegionViewBean extends BaseTableViewBean 
{

    /**
     * Logger instance.
     */
    private static final Logger LOG = Logger.getLogger(ConnectorConfigOutboundConnConfigPropsRegionViewBean.class,
                                                             "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * Define string constant for bean name which is used to retrieve the bean.
     */
    public static final String BEAN_NAME = "backingBeanScope." +
        "oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnectorConfigOutboundConnConfigPropsRegionViewBean";

    public ConnectorConfigOutboundConnConfigPropsRegionViewBean() {
        super();
    }


    /**
     * @see BaseTableViewBean#getModelBeanName
     */
    public String getModelBeanName() {
        // The model bean name uses the pageFlowScope prefix, while this bean's own BEAN_NAME uses
        // backingBeanScope.
        return "pageFlowScope." + "oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigOutboundConnConfigPropsRegionModelBean";
    }

    /**
     * @see BaseViewBean#getMsgResourceClassName
     */
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }

}
