/*
 * Keeps a short sliding window of recent collection results for one target metric, read from an
 * agent stream, and turns them into chart points for a named series. The constructor opens the
 * stream through a client built from the URL. Client and stream failures it catches are logged and
 * leave the stream null rather than throwing. refreshData drains whatever the stream has ready
 * into the window and records how far the newest result lags behind the call. getData then appends
 * only results newer than that series' latest point in the caller's list. getData, refreshData,
 * destroy and getLastAccessTime share the object lock, and the last-access time is what the idle
 * sweep in MetricCacheManager reads.
 */
package oracle.sysman.core.model.graph;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMCollectionResultStream;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricOutput;
import oracle.sysman.emSDK.agent.client.exception.TMInternalError;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.logging.Logger;

public class MetricCache
{
	// member data
	private String m_targetType;
	private String m_targetName;
	private String m_metricName;
	private LinkedList<TMCollectionResult> m_dataList = new LinkedList<TMCollectionResult>();
	private TMCollectionResultStream m_stream;
	/**
	 * Set at construction and by each getData call that finds its series; a cache whose stream
	 * failed to open still gets a time here, so it lives until the sweep's timeout.
	 */
	private long m_lastAccessTime;
	/**
	 * Maximum number of results kept in m_dataList; the four-result default only survives the
	 * no-argument constructor.
	 */
	private int m_windowSize = 4;
	private static Logger s_log = Logger.getLogger(MetricCache.class);
	/**
	 * Returned to the stream as its repeat interval through TMMetricOutputInner.
	 */
	private int m_interval;

	/**
	 * Milliseconds between the start of the latest refreshData that found data and the newest
	 * result's collection time; stays zero until then.
	 */
	private long m_dataDelay = 0;

	/**
	 * Leaves the stream null and the last-access time at zero, so refreshData only logs and
	 * getData never finds a result.
	 */
	MetricCache( )
	{
	}

	MetricCache(String targetType, String targetName, String metricName, String EMDUrl, int interval,
	            int wSize ) throws Exception
	{
		if (s_log.isFinestEnabled())
			s_log.finest("metric cache  generated   for " + targetName + " : " + metricName + " with url : "
			             + EMDUrl);
		this.m_targetType = targetType;
		this.m_targetName = targetName;
		this.m_metricName = metricName;
		this.m_interval = interval;
		this.m_windowSize = wSize;
		TMClient client = null;
		try
		{
			try
			{
				// A TMInternalError is swallowed here, leaving client null so only the log lines
				// below run.
				client = TMClientFactory.getTMClient(EMDUrl);
			} catch (TMInternalError ex)
			{
				s_log.info("TMInternalError in creating TMclient", new Object[] { ex });
				if (s_log.isFineEnabled())
				{
					s_log.fine("TMInternalError occur when creating TMClient   for " + targetName + " : "
					           + metricName + " with url : " + EMDUrl);
				}
			}
			// The ID is built even when no client exists, so an invalid target or metric still
			// surfaces as an exception from the constructor.
			MetricID metric = MetricID.generateID(TargetID.generateID(targetType, targetName), metricName);
			if (client == null)
			{
				if (s_log.isFineEnabled())
				{
					s_log.fine("Error: TMClient creation failed for " + targetName + " : " + metricName
					           + " with url : " + EMDUrl);
				}
			} else
			{
				String clientName = "TMClient for:" + targetName + " : " + metricName + " with url : " + EMDUrl;
				client.setClientName(clientName);

				// The inner output object supplies this cache's interval as the repeat interval
				// the stream is opened with.
				m_stream = client.getMetricCollectionResultStream(metric, null, new TMMetricOutputInner( ));
				if (m_stream == null)
				{
					if (s_log.isFineEnabled())
					{
						s_log.fine("Error: Agent stream creation failed for " + targetName + " : "
						           + metricName + " with url : " + EMDUrl);
					}
				}
			}
		} catch (TMExchangeException e)
		{
			s_log.info("TMExchangeException in generating metric Cache\n" + e.toStringWithURL( ),
			           new Object[] { e });
			if (s_log.isFineEnabled())
			{
				s_log.fine("TMexchangeException error in generating metric cache for " + targetName + " : "
				           + metricName + " with url : " + EMDUrl);
			}
		} catch (TMCommException e)
		{
			s_log.info("TMCommException in generating metric Cache\n" + e.toStringWithURL( ),
			           new Object[] { e });
			if (s_log.isFineEnabled())
			{
				s_log.fine("TMCommException error in generating metric cache for " + targetName + " : "
				           + metricName + " with url : " + EMDUrl);
			}
		}

		m_lastAccessTime = System.currentTimeMillis( );
	}

