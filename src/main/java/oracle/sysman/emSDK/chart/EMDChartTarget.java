/*
 * Wraps a remote EMD client so charts can fetch metric results for one target, and shares one
 * instance per name, type and host through a static registry. getTarget finds or creates the
 * shared instance and counts each caller. dropTarget uncounts a caller; when the count reaches
 * zero it marks the instance disconnected and removes it from the registry. getMetric and
 * getMetrics call getConnection first, which creates the client when none is open, then forward
 * the queries to it.
 */
package oracle.sysman.emSDK.chart;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTarget;

import org.apache.log4j.Category;

/**
 * Encapsulation of the connection to an EMD. The EMDChartTarget wraps an
 * EMDClient in order to make calls to a remote EMD.
 */
public class EMDChartTarget extends ChartTarget
{
  private static final Category s_log = Category.getInstance(EMDChartTarget.class);

  private String m_emdUrl;
  private String m_emdHost;

  /**
   * Registry shared by all instances, keyed by name + type + host; getTarget and dropTarget both
   * lock on it, so lookup, creation, counting and removal happen as one step.
   */
  private static Hashtable m_targets = new Hashtable();
  private EMDClient m_remoteClient;

  /**
   * Number of getTarget callers currently holding this instance; changed only while the registry
   * lock is held.
   */
  private int m_referenceCount;

  private MetricCollectorTarget m_metricCollectorTarget;

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String CLIENT_TRANSPORT = "https://";

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String EMD_ENTRYPOINT = "/emd/main/";

  /**
   * This constructor is used to create an EMDChartTarget which can talk to a 
   * remote EMD.
   */
  public EMDChartTarget(String name, String type, String emd, boolean isUrl)
  {
    super(name, type);
    String emdUrl = emd;

    if (!isUrl)
    {
      setEMDHost(emd);
      emdUrl = (new StringBuilder()).append(CLIENT_TRANSPORT+emd + EMD_ENTRYPOINT).toString();
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("EMDChartTarget.<init>: emdUrl = " + emdUrl);
    }

    setEMDUrl(emdUrl);

    // Starting disconnected makes the first getConnection call create the remote client.
    setConnected(false);
  }

  /**
   * This constructor can be used when we have a MetricCollectorTarget available.
   */
  public EMDChartTarget(MetricCollectorTarget mcTarget)
  {
    // This constructor sets neither the EMD URL nor the host.
    super(mcTarget.getTargetName(), mcTarget.getTargetType());
    m_metricCollectorTarget = mcTarget;
    setConnected(false);
  }

  public void setEMDUrl(String url)
  {
    m_emdUrl = url;
  }

  public String getEMDUrl()
  {
    return m_emdUrl;
  }

  public void setEMDHost(String loc)
  {
    m_emdHost = loc;
  }

  public String getEMDHost()
  {
    return m_emdHost;
  }

  @Override
  public synchronized void getConnection() throws CommException
  {
    // An existing client is reused only when the connected flag is set and a client exists;
    // otherwise a new client is created from the current URL.
    if (isConnected() && m_remoteClient != null)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("EMChartTarget.getConnection: already connected...");
      }

      return;
    }

    m_remoteClient = EMDClient.createRemoteEMDClient(m_emdUrl);
    setConnected(true);
  }

  @Override
  public synchronized void dropConnection()
  {
    // Only the flag is cleared; the next getConnection replaces m_remoteClient with a new client.
    setConnected(false);
  }

  private synchronized void incrReferenceCount()
  {
    ++m_referenceCount;
  }

  private synchronized void decrReferenceCount()
  {
    --m_referenceCount;
  }

  public synchronized int getReferenceCount()
  {
    return m_referenceCount;
  }

  public String getKey()
  {
    // Built by the same concatenation getTarget uses, so dropTarget removes the entry getTarget
    // stored. For example, "db1", "oracle_database" and "h:1830" give "db1oracle_databaseh:1830".
    return getName() + getType() + getEMDHost();
  }

  public static EMDChartTarget getTarget(String name, String type,
      String emdHost)
  {
    EMDChartTarget target = null;

    synchronized (m_targets)
    {
      if (m_targets != null)
      {
        target = (EMDChartTarget) m_targets.get(name + type + emdHost);
      }

      if (target == null)
      {
        // New shared targets are always built from a host, so their URL is derived and their host
        // is recorded for getKey.
        target = new EMDChartTarget(name, type, emdHost, false);
        m_targets.put(name + type + emdHost, target);
      }

      /* This is how many charts are talking to this EMD. */
      target.incrReferenceCount();
    }
    return target;
  }

  public static void dropTarget(EMDChartTarget target)
  {
    synchronized (m_targets)
    {
      target.decrReferenceCount();

      // The last holder has released the target, so it is disconnected and forgotten; a later
      // getTarget builds a fresh instance.
      if (target.getReferenceCount() == 0)
      {
        target.dropConnection();
        m_targets.remove(target.getKey());
      }
    }
  }

  /**
   * Calls the remote EMD client to execute a getMetric call.
   */
  public MetricResult getMetric(MetricQuery query) 
    throws MetricGetException, 
            NoSuchMetricException, 
            CommException, 
            NoSuchTargetException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("EMDChartTarget.getMetric: " + query);
    }

    getConnection();
    MetricResult result = m_remoteClient.getMetric(query, false);
    return result;
  }

  /**
   * Calls the remote EMD client to execute a getMetrics call.
   */
  public MetricResultSet getMetrics(List<MetricQuery> queries)
      throws MetricGetException, NoSuchMetricException, CommException, 
      NoSuchTargetException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("EMDChartTarget.getMetrics: " + queries);
    }

    getConnection();
    // The client's getMetrics call is given a Vector, so the list is copied into one.
    Vector vector = new Vector(queries);
    MetricResultSet result = m_remoteClient.getMetrics(vector, false);
    return result;
  }

  public MetricCollectorTarget getMetricCollectorTarget()
  {
    return m_metricCollectorTarget;
  }

  @Override
  public String toString()
  {
    return "EMDChartTarget[" + getName() + ", " + getType() + "]";
  }
}
