/*
 * Builds snapshot XML text with a fixed header and caller-chosen type, version and component
 * elements, then feeds it as UTF-8 bytes to SnapshotFactory.importSnapshotFrom. One test reads the
 * header fields back from the imported Snapshot. The other passes inputs that import must refuse,
 * and matches each SAXException message against an expected fragment at the same index.
 */
package oracle.sysman.eml.ecm.track;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import oracle.sysman.comm.ecm.trk.hc.BaseHostConfigurationType;

import org.testng.Assert;
import org.testng.annotations.Test;
import org.xml.sax.SAXException;

/**
 * A snapshot file, as BaseSnapshot.exportTo writes it, read back for loading into the repository.
 */
public class SnapshotFactoryTest
{
  /**
   * The type and version go into the SNAPSHOT_TYPE attributes, and components is inserted verbatim
   * before the closing tag, so an empty string gives a snapshot with no components. The
   * description holds an escaped ampersand, so the import has to decode entities.
   */
  private static String snapshot(String type, String version, String components)
  {
    return "<SNAPSHOT TARGET_NAME=\"host1.example.com\" TARGET_TYPE=\"host\" GENERATED_BY_PRODUCT=\"Agent\" " +
           "GENERATED_BY_VERSION=\"9.1\" SNAPSHOT_TIMESTAMP=\"2024-05-01 10:00:00\" ELAPSED_TIME=\"12\">" +
           "<SNAPSHOT_DISPLAY_TARGET_NAME>host1</SNAPSHOT_DISPLAY_TARGET_NAME>" +
           "<SNAPSHOT_DISPLAY_TARGET_TYPE>Host</SNAPSHOT_DISPLAY_TARGET_TYPE>" +
           "<SNAPSHOT_DESCRIPTION>nightly &amp; weekly</SNAPSHOT_DESCRIPTION>" +
           "<SNAPSHOT_TYPE INTERNAL_NAME=\"" + type + "\" VERSION=\"" + version + "\"/>" +
           components + "</SNAPSHOT>";
  }

  private static Snapshot importSnapshot(String xml) throws SAXException
  {
    // The charset is named explicitly, so the bytes do not depend on the platform default.
    return SnapshotFactory.importSnapshotFrom(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void importSnapshotReadsTheHeader() throws Exception
  {
    // One NOT_FOUND component with no contents, so the import has no component contents to parse.
    Snapshot s = importSnapshot(snapshot("host_configuration", "1",
        "<SNAPSHOT_COMPONENT TYPE=\"oracle.hardware\" STATUS=\"NOT_FOUND\"/>"));
    Assert.assertEquals(s.getTargetName(), "host1.example.com");
    Assert.assertEquals(s.getTargetType(), "host");
    Assert.assertEquals(s.getDisplayTargetName(), "host1");
    Assert.assertEquals(s.getDisplayTargetType(), "Host");
    // The escaped &amp; in the XML comes back as a single ampersand.
    Assert.assertEquals(s.getDescription(), "nightly & weekly");
    Assert.assertEquals(s.getElapsedTime(), 12L);
    // assertSame checks that the type name and version resolve to the type's shared instance, not
    // merely an equal object.
    Assert.assertSame(s.getType(), BaseHostConfigurationType.getInstance());
  }

  @Test
  public void importSnapshotRefusesWhatItCannotRead()
  {
    // Each entry fails for one reason: an unknown type name, a known type at version 2, a
    // component status that is not recognized, and collected contents of a component type with no
    // parser.
    String[] refused = {
      snapshot("no_such_type", "1", ""),
      snapshot("host_configuration", "2", ""),
      snapshot("host_configuration", "1", "<SNAPSHOT_COMPONENT TYPE=\"oracle.hardware\" STATUS=\"LOST\"/>"),
      // no component type of the host configuration is known here to read collected contents
      snapshot("host_configuration", "1", "<SNAPSHOT_COMPONENT TYPE=\"oracle.hardware\" STATUS=\"COLLECTED\">" +
               "<SNAPSHOT_COMP_CONTENTS CONTENTS_AS_STRING=\"Y\">x</SNAPSHOT_COMP_CONTENTS></SNAPSHOT_COMPONENT>")
    };
    // Matched by index with refused, and checked with contains, so other text around the message
    // is allowed. The version message quotes the GENERATED_BY product and version attributes from
    // the header.
    String[] messages = { "snapshot type is not found", "unsupported version of software Agent 9.1",
                          "unrecognized status of snapshot component of type oracle.hardware : LOST",
                          "could not find XML parser for component of type oracle.hardware" };
    for (int i = 0; i < refused.length; i++)
    {
      try
      {
        importSnapshot(refused[i]);
        // Assert.fail throws an AssertionError, which is not a SAXException, so it escapes the
        // catch and fails the test.
        Assert.fail("imported: " + refused[i]);
      }
      catch (SAXException e)
      {
        // The actual message is passed as the failure text, so a mismatch shows what was thrown.
        Assert.assertTrue(e.getMessage().contains(messages[i]), e.getMessage());
      }
    }
  }
}
