/*
 * Drives a collector target with two metrics taken from getMetricDetails. Load is collected by its
 * own collector thread and keeps a history of three; Info is collected only when asked for. The
 * base target creates each metric object by class name, and TestTarget records every metric
 * created and counts disconnect calls. The tests call collect on the collector thread directly to
 * step through collections, and every test ends with disconnectAll.
 */
package oracle.sysman.emSDK.emd.rt;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotSame;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** A target's cached metrics are collected by its collector thread, the others when asked for. */
public class MetricCollectorTargetTest
{
  /**
   * A new target is built for each test method, so created and disconnected start empty and at
   * zero.
   */
  private TestTarget m_target;

  @BeforeMethod
  public void newTarget()
  {
    m_target = new TestTarget();
  }

  @AfterMethod
  public void disconnect() throws Exception
  {
    // Runs after every test, even one that already disconnected, so no collector thread outlives
    // its test.
    m_target.disconnectAll(true);
  }

  @Test
  public void aCachedMetricIsAnsweredFromWhatItsThreadCollected() throws Exception
  {
    // The first request for Load starts its collector thread. The answer is that thread's first
    // collection, count 1, stamped with the thread's collection time.
    MetricResult result = m_target.getMetricResult(null, "Load");
    MetricCollectorThread thread = m_target.getCollectorThread("Load");
    assertTrue(thread.isStarted());
    assertEquals(result.getValueRows().get(0).getValue("count"), "1");
    assertEquals(result.getComputeTime(), thread.getCollectionTimestamp());

    // Four more collections bring the count to 5. The history keeps only the newest three,
    // matching the 3 in Load's details row.
    for (int i = 0; i < 4; i++)
      thread.collect();
    // Index 0 is the Load metric, because it was the first one created.
    Vector history = m_target.created.get(0).getMetricHistory();
    assertEquals(history.size(), 3);
    assertEquals(((MetricResult) history.lastElement()).getValueRows().get(0).getValue("count"), "5");

    // Info is collected for this request without its thread being started, and it is a fresh
    // metric, so its count is 1.
    MetricResult info = m_target.getMetricResult(null, "Info");
    assertEquals(info.getValueRows().get(0).getValue("count"), "1");
    assertFalse(m_target.getCollectorThread("Info").isStarted());

    m_target.disconnectAll(true);
    // Each of the two metrics' threads calls disconnect once, so the count is 2.
    assertEquals(m_target.disconnected, 2);
  }

  @Test
  public void aMetricNotAskedForWithinItsTimeoutIsForgotten() throws Exception
  {
    m_target.getMetricResult(null, "Load");
    CountingMetric load = m_target.created.get(0);
    // A 60 second timeout with a last access 61 seconds ago means the next collection finds the
    // metric unasked for too long.
    load.setTimeout(60);
    load.shareLastAccessTime(new Date[] { new Date(System.currentTimeMillis() - 61000) });
    m_target.getCollectorThread("Load").collect();
    assertTrue(load.suspended);

    m_target.getMetricResult(null, "Load");
    // The next request creates a new metric object instead of reusing the suspended one.
    assertNotSame(m_target.created.get(1), load);
  }

  /** A metric whose rows count its collections. */
  public static class CountingMetric extends MetricCached
  {
    /**
     * Incremented before it is written, so the first collection reports 1.
     */
    private int m_count = 0;
    boolean suspended = false;

    /**
     * Builds a one-column result whose row holds the incremented counter, stores it with
     * setMetricResult and returns it.
     */
    protected MetricResult getData(Date date, Object context)
    {
      MetricResult result = new MetricResult();
      result.getTypeHdr().addColType(new ColType("count", 0));
      addValueRow(result).setValue(0, String.valueOf(++m_count));
      setMetricResult(result);
      return result;
    }

    public void suspending()
    {
      // Read by the timeout test to see that the metric was suspended.
      suspended = true;
    }
  }

  public static class TestTarget extends MetricCollectorTarget
  {
    /**
     * Filled in creation order by createMetric.
     */
    final List<CountingMetric> created = new ArrayList<CountingMetric>();
    int disconnected = 0;

    TestTarget()
    {
      setTargetDetails("host1", "host", null);
    }

    /**
     * The target itself stands in as the connection object handed to collector threads.
     */
    public Object getConnection(MetricCollectorThread thd)
    {
      return this;
    }

    public void disconnect(MetricCollectorThread thd, boolean shutdown)
    {
      // Counts each call; both tests read it after disconnectAll.
      disconnected++;
    }

    public boolean authenticate()
    {
      return true;
    }

    public String getPackagePrefix()
    {
      // Joined with the class name in each details row, this names the nested CountingMetric
      // class.
      return "oracle.sysman.emSDK.emd.rt.";
    }

    public String[][] getMetricDetails()
    {
      // The second value is the metric class relative to the package prefix. The fourth is true
      // for Load, whose thread the test sees started, and false for Info. Load's 3 matches the
      // history size the test checks.
      return new String[][] { { "Load", "MetricCollectorTargetTest$CountingMetric", "LOAD", "true", "3" },
                              { "Info", "MetricCollectorTargetTest$CountingMetric", "INFO", "false", "1" } };
    }

    public void handleCollectionException(Exception e)
    {
      // Any collection error fails the test instead of being handled.
      throw new AssertionError(e);
    }

    /** Not traced: no factory names it. */
    public Logger getTracingCategory()
    {
      return null;
    }

    public MetricCached createMetric(MetricCollectorThread thread, String metricId, Object context)
    {
      // The base class creates the metric, and each one is recorded so the tests can reach it.
      MetricCached metric = super.createMetric(thread, metricId, context);
      created.add((CountingMetric) metric);
      return metric;
    }
  }
}
