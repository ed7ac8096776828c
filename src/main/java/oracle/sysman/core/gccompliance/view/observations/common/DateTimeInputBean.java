/*
 * Turns the date and interval selections kept in the HTTP session into start and end timestamps
 * for the observation pages. The selections are session attributes: current_interval, a year
 * counted from 2009, a zero-based month, an hour, a five-minute slot and a date. initDateInterval
 * fills these from a stored date or the current date, and setIntervalAndDatetime replaces the
 * stored date with one taken from the computed range. getTime hands the attributes to
 * StartEndTimeUtil to produce a timestamp. The client locale chosen in the constructor drives the
 * calendars, the date formatting and the two message bundles.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class provides the beans for receiving the date from the date time selector
 *
 */
public class DateTimeInputBean
{
	protected Locale       locale              = null;
	protected ResourceBundle modelResourceBundle = null;
	protected ResourceBundle viewResourceBundle = null;
	/**
	 * Field initializers run before the constructor body, so the Faces context, request, session
	 * and page flow scope are those of the request that creates the bean; getSession(true) creates
	 * a session if there is none.
	 */
	private FacesContext  context             = FacesContext.getCurrentInstance();
	protected HttpServletRequest request         = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    protected HttpSession session = (HttpSession) context.getExternalContext().getSession(true);
	
    protected Map pfs = RequestContext.getCurrentInstance().getPageFlowScope(); 

    /**
     * Maps interval codes 0 to 6 to their localized labels, filled in the constructor from the
     * model bundle.
     */
    private Map<Integer,String> INTERVAL_STRING_MAP = new HashMap<Integer,String>();
	
	/**
	 * Month is one-based here: 1 and 12 both give 31, while 0 or any value outside 1 to 12 falls
	 * to the default of 30. February follows the Gregorian leap rule: a year divisible by 4 but
	 * not by 100, unless also by 400, gives 29.
	 */
	protected  int getDayCountOfMonth(int year, int month )
	{
		int num = 0;
		
		switch(month){
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				num = 31;
				break;
			case 2:
				if((new GregorianCalendar(this.locale)).isLeapYear(year))
				{
					num = 29;
					break;
				}
				else
				{
					num = 28;
					break;
				}
			case 4:
			case 6:
			case 9: 	
			case 11:
				num = 30;
				break;
			default:
				num = 30;
		}
		return num;
	}

	public DateTimeInputBean()
	{  
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		// The locale is resolved once here and reused by every calendar and formatter in this
		// class.
		this.locale = NLSUtil.getClientLocale(request);
	
		this.modelResourceBundle = ResourceBundle.getBundle(
			"oracle.sysman.core.gccompliance.model.observations.common.CoreGccomplianceUiObservationModelMsg",
			locale);
		
		this.viewResourceBundle = ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.view.observations.common.CoreGccomplianceUiObservationViewMsg",
            locale);
		
