/*
 * Checks that WeblogicServerLifeCycleHandler restarts a running server and that postValidate
 * reports success. TargetUtil gives the server's WebLogic ObjectName for any property. A proxied
 * MBeanServerConnection answers operation calls and attribute reads. The handler runs
 * handleLifeCycleOperation first and then postValidate on the same parameter map.
 */
package oracle.sysman.as.fmwpctl.handlers;

import static org.testng.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;

import org.testng.annotations.Test;

public class WeblogicServerLifeCycleHandlerTest
{
  /**
   * A restart of a running server shuts it down, starts it again and ends as a success once the
   * server is RUNNING. The server is reached through an MBean connection recorded here, whose
   * lifecycle runtime answers only the start and forceShutdown operations.
   */
  @Test
  public void restartOfRunningServerSucceeds() throws Exception
  {
    // Whatever property is asked for, this returns the server's ObjectName string.
    new MockUp<TargetUtil>()
    {
      @Mock
      String getTargetProperty(String propertyName, String targetName, String targetType)
      {
        return "com.bea:Name=server1,Type=Server";
      }
    };
    final ObjectName mbean = new ObjectName("test:type=Runtime");
    // MBeanServerConnection.invoke calls are accepted only for the start and forceShutdown
    // operations, each returning the runtime name as its task. Every other call is treated as an
    // attribute read keyed by args[1].
    MBeanServerConnection conn = (MBeanServerConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { MBeanServerConnection.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args)
          {
            if ("invoke".equals(method.getName()))
            {
              if (!"start".equals(args[1]) && !"forceShutdown".equals(args[1]))
                throw new IllegalArgumentException("No operation " + args[1]);
              return mbean;
            }
            String attribute = (String) args[1];
            if ("Name".equals(attribute))
              return "server1";
            if ("ServerLifeCycleRuntimes".equals(attribute))
              return new ObjectName[] { mbean };
            // Running false and Status "TASK COMPLETED" make each lifecycle task look finished
            // successfully.
            if ("Running".equals(attribute))
              return Boolean.FALSE;
            if ("Status".equals(attribute))
              return "TASK COMPLETED";
            // State "RUNNING" is the server's final state; any other attribute gives back the
            // runtime ObjectName.
            return "State".equals(attribute) ? "RUNNING" : mbean;
          }
        });
    Map<String, Object> params = new HashMap<String, Object>();
    // The handler reads its MBean connection from the "mbeanConn" entry of the parameter map.
    params.put("mbeanConn", conn);
    params.put("target", "/domain1/server1");
    params.put("type", "weblogic_j2eeserver");
    params.put("actionId", "restart");
    WeblogicServerLifeCycleHandler handler = new WeblogicServerLifeCycleHandler();

    handler.handleLifeCycleOperation(params);
    // Has to come after handleLifeCycleOperation, because it checks the result of the operation
    // that call started.
    ProcessControlStatus status = handler.postValidate(params);

    assertTrue(status.isCompletedSuccessfully());
  }
}
