/*
 * Writes a metadata file for target type host and snapshot type my_snap, with one table holding
 * one key column, and runs MetadataRegistry's main through ProgramRun with that file and an output
 * path. It then checks that the program exits with 0, that the SQL inserts the column's row, and
 * that the DLF file written beside the SQL holds its message id.
 */
package oracle.sysman.eml.ecm.snap;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.eml.ecm.snap.MetadataRegistry METADATA.xml OUT.sql": the SQL that registers
 * a snapshot's metadata (its tables and columns) and the DLF file of its display names.
 */
public class MetadataRegistryTest
{
  @Test
  public void writesTheRegistrationAndItsMessages() throws Exception
  {
    File dir = Files.createTempDirectory("snapmd").toFile();
    File xml = new File(dir, "md.xml");
    Files.write(xml.toPath(), ("<METADATA TARGET_TYPE=\"host\" SNAP_TYPE=\"my_snap\" KIND=\"P\">"
                               + "<METADATA_UI_NAME>My snapshot</METADATA_UI_NAME><TABLE NAME=\"my_files\"><UI_NAME>Files</UI_NAME>"
                               + "<COLUMN NAME=\"path\" IS_KEY=\"Y\" TYPE=\"STRING\">Path</COLUMN></TABLE></METADATA>")
                .getBytes(StandardCharsets.UTF_8));
    // Only the SQL path is passed; the DLF file is expected beside it with the same base name,
    // reg.dlf.
    ProgramRun r = ProgramRun.run(MetadataRegistry.class, Collections.<String, String>emptyMap(),
                                  xml.getPath(), new File(dir, "reg.sql").getPath());
    assertEquals(r.exitCode, 0, r.output);
    String sql = new String(Files.readAllBytes(new File(dir, "reg.sql").toPath()), StandardCharsets.UTF_8);
    // Table and column names come out upper-cased (my_files to MY_FILES, path to PATH), the
    // column's text Path becomes its display name, and type STRING is written as 'S'.
    assertTrue(sql.contains("VALUES (metadata_id, 'MY_FILES', 'PATH', 'Path', 'S', NULL, 'Y', 'Y', 'Y', 'Y', 'Y', 'Y',"), sql);
    String dlf = new String(Files.readAllBytes(new File(dir, "reg.dlf").toPath()), StandardCharsets.UTF_8);
    // The message id joins target type, snapshot type, table and column with dots.
    assertTrue(dlf.contains("<col name=\"MESSAGE_ID\">host.my_snap.MY_FILES.PATH</col>"), dlf);
  }
}
