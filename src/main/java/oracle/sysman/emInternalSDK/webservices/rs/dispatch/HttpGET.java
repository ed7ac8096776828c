/*
 * Supplies GET behaviour to HttpMethod. No request body is attached, and the method's parameters
 * become query parameters on the URI, added as given without a URLEncoder step.
 */
package oracle.sysman.emInternalSDK.webservices.rs.dispatch;

import com.sun.jersey.api.client.WebResource;

import java.util.List;

import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

class HttpGET extends HttpMethod {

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
		// nothing for GET operation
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

		// Without a method there are no parameters, so the URI is left as it is.
		List<Param> params = (method != null ? method.getParameters() : null);

		if (params != null && params.size() > 0) {
			for (Param param : params) {
				// Only parameters with both a name and a value are added. A name that appears more
				// than once is added once for each occurrence.
				if (param.getName() != null && param.getValue() != null) {
					uriBuilder = uriBuilder.queryParam(param.getName(),	param.getValue());
				}
			}
		}
	}

}
