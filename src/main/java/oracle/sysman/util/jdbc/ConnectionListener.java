package oracle.sysman.util.jdbc;

/**
 * Interface definition for connection listeners. The listener methods are invoked at the commencement of an event such as connection opening
 * or closing.
 * 
 */
public interface ConnectionListener extends oracle.sysman.emSDK.core.util.jdbc.ConnectionListener {

}
