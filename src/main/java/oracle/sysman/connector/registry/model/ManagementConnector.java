/*
 * Combines the JAXB Element marker with the connector type's properties, so a connector object can
 * stand as a root element.
 */
package oracle.sysman.connector.registry.model;

import javax.xml.bind.Element;

public interface ManagementConnector extends Element,ManagementConnectorType {
	
}
