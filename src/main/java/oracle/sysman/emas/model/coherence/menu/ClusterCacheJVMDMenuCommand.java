/*
 * Controls a JVM diagnostics menu entry on Coherence cluster and cache pages, and the link it
 * opens. getMenuItem shows the entry only when the target's associated Coherence nodes have JVM
 * names from CoherenceUtil.lookupJvmName; it hides the entry for other target types or on error.
 * execute makes no such check and always points to the JVM Pools view of the diagnostics
 * workbench, passing the Coherence target as emDbType and emDbName.
 */
package oracle.sysman.emas.model.coherence.menu;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ias.coherence.CoherenceUtil;

public class ClusterCacheJVMDMenuCommand extends EMNavigationMenuCommand
{
	private boolean isVisible =false;
	private static final Logger s_log = Logger.getLogger(EMNavigationMenuCommand.class);
	
	@Override
	public EMMenuItem getMenuItem(EMContext emContext)
	{
		EMMenuItem mi = super.getMenuItem(emContext);
		ContextObject pageContext = emContext.getPageContext();
		String targetName = pageContext.getName();
		String targetType = pageContext.getType();
		// The item is hidden by default; each path below that finds a matching node shows it and
		// returns at once.
		mi.setVisible(false);
		try {			
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			ArrayList<ManageableEntity> deployedList = new ArrayList<ManageableEntity>();
	       
	        ManageableEntity sourceEntity = new ManageableEntity( targetType, targetName );
	        EntityManager mgr = EntityManager.instance();
	        List<AssocInstance> assocList = null;
	        // A cluster reaches its nodes through app_composite_contains and a cache through
	        // deployed_on. Any other type leaves assocList null, and the item stays hidden.
	        if ("oracle_coherence".equals(targetType))
	    	   assocList = mgr.getAssociations(conn, sourceEntity, "app_composite_contains" );
	        else if ("oracle_coherence_cache".equals(targetType))
	    	   assocList= mgr.getAssociations(conn, sourceEntity, "deployed_on" );
	        HashMap<String, String>nodeMap =new HashMap();
	        if (assocList!=null)
	        {
	        	AssocInstance nodeInst;
	            Iterator<AssocInstance> itr = assocList.iterator();
	            String nodeTgtType, nodeTgtName;
	            while (itr.hasNext())
	            {
	                nodeInst = itr.next();
	                nodeTgtType = nodeInst.getDestination().getType();
	        	    nodeTgtName = nodeInst.getDestination().getName();
	        		// Only the first associated oracle_coherence_node is passed to lookupJvmName;
	        		// its map is then reused for every node checked below.
	        		if ("oracle_coherence_node".equals(nodeTgtType))
	                {      				
	        			nodeMap = CoherenceUtil.lookupJvmName(conn,nodeTgtName);
	                    break;            		 
	                 }
	            }
	            // An empty map keeps the item hidden. If no node association exists, nodeMap is
	            // still the empty map created above, with the same result.
	            if (nodeMap.size()>0)
	            {

	            	// For a cluster, JVM data for one node is enough to show the item.
	            	if ("oracle_coherence".equals(targetType))
	            	{
	           		   mi.setVisible(true);
	            		return mi;
	            	}
	               if ("oracle_coherence_cache".equals(targetType))
	               {
	            	   // For a cache, the associations are walked again, and the item is shown as
	            	   // soon as any associated node's name is a key of the map. For example, with
	            	   // nodes A and B and only B in the map, it is still shown.
	            	   itr = assocList.iterator();
	            	   AssocInstance assocInst;
	            	   String assocTgtType, assocTgtName;
	    	           while(itr.hasNext())
	    	           {
	    	        	   assocInst = itr.next();
	    	        	   assocTgtType = assocInst.getDestination().getType();
	    		           assocTgtName = assocInst.getDestination().getName();
	    		           if ("oracle_coherence_node".equals(assocTgtType))
		                   {      				
		        			  if(nodeMap.containsKey(assocTgtName))
		        			   {		           	  
		                         mi.setVisible(true);
		                          return mi;  
		        			   }
		                    }

	    	           }
	               }
	        	   
	            }
	         
	         }
        }
       catch (Exception e) 
       {
        	     // Any exception during the lookups leaves the item hidden and is only logged, so
        	     // the menu still renders.
        	     mi.setVisible(false);
 		    	 s_log.warning("ClusterCacheJVMDMenu: Error getting JVMPool information for target " + targetName, e);
       }
		return mi;
	}

	
	@Override
	public EMMenuCommandResult execute(EMContext emContext)
	{
		EMMenuCommandResult cmdResult=super.execute(emContext);
		ContextObject pageContext = emContext.getPageContext();
		String targetName = pageContext.getName();
		String targetType = pageContext.getType();
		String jvmName=null;
		String url=null;
		FacesContext fContext = FacesContext.getCurrentInstance();
	    HttpServletRequest request = 
	    	(HttpServletRequest)fContext.getExternalContext().getRequest();		
		ServletContext servletContext = 
			request.getSession().getServletContext();
		 // The link goes to the aggregate JVM Pools view rather than one JVM, and the Coherence
		 // target's name and type travel in emDbName and emDbType.
		 URLGenerator ug =
		      URLGenerator.create("e2e-ad4j-workbench-home");
		    ug.setServletName("FACES");
		    HashMap<String,String> props= new HashMap<String,String>();
			props.put("type", "java_virtual_machine_alltargets");
			props.put("target", "JVM Pools");
			props.put("emDbType", targetType);
			props.put("emDbName", targetName);
			props.put("ctxType", request.getParameter("ctxType"));
			url=ug.getURL( servletContext, request, props );
			// This drops the first three characters when the URL starts with "/em", e.g.
			// "/em/faces/x" becomes "/faces/x"; a null URL is passed to setUrl unchanged.
			if ( url != null && url.startsWith("/em") )
				  url = url.substring(3, url.length());
			if ( s_log.isFinerEnabled() )
			      s_log.finer("ClusterCacheJVMDMenu: JVMD Pool url is "+ url);
			cmdResult.setUrl(url);
			
		return cmdResult;
	}


}
