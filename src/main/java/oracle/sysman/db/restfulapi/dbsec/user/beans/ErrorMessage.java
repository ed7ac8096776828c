package oracle.sysman.db.restfulapi.dbsec.user.beans;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/*
    Structure to encapsulate error code and message to be sent back to the client, if request execution fails for any reason
*/
public class ErrorMessage {
    /**
     * Bean for the code and message sent back when a request fails.
     */
    private static final LoggerWrapper log = LoggerWrapper.getInstance(ErrorMessage.class);
    
    private String code="";
    private String message="";
    
    public ErrorMessage(String pCode, String pErrorMsg) {
        this.setCode(pCode);
        this.setMessage(pErrorMsg);        
    }
    
    public void setCode(String m_title) {
        this.code = m_title;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String m_errorMsg) {
        this.message = m_errorMsg;
    }

    public String getMessage() {
        return message;
    }
    
    /*
       It constructs and returns the default error msg from the given error code and message 
    */
    public String retrieveDefaultErrorMsg() {
        // Builds the JSON by hand with the JSON library; used when the regular serializer fails.
        String l_defaultErrorMsg = "";
        
        try {                      
            l_defaultErrorMsg =
                new JSONObject().put("code", this.code).put("message", this.message).toString();
        } catch (JSONException e) {
            log.warn("Exception serializing default error msg", e);
            // Fixed fallback text used only if JSON building itself throws; it ignores this
            // object's code and message.
            l_defaultErrorMsg =
                " { \n"+
                "     \"code\": \"Operation Failed\",  \n" +
                "     \"message\": \"Unexpected error. No additional details.\",  \n } ";
        }

        return l_defaultErrorMsg;
    }   

}
