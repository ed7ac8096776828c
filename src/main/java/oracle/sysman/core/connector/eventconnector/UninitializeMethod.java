/*
 * Defines the framework method that runs a connector's uninitialize step: each constructor hands
 * the connector identity and connection to the base Method, then sets m_methodName to the
 * uninitialize name.
 */
package oracle.sysman.core.connector.eventconnector;

import java.sql.Connection;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.framework.Method;

public class UninitializeMethod extends Method {
	private static String s_METHOD_NAME = "uninitialize";
	
	public UninitializeMethod(String connectorGUID, Connection conn) {
		super(connectorGUID, conn);
		m_methodName = s_METHOD_NAME;
	}
	
	public UninitializeMethod(ConnectorId connectorId, Connection conn) {
		super(connectorId, conn);
		m_methodName = s_METHOD_NAME;
	}

}
