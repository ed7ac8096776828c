package oracle.sysman.emas.model.wsmgt;

import java.util.ArrayList;
import java.util.List;

/**
 * The web service test page's settings: the WSDL document and the application that it tests,
 * the target it belongs to, the HTTP proxy and the HTTP headers sent with each request.
 */
public class WSTestModel
{
  /** One HTTP header, by name and value. */
  public static class NVPair
  {
    private String name;
    private String value;

    public NVPair(String name, String value)
    {
      this.name = name;
      this.value = value;
    }

    public String getName()
    {
      return name;
    }

    public String getValue()
    {
      return value;
    }
  }

  private String inputWSDLURL;
  private String inputAppName;
  private String targetName;
  private String targetType;
  private String httpProxyHost;
  private int httpProxyPort;
  private List<NVPair> httpHeaderNVPair = new ArrayList<NVPair>();

  public WSTestModel(String inputWSDLURL, String targetName, String targetType)
  {
    this.inputWSDLURL = inputWSDLURL;
    this.targetName = targetName;
    this.targetType = targetType;
  }

  public String getInputWSDLURL()
  {
    return inputWSDLURL;
  }

  public String getInputAppName()
  {
    return inputAppName;
  }

  public void setInputAppName(String inputAppName)
  {
    this.inputAppName = inputAppName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public String getHttpProxyHost()
  {
    return httpProxyHost;
  }

  public int getHttpProxyPort()
  {
    return httpProxyPort;
  }

  public void setHttpProxy(String httpProxyHost, int httpProxyPort)
  {
    this.httpProxyHost = httpProxyHost;
    this.httpProxyPort = httpProxyPort;
  }

  public List<NVPair> getHttpHeaderNVPair()
  {
    return httpHeaderNVPair;
  }
}
