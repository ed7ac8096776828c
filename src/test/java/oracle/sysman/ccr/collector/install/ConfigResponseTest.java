/*
 * Exercises the response-file utility against a throwaway home directory. Class setup points the
 * home property at a temporary directory and reloads both configuration classes, so every test
 * reads and writes there. One test creates and exports a response file and reads the resulting
 * properties files back, one verifies a response that declines the license, and one calls the
 * private command parser through reflection.
 */
package oracle.sysman.ccr.collector.install;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Properties;

import oracle.sysman.ccr.collector.util.UplinkHomeConfig;
import oracle.sysman.ccr.collector.util.UplinkSystemConfig;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * A response file made by the utility is exported into the collector's settings; one that
 * declines the license agreement fails its verification; -help shows the usage whatever precedes it.
 */
public class ConfigResponseTest
{
  private File m_home;

  @BeforeClass
  public void home() throws Exception
  {
    // The reloads come after the property is set so the configuration classes pick up the
    // temporary home.
    m_home = Files.createTempDirectory("ccrhome").toFile();
    System.setProperty("ORACLE_HOME", m_home.getPath());
    UplinkHomeConfig.reload();
    UplinkSystemConfig.reload();
  }

  @Test
  public void exportWritesTheResponsesIntoTheSettings() throws Exception
  {
    String rsp = new File(m_home, "ocm.rsp").getPath();
    Properties network = new Properties();
    network.setProperty("ccr.disconnected", "true");
    // A disconnected network setting plus an anonymous registration by mail address; export should
    // carry all three into ccr.properties and mark the agreement signer in collector.properties.
    ConfigResponse.createResponseFile(rsp, new NetworkConfiguration(network),
                                      new AnonymousMailRegistrationPrincipal("someone@example.com"));

    new ExportResponseCommand(rsp).execute();

    Properties ccr = load(new File(m_home, "config/ccr.properties"));
    assertEquals(ccr.getProperty("ccr.registration_mode"), "anon");
    assertEquals(ccr.getProperty("ccr.metalink_email.address"), "someone@example.com");
    assertEquals(ccr.getProperty("ccr.disconnected"), "true");
    assertEquals(load(new File(m_home, "config/collector.properties")).getProperty("ccr.agreement_signer"), "true");
  }

  @Test
  public void verifyRefusesADeclinedLicense() throws Exception
  {
    String rsp = new File(m_home, "declined.rsp").getPath();
    // A license marked as not accepted, with no network or registration settings, gives
    // verification something to refuse.
    CreateResponseCommand.createResponseFile(rsp, new LicenseAgreement(false), null, null);
    try
    {
      new VerifyResponseCommand(rsp).execute();
      fail("a declined license verified");
    }
    catch (VerifyResponseCommandException e)
    {
      // A failed verification carries an exit code, and this case expects 12.
      assertEquals(e.exitCode(), 12);
    }
  }

  @Test
  public void helpAfterAnExportShowsTheUsage() throws Exception
  {
    // parseCommand is private and static, hence the reflective call with a null receiver; the
    // array is cast to Object so it is passed as the one argument instead of being spread as
    // varargs.
    Method parse = ConfigResponse.class.getDeclaredMethod("parseCommand", String[].class);
    parse.setAccessible(true);
    Object command = parse.invoke(null, (Object) new String[] { "-export", "ocm.rsp", "-help" });
    assertTrue(command instanceof UsageCommand, String.valueOf(command));
  }

  /**
   * Loads a properties file, closing the stream even when loading fails.
   */
  private static Properties load(File file) throws Exception
  {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file))
    {
      props.load(in);
    }
    return props;
  }
}
