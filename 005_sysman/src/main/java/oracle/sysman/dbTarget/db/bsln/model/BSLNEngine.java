/*
 * Loads baseline metadata for one monitored target when the object is built, then answers lookups
 * from its in-memory maps. The constructor checks the target name and type, stores the connection
 * provider and creates the metric and time-grouping maps. It then calls _initializeMetadata, which
 * needs those maps and the provider already in place. That method checks on the target connection
 * that the user holds the DBA or OEM_MONITOR role, reads favorite metrics from repository
 * preferences, optionally loads display labels, and resolves the instance name. Favorite metrics
 * are read and written as one '+'-joined string stored as a user preference.
 */
package oracle.sysman.dbTarget.db.bsln.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Engine for retrieving baseline-related data and submitting related operations.
 */
public class BSLNEngine
{
	//=========================================================================
	// FIELDS
	//=========================================================================
	
	private static final int _RECENT_ALERT_DAYS = 7;
	
	public static final int BOUND_LOWER = 0;
	public static final int BOUND_UPPER = 1;
	public static final int BOUND_COUNT = 2;
	
	/**
	 * Used both as the preference name passed to PreferencesUtil and as the key read from the
	 * returned Properties.
	 */
	private static final String _PREFERENCE_METRICS = "basicMetrics";
	
	private String m_targetName;
	private String m_targetType;
	private String m_instanceName;
	private ConnectionProvider m_cxnProvider;
		
	private Baseline m_movingWindow;
	private Map m_metrics;
	private Map m_timeGroupings;
	
	/**
	 * A '+'-separated string set by deserializeFavoriteMetrics or setFavoriteMetrics and saved by
	 * serializeFavoriteMetrics.
	 */
	private String m_favoriteMetrics;
	
	
	
	//=========================================================================
	// CONSTRUCTOR
	//=========================================================================

	/**
	 * Constructor.
	 * 
	 * @param targetName	Monitored target name.
	 * @param targetType	Monitored target type.
	 * @param cxnProvider	Connection provider.
	 * @param initDisplayNames	Whether to initialize display names of metrics.
	 */
	public BSLNEngine(
		String targetName,
		String targetType,
		ConnectionProvider cxnProvider, boolean initDisplayNames)
	throws Exception
	{
		//
		// Inspect arguments
		//
		
		if (targetName == null)
			throw new IllegalArgumentException("targetName == null");
		
		// cxnProvider is not checked here, but _initializeMetadata calls it at once, so a null
		// provider ends in a NullPointerException.
		if (targetType == null)
			throw new IllegalArgumentException("targetType == null");

		//
		// Initialize state
		//

		m_targetName = targetName;
		m_targetType = targetType;
		m_cxnProvider = cxnProvider;
		
		// Both maps must exist before _initializeMetadata runs, because it calls m_metrics.clear()
		// on its first step.
		m_metrics = new HashMap();
		m_timeGroupings = new HashMap();

		//
		// Initialize metadata.
		//
		
		_initializeMetadata(initDisplayNames);
	}
	
	public BSLNEngine(
			String targetName,
			String targetType,
			ConnectionProvider cxnProvider)
	throws Exception
		{
			// Passes true, so this form always loads metric display labels from the repository.
			this(targetName, targetType, cxnProvider, true);
		  
		}

	/**
	 * Updates the connection provider.
	 * 
	 * @param cxnProvider	Connection provider.
	 */
	public void setConnectionProvider(ConnectionProvider cxnProvider)
	{
		// Only later calls use the new provider; the metadata loaded in the constructor is not
		// reloaded.
		m_cxnProvider = cxnProvider;
	}
	
	
	
	//=========================================================================
	// PUBLIC METHODS
	//=========================================================================
		
	/**
	 * Retrieves the metric identified by the given ID.
	 */
	public BaselineMetric getMetric(int metricId)
	{
		// Keys are boxed Integers, so the int is wrapped, and lookup works by Integer.equals; an
		// absent ID returns null.
		return (BaselineMetric)m_metrics.get(new Integer(metricId));
	}

	/**
	 * Retrieves the moving window baseline.
	 */
	public Baseline getMovingWindowBaseline()
	{
		return m_movingWindow;
	}
	
	/**
	 * Retrieves the time grouping identified by the given key.
	 */
	public TimeGrouping getTimeGrouping(String timeGrouping)
	{
		// Returns null when no grouping is stored under the key, for example under "NW" or "XX" as
		// used by setProfileTimeGrouping.
		return (TimeGrouping)m_timeGroupings.get(timeGrouping);
	}

	public Baseline getBaseline(String guid) throws Exception
	{
		return null;
	}
	
