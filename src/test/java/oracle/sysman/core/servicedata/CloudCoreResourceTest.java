package oracle.sysman.core.servicedata;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mocked;

import org.testng.annotations.Test;

public class CloudCoreResourceTest
{
  @Mocked HttpServletRequest request;

  /**
   * An ordinary exception leaves the state EXCEPTION and carries the given text as a message in
   * the state written to the reply.
   */
  @Test
  public void exceptionTextReachesTheState()
  {
    RueiCoreMetric metric = new RueiCoreMetric();
    metric.addExceptionToMessages("Data check API could not find any data", new Exception());

    Map<?, ?> state = (Map<?, ?>) metric.getAttributeMapValue().get(metric.RESOURCE_STATE);
    assertEquals(state.get("state"), ResourceCoreState.State.EXCEPTION);
    List<?> messages = (List<?>) state.get("messages");
    assertEquals(messages.size(), 1);
    assertEquals(((Map<?, ?>) messages.get(0)).get("text"), "Data check API could not find any data");
  }

  /** A caller that has not signed in asks for stack traces: the message in the state holds none. */
  @Test
  public void stackTraceHeaderOfACallerNotSignedInAddsNoStackTrace() throws Exception
  {
    new Expectations()
    {{
      request.getHeader("x-oracle-enable-stacktrace"); result = "true"; minTimes = 0;
      request.getSession(false); result = null; minTimes = 0;
    }};
    RueiCoreMetric metric = new RueiCoreMetric();
    metric.setupResource(request);

    metric.addExceptionToMessages("Data check API could not find any data", new IllegalStateException("no repository"));

    Map<?, ?> state = (Map<?, ?>) metric.getAttributeMapValue().get(metric.RESOURCE_STATE);
    Map<?, ?> message = (Map<?, ?>) ((List<?>) state.get("messages")).get(0);
    assertFalse(message.containsKey("stack_trace"), message.toString());
  }
}
