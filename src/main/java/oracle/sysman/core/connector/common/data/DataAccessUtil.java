package oracle.sysman.core.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.common.wsclient.WebServiceCalloutData;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Element;

/**
 * Static helpers that read connector configuration, credentials and identity rows from the
 * repository through a caller-supplied connection, which they never close or commit.
 */
public class DataAccessUtil
{

    // log
    private static final Log4jLogger log = Log4jLogger.getInstance(DataAccessUtil.class);

    /**
     * Get the WebServiceCalloutData for a connector instance
     * @param connectorId
     * @param methodName
     * @param conn
     * @return
     * @throws Exception
     */
    public static WebServiceCalloutData getWebServiceCalloutData(ConnectorId connectorId, String methodName, Connection conn) throws Exception
    {
        WebServiceCalloutData wscData = null;

        // ** WebService call **
        HashMap<String, String> vars = null;
        // If no properties come back for the method, all four callout fields stay null, but a
        // WebServiceCalloutData is still built and returned.
        vars = ConfigurationManager.getProperties(connectorId, methodName, conn);
        String webServiceEndpoint = null;
        String webServiceType = null;
        String soapAction = null;
        String soapBindingType = null;
        if(vars != null && !vars.isEmpty())
        {
            webServiceEndpoint = vars.get("WebServiceEndpoint");
            webServiceType = vars.get("WebServiceType");
            soapAction = vars.get("SOAPAction");
            soapBindingType = vars.get("SOAPBindingType");
        }

        wscData = new WebServiceCalloutData(webServiceEndpoint, webServiceType, soapAction, soapBindingType);

        // **Authentication related data **
        String authType = null;
        // The authentication section is optional; an unset or unrecognised AuthenticationType
        // leaves no authentication data on the callout.
        authType = ConfigurationManager.getProperty(connectorId, "Configuration", "AuthenticationType", conn);

        if(authType != null)
        {
            if("SOAPHeaderAuthentication".equals(authType))
            {
                // SOAP header authentication reads the credential set named "SOAPWSCreds", while
                // the other types below look up credentials under the authentication type name
                // itself.
                Map<String, String> credMap = CredentialManager.getCredential(conn, connectorId, "SOAPWSCreds");

                String templateRes = ConfigurationManager.getProperty(connectorId, "SOAPHeaderAuthentication", "SOAPWSCreds", conn);

                // Credential values are substituted for "$"-marked variables in the stored header
                // template, and the result must parse as XML to become a DOM element.
                String soapHeader = XMLUtil.replaceVariable(templateRes, "$", (HashMap) credMap);

                Element soapHeaderElem = XMLUtil.convertStringToDOM(soapHeader);

                wscData.setAuthenticationData(authType, soapHeaderElem);
            }
            else if("HTTPBasicAuthentication".equals(authType) || "UserNameTokenAuthentication".equals(authType)
                    || "ApiTokenAuthentication".equals(authType))
            {
                // A null credential map is tolerated here, so username and password are passed as
                // null.
                Map<String, String> credMap = CredentialManager.getCredential(conn, connectorId, authType);
                String username = null;
                String password = null;
                if(credMap != null)
                {
                    username = credMap.get("USERNAME");
                    password = credMap.get("PASSWORD");
                }

                wscData.setAuthenticationData(authType, username, password);
            }
        }

        //**Proxy
        String proxyEnabled = ConfigurationManager.getProperty(connectorId, "Proxy", "ProxyEnabled", conn);

        // The proxy is used only when ProxyEnabled is exactly "yes"; any other value, including
        // "YES" or null, skips it.
        if("yes".equals(proxyEnabled))
        {
            String proxyHost = ConfigurationManager.getProperty(connectorId, "Proxy", "ProxyHost", conn);
            String proxyPort = ConfigurationManager.getProperty(connectorId, "Proxy", "ProxyPort", conn);

            Map<String, String> credMap = CredentialManager.getCredential(conn, connectorId, "ProxyCreds");
            // As in the branch above, a null credMap leaves username and password null. Empty strings
            // are mapped to null, so a blank username or password means no proxy authentication.
            String proxyUsername = (credMap != null && credMap.get("USERNAME") != null && ! "".equals(credMap.get("USERNAME"))) ? credMap.get("USERNAME") : null;
            String proxyPassword = (credMap != null && credMap.get("PASSWORD") != null && ! "".equals(credMap.get("PASSWORD"))) ? credMap.get("PASSWORD") : null;

            wscData.setProxyData(proxyHost, proxyPort, proxyUsername, proxyPassword);

        }
        return wscData;
    }

