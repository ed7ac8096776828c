package oracle.sysman.emo.hamanager;

/**
 * Logger that the high availability and recovery utilities write their progress and errors to;
 * the caller hands one in (EMLogger logs to the server's log).
 */
public interface HALogger
{
  void debug(Object msg);

  void debug(Object msg, Throwable t);

  void info(Object msg);

  void info(Object msg, Throwable t);

  void warn(Object msg);

  void warn(Object msg, Throwable t);

  void error(Object msg);

  void error(Object msg, Throwable t);
}
