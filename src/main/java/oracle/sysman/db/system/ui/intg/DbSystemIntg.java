/*
 * When init runs, it registers how oracle_dbsys targets are handled: their home page view maps to
 * the system home outcome, and a new DbSystemConfigHandler supplies their add, modify and delete
 * URLs.
 */
package oracle.sysman.db.system.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;

public class DbSystemIntg extends Integration
{
  public void init( ServletContext context )
  {
    // register target mapping.
    ApplicationManager am = ApplicationManager.getInstance();
    TargetHomepageViewActivityManager targetHomepageVAM = am
        .getTargetHomepageViewActivityManager();
    targetHomepageVAM.registerViewActivityOutcome( "oracle_dbsys",
        "goto_core-groups-systemHome" );
    
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
    chm.setConfigHandler("oracle_dbsys", new DbSystemConfigHandler());
    
  }
}
