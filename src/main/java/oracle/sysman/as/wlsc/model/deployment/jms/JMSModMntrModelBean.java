/*
 * Supplies the region context for a JMS module monitoring view: it takes the context built by the
 * base bean and marks it with the JMS-MOD-MONITOR menu context before returning it.
 */
package oracle.sysman.as.wlsc.model.deployment.jms;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSModMntrModelBean extends BaseModelBean
{
	
	private static final Logger LOG = Logger.getLogger(JMSModMntrModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_jms_JMSModMntrModelBean";
	public static final String MENU_CONTEXT = "JMS-MOD-MONITOR";
	
	
	@Override
	public WLSRegionContext getRegionContext()
	{
		WLSRegionContext context = super.getRegionContext();
		// The menu context is set on each call, on whatever context the base bean returns.
		context.setMenuContext(MENU_CONTEXT);
		return context;
	}
	
}
