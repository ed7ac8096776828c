package oracle.sysman.emfed.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.emfed.resources.outbound.BaseResourceService;

/**
 * A Error Response Builder is responsible for generating resource service error response.
 * 
 */
public class ErrorResponseBuilder {

	public static final String INTERNAL_SERVICE_ERROR_CODE = "InternalServerError";
	private static final String INTERNAL_SERVICE_ERROR_MESSAGE = "Unknown";
	private static final ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * Create a resource error response with the given error code and error message
	 */
	public static Response createErrorResponse(String code, String message, Response.Status status,
			JsonUtil jsonUtil) {
		ObjectNode error = objectMapper.createObjectNode();
		error.put("code", code);
		error.put("message", message);
		try {
			return Response.status(status.getStatusCode()).entity(jsonUtil.toJson(error)).build();
		} catch (Exception jpe) {
			// a couple of scenarios could have caused this: 1) null messages etc or
			// 2) something buggy with the implementation,
			// so we really just try to at least return that service error status
			return createErrorResponseWithStatusCode(jsonUtil);
		}
	}

	/**
	 * Create a resource error response with the given error code and error message
	 */
	public static Response createLocalizedErrorResponse(String code, Locale locale, String message,
			String originalMessage, Response.Status status, JsonUtil jsonUtil) {
		ObjectNode error = objectMapper.createObjectNode();
		error.put("code", code);
		error.put("message", message);
		error.put("originalMessage", originalMessage);

		Map<String, String> headers = new HashMap<String, String>();
		if (originalMessage != null) {
			ResourceUtil.setContentLanguage(headers, locale);
		}

		try {
			Response.ResponseBuilder respBld = Response.status(status.getStatusCode()).entity(error);
			respBld = BaseResourceService.cleanAndSetResponseHeaders(respBld, headers);
			return respBld.build();
		} catch (Exception jpe) {
			// a couple of scenarios could have caused this: 1) null messages etc or
			// 2) something buggy with the implementation,
			// so we really just try to at least return that service error status
			return createErrorResponseWithStatusCode(jsonUtil);
		}
	}

	/**
	 *
	 * Create a resource error response with the given error code and error messages. Same as above call but
	 * is less prone to errors (a data parsing error (if passed), etc)
	 */
	public static final Response createErrorResponseWithStatusCode(JsonUtil jsonUtil) {
		ObjectNode error = objectMapper.createObjectNode();
		error.put("code", INTERNAL_SERVICE_ERROR_CODE);
		error.put("message", INTERNAL_SERVICE_ERROR_MESSAGE);
		try {
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(jsonUtil.toJson(error)).build();
		} catch (Exception jpe) {
			// something is not set right, just return status
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
		}
	}

}
