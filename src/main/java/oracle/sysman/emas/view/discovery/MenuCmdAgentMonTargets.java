/*
 * Navigation menu command whose item is visible only when TargetUtil reports at least one
 * agent-required target. getMenuItem takes the item from the superclass and sets its visibility
 * from that check.
 */
package oracle.sysman.emas.view.discovery;

import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class MenuCmdAgentMonTargets extends EMNavigationMenuCommand {
  
  Logger logger = Logger.getLogger(MenuCmdAgentMonTargets.class);
  
  
  @Override
  public EMMenuItem getMenuItem(EMContext emContext) {
    EMMenuItem mi = super.getMenuItem(emContext);

    mi.setVisible(doesExistAgentMonitoredTargets(emContext));
    return mi;
  }

  
  private boolean doesExistAgentMonitoredTargets(EMContext emContext) {
    
    // Starts as true, so the item stays visible when the lookup throws; only a null or empty list
    // hides it.
    boolean retu = true;
    
    try
    {
      List<TargetInstance> lList = TargetUtil.getAgentRequiredTargets();
      
      if ( lList == null || lList.size() == 0 ) {
        retu = false;
      }
    }
    catch( Throwable th )
    {
      //If we are here due to any unknown exception, show the menu
      logger.log( Level.INFO, "Failed to check if agent Monitored Targets Exist", th);
    }
    
    return retu;
 }
  

}
