package oracle.sysman.emInternalSDK.diag.olog;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;

import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Handler;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.olog.MultiResourceBundle;
import oracle.sysman.emdrep.olog.NlsStringInfo;
import oracle.sysman.emdrep.olog.ObjectLoggerService;
import oracle.sysman.emdrep.olog.ObjectRef;
import oracle.sysman.emdrep.olog.Visibility;

/**
* Object Logger: a logger bound to a module and an object instance.
*
* <p>ObjectLogger extends {@link Logger}:
* <ul>
* <li>Defines utility log methods which use the Repository logging framework {@link ObjectLoggerService}</li>
* <li>Supports NLS messages via resource bundles.</li>
* <li>Repository logging is guarded by a try/catch to make any errors benign.</li>
* <li>Uses {@link ObjectRef} to represent the object instance to which a log is associated.</li>
* <li>Uses a Visibility scheme to decide if a log message is visible to an end-user, to the system
*     or only for Support.</li>
* </ul>
*/
public class ObjectLogger extends Logger
{
  // There are two logger instances used to log - m_log and the class itself. m_log is used to log to
  // the file system and console, while this class is used to log to the repository. Note that the log
  // to the repository may be processed multiple times for a single execution of a log call on this object.
  //
  // For example, an exception may be logged to the repository via a call to one of the log* APIs.
  // The throwable handling logic will further log details on the exception. If the call is to an API
  // which does not take a Throwable parameter, but that Throwable is in the Object params, then another
  // level of recursion will occur to record the Throwable information.
  //
  // Note that some messages are multi-line, such as a stack trace (see LangUtil.getStackTrace()).
  // The single Object Logger API to save these messages to the repository is logMessage.

  /** Message logging method */
  private final static String LOG_MESSAGE_METHOD        = "logMessage";

  /**
 * Get the normalized logger name for Object Logger caching.
 * @param className the class to which the logger is associated
 * @param module the global module (e.g., plugin ID)
 * @param vis the default visibility of messages
 * @param obj the reference to object instance
 * @return non-<code>null</code> logger name
 */
  private static String getLoggerName(String className, String module, Visibility vis, ObjectRef obj) {
    // The obj parameter must be non-null, since toString is called on it.
    return className + "|" + module + "|" + vis + "|" + obj.toString();
  }

  /**
 * Private Constructor for Object Logger.  Use {@link #getLogger} instead.
 * @param className the class to which the logger is associated
 * @param module the global module name
 * @param visibility the default visibility of messages
 * @param obj the reference to the object instance
 * @param nlsBundleNameArray optional vararg for identifying source resource bundles
 */
  private ObjectLogger(String className, String module, Visibility visibility, ObjectRef obj, String... nlsBundleNameArray) {
    String logBundle = null;
    // A null or empty array, or a null first name, all mean no bundles at all, even if later names
    // are given.
    if ((null == nlsBundleNameArray) || (0 == nlsBundleNameArray.length) || (null == nlsBundleNameArray[0]))
      nlsBundleNameArray = new String[] { }; // substitute for null

    if (0 < nlsBundleNameArray.length)
      logBundle = nlsBundleNameArray[0]; // set Logger primary bundle name from arg

    m_nlsBundles.add(nlsBundleNameArray);

    // The underlying logger uses only the first bundle name; the repository lookups search every
    // name.
    m_log = Logger.getLogger(className, logBundle);

    m_defaultVisibility = visibility;
    m_className = className;
    m_module = module;
    m_objRef = obj;

    // The level is read once at construction, so later changes in the service do not reach this
    // logger.
    cacheLevel();
  }

  /**
   * Starts as a private instance; getOLDiag falls back to the shared singleton only if this is set
   * to null.
   */
  private OLDiag m_oldiag = new OLDiag();

  public void setOLDiag(OLDiag oldiag) {
    m_oldiag = oldiag;
  }

