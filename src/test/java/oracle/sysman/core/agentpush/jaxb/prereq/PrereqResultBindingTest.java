/*
 * Writes a prerequisite checker's result file by hand and unmarshals it with a JAXB context for
 * the package. It checks the prerequisite and set entries that come back, then marshals the result
 * again to see how RESULT is written.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.testng.annotations.Test;

/** Reads a prerequisite checker's result file through JAXB, as the deployment wizard does. */
public class PrereqResultBindingTest
{
  private static final String PKG = "oracle.sysman.core.agentpush.jaxb.prereq";

  @Test
  public void resultFileReadsPrerequisitesAndSets() throws Exception
  {
    File file = new File(Files.createTempDirectory("prereq").toFile(), "result.xml");
    // The root holds a PREREQUISITE with PROBLEM and RESULT children, then an empty
    // PREREQUISITESET, in that order. Element and attribute names are upper case, matching the
    // generated getters.
    Files.write(file.toPath(), (
        "<PREREQUISITETESTS>\n"
      + "  <PREREQUISITE NAME=\"CheckPort\" EXTERNALNAME=\"Port check\" SEVERITY=\"Warning\">\n"
      + "    <PROBLEM TEXT=\"Port 3872 is in use\"/>\n"
      + "    <RESULT VALUE=\"FAILED\"/>\n"
      + "  </PREREQUISITE>\n"
      + "  <PREREQUISITESET NAME=\"Agent\"/>\n"
      + "</PREREQUISITETESTS>\n").getBytes("UTF-8"));

    PREREQUISITETESTSType tests =
        (PREREQUISITETESTSType) JAXBContext.newInstance(PKG).createUnmarshaller().unmarshal(file);

    // Both kinds of entry land in one mixed list in document order, so index 0 is the prerequisite
    // and index 1 the set. Reordering the file would break the cast and the instanceof check.
    List items = tests.getPREREQUISITEOrPREREQUISITESETOr();
    assertEquals(items.size(), 2);
    PREREQUISITEType prereq = (PREREQUISITEType) items.get(0);
    assertEquals(prereq.getNAME(), "CheckPort");
    assertEquals(prereq.getEXTERNALNAME(), "Port check");
    assertEquals(prereq.getRESULT().getVALUE(), "FAILED");
    assertEquals(prereq.getPROBLEM().getTEXT(), "Port 3872 is in use");
    assertTrue(items.get(1) instanceof PREREQUISITESETType);

    StringWriter out = new StringWriter();
    JAXBContext.newInstance(PKG).createMarshaller().marshal(tests, out);
    // When written again, RESULT must stay an empty element carrying its VALUE attribute.
    assertTrue(out.toString().contains("<RESULT VALUE=\"FAILED\"/>"), out.toString());
  }
}
