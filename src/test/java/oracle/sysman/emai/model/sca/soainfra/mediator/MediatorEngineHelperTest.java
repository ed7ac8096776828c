/*
 * Checks two ways MediatorEngineHelper turns raw metric rows into view objects: pending-request
 * rows become dated chart points, and a high-faulted row becomes a DeployedComponent. The first
 * test replaces the helper's metricsHelper field with an anonymous subclass, so
 * getPendingRequestMetrics reads one fixed row instead of querying an engine. The second test
 * passes its row straight in.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

public class MediatorEngineHelperTest
{
  /**
   * Each request type gives a current point and, at a later time, a maximum point, so the chart
   * gets the callback request's current value and one timeout point of each kind.
   */
  @Test
  public void pendingRequestMetricsDateEachCurrentAndMaximumValue()
  {
    // Final so the anonymous subclass below can return it. The values are strings, and the
    // assertions later expect them as the integer counts 7, 9, 3 and 4.
    final Map<String, Object> row = new HashMap<String, Object>();
    row.put("callbackRequests-State.value", "7");
    row.put("callbackRequests-State.maxValue", "9");
    row.put("timeoutRequests-State.value", "3");
    row.put("timeoutRequests-State.maxValue", "4");
    MediatorEngineHelper helper = new MediatorEngineHelper();
    // This must be set before getPendingRequestMetrics is called, because the helper reads its
    // rows through this field.
    helper.metricsHelper = new MediatorEngineMetricsHelper()
    {
      public List<Map<String, Object>> getPendingRequestMetrics(MediatorEngineModel med)
      {
        return Collections.singletonList(row);
      }
    };

    // The model argument is null, which works only because the overriding method ignores it and no
    // engine is needed.
    List<PendingRequestMetric> metrics = helper.getPendingRequestMetrics(null);

    List<Integer> callback = new ArrayList<Integer>();
    List<Date> callbackDates = new ArrayList<Date>();
    List<Integer> timeout = new ArrayList<Integer>();
    for (PendingRequestMetric metric : metrics)
    {
      assertNotNull(metric.getDateTime(), metric.getType());
      if ("Callback Requests".equals(metric.getType()))
      {
        callback.add(metric.getCount());
        callbackDates.add(metric.getDateTime());
      }
      if ("Timeout Requests".equals(metric.getType()))
        timeout.add(metric.getCount());
    }
    // The row carries only four columns, yet eight points are expected in all. The loop above
    // checks only that every point has a date.
    assertEquals(metrics.size(), 8);
    assertEquals(callback, Arrays.asList(7, 9));
    // The current value is dated before the maximum, so the callback series reads 7 and then 9.
    assertTrue(callbackDates.get(0).before(callbackDates.get(1)));
    assertEquals(timeout, Arrays.asList(3, 4));
  }

  /**
   * A high-faulted row without the faulted count column still gives its component, with a count
   * of 0.
   */
  @Test
  public void highFaultedComponentWithoutCountReadsZero()
  {
    Map<String, Object> row = new HashMap<String, Object>();
    row.put("Name", "RouteOrder");
    // The row has no faulted-count column, which is the case under test. The parent path carries
    // the composite name and the revision that is expected back as "1.0".
    row.put("Parent", "/Farm_base/soa-infra/default/OrderBooking!1.0*soa_1/mediator");

    DeployedComponent component = new MediatorEngineHelper().getDashboardHighFaultedComponent(row);

    assertEquals(component.getComponentName(), "RouteOrder");
    assertEquals(component.getCompositeVersion(), "1.0");
    assertEquals(component.getFaultedInstanceCount(), 0);
  }
}