  /** Called by underlying implementation when generating incidents */
  public OLDiag getOLDiag() {
    if (null == m_oldiag) {
      m_oldiag = OLDiag.getInstance();
    }
    return m_oldiag;
  }

  /** The underlying logger instance. */
  private Logger m_log;

  private String m_className;
  private String m_module;
  private ObjectRef m_objRef;
  private Level m_level;
  private Visibility m_defaultVisibility;
  private MultiResourceBundle m_nlsBundles = new MultiResourceBundle();

  static {
    // These classes are used in the incident flow. Pre-load them so that loading them cannot fail
    // while handling an exception and mask the original error.
    Class<?>[] tmp = { NlsStringInfo.class, ObjectRef.class, ThrowableWrapper.class };
  }


  /**
   * Create an Object Logger. Its level is <code>WARNING</code> unless {@link ObjectLoggerService}
   * is initialized, in which case the level is taken from the service.
   * @param className the name of the class to which the logger is associated
   * @param module the global module name
   * @param vis the default visibility of messages
   * @param guid the global unique id of the object
   * @param intDetail the integer detail of the object
   * @param strDetail optional String detail for the object
   * @param nlsBundleNameArray optional vararg for identifying source resource bundles
   * @return a new Object Logger
   */
  private static ObjectLogger getLogger(String className, String module, Visibility vis, String guid, Long intDetail, String strDetail, String... nlsBundleNameArray) {
    // A new logger is built on every call; nothing is cached, though getLoggerName exists for that
    // purpose.
    ObjectRef objRef = new ObjectRef(guid, intDetail, strDetail);
    ObjectLogger logger = null;
    if (null == logger)
      logger = new ObjectLogger(className, module, vis, objRef, nlsBundleNameArray);
    return logger;
  }

  /** Just like {@link #getLogger}, with USER visibility of messages. */
  public static ObjectLogger getUserLogger(String className, String module, String guid, Long intDetail, String strDetail, String... nlsBundleNameArray) {
    return getLogger(className, module, Visibility.USER, guid, intDetail, strDetail, nlsBundleNameArray);
  }

  /** Just like {@link #getLogger}, with SUPPORT_ONLY visibility of messages. */
  public static ObjectLogger getSupportLogger(String className, String module, String guid, Long intDetail, String strDetail, String... nlsBundleNameArray) {
    return getLogger(className, module, Visibility.SUPPORT_ONLY, guid, intDetail, strDetail, nlsBundleNameArray);
  }

  private void cacheLevel() {
    // Until ObjectLoggerService is initialized, only WARNING and above go to the repository.
    m_level = Level.WARNING; // default to filter messages less than WARNING level
    if (ObjectLoggerService.getInstance().isInitialized())
      m_level = ObjectLoggerService.getInstance().getLevel(m_module, m_objRef);
  }


 /**
 * Get the NLS message and construct an NlsStringInfo object with the translation information.
 * @param deflt the default string to be logged - interpreted as a key when {@link MultiResourceBundle} is used
 * @param params optional vararg of parameters to pass to {@link MessageFormat}
 * @return NlsStringInfo
 */
  private NlsStringInfo getNlsInfo(String deflt, Object... params) {
    String nlsMsg = deflt;
    String msgId = null;
    String rbName = null;

    try {
      // The default text doubles as the lookup key; a missing key throws MissingResourceException
      // and the default values are kept.
      nlsMsg = m_nlsBundles.getString(deflt); // get translated string using the default string as the key
      msgId = deflt; // if a translation exists, use the id as the default
      rbName = m_nlsBundles.getBundleNameWithKey(deflt); // find the right bundle for the message id

      // Formatting happens only when a translation is found, so an untranslated message is stored
      // unformatted with its params.
      if ((null != params) && (0 < params.length))
        nlsMsg = MessageFormat.format(nlsMsg, params);
    }
    catch (MissingResourceException e) {
      // No translation: use default init values.
    }
    catch (Throwable e) {
      // Any other failure is logged locally and the message falls back to the untranslated text.
      m_log.throwing(this.getClass().toString(), "getNlsInfo", e);
    }

    return new NlsStringInfo(nlsMsg, msgId, rbName, params);
  }


