package oracle.sysman.emInternalSDK.cloud.fwk.rest.model;

/**
 * The answer of a cloud REST call that a RestExecutor ran: the response text as the executor
 * returned it (for OCI, the JSON with the call's status and result).
 */
public class CloudRestResponse {

    private final String response;

    public CloudRestResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
