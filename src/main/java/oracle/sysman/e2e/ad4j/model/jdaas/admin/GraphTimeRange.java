/*
 * Holds the selected graph period and its start and end dates, and reports the period or a
 * localized label for it. setRange stores the period and then recomputes the dates for the preset
 * periods, always ending at the current time. For _CUSTOM the caller sets both dates through the
 * setters. getTimeRange and getDurationString check the dates first, so missing or reversed dates
 * give _INVALID or an empty label.
 */
package oracle.sysman.e2e.ad4j.model.jdaas.admin;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class GraphTimeRange {

  private static Logger s_log = Logger.getLogger("GraphTimeRange.class");

  public static enum TIME_PERIOD {_1DAY, _5DAY, _7DAY, _15DAY, _30DAY, _ALL, _CUSTOM, _INVALID};

  /**
   * Durations in milliseconds: 60,000 for a minute, 3,600,000 for an hour and 86,400,000 for a
   * day.
   */
  private static long _1MIN = 60 * 1000;
  private static long _1HR = 60 * _1MIN;
  private static long _1DAY = 24 * _1HR;

  private Date m_startTime = null;
  private Date m_endTime = null;

  private DateFormat df;

  private TIME_PERIOD m_range;

  /**
   * For _5DAY, _ALL and _CUSTOM no case matches, so the start time keeps its previous value.
   * _CUSTOM also keeps the end time. For example, _7DAY sets the end to now and the start to
   * 604,800,000 ms earlier.
   */
  private void setTimes() {
    if (m_range != TIME_PERIOD._CUSTOM) {
      m_endTime = new Date();
    }
    switch (m_range) {
      case _1DAY:
        m_startTime = new Date(m_endTime.getTime() - _1DAY);
        break;

      case _7DAY:
        m_startTime = new Date(m_endTime.getTime() - 7 * _1DAY);
        break;
      case _15DAY:
        m_startTime = new Date(m_endTime.getTime() - 15 * _1DAY);
        break;
      case _30DAY:
        m_startTime = new Date(m_endTime.getTime() - 30 * _1DAY);
        break;
    }

  }

  /**
   * Both dates stay null here, so getTimeRange returns _INVALID until dates are supplied.
   * setRange(_5DAY) alone does not set a start time.
   */
  public GraphTimeRange() {
    m_range = TIME_PERIOD._5DAY;
  }

  public TIME_PERIOD getTimeRange() {
    if (invalidDates()) {
      return TIME_PERIOD._INVALID;
    }
    return m_range;
  }

  private boolean invalidDates() {
    if (m_startTime == null) {
      s_log.fine("Invalid Start Time");
      return true;
    }
    if (m_endTime == null) {
      s_log.fine("Invalid End time");
      return true;

    }
    // End time cannot be before the start time
    if (m_endTime.compareTo(m_startTime) < 0) {
      s_log.fine("Start Time Can't be greater, Start Time : " + m_startTime + " End Time : " + m_endTime);
      return true;
    }

    return false;
  }

  private static String DATE_FORMATE = "d MMM-yy hh:mm a";

  /**
   * _1DAY and _5DAY fall through to the final empty string even when the dates are valid.
   */
  public String getDurationString() {
    if (invalidDates()) {
      return "";
    }

    if (m_range == TIME_PERIOD._ALL) {
      return UIUtil.getNLSString("VIEW_ALL");
    }
    if (m_range == TIME_PERIOD._7DAY) {
      return UIUtil.getNLSString("SEVEN_DAYS");
    }
    if (m_range == TIME_PERIOD._15DAY) {
      return UIUtil.getNLSString("FIFTEEN_DAYS");
    }
    if (m_range == TIME_PERIOD._30DAY) {
      return UIUtil.getNLSString("THIRTY_DAYS");
    }

    if (m_range == TIME_PERIOD._CUSTOM) {
      // Needs an active JSF request, because the format follows the client's locale.
      HttpServletRequest request =
          (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);

      df = new SimpleDateFormat(DATE_FORMATE, locale);
      return df.format(m_startTime) + " - " + df.format(m_endTime);
    }

    return "";
  }

  /**
   * The range must be stored before setTimes runs, since setTimes branches on it.
   */
  public void setRange(TIME_PERIOD m_range) {
    this.m_range = m_range;
    setTimes();
  }

  public TIME_PERIOD getRange() {
    return m_range;
  }

  /**
   * The setters do no validation. A start time later than the end time is only caught by
   * invalidDates.
   */
  public void setStartTime(Date m_startTime) {
    this.m_startTime = m_startTime;
  }

  public Date getStartTime() {
    return m_startTime;
  }

  public void setEndTime(Date m_endTime) {
    this.m_endTime = m_endTime;
  }

  public Date getEndTime() {
    return m_endTime;
  }
}
