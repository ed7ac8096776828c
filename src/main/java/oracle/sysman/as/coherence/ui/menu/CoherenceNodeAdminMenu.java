/*
 * Opens the node-details admin page for the current target. It builds a FACES URL from the page's
 * target name and type plus the request's ctxType. It strips a leading "/em" and stores the URL on
 * the base result. The menu entry is hidden when the target is a managed cluster.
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

public class CoherenceNodeAdminMenu extends EMNavigationMenuCommand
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

		// Page key for the node-details admin view; the rest of the URL building matches the other
		// admin commands.
		URLGenerator ug = URLGenerator.create("ias/coherence/nodeDetailsAdmin");
		ug.setServletName("FACES");
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("target", targetType);
		props.put("type", targetName);
		// ctxType is taken from the current request and may be null.
		props.put("ctxType", request.getParameter("ctxType"));
		String url = ug.getURL(servletContext, request, props);
		// For example "/em/abc" becomes "/abc"; other values pass through unchanged.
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
		// Turns visibility off only for managed clusters.
		if (CoherenceUtil.isManagedCluster(targetName, targetType)) {
			mi.setVisible(false);

		}
		return mi;
	}
}
