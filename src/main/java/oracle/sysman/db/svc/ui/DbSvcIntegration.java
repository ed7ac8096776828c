/*
 * Registers the database service UI when the application starts: init points both the oracle_dbsvc
 * and oracle_pdbexpress target types at the same home-page outcome. It also sets a configuration
 * handler for each type, so both types edit their configuration through the same page.
 */
package oracle.sysman.db.svc.ui;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;

public class DbSvcIntegration extends Integration
{
  public void init(ServletContext context)
  {
   ApplicationManager am = ApplicationManager.getInstance();
   TargetHomepageViewActivityManager manager =
   am.getTargetHomepageViewActivityManager();
   // Service - Service Home page Outcome
   manager.registerViewActivityOutcome("oracle_dbsvc", "goto_db-svc-dbsvcHome");
   manager.registerViewActivityOutcome("oracle_pdbexpress", "goto_db-svc-dbsvcHome");
   ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
   // Each type receives its own DBServiceConfigHandler instance rather than a shared one.
   chm.setConfigHandler("oracle_dbsvc", new DBServiceConfigHandler());
   chm.setConfigHandler("oracle_pdbexpress", new DBServiceConfigHandler());
 }
}
