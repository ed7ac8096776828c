package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report;

import javax.xml.ws.WebFault;

/**
 * The Class InvalidParametersException.
 */
@WebFault(name = "fault2", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class InvalidParametersException extends Exception
{

    /** The fault info. */
    private oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.InvalidParametersException faultInfo;

    /**
     * Instantiates a new invalid parameters exception.
     *
     * @param message the message
     * @param faultInfo the fault info
     */
    public InvalidParametersException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.InvalidParametersException faultInfo)
    {
        // The WebFault name "fault2" ties this exception to that fault element in the target
        // namespace; renaming it breaks the mapping.
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Instantiates a new invalid parameters exception.
     *
     * @param message the message
     * @param faultInfo the fault info
     * @param cause the cause
     */
    public InvalidParametersException(String message,
                                      oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.InvalidParametersException faultInfo,
                                      Throwable cause)
    {
        // The cause is kept for chaining; faultInfo is stored as passed, with no null check.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Gets the fault info.
     *
     * @return the fault info
     */
    public oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.InvalidParametersException getFaultInfo()
    {
        return faultInfo;
    }

}
