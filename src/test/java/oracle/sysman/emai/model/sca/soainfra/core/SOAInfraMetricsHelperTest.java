package oracle.sysman.emai.model.sca.soainfra.core;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

public class SOAInfraMetricsHelperTest
{
  private static Map<String, Object> row(String name, String parent)
  {
    Map<String, Object> row = new HashMap<String, Object>();
    row.put("Name", name);
    row.put("Parent", parent);
    return row;
  }

  /**
   * The binding dashboard keeps each binding's own throughput: a throughput row of a binding that
   * is not a ws or jca one is not written onto the binding read before it.
   */
  @Test
  public void throughputOfAnUnknownBindingIsNotStoredOnThePreviousOne()
  {
    Map<String, Object> wsIn = row("ws", "soa-infra/inbound");
    wsIn.put("processRequests.deltaAverageTime", 10.0);
    wsIn.put("Errors.deltaCount", 0);
    Map<String, Object> wsInRate = row("ws", "soa-infra/inbound");
    wsInRate.put("activeRequests.throughput", 2.0);
    Map<String, Object> otherRate = row("rest", "soa-infra/inbound");
    otherRate.put("activeRequests.throughput", 9.0);
    List<Map<String, Object>> metrics = Arrays.asList(wsIn);
    List<Map<String, Object>> throughput = Arrays.asList(wsInRate, otherRate);

    Map<Integer, Binding> bindings = SOAInfraMetricsHelper.getBindingMetrics(metrics, throughput);

    assertEquals(bindings.get(Binding.BINDING_WS_INBOUND).getNoOfReqProcessedPerSec(), 2.0);
  }
}
