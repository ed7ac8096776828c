package oracle.sysman.emSDK.core.paas;

import java.io.StringWriter;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL protocol helper under the name that the cloud and database callers use; the work is
 * done by oracle.sysman.e2e.model.ad4j.util.SSLProtocolsHelperJDKHttps.
 */
public class SSLProtocolsHelperJDKHttps
{
  private SSLProtocolsHelperJDKHttps()
  {
  }

  /**
   * @see oracle.sysman.e2e.model.ad4j.util.SSLProtocolsHelperJDKHttps#createSSLSocketFactory
   */
  public static SSLSocketFactory createSSLSocketFactory(URL url, String userName, String password,
                                                        StringWriter finalCertString) throws Exception
  {
    return oracle.sysman.e2e.model.ad4j.util.SSLProtocolsHelperJDKHttps.createSSLSocketFactory(url, userName, password, finalCertString);
  }
}
