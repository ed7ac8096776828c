/*
 * Wraps a ServiceProvider and, each time it is fetched, fills unset settings with defaults and
 * replaces the target GUID, name and type placeholders in its endpoint with this object's values.
 * The endpoint with placeholders is remembered as a template. A later fetch after the target
 * values change therefore resolves again from the template, not from text that was already
 * substituted. A fetch yields null when no provider is set or when a placeholder in the template
 * has a blank value.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

public class EMWebServiceProvider implements WebServiceProvider {
	private ServiceProvider emServiceProvider;
	private String targetGuid;
	private String targetName;
	private String targetType;
	private String endPointTemplate;
	private String resolvedEndPoint;
	
	public EMWebServiceProvider() {
		super();
	}
	
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}
	
	@Override
	public ServiceProvider getServiceProvider() {
		if(emServiceProvider == null) {
			return null;
		}
		
		String currentEndPoint = emServiceProvider.getEndPoint();
		// A null endpoint, or one that differs from the last resolved text, is taken as a new
		// template; an unchanged endpoint is the previous result, so the saved template is kept.
		if(currentEndPoint == null || !currentEndPoint.equals(resolvedEndPoint)) {
			endPointTemplate = currentEndPoint;
		}
		
		if(endPointTemplate != null && endPointTemplate.contains(RestConstants.TARGET_GUID_PARAM) &&
				(getTargetGuid() == null || getTargetGuid().trim().equals(""))) {
			return null;
		}

		if(endPointTemplate != null && endPointTemplate.contains(RestConstants.TARGET_NAME_PARAM) &&
				(getTargetName() == null || getTargetName().trim().equals(""))) {
			return null;
		}

		if(endPointTemplate != null && endPointTemplate.contains(RestConstants.TARGET_TYPE_PARAM) &&
				(getTargetType() == null || getTargetType().trim().equals(""))) {
			return null;
		}

		// The defaults are GET, an empty path, an empty query map, JSON for both media types and
		// plain http. They are written into the wrapped provider itself.
		if(emServiceProvider.getRestMethod() == null) {
			emServiceProvider.setRestMethod(RestConstants.REST_METHOD_GET);
		}
		
		if(emServiceProvider.getPath() == null) {
			emServiceProvider.setPath("");
		}
		
		if(emServiceProvider.getQueryParams() == null) {
			emServiceProvider.setQueryParams((MultivaluedMap) new MultivaluedMapImpl());
		}
		
		if(emServiceProvider.getGetMediaType() == null) {
			emServiceProvider.setGetMediaType(MediaType.APPLICATION_JSON_TYPE);
		}
		
		if(emServiceProvider.getPostMediaType() == null) {
			emServiceProvider.setPostMediaType(MediaType.APPLICATION_JSON_TYPE);
		}
		
		if(emServiceProvider.getProtocol() == null) {
			emServiceProvider.setProtocol(RestConstants.HTTP_PROTOCOL);
		}
		
		// The endpoint is rewritten in place from the saved template, so a GUID or name set
		// afterwards is applied on the next call.
		if(endPointTemplate != null) {
			// Example: the template "/em/websvcs/restful/provisioning/--TARGET_GUID--/serviceinfo"
			// with GUID "ABC" gives "/em/websvcs/restful/provisioning/ABC/serviceinfo".
			String ep = replaceString(RestConstants.TARGET_GUID_PARAM, endPointTemplate, getTargetGuid());
			
			if(targetName != null && !targetName.trim().equals("")) {
				ep = replaceString(RestConstants.TARGET_NAME_PARAM, ep, targetName);
			}
			
			if(targetType != null && !targetType.trim().equals("")) {
				ep = replaceString(RestConstants.TARGET_TYPE_PARAM, ep, targetType);
			}
			
			emServiceProvider.setEndPoint(ep);
			resolvedEndPoint = ep;
		}
		
		return emServiceProvider;
	}

	public void setEmServiceProvider(ServiceProvider emServiceProvider) {
		this.emServiceProvider = emServiceProvider;
		// Clearing the last result makes the next fetch take the new provider's endpoint as its
		// template.
		this.resolvedEndPoint = null;
	}

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	/**
	 * replaceAll treats the replacement as a regex replacement, so a '$' or backslash in a target
	 * value is interpreted rather than copied literally.
	 */
	private String replaceString(String reg, String actual, String replaceWith) {
		if(actual.contains(reg)) {
			actual = actual.replaceAll(reg, replaceWith);
		}
		
		return actual;
	}
	
	private void populateDefaultEMProps() {
		emServiceProvider.setHost("emhost.example");
		emServiceProvider.setPort("7654");
		emServiceProvider.setUser("sysman");
		emServiceProvider.setPassword("<password>");
		emServiceProvider.setProtocol("http");		
	}

}
