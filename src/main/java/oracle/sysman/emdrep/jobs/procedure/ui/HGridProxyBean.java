/*
 * Keeps an HGrid tree data proxy between requests and replaces it for each expand, focus,
 * expandAll or collapseAll event, using the tree state, root and node sent by the client.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class HGridProxyBean 
{
	private HGridDataProxy proxy = new ClientStateHGridDataProxy();

	public HGridProxyBean() 
	{
		// Keep the root node out of the rendered breadcrumbs.
		((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
	}
	
	public HGridDataProxy getProxy() 
	{
		return proxy;
	}

	public boolean handleHGridEvent(PageInfo pageInfo) 
	{
		boolean isHandled = false;
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = PAUtil.getProperty(pageInfo, "event");
		String state = request.getParameter("state");
		String root = request.getParameter("root");
		String node = request.getParameter("node");
		 
		// Falls back to the "_root" parameter when "root" is absent.
		if(root==null) root = request.getParameter("_root");
	      
		// Any other event keeps the current proxy and returns false.
		if ("expand".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, node);
			isHandled = true;
		}
		else if ("focus".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root);
			isHandled = true;
		}
		else if ("expandAll".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, true);
			isHandled = true;
		}
		else if ("collapseAll".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, false);
			isHandled = true;					
		}
		else if (proxy == null)
		{
			proxy = new ClientStateHGridDataProxy();
		}
		
		((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
		return isHandled;
	}
}
