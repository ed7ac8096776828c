/*
 * Backs a log-messages region that charts error and warning counts for the targets related to one
 * target. initializeModel resolves the related targets, gives them to the region bean, sets a
 * two-hour window ending now and raises fetchData. The chart panel binding also resets the window
 * and the region's search criteria, and so does timeRangeChanged, which raises fetchData too.
 * While fetchData is set, the next getM_tabularArray call runs populateGraphData. That method
 * splits the window into 25 slices, fetches per-target counts for each slice and rebuilds one
 * GraphData row per target name. startDate and endDate hold the window shared by all these paths.
 */
package oracle.sysman.core.probanalysis.ui;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.core.probanalysis.util.ProblemAnalysisUtil;
import oracle.sysman.core.probanalysis.util.RelatedTargetsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.logmgmt.DurationMessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.manager.LogMessagesManager;
import oracle.sysman.emSDK.logmgmt.regions.LogMessagesRegionBean;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emdrep.registry.probanal.RelatedTargetInstance;

public class RelatedLogsView implements TimeRangeListener
{
	private static Logger s_log = Logger.getLogger(RelatedLogsView.class);

	private static final long serialVersionUID = -8703677776774467017L;

	/**
	 * Rebuilt on every getBarColorMap call, so a map passed to the setter is replaced at the next
	 * read.
	 */
	private Map barColorMap;

	private LogMessagesRegionBean m_logMessagesRegionBean;
	
	/**
	 * Holds one GraphData row per target name and is rebuilt by populateGraphData; marked
	 * transient, so Java serialization leaves it out.
	 */
	private transient List<GraphData> m_tabularArray;

	private boolean hasLogMsgs;
	
	/**
	 * Number of equal slices the window is split into; a two-hour window gives 7,200,000 / 25 =
	 * 288,000 ms, or 4.8 minutes, per slice.
	 */
	public static final int slots = 25;

	private String targetName;
	private String targetType;
	private Date startDate;
	private Date endDate;
	/**
	 * Set when the window or the targets change; getM_tabularArray rebuilds the rows only while it
	 * is true.
	 */
	private boolean fetchData = false;
	
	public static final String ERROR = "Error";
	public static final String WARNING = "Warning";
	
	/**
	 * Time of the last range change that updated the region's search criteria, exposed through
	 * getTmpRefresh.
	 */
	private long tmpRefresh = 0;

	public RelatedLogsView()
	{
		m_logMessagesRegionBean=new LogMessagesRegionBean();
	}

	public UIChartPanel getChartPanelBinding()
	{
		return null;
    }

	/**
	 * Uses the moment the binding is set as an initialization hook. It turns off auto update on
	 * the shared time selector, registers this view as a range listener and sets a two-hour window
	 * ending at the selector's current view end. Removing the listener before adding it keeps
	 * repeated binding from stacking registrations.
	 */
	public void setChartPanelBinding(UIChartPanel panel)
	{
		TimeSelectorModel.getInstance().setAutoUpdate(false);
		TimeSelectorModel.getInstance().getViewTimeRange().removeTimeRangeListener(this);
		TimeSelectorModel.getInstance().getViewTimeRange().addTimeRangeListener(this);
    	long endTime = TimeSelectorModel.getInstance().getViewTimeRange().getEnd().getTime();
    	//2 hours behind
    	long startTime = endTime - 2*60*60*1000l;

    	SearchCriteria sc = getSearchCriteria(endTime, startTime);

		setStartDate(new Date(startTime));
		setEndDate(new Date(endTime));

		if(null != m_logMessagesRegionBean)
		{
			m_logMessagesRegionBean.setSearchCriteria(sc);
		}
	}