	public Baseline getBaselineById(int baselineId)
	throws Exception
	{
		return null;
	}

	public List getBaselines()
	throws Exception
	{
		return null;
	}

	public List getBaselineMetrics(List metricIds)
	{
		return new ArrayList();
	}

	public Set getBaselineMetrics(String status)
	{
		return new HashSet();
	}

	


	/**
	 * @return the favoriteMetrics
	 */
	public String getFavoriteMetrics() {
		return m_favoriteMetrics;
	}

	/**
	 * @param favoriteMetrics the favoriteMetrics to set
	 */
	public void setFavoriteMetrics(String favoriteMetrics) {
		m_favoriteMetrics = favoriteMetrics;
	}

	public MetricThresholdSetting getCurrentThresholdSetting(BaselineMetric metric)
	throws Exception
	{
		return null;
	}

	public MetricThresholdSetting getThresholdSetting(BaselineMetric metric, Baseline baseline)
	throws Exception
	{
		return null;
	}

	public Set getCurrentThresholdSettings()
	throws Exception
	{
		return new HashSet();
		
	}
	
	public Set getProfileThresholdSettings(String profile)
	throws Exception
	{
		return new HashSet();
	}

	public void setProfileTimeGrouping(String profile)
	throws Exception
		{
		    
			TimeGrouping timeGrouping = null;
			
			// OLTP and BackOffice both map to the "NW" grouping and DSS to "XX"; the literal comes
			// first, so a null profile matches nothing.
			if ( "OLTP".equals(profile) )
			{
				timeGrouping = getTimeGrouping("NW");
			}
           
			else if ( "DSS".equals(profile) )
			{
				timeGrouping = getTimeGrouping("XX");
			}
          
			else if ( "BackOffice".equals(profile) )
			{
				timeGrouping = getTimeGrouping("NW");
			}

			else 	
				throw new IllegalArgumentException("profile == "+profile);
			
			// The looked-up grouping is passed on even when it is null because the map has no
			// entry for that key.
			setDefaultTimeGrouping(timeGrouping);
	}
	
	
	
	public void applyThresholdSetting(MetricThresholdSetting setting)
	throws Exception 
	{
		_setThresholdSetting(setting);
	}
	
	public void clearThresholdSetting(MetricThresholdSetting setting)
	throws Exception
	{
		// Wraps the single setting in a one-element set so the clear path shares the bulk helper.
		HashSet toClear = new HashSet();
		toClear.add(setting);
		_clearThresholdSettings(toClear);
	}
	
	public void applyThresholdSettings(Set toApply)
	throws Exception
	{
		HashSet toClear = new HashSet();
	
		// Settings in effect are applied one at a time inside the loop; the rest are gathered and
		// cleared in one call after it. A null set throws a NullPointerException here.
		Iterator mtsIter = toApply.iterator();
		while (mtsIter.hasNext())
		{
			MetricThresholdSetting mts = (MetricThresholdSetting)mtsIter.next();
			if (mts.isInEffect())
				_setThresholdSetting(mts);
			else
				toClear.add(mts);
		}
		
		// Runs even when nothing was gathered, so an empty or fully in-effect input still calls
		// the helper, with an empty set.
		_clearThresholdSettings(toClear);
	}
	
	public void setDefaultTimeGrouping(TimeGrouping timeGrouping) 
	throws Exception
	{
	}
	
	
	
	//=========================================================================
	// INNER CLASSES
	//=========================================================================

	/**
	 * Object representing a metric and the baseline associated with that metric
	 * in the ranked list.
	 */
	public static class BaselineRankedMetric
	{
		//
		// FIELDS
		//

		private BaselineMetric m_metric;
		private Baseline m_baseline;
		private Timestamp m_refTime;
		/**
		 * Stays at 0.0f until setSignalQuality is called.
		 */
		private float m_signalQuality;
		/**
		 * Stays false until setHighStrength is called.
		 */
		private boolean m_highStrength;
		
		//
		// CONSTRUCTORS
		//
		
		/**
		 * Constructor.
		 * 
		 * @param metric	Metric definition.
		 * @param baseline	Baseline effective for given reference time.
		 * @param refTime	Reference time.
		 */
		public BaselineRankedMetric(BaselineMetric metric, Baseline baseline, Timestamp refTime)
		{
			//
			// Inspect arguments
			//
			
			if (metric == null)
				throw new IllegalArgumentException("metric == null");
			
			
			//
			// Update state
			//
			
			m_metric = metric;
			// Only metric is checked; baseline and refTime may be null.
			m_baseline = baseline;
			m_refTime = refTime;
		}
		
		//
		// ACCESSORS
		//
		
