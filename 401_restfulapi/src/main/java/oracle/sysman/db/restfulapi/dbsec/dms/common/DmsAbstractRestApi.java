package oracle.sysman.db.restfulapi.dbsec.dms.common;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Providers;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrResourceAlreadyExistsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.ServiceUnavailableException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Abstract REST API being inherited by all the DMS feature specific REST APIs.
 * Provides feature specific generic service functions.
 */
public abstract class DmsAbstractRestApi extends DbAbstractRestAPI {

    private static final LoggerWrapper logger = LoggerWrapper.getInstance(DmsAbstractRestApi.class);

    /**
     * Captures the two numbers from text such as "(actual: 80, maximum: 64)", giving group 1 = 80
     * and group 2 = 64.
     */
    private static final Pattern INVALID_LENGTH_PATTERN = Pattern.compile("\\(actual: (\\d+), maximum: (\\d+)\\)");

    @Context
    private Providers providers;

    @Context
    protected UriInfo uriInfo;

    protected Connection reposConn;

    /**
     * Delegates with an empty log label.
     */
    @Override
    public Response createResponseFromThrowable(Throwable exception) {
        return createResponseFromThrowable(exception, "");
    }

    /**
     * Generates a standard error response from an exception thrown by an application component
     * @param exception  the {@link Throwable} from which the appropriate response has to be created
     * @param logMsgLabel The label of message to prefix to log message, if exception represents internal server error
     * @return the response object reflecting the passed in exception
     */
    @Override
    public Response createResponseFromThrowable(Throwable exception, String logMsgLabel) {
        // Maps known exception kinds to DmsException subclasses so each carries its own status and
        // error code; anything unrecognised becomes InternalServerException.
        DmsException dmsException = null;
        if (!(exception instanceof DmsException)) {
            if (exception instanceof EMCredentialException) {
                dmsException = new NotAuthenticatedException(exception.getMessage());
            } else if (exception instanceof SQLException) {
                // Assumes a SQLException always has a message; ORA codes are matched as
                // substrings, and the first matching branch wins.
                String message = exception.getMessage();
                if (message.contains("ORA-00001")) {
                    dmsException = new NotAuthorizedOrResourceAlreadyExistsException(DMSUtils.getStringFromDmsResourceBundle("RESOURCE_ALREADY_EXISTS"));
                } else if (message.contains("ORA-20401: A job matching") && message.contains("already exists")) {
                    dmsException = new NotAuthorizedOrResourceAlreadyExistsException(DMSUtils.getStringFromDmsResourceBundle("JOB_ALREADY_EXISTS"));
                } else if (message.contains("ORA-12899: value too large for column")) {
                    // extract the real length problem and the allowed limit from the message and append them to the customized global message as context
                    Matcher matcher = INVALID_LENGTH_PATTERN.matcher(message);
                    // If the length details are absent the raw database message is passed to the
                    // client unchanged.
                    if (matcher.find() && matcher.groupCount() >= 2) {
                        message = DMSUtils.getStringFromDmsResourceBundle("GENERIC_STRING_VALUE_TOO_LONG", matcher.group(1), matcher.group(2));
                    }
                    dmsException = new InvalidParameterException(message);
                } else if (message.contains("ORA-01031")) {
                    dmsException = new NotAuthorizedException(DMSUtils.getStringFromMaskingResourceBundle("INSUFFICIENT_PRIV"));
                }
            } else if (exception instanceof IOException) {
                // Every IOException is reported as a bad import file, whatever its source.
                dmsException = new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
            }
            if (dmsException == null) {
                dmsException = new InternalServerException();
            }
        } else {
            dmsException = (DmsException) exception;
        }

        // Only internal server errors are logged; mapped client errors are returned silently.
        if (dmsException instanceof InternalServerException) {
            logger.error(logMsgLabel, exception);
        }
        return Response.status(dmsException.getStatusCode())
                       .entity(new ErrorMessage(dmsException.getErrorCode(), dmsException.getMessage()))
                       .type(MediaType.APPLICATION_JSON)
                       .build();
    }

    /**
     * Get the initialized ObjectMapper provider instance for the DMS microservice
     * @return the ObjectMapper provider
     */
    public ObjectMapper getDmsObjectMapper() {
        return providers.getContextResolver(ObjectMapper.class, MediaType.APPLICATION_JSON_TYPE)
                        .getContext(DmsAbstractRestApi.class);
    }

    /**
     * Generates a file attachment export Response for the provided in-memory object
     * @param exportFileName the name of the file to be generated as attachment for the client on it's local file system
     * @param object  the in-memory object from which the export file contents will be created
     * @return  the downloadable file attachment Response
     */
    public Response createExportResponse(String exportFileName, Object object) {
        // Serialization is deferred until the response body is written, so the object must stay
        // valid until then.
        StreamingOutput output = outputStream -> getDmsObjectMapper().writerWithDefaultPrettyPrinter().writeValue(outputStream, object);
        return Response.ok(output, MediaType.APPLICATION_OCTET_STREAM)
                       .header("Content-Disposition", "attachment; filename=\"" + exportFileName + ".json\"")
                       .build();
    }

    @Override
    public void initializeManager() {
        try {
            // A failed repository connection becomes ServiceUnavailableException so callers
            // receive a service-unavailable response instead of a raw SQL error.
            this.reposConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException sqlException) {
            logger.error("Error while trying to establish repo connection in initializeManager", sqlException);
            throw new ServiceUnavailableException(DMSUtils.getStringFromDmsResourceBundle("SQL_CONNECTION_ERROR"));
        }
    }
}
