package oracle.sysman.emas.internal.model.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.BaseMetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metricPalette.ASMetricPaletteUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.internal.rsc.graph.ASChartDataMsg;
import oracle.sysman.emas.sdk.model.metric.WLMetricProvider;

/**
 * Collects metric data for charts. There is a single instance of this class within a user 
 * session; when it is unbound from the session it cleans itself up.<p>
 * 
 * Each targetType/target combination (known as a TargetKey) is mapped to a particular Farm; 
 * we maintain a map of Farm IDs to FarmInstances.  Each FarmInstance fetches its metrics in 
 * batches from a background thread.
 */
public class ASMetricCollector implements HttpSessionBindingListener
{
	private static final Logger s_log = Logger
	        .getLogger ( ASMetricCollector.class );
	
	private static final String BEAN_NAME = "emas_sdk_model_asMetricCollector";
	
	/**
	 * Returns the FarmInstance object for the specified target type and target. 
	 * @param targetKey the TargetKey object that describes the target
	 * @return the FarmInstance object for the farm hosting the target
	 */
	static FarmInstance getSessionFarmInstance ( TargetKey targetKey )
	{
		// Looks up the session-scoped bean named BEAN_NAME; this collector is bound to the user's
		// session under that name.
		ASMetricCollector sessionInstance = ( ASMetricCollector ) AdfUtil
		        .resolveVariable ( BEAN_NAME );
		return sessionInstance.getFarmInstance ( targetKey );
	}
	
	/** Mapping of targetType to TargetTypeInfo objects */
	private Map < String , TargetTypeInfo > m_targetTypeInfo = Collections
	        .synchronizedMap ( new HashMap < String , TargetTypeInfo > () );
	
	/**
	 * Mapping of Farm IDs to FarmInstance objects; there will be one collector per Farm.
	 */
	private Map < String , FarmInstance > m_farmInstances = new HashMap < String , FarmInstance > ();
	
	/** Instance of ASMetricDataCache */
	private ASMetricDataCache m_dataCache;
	
	/** Instance of ASMetricCollectorManager */
	private ASMetricCollectorManager m_collectorManager;
	
	/** Status flag of this collector */
	private boolean m_bound = true;
	
	public ASMetricCollector ()
	{
		if ( s_log.isFinerEnabled () )
		{
			s_log.finer ( "Creating session metric collector " + this ); //$NON-NLS-1$
		}
		
		m_collectorManager = ASMetricCollectorManager.getInstance ();
		m_dataCache = ASMetricDataCache.getInstance ();
	}
	
	/**
	 * Returns the FarmInstance object for this target.  If there is no Farm hosting this target,
	 * or if the hosting Farm can't be retrieved from EMAS, returns null.
	 * @param targetKey the TargetKey object that describes the target
	 * @return the FarmInstance object for the farm hosting the target
	 */
	private FarmInstance getFarmInstance ( TargetKey targetKey )
	{
		// The farm lookup and map update run under the shared manager lock, so two requests for a
		// new farm create only one FarmInstance; valueUnbound uses the same lock.
		synchronized ( m_collectorManager )
		{
			String farmId = EMASConnectionHandler.getFarmID ( targetKey.targetName,
			        targetKey.targetType );
			// A null farm ID means no FarmInstance; getSessionFarmInstance passes that null to its
			// caller.
			if ( farmId == null )
			{
				if ( s_log.isFineEnabled () )
				{
					s_log.fine ( "No farm for target: " + targetKey.targetName + //$NON-NLS-1$
					        ", target type: " + targetKey.targetType ); //$NON-NLS-1$
				}
				return null;
			}
			if ( s_log.isFinerEnabled () )
			{
				s_log.finer ( "Farm ID is " + farmId ); //$NON-NLS-1$
			}
			FarmInstance farmInstance = m_farmInstances.get ( farmId );
			if ( farmInstance == null )
			{
				farmInstance = new FarmInstance ( farmId );
				m_farmInstances.put ( farmId , farmInstance );
			}
			return farmInstance;
		}
	}
	
	/**
	 * This does nothing; we don't care when the metric collector is bound to the session.
	 * @see javax.servlet.http.HttpSessionBindingListener#valueBound(javax.servlet.http.HttpSessionBindingEvent)
	 */
	public void valueBound ( HttpSessionBindingEvent event )
	{
		// do nothing
	}
	
	/**
	 * This is called when the ASMetricCollector is unbound from the user session, that is, 
	 * when the session is closed (e.g. due to a timeout). Do cleanup here.
	 * @see javax.servlet.http.HttpSessionBindingListener#valueUnbound(javax.servlet.http.HttpSessionBindingEvent)
	 */
	public void valueUnbound ( HttpSessionBindingEvent event )
	{
		synchronized ( m_collectorManager )
		{
			if ( s_log.isFinerEnabled () )
			{
				s_log.finer ( "Unbinding session metric collector " + this ); //$NON-NLS-1$
			}
			// Cleared first, so isAlive is false on every FarmInstance from now on and their fetch
			// threads stop querying.
			m_bound = false;
			
			for ( FarmInstance farmInstance : m_farmInstances.values () )
			{
				// The manager is told about each farm before unbind clears its connection factory
				// and target instances.
				m_collectorManager.collectorUnbound ( farmInstance );
				farmInstance.unbind ();
			}
			// This clears only cached metadata; schedules and fetch threads stay until
			// checkTimeouts removes them.
			m_targetTypeInfo.clear ();
		}
	}
	
	/**
	 * For each metric, the identifier of a set of metrics to fetch
	 */
	private enum FetchSet
	{
		/** Frequent = all metrics that have been accessed in the last five minutes */
		FREQUENT,
		
		/** Infrequent = all metrics that have been accessed in the last hour */
		INFREQUENT,
		
		/** Uncollected = all metrics that have been newly added and are not yet collected */
		UNCOLLECTED
	}
	
