/*
 * Checked exception that the JAX-WS client raises for the discoverApmSystem SOAP fault. It carries
 * the schema-bound fault detail from the iface package along with the message, so callers can read
 * the structured fault through getFaultInfo.
 */
package oracle.sysman.apm.discovery;

import javax.xml.ws.WebFault;

@WebFault(faultBean = "oracle.sysman.apm.discovery.iface.ApmDiscoveryException", name = "ApmDiscoveryException", targetNamespace = "http://apm.sysman.oracle/discovery/iface")
public class ApmDiscoveryException extends java.lang.Exception
{

    /**
     * Not final, because setFaultInfo can replace the detail after construction.
     */
    private oracle.sysman.apm.discovery.iface.ApmDiscoveryException faultInfo;

    public ApmDiscoveryException(String message,
            oracle.sysman.apm.discovery.iface.ApmDiscoveryException faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ApmDiscoveryException(String message,
            oracle.sysman.apm.discovery.iface.ApmDiscoveryException faultInfo, Throwable cause)
    {
        // Keeps the underlying cause so that it appears in stack traces next to the fault detail.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public oracle.sysman.apm.discovery.iface.ApmDiscoveryException getFaultInfo()
    {
        return faultInfo;
    }

    public void setFaultInfo(oracle.sysman.apm.discovery.iface.ApmDiscoveryException faultInfo)
    {
        this.faultInfo = faultInfo;
    }
}
