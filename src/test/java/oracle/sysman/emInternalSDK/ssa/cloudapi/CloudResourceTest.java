/*
 * Sets up a ServiceInstance resource from a mocked request that asks for stack traces but has no
 * session. It then adds an exception to the resource's messages and checks that the single message
 * carries no stack_trace.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.net.URI;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.MessageResource;

import org.testng.annotations.Test;

public class CloudResourceTest
{
  @Mocked HttpServletRequest request;

  /** A caller that has not signed in asks for stack traces: the resource's error message holds none. */
  @Test
  public void stackTraceHeaderOfACallerNotSignedInAddsNoStackTrace() throws Exception
  {
    new Expectations()
    {{
      // minTimes = 0 lets the resource skip either call without failing the test.
      request.getHeader("x-oracle-enable-stacktrace"); result = "true"; minTimes = 0;
      // getSession(false) gives null when no session exists, which is how a caller that has not
      // signed in looks to the resource.
      request.getSession(false); result = null; minTimes = 0;
    }};
    CloudResource resource = new ServiceInstance(URI.create("/em/cloud/instance/1"), "db1", null, "application/json");
    resource.setupResource(request);

    resource.addExceptionToMessages("lookup failed", new IllegalStateException("no repository"));

    // The messages list is read from the resource's state attribute, itself a resource whose
    // messages attribute holds the list.
    List<?> messages = (List<?>) ((ResourceState) resource.getAttributeValue(resource.RESOURCE_STATE))
        .getAttributeValue("messages");
    assertEquals(messages.size(), 1);
    assertNull(((MessageResource) messages.get(0)).getAttributeValue("stack_trace"));
  }
}
