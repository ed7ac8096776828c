/*
 * Outbound method object named "updateChangeRequest" with response processing turned off.
 * ChangeManagementConnector builds it with the ConnectorId constructor when the request XML's root
 * tag is UpdateChangeRequest.
 */
package oracle.sysman.core.connector.cmconnector;

import java.sql.Connection;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;

/**
 * Implement updateChangeRequest method.
 * 
 *
 */
public class UpdateChangeRequestMethod extends ProcessRequestMethod
{
	public UpdateChangeRequestMethod (String connectorGUID, Connection conn)
	{
		super (connectorGUID, conn);
		m_methodName = "updateChangeRequest";
		m_bOutboundRequest = true;
		m_bProcessResponse = false;
	}

	public UpdateChangeRequestMethod(ConnectorId connectorId, Connection conn)
	{
		super (connectorId, conn);
		m_methodName = "updateChangeRequest";
		m_bOutboundRequest = true;
		m_bProcessResponse = false;
	}
}
