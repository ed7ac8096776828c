/*
 * Both tests drive AddWLModel.submitChanges. The first runs against a local JMX domain started by
 * the discovery test helper, with INSTANCE_HOME pointed at a temp directory so the saved targets
 * file can be read back. The second runs against a port where nothing listens. The first test
 * changes a JVM-wide system property and restores it in finally, so it must not run alongside
 * other code that reads INSTANCE_HOME.
 */
package oracle.sysman.emas.model.discovery;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.emInternalSDK.as.fmw.discovery.discover.WeblogicTargetDiscoveryTest;
import oracle.sysman.emas.sdk.LocalJmxServer;

import org.testng.annotations.Test;

/**
 * The console's job that adds an application-server domain: it discovers the domain's target on
 * the server that the page names and saves it without the credentials.
 */
public class AddWLModelTest
{
  @Test
  public void addsTheDomainTargetWithoutCredentials() throws Exception
  {
    // The model writes sysman/state/targets.xml under INSTANCE_HOME, so that directory is created
    // before the run.
    File lHome = Files.createTempDirectory("addwl").toFile();
    new File(lHome, "sysman/state").mkdirs();
    // setProperty returns the earlier value, or null if there was none, and finally puts that
    // value back.
    String lOld = System.setProperty("INSTANCE_HOME", lHome.getPath());
    try (LocalJmxServer lServer = WeblogicTargetDiscoveryTest.startDomain())
    {
      AddWLModel lModel = new AddWLModel();
      lModel.setHostname(" 127.0.0.1 ");
      lModel.setPort("17992");
      lModel.setUsername("weblogic");
      lModel.setPassword("welcome1");
      lModel.setJmxProtocol("t3");
      // The connection goes to the local server's service URL; the port and protocol set above are
      // stored as given.
      lModel.setServiceURL(lServer.serviceUrl());
      lModel.setFarmPrefix("crm");

      assertEquals(lModel.submitChanges(), "goto_loginPage");
      assertEquals(lModel.getFarm().getType(), "weblogic_domain");
      // Prefix "crm" and domain "mydomain" give "/" + "crm" + "_" + "mydomain" + "/" + "mydomain".
      assertEquals(lModel.getFarm().getName(), "/crm_mydomain/mydomain");
      assertEquals(lModel.getFarm().getProperty("MachineName"), "127.0.0.1");
      assertNull(lModel.getFarm().getProperty("UserName"));
      String lSaved = new String(Files.readAllBytes(new File(lHome, "sysman/state/targets.xml").toPath()), "UTF-8");
      assertTrue(lSaved.contains("/crm_mydomain/mydomain"), lSaved);
      // A user name written as an attribute value would appear as weblogic followed by a quote;
      // the domain type "weblogic_domain" does not match this, so the check catches only the
      // credential.
      assertTrue(!lSaved.contains("weblogic\""), lSaved);
    }
    finally
    {
      // Restores the property whether the test passed or failed.
      if (lOld == null)
        System.clearProperty("INSTANCE_HOME");
      else
        System.setProperty("INSTANCE_HOME", lOld);
    }
  }

  @Test
  public void refusesAServerThatCantBeReached() throws Exception
  {
    AddWLModel lModel = new AddWLModel();
    lModel.setHostname("127.0.0.1");
    lModel.setPort("1");
    lModel.setUsername("weblogic");
    lModel.setPassword("welcome1");
    // Nothing listens at this address, so the connection attempt fails.
    lModel.setServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:1/nothing");
    try
    {
      lModel.submitChanges();
      fail("no server answers");
    }
    catch (IllegalArgumentException ex)
    {
      // The exact message is part of the contract the page shows.
      assertEquals(ex.getMessage(), "Could not connect to the weblogic.");
    }
    // Failure leaves the error flag set and no farm built.
    assertTrue(lModel.getError());
    assertNull(lModel.getFarm());
  }
}
