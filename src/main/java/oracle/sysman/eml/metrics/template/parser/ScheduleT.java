/*
 * Accessors for a schedule element: string start and end times, BigInteger frequency, interval and
 * execution time attributes, plus Month and Day child lists.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.math.BigInteger;
import java.util.List;

public interface ScheduleT {

  public void setEndTime(String param);

  public String getEndTime();

  public void setFrequencyCode(BigInteger param);

  public BigInteger getFrequencyCode();

  public void setExecutionMinutes(BigInteger param);

  public BigInteger getExecutionMinutes();

  public void setStartTime(String param);

  public String getStartTime();

  public void setInterval(BigInteger param);

  public BigInteger getInterval();

  public void setExecutionHours(BigInteger param);

  public BigInteger getExecutionHours();

  /**
   * ScheduleTImpl builds each Month and Day entry as a String from the element's text.
   */
  public List getMonth();

  public List getDay();

}