  //
  // Logging methods
  //

  public void incident(Integer errorNumber, String emdUrl, String message, Object... params) {
    log(Level.INCIDENT, errorNumber, emdUrl, message, params);
  }

  public Level getThrowableLevel(Level level) {
    // Throwable details are never logged at INCIDENT, so a stack trace cannot trigger a second
    // incident.
    if (Level.INCIDENT.equals(level))
         return Level.SEVERE;
    return level;
  }
   
  /**
   * The underlying logger cannot take INCIDENT, so it receives SEVERE instead.
   */
  private Level getIncidentLogLevel(Level level){
    if (Level.INCIDENT.equals(level))
         return Level.SEVERE;
    return level;
  }

  /**
  * Log to the underlying logger and store in the repository; a repository error is
  * logged as a warning. A Throwable given as the last of <code>params</code> is logged as well.
  * <p>
  * If <code>message</code> was specified as a resource bundle key name that cannot be found,
  * the key name will be logged.
  */
  public void log(Level level, Integer errorNumber, String emdUrl, String message, Object... params) {


    // This replaces a trailing Throwable in params with a wrapper before formatting, so the
    // message shows the Throwable's text.
    Throwable thrown = getThrowable(params);
    if (null != thrown) {
      // The Throwable is logged first, support-only, with an INCIDENT level turned into SEVERE
      // so it cannot trigger a second incident.
      throwing(getThrowableLevel(level), Visibility.SUPPORT_ONLY, this.getClass().toString(), "logSysMessage", thrown, null);
    }
    m_log.log(getIncidentLogLevel(level),message, params);
    // Repository failures are reduced to a warning and never reach the caller.
    try {
      logMessage(level, m_defaultVisibility, getNlsInfo(message, params), errorNumber, emdUrl);
    }
    catch (Throwable t) {
      m_log.warning("Ignoring exception logging message to repository: " + t.getMessage());
      m_log.finest("Exception logging message to repository: ", t);
    }
  }

  /**
 * Get the {@link Throwable}, if present, as the last element of the parameter list.
 * A found Throwable is replaced in <code>params</code> by a wrapper carrying its message.
 * @param params may be <code>null</code>
 * @return the Throwable, if one is the last element of <code>params</code>, <code>null</code> otherwise
 */
  public static Throwable getThrowable(Object[] params) {
    // When params is null or empty, last is -1 and the method returns null.
    int last = ((null == params) ? -1 : (params.length - 1)); // start at end (i.e. last params arg == throwable)
    if (0 <= last) {
      Object o = params[last];  // get pot. throwable

      if (o instanceof Throwable) { // does a throwable exist at end of array?
        Throwable thrown = (Throwable) o;
        String msg = getThrowableMessage(thrown);
        // Mutates the caller's array, so a second call finds the wrapper and returns the same
        // Throwable.
        params[last] = new ThrowableWrapper(thrown, msg); // wrap with its message
        return thrown;
      }
      else if (o instanceof ThrowableWrapper) { // already wrapped?
        ThrowableWrapper tw = (ThrowableWrapper) o;
        return tw.getThrowable();
      }
    }
    return null;
  }
 
  public static String getThrowableMessage(Throwable thrown) {
    String message = thrown.getMessage();
    // Falls back to the class name when the message is null or empty, so the text is never blank.
    if (LangUtil.isEmpty(message))
      message = thrown.getClass().getName();
    return message;
  }

