/*
 * Static helpers for the OHS model code. They cover message lookup in the client locale, JMX
 * object-name parsing, conversion between a period in seconds and a value/unit pair, and reading a
 * message out of JMX-wrapped exceptions. They also resolve credential references and format
 * numbers. The three getMessage overloads all reach one method that loads a bundle through
 * getResourceBundle and formats only when arguments are given. getTimeInSec and parseTime are
 * inverses over week, day, hour, minute and second. Failures are rethrown as EMSystemException or
 * EMApplicationException carrying localized messages.
 */
package oracle.sysman.emas.model.ohs;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Common utility class for Oracle HTTP Server
 */
public class OHSUtil
{
  /** Logger */
  private static final Logger s_log = Logger.getLogger (OHSUtil.class);

  /**
   * @param rbClass
   * @return ResourceBundle
   */
  static public ResourceBundle getResourceBundle (final String rbClass)
  {
    // The locale is read on every call, so the bundle follows the current client.
    // ResourceBundle.getBundle falls back through less specific locales and throws
    // MissingResourceException when no bundle matches.
    Locale locale = NLSUtil.getClientLocale ();
    return ResourceBundle.getBundle (rbClass, locale);
  }

  /**
   * @param object
   * @return ObjectName
   */
  static public ObjectName getObjectName (final String object)
  {
    try
    {
      // The checked MalformedObjectNameException is turned into an unchecked EMSystemException, so
      // callers need no try block. The summary key INVALID_OBJECTNAME is taken from the OHSMsg
      // bundle.
      return new ObjectName (object);
    }
    catch (MalformedObjectNameException me)
    {
      LocalizedMessage sumMsg;
      sumMsg = new LocalizedMessage ("oracle.sysman.emas.rsc.ohs.OHSMsg", "INVALID_OBJECTNAME");
      throw new EMSystemException (
                                   MessageType.ERROR, sumMsg, null, me);
    }
  }

  /**
   * @param period
   * @param unit
   * @return value
   */
  static public long getTimeInSec (final long period, final String unit)
  {
    // These are seconds per unit. For example, period 2 with unit "day" returns 2 * 86400 =
    // 172800.
    long weeksec = 604800;
    long daysec = 86400;
    long hoursec = 3600;
    long minsec = 60;

    // Matching is exact and case-sensitive, and a null unit throws NullPointerException here.
    if (unit.equals ("week"))
    {
      return period * weeksec;
    }

    else if (unit.equals ("day"))
    {
      return period * daysec;
    }

    else if (unit.equals ("hour"))
    {
      return period * hoursec;
    }

    else if (unit.equals ("minute"))
    {
      return period * minsec;
    }

    else if (unit.equals ("second"))
    {
      return period;
    }

    else
    {
      // An unknown unit such as "Week" or "month" yields 0, the same result as a zero period.
      return 0;
    }
  }

  /**
   * @param period
   * @return Value and its corresponding unit.
   */
  static public Map<String, Object> parseTime (final Long period)
  {
    // The map holds "value" (a boxed long) and "unit" (one of the five unit names accepted by
    // getTimeInSec).
    Map<String, Object> map = new HashMap<String, Object>();

    long weeksec = 604800;
    long daysec = 86400;
    long hoursec = 3600;
    long minsec = 60;

    // Units are tried from largest to smallest, and the first that divides evenly wins. For
    // example, 7200 is not a multiple of 604800 or 86400 but is a multiple of 3600, giving value
    // 2, unit "hour". A period of 0 gives 0 "week". A null period throws NullPointerException when
    // unboxed.
    if ((period % weeksec) == 0)
    {
      map.put ("value", period / weeksec);
      map.put ("unit", "week");
    }
    else
    {
      if ((period % daysec) == 0)
      {
        map.put ("value", period / daysec);
        map.put ("unit", "day");
      }
      else
      {
        if ((period % hoursec) == 0)
        {
          map.put ("value", period / hoursec);
          map.put ("unit", "hour");
        }
        else
        {
          if ((period % minsec) == 0)
          {
            map.put ("value", period / minsec);
            map.put ("unit", "minute");
          }
          else
          {
            // If no unit divides evenly, for example 90, the raw seconds are kept as unit
            // "second".
            map.put ("value", period);
            map.put ("unit", "second");
          }
        }
      }
    }
    // Passing the returned value and unit to getTimeInSec gives back the original period.
    return map;
  }

  /**
   * @param e
   * @return Exception Message
   */
  static public String getExceptionMessage (final Exception e)
  {
    // A null exception yields an empty string rather than null.
    if (e == null)
      return "";

    // For an MBeanException, the message of the wrapped target exception is used instead of the
    // wrapper's own.
    if (e instanceof MBeanException)
    {
      MBeanException mex = (MBeanException)e;
      return (mex.getTargetException ().getMessage ());
    }

    // The cause is examined only one level deep. Any non-null cause decides the result, even when
    // the outer exception has its own message.
    if (e.getCause () != null)
    {
      if (e.getCause () instanceof MBeanException)
      {
        MBeanException mex = (MBeanException)e.getCause ();
        return (mex.getTargetException ().getMessage ());
      }

      else if (e.getCause () instanceof RuntimeMBeanException)
      {
        RuntimeMBeanException rex = (RuntimeMBeanException)e.getCause ();
        return (rex.getTargetException ().getMessage ());
      }
      else
      {
        // Other causes give their localized message, which may itself be null.
        return e.getCause ().getLocalizedMessage ();
      }
    }
    // With no cause, the localized message is preferred and getMessage is the final fallback, so
    // null can still be returned.
    if (e.getLocalizedMessage () != null)
    {
      return e.getLocalizedMessage ();
    }
    return e.getMessage ();
  }

