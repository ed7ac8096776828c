package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerProtocolsIiopBean;

/**
 * The server configuration's protocols IIOP page: its bean is filled from the server MBean and its IIOP
 * child MBean, and saved to both.
 */
public class ServerProtocolsConfigIiopModelBean extends ServerChildConfigModelBean<ServerProtocolsIiopBean> {

	public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerProtocolsConfigIiopModelBean";

	public ServerProtocolsConfigIiopModelBean() {
		super("IIOP");
	}

	@Override
	protected ServerProtocolsIiopBean newBean() {
		return new ServerProtocolsIiopBean();
	}

	public ServerProtocolsIiopBean getServerProtocolsIiopBean() throws Exception {
		return getBean();
	}
}
