/*
 * Outbound method object named "publishCSData" with response processing turned off.
 * ChangeManagementConnector builds it with the ConnectorId constructor when the request XML's root
 * tag is PublishCSData.
 */
package oracle.sysman.core.connector.cmconnector;

import java.sql.Connection;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;

/**
 * 
 * Implement publishCSData method.
 *
 */
public class PublishCSDataMethod extends ProcessRequestMethod
{

	public PublishCSDataMethod (String connectorGUID, Connection conn)
	{
		super (connectorGUID, conn);
		m_methodName = "publishCSData";
		m_bOutboundRequest = true;
		m_bProcessResponse = false;
	}

	public PublishCSDataMethod (ConnectorId connectorId, Connection conn)
	{
		super (connectorId, conn);
		m_methodName = "publishCSData";
		m_bOutboundRequest = true;
		m_bProcessResponse = false;
	}
}
