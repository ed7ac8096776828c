/*
 * Holds the full monitoring setup for one metric collection: the metric's identity, the
 * collection's enabled and upload flags, its schedule, attribute and metadata flags, plus a string
 * property map and a credential-record map. An instance is filled by one of the public
 * constructors or by the nested Builder, tuned through setters and the two maps, and then turned
 * into nested database object STRUCTs through toStruct. toStruct builds the schedule object and
 * the collection object. It either wraps createMetricStruct's single metric object or takes a
 * caller-supplied array of metric objects. clone gives a copy with its own credential map.
 */
package oracle.sysman.eml.metrics.target;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Every flag is an int rather than a boolean, and the code tests it against 0 or 1; toStruct
 * passes the int values straight into the database object.
 */
public class CollectionConfig implements Cloneable
{

	//
	// metric
	//
	private String		m_metricGuid;
	private String		m_metricName;
	private String		m_metricLabel;
	private String		m_metricLabelNLSID;
	private int		m_metricType;

	//
	// collection
	//
	private String		m_collName;
	private int		m_isEnabled;
	private String		m_scheduleEx;
	private int		m_storeMetric;
	private int		m_uploadFrequency;
	
	//
	// schedule
	//
	private int		m_frequencyCode;
	private Timestamp	m_startTime;
	private Timestamp	m_endTime;
	private int		m_executionHours;
	private int		m_executionMinutes;
	private int		m_interval;
	/**
	 * The month and day arrays may be null; toStruct turns them into integer arrays only when they
	 * are non-null. The constructors, getters and setters store and hand out the caller's array
	 * itself, so a change to its elements shows here.
	 */
	private int		m_months[];
	private int		m_days[];

	//
	// metric attributes
	//
	private int		m_isRequired;
	private int		m_isNoData;
	private int		m_isRepository;
	private int		m_isTransposed;

	//
	// collection metadata
	//
	private int		m_hasPush;
	private int		m_hasPull;
	private int 	m_remote;
	private int		m_nonThresholdedAlerts;

	/**
	 * Entries become one property object each inside the metric object built by
	 * createMetricStruct.
	 */
	private Map		m_propertyMap;   // map of parameters, key = String, value = String
	/**
	 * Each value converts itself through CredRecord.toSTRUCT when the metric object is built.
	 */
	private Map		m_credRecordMap; // map of cred records, key = String, value = CredRecord

	/**
	 * Sent as the last attribute of the collection object. The first constructor sets it to 1, the
	 * second takes it as given, and the Builder path leaves it at 0 unless isModifiable() was
	 * called.
	 */
	private int		m_isModifiable;

	//
	// Normal constructor - use is_modifiable default of 1
	//
	public CollectionConfig(String	metricGuid,
				String 	metricName,
				String 	metricLabel,
				String	metricLabelNLSID,
				int	metricType,
				String 	collName,
				int	isEnabled,
				String 	scheduleEx,
				int	storeMetric,
				int	uploadFrequency,
				int	frequencyCode,
				Timestamp startTime,
				Timestamp endTime,
				int	executionHours,
				int	executionMinutes,
				int	interval,
				int	months[],
				int	days[],
				int	isRequired,
				int	isNoData,
				int	isRepository,
				int	isTransposed,
				int	hasPush,
				int	hasPull,
				int 	remote,
				int	nonThresholdedAlerts)
	{
		m_metricGuid = metricGuid;
		m_metricName = metricName;
		m_metricLabel = metricLabel;
		m_metricLabelNLSID = metricLabelNLSID;
		m_metricType = metricType;

		m_collName = collName;
		m_isEnabled = isEnabled;
		m_scheduleEx = scheduleEx;
		m_storeMetric = storeMetric;
		m_uploadFrequency = uploadFrequency;

		m_frequencyCode = frequencyCode;
		m_startTime = startTime;
		m_endTime = endTime;
		m_executionHours = executionHours;
		m_executionMinutes = executionMinutes;
		m_interval = interval;
		m_months = months;
		m_days = days;

		m_isRequired = isRequired;
		m_isNoData = isNoData;
		m_isRepository = isRepository;
		m_isTransposed = isTransposed;

		m_hasPush = hasPush;
		m_hasPull = hasPull;
		m_remote = remote;
		m_nonThresholdedAlerts = nonThresholdedAlerts;

		// Both maps start empty and are never replaced afterwards except in clone. As a result,
		// the map methods below never see a null map.
		m_propertyMap = new HashMap<String, String>();
		m_credRecordMap = new HashMap<String, CredRecord>();
		
		//
		// defaults to modifiable
		//
		m_isModifiable = 1;
	}

