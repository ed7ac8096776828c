package oracle.sysman.emSDK.model.timeSeries;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;

/**
 * A very basic implementation of DataSeries.
 */
public class SimpleDataSeries 
implements 
	TimeSeriesDataSource.DataSeries, 
	TimeSeriesDataSource.DataSeries.SeriesError
{
	/**
	 * The labels in this DataSeries.
	 */
	private Map<String,String> m_labels;
	
	/**
	 * The data points in this DataSeries.
	 */
	private List<TimeSeriesDataSource.DataPoint> m_data;
	
	/**
	 * Lines drawn on the data series, e.g. typically threshold values.
	 */
	private List<TimeSeriesDataSource.Threshold> m_thresholds;
	
	/**
	 * The Unit of measure for data in this DataSeries.
	 */
	private TimeSeriesDataSource.Unit m_unit;
	
	/**
	 * An error message describing any error returned for this data series.
	 */
	private LocalizedMessage m_error;
	
	/**
	 * Constructs a new, empty SimpleDataSeries.
	 */
	public SimpleDataSeries()
	{
		m_labels = new HashMap<String,String>();
		m_data = new ArrayList<TimeSeriesDataSource.DataPoint>();
		m_thresholds = new ArrayList<TimeSeriesDataSource.Threshold>();
	}
	
	/**
	 * Constructs a new SimpleDataSeries containing the data from a given series.
	 * @param series A DataSeries from which the labels, thresholds, and unit
	 *   will be taken.  Data points in the series are NOT copied.
	 * @throws NullPointerException If series is null.
	 */
	public SimpleDataSeries(TimeSeriesDataSource.DataSeries series)
	{
		this();
		// Labels and thresholds are copied into this series' own collections. Unit and error are
		// shared references, and the data starts empty.
		m_labels.putAll(series.getLabels());
		m_thresholds.addAll(series.getThresholds());
		m_unit = series.getUnit();
		// The error is copied only if the source implements SeriesError.
		if(series instanceof TimeSeriesDataSource.DataSeries.SeriesError)
		{
			m_error = ((TimeSeriesDataSource.DataSeries.SeriesError) series).getSeriesError();
		}
	}
	
	/**
	 * Adds a new data point to this DataSeries.
	 */
	public void addPoint(Date time, Number value)
	{
		// Points are appended. Min and max time read the first and last point, so add them in time
		// order.
		m_data.add(new SimpleDataPoint(time, value));
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<String, String> getLabels()
	{
		// Returns the live map, so changes by callers affect this series.
		return m_labels;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<TimeSeriesDataSource.DataPoint> getData()
	{
		return m_data;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<TimeSeriesDataSource.Threshold> getThresholds()
	{
		return m_thresholds;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Date getMinTime()
	{
		// An empty series has no min or max time.
		if(m_data.isEmpty())
		{
			return null;
		}
		else
		{
			return m_data.get(0).getTime();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getMaxTime()
	{
		if(m_data.isEmpty())
		{
			return null;
		}
		else
		{
			return m_data.get(m_data.size()-1).getTime();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public TimeSeriesDataSource.Unit getUnit()
	{
		return m_unit;
	}
	
	/**
	 * Assigns a new Unit for this DataSeries.
	 */
	public void setUnit(TimeSeriesDataSource.Unit unit)
	{
		m_unit = unit;
	}

	/**
	 * {@inheritDoc}
	 */
	public LocalizedMessage getSeriesError()
	{
		return m_error;
	}
	
	/**
	 * Assigns a new error message for this DataSeries.
	 */
	public void setSeriesError(LocalizedMessage error)
	{
		m_error = error;
	}
}
