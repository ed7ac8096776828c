/*
 * Checks that CAMComponentLifeCycleHandler.postValidate turns a lifecycle task that finished as
 * FAILED, with no Error data, into a failed ProcessControlStatus. The handler's fields are set
 * directly, and its MBean connection is a proxy that answers attribute reads.
 */
package oracle.sysman.as.fmwpctl.handlers;

import static org.testng.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;

import org.testng.annotations.Test;

public class CAMComponentLifeCycleHandlerTest
{
  /**
   * A lifecycle task that has ended with status FAILED and gives no Error data is reported as a
   * failed operation, not as a successful one.
   */
  @Test
  public void failedTaskWithoutErrorDataIsReportedAsFailed() throws Exception
  {
    CAMComponentLifeCycleHandler handler = new CAMComponentLifeCycleHandler();
    // The proxy takes args[1] as the attribute name: Running gives false, so the task looks
    // finished. Status gives "FAILED", and every other attribute, Error included, gives null.
    handler.mBeanServerConn = (MBeanServerConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { MBeanServerConnection.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args)
          {
            if ("Running".equals(args[1]))
              return Boolean.FALSE;
            return "Status".equals(args[1]) ? "FAILED" : null;
          }
        });
    handler.targetName = "component1";
    handler.actionId = "start";
    handler.pctlStatus = new ProcessControlStatus();
    // The handler finds the task MBean by target name, so this key must equal targetName.
    handler.lifeCycleStatusObjectMap.put("component1", new ObjectName("test:type=LifeCycleTask"));

    // postValidate reads the task's attributes through mBeanServerConn and fills in pctlStatus.
    ProcessControlStatus status = handler.postValidate(new HashMap<String, Object>());

    assertTrue(status.isFailed());
  }
}
