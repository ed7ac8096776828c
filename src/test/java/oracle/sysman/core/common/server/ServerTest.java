/*
 * Tests the server's staged startup through TestServer, whose startup configuration registers
 * services and checkpoints with an order number, an optional condition and flags. Every service
 * and checkpoint that runs appends to the static RUN list, so each assertion is on the order in
 * which steps ran. A test calls initialize, then onStartUp for the first pass, then startServices
 * for the second, and checks the static server state after each. The last test gives
 * DisconnectedModeManager a temporary instance home holding the start-disconnected marker file,
 * then restores INSTANCE_HOME.
 */
package oracle.sysman.core.common.server;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

public class ServerTest
{
  /**
   * Static, so it outlives a single test; each startup test clears it first.
   */
  static final List<String> RUN = new ArrayList<String>();

  /**
   * Records the simple name of the runtime class, so RepoService and RepolessService each record
   * their own name without overriding init.
   */
  public static class RecordingService implements Service
  {
    public void init(ServletContext context)
    {
      RUN.add("service:" + getClass().getSimpleName());
    }

    public void destroy()
    {
    }
  }

  /**
   * Registered under NOT_REPOSITORYLESS; the first test expects it never to run, because the
   * config checkpoint marks the server repository-less.
   */
  public static class RepoService extends RecordingService
  {
  }

  /**
   * Registered under REPOSITORYLESS; the first test expects it to run in the second pass.
   */
  public static class RepolessService extends RecordingService
  {
  }

  /**
   * Its init throws before recording anything, so it never appears in RUN. Whether startup goes on
   * depends on the flag it is registered with.
   */
  public static class FailingService implements Service
  {
    public void init(ServletContext context)
    {
      throw new IllegalStateException("no repository");
    }

    public void destroy()
    {
    }
  }

  static class TestServer extends Server
  {
    /**
     * Passed as the last registration argument for FailingService: true in the first test and
     * false in the second.
     */
    final boolean failingMayFail;

    TestServer(boolean failingMayFail)
    {
      // The first test expects getServerName to return this name.
      super("test");
      this.failingMayFail = failingMayFail;
    }

    public StartupConfiguration getStartupConfiguration()
    {
      return new StartupConfiguration(m_log, 0)
        {
          public void loadConfiguration()
          {
            // This registration and the order-2 checkpoint both carry an extra trailing true. The
            // first test expects these two, and nothing else, to run in onStartUp.
            registerService(RecordingService.class.getName(), 1, null, false, true, true);
            // Registered before the order-3 services but expected after them, so steps run by
            // their number and not by their registration order.
            registerCheckPoint(5, CHECKPOINT.CHECKPOINT_BEFORE_FINAL_STATE);
            registerService(RepoService.class.getName(), 3, CONDITION.NOT_REPOSITORYLESS, false, true);
            registerService(FailingService.class.getName(), 3, null, false, failingMayFail);
            registerService(RepolessService.class.getName(), 3, CONDITION.REPOSITORYLESS, false, true);
            // Registered last, yet expected right after the order-1 service.
            registerCheckPoint(2, CHECKPOINT.CHECKPOINT_ON_CONFIG_INITIALIZATION, true);
          }
        };
    }

    public void initialize(ServerContext context) throws Exception
    {
      m_context = context;
      doInitialization();
    }

    public void onStartUp() throws ServerStartUpException
    {
      // The state is set before the first pass. The second test expects it to stay INITIALIZING
      // when the second pass fails.
      m_state = STATE.INITIALIZING;
      // onStartUp passes true and startServices passes false; the tests treat these as the first
      // and the second pass.
      _handler.initiateOrResumeStartupProcess(true);
    }

    public void startServices() throws ServerStartUpException
    {
      _handler.initiateOrResumeStartupProcess(false);
    }

    public void onShutdown()
    {
      if (m_state == STATE.INITIALIZING)
        _handler.waitForAbortToComplete();
      m_state = STATE.SHUTDOWN_IN_PROGRESS;
    }

    protected void checkPointOnConfigInitialization()
    {
      RUN.add("checkpoint:config");
      // Runs in the first pass, so every condition checked in the second pass sees a
      // repository-less server.
      m_isServerRepositoryLess = true;
    }

    protected void checkPointBeforeFinalState()
    {
      RUN.add("checkpoint:final");
    }

    protected void checkPointAfterLicensingChecks() { }
    protected void checkPointOnRepositoryConnectivity() { }
    protected void checkPointForHandleHelpSetup() { }
    protected void onRespositoryConnectionSuccess() { }
  }

