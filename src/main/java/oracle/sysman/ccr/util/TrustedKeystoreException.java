package oracle.sysman.ccr.util;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * A trusted keystore cannot be found or read.
 */
public class TrustedKeystoreException extends CCRException
{
  public TrustedKeystoreException(String s, Throwable cause)
  {
    super(s, cause);
  }
}
