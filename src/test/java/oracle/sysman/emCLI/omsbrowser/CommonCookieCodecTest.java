/*
 * Round-trips cookies through the codec's cookies-file text and parses server Set-Cookie values,
 * with one codec instance shared by every test. The checks cover keeping each attribute, filling
 * defaults from the request's host and path, and rejecting text with no name=value pair.
 */
package oracle.sysman.emCLI.omsbrowser;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.testng.annotations.Test;

/**
 * The session cookies survive from one client run to the next through the cookies file.
 */
public class CommonCookieCodecTest
{
  private final CommonCookieCodec codec = new CommonCookieCodec();

  @Test
  public void cookiesFileLineReadsBackTheSameCookies()
  {
    // Rounded down to a whole second, so the date parsed back from the text can equal it exactly.
    Date expires = new Date((System.currentTimeMillis() / 1000 + 3600) * 1000);
    Cookie[] cookies = { new Cookie("oms.example", "JSESSIONID", "abc", "/em", expires, true),
                         new Cookie("oms.example", "ORA_EM", "v=1", "/", null, false) };
    String line = codec.formatSetCookieHeaderValue(cookies);

    // Host, port, request path and secure flag describe the request; each cookie's own domain and
    // path are expected to take precedence over them.
    Cookie[] read = codec.parse("oms.example", 7803, "/em", true, line);
    assertEquals(read.length, 2);
    assertEquals(read[0].getName(), "JSESSIONID");
    assertEquals(read[0].getValue(), "abc");
    assertEquals(read[0].getPath(), "/em");
    assertEquals(read[0].getExpiryDate(), expires);
    assertTrue(read[0].getSecure());
    assertEquals(read[1].getValue(), "v=1");
    assertNull(read[1].getExpiryDate());
    // formatCookies gives the request-header form: name=value pairs joined by "; ", with a value
    // that contains '=' kept whole.
    assertEquals(codec.formatCookies(read), "JSESSIONID=abc; ORA_EM=v=1");
  }

  @Test
  public void serverCookieWithoutDomainOrPathTakesTheRequestOnes()
  {
    String header = codec.formatSetCookies(Arrays.asList("A=1; Expires=Wed, 09 Jun 2100 10:18:14 GMT", "B=2; Path=/em/x"));
    Cookie[] read = codec.parse("host1", 80, "/em/console/login", false, header);
    assertEquals(read.length, 2);
    assertEquals(read[0].getDomain(), "host1");
    // With no Path attribute, the request path /em/console/login is cut at its last slash, giving
    // /em/console.
    assertEquals(read[0].getPath(), "/em/console");
    assertEquals(read[1].getPath(), "/em/x");
  }

  @Test(expectedExceptions = IllegalArgumentException.class)
  public void cookieWithoutNameValuePairIsRejected()
  {
    codec.parse("host1", 80, "/", false, "garbage; Path=/");
  }
}
