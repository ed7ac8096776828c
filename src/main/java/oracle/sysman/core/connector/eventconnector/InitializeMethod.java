/*
 * Defines the framework method that runs a connector's initialize step: each constructor hands the
 * connector identity and connection to the base Method, then sets m_methodName to the initialize
 * name.
 */
package oracle.sysman.core.connector.eventconnector;

import java.sql.Connection;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.framework.Method;

public class InitializeMethod extends Method {
	private static String s_METHOD_NAME = "initialize";
	
	public InitializeMethod(String connectorGUID, Connection conn) {
		super(connectorGUID, conn);
		m_methodName = s_METHOD_NAME;
	}
	
	public InitializeMethod(ConnectorId connectorId, Connection conn) {
		super(connectorId, conn);
		m_methodName = s_METHOD_NAME;
	}


}
