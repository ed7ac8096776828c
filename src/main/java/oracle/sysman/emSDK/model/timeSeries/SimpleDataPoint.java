package oracle.sysman.emSDK.model.timeSeries;

import java.util.Date;

/**
 * A very basic implementation of DataPoint.
 */
public class SimpleDataPoint 
implements TimeSeriesDataSource.DataPoint
{
	/**
	 * The timestamp of this DataPoint.
	 */
	private Date m_time;
	
	/**
	 * The value of this DataPoint.
	 */
	private Number m_value;
	
	/**
	 * Constructs a new SimpleDataPoint with the given values.
	 * @param time The timestamp of this DataPoint.
	 * @param value The value of this DataPoint.
	 */
	public SimpleDataPoint(Date time, Number value)
	{
		m_time = time;
		m_value = value;
	}
	
	/**
	 * Converts a DataPoint interface to a SimpleDataPoint.  If the given
	 * DataPoint is already a SimpleDataPoint, it is returned as-is.
	 */
	public static SimpleDataPoint getSimpleDataPoint(TimeSeriesDataSource.DataPoint point)
	{
		// Returns the same instance when it is already simple. Otherwise the time and value are
		// copied, which keeps a point from a list whose element object is reused on each get.
		if(point instanceof SimpleDataPoint)
		{
			return (SimpleDataPoint) point;
		}
		else
		{
			return new SimpleDataPoint(point.getTime(), point.getValue());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getTime()
	{
		return m_time;
	}

	/**
	 * {@inheritDoc}
	 */
	public Number getValue()
	{
		return m_value;
	}
}
