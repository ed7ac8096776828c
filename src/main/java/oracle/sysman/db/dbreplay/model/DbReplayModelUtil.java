package oracle.sysman.db.dbreplay.model;

import oracle.jbo.client.Configuration;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;

/**
 * Utility class for the DbReplay Model. 
 */
public class DbReplayModelUtil
{

  /** Hide the default constructor */
  private DbReplayModelUtil()
  {
    
  }
  
  
  /**
   * Create the specified application module by accessing the Configuration class 
   * and calling the Configuration.createRootApplicationModule method.
   * 
   * @return
   */
  public static DbReplayAppModel createApplicationModule()
  {
    // The first argument names the application module definition and the second its configuration.
    // The cast assumes that module implements DbReplayAppModel.
    DbReplayAppModel am = (DbReplayAppModel) Configuration.createRootApplicationModule("oracle.sysman.db.dbreplay.model.am.DbReplayAppModel",
                                                                                       "DbReplayAppModelLocal");
    return am;
  }

  /**
   * Release the resources associated with the specified application module by calling the 
   * Configuration.releaseRootApplicationModule method.
   * 
   * @param am 
   */
  public static void releaseApplicationModule(DbReplayAppModel am)
  {
    // A null module is ignored, so this can be called from a finally block even when creation
    // failed.
    if (am != null)
    {
      // Passing false keeps the module's state instead of removing it on release.
      Configuration.releaseRootApplicationModule(am, false);            
    }
  }
}
