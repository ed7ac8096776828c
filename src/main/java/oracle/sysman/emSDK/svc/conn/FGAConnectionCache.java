/*
 * Hands out FGAConnection wrappers whose EM user context is already set, either as full or as view
 * type. getFGAConnection also remembers the last audit session GUID for each connection key.
 * Because of this, the wrapper is asked to send a GUID only when it is new or has changed for that
 * key. Both getters throw CacheMaxLimitReachedException when the cache yields no connection. They
 * close the raw connection and throw when a required EM key is missing.
 */
package oracle.sysman.emSDK.svc.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.util.jdbc.DefaultConnectionListener;

import org.apache.log4j.Logger;

public class FGAConnectionCache extends ConnectionCache {

    private static final Logger m_log = Logger.getLogger(FGAConnectionCache.class);

    public FGAConnectionCache(String service, String username, String password, Properties cacheProps) throws SQLException {
	this(service, username, password, cacheProps, new DefaultConnectionListener());
    }

    public FGAConnectionCache(String service, String username, String password, Properties cacheProps, ConnectionListener defaultListener) throws SQLException {
	this(service, username, password, new Properties(), cacheProps, defaultListener, null);
    }

    public FGAConnectionCache(String service, String username, String password, Properties connProps, Properties cacheProps, ConnectionListener defaultListener, String cacheName) throws SQLException {
	this(service, username, password, connProps, cacheProps, defaultListener, cacheName, false);
    }
    
    public FGAConnectionCache(String service, String username, String password, Properties connProps, Properties cacheProps, ConnectionListener defaultListener, String cacheName, boolean enableFCF) throws SQLException {
        // The service is also kept locally because the wrappers use it as the database label in
        // toString().
        super(service, username, password, connProps, cacheProps, false, defaultListener, cacheName, enableFCF);
        m_service = service;
    }
    
    private String m_service = null;
    /**
     * Maps each connection key to the last audit session GUID sent on it; read and updated only by
     * getFGAConnection.
     */
    private Hashtable auditHash = new Hashtable();
    /**
     * Type tags passed as connType and matched with equals() in the FGAConnection constructor.
     */
    static String viewType = new String("VIEW");
    static String fullType = new String("FULL");

    public FGAConnection getFGAConnection(String trueUserName, boolean overrideClose, boolean setEmKey, String emKey, String auditSessionGuid) throws SQLException {
	// A null user falls back to the cache's own login user.
	if (trueUserName == null) {
	    trueUserName = this.getUser();
	}

	_printConnectionStat();
	Connection c = getUnwrappedConnection();
	if (c == null) throw new CacheMaxLimitReachedException("Server Busy, Unable to store request. Retry");
	// This string is the auditHash key, so a stored GUID persists across checkouts that yield the
	// same key.
	String connName = ((OracleConnection) c)._getPC().toString();
	String audSessGuid = null;
	boolean auditFlag = false;

	if (connName != null) {
		// With no GUID given, any stored GUID is dropped, so the next GUID for this key counts as
		// new.
		if (auditSessionGuid == null) {
		    String audSessionGuid = (String)auditHash.get(connName);
		    if (audSessionGuid == null) {
		    	auditFlag = false;
		    }
            else {
		    	auditHash.remove(connName);
		    	auditFlag = false;
		    }			   
		} else {
		    // Example: a first call with GUID g1 stores it and sets auditFlag, a repeat with g1
		    // leaves the flag false, and a call with g2 replaces it and sets the flag again.
		    audSessGuid = (String)auditHash.get(connName);
		    if (audSessGuid == null) {
                auditHash.put(connName, auditSessionGuid);
                auditFlag = true;
		    } else {
		    	if (!audSessGuid.equals(auditSessionGuid)) {
		    		auditHash.put(connName, auditSessionGuid);
	                 auditFlag = true;
		    	} else {
		    		auditFlag = false;
		    	}
		    }
		} 

	if (m_log.isDebugEnabled()) {
		m_log.debug("auditFlag = "+auditFlag+" auditGuid (hash) = "+audSessGuid+" auditGuid (inp) "+auditSessionGuid);
	}

	// The raw connection is closed before throwing so that a checked-out connection is not left
	// open.
	if (setEmKey) {
	    if (emKey == null) {
		c.close();
		throw new SQLException("EM Key is Missing");
	    }
	}
    }

	// setEmKey is passed as true, so emKey reaches the context call even when the caller passed
	// false; auditSessionGuid is used only when auditFlag is true.
	return new FGAConnection((OracleConnection) c, this, trueUserName, overrideClose, fullType, null, null, true, true, emKey, auditFlag, auditSessionGuid, m_service);
    }

    /**
     * Defaults overrideClose to true, so a plain close() on the result will not release it.
     */
    public FGAConnection getFGAViewConnection(String trueUserName, String viewUser, String viewPwd, String emKey) throws SQLException {
	return getFGAViewConnection(trueUserName, viewUser, viewPwd, true, emKey);
    }

    public FGAConnection getFGAViewConnection(String trueUserName, String viewUser, String viewPwd, boolean overrideClose,
                                              String emKey) throws SQLException {

	_printConnectionStat();
	Connection c = getUnwrappedConnection();
	// As in getFGAConnection, a null connection surfaces as a retryable busy error.
	if (c == null) throw new CacheMaxLimitReachedException("Server Busy, Unable to store request. Retry");
	String connName = ((OracleConnection) c)._getPC().toString();

	// Whenever the connection key is non-null, a view connection requires an EM key; the raw
	// connection is closed before throwing.
	if (connName != null) {

	    if (emKey == null) {
		c.close();
		throw new SQLException("EM Key is Missing");
	    }
	}

	// Passes false for auditFlag and a null GUID, so view connections never send an audit GUID.
	return new FGAConnection((OracleConnection) c, this, trueUserName, overrideClose, viewType, viewUser, viewPwd, true, true, emKey, false, null, m_service);
    }

}// end of class
