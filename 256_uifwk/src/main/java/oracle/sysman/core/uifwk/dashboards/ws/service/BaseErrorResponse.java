package oracle.sysman.core.uifwk.dashboards.ws.service;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.dashboards.ws.service.entity.BaseError;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;

/**
 * Builds <tt>Response</tt> objects whose payload is a serialized <tt>BaseError</tt>. A BaseError contains an 
 * error code and message.
 */
public class BaseErrorResponse {
                
    /**
     * Error code string used to indicate an internal server error.
     */
    public static final String INTERNAL_SERVICE_ERROR_CODE = "InternalServerError";
    public static final String TOO_MANY_REQUESTS_ERROR_CODE = "TooManyRequests";
    public static final String SERVICE_UNAVAILABLE_ERROR_CODE = "ServiceUnavailable";
    
    private static final String INTERNAL_SERVICE_ERROR_MESSAGE = "Unknown";
        
    /**
     * Builds an error response, utilizing the specified status and other attributes. 
     * 
     * @param code Error code to be set, in the created error response.
     * @param message Message to be set, in the created error response.
     * @param status Status used to build the created error response.
     * @param jsonUtil <tt>JsonUtil</tt> instance to be used to serialize the error object created internally.
     * 
     * @return Built <tt>Response</tt> object, which encapsulates a <tt>BaseError</tt> object, with context error message.
     *         If the <tt>JsonUtil</tt> instance was unable to serialize the built 
     *         <tt>BaseError</tt> object, a default internal server error response is returned.
     */
    public static Response createErrorResponse(String code, String message, Response.StatusType status, JsonUtil jsonUtil) {
       
        BaseError error = BaseError.builder().code(code).message(message).build();

        try {
            return Response.status(status.getStatusCode())
                    .entity(jsonUtil.toJson(error))
                    .build();
        } catch (Exception jpe) {
            return createErrorResponseWithStatusCode(jsonUtil);
        }
    }
    
    /**
     * Builds a localized error response object, utilizing the specified status and other attributes. 
     * 
     * @param code Error code to be set, in the created error response.
     * @param locale Locale that was used to select the "message" string param
     * @param message the message to be displayed to the user
     * @param originalMessage the raw (unlocalized) message
     * @param status Status used to build the created error response.
     * @param jsonUtil <tt>JsonUtil</tt> instance to be used to serialize the error object created internally.
     * 
     * @return Built <tt>Response</tt> object, which encapsulates a <tt>BaseError</tt> object, with context error message.
     *         If the <tt>JsonUtil</tt> instance was unable to serialize the built 
     *         <tt>BaseError</tt> object, a default internal server error response is returned.
     */
    public static Response createLocalizedErrorResponse(String code, Locale locale, String message, String originalMessage, Response.Status status, JsonUtil jsonUtil) {
       
        BaseError error = BaseError.builder().code(code).message(message).originalMessage(originalMessage).build();
        Map<String, String> headers = new HashMap<String, String>(); 
                        
        // Set the content-language header, because the message is localized
        if (originalMessage != null) {
            QueryUtil.setContentLanguage(headers, locale);
        }
                
        try {                
            Response.ResponseBuilder respBld = Response.status(status.getStatusCode())
                .entity(jsonUtil.toJson(error));
    
            // Clean and set the response headers
            respBld = BaseService.cleanAndSetResponseHeaders(respBld, headers);

            return respBld.build();                    
        } 
        catch (Exception jpe) {
            return createErrorResponseWithStatusCode(jsonUtil);
        }
    }
    
    /**
     * Creates a default internal server error response, utilizing the <tt>InternalServerError</tt> code string as
     * the error code and <tt>Unknown</tt> as the message.
     * 
     * @param jsonUtil JsonUtil instance used to serialize the <tt>BaseError</tt> object. 
     * @return Built <tt>Response</tt> object with status 500. If serialization fails, the response has no entity.
     */
    public static final Response createErrorResponseWithStatusCode(JsonUtil jsonUtil) {
        BaseError error = BaseError.builder().code(INTERNAL_SERVICE_ERROR_CODE).message(INTERNAL_SERVICE_ERROR_MESSAGE).build();
        try {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                            .entity(jsonUtil.toJson(error))
                            .build();
        } catch (Exception jpe) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
        }
    }
}
