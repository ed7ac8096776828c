/*
 * Checks that enabling a WebLogic domain's refresh job leaves another user's job alone. JMockit
 * replaces the JDBC objects and the EM managers. A thread execution context names the caller, and
 * recorded expectations supply the domain target and a matching job name from the result set.
 * After the call, the test checks the result and the owner property, then verifies that no job
 * call was made. The context is cleared in finally so no later test on this thread inherits the
 * caller.
 */
package oracle.sysman.emas.sdk.view.discovery;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import mockit.Expectations;
import mockit.Mocked;
import mockit.Verifications;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.testng.annotations.Test;

/**
 * Enabling the refresh job of a WebLogic domain.
 */
public class FmwDiscoveryUtilTest
{
  @Mocked
  Connection connection;

  @Mocked
  PreparedStatement statement;

  @Mocked
  ResultSet resultSet;

  @Mocked
  TargetManager targetManager;

  @Mocked
  JobManager jobManager;

  /**
   * No expectations are recorded for the security context, so every query on it gets JMockit's
   * default answer.
   */
  @Mocked
  EMSecurityContext securityContext;

  @Mocked
  EntityManager entityManager;

  /**
   * A user who is no super user, enabling the refresh of a domain whose job another user owns,
   * gets null: that job is neither stopped nor deleted nor submitted again, and stays the other
   * user's.
   */
  @Test
  public void otherUsersJobIsLeftAloneForNonSuperUser() throws Exception
  {
    final TargetInstance domain = new TargetInstance("weblogic_domain", "base_domain");
    domain.addProperty(new TargetProperty("VersionCategory", "10.3.x"));
    domain.addProperty(new TargetProperty("RefreshJobName", "WLREFRESH-BASE_DOMAIN"));
    // ALICE differs from BOB, the caller set below; this owner mismatch is the case under test.
    domain.addProperty(new TargetProperty("RefreshJobOwner", "ALICE"));
    domain.addProperty(new TargetProperty("RefreshJobLastRun", "Dec 1, 2026 10:00:00 AM"));
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setEMUser("BOB");
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      new Expectations()
      {{
        // (Connection) any matches whichever connection the method passes, so the lookup yields
        // the prepared domain instance.
        targetManager.getTargetInstance("base_domain", "weblogic_domain", (Connection) any); result = domain;
        resultSet.next(); result = true;
        // anyString makes every column read return the domain's RefreshJobName value.
        resultSet.getString(anyString); result = "WLREFRESH-BASE_DOMAIN";
      }};

      Job job = FmwDiscoveryUtil.enableRefreshDomainJob("base_domain", "weblogic_domain", connection);

      assertNull(job);
      // The owner is read from the same instance the mocked lookup returned, so any change the
      // method made to it would show here.
      assertEquals(domain.getProperty("RefreshJobOwner"), "ALICE");
      new Verifications()
      {{
        // times = 0 fails the test if the call happened at all, with any arguments.
        jobManager.stopJob((Connection) any, anyString); times = 0;
        jobManager.deleteJob((Connection) any, anyString, anyBoolean); times = 0;
        jobManager.submitJob((Connection) any, (Job) any); times = 0;
      }};
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
