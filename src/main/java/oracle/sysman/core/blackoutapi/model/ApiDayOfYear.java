package oracle.sysman.core.blackoutapi.model;

/**
 * JSON model of a day of the year on which a blackout repeats: its month (1 to 12) and day of
 * the month (1 to 31, or -1 for the last day).
 */
public class ApiDayOfYear {
  private Integer month;
  private Integer day;

  /**
   * Needed by Jackson to build the object before calling the setters.
   */
  public ApiDayOfYear() {
  }

  public ApiDayOfYear(int month, int day) {
    this.month = month;
    this.day = day;
  }

  public void setMonth(Integer month) {
    this.month = month;
  }

  public Integer getMonth() {
    return this.month;
  }

  public void setDay(Integer day) {
    this.day = day;
  }

  public Integer getDay() {
    return this.day;
  }
}
