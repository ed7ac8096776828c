package oracle.sysman.emInternalSDK.webservices.core.rs.dispatch;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

/*
 * HttpMethod for POST requests
 */


class HttpPOST extends HttpMethod {

	private static final String TYPE_FORM = "form";

	/**
	 * Unless the method type is a form, the name and value of each method
	 * parameter are added to the query property of the UriBuilder. The
	 * value will be encoded when the URI is build.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void setQueryParameters(UriBuilder uriBuilder, Method method) throws MediaTypeNotSupported {

		// A null method is treated as a non-form type, so its parameters, if any, would go to the
		// query string.
		String type = method != null ? method.getType() : "";

		// if type is form, it's part of request payload
		if (type != null && type.toLowerCase().indexOf(TYPE_FORM) >= 0) {
			return;
		}

		List<Param> params = method != null ? method.getParameters() : null;

		if (params != null && params.size() > 0) {
			for (Param param : params) {
				if (param.getName() != null && param.getValue() != null) {
					// Parameters with a null name or value are dropped, unlike in the form body.
					uriBuilder = uriBuilder.queryParam(param.getName(), param.getValue());
				}
			}
		}

	}

	@Override
	protected void addPayload(Invocation.Builder builder, Method method, Object elementPayload) throws MediaTypeNotSupported {

		String type = method != null ? method.getType() : null;

		if (type != null) {

			//multipart types are not sent as a url-encoded form
			if (type.toLowerCase().indexOf(TYPE_FORM) >= 0 && ! type.toLowerCase().startsWith("multipart")) {
				List<Param> params = method.getParameters();

				// With no parameters no entity is built, so the request goes out without a body.
				if (params != null && params.size() > 0) {
					Form form = new Form();
					for (Param param : params) {
						// Null names or values are passed to Form unchecked here, unlike the query
						// parameter path.
						form.param(param.getName(), param.getValue());
					}
					builder.buildPost(Entity.form(form));
				}
			}else{

				// Type checks run in order: XML first, then JSON, and anything else is sent as
				// text.
				if (MediaType.isXML(type)){
					builder.buildPost(Entity.xml(elementPayload));
				} else if (MediaType.isJSON(type)){
					builder.buildPost(Entity.json(elementPayload));
				}else{
					builder.buildPost(Entity.text(elementPayload));
				}
			}
		}

	}
}
