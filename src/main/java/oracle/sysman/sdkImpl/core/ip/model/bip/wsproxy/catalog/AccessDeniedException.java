/*
 * Wraps an access-denied service fault as a checked exception. It keeps the unmarshalled fault
 * detail object next to the message so callers can read it through getFaultInfo.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog;

import javax.xml.ws.WebFault;

/**
 * The fault name and namespace tie this exception to the matching fault element, which lets the
 * web-service runtime map that fault to this class.
 */
@WebFault(name = "fault", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class AccessDeniedException
    extends Exception
{

	private oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.AccessDeniedException faultInfo;

    public AccessDeniedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.AccessDeniedException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public AccessDeniedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.AccessDeniedException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.AccessDeniedException getFaultInfo() {
        return faultInfo;
    }

}
