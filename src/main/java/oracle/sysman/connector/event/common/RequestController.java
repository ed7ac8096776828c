/*
 * Passes connector requests to the shared service from ConnectorServiceFactory through a lazily
 * created singleton controller, keeping the last service used.
 */
package oracle.sysman.connector.event.common;

import java.util.List;

import oracle.sysman.connector.common.EMCntrRequest;
import oracle.sysman.connector.common.data.ConnectorId;

public class RequestController {
	
	private static RequestController factorySingleton = null;
	private ConnectorService service = null;
	
	private RequestController(){
	}
	
	public static RequestController getInstance() {
		if( factorySingleton == null )	{
			factorySingleton = new RequestController();
		}
		
		return factorySingleton;
	}
	
	/**
	 * Each call reassigns service from the factory, so a service given through setService is
	 * replaced before the request is processed.
	 */
	public List delegateRequest(ConnectorId id, EMCntrRequest request) throws Exception {
	   service = ConnectorServiceFactory.getService(id);
	   List result = service.processRequest(request);
	   return result;
	}
	
	public ConnectorService getService() {
		return service;
	}

	public void setService(ConnectorService service) {
		this.service = service;
	}
}
