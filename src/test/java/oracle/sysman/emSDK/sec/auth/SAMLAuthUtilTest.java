/*
 * Builds a SAML logout redirect URL with the configuration replaced, then turns the request back
 * into XML. JMockit's MockUp makes ConfigManager.getInstance return a local configuration that
 * holds the logout URL and entity ID. The test then undoes each encoding step in turn: URL
 * decoding, Base64 decoding and raw inflation. It parses the result and checks that the ampersands
 * in the destination and the user name come back as text.
 */
package oracle.sysman.emSDK.sec.auth;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.conf.ConfigManager;

import org.testng.annotations.Test;
import org.w3c.dom.Element;

import static org.testng.Assert.assertEquals;

public class SAMLAuthUtilTest
{
  /**
   * The logout redirect to the identity provider carries a deflated, encoded LogoutRequest that
   * names the user; an '&' in the user name or in the provider's URL stays data of the XML.
   */
  @Test
  public void logoutRequestOfAUserWithAnAmpersandIsWellFormed() throws Exception
  {
    final ConfigManager config = new ConfigManager();
    config.setProperty("oracle.sysman.core.security.sso.logout_url", "https://idp.example.com/slo?tenant=a&lang=en");
    config.setProperty("oracle.sysman.core.security.sso.saml.entity_id", "em");
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };

    String url = SAMLAuthUtil.generateSamlLogoutRequestUrl("sales&ops");
    // 12 is the length of "SAMLRequest="; the value is taken from there to the end of the URL.
    String encoded = URLDecoder.decode(url.substring(url.indexOf("SAMLRequest=") + 12), "ISO-8859-1");
    // Inflater(true) reads raw deflate data with no zlib header or checksum, as the SAML redirect
    // binding sends it.
    InflaterInputStream xml = new InflaterInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(encoded)),
                                                      new Inflater(true));
    // The parse would fail if a bare '&' had been written into the XML.
    Element request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
    assertEquals(request.getAttribute("Destination"), "https://idp.example.com/slo?tenant=a&lang=en");
    // The element is found by its prefixed tag name, because the default factory is not
    // namespace-aware.
    assertEquals(request.getElementsByTagName("saml:NameID").item(0).getTextContent(), "sales&ops");
  }
}
