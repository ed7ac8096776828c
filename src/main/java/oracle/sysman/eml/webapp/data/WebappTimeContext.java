package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.chronos.CacheHelper;

/**
 * Per-session time-range state for a web application's pages, cached for five minutes per page and
 * per showCurrent flag and refreshed by prepare() on every request.
 */
public class WebappTimeContext 
{
  protected WebappTimeContext(Webapp webapp)
  {
    this(webapp, false);
  }
  
  /**
   * With showCurrent the choice list gains a leading "current" entry and starts selected on it;
   * otherwise it starts on "byDay". Either way the default is one of the listed choices, so
   * prepare() can find its index.
   */
  protected WebappTimeContext(Webapp webapp, boolean showCurrent)
  {
    if (webapp != null)
    {
      webappName     = webapp.getName();
      webappType     = webapp.getType();
    }
    selectedContext = "byDay";
    timeContexts    = timeContextsNoCurrent;
    times           = null;
    timeSelection   = null;
    selectedTime    = null;
    this.showCurrent = showCurrent;
    if (showCurrent)
    {
      timeContexts    = timeContextsWithCurrent;
      selectedContext = "current";
    }
    
    m_showRefreshTime     = Boolean.FALSE;
    m_showRefreshLink     = Boolean.FALSE;
    m_showViewDataChoice  = Boolean.FALSE;
    m_lastUpdateTime      = null;
  }


