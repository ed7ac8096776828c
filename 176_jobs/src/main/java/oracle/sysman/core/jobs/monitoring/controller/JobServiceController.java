package oracle.sysman.core.jobs.monitoring.controller;

import java.util.function.Supplier;

import javax.ws.rs.core.Response;

import oracle.sysman.core.jobs.exceptions.JobServiceException;
import oracle.sysman.core.jobs.model.result.AbstractResourceResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Extend base JAX-RS Service code to add additional functionality to help process and catch exceptions in a consistent
 * way
 * 
 * 
 */
public class JobServiceController extends BaseService {

	/**
	 * Used only for exceptions that are not JobServiceException; JobServiceExceptions return their
	 * error response without a log entry.
	 */
	private final static Logger logger = Logger.getLogger(JobServiceController.class);

    /**
     * Wrap a controller call to handle exceptions correctly and update resource links with current parameters
     * 
     * @param supplier
     */
	protected <T> Response wrap(Supplier<T> supplier) {
		// Every exception from the supplier or from the link update becomes an error response, so
		// nothing thrown here reaches the container.
		try {
			T result = supplier.get();
			// Only resource results get their links rebuilt from the current request; other values
			// are returned as they are.
			if (result instanceof AbstractResourceResult) {
				AbstractResourceResult resourceResult = (AbstractResourceResult)result;
				resourceResult.updateLinksFromRequest(req);
			}
			return createResponse(result);
		} catch (Exception ex) {
			return createErrorResponseFromException(ex);
		}
	}

    /**
     * Wrap a controller call to handle exceptions correctly Only for controller calls without return
     * values automatically return a 204 NO_CONTENT response.
     * 
     * @param r
     */
	protected Response wrap(Runnable r) {
		try {
			r.run();
			// Returns 204 with no body whenever the runnable finishes without throwing.
			return Response.status(Response.Status.NO_CONTENT).build();
		} catch (Exception ex) {
			return createErrorResponseFromException(ex);
		}
	}

	protected Response createErrorResponseFromException(Exception ex) {
		if (ex instanceof JobServiceException) {
			JobServiceException jse = (JobServiceException)ex;
			// JobServiceExceptions carry their own HTTP status and error code into the response.
			return createErrorResponse(jse.getHttpStatus(), jse.getErrorCode(), jse.getLocalizedMessage());
		}
		// Any other exception is logged as a warning and its status is left to
		// createErrorResponseWithStatusCode.
		logger.warning("Unexpected exception caught by Controller wrapper",ex);
		return createErrorResponseWithStatusCode(ex);
	}
}
