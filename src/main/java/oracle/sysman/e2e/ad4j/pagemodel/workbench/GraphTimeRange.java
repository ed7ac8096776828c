/*
 * Keeps a start date, end date and named TIME_PERIOD for a graph view, plus flags saying which
 * range links the page shows. setRange stores a period and calls setTimes, which recomputes the
 * window from the current time for fixed periods. setStartTime and setEndTime change the dates
 * directly. getTimeRange, getDurationString and getDurationText all read those dates. getInstance
 * hands out one instance per ADF view scope, creating and registering it on first use.
 */
package oracle.sysman.e2e.ad4j.pagemodel.workbench;

import java.util.Date;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class GraphTimeRange
{
	private static Logger						s_log			= Logger.getLogger("GraphTimeRange.class");


	public static final String                            BEAN_NAME        = "viewScope.emas_ad4j_pagemodel_workbench_GraphTimeRange";

	
	/**
	 * Durations in milliseconds: _1MIN is 60,000 and the others are multiples of it, e.g. _1DAY is
	 * 86,400,000.
	 */
	public static long _1MIN = 60 * 1000;  //1 MIN
	public static long _15MIN = 15 * _1MIN;
	public static long _1HR = 60 * _1MIN;
	public static long _2HR = 2 * _1HR;
	public static long _1DAY = 24 * _1HR;

	/**
	 * _ALL, _CUSTOM and _INVALID carry 0 because their windows come from the stored dates rather
	 * than a fixed length.
	 */
	public enum TIME_PERIOD 
	{
		_15MINUTES(_15MIN),
		_1HOUR(_1HR),
		_2HOURS(_2HR),
		_1DAY(GraphTimeRange._1DAY),
		/**
		 * _5DAY is the default range.
		 */
		_5DAY(5 * GraphTimeRange._1DAY),
		_7DAY(7 * GraphTimeRange._1DAY),
		_15DAY(15 * GraphTimeRange._1DAY),
		_30DAY(30 * GraphTimeRange._1DAY),
		_ALL(0L),
		_CUSTOM(0L),
		_INVALID(0L);
		
	    private final long time;   // in milliseconds
	    TIME_PERIOD(long time) { this.time = time; }
	    public long getTime() { return time; }		
	}

	private Date			m_startTime      	= null;
	private Date			m_endTime        	= null;
	private long			m_duration       	= 0;
	/**
	 * Starts as _5DAY, but the dates stay null until setTimes or the setters run, so getTimeRange
	 * reports _INVALID before that.
	 */
	protected TIME_PERIOD	m_range          	= TIME_PERIOD._5DAY;

	/**
	 * showAll and showNone set all nine flags at once; the constructor starts with every link
	 * shown.
	 */
	private boolean			show15MinLink;
	private boolean			show1HrLink;
	private boolean			show2HrsLink;
	private boolean			showDayLink;
	private boolean			showWeekLink;
	private boolean			show15DaysLink;
	private boolean			showMonthLink;
	private boolean			showAllLink;
	private boolean			showCustomLink;
	
	public GraphTimeRange()
	{
		showAll();
	}

	public long getDuration()
	{
		// Returns 0 when either date is missing; reversed dates give a negative result.
		if (m_startTime != null && m_endTime != null)
		{
			return m_endTime.getTime() - m_startTime.getTime();
		}
		else
		{
			return 0;
		}
	}

	public void showAll()
	{
		showCustomLink = true;
		showAllLink = true;
		showMonthLink = true;
		show15DaysLink = true;
		showWeekLink = true;
		showDayLink = true;
		show2HrsLink = true;
		show1HrLink = true;
		show15MinLink = true;
	}
	
	public void showNone()
	{
		showCustomLink = false;
		showAllLink = false;
		showMonthLink = false;
		show15DaysLink = false;
		showWeekLink = false;
		showDayLink = false;
		show2HrsLink = false;
		show1HrLink = false;
		show15MinLink = false;		
	}
		
	public static GraphTimeRange getInstance()	
	{
		// The expression carries the viewScope prefix while the instance is stored under the bare
		// key, which is the name that expression resolves. Later calls in the same view therefore
		// get this instance.
		GraphTimeRange instance = (GraphTimeRange) AdfUtil.resolveVariable(BEAN_NAME);
		if (instance == null)
		{
			instance = new GraphTimeRange();
			final Map<String, Object> scopeMap = AdfFacesContext.getCurrentInstance().getViewScope();
			scopeMap.put("emas_ad4j_pagemodel_workbench_GraphTimeRange", instance);
		}

		return instance;
	}
	


	/**
	 * Every range except _CUSTOM moves the end to the current time. Only the fixed lengths then
	 * set the start; _ALL keeps its old start.
	 */
	public void setTimes()
	{
		if (m_range != TIME_PERIOD._CUSTOM)
		{
			m_endTime = new Date();
		}

		switch (m_range)
		{
			case _15MINUTES:
				// Example: an end of 10,000,000 ms gives a start of 9,100,000 ms, 900,000 ms
				// earlier.
				m_startTime = new Date(m_endTime.getTime() - (15 * _1MIN));
				break;
			case _1HOUR:
				m_startTime = new Date(m_endTime.getTime() - (_1HR));
				break;
			case _2HOURS:
				m_startTime = new Date(m_endTime.getTime() - (2 * _1HR));
				break;
			case _1DAY:
				m_startTime = new Date(m_endTime.getTime() - (_1DAY));
				break;
			case _5DAY:
				m_startTime = new Date(m_endTime.getTime() - (5 * _1DAY));
				break;
			case _7DAY:
				m_startTime = new Date(m_endTime.getTime() - (7 * _1DAY));
				break;
			case _15DAY:
				m_startTime = new Date(m_endTime.getTime() - (15 * _1DAY));
				break;
			case _30DAY:
				m_startTime = new Date(m_endTime.getTime() - (30 * _1DAY));
				break;
			// _ALL, _CUSTOM and _INVALID fall here; for _ALL and _INVALID the end has still moved
			// to now.
			default:
				// leave as is
		}
	}

	public TIME_PERIOD getTimeRange()
	{
		// Missing or reversed dates override the stored range, so callers see _INVALID.
		if (invalidDates())
		{
			return TIME_PERIOD._INVALID;
		}

		return m_range;
	}

	private boolean invalidDates()
	{
		if (m_startTime == null)
		{
			s_log.fine("Invalid Start Time");
			return true;
		}

		if (m_endTime == null)
		{
			s_log.fine("Invalid End time");
			return true;
		}

		// Equal start and end count as valid, giving a zero-length window.
		if (m_endTime.compareTo(m_startTime) < 0)
		{
			s_log.fine("Start Time Can't be greater, Start Time : " + m_startTime + " End Time : " + m_endTime);
			return true;
		}

		return false;
	}

	public String getDurationString()
	{
		if (invalidDates())
		{
			return "";
		}

		// _5DAY has no branch below, so the default range yields an empty string, just as invalid
		// dates do.
		if (m_range == TIME_PERIOD._ALL )
		{
		    // _ALL and _CUSTOM format both dates with the same pattern and append getDurationText;
		    // _ALL also puts the VIEW_ALL text first.
		    final HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		    NLSUtil.getClientLocale(request);
		    String formattedStartDate = UIUtil.getStringFromDate(m_startTime,"EEEE, MMMM dd, yyyy hh:mm:ss aa z");
		    String formattedEndDate = UIUtil.getStringFromDate(m_endTime,"EEEE, MMMM dd, yyyy hh:mm:ss aa z");

		    return UIUtil.getNLSString("VIEW_ALL")+" ("+formattedStartDate+" - "+formattedEndDate+") "+ getDurationText(); 
		}
		else if (m_range == TIME_PERIOD._15MINUTES)
		{
			return UIUtil.getResourceBundleString("15MINUTES", "15 minutes");
		}
		else if (m_range == TIME_PERIOD._1HOUR)
		{
			return UIUtil.getResourceBundleString("1HOUR", "1 hour");
		}
		else if (m_range == TIME_PERIOD._2HOURS)
		{
			return UIUtil.getResourceBundleString("2HOURS", "2 hours");
		}
		else if (m_range == TIME_PERIOD._1DAY)
		{
			return UIUtil.getResourceBundleString("DAY", "Day");
		}		
		else if (m_range == TIME_PERIOD._7DAY)
		{
			return UIUtil.getNLSString("SEVEN_DAYS");
		}
		else if (m_range == TIME_PERIOD._15DAY)
		{
			return UIUtil.getNLSString("FIFTEEN_DAYS");
		}
		else if (m_range == TIME_PERIOD._30DAY)
		{
			return UIUtil.getNLSString("THIRTY_DAYS");
		}
		else if (m_range == TIME_PERIOD._CUSTOM)
		{
		    final HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		    NLSUtil.getClientLocale(request);
		    String formattedStartDate = UIUtil.getStringFromDate(m_startTime,"EEEE, MMMM dd, yyyy hh:mm:ss aa z");
		    String  formattedEndDate = UIUtil.getStringFromDate(m_endTime,"EEEE, MMMM dd, yyyy hh:mm:ss aa z");

		    return formattedStartDate+" - "+formattedEndDate+" "+getDurationText();
		}

		return "";
	}
	
	/**
	 * Returns the formatted interval between start and end time
	 * @return String interval
	 */
	public String getDurationText(){
		try{
			Long end = m_endTime.getTime();
			Long start = m_startTime.getTime();
			// Over 10 minutes shows whole minutes only: 1,530,000 ms gives 25 minutes. Over 1 and
			// up to 10 minutes adds the leftover seconds: 150,000 ms gives 2 minutes 30 seconds. A
			// minute or less, including negative spans, shows whole seconds: 45,000 ms gives 45.
			if(end-start >10*_1MIN){
				return "("+String.valueOf((end-start)/(1000*60)) + " "+ UIUtil.getResourceBundleString("MINUTES", null) + ")";
			}else if(end-start <=10*_1MIN && end-start>_1MIN ){
				long timeInSecs = ((end-start)%(1000*60))/1000;
				return "("+String.valueOf((end-start)/(1000*60)) + " "+ UIUtil.getResourceBundleString("MINUTES", null) +" "+ String.valueOf(timeInSecs) + " " + UIUtil.getResourceBundleString("SECONDS",null)+ ")";
			}else
				return "("+String.valueOf((end-start)/1000) + " "+ UIUtil.getResourceBundleString("SECONDS",null)+ ")";
		}catch (Exception e) {
			return "";
		}
	}

	/**
	 * Each do method goes through setRange, so the window is recomputed from the current time at
	 * once.
	 */
	public void doAll()
	{
		setRange(TIME_PERIOD._ALL);
	}

	public void doOneDay()
	{
		setRange(TIME_PERIOD._1DAY);
	}

	public void doTwoHours()
	{
		setRange(TIME_PERIOD._2HOURS);
	}

	public void doOneHour()
	{
		setRange(TIME_PERIOD._1HOUR);
	}

	public void doFifteenMinutes()
	{
		setRange(TIME_PERIOD._15MINUTES);
	}

	/**
	 * Changing the range here also rewrites the dates through setTimes; setPeriod changes only the
	 * range.
	 */
	public void setRange(TIME_PERIOD m_range)
	{
		this.m_range = m_range;
		setTimes();
	}

	/**
	 * Leaves both dates as they are, so the stored window may not match the period until setTimes
	 * runs.
	 */
	public void setPeriod(TIME_PERIOD m_range)
	{
		this.m_range = m_range;
	}

	public TIME_PERIOD getRange()
	{
		return m_range;
	}

	/**
	 * @param the
	 * startTime to set
	 */
	public void setStartTime(Date startTime)
	{
		m_startTime = startTime;
	}

	/**
	 * @return the startTime
	 */
	public Date getStartTime()
	{
		return m_startTime;
	}

	/**
	 * @param the
	 * endTime to set
	 */
	public void setEndTime(Date endTime)
	{
		m_endTime = endTime;
	}

	/**
	 * @return the endTime
	 */
	public Date getEndTime()
	{
		return m_endTime;
	}

	/**
	 * @param the
	 * show15MinLink to set
	 */
	public void setShow15MinLink(boolean show15MinLink)
	{
		this.show15MinLink = show15MinLink;
	}

	/**
	 * @return the show15MinLink
	 */
	public boolean isShow15MinLink()
	{
		return show15MinLink;
	}

	/**
	 * @param the
	 * show1HrLink to set
	 */
	public void setShow1HrLink(boolean show1HrLink)
	{
		this.show1HrLink = show1HrLink;
	}

	/**
	 * @return the show1HrLink
	 */
	public boolean isShow1HrLink()
	{
		return show1HrLink;
	}

	/**
	 * @param the
	 * show2HrsLink to set
	 */
	public void setShow2HrsLink(boolean show2HrsLink)
	{
		this.show2HrsLink = show2HrsLink;
	}

	/**
	 * @return the show2HrsLink
	 */
	public boolean isShow2HrsLink()
	{
		return show2HrsLink;
	}

	/**
	 * @param the
	 * showDayLink to set
	 */
	public void setShowDayLink(boolean showDayLink)
	{
		this.showDayLink = showDayLink;
	}

	/**
	 * @return the showDayLink
	 */
	public boolean isShowDayLink()
	{
		return showDayLink;
	}

	/**
	 * @param the
	 * showAllLink to set
	 */
	public void setShowAllLink(boolean showAllLink)
	{
		this.showAllLink = showAllLink;
	}

	/**
	 * @return the showAllLink
	 */
	public boolean isShowAllLink()
	{
		return showAllLink;
	}

	/**
	 * @param the
	 * showCustomLink to set
	 */
	public void setShowCustomLink(boolean showCustomLink)
	{
		this.showCustomLink = showCustomLink;
	}

	/**
	 * @return the showCustomLink
	 */
	public boolean isShowCustomLink()
	{
		return showCustomLink;
	}
}
