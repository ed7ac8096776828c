/*
 * Runs the connector setup step and overrides how its response is saved. When the connector
 * component version is PRE_11.2, it extracts a registration ID from the response XML and stores it
 * as the REGISTRATION_ID connector variable. Any other version uses the base class handling.
 */
package oracle.sysman.core.connector.eventconnector;

import java.sql.Connection;

import oracle.sysman.core.connector.common.data.ConfigurationManager;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.Method;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SetupMethod extends Method {
	private static String s_METHOD_NAME = "setup";
	
	public SetupMethod(String connectorGUID, Connection conn) {
		super(connectorGUID, conn);
		m_methodName = s_METHOD_NAME;
	}
	
	public SetupMethod(ConnectorId connectorId, Connection conn) {
		super(connectorId, conn);
		m_methodName = s_METHOD_NAME;
	}

	@Override
	protected void saveConnectorVariables() throws ConnectorException {
		String version = m_connectorId.getConnectorCompVersion();
		String registrationID = null;
		if( version.equals("PRE_11.2")){
			// Nothing is saved unless both the response XML and the response XSL are set.
			if (m_responseXML != null && m_responseXSL != null) {
				NodeList nl = XMLUtil.getElementsByTagNameWrapper(m_responseXML,
						"registrationId");
				int i = 0;
				// Only the text of the first element match is kept; matches that are not elements
				// are skipped.
				for (i = 0; i < nl.getLength(); i++) {
					Node child = nl.item(i);
					if (child.getNodeType() == Node.ELEMENT_NODE) {
						Element e = (Element) child;
						registrationID = e.getTextContent();
						break;
					}
				}
	
				// if <registrationId regId-12345/></registrationId>, then
				// response XML itself would be the registrationID
				if (nl.getLength() == 0
						&& m_responseXML.getNodeType() == Node.ELEMENT_NODE) {
					registrationID = m_responseXML.getTextContent();
				}
	
				// When no ID is found, no property is created and no error is raised.
				if (registrationID != null)
					ConfigurationManager.createProperty(m_connectorId,
							"ConnectorVariable",
							"REGISTRATION_ID", registrationID, m_conn);
			}
		} else {
			super.saveConnectorVariables();
		}
		// Step 22 is recorded on both version paths, even when nothing was saved.
		m_lastStep = 22;
	}
}
