/*
 * Runs ADMHandler as a separate program on a file in a temp directory beside a small DTD. It
 * checks the printed output for a valid model, for one that breaks the DTD, and for a missing file
 * argument.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * bin/run oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMHandler FILE: validates an
 * application data model against the ADM.dtd beside it and prints what it parsed.
 */
public class ADMHandlerTest
{
  /**
   * A minimal DTD: DDRM holds zero or more APPLICATION elements, each with one NAME, plus two
   * optional version attributes.
   */
  private static final String DTD =
    "<!ELEMENT DDRM (APPLICATION*)>\n" +
    "<!ATTLIST DDRM META_VER CDATA #IMPLIED PROD_VER CDATA #IMPLIED>\n" +
    "<!ELEMENT APPLICATION (NAME)>\n" +
    "<!ELEMENT NAME (#PCDATA)>\n";

  /**
   * Prefixes the XML declaration and a DOCTYPE that names ADM.dtd by relative path, which is
   * resolved against the file's own directory, so the DTD must sit beside the file.
   */
  private static File write(File dir, String name, String body) throws Exception
  {
    File f = new File(dir, name);
    Files.write(f.toPath(), ("<?xml version=\"1.0\"?>\n<!DOCTYPE DDRM SYSTEM \"ADM.dtd\">\n" + body).getBytes("UTF-8"));
    return f;
  }

  @Test
  public void validatesAndParsesTheModel() throws Exception
  {
    File dir = Files.createTempDirectory("adm").toFile();
    Files.write(new File(dir, "ADM.dtd").toPath(), DTD.getBytes("UTF-8"));
    File adm = write(dir, "ADM.xml",
                     "<DDRM META_VER=\"1\" PROD_VER=\"12\"><APPLICATION><NAME>HR</NAME></APPLICATION></DDRM>\n");
    // The empty map adds no environment, and the file path is the only argument.
    ProgramRun run = ProgramRun.run(ADMHandler.class, Collections.<String, String>emptyMap(), adm.getPath());
    assertEquals(run.exitCode, 0, run.output);
    assertTrue(run.output.contains("XML Document is valid"), run.output);
    assertTrue(run.output.contains("Prod Version:12"), run.output);
    assertTrue(run.output.contains("Application Name:HR"), run.output);
  }

  @Test
  public void reportsAModelThatBreaksTheDtdAndAMissingArgument() throws Exception
  {
    File dir = Files.createTempDirectory("adm").toFile();
    Files.write(new File(dir, "ADM.dtd").toPath(), DTD.getBytes("UTF-8"));
    // WRONG is not declared in the DTD, so validation reports an error, and the test expects no
    // parsed bean to be printed.
    File bad = write(dir, "bad.xml", "<DDRM><WRONG/></DDRM>\n");
    ProgramRun run = ProgramRun.run(ADMHandler.class, Collections.<String, String>emptyMap(), bad.getPath());
    assertTrue(run.output.contains("XML Document has Error:true"), run.output);
    assertTrue(!run.output.contains("DDRMBean"), run.output);

    // With no argument, the program's output must begin with its usage text.
    run = ProgramRun.run(ADMHandler.class, Collections.<String, String>emptyMap());
    assertTrue(run.output.startsWith("Usage:"), run.output);
  }
}
