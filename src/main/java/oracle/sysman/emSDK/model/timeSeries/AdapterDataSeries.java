package oracle.sysman.emSDK.model.timeSeries;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * A data series where the underlying data is stored in a shared list with
 * other data series.  Each data point in the list is tagged with a
 * partitioning key, which associates the data point with a particular data
 * series.  This class provides a view of a data series by selecting only
 * entries in the overall data set with the series partitioning key.
 */
class AdapterDataSeries
implements TimeSeriesDataSource.DataSeries,
	TimeSeriesDataSource.DataSeries.SeriesError
{
	/**
	 * Partitioning key identifying this series within the list of data.
	 */
	private String m_seriesKey;
	
	/**
	 * An error reported for this series.
	 */
	private LocalizedMessage m_seriesError;
	
	/**
	 * Shared list of data shown in this series.
	 */
	private List<MetricData> m_data;
	
	/**
	 * Labels that should be displayed for this series in the tooltip.
	 */
	private Map<String,String> m_displayLabels;

	/**
	 * The unit of measure for data points in this series.
	 */
	private TimeSeriesDataSource.Unit m_unit;

	/**
	 * List of values that should be shown as threshold lines on the time
	 * series.
	 */
	private List<TimeSeriesDataSource.Threshold> m_thresholds;
	
	/**
	 * Index in the m_data list of the first data point in this series.
	 */
	private int m_dataStart = -1;
	
	/**
	 * Index in the m_data list of the last data point in this series.
	 */
	private int m_dataEnd = -1;
	
	/**
	 * The number of data points within this series.
	 */
	private int m_dataCount;
	
	/**
	 * A view of this series represented as data points.  The list is
	 * implemented as an iterable view of a sublist of the shared data.
	 */
	private List<TimeSeriesDataSource.DataPoint> m_dataPoints;
	
	/**
	 * Creates a new AdapterDataSeries.
	 */
	AdapterDataSeries(
		MetricId seriesId,
		String seriesKey,
		LocalizedMessage seriesError,
		List<MetricData> data,
		String[] displayLabels,
		String unit,
		Number warningThreshold,
		Number criticalThreshold,
		ChartDataSource.ThresholdOperator warningThresholdOperator,
		ChartDataSource.ThresholdOperator criticalThresholdOperator)
	{
		// Save the series key to help find the data points in this series.
		m_seriesKey = seriesKey;
		// An error may be set even when the series has data points.
		m_seriesError = seriesError;
		
		// Save the shared list of data.
		m_data = data;
		
		// Find all of the data points for this series.
		if(data != null && seriesKey != null)
		{
			// Leading entries with this key but a null value are skipped until the first non-null
			// one. After that, every entry with the key counts, null or not. For example, keys
			// A,B,A,A with values null,x,5,null give start 2, end 3, count 2. Min and max times
			// read the start and end entries, so the shared list must keep each series in time
			// order.
			for(int i=0;i<data.size();i++)
			{
				MetricData datum = data.get(i);
				if(seriesKey.equals(datum.getKey()))
				{
					if(m_dataStart < 0)
					{
						// Found the first data point for this series.
						// No need to record this data point if it does not
						// have a non-null value.
						if(datum.getDoubleValue() != null)
						{
							m_dataStart = i;
							m_dataEnd = i;
							m_dataCount++;
						}
					}
					else
					{
						// Found an additional data point for this series.
						m_dataEnd = i;
						m_dataCount++;
					}
				}
			}
		}
		
		// Extract the unit of measure for this series.
		if(unit != null)
		{
			String unitDisplay = unit;
			// Localizes only when a target type is known; otherwise the raw unit string is also
			// the display string.
			if(seriesId.getTargetType() != null && seriesId.getTargetType().length() > 0)
			{
				unitDisplay = TargetMetricUtil.getLocalizedDisplayLabel(
					seriesId.getTargetType(), unit, unit);
			}
			m_unit = new SimpleUnit(unit, unitDisplay);
		}
		
		// Extract the threshold values to be shown as lines on the graph.
		m_thresholds = new ArrayList<TimeSeriesDataSource.Threshold>(2);
		if(warningThreshold != null)
		{
			m_thresholds.add(new SimpleThreshold(MetricTimeSeriesDataSource.WARNING_THRESHOLD, 
				null, warningThreshold, warningThresholdOperator));
		}
		if(criticalThreshold != null)
		{
			m_thresholds.add(new SimpleThreshold(MetricTimeSeriesDataSource.CRITICAL_THRESHOLD, 
				null, criticalThreshold, criticalThresholdOperator));
		}
	
		m_displayLabels = new HashMap<String,String>(5);
		if(displayLabels != null)
		{
			// remove the whitespace from the labels 
			for(int i=0;i<displayLabels.length;i++)
			{
				if(displayLabels[i] != null)
				{
					displayLabels[i] = displayLabels[i].trim();
					if(displayLabels[i].length() == 0) displayLabels[i] = null;
				}
			}
			// With a component the layout is 0 target, 2 component, 4 metric, 5 column, so at
			// least 6 entries are needed. Otherwise it is 0 target, 2 metric, 3 column, 4 key, so
			// at least 5 are needed.
			if(seriesId.getTargetComponent() != null) {
				// if this is a target component metric add the component info to the tooltip
				m_displayLabels.put("target", displayLabels[0]);
				m_displayLabels.put("targetComponent", displayLabels[2]);
				m_displayLabels.put("metric", displayLabels[4]);
				m_displayLabels.put("column", displayLabels[5]);	
			} else {
				m_displayLabels.put("target", displayLabels[0]);
				m_displayLabels.put("metric", displayLabels[2]);
				m_displayLabels.put("column", displayLabels[3]);
				m_displayLabels.put("key", displayLabels[4]);
			}
			
		
		}else {
			// Without labels from the source, the series ID parts are used and null parts are
			// stored as null.
			m_displayLabels.put("target", seriesId.getTarget());
			m_displayLabels.put("targetComponent", seriesId.getTargetComponent());
			m_displayLabels.put("metric", seriesId.getMetric());
			m_displayLabels.put("column", seriesId.getMetricColumn());
			m_displayLabels.put("key", getKeyLabel(seriesId.getKeyValues()));
		}
		 
		// Create a view of m_data as a list of DataPoint objects.
		// This view is implemented using a sublist of m_data.
		m_dataPoints = new AbstractList<TimeSeriesDataSource.DataPoint>()
		{
			/**
			 * Stores the index in the source list of the current element of
			 * this list.
			 */
			private int m_sourceIndex = m_dataStart;
			
			/**
			 * Stores the index within this list that corresponds to the
			 * current element at m_sourceIndex.
			 */
			private int m_destIndex = 0;
			
			/**
			 * An implementation of DataPoint that reflects the current state
			 * of the enclosing list.
			 */
			private TimeSeriesDataSource.DataPoint m_dataPoint = 
				new TimeSeriesDataSource.DataPoint()
			{
				// Reads whichever source entry the cursor of the enclosing list points at.
				public Date getTime()
				{
					return m_data.get(m_sourceIndex).getCollectedTime();
				}
				
				public Number getValue()
				{
					return m_data.get(m_sourceIndex).getDoubleValue();
				}
			};
			
			public int size()
			{
				return m_dataCount;
			}

			// Every call returns the same DataPoint object, repositioned to element n. A point
			// obtained earlier therefore changes after the next get, so copy it before keeping it.
			// Sequential access costs one step per element; jumps walk from the current position.
			// All calls share one cursor, so use the list from one thread at a time.
			public TimeSeriesDataSource.DataPoint get(int n)
			{
				if(n < 0 || n >= m_dataCount)
				{
					throw new ArrayIndexOutOfBoundsException(n);
				}
				else if(n == 0)
				{
					// The first and last elements are resolved directly, without walking.
					m_sourceIndex = m_dataStart;
					m_destIndex = 0;
				}
				else if(n == m_dataCount-1)
				{
					m_sourceIndex = m_dataEnd;
					m_destIndex = m_dataCount-1;
				}
				else if(n > m_destIndex)
				{
					// Steps through source entries, counting only those with this series' key,
					// including null-valued ones, to match m_dataCount.
					while(m_destIndex < n)
					{
						m_sourceIndex++;
						if(m_seriesKey.equals(m_data.get(m_sourceIndex).getKey()))
						{
							m_destIndex++;
						}
					}
				}
				else if(n < m_destIndex)
				{
					while(m_destIndex > n)
					{
						m_sourceIndex--;
						if(m_seriesKey.equals(m_data.get(m_sourceIndex).getKey()))
						{
							m_destIndex--;
						}
					}
				}
				return m_dataPoint;
			}
		};
	}
	/**
	 * Joins the trimmed key values with ", "; for example {" a", "b "} gives "a, b". A null
	 * element becomes "null". A null or empty array gives null.
	 */
	private static String getKeyLabel(String[] keyValues) {
		if (keyValues == null || keyValues.length == 0)
			return null;
		String[] keyLabels = new String[keyValues.length];
		for (int i = 0; i < keyValues.length; i++)
		{
			keyLabels[i] = (String.valueOf(keyValues[i])).trim();
		}
		
		
		// Arrays.toString wraps the list in brackets, which are stripped below.
		String keyLabel = Arrays.toString(keyLabels);
	
		// remove holding brackets
		// Returns a string representation of the contents of the specified array as follows: 
		// "[column name, databasename, Key]"
		keyLabel = keyLabel.substring(1, keyLabel.length() - 1);
	
		return keyLabel;
	}

	public LocalizedMessage getSeriesError()
	{
		return m_seriesError;
	}

	public Date getMinTime()
	{
		// -1 means no non-null data point was found for this key.
		if(m_dataStart < 0) return null;
		
		return m_data.get(m_dataStart).getCollectedTime();
	}

	public Date getMaxTime()
	{
		if(m_dataEnd < 0) return null;
		
		return m_data.get(m_dataEnd).getCollectedTime();
	}

	public TimeSeriesDataSource.Unit getUnit()
	{
		return m_unit;
	}

	public List<TimeSeriesDataSource.DataPoint> getData()
	{
		return m_dataPoints;
	}
	
	public Map<String,String> getLabels() 
	{
		return m_displayLabels;
	}


	public List<TimeSeriesDataSource.Threshold> getThresholds()
	{
		return m_thresholds;
	}
}
