/*
 * Registers how two partition target types open their home pages, so target homepage view actions
 * for those types have a navigation outcome.
 */
package oracle.sysman.as.weblogic.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;

public class WebLogicIntegration extends Integration
{
    @Override
    public void init(ServletContext context)
    {
      // Register additional viewActivities for the view object actions for the member target types of partition
      ApplicationManager appMan = ApplicationManager.getInstance();
      TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();
      // Each call pairs a target type string with the navigation outcome that opens its home page.
      targetHomepageVAM.registerViewActivityOutcome("weblogic_domain_partition", "goto_as-weblogic-partitionHome");
      targetHomepageVAM.registerViewActivityOutcome("j2ee_application_partition", "goto_as-weblogic-partitionAppHome");      
     
    }

}
