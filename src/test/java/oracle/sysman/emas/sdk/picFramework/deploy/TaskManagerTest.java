/*
 * Builds a task around the base handler and gives it a deployment manager with one target, both
 * made as JDK dynamic proxies, then runs the task. It polls the task state until the state leaves
 * 0, and expects the state to settle at -1 when the handler starts no deployment.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Locale;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;

import org.testng.annotations.Test;

/** The deployment task manager, which runs each task's handlers on a deployer thread. */
public class TaskManagerTest
{
  @Test
  public void taskWhoseHandlerStartsNoDeploymentEndsFailed() throws Exception
  {
    ClassLoader loader = getClass().getClassLoader();
    // Answers getName with a fixed server name and returns null from every other Target method.
    Target server = (Target) Proxy.newProxyInstance(loader, new Class[] { Target.class },
        (proxy, method, args) -> "getName".equals(method.getName()) ? "server1" : null);
    DeploymentManager deploymentManager = (DeploymentManager) Proxy.newProxyInstance(loader,
        new Class[] { DeploymentManager.class }, (proxy, method, args) -> {
          if ("getTargets".equals(method.getName()))
            return new Target[] { server };
          // The manager proxy returns the single target and an English locale, and returns null
          // from everything else, including the deployment calls.
          return "getCurrentLocale".equals(method.getName()) ? Locale.ENGLISH : null;
        });
    TaskManager manager = new TaskManager(null);
    // The base handler's deployment call starts nothing and returns no progress object.
    String taskID = manager.createTask(new TaskHandlerBase("deploy", "shop", deploymentManager, null), false, null);

    manager.execute(taskID);
    // The handlers run on a deployer thread, so the test checks every 50 ms for up to 5000 ms and
    // stops as soon as the state is non-zero.
    long end = System.currentTimeMillis() + 5000;
    while (manager.getDeployTaskState(taskID) == 0 && System.currentTimeMillis() < end)
      Thread.sleep(50);

    assertEquals(manager.getDeployTaskState(taskID), -1);
  }
}