  /**
   * Only setAttribute and getAttribute are backed by the map. Every other method answers null, so
   * only methods with object return types may be called on this context.
   */
  private static ServerContext context(final Map<String, Object> attributes)
  {
    ServletContext ctx = (ServletContext) Proxy.newProxyInstance(ServerTest.class.getClassLoader(),
      new Class<?>[] { ServletContext.class }, (proxy, m, args) -> {
        // put returns the previous value, which the void setAttribute discards.
        if (m.getName().equals("setAttribute"))
          return attributes.put((String) args[0], args[1]);
        if (m.getName().equals("getAttribute"))
          return attributes.get(args[0]);
        return null;
      });
    return new ServerContext(ctx);
  }

  /**
   * The first pass runs only the steps required for the application's startup; the second runs
   * the rest by order, the checkpoint's mode flags deciding which services start, and ends
   * INITIALIZED. A service that may fail is passed over.
   */
  @Test
  public void startupRunsRequiredStepsFirstThenTheRestByOrderAndCondition() throws Exception
  {
    RUN.clear();
    Map<String, Object> attributes = new HashMap<String, Object>();
    // With true, FailingService's exception does not stop the second pass.
    TestServer server = new TestServer(true);
    server.initialize(context(attributes));

    server.onStartUp();
    assertEquals(RUN, List.of("service:RecordingService", "checkpoint:config"));
    assertEquals(Server.getServerState(), Server.STATE.INITIALIZING);

    server.startServices();
    // FailingService and RepoService are missing from this list: one threw and the other's
    // condition did not hold.
    assertEquals(RUN, List.of("service:RecordingService", "checkpoint:config",
                              "service:RepolessService", "checkpoint:final"));
    assertEquals(Server.getServerState(), Server.STATE.INITIALIZED);
    assertEquals(Server.getServerName(), "test");
    // An attribute keyed by the service's class name shows the service was started. The absent
    // RepoService key confirms it was skipped.
    assertNotNull(attributes.get(RepolessService.class.getName()));
    assertFalse(attributes.containsKey(RepoService.class.getName()));
  }

  /**
   * A service that may not fail aborts the startup before the steps after it.
   */
  @Test
  public void failingServiceThatMayNotFailAbortsStartup() throws Exception
  {
    RUN.clear();
    TestServer server = new TestServer(false);
    server.initialize(context(new HashMap<String, Object>()));
    server.onStartUp();
    try
    {
      server.startServices();
      fail("startup went on past a failing service");
    }
    catch (ServerStartUpException e)
    {
      // The cause is the exception FailingService threw in init.
      assertTrue(e.getCause() instanceof IllegalStateException);
    }
    assertFalse(RUN.contains("checkpoint:final"));
    // The server never reached INITIALIZED, because the checkpoint at order 5 did not run.
    assertEquals(Server.getServerState(), Server.STATE.INITIALIZING);
  }

  /**
   * A server started disconnected lets only the switch-to-connected URI through its filters.
   */
  @Test
  public void disconnectedModeBypassesOnlyTheSwitchUri() throws Exception
  {
    File home = Files.createTempDirectory("instance").toFile();
    File config = new File(home, "sysman" + File.separator + "config");
    assertTrue(config.mkdirs());
    assertTrue(new File(config, DisconnectedModeManager.START_DISCONNECTED_FILENAME).createNewFile());
    // System properties are JVM-wide, so the old value is restored in finally.
    String old = System.getProperty("INSTANCE_HOME");
    System.setProperty("INSTANCE_HOME", home.getPath());
    try
    {
      DisconnectedModeManager mgr = DisconnectedModeManager.getInstance();
      assertTrue(mgr.isStartUpInDisconnectedMode());
      // Before setSwitchToConnectedUri is called, even the switch path is not let through.
      assertFalse(mgr.byPassFilter("/em/emws/emcore/oms/switchToConnected"));
      mgr.setSwitchToConnectedUri("/emws/emcore/oms/switchToConnected");
      // A request path that carries the configured URI after a longer prefix is let through; any
      // other path is not.
      assertTrue(mgr.byPassFilter("/em/websvcs/restful/emws/emcore/oms/switchToConnected"));
      assertFalse(mgr.byPassFilter("/em/console/home"));
    }
    finally
    {
      if (old == null)
        System.clearProperty("INSTANCE_HOME");
      else
        System.setProperty("INSTANCE_HOME", old);
    }
  }
}
