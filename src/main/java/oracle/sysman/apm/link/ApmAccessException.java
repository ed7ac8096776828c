package oracle.sysman.apm.link;

import javax.xml.ws.WebFault;

/**
 * Web service fault carrying an ApmAccessException fault bean.
 */
@WebFault(name = "ApmAccessException", targetNamespace = "http://apm.sysman.oracle/link/iface",
          faultBean = "oracle.sysman.apm.link.iface.ApmAccessException")
public class ApmAccessException
	extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private oracle.sysman.apm.link.iface.ApmAccessException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public ApmAccessException(String message,
                              oracle.sysman.apm.link.iface.ApmAccessException faultInfo)
    {
        // The fault bean is stored as given and may be null; it is what gets sent as the detail of
        // the SOAP fault.
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public ApmAccessException(String message,
                              oracle.sysman.apm.link.iface.ApmAccessException faultInfo,
                              Throwable cause)
    {
        // Keeps the underlying cause for local stack traces; only the message and fault bean
        // describe the fault on the wire.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return returns fault bean: oracle.sysman.apm.link.iface.
     *         ApmAccessException
     */
    public oracle.sysman.apm.link.iface.ApmAccessException getFaultInfo()
    {
        return faultInfo;
    }

	/**
	 * Set the fault info bean 
	 * @param faultInfo bean to set
	 */
	public void setFaultInfo(
			oracle.sysman.apm.link.iface.ApmAccessException faultInfo) {
		// Replaces the detail bean, so set it before the exception is thrown if it should reach
		// the caller.
		this.faultInfo = faultInfo;
	}

}
