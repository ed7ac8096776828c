/*
 * Decides whether its navigation menu item shows for the current page's target. The item keeps the
 * visibility the base command gave it only when the target exists and its deployment server type
 * is weblogic_j2eeserver; otherwise it is hidden.
 */
package oracle.sysman.emai.view.workplace;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class WebcenterMenuCommand extends EMNavigationMenuCommand
{
	  private static final Logger s_log = Logger.getLogger(WebcenterMenuCommand.class, WorkplaceMsg.class.getName());
	
	  public WebcenterMenuCommand()
	  {
	  }
	  
	  @Override
	  public EMMenuItem getMenuItem(EMContext emContext)
	  {
		  EMMenuItem mi = super.getMenuItem(emContext);

		  /**
		   * Check for the Server Target Type before rendering the menu Item
		   */
		  String targetType = emContext.getPageContext().getType();
		  String targetName = emContext.getPageContext().getName();
		  
		  try {
			  TargetManager targetManager = TargetManager.getInstance();			   
			  TargetInstance tInst = targetManager.getTargetInstance(targetName, targetType);
			  
			  if(tInst!=null && "weblogic_j2eeserver".equals(ModelUtil.getDeploymentServerType(tInst))) {
				  // Setting visibility to its current value leaves the base command's decision in
				  // effect.
				  mi.setVisible(mi.isVisible());
			  } else {
				  mi.setVisible(false);
			  }			  
		  } catch (TargetException e) {
			  // If the target lookup throws, the item is returned with its base visibility
			  // unchanged, and the error is logged only at fine level.
			  if (s_log.isFineEnabled()) {
				  s_log.fine("Error getting target instance for deployment target: " + targetName, e);
			  }
		  } 
		  
		  return mi;
	  }

}