	//
	// Normal constructor - adds in is_modifiable flag
	//
	public CollectionConfig(String	metricGuid,
				String 	metricName,
				String 	metricLabel,
				String	metricLabelNLSID,
				int	metricType,
				String 	collName,
				int	isEnabled,
				String 	scheduleEx,
				int	storeMetric,
				int	uploadFrequency,
				int	frequencyCode,
				Timestamp startTime,
				Timestamp endTime,
				int	executionHours,
				int	executionMinutes,
				int	interval,
				int	months[],
				int	days[],
				int	isRequired,
				int	isNoData,
				int	isRepository,
				int	isTransposed,
				int	hasPush,
				int	hasPull,
				int	remote,
				int	nonThresholdedAlerts,
				int	isModifiable)
	{
		m_metricGuid = metricGuid;
		m_metricName = metricName;
		m_metricLabel = metricLabel;
		m_metricLabelNLSID = metricLabelNLSID;
		m_metricType = metricType;

		m_collName = collName;
		m_isEnabled = isEnabled;
		m_scheduleEx = scheduleEx;
		m_storeMetric = storeMetric;
		m_uploadFrequency = uploadFrequency;

		m_frequencyCode = frequencyCode;
		m_startTime = startTime;
		m_endTime = endTime;
		m_executionHours = executionHours;
		m_executionMinutes = executionMinutes;
		m_interval = interval;
		m_months = months;
		m_days = days;

		m_isRequired = isRequired;
		m_isNoData = isNoData;
		m_isRepository = isRepository;
		m_isTransposed = isTransposed;

		m_hasPush = hasPush;
		m_hasPull = hasPull;
		m_remote = remote;

		m_nonThresholdedAlerts = nonThresholdedAlerts;

		m_propertyMap = new HashMap<String, String>();
		m_credRecordMap = new HashMap<String, CredRecord>();

		// Identical to the first constructor except that this caller-supplied flag replaces the
		// default of 1.
		m_isModifiable = isModifiable;
	}

	//
	// getters
	//
	public String getMetricGuid()		{ return m_metricGuid; }
	public String getMetricName()		{ return m_metricName; }
	public String getMetricLabel()		{ return m_metricLabel; }
	public String getMetricLabelNLSID()	{ return m_metricLabelNLSID; }
	public int getMetricType()		{ return m_metricType; }

	public String getCollName()		{ return m_collName; }
	public int getIsEnabled()		{ return m_isEnabled; }
	public String getScheduleEx()		{ return m_scheduleEx; }
	public int getStoreMetric()		{ return m_storeMetric; }
	public int getUploadFrequency()		{ return m_uploadFrequency; }

	public int getFrequencyCode()		{ return m_frequencyCode; }
	public Timestamp getStartTime()          { return m_startTime; }
	public Timestamp getEndTime()            { return m_endTime; }
	public int getExecutionHours()		{ return m_executionHours; }
	public int getExecutionMinutes()	{ return m_executionMinutes; }
	public int getInterval()		{ return m_interval; }
	public int[] getMonths()		{ return m_months; }
	public int[] getDays()			{ return m_days; }