  /**
   * Invoked by a page to have the WebappTimeContext object reload
   * itself for the new request.
   *
   * @param pageInfo  PageInfo object.
   */
  public void prepare(PageInfo pageInfo) throws ServletException, IOException
  {
    Map   properties = pageInfo.getQueryParams();
    String requestTimeCtx; // request sel (or null)
    String lastSel;        // previous sel

    //
    // Calculate the refresh image
    //
    m_refreshImage = HomeUtil.getContextPath(pageInfo, "images/refresh.gif");

    /*
     * 1. The timeBy request is not specified: Use the current selected
     * context.
     *
     * 2. Normal timeAttr link: Reset the selected context according to 
     * the timeBy request.
     *
     * 3. When there is a form on the page: Use the time period specified 
     * in timeByPost.
     */
    requestTimeCtx = (String) properties.get("timeByPost");
    // A form post carries timeByPost, which wins over timeBy; it is copied into timeBy and removed
    // so links built later from these query params carry the plain timeBy form.
    if (requestTimeCtx != null)
    {
      /*
       * We have a form that's being submitted, which means we're 
       * getting the timeByPost parameter.
       */
      properties.put("timeBy", requestTimeCtx);
      properties.remove("timeByPost");
    }
    else
      requestTimeCtx = (String) properties.get("timeBy");
    // Saved before any change so the range below is recomputed only when the selection really
    // changes.
    lastSel = selectedContext;
    if (requestTimeCtx != null) 
      selectedContext = requestTimeCtx;
    else 
    if (selectedContext == null)
      if (!showCurrent)
        selectedContext = "byDay";
      else
        selectedContext = "current";

    //
    // Initialize choices from the timeContexts
    //
    {
      int i;

      contextChoices = new ListDataObjectList();
      selectedContextIdx = -1;
      // If selectedContext matches no choice, the first choice (the default) is selected instead,
      // so getSelectedTimeString names the same range that is computed below.
      for (i = 0; i < timeContexts.length; i++)
      {
        String  msgId  = timeContexts[i][0];
        String  choice = timeContexts[i][1];
	WebappUtil.addChoiceItem(contextChoices,
                               WebappStr.getMessage(pageInfo, msgId), 
        		      choice);
        if (choice.equals(selectedContext))
	  selectedContextIdx = i;
      }
      if (selectedContextIdx < 0)
      {
        selectedContextIdx = 0;
        selectedContext = timeContexts[0][1];
      }
    }
    // A null id means the range has never been computed for this object. Any change of range
    // clears the sub-selection, because it referred to the old window.
    if (!selectedContext.equals(lastSel) || id == null)
    {
      // recalculate local time range
      endDate = Webapp.getWebapp(pageInfo).getWebappTimeZone(pageInfo);
      if ( endDate == null )
        throw new ServletException();
      // For example, byWeek with an end of the 10th gives a start of the 3rd; "current" gives 0
      // days, so start equals end.
      startDate = calcStartDate(endDate, getNumDays());
      // The id includes the end date, so it changes each time the range is recomputed, even when
      // the selection is the same.
      id = "SEL:" + selectedContext + ":" + endDate;
      times = null;
      timeSelection = null;
      selectedTime = null;
    }    

    // Published on the request so later rendering in the same request can reach this object by
    // attribute name.
    pageInfo.getServletRequest().setAttribute(WEBAPP_TIME_CONTEXT_DATA, this);
  }

  
  /**
   * Calculate the start date by subracting the number of days.
   *
   * @param end   end date.
   * @param days  number of days
   */
  private static Date calcStartDate(Date end, int days)
  {
    // This uses the JVM default time zone and calendar, so adding whole days keeps the wall-clock
    // time across a daylight-saving change rather than moving by exactly 24 hours.
    Calendar calendar = Calendar.getInstance();

    calendar.setTime(end);
    calendar.add(Calendar.DATE, -1 * days);
    return calendar.getTime();
  }

  
  /**
   * Get the date range identifier.
   *
   * @return the date range identifier
   */
  public String getSelectedContext() 
  { 
    return selectedContext; 
  }

  
  /**
   * Get the index of the selected date range choice.
   *
   * @return the index of the selected date range choice.
   */
  public int getSelectedContextIdx() 
  { 
    return selectedContextIdx; 
  }

  
  /**
   * Get the list of date range choices.
   *
   * @return the list of date range choices.
   */
  public ListDataObjectList getContextChoices() 
  { 
    return contextChoices; 
  }

  
  /**
   * Get the number of days covered by the selected date range.
   *
   * @return the number of days.
   */
  public int getNumDays() 
  { 
    // current takes 0 here 
    if (selectedContext.equals("byDay")) 
      return 1;
    else if (selectedContext.equals("byWeek")) 
      return 7;
    else if (selectedContext.equals("byMonth")) 
      return 31; 
    else 
      return 0; 
  }

  
  /**
   * Get the name of the time context.
   *
   * @return the name of the time context
   */
  public String getSelectedTimeString(PageInfo pageInfo)
  {
    return WebappStr.getMessage(pageInfo, timeContexts[selectedContextIdx][0]);
  }

  
  /**
   * Get the time granularity for the selected date range.
   *
   * @return the time granularity for charting.
   */
  protected String getChartTimeGranularity()
  {
    if (selectedContext.equals("byDay"))
      return "HOUR";
    else if (selectedContext.equals("byWeek"))
      return "HOUR";
    else if (selectedContext.equals("byMonth"))
      return "DAY";
    return "HOUR"; // default
  }

  
  /**
   * Get the number of items in the trend area.  It is 0 if there is
   * no trending.
   *
   * @return the number of items.
   */
  private int getNumItems()
  {
    // Count of trend points: 24 hourly for a day, 21 eight-hourly for a week (21 x 8 = 168 hours),
    // and 31 daily for a month.
    if (selectedContext.equals("byDay"))
      return 24;
    else if (selectedContext.equals("byWeek"))
      return 21;
    else if (selectedContext.equals("byMonth"))
      return 31;
    else 
    {
      // current 
      return 0;
    }
  }

  
  /**
   * Get the time that should be highlighted in the trend graphs.
   *
   * @return the time that should be highlighted.
   */
  protected String getHiglightSecStr()
  {
    // Seconds per trend point, matching getNumItems; "current" and any unknown value give "0".
    int sec = 0;
    if (selectedContext.equals("byDay"))
      sec = 3600;
    else if (selectedContext.equals("byWeek"))
      sec = 3600 * 8;
    else if (selectedContext.equals("byMonth"))
      sec = 3600 * 24;
    return Integer.toString(sec);
  }

  
  /**
   * Get the unit of spacing between the trend values.
   *
   * @return the unit of spacing between the trend values.
   */
  private int getItemUnit()
  {
    // A Calendar field constant; -1 for "current" is not a valid field and must not reach
    // Calendar.add.
    if (selectedContext.equals("byDay"))
      return Calendar.HOUR;
    else if (selectedContext.equals("byWeek"))
      return Calendar.HOUR;
    else if (selectedContext.equals("byMonth"))
      return Calendar.DATE;
    else 
    {
      // current 
      return -1;
    }
  }

  
  /**
   * Set the selected time range.
   * 
   * @param idx time range index.
   * @param times selected time range.
   */
  protected void setTimeSelection(String idx, Date[] times)
  { 
    timeSelection = idx; 
    selectedTime = times; 
  }

  
  /**
   * Get the index of the selected time range.
   *
   * @return the index of the selected time range.
   */
  protected String getTimeSelection() 
  { 
    return timeSelection; 
  }

  
  /**
   * Get the selected time range.
   *
   * @return the selected time range.
   */
  protected Date[] getSelectedTime() 
  { 
    return selectedTime; 
  }

  
  /**
   * Get the start time of the selected time range.
   *
   * @return the start time of the selected time range.
   */
  protected Date getSelectedTimeStart() 
  { 
    // Fails if setTimeSelection has not been called since the last range change, because prepare()
    // clears selectedTime then.
    return selectedTime[0]; 
  }

  
  /**
   * Get the end time of the selected time range.
   *
   * @return the end time of the selected time range.
   */
  protected Date getSelectedTimeEnd() 
  { 
    return selectedTime[1]; 
  }

  
  /**
   * Get the unique identifier of the time context.
   * 
   * @return id Unique id.
   */
  public String getId()   
  { 
    return id; 
  }
  

