package oracle.sysman.util.jdbc;

/**
 * Utility class providing helper methods for Connection objects
 */
public class ConnectionHelper extends oracle.sysman.emSDK.core.util.jdbc.ConnectionHelper
{
}
