/*
 * Adds no behaviour; it inherits every property from the type implementation and is marked as an
 * Element.
 */
package oracle.sysman.connector.registry.model;

public class ManagementConnectorImpl extends ManagementConnectorTypeImpl implements ManagementConnector {

}
