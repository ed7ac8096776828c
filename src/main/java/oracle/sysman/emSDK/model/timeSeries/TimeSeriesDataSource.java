package oracle.sysman.emSDK.model.timeSeries;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;

/**
 * Source of time series data, returned grouped by unit id.
 */
public interface TimeSeriesDataSource
{
	/**
	 * Threshold interface.
	 */
	public interface Threshold
	{
		String getId();
		String getLabel();
		Number getValue();
	}

	/**
	 * Unit interface.
	 */
	public interface Unit
	{
		String getId();
		String getLabel();
	}

	/**
	 * DataPoint interface.
	 */
	public static interface DataPoint
	{
		/**
		 * Returns the time for the data point.
		 * 
		 * This is usually a time drawn from the x-axis.
		 * 
		 * @return	the time
		 */
		public Date getTime();

		/**
		 * Returns the data value for the data point.
		 * 
		 * This is usually a value drawn from the y-axis.
		 * 
		 * @return	the value
		 */
		public Number getValue();
	}

	/**
	 * DataSeries interface.
	 */
	public static interface DataSeries
	{
		/**
		 * SeriesError interface.
		 */
		public interface SeriesError
		{
			/**
			 * Returns the error message.
			 * 
			 * @return	the error message
			 */
			public LocalizedMessage getSeriesError();
		}

		/**
		 * Returns a set of display labels for a series.  These are
		 * in addition to the series id.
		 * 
		 * @return	the labels indexed by their key
		 */
		public Map<String, String> getLabels();

		/**
		 * Returns the list of DataPoints for this data series.
		 * 
		 * @return	the list of DataPoints
		 */
		public List<DataPoint> getData();

		/**
		 * Returns the minimum time identifier for the data series.
		 * 
		 * This may not equal the smallest time for any of the data points in
		 * the list, as the data series may be incomplete for that period.
		 * 
		 * @return	the minimum time
		 */
		public Date getMinTime();

		/**
		 * Returns the maximum time identifier for the data series.
		 * 
		 * This may not equal the largest time for any of the data points in
		 * the list, as the data series may be incomplete for that period.
		 * 
		 * @return	the maximum time
		 */
		public Date getMaxTime();

		/**
		 * Returns the list of Thresholds associated with this series.
		 * 
		 * @return	the list of Thresholds
		 */
		public List<Threshold> getThresholds();

		/**
		 * Returns the Unit associated with this series.
		 * 
		 * @return	the Unit
		 */
		public Unit getUnit();
	}

	/**
	 * A time period with a start and an end time.
	 */
	public static final class TimePeriod
	{
		/**
		 * Set only in the constructor. The Date objects are kept and returned as passed, so
		 * mutating one outside changes this period's equality and hash.
		 */
		private Date m_startTime;
		private Date m_endTime;

		/**
		 * Creates a new TimePeriod.
		 * 
		 * @param startTime	the start time
		 * @param endTime	the end time
		 */
		public TimePeriod(Date startTime, Date endTime)
		{
			// Neither time is checked: null is accepted for either, and start is not required to
			// precede end.
			m_startTime = startTime;
			m_endTime = endTime;
		}

		/**
		 * Returns the start time.
		 * 
		 * @return	the start time
		 */
		public Date getStartTime()
		{
			return m_startTime;
		}

		/**
		 * Returns the end time.
		 * 
		 * @return	the end time
		 */
		public Date getEndTime()
		{
			return m_endTime;
		}

		/**
		 * Two TimePeriod objects are equal if the start and end times are equal.
		 * 
		 * @return	true if the objects are equal
		 */
		public boolean equals(Object obj)
		{
			// The class is final, so the instanceof test keeps equality symmetric. Both times must
			// match, with null matching only null.
			return obj instanceof TimePeriod &&
			equals(m_startTime, ((TimePeriod)obj).m_startTime) &&
			equals(m_endTime, ((TimePeriod)obj).m_endTime);
		}

		/**
		 * The hashcode for the TimePeriod is the exclusive-or of the start and end times.
		 * 
		 * @return	the hashcode for the TimePeriod
		 */
		public int hashCode()
		{
			// With XOR, a period whose start equals its end hashes to 0. A period and its reverse
			// (start and end swapped) hash alike but are not equal.
			return hashCode(m_startTime) ^ hashCode(m_endTime);
		}

		private static boolean equals(Object a, Object b)
		{
			// A non-null a decides through its own equals, which returns false for a null b. Two
			// nulls are equal.
			return a == null && b == null || (a != null && a.equals(b));
		}

		private static int hashCode(Object obj)
		{
			return obj == null ? 0 : obj.hashCode();
		}
	}

	/**
	 * Multi-time period access to DataSeries objects.
	 */
	public interface MultiTimePeriod
	{
		/**
		 * Returns the data series requested within the given time periods.
		 * 
		 * @param units			the units to be retrieved
		 * @param timePeriods	the time periods
		 * 
		 * @return	the Map (keyed by the unit) of the list of DataSeries
		 */
		public Map<String, List<DataSeries>> getDataSeries(
				Set<String> units, List<TimePeriod> timePeriods);
	}
	
	/**
	 * Returns the data series requested within a single time period.
	 * 
	 * @param units		the units to be retrieved
	 * @param startTime	the start time
	 * @param endTime	the end time
	 * 
	 * @return	the Map (keyed by the unit) of the list of DataSeries
	 */
	public Map<String, List<DataSeries>> getDataSeries(
			Set<String> units, Date startTime, Date endTime);

}
