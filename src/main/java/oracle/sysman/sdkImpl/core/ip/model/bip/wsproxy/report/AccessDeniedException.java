package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report;

import javax.xml.ws.WebFault;

/**
 * The Class AccessDeniedException.
 */
@WebFault(name = "fault", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class AccessDeniedException extends Exception
{

    /** The fault info. */
    private oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.AccessDeniedException faultInfo;

    /**
     * Instantiates a new access denied exception.
     *
     * @param message the message
     * @param faultInfo the fault info
     */
    public AccessDeniedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.AccessDeniedException faultInfo)
    {
        // faultInfo carries the typed fault body that was unmarshalled from the SOAP fault. It may
        // be null, and getFaultInfo returns it unchanged.
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Instantiates a new access denied exception.
     *
     * @param message the message
     * @param faultInfo the fault info
     * @param cause the cause
     */
    public AccessDeniedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.AccessDeniedException faultInfo,
                                 Throwable cause)
    {
        // This constructor keeps the underlying cause for chaining, alongside the message and the
        // fault body.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Gets the fault info.
     *
     * @return the fault info
     */
    public oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.AccessDeniedException getFaultInfo()
    {
        return faultInfo;
    }

}
