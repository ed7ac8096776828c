package oracle.sysman.emSDK.swlib.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides generic utility functionality that can be used across the swlib
 * subsystems.
 */
public class Util
{
  /** Logger name for the storage library */
  public static final String SWLIB_STORAGE_LOGGER = "swlib.storage";

  /** Logger name for components */
  public static final String SWLIB_COMP_LOGGER  = "swlib.comp";

  /** Logger name for the metadata repository */
  public static final String SWLIB_MD_LOGGER  = "swlib.md";

  /** Logger name for emcli */
  public static final String SWLIB_EMCLI_LOGGER  = "swlib.emcli";

  /**
   * Default name of the utility logger.
   */
  public static String loggerName = "swlib.util";

  /**
   * The logger is created once, when the class is initialised, from the value loggerName holds at
   * that moment. Assigning loggerName later does not redirect this logger.
   */
  private static Logger logger = Logger.getLogger(loggerName);

  /**
   * This threshold is used to limit the length of the exception message
   *  returned to caller.
   */
  private static int EX_MSG_UPPER_LMT = 300;

  /**
   * Returns the first usable message found in the cause chain.
   * @param t - the source Throwable
   * @return the exception message.
   */
  static String getExceptionMessage(Throwable t)
  {
    // Iterations 0 through 6 are examined, so at most seven throwables are checked: the given one
    // plus six causes. A longer or cyclic cause chain ends in "Unknown error" instead of recursing
    // without end.
    return getExceptionMessage(t, 0, 6);
  }

  /**
   * Implements getExceptionMessage logic, following at most maxIters causes.
   * @return the exception message.
   */
  private static String getExceptionMessage(Throwable t, int iteration, int maxIters)
  {
    if ((t == null) || (iteration > maxIters))
    {
      return "Unknown error";
    }
    // A message equal to the literal text "null" counts as no message. The search moves on to the
    // cause rather than returning that text.
    if ((t.getMessage() == null) || ("null".equals(t.getMessage()))) {
      return getExceptionMessage(t.getCause(), iteration + 1, maxIters);
    }
    String msg = t.getMessage();
    if (msg == null) {
      msg = "Unknown error";
      return msg;
    }
    // Messages are cut to EX_MSG_UPPER_LMT characters. A 450-character message returns its first
    // 300; a 120-character one is returned whole.
    int upLimt = msg.length() > EX_MSG_UPPER_LMT ? EX_MSG_UPPER_LMT : msg.length();
    return msg.substring(0, upLimt);
  }

  /**
   * Returns the resource key and arguments of the first <code>LocalizedException</code> found
   *  in the chain.
   * @param thrown - the source Throwable
   * @return a <code>LocalizedException</code> containing resource key and argument list;
   *          could be <code>null</code>
   */
  static LocalizedException mineResourceKeyAndArgs(Throwable thrown)
  {
    // Same bound as getExceptionMessage: at most seven throwables are examined. Null is returned
    // when none of them carries a resource key.
    return mineResourceKeyAndArgs(thrown, 0, 6);
  }

  /**
   * Implements mineResourceKeyAndArgs logic.
   */
  private static LocalizedException mineResourceKeyAndArgs(Throwable t, int iteration, int maxIters)
  {
    LocalizedException result = null;
    if ((iteration > maxIters) || (t == null)) {
      return result;
    }
    ResourceKey rk = null;
    Object[] args = null;
    if (t instanceof LocalizedException)
    {
      rk = ((LocalizedException)t).getMessageKey();
      args = ((LocalizedException)t).getMessageArguments();
    }
    else if (t instanceof LocalizedRuntimeException)
    {
      rk = ((LocalizedRuntimeException)t).getMessageKey();
      args = ((LocalizedRuntimeException)t).getMessageArguments();
    }
    // A localized exception whose key is null does not end the search. Its arguments are dropped
    // and its cause is examined next.
    if (rk == null) {
      result = mineResourceKeyAndArgs(t.getCause(), iteration + 1, maxIters);
    } else {
      // The result is always a new LocalizedException, even when the key came from a
      // LocalizedRuntimeException, so callers see a single type.
      result = new LocalizedException(rk, args);
    }
    return result;
  }