		public BaselineMetric getMetric(){ return m_metric; }
		
		public float getSignalQuality() { return m_signalQuality; }
		public void setSignalQuality(float signalQuality) { m_signalQuality = signalQuality; }

		public boolean isHighStrength() { return m_highStrength; }
		public void setHighStrength(boolean highStrength) { m_highStrength = highStrength; }
	}
	
	

	
	//=========================================================================
	// PRIVATE METHODS
	//=========================================================================
	
	/**
	 * Initializes metadata: checks privileges, loads favorite metrics,
	 * metric display names and the instance name.
	 */
	private void _initializeMetadata(boolean initDisplayNames)
	throws Exception
	{
		//
		// Initialize baseline metrics.
		//
		
		m_metrics.clear();
		// Keyed by metric name and column joined with a dot, so name "A" and column "B" give
		// "A.B", the same form the label loop looks up.
		HashMap metricsByName = new HashMap();

		//
		// check out the right privileges
		//
		EMConnection dbCxn = m_cxnProvider.getTargetConnection();
		
		// try-with-resources closes the statement and result set even when the privilege exception
		// is thrown.
		try (PreparedStatement stmt = dbCxn.prepareStatement(BSLNSQLList.CHECK_PRIVS)) {
			try (ResultSet rs = stmt.executeQuery()) {
				// CHECK_PRIVS returns a count of matching granted roles. A missing row or a count
				// below 1 both mean neither the DBA nor the OEM_MONITOR role is granted.
				if (!rs.next() || rs.getInt(1) < 1 ){
					// The exception carries the target connection's user name so the caller can
					// report which account lacks the role.
					throw new MonitoringRoleException("Insufficient privileges", dbCxn.getUsername());			
				}
			}
		}
		
		// Load any form of "preferred" metrics
		EMConnection repCxn = m_cxnProvider.getRepositoryConnection();
		
			{
				// Favorite metrics are loaded before the labels, and whether labels are loaded
				// does not change this step.
				deserializeFavoriteMetrics( repCxn );
			}
		
		//
		// Initialize display names of metrics
		PreparedStatement repStmt = null;
		ResultSet rset = null;
		try{
			if (initDisplayNames){
				repStmt = repCxn.prepareStatement(BSLNSQLList.CMD_LOADRESOURCEIDS);
				repStmt.setString(BSLNSQLList.IN_LOADRESOURCEIDS_TARGETTYPE, m_targetType);
				// Asks the driver to fetch 100 rows per round trip, since the query returns every
				// metric column for the target type.
				repStmt.setFetchSize(100);
				rset = repStmt.executeQuery();
				while(rset.next()){
					String metricName = rset.getString(BSLNSQLList.OUT_LOADRESOURCEIDS_NAME);
					String metricColumn = rset.getString(BSLNSQLList.OUT_LOADRESOURCEIDS_COLUMN);
					BaselineMetric metric = (BaselineMetric)metricsByName.get(metricName+"."+metricColumn);
					// Rows for metrics not held in metricsByName are skipped without error.
					if (metric != null) {
						metric.setNlsId(rset.getString(BSLNSQLList.OUT_LOADRESOURCEIDS_NLSID));
						metric.setDefaultLabel(rset.getString(BSLNSQLList.OUT_LOADRESOURCEIDS_DEFAULT));
					}
				}
				JDBCUtil.close(repStmt, rset);
				// Setting the references to null after closing them keeps the finally block from
				// closing this first statement again if the second query fails before the
				// reassignment.
				repStmt = null;
				rset = null;
			}
			// Initialize instance name of oracle instance
			repStmt = repCxn.prepareStatement(BSLNSQLList.CMD_TARGETPROPERTY);
			repStmt.setString(BSLNSQLList.IN_TARGETPROPERTY_TARGETNAME, m_targetName);
			repStmt.setString(BSLNSQLList.IN_TARGETPROPERTY_TARGETTYPE, m_targetType);
			// Reads the repository property named "InstanceName" for this exact target name and
			// type; only the first row is used.
			repStmt.setString(BSLNSQLList.IN_TARGETPROPERTY_PROPERTYNAME, "InstanceName");
			rset = repStmt.executeQuery();
			if (rset.next()){
				// If the property row exists but its value is null, m_instanceName becomes null
				// and the connection fallback is not used.
				m_instanceName = rset.getString(BSLNSQLList.OUT_TARGETPROPERTY_PROPERTYVALUE);
			}else{
				// No repository property; use the target connection's instance name
				m_instanceName = dbCxn.getInstanceName();
			}
		}finally{
			// Closes only the statement and result set opened here; the two connections from the
			// provider stay open.
			JDBCUtil.close(repStmt, rset);
		}
	}

