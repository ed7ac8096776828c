/*
 * Contract for a REST operation: callers hand over the request with setRequestPayload, then submit
 * runs it and returns the response or throws AmRestException.
 */
package oracle.sysman.am.restfulapi.fwk;

import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.payload.AmBaseRequest;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;

public interface AmOperation {
    AmResponsePayload submit() throws AmRestException;
    void setRequestPayload(AmBaseRequest requestPayload);
}
