package oracle.sysman.db.metric.extractor.callback;

import java.util.List;
import java.util.Map;

/**
 * The response of a call of the operations insights service's API: its HTTP status, its result
 * (the body) and its headers.
 */
public class OpsiAPICallResponse {
    private int status;
    private String entity;
    private Map<String, List<String>> responseHeaders;

    public OpsiAPICallResponse(int status, String entity, Map<String, List<String>> responseHeaders) {
        this.status = status;
        this.entity = entity;
        this.responseHeaders = responseHeaders;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * The status, the result and the headers as they are, in a JSON-like form.
     */
    @Override
    public String toString() {
        return "{\"status\": " + status + ", \"result\": " + entity + ", \"header\": " + responseHeaders + "}";
    }
}
