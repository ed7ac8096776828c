package oracle.sysman.apm.link;

import javax.xml.ws.WebFault;

/**
 * Web service fault carrying an ApmLinkException fault bean.
 */
@WebFault(name = "ApmLinkException", targetNamespace = "http://apm.sysman.oracle/link/iface",
          faultBean = "oracle.sysman.apm.link.iface.ApmLinkException")
public class ApmLinkException
	extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private oracle.sysman.apm.link.iface.ApmLinkException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public ApmLinkException(String message,
                            oracle.sysman.apm.link.iface.ApmLinkException faultInfo)
    {
        // The fault bean is kept as given, even when null, and becomes the detail of the SOAP
        // fault.
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public ApmLinkException(String message,
                            oracle.sysman.apm.link.iface.ApmLinkException faultInfo, Throwable cause)
    {
        // The cause chains locally only; the remote side sees the message and fault bean.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return returns fault bean: oracle.sysman.apm.link.iface.ApmLinkException
     */
    public oracle.sysman.apm.link.iface.ApmLinkException getFaultInfo()
    {
        return faultInfo;
    }

	/**
	 * Set fault info bean
	 * @param fault the fault to set
	 */
	public void setFaultInfo(
			oracle.sysman.apm.link.iface.ApmLinkException fault) {
		// Replaces the detail bean; a later change after the fault is sent has no effect on what
		// the caller got.
		this.faultInfo = fault;
	}

}
