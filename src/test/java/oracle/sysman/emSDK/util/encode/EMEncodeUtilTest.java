/*
 * Checks that EMEncodeUtil encodes values for URLs, redirects, headers and HTML text, and that
 * encodeURL refuses a line break.
 */
package oracle.sysman.emSDK.util.encode;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** Values written into links, redirects and headers can't break out of them. */
public class EMEncodeUtilTest
{
  @Test
  public void urlsKeepTheirDelimitersAndEncodeTheRest() throws Exception
  {
    // The URL's delimiters stay. The space, the double quote, the < and the é are percent-encoded,
    // with é as its two UTF-8 bytes.
    assertEquals(EMEncodeUtil.encodeURL("http://h:7788/em?a=b c\"<é"),
                 "http://h:7788/em?a=b%20c%22%3C%C3%A9");
    // For a redirect, CR and LF are percent-encoded rather than refused.
    assertEquals(EMEncodeUtil.encodeRedirectURL("/em\r\nSet-Cookie:x"), "/em%0D%0ASet-Cookie:x");
    // In a header value, CR and LF each become one space.
    assertEquals(EMEncodeUtil.encodeForHTTPHeaderVal("a\r\nb"), "a  b");
    assertEquals(EMEncodeUtil.encodeHTMLText("<b>'x'</b>"), "&lt;b&gt;&apos;x&apos;&lt;/b&gt;");
  }

  @Test(expectedExceptions = EMEncodeException.class)
  public void aLineBreakInADestinationIsRefused() throws Exception
  {
    EMEncodeUtil.encodeURL("http://h/\nx");
  }
}
