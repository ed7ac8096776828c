/*
 * Writes a schema and two exclude-list files into a temporary directory, then loads each file
 * through ExFilesXMLUtil.getInstance together with the schema. It asks each for the exclude list
 * of the oracle.server component: the valid file gives its entries joined by commas, and the file
 * that breaks the schema gives an empty string.
 */
package oracle.sysman.eml.ecm.cloneHome;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.testng.annotations.Test;

/** A clone's exclude lists come only from a file that its schema accepts. */
public class ExFilesXMLUtilTest
{
  /**
   * The schema allows only ExcludeFiles holding one or more Product elements, each with a required
   * comp attribute and one or more exclude string elements.
   */
  private static final String XSD =
      "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">\n" +
      " <xs:element name=\"ExcludeFiles\"><xs:complexType><xs:sequence>\n" +
      "  <xs:element name=\"Product\" maxOccurs=\"unbounded\"><xs:complexType><xs:sequence>\n" +
      "   <xs:element name=\"exclude\" type=\"xs:string\" maxOccurs=\"unbounded\"/>\n" +
      "  </xs:sequence><xs:attribute name=\"comp\" type=\"xs:string\" use=\"required\"/></xs:complexType></xs:element>\n" +
      " </xs:sequence></xs:complexType></xs:element>\n" +
      "</xs:schema>\n";

  @Test
  public void aFileThatBreaksItsSchemaGivesNoExcludeList() throws Exception
  {
    File dir = Files.createTempDirectory("exfiles").toFile();
    dir.deleteOnExit();
    File xsd = write(dir, "excludefiles.xsd", XSD);
    File good = write(dir, "good.xml",
        "<ExcludeFiles><Product comp=\"oracle.server\"><exclude>*.log</exclude><exclude>*.trc</exclude></Product></ExcludeFiles>");
    // This file puts a file element where the schema allows only exclude, so it fails validation.
    File bad = write(dir, "bad.xml",
        "<ExcludeFiles><Product comp=\"oracle.server\"><exclude>*.log</exclude><file>*.trc</file></Product></ExcludeFiles>");

    ExFilesXMLUtil util = ExFilesXMLUtil.getInstance(good.getPath(), xsd.getPath());
    // The entries come back in document order, joined by a comma with no spaces.
    assertEquals(util.getExcludeFiles("oracle.server"), "*.log,*.trc");

    util = ExFilesXMLUtil.getInstance(bad.getPath(), xsd.getPath());
    // Nothing is returned, not even the *.log entry that comes before the element that breaks the
    // schema.
    assertEquals(util.getExcludeFiles("oracle.server"), "");
  }

  /**
   * deleteOnExit removes files in the reverse order of registration, so these files go before the
   * directory registered earlier, which can then be deleted as empty.
   */
  private static File write(File dir, String name, String text) throws Exception
  {
    File f = new File(dir, name);
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    f.deleteOnExit();
    return f;
  }
}