  /**
   * @param key
   * @return message for key from message bundle
   */
  static public String getMessage (final String key)
  {
    // Null arguments mean the bundle text is returned without MessageFormat processing.
    return getMessage (key, null);
  }

  /**
   * formats the message based on arguments
   * 
   * @param key
   * @param msgArgs
   * @return
   */
  static public String getMessage (final String key, final Object[] msgArgs)
  {
    // The default bundle is OHSConstants.RES_BNDLE_CLASS.
    return getMessage (OHSConstants.RES_BNDLE_CLASS, key, msgArgs);
  }

  /**
   * formats the message based on arguments
   * 
   * @param rbCls
   * @param key
   * @param msgArgs
   * @return
   */
  static public String getMessage (final String rbCls,
                                   final String key, final Object[] msgArgs)
  {
    ResourceBundle rb;
    String msg;

    rb = getResourceBundle (rbCls);
    // A key missing from the bundle throws MissingResourceException.
    msg = rb.getString (key);
    // Formatting happens only when arguments are given. For example, "Server {0} down" with
    // {"ohs1"} becomes "Server ohs1 down". With null, braces and single quotes in the pattern are
    // returned as written.
    if (msgArgs != null)
      msg = MessageFormat.format (msg, msgArgs);
    return msg;
  }

  /**
   * @param credBean
   * @param conn
   * @return EMCredentialReference
   */
  static public EMCredentialReference getCredentialReference (
                                                              final EMCredsSegmentBean credBean,
                                                              final Connection conn)
  {
    EMCredentialReference ref;
    String errorMessage;
    LocalizedMessage conciseMesage;

    s_log.fine ("Inside getCredentialReference()...");

    // If editing on the Credential Set
    try
    {
      // Reference types are compared by their int values. A bean with no reference throws
      // NullPointerException here, which the generic catch turns into the CRED_INIT_ERROR text
      // because that exception has no message.
      if ((credBean.getCredentialReference ().getCredReferenceType ().getValue ()) == (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue ()))
      {
        // A credential-set reference is returned as the same object, only cast.
        ref = (EMCredentialReferenceForCredSet)credBean.getCredentialReference ();
        return ref;
      }

      // if creating new NamedCredential Use
      else if ((credBean.getCredentialReference ().getCredReferenceType ().getValue ()) == (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue ()))
      // save the Credential and create EMCredentialReference taking the
      // credential guid returned
      // while creating the Named Credential
      {
        // A new credential is saved through the credential service using the caller's connection,
        // and the returned guid identifies it.
        EMCredentialService cs = EMSecurityContext.getCredentialService ();

        ref = credBean.getCredentialReference ();
        String refguid = cs.saveCredentialReference (conn, ref);

        // commit runs on the caller's connection, so it also commits any other pending work on
        // that connection. The save is made durable before it is read back.
        conn.commit ();

        // The reference is re-fetched by guid, so the caller gets the stored reference rather than
        // the bean's unsaved one.
        ref = createReferenceUsingCredGuid (refguid);

        return ref;
      }
      else
      // For valid reference
      {
        // Any other reference type is returned unchanged.
        return (credBean.getCredentialReference ());
      }
    }
    catch (EMCredentialException e)
    {
      errorMessage = e.getMessage ();
      // Errors for no preferred credential set and no selection made are not logged as severe, but
      // they are still thrown to the caller.
      if (
          (e.getErrorCode () != EMCredentialException.ErrorCode.PrefCredNoSet) &&
          (e.getErrorCode () != EMCredentialException.ErrorCode.NoSelectionDone))
      {
        s_log.severe (errorMessage, e);
      }

      conciseMesage = new LocalizedMessage (errorMessage);
      // The credential error text is used as both the summary and the detail.
      throw new EMApplicationException (MessageType.ERROR, conciseMesage, conciseMesage);
    }
    catch (Exception e)
    {
      errorMessage = e.getMessage ();
      if (errorMessage == null)
      {
        // Exceptions without a message fall back to the CRED_INIT_ERROR text from the default
        // bundle.
        errorMessage = getMessage ("CRED_INIT_ERROR");
      }

      s_log.severe (errorMessage, e);
      conciseMesage = new LocalizedMessage (errorMessage);
      // Here the summary is null and the text goes only into the detail message.
      throw new EMApplicationException (MessageType.ERROR, null, conciseMesage);
    }
  }

  /**
   * @param credguid
   * @return EMCredentialReference created using the guid passed for
   *         NamedCredential
   */
  static private EMCredentialReference createReferenceUsingCredGuid (final String credguid) throws EMCredentialException
  {
    EMCredentialService cs = EMSecurityContext.getCredentialService ();
    // Errors from this lookup propagate as EMCredentialException and are handled by the caller's
    // first catch.
    EMCredentialReference ref = cs.getCredentialReference (credguid);
    return ref;
  }

  /**
   * Formats a number for the client locale with two fraction digits.
   * 
   * @param doubleVal
   * @return formatted number.
   */
  public static String formatNumberForLocale (final Object doubleVal)
  {
    // The value is parsed from its string form, so any Number or numeric String is accepted. A
    // null becomes "null" and throws NumberFormatException.
    double doubleNum = Double.parseDouble ("" + doubleVal);

    String formattednumber = NLSUtil.formatNumber (NLSUtil.getClientLocale (), doubleNum, 2, 2);

    return (formattednumber);
  }

}
