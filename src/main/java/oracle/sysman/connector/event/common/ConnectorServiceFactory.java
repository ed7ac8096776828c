/*
 * Keeps one shared ConnectorService in a static field, creating an EMEventConnectorServiceImpl
 * lazily or replacing it on demand.
 */
package oracle.sysman.connector.event.common;

import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.event.core.EMEventConnectorServiceImpl;

/**
 * Provides the shared connector service instance.
 */
public class ConnectorServiceFactory {
	private static ConnectorServiceFactory m_instance = new ConnectorServiceFactory();
	private static ConnectorService m_service = null;
	
	/**
	 * The id matters only when no service exists yet; later calls return the cached service,
	 * whatever id they pass.
	 */
	public static ConnectorService getService(ConnectorId cntrId) {
		if(m_service==null)
		   m_service = new EMEventConnectorServiceImpl(cntrId);
		return m_service;
	}
	
	private ConnectorServiceFactory(){}
	
	public static ConnectorServiceFactory getFactory(){
		return m_instance;
	}
	
	/**
	 * Always builds a fresh service and overwrites the shared one, so later getService calls
	 * return it.
	 */
	public static ConnectorService getNewService(ConnectorId cntrId) {
		m_service = new EMEventConnectorServiceImpl(cntrId);
		return m_service;
	}
	
}
