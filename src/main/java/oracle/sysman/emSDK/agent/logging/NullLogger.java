/*
 * Implements Logger with every method empty, so all output is discarded. It reports debug and
 * trace as off, so callers that check these flags skip building their messages.
 */
package oracle.sysman.emSDK.agent.logging;

/**
 * A logger that drops every message.
 */
public class NullLogger implements Logger
{
  public void trace(String msg) {}
  public void trace(String msg, Throwable th) {}
  public void debug(String msg) {}
  public void debug(String msg, Throwable th) {}
  public void info(String msg) {}
  public void info(String msg, Throwable th) {}
  public void warn(String msg) {}
  public void warn(String msg, Throwable th) {}
  public void error(String msg) {}
  public void error(String msg, Throwable th) {}
  public void fatal(String msg) {}
  public void fatal(String msg, Throwable th) {}
  public boolean isDebugEnabled() { return false; }
  public boolean isTraceEnabled() { return false; }
}