	public int getIsRequired()		{ return m_isRequired; }
	public int getIsNoData()		{ return m_isNoData; }
	public int getIsRepository()		{ return m_isRepository; }
	public int getIsTransposed()		{ return m_isTransposed; }

	public int getHasPush()			{ return m_hasPush; }
	public int getHasPull()			{ return m_hasPull; }
	public int getRemote()			{ return m_remote; }
	public int getNonThresholdedAlerts() 	{ return m_nonThresholdedAlerts; }
	
	public int getIsModifiable()		{ return m_isModifiable; }

	//
	// setters
	//
	public void setIsEnabled(int isEnabled)       		{ m_isEnabled         = isEnabled; }
	public void setScheduleEx(String scheduleEx)       	{ m_scheduleEx        = scheduleEx; }
	public void setStoreMetric(int storeMetric)		{ m_storeMetric       = storeMetric; }
	public void setUploadFrequency(int uploadFrequency)	{ m_uploadFrequency   = uploadFrequency; }
	public void setFrequencyCode(int frequencyCode)		{ m_frequencyCode     = frequencyCode; }
	public void setStartTime(Timestamp startTime)             { m_startTime         = startTime; }
	public void setEndTime(Timestamp endTime)                 { m_endTime           = endTime; }
	public void setExecutionHours(int executionHours)	{ m_executionHours    = executionHours; }
	public void setExecutionMinutes(int executionMinutes)	{ m_executionMinutes  = executionMinutes; }
	public void setInterval(int interval)			{ m_interval          = interval; }
	public void setMonths(int[] months)			{ m_months            = months; }
	public void setDays(int[] days)				{ m_days              = days; }
	public void setHasPush(int hasPush)			{ m_hasPush           = hasPush; }

	public String getProperty( String key )
	{
		return (String)m_propertyMap.get( key );
	}

	public void setProperty( String key, String value )
	{
		m_propertyMap.put( key, value );
	}

	public void removeProperty( String key )
	{
		m_propertyMap.remove( key );
	}

	/**
	 * Returns the live map, so changes made through it flow into later createMetricStruct calls.
	 */
	public Map getPropertyMap()
	{
		return m_propertyMap;
	}

	public CredRecord getCredRecord( String key )
	{
		return (CredRecord)m_credRecordMap.get( key );
	}

	public void setCredRecord( String key, CredRecord value )
	{
		m_credRecordMap.put( key, value );
	}

	public void removeCredRecord( String key )
	{
		m_credRecordMap.remove( key );
	}

	/**
	 * Also live; clone relies on replacing this reference in the copy so the copy's credential
	 * changes stay separate.
	 */
	public Map getCredRecordMap()
	{
		return m_credRecordMap;
	}

	/**
	 * Walks the property map, then the credential map, turning each entry into a STRUCT. It
	 * collects them into typed arrays and packs them with the metric name into one
	 * MGMT_COLL_METRIC object. HashMap gives no fixed order, so element order in both arrays can
	 * vary between runs. Empty maps yield zero-length arrays rather than nulls.
	 */
	public STRUCT createMetricStruct( Connection conn )
	throws SQLException
	{
		Vector propVec = new Vector();
		Iterator iter = m_propertyMap.entrySet().iterator();
		while ( iter.hasNext() )
		{
			Map.Entry e = (Map.Entry)iter.next();

			Object propObj[] = new Object[3];
			propObj[0] = (String)e.getKey();
			propObj[1] = (String)e.getValue();
			// The third property attribute is always sent as 0 for every entry built here.
			propObj[2] = 0;

			STRUCT propStruct = JDBCUtil.getStruct( conn, "MGMT_COLL_PROP", propObj );
			propVec.addElement( propStruct );
		}

		// The array is sized from the vector so toArray fills it in place instead of allocating a
		// new one.
		STRUCT propArray[] = new STRUCT[propVec.size()];
		propVec.toArray( propArray );

		Vector credVec = new Vector();
		iter = m_credRecordMap.entrySet().iterator();
		while ( iter.hasNext() )
		{
			Map.Entry e = (Map.Entry)iter.next();
			CredRecord credRecord = (CredRecord)e.getValue();

			// Only the values are used; the credential map's keys are not sent to the database.
			STRUCT credStruct = credRecord.toSTRUCT( conn );
			credVec.addElement( credStruct );
		}

		STRUCT credArray[] = new STRUCT[credVec.size()];
		credVec.toArray( credArray );

		// Attribute order here must match the database type: name, property array, then credential
		// array.
		Object metricObj[] = new Object[3];
		metricObj[0] = m_metricName;
		metricObj[1] = JDBCUtil.getArray( conn, "MGMT_COLL_PROP_ARRAY", propArray );
		metricObj[2] = JDBCUtil.getArray( conn, "MGMT_CRED_ARRAY", credArray );

		return JDBCUtil.getStruct( conn, "MGMT_COLL_METRIC", metricObj );
	}

