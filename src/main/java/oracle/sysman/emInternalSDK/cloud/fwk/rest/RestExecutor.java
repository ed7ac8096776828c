/*
 * Declares the one operation a REST executor offers: send a CloudRestRequest and return a
 * CloudRestResponse, or throw RestException.
 */
package oracle.sysman.emInternalSDK.cloud.fwk.rest;

import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;

public interface RestExecutor {

    public CloudRestResponse invokeRestAPI(CloudRestRequest request) throws RestException;

}
