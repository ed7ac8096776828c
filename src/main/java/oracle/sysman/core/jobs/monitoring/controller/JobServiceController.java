/*
 * Runs a controller's work inside wrap and turns the outcome into a JAX-RS Response, so subclass
 * endpoints need no try/catch of their own. A value becomes a response after any
 * AbstractResourceResult gets its links from the inherited request, a Runnable yields 204 No
 * Content, and any Exception goes through createErrorResponseFromException.
 */
package oracle.sysman.core.jobs.monitoring.controller;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import oracle.sysman.core.jobs.exceptions.JobServiceException;
import oracle.sysman.core.jobs.model.result.AbstractResourceResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * All controllers extend this class.
 * Common functionality is provided in this class. Specific job service family controllers extend this.
 *
 */
public class JobServiceController extends BaseService
{
	/**
	 * Initialize logger
	 */
	private static final Logger logger = Logger.getLogger(JobServiceController.class);

	/**
	 * Payload creator
	 *
	 * @param <T>
	 * @param supplier
	 * @return the response
	 */
	protected <T> Response wrap(Supplier<T> supplier)
	{
		try {
			T result = supplier.get();
			// Links are updated before the response is built, so a PaginatedResourceListResult
			// already holds its previous and next page links when it is serialized.
			if ( result instanceof AbstractResourceResult ) {
				AbstractResourceResult resourceResult = (AbstractResourceResult)result;
				resourceResult.updateLinksFromRequest(req);
			}
			return createResponse(result);
		} catch (Exception ex) {
			return createErrorResponseFromException(ex);
		}
	}

	protected Response wrap(Runnable r) {
		try {
			r.run();
			return Response.status(javax.ws.rs.core.Response.Status.NO_CONTENT).build();
		} catch (Exception ex) {
			return createErrorResponseFromException(ex);
		}
	}

	protected Response createErrorResponseFromException(Exception ex)
	{
		// A JobServiceException supplies its own HTTP status and error code and is not logged; any
		// other exception is logged as a warning first.
		if ( ex instanceof JobServiceException ) {
			JobServiceException jse = (JobServiceException)ex;
			return createErrorResponse(jse.getHttpStatus(), jse.getErrorCode(), jse.getLocalizedMessage());
		} else {
			logger.warning("Unexpected exception caught by Controller wrapper", ex);
			return createErrorResponseWithStatusCode(ex);
		}
	}

	protected Map<String, List<String>> getAllQueryParameters()
	{
	    // Each name maps to all its values, so ?state=A&state=B gives state=[A, B];
	    // getParameterMap keys are unique, so toMap meets no duplicate key.
	    return req.getParameterMap()
	    		.entrySet()
	    		.stream()
	    		.collect(Collectors.toMap(e -> e.getKey(), e -> Arrays.asList(e.getValue())));
	}
}