	/**
	 * Returns the outcome "render_region" whether or not loading worked. Null name and type are
	 * only logged, and the lookup still runs. An exception is logged at info level and ends the
	 * setup at the failing step, so the later steps are skipped and fetchData keeps its old value.
	 */
	public String initializeModel()
	{
		s_log.info("InitializeModel called for :"+targetName+":"+targetType);
		if((targetName == null) && (targetType == null))
		{
			s_log.info("InitializeModel failed for :"+targetName+":"+targetType);
		}
		try
		{
			s_log.info("InitializeModel calling related targets ");
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();

			RelatedTargetsBean relatedTargetsBean = ProblemAnalysisUtil.getRelatedTargets(conn,
					targetName, targetType);

			
			// Converts each related target, in list order, into the target list the region
			// searches.
			List<TargetInstance> targets = new ArrayList<TargetInstance>();
			for(RelatedTargetInstance element : relatedTargetsBean.getRelatedTargets())
			{
				targets.add(new TargetInstance(element.getTargetType(),element.getTargetName()));
			}

			m_logMessagesRegionBean.setTargets(targets, true);
			
			m_logMessagesRegionBean.setViewMode(LogMessagesRegionBean.VIEW_MODE.MESSAGES_VIEW);
			// Reset to empty so rows from the previous target do not show before the next fetch.
			m_tabularArray = new ArrayList<GraphData>();
			//2 hours behind
	    	long endTime = System.currentTimeMillis();
	    	long startTime = endTime - 2*60*60*1000l;
			SearchCriteria sc = getSearchCriteria(endTime, startTime);
			setStartDate(new Date(startTime));
			setEndDate(new Date(endTime));
			m_logMessagesRegionBean.setSearchCriteria(sc);
			// Defers the count query to the next getM_tabularArray call.
			fetchData = true;
			s_log.info("InitializeModel Completed:"+relatedTargetsBean);
		}
		catch(Exception ex)
		{
			s_log.info("Exception occured ",ex);
		}

	return "render_region";
	}

	public void setLogMessagesRegionBean(LogMessagesRegionBean m_logMessagesRegionBean)
	{
		this.m_logMessagesRegionBean = m_logMessagesRegionBean;
	}

	public LogMessagesRegionBean getLogMessagesRegionBean()
	{
		return m_logMessagesRegionBean;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}


	
	/**
	 * Builds the chart rows for the current window. A 7,200,000 ms range gives a threadSlice of
	 * 288,000 and 25 slices starting at start, start+288,000, and so on. A range of 7,200,010 ms
	 * leaves a remainder, so a 26th slice is added that reaches past endDate.
	 */
	private void populateGraphData()
	{
		fetchData = false;
		long endTime = getEndDate().getTime();
    	long startTime = getStartDate().getTime(); 
    	long timeRange = endTime - startTime;
    	long threadSlice = timeRange/slots;
		SearchCriteria sc = getSearchCriteria(endTime, startTime);
		// Pushes the window back into the shared time selector so the selector shows the same
		// range as the rows.
		TimeSelectorModel.getInstance().getViewTimeRange().setStart(new Date(startTime));
		TimeSelectorModel.getInstance().getViewTimeRange().setEnd(new Date(endTime));
		List<DurationMessageTypeSummary> durationSummaries = new ArrayList<DurationMessageTypeSummary>();
		
		// split the time range into slices of equal length
		for(long tempStart = startTime; tempStart < endTime;)
		{
			long tempEnd = tempStart + threadSlice;
			DurationMessageTypeSummary summary = new DurationMessageTypeSummary(tempStart,tempEnd,null);
			durationSummaries.add(summary);
			tempStart = tempEnd;
		}
		long startTimeCal = System.currentTimeMillis();
		// A single LogMessagesManager call fills in per-target error and warning counts for each
		// slice summary, and the returned list replaces the empty slice list.
		durationSummaries = new LogMessagesManager(m_logMessagesRegionBean.getTargets(),true).getTargetBasedMessageCounts(sc,durationSummaries); 
		
		m_tabularArray = new ArrayList<GraphData>();
		// Group the message counts per target name
		HashMap<String, GraphData> map = new HashMap<String, GraphData>();
		String err = ViewUtil.getLocalizedMsg(ERROR);
		String warning = ViewUtil.getLocalizedMsg(WARNING);
		for(DurationMessageTypeSummary sum : durationSummaries)
		{

			if(sum != null && sum.getTargetSummaries() != null)
			{
				for(MessageTypeSummary mess : sum.getTargetSummaries())
				{
					String name = mess.getTargetInstance().getName();
					// The first summary seen for a target creates its row, anchored at the window
					// start with the slice length.
					GraphData data = map.get(name);
					if(null == data)
					{
						data = new GraphData(name,startTime,threadSlice);
						map.put(name, data);
					}
					int errorCount = (int)mess.getCount(MessageType.ERROR);
					int warnCount = (int)mess.getCount(MessageType.WARNING);
					// Computes the slice index from the summary's start time. A slice beginning
					// 576,000 ms after startTime, with a threadSlice of 288,000, gives index 2, so
					// its errors go to entry 4 and its warnings to entry 5. The counts are
					// narrowed from long to int.
					int datLoc = (int)((sum.getStartTime()-startTime)/threadSlice);
					// two entries per slice: errors, then warnings
					data.add(datLoc*2, new Object[]{ new Date(sum.getStartTime()), err, errorCount});
					data.add((datLoc*2+1), new Object[]{ new Date(sum.getStartTime()), warning, warnCount});
				}
			}
		
		
			
		}
		long endTimeCal = System.currentTimeMillis();
		s_log.fine("That took total "+(endTimeCal-startTimeCal)+" milliseconds");
		// Row order follows HashMap iteration, not the order of the targets.
		for(GraphData data : map.values())
		{
			m_tabularArray.add(data);
		}
		
		
	}