  /** Underlying implementation. */
  protected EMDiagResult captureDiagData(Connection conn, EMDiag emdiag, ObjectRef objRef, NlsStringInfo message) {
    String errMsg = message.getMessageId();

    // An untranslated message is still captured, but a warning is logged first because incidents
    // need a message id.
    if (null == errMsg) { // no translation was found for the message
      errMsg = message.getDefault();
      throwing(Level.WARNING, Visibility.SUPPORT_ONLY, "captureDiagData", "ObjectLogger", new IllegalArgumentException("Untranslated: " + errMsg), null);
    }

    // Reuses the params and finds the already wrapped Throwable, so no new wrapping happens here.
    return this.getOLDiag().captureDiagData(m_log, emdiag, conn, objRef.getObjectGuid(), objRef.getIntDetail(), objRef.getStringDetail(),
                                            errMsg, message.getMessageParams(), getThrowable(message.getMessageParams()), null, null, null, null);
  }

  private void logIncident(Connection conn, ObjectRef objRef, NlsStringInfo message) {
    EMDiagFactory diagFactory = EMDiagFactory.getInstance("EMOMS");

    // When there is no diag factory, the incident is dropped with a warning and no exception
    // reaches the caller.
    if (diagFactory == null) {
      // we failed entirely to get an EMDiag facility, just log a warning
      this.throwing(Level.WARNING, Visibility.SUPPORT_ONLY, "logIncident", "ObjectLogger", new IllegalStateException("Unable to initialize EMDiagFactory. Incident cannot be created."), null);
    }
    else {
      EMDiag emdiag = diagFactory.getEMDiagObject(m_className, message.getMessageBundle(), m_module);
      captureDiagData(conn, emdiag, objRef, message); // invokes emdiag
    }
  }

  /** Calls the <code>logMessage</code> API in {@link ObjectLoggerService}
   * inside a try/catch block that guards error propagation into the caller's
   * context. Incidents are also captured here.
   * @param level the {@link Level} for the log message.
   * @param visibility the {@link Visibility} for the log message.
   * @param message the NLS information of the message
   * @param errorNumber optional error number
   * @param emdUrl optional agent URL
   */
  private void logMessage(Level level, Visibility visibility, NlsStringInfo message, Integer errorNumber, String emdUrl) {

    try {
      // Repository logging depends on the cached object level, but incidents below are created
      // regardless of it.
      if (isObjectLoggable(level)) {
        ObjectLoggerService.getInstance().logMessage(level, visibility, m_module, m_objRef, message, errorNumber, emdUrl);
      }
      if (Level.INCIDENT.equals(level)) {
        //always generate incidents, regardless of the object log level
        Connection conn = null;
        conn = ObjectLoggerService.getInstance().useConnection();
        logIncident(conn, m_objRef, message);
      }
    }
    catch (Throwable e) {
      // Handled by the early return in throwing, which only writes to the underlying logger, so
      // this cannot recurse.
      throwing(Level.SEVERE, visibility, this.getClass().toString(), LOG_MESSAGE_METHOD, e, null);
    }
  }

  private void logMessage(Level level, Visibility visibility, String message, Object... params) {
    logMessage(level, visibility, getNlsInfo(message, params), null, null);
  }

