/*
 * Keeps chart points in a flat list that the List methods expose, while also grouping the same
 * points into per-series lists keyed by MetricDataID. init must run first: it builds the series
 * identities from metas and key values, paired by index with display labels, and rebuilds the flat
 * list from points already held. add sends each point to its series, or, for a series marked
 * through markMetricNeededMerge, into a holding list that mergeList later folds in, sorts by time
 * and uses to rebuild the flat list. Removals keep both views in step, while positional inserts
 * and bulk removal throw.
 */
package oracle.sysman.core.model.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.graph.MetricMetaObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class MetricDataList implements List<MetricData>
{
	/**
	 * Flat view that the List read methods delegate to; it is an immutable empty list until init
	 * replaces it with a fresh ArrayList.
	 */
	private List<MetricData> m_chartDataList = Collections.emptyList();
	/**
	 * Created only when null, so it survives repeated init calls; that is how stored points carry
	 * into the next chart.
	 */
	private java.util.Map<MetricDataID, List<MetricData>> m_seriesLists;
	/**
	 * Recreated on every init, so a merge mark lasts only until the next init or mergeList.
	 */
	private java.util.Map<MetricDataID, List<MetricData>> m_waitingForMergeSeriesLists;
	/**
	 * Entry i pairs with keyValues[i] and m_displaylabels[i]; lookMetricDataIDFromKey relies on
	 * this index pairing.
	 */
	private List<MetricDataID> m_metas;
	private String[] m_displaylabels;
	private Logger m_log = Logger.getLogger(MetricDataList.class);

	public void init(MetricMetaObject[] metricMetas, Object[] keyValues,
			String[] displayLabels)
	{

		// maintain the meta list
		if (m_metas == null)
		{
			m_metas = new ArrayList();
		}
		else
		{
			m_metas.clear();
		}
		// keyValues needs at least as many entries as metricMetas, or this loop throws.
		for (int i = 0; i < metricMetas.length; i++)
		{
			m_metas.add(new MetricDataID(metricMetas[i].getTargetName(),
					metricMetas[i].getTargetComponentName(), metricMetas[i]
							.getTargetType(), metricMetas[i]
							.getTargetComponentType(), metricMetas[i]
							.getMetricName(), metricMetas[i].getMetricColumn(),
					keyValues[i]));
		}

		m_chartDataList = new ArrayList<MetricData>();
		m_displaylabels = displayLabels;

		if (m_seriesLists == null)
		{
			m_seriesLists = new java.util.HashMap<MetricDataID, List<MetricData>>();
		}

		// no series is waiting for a merge yet
		m_waitingForMergeSeriesLists = new java.util.HashMap<MetricDataID, List<MetricData>>();
		// Example: with two metas where the first already holds 3 points, the flat list starts
		// with those 3 points, relabelled with displayLabels[0]; the second series contributes
		// nothing.
		for (int i = 0; i < m_metas.size(); i++)
		{
			MetricDataID m = m_metas.get(i);
			List<MetricData> series = m_seriesLists.get(m);
			if (series == null)
			{
				// a new target series
				series = new ArrayList<MetricData>();
				m_seriesLists.put(m, series);
			}
			else
			{
				// series with data
				for (MetricData md : series)
				{
					// Relabels stored points so later key lookups and chart labels use the current
					// labels.
					md.setKey(displayLabels[i]);
					m_chartDataList.add(md);
				}
			}
		}
	}

	public boolean isOldDataAvailable(MetricDataID m)
	{
		// An unknown id and an empty series both give false.
		if (null != m_seriesLists.get(m) && m_seriesLists.get(m).size() > 0)
		{
			return true;
		}
		return false;
	}

	public void removeOldData(MetricDataID mid)
	{
		if (null != m_seriesLists.get(mid))
		{
			// remove all data in this series list
			m_seriesLists.get(mid).clear();

			// remove metricdata of this series from old chart list

			List<MetricData> chartDataList = new ArrayList<MetricData>();
			// Filters by getID equality; points held in the waiting map are not touched.
			for (MetricData md : m_chartDataList)
			{
				if (!mid.equals(md.getID()))
				{
					chartDataList.add(md);
				}
			}
			m_chartDataList = chartDataList;
		}
	}

	public int size()
	{
		return m_chartDataList.size();
	}

	public boolean isEmpty()
	{
		return m_chartDataList.isEmpty();
	}

	public void clear()
	{
		m_chartDataList.clear();
		// The waiting map and m_metas are kept, so a later mergeList can still rebuild from them.
		m_seriesLists.clear();
	}

	public MetricData get(int i)
	{
		return m_chartDataList.get(i);
	}

	public MetricData set(int i, MetricData e)
	{
		throw new UnsupportedOperationException();
	}

	public void add(int i, MetricData e)
	{
		throw new UnsupportedOperationException();
	}

	public MetricData remove(int i)
	{
		MetricData md = m_chartDataList.remove(i);
		List<MetricData> series = m_seriesLists.get(md.getID());
		if (series != null)
		{
			// List.remove by equals drops only the first equal point in the series.
			series.remove(md);
		}
		return md;
	}

	public int indexOf(Object object)
	{
		return m_chartDataList.indexOf(object);
	}

	public int lastIndexOf(Object object)
	{
		return m_chartDataList.lastIndexOf(object);
	}

	public ListIterator<MetricData> listIterator()
	{
		return m_chartDataList.listIterator();
	}

	public ListIterator<MetricData> listIterator(int i)
	{
		return m_chartDataList.listIterator(i);
	}

	public List<MetricData> subList(int fromIndex, int toIndex)
	{
		return new ArrayList<MetricData>();
	}

	public boolean contains(Object object)
	{
		return m_chartDataList.contains(object);
	}

	public Iterator<MetricData> iterator()
	{
		return m_chartDataList.iterator();
	}

	public Object[] toArray()
	{
		return m_chartDataList.toArray();
	}

	public Object[] toArray(Object[] ts)
	{
		return m_chartDataList.toArray(ts);
	}

	public boolean add(MetricData e)
	{

		try
		{
			MetricDataID mid = e.getID();
			if (mid == null)
			{
				// A point with no id is matched by its key against the display labels; if nothing
				// matches, it goes only into the flat list and belongs to no series.
				mid = lookMetricDataIDFromKey(e.getKey());
			}
			boolean addToMasterList = true;
			if (mid != null)
			{
				if (m_waitingForMergeSeriesLists.containsKey(mid))
				{
					m_waitingForMergeSeriesLists.get(mid).add(e);
					addToMasterList = false;
				}
				else
				{
					// If the id has no series in the map, this throws; the catch below logs it and
					// drops the point.
					m_seriesLists.get(mid).add(e);
				}
				// Stamps the resolved id so remove and removeOldData can find the point's series
				// later.
				e.setID(mid);
			}

			if (addToMasterList)
			{
				m_chartDataList.add(e);
			}
		}
		catch (Exception ex)
		{
			// invalid data is logged and skipped
			m_log.warning("Trying to add invalid data " + ex);
		}
		// Returns true even when the point was skipped.
		return true;
	}

	public boolean remove(Object object)
	{
		boolean removed = m_chartDataList.remove(object);
		if (removed && object instanceof MetricData)
		{
			List<MetricData> series = m_seriesLists.get(((MetricData) object).getID());
			if (series != null)
			{
				series.remove(object);
			}
		}
		return removed;
	}

	@SuppressWarnings("unchecked")
	public boolean addAll(Collection c)
	{
		// Unlike add, this path ignores merge marks, creates any missing series, and drops points
		// whose id cannot be resolved.
		if (c instanceof MetricDataList)
		{
			for (Object o : (MetricDataList) c)
			{
				MetricData md = (MetricData) o;
				MetricDataID mid = md.getID();
				if (mid == null)
					mid = lookMetricDataIDFromKey(md.getKey());

				if (mid != null)
				{
					// add it to its series, creating the series if needed
					List<MetricData> list = m_seriesLists.get(mid);
					if (list == null)
					{
						list = new ArrayList<MetricData>();
						m_seriesLists.put(mid, list);
					}
					list.add(md);
					m_chartDataList.add(md);
				}
			}
			return true;
		}
		if (c instanceof List)
		{
			for (Object o : c)
			{
				if (o instanceof MetricData)
				{
					MetricData md = (MetricData) o;
					MetricDataID mid = md.getID();
					if (mid == null)
						mid = lookMetricDataIDFromKey(md.getKey());

					if (mid != null)
					{
						// add it to its series, creating the series if needed
						List<MetricData> list = m_seriesLists.get(mid);
						if (list == null)
						{
							list = new ArrayList<MetricData>();
							m_seriesLists.put(mid, list);
						}
						list.add(md);
						m_chartDataList.add(md);
					}
				}
			}
			return true;
		}

		// Any collection that is not a List is rejected.
		throw new ClassCastException(c.getClass().toString());
	}

	public boolean addAll(int index, Collection c)
	{
		throw new UnsupportedOperationException();
	}

	public boolean removeAll(Collection c)
	{
		throw new UnsupportedOperationException();
	}

	public boolean retainAll(Collection c)
	{
		throw new UnsupportedOperationException();
	}

	public boolean containsAll(Collection c)
	{
		return m_chartDataList.containsAll(c);
	}

	/*
	 * new data of this metric is held back until mergeList is called
	 */
	public void markMetricNeededMerge(MetricDataID mid)
	{
		// Replaces any points already held for this series with an empty list.
		m_waitingForMergeSeriesLists.put(mid, new ArrayList<MetricData>());
	}

	public void mergeList()
	{
		if (m_waitingForMergeSeriesLists.keySet().size() > 0)
		{
			Iterator<MetricDataID> iter = m_waitingForMergeSeriesLists.keySet()
					.iterator();

			while (iter.hasNext())
			{
				MetricDataID mid = iter.next();
				List<MetricData> waitList = m_waitingForMergeSeriesLists
						.get(mid);
				List<MetricData> mainList = m_seriesLists.get(mid);
				// Drops waiting points already present (by equals), so overlapping fetches do not
				// duplicate; e.g. main t1,t2 plus waiting t2,t3 gives t1,t2,t3 after the sort.
				waitList.removeAll(mainList);

				// merge the two lists into main
				mainList.addAll(waitList);

				Collections.sort(mainList, MetricData.getTimeComparator());
			}
			// Cleared after the loop so later adds go straight to their series.
			m_waitingForMergeSeriesLists.clear();

			// refresh the master series list
			List<MetricData> chartDataList = new ArrayList<MetricData>();
			// The flat list is rebuilt from the series named in the last init, in label order.
			for (MetricDataID m : m_metas)
			{
				List<MetricData> series = m_seriesLists.get(m);
				if (series != null)
				{
					chartDataList.addAll(series);
				}
			}
			m_chartDataList = chartDataList;
		}
	}

	private MetricDataID lookMetricDataIDFromKey(String key)
	{
		// Linear scan where the first equal label wins; a null key never matches and yields null.
		for (int i = 0; i < m_displaylabels.length; i++)
		{
			if (key != null && key.equals(m_displaylabels[i]))
			{
				return m_metas.get(i);
			}
		}
		return null;
	}
}
