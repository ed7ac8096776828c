package oracle.sysman.eml.app;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.Service;

/**
 * Service that applies EMDClient HTTP timeouts from configuration when it is initialized.
 */
public class EMDClientInitializer implements Service
{

  /**
   * Init time.
   * Sets the values for HTTP connection timeout and read timeout.
   * @param context
   */
  public void init(ServletContext context)
  {
    ConfigManager mgr = ConfigManager.getInstance(context);
    setHttpConnectionTimeout(mgr);

    setHttpReadTimeout(mgr);
  }

  /**
   * Gets the value for the HTTP connection timeout value from the 
   * configuration parameter "oracle.sysman.emSDK.emd.httpConnectionTimeout"
   * and sets it thru EMDClient API.
   * Default connection timeout value is 30 seconds.
   * @param mgr
   */
  public void setHttpConnectionTimeout(ConfigManager mgr)
  {
    // The configured value is in seconds and is converted to milliseconds. For example, the
    // default 30 becomes 30000. The int product overflows for values above 2147483.
    int iConnTimeout = mgr.getIntProperty("oracle.sysman.emSDK.emd.httpConnectionTimeout", 30);

    // Timeout value in milliseconds
    EMDClient.setConnectionTimeout(iConnTimeout*1000);
  }

  /**
   * Gets the value for the HTTP read timeout value from the 
   * configuration parameter "oracle.sysman.core.emd.httpReadTimeout"
   * and sets it thru EMDClient API.
   * Default read timeout value is 180 seconds.
   * @param mgr
   */
  public void setHttpReadTimeout(ConfigManager mgr)
  {
    // The configured value is in seconds. For example, the default 180 becomes 180000
    // milliseconds. The same int overflow limit applies.
    int iReadTimeout = mgr.getIntProperty("oracle.sysman.core.emd.httpReadTimeout", 180);

    // read timeout value in milliseconds
    EMDClient.setDefaultReadTimeout(iReadTimeout*1000);
  }

  /**
   * Nothing to release; the timeouts stay set on EMDClient.
   */
  public void destroy()
  {
  }
}
