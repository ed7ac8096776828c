/*
 * Menu command that opens the cache-details admin page for the current target. It builds a FACES
 * URL for that page from the target's name and type and the request's ctxType. It drops a leading
 * "/em" before setting the URL on the base result. The entry is hidden for managed clusters.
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

public class CoherenceCacheAdminMenu extends EMNavigationMenuCommand
{
	@Override
	public EMMenuCommandResult execute(EMContext emContext)
	{
		EMMenuCommandResult cmdResult = super.execute(emContext);
		ContextObject pageContext = emContext.getPageContext();
		String targetName = pageContext.getName();
		String targetType = pageContext.getType();
		FacesContext fContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		ServletContext servletContext = request.getSession().getServletContext();
		// Only this page key sets this command apart from the other admin commands, which build
		// their URLs the same way.
		URLGenerator ug = URLGenerator.create("ias/coherence/cacheDetailsAdmin");
		ug.setServletName("FACES");
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("target", targetType);
		props.put("type", targetName);
		// ctxType is copied from the current request as is, and may be null when the request lacks
		// it.
		props.put("ctxType", request.getParameter("ctxType"));
		String url = ug.getURL(servletContext, request, props);
		// For example "/em/abc" becomes "/abc"; URLs without that prefix, and null, pass through
		// unchanged.
		if (url != null && url.startsWith("/em"))
			url = url.substring(3, url.length()); //drops the leading '/em'.
		cmdResult.setUrl(url);
		return cmdResult;
	}

	@Override
	public EMMenuItem getMenuItem(EMContext emContext)
	{
		EMMenuItem mi = super.getMenuItem(emContext);
		String targetName = emContext.getPageContext().getName();
		String targetType = emContext.getPageContext().getType();
		// Returns the base item with visibility turned off for managed clusters; other targets are
		// left untouched.
		if (CoherenceUtil.isManagedCluster(targetName, targetType)) {
			mi.setVisible(false);

		}
		return mi;
	}
}
