/*
 * Hands out one shared MetricCache per target type, target name, metric name and interval, and
 * evicts caches nobody has read for a while. getMetricCache is synchronized, so two callers asking
 * for the same key do not both open a stream. A background sweep, started by the singleton's
 * constructor, wakes every 60 seconds. It removes and closes caches whose last access is more than
 * 30 minutes old.
 */
package oracle.sysman.core.model.graph;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.util.logging.Logger;

public class MetricCacheManager
{
	// member data
	private ConcurrentHashMap<String, MetricCache> m_metricCacheMap = new ConcurrentHashMap<String, MetricCache>( );
	/**
	 * The sweep task, held so finalize can ask it to stop.
	 */
	private MCThread m_managerThread = new MCThread( );
	private final static MetricCacheManager s_instance = new MetricCacheManager( );
	private static Logger s_log = Logger.getLogger(MetricCacheManager.class);
	/**
	 * Idle timeout in minutes; THREADINTERVAL below is the sweep period in seconds.
	 */
	private final static int MCTIMEOUT = 30;
	private final static int THREADINTERVAL = 60;

	// accessor
	public static MetricCacheManager getInstance( )
	{
		return s_instance;
	}

	// private constructer
	private MetricCacheManager() {
		// Started as soon as the class initializes the singleton, before any cache exists.
		Thread thread = new Thread(m_managerThread);
		thread.start( );
	}

	public synchronized MetricCache getMetricCache(String targetType, String targetName, String metricName,
	                                               String agentID, int interval, int wSize )
	{
		if (s_log.isFinestEnabled())
			s_log.finest(" MetricCacheManager: agentID is " + agentID);
		MetricCache newMC = null;
		// Agent URL and window size are not part of the key, so the first caller's values stay in
		// effect; for example "host@db1@Load@5".
		String key = targetType + "@" + targetName + "@" + metricName + "@" + interval;

		if (this.m_metricCacheMap.containsKey(key))
		{
			newMC = m_metricCacheMap.get(key);
			return newMC;
		}

		try
		{
			newMC = new MetricCache(targetType, targetName, metricName, agentID, interval, wSize);
			m_metricCacheMap.put(key, newMC);
		} catch (Exception e)
		{
			// A failed build caches nothing and returns null, so the next request for the key
			// tries again.
			s_log.info(" MetricCacheManager: generating Metric cache failed", new Object[] {});
			if (s_log.isFineEnabled())
				s_log.fine(" exception happened when generting metric cache for target: " + targetName
				           + " metric: " + metricName + " agent : " + agentID + "  interval : " + interval
				           + " buffer size : " + wSize);
			s_log.info(e.toString( ), new Object[] { e });
			return null;
		}
		return newMC;
	}

	// thread for cleanup the metric cache, 60s cleanup, 30min timeout
	class MCThread implements Runnable
	{
		private volatile boolean shutdown = false;

		public void run( )
		{
			// The volatile flag lets shutDown from another thread end the loop; an interrupt
			// during sleep also ends it.
			while (!shutdown)
			{
				long currentTime = System.currentTimeMillis( );
				for (Map.Entry<String, MetricCache> entry : m_metricCacheMap.entrySet( ))
				{
					MetricCache mcNode = entry.getValue( );
					// 30 * 60 * 1000 = 1,800,000 ms of idleness before a cache is dropped.
					if (currentTime - mcNode.getLastAccessTime( ) > MetricCacheManager.MCTIMEOUT * 60 * 1000)
					{
						if (s_log.isFinestEnabled())
						{
							s_log.finest("MetricCacheManager: terminate one MC");
							s_log
									.finest("error could happend here when closing agent stream: the bug was filed as #18855766 ");
						}
						// Removed from the map before closing, so a later request builds a fresh
						// cache instead of getting a closed one.
						m_metricCacheMap.remove(entry.getKey( ));
						mcNode.destroy( );
					}
				}
				try
				{
					Thread.sleep(MetricCacheManager.THREADINTERVAL * 1000);
				} catch (InterruptedException e)
				{
					s_log.finest(e.toString( ), e);
					break;
				}
			}
		}

		public void shutDown( )
		{
			this.shutdown = true;
		}
	}

	/**
	 * Sets the stop flag; the sweep exits at its next loop check, after its current sleep.
	 */
	protected void finalize( ) throws Throwable
	{
		try
		{
			m_managerThread.shutDown( );
		} catch (Throwable t)
		{
			throw t;
		} finally
		{
			super.finalize( );
		}
	}
}
