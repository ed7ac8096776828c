/*
 * Decides how a POST request carries its data. For form content types the parameters go into a
 * Form body. For other types the caller's payload becomes the body and the parameters go into the
 * query string.
 */
package oracle.sysman.emInternalSDK.webservices.rs.dispatch;

import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.representation.Form;

import java.util.List;

import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

class HttpPOST extends HttpMethod {
	private static final String TYPE_FORM = "form";

	/**
	 * @param webResBuilder
	 * @param method
	 * @param payload
	 * @throws MediaTypeNotSupported
	 */
	@Override
	protected void addPayload(WebResource.Builder webResBuilder, Method method,  Object payload) throws MediaTypeNotSupported {
		String elementPayload = null;
		String type;
		type = (method != null ? method.getType() : null);
		// A null type leaves the request without a body.
		if (type != null) {
			// A type counts as a form when it contains "form" in any case and does not start with
			// multipart. For example, application/x-www-form-urlencoded is a form here, but
			// multipart/form-data is not.
			if (type.toLowerCase().indexOf(TYPE_FORM) >= 0 &&
					!type.toLowerCase().startsWith("multipart") ) {
				List<Param> params = method.getParameters();
				// With no parameters no entity is set, so the form request is sent without a body.
				if (params != null && params.size() > 0) {
					Form form = new Form();

					for (Param param : params) {
						form.add(param.getName(), param.getValue());
					}

					webResBuilder.entity(form);
				}
			} else if (MediaType.isXML(type) || MediaType.isJSON(type)) {
				// XML and JSON payloads are cast to String, so a payload of any other class throws
				// ClassCastException here.
				elementPayload = (String) payload;
				webResBuilder.entity(elementPayload);
			}else{			  
			  webResBuilder.entity(payload);
			}
		}

		return;
	}

	/**
	 * @param uriBuilder
	 * @param method
	 * @throws MediaTypeNotSupported
	 */
	@Override
	protected void setQueryParameters(UriBuilder uriBuilder, Method method)
			throws MediaTypeNotSupported {

		String type;

		type = (method != null ? method.getType() : "");

		// if form, payload will put in by addPayload()
		if (type != null && type.toLowerCase().indexOf(TYPE_FORM) >= 0 &&
				!type.toLowerCase().startsWith("multipart")) {
			return;
		}

		List<Param> params = (method != null ? method.getParameters() : null);

		if (params != null && params.size() > 0) {
			for (Param param : params) {
				if (param.getName() != null && param.getValue() != null) {
					uriBuilder = uriBuilder.queryParam(param.getName(),
							param.getValue());
				}
			}
		}
	}

}