	/**
	 * Utility class that contains all data needed to manage scheduling for a TargetKey
	 */
	private static class TargetSchedule
	{
		/** Time at which metrics were last fetched for this target */
		long lastFetchTime;
		
		/** Set of metrics that are accessed frequently (in the last five minutes) */
		Set < MetricFetchKey > frequent = new HashSet < MetricFetchKey > ();
		
		/** Set of metrics that are accessed infrequently (in the last hour) */
		Set < MetricFetchKey > infrequent = new HashSet < MetricFetchKey > ();
		
		/** Set of metrics that are newly added and have not yet been collected */
		Set < MetricFetchKey > uncollected = new HashSet < MetricFetchKey > ();
		
		/**
		 * Maps the enum to one of this schedule's live sets; callers change the returned set
		 * directly.
		 */
		Set < MetricFetchKey > getFetchKeys ( FetchSet fetchSet )
		{
			switch ( fetchSet )
			{
				case FREQUENT:
					return frequent;
				case INFREQUENT:
					return infrequent;
				case UNCOLLECTED:
					return uncollected;
				default:
					throw new IllegalArgumentException ( fetchSet.toString () );
			}
		}
	}
	
	/**
	 * Collects all data specific to a single Farm
	 */
	class FarmInstance
	{
		/** Interval at which frequent metrics are fetched */
		private static final long FREQUENT_INTERVAL = 15 * 1000;
		
		/** Interval multiplier for infrequent data */
		private static final int INFREQUENT_MULTIPLIER = 8;
		
		/** Interval at which infrequent metrics are fetched */
		private static final long INFREQUENT_INTERVAL = INFREQUENT_MULTIPLIER * FREQUENT_INTERVAL;
		
		/** Interval after which a gap in data collection is assumed */
		private static final long DATA_GAP_INTERVAL = INFREQUENT_INTERVAL * 2;
		
		/** Timeout at which frequent metric data should be considered stale */
		private static final long FREQUENT_TIMEOUT = 20 * FREQUENT_INTERVAL;
		
		/** Timeout at which infrequent metric data should be considered stale */
		private static final long INFREQUENT_TIMEOUT = 240 * FREQUENT_INTERVAL;
		
		/** Data lifetime for frequent metrics */
		private static final long FREQUENT_LIFETIME = 240 * FREQUENT_INTERVAL;
		
		/** Data lifetime for infrequent metrics */
		private static final long INFREQUENT_LIFETIME = 48 * INFREQUENT_TIMEOUT;
		
		/** Farm ID */
		private String m_farmId;
		
		/** Mapping of TargetKeys to target access times */
		private Map < TargetKey , Long > m_targetAccessTimes = Collections
		        .synchronizedMap ( new HashMap < TargetKey , Long > () );
		
		/** Mapping of TargetKeys to target schedules */
		private Map < TargetKey , TargetSchedule > m_targetSchedules = new HashMap < TargetKey , TargetSchedule > ();
		
		/** Mapping of TargetKeys to TargetInstances */
		private Map < TargetKey , TargetInstance > m_targetInstances = new HashMap < TargetKey , TargetInstance > ();
		
		/** Instance of FetchThread; the thread that fetches data for this farm */
		private Thread m_fetchThread;
		
		/** Instance of EMASConnectionFactory which is used for getting MBeanServerConnections */
		private EMASConnectionFactory m_connectionFactory;
		
		FarmInstance ( String farmId )
		{
			m_farmId = farmId;
			
			if ( s_log.isFinerEnabled () )
			{
				s_log.finer ( "Creating session/farm metric collector " + this + //$NON-NLS-1$
				        " for farm " + farmId ); //$NON-NLS-1$
			}
			
			m_connectionFactory = AppServerLogin.getEMASConnectionFactory ();
			if ( ( m_connectionFactory == null ) && ( s_log.isFineEnabled () ) )
			{
				s_log.fine ( "No connection factory, metric collector will not function" ); //$NON-NLS-1$
			}
		}
		
		synchronized void unbind ()
		{
			m_connectionFactory = null;
			m_targetInstances.clear ();
		}
		
		/**
		 * Tests if the metric collector is functional, and if it can retrieve data. 
		 * @return true if the collector is alive, false otherwise
		 */
		boolean isAlive ()
		{
			// A collector whose session has been unbound is never alive, even if its connection
			// factory still is.
			if ( !ASMetricCollector.this.m_bound )
			{
				return false;
			}
			
			// Double-check for m_connectionFactory being null for concurrency safety, just in case
			// it was set to null after the m_bound check above
			EMASConnectionFactory connectionFactory = m_connectionFactory;
			try
			{
				// Any exception from the factory counts as not alive rather than reaching the
				// fetch loop.
				return ( ( connectionFactory != null ) && ( connectionFactory.isAlive () ) );
			}
			catch ( Exception e )
			{
				if ( s_log.isFinerEnabled () )
				{
					s_log.finer ( "Exception while checking connection factory status" , //$NON-NLS-1$
					        e );
				}
				if ( s_log.isFineEnabled () )
				{
					s_log.fine ( "Failed to check connection factory status" ); //$NON-NLS-1$
				}
				return false;
			}
		}
		
		/**
		 * Returns the last time that a data has been accessed for the specified target type/target
		 * @param targetKey the TargetKey object for the target
		 * @return the last time that a data has been accessed for the specified target    
		 */
		long getAccessTime ( TargetKey targetKey )
		{
			Long time = m_targetAccessTimes.get ( targetKey );
			// 0 means never accessed, so any time check treats the target as long idle.
			return ( time == null ) ? 0 : time.longValue ();
		}
		
		/**
		 * Marks the time at which a target's data was last accessed. 
		 * @param targetKey the TargetKey object for the target
		 * @param time the time to set
		 */
		void setAccessTime ( TargetKey targetKey , long time )
		{
			m_targetAccessTimes.put ( targetKey , time );
		}
		