	/**
	 * Stream options for getMetricCollectionResultStream: a null end date and a repeat interval
	 * read live from the enclosing cache's m_interval.
	 */
	class TMMetricOutputInner implements TMMetricOutput
	{

		public Date getEndDate( )
		{
			return null;
		}

		public int getRepeatInterval( )
		{
			return m_interval;
		}

	}

	/**
	 * @param resultList -
	 *            output
	 * @param column -
	 *            column name
	 * @param displayLabel -
	 *            series name
	 */
	public synchronized void getData(List<MetricData> resultList, String column, String displayLabel,
	                                 Object keyvalue, Map<String, String[]> keyColumns )
	{
		if (s_log.isFinestEnabled())
			s_log.finest("Load data in metric cache for :" + m_targetName + " : " + m_metricName);
		// Null when the list has no point for this series yet, in which case nothing is added; the
		// caller must seed each series first.
		Date chartTime = this.getCurrentSeriesDate(resultList, displayLabel);
		if (chartTime != null)
		{
			for (TMCollectionResult tmData : m_dataList)
			{
				// Only strictly newer results pass: with the series at time 200 and the window
				// holding 100, 200 and 300, only the 300 result is added.
				if (tmData.getCollectionTimestamp( ).getTime( ).compareTo(chartTime) > 0)
				{
					CollectionValue value = null;
					if (keyvalue instanceof String[])
					{
						// ASSUMPTION:keyColumns arrays is sorted in the
						// order of precedence
						String[] compositeKeyValues = (String[]) keyvalue;
						Iterator<CollectionRow> rowIter = tmData.getRowIterator( );
						while (rowIter.hasNext( ))
						{
							CollectionRow row = rowIter.next( );
							// keyIndex advances only for non-blank key column names, so with
							// columns {"A", "", "B"} and keys {"x", "y"}, A is checked against x
							// and B against y; the first row matching every key supplies the
							// value.
							int keyIndex = 0;
							boolean targetRow = true;
							for (String keyColumn : keyColumns.get(displayLabel))
							{
								// A row missing a key column yields null from getColumnValue, and
								// reading its text throws.
								if (keyColumn != null && keyColumn.trim( ).length( ) > 0
								    && !compositeKeyValues[keyIndex++].equals(
								                tmData.getColumnValue(row, keyColumn).collectionStringValue( )))
								{
									targetRow = false;
									break;
								}
							}
							if (targetRow)
							{
								value = tmData.getColumnValue(row, column);
								break;
							}
						}
					} else if (keyvalue instanceof String && ((String) keyvalue).trim( ).length( ) > 0)
					{
						// A single string key is compared only against the first key column listed
						// for this series; rows whose key value is absent are skipped.
						String keyColumn = keyColumns.get(displayLabel)[0];
						Iterator<CollectionRow> rowIter = tmData.getRowIterator( );
						while (rowIter.hasNext( ))
						{
							CollectionRow row = rowIter.next( );
							CollectionValue rowKey = tmData.getColumnValue(row, keyColumn);
							if (rowKey != null && keyvalue.equals(rowKey.collectionStringValue( )))
							{
								value = tmData.getColumnValue(row, column);
								break;
							}
						}
					} else
					// Loading data for an aggregate target
					{
						// A null, blank or non-string key means the first row of the result is
						// taken as the series value.
						Iterator<CollectionRow> rowIter = tmData.getRowIterator( );
						if (rowIter.hasNext( ))
						{
							CollectionRow row = rowIter.next( );
							value = tmData.getColumnValue(row, column);
						}
					}
					// Each added point carries the result's collection time and the column's
					// numeric value.
					if (value != null)
					{
						resultList.add(new MetricData(displayLabel, tmData.getCollectionTimestamp( ).getTime( ),
						                              value.collectionNumberValue( ), false));
						if (s_log.isFinestEnabled())
							s_log.finest("new data collected " + tmData.getCollectionTimestamp( ).getTime( )
							             + " : " + value.collectionNumberValue( )
							             + " in metric cache for :" + m_targetName + " : " + m_metricName);
					} else
					// when collection
					// value is null
					{
						// Reached when no row matched the key or the result had no rows; that
						// result is skipped and the rest still load.
						s_log.info("error when loading data in metric cache", new Object[] {});
						if (s_log.isFineEnabled())
							s_log.fine("error: collected data value is null when loading data for metric cache :"
							           + m_targetName + " : " + m_metricName);
					}
				}
			}
			// Refreshed only when the series was found, so callers whose series never appears let
			// the cache time out.
			this.m_lastAccessTime = System.currentTimeMillis( );
		} else
		{
			if (s_log.isFineEnabled())
				s_log.fine(" chart time return null in getdata");
		}
	}

