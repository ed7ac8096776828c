package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerProtocolsJcomBean;

/**
 * The server configuration's protocols jCOM page: its bean is filled from the server MBean and its COM
 * child MBean, and saved to both.
 */
public class ServerProtocolsConfigJcomModelBean extends ServerChildConfigModelBean<ServerProtocolsJcomBean> {

	public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerProtocolsConfigJcomModelBean";

	public ServerProtocolsConfigJcomModelBean() {
		super("COM");
	}

	@Override
	protected ServerProtocolsJcomBean newBean() {
		return new ServerProtocolsJcomBean();
	}

	public ServerProtocolsJcomBean getServerProtocolsJcomBean() throws Exception {
		return getBean();
	}
}
