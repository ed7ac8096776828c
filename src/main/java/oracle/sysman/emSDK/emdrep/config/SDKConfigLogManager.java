package oracle.sysman.emSDK.emdrep.config;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emdrep.config.ConfigLogManager;

/**
 * This class provides logger for sdk repository configuration
 */


public class SDKConfigLogManager {
  
  /** Embedded ConfigLogManager instance */
  private ConfigLogManager configLogmanager = null;
  
  /** SDK ConfigLogManager instance */
  private static SDKConfigLogManager sdkConfigLogmanager = null;
  
  /** The value of sysman_oracle_home property */
  private String oracleHome = null;
  
  /** SDK logger instance */
  private Logger logger = null;
  
  /**
   * Gets a ConfigLogManager instance (singleton)
   * @param oh the value of sysman_oracle_home property
   * @return ConfigLogManager instance
   */
  public static synchronized SDKConfigLogManager getConfigLogManager(String oh)
  {
    // Only the first caller's oracle home is used; later calls with a different value get the
    // existing instance unchanged.
    if(sdkConfigLogmanager == null) {
       sdkConfigLogmanager = new SDKConfigLogManager(oh);
    }
    return sdkConfigLogmanager;
  }
  
  /**
   * The constuctor method of SDKConfigLogManager
   * @param oh the value of sysman_oracle_home property
   */
  private SDKConfigLogManager(String oh) {
    this.oracleHome = oh;
    // The embedded manager is obtained through its own factory, so loggers and log settings come
    // from it rather than from this wrapper.
    configLogmanager = ConfigLogManager.getConfigLogManager(oracleHome);
  }
  
  /**
   * Gets logger instance
   * @return Logger instance
   */
  public Logger getLogger()
  {
    // The logger belongs to the embedded manager; settings made through setLoggingInfo apply to
    // the same logger.
    return configLogmanager.getLogger();
  }
  
  /** 
   * Sets global logging information. Please refer to the method with same name in ConfigLogManager.java 
   */
  public void setLoggingInfo(Level level, String logFileName)
  {
    configLogmanager.setLoggingInfo(level, logFileName);
  }
}
