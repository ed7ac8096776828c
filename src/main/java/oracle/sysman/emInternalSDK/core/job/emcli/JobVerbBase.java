package oracle.sysman.emInternalSDK.core.job.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.JobControlService;
import oracle.sysman.emdrep.jobs.convertor.Convertor;
import oracle.sysman.emdrep.jobs.framework.proxy.ConnectionProxy;

/**
 * Class for common method and definitions for EMCLI job verbs.
 *
 */

public abstract class JobVerbBase
{
  /**
   * Shared helpers for EMCLI job verbs: repository savepoint handling, message lookup and output
   * formatting.
   */
  public static final String PROPERTY_FILE = "property_file";
  public static final String PREVIEW_ARG_KEY = "preview";
  public static final String EMCLI_MODULE_NAME = JobTypeSignature.SupportedInterface.EMCLI.getName();
  protected static final String MULTI_VALUE_SEPARATOR = ";";   // for printing multiple values

/*
 * ORA-ddddd  
 */
  protected static final Pattern s_ORA_ERR_PATTERN = Pattern.compile("ORA-[0-9]{5}: ");

  /*
   * Exception class name prefix such as oracle.aaaa.bbbb.SomeException:
   */
  protected static final Pattern s_EXCEPTION_PATTERN = Pattern.compile("oracle\\.(\\.|\\w)+Exception\\s*:\\s*");
  /**
   * One or more blank spaces
   */
  protected static final Pattern s_WHITESPACE_PATTERN = Pattern.compile("\\s+");

  /**
   * One or more newlines together with surrounding whitespace
   */
  protected static final Pattern s_NEWLINE_PATTERN = Pattern.compile("\\s*\\n+\\s*");

  private static final String JobVerbBaseClassName = JobVerbBase.class.getName();

  private static final Logger s_log = Logger.getLogger(JobVerbBase.class);

  protected String m_emUser;
  protected Connection m_conn;
  protected JobControlService m_jcs;
  protected Locale m_locale;
  protected PrintStream m_out;
  protected PrintStream m_err;

  /**
   * m_inTxn and m_savePoint are set and cleared together. endRepositoryTxn does nothing unless
   * both are present.
   */
  private boolean m_inTxn = false;
  private Savepoint m_savePoint = null;
  private static final String SAVEPOINT = "EMCLI_REPOS_TXN_SAVEPOINT";

  /**
   * m_locale, m_out and m_err are left unset here. Subclasses must assign them before messages are
   * printed.
   */
  public JobVerbBase(Connection repConn,
                     String emUser)
  {
    m_emUser = emUser;
    m_jcs = new JobControlService();
    m_conn = repConn;
  } // JobVerbBase

  /**
   * Reset the EMCLI's JobControlService's context with a non-closing proxy of the
   * current connection
   */
  protected void resetContext()
  {
    // The proxy keeps the service from closing the verb's own connection. m_locale is read at call
    // time, so set it first.
    m_jcs.setContext(new JobControlService.
            JobControlServiceContext(ConnectionProxy.newInstance(m_conn, ConnectionProxy.Option.NO_CLOSE),
                                     EMCLI_MODULE_NAME,
                                     m_locale));
  }

