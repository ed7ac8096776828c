/*
 * Checked exception for a failed put call on the web service. @WebFault maps it to the putFault
 * element, and faultInfo holds the iface.PutFault bean that is sent as the SOAP fault detail.
 */
package oracle.sysman.apm.access;

import javax.xml.ws.WebFault;

@WebFault(name = "putFault", targetNamespace = "http://apm.sysman.oracle/access/iface", faultBean = "oracle.sysman.apm.access.iface.PutFault")
public class PutFault extends Exception {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private oracle.sysman.apm.access.iface.PutFault faultInfo;

	public PutFault(String message,
			oracle.sysman.apm.access.iface.PutFault faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public PutFault(String message,
			oracle.sysman.apm.access.iface.PutFault faultInfo, Throwable cause) {
		// The cause is chained, so the underlying error stays in the stack trace.
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean:
	 *         oracle.sysman.apm.access.iface.PutFault
	 */
	public oracle.sysman.apm.access.iface.PutFault getFaultInfo() {
		return faultInfo;
	}

	/**
	 * Replaces the detail bean, and getFaultInfo returns whatever was last set, possibly null.
	 */
	public void setFaultInfo(
			oracle.sysman.apm.access.iface.PutFault faultInfo) {
		this.faultInfo = faultInfo;
	}
}
