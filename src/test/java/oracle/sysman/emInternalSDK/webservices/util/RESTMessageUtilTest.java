package oracle.sysman.emInternalSDK.webservices.util;

import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/** The POST XML message that a REST operation sends, built from its query string. */
public class RESTMessageUtilTest
{
  @Test
  public void valueWithAnEqualsSignIsKeptWhole() throws Exception
  {
    String xml = RESTMessageUtil.buildRESTPostXMLMessage("/getRows?filter=status=UP&limit=10",
        "urn:test", "getRows", "ns");
    assertTrue(xml.contains("<filter>status=UP</filter>"), xml);
    assertTrue(xml.contains("<limit>10</limit>"), xml);
  }
}