	/**
	 * Convenience form that sends exactly one metric object, the one built from this instance's
	 * own maps.
	 */
	public STRUCT toStruct( Connection conn, int theContext )
	throws SQLException
	{
		STRUCT metricArray[] = new STRUCT[1];
		metricArray[0] = createMetricStruct( conn );

		return this.toStruct( conn, theContext, metricArray );
	}

	/**
	 * Builds the schedule object first and then the collection object that embeds it. The caller's
	 * metric array goes in as the collection's metric list, so several metrics can share one
	 * collection entry.
	 */
	public STRUCT toStruct( Connection	conn, 
				int 		theContext, 
				STRUCT 		metricArray[] )
	throws SQLException
	{
		//
		// The MGMT_COLL_SCHEDULE_OBJ
		//
		BigDecimal months[] = null;
		BigDecimal days[] = null;
		// Null month or day arrays stay null, and no empty BigDecimal array is built for them; a
		// zero-length int array becomes a zero-length BigDecimal array.
		if ( m_months != null )
		{
			months = new BigDecimal[m_months.length];
			for ( int i=0; i<m_months.length; i++ )
				months[i] = new BigDecimal( m_months[i] );
		}
		if ( m_days != null )
		{
			days = new BigDecimal[m_days.length];
			for ( int i=0; i<m_days.length; i++ )
				days[i] = new BigDecimal( m_days[i] );
		}
		// The eight schedule attributes follow this order: frequency code, start, end, hours,
		// minutes, interval, months, days.
		Object scheduleObj[] = new Object[8];
		scheduleObj[0] = new Integer( m_frequencyCode );
		scheduleObj[1] = m_startTime;
		scheduleObj[2] = m_endTime;
		scheduleObj[3] = new Integer( m_executionHours );
		scheduleObj[4] = new Integer( m_executionMinutes );
		scheduleObj[5] = new Integer( m_interval );
		scheduleObj[6] = JDBCUtil.getArray( conn, "MGMT_INTEGER_ARRAY", months );
		scheduleObj[7] = JDBCUtil.getArray( conn, "MGMT_INTEGER_ARRAY", days );

		//
		// The MGMT_MNTR_COLLECTION object
		//
		//
		// In context 1 a non-transposed metric uses the metric name
		// as collection name, otherwise the collection name is used
		//
		String collName = null;

		// Example: with context 1 and m_isTransposed 0, metric "cpu" in collection "os" is sent as
		// "cpu". With context 2, or with m_isTransposed 1, it is sent as "os".
		if ( theContext == 1 &&
		     m_isTransposed == 0 )
			collName = m_metricName;
		else
			collName = m_collName;

		// Nine attributes in database order; only the first depends on the context argument.
		Object obj[] = new Object[9];
		obj[0] = collName;
		obj[1] = new Integer( m_isEnabled );
		obj[2] = new Integer( m_isTransposed );
		obj[3] = new Integer( m_storeMetric );
		obj[4] = new Integer( m_uploadFrequency );
		obj[5] = m_scheduleEx;
		obj[6] = JDBCUtil.getStruct( conn, "MGMT_COLL_SCHEDULE_OBJ", scheduleObj );
		obj[7] = JDBCUtil.getArray( conn, "MGMT_COLL_METRIC_ARRAY", metricArray );
		// Autoboxed to an Integer, just like the other flags wrapped explicitly above.
		obj[8] = m_isModifiable;

		return JDBCUtil.getStruct( conn, "MGMT_MNTR_COLLECTION", obj );
	}

