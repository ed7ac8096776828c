/*
 * Runs the utilities class as a program and compares its printed lines, and checks how a deploy
 * folder name is built from an application name, archive version, plan version and existing
 * version text. It also registers a configuration manager MBean on a private MBean server that
 * reports another user's unexpired lock, and checks that the lock is seen as active.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Collections;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.StandardMBean;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/** The deployment utilities' program, which splits application versions into archive and plan versions. */
public class WLSUtilsTest
{
  @Test
  public void programSplitsVersionsAtTheFirstHash() throws Exception
  {
    ProgramRun run = ProgramRun.run(WLSUtils.class, Collections.<String, String>emptyMap());
    assertEquals(run.exitCode, 0, run.output);
    // Splitting on \R with limit -1 keeps trailing empty strings, so the expected nine elements
    // include the empty piece after the final line break.
    assertEquals(run.output.split("\\R", -1),
                 new String[] { "1.0", "", "1.0", "null", "", "1.0", "1.0", "2.0", "" }, run.output);
  }

  @Test
  public void deployFolderKeepsTheExistingPlanVersion()
  {
    // With no plan version given, the plan part is taken from after '#' in the existing "1.0#p2",
    // which gives shop_1.0_p2. An explicit "p3" takes precedence, and a padded name with no
    // versions is trimmed to "shop".
    assertEquals(WLSUtils.getAppDeployDirName("shop", "1.0", null, "1.0#p2"), "shop_1.0_p2");
    assertEquals(WLSUtils.getAppDeployDirName("shop", "1.0", "p3", "1.0#p2"), "shop_1.0_p3");
    assertEquals(WLSUtils.getAppDeployDirName(" shop ", null, null, "1.0"), "shop");
  }

  public interface ConfigurationManagerMBean
  {
    String getCurrentEditor();

    Long getCurrentEditorExpirationTime();
  }

  /** An edit session that another user holds with a lock timeout that has not run out yet. */
  public static class LockedConfigurationManager implements ConfigurationManagerMBean
  {
    public String getCurrentEditor()
    {
      return "operator";
    }

    public Long getCurrentEditorExpirationTime()
    {
      // The expiry is recomputed ten minutes (600000 ms) ahead on each read, so the timeout cannot
      // run out during the test.
      return System.currentTimeMillis() + 600000L;
    }
  }

  @Test
  public void lockWithATimeoutNotRunOutIsActive() throws Exception
  {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    // Registered under the object name returned by the model package's getConfigManagerObjectName,
    // which is the name the check under test is given to query.
    server.registerMBean(new StandardMBean(new LockedConfigurationManager(), ConfigurationManagerMBean.class),
                         oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils.getConfigManagerObjectName());
    assertTrue(WLSUtils.hasActiveConfigLock(server));
  }
}
