/*
 * Registers the InfiniBand UI when the servlet context starts: after the inherited init, it maps
 * the network and switch target types to their home page outcomes and installs the switch
 * configuration handler.
 */
package oracle.sysman.core.infiniband.ui;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;

public class InfinibandIntegration extends Integration
{
  public InfinibandIntegration()
  {
    super();
  }

   @Override
   public void init(ServletContext context)
   {
     super.init(context);
     ApplicationManager am = ApplicationManager.getInstance();
     TargetHomepageViewActivityManager manager
         = am.getTargetHomepageViewActivityManager();
     manager.registerViewActivityOutcome("oracle_ibnetwork", "goto_core-infiniband-home");
     manager.registerViewActivityOutcome("oracle_ibswitch", "goto_core-infiniband-switch-home");

     ConfigHandlerManager chm
         = ConfigHandlerManager.getInstance(context);
     // Only switch targets get this handler, so their delete link goes to the InfiniBand deletion
     // page.
     chm.setConfigHandler("oracle_ibswitch",
                          new IBTargetConfigHandler());

   }
}
