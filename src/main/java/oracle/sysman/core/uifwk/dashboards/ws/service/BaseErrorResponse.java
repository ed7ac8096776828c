/*
 * Builds JSON error responses from a code, a message and a status, with a fallback chain for
 * serialization failures. If the error entity cannot be serialized, a generic
 * internal-server-error body is tried instead, and if that also fails, a bare 500 with no body is
 * returned.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.dashboards.ws.service.entity.BaseError;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;

public class BaseErrorResponse
{
    public static final String INTERNAL_SERVICE_ERROR_CODE = "InternalServerError";
    public static final String TOO_MANY_REQUESTS_ERROR_CODE = "TooManyRequests";
    public static final String SERVICE_UNAVAILABLE_ERROR_CODE = "ServiceUnavailable";

    private static final String INTERNAL_SERVICE_ERROR_MESSAGE = "Unknown";

    /**
     * The status is passed as its numeric code. Any exception while serializing, not only a JSON
     * error, drops to the generic 500, and the given code and message are discarded.
     */
    public static Response createErrorResponse( String code, String message, Response.Status status, JsonUtil jsonUtil )
    {
        final BaseError error = BaseError.builder().code( code ).message( message ).build();
        try {
            return Response.status( status.getStatusCode()).entity( jsonUtil.toJson( error ) ).build();
        } catch (Exception jpe) {
            return createErrorResponseWithStatusCode( jsonUtil );
        }
    }

    public final static Response createErrorResponseWithStatusCode( JsonUtil jsonUtil)
    {
        final BaseError error = BaseError.builder().code( INTERNAL_SERVICE_ERROR_CODE ).message( INTERNAL_SERVICE_ERROR_MESSAGE ).build();
        try {
            return Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( jsonUtil.toJson( error ) ).build();
        } catch (Exception jpe) {
            return Response.status( Response.Status.INTERNAL_SERVER_ERROR ).build();
        }
    }
}
