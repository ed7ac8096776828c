/*
 * Holds a proxy enabled flag, host and port, and converts them to and from JMX open-type
 * CompositeData. from rebuilds an instance from a CompositeData and fills in defaults for a
 * missing flag or port. toCompositeType defines the three items under fixed names, and
 * toCompositeData packs the fields under those same names. The annotated constructor ties its
 * arguments to those item names as well.
 */
package oracle.sysman.emai.model.workplace;

import java.beans.ConstructorProperties;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class ProxyInfo
{
  
  public ProxyInfo(){}
  
  public void setProxyHost(String proxyHost)
  {
    mProxyHost = proxyHost;
  }

  public String getProxyHost()
  {
    return mProxyHost;
  }

  public void setProxyPort(Integer proxyPort)
  {
    mProxyPort = proxyPort;
  }

  public Integer getProxyPort()
  {
    return mProxyPort;
  }

  public void setEnableProxy(Boolean enableProxy)
  {
    mEnableProxy = enableProxy;
  }

  public Boolean getEnableProxy()
  {
    return mEnableProxy;
  }
  
  private String mProxyHost = "";
  /**
   * Defaults are an empty host, port 80 and the proxy disabled. from applies the same port and
   * flag defaults when items are null.
   */
  private Integer mProxyPort = 80;
  private Boolean mEnableProxy = false;
  
  /**
   * The names map the constructor arguments to composite item names in argument order, so JMX can
   * rebuild an instance through this constructor.
   */
  @ConstructorProperties({"enableProxy", "proxyHost", "proxyPort"})
  public ProxyInfo(boolean enableProxy, String proxyHost, int proxyPort){
    mProxyHost = proxyHost;
    mProxyPort = proxyPort;
    mEnableProxy = enableProxy;
  }


  public static ProxyInfo from(CompositeData cd)
  {
    if(cd==null)
    {
      return null;
    }
    // A null flag becomes false and a null port becomes 80. Both are checked before unboxing,
    // while the host passes through as is and may stay null.
    Boolean enableProxy = (Boolean)cd.get("enableProxy");
    Integer proxyPort = (Integer)cd.get("proxyPort");
    
    return 
      new ProxyInfo(
        enableProxy==null? false : enableProxy, 
        (String)cd.get("proxyHost"), 
        proxyPort == null ? 80 : proxyPort
    );
  }
  
  /**
   * Created on the first call and returned unchanged by every later call.
   */
  private static CompositeType s_Type;
  public static CompositeType toCompositeType(){
    if(s_Type == null)
    {
      try
      {
        s_Type =  new CompositeType(
            ProxyInfo.class.getName(),
            "Proxy Info Property",
            new String[]{"enableProxy","proxyHost","proxyPort"},
            new String[]{"Proxy Enabled","Proxy Host Name","Proxy Port Name"},
            new OpenType[]{SimpleType.BOOLEAN, SimpleType.STRING, SimpleType.INTEGER}
          );
      }
      catch(OpenDataException e)
      {
        e.printStackTrace();
        // OpenDataException is checked, so it is wrapped in a RuntimeException to keep the method
        // free of a throws clause.
        throw new RuntimeException(e);
      }
    }
    return s_Type;
  }
  
  public CompositeData toCompositeData(CompositeType ct)
  {
    try
    {
      // The item names and the value order must match the ones declared in toCompositeType. A
      // mismatch makes the constructor throw OpenDataException, which is rethrown unchecked.
      return new CompositeDataSupport(toCompositeType(), new String[]{"enableProxy","proxyHost","proxyPort"},new Object[]{mEnableProxy, mProxyHost, mProxyPort});
    }
    catch(OpenDataException ode)
    {
      throw new RuntimeException(ode);
    }
  }
}
