/*
 * Shared base for REST resource classes that turns result objects and failures into JAX-RS
 * responses with JSON bodies. Each instance owns one JsonUtil, and its date format is set in the
 * constructor. Success helpers return 200, 201 or 204. Error helpers wrap a fixed code and message
 * in an error entity with the matching status, and a serialization failure falls back to the
 * generic 500 in BaseErrorResponse. The injected request, servlet config and URI info are left for
 * subclasses to use.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.core.uifwk.dashboards.ws.service.entity.BaseError;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Contains common service methods for the other services.
 */
public class BaseService
{

    private final Logger logger = Logger.getLogger( BaseService.class );

    public final static String PAGE_TOKEN_HEADER = "ORCL-EM-NEXT-PAGE";
    private final static String NOT_AUTHORIZED_OR_NOT_FOUND_ERROR_CODE = "NotAuthorizedOrNotFound";
    private final static String NOT_AUTHORIZED_OR_RESOURCE_ALREADY_EXISTS_ERROR_CODE = " NotAuthorizedOrResourceAlreadyExists";
    private final static String INVALID_PARAMETER = "InvalidParameter";
    private final static String MISSING_PARAMETER_ERROR_CODE = "MissingParameter";
    private final static String NOT_ALLOWED_ERROR_CODE = "NotAllowed";
    private final static String FORBIDDEN_ERROR_CODE = "Forbidden";

    private static final String NOT_AUTHORIZED_OR_NOT_FOUND_ERROR_MESSAGE = "Authorization failed or requested resource not found.";
    private static final String NOT_AUTHORIZED_OR_RESOURCE_ALREADY_EXISTS_ERROR_MESSAGE = "Authorization failed or requested resource already exists.";
    private static final String INVALID_PARAMETER_ERROR_MESSAGE = "Invalid Parameter: {0}";
    private static final String MISSING_PARAMETER_ERROR_MESSAGE = "Missing Parameter: {0}";
    private static final String NOT_ALLOWED_ERROR_MESSAGE = "Authorization failed or operation not allowed";
    protected static final String EMPTY_PAYLOAD_ERROR_MESSAGE = "Json body parameter is required and cannot be empty";
    protected static final String INVALID_PAYLOAD_ERROR_MESSAGE = "Invalid json body parameter, could not parse";
    protected static final String READ_ONLY_ERROR_MESSAGE = "Read-only property {0} cannot be supplied in the json payload";
    protected static final String READ_ONLY_UPDATE_ERROR_MESSAGE = "Read-only property {0} cannot be modified";

    /**
     * Package-private, so services in this package can see these values but subclasses in other
     * packages cannot.
     */
    final static String TYPE_ORACLE_PROVIDED = "OracleProvided";
    final static String TYPE_USER_CREATED = "UserCreated";

    @Context
    protected HttpServletRequest req;

    @Context
    protected ServletConfig cfg;

    @Context
    protected UriInfo uriInfo;

    protected final JsonUtil jsonUtil = JsonUtil.buildNonNullMapper();

    protected BaseService()
    {
        // Dates are written with milliseconds and an offset; XXX writes an offset such as +02:00,
        // or Z for UTC.
        this.jsonUtil.setDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" );
    }

    /**
     * Passes a null header map, which the two-argument form treats as no extra headers.
     */
    protected final Response createOKResponse( final Object obj )
    {
        return createOKResponse( obj, null );
    }

    protected final Response createOKResponse( final Object obj, Map<String, String> headerMap )
    {
        try {
            // Serializing first means an IOException returns the generic 500 before any header is
            // applied.
            final String strResp = jsonUtil.toJson( obj );

            Response.ResponseBuilder respBld = Response.ok( strResp, "application/json" );

            // A null map becomes empty, and entries with null values are dropped; for example,
            // {A=1, B=null} adds only the header A: 1. The filter also prevents Collectors.toMap
            // from throwing on a null value.
            Map<String, String> respHeaders = null;
            // strip off any null values in the incoming map of response headers
            respHeaders = Optional.ofNullable( headerMap )
                    .orElseGet( Collections::<String, String> emptyMap )
                    .entrySet().stream().filter( entry -> entry.getValue() != null )
                    .collect( Collectors.toMap( Map.Entry::getKey, Map.Entry::getValue ) );

            // add response headers to the ResponseBuilder
            respHeaders.forEach( ( k, v ) -> respBld.header( k, v ) );

            return respBld.build();
        } catch( IOException e ) {
            return createErrorResponseWithStatusCode( e );
        }
    }

    protected final Response createOKCreationResponse( final Object obj )
    {
        try {
            final String strResp = jsonUtil.toJson( obj );

            // Same as the OK response, but status(CREATED) overrides the 200 from ok, and no extra
            // headers can be added.
            Response.ResponseBuilder respBld = Response.ok( strResp, "application/json" ).status( Response.Status.CREATED );

            return respBld.build();
        } catch( IOException e ) {
            return createErrorResponseWithStatusCode( e );
        }
    }

