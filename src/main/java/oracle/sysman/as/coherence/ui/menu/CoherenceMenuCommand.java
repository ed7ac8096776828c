/*
 * Opens the connection-performance page for the current target. It builds a FACES URL from the
 * target's name and type and the request's ctxType. It removes a leading "/em" and puts the URL on
 * the base navigation result. Unlike the admin commands, it does not override getMenuItem, so the
 * entry keeps the base visibility.
 */
package oracle.sysman.as.coherence.ui.menu;

import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * Handle menu events.
 *
 */
public class CoherenceMenuCommand extends EMNavigationMenuCommand
{
	/** @see oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand#execute(oracle.sysman.emSDK.pagemodel.EMContext) */
	@Override
	public EMMenuCommandResult execute(EMContext emContext)
	{
		// The base result supplies everything but the URL, which is set below.
		EMMenuCommandResult cmdResult = super.execute(emContext);
		ContextObject pageContext = emContext.getPageContext();
		String targetName = pageContext.getName();
		String targetType = pageContext.getType();
		FacesContext fContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		ServletContext servletContext = request.getSession().getServletContext();
		// Page key for the connection-performance view.
		URLGenerator ug = URLGenerator.create("ias/coherence/connPerformance");
		ug.setServletName("FACES");
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("target", targetType);
		props.put("type", targetName);
		// ctxType comes from the current request and may be null when absent.
		props.put("ctxType", request.getParameter("ctxType"));
		String url = ug.getURL(servletContext, request, props);
		// For example "/em/abc" becomes "/abc"; a null URL stays null.
		if (url != null && url.startsWith("/em"))
			url = url.substring(3, url.length()); //drops the leading '/em'.
		cmdResult.setUrl(url);
		return cmdResult;
	}
}
