/*
 * Holds the settings and state for a job schedule editing region: boolean flags, each readable as
 * a boolean and mostly also as a "true"/"false" string, strings for repeat limits and layout, name
 * arrays that are joined with semicolons, and a Schedule object. getScheduleText builds display
 * text from the schedule, an optional maximum schedule date and a localized resource bundle that
 * is loaded once in the constructor. doSubmit and getRefreshRegion share a one-shot flag: a submit
 * sets it and the next read clears it.
 */
package oracle.sysman.am.br.ui.copyToTape;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CopyToTapeJobScheduleBean {

  /**
   * Message source for getScheduleText; it is bound to the client locale at construction and never
   * reloaded.
   */
  private ResourceBundle m_resourceBundle;
    
  /**
   * All of these default to false except the grace period and duration render flags, which the
   * constructor sets to true.
   */
  private boolean m_disableStartB,
                  m_disableRepeatB,
                  m_hideRepeatB,
                  m_hideIndefiniteDurationB,
                  m_disableImmediateAndLaterB,
                  m_disableRepeatWeeklyTypeB,
                  m_disableRepeatMonthlyTypeB,
                  m_disableRepeatYearlyTypeB,
                  m_repeatMandatoryB,
                  m_timeZoneFieldReadOnlyB,
                  m_renderGracePeriodB,              
                  m_renderDurationB,
                  m_hideDisabledRepeatTypesB,
                  m_refreshRegion,
                  m_oneTime;
                  
  private String m_minRepeatFreq,
                 m_maxRepeatFreq,
                 m_renderMode,                 
                 m_labelWidth,                
                 m_fieldWidth;
  
  private String[] m_hideComponents,
                     m_disableComponents,
                     m_disableRepeatTypes;
  
  /**
   * Raw untyped list that starts empty; setErrorMessage replaces it with the caller's list, which
   * may be null.
   */
  private List m_errorMessage;
  private Schedule m_schedule;
  /**
   * When non-null, getScheduleText shows the one-time text with this date for frequency codes 0
   * and 1, and isScheduleOneTime returns false.
   */
  private Date m_maxScheduleDate;

  public CopyToTapeJobScheduleBean() {
    // The locale is read only here, so a later change of client locale does not affect messages
    // from this instance.
    m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    
    m_disableStartB = false;
    m_disableRepeatB = false;
    m_hideRepeatB = false;
    m_hideIndefiniteDurationB = false;
    m_disableImmediateAndLaterB = false;
    m_minRepeatFreq = "";
    m_maxRepeatFreq = "";
    m_renderMode = "";
    m_disableRepeatWeeklyTypeB = false;
    m_disableRepeatMonthlyTypeB = false;
    m_disableRepeatYearlyTypeB = false;
    m_repeatMandatoryB = false;
    m_timeZoneFieldReadOnlyB = false;

    // These are the only two flags that default to true, so grace period and duration are rendered
    // unless turned off.
    m_renderGracePeriodB = true;    
    m_renderDurationB = true;

    // Starts with a fresh Schedule so getScheduleText, isScheduleOneTime and resetSchedule have an
    // object to work on before any setSchedule call.
    m_schedule = new Schedule();
    m_errorMessage = new ArrayList();
    m_refreshRegion = false;
    m_labelWidth = "";
    m_fieldWidth = "";
    m_hideDisabledRepeatTypesB = false;
    m_oneTime = false;
  }

  public void setDisableStartB(boolean disableStartB) {
    m_disableStartB = disableStartB;
  }

  public boolean isDisableStartB() {
    return m_disableStartB;
  }

  /**
   * This and the other String getters return exactly "true" or "false" from Boolean.toString.
   */
  public String getDisableStart() {
    return Boolean.toString(m_disableStartB);
  }

  public void setDisableRepeatB(boolean disableRepeat) {
    m_disableRepeatB = disableRepeat;
  }

  public boolean isDisableRepeatB() {
    return m_disableRepeatB;
  }

  public String getDisableRepeat() {
    return Boolean.toString(m_disableRepeatB);
  }

  public void setHideRepeatB(boolean hideRepeat) {
    m_hideRepeatB = hideRepeat;
  }

  public boolean isHideRepeatB() {
    return m_hideRepeatB;
  }

  public String getHideRepeat() {
    return Boolean.toString(m_hideRepeatB);
  }
  
  public void setDisableImmediateAndLaterB(boolean disableImmediateAndLater) {
    m_disableImmediateAndLaterB = disableImmediateAndLater;
  }

  public boolean isDisableImmediateAndLaterB() {
    return m_disableImmediateAndLaterB;
  }

  public String getDisableImmediateAndLater() {
    return (Boolean.toString(m_disableImmediateAndLaterB));
  }

  public void setDisableRepeatWeeklyTypeB(boolean disableRepeatWeeklyType) {
    m_disableRepeatWeeklyTypeB = disableRepeatWeeklyType;
  }

  public boolean isDisableRepeatWeeklyTypeB() {
    return m_disableRepeatWeeklyTypeB;
  }

  public String getDisableRepeatWeeklyType() {
    return Boolean.toString(m_disableRepeatWeeklyTypeB);
  }

  public String getDisableRepeatMonthlyType() {
    return Boolean.toString(m_disableRepeatMonthlyTypeB);
  }

  public String getDisableRepeatYearlyType() {
    return Boolean.toString(m_disableRepeatYearlyTypeB);
  }
  
  public void setRepeatMandatoryB(boolean m_repeatMandatory) {
    this.m_repeatMandatoryB = m_repeatMandatory;
  }

  public boolean isRepeatMandatoryB() {
    return m_repeatMandatoryB;
  }

  public String getRepeatMandatory() {
    return Boolean.toString(m_repeatMandatoryB);
  }

  public void setTimeZoneFieldReadOnlyB(boolean m_timeZoneFieldReadOnly) {
    this.m_timeZoneFieldReadOnlyB = m_timeZoneFieldReadOnly;
  }

  public boolean isTimeZoneFieldReadOnlyB() {
    return m_timeZoneFieldReadOnlyB;
  }

  public String getTimeZoneFieldReadOnly() {
    return Boolean.toString(m_timeZoneFieldReadOnlyB); //"true" or "false"
  }

  public void setRenderGracePeriodB(boolean gracePeriod) {
    m_renderGracePeriodB = gracePeriod;
  }

  public boolean isRenderGracePeriodB() {
    return m_renderGracePeriodB;
  }

  public String getRenderGracePeriod() {
    return Boolean.toString(m_renderGracePeriodB);
  }
  
  public void setRenderDurationB(boolean m_renderDurationB) {
    this.m_renderDurationB = m_renderDurationB;
  }

  public boolean isRenderDurationB() {
    return m_renderDurationB;
  }

  public String getRenderDuration() {
    return Boolean.toString(m_renderDurationB);
  }

  /**
   * Passing null makes later calls to getScheduleText, isScheduleOneTime and resetSchedule throw
   * NullPointerException.
   */
  public void setSchedule(Schedule m_schedule) {
    this.m_schedule = m_schedule;
  }

  public Schedule getSchedule() {
    return m_schedule;
  }

  /**
   * Changes the current Schedule in place rather than replacing it, so any other holder of the
   * same object sees the reset values.
   */
  public void resetSchedule() {
    m_schedule.setFrequencyCode(0);
    m_schedule.setStartGracePeriod(-1);
    m_schedule.clearEndTime();
    m_schedule.clearStartTime();
    m_schedule.setTimeZoneInfo(new TimeZoneInfo());
    m_schedule.setDays(null);
    m_schedule.setMonths(null);
  }
  
  public String  getScheduleText() {
    String retval = "";
    // Cases: code 0 with a max date, or code 1 with a max date, gives the one-time text; code 0
    // without a max date gives the not-found text; code 1 without a max date, or any other code
    // such as 2, falls through to Schedule.toString.
    if (m_schedule.getFrequencyCode() == 0 || (m_schedule.getFrequencyCode() == 1 && m_maxScheduleDate != null)) {
      if (m_maxScheduleDate != null) {
        // Medium date style and full time style in the client locale; the cast assumes the factory
        // returns a SimpleDateFormat.
        SimpleDateFormat df = (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, NLSUtil.getClientLocale());
        // The formatted max date fills the placeholder of the localized one-time message.
        retval = MessageFormat.format(m_resourceBundle.getString("COPY_TO_TAPE_ONE_TIME_SCHEDULE_TEXT"), df.format(m_maxScheduleDate));
      } else {
        retval = m_resourceBundle.getString("COPY_TO_TAPE_SCHEDULE_TEXT_NOT_FOUND");
      }
    } else {
      retval = m_schedule.toString();
    }
    return retval;
  }

  public boolean isScheduleOneTime() {
    // True only for code 1 with no max date, which is the one code-1 case that getScheduleText
    // hands to Schedule.toString; it does not read m_oneTime.
    return (m_schedule.getFrequencyCode() == 1 && m_maxScheduleDate == null);
  }
    
  public void setErrorMessage(List m_errorMessage) {
    this.m_errorMessage = m_errorMessage;
  }

  public List getErrorMessage() {
    return m_errorMessage;
  }

  /**
   * Read-and-clear: after doSubmit the first call returns true and later calls return false until
   * the next doSubmit, so calling this getter changes state.
   */
  public boolean getRefreshRegion() {
    if (m_refreshRegion) {
      m_refreshRegion = false;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Only raises the refresh flag; the null return carries no outcome.
   */
  public String doSubmit() {
    m_refreshRegion = true;
    return null;
  }

  public void setMinRepeatFreq(String m_minRepeatFreq) {
    this.m_minRepeatFreq = m_minRepeatFreq;
  }

  public String getMinRepeatFreq() {
    return m_minRepeatFreq;
  }

  public void setMaxRepeatFreq(String m_maxRepeatFreq) {
    this.m_maxRepeatFreq = m_maxRepeatFreq;
  }

  public String getMaxRepeatFreq() {
    return m_maxRepeatFreq;
  }

  public void setDisableRepeatMonthlyTypeB(boolean m_disableRepeatMonthlyTypeB) {
    this.m_disableRepeatMonthlyTypeB = m_disableRepeatMonthlyTypeB;
  }

  public boolean isDisableRepeatMonthlyTypeB() {
    return m_disableRepeatMonthlyTypeB;
  }

  public void setDisableRepeatYearlyTypeB(boolean m_disableRepeatYearlyTypeB) {
    this.m_disableRepeatYearlyTypeB = m_disableRepeatYearlyTypeB;
  }

  public boolean isDisableRepeatYearlyTypeB() {
    return m_disableRepeatYearlyTypeB;
  }

  public void setRenderMode(String m_renderMode) {
    this.m_renderMode = m_renderMode;
  }

  public String getRenderMode() {
    return m_renderMode;
  }

  public void setLabelWidth(String m_labelWidth) {
    this.m_labelWidth = m_labelWidth;
  }

  public String getLabelWidth() {
    return m_labelWidth;
  }

  public void setFieldWidth(String m_fieldWidth) {
    this.m_fieldWidth = m_fieldWidth;
  }

  public String getFieldWidth() {
    return m_fieldWidth;
  }

  public void setHideIndefiniteDurationB(boolean m_hideIndefiniteDurationB) {
    this.m_hideIndefiniteDurationB = m_hideIndefiniteDurationB;
  }

  public boolean isHideIndefiniteDurationB() {
    return m_hideIndefiniteDurationB;
  }

  public String getHideIndefiniteDuration() {
    return Boolean.toString(m_hideIndefiniteDurationB);
  }

  /**
   * Sets the components to hide.
   *
   * @param m_hideComponents String array of components to hide.
   */
  public void setHideComponents(String[] m_hideComponents) {
    this.m_hideComponents = m_hideComponents;
  }
    
  /* Joins m_hideComponents into a semicolon-separated string. */
  public String getHideComponentsS() {
    // Example: {"a","b"} builds "a;b;" and the trailing separator is then dropped to give "a;b"; a
    // null or empty array gives "" and a null element appears as "null".
    if (m_hideComponents != null && m_hideComponents.length > 0) {
      StringBuilder sb = new StringBuilder();
      for (String s : m_hideComponents) {
        sb.append(s + ";");
      }
      // The length check above guarantees at least one ";" was appended, so this always removes a
      // separator.
      sb.delete(sb.length() - 1, sb.length());
      return sb.toString();
    } else
      return "";
  }

  public String[] getHideComponents() {
    return m_hideComponents;
  }
  
  /**
   * Sets the components to disable.
   *
   * @param m_disableComponents String array of components to disable
   */
  public void setDisableComponents(String[] m_disableComponents) {
    this.m_disableComponents = m_disableComponents;
  }
  
  /* Joins m_disableComponents into a semicolon-separated string. */
  public String getDisableComponentsS() {
    // Same join as getHideComponentsS: {"x"} gives "x", and null or empty gives "".
    if (m_disableComponents != null && m_disableComponents.length > 0) {
      StringBuilder sb = new StringBuilder();
      for (String s : m_disableComponents) {
        sb.append(s + ";");
      }
      sb.delete(sb.length() - 1, sb.length());
      return sb.toString();
    } else
      return "";
  }

  /**
   * Returns the components to disable.
   *
   * @return String array of components to disable.
   */
  public String[] getDisableComponents() {
    return m_disableComponents;
  }
  
  /**
   * Set the repeat types that must be disabled.
   *
   * @param repeatTypes the list of repeat types to disable.
   */
  public void setDisableRepeatTypes(String[] repeatTypes) {
        // The array reference is stored as passed, so later changes by the caller show up in the
        // getters.
        m_disableRepeatTypes = repeatTypes;
    }

  /**
   * Returns the list of the repeat types to disable.
   *
   * @return list of the repeat types to disable.
   */

  public String[] getDisableRepeatTypes() {
    return m_disableRepeatTypes;
  }
  
  /* Joins m_disableRepeatTypes into a semicolon-separated string. */
  public String getDisableRepeatTypesS() {
    // Same join as the other semicolon getters: {"WEEKLY","MONTHLY"} gives "WEEKLY;MONTHLY".
    if (m_disableRepeatTypes != null && m_disableRepeatTypes.length > 0) {
      StringBuilder sb = new StringBuilder();
      for (String s : m_disableRepeatTypes) {
        sb.append(s + ";");
      }
      sb.delete(sb.length() - 1, sb.length());
      return sb.toString();
    } else
      return "";
  }
    
  /**
   * Sets whether the repeat types specified in {@link #setDisableRepeatTypes} are also hidden.
   *
   * @param hideDisabledTypes also hides the components of the disabled repeat types.
   */
  public void setHideDisabledRepeatTypesB(boolean hideDisabledTypes) {
        m_hideDisabledRepeatTypesB = hideDisabledTypes;
    }

  /**
   * Returns whether the repeat types specified in {@link #setDisableRepeatTypes} are also hidden.
   *
   * @return a boolean value indicating if the repeat types to disable must be also hidden.
   */
  public boolean isHideDisabledRepeatTypesB() {
    return m_hideDisabledRepeatTypesB;
  }
  
  public String getHideDisabledRepeatTypes() {
    return Boolean.toString(m_hideDisabledRepeatTypesB); //"true" or "false"
  }
  
  /**
   * Setting null restores the frequency-based choice of text in getScheduleText.
   */
  public void setMaxScheduleDate(Date m_maxScheduleDate) {
    this.m_maxScheduleDate = m_maxScheduleDate;
  }

  public Date getMaxScheduleDate() {
    return m_maxScheduleDate;
  }

  /**
   * Plain flag; isScheduleOneTime and getScheduleText do not consult it.
   */
  public void setOneTime(boolean m_oneTime) {
    this.m_oneTime = m_oneTime;
  }

  public boolean isOneTime() {
    return m_oneTime;
  }
}