  /** {@inheritDoc} */
  @Override
  public void entering(String sourceClass, String sourceMethod, Object... params) {
    m_log.entering(sourceClass, sourceMethod, params);

    Level level = Level.FINE;
    // The message is built only when it will be stored, which avoids string work for FINE calls.
    if (isObjectLoggable(level)) {
      String message = "Entering: " + sourceClass + "." + sourceMethod;
      if (null != params && 0 < params.length)
        message += " " + Arrays.toString(params);

      logMessage(level, Visibility.SUPPORT_ONLY, message);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void exiting(String sourceClass, String sourceMethod, Object result) {
    m_log.exiting(sourceClass, sourceMethod, result);

    Level level = Level.FINE;
    if (isObjectLoggable(level)) {
      String message = "Exiting: " + sourceClass + "." + sourceMethod;
      if (null != result)
        message += " " + result;

      logMessage(level, Visibility.SUPPORT_ONLY, message);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void throwing(String sourceClass, String sourceMethod, Throwable thrown) {
    // Logged at FINE level with SUPPORT_ONLY visibility.
    throwing(Level.FINE, Visibility.SUPPORT_ONLY, sourceClass, sourceMethod, thrown, null);
  }

  /**
	 * Log a Throwable to the underlying logger and, if loggable, to the repository using the module
	 * specified at creation time for the Object Logger.
	 * @param level the level the throwing message should be logged as (see {@link #getThrowableLevel})
	 * @param visibility
	 * @param sourceClass
	 * @param sourceMethod
	 * @param thrown
	 * @param extraMsg optional message logged before the Throwable
	 */
  private void throwing(Level level, Visibility visibility, String sourceClass, String sourceMethod, Throwable thrown, String extraMsg) {
    // Breaks the recursion: errors raised inside logMessage go only to the underlying logger.
    if (this.getClass().toString().equals(sourceClass) && LOG_MESSAGE_METHOD.equals(sourceMethod)) {
      String message = getThrowableMessage(thrown);
      m_log.severe("Error saving exception to repos: " + message, thrown);
      return;
    }

    if (null != extraMsg)
      m_log.log(level, extraMsg);

    m_log.throwing(sourceClass, sourceMethod, thrown);

    if (isObjectLoggable(level)) {
      if (null != extraMsg)
        logMessage(level, visibility, extraMsg);

      String message = "Throwing: ";
      if ((null != sourceClass) || (null != sourceMethod))
        message += sourceClass + "." + sourceMethod + "() ";

      message += getThrowableMessage(thrown);
      logMessage(level, visibility, message); // short message - first line of throwable

      // The full trace is always SUPPORT_ONLY, whatever visibility the summary line has.
      logMessage(getThrowableLevel(level), Visibility.SUPPORT_ONLY, LangUtil.getStackTrace(thrown)); // full stack trace
    }
  }

  //
  // Visibility routing methods
  //

  /** Log a message with system visibility.
  *
  * @param level the level to use for the log message; any level other than Level.INCIDENT is logged as Level.SEVERE
  * @param message String to be interpreted as a key when {@link MultiResourceBundle} is used, otherwise
  *         the actual message
  * @param params optional vararg of parameters to pass
  *         to the NLS {@link MessageFormat} class
  */
  public void logSystemVisible(Level level, String message, Object... params) {
    // Every level except INCIDENT is raised to SEVERE, so system-visible messages are never
    // filtered as minor.
    if (!Level.INCIDENT.equals(level))
      level = Level.SEVERE;
    logp(level, Visibility.SYSTEM, null, null, message, params);
  }

  /** Log a message visible to the end-user.
  *
  * @param level the level to use for the log message
  * @param message String to be interpreted as a key when {@link MultiResourceBundle} is used, otherwise
  *         the actual message
  * @param params optional vararg of parameters to pass
  *         to the NLS {@link MessageFormat} class
  */
  public void logUserVisible(Level level, String message, Object... params) {
    logp(level, Visibility.USER, null, null, message, params);
  }

  /** Log a message visible to support only.
  *
  * @param level the level to use for the log message
  * @param message String to be interpreted as a key when {@link MultiResourceBundle} is used, otherwise
  *         the actual message
  * @param params optional vararg of parameters to pass
  *         to the NLS {@link MessageFormat} class
  */
  public void logSupportOnly(Level level, String message, Object... params) {
    logp(level, Visibility.SUPPORT_ONLY, null, null, message, params);
  }

  //
  // Necessary re-definitions due to overriding some Logger methods for local instance
  //

  /** {@inheritDoc} */
  @Override
  public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params, Throwable thrown) {
    // Passes when either the underlying logger or the object level accepts the message.
    if (!isLoggable(level))
      return;

    if ((null != thrown)) {
      int origLen = (null == params) ? 0 : params.length;
      // Appends the Throwable as the last param so getThrowable finds it; a copy keeps the
      // caller's array unchanged.
      if (0 == origLen)
        params = new Object[] { thrown };
      else {
        params = Arrays.copyOf(params, origLen + 1); // append the Throwable as last parameter
        params[origLen] = thrown;
      }
    }

    logp(level, m_defaultVisibility, sourceClass, sourceMethod, msg, params);
  }

  private void logp(Level level, Visibility visibility, String sourceClass, String sourceMethod, String msg, Object... params) {
    if (!isLoggable(level))
      return;

    Throwable thrown = getThrowable(params);

    // With a null message only the Throwable is logged.
    if (null != msg) {
      // By this point getThrowable has put a wrapper in the array, so the Throwable prints as its
      // message text.
      m_log.log(getIncidentLogLevel(level), msg, params);
      logMessage(level, visibility, msg, params);
    }

    if (null != thrown)
      throwing(getThrowableLevel(level), Visibility.SUPPORT_ONLY, sourceClass, sourceMethod, thrown, null); // cannot be Level.INCIDENT
  }


 /**
 * Check if a message of the given level would actually be logged by this logger.
 * This check is based both on the level of the underlying logger and on the
 * Object Logger level for this logger.
 * @param level a message logging level
 * @return true - level is loggable in the underlying logger or in ObjectLogger, or false - otherwise
 */
  @Override
  public boolean isLoggable(Level level) {
    return (m_log.isLoggable(level) || isObjectLoggable(level));
  }

 /**
 * Check if a message of the given level would be loggable to the repository for this logger.
 * @param level a message logging level
 * @return true - the level is loggable by this logger
 */
  private boolean isObjectLoggable(Level level) {
    // Lower intValue means finer, so a FINE cached level stores FINE and above.
    return (getLevel().intValue() <= level.intValue());
  }

  /**
	 * Get the log level cached when this logger was created.
	 * @return the Object Logger level
	 */
  public Level getLevel() {
    // Fixed at construction by cacheLevel; setLevel has no effect on it.
    return m_level;
  }

  /**
	 * Ignored: the level is taken from {@link ObjectLoggerService}.
	 * @param level ignored
	 */
  public void setLevel(Level level) {
  }

  //
  // Pass-through overrides to the underlying Logger
  // ===============================================
  //

 /**
 * Adds a handler to the underlying logger. No Handler is used for repository
 * logging, see {@link ObjectLoggerService#logMessage}.
 * @param handler non-null handler
 */
  @Override
  public void addHandler(Handler handler) {
    m_log.addHandler(handler);
  }

 /**
 * Removes the specified handler from the underlying logger. No Handler is used for repository
 * logging, see {@link ObjectLoggerService#logMessage}.
 * @param handler non-null handler
 */
  @Override
  public void removeHandler(Handler handler) {
    m_log.removeHandler(handler);
  }

 /**
 * Removes all of the handlers of the underlying logger. No Handler is used for repository
 * logging, see {@link ObjectLoggerService#logMessage}.
 */
  @Override
  public void removeAllHandlers() {
    m_log.removeAllHandlers();
  }

 /**
 * Returns list of Handlers of the underlying logger.
 * @return an array of the registered handlers
 */
  @Override
  public Handler[] getHandlers() {
    return m_log.getHandlers();
  }

 /**
 * Set UseParentHandlers of the underlying logger.
 * @param useParentHandlers
 */
  @Override
  public void setUseParentHandlers(boolean useParentHandlers) {
    m_log.setUseParentHandlers(useParentHandlers);
  }

 /**
 * Return state of UseParentHandlers of the underlying logger.
 * @return getUseParentHandlers
 */
  @Override
  public boolean getUseParentHandlers() {
    return m_log.getUseParentHandlers();
  }


  /**
   * Stands in for a Throwable in params so MessageFormat prints the message, while the Throwable
   * itself stays reachable.
   */
  static class ThrowableWrapper {

    private final Throwable m_th;
    private final String    m_msg;

    ThrowableWrapper(Throwable th, String msg) {
      m_th = th;
      m_msg = msg;
    }

    Throwable getThrowable() {
      return m_th;
    }

    @Override
    public String toString() {
      return m_msg;
    }
  } // ThrowableWrapper

} // ObjectLogger
