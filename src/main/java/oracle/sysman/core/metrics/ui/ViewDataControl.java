/*
 * Backs a metrics view's time-period controls: a dropdown of built-in periods plus recently used
 * custom ones, an auto-refresh dropdown whose options depend on the selected period, and a
 * custom-period dialog that uses either a time slider or start/end date pickers. The constructor
 * starts on the 24-hour period, reads the data retention days from the settings model to set the
 * slider's earliest date, and builds the dropdown. Custom periods become string ids, either
 * "start;end" in milliseconds or "lastnhours;N". They are kept as up to ten pairs in a
 * session-cached list, mirrored into customizer properties, and listed newest first.
 * getLastNDisplayString builds relative labels and also records the hour count in m_lastNhour,
 * which the dialog and the type switch read afterwards.
 */
package oracle.sysman.core.metrics.ui;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.ADAUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.resources.MntrResourceBundle;

import org.apache.myfaces.trinidad.event.PollEvent;

public class ViewDataControl
{

  private static final Logger m_log = Logger.getLogger(ViewDataControl.class);

  /**
   * Order matters here: populateTimePeriodList reads labels from m_rsc, so the bundle must be
   * loaded first. A failure to read retention days is rethrown as an EMSystemException carrying
   * the cause's message.
   */
  public ViewDataControl(MetricSettingsBean model)
  {

    // Sets m_timePeriod to LAST_24_HOURS, clears any custom id and turns auto-refresh off; the
    // assignments below restate the same defaults.
    setTimePeriodChoice(TimePeriodChoiceItem.LAST_24_HOURS.getId());
    m_rsc = ProxyUtil.getBundle("oracle.sysman.sdkImpl.core.uifwk.ui.SdkcoreUifwkPublicUiMsg", EMExecutionContext.getExecutionContext().getLocale());
    // Also reads the session map through FacesContext, so a current faces context is required.
    populateTimePeriodList();
    m_timePeriod = TimePeriodChoiceItem.LAST_24_HOURS;
    m_autoRefresh = AutoRefreshChoiceItem.OFF;

    try {
      n_days = model.getDataRetentionDays();
    } catch (Exception sqle) {
      m_log.fine("Error while retrieving retention period: " + sqle.getMessage(), sqle);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(MntrResourceBundle.class.getName(), "ERRORS"),
          new LocalizedMessage(sqle.getMessage()), sqle);
    }
    m_customTimePeriod = null;
    m_maxCustDate = new Date();
    m_custEndDate = new Date(m_maxCustDate.getTime());

    // 24 * 60 * 60 * 1000 is 86,400,000 ms, which still fits in an int, so the initial custom
    // range is the last 24 hours.
    m_custStartDate = new Date(m_custEndDate.getTime() - 24 * 60 * 60 * 1000);
    // The 24L forces long arithmetic; with 31 days the span is 2,678,400,000 ms, which would
    // overflow an int.
    m_minCustDate = new Date(m_maxCustDate.getTime() - (n_days * 24L * 60 * 60 * 1000));

    m_sliderModel = new TimeSelectorModel();
    m_sliderModel.setAutoUpdate(false);
    // Spans from the earliest retained date to now and is registered in the slider's total range
    // under the key "lastMonth".
    TimeRangeModel lastMonth = new DefaultTimeRangeModel(m_minCustDate, m_maxCustDate);

    m_totalTimeRange = m_sliderModel.getTotalTimeRange();
    ((TimeSelectorModel.TotalTimeRangeModel) m_totalTimeRange).putTimeRange("lastMonth", lastMonth);

    // get the range model from the TimeSelectorModel instead of creating a new instance
    m_viewTimeRange = m_sliderModel.getViewTimeRange();
    m_viewTimeRange.setRange(m_custStartDate, m_custEndDate);

    // Move the view time range to the edge
    m_sliderModel.setStayCurrent(true);

