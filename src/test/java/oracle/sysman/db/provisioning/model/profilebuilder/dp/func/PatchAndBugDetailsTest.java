/*
 * Parses a fixed XML image description with the JDK's SAX parser, using PatchAndBugDetails as the
 * handler. It then reads what the handler collected: a map from patch ID to its bugs, the OS
 * platform, and one home component.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.testng.Assert;
import org.testng.annotations.Test;

public class PatchAndBugDetailsTest
{
  /**
   * Two patches: 111 has two bugs and 222 has none. There are two components, with oracle.server
   * first.
   */
  private static final String XML =
    "<image><osPlatform id=\"226\"><version>Linux x86-64</version></osPlatform>"
    + "<components><component id=\"oracle.server\"><version>19.0.0.0.0</version></component>"
    + "<component id=\"oracle.other\"><version>1.0</version></component></components>"
    + "<patches><patch><patchID>111</patchID>"
    + "<bug id=\"9001\"><description>first fix</description></bug>"
    + "<bug id=\"9002\"><description>second fix</description></bug></patch>"
    + "<patch><patchID>222</patchID></patch></patches></image>";

  @Test
  public void readsPatchesWithTheirBugsThePlatformAndTheFirstComponent() throws Exception
  {
    PatchAndBugDetails handler = new PatchAndBugDetails();
    // SAXParser.parse(InputStream, DefaultHandler) drives the handler's callbacks, so the handler
    // must be a DefaultHandler.
    SAXParserFactory.newInstance().newSAXParser()
      .parse(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)), handler);

    Map<String, ArrayList<Bug>> patches = handler.getPatchAndBugInfoMap();
    // Only 111 is a key; 222, which has no bug elements, is absent.
    Assert.assertEquals(patches.keySet().size(), 1, "a patch without bugs is not kept");
    ArrayList<Bug> bugs = patches.get("111");
    Assert.assertEquals(bugs.size(), 2);
    // Bugs keep document order, so index 1 is 9002.
    Assert.assertEquals(bugs.get(1).getBugId(), "9002");
    Assert.assertEquals(bugs.get(1).getBugDescription(), "second fix");
    Assert.assertEquals(handler.getOSPlatform().getPlatformId(), "226");
    Assert.assertEquals(handler.getOSPlatform().getPlatformName(), "Linux x86-64");
    // The first component, oracle.server, is the one kept, not oracle.other.
    Assert.assertEquals(handler.getOHComponent().getComponentName(), "oracle.server");
    Assert.assertEquals(handler.getOHComponent().getComponentVersion(), "19.0.0.0.0");
  }
}
