/*
 * Drives a JVM diagnostics menu entry on a Coherence node page. Both getMenuItem and execute call
 * CoherenceUtil.lookupJvmName with the node's name and look that name up as a key in the returned
 * map. The item is visible only when the key exists. execute uses the mapped value as the JVM
 * target of a workbench URL built by _getAD4JJVMMonitorUrl.
 */
package oracle.sysman.emas.model.coherence.menu;

import java.sql.Connection;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ias.coherence.CoherenceUtil;

public class NodeDetailsJVMDMenuCommand extends EMNavigationMenuCommand
{
	private boolean isVisible =false;
	private static final Logger s_log = Logger.getLogger(EMNavigationMenuCommand.class);
	private String jvmName=null;	

	@Override
	public EMMenuItem getMenuItem(EMContext emContext)
	{
		EMMenuItem mi = super.getMenuItem(emContext);
		ContextObject pageContext = emContext.getPageContext();
		String targetName = pageContext.getName();
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();       	
        	HashMap nodeMap=CoherenceUtil.lookupJvmName(conn,targetName);
        	// Visibility depends on the node's own name being a key, not merely on the map being
        	// non-empty; any exception hides the item.
        	if (nodeMap.containsKey(targetName))
        	{
	             mi.setVisible(true);
	             return mi;        		
        	}
        	mi.setVisible(false);
        }
       catch (Exception e) 
       {
         mi.setVisible(false);
	     s_log.warning("NodeDetailsJVMDMenu: Error getting JAM JVM information for target " + targetName, e);
       }
		return mi;
	}

	
	@Override
	public EMMenuCommandResult execute(EMContext emContext)
	{
		EMMenuCommandResult cmdResult=super.execute(emContext);
		ContextObject pageContext = emContext.getPageContext();
		String targetName = pageContext.getName();
		String url=null;
		String jvmName=null;
		try {			
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			HashMap<String, String>nodeMap = CoherenceUtil.lookupJvmName(conn, targetName);
			// jvmName stays null when the map is empty or lacks this node, and a failed lookup is
			// logged only at finer level.
			if (nodeMap.size() > 0) jvmName = nodeMap.get(targetName);
			if ( s_log.isFinerEnabled() )
			  s_log.finer("NodeDetailsJVMDMenuCommand: jvm target name is "+ jvmName);
		}
		catch (Exception e)
		{
			if ( s_log.isFinerEnabled() )
			  s_log.finer("NodeDetailsJVMDMenuCommand: Error getting JAM JVM information for target " + targetName, e);
		}
		// Without a JVM name no URL is built, so the result is given a null URL.
		if (jvmName!=null)
		{
			url = _getAD4JJVMMonitorUrl(jvmName);
			if ( s_log.isFinerEnabled() )
			  s_log.finer("NodeDetailsJVMDMenuCommand: JVM target url is "+ url);
		}
		cmdResult.setUrl(url);
		return cmdResult;
	}
	/**
	 * Builds a FACES workbench URL for one java_virtual_machine target named jvmName and carries
	 * over the request's ctxType. It drops the first three characters when the URL starts with
	 * "/em", e.g. "/em/faces/x" becomes "/faces/x".
	 */
	private String _getAD4JJVMMonitorUrl(String jvmName)
	{
		FacesContext fContext = FacesContext.getCurrentInstance();
	    HttpServletRequest request = 
	    	(HttpServletRequest)fContext.getExternalContext().getRequest();		
		ServletContext servletContext = 
			request.getSession().getServletContext();
		URLGenerator ug =
		    URLGenerator.create("e2e-ad4j-workbench-home");
		ug.setServletName("FACES");
		HashMap<String, String> props= new HashMap<String, String>();
		props.put("type", "java_virtual_machine");
		props.put("target", jvmName);
		props.put("ctxType", request.getParameter("ctxType"));
		String url =ug.getURL( servletContext, request, props );
		if ( url != null && url.startsWith("/em") )
		  url = url.substring(3, url.length());
		return url;
	}

}