  /**
   * Get the start date of the time range.
   *
   * @return the start date of the time range.
   */
  public Date getStartDate()
  {
    return startDate;
  }

  
  /**
   * Get the end date of the time range.
   *
   * @return the end date of the time range.
   */
  public Date getEndDate()
  {
    return endDate;
  }

  // Static data member
  private static String
    timeContextsNoCurrent[][] =
      { {"LAST_24_HOURS", "byDay"},
        {"LAST_7_DAYS",   "byWeek"},
        {"LAST_31_DAYS",   "byMonth"} };

  private static String
    timeContextsWithCurrent[][] =
      { {"CURRENT",       "current"},
        {"LAST_24_HOURS", "byDay"},
        {"LAST_7_DAYS",   "byWeek"},
        {"LAST_31_DAYS",   "byMonth"} };

  private static final String REFRESH_DATA_ATTR = "REFRESH_DATA";

  private String selectedContext;
  private ListDataObjectList  contextChoices;

  private int selectedContextIdx;
  private String webappName;
  private String webappType;
  
  private Date   startDate;
  private Date   endDate;

  /*
   * We keep track of the user's selection, which date range to show 
   *
   */
  private String id;
  private Date   times[];

  private boolean showCurrent;

  /* Private data members */
  private String timeSelection;
  private Date   selectedTime[];

  private String   m_refreshDest;
  private String   m_refreshValue;
  private String   m_refreshImage;

  private Date     m_lastUpdateTime;
  private String   m_lastUpdateTimeString;
  private Boolean  m_showViewDataChoice;
  private Boolean  m_showRefreshTime;
  private Boolean  m_showRefreshLink;

  private String timeContexts[][];
  
  private static final String WEBAPP_TIME_CONTEXT_DATA = "webappTimeContextData";

  public Boolean getShowRefreshTime()
  {
    return m_showRefreshTime;
  }

  public Boolean getShowViewDataChoice()
  {
    return m_showViewDataChoice;
  }

  public Boolean getShowRefreshLink()
  {
    return m_showRefreshLink;
  }

  /**
   * Called by pages to set the refresh information.
   *
   * @param pageInfo  PageInfo
   * @param updateTime    Last update time.
   * @param showLink      Flag indicating if the refresh link should
   *                        be shown.
   * @param showChoice    Flag indicating if the View Data From choice
   *                        should be shown.
   */
  public void setRefreshState(PageInfo pageInfo, Date updateTime, boolean showLink, boolean showChoice)                                            
                         throws ServletException

  {
    setRefreshState(pageInfo, updateTime, showLink, showChoice, true);
  }

  /**
   * Called by pages to set the refresh information.
   *
   * @param pageInfo      PageInfo
   * @param updateTime    Last update time.
   * @param showLink      Flag indicating if the refresh link should
   *                        be shown.
   * @param showChoice    Flag indicating if the View Data From choice
   *                        should be shown.
   * @param setLastUpd    Flag indicating if the last update time string
   *                        should be formatted from updateTime.
   */
  public void setRefreshState(PageInfo pageInfo, 
                         Date updateTime, 
                         boolean showLink, 
                         boolean showChoice,
                         boolean setLastUpd)
                 throws ServletException
  {
    m_refreshValue = HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, 
                                          pageInfo.getQueryParams());
    m_refreshDest = HomeUtil.getPageLink("webapp/webappRefresh", pageInfo, null);