    // Accessible mode starts the dialog on date pickers instead of the slider.
    if (ADAUtil.isInAccessibleMode()) {
      m_customTimePeriodType = CUSTOM_TIME_PERIOD_SPECIFIC;
    } else {
      m_customTimePeriodType = CUSTOM_TIME_PERIOD_SLIDER;
    }
  }

  /**
   * Returns the list built by populateTimePeriodList itself, so changes made by
   * manageRealtimeOption show up here.
   */
  public List<SelectItem> getTimePeriods()
  {
    return m_timePeriodList;
  }

  /**
   * The parameter shadows the field, so the field is reached through this. The CUSTOM_TIME_PERIOD
   * entry only opens the dialog, so the previous selection and auto-refresh setting stay
   * unchanged.
   */
  public void setTimePeriodChoice(String m_timePeriod)
  {
    // custom time period is not a last click option, skip it.
    if (CUSTOM_TIME_PERIOD.equals(m_timePeriod)) {
      return;
    }
    // "byWeek" maps to LAST_7_DAYS and clears the custom id. "lastnhours;36" maps to null and is
    // kept as the custom id. Any other unknown string falls back to LAST_24_HOURS instead of being
    // stored.
    this.m_timePeriod = TimePeriodChoiceItem.valueOfId(m_timePeriod);
    if (this.m_timePeriod == null) {
      this.m_customTimePeriod = m_timePeriod;
    } else {
      this.m_customTimePeriod = null;
    }

    // reset the auto refresh option to 'off' on time period changes.
    m_autoRefresh = AutoRefreshChoiceItem.OFF;
  }

  /**
   * Returns the same value as getTimePeriod: the built-in id, or the custom id when no built-in
   * period is selected.
   */
  public String getTimePeriodChoice()
  {
    if (m_timePeriod != null) {
      return m_timePeriod.getId();
    } else {
      return m_customTimePeriod;
    }
  }

  /**
   * Rebuilt on every call, so it always matches the current period. Option labels come from the
   * bundle through each item's label key.
   */
  public List<SelectItem> getAutoRefreshList()
  {

    m_autoRefreshList = new ArrayList<SelectItem>();

    SelectItem autoRefreshEntry = null;
    AutoRefreshChoiceItem[] ars = null;
    if (m_timePeriod != null) {
      ars = m_timePeriod.getAutoRefresh();
    } else {
      // custom time period
      ars = getCustomTimePeriodAutoRefreshList();
    }
    for (AutoRefreshChoiceItem ar : ars) {

      autoRefreshEntry = new SelectItem(ar.getId(), m_rsc.getString(ar.getLabelKey()));

      m_autoRefreshList.add(autoRefreshEntry);

    }

    return m_autoRefreshList;
  }

  /**
   * The control is enabled only when the period offers at least two choices; of the built-in
   * periods, only REAL_TIME does.
   */
  public boolean isAutoRefreshDisable()
  {
    AutoRefreshChoiceItem[] ars = null;
    if (m_timePeriod != null) {
      ars = m_timePeriod.getAutoRefresh();
      return ars.length < 2;
    } else {
      // custom time period
      return true;
    }
  }

  public void setAutoRefresh(String autoRefresh)
  {
    // An unrecognised id maps to OFF.
    m_autoRefresh = AutoRefreshChoiceItem.valueOfId(autoRefresh);
  }

  public String getAutoRefresh()
  {
    return m_autoRefresh.getId();
  }

  public int getPollInterval()
  {
    // Ids are seconds, so "300" gives 300,000 ms; OFF's id "-1" gives -1000.
    return Integer.parseInt(m_autoRefresh.getId()) * 1000;
  }

  public String getRefreshTimeStamp()
  {

    return EMObjectUtil.getPageTemplateModel().getContextHeader().getTimeStamp();

  }

  public void processPollEvent(PollEvent pollEvent)
  {
    // The settings bean is resolved from view scope on every poll rather than being held.
    this.getModel().fetchRealtimeData();

  }

  public String getTimePeriod()
  {
    if (m_timePeriod != null) {
      return m_timePeriod.getId();
    } else {
      return m_customTimePeriod;
    }
  }

  public void setCustomTimePeriod(String m_customTimePeriod)
  {
    this.m_customTimePeriod = m_customTimePeriod;
  }

  public String getCustomTimePeriod()
  {
    return m_customTimePeriod;
  }

  public void setTotalTimeRange(TimeRangeModel m_totalTimeRange)
  {
    this.m_totalTimeRange = m_totalTimeRange;
  }

  public TimeRangeModel getTotalTimeRange()
  {
    return m_totalTimeRange;
  }

  public void setViewTimeRange(TimeRangeModel m_viewTimeRange)
  {
    this.m_viewTimeRange = m_viewTimeRange;
  }

  public TimeRangeModel getViewTimeRange()
  {
    return m_viewTimeRange;
  }

  public void setCustStartDate(Date m_custStartDate)
  {
    this.m_custStartDate = m_custStartDate;
  }

  public Date getCustStartDate()
  {
    return m_custStartDate;
  }

  public void setCustEndDate(Date m_custEndDate)
  {
    this.m_custEndDate = m_custEndDate;
  }

  public Date getCustEndDate()
  {
    return m_custEndDate;
  }

  /**
   * A slider pinned to now is described relatively, such as past N hours, which also updates
   * m_lastNhour. Otherwise the label shows absolute start and end dates rounded to the hour.
   */
  public String getSliderDisplayText()
  {
    if (m_sliderModel.isStayCurrent()) {
      return getLastNDisplayString(m_sliderModel.getViewTimeRange().getLength());
    } else {
      return getSliderDatesDisplayString(m_sliderModel.getViewTimeRange());
    }
  }

  public void setCustomTimePeriodType(String m_customTimePeriodType)
  {
    this.m_customTimePeriodType = m_customTimePeriodType;
  }

  public String getCustomTimePeriodType()
  {
    return m_customTimePeriodType;
  }

  public Date getMinCustDate()
  {
    return m_minCustDate;
  }

  /**
   * Recomputed on each call so the upper bound moves with the clock, while the minimum stays fixed
   * at construction.
   */
  public Date getMaxCustDate()
  {
    // Ensure that the max date is always current
    m_maxCustDate = new Date();
    return m_maxCustDate;
  }

  /**
   * Handles switching between the time slider and date pickers. It also sets the values of the newly selected control to correspond with the
   * previous one.
   * 
   * @param valueChangeEvent
   */
  public void processCustomTypeChange(ValueChangeEvent valueChangeEvent)
  {
    // The new value is "specific" for the date pickers; any other value is treated as the slider.
    String newValue = valueChangeEvent.getNewValue().toString();
    if (newValue.equals(CUSTOM_TIME_PERIOD_SPECIFIC)) {
      // Switch to date pickers.
      // Check to see if it is a current range. Otherwise convert slider's start and end dates into date picker values.
      if (m_sliderModel.isStayCurrent()) {
        // Create new dates based off current timestamp.
        m_custEndDate = new Date();
        // Uses the hour count from the last relative label; with m_lastNhour at 36, the start is
        // 36 hours before now.
        m_custStartDate = new Date(m_custEndDate.getTime() - (m_lastNhour * 60l * 60l * 1000l));
      } else {
        // Slider ends are rounded to the nearest hour before they go into the pickers.
        m_custStartDate = roundDateToHour(m_sliderModel.getViewTimeRange().getStart());
        m_custEndDate = roundDateToHour(m_sliderModel.getViewTimeRange().getEnd());
      }

    } else {
      // Switch to slider.
      // Take the date picker values and set the time range.
      m_sliderModel.getViewTimeRange().setStart(m_custStartDate);
      m_sliderModel.getViewTimeRange().setEnd(m_custEndDate);
    }
  }

  private void doRefresh()
  {
    RefreshBean.refreshPage();
  }

  /**
   * Walks the flat date list two elements at a time. A pair is either the "lastnhours" marker
   * followed by an hour count, or a start Date followed by an end Date. Each pair becomes an item
   * whose value uses the generateID* id format. An empty list yields no items and no separator.
   */
  private List<SelectItem> getCustomTimePeriodList()
  {

    List<Object> dates = getCustomTimePeriodDates();
    List<SelectItem> choices = new ArrayList<SelectItem>();
    if (dates.size() != 0) {
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      SelectItem separator = new SelectItem();
      separator.setLabel("----------------");
      separator.setValue("-----------------");
      separator.setDisabled(true);
      choices.add(separator);
      // Reverse order
      List<SelectItem> tempList = new ArrayList<SelectItem>();

      // The index advances inside the body, twice for each pair.
      for (int i = 0; i < dates.size();) {
        Object entry = dates.get(i++);
        SelectItem s = null;
        String label = null;
        if (entry.toString().equals(CUSTOM_LAST_N_HOURS)) {
          // For ["lastnhours", 36], the span is 36 × 3,600,000 = 129,600,000 ms, labelled as one
          // day plus 12 hours. Building the label overwrites m_lastNhour, here with 36.
          int lastNHours = Integer.parseInt(dates.get(i++).toString());
          label = getLastNDisplayString(lastNHours * 3600l * 1000l);
          s = new SelectItem(generateIDForLastNHous(lastNHours), label);
        } else {
          Date startDate = (Date) entry;
          Date endDate = (Date) dates.get(i++);
          label = MessageFormat.format(m_rsc.getString("CUSTOM_TIME_PERIOD_DISPLAY"), NLSUtil.getFormattedDate(locale, startDate, 3), NLSUtil
            .getFormattedDate(locale, endDate, 3));
          s = new SelectItem(generateIDForDates(startDate, endDate), label);
        }
        tempList.add(s);

      }
      // Entries are appended oldest first, so copying them backwards lists the newest right after
      // the separator.
      for (int j = tempList.size() - 1; j >= 0; j--) {
        choices.add(tempList.get(j));
      }
    }
    return choices;
  }

  // This method will set an appropriate auto refresh options list
  private AutoRefreshChoiceItem[] getCustomTimePeriodAutoRefreshList()
  {

    if ((m_customTimePeriod != null) && (m_customTimePeriod.startsWith(CUSTOM_LAST_N_HOURS))) {
      // Takes the hour count after the ';'; an id without one throws here.
      long range = Long.parseLong(m_customTimePeriod.split(";")[1]);
      if (range <= 48) {
        return TimePeriodChoiceItem.LAST_24_HOURS.getAutoRefresh();
      }
    }
    return new AutoRefreshChoiceItem[] { AutoRefreshChoiceItem.OFF };
  }

  /**
   * The list is cached in the session map under VD_CUSTOM_DATES. On the first call in a session it
   * is loaded from properties VD_CUSTOM_DATES0 upward, at most twenty, stopping at the first empty
   * one. The cached list object itself is returned, so addCustomEntries changes the session copy
   * directly.
   */
  private List<Object> getCustomTimePeriodDates()
  {
    Map<String, Object> sessionMap = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();

    List<Object> dates = (List<Object>) sessionMap.get(CUSTOM_DATES);
    if (dates == null) {
      dates = new ArrayList<Object>();
      Properties p = EMCustomizationFactory.getFactory().getCustomizer(MDS_CUSTOMIZER);
      for (int i = 0; i < NUMBER_OF_ENTRY * 2; i++) {
        String date = p.getProperty(CUSTOM_DATES + i, "");
        if (date.length() == 0) {
          break;
        }
        // The first entry is a string of CUSTOM_LAST_N_HOURS, or a date encoded to string in the
        // format of "DATE"+"Date long integer"
        if (date.toString().equals(CUSTOM_LAST_N_HOURS)) {
          dates.add(date);
        } else if (date.toString().startsWith(DATE_PREFIX)) {
          String longDate = date.substring(DATE_PREFIX.length());
          Date dateObj = new Date(Long.parseLong(longDate));
          dates.add(dateObj);
        } else {
          // Remaining values are hour counts stored after a marker. For example, "lastnhours",
          // "36", "DATE1000" and "DATE5000" decode to ["lastnhours", 36, Date(1000), Date(5000)].
          dates.add(Integer.parseInt(date));
        }
      }
      sessionMap.put(CUSTOM_DATES, dates);
      return dates;
    }
    return dates;
  }

  private String generateIDForDates(Date startDate, Date endDate)
  {
    // Gives "1000;5000" for those millisecond values; the form matches the digits;digits pattern
    // in valueOfId, so it is treated as custom.
    return "" + startDate.getTime() + ";" + endDate.getTime();
  }

  private String generateIDForLastNHous(int lastNHours)
  {
    return CUSTOM_LAST_N_HOURS + ";" + lastNHours;
  }

  /**
   * Returns the id either way; the pair is appended only when no listed item already carries that
   * id.
   */
  private String addDate(Date startDate, Date endDate)
  {
    String id = generateIDForDates(startDate, endDate);
    if (!customIDExist(id)) {
      addCustomEntries(startDate, endDate);
    }
    return id;
  }

  /**
   * Hour counts equal to a built-in period map to that period's id and are never stored: 1 gives
   * realTime, 24 gives byDay, 168 gives byWeek and 744 gives byMonth.
   */
  private String addLastNHourDate(int lastNHours)
  {
    // All builtin time periods should not be added into persist layer
    switch (lastNHours) {
      case 1:
        return TimePeriodChoiceItem.REAL_TIME.getId();
      case 24:
        return TimePeriodChoiceItem.LAST_24_HOURS.getId();
      case 24 * 7:
        return TimePeriodChoiceItem.LAST_7_DAYS.getId();
      case 24 * 31:
        return TimePeriodChoiceItem.LAST_31_DAYS.getId();
    }

    String id = generateIDForLastNHous(lastNHours);
    if (!customIDExist(id)) {
      addCustomEntries(CUSTOM_LAST_N_HOURS, lastNHours);
    }
    return id;
  }

  // Add last entry to the end
  private void addCustomEntries(Object first, Object second)
  {
    List<Object> dates = getCustomTimePeriodDates();
    dates.add(first);
    dates.add(second);

    // Beyond NUMBER_OF_ENTRY pairs, the oldest pair is dropped with two removals at index 0. For
    // example, an eleventh pair makes 22 elements, which are cut back to 20.
    if (dates.size() > NUMBER_OF_ENTRY * 2) {
      dates.remove(0);
      dates.remove(0);
    }

    Properties p = EMCustomizationFactory.getFactory().getCustomizer(MDS_CUSTOMIZER);
    // Rewrites every index from 0, so positions shift along with the list. Dates are written as
    // "DATE" plus milliseconds to match how getCustomTimePeriodDates decodes them.
    for (int i = 0; i < dates.size(); i++) {
      if (dates.get(i) instanceof Date) {
        p.setProperty(CUSTOM_DATES + i, DATE_PREFIX + Long.toString(((Date) dates.get(i)).getTime()));
      } else {
        p.setProperty(CUSTOM_DATES + i, dates.get(i).toString());
      }
    }
    return;
  }

  /**
   * Rebuilds the display list to compare values. This overwrites m_lastNhour whenever a
   * last-N-hours entry is listed.
   */
  private boolean customIDExist(String id)
  {
    List<SelectItem> items = getCustomTimePeriodList();
    for (SelectItem item : items) {
      if (item.getValue().equals(id)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Built-in periods come first in enum order, so REAL_TIME sits at index 0, which
   * manageRealtimeOption relies on. They are followed by the separator and recent custom entries,
   * then the entry that opens the custom dialog. Rebuilding creates new items, so any disabled
   * state set earlier is lost.
   */
  private void populateTimePeriodList()
  {
    TimePeriodChoiceItem[] timePeriods = TimePeriodChoiceItem.values();
    SelectItem timePeriodEntry = null;

    m_timePeriodList = new LinkedList<SelectItem>();

    for (TimePeriodChoiceItem tp : timePeriods) {
      timePeriodEntry = new SelectItem(tp.getId(), m_rsc.getString(tp.getLabelKey()));

      m_timePeriodList.add(timePeriodEntry);
    }

    for (SelectItem s : getCustomTimePeriodList()) {
      m_timePeriodList.add(s);
    }
    SelectItem custom = new SelectItem(CUSTOM_TIME_PERIOD, m_rsc.getString("CUSTOM_TIME_PERIOD_DROP_DOWN"));
    m_timePeriodList.add(custom);
  }

  /**
   * Ids that valueOfId does not treat as custom resolve to a built-in period, including
   * LAST_24_HOURS for unknown strings. The built-in period is mapped to the TimePeriod.Period
   * constant of the same name, and a missing constant is logged and returns null.
   */
  public static TimePeriod parseTimePeriod(String timePeriod)
  {
    TimePeriodChoiceItem tpci = TimePeriodChoiceItem.valueOfId(timePeriod);
    TimePeriod.Period tp = null;
    TimePeriod result = null;
    if (tpci != null) {
      // predefined time period
      try {
        tp = TimePeriod.Period.valueOf(tpci.toString());
      } catch (Exception e) {
        m_log.fine("Invalid Time Period String : " + timePeriod, e);
      }
      if (tp == null) {
        return null;
      }
      result = new TimePeriod(tp, null, null);
    } else {
      // "lastnhours;36" becomes a 36-hour TimePeriod, and "1000;5000" becomes a CUSTOM period with
      // those millisecond dates.
      String[] values = timePeriod.split(";");
      if (CUSTOM_LAST_N_HOURS.equals(values[0])) {
        result = new TimePeriod(Integer.parseInt(values[1]));
      } else {
        // custom time period
        result = new TimePeriod(TimePeriod.Period.CUSTOM, new Date(Long.parseLong(values[0])), new Date(Long.parseLong(values[1])));
      }
    }
    return result;
  }

  /**
   * Each built-in period carries its dropdown id, the bundle key for its label, and the
   * auto-refresh choices it allows; only REAL_TIME allows more than OFF.
   */
  public enum TimePeriodChoiceItem {
    REAL_TIME("realTime", "REAL_TIME", new AutoRefreshChoiceItem[] { AutoRefreshChoiceItem.OFF, AutoRefreshChoiceItem._30_SECONDS,
        AutoRefreshChoiceItem._1_MINUTE, AutoRefreshChoiceItem._5_MINUTES }), LAST_24_HOURS("byDay", "LAST_24_HOURS", new AutoRefreshChoiceItem[] { AutoRefreshChoiceItem.OFF }), LAST_7_DAYS(
        "byWeek", "LAST_7_DAYS", new AutoRefreshChoiceItem[] { AutoRefreshChoiceItem.OFF }), LAST_31_DAYS("byMonth", "LAST_31_DAYS",
        new AutoRefreshChoiceItem[] { AutoRefreshChoiceItem.OFF });

    private String                 m_id;
    private String                 m_labelKey;
    private AutoRefreshChoiceItem[] m_autoRefresh;

    TimePeriodChoiceItem(String id, String labelKey, AutoRefreshChoiceItem[] autoRefresh)
    {
      m_id = id;
      m_labelKey = labelKey;
      m_autoRefresh = autoRefresh;
    }

    public String getId()
    {
      return m_id;
    }

    public String getLabelKey()
    {
      return m_labelKey;
    }

    public AutoRefreshChoiceItem[] getAutoRefresh()
    {
      return m_autoRefresh;
    }

    /**
     * Null and unrecognised ids fall back to LAST_24_HOURS. Only ids starting with a custom prefix
     * or shaped like "1000;5000" return null.
     */
    public static TimePeriodChoiceItem valueOfId(String id)
    {
      for (TimePeriodChoiceItem tp : values()) {
        if (tp.getId().equals(id)) {
          return tp;
        }
      }
      // custom and last N hours ids are not predefined periods; return null
      // so that they are handled as custom time periods.
      if (id != null) {
        if (id.startsWith(CUSTOM_TIME_PERIOD) || id.startsWith(CUSTOM_LAST_N_HOURS) || id.matches("[0-9]*;[0-9]*")) {
          return null;
        }
      }
      return TimePeriodChoiceItem.LAST_24_HOURS;
    }
  }

  /**
   * The id is the refresh interval in seconds as a string, with "-1" for OFF; getPollInterval
   * parses it.
   */
  public enum AutoRefreshChoiceItem {
    OFF("-1", "REFRESH_OFF"), _15_SECONDS("15", "REFRESH_15_SECONDS"), _30_SECONDS("30", "REFRESH_30_SECONDS"), _1_MINUTE("60", "REFRESH_1_MINUTE"), _5_MINUTES(
        "300", "REFRESH_5_MINUTES"), _15_MINUTES("900", "REFRESH_15_MINUTES"), _30_MINUTES("1800", "REFRESH_30_MINUTES"), _1_HOUR("3600", "REFRESH_1_HOUR");

    private String m_id;
    private String m_labelKey;

    AutoRefreshChoiceItem(String id, String labelKey)
    {
      m_id = id;
      m_labelKey = labelKey;
    }

    public String getId()
    {
      return m_id;
    }

    public String getLabelKey()
    {
      return m_labelKey;
    }

    public static AutoRefreshChoiceItem valueOfId(String id)
    {
      for (AutoRefreshChoiceItem ar : values()) {
        if (ar.getId().equals(id)) {
          return ar;
        }
      }
      return OFF;
    }
  }

  /**
   * Null when a custom period is selected, in which case m_customTimePeriod holds that period's
   * id.
   */
  private TimePeriodChoiceItem   m_timePeriod;

  private List<SelectItem>       m_timePeriodList;
  private AutoRefreshChoiceItem  m_autoRefresh;
  private List<SelectItem>       m_autoRefreshList;
  private ResourceBundle         m_rsc;

  /**
   * The dropdown value that opens the custom dialog rather than selecting a period.
   */
  private static String          CUSTOM_TIME_PERIOD = "CUSTOM_TIME_PERIOD";
  private static String          MDS_CUSTOMIZER     = "core-metricui-allMetrics";
  private static String          CUSTOM_DATES       = "VD_CUSTOM_DATES";
  private static String          CUSTOM_TIME_PERIOD_SPECIFIC = "specific";
  private static String          CUSTOM_TIME_PERIOD_SLIDER = "slider";

  /**
   * Marks a last-N-hours pair in the stored list and prefixes such ids.
   */
  private static String          CUSTOM_LAST_N_HOURS = "lastnhours";

  /**
   * Prefixes milliseconds when a Date is stored as a property string.
   */
  private static String          DATE_PREFIX = "DATE";

  /**
   * A custom id in "start;end" or "lastnhours;N" form, or null while a built-in period is
   * selected.
   */
  private String                 m_customTimePeriod;
  private TimeSelectorModel      m_sliderModel;
  private TimeRangeModel         m_totalTimeRange;
  private TimeRangeModel         m_viewTimeRange;
  private Date                   m_custStartDate;
  private Date                   m_custEndDate;
  private Date                   m_minCustDate;
  private Date                   m_maxCustDate;
  private String                 m_customTimePeriodType;

  private boolean                m_popupCancelled = false;

  /**
   * The hour count from the last relative label built by getLastNDisplayString; 0 until one is
   * built.
   */
  private int                    m_lastNhour = 0;

  /**
   * Data retention in days, used only to set m_minCustDate.
   */
  private int                    n_days      = 0;

  /**
   * The maximum number of custom pairs kept; each pair takes two list elements and two properties.
   */
  private static int             NUMBER_OF_ENTRY    = 10;

  /**
   * getLastNDisplayString: Method used to determine the description of the range selected using last click dropdown values.
   * 
   * @param range
   *          length of the range in milliseconds
   * @return The text description of the last N weeks/days/hours, with the number of hours set in m_lastNhour.
   * 
   */
  private String getLastNDisplayString(long range)
  {

    // Thresholds are checked from weeks down to hours, and each return sets m_lastNhour to match
    // its label. All the millisecond constants fit in an int, the largest being 604,800,000 for a
    // week.
    NumberFormat numberFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());

    if (range > (7 * 24 * 60 * 60 * 1000)) {
      // at least one week
      int weeks = (int) (range / (7 * 24 * 60 * 60 * 1000));
      if (weeks < 3) {
        // N weeks, N days ?
        int days = (int) (Math.round((range - weeks * (7 * 24 * 60 * 60 * 1000)) / (24 * 60 * 60d * 1000)));
        // For example, 10 days is 864,000,000 ms: weeks is 1 and days rounds to 3, giving one week
        // plus N days with m_lastNhour of 240. A leftover of 0, 1 or 7 days falls through to whole
        // weeks.
        if (days > 1 && days < 7) {
          if (weeks == 1) {
            m_lastNhour = 7 * 24 + days * 24;
            return MessageFormat.format(m_rsc.getString("PAST_WEEK_N_DAYS"), numberFormat.format(days));
          } else {
            m_lastNhour = (7 * weeks + days) * 24;
            return MessageFormat.format(m_rsc.getString("PAST_N_WEEKS_N_DAYS"), numberFormat.format(weeks), numberFormat.format(days));
          }

        }
      }
      // Round to the nearest week
      weeks = (int) Math.round(((double) range) / (7 * 24 * 60 * 60 * 1000));
      if (weeks == 1) {
        m_lastNhour = 7 * 24;
        return m_rsc.getString("PAST_WEEK");
      } else {
        m_lastNhour = weeks * 7 * 24;
        return MessageFormat.format(m_rsc.getString("PAST_N_WEEKS"), numberFormat.format(weeks));
      }

    } else if (range > (24 * 60 * 60 * 1000)) {
      // at least one day
      int days = (int) (range / (24 * 60 * 60 * 1000)); // truncated days
      // Only reached for 1 or 2 full days. For example, 25 hours leaves hours at 1, outside 2 to
      // 22, so it falls through and rounds to one day with m_lastNhour of 24.
      if (days < 3) {
        // N days, N hours ?
        int hours = (int) (Math.round((range - days * (24 * 60 * 60 * 1000)) / (60 * 60d * 1000)));
        if (hours >= 2 && hours <= 22) {
          if (days == 1) {
            m_lastNhour =  24 + hours;
            return MessageFormat.format(m_rsc.getString("PAST_DAY_N_HOURS"), numberFormat.format(hours));
          } else {
            m_lastNhour = days * 24 + hours;
            return MessageFormat.format(m_rsc.getString("PAST_N_DAYS_N_HOURS"), numberFormat.format(days), numberFormat.format(hours));
          }

        }
      }

      // Round to the nearest day
      days = (int) Math.round(((double) range) / (24 * 60 * 60 * 1000));
      if (days == 1) {
        m_lastNhour = 24;
        return m_rsc.getString("PAST_DAY");
      } else {
        m_lastNhour = 24 * days;
        return MessageFormat.format(m_rsc.getString("PAST_N_DAYS"), numberFormat.format(days));
      }

    } else if (range > (60 * 60 * 1000)) {
      // at least one hour
      int hours = (int) Math.round(((double) range) / (60l * 60l * 1000l));
      if (hours == 1) {
        m_lastNhour = 1;
        return m_rsc.getString("PAST_HOUR");
      } else {
        m_lastNhour = hours;
        return MessageFormat.format(m_rsc.getString("PAST_N_HOURS"), numberFormat.format(hours));
      }
    } else {
      // One hour or less is always labelled past hour, with m_lastNhour of 1.
      m_lastNhour = 1;
      return m_rsc.getString("PAST_HOUR");
    }
  }

  /**
   * getSliderDateDisplayString: Method used to determine the description of the range selected using the slider, or custom dropdown with 'Specific
   * Dates' selected
   * 
   * @param model
   *          TimeRangeModel
   * @return The formatted date range, with start and end rounded to the hour.
   * 
   */
  private String getSliderDatesDisplayString(TimeRangeModel model)
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    Date startDate = roundDateToHour(model.getStart());
    Date endDate = roundDateToHour(model.getEnd());
    String label = MessageFormat.format(m_rsc.getString("CUSTOM_TIME_PERIOD_DISPLAY"), NLSUtil.getFormattedDate(locale, startDate, 3),
        NLSUtil.getFormattedDate(locale, endDate, 3));
    return label;
  }

  /**
   * Rounds to the nearest whole hour counted from the epoch. For example, 5,400,000 ms (1.5 hours)
   * becomes 7,200,000 ms.
   */
  private Date roundDateToHour(Date date)
  {
    long datems = date.getTime();
    long newms = Math.round(datems / (3600d * 1000d));
    Date roundedDate = new Date(newms * 3600 * 1000);
    return roundedDate;
  }

  /**
   * Index 0 holds the REAL_TIME item; it must be called again after the list is rebuilt.
   */
  void manageRealtimeOption(boolean realtimeSupported)
  {
    SelectItem rtViewOption = m_timePeriodList.get(0);
    rtViewOption.setDisabled(!realtimeSupported);

  }

  private MetricSettingsBean getModel()
  {
    String pageModelName = "viewScope.core_metricsui_metricsettings_bean";
    MetricSettingsBean model = (MetricSettingsBean) AdfUtil.resolveVariable(pageModelName);
    return model;
  }

  /**
   * Only the ok outcome applies the dialog. Picker dates are stored as entered. A slider pinned to
   * now is stored as last N hours using m_lastNhour. Any other slider range is stored with both
   * ends rounded to the hour.
   */
  public void processCustomTimePeriodDialog(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      if (CUSTOM_TIME_PERIOD_SPECIFIC.equals(m_customTimePeriodType)) {
        m_customTimePeriod = addDate(m_custStartDate, m_custEndDate);
      } else {
        if (m_sliderModel.isStayCurrent()) {
          m_customTimePeriod = addLastNHourDate(m_lastNhour);
        } else {
          m_customTimePeriod = addDate(roundDateToHour(m_sliderModel.getViewTimeRange().getStart()),
              roundDateToHour(m_sliderModel.getViewTimeRange().getEnd()));
        }
      }
      // A built-in id selects its predefined period; any other id makes the getters return
      // m_customTimePeriod. Auto-refresh goes back to off. The list is rebuilt so the new entry appears.
      setTimePeriodChoice(m_customTimePeriod);
      populateTimePeriodList();

      // The dialog's grandparent and the fixed detail content are re-rendered so the dropdown and
      // data show the new period.
      UIComponent vdRoot = dialogEvent.getComponent().getParent().getParent();
      AdfUtil.addPartialTarget(vdRoot);
      AdfUtil.addPartialTarget("emT:lrmd1:detailContent");
    }
  }
}