	/**
	 * super.clone copies every field by reference, and then the credential map alone is rebuilt.
	 * Adding or removing credentials on the copy leaves the original unchanged, but the CredRecord
	 * objects themselves, the property map and the month and day arrays are still shared with the
	 * original.
	 */
	public Object clone()
	{
	
		CollectionConfig newOne = null;
		try
		{
			// Because the class implements Cloneable, Object.clone does not throw here. The catch
			// below therefore leaves newOne as the copy; it would only return null if that
			// exception were raised.
			newOne = (CollectionConfig)super.clone();

			// give the copy its own map of cred records
			Map newCredMap = new HashMap();
		    Iterator iterator = m_credRecordMap.entrySet().iterator();
			while ( iterator.hasNext() )
			{
				Map.Entry entry = (Map.Entry)iterator.next();
				String key = (String)entry.getKey();
				CredRecord crValue = (CredRecord)entry.getValue();
				// The same CredRecord instance is put in the new map; the records themselves are
				// not copied.
				newCredMap.put( key, crValue );
			}
			newOne.m_credRecordMap = newCredMap;
		}
		catch ( CloneNotSupportedException ce )
		{
		}

		return newOne;
	}

	/**
	 * Fluent alternative to the long constructors: the six constructor arguments are fixed up
	 * front, and every other field keeps Java's default (0 or null) until its method is called.
	 * Each method returns the same builder so calls can be chained.
	 */
	public static class Builder
	{
		// Required parameters
		private String	metricGuid;
		private String 	metricName;
		private String 	metricLabel;
		private String	metricLabelNLSID;
		private int		metricType;
		private String 	collName;

		// Optional parameters -- initialized to default values
		private int		isEnabled;
		private String 	scheduleEx;
		private int		storeMetric;
		private int		uploadFrequency;
		private int		frequencyCode;
		private Timestamp startTime;
		private Timestamp endTime;
		private int		executionHours;
		private int		executionMinutes;
		private int		interval;
		private int		months[];
		private int		days[];
		private int		isRequired;
		private int		isNoData;
		private int		isRepository;
		private int		isTransposed;
		private int		hasPush;
		private int		hasPull;
		private int		remote;
		private int 	nonThresholdedAlerts;
		/**
		 * Left at 0 when isModifiable() is never called, unlike the first public constructor,
		 * which uses 1.
		 */
		private int 	isModifiable;

		public Builder( String metricGuid, String metricName, String metricLabel, String metricLabelNLSID, int metricType, String collName )
		{
			this.metricGuid = metricGuid;
			this.metricName = metricName;
			this.metricLabel = metricLabel;
			this.metricLabelNLSID = metricLabelNLSID;
			this.metricType = metricType;
			this.collName = collName;
		}

		public Builder enabled( int val )
		{
			isEnabled = val;
			return this;
		}
		public Builder scheduleEx( String val )
		{
			scheduleEx = val;
			return this;
		}
		public Builder storeMetric( int val )
		{
			storeMetric = val;
			return this;
		}
		public Builder uploadFrequency( int val )
		{
			uploadFrequency = val;
			return this;
		}
		public Builder frequencyCode( int val )
		{
			frequencyCode = val;
			return this;
		}
		public Builder startTime( Timestamp val )
		{
			startTime = val;
			return this;
		}
		public Builder endTime( Timestamp val )
		{
			endTime = val;
			return this;
		}
		public Builder executionHours( int val )
		{
			executionHours = val;
			return this;
		}
		public Builder executionMinutes( int val )
		{
			executionMinutes = val;
			return this;
		}
		public Builder interval( int val )
		{
			interval = val;
			return this;
		}
		public Builder months( int[] val )
		{
			months = val;
			return this;
		}
		public Builder days( int[] val )
		{
			days = val;
			return this;
		}
		public Builder isRequired( int val )
		{
			isRequired = val;
			return this;
		}
		
