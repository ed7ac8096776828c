package oracle.sysman.core.servicedata;

import static org.testng.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

public class CloudCoreResourceTest
{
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
}
