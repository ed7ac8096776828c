package oracle.sysman.emas.model.iam.oid.jremtool;

import java.text.MessageFormat;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Thin wrapper over LoggerWrapper. Each level has three overloads, and getLogger builds a new
 * instance on every call.
 */
public class OidReplLogger {
  private LoggerWrapper m_logger;

  private OidReplLogger(String name) {
    m_logger = LoggerWrapper.getLogger(name);
  }

  public static OidReplLogger getLogger(String name) {
    return new OidReplLogger(name);
  }

  /**
   * The Throwable-only overloads pass message through without formatting, so braces and quotes
   * print literally.
   */
  public void dump(String message, Throwable throwable) {
    m_logger.log(Level.FINEST, message, throwable);
  }

  /**
   * Every params overload runs MessageFormat, even when the level is disabled. A single quote in
   * the message must be doubled to show, and a malformed pattern such as an unclosed "{" throws
   * IllegalArgumentException.
   */
  public void dump(String message, Object... params) {
    m_logger.log(Level.FINEST, MessageFormat.format(message, params));
  }

  public void dump(String message, Object[] params, Throwable throwable) {
    m_logger.log(Level.FINEST, MessageFormat.format(message, params), throwable);
  }

  /**
   * Return true if {@link Level#FINEST} logging level is enabled.
   * It's preferred to call this method before logging at
   * {@link Level#FINEST} level.
   */
  public boolean isDumpEnabled() {
    return m_logger.isEnabledFor(Level.FINEST);
  }

  public void trace(String message, Throwable throwable) {
    m_logger.log(Level.FINER, message, throwable);
  }

  public void trace(String message, Object... params) {
    m_logger.log(Level.FINER, MessageFormat.format(message, params));
  }

  public void trace(String message, Object[] params, Throwable throwable) {
    m_logger.log(Level.FINER, MessageFormat.format(message, params), throwable);
  }

  /**
   * Return true if {@link Level#FINER} logging level is enabled.
   * It's preferred to call this method before logging at
   * {@link Level#FINER} level.
   */
  public boolean isTraceEnabled() {
    return m_logger.isEnabledFor(Level.FINER);
  }

  public void debug(String message, Throwable throwable) {
    m_logger.log(Level.FINE, message, throwable);
  }

  public void debug(String message, Object... params) {
    m_logger.log(Level.FINE, MessageFormat.format(message, params));
  }

  public void debug(String message, Object[] params, Throwable throwable) {
    m_logger.log(Level.FINE, MessageFormat.format(message, params), throwable);
  }

  /**
   * Return true if {@link Level#FINE} logging level is enabled.
   * It's preferred to call this method before logging at
   * {@link Level#FINE} level.
   */
  public boolean isDebugEnabled() {
    return m_logger.isEnabledFor(Level.FINE);
  }

  public void config(String message, Throwable throwable) {
    m_logger.log(Level.CONFIG, message, throwable);
  }

  public void config(String message, Object... params) {
    m_logger.log(Level.CONFIG, MessageFormat.format(message, params));
  }

  public void config(String message, Object[] params, Throwable throwable) {
    m_logger.log(Level.CONFIG, MessageFormat.format(message, params), throwable);
  }

  /**
   * Return true if {@link Level#CONFIG} logging level is enabled.
   * It's preferred to call this method before logging at
   * {@link Level#CONFIG} level.
   */
  public boolean isConfigEnabled() {
    return m_logger.isEnabledFor(Level.CONFIG);
  }

  public void info(String message, Throwable throwable) {
    m_logger.log(Level.INFO, message, throwable);
  }

  public void info(String message, Object... params) {
    m_logger.log(Level.INFO, MessageFormat.format(message, params));
  }

  public void info(String message, Object[] params, Throwable throwable) {
    m_logger.log(Level.INFO, MessageFormat.format(message, params), throwable);
  }

  /**
   * Return true if {@link Level#INFO} logging level is enabled.
   * It's preferred to call this method before logging at
   * {@link Level#INFO} level.
   */
  public boolean isInfoEnabled() {
    return m_logger.isEnabledFor(Level.INFO);
  }

  public void warn(String message, Throwable throwable) {
    m_logger.log(Level.WARNING, message, throwable);
  }

  public void warn(String message, Object... params) {
    m_logger.log(Level.WARNING, MessageFormat.format(message, params));
  }

  public void warn(String message, Object[] params, Throwable throwable) {
    m_logger.log(Level.WARNING, MessageFormat.format(message, params), throwable);
  }

  public void error(String message, Throwable throwable) {
    m_logger.log(Level.SEVERE, message, throwable);
  }

  public void error(String message, Object... params) {
    m_logger.log(Level.SEVERE, MessageFormat.format(message, params));
  }

  /**
   * Throwable comes first here so it is not caught by the varargs params. In error(String,
   * Object...), a trailing exception would only be a format argument and not be logged as the
   * cause.
   */
  public void error(Throwable throwable, String message, Object... params) {
    m_logger.log(Level.SEVERE, MessageFormat.format(message, params), throwable);
  }

  public void error(String message, Object[] params, Throwable throwable) {
    m_logger.log(Level.SEVERE, MessageFormat.format(message, params), throwable);
  }

  /**
   * Log with level specified.
   */
  public void log(Level level, String message, Throwable throwable) {
    m_logger.log(level, message, throwable);
  }

  /**
   * Log with level specified.
   */
  public void log(Level level, String message, Object... params) {
    m_logger.log(level, MessageFormat.format(message, params));
  }

  /**
   * Log with level specified.
   */
  public void log(Level level, String message, Object[] params, Throwable throwable) {
    m_logger.log(level, MessageFormat.format(message, params), throwable);
  }

  /**
   * Same check as the isXxxEnabled methods, but for any level.
   */
  public boolean isPriority(Level level) {
    return m_logger.isEnabledFor(level);
  }
}
