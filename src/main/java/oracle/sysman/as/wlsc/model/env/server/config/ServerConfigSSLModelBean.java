package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigSSLBean;

/**
 * The server configuration's SSL page: its bean is filled from the server MBean and its SSL
 * child MBean, and saved to both.
 */
public class ServerConfigSSLModelBean extends ServerChildConfigModelBean<ServerConfigSSLBean> {

	public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigSSLModelBean";

	public ServerConfigSSLModelBean() {
		super("SSL");
	}

	@Override
	protected ServerConfigSSLBean newBean() {
		return new ServerConfigSSLBean();
	}

	public ServerConfigSSLBean getServerConfigSSLBean() throws Exception {
		return getBean();
	}
}
