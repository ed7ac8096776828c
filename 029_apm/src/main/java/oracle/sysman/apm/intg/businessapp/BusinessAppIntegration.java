/*
 * On init, registers UI pieces for business application targets. It initializes the target type's
 * service configuration and maps the type to its home page outcome. It then installs
 * delete-confirmation config handlers for the BTM, RUEI and business application target types in
 * the context's ConfigHandlerManager.
 */
package oracle.sysman.apm.intg.businessapp;

import javax.servlet.ServletContext;

import oracle.sysman.apm.intg.btm.BTMTargetConfigHandler;
import oracle.sysman.apm.intg.ruei.RUEITargetConfigHandler;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.svc.ServiceConfigManager;

/**
 * Initializes business application target UI framework artifacts.
 *
 */
public class BusinessAppIntegration extends Integration
{
  /**
   * Type key shared by the service config, the home page registration and the BA config handler.
   */
  private static final String BUSINESS_APP_TARGET_TYPE = "apm_ba_service";
  /**
   * Outcome registered as the home page view activity for the business application type.
   */
  private static final String BUSINESS_APP_HOME_PAGE_LINK = "goto_apm/businessapp/dashboard";

  public void init(ServletContext context)
  {    
    ApplicationManager am = ApplicationManager.getInstance();

    // A failure here is only printed, so the home page and handler registrations below still run.
    try {
      ServiceConfigManager svcCfgMgr = (ServiceConfigManager)ServiceUtil.getService (context, 
          "oracle.sysman.emSDK.tgt.svc.ServiceConfigManager");
      svcCfgMgr.initializeTargetTypeConfig (BUSINESS_APP_TARGET_TYPE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
    manager.registerViewActivityOutcome(BUSINESS_APP_TARGET_TYPE,
                                        BUSINESS_APP_HOME_PAGE_LINK);
    
    // register related target config handler
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
    // Each BTM type gets its own handler instance, and the handler resolves the owning system for
    // either type.
    chm.setConfigHandler("oracle_btm_sphere", new BTMTargetConfigHandler());
    chm.setConfigHandler("oracle_btm_sys", new BTMTargetConfigHandler());

    // RUEI component types and the system type all use the RUEI handler, which maps a component to
    // the system that contains it.
    chm.setConfigHandler("oracle_ruei_processor", new RUEITargetConfigHandler());
    chm.setConfigHandler("oracle_ruei_collector", new RUEITargetConfigHandler());
    chm.setConfigHandler("oracle_ruei_reporter", new RUEITargetConfigHandler());
    chm.setConfigHandler("oracle_ruei_sys", new RUEITargetConfigHandler());
    
    chm.setConfigHandler(BUSINESS_APP_TARGET_TYPE, new BATargetConfigHandler());
  }

}
