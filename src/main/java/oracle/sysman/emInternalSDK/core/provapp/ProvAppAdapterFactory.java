/*
 * Hands out data handler, metadata and entity manager implementations bound to one database
 * connection, loading each by class name and calling its static instance(Connection) method. Each
 * factory caches the managers it created, while instance() always builds a new factory with empty
 * caches.
 */
package oracle.sysman.emInternalSDK.core.provapp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppDataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.entityhandler.api.ProvAppEntityHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides the instances of the ProvisioningAppAdapters :
 *                                              1) DataHandler
 *                                              2) Metadata
 *                                              3) EntityManager
 */

public class ProvAppAdapterFactory {

	private Connection connection = null;

	/**
	 * A null cache field means the manager is not created yet or its creation failed; the getters
	 * fill these fields through instantiate.
	 */
	private ProvAppDataHandlerManager m_dataHandler = null;

	private ProvAppMetadataHandlerManager m_metadataHandler = null;

	private ProvAppEntityHandlerManager m_entityHandler = null;

	private static final Logger logger = Logger.getLogger(ProvAppAdapterFactory.class);

	/**
	 * Implementation names are resolved at runtime; each class needs a public static
	 * instance(Connection) method, or instantiate logs the failure and yields null.
	 */
	private static final String DATA_HANDLER = "oracle.sysman.core.provapp.datahandler.impl.ProvAppDataHandlerManagerImpl";

	private static final String METADATA_HANDLER = "oracle.sysman.core.provapp.metadata.impl.ProvAppMetadataHandlerManagerImpl";
	
	private static final String ENTITY_HANDLER = "oracle.sysman.core.provapp.entityhandler.impl.ProvAppEntityHandlerManagerImpl";

	private ProvAppAdapterFactory(Connection connection) {
		this.connection = connection;
	}

	public static ProvAppAdapterFactory instance(Connection connection) {
		return new ProvAppAdapterFactory(connection);
	}

	/**
	 * A null connection throws a SQLException with no message; otherwise the result can still be
	 * null after a failed load, and the next call retries because the cache stays null.
	 */
	public ProvAppDataHandlerManager getDataHandlerManager() throws SQLException {
		if(this.connection == null){
			throw new SQLException();
		}
		m_dataHandler = (ProvAppDataHandlerManager) instantiate(m_dataHandler, DATA_HANDLER);
		return m_dataHandler;
	}

	public ProvAppMetadataHandlerManager getMetadataManager() throws SQLException {
		if(this.connection == null){
			throw new SQLException();
		}
		m_metadataHandler = (ProvAppMetadataHandlerManager) instantiate(m_metadataHandler, METADATA_HANDLER);
		return m_metadataHandler;
	}
	
	public ProvAppEntityHandlerManager getEntityManager() throws SQLException {
		if(this.connection == null){
			throw new SQLException();
		}
		m_entityHandler = (ProvAppEntityHandlerManager) instantiate(m_entityHandler, ENTITY_HANDLER);
		return m_entityHandler;
	}

	/**
	 * Returns manager unchanged when it is already non-null; otherwise it invokes instance with a
	 * null receiver, which works only for static methods. Failures are logged and swallowed, and
	 * errors thrown inside instance arrive wrapped as InvocationTargetException.
	 */
	private Object instantiate(Object manager, String className) {
		try {
			if (manager == null) {
				Class c = Class.forName(className);
				Method instance = c.getMethod("instance", Connection.class);
				manager = instance.invoke(null, this.connection);
			}
		} catch (ClassNotFoundException cnfe) {
			logger.severe("Error occured while create the instance for metadata manager.", cnfe);
		} catch (IllegalAccessException iae) {
			logger.severe("Error occured while create the instance for metadata manager.", iae);
		} catch (NoSuchMethodException nsme) {
			logger.severe("Error occured while create the instance for metadata manager.", nsme);
		} catch (InvocationTargetException ite) {
			logger.severe("Error occured while create the instance for metadata manager.", ite);
		}
		return manager;
	}
}
