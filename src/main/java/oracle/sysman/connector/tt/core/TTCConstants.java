/*
 * Constants and path helpers for the ticketing connector; the connector home is fixed once at
 * class load from the ORACLE_HOME and file.separator system properties.
 */
package oracle.sysman.connector.tt.core;

/** Constants and install paths used by the ticketing connector.
 */
public class TTCConstants
{

    public static final boolean DEBUG = true;
    public static final String SERVICE_TICKETING = "TicketingService";
    public static final String CNTR_CATEGORY = "TicketingConnector";
    public static final String TOPLINK_PROJECT_FILE = "EMEventModel.xml";
    public static final String separator = System.getProperty("file.separator");
    public static final String oracleHome = System.getProperty("ORACLE_HOME");
    /**
     * If ORACLE_HOME is unset, concatenation puts the text "null" in place of the home.
     */
    public static final String CONNECTOR_HOME = oracleHome + separator + "sysman" + separator + "connector" + separator;
    
    public static String getTopLinkProjectFilePath() throws Exception {
        return getSchemaHome() + TOPLINK_PROJECT_FILE;
    }
    
    private static String getSchemaHome() {
        return CONNECTOR_HOME + "common/schema/"; 
    }
    
    public static String getTTConnectorHome(String connectorName) throws Exception {
    	// Trimming first keeps blank names out, so an all-whitespace name throws like null or
    	// empty does.
    	connectorName = connectorName == null ? null : connectorName.trim();
    	if ( connectorName != null && connectorName.length() != 0 ) {
    		// Each whitespace character becomes one underscore, so "My  TT" gives "My__TT".
    		connectorName = connectorName.replaceAll("\\s","_");
    	} else {
    		throw new Exception("Empty/Null connector name is invalid");
    	}
    	
    	String home = CONNECTOR_HOME + connectorName + "/";
    	
	    return home;
    }
}