  /**
   * startRepositoryTxn implements transaction setting. It sets up a save point, if transaction was not
   * started yet
   * The caller must call endRepositoryTxn, typically in a finally block
   * @throws SQLException
   */
  protected void startRepositoryTxn()
    throws SQLException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.entering(JobVerbBaseClassName, "startRepositoryTxn", new Object[]{m_inTxn, m_savePoint, m_conn});
    } // if
    // Nested calls reuse the first savepoint, so only the outermost start and end pair takes
    // effect.
    if (m_inTxn)
      return;   // already started
    m_savePoint = m_conn.setSavepoint(SAVEPOINT);
    m_inTxn = true;
  } // startRepositoryTxn

  /**
   * Implements the commit or rollback and finally closing of the active transaction
   * @param doCommit
   */
  protected void endRepositoryTxn(boolean doCommit)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.entering(JobVerbBaseClassName, "endRepositoryTxn", new Object[]{doCommit, m_inTxn, m_savePoint, m_conn});
    } // if
    if (!m_inTxn || null == m_savePoint)
    {
      return;   // nothing to do
    } // if
    try
    {
      // A commit covers all pending work on the connection, not only work done since the
      // savepoint. A rollback undoes only work done after the savepoint.
      if (doCommit)
      {
        m_conn.commit();
      }
      else
      {
        m_conn.rollback(m_savePoint);
      } // else
    }
    catch (SQLException sqe)
    {
      // The error is logged and not rethrown, so the caller cannot tell a failed commit from a
      // successful one.
      s_log.warning(sqe.getMessage(), sqe);
      // Nothing much can be done at this point. It should not block the EMCLI from showing the result
    }
    finally
    {
      // The state is always cleared, so a later startRepositoryTxn creates a new savepoint even
      // after a failure.
      m_inTxn = false;
      m_savePoint = null;
    } // finally
  } // endRepositoryTxn

  /**
   * Construct EMCLI output message
   * @param nlsid
   * @param messageParams
   * @return NLS resources filled with messageParams
   */
  protected String getNLSMessage(String nlsid,
                                 Object... messageParams)
  {
    return Convertor.getNLSMessage(m_locale,
                                   nlsid,
                                   messageParams);
  } // getNLSMessage

  /**
   * Prints the localized error message to the error stream
   * @param nlsid
   * @param messageParams
   */
  protected void printErrorMessage(String nlsid,
                                   Object... messageParams)
  {
    String errMsg = getNLSMessage(nlsid, messageParams);
    m_err.println(errMsg);
  } // printErrorMessage

  /**
   * Remove ORA- pattern and hide it
   * @param message
   * @return the text after the first ORA- prefix, up to the next one
   */
  protected String stripORApattern(String message)
  {
    // A null or empty message is returned unchanged, and so is text with no ORA code.
    if (!LangUtil.isEmpty(message))
    {
      Matcher matcher = s_ORA_ERR_PATTERN.matcher(message);
      if (matcher.find())
      {
        // Example: "ORA-00001: dup key ORA-06512: at x" yields "dup key", the text up to the next
        // code.
        int startMsg = matcher.end();
        int endMsg = -1;
        if (matcher.find())
        {
          endMsg = matcher.start();
        }
        else
        {
          endMsg = message.length();
        } // else
        message = message.substring(startMsg, endMsg).trim();
      } // if
    } // if
    return message;
  } // stripORApattern

  /**
   * Remove the Exception class names prefix, which are wrapped to some other exceptions
   * @param message
   * @return stripped message string
   */
  protected String stripEXCpattern(String message)
  {
    return replaceWith(message, s_EXCEPTION_PATTERN, "");
  } // stripEXCpattern

  /**
   * Pad the field with spaces or truncate the field to fit the size of the column
   * Used for EMCLI output. A null value is shown as N/A
   *
   * @param value
   * @param len
   * @return formatted field
   */
  protected String formattedField(String value,
                                  int len)
  {
    if (null == value)
    {
      // Example: null with len 5 gives "N/A  ".
      return String.format("%1$-" + len + "s", "N/A");
    }
    // Values longer than len are cut to len-3 characters plus "...". Example: "abcdefgh" with len
    // 6 gives "abc...". A len under 3 with a longer value throws.
    return value.length() > len ? value.substring(0, len - 3) + "..." : String.format("%1$-" + len + "s", value);
  } // formattedField

  /**
   * Remove multiple occurrence of pattern
   * @param source
   * @param pattern
   * @param replacement
   * @return String in which all patterns are substituted
   */
  static private String replaceWith(String source,
                                    Pattern pattern,
                                    String replacement)
  {
    // A null or empty source is returned unchanged rather than matched.
    if (!LangUtil.isEmpty(source))
    {
      Matcher matcher = pattern.matcher(source);
      return matcher.replaceAll(replacement);
    } // if
    return source;
  } // replaceWith

  /**
   * Replace newlines, together with surrounding whitespace, with the given separator
   * @param source
   * @param separator
   * @return new String with newline replaced with a given string
   */
  static protected String replaceNewLine(String source,
                                         String separator)
  {
    return replaceWith(source, s_NEWLINE_PATTERN, separator);
  } // replaceNewLine

  /**
   * This is a general replacement for space or tab etc to any string provided
   * @param source
   * @param separator
   * @return string with all whitespace values replaced
   */
  static protected String replaceWhitespace(String source,
                                            String separator)
  {
    return replaceWith(source, s_WHITESPACE_PATTERN, separator);
  } // replaceWhitespace

  /**
   * Default & convenient method to remove whitespaces; typically used for EMCLI output fields
   * @param source
   * @return source with whitespace character replaced with MULTI_VALUE_SEPARATOR
   */
  protected String replaceWhitespace(String source)
  {
    return replaceWhitespace(source, MULTI_VALUE_SEPARATOR);
  } // replaceWhitespace

} // class JobVerbBase
