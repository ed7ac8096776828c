/*
 * Setters that switch a problem chart on or off and set its time window.
 */
package oracle.sysman.emSDK.swb.console;

import java.util.Date;

public interface ISwbProblemChart {
  void setShowChart(boolean flag);
  void setTimeInterval(Date start, Date end);
  void setTimeInterval(int lastHours);
}
