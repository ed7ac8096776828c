/*
 * Gives a page the URL of a static app entry page and a PageInfo built from the current JSF
 * request and response.
 */
package oracle.sysman.db.dms;

import java.util.HashMap;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class DMSJetUiView 
{
	public String getJetUrl()
	{
		String url = "/db/dms/app/index.html";
		HashMap props = new HashMap();
		// The property map is empty, so only the fixed path goes through URLUtil.
		return URLUtil.getURL(url, props);
	} 
	public PageInfo getPageInfo()
	{
		ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();

	    // Needs a live FacesContext; the casts assume a servlet container.
	    PageInfo info = new PageInfo(ec.getRequestServletPath(), 
	        ec.getRequestMap(),
	        ec.getRequestParameterMap(),
	        (ServletContext)ec.getContext(),
	        (HttpServletRequest)ec.getRequest(),
	        (HttpServletResponse)ec.getResponse());
	    return info;
	}
}
