/*
 * Checked exception for a failed read call on the web service. @WebFault maps it to the getFault
 * element, and faultInfo holds the iface.GetFault bean that is sent as the SOAP fault detail.
 */
package oracle.sysman.apm.access;

import javax.xml.ws.WebFault;

@WebFault(name = "getFault", targetNamespace = "http://apm.sysman.oracle/access/iface", faultBean = "oracle.sysman.apm.access.iface.GetFault")
public class GetFault extends Exception {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private oracle.sysman.apm.access.iface.GetFault faultInfo;

	public GetFault(String message,
			oracle.sysman.apm.access.iface.GetFault faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public GetFault(String message,
			oracle.sysman.apm.access.iface.GetFault faultInfo, Throwable cause) {
		// The cause is chained, so the underlying error stays in the stack trace.
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean:
	 *         oracle.sysman.apm.access.iface.GetFault
	 */
	public oracle.sysman.apm.access.iface.GetFault getFaultInfo() {
		return faultInfo;
	}

	/**
	 * Replaces the detail bean, and getFaultInfo returns whatever was last set, possibly null.
	 */
	public void setFaultInfo(
			oracle.sysman.apm.access.iface.GetFault faultInfo) {
		this.faultInfo = faultInfo;
	}
}
