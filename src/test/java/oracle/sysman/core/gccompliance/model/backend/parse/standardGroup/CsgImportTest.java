/*
 * Checks that CsgImport.deRegisterMetadata, reading a content file whose OMS version is newer than
 * the minimum, removes the compliance definition metadata named in that file. RemoveMetaData is
 * mocked, and the test verifies the call and its argument.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standardGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mockit.Mocked;
import mockit.Verifications;

import oracle.sysman.core.gccompliance.model.backend.parse.RemoveMetaData;

import org.testng.annotations.Test;

public class CsgImportTest
{
  /**
   * The mock records calls instead of removing anything, so that the verification below can check
   * them.
   */
  @Mocked
  RemoveMetaData removeMetaData;

  @Test
  public void testNewerOmsVersionWithShorterPartsIsDeregistered() throws Exception
  {
    // 24.1.0.0.0 is newer than the minimum 13.5.1.14.0, though its digits run shorter.
    File xml = File.createTempFile("content", ".xml");
    // The file is deleted when the JVM exits.
    xml.deleteOnExit();
    Files.write(xml.toPath(), ("<ComplianceContent xmlns=\"http://www.oracle.com/DataCenter/ConfigStd\""
        + " name=\"Sample Content\" oms_version=\"24.1.0.0.0\"><ContentVersion>2</ContentVersion>"
        + "</ComplianceContent>").getBytes(StandardCharsets.UTF_8));

    // Only the file, the plugin name and the final flag are given; the other arguments are null.
    new CsgImport().deRegisterMetadata(xml, null, "sample.plugin", null, true);

    new Verifications() {{
      // The call must pass the content's name attribute.
      removeMetaData.removeComplianceDefinitionMetadata("Sample Content");
    }};
  }
}
