package oracle.sysman.core.security.uimodel.view.audit;

import java.sql.Timestamp;
import java.util.Calendar;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmAuditLogROVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public EmAuditLogROVOImpl() {
  }

  /**
   * Start time applied as a default by the last execution, or null if none was applied.
   */
  private Timestamp defaultStartTime;

  /**
   * Sets the value for the bind variable :QueryStartTime.
   * You might prefer setting the variable directly:
   *   Variable variable = getVariablesMap().get("QueryStartTime")
   */
  public void setQueryStartTime(java.sql.Timestamp value) {
    this.ensureVariableManager().setVariableValue("QueryStartTime", value);
  }

  /**
   * Returns the variable value for QueryStartTime.
   * @return variable value for :QueryStartTime
   */
  public java.sql.Timestamp getQueryStartTime() {
    return (java.sql.Timestamp)this.ensureVariableManager().getVariableValue("QueryStartTime");
  }

  /**
   * Sets the value for the bind variable :QueryEndTime.
   * You might prefer setting the variable directly:
   *   Variable variable = getVariablesMap().get("QueryEndTime")
   */
  public void setQueryEndTime(java.sql.Timestamp value) {
    this.ensureVariableManager().setVariableValue("QueryEndTime", value);
  }

  /**
   * Returns the variable value for QueryEndTime.
   * @return variable value for :QueryEndTime
   */
  public java.sql.Timestamp getQueryEndTime() {
    return (java.sql.Timestamp)this.ensureVariableManager().getVariableValue("QueryEndTime");
  }


  /**
   * Executes the base query. Without a start time, the last 24 hours are queried.
   */
  public void executeQuery() {
    // A start time set by the caller is kept as is. Defaults are applied when no start time
    // has been given, and recomputed on each execution while the previous default is still in place.
    Timestamp startTime = getQueryStartTime();

    if(startTime == null || startTime.equals(defaultStartTime)) {
      Calendar rightNow = Calendar.getInstance();
      // AM_PM set to PM with HOUR set to 11 yields 23:59:59 today in the default time zone, so the
      // range ends at the end of the current day.
      rightNow.set(Calendar.AM_PM, Calendar.PM);
      rightNow.set(Calendar.HOUR, 11);
      rightNow.set(Calendar.MINUTE, 59);
      rightNow.set(Calendar.SECOND, 59);
      Timestamp endTime = new Timestamp(rightNow.getTimeInMillis());
      // A fresh Calendar is needed here because rightNow was moved to the end of the day above.
      // The start time is exactly 24 hours before now.
      rightNow = Calendar.getInstance();
      rightNow.add(Calendar.HOUR_OF_DAY,-24);
      startTime = new Timestamp(rightNow.getTimeInMillis());
      setQueryStartTime(startTime);
      defaultStartTime = startTime;
      setQueryEndTime(endTime);
      // The default query is capped at 200 rows. A query that has a start time supplied keeps the
      // current maximum fetch size.
      setMaxFetchSize(200);
    }
    super.executeQuery();
  }
}