  /**
   * Returns the localization key id of the input <code>Throwable</code> that may
   *  contain cause exceptions.
   * @param thr the source Throwable
   * @return the resource key id; we return <code>null</code> if there is no resource key
   */
  static String getCauseKeyId(Throwable thr)
  {
    // Only thr itself is inspected, not its causes. Any other type, or a null thr, yields null.
    String causeKeyId = null;

    if (thr instanceof LocalizedException)
    {
      ResourceKey rk = ((LocalizedException)thr).getMessageKey();
      if (rk != null)
      {
        causeKeyId = rk.getId();
      }
    }
    else if (thr instanceof LocalizedRuntimeException)
    {
      ResourceKey rk = ((LocalizedRuntimeException)thr).getMessageKey();
      if (rk != null)
      {
        causeKeyId = rk.getId();
      }
    }

    return causeKeyId;
  }

  /**
   * Instantiates the <code>oracle.sysman.swlib.common.util.DBResourceKey</code> by using
   *  the passed arguments, or an <code>UnlocalizableResourceKey</code> holding the
   *  default value when nlsid or subsystem is missing.
   * @param nlsid The NLS ID for the message key
   * @param subsystem the location/subsystem of the message key
   * @param defaultValue a default string to be used in case the resource bundle
   *  does not contain this key (including NLS support).
   * @return the resource key, or <code>null</code> if it could not be created
   */
  public static ResourceKey getDBResourceKey(String nlsid, String subsystem, String defaultValue)
  {
    ResourceKey result = null;
    // The database-backed key needs both nlsid and subsystem. If either is null, an unlocalizable
    // key is built from defaultValue instead. If defaultValue is null as well, null is returned.
    if ((nlsid != null) && (subsystem != null))
    {
      String className = "oracle.sysman.swlib.common.util.DBResourceKey";
      Class dbrClass = null;
      try
      {
        // Every reflective step logs its failure and leaves result null instead of throwing, so
        // callers must be ready for a null key.
        dbrClass = Class.forName(className);
      }
      catch (ClassNotFoundException cnfe)
      {
        logger.severe("Could not get class "+className+". Cause : "+cnfe.getMessage(), cnfe);
      }
      if (dbrClass != null)
      {
        Constructor constructor = null;
        try
        {
          constructor = dbrClass.getConstructor(new Class[] {String.class, String.class});
        }
        catch (NoSuchMethodException nsme)
        {
          logger.severe("Could not get constructor (String, String) in "+className+". Cause : "+nsme.getMessage(), nsme);
        }
        if (constructor != null)
        {
          try
          {
            // The key id joins the two parts with "@": nlsid "A" and subsystem "B" give "A@B".
            result = (ResourceKey)constructor.newInstance(new Object[] {nlsid+"@"+subsystem, defaultValue});
          }
          catch (InstantiationException ie)
          {
            logger.severe("Could not instantiate DBResourceKey. Cause : "+ie.getMessage());
          }
          catch (IllegalAccessException iae)
          {
            logger.severe("Could not access DBResourceKey constructor. Cause : "+iae.getMessage());
          }
          catch (InvocationTargetException ite)
          {
            logger.severe("Could not invoke DBResourceKey constructor. Cause : "+ite.getMessage());
          }
        }
      }
    }
    else if (defaultValue != null)
    {
      String className = "oracle.sysman.swlib.common.util.UnlocalizableResourceKey";
      Class unrClass = null;
      try
      {
        unrClass = Class.forName(className);
      }
      catch (ClassNotFoundException cnfe)
      {
        logger.severe("Could not get class "+className+". Cause : "+cnfe.getMessage(), cnfe);
      }
      if (unrClass != null)
      {
        Constructor constructor = null;
        try
        {
          constructor = unrClass.getConstructor(new Class[] {String.class});
        }
        catch (NoSuchMethodException nsme)
        {
          logger.severe("Could not get constructor (String) in "+className+". Cause : "+nsme.getMessage(), nsme);
        }
        if (constructor != null)
        {
          try
          {
            result = (ResourceKey)constructor.newInstance(new Object[] {defaultValue});
          }
          catch (InstantiationException ie)
          {
            logger.severe("Could not instantiate UnlocalizableResourceKey. Cause : "+ie.getMessage());
          }
          catch (IllegalAccessException iae)
          {
            logger.severe("Could not access UnlocalizableResourceKey constructor. Cause : "+iae.getMessage());
          }
          catch (InvocationTargetException ite)
          {
            logger.severe("Could not invoke UnlocalizableResourceKey constructor. Cause : "+ite.getMessage());
          }
        }
      }
    }
    return result;
  }
}