		// ResourceBundle.getString throws MissingResourceException if any of these keys is absent,
		// so construction fails rather than leaving gaps in the map.
		this.INTERVAL_STRING_MAP.put(0, modelResourceBundle.getString("oracle.sysman.core.gccompliance.model.observations.common.view.IntervalForObservationListVO.SL_0_0"));
    	this.INTERVAL_STRING_MAP.put(1, modelResourceBundle.getString("oracle.sysman.core.gccompliance.model.observations.common.view.IntervalForObservationListVO.SL_1_0"));
    	this.INTERVAL_STRING_MAP.put(2, modelResourceBundle.getString("oracle.sysman.core.gccompliance.model.observations.common.view.IntervalForObservationListVO.SL_2_0"));
    	this.INTERVAL_STRING_MAP.put(3, modelResourceBundle.getString("oracle.sysman.core.gccompliance.model.observations.common.view.IntervalForObservationListVO.SL_3_0"));
    	this.INTERVAL_STRING_MAP.put(4, modelResourceBundle.getString("oracle.sysman.core.gccompliance.model.observations.common.view.IntervalForObservationListVO.SL_4_0"));
    	this.INTERVAL_STRING_MAP.put(5, modelResourceBundle.getString("oracle.sysman.core.gccompliance.model.observations.common.view.IntervalForObservationListVO.SL_5_0"));
    	this.INTERVAL_STRING_MAP.put(6, modelResourceBundle.getString("oracle.sysman.core.gccompliance.model.observations.common.view.IntervalForObservationListVO.SL_6_0"));
	}

	
	public Timestamp getTime( String timeType )
	{

		Integer intervalSelectorValue = (Integer)  session.getAttribute("current_interval");
		Integer yearSelectorValue = (Integer) session.getAttribute("year");
		Integer monthSelectorValue =(Integer)  session.getAttribute("month");
		Integer hourSelectorValue =(Integer)  session.getAttribute("hour");
		// A missing five-minute slot counts as 0; the other selectors are passed on as they are,
		// nulls included.
		int fiveMinutesOffset = (Integer) session.getAttribute("fiveMinutes") == null ? 0 : (Integer) session.getAttribute("fiveMinutes");
		Date dateTimeSelectorValue = (Date) session.getAttribute("date");

		StartEndTimeUtil startEndTime = new StartEndTimeUtil(
				this.locale, 
				intervalSelectorValue,
				yearSelectorValue,
				monthSelectorValue,
				hourSelectorValue,
				fiveMinutesOffset,
				dateTimeSelectorValue);

		// timeType must not be null; any value other than starttime or endtime returns the current
		// time from this default calendar.
		Calendar c = Calendar.getInstance(this.locale);
		
		if(timeType.equals("starttime"))
		{
			c = startEndTime.getStartTime();
		}else if(timeType.equals("endtime"))
		{
			c = startEndTime.getEndTime();
		}
		
		return new Timestamp(c.getTimeInMillis());
	}

	public Integer getInterval(){
		Integer intervalSelectorValue = (Integer)  session.getAttribute("current_interval");
		// With no interval stored yet, 2 is reported, the same default that initDateInterval and
		// setIntervalAndDatetime use.
		if  (intervalSelectorValue == null )
		{  
			intervalSelectorValue = 2;
		}
	    return intervalSelectorValue;
		

	}
    
	protected void setIntervalAndDatetime(){
		Integer intervalSelectorValue = (Integer)  session.getAttribute("current_interval");
        if  (intervalSelectorValue == null )
        {
            intervalSelectorValue = 2;
        }
        
        Integer fiveMinutesOffset ;
        Integer yearSelectorValue = (Integer) session.getAttribute("year");
        Integer monthSelectorValue = (Integer) session.getAttribute("month");
        Integer hourSelectorValue = (Integer) session.getAttribute("hour");
        Date dateTimeSelectorValue = (Date) session.getAttribute("date");
        fiveMinutesOffset = (Integer) session.getAttribute("fiveMinutes");
    
        
        StartEndTimeUtil startEndTime = new StartEndTimeUtil(
                this.locale, 
                intervalSelectorValue,
                yearSelectorValue,
                monthSelectorValue,
                hourSelectorValue,
                fiveMinutesOffset,
                dateTimeSelectorValue);
        
        Calendar startTime = startEndTime.getLocalStartTime();
        Calendar endTime = startEndTime.getLocalEndTime();
        
        // Writing the interval back persists a default of 2 chosen above for later reads.
        session.setAttribute("current_interval", intervalSelectorValue);

        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", locale);


        //set value
        String dateTimeString = "";
        
    	// For intervals 4 and 5 the stored date becomes one day before the computed local end; for
    	// every other interval it is the local start.
    	if (intervalSelectorValue.equals(4)||
    			intervalSelectorValue.equals(5)){
            endTime.add(Calendar.DAY_OF_MONTH, -1);
            {
                dateTimeString = dateTimeFormat.format(new Date(endTime.getTimeInMillis()));
                session.setAttribute("date", new Date(endTime.getTimeInMillis()));
            }
        }
        else    
        {
            dateTimeString = dateTimeFormat.format(new Date(startTime.getTimeInMillis()));
            session.setAttribute("date", new Date(startTime.getTimeInMillis()));
        }
	}
    
    protected void initDateInterval()
    {
        int interval = 2;
        if (session != null && session.getAttribute("current_interval") != null)
        {
            // The interval attribute may be stored as a Long, a String or an Integer, and each is
            // converted to int. A String that is not a number throws NumberFormatException, and
            // any other type fails the Integer cast.
            if (session.getAttribute("current_interval") instanceof Long)
            {
                interval = ((Long)session.getAttribute("current_interval")).intValue();
            }
            else if (session.getAttribute("current_interval") instanceof String)
            {
                interval = Integer.parseInt((String)session.getAttribute("current_interval"));
            }
            else
            {
                interval = (Integer)session.getAttribute("current_interval");   
            }
        }
        // Interval 7 is replaced by 0 only when the runtime class's simple name is
        // JournalReportBean, compared without regard to case.
        if ("JournalReportBean".equalsIgnoreCase(this.getClass().getSimpleName())
                && interval == 7)
        {
            interval = 0;
        }
        session.setAttribute("current_interval", interval);
        
        Date date = (Date)session.getAttribute("date");
        // With no stored date, the current time is used and saved, so the split below always has a
        // date to work on.
        if (date == null)
        {
            date = Calendar.getInstance(locale).getTime();
            session.setAttribute("date", date);
        }
        
        Calendar dateCalendar = Calendar.getInstance(locale);
        dateCalendar.setTimeInMillis(date.getTime());
        // The date is split into selector offsets: the year counted from 2009, a zero-based month,
        // a 24-hour hour and the minute divided by 5. So 14:37 gives hour 14 and slot 7, and the
        // year 2009 gives offset 0.
        int yearOffset = dateCalendar.get(Calendar.YEAR) - 2009;
        int monthOffset = dateCalendar.get(Calendar.MONTH);
        int hourOffset = dateCalendar.get(Calendar.HOUR_OF_DAY);
        int minuteOffset = dateCalendar.get(Calendar.MINUTE) / 5;
        
        session.setAttribute("year", yearOffset);
        session.setAttribute("month", monthOffset);
        session.setAttribute("hour", hourOffset);
        session.setAttribute("fiveMinutes", minuteOffset);
    }
}
