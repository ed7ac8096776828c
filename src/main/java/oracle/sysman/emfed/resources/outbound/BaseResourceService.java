package oracle.sysman.emfed.resources.outbound;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emfed.exception.LocalizedException;
import oracle.sysman.emfed.util.ErrorResponseBuilder;
import oracle.sysman.emfed.util.JsonUtil;
import oracle.sysman.emfed.util.ResourceUtil;
import oracle.sysman.emfed.util.StringUtil;

/**
 * Shared response helpers for REST resources. Bodies are serialized as JSON without null fields,
 * and dates use ISO-8601 with milliseconds and a zone offset.
 */
public class BaseResourceService {
	private final Logger logger = Logger.getLogger(BaseResourceService.class);
	
	// HttpRequest may be injected when the context is created
	@Context
	protected HttpServletRequest req;

	protected final JsonUtil jsonUtil;
	
	private Locale m_locale;
	
	/*Constructor */
	protected BaseResourceService() {
		logger.info("IN BASE SERVICE...........");
		jsonUtil = JsonUtil.buildNonNullMapper();
		jsonUtil.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
	}

	// createOKResponse without extra headers
	protected final Response createOKResponse(Object obj) {
		return createOKResponse(obj, null);
	}
	
	// createOKResponse with additional headers.
	protected final Response createOKResponse(Object obj, Map<String, String> headerMap) {
		try {
			String strResp = jsonUtil.toJson(obj);

			// Response.ok with a 200 status and a JSON media type. Null-valued headers are dropped
			// before they are set.
			ResponseBuilder respBld = Response.ok(strResp, MediaType.APPLICATION_JSON);

			cleanAndSetResponseHeaders(respBld, headerMap);

			return respBld.build();
		} catch (IOException e) {
			return createErrorResponseWithStatusCode(e);
		}
	}

	// Used to create a response for the creation of certain resources with 201
	// http status code
	protected final Response createOKCreationResponse(Object obj) {
		try {
			String strResp = jsonUtil.toJson(obj);

			// Same body as the OK response but with a 201 status. No extra headers are applied.
			ResponseBuilder respBld = Response.ok(strResp, MediaType.APPLICATION_JSON).status(Response.Status.CREATED);

			return respBld.build();
		} catch (IOException e) {
			return createErrorResponseWithStatusCode(e);
		}
	}

	// Used to return an error response without any error message.
	protected final Response createErrorResponseWithStatusCode(Exception e) {
		// The exception is not used. The body carries no detail from it.
		return ErrorResponseBuilder.createErrorResponseWithStatusCode(jsonUtil);
	}

	// Used to return 204 no content
	protected final Response createNoContentResponse() {	
		return Response.noContent().build();
	}
	
	// Used to report issue back to client
	protected final Response createLocalizedErrorResponse(LocalizedException ipe) {
		m_locale = ResourceUtil.getClientLocale(req);
		
		logger.info("LOCALE:" + m_locale);
		
		// The US-locale text is sent as well only when it differs from the client-locale text.
		// Identical text is sent once.
		String originalMessage = ipe.getMessage();
		String msg = ipe.getLocalizedMessage(m_locale);
		
		if (!StringUtil.isEmpty(msg) && msg.equals(originalMessage))
		{
		    originalMessage = null;
		}

		return ErrorResponseBuilder.createLocalizedErrorResponse(ipe.getErrorCodeMessage(), m_locale, 
		        msg, originalMessage, ipe.getStatusCode(), jsonUtil);
	}
	
	/**
	 * A null header map is treated as empty. Entries with null values are skipped, because
	 * Collectors.toMap rejects null values.
	 */
	public static Response.ResponseBuilder cleanAndSetResponseHeaders(Response.ResponseBuilder respBld, Map<String, String> headers) {
		Map<String, String> respHeaders = null;

		// Drop headers without a value; a null map counts as empty
		respHeaders = Optional.ofNullable(headers).orElseGet(Collections::emptyMap).entrySet().stream()
				.filter(entry -> entry.getValue() != null).collect(
					Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

		// Set response headers
		respHeaders.forEach((k, v) -> respBld.header(k, v));

		return respBld;
	}


}
