/*
 * Throttles reporting of a recurring error: callers pass every failure, and only when the same
 * root-cause message keeps repeating for a whole sampling period is a report logged, first as an
 * incident and afterwards as warnings. Counters and the last message change under ERROR_LOCK,
 * while logging runs after the lock is released.
 */
package oracle.sysman.emdrep.olog;

import java.util.Arrays;

import oracle.sysman.emSDK.util.logging.Logger;

public class ErrorTracker
{
  private static final long MSECS_PER_MIN = 60000L;
  private static final long FIVE_MINS_IN_MSECS = 300000L;
  private final long m_samplingDurationMsecs;
  private final String m_incidentKey;
  private long m_intervalStart = 0L;

  private long m_lastErrorTime = 0L;

  private int m_nErrors = 0;
  private String m_lastErrorMsg = "";
  private boolean m_incidentCreated = false;
  private final Object ERROR_LOCK = new Object();

  public ErrorTracker(int samplingDurationMins, String incidentKey)
  {
    // Sampling period is at least five minutes: 2 minutes gives 120000 ms, raised to 300000.
    this.m_samplingDurationMsecs = Math.max(samplingDurationMins * 60 * 1000, 300000L);
    this.m_incidentKey = incidentKey;
  }

  public void errorOccurred(Throwable thrown, Logger log, Object... args)
  {
    errorOccurred(null, now(), thrown, log, args);
  }

  public void errorOccurred(String errorKey, Throwable thrown, Logger log, Object... args)
  {
    errorOccurred(errorKey, now(), thrown, log, args);
  }

  public void errorOccurred(long curTime, Throwable thrown, Logger log, Object... args)
  {
    errorOccurred(null, curTime, thrown, log, args);
  }

  public void errorOccurred(String errorKey, long curTime, Throwable thrown, Logger log, Object... args)
  {
    // walk down to the innermost cause
    Throwable rootCause = thrown;
    Throwable lastError;
    while ((lastError = rootCause.getCause()) != null) {
      rootCause = lastError;
    }

    // An explicit errorKey groups errors regardless of their text; otherwise the root cause's
    // message, or its class name when that is null, identifies the error.
    String errorMsg = errorKey;

    if (errorKey == null)
    {
      errorMsg = rootCause.getMessage();
      if (errorMsg == null)
      {
        errorMsg = rootCause.getClass().getName();
      }
    }

    int nErrors = 0;
    int mins = 0;
    boolean logIncident = false;
    boolean logWarning = false;

    synchronized (this.ERROR_LOCK)
    {
      // A gap of a whole sampling period since the previous error starts a fresh count; zeroing
      // after reset lets the increment below bring a repeat back to 1.
      if (curTime - this.m_lastErrorTime >= this.m_samplingDurationMsecs)
      {
        reset(curTime);
        this.m_nErrors = 0;
      }

      this.m_lastErrorTime = curTime;

      if (errorMsg.equals(this.m_lastErrorMsg))
      {
        this.m_nErrors += 1;

        if (this.m_intervalStart == 0L)
        {
          this.m_intervalStart = curTime;
        }
        else {
          long duration = curTime - this.m_intervalStart;

          // Example with a 5-minute period: the same error at 1000 ms and then every 60000 ms
          // reaches a duration of 300000 at 301000, reporting 6 errors over 5 minutes and
          // restarting the count at 0.
          if (duration >= this.m_samplingDurationMsecs) {
            nErrors = this.m_nErrors;
            mins = (int)(duration / 60000L);
            this.m_nErrors = 0;
            this.m_intervalStart = curTime;
            logWarning = this.m_incidentCreated;
            logIncident = !logWarning;
            if (logIncident)
              this.m_incidentCreated = true;
          }
        }
      }
      else {
        // A different message restarts tracking with count 1 and clears m_incidentCreated, so its
        // first report is again an incident.
        reset(curTime, errorMsg, false);
      }
    }

    Object[] msgArgs = null;

    int extraArgs = 3;

    if ((logIncident) || (logWarning)) {
      if (args == null) {
        msgArgs = new Object[3];
      }
      else {
        // Caller's args stay in front, followed by three added slots: error count, minutes and
        // root cause.
        msgArgs = Arrays.copyOf(args, args.length + extraArgs);
      }
      int idx = msgArgs.length - extraArgs;

      msgArgs[(idx++)] = nErrors;
      msgArgs[(idx++)] = mins;
      msgArgs[(idx++)] = rootCause;
    }

    if (logIncident) {
      log.incident(this.m_incidentKey, msgArgs);
    }
    else if (logWarning) {
      // For warnings the root-cause slot is replaced by the message text with a note naming the
      // incident key.
      msgArgs[(msgArgs.length - 1)] = (errorMsg + " [ Incident already created with key " + this.m_incidentKey + " ]");
      log.warning(this.m_incidentKey, msgArgs);
    }
  }

  public int getErrorCount()
  {
    return this.m_nErrors;
  }

  private void reset(long curTime)
  {
    this.m_nErrors = 1;
    this.m_intervalStart = curTime;
  }

  private void reset(long curTime, String errorMsg, boolean incidentCreated)
  {
    reset(curTime);
    this.m_lastErrorMsg = errorMsg;
    this.m_incidentCreated = incidentCreated;
  }

  private static final long now()
  {
    return System.currentTimeMillis();
  }
}
