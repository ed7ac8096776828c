/*
 * Stores one ticketing service's method, endpoint and SOAP action as plain strings, each null
 * until set, with no checks on the values.
 */
package oracle.sysman.connector.registry.model;

public class TicketingServiceImpl implements TicketingService {

	private String _Method;
    private String _WebServiceEndpoint;
	private String _SOAPAction;
	
	public String getMethod() {
		return _Method;
	}
	public void setMethod(String value) {
		_Method = value;
	}
	public String getWebServiceEndpoint() {
		return _WebServiceEndpoint;
	}
	public void setWebServiceEndpoint(String value) {
		_WebServiceEndpoint = value;
	}
	public String getSOAPAction() {
		return _SOAPAction;
	}
	public void setSOAPAction(String value) {
		_SOAPAction = value;
	}
}
