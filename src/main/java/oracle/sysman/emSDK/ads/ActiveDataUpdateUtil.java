package oracle.sysman.emSDK.ads;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Example:
 * 
 * <pre>
 * <![CDATA[
 * public void someCallBackMethodThatectuallyReadsData(ActionEvent ae){
 *   ...
 *   ActiveChannelProvider acp = ActiveDataUpdateUtil.optInForActiveDataUpdate(); 
 *   ...
 * } 
 * 
 * 
 * 
 *  ]]>  
 * </pre>
 */
@SuppressWarnings("unused")
public class ActiveDataUpdateUtil {  private static final String REAL_TIME_OMS_PROPERTY = "oracle.sysman.core.uifwk.realTimeUIEnabled";
  private static Log4jLogger s_log = Log4jLogger.getInstance(ActiveDataUpdateUtil.class);
  private static final Logger log = Logger.getLogger(ActiveDataUpdateUtil.class);
  /**
   * Returns Active Channel instance for the backing bean. This is to communicate to back end 
   * that this page supports ADS style push updates - it opts in for OSS.
   * 
   * @return {@code ActiveChannelProvider}
   */
  @SuppressWarnings("com.oracle.jdev.adfcompliance2.memoryLeakCompliance")
  public static ActiveChannelProvider optInForActiveDataUpdate(){
    // The debug check avoids building the message when debug is off.
    if(s_log.isDebugEnabled())
    s_log.debug("ActiveDataUpdateUtil.optInForActiveDataUpdate is called.");
    // Turning on active updates comes before the bean is returned, so the caller gets a provider
    // that has already opted in.
    AdfUtil.invokeEL("#{viewScope.sdkImpl_core_uifwk_ads_bean.enableActiveUpdateOnPage}");
    return AdfUtil.evaluateExpression("#{viewScope.sdkImpl_core_uifwk_ads_bean}", ActiveChannelProvider.class); 
  }
  
  /**
   * 
   * Returns true of REAL TIME UI is enabled.
   * 
   * @return true if realtime ui is enabled
   */
  public static boolean isGlobalActiveDataServiceEnabled() {
    // Without a ConfigManager the feature is reported as disabled.
    ConfigManager cm = ConfigManager.getInstance();
    if ( cm != null ) {
      // Boolean.parseBoolean is true only for "true", ignoring case; an unset property or any
      // other value gives false.
      Boolean enabled = Boolean.parseBoolean(cm.getProperty(REAL_TIME_OMS_PROPERTY));
      
      if (log.isFinestEnabled()) {
        log.finest(REAL_TIME_OMS_PROPERTY + " = " + enabled );
      }
      return enabled;
    } else {
      if (log.isFinestEnabled()) {
        log.finest("Config Manager is null. Disabling Real Time UI" );
      }
      return false;
    }
  }

}
