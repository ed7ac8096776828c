/*
 * Runs SensitiveDiscoveryHandler as its own program on discovery files written next to a DTD, once
 * with the DATA_TYPE element the DTD requires and once without it. The valid run must print the
 * parsed application and attribute fields. The invalid run must still exit with 0, report the
 * error and never claim the document valid.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Runs the sensitive column discovery reader as bin/run does, on a file that its DTD beside it
 * validates, and on one that it does not.
 */
public class SensitiveDiscoveryHandlerTest
{
  /**
   * SENSITIVE_ATTR requires TABLE_NAME, COLUMN_NAME and DATA_TYPE in that order, so leaving out
   * DATA_TYPE breaks validation.
   */
  private static final String DTD =
    "<!ELEMENT DDRM_SENSITIVE_DISCOVERY (APP_SUITE_TYPE, APP_NAME, APP_OWNER, TYPE, SENSITIVE_ATTR*)>\n"
    + "<!ELEMENT SENSITIVE_ATTR (TABLE_NAME, COLUMN_NAME, DATA_TYPE)>\n"
    + "<!ELEMENT APP_SUITE_TYPE (#PCDATA)> <!ELEMENT APP_NAME (#PCDATA)> <!ELEMENT APP_OWNER (#PCDATA)>\n"
    + "<!ELEMENT TYPE (#PCDATA)> <!ELEMENT TABLE_NAME (#PCDATA)> <!ELEMENT COLUMN_NAME (#PCDATA)>\n"
    + "<!ELEMENT DATA_TYPE (#PCDATA)>\n";

  /**
   * Writes a fresh temp directory holding the DTD and a document whose SENSITIVE_ATTR ends with
   * the given text; an empty string leaves the attribute without DATA_TYPE.
   */
  private static File write(String attr) throws Exception
  {
    File dir = Files.createTempDirectory("sensdisc").toFile();
    // The DOCTYPE names the DTD by relative path, so the DTD is written into the same directory as
    // the document.
    Files.write(new File(dir, "SensitiveAttrDiscovery.dtd").toPath(), DTD.getBytes(StandardCharsets.UTF_8));
    File xml = new File(dir, "disc.xml");
    Files.write(xml.toPath(),
                ("<?xml version=\"1.0\"?>\n<!DOCTYPE DDRM_SENSITIVE_DISCOVERY SYSTEM \"SensitiveAttrDiscovery.dtd\">\n"
                 + "<DDRM_SENSITIVE_DISCOVERY><APP_SUITE_TYPE>CUSTOM</APP_SUITE_TYPE><APP_NAME>HR</APP_NAME>"
                 + "<APP_OWNER>HR</APP_OWNER><TYPE>DB</TYPE>"
                 + "<SENSITIVE_ATTR><TABLE_NAME>EMP</TABLE_NAME><COLUMN_NAME>SSN</COLUMN_NAME>" + attr
                 + "</SENSITIVE_ATTR></DDRM_SENSITIVE_DISCOVERY>\n").getBytes(StandardCharsets.UTF_8));
    return xml;
  }

  @Test
  public void readsValidDocument() throws Exception
  {
    ProgramRun run = ProgramRun.run(SensitiveDiscoveryHandler.class, Collections.<String, String>emptyMap(),
                                    write("<DATA_TYPE>VARCHAR2</DATA_TYPE>").getPath());
    Assert.assertTrue(run.output.contains("XML Document is valid:"), run.output);
    Assert.assertTrue(run.output.contains("App Name:HR"), run.output);
    // The expected output puts the column name on the next line, indented two spaces under the
    // table name.
    Assert.assertTrue(run.output.contains("Table Name:EMP\n  Column Name:SSN"), run.output);
    Assert.assertTrue(run.output.contains("Data Type:VARCHAR2"), run.output);
  }

  @Test
  public void reportsValidationError() throws Exception
  {
    ProgramRun run = ProgramRun.run(SensitiveDiscoveryHandler.class, Collections.<String, String>emptyMap(),
                                    write("").getPath());
    // A validation error shows up in the output, not in the exit code.
    Assert.assertEquals(run.exitCode, 0, run.output);
    Assert.assertTrue(run.output.contains("XML Document has Error:true"), run.output);
    Assert.assertFalse(run.output.contains("XML Document is valid:"), run.output);
  }
}
