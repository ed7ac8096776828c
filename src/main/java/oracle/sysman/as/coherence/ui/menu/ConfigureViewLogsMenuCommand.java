/*
 * Menu command for viewing logs that keeps the base navigation unless the target is deployed in a
 * container. It reads the target's DeploymentType property. When that property is exactly
 * "Container", it switches the action outcome to a redirect page for node logs, and otherwise it
 * returns the base result untouched.
 */
package oracle.sysman.as.coherence.ui.menu;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class ConfigureViewLogsMenuCommand extends EMNavigationMenuCommand
{
    @Override
    public EMMenuCommandResult execute(EMContext emContext) 
    { 
    	  // The base result is the default and is returned as is when no redirect applies.
    	  EMMenuCommandResult cmdResult = super.execute(emContext); 
    	  ContextObject pageContext = emContext.getPageContext(); 
    	  String targetName = pageContext.getName(); 
    	  String targetType = pageContext.getType();   
    	  FacesContext fContext = FacesContext.getCurrentInstance(); 
    	  HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest(); 
    	  request.getSession().getServletContext();
    	  // The deployment type is read as a target property named "DeploymentType".
    	  String deploymentType = CoherenceUtil.getTargetProperty(targetName, targetType, "DeploymentType");
    	    	  
    	  String navAndRedirectPage = "goto_as-coh-redirect-node-logs"; 
    	  // A missing DeploymentType property makes deploymentType null, and that case keeps the
    	  // default result.
    	  if( "Container".equals(deploymentType)){
    		      // Only this case replaces the action outcome; the comparison is exact and
    		      // case-sensitive.
    		      cmdResult.setActionOutcome(navAndRedirectPage);
    	  }
    	  return cmdResult; 
    }

}
