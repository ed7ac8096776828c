package oracle.sysman.eml.metrics.template.parser;

/**
 * Typed view of an adaptive time window, with its start, end and timezone values held as
 * attributes.
 */
public interface AdaptiveTimeSettingT
{

  /**
   * sets the value of startTime as int value.
   */
  public void setStartTime(int startTime);

  /**
   * gets the value of startTime is int value
   */
  public int getStartTime();

  /**
   * sets the value of timezone as String value.
   */
  public void setTimezone(String timezone);

  /**
   * gets the value of timezone is string value
   */
  public String getTimezone();

  /**
   * sets the value of endTime as int value.
   */
  public void setEndTime(int endTime);

  /**
   * gets the value of endTime is int value
   */
  public int getEndTime();
}
