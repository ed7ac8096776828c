/*
 * Runs ExecutionManager.updateHealthcheckSchedule over two plans against a procedure manager made
 * of proxies, reached through a mocked ProcedureEngine.getProcedureManager. Every configuration
 * returns the same Schedule. Every submission id except "gone" leads to an execution with status
 * SCHEDULED, and "gone" leads to none. ProcedureHelper.getVariable is mocked to return null for
 * every variable. The plan without an execution must stay unscheduled, and the other plan must
 * receive the shared schedule object.
 */
package oracle.sysman.ai.siteguard.model.manager;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;

import org.testng.annotations.Test;

/**
 * The health-check schedules that Site Guard shows on a site's operation plans.
 */
public class ExecutionManagerTest
{
  @Test
  public void aPlanWhoseHealthCheckRunIsGoneLeavesTheOtherPlansScheduled() throws Exception
  {
    final Schedule schedule = new Schedule();
    final ProcedureConfiguration config = (ProcedureConfiguration) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { ProcedureConfiguration.class }, new InvocationHandler()
      {
        public Object invoke(Object proxy, Method method, Object[] args)
        {
          // Only getSchedule is answered. Because there is a single Schedule instance, assertSame
          // below proves the plan got it from this configuration.
          return "getSchedule".equals(method.getName()) ? schedule : null;
        }
      });
    final ProcedureExecution running = (ProcedureExecution) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { ProcedureExecution.class }, new InvocationHandler()
      {
        public Object invoke(Object proxy, Method method, Object[] args)
        {
          // This execution answers only getStatus, and always with SCHEDULED.
          return "getStatus".equals(method.getName()) ? Status.SCHEDULED : null;
        }
      });
    // The procedure framework and its repository run elsewhere: the run of "gone" was purged.
    final ProcedureManager manager = (ProcedureManager) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { ProcedureManager.class }, new InvocationHandler()
      {
        public Object invoke(Object proxy, Method method, Object[] args)
        {
          if ("getProcedureConfiguration".equals(method.getName()))
            return config;
          // A null execution is returned only for "gone", and every other id gets the running one.
          if ("getExecutionBySubmissionID".equals(method.getName()))
            return "gone".equals(args[0]) ? null : running;
          return null;
        }
      });
    // The mock holds for this test, and the engine hands out this proxy on every call.
    new MockUp<ProcedureEngine>()
    {
      @Mock
      public ProcedureManager getProcedureManager()
      {
        return manager;
      }
    };
    // Neither plan asks for a notification.
    new MockUp<ProcedureHelper>()
    {
      @Mock
      public String getVariable(ConfigData configData, String variableName)
      {
        return null;
      }
    };
    Plan gone = new Plan();
    gone.setHealthcheckGuid("gone");
    Plan live = new Plan();
    live.setHealthcheckGuid("live");

    // "gone" comes first in the list, so its missing run must not stop the loop before "live" is
    // handled.
    new ExecutionManager(null).updateHealthcheckSchedule(Arrays.asList(gone, live));

    assertFalse(gone.isHealthCheckScheduled());
    assertSame(live.getHealthcheckSchedule(), schedule);
  }
}
