/*
 * Builds the address of the single-page app at /db/dms/app/index.html and wraps the current JSF
 * request in a PageInfo. A component accepted by setComponent before getJetUrl is added as the
 * "ojr" query parameter.
 */
package oracle.sysman.db.dms;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class DMSJetUiView {

	// component values accepted for the "ojr" query parameter
	private static final Set<String> COMPONENTS;

	static {
		final Set<String> components = new HashSet<String>();
		components.add("st");
		components.add("adm");
		components.add("fd");
		components.add("md");
		COMPONENTS = Collections.unmodifiableSet(components);
	}

	private String component = null;

	public DMSJetUiView() {
		super();
	}

	public void setComponent(final String component) {
		if (component != null) {
			// The check ignores case and surrounding spaces, but the raw value is stored, so " ADM
			// " passes and is kept as " ADM ". A null or rejected value leaves the earlier one in
			// place.
			if (COMPONENTS.contains(component.trim().toLowerCase())) {
				this.component = component;
			}
		}
	}

	public String getJetUrl() {
		final String url = "/db/dms/app/index.html";
		final Map pathParameters = new HashMap();
		final Map queryParameters = new HashMap();
		// With no accepted component, the query map stays empty and no "ojr" parameter is added.
		if (this.component != null) {
			queryParameters.put("ojr", this.component);
		}
		return URLUtil.getURL(url, pathParameters, queryParameters);
	}

	public PageInfo getPageInfo() {
		// The servlet casts require JSF to run inside a servlet container.
		final ExternalContext ec = FacesContext.getCurrentInstance()
				.getExternalContext();
		return new PageInfo(ec.getRequestServletPath(), ec.getRequestMap(),
				ec.getRequestParameterMap(),
				(ServletContext) ec.getContext(),
				(HttpServletRequest) ec.getRequest(),
				(HttpServletResponse) ec.getResponse());
	}
}
