package oracle.sysman.util.jdbc;

/**
 * The connection listener manager interface
 *
 */
public interface ConnectionListenerManager extends oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager
{

}
