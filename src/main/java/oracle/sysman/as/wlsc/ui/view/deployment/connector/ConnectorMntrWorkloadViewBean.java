/*
 * View bean for the connector workload monitoring page; it names only its model bean and message
 * bundle, and everything else comes from BaseViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * WLS Deployment Connector Module Monitoring Workload View Bean
 */
public class ConnectorMntrWorkloadViewBean extends BaseViewBean {
    private static final Logger LOG = Logger.getLogger(
        ConnectorMntrWorkloadViewBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorMntrWorkloadViewBean";

    public ConnectorMntrWorkloadViewBean() {
    }

    @Override
    public String getModelBeanName() {
        // Returns this class's own BEAN_NAME, without the viewScope prefix that the sibling beans
        // use for their model bean names.
        return ConnectorMntrWorkloadViewBean.BEAN_NAME;
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }
}