    m_lastUpdateTime = updateTime;
    // With a null time the earlier formatted string is kept, but the hidden flag keeps it from
    // showing.
    if (updateTime == null)
      m_showRefreshTime = Boolean.FALSE;
    else
    {
      m_showRefreshTime = Boolean.TRUE;
      // When false, the last update string from an earlier call is shown with the new time.
      if (setLastUpd)
      {
        m_lastUpdateTimeString = 
                 NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(pageInfo.getServletRequest()), 
                                                m_lastUpdateTime, 
                                                Webapp.getTZRegion(webappName, webappType, pageInfo),
                                                0);
      }
    }

    m_showRefreshLink = new Boolean(showLink);
    m_showViewDataChoice = new Boolean(showChoice);
    
    // Setting refresh state clears the session refresh request, so a refresh is acted on only
    // once.
    setRefreshFlag(pageInfo, false);
  }

  /**
   * Set the refresh flag in the Session which is used to refresh
   * the page with latest data.
   * 
   * @param pageInfo PageInfo object.
   * @param refresh Refresh flag.
   */
  public static void setRefreshFlag(PageInfo pageInfo, boolean refresh)
  {
    if (refresh)
      pageInfo.getServletRequest().getSession().setAttribute(REFRESH_DATA_ATTR, Boolean.TRUE);
    else
      pageInfo.getServletRequest().getSession().removeAttribute(REFRESH_DATA_ATTR);
  }

  /**
   * Is the refresh flag set in the Session which is used to refresh
   * the page with latest data.
   *
   * @param pageInfo PageInfo object.
   * @return refresh flag.
   */
  public static boolean isRefreshFlag(PageInfo pageInfo)
  {
    Boolean refreshAttr = (Boolean)pageInfo.getServletRequest().getSession().getAttribute(REFRESH_DATA_ATTR);
    boolean refresh = false;

    if (refreshAttr != null)
      refresh = refreshAttr.booleanValue();

    return refresh;
  }

  public String getRefreshDest()
  {
    return m_refreshDest;
  }

  public String getRefreshValue()
  {
    return m_refreshValue;
  }

  public String getLastUpdateTime()
  {
    return m_lastUpdateTimeString;
  }

  public String getRefreshImage()
  {
    return m_refreshImage;
  }

  /**
   * Get a cached WebappTimeContext object if there is one cached.
   *
   * @param  pageInfo the PageInfo object
   */
  public static final WebappTimeContext getTimeContext(PageInfo pageInfo, boolean showCurrent)
                                        throws ServletException, IOException
  {
      return getTimeContext(pageInfo, null, showCurrent);
  }

  /**
   * Get a cached WebappTimeContext object if there is one cached.
   *
   * @param  pageInfo the PageInfo object
   */
  public static final WebappTimeContext getTimeContext(PageInfo pageInfo, Webapp app)
                                        throws ServletException, IOException
  {
      return getTimeContext(pageInfo, app, false);
  }
  
  /**
   * Get a cached WebappTimeContext object if there is one cached.
   *
   * @param  pageInfo the PageInfo object
   */
  public static final WebappTimeContext getTimeContext(PageInfo pageInfo, Webapp app, boolean showCurrent)
                                        throws ServletException, IOException
  {
    // showCurrent is part of the key so pages with and without the "current" choice keep separate
    // contexts.
    String cacheKey = CacheHelper.getCachedObjectKey(pageInfo, WebappTimeContext.class) + showCurrent;
    WebappTimeContext ctx = (WebappTimeContext)
      CacheHelper.getCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(), cacheKey);

    // On a cache hit, app is ignored and the cached webapp name and type stay in use.
    if (ctx == null)
    {
      ctx = new WebappTimeContext(app, showCurrent);
      CacheHelper.setCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                                  cacheKey,ctx, 300L*1000L);  // 5 minutes only
    }

    ctx.prepare(pageInfo);
    return ctx;
  }

  /**
   * Allow other Web Applications to invalidate the time context cache.
   * @param context BajaContext
   * @param target String
   * @param targetType String
   */
  public static final void invalidateTimeContext(BajaContext context, 
                                          String target, String targetType)
  {
    ServletContext svltCtx = (ServletContext)context.getService(ServletContext.class, null);
    // This key is built from target and type; both showCurrent suffixes used by getTimeContext
    // are removed.
    String cacheKey = CacheHelper.getCachedObjectKey(target, targetType, 
                                                     WebappTimeContext.class);
    CacheHelper.cleanCache(svltCtx, context.getServletRequest(), cacheKey + true);
    CacheHelper.cleanCache(svltCtx, context.getServletRequest(), cacheKey + false);
  }

  /**
   * Invalidate the cache object if there is one cached.
   * Called by pages like targetEdit when changes are made
   * to invalidate the cache.
   *
   * @param  pageInfo the PageInfo object
   */
  public static final void invalidateTimeContext(PageInfo pageInfo)
  {
    // Both showCurrent suffixes that getTimeContext appends are removed.
    String cacheKey = CacheHelper.getCachedObjectKey(pageInfo, 
                                                     WebappTimeContext.class);
    CacheHelper.cleanCache(pageInfo.getServletContext(), pageInfo.getServletRequest(), 
                           cacheKey + true);
    CacheHelper.cleanCache(pageInfo.getServletContext(), pageInfo.getServletRequest(), 
                           cacheKey + false);
  }
}
