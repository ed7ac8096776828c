/*
 * Wraps an invalid-parameters service fault as a checked exception. It keeps the unmarshalled
 * fault detail object with the message so callers can inspect it through getFaultInfo.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog;

import javax.xml.ws.WebFault;

/**
 * The fault name "fault1" and its namespace let the web-service runtime match the incoming fault
 * element to this exception class.
 */
@WebFault(name = "fault1", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class InvalidParametersException
    extends Exception
{

	private oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.InvalidParametersException faultInfo;

    public InvalidParametersException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.InvalidParametersException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidParametersException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.InvalidParametersException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.InvalidParametersException getFaultInfo() {
        return faultInfo;
    }

}
