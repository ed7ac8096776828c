package oracle.sysman.emSDK.svc.conn;

import java.util.Properties;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.util.jdbc.DefaultConnectionListener;

/**
 * The Class ConnectionCacheConfig defines the configuration for the connection cache
 */
public abstract class ConnectionCacheConfig {

	/**
	 * The Enum CacheProperty
	 */
	public enum CacheProperty {
		MinLimit, MaxLimit, InitialLimit, ConnectionWaitTimeout, InactivityTimeout, PropertyCheckInterval
	}

	/**
	 * Name of the cache
	 */
	protected final String m_cacheName;

	/**
	 * Whether EMPluginRole should be set or not
	 */
	protected final boolean m_isSetPluginRole;

	/**
	 * Instantiates a new connection cache config.
	 *
	 * @param cacheName Name of the cache
	 */
	protected ConnectionCacheConfig(String cacheName) {
		// Defaults to setting EMPluginRole; use the two-argument constructor to turn it off.
		this(cacheName, true);
	}

	/**
	 * Instantiates a new connection cache config.
	 *
	 * @param cacheName       Name of the cache
	 * @param setPluginRole   Whether EMPluginRole should be set or not
	 */
	protected ConnectionCacheConfig(String cacheName, boolean setPluginRole) {
		m_cacheName = cacheName;
		m_isSetPluginRole = setPluginRole;
	}

	/**
	 * Gets the service descriptor.
	 *
	 * @return the service descriptor
	 */
	public abstract String getServiceDescriptor();

	/**
	 * Gets the connection properties.
	 *
	 * @return the connection properties
	 */
	public Properties getConnectionProperties() { return new Properties(); }

	/**
	 * Gets the cache properties.
	 *
	 * @return the cache properties
	 */
	public abstract Properties  getCacheProperties();


	/**
	 * Gets the connection listener.
	 * @param poolName  name of the connection pool
	 * @param omsName   name of the OMS
	 * @return the connection listener
	 */
	public ConnectionListener getConnectionListener(String poolName, String omsName) {
		// A new listener is built on every call; override to supply a different listener type.
		return new DefaultConnectionListener(poolName, omsName);
	}

	public String getCacheName() {
		return m_cacheName;
	}

	public boolean isSetPluginRole() {
		return m_isSetPluginRole;
	}
}// end of class