	private void _setThresholdSetting(MetricThresholdSetting toSet)
	throws Exception
	{
		
	}

	private void _clearThresholdSettings(Set toClear)
	throws Exception
	{
		
	}

	
	/**
	 * Converts metrics or threshold settings into DBSNMP.BSLN_METRIC_T structs.
	 * 
	 * @param metrics	Metrics or threshold settings.
	 * @param cxn	Connection used to create the structs.
	 * @return	Array of structs.
	 */
	private Object[] _toMetricArray(Collection metrics, EMConnection cxn)
	throws Exception
	{
		StructDescriptor metricDesc =  StructDescriptor.createDescriptor("DBSNMP.BSLN_METRIC_T", cxn);
		ArrayList metricList = new ArrayList();
		Iterator iter = metrics.iterator();
	
		while (iter.hasNext())
		{
			BaselineMetric metric = null;
						
			Object metricObj = iter.next();
						
			if( metricObj instanceof BaselineMetric )
			{
			
				    metric = (BaselineMetric)metricObj;
			
			}
			else if( metricObj instanceof MetricThresholdSetting )
			{
					metric = ((MetricThresholdSetting)metricObj).getMetric();
			}
		
			if (metric!=null)
				metricList.add(new STRUCT(metricDesc, cxn, new Object[] {new Integer(metric.getId()), metric.getStatus()}));
					
			
		}
		return metricList.toArray();
	}

	
	
	//=========================================================================
	// PUBLIC METHODS: METRIC SAVED ANALYSIS
	//=========================================================================
	
	public List findSignalingMetrics(Baseline bsln, Timestamp refTime)
	throws Exception
	{
		return new ArrayList();
	}
	
	
	
	//=========================================================================
	// PUBLIC METHODS: METRIC TREND (TIME-BASED) ANALYSIS
	//=========================================================================
	
	public Map getMetricTrends(Collection metrics, Timestamp beginTime, Timestamp endTime)
	throws Exception
	{
		return new HashMap();
	}
	
	public MetricTrend getDailyMetricTrend(BaselineMetric metric, Timestamp date)
	throws Exception
	{
		return new MetricTrend(metric);
	}
	
	public MetricTrend getWeeklyMetricSummary(BaselineMetric metric, Timestamp day, Timestamp[] bounds)
	throws Exception
	{
		return new MetricTrend(metric);
	}
	
	
	
	//=========================================================================
	// PUBLIC METHODS: STATISTICAL INFORMATION
	//=========================================================================

	public Set getStatistics(Baseline bsln)
	throws Exception
	{
		return new HashSet();
	}
	
	public void computeStatistics(
		Baseline bsln,
		String jobName,
		String jobDesc,
		Timestamp computeDate)
	throws Exception { }

	
	public boolean isComputePending(Baseline bsln) 
		throws Exception
	{
		boolean pending = false;
	
		return pending;
	}

	
	//	The following methods persist the favorite metrics as user preferences.
		
	public void deserializeFavoriteMetrics(EMConnection repCxn)
	{
		Properties myProps = null;
		// The preference is stored under the runtime class name, so an instance of a subclass
		// reads and writes its own separate preference.
		myProps = PreferencesUtil.getPreference( repCxn, m_targetName, m_targetType, this.getClass().getName(), _PREFERENCE_METRICS);
		
		
		// When no preference has been saved, myProps is null or empty and the defaults are used.
		if( myProps == null || myProps.isEmpty())
		{
			// Default favorite metrics
			m_favoriteMetrics = new StringBuffer().append(2147).append('+').append(2026).append('+').append(2072).toString();
		}
		else
		{
			// If preferences exist but lack the basicMetrics key, this sets m_favoriteMetrics to
			// null instead of the default.
			m_favoriteMetrics = (String)myProps.get(_PREFERENCE_METRICS);
			
			BSLNConstants.s_log.debug ("deserialized "+_PREFERENCE_METRICS+":" +  m_favoriteMetrics);
		
		}
	}
	
	
	public void serializeFavoriteMetrics(EMConnection repCxn)
	{
		if( m_favoriteMetrics != null && m_favoriteMetrics.length() > 0)
		{
			// Writes only a non-null, non-empty value, so an empty string leaves the previously
			// stored preference in place.
			PreferencesUtil.updatePreference(repCxn, m_targetName,  m_targetType,this.getClass().getName(), _PREFERENCE_METRICS, m_favoriteMetrics);
			
			BSLNConstants.s_log.debug("serialized "+_PREFERENCE_METRICS+":"+m_favoriteMetrics);
		
		}
		
	}
	
}