    /**
    * Gets all variables defined in a connector
     * @param connectorId
     * @param conn
     * @return
     * @throws Exception
     */
    public static HashMap<String, String> getConnectorVariables(ConnectorId connectorId, Connection conn) throws Exception
    {
        HashMap<String, String> vars = null;
        // Returns whatever the configuration manager yields for the "ConnectorVariable" section,
        // which may be null or empty.
        vars = ConfigurationManager.getProperties(connectorId, "ConnectorVariable", conn);

        return vars;
    }

    /**
     * Get the Connector information along with its type info.
     * @param connectorGuid
     * @param conn
     * @return
     * @throws Exception
     */
    public static ConnectorId getConnectorId(String connectorGuid, Connection conn) throws Exception
    {
        // The GUID arrives as a hex string and is converted with hextoraw to match the RAW column.
        String sql =
            "SELECT c.connector_guid, c.connector_name, c.connector_type_guid, t.category, t.COMPATIBILITY " +
            "FROM mgmt_connector c, mgmt_connector_type t " +
            "WHERE c.connector_type_guid = t.connector_type_guid AND c.connector_guid = hextoraw(?)";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        ConnectorId connectorId = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, connectorGuid);
            
            rs = stmt.executeQuery();
            if(rs == null)
            {
                throw new Exception("No record returned for connector instance query.");
            }

            // A ConnectorId is returned even when no row matches; its fields then remain unset
            // rather than raising an error.
            connectorId = new ConnectorId();

            // If several rows match, the last one read wins.
            while (rs.next())
            {
                connectorId.setInstanceId(rs.getString(1));
                connectorId.setConnectorName(rs.getString(2));
                connectorId.setTypeId(rs.getString(3));
                connectorId.setCategoryId(rs.getString(4));
                connectorId.setConnectorCompVersion(rs.getString(5));
            }

            if(log.isDebugEnabled())
            {
                log.debug("connectorId.getInstanceId() is " + connectorId.getInstanceId() + ", connectorId.getConnectorName() is "+ connectorId.getConnectorName() 
                        + ", connectorId.getTypeId() is " + connectorId.getTypeId() + ", connectorId.getCategoryId() is " + connectorId.getCategoryId()
                        + ", connectorId.getConnectorCompVersion() is " + connectorId.getConnectorCompVersion());
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return connectorId;
    }

