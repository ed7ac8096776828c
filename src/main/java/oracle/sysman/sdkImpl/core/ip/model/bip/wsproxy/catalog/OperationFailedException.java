/*
 * Wraps an operation-failed service fault as a checked exception. It carries both a message and
 * the unmarshalled detail object, which getFaultInfo returns unchanged.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog;

import javax.xml.ws.WebFault;

/**
 * The fault name "fault2" and its namespace link the service fault element to this class, so the
 * runtime can throw it when that fault arrives.
 */
@WebFault(name = "fault2", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class OperationFailedException
    extends Exception
{

	private oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.OperationFailedException faultInfo;

    public OperationFailedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.OperationFailedException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public OperationFailedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.OperationFailedException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.OperationFailedException getFaultInfo() {
        return faultInfo;
    }

}
