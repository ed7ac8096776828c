package oracle.sysman.cfw.cloudapi.admin;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import mockit.Invocation;
import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.serviceaction.ServiceActionPayload;
import oracle.sysman.eml.app.RunningConsole;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;

import org.testng.annotations.Test;

public class ServiceActionAPITest
{
  /** The summary of an action's executions needs the action's name: without it the answer says so. */
  @Test
  public void actionSummaryNeedsTheActionName() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/admin/cfw/v2/actions/actionsummary");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("The action name is missing."), answer[1]);
  }

  /** A user who is no self service administrator posts an action: it is refused and not registered. */
  @Test
  public void registeringAnActionNeedsTheAdministrator() throws Exception
  {
    List<String> calls = actionManagerOfAUserWhoIsNoAdministrator();
    Response answer = new ServiceActionAPI().register_using_xml("<action/>");
    assertEquals(answer.getStatus(), 500);
    assertTrue(calls.isEmpty(), calls.toString());
  }

  /** A user who is no self service administrator deletes an action: it is refused and not deleted. */
  @Test
  public void deletingAnActionNeedsTheAdministrator() throws Exception
  {
    List<String> calls = actionManagerOfAUserWhoIsNoAdministrator();
    ServiceActionPayload action = new ServiceActionPayload();
    action.setName("restart");
    action.setServiceType("dbaas");
    Response answer = new ServiceActionAPI().deleteAction(action);
    assertEquals(answer.getStatus(), 500);
    assertTrue(calls.isEmpty(), calls.toString());
  }

  /**
   * The cloud framework's context is set and the action manager answers every call, which it
   * records; the signed-in user has no self service administrator role.
   */
  private static List<String> actionManagerOfAUserWhoIsNoAdministrator()
  {
    final List<String> calls = new ArrayList<String>();
    final CfwActionManager manager = (CfwActionManager) Proxy.newProxyInstance(
      ServiceActionAPITest.class.getClassLoader(), new Class<?>[] { CfwActionManager.class }, new InvocationHandler()
      {
        public Object invoke(Object proxy, Method method, Object[] args)
        {
          calls.add(method.getName());
          return null;
        }
      });
    new MockUp<CfwActionManagerFactory>()
    {
      @Mock
      public CfwActionManager getCfwActionManager(CfwEntityType entityType)
      {
        return manager;
      }
    };
    new MockUp<CfwBaseRestAPI>()
    {
      @Mock
      public void setContext(Invocation inv) throws CfwException
      {
        ((CfwBaseRestAPI) inv.getInvokedInstance()).initializeManager();
      }
    };
    new MockUp<PrivilegesUtil>()
    {
      @Mock
      public boolean hasSsaAdminAccess()
      {
        return false;
      }
    };
    return calls;
  }
}
