/*
 * Builds a destination URL with PageUtil.getDestination, decodes it as the container and
 * DefaultPageEncoder would, and checks that reserved and non-ASCII characters in page properties
 * come back unchanged. It checks them through both getDecodedProperty and decodePageProperties.
 * The second test shows that values without the encoding pass through as they are.
 */
package oracle.sysman.util.cabo;

import java.net.URLDecoder;
import java.util.Hashtable;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.DefaultPageEncoder;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** Page destinations built for the console's pages, read back as the console servlet reads them. */
public class PageUtilTest
{
  @Test
  public void destinationPropertiesComeBackDecoded() throws Exception
  {
    Hashtable props = new Hashtable();
    // The value mixes characters that URL and path parsing treat specially: =, /, %, ;, a space, a
    // non-ASCII letter and ~.
    props.put("roleName", "EM$ADMIN=1/%;x ü~");
    // This is an array value, and after decodePageProperties it reads back as its single element.
    props.put("target", new String[] { "db1" });
    Hashtable events = new Hashtable();
    events.put("event", "refresh");
    String url = PageUtil.getDestination("/em/console/admin/rep/editRole", props, events);

    int q = url.indexOf('?');
    // Only the event goes into the query string, while the properties travel in the path.
    assertEquals(url.substring(q), "?event=refresh");
    // the container hands the path info on decoded once
    String path = URLDecoder.decode(url.substring(0, q), "UTF-8");
    Page page = new DefaultPageEncoder(null, "/em/console").decodePage(path);

    assertEquals(page.getName(), "admin/rep/editRole");
    // getDecodedProperty decodes one property as it reads it, and decodePageProperties then
    // rewrites the stored values so that getProperty returns them decoded.
    assertEquals(PageUtil.getDecodedProperty(page, "roleName"), "EM$ADMIN=1/%;x ü~");
    PageUtil.decodePageProperties(page);
    assertEquals(page.getProperty("roleName"), "EM$ADMIN=1/%;x ü~");
    assertEquals(page.getProperty("target"), "db1");
  }

  @Test
  public void plainValuesAndStrayTildesStayAsTheyAre()
  {
    Page page = new Page("p");
    page.setProperty("a", "x~1y~");
    // The stray tildes in x~1y~ do not form an encoding, so the value comes back as it was set.
    assertEquals(PageUtil.getDecodedProperty(page, "a"), "x~1y~");
    StringBuffer raw = new StringBuffer();
    // With false as the last argument, the space is appended unchanged.
    PageUtil._appendPagePropertyEncodedForm(raw, "a b", false);
    assertEquals(raw.toString(), "a b");
  }
}
