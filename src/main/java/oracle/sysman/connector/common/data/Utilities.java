package oracle.sysman.connector.common.data;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.connector.registry.api.ConnectorTypeRegistration;

public final class Utilities {
    private Utilities() {}

    /**
     * Maps numeric severity codes to display names; any value not listed, including 0 or a
     * negative number, gives "Unknown".
     */
    public static String convertSeverityCodeToString(int severityCode) {
        switch (severityCode) {
            case 18:
                return "Info";
            case 15:
                return "Clear";
            case 20:
                return "Warning";
            case 25 :
                return "Critical";
            case 325:
                return "Metric Error Start";
            case 315:
                return "Metric Error End";
            case 225:
                return "Blackout Start";
            case 215:
                return "Blackout End";
            case 125:
                return "Agent Unreachable Start";
            case 115:
                return "Agent Unreachable Clear";
            default:
                return "Unknown";
        }
    }

    /**
     * Gets the connector ID for this configured connector. 
     * @return The registered connector ID. Before this method is invoked, its
     * assumed that the connector has been configured in its metadata registration
     * (using the ep registration API).  If the connector has not been registered
     * previously, this method will fail.  Before the method is called, the
     * default instance needs to be set.
     */
    public static ConnectorId getConnectorId() throws Exception {
        ConnectorId connectorId = new ConnectorId();
        // The same category string is used in getConnectorName, so both look up the same registry
        // entries.
        String categoryId = "TicketingConnector";
        ConnectorTypeRegistration ctReg = new ConnectorTypeRegistration();
        ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
        Connection conn = null;
        String connectorName = null;
        try {
            conn = connFactory.getConnection();
            connectorName = getConnectorName(conn);
            String connectorType = 
                ctReg.getConnectorTypeGUID(categoryId, connectorName, conn); 
            if (connectorType == null) {
                throw new Exception("No connector of category: " + categoryId + " and name "
                    + connectorName + " registered");
            }
            // Only the first instance is used when the registry returns several.
            List instanceIds = ConnectorTypeRegistration.getConnectorInstanceGUID(connectorType, conn);
            if (instanceIds.isEmpty()) {
                throw new Exception("No connector instance found");
            }
            String instanceId = (String)instanceIds.get(0);
            connectorId.setCategoryId(categoryId);
            connectorId.setInstanceId(instanceId);
            connectorId.setTypeId(connectorType);
            connectorId.setConnectorName(connectorName);
        } finally {
            // If getConnection threw, conn is null, so it is closed only when it was obtained.
            if (conn != null) {
                conn.close();
            }
        }

        return connectorId;
    }

    /**
     * Obtain the connector name.  Currently the connection factory must be 
     * initialized for this routine to work.
     */
    public static String getConnectorName() throws Exception {
        ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
        Connection conn = null;
        String connectorName = null;
        try {
            conn = connFactory.getConnection();
            connectorName = getConnectorName(conn);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return connectorName;
    }

    /**
     * Obtain the connector name using the given connection.
     */
    public static String getConnectorName(Connection conn) throws Exception {
        HashMap connectorInstances = ConnectorTypeRegistration.getConnectorInstance("TicketingConnector", conn);
        Set connectorIds = connectorInstances.keySet();
        // A HashMap has no defined order, so with several instances the name returned is whichever
        // key iterates first.
        Iterator i = connectorIds.iterator();
        if (!i.hasNext()) {
            throw new Exception("Couldn't find a connector name for the TicketConnector");
        }
        // The returned value is the map entry for the first key, not the key itself; a null entry
        // gives a null name.
        return (String)connectorInstances.get(i.next());
    }
}
