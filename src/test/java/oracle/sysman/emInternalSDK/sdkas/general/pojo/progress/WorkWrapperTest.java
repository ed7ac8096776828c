/*
 * Launches a resource group start through PCTLProgressDialogUtil, with the JSF and Trinidad
 * contexts mocked by JMockit. It then waits for the queued work to write a ProcessControlStatus
 * into the shared map, and that status must show the start failed.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.faces.context.FacesContext;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLProgressDialogUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.testng.annotations.Test;

import static org.testng.Assert.assertTrue;

public class WorkWrapperTest
{
  @Mocked
  FacesContext facesContext;

  @Mocked
  RequestContext requestContext;

  /** A queued resource group start runs its handler, which marks the start failed without a connection. */
  @Test
  public void queuedProcessControlRunsItsHandler() throws Exception
  {
    // A concurrent map, since the queued work writes its status from another thread while the test
    // polls it.
    Map<String, Object> map = new ConcurrentHashMap<String, Object>();
    map.put("target", "/domain1");
    map.put("type", "weblogic_domain");
    map.put("actionId", "start");
    map.put("implClass", "oracle.sysman.as.fmwpctl.handlers.ResourceGroupLifeCycleHandler");
    map.put("ResourceGroupName", "rg1");
    new Expectations()
    {{
      // The page flow scope the launcher asks for is answered with an empty map.
      RequestContext.getCurrentInstance().getPageFlowScope(); result = new HashMap<String, Object>();
    }};
    PCTLProgressDialogUtil.launchPCTLProcess(map);
    // Polls up to 100 times at 50 ms, about five seconds, before the assertion below reports that
    // the work never ran.
    for (int i = 0; i < 100 && !map.containsKey("ProcessControlStatus"); i++)
      Thread.sleep(50);
    assertTrue(map.containsKey("ProcessControlStatus"), "the queued work did not run");
    assertTrue(((ProcessControlStatus) map.get("ProcessControlStatus")).isFailed());
  }
}
