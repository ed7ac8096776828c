/*
 * Holds view-scoped state for the connector outbound connection configuration page: a fixed
 * "CONNECTOR" menu context and a module descriptor handle string kept through its accessors.
 */
package oracle.sysman.as.wlsc.model.deployment.connector.config;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnOutbndConnConfigModelBean extends BaseAppConfigModelBean {
	private final static Logger LOG = Logger.getLogger(ConnOutbndConnConfigModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME= "viewScope." +
			"oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigModelBean";

	private String moduleDescriptorHandle;


	/**
	 * Returns the same constant for every instance, whatever handle is set.
	 */
	@Override
	public String getMenuContext() {
		return "CONNECTOR";
	}

	public void setModuleDescriptorHandle(String moduleDescriptorHandle) {
		this.moduleDescriptorHandle = moduleDescriptorHandle;
	}

	public String getModuleDescriptorHandle() {
		return moduleDescriptorHandle;
	}

}
