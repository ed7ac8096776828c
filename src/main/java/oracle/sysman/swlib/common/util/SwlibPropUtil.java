/*
 * Reads software library switches and an HTTP read timeout from OMS configuration properties, each
 * with a fixed default used when the config manager or the property is absent. The public getters
 * delegate to two overloaded getPropertyValue helpers, one for int and one for boolean, and each
 * helper logs the value it resolved at fine level.
 */
package oracle.sysman.swlib.common.util;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SwlibPropUtil {
  private static final Logger s_log = Logger.getLogger("swlib.common");
    
  private static final String ALLOW_HYB_TGT_AS_REF_AGT="oracle.sysman.core.swlib.allowHybTgtAsRefAgent";
  private static final String ALLOW_HYB_TGT_AS_CN="oracle.sysman.core.swlib.allowHybTgtAsCacheNode";
  private static final String ALLOW_STAGE_TO_HYB_TGT_FROM_REF_AGT="oracle.sysman.core.swlib.allowStageToHybTgtFromRefAgt";
  private static final String ALLOW_STAGE_TO_HYB_TGT_FROM_OMS_AGT="oracle.sysman.core.swlib.allowStageToHybTgtFromOMSAgt";
  private static final String ALLOW_UPLD_FROM_HYB_TGT_TO_OMS_AGT = "oracle.sysman.core.swlib.allowUploadFromHybTgtToOMSAgt";
  private static final String HTTP_READ_TIMEOUT_PROPERTY="oracle.sysman.core.swlib.httpReadTimeout";  
  public static boolean isHybTgtAllowedAsRefAgt() {
      return getPropertyValue(ALLOW_HYB_TGT_AS_REF_AGT, false);
    }
    
  public static boolean isHybTgtAllowedAsCacheNode() {
      return getPropertyValue(ALLOW_HYB_TGT_AS_CN, false);     
    }
    
  public static boolean isStageToHybTgtFromRefAgtAllowed() {
      return getPropertyValue(ALLOW_STAGE_TO_HYB_TGT_FROM_REF_AGT, false);     
    }
    
  public static boolean isStageToHybTgtFromOMSAgtAllowed() {    
      return getPropertyValue(ALLOW_STAGE_TO_HYB_TGT_FROM_OMS_AGT, false);          
    }
  
  public static boolean isUpldFromHybTgtToOMSAgtAllowed () {
    return getPropertyValue(ALLOW_UPLD_FROM_HYB_TGT_TO_OMS_AGT, false);
  }
    
  public static int getHttpReadTimeout() {
      // Returns 30000 when the property is unset or no config manager exists.
      return getPropertyValue(HTTP_READ_TIMEOUT_PROPERTY, 30000);      
  }
  
  private static int getPropertyValue(String propertyName, int defaultval) {
        int result = defaultval;
        ConfigManager conf = ConfigManager.getInstance();
        if (null != conf) {
            result = conf.getIntProperty(propertyName, defaultval);
        }
        // The int overload logs the resolved value, which may be the default.
        logValue(propertyName, result + "");
        return result;
    }

    private static boolean getPropertyValue(String propertyName, boolean defaultval) {
        Boolean result = null;
        ConfigManager conf = ConfigManager.getInstance();
        if (null != conf) {
            // Null is passed as the default so that an unset property can be told apart from one
            // set to false; the log then shows null and defaultval is returned.
            result = conf.getBooleanProperty(propertyName, null);
        }
        logValue(propertyName, (result == null) ? null : result.toString());
        return (result == null) ? defaultval : result.booleanValue();
    }
    
    private static void logValue(String name, String value) {
        // The guard avoids building the message string when fine logging is off.
        if (s_log.isFineEnabled()) {
            s_log.fine("Value of OMS Property [" 
                       + name 
                       + "] is [" 
                       + value 
                       + "]");
        }        
    }
}