		/**
		 * Removes the specified target from the access times map.
		 * @param targetKey the TargetKey object that describes the target to remove
		 */
		void removeAccessTime ( TargetKey targetKey )
		{
			m_targetAccessTimes.remove ( targetKey );
		}
		
		/**
		 * Returns a set containing the currently-accessed targets ( and target types ). 
		 * @return a set containing the currently-accessed targets
		 */
		Set < TargetKey > getAccessedTargets ()
		{
			synchronized ( m_targetAccessTimes )
			{
				// Copied while holding the map's own lock, since iterating a synchronized map's
				// view needs that lock.
				return new HashSet < TargetKey > ( m_targetAccessTimes.keySet () );
			}
		}
		
		/**
		 * Returns a Set containing all of the targets managed by this collector.
		 * @return a Set containing all of the targets managed by this collector
		 */
		synchronized Set < TargetKey > getTargets ()
		{
			// Returns a copy, so callers can iterate while the fetch thread changes the schedules.
			return new HashSet < TargetKey > ( m_targetSchedules.keySet () );
		}
		
		/**
		 * Returns a flag indicating if the specified target is managed by this collector.
		 * @param targetKey fetch key for the target to test
		 * @return true if the target is managed by this collector, or false otherwise
		 */
		synchronized boolean hasTarget ( TargetKey targetKey )
		{
			return m_targetSchedules.containsKey ( targetKey );
		}
		
		/**
		 * Moves information for the specified target from this collector instance to another. 
		 * @param targetKey fetch key for the target to move
		 * @param toCollector collector to move the data to
		 */
		void transferTarget ( TargetKey targetKey , FarmInstance toCollector )
		{
			TargetSchedule targetSchedule;
			TargetInstance targetInstance;
			synchronized ( this )
			{
				// Get the target info and remove it from the target maps
				targetSchedule = m_targetSchedules.get ( targetKey );
				targetInstance = m_targetInstances.get ( targetKey );
				m_targetSchedules.remove ( targetKey );
				m_targetInstances.remove ( targetKey );
				if ( m_targetSchedules.isEmpty () )
				{
					// If we're out of targets, clear the fetch thread
					m_fetchThread = null;
				}
			}
			if ( targetSchedule != null )
			{
				toCollector.addTarget ( targetKey , targetSchedule , targetInstance );
			}
		}
		
		/**
		 * Adds target data to the collector
		 * @param targetKey fetch key for the target to move
		 * @param targetSchedule the TargetSchedule object for the target
		 * @param targetInstance the TargetInstance for the target
		 */
		private void addTarget ( TargetKey targetKey , TargetSchedule targetSchedule ,
		        TargetInstance targetInstance )
		{
			// Without chartable metadata for the type the target is dropped; the schedule removed
			// from the source collector is not restored.
			loadTargetTypeInfo ( targetKey.targetType );
			if ( !m_targetTypeInfo.containsKey ( targetKey.targetType ) )
			{
				if ( s_log.isFineEnabled () )
				{
					s_log.fine ( "No metric metadata info for target type: " + //$NON-NLS-1$
					        targetKey.targetType );
				}
				return;
			}
			
			// A null instance from the source collector is looked up again; if that fails the
			// target is dropped.
			if ( targetInstance == null )
			{
				// Get the target instance
				try
				{
					targetInstance = TargetManager.getInstance ().getTargetInfo (
					        targetKey.targetName , targetKey.targetType );
				}
				catch ( Exception e )
				{
					if ( s_log.isFinerEnabled () )
					{
						s_log.finer ( "Exception while getting target instance for target: " + //$NON-NLS-1$
						        targetKey.targetName + ", target type: " + targetKey.targetType, e ); //$NON-NLS-1$
					}
				}
				if ( targetInstance == null )
				{
					if ( s_log.isFineEnabled () )
					{
						s_log.fine ( "Failed to get target instance for target: " + //$NON-NLS-1$
						        targetKey.targetName + ", target type: " + targetKey.targetType ); //$NON-NLS-1$
					}
					return;
				}
			}
			long currentTime = System.currentTimeMillis ();
			synchronized ( this )
			{
				m_targetInstances.put ( targetKey , targetInstance );
				m_targetSchedules.put ( targetKey , targetSchedule );
				// A target moved in from another collector may have gone unfetched for more than
				// DATA_GAP_INTERVAL (2 × 120 s = 240 s); the null rows below mark that break in
				// the infrequent series.
				if ( ( currentTime - targetSchedule.lastFetchTime ) > DATA_GAP_INTERVAL )
				{
					// Too much time elapsed between data collection operations; fill with an empty 
					// marker row.
					if ( s_log.isFinerEnabled () )
					{
						s_log.finer ( "Adding a data collection gap for target " + targetKey ); //$NON-NLS-1$
					}
					
					// Back-date the "gap" markers by one infrequent interval
					Date time = new Date ( currentTime - INFREQUENT_MULTIPLIER * FREQUENT_INTERVAL );
					for ( MetricFetchKey fetchKey : targetSchedule.infrequent )
					{
						m_dataCache.addData ( fetchKey , new ASMetricDataCache.DataRow ( time ,
						        null ,
						        INFREQUENT_LIFETIME ) );
					}
				}
				
				// Launch the fetch thread
				startFetchThread ();
			}
		}
		
