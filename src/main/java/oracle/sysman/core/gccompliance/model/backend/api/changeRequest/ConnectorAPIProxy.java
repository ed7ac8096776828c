package oracle.sysman.core.gccompliance.model.backend.api.changeRequest;

import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.core.connector.api.ConnectorAPI;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ConnectorAPIProxy.java
 * 
 * Wrapper class that delegates requests to the Connector API. Delegation is
 * skipped while testing.
 * 
 */
public class ConnectorAPIProxy {
	private static Logger logger = Logger.getLogger(ConnectorAPIProxy.class);
	/**
	 * While true, delegateRequest calls nothing and returns normally. It is static and public, so
	 * setting it affects every caller in the process.
	 */
	public static boolean isTesting = false;

	/**
	 * Errors raised by the Connector API are logged and not rethrown.
	 * 
	 * @param argsMap
	 *            the parameters
	 * @param conn
	 *            the connection ConnectorAPI uses to invoke the request
	 */
	public static void delegateRequest(HashMap<String, Object> argsMap,
			Connection conn) throws Exception {
		try {
			if (!isTesting) {
				ConnectorAPI.delegateRequest(argsMap, conn);
			}
		} catch (Exception e) {
			// Any failure from the connector, including one that reaches here as an exception, is
			// dropped. Callers never see it, and it is logged only at fine level.
			if (logger.isFineEnabled()) {
				logger.fine(e.getMessage());
			}
		}
	}
}
