/*
 * Checked exception for a failed delete call on the web service. @WebFault maps it to the
 * deleteFault element, and faultInfo holds the iface.DeleteFault bean that is sent as the SOAP
 * fault detail.
 */
package oracle.sysman.apm.access;

import javax.xml.ws.WebFault;

@WebFault(name = "deleteFault", targetNamespace = "http://apm.sysman.oracle/access/iface", faultBean = "oracle.sysman.apm.access.iface.DeleteFault")
public class DeleteFault extends Exception {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private oracle.sysman.apm.access.iface.DeleteFault faultInfo;

	public DeleteFault(String message,
			oracle.sysman.apm.access.iface.DeleteFault faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public DeleteFault(String message,
			oracle.sysman.apm.access.iface.DeleteFault faultInfo, Throwable cause) {
		// The cause is chained, so the underlying error stays in the stack trace.
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean:
	 *         oracle.sysman.apm.access.iface.DeleteFault
	 */
	public oracle.sysman.apm.access.iface.DeleteFault getFaultInfo() {
		return faultInfo;
	}

	/**
	 * Replaces the detail bean, and getFaultInfo returns whatever was last set, possibly null.
	 */
	public void setFaultInfo(
			oracle.sysman.apm.access.iface.DeleteFault faultInfo) {
		this.faultInfo = faultInfo;
	}
}
