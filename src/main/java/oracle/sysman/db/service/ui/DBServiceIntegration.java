package oracle.sysman.db.service.ui;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * Hooks the DB service pages into the console; init only maps the oracle_dbservice target type to
 * the home page navigation outcome, so that outcome name must match a defined navigation case.
 */
public class DBServiceIntegration extends Integration {

    /**
     * Registers the DBService home page outcome for oracle_dbservice targets.
     * @param context ServletContext
     */
    @Override
    public void init(ServletContext context) {
        // Get the application manager
        ApplicationManager am = ApplicationManager.getInstance();
        // Get the view activity manager
        TargetHomepageViewActivityManager manager =
            am.getTargetHomepageViewActivityManager();
        // Register the DBService menu action for oracle_dbservice
        manager.registerViewActivityOutcome("oracle_dbservice",
                        "goto_db-service-dbserviceHome");
    }
  }
