/*
 * Runs the property definition parser's entry point on small XML files and checks the SQL file it
 * writes. The write helper wraps each test's definitions in the list's root element and saves them
 * to a temporary file; each test then passes "-sql", an output path and that file. Two tests call
 * main in this JVM and read the output back. The third runs the class through ProgramRun, whose
 * returned exit code and output it checks.
 */
package oracle.sysman.emSDK.omsproperties;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The property definition parser as its command runs it: a definition file in, the SQL that
 * loads the definitions into the repository out.
 */
public class XMLPropDefParserTest
{
  /**
   * Puts the body inside an XML declaration and a PropDefList root, and writes it as UTF-8 to a
   * temporary file that is deleted when the JVM exits.
   */
  private static File write(String body) throws Exception
  {
    File xml = File.createTempFile("propdefs", ".xml");
    xml.deleteOnExit();
    Files.write(xml.toPath(), ("<?xml version=\"1.0\"?>\n<PropDefList>" + body + "</PropDefList>")
                .getBytes(StandardCharsets.UTF_8));
    return xml;
  }

  @Test
  public void writesTheDefinitionsAsSql() throws Exception
  {
    File xml = write("<PropDef><name>oracle.sysman.test.pageSize</name>"
                     + "<description>rows a page</description><possibleValues>10</possibleValues></PropDef>");
    File sql = File.createTempFile("propdefs", ".sql");
    sql.deleteOnExit();
    XMLPropDefParser.main(new String[] { "-sql", sql.getAbsolutePath(), xml.getAbsolutePath() });
    String out = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
    // The expected text fixes the call's layout: a newline and eight spaces come before the quoted
    // name.
    assertTrue(out.contains("EM_OMS_PROPERTIES.set_oms_property_def(\n        'oracle.sysman.test.pageSize'"), out);
    assertTrue(out.contains("COMMIT;"), out);
  }

  @Test
  public void quotesInTheTextAreDoubledInTheSql() throws Exception
  {
    File xml = write("<PropDef><name>oracle.sysman.test.owner</name>"
                     + "<description>the owner's name</description></PropDef>");
    File sql = File.createTempFile("propdefs", ".sql");
    sql.deleteOnExit();
    XMLPropDefParser.main(new String[] { "-sql", sql.getAbsolutePath(), xml.getAbsolutePath() });
    String out = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
    // The apostrophe in "owner's" must come out doubled inside the quoted SQL literal.
    assertTrue(out.contains("'the owner''s name'"), out);
  }

  @Test
  public void aDefinitionWithoutNameWritesNothing() throws Exception
  {
    File xml = write("<PropDef><description>no name</description></PropDef>");
    File sql = File.createTempFile("propdefs", ".sql");
    // The temporary output file is removed before the run, so the later exists check shows that
    // the parser created no file, not that the empty temporary file is still there.
    sql.delete();
    ProgramRun r = ProgramRun.run(XMLPropDefParser.class, Collections.<String, String>emptyMap(),
                                  "-sql", sql.getAbsolutePath(), xml.getAbsolutePath());
    // Passing the run's output as the message shows what the parser printed when the exit code is
    // not 1.
    assertEquals(r.exitCode, 1, r.output);
    assertFalse(sql.exists());
  }
}
