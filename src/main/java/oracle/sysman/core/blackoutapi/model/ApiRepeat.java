/*
 * Holds the repeat rules of a blackout for JSON: an end time for the repetition, interval fields
 * in days, weeks, hours and minutes, and lists of days of the week, month and year. Each field is
 * a plain getter/setter pair. Nothing here checks how the fields combine, so a caller can set
 * several intervals at once. Unset fields stay null and are omitted from the JSON.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The ApiRepeat class stores the rules for a repeating blackout.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiRepeat {
  /**
   * The end of the repetition is kept as an unparsed string.
   */
  private String timeToEndRepeat;
  /**
   * Boxed Integers let an interval stay null, meaning not given. A value of 0 or a negative number
   * is stored as is.
   */
  private Integer everyNDays;
  private Integer everyNWeeks;
  private Integer everyNHours;
  private Integer everyNMinutes;
  /**
   * Days of the week are free strings, and no check is made against real day names.
   */
  private List<String> daysOfWeek;
  /**
   * No range check is made here, so 0 or 32 would be stored unchanged.
   */
  private List<Integer> daysOfMonth;
  private List<ApiDayOfYear> daysOfYear;
  
  /**
   * Jackson uses this no-argument constructor to create the object before calling the setters.
   */
  public ApiRepeat() {}

  public void setTimeToEndRepeat(String timeToEndRepeat) {
    this.timeToEndRepeat = timeToEndRepeat;
  }
  
  public String getTimeToEndRepeat() {
    return this.timeToEndRepeat;
  }

  public void setEveryNDays(Integer everyNDays) {
    this.everyNDays = everyNDays;
  }

  public Integer getEveryNDays() {
    return this.everyNDays;
  }

  public void setEveryNWeeks(Integer everyNWeeks) {
    this.everyNWeeks = everyNWeeks;
  }

  public Integer getEveryNWeeks() {
    return this.everyNWeeks;
  }

  public void setEveryNHours(Integer everyNhours) {
    this.everyNHours = everyNhours;
  }

  public Integer getEveryNHours() {
    return this.everyNHours;
  }

  public void setEveryNMinutes(Integer everyNMinutes) {
    this.everyNMinutes = everyNMinutes;
  }

  public Integer getEveryNMinutes() {
    return this.everyNMinutes;
  }

  public void setDaysOfWeek(List<String> daysOfWeek) {
    this.daysOfWeek = daysOfWeek;
  }
  
  public List<String> getDaysOfWeek() {
    return this.daysOfWeek;
  }

  public void setDaysOfMonth(List<Integer> daysOfMonth) {
    this.daysOfMonth = daysOfMonth;
  }
  
  public List<Integer> getDaysOfMonth() {
    return this.daysOfMonth;
  }

  public void setDaysOfYear(List<ApiDayOfYear> daysOfYear) {
    this.daysOfYear = daysOfYear;
  }

  public List<ApiDayOfYear> getDaysOfYear() {
    return this.daysOfYear;
  }
}
