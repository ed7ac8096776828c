/*
 * Configuration view model for a JMS deployment; it inherits everything from the base app-config
 * bean and only fixes the menu context it reports as "JMS".
 */
package oracle.sysman.as.wlsc.model.deployment.jms.config;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSConfigModelBean extends BaseAppConfigModelBean
{
	private static final Logger LOG = Logger.getLogger(JMSConfigModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_jms_config_JMSConfigModelBean";
	public static final String MENU_CONTEXT = "JMS";
	
	@Override
	public String getMenuContext() 
	{return MENU_CONTEXT;}

}
