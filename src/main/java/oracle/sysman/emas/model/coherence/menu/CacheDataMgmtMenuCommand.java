/*
 * Supplies the link for a Coherence cache management menu entry. execute reads the cache and
 * service names from the oracle_coherence_cache target that matches the page target. It encodes
 * them, together with the target name, type and the request's ctxType, into a FACES URL for the
 * cache management page.
 */
package oracle.sysman.emas.model.coherence.menu;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class CacheDataMgmtMenuCommand extends EMNavigationMenuCommand
{
	private boolean isVisible =false;
	private static final Logger s_log = Logger.getLogger(CacheDataMgmtMenuCommand.class);	

	@Override
	public EMMenuCommandResult execute(EMContext emContext)
	{
		EMMenuCommandResult cmdResult=super.execute(emContext);
		ContextObject pageContext = emContext.getPageContext();
		String targetName = pageContext.getName();
		String targetType = pageContext.getType();
		// These start as empty strings rather than null, so the URL parameters still carry a value
		// when the target lookup fails or finds nothing.
		String cacheName ="";
		String serviceName ="";
		FacesContext fContext = FacesContext.getCurrentInstance();
	    HttpServletRequest request = 
	    	(HttpServletRequest)fContext.getExternalContext().getRequest();
		ServletContext servletContext = 
			request.getSession().getServletContext();		
		TargetManager tgtManager = TargetManager.getInstance();
		TargetInstance cacheTarget =null;
		try{
			// The page target name is looked up as a cache target whatever the page type is. A
			// TargetException is only logged, so navigation goes ahead with empty cache and
			// service names.
			cacheTarget = tgtManager.getTargetInstance(targetName, "oracle_coherence_cache");
			if (cacheTarget!=null)
			{
				cacheName = cacheTarget.getProperty("CacheName");
				serviceName = cacheTarget.getProperty("Service");
			}
		}catch (TargetException e){
			s_log.warning("Exception occurs when getting the target details", e);
		}
		 
		String pageName = "/as/coherence/cache/cacheManagementMain";
	    URLGenerator ug = URLGenerator.create(pageName);
	    ug.setServletName("FACES");
	    
	    Map props = new HashMap();
	    props.put("target", targetName);
	    props.put("type", targetType);
        props.put("cacheName", cacheName);	 
        props.put("serviceName",serviceName);
        props.put("ctxType", request.getParameter("ctxType"));
	    if ( s_log.isFinerEnabled() )
	      s_log.finer("CacheDataMgmtMenu properties: "+ props.toString());
	    String  url = ug.getURL( servletContext, request, props );
	    // This drops the first three characters when the URL starts with "/em", e.g.
	    // "/em/faces/as/coherence/..." becomes "/faces/as/coherence/...". A null URL, or one
	    // without that prefix, is kept as it is.
	    if ( url != null && url.startsWith("/em") )
	      url = url.substring(3, url.length());		
	    if ( s_log.isFinerEnabled() )
	      s_log.finer("CacheDataMgmtMenu: URL is "+ url);
	    cmdResult.setUrl(url);
		return cmdResult;
	}
	

}