		public Builder isModifiable( int val )
		{
			isModifiable = val;
			return this;
		}
		public Builder isNoData( int val )
		{
			isNoData = val;
			return this;
		}
		public Builder isRepository( int val )
		{
			isRepository = val;
			return this;
		}
		public Builder isTransposed( int val )
		{
			isTransposed = val;
			return this;
		}
		public Builder hasPush( int val )
		{
			hasPush = val;
			return this;
		}
		public Builder hasPull( int val )
		{
			hasPull = val;
			return this;
		}
		public Builder remote( int val )
		{
			remote = val;
			return this;
		}
		public Builder nonThresholdedAlerts( int val )
		{
			nonThresholdedAlerts = val;
			return this;
		}
		
		/**
		 * Each call makes a new instance with fresh empty maps. The builder can be reused, but
		 * array fields are passed by reference to every instance it builds.
		 */
		public CollectionConfig build()
		{
			return new CollectionConfig( this );
		}
	}

	/**
	 * Copies every builder field; properties and credentials must be added after build() through
	 * setProperty and setCredRecord.
	 */
	private CollectionConfig( Builder build )
	{
		m_metricGuid = build.metricGuid;
		m_metricName = build.metricName;
		m_metricLabel = build.metricLabel;
		m_metricLabelNLSID = build.metricLabelNLSID;
		m_metricType = build.metricType;
		m_collName = build.collName;
		m_isEnabled = build.isEnabled;
		m_scheduleEx = build.scheduleEx;
		m_storeMetric = build.storeMetric;
		m_uploadFrequency = build.uploadFrequency;
		m_frequencyCode = build.frequencyCode;
		m_startTime = build.startTime;
		m_endTime = build.endTime;
		m_executionHours = build.executionHours;
		m_executionMinutes = build.executionMinutes;
		m_interval = build.interval;
		m_months = build.months;
		m_days = build.days;
		m_isRequired = build.isRequired;
		m_isNoData = build.isNoData;
		m_isRepository = build.isRepository;
		m_isTransposed = build.isTransposed;
		m_hasPush = build.hasPush;
		m_hasPull = build.hasPull;
		m_remote = build.remote;
		m_nonThresholdedAlerts = build.nonThresholdedAlerts;
		m_isModifiable = build.isModifiable;
		
		m_propertyMap = new HashMap();
        m_credRecordMap = new HashMap();

	}

	/**
	 * Because && binds tighter than ||, this reads as (non-blank scheduleEx) or (interval > 0).
	 * Example: scheduleEx "  " with interval 0 gives false; scheduleEx null with interval 5 gives
	 * true. The null check comes first, so trim is never called on null.
	 */
	public boolean hasSchedule()
	{
		return ( this.getScheduleEx() != null && this.getScheduleEx().trim().length() > 0 ||
		         this.getInterval() > 0 );
	}

	/**
	 * True only when the collection is currently disabled (m_isEnabled 0) and is not a repository
	 * collection with frequency code 7. Example: enabled 0, repository 0 gives true; enabled 0,
	 * repository 1, frequency 7 gives false; enabled 1 always gives false.
	 */
	public boolean canCollectionBeDisabled()
	{
	        // a repository collection with frequency code 7 is excluded
	        return ( this.getIsEnabled() == 0 &&
		         !( this.getIsRepository() == 1 &&
		            this.getFrequencyCode() == 7 ) );
	}
}