    /**
     * Get an instance of the ConnectorId class by Connector Name/Title
     * @param connectorName
     * @param conn
     * @return
     * @throws Exception
     */
    public static ConnectorId getConnectorIdByName(String connectorName, Connection conn) throws Exception
    {
        // Connector names are compared exactly, so a different case or extra spaces give no match.
        String sql =
            "SELECT c.connector_guid, c.connector_name, c.connector_type_guid, t.category, t.COMPATIBILITY " +
            "FROM mgmt_connector c, mgmt_connector_type t " +
            "WHERE c.connector_type_guid = t.connector_type_guid AND c.connector_name = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        ConnectorId connectorId = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, connectorName);
            
            rs = stmt.executeQuery();
            if(rs == null)
            {
                throw new Exception("No record returned for connector instance query.");
            }

            // With no matching name, an empty ConnectorId is returned; with duplicate names, the
            // last row wins.
            connectorId = new ConnectorId();

            while (rs.next())
            {
                connectorId.setInstanceId(rs.getString(1));
                connectorId.setConnectorName(rs.getString(2));
                connectorId.setTypeId(rs.getString(3));
                connectorId.setCategoryId(rs.getString(4));
                connectorId.setConnectorCompVersion(rs.getString(5));
            }

            if(log.isDebugEnabled())
            {
                // Unlike getConnectorId, this debug line leaves out the compatibility version.
                log.debug("connectorId.getInstanceId() is " + connectorId.getInstanceId() + ", connectorId.getConnectorName() is "+ connectorId.getConnectorName() 
                        + ", connectorId.getTypeId() is " + connectorId.getTypeId() + ", connectorId.getCategoryId() is " + connectorId.getCategoryId());
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return connectorId;
    }
    
    /**
     * Gets a ConnectorId object by the connector GUID from the Cloud Control repository.
     * 
     * This is similar to getConnectorId() except that it uses a stored procedure to get all data from the repository,
     * returning both the connector type name and the connector name in a single call.
     * 
     * @param connectorGuid The Connector GUID of the connector.
     * @param conn A DB connection to the Cloud Control repository
     * @return ConnectorId A ConnectorId object filled in with data about the connector from the repository.
     * @throws Exception
     */
    public static ConnectorId getConnectorData(String connectorGuid, Connection conn) throws Exception
    {
        ConnectorId connectorId = new ConnectorId();

        CallableStatement cs = null;
        // Parameters are bound by name, so their order in the call string does not need to match
        // the registration order below.
        String sql = "{call MGMT_CNTR.AUDIT_CONNECTOR_DATA(?,?,?,?,?)}";

        try
        {
            cs = conn.prepareCall(sql);

            // IN parameter = connector GUID
            cs.setString("p_connector_guid", connectorGuid);

            // OUT PARAMS
            cs.registerOutParameter("p_category", java.sql.Types.VARCHAR);
            cs.registerOutParameter("p_connector_type_name", java.sql.Types.VARCHAR);
            cs.registerOutParameter("p_connector_name", java.sql.Types.VARCHAR);
            cs.registerOutParameter("p_version", java.sql.Types.VARCHAR);

            cs.execute();

            // Put the data where we want it...
            connectorId.setCategoryId(cs.getString("p_category"));
            // Only this method fills in the connector type name; the instance and type GUIDs are
            // left unset here.
            connectorId.setConnectorTypeName(cs.getString("p_connector_type_name"));
            connectorId.setConnectorName(cs.getString("p_connector_name"));
            connectorId.setConnectorCompVersion(cs.getString("p_version"));
        }
        finally
        {
            if(cs != null)
                JDBCUtil.close(cs);
        }

        return connectorId;
    }
    
    /**
     * Gets a hash of all configured connector GUIDs by category in the Cloud Control repository.
     * 
     * This method will return a map of the following data: 
     * 
     * KEY -> Connector GUID
     * VALUE -> Connector Name
     * 
     * @param category The category to filter on (ITSM, etc)
     * @param conn A DB connection to the Cloud Control repository
     * @return result A HashMap of connector GUIDs and names
     * @throws Exception
     */
    public static HashMap<String, String> getConfiguredConnectorsByCategory(String category, Connection conn) throws Exception
    {
        HashMap<String, String> result = new HashMap<String, String>();
        
        // Only connectors with status 0 are included.
        String sql = "SELECT c.connector_guid, c.connector_name " + 
            "FROM mgmt_connector c, mgmt_connector_type t " + 
            "WHERE c.connector_type_guid = t.connector_type_guid AND t.category = ? AND c.status = 0";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, category);

            rs = stmt.executeQuery();
            // A null result set yields an empty map rather than an exception.
            if(rs != null)
            {
                while (rs.next())
                {
                    String connectorGUID = rs.getString(1);
                    String connectorName = rs.getString(2);
                    
                    // Keys are unique GUIDs, so each connector appears once.
                    result.put(connectorGUID, connectorName);
                    
                    if(log.isDebugEnabled())
                        log.debug("connectorGUID is " + connectorGUID + ", connectorName is " + connectorName); 
                }    
            }
            
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        return result;
    }
}
