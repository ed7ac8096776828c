/*
 * Runs the job runner in its own process with host, port, protocol and a command. Standard input
 * carries the user name and password on two lines and, for the database test, a one-line data
 * source document after them. The tests check that a connection test with a user succeeds without
 * a message, that a missing user comes back as a message, that drivers and vendors are read from
 * lib/jdbcdrivers.xml under a temporary home given as weblogic.home, and that an unknown command
 * is refused.
 */
package oracle.sysman.emas.sdk.remoteop;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The application server's remote operations, run as bin/run starts them.
 */
public class WLSJobRunnerTest
{
  /**
   * User name and password are on separate lines here, unlike the comma-joined pair the process
   * programs read.
   */
  private static final String CREDENTIALS = "weblogic\nwelcome1\n";

  /**
   * A null user leaves out the properties element entirely, which is how the second test produces
   * a data source with no user.
   */
  private static String dataSource(String url, String user)
  {
    return "<jdbc-data-source><data-source-name>ds1</data-source-name>"
           + "<driver-name>org.h2.Driver</driver-name><url>" + url + "</url><password>pw</password>"
           + (user == null ? "" : "<properties><property><name>user</name><value>" + user + "</value></property></properties>")
           + "</jdbc-data-source>\n";
  }

  @Test
  public void testsDatabaseConnection() throws Exception
  {
    // An in-memory database URL with user "sa" lets the connection succeed without any server.
    ProgramRun run = ProgramRun.runWithInput(WLSJobRunner.class, Collections.<String, String>emptyMap(),
                                             CREDENTIALS + dataSource("jdbc:h2:mem:wlsjob", "sa"),
                                             "localhost", "7001", "t3", WLSJobRunner.COMMAND_TEST_DB);
    Assert.assertEquals(run.exitCode, 0, run.output);
    Assert.assertTrue(run.output.contains("<exit-code>0</exit-code>"), run.output);
    // Success shows as exit code 0 with no message element at all.
    Assert.assertFalse(run.output.contains("<message>"), run.output);
  }

  @Test
  public void connectionFaultsComeBackAsMessage() throws Exception
  {
    ProgramRun run = ProgramRun.runWithInput(WLSJobRunner.class, Collections.<String, String>emptyMap(),
                                             CREDENTIALS + dataSource("jdbc:h2:mem:wlsjob", null),
                                             "localhost", "7001", "t3", WLSJobRunner.COMMAND_TEST_DB);
    Assert.assertTrue(run.output.contains("<message>The database user name is missing.</message>"), run.output);
  }

  @Test
  public void listsDriversOfVendor() throws Exception
  {
    File home = Files.createTempDirectory("wlhome").toFile();
    File lib = new File(home, "lib");
    lib.mkdirs();
    // The file holds one default-vendor driver with no name attribute, which carries a required
    // attribute, and one driver of another vendor with a name.
    Files.write(new File(lib, "jdbcdrivers.xml").toPath(),
                ("<drivers>"
                 + "<driver vendor='Oracle' class='oracle.jdbc.OracleDriver' xa='false' host-required='true'>"
                 + "<attribute name='protocol' default='thin' required='true'/></driver>"
                 + "<driver vendor='MySQL' class='com.mysql.jdbc.Driver' name='MySQL Connector'/>"
                 + "</drivers>").getBytes("UTF-8"));
    ProgramRun run = ProgramRun.runWithInput(WLSJobRunner.class,
                                             Collections.singletonMap("weblogic.home", home.getPath()),
                                             CREDENTIALS, "localhost", "7001", "t3",
                                             WLSJobRunner.COMMAND_GET_DB_DRIVERS);
    Assert.assertEquals(run.exitCode, 0, run.output);
    // no vendor given: Oracle's drivers; one without a name shows as its marked class name
    Assert.assertTrue(run.output.contains("<driver-displayName>* oracle.jdbc.OracleDriver</driver-displayName>"), run.output);
    // The key joins the class name and the display name with '_'.
    Assert.assertTrue(run.output.contains("<key>oracle.jdbc.OracleDriver_* oracle.jdbc.OracleDriver</key>"), run.output);
    Assert.assertTrue(run.output.contains("<host-required>true</host-required>"), run.output);
    Assert.assertTrue(run.output.contains("<name>protocol</name>"), run.output);
    // The other vendor's driver must not appear in the default listing.
    Assert.assertFalse(run.output.contains("MySQL"), run.output);

    run = ProgramRun.runWithInput(WLSJobRunner.class, Collections.singletonMap("weblogic.home", home.getPath()),
                                  CREDENTIALS, "localhost", "7001", "t3", WLSJobRunner.COMMAND_GET_DB_VENDORS);
    // Vendors come back comma-joined in the order they appear in the file.
    Assert.assertTrue(run.output.contains("<contents>Oracle,MySQL</contents>"), run.output);
  }

  @Test
  public void unknownCommandIsRefused() throws Exception
  {
    ProgramRun run = ProgramRun.runWithInput(WLSJobRunner.class, Collections.<String, String>emptyMap(),
                                             CREDENTIALS, "localhost", "7001", "t3", "no-such-command");
    Assert.assertTrue(run.output.contains("<exit-code>1</exit-code>"), run.output);
    Assert.assertTrue(run.output.contains(WLSJobRunner.ERROR_MSG_UNKNOWN_COMMAND), run.output);
  }
}