    /**
     * Always returns the 500 from BaseErrorResponse, whatever the exception.
     */
    protected final Response createErrorResponseWithStatusCode( final Exception e )
    {
        return BaseErrorResponse.createErrorResponseWithStatusCode( jsonUtil );
    }

    /**
     * Returns 404 with one combined code for both not-authorized and not-found, so the body is the
     * same in either case.
     */
    protected final Response createNotFoundErrorResponse( String objectId )
    {
        final BaseError error = BaseError.builder().code( NOT_AUTHORIZED_OR_NOT_FOUND_ERROR_CODE )
                .message( NOT_AUTHORIZED_OR_NOT_FOUND_ERROR_MESSAGE ).build();
        try {
            return Response.status( Response.Status.NOT_FOUND.getStatusCode() ).entity( jsonUtil.toJson( error ) ).build();
        } catch( Exception jpe ) {
            return createErrorResponseWithStatusCode( jpe );
        }
    }

    /**
     * Returns 409 with a combined not-authorized or already-exists code. If serialization fails,
     * the result is the generic 500, not the conflict status.
     */
    protected final Response createConflictErrorResponse()
    {
        final BaseError error = BaseError.builder().code( NOT_AUTHORIZED_OR_RESOURCE_ALREADY_EXISTS_ERROR_CODE )
                .message( NOT_AUTHORIZED_OR_RESOURCE_ALREADY_EXISTS_ERROR_MESSAGE ).build();
        try {
            return Response.status( Response.Status.CONFLICT.getStatusCode() ).entity( jsonUtil.toJson( error ) ).build();
        } catch( Exception jpe ) {
            return createErrorResponseWithStatusCode( jpe );
        }
    }

    protected final Response createInvalidParameterErrorResponse( final InvalidParameterException ipe )
    {
        // Inserts the exception message into the template; for example, "limit" becomes "Invalid
        // Parameter: limit", and a null message appears as the text null.
        final String msg = MessageFormat.format( INVALID_PARAMETER_ERROR_MESSAGE, ipe.getMessage() );
        final BaseError error = BaseError.builder().code( INVALID_PARAMETER ).message( msg ).build();
        try {
            return Response.status( Response.Status.BAD_REQUEST.getStatusCode() ).entity( jsonUtil.toJson( error ) ).build();
        } catch( Exception jpe ) {
            return createErrorResponseWithStatusCode( jpe );
        }
    }

    /**
     * Same 400 status and code, but the exception message is used as given, so the caller must
     * supply the whole text.
     */
    protected final Response createInvalidParameterErrorResponseWithoutPrefix( final InvalidParameterException ipe )
    {
        final BaseError error = BaseError.builder().code( INVALID_PARAMETER ).message( ipe.getMessage() ).build();
        try {
            return Response.status( Response.Status.BAD_REQUEST.getStatusCode() ).entity( jsonUtil.toJson( error ) ).build();
        } catch( Exception jpe ) {
            return createErrorResponseWithStatusCode( jpe );
        }
    }

    /**
     * Returns 204 with no entity, so nothing is serialized and no fallback to 500 can occur.
     */
    protected final Response createNoContentResponse()
    {
        return Response.noContent().build();
    }

    /**
     * This helper and the ones below delegate to BaseErrorResponse.createErrorResponse and share
     * its fallback; for example, message "name" gives "Missing Parameter: name" with status 400.
     */
    protected final Response createMissingParameterErrorResponse( final InvalidParameterException ipe )
    {
        final String msg = MessageFormat.format( MISSING_PARAMETER_ERROR_MESSAGE, ipe.getMessage() );
        return BaseErrorResponse.createErrorResponse( MISSING_PARAMETER_ERROR_CODE, msg, Response.Status.BAD_REQUEST, jsonUtil );
    }

    /**
     * Uses the exception's own message as the error text, with status 500.
     */
    protected final Response createErrorResponseWithMessage( final Exception e )
    {
        return BaseErrorResponse.createErrorResponse( BaseErrorResponse.INTERNAL_SERVICE_ERROR_CODE, e.getMessage(), Response.Status.INTERNAL_SERVER_ERROR, jsonUtil );
    }

    /**
     * Returns 503 with the exception's message under the service-unavailable code.
     */
    protected final Response createServiceUnavailableResponse( final Exception e )
    {
        return BaseErrorResponse.createErrorResponse( BaseErrorResponse.SERVICE_UNAVAILABLE_ERROR_CODE, e.getMessage(), Response.Status.SERVICE_UNAVAILABLE, jsonUtil );
    }

    /**
     * Returns 403 with the exception's message.
     */
    protected final Response createForbiddenResponse( final Exception e )
    {
        return BaseErrorResponse.createErrorResponse( FORBIDDEN_ERROR_CODE, e.getMessage(), Response.Status.FORBIDDEN, jsonUtil);
    }

}