	/**
	 * search resultList for displayLabel and return the newest data time
	 */
	private Date getCurrentSeriesDate(List<MetricData> resultList, String displayLabel)
	{
		MetricData tempMD;
		// Scans from the end and returns the first match, which is the newest point only if the
		// caller appends points in time order.
		for (int i = resultList.size( ) - 1; i >= 0; i--)
		{
			tempMD = resultList.get(i);
			if (tempMD.getKey( ).equals(displayLabel))
			{
				return tempMD.getCollectedTime( );
			}
		}
		return null;
	}

	/**
	 * Pulls every ready result off the stream into the window; callers are expected to run this
	 * before getData so new points are visible.
	 */
	public synchronized void refreshData( )
	{
		if (s_log.isFinestEnabled())
			s_log.finest("in refresh data the stream is " + m_stream + " metric is " + m_targetName + " : "
			             + m_metricName);
		// Captured before draining, so the delay is measured from the start of the call.
		Date getTime = new Date( );
		Date dataTime = null;
		try
		{
			if (m_stream == null)
			{
				s_log.info(" error in loading data : from agent ", new Object[] {});
				if (s_log.isFineEnabled())
					s_log.fine(" error: agent stream is null when loading data for " + m_targetType + " : "
					           + m_targetName + " : " + m_metricName);
			} else
			{
				// peekNext reports whether another result is ready without blocking for one, so
				// the loop ends when the stream is drained.
				while (m_stream.peekNext( ))
				{

					// Evicting before each add keeps the window at its size: a full window of 4
					// that receives 3 new results drops its 3 oldest.
					if (m_dataList.size( ) >= this.m_windowSize)
					{
						m_dataList.removeFirst( );
					}

					// collect data in to the list
					TMCollectionResult td = m_stream.getNext( );
					m_dataList.addLast(td);
				}
			}
		} catch (TMExchangeException e)
		{
			// Results already appended before the exception stay in the window.
			s_log.info("exception in refreshData in MetricCache", new Object[] { e });
			if (s_log.isFineEnabled())
				s_log.fine("exception happen when loading data for " + m_targetType + " : " + m_targetName
				           + " : " + m_metricName);
		}
		//update delay time
		if (m_dataList.size( ) > 0)
		{
			// Delay is call start minus newest collection time, for example 10,000 ms minus 7,000
			// ms gives 3,000 ms; an empty window keeps the previous value.
			dataTime = m_dataList.getLast( ).getCollectionTimestamp( ).getTime( );
			m_dataDelay = getTime.getTime( ) - dataTime.getTime( );
		}
	}

	/**
	 * Read without the lock, so it may show a value from just before a concurrent refresh.
	 */
	public long getDataDelay( )
	{
		return m_dataDelay;
	}

	/**
	 * This method is synchronized, so it does not close the stream while refreshData is draining
	 * it.
	 */
	public synchronized void destroy( )
	{
		if (s_log.isFineEnabled())
			s_log.fine("closing stream for " + m_targetType + " : " + m_targetName + " : " + m_metricName);
		// The stream is null when client or stream creation failed.
		if (m_stream != null)
			m_stream.close( );
	}

	/**
	 * Shares the lock so the sweep sees the time written by a completed getData.
	 */
	public synchronized long getLastAccessTime( )
	{
		return m_lastAccessTime;
	}
}
