/*
 * Returns an input stream over a menu XML resource in the web application, looked up through the
 * servlet context of the current JSF request. The two database type strings share one menu file,
 * and each true cache type has its own file. A null type, an unknown type or a missing servlet
 * context gives null.
 */
package oracle.sysman.db.adm.intg;

import java.io.InputStream;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.pagemodel.menu.EMMenuProvider;

public class EMDBMenuProvider implements EMMenuProvider
{
	public InputStream getMenu(String targetType)
	{
	    if(targetType == null) {
	        return null;
	    }
	    InputStream menuXmlStream = null;
	    // FacesContext.getCurrentInstance() is null outside a faces request, so this method needs
	    // an active JSF request once the type is non-null.
	    ServletContext context = (ServletContext) (FacesContext.getCurrentInstance().getExternalContext().getContext());
	    if(targetType.equals("oracle_database") || targetType.equals("oracle_pdb")) {
	        if(context != null) {
	            // getResourceAsStream returns null when the resource is not in the application, so
	            // callers must handle null here as well.
	            menuXmlStream = context.getResourceAsStream("/WEB-INF/config/menu/oracle_database_menu.xml");
	        }
	    }
	    else if(targetType.equals("oracle_true_cache_cdb")) {
	      if(context != null) {
	          menuXmlStream = context.getResourceAsStream("/WEB-INF/config/menu/oracle_true_cache_cdb_menu.xml");
	          }
	      }

	    else if(targetType.equals("oracle_true_cache_pdb")) {
	      if(context != null) {
	          menuXmlStream = context.getResourceAsStream("/WEB-INF/config/menu/oracle_true_cache_pdb_menu.xml");
	          }
	      }

	    return menuXmlStream;
	}
}
