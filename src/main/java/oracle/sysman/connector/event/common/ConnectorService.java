/*
 * Declares how a connector request is processed into a result list and how the management-system
 * interface is reached.
 */
package oracle.sysman.connector.event.common;

import java.util.List;

import oracle.sysman.connector.common.EMCntrRequest;
import oracle.sysman.connector.event.em.MgmtSystemInterface;

public interface ConnectorService {
	public List processRequest(EMCntrRequest request) throws Exception;
	public MgmtSystemInterface getWebServiceManager();
	
}