		/**
		 * Adds the specified metric to this collector.
		 * @param fetchKey fetch key for the metric to add
		 */
		void addMetric ( MetricFetchKey fetchKey )
		{
			if ( s_log.isFinerEnabled () )
			{
				s_log.finer ( "Adding metric " + fetchKey + " to collector " + this ); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// Metadata must be loaded before getMetricInfo; a metric with no chartable data
			// columns is never scheduled.
			loadTargetTypeInfo ( fetchKey.targetType );
			MetricInfo metricInfo = getMetricInfo ( fetchKey.targetType , fetchKey.metric );
			if ( metricInfo == null )
			{
				if ( s_log.isFineEnabled () )
				{
					s_log.fine ( "Cannot find chartable metric: " + fetchKey.metric + //$NON-NLS-1$
					        " for target type: " + fetchKey.targetType ); //$NON-NLS-1$
				}
				return;
			}
			
			TargetInstance targetInstance = null;
			try
			{
				targetInstance = TargetManager.getInstance ().getTargetInfo ( fetchKey.target ,
				        fetchKey.targetType );
			}
			catch ( Exception e )
			{
				if ( s_log.isFinerEnabled () )
				{
					s_log.finer ( "Exception while getting target instance for target: " + //$NON-NLS-1$
					        fetchKey.target + ", target type: " + fetchKey.targetType , //$NON-NLS-1$
					        e );
				}
			}
			if ( targetInstance == null )
			{
				if ( s_log.isFineEnabled () )
				{
					s_log.fine ( "Failed to get target instance for target: " + //$NON-NLS-1$
					        fetchKey.target + ", target type: " + fetchKey.targetType ); //$NON-NLS-1$
				}
				return;
			}
			
			long currentTime = System.currentTimeMillis ();
			synchronized ( this )
			{
				TargetKey targetKey = new TargetKey ( fetchKey.targetType , fetchKey.target );
				m_targetInstances.put ( targetKey , targetInstance );
				
				TargetSchedule targetSchedule = m_targetSchedules.get ( targetKey );
				
				if ( targetSchedule == null )
				{
					// The target has not been created yet; do it
					targetSchedule = new TargetSchedule ();
					m_targetSchedules.put ( targetKey , targetSchedule );
				}
				// A metric goes to the uncollected set when it is new to this target or the last
				// fetch is older than DATA_GAP_INTERVAL; fetchNewMetrics then gets it at once
				// instead of waiting up to 15 s for the thread.
				if ( !targetSchedule.infrequent.contains ( fetchKey ) ||
				        ( ( currentTime - targetSchedule.lastFetchTime ) > DATA_GAP_INTERVAL ) )
				{
					targetSchedule.uncollected.add ( fetchKey );
				}
				
				// Each metric joins both sets; checkTimeouts drops it from frequent after
				// FREQUENT_TIMEOUT (20 × 15 s = 5 min) unaccessed, and from infrequent and the
				// cache after INFREQUENT_TIMEOUT (240 × 15 s = 1 h).
				targetSchedule.frequent.add ( fetchKey );
				targetSchedule.infrequent.add ( fetchKey );
				
				// Add the metric to the data cache
				m_dataCache.addMetric ( fetchKey , metricInfo.dataColumns );
				
				// Launch the fetch thread
				startFetchThread ();
			}
		}
		
		/**
		 * If the fetch thread has not already been started, creates and starts one.
		 */
		private synchronized void startFetchThread ()
		{
			// Runs under this lock, so concurrent callers start only one thread; it is a daemon so
			// it does not keep the JVM alive.
			if ( m_fetchThread == null )
			{
				if ( s_log.isFinerEnabled () )
				{
					s_log.finer ( "Creating and starting fetch thread for collector " + this ); //$NON-NLS-1$
				}
				// Launch the fetch thread
				m_fetchThread = new FetchThread ();
				m_fetchThread.setDaemon ( true );
				m_fetchThread.start ();
			}
		}
		
		/**
		 * Fetches data once every FREQUENT_INTERVAL while the collector is alive; every 
		 * INFREQUENT_MULTIPLIER-th run fetches the infrequent set instead of the frequent one. 
		 * Timed-out metrics are checked on every run.
		 */
		private class FetchThread extends Thread
		{
			@Override
			public void run ()
			{
				int fetchCount = 0;
				
				// Run until the fetch thread has been removed; done this way to ensure that there 
				// is at most one fetch thread running
				while ( m_fetchThread == this )
				{
					long sleepTime;
					if ( isAlive () )
					{
						sleepTime = FREQUENT_INTERVAL;
					}
					else
					{
						// When the collector is not alive, the thread polls every 120 s
						// (DATA_GAP_INTERVAL / 2) instead of every 15 s, but it still runs
						// checkTimeouts so stale targets are dropped.
						sleepTime = DATA_GAP_INTERVAL / 2;
					}
					
					try
					{
						Thread.sleep ( sleepTime );
					}
					catch ( InterruptedException ex )
					{
						// Ignore interrupt
					}
					
					try
					{
						checkTimeouts ();
						if ( isAlive () )
						{
							++fetchCount;
							
							FetchSet fetchSet;
							long lifetime;
							// Every 8th alive pass fetches the infrequent set, which contains the
							// frequent metrics too; that pass takes the place of the frequent
							// fetch. Example: passes 8, 16, 24 are infrequent and keep data for 48
							// h (48 × 1 h).
							if ( fetchCount % INFREQUENT_MULTIPLIER == 0 )
							{
								fetchSet = FetchSet.INFREQUENT;
								lifetime = INFREQUENT_LIFETIME;
								if ( s_log.isFinerEnabled () )
								{
									s_log.finer ( "Fetching infrequent metrics for collector " + //$NON-NLS-1$
									        FarmInstance.this );
								}
							}
							else
							{
								fetchSet = FetchSet.FREQUENT;
								lifetime = FREQUENT_LIFETIME;
								if ( s_log.isFinerEnabled () )
								{
									s_log.finer ( "Fetching frequent metrics for collector " + //$NON-NLS-1$
									        FarmInstance.this );
								}
							}
							
							fetchData ( fetchSet ,
							        lifetime );
						}
						else
						{
							if ( s_log.isFinerEnabled () )
							{
								s_log.finer ( "Collector " + FarmInstance.this + //$NON-NLS-1$
								        " is dead, do not fetch metrics" ); //$NON-NLS-1$
							}
						}
					}
					catch ( Exception ex )
					{
						if ( s_log.isFinerEnabled () )
						{
							s_log.finer ( "Exception in metric collector thread" , //$NON-NLS-1$
							        ex );
						}
					}
				}
			}
		}
		
		/**
		 * Checks for stale targets and metrics, and discards it if it has timed out. If there are 
		 * no targets that need to have data retrieved, stops the fetch thread.
		 */
		private void checkTimeouts ()
		{
			// Create local variables to cache targets that have timed out
			Set < TargetKey > timedOutTargets = new HashSet < TargetKey > ();
			
			long currentTime = System.currentTimeMillis ();
			synchronized ( this )
			{
				Iterator < Map.Entry < TargetKey , TargetSchedule > > targetIter = m_targetSchedules
				        .entrySet ().iterator ();
				while ( targetIter.hasNext () )
				{
					Map.Entry < TargetKey , TargetSchedule > targetEntry = targetIter.next ();
					TargetKey targetKey = targetEntry.getKey ();
					TargetSchedule targetSchedule = targetEntry.getValue ();
					
					// Check for timed-out metrics
					Iterator < MetricFetchKey > iter = targetSchedule.frequent.iterator ();
					while ( iter.hasNext () )
					{
						MetricFetchKey fetchKey = iter.next ();
						long accessTime = m_dataCache.getAccessTime ( fetchKey );
						if ( ( currentTime - accessTime ) > FREQUENT_TIMEOUT )
						{
							iter.remove ();
							if ( s_log.isFinerEnabled () )
							{
								s_log.finer ( "Timed out frequent metric " + fetchKey + //$NON-NLS-1$
								        " for collector " + this ); //$NON-NLS-1$
							}
						}
					}
					iter = targetSchedule.infrequent.iterator ();
					while ( iter.hasNext () )
					{
						MetricFetchKey fetchKey = iter.next ();
						long accessTime = m_dataCache.getAccessTime ( fetchKey );
						if ( ( currentTime - accessTime ) > INFREQUENT_TIMEOUT )
						{
							iter.remove ();
							m_dataCache.removeMetric ( fetchKey );
							if ( s_log.isFinerEnabled () )
							{
								s_log.finer ( "Timed out infrequent metric " + fetchKey + //$NON-NLS-1$
								        " for collector " + this ); //$NON-NLS-1$
							}
						}
					}
					
					// Remove the target if infrequent target has timed out
					if ( targetSchedule.infrequent.isEmpty () )
					{
						targetIter.remove ();
						m_targetInstances.remove ( targetKey );
						timedOutTargets.add ( targetKey );
						if ( s_log.isFinerEnabled () )
						{
							s_log.finer ( "Timed out target " + targetKey + " for collector " + this ); //$NON-NLS-1$//$NON-NLS-2$ 
						}
					}
				}
				
				// If we have no more targets then this fetch thread is of no use and can be stopped
				if ( m_targetSchedules.isEmpty () )
				{
					m_fetchThread = null;
					if ( s_log.isFinerEnabled () )
					{
						s_log.finer ( "Timed out fetch thread for collector " + this ); //$NON-NLS-1$ 
					}
				}
			}
			
			// Outside the sync lock, hand the timed-out targets to the collector manager
			if ( !timedOutTargets.isEmpty () )
			{
				m_collectorManager.removeTargets ( timedOutTargets );
			}
		}
		
		/**
		 * Retrieves newly-added uncollected metrics.
		 */
		void fetchNewMetrics ()
		{
			fetchData ( FetchSet.UNCOLLECTED ,
			        FREQUENT_LIFETIME );
		}
		
		/**
		 * Fetches real data for the specified metric fetch set.
		 * @param fetchSet the fetch set to operate on (frequent, infrequent, or uncollected)
		 * @param dataLifetime lifetime for the fetched data
		 */
		private void fetchData ( FetchSet fetchSet , long dataLifetime )
		{
			Map < MetricFetchKey , TargetInstance > fetchInfo = new HashMap < MetricFetchKey , TargetInstance > ();
			
			// Work out the list of stuff to fetch
			long currentTime = System.currentTimeMillis ();
			synchronized ( this )
			{
				Iterator < Map.Entry < TargetKey , TargetSchedule > > targetIter = m_targetSchedules
				        .entrySet ().iterator ();
				while ( targetIter.hasNext () )
				{
					Map.Entry < TargetKey , TargetSchedule > targetEntry = targetIter.next ();
					TargetKey targetKey = targetEntry.getKey ();
					TargetSchedule targetSchedule = targetEntry.getValue ();
					
					Set < MetricFetchKey > addFetchKeys = targetSchedule
					        .getFetchKeys ( fetchSet );
					if ( !addFetchKeys.isEmpty () )
					{
						for ( MetricFetchKey fetchKey : addFetchKeys )
						{
							TargetInstance targetInstance = m_targetInstances
							        .get ( new TargetKey ( fetchKey.targetType , fetchKey.target ) );
							fetchInfo.put ( fetchKey , targetInstance );
						}
						
						// Remove these metrics from the uncollected list, if they're in there
						targetSchedule.uncollected.removeAll ( addFetchKeys );
						
						// The last fetch time for this schedule is the last time that we fetched 
						// anything
						targetSchedule.lastFetchTime = currentTime;
					}
				}
			}
			if ( fetchInfo.isEmpty () )
			{
				// Nothing to fetch
				if ( s_log.isFinerEnabled () )
				{
					s_log.finer ( "Nothing to fetch for collector: " + this + ", fetch set: " + //$NON-NLS-1$//$NON-NLS-2$ 
					        fetchSet );
				}
				return;
			}
			else if ( s_log.isFinerEnabled () )
			{
				s_log.finer ( "Start fetching data for collector: " + this + ", fetch set: " + //$NON-NLS-1$//$NON-NLS-2$ 
				        fetchSet );
			}
			
			WLMetricProvider provider = new WLMetricProvider ();
			for ( Map.Entry < MetricFetchKey , TargetInstance > fetchEntry : fetchInfo.entrySet () )
			{
				MetricFetchKey fetchKey = fetchEntry.getKey ();
				TargetInstance targetInstance = fetchEntry.getValue ();
				
				MetricInfo metricInfo = getMetricInfo ( fetchKey.targetType , fetchKey.metric );
				if ( metricInfo == null )
				{
					if ( s_log.isFinerEnabled () )
					{
						s_log.finer ( "No metadata info for metric: " + fetchKey.metric + //$NON-NLS-1$
						        ", target type: " + fetchKey.targetType + //$NON-NLS-1$
						        ", collector: " + this + //$NON-NLS-1$
						        "; skipping" ); //$NON-NLS-1$
					}
					continue;
				}
				
				if ( s_log.isFinerEnabled () )
				{
					s_log.finer ( "Will fetch metric: " + fetchKey + ", with columns: " + //$NON-NLS-1$//$NON-NLS-2$ 
					        metricInfo.allColumns + ", for collector: " + this ); //$NON-NLS-1$
				}
				
				LinkedHashMap < String , String > keyMap = null;
				if ( !metricInfo.keyColumns.isEmpty () )
				{
					keyMap = new LinkedHashMap < String , String > ( metricInfo.keyColumns.size () );
					for ( int i = 0 ; i < metricInfo.keyColumns.size () ; ++i )
					{
						String keyName = metricInfo.keyColumns.get ( i );
						String keyValue = null;
						// Filter values match key columns by position; when filterKeys is null or
						// shorter than keyColumns, the extra keys map to null.
						if ( ( fetchKey.filterKeys != null ) && ( fetchKey.filterKeys.length > i ) )
						{
							keyValue = fetchKey.filterKeys[i];
						}
						keyMap.put ( keyName , keyValue );
					}
				}
				MetricQueryInput query = new MetricQueryInput ( fetchKey.metric ,
				        metricInfo.allColumns ,
				        keyMap );
				query.addTarget ( fetchKey.target , fetchKey.targetType , targetInstance );
				provider.addMetricParams ( query );
			}
			
			// Execute the provider to fetch data
			EMASConnectionFactory connectionFactory = m_connectionFactory;
			// The factory is read once into a local because unbind may null the field while the
			// fetch runs.
			if ( ( connectionFactory == null ) || ( !connectionFactory.isAlive () ) )
			{
				if ( s_log.isFinerEnabled () )
				{
					s_log.finer ( "Connection factory is null or not alive, aborting fetch" + //$NON-NLS-1$
					        " for collector " + this ); //$NON-NLS-1$
				}
				return;
			}
			
			MBeanServerConnection conn;
			try
			{
				conn = connectionFactory.getMBeanServerConnection ();
			}
			catch ( Exception e )
			{
				if ( s_log.isFinerEnabled () )
				{
					s_log.finer ( "Exception while creating an MBean server connection" , //$NON-NLS-1$
					        e );
				}
				if ( s_log.isFineEnabled () )
				{
					s_log.fine ( "Failed to create an MBean server connection" ); //$NON-NLS-1$
				}
				setErrorStates ( fetchInfo.keySet () ,
				        new Date () ,
				        dataLifetime ,
				        e );
				return;
			}
			
			Date fetchTime;
			try
			{
				provider.setMasConn ( conn );
				// The fetch time is taken before the query, so every row from this batch has one
				// timestamp however long the query takes.
				fetchTime = new Date ();
				provider.queryMetrics ();
			}
			catch ( Exception e )
			{
				if ( s_log.isFinerEnabled () )
				{
					s_log.finer ( "Exception while retrieving metric data" , //$NON-NLS-1$
					        e );
				}
				if ( s_log.isFineEnabled () )
				{
					s_log.fine ( "Failed to retrieve metric data" ); //$NON-NLS-1$
				}
				setErrorStates ( fetchInfo.keySet () ,
				        new Date () ,
				        dataLifetime ,
				        e );
				return;
			}
			finally
			{
				// The connection is released on success and on failure; in both cases fetchTime is
				// set or the method has returned before it is read.
				connectionFactory.releaseMBeanServerConnection ( conn );
			}
			
			List < BaseMetricBatchProvider.MetricQueryOutput > results = provider.getMetricQueryOutputList ();
			
			// Re-key the results to facilitate row lookup
			Map < MetricFetchKey , Map < String , Object >> keyedResults = new HashMap < MetricFetchKey , Map < String , Object >> ();
			if ( results != null )
			{
				for ( BaseMetricBatchProvider.MetricQueryOutput result : results )
				{
					if ( result == null )
					{
						if ( s_log.isFinerEnabled () )
						{
							s_log.finer ( "Metric provider returned a null output result for collector " + //$NON-NLS-1$
							        this );
						}
						continue;
					}
					
					String targetType = result.getTargetType ();
					String targetName = result.getTargetName ();
					String metricName = result.getMetricQueryInput ().getMetricTableName ();
					List < Map < String , Object >> rows = result.getMetricRows ();
					
					if ( ( rows == null ) || ( rows.isEmpty () ) )
					{
						if ( s_log.isFinerEnabled () )
						{
							s_log.finer ( "Metric provider output result has a null or empty row set" + //$NON-NLS-1$
							        " for metric: " + metricName + ", target: " + targetName + //$NON-NLS-1$ //$NON-NLS-2$ 
							        ", target type: " + targetType + ", collector: " + this ); //$NON-NLS-1$ //$NON-NLS-2$
						}
						continue;
					}
					
					MetricInfo metricInfo = getMetricInfo ( targetType , metricName );
					if ( metricInfo == null )
					{
						if ( s_log.isFinerEnabled () )
						{
							s_log.finer ( "No metadata info for metric: " + metricName + //$NON-NLS-1$
							        ", target type: " + targetType + //$NON-NLS-1$
							        " collector: " + this + //$NON-NLS-1$
							        "; skipping" ); //$NON-NLS-1$
						}
						continue;
					}
					
					if ( metricInfo.keyColumns.isEmpty () )
					{
						// Treat this as a single-row metric
						MetricFetchKey fetchKey = new MetricFetchKey ( targetType ,
						        targetName ,
						        metricName ,
						        null );
						// The rebuilt key has null filter keys, so it matches only keys added
						// without filter values; a result for any other key is skipped.
						if ( fetchInfo.containsKey ( fetchKey ) )
						{
							if ( s_log.isFinerEnabled () )
							{
								s_log.finer ( "Found result for metric: " + fetchKey + ", collector: " + this ); //$NON-NLS-1$//$NON-NLS-2$ 
							}
							
							// A metric without key columns must return exactly one row; more rows
							// set a configuration error for that key and add no data.
							if ( rows.size () > 1 )
							{
								// Was expecting a single-row metric but got multiple rows; set an 
								// error state and continue
								if ( s_log.isFineEnabled () )
								{
									s_log.fine ( "Metric provider returned multiple rows for single-row" + //$NON-NLS-1$
									        " metric: " + metricName + ", target: " + targetName + //$NON-NLS-1$//$NON-NLS-2$ 
									        ", target type: " + targetType ); //$NON-NLS-1$
								}
								m_dataCache
								        .setErrorState ( fetchKey ,
								                new LocalizedMessage ( ASChartDataMsg.class.getName () ,
								                        "METRIC_CONFIGURATION_ERROR" ) ); //$NON-NLS-1$
								continue;
							}
							
							Map < String , Object > row = rows.get ( 0 );
							keyedResults.put ( fetchKey , row );
						}
						continue;
					}
					
					// Treat this as a multi-row metric; each row in the metric results is keyed by 
					// the key fields in the row
					int numKeys = metricInfo.keyColumns.size ();
					
					if ( rows.size () > 1 )
					{
						// Multiple rows for a keyed metric: key filtering did not narrow the result
						if ( s_log.isFineEnabled () )
						{
							s_log.fine ( "Key filtering failed for metric: " + metricName + //$NON-NLS-1$
							        ", target: " + targetName + ", target type: " + targetType ); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					
					// Now map the filtered rows
					for ( Map < String , Object > row : rows )
					{
						// The key values come from the row in keyColumns order. Missing or null
						// values stay null, so a row matches only a requested key with the same
						// nulls.
						String[] keyValues = new String[numKeys];
						for ( int i = 0 ; i < numKeys ; ++i )
						{
							Object keyVal = row.get ( metricInfo.keyColumns.get ( i ) );
							if ( keyVal != null )
							{
								keyValues[i] = keyVal.toString ();
							}
						}
						MetricFetchKey fetchKey = new MetricFetchKey ( targetType ,
						        targetName ,
						        metricName ,
						        keyValues );
						// Rows for key combinations that were not requested are dropped; each
						// requested key takes at most one row, and a later duplicate overwrites an
						// earlier one.
						if ( fetchInfo.containsKey ( fetchKey ) )
						{
							if ( s_log.isFinerEnabled () )
							{
								s_log.finer ( "Found result for metric: " + fetchKey + ", collector: " + this ); //$NON-NLS-1$//$NON-NLS-2$ 
							}
							keyedResults.put ( fetchKey , row );
						}
					}
				}
			}
			else
			{
				if ( s_log.isFinerEnabled () )
				{
					s_log.finer ( "Metric provider returned a null output result list for collector " + //$NON-NLS-1$
					        this );
				}
			}
			
			// Map the data retrieved into the metric data keys
			for ( MetricFetchKey fetchKey : fetchInfo.keySet () )
			{
				Map < String , Object > result = keyedResults.get ( fetchKey );
				Float[] data = null;
				if ( result != null )
				{
					MetricInfo metricInfo = getMetricInfo ( fetchKey.targetType , fetchKey.metric );
					if ( metricInfo == null )
					{
						if ( s_log.isFinerEnabled () )
						{
							s_log.finer ( "No metadata info for metric: " + fetchKey.metric + //$NON-NLS-1$
							        ", target type: " + fetchKey.targetType + //$NON-NLS-1$
							        ", collector: " + this + //$NON-NLS-1$
							        "; skipping" ); //$NON-NLS-1$
						}
					}
					else
					{
						data = new Float[metricInfo.dataColumns.size ()];
						for ( int i = 0 ; i < metricInfo.dataColumns.size () ; ++i )
						{
							String colName = metricInfo.dataColumns.get ( i );
							Object val = result.get ( colName );
							// Other numeric types become Float; a non-numeric value sets an error
							// on that column only, and its cell stays null.
							if ( val instanceof Float )
							{
								data[i] = ( Float ) val;
							}
							else if ( val instanceof Number )
							{
								data[i] = ( ( Number ) val ).floatValue ();
							}
							else if ( val != null )
							{
								if ( s_log.isFineEnabled () )
								{
									s_log.fine ( "Metric provider returned a non-numeric value for metric: " + //$NON-NLS-1$
									        fetchKey.metric + ", metric column: " + colName + //$NON-NLS-1$
									        ", target: " + fetchKey.target + //$NON-NLS-1$
									        ", target type: " + fetchKey.targetType ); //$NON-NLS-1$
								}
								m_dataCache
								        .setErrorState ( fetchKey ,
								                i ,
								                new LocalizedMessage ( ASChartDataMsg.class.getName () ,
								                        "NON_NUMERIC_METRIC_VALUE" ) ); //$NON-NLS-1$
							}
						}
					}
				}
				else
				{
					if ( s_log.isFinerEnabled () )
					{
						s_log.finer ( "No result for metric: " + fetchKey + ", collector: " + this ); //$NON-NLS-1$//$NON-NLS-2$ 
					}
				}
				
				// Every requested key gets a row at the same fetch time, even with no result or
				// missing metadata; data stays null then, so the chart shows a gap rather than an
				// older value.
				m_dataCache.addData ( fetchKey , new ASMetricDataCache.DataRow ( fetchTime , data , dataLifetime ) );
			}
			
			if ( s_log.isFinerEnabled () )
			{
				s_log.finer ( "Finished fetching data for collector: " + this + //$NON-NLS-1$
				        ", fetch set: " + fetchSet ); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Sets date error states for all fetchKeys being requested, for a given exception.
	 * @param fetchKeys Collection of fetch keys to set an error for
	 * @param fetchTime the time of the fetch, for data row matching 
	 * @param lifetime lifetime of the set error
	 * @param e the exception that caused the error
	 */
	private void setErrorStates ( Collection < MetricFetchKey > fetchKeys , Date fetchTime ,
	        long lifetime , Exception e )
	{
		LocalizedMessage error = null;
		// An EMSystemException supplies its concise message; any other exception, or a null
		// concise message, falls back to the generic error.
		if ( e instanceof EMSystemException )
		{
			error = ( ( EMSystemException ) e ).getConciseMessage ();
		}
		if ( error == null )
		{
			// If we don't have a specific message, use a generic one
			error = new LocalizedMessage ( ASChartDataMsg.class.getName () ,
			        "ERROR_FETCHING_DATA" ); //$NON-NLS-1$
		}
		
		// Add a row with no data and set the error for each fetch key
		for ( MetricFetchKey fetchKey : fetchKeys )
		{
			// Each key gets a null-data row at fetchTime before its error is set, so the error
			// lines up with a row in the series.
			m_dataCache.addData ( fetchKey , new ASMetricDataCache.DataRow ( fetchTime , null , lifetime ) );
			m_dataCache.setErrorState ( fetchKey , error );
		}
	}
	
	/**
	 * Returns the MetricInfo structure for the specified metric.
	 * @param targetType target type for the metric
	 * @param metric metric name for the metric
	 * @return MetricInfo structure for the metric, or null if nothing was found
	 */
	private MetricInfo getMetricInfo ( String targetType , String metric )
	{
		TargetTypeInfo targetTypeInfo = m_targetTypeInfo.get ( targetType );
		if ( targetTypeInfo == null )
		{
			return null;
		}
		return targetTypeInfo.metrics.get ( metric );
	}
	
	/**
	 * Loads metadata definitions for the specified target type
	 * @param targetType target type to load metadata for
	 */
	private void loadTargetTypeInfo ( String targetType )
	{
		// Metadata is loaded once per target type; a type whose metadata or metric list is null is
		// not stored, so it is looked up again on every call.
		if ( m_targetTypeInfo.containsKey ( targetType ) )
		{
			// Target type info already loaded
			return;
		}
		
		if ( s_log.isFinerEnabled () )
		{
			s_log.finer ( "Parsing metadata for target type: " + targetType + //$NON-NLS-1$
			        ", collector: " + this ); //$NON-NLS-1$
		}
		
		TargetMetadata metadata = TargetManager.getInstance ().getNewestTargetMetadata ( targetType );
		if ( metadata == null )
		{
			// Target type info could not be found
			if ( s_log.isFineEnabled () )
			{
				s_log.fine ( "Could not find metric metadata for target type: " + targetType ); //$NON-NLS-1$
			}
			return;
		}
		
		TargetTypeInfo targetTypeInfo = new TargetTypeInfo ( targetType );
		Vector < Metric > metrics = metadata.getMetrics ();
		if ( metrics == null )
		{
			// No metrics found; all done
			if ( s_log.isFineEnabled () )
			{
				s_log.fine ( "No metrics found in the metadata for target type: " + targetType ); //$NON-NLS-1$
			}
			return;
		}
		for ( Metric metric : metrics )
		{
			String metricName = metric.getMetricId ();
			
			// Only metric-service metrics that are chartable are kept; key columns come first-seen
			// into allColumns along with chartable data columns, in descriptor order.
			if ( !ASMetricPaletteUtil.isMetricServiceMetric ( metric ) ||
			        !ASMetricPaletteUtil.isChartableMetric ( metric ) )
			{
				// Not a chartable metric
				continue;
			}
			
			MetricInfo metricInfo = new MetricInfo ( metricName );
			Vector < ColumnDescriptor > columns = metric.getColDescsVector ();
			
			if ( columns == null )
			{
				continue;
			}
			for ( ColumnDescriptor column : columns )
			{
				if ( column.isKey () )
				{
					metricInfo.keyColumns.add ( column.getName () );
					metricInfo.allColumns.add ( column.getName () );
				}
				else if ( ASMetricPaletteUtil.isChartableColumn ( column ) )
				{
					metricInfo.dataColumns.add ( column.getName () );
					metricInfo.allColumns.add ( column.getName () );
				}
			}
			
			// A metric with no chartable data column is left out, so getMetricInfo returns null
			// for it.
			if ( !metricInfo.dataColumns.isEmpty () )
			{
				targetTypeInfo.add ( metricInfo );
			}
		}
		
		m_targetTypeInfo.put ( targetType , targetTypeInfo );
	}
	
	/**
	 * Metadata structure for a single target type
	 */
	private static class TargetTypeInfo
	{
		/** target type described by this metadata set */
		String targetType;
		
		/** mapping of metric names to MetricInfo objects */
		Map < String , MetricInfo > metrics = new HashMap < String , MetricInfo > ();
		
		TargetTypeInfo ( String targetType )
		{
			this.targetType = targetType;
		}
		
		void add ( MetricInfo metric )
		{
			metrics.put ( metric.name , metric );
		}
	}
	
	/**
	 * Metadata structure for a single metric
	 */
	private static class MetricInfo
	{
		/** Metric name */
		String name;
		
		/** List of key columns */
		List < String > keyColumns = new ArrayList < String > ();
		
		/** List of data columns */
		List < String > dataColumns = new ArrayList < String > ();
		
		/** List of all columns */
		List < String > allColumns = new ArrayList < String > ();
		
		MetricInfo ( String name )
		{
			this.name = name;
		}
	}
}
