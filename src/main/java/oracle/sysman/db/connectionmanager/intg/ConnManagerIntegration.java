/*
 * At initialization, gets the target homepage view activity manager from the application-wide
 * singleton and registers one view activity outcome with it, ignoring the servlet context.
 */
package oracle.sysman.db.connectionmanager.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;

public class ConnManagerIntegration extends Integration {
	
              @Override
              public void init(ServletContext context) {
     // Register a view publishing activity
                  ApplicationManager am = ApplicationManager.getInstance();
                  // The manager is looked up on each call and not stored, so the class keeps no
                  // state.
                  TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
                   manager.registerViewActivityOutcome("oracle_cman","goto_cman-home");
        }

}
