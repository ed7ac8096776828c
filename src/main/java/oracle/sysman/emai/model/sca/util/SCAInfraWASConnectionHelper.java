package oracle.sysman.emai.model.sca.util;

import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This is the WebSphere specific connection helper class.
 *
 */
public final class SCAInfraWASConnectionHelper extends SCAInfraBaseConnectionHelper
{
  // this log is stored in the em log file
  private static final LoggerWrapper _sLog  = LoggerWrapper.getLogger(SCAInfraWASConnectionHelper.class);
  private static String _wasHost;
  private static String _wasPort;
  private static String _wasHttpPort;
  private static final String BOOTSTRAP_URL_PROPERTY = "BootstrapUrl";
  private static final String HTTP_URL_PROPERTY      = "HttpUrl";
  private static final String HTTPS_URL_PROPERTY     = "HttpsUrl";

  /**
   * The environment is read once when the class loads, so changes made later are not picked up.
   */
  static
  {
    try
    {
      Map<String, String> map = System.getenv();
      _wasHost = map.get("EM_SERVER_HOST");
      _wasPort = map.get("EM_SERVER_PORT");
      _wasHttpPort = map.get("EM_HTTP_PORT");
    }
    catch(Throwable ex)
    {
      _sLog.error("Error getting server details from environment");
    }
  };

  /**
   * Constructor
   * @param source the EMASObject object
   */
  public SCAInfraWASConnectionHelper(EMASObject source)
  {
    super(source);
  }

  /**
   * Returns a WebSphere specific URL
   * @return locatorURL the locator URL
   */
  public String getLocatorURL()
  {
    String locatorUrl = null;

    // Environment values win when both host and port are non-blank; only then is the target
    // property consulted.
    if(_wasHost != null && !_wasHost.trim().equals("") && _wasPort != null && !_wasPort.trim().equals(""))
    {
      locatorUrl = "iiop://" + _wasHost + ":" + _wasPort;
    }
    else
    {
      try
      {
        String bootstrapUrl = getTargetProperty(BOOTSTRAP_URL_PROPERTY, _source.getTargetName(), _source.getTargetType());
        // Everything before the first "iiop" is dropped; if there is none, indexOf gives -1 and
        // substring throws, which lands in the catch.
        locatorUrl          = bootstrapUrl.substring(bootstrapUrl.indexOf("iiop"));
      }
      catch(Throwable ex)
      {
        // cannot be obtained using the given SOA-INFRA target, then bail out!
        _sLog.error("Error getting server URI details from Target Manager", ex);
        throw new EMSystemException(MessageType.ERROR,
                     EMResourceUtils.getEMLocalizedMessage("ERROR_SOA_CONN_FAIL"),
                     new LocalizedMessage(ex.getMessage()),
                     ex);
      }
    }

    return locatorUrl;
  }

  /**
   * Gets a target property value for a target instance
   * @param property the property name
   * @param targetName the target name
   * @returns propValue the value of the property
   */
  private String getTargetProperty(String property, String targetName, String targetType)
    throws TargetException
  {
    TargetManager targetManager   = TargetManager.getInstance();
    TargetInstance targetInstance = targetManager.getTargetInstance(targetName,targetType);
    TargetProperties targetProps  = targetInstance.getProperties();
    // Throws NullPointerException if the target instance cannot be found; returns null if the
    // property is not set.
    return targetProps.getValue(property);
  }

  /**
   * Returns a Port object from a given host name and port value
   * @param protocol the protocol of the host (http, https)
   * @return port the Port object
   */
  public Port getPort(String protocol, String targetName, String targetType)
  {
    String url    = null;
    Port currPort = new Port();
    // first set the protocol
    currPort.setProtocol(protocol);

    // The environment host and HTTP port are used only for the http protocol.
    if("http".equals(protocol) && _wasHost != null && !_wasHost.trim().equals("") && _wasHttpPort != null && !_wasHttpPort.trim().equals(""))
    {
      currPort.setHost(_wasHost);
      currPort.setPortsInUse(_wasHttpPort);
    }
    else
    {
      try
      {
        // Any protocol other than "http" reads the HTTPS URL property.
        url = getTargetProperty(protocol.equals("http")?HTTP_URL_PROPERTY:HTTPS_URL_PROPERTY, targetName, targetType);
        // the URL is expected to be of the form: http://host:port
        String portStr  = url.substring(url.lastIndexOf(":") + 1);
        String hostStr  = url.substring(url.lastIndexOf("//") + 2, url.lastIndexOf(":"));

        // now set the host and port
        currPort.setHost(hostStr);
        currPort.setPortsInUse(portStr);
      }
      catch(Throwable ex)
      {
        // cannot be obtained using the given SOA-INFRA target, then bail out!
        _sLog.error("Error getting http port details from JRF API", ex);
        throw new EMSystemException(MessageType.ERROR,
                     EMResourceUtils.getEMLocalizedMessage("ERROR_SOA_CONN_FAIL"),
                     new LocalizedMessage(ex.getMessage()),
                     ex);
      }
    }

    return currPort;
  }
}
