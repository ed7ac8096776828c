package oracle.sysman.emInternalSDK.db.gef.pojo.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * What the data-transfer framework hands a custom callback: the action it is called for, the
 * analytic, the repository connection and the callback's data; the callback logs through it and
 * reports its result with done.
 */
public interface GEFCallbackHelper
{
  /** The level of a callback's log entry. */
  public static enum LEVEL
  {
    INFO,
    DEBUG,
    ERROR
  };

  /** How a callback ended. */
  public static enum CallbackStatus
  {
    SUCCESS,
    WARNING,
    ERROR
  };

  /** The result that a callback reports: its status and, for a warning or error, its message. */
  public static class CallbackResult
  {
    private CallbackStatus callbackStatus;
    private String message;

    public void setCallbackStatus(CallbackStatus callbackStatus)
    {
      this.callbackStatus = callbackStatus;
    }

    public CallbackStatus getCallbackStatus()
    {
      return callbackStatus;
    }

    public void setMessage(String message)
    {
      this.message = message;
    }

    public String getMessage()
    {
      return message;
    }
  }

  String getAction();

  String getAnalyticsId();

  Connection getConnection() throws SQLException;

  void log(LEVEL level, String message);

  Map<String, Object> getDataForCallback();

  void done(CallbackResult result);
}
