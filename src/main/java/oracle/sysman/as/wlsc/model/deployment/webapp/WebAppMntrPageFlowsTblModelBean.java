/*
 * Page model for the web application page-flows monitoring table. The JMX handle is the
 * application deployment named by the page's target name and type. The region context gets the
 * "WEBAPP-MONITOR" menu context and this bean's handle before it is handed to the table region.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrPageFlowsTblModelBean extends BaseModelBean {

	private static final Logger LOG = Logger.getLogger(
			WebAppMntrPageFlowsTblModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrPageFlowsTblModelBean";

	public static final String MENU_CONTEXT = "WEBAPP-MONITOR";

	@Override
	public Handle getJMXHandle() {
		// Built new from the target name and type on each call rather than cached.
		return HandleUtils.getAppDeploymentHandle(this.getTargetName(),
				this.getTargetType());
	}

	@Override
	public WLSRegionContext getRegionContext() {
		WLSRegionContext context = super.getRegionContext();
		// The menu context and handle are set on the object returned by the base class,
		// overwriting any values it already carried.
		context.setMenuContext(MENU_CONTEXT);

		context.setHandle(this.getHandle());

		return context;
	}

}
