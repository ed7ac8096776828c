package oracle.sysman.emSDK.omsproperties;

/**
 * Names of the modules OMS Properties belong to.
 */
public class ModuleManager
{
  /**
   * The default module, used whenever a set call names no module.
   */
  public static final String EMOMS_MODULE = "EMOMS";
  public static final String EMOMS_LOGGING_MODULE = "LOGGING";
  
}
