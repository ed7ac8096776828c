package oracle.sysman.eml.ecm.ccs.sync;

import oracle.sysman.comm.ecm.trk.NLSException;
import oracle.sysman.eml.ecm.ccs.CCSUtil;

/**
 * NLSException subclass for CCS Sync exceptions.
 *
 */

public class SyncException extends NLSException
{
  /** serial id */
  protected static final long serialVersionUID = -1L;

  /** message bundle for localized error messages */
  protected static String messageBundle = CCSUtil.getCCSResourceBundle();

  /**
   *  Constructor for a SyncException.
   *
   *    @param   msg   the formatted message
   *    @param   messageBundleKey  key to look up localized message in properties file
   *    @param   argsOptional    Array of Objects, which will be used to format msg
   */
  public SyncException(final String msg, final String messageBundleKey, final Object[] argsOptional)
  {
    // Every SyncException uses the one class-level bundle, which CCSUtil loads once when the class
    // initialises, so callers pass only the key and the format arguments.
    super(msg, messageBundle, messageBundleKey, argsOptional);
  }

  /**
   *  Constructor for a SyncException.
   *
   *    @param   msg   the formatted message
   *    @param   messageBundleKey  key to look up localized message in properties file
   *    @param   argsOptional    Array of Objects, which will be used to format msg
   *    @param   cause   Throwable that caused this exception.
   */
  public SyncException(final String msg, final String messageBundleKey, final Object[] argsOptional, Throwable cause)
  {
    // Same bundle as the other constructor. The cause is kept so the underlying failure, such as a
    // SQL error, stays in the chain.
    super(msg, messageBundle, messageBundleKey, argsOptional, cause);
  }
}
