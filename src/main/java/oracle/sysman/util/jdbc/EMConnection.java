package oracle.sysman.util.jdbc;

/**
 * EM connection interface.
 */
public interface EMConnection extends oracle.sysman.emSDK.core.util.jdbc.EMConnection
{

}
