package oracle.sysman.emSDK.model.timeSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.graph.TargetComponentChartDataSource;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * A TimeSeriesDataSource that wraps a backing ChartDataSource.
 */
public class ChartDataSourceAdapter
implements 
	TimeSeriesDataSource, 
	TimeSeriesDataSource.MultiTimePeriod
{
	/**
	 * A log instance for tracking messages logged from this class.
	 */
	private static final Logger s_log =
		Logger.getLogger(ChartDataSourceAdapter.class);
	
	/**
	 * A ChartDataSource wrapped by this TimeSeriesDataSource adapter.
	 */
	private ChartDataSource m_chartDataSource;

	/**
	 * Constructs a new ChartDataSourceAdapter with the given backing ChartDataSource.
	 * @param chartDataSource A ChartDataSource wrapped by this TimeSeriesDataSource adapter.
	 * @throws NullPointerException If chartDataSource is null.
	 */
	public ChartDataSourceAdapter(ChartDataSource chartDataSource)
	{
		if(chartDataSource == null)
		{
			throw new NullPointerException();
		}
		m_chartDataSource = chartDataSource;
	}

	/**
	 * Returns the ChartDataSource wrapped by this TimeSeriesDataSource.
	 */
	public ChartDataSource getChartDataSource()
	{
		return m_chartDataSource;
	}

	/**
	 * The string representation of this object.
	 */
	public String toString()
	{
		return getClass().getName() + "[" + m_chartDataSource + "]";
	}

	/**
	 * Returns true if the given object is also a ChartDataSourceAdapter with
	 * the same underlying ChartDataSource as this object.
	 */
	public boolean equals(Object obj)
	{
		if(obj != null && obj instanceof ChartDataSourceAdapter)
		{
			return m_chartDataSource.equals(((ChartDataSourceAdapter) obj).m_chartDataSource);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns the hash code for this object.  It is identical to the hash
	 * code of the underlying ChartDataSource.
	 */
	public int hashCode()
	{
		return m_chartDataSource.hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<String, List<TimeSeriesDataSource.DataSeries>> getDataSeries(Set<String> seriesIdSet,
		Date startTime, Date endTime)
	{
		// A single period is wrapped in a list; null bounds are passed through unchanged.
		return getDataSeries(seriesIdSet, Collections.singletonList(
			new TimeSeriesDataSource.TimePeriod(startTime, endTime)));
	}

	/**
	 * {@inheritDoc}
	 * This method implements the TimeSeriesDataSource interface by adapting
	 * the wrapped ChartDataSource.
	 */
	public Map<String, List<TimeSeriesDataSource.DataSeries>> getDataSeries(Set<String> seriesIdSet,
		List<TimeSeriesDataSource.TimePeriod> timePeriods)
	{
		// Parse the series IDs and sort them.  This will make sure that
		// data is read from the data source in a consistent order so
		// that we get a consistent mapping of data sets to series IDs.
		List<MetricId> seriesIds = new ArrayList<MetricId>();
		// IDs are sorted by string form so series are requested in a fixed order. Keys and errors
		// from the data source are matched back to IDs by position in this order.
		for(String seriesId : seriesIdSet)
		{
			seriesIds.add(MetricId.parseMetricId(seriesId));
		}
		Collections.sort(seriesIds, new Comparator<MetricId>()
		{
			public int compare(MetricId a, MetricId b)
			{
				return a.toString().compareTo(b.toString());
			}
		});
		
		// Extract the different series elements for the series IDs into
		// primitive arrays for use by the ChartDataSource.
		int seriesCount = seriesIds.size();
		String[] targetNames = new String[seriesCount];
		String[] targetTypes = new String[seriesCount];
		String[] targetComponentNames = new String[seriesCount];
		String[] targetComponentTypes = new String[seriesCount];
		String[] metricNames = new String[seriesCount];
		String[] metricColumns = new String[seriesCount];
		// Each entry is null when there are no key values, the String itself for one key, or the
		// whole String[] for several.
		Object[] keyValues = new Object[seriesCount];
		boolean hasTargetComponents=false;
		for(int i=0;i<seriesCount;i++)
		{
			MetricId seriesId = seriesIds.get(i);
			targetNames[i] = seriesId.getTarget();
			targetTypes[i] = seriesId.getTargetType();
			if(seriesId.getTargetComponent() != null) {
				hasTargetComponents = true;
				targetComponentNames[i] = seriesId.getTargetComponent();
				targetComponentTypes[i] = seriesId.getTargetComponentType();
			}
			metricNames[i] = seriesId.getMetric();
			metricColumns[i] = seriesId.getMetricColumn();
			
			// Convert the list of key values to a single key value or an array, 
			// as is expected by the ChartDataSource object.
			String[] keyValues1 = seriesId.getKeyValues();
			if(keyValues1 != null)
			{
				if(keyValues1.length == 1)
				{
					keyValues[i] = keyValues1[0];
				}
				else if(keyValues1.length > 0)
				{
					keyValues[i] = keyValues1;
				}
			}
		}
		
		Map<String,List<DataSeries>> results = new HashMap<String,List<DataSeries>>();
		// The component-aware init is used only when at least one series has a component and the
		// source supports it. Otherwise component information is not passed. Series without a
		// component leave null entries in the component arrays.
		if(hasTargetComponents&&  m_chartDataSource instanceof TargetComponentChartDataSource)
			((TargetComponentChartDataSource)m_chartDataSource).init(targetNames, targetTypes, 
					targetComponentNames, targetComponentTypes, metricNames, metricColumns, keyValues);
		else 
			m_chartDataSource.init(targetNames, targetTypes, metricNames, metricColumns, keyValues);
		
		// Get the list of keys used by the data source to break up the data
		// into different series.
		String[] seriesKeys = m_chartDataSource.getKeys();
		// Without keys, no series are returned at all, not even error series.
		if(seriesKeys == null)
		{
			if(s_log.isFinerEnabled())
			{
				s_log.finer("Chart data source " + m_chartDataSource + " did not return any series keys");
			}
			return results;
		}
		
		// Get any per-series errors reported by the data source.
		LocalizedMessage[] seriesErrors = null;
		if(m_chartDataSource instanceof ChartDataSource.SeriesErrors)
		{
			seriesErrors = ((ChartDataSource.SeriesErrors) m_chartDataSource).getSeriesErrors();
		}
		
		// Get the data used to generate the series.
		List<MetricData> data;
		if(m_chartDataSource instanceof ChartDataSource.VisibleTimeRange)
		{
			// An empty period list asks for all data.
			if(timePeriods.isEmpty())
			{
				// No time periods specified; get all data.
				data = ((ChartDataSource.VisibleTimeRange) m_chartDataSource).getData(null, null);
			}
			else if(timePeriods.size() == 1)
			{
				// Only one time period specified; use that time period.
				TimeSeriesDataSource.TimePeriod timePeriod = timePeriods.get(0);
				Date startTime = timePeriod.getStartTime();
				Date endTime = timePeriod.getEndTime();
				data = ((ChartDataSource.VisibleTimeRange) m_chartDataSource).getData(startTime, endTime);
			}
			else
			{
				// Multiple time periods specified; collect all of the data
				// into a single list.
				data = new ArrayList<MetricData>();
				// Periods are fetched separately and concatenated. Overlapping periods can yield
				// the same key and time twice.
				for(TimeSeriesDataSource.TimePeriod timePeriod : timePeriods)
				{
					Date startTime = timePeriod.getStartTime();
					Date endTime = timePeriod.getEndTime();
					List<MetricData> periodData = ((ChartDataSource.VisibleTimeRange)
						m_chartDataSource).getData(startTime, endTime);
					if(periodData != null)
					{
						data.addAll(periodData);
					}
				}
				
				// Sort the data by series key and time, then remove
				// duplicate entries.  Duplicate entries can be caused by
				// two different time periods overlapping.
				//
				// Note: The MetricData list is sorted first using the time
				// as the primary key and then re-sorted using the series
				// key as the primary key; the stable sort keeps entries of
				// the same series in time order.
				Collections.sort(data, new Comparator<MetricData>()
				{
					public int compare(MetricData a, MetricData b)
					{
						return a.getCollectedTime().compareTo(b.getCollectedTime());
					}
				});
				// Collections.sort is stable, so after this second sort entries are grouped by key
				// and ascend in time within each key. AdapterDataSeries relies on that order.
				Collections.sort(data, new Comparator<MetricData>()
				{
					public int compare(MetricData a, MetricData b)
					{
						return a.getKey().compareTo(b.getKey());
					}
				});
				// After sorting, duplicate key and time pairs are adjacent, so comparing with the
				// last kept entry is enough. The first of each pair is kept.
				MetricData prev = null;
				for(Iterator<MetricData> iter=data.iterator();iter.hasNext();)
				{
					MetricData curr = iter.next();
					if(prev != null && prev.getKey().equals(curr.getKey())
						&& prev.getCollectedTime().equals(curr.getCollectedTime()))
					{
						iter.remove();
					}
					else
					{
						prev = curr;
					}
				}
			}
		}
		else
		{
			// Sources without VisibleTimeRange ignore the time periods entirely.
			data = m_chartDataSource.getData();
		}
		// Null data still produces one series per ID; AdapterDataSeries then finds no points.
		if(data == null && s_log.isFinerEnabled())
		{
			s_log.finer("Chart data source " + m_chartDataSource + " did not return any data values");
		}
		
		// Get the metadata (labels, unit, and threshold values) from the
		// data source.
		Map<String,String[]> displayLabels = m_chartDataSource.getDisplayLabels();
		Map<String,String> units = m_chartDataSource.getSeriesUnits();
		Map<String,Float> warningThresholdsFloat = m_chartDataSource.getWarningThreshold();
		Map<String,Float> criticalThresholdsFloat = m_chartDataSource.getCriticalThreshold();
		Map<String,ChartDataSource.ThresholdOperator> warningThresholdOperators = m_chartDataSource.getWarningThresholdOperator();
		Map<String,ChartDataSource.ThresholdOperator> criticalThresholdOperators = m_chartDataSource.getCriticalThresholdOperator();
		Map<String,Double> warningThresholdsDouble = null, criticalThresholdsDouble = null;
		// Double-precision maps take precedence when present. If such a map lacks a key, the float
		// map is not consulted for that key.
		if(m_chartDataSource instanceof ChartDataSource.DoublePrecisionThreshold)
		{
			// Get the threshold values in double precision format.
			warningThresholdsDouble = ((ChartDataSource.DoublePrecisionThreshold)
				m_chartDataSource).getWarningThresholdInDoublePrecsion();
			criticalThresholdsDouble = ((ChartDataSource.DoublePrecisionThreshold)
				m_chartDataSource).getCriticalThresholdInDoublePrecsion();
		}
		
		// For each series ID, create an adapter which represents the series
		// over the desired time range.  The series keys are expected in
		// the same order as the series IDs.
		for(int i=0;i<seriesCount;i++)
		{
			MetricId seriesId = seriesIds.get(i);
			// Assumes at least seriesCount keys in the same order as the sorted IDs.
			String seriesKey = seriesKeys[i];
			LocalizedMessage seriesError = (seriesErrors == null ? null : seriesErrors[i]);

			// If no series key was returned and the data source reported no
			// error for the series, create an error message to be shown in
			// the chart.
			if(seriesKey == null)
			{
				// The data source's own error is kept if it reported one. The series is still
				// added, with no points and labels taken from the series ID.
				if(seriesError == null)
				{
					seriesError = new LocalizedMessage(CorrChartMsg.class.getName(), 
						"ERROR_FETCHING_DATA");
				}
				
				if(s_log.isFineEnabled())
				{
					s_log.fine("Chart data source " + m_chartDataSource + " returned a null key for series " + seriesId);
				}
			}
			
			// Extract the metadata for this series.
			String[] seriesDisplayLabels = null;
			String unit = null;
			Number warningThreshold = null, criticalThreshold = null;
			ChartDataSource.ThresholdOperator warningThresholdOperator = null, criticalThresholdOperator = null;
			if(seriesKey != null)
			{
				if(displayLabels != null)
				{
					seriesDisplayLabels = displayLabels.get(seriesKey);
				}
				if(units != null)
				{
					unit = units.get(seriesKey);
				}
				if(warningThresholdsDouble != null)
				{
					warningThreshold = warningThresholdsDouble.get(seriesKey);
				}
				else if(warningThresholdsFloat != null)
				{
					warningThreshold = warningThresholdsFloat.get(seriesKey);
				}
				if(criticalThresholdsDouble != null)
				{
					criticalThreshold = criticalThresholdsDouble.get(seriesKey);
				}
				else if(criticalThresholdsFloat != null)
				{
					criticalThreshold = criticalThresholdsFloat.get(seriesKey);
				}
				if(warningThresholdOperators != null)
				{
					warningThresholdOperator = warningThresholdOperators.get(seriesKey);
				}
				if(criticalThresholdOperators != null)
				{
					criticalThresholdOperator = criticalThresholdOperators.get(seriesKey);
				}
			}
			
			// Create an adapter for this series and add it to the result.
			TimeSeriesDataSource.DataSeries adapterSeries = new AdapterDataSeries(seriesId, 
					seriesKey, seriesError, data, seriesDisplayLabels,
					unit, warningThreshold, criticalThreshold, warningThresholdOperator, 
					criticalThresholdOperator);
			// Each list holds exactly one series, keyed by the parsed ID's string form rather than
			// the caller's original string.
			results.put(seriesId.toString(), Collections.singletonList(adapterSeries));
		}
		
		return results;
	}
}
