/*
 * Menu command that sends the user to the Coherence admin page of the current target. It builds a
 * FACES URL for that page from the target's name and type and from the ctxType request parameter.
 * It strips a leading "/em" and sets the result's URL. The entry is hidden for managed clusters.
 */
package oracle.sysman.as.coherence.ui.menu;

import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CoherenceAdminMenu extends EMNavigationMenuCommand
{
	private static final LoggerWrapper s_log = new LoggerWrapper(CoherenceAdminMenu.class);
	@Override
	public EMMenuCommandResult execute(EMContext emContext)
	{
		// The base result is kept, and only its URL is replaced below.
		EMMenuCommandResult cmdResult = super.execute(emContext);
		ContextObject pageContext = emContext.getPageContext();
		String targetName = pageContext.getName();
		String targetType = pageContext.getType();
		FacesContext fContext = FacesContext.getCurrentInstance();
		// Assumes a servlet environment, since the external request is cast to HttpServletRequest.
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		ServletContext servletContext = request.getSession().getServletContext();
		URLGenerator ug = URLGenerator.create("ias/coherence/admin");
		ug.setServletName("FACES");
		HashMap<String, String> props = new HashMap<String, String>();
		// The parameter map carries the page's target type and name together with ctxType copied
		// from the current request; a missing ctxType is put in as null.
		props.put("target", targetType);
		props.put("type", targetName);
		props.put("ctxType", request.getParameter("ctxType"));
		String url = ug.getURL(servletContext, request, props);
		// For example "/em/abc" becomes "/abc". A null URL is passed to setUrl unchanged.
		if (url != null && url.startsWith("/em"))
			url = url.substring(3, url.length()); //drops the leading '/em'.
		cmdResult.setUrl(url);
		return cmdResult;
	}

	@Override
	public EMMenuItem getMenuItem(EMContext emcontext)
	{
		EMMenuItem mi = super.getMenuItem(emcontext);
		String targetName = emcontext.getPageContext().getName();
		String targetType = emcontext.getPageContext().getType();
		// Hidden only for managed clusters; any other target keeps the base visibility.
		if (CoherenceUtil.isManagedCluster(targetName, targetType)) {
			mi.setVisible(false);

		}
		return mi;
	}
}
