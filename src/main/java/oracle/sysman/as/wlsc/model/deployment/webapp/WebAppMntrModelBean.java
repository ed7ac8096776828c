/*
 * Model bean for the web application monitoring page; its only change to the application base bean
 * is the fixed menu context "WEBAPP".
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.deployment.BaseAppModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrModelBean extends BaseAppModelBean {

	private static final Logger LOG = Logger.getLogger(
			WebAppMntrModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrModelBean";

	@Override
	public String getMenuContext() {

		return ("WEBAPP");
	}

}
