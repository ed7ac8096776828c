/*
 * Runs the assistant twice through ProgramRun, with ORACLE_HOME and RCU_HOME both set to
 * src/main/resources under the working directory. The first silent run only generates a response
 * file for createRepository. The test checks its exit code and reads the file back as properties.
 * The second silent run reads that file and feeds the two passwords on standard input. It gives
 * the connect string, component and both config file locations on its command line.
 */
package oracle.sysman.assistants.rcu;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The silent mode writes a response file with the operation and the values given to it, and a
 * silent run reads it back, taking the rest from its command line, as the README runs them.
 */
public class RcuResponseFileTest
{
  @Test
  public void responseFileKeepsWhatWasGivenAndRunsBack() throws Exception
  {
    String home = new File("src/main/resources").getAbsolutePath();
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", home);
    props.put("RCU_HOME", home);
    // The rsp subfolder does not exist yet in the new temp directory, so the generating run has to
    // create it.
    File dir = new File(Files.createTempDirectory("rcursp").toFile(), "rsp");

    ProgramRun generate = ProgramRun.run(Rcu.class, props, "-silent", "-generateResponseFile", "-createRepository",
                                         "-dbUser", "sys", "-schemaPrefix", "DEV", "-responseFileDir", dir.getPath());

    // The run's output is the failure message, so a nonzero exit shows what the assistant printed.
    assertEquals(generate.exitCode, 0, generate.output);
    // The file name is not passed in; the run writes rcuResponseFile.properties under the given
    // directory.
    File file = new File(dir, "rcuResponseFile.properties");
    Properties written = new Properties();
    try (InputStream in = new FileInputStream(file))
    {
      written.load(in);
    }
    assertEquals(written.getProperty("operation"), "createRepository");
    assertEquals(written.getProperty("dbUser"), "sys");
    assertEquals(written.getProperty("schemaPrefix"), "DEV");

    // The two input lines answer the database password prompt and then the schema password prompt,
    // in that order.
    ProgramRun run = ProgramRun.runWithInput(Rcu.class, props, "dbpassword\nschemapassword\n", "-silent",
                                             "-responseFile", file.getPath(), "-connectString", "localhost:1521/orcl",
                                             "-component", "STB", "-compInfoXMLLocation",
                                             home + "/rcu/config/ComponentInfo.xml", "-storageXMLLocation",
                                             home + "/rcu/config/Storage.xml", "-f");

    // The exit code is not checked here; reaching the global prerequisite stage shows that the
    // response file and extra arguments were accepted.
    assertTrue(run.output.contains("Checking Global Prerequisites"), run.output);
  }
}
