/*
 * Turns any exception thrown while serving a request into a JSON error response with a status and
 * an error code, and gives subclasses shared helpers. createResponseFromThrowable picks a
 * DmsException subtype from the exception's type and, for SQL errors, from the error code in the
 * message. getDmsObjectMapper takes the JSON ObjectMapper from the injected JAX-RS Providers, and
 * createExportResponse uses it to stream an object as a downloadable JSON file. initializeManager
 * must run before subclasses use reposConn, which starts out null.
 */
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
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrResourceAlreadyExistsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.ServiceUnavailableException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public abstract class DmsAbstractRestApi extends DbAbstractRestAPI {
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(DmsAbstractRestApi.class);
    /**
     * Captures the actual and maximum lengths from an ORA-12899 message: "(actual: 80, maximum:
     * 64)" gives group 1 = "80" and group 2 = "64".
     */
    private static final Pattern INVALID_LENGTH_PATTERN = Pattern.compile("\\(actual: (\\d+), maximum: (\\d+)\\)");

    /**
     * Repository connection taken from the EM execution context by initializeManager; it stays
     * null until that method succeeds.
     */
    protected Connection reposConn;

    @Context
    protected UriInfo uriInfo;

    @Context
    private Providers providers;

    @Override
    public Response createResponseFromThrowable(Throwable exception) {
        // Passes an empty label, so any error log line carries no extra context text.
        return createResponseFromThrowable(exception, "");
    }

    @Override
    public Response createResponseFromThrowable(Throwable exception, String logMsgLabel) {
        // A DmsException is passed through as it is. A credential error becomes "not
        // authenticated". SQL errors with ORA-00001, the ORA-20401 duplicate-job text or ORA-12899
        // get their own messages. An IOException is reported as an invalid import file. Any other
        // throwable, including a SQL error with some other code, becomes InternalServerException.
        DmsException dmsException = null;
        if (!(exception instanceof DmsException)) {
            if (exception instanceof EMCredentialException) {
                dmsException = new NotAuthenticatedException(exception.getMessage());
            } else if (exception instanceof SQLException) {
                String message = exception.getMessage();
                if (message.contains("ORA-00001")) {
                    dmsException = new NotAuthorizedOrResourceAlreadyExistsException(
                        DMSUtils.getStringFromDmsResourceBundle("RESOURCE_ALREADY_EXISTS"));
                } else if (message.contains("ORA-20401: A job matching") && message.contains("already exists")) {
                    dmsException = new NotAuthorizedOrResourceAlreadyExistsException(
                        DMSUtils.getStringFromDmsResourceBundle("JOB_ALREADY_EXISTS"));
                } else if (message.contains("ORA-12899: value too large for column")) {
                    Matcher matcher = INVALID_LENGTH_PATTERN.matcher(message);
                    // When the length pattern is absent, the raw database message becomes the
                    // invalid-parameter text.
                    if (matcher.find() && matcher.groupCount() >= 2) {
                        message = DMSUtils.getStringFromDmsResourceBundle("GENERIC_STRING_VALUE_TOO_LONG",
                            matcher.group(1), matcher.group(2));
                    }
                    dmsException = new InvalidParameterException(message);
                }
            } else if (exception instanceof IOException) {
                dmsException = new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
            }
            if (dmsException == null) {
                dmsException = new InternalServerException();
            }
        } else {
            dmsException = (DmsException) exception;
        }
        // Only the internal-server case is logged, with the original throwable so its stack trace
        // is kept; the expected client errors are not logged.
        if (dmsException instanceof InternalServerException) {
            logger.error(logMsgLabel, exception);
        }
        // The HTTP status comes from the chosen exception, and the body is an ErrorMessage holding
        // its error code and message.
        return Response.status(dmsException.getStatusCode())
                       .entity(new ErrorMessage(dmsException.getErrorCode(), dmsException.getMessage()))
                       .type(MediaType.APPLICATION_JSON)
                       .build();
    }

    public ObjectMapper getDmsObjectMapper() {
        // Asks for the context resolver registered for ObjectMapper and JSON, and gets its mapper
        // for DmsAbstractRestApi.
        return providers.getContextResolver(ObjectMapper.class, MediaType.APPLICATION_JSON_TYPE)
                        .getContext(DmsAbstractRestApi.class);
    }

    public Response createExportResponse(String exportFileName, Object object) {
        // The lambda runs only when the container writes the response body, so errors during
        // serialization happen after this method has returned.
        StreamingOutput output = outputStream -> getDmsObjectMapper().writerWithDefaultPrettyPrinter()
                                                                     .writeValue(outputStream,
                                                                         object);
        // The client gets the bytes as a file attachment, and ".json" is appended to the name: an
        // exportFileName of "keys" downloads as keys.json.
        return Response.ok(output, "application/octet-stream")
                       .header("Content-Disposition",
                           "attachment; filename=\"" + exportFileName + ".json\"")
                       .build();
    }

    @Override
    public void initializeManager() {
        try {
            reposConn = EMExecutionContext.getExecutionContext()
                                          .getConnection();
        } catch (SQLException sqlException) {
            logger.error("Error while trying to establish repo connection in initializeManager",
                sqlException);
            // A failed connection is logged and then reported to the client as service unavailable
            // with a localized message.
            throw new ServiceUnavailableException(
                DMSUtils.getStringFromDmsResourceBundle("SQL_CONNECTION_ERROR"));
        }
    }
}
