/*
 * Builds the query string for a DELETE request. The request never carries a body, and each
 * parameter of the method that has a name and a value is URL-encoded with the request charset
 * before it is added to the URI.
 */
package oracle.sysman.emInternalSDK.webservices.rs.dispatch;

import com.sun.jersey.api.client.WebResource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

class HttpDELETE extends HttpMethod {

	/**
	 * @param webResBuilder
	 * @param method
	 * @param payload
	 * @throws MediaTypeNotSupported
	 * @see
	 * oracle.sysman.emInternalSDK.webservices.rs.dispatch.HttpMethod#addPayload
	 * (com.sun.jersey.api.client.WebResource.Builder,
	 * oracle.sysman.emInternalSDK.webservices.rs.api.request.Method, java.lang.Object)
	 */
	@Override
	protected void addPayload(WebResource.Builder webResBuilder, Method method,  Object payload) throws MediaTypeNotSupported {
		// nothing for Delete operation
	}

	/**
	 * @param uriBuilder
	 * @param method
	 * @see
	 * oracle.sysman.emInternalSDK.webservices.rs.dispatch.HttpMethod#setQueryParameters
	 * (javax.ws.rs.core.UriBuilder,
	 * oracle.sysman.emInternalSDK.webservices.rs.api.request.Method)
	 */
	@Override
	protected void setQueryParameters(UriBuilder uriBuilder, Method method) throws MediaTypeNotSupported {
		String charSet;
		// A null method means there are no parameters, so the loop below is skipped and the URI is
		// left unchanged.
		List<Param> params = (method != null ? method.getParameters() : null);
		// getRequestCharSet is inherited from HttpMethod, and its result is the charset name
		// passed to URLEncoder.encode.
		charSet = getRequestCharSet();

		if (params != null && params.size() > 0) {
			for (Param param : params) {
				// A parameter with no name or no value is dropped instead of being sent empty.
				if (param.getName() != null && param.getValue() != null) {
					try {
						uriBuilder = uriBuilder.queryParam(param.getName(), URLEncoder.encode(param.getValue(), charSet));
					} catch (UnsupportedEncodingException e) {
						// If the JVM does not support the charset name, the raw value is added
						// unencoded so the request still goes out.
						uriBuilder = uriBuilder.queryParam(param.getName(), param.getValue());
					}
				}
			}
		}
	}

}
