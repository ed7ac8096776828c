package oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb;

import java.util.Base64;

import oracle.sysman.eml.swb.driver.standard.StandardDriver;

/**
 * The support workbench's driver of a middleware target: the standard driver, which a middleware
 * product's driver extends (WlsDriver for the WebLogic servers), as FmwUiProvider extends the
 * standard pages. It keeps what the product's driver finds out about its server: the agent that
 * monitors it, the server's service URL and SSL setting, and the ADR home of its incidents.
 */
public class FmwDriver extends StandardDriver
{
  /** Decodes the Base64 text, line breaks and all, that the product's scripts print on the agent. */
  public static final Base64Text decoder = new Base64Text();

  private String m_emdUrl;
  private String m_serviceUrl;
  private String m_sslListenPortEnabled;
  private String m_adrHome;

  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public void setEmdUrl(String emdUrl)
  {
    m_emdUrl = emdUrl;
  }

  public String getServiceUrl()
  {
    return m_serviceUrl;
  }

  public void setServiceUrl(String serviceUrl)
  {
    m_serviceUrl = serviceUrl;
  }

  public String getSslListenPortEnabled()
  {
    return m_sslListenPortEnabled;
  }

  public void setSslListenPortEnabled(String sslListenPortEnabled)
  {
    m_sslListenPortEnabled = sslListenPortEnabled;
  }

  public String getAdrHome()
  {
    return m_adrHome;
  }

  public void setAdrHome(String adrHome)
  {
    m_adrHome = adrHome;
  }

  /** A decoder of Base64 text that may be broken into lines. */
  public static class Base64Text
  {
    public byte[] decodeBuffer(String text)
    {
      return Base64.getMimeDecoder().decode(text);
    }
  }
}
