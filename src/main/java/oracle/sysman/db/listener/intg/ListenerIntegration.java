/*
 * Registers the listener target type with the framework at startup. It maps the home-page view to
 * an outcome and names the class that supplies general-region data.
 */
package oracle.sysman.db.listener.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.intg.Integration;

public class ListenerIntegration extends Integration
{
  public void init( ServletContext context )
  {
    ApplicationManager am =
      ApplicationManager.getInstance();

    TargetHomepageViewActivityManager manager =
      am.getTargetHomepageViewActivityManager();
    // Target type "oracle_listener" is routed to the "goto_listener-home" outcome.
    manager.registerViewActivityOutcome
      ("oracle_listener", "goto_listener-home");

    // The class is named by a string, so renaming or moving ListenerGenInfoRegion requires
    // changing this string too.
    GeneralRegionManager.setGeneralRegionClass
      ("oracle_listener",
       "oracle.sysman.db.listener.homepg.ListenerGenInfoRegion");
  }
}
