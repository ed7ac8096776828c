/*
 * Checks that the SUSPEND_INBOUND control operation of ConnectorCtrlResAdapterTblRegionModelBean
 * makes exactly one runtime call, suspend(1). A proxy runtime records each call it gets.
 * ConnectorUtils returns that proxy as the only connector runtime for all servers, and one
 * selected table row starts the operation.
 */
package oracle.sysman.as.wlsc.model.deployment.connector;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConnectorUtils;

import org.testng.annotations.Test;

import weblogic.management.runtime.ConnectorComponentRuntimeMBean;

public class ConnectorCtrlResAdapterTblRegionModelBeanTest
{
  /** Suspending inbound only suspends the inbound flag (1) of the runtime, not all of it. */
  @Test
  public void testSuspendInboundSuspendsOnlyInbound() throws Exception
  {
    // Each call is recorded as its method name followed by its arguments, in the order made.
    final List<String> calls = new ArrayList<String>();
    final ConnectorComponentRuntimeMBean runtime = (ConnectorComponentRuntimeMBean)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { ConnectorComponentRuntimeMBean.class }, new InvocationHandler()
      {
        public Object invoke(Object proxy, Method method, Object[] args)
        {
          // A call with no arguments records just its name; suspend(1) records "suspend[1]"
          // through Arrays.toString.
          calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
          return null;
        }
      });
    // The one runtime returned here is the only one the operation can act on.
    new MockUp<ConnectorUtils>()
    {
      @Mock
      List getConnRuntimeMBeansForAllServers(WLSModelContext context, JMXHandle handle)
      {
        return new ArrayList<Object>(Arrays.asList(runtime));
      }
    };
    ConnectorCtrlResAdapterTblRegionModelBean model = new ConnectorCtrlResAdapterTblRegionModelBean();
    // One selected row, so the operation runs over a single application.
    model.setCurrentSelectedRows(new ArrayList<ConsoleValueObject>(Arrays.asList(new ApplicationTableBean())));

    assertEquals(model.doControlOperation(ConnectorCtrlResAdapterTblRegionModelBean.SUSPEND_INBOUND), true);
    // Any further call, such as a resume or a plain suspend, would make the list longer than one
    // and fail this check.
    assertEquals(calls, Arrays.asList("suspend[1]"));
  }
}
