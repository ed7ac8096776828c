/*
 * Exception for failed webservice calls, classified by Type and optionally tied to a Jersey
 * ClientResponse and a Resource. The response code and body text come from explicitly set values
 * first and are otherwise read lazily from the client response. getMessage renders the type,
 * cause, code and body as one JSON string, and getServiceMessage pulls the "message" field out of
 * a JSON body.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import com.sun.jersey.api.client.ClientResponse;

import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class WebserviceInteractionException extends Exception {

    private static final Logger LOGGER = Logger.getLogger(WebserviceInteractionException.class);
    public static enum Type {
        Setup, Protocol, ErrorCode, ErrorContent, AbnormalContent;
    }
    private ClientResponse   response;
    private Resource         resource;
    private Type             type;
    private ClientResponse.Status expectedCode = ClientResponse.Status.OK;
    private String           serviceContent   = null;
    private Integer          responseCode = null;

    public WebserviceInteractionException(Type type, Resource resource, ClientResponse response) {
        this.type = type;
        this.resource = resource;
        this.response = response;

    }

    public Type getType() {
        return type;
    }

    /**
     * An explicitly set code wins; otherwise the client response status is used; null when neither
     * exists, as for exceptions built without a response.
     */
    public Integer getResponseCode() {
        if (responseCode != null) {
            return responseCode;
        }
        if (response != null && response.getClientResponseStatus() != null) {
            return new Integer(response.getClientResponseStatus().getStatusCode());
        }
        return null;
    }

    /**
     * Set the response code explicitly.<br>
     * When set, it takes precedence over the status of the client response.
     * @param responseCode
     * @see ClientResponse
     */
    void setResponseCode(int responseCode) {
        this.responseCode = new Integer(responseCode);
    }

    void setExpectedCode(ClientResponse.Status expectedCode) {
        this.expectedCode = expectedCode;
    }

    @Override
    public String getMessage() {
        try {

            JSONObject object = new JSONObject();
            object.put("type", type.toString());
            if (getCause() != null) {
                object.put("Cause", getCause().getClass().getName() + ": " + getCause().getMessage());
            }

            if (getResponseCode() != null) {
                object.put("responseCode", getResponseCode());
            }
            if (getContentBody() != null) {
                object.put("message", getContentBody());
            }
            return object.toString();
        } catch (JSONException exception) {
            // Fallback that builds the same keys by string concatenation, printing null for a
            // missing code or body.
            return "{\"type\":\"" + type + "\",\"responseCode\":" + getResponseCode() + ",\"message\":\""
                    + getContentBody() + "\"}";
        }
    }

    public void setServiceContent(String content) {
        this.serviceContent = content;
    }

    /**
     * The entity is read once and cached in serviceContent so later calls return the same text; a
     * read failure caches "" so no further read is attempted.
     */
    public String getContentBody() {
        if ((serviceContent == null) && (response != null)) {
            try {

                serviceContent = response.getEntity(String.class);


            } catch (Exception exception) {
                serviceContent = "";

            }
        }
        return serviceContent;
    }

    public String getServiceMessage() {
        String msg = getContentBody();
        if (msg != null) {
            try {
                JSONObject object = new JSONObject(msg);
                // getString throws when the key is missing, so a non-JSON body or one without
                // "message" is returned whole; an empty message also keeps the whole body.
                String temp = object.getString("message");
                if (temp != null && temp.length() > 0) {
                    msg = temp;
                }
            } catch (JSONException ex) {
                // do nothing just return msg as is
            }
        }
        return msg;
    }
}
