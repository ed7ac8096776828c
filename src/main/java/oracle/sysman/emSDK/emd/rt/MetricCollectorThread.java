package oracle.sysman.emSDK.emd.rt;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Collects a target's metrics of one thread id at one interval. Each metric that is asked for, in
 * each context, is made once by the target (createMetric) and kept here. A metric that caches its
 * results is collected by this thread every period, from its first request until no one has asked
 * for it within its timeout; its requests are answered from its cache. Any other metric is
 * collected when it is asked for. The thread starts with the first cached metric, once the target
 * has authenticated, and runs until it is disconnected.
 */
public class MetricCollectorThread extends Thread
{
  public static final LoggerWrapper s_log = LoggerWrapper.getLogger(MetricCollectorThread.class);

  /** The thread's state during a collection: the time that its results are of. */
  private static final String COLLECT_TIME = "COLLECT_TIME";

  private final MetricCollectorTarget m_target;
  private final String m_threadId;
  private final int m_periodSec;
  private final Map<Map.Entry<String, Object>, MetricCached> m_metrics =
    new HashMap<Map.Entry<String, Object>, MetricCached>();
  private final Map<String, Object> m_threadState = new Hashtable<String, Object>();
  private final Object m_sleepLock = new Object();
  private boolean m_started = false;
  private volatile boolean m_stopped = false;
  private volatile long m_collectionTimestamp = 0;
  private volatile Date m_collectionDate;

  public MetricCollectorThread(MetricCollectorTarget target, String threadId, int periodSec, int internalId)
  {
    super("MetricCollector " + target + " " + threadId + " #" + internalId);
    setDaemon(true);
    m_target = target;
    m_threadId = threadId;
    m_periodSec = periodSec;
  }

  public MetricCollectorTarget getTarget()
  {
    return m_target;
  }

  /** The collection interval, in seconds. */
  public int getCollectionInterval()
  {
    return m_periodSec;
  }

  public long getPeriodMillis()
  {
    return m_periodSec * 1000L;
  }

  /** The time (milliseconds) of the latest collection, 0 before the first. */
  public long getCollectionTimestamp()
  {
    return m_collectionTimestamp;
  }

  /** The time that the latest collection's results are of, null before the first. */
  public Date getCollectionDate()
  {
    return m_collectionDate;
  }

  public Object getThreadState(String name)
  {
    return m_threadState.get(name);
  }

  public boolean isCollectorThread(Thread thread)
  {
    return thread == this;
  }

  public synchronized boolean isStarted()
  {
    return m_started;
  }

  public Logger getTracingCategory()
  {
    return m_target.getTracingCategory();
  }

  public MetricResult getMetricResult(MetricCollectorSession session, MetricCollectorTarget target,
                                      String metricId, Object context) throws Exception
  {
    MetricCached metric = getMetric(metricId, context);
    if (metric.isCacheAvailable())
    {
      startCollecting();
      return metric.getCachedData();
    }
    return metric.getData(new Date(m_target.getTargetTime()), context);
  }

  /** The results of the requests (MetricCollRequest), in their order. */
  public Vector getMetricResults(MetricCollectorSession session, MetricCollectorTarget target,
                                 Vector requests) throws Exception
  {
    Vector results = new Vector(requests.size());
    for (int i = 0; i < requests.size(); i++)
    {
      MetricCollRequest request = (MetricCollRequest) requests.elementAt(i);
      results.addElement(getMetricResult(session, target, request.getMetricId(), request.getContext()));
    }
    return results;
  }

  public MetricResult getMetricResultAtTime(MetricCollectorSession session, MetricCollectorTarget target,
                                            String metricId, Object context, long desiredTime)
    throws Exception
  {
    return getMetric(metricId, context).getMetricResultAtTime(context, desiredTime);
  }

  public Vector getMetricHistory(MetricCollectorSession session, MetricCollectorTarget target,
                                 String metricId, Object context) throws Exception
  {
    MetricCached metric = getMetric(metricId, context);
    if (metric.isCacheAvailable())
      startCollecting();
    return metric.getMetricHistory();
  }

  public void setMetricHistory(MetricCollectorSession session, MetricCollectorTarget target,
                               String metricId, Object context, Vector data) throws Exception
  {
    getMetric(metricId, context).setMetricHistory(data);
  }

  public void setMetricOption(HttpSession session, String metricId, Object context, Object metricOption)
  {
    try
    {
      getMetric(metricId, context).setOption(session, metricOption);
    }
    catch (Exception e)
    {
      s_log.error("Option of metric " + metricId + " not set: " + e.getMessage(), e);
    }
  }

  /** Stops collecting, lets the target drop its connection of this thread and forgets the thread. */
  public void disconnect(boolean shutdown) throws Exception
  {
    synchronized (m_sleepLock)
    {
      m_stopped = true;
      m_sleepLock.notifyAll();
    }
    try
    {
      m_target.disconnect(this, shutdown);
    }
    finally
    {
      m_target.cleanup(m_threadId);
    }
  }

  public void run()
  {
    while (!m_stopped)
    {
      collect();
      synchronized (m_sleepLock)
      {
        try
        {
          if (!m_stopped)
            m_sleepLock.wait(getPeriodMillis());
        }
        catch (InterruptedException e)
        {
          return;
        }
      }
    }
  }

  /** Collects each cached metric once, and forgets those that no one asked for within their timeout. */
  void collect()
  {
    Date collectDate = new Date(m_target.getTargetTime());
    m_collectionDate = collectDate;
    m_collectionTimestamp = collectDate.getTime();
    List<Map.Entry<Map.Entry<String, Object>, MetricCached>> metrics;
    synchronized (m_metrics)
    {
      metrics = new ArrayList<Map.Entry<Map.Entry<String, Object>, MetricCached>>(m_metrics.entrySet());
    }
    m_threadState.put(COLLECT_TIME, collectDate);
    try
    {
      for (Map.Entry<Map.Entry<String, Object>, MetricCached> entry : metrics)
      {
        MetricCached metric = entry.getValue();
        if (!metric.isCacheAvailable())
          continue;
        if (metric._hasTimedOut())
        {
          synchronized (m_metrics)
          {
            m_metrics.remove(entry.getKey());
          }
          metric.suspending();
          continue;
        }
        try
        {
          metric.collectCachedData(collectDate);
        }
        catch (Exception e)
        {
          s_log.error("Metric " + metric.getMetricId() + " of " + m_target + " not collected: " + e.getMessage(), e);
          m_target.handleCollectionException(e);
        }
      }
    }
    finally
    {
      m_threadState.remove(COLLECT_TIME);
    }
  }

  /** The metric in that context, made by the target when it is first asked for. */
  private MetricCached getMetric(String metricId, Object context) throws Exception
  {
    Map.Entry<String, Object> key = new AbstractMap.SimpleImmutableEntry<String, Object>(metricId, context);
    synchronized (m_metrics)
    {
      MetricCached metric = m_metrics.get(key);
      if (metric == null)
      {
        metric = m_target.createMetric(this, metricId, context);
        if (metric == null)
          throw new Exception("Target " + m_target + " has no metric " + metricId);
        m_metrics.put(key, metric);
      }
      return metric;
    }
  }

  /** Starts the thread once the target has authenticated; refused once it is disconnected. */
  private synchronized void startCollecting() throws Exception
  {
    if (m_started)
      return;
    if (m_stopped)
      throw new Exception("The collector thread " + getName() + " is disconnected");
    if (!m_target.authenticate())
      throw new Exception("Target " + m_target + " refused the authentication");
    m_started = true;
    start();
  }
}
