/*
 * Loads three chart series for one target from the repository: daily totals, queue sizes and
 * incoming rates. Each DAO row is copied into a row bean, and the resulting list is cached for the
 * UI. Callers set target name, type, filter and chart type first; each getter queries only when
 * its list is null or its refresh flag is set, and clears that flag before querying. The queue and
 * rate getters query only for the matching chart type and rebuild the shared date format from the
 * filter, which every new bean receives. Failures become a per-chart message, and the connection
 * is released in every case.
 */
package oracle.sysman.am.br.facade.homePage;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.DailyDataDAO;
import oracle.sysman.am.br.pojo.dao.DataQueueDAO;
import oracle.sysman.am.br.pojo.dao.IncomingRateDataDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.DailyDataEntityBean;
import oracle.sysman.am.br.pojo.dao.entity.DataQueueEntityBean;
import oracle.sysman.am.br.pojo.dao.entity.IncomingRateEntityBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ChartDataFacade 
{
	/**
	 * Filter values passed through to the queue and rate DAOs; FILTER_24_HOURS also selects a
	 * time-of-day format in getDateFormatForCharts, the other values a date format.
	 */
	private static final int FILTER_24_HOURS = 24;
	private static final int FILTER_7_DAYS = 7;
	private static final int FILTER_31_DAYS = 31;
	
	/**
	 * setChartType picks one of these; only the getter whose type matches will query, the other
	 * returns whatever list it already holds.
	 */
	private static final int CHART_TYPE_RATE = 1;
	private static final int CHART_TYPE_QUEUE = 2;
	
	private String m_targetName = null;
	private String m_targetType = null;
	/**
	 * Written only by getChartDataIncomingRate after a load that returns rows; it stays 0
	 * otherwise.
	 */
	private long m_time_range = 0; // this is in number of days!
	private int m_filter = FILTER_24_HOURS;
	private int m_chart_type = CHART_TYPE_RATE;
	
	/**
	 * Each chart keeps a cached list, a one-shot refresh flag and its last error message; a list
	 * is replaced only when its getter reloads.
	 */
	private List<ChartDataDailyRateRowBean> m_dailyDataChart = null;
	private boolean m_refreshDailyDataChart = false;
	private String m_daily_data_error_message = null;
	
	private List<ChartDataQueueRowBean> m_queuedDataChart = null;
	private boolean m_refreshQueuedDataChart = false;
	private String m_queued_data_error_message = null;
	
	private List<ChartDataIncomingRateRowBean> m_dataRateChart = null;
	private boolean m_refreshDataRateChart = false;
	private String m_incoming_rate_error_message = null;
	/**
	 * Rebuilt before every queue or rate reload; beans from earlier loads keep the format they
	 * were constructed with.
	 */
	private DateFormat m_dateFormat = null;
	
	
	/**
	 * Builds the tick-label format for the current filter in the client locale: short time for 24
	 * hours, otherwise the locale's short date pattern with the year removed.
	 */
	private DateFormat getDateFormatForCharts()
	{
		DateFormat retDf = null;
		Locale loc = NLSUtil.getClientLocale();
		if(m_filter == FILTER_24_HOURS)
		{
			retDf = DateFormat.getTimeInstance(DateFormat.SHORT, loc);
		}
		else
		{
			SimpleDateFormat sdf = (SimpleDateFormat)SimpleDateFormat.getDateInstance(DateFormat.SHORT, loc);
			String pattern = sdf.toPattern();
			// Removes a run of y or Y plus at most one punctuation character on either side, so
			// M/d/yy becomes M/d, dd.MM.yy becomes dd.MM and yy/MM/dd becomes MM/dd.
			String yearlessPattern = pattern.replaceAll("[^a-zA-Z0-9\\s]?[Yy]+[^a-zA-Z0-9\\s]?", "");
			retDf = new SimpleDateFormat(yearlessPattern, loc);
		}
		return retDf;
	}
	
	/**
	 * Returns the daily series, ignoring filter and chart type; the cached list is reused until it
	 * is null or setRefreshDailyDataChart(true) has been called.
	 */
	public List<ChartDataDailyRateRowBean> getChartDataDailyRate() 
	{
		if ((m_dailyDataChart != null) && !m_refreshDailyDataChart)
		{
			return m_dailyDataChart; // return from the cache
		}
		
		//else do the database query to get fresh data
		m_refreshDailyDataChart = false; // always reset refresh variable
		EmDataSource repoDataSource = null;
		
		try 
		{
			repoDataSource = EmDataSourceFactory.createRepoDataSource();
			DailyDataDAO dqDao = new DailyDataDAO();
			// If this query throws, the earlier list stays in place and is returned, and because
			// the flag is already reset a later call serves it from cache unless it is null.
			List<DailyDataEntityBean> rows = dqDao.getDailyDataList(repoDataSource.getConnection(), m_targetName, m_targetType);
			
			m_dailyDataChart = new ArrayList<ChartDataDailyRateRowBean>();
			// clear out all previous data (we are refreshing)
			
			for (DailyDataEntityBean row : rows)
			{				
				ChartDataDailyRateRowBean bean = new ChartDataDailyRateRowBean();
				// copy over data so that we don't expose our DAO's entity bean
				bean.setBackupData(row.getBackupData());
				bean.setCloudData(row.getCloudData());
				bean.setTapeData(row.getTapeData());
				bean.setReplicationData(row.getReplicationData());
				bean.setTimeLabel(row.getTimeLabel());
				// add it
				m_dailyDataChart.add(bean);
			}
		} 
		catch (RuntimeException re) 
		{
			// All three handlers store the same message key, and the method still returns normally
			// with whatever list exists at that point.
			m_daily_data_error_message = ZDLRAModelUtil.handleException(re, m_targetName, "HOMEPAGE_DATE_LOAD_FAILED");
		}
		catch (DAOException e) 
		{
			m_daily_data_error_message = ZDLRAModelUtil.handleException(e, m_targetName, "HOMEPAGE_DATE_LOAD_FAILED");
		}
		catch (Throwable e) 
		{
			m_daily_data_error_message = ZDLRAModelUtil.handleException(e, m_targetName, "HOMEPAGE_DATE_LOAD_FAILED");
		}
		finally
		{
			// Runs on success and failure, including when createRepoDataSource itself threw and
			// repoDataSource is still null.
			ZDLRAModelUtil.releaseConnection(repoDataSource);
		}

		// return structure with our data so that the GUI can plot it out
		return m_dailyDataChart;
	}

	public List<ChartDataQueueRowBean> getChartDataQueue() 
	{
		EmDataSource repoDataSource = null;
		
		// When the rate chart is selected this skips the query and returns the queue list from an
		// earlier load, or null if there was none.
		if (m_chart_type == CHART_TYPE_QUEUE)
		{
			
			if((m_queuedDataChart == null || m_refreshQueuedDataChart) )
			{
				// initialize dateformat
				m_dateFormat = getDateFormatForCharts();
				
				//else do the database query to get fresh data
				m_refreshQueuedDataChart = false; // always reset refresh variable
	
				try 
				{
					repoDataSource = EmDataSourceFactory.createRepoDataSource();
					DataQueueDAO dqDao = new DataQueueDAO();
					// The filter goes to the DAO, so a changed filter takes effect only on a
					// reload.
					List<DataQueueEntityBean> rows = dqDao.getDataQueue(repoDataSource.getConnection(), m_targetName, m_targetType, m_filter);
					
					m_queuedDataChart = new ArrayList<ChartDataQueueRowBean>();
					
					for (DataQueueEntityBean row : rows)
					{
						Double dC2c = new Double (row.getCopyToCloudQueueValue());
						Double dC2t = new Double (row.getCopyToTapeQueueValue());
						Double dRep = new Double (row.getReplicationQueueValue());
						// 1024 * 1024 * 1024 = 1073741824 still fits in an int; each raw value is
						// divided by it, so 3221225472 becomes 3.0.
						Double dGb = new Double (1024 * 1024 * 1024); //convert to GB here
						ChartDataQueueRowBean bean = new ChartDataQueueRowBean(m_dateFormat);
						// copy over data so that we don't expose our DAO's entity bean
						bean.setCopyToCloudQueueValue(dC2c / dGb);
						bean.setCopyToTapeQueueValue(dC2t / dGb);
						bean.setReplicationQueueValue(dRep / dGb);
						bean.setTimeLabel(row.getTimeLabel());
						// Each bean keeps the filter and the format built above for its tick
						// label.
						bean.setFilter(m_filter);
						// add it
						m_queuedDataChart.add(bean);
					}
				} 
				catch (RuntimeException re) 
				{
					// Queue errors are stored in the queued-data message, so
					// getQueuedDataErrorMessage reports them.
					m_queued_data_error_message = ZDLRAModelUtil.handleException(re, m_targetName, "HOMEPAGE_DATE_LOAD_FAILED");
				}
				catch (DAOException e) 
				{
					m_queued_data_error_message = ZDLRAModelUtil.handleException(e, m_targetName, "HOMEPAGE_DATE_LOAD_FAILED");
				}
				catch (Throwable e)
				{
					m_queued_data_error_message = ZDLRAModelUtil.handleException(e, m_targetName, "HOMEPAGE_DATE_LOAD_FAILED");
				}
				finally
				{
					ZDLRAModelUtil.releaseConnection(repoDataSource);
				}
			}
		}

		// return structure with our data so that the GUI can plot it out
		return m_queuedDataChart;
	}

	public List<ChartDataIncomingRateRowBean> getChartDataIncomingRate() 
	{
		EmDataSource repoDataSource = null;
		int skip_count_threshhold= 0; // for 24 hour don't skip any
		int skip_count  = 0;
		
		// Mirrors getChartDataQueue: with the queue chart selected it returns the earlier rate
		// list, or null, without querying.
		if (m_chart_type == CHART_TYPE_RATE)
		{	
			if((m_dataRateChart == null || m_refreshDataRateChart))
			{
				m_dateFormat = getDateFormatForCharts();
				//else do the database query to get fresh data
				m_refreshDataRateChart = false; // always reset refresh variable
				
				try 
				{
					repoDataSource = EmDataSourceFactory.createRepoDataSource();
					IncomingRateDataDAO dqDao = new IncomingRateDataDAO();
					List<IncomingRateEntityBean> rows = dqDao.getDataIncomingRate(repoDataSource.getConnection(), m_targetName, m_targetType, m_filter);
					
					m_dataRateChart = new ArrayList<ChartDataIncomingRateRowBean>();
					
					if(m_filter == FILTER_7_DAYS) 
					{
						skip_count_threshhold = rows.size() / (24 * 24);
					}
					else if (m_filter == FILTER_31_DAYS)
					{
						skip_count_threshhold = rows.size() / (24 * 36);
					}
					
					skip_count = skip_count_threshhold;
					
					// firstTS keeps the first row's label and lastTS the last row's; their
					// difference is taken as the data span, in the order the DAO returns rows.
					Timestamp firstTS = null;
					Timestamp lastTS = null;
										
					for (IncomingRateEntityBean row : rows)
					{
						ChartDataIncomingRateRowBean bean = new ChartDataIncomingRateRowBean(m_dateFormat);
						// copy over data so that we don't expose our DAO's entity bean
						bean.setBackupIncomingRateValue(row.getBackupIncomingRateValue());
						bean.setCopyToTapeIncomingRateValue(row.getCopyToTapeIncomingRateValue());
						bean.setCopyToCloudIncomingRateValue(row.getCopyToCloudIncomingRateValue());
						bean.setReplicationIncomingRateValue(row.getReplicationIncomingRateValue());
						bean.setTimeLabel(row.getTimeLabel());
						
						if (firstTS == null)
						{
							firstTS = row.getTimeLabel();
						}
						
						// Example: rows from 00:00 on one day to 23:00 six days later span 6 days
						// 23 hours, which toDays truncates to 6, so the time range becomes 8; with
						// no rows the range is left unchanged.
						lastTS = row.getTimeLabel();
						
						bean.setFilter(m_filter);
						// add it 
						m_dataRateChart.add(bean);
						skip_count = 0;
					}
					// span of the data in days, padded by two
					if (firstTS != null && lastTS != null)
						setTimeRange(TimeUnit.MILLISECONDS.toDays(lastTS.getTime() - firstTS.getTime()) + 2);
				} 
				catch (RuntimeException re) 
				{
					// Rate errors go to the incoming-rate message, so
					// getIncomingRateErrorMessage reports them.
					m_incoming_rate_error_message = ZDLRAModelUtil.handleException(re, m_targetName, "HOMEPAGE_DATE_LOAD_FAILED");
				}
				catch (DAOException e) 
				{
					m_incoming_rate_error_message = ZDLRAModelUtil.handleException(e, m_targetName, "HOMEPAGE_DATE_LOAD_FAILED");
				}
				catch (Throwable e)
				{
					m_incoming_rate_error_message = ZDLRAModelUtil.handleException(e, m_targetName, "HOMEPAGE_DATE_LOAD_FAILED");
				}
				finally
				{
					ZDLRAModelUtil.releaseConnection(repoDataSource);
				}
			}
		}

		// return structure with our data so that the GUI can plot it out
		return m_dataRateChart;
	}

	/**
	 * Also called by getChartDataIncomingRate; the value is in days.
	 */
	public void setTimeRange(long timeRange) {
		this.m_time_range = timeRange;
	}

	/**
	 * 0 until a rate load returns at least one row.
	 */
	public long getTimeRange() {
		return m_time_range;
	}

	/**
	 * Each message is null until its chart's load fails; nothing in this class sets it back to
	 * null.
	 */
	public String getIncomingRateErrorMessage() {
		return m_incoming_rate_error_message;
	}

	public String getQueuedDataErrorMessage() {
		return m_queued_data_error_message;
	}

	public String getDailyDataErrorMessage() {
		return m_daily_data_error_message;
	}

	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	/**
	 * Each refresh flag forces one reload on the next call to its getter, which clears the flag
	 * again.
	 */
	public void setRefreshDailyDataChart(boolean refreshDailyDataChart) {
		this.m_refreshDailyDataChart = refreshDailyDataChart;
	}

	public void setRefreshQueuedDataChart(boolean refreshQueuedDataChart) {
		this.m_refreshQueuedDataChart = refreshQueuedDataChart;
	}

	public void setRefreshDataRateChart(boolean refreshDataRateChart) {
		this.m_refreshDataRateChart = refreshDataRateChart;
	}

	/**
	 * Changing the filter alone does not reload a cached list; the matching refresh flag must also
	 * be set.
	 */
	public void setFilter(int filter) {
		this.m_filter = filter;
	}
	
	/**
	 * Selects which of getChartDataQueue and getChartDataIncomingRate may query;
	 * getChartDataDailyRate ignores it.
	 */
	public void setChartType(int type) {
		this.m_chart_type = type;
	}

}
