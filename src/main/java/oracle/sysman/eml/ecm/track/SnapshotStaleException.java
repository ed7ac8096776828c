/*
 * Exception type built on NLSException with the same constructor forms. The no-argument
 * constructor is package-private, so only this package can create one without a message.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.NLSException;

public class SnapshotStaleException extends NLSException
{
  SnapshotStaleException()
  {
    super();
  }

  public SnapshotStaleException(String msg)
  {
    super(msg);
  }

  public SnapshotStaleException(String message, String bundleName, String bundleKey, Object[] argsOptional,
                                Throwable cause)
  {
    super(message, bundleName, bundleKey, argsOptional, cause);
  }
}