	public void setM_tabularArray(List<GraphData> m_tabularArray)
	{
		this.m_tabularArray = m_tabularArray;
	}

	/**
	 * Rebuilds the rows lazily when fetchData is set; otherwise returns the last rows, which may
	 * still be null if nothing has created the list.
	 */
	public List<GraphData> getM_tabularArray()
	{
		if(fetchData)
		{
			populateGraphData();
		}

		return m_tabularArray;
	}

	public void setHasLogMsgs(boolean hasLogMsgs)
	{
		this.hasLogMsgs = hasLogMsgs;
	}

	/**
	 * True only when at least one target row exists; a null or empty list gives false.
	 */
	public boolean isHasLogMsgs()
	{
		return ((m_tabularArray != null) && (m_tabularArray.size() > 0));
	}

	/**
	 * Null events are ignored. Otherwise the event's range becomes the window and fetchData is
	 * raised, so the next row read fetches again. The search criteria and tmpRefresh change only
	 * when a region bean is present.
	 */
	public void timeRangeChanged(TimeRangeEvent event)
	{
		if(null != event)
		{
			fetchData = true;
			endDate = event.getEnd();
			startDate = event.getStart();
			if(null != m_logMessagesRegionBean)
			{
				SearchCriteria sc = getSearchCriteria(endDate.getTime(), startDate.getTime());
				m_logMessagesRegionBean.setSearchCriteria(sc);
				tmpRefresh = System.currentTimeMillis();
			}
		}
	}

	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}

	public Date getStartDate()
	{
		return startDate;
	}

	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}

	public Date getEndDate()
	{
		return endDate;
	}

	public void setBarColorMap(Map barColorMap)
	{
		this.barColorMap = barColorMap;
	}

	public Map getBarColorMap()
	{
		// Builds a fresh map on each call. Key 0 gets a light red fill with a darker red border,
		// and key 1 a light yellow fill with a darker border.
		barColorMap = new HashMap();
		Series s1 = new Series();
		Series s2 = new Series();
		s1.setColor(new Color(254,196,197));
		s2.setColor(new Color(255,249,184));
		s1.setBorderColor(new Color(255,152,153));
		s2.setBorderColor(new Color(227,203,150));
		barColorMap.put(0, s1);
		barColorMap.put(1, s2);
		return barColorMap;

	}
	
	/**
	 * Takes the end time first, then the start. The criteria select only ERROR and WARNING
	 * messages between sT and eT.
	 */
	private SearchCriteria getSearchCriteria(long eT, long sT)
	{
		ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
		messageTypes.add(MessageType.ERROR);
		messageTypes.add(MessageType.WARNING);
		SearchCriteria sc = new SearchCriteria();
		sc.setMessageTypes(messageTypes);
		sc.setFromTime(sT);
		sc.setToTime(eT);
		return sc;
	}

	public void setTmpRefresh(long tmpRefresh)
	{
		this.tmpRefresh = tmpRefresh;
	}

	public long getTmpRefresh()
	{
		return tmpRefresh;
	}
}
