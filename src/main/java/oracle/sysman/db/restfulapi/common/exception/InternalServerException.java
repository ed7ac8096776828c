/*
 * Builds a RestAPIException carrying HTTP 500 and the error code InternalServerError, with the
 * message and an optional cause passed through.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.CommonUtils;

public class InternalServerException extends RestAPIException {
    private static final long serialVersionUID = 9482736472364L;
    public static final int STATUS_CODE = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
    public static final String ERROR_CODE = "InternalServerError";

    /**
     * Read once from the common resource bundle when the class is initialised; the no-argument
     * constructor uses it as the message.
     */
    private static final String DEFAULT_MESSAGE = CommonUtils.getStringFromCommonResourceBundle("INTERNAL_ERROR_CHECK_LOG_FILES");

    public InternalServerException() {
        this(DEFAULT_MESSAGE);
    }

    public InternalServerException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public InternalServerException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
