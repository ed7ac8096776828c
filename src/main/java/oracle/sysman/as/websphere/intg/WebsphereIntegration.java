/*
 * Registers three WebSphere target types (server, cluster and cell) with the console when the
 * servlet context starts up. Each type name is mapped to the navigation outcome of its home page
 * and given its own config handler instance. The same type string keys both registrations, so the
 * two managers stay aligned per type.
 */
package oracle.sysman.as.websphere.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebsphereIntegration extends Integration
{

  private static Logger s_log = Logger.getLogger(WebsphereIntegration.class);

  public WebsphereIntegration()
  {

  }

  @Override
  public void init(ServletContext ctx)
  {
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(ctx);
    ApplicationManager appMan = ApplicationManager.getInstance();

    TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();
    // The target homepage manager hands this outcome string to navigation when a target of this
    // type is opened.
    targetHomepageVAM.registerViewActivityOutcome("websphere_j2eeserver","goto_as-websphere-websphereServerHome");
    WebsphereConfigHandler configHandler = new WebsphereConfigHandler();
    // Each type gets its own handler instance rather than sharing one.
    chm.setConfigHandler("websphere_j2eeserver", configHandler);

    targetHomepageVAM.registerViewActivityOutcome("websphere_cluster","goto_as-websphere-websphereClusterHome");
    WebsphereConfigHandler clusterConfigHandler = new WebsphereConfigHandler();
    chm.setConfigHandler("websphere_cluster", clusterConfigHandler);

    targetHomepageVAM.registerViewActivityOutcome("websphere_cell","goto_as-websphere-websphereCellHome");
    WebsphereConfigHandler cellConfigHandler = new WebsphereConfigHandler();
    chm.setConfigHandler("websphere_cell", cellConfigHandler);

  }

}
