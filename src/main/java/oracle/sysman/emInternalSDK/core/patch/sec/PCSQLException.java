/*
 * Signals a database-side failure in the patching security layer with a numeric reason code.
 * PCAuthService passes the original SQLException as the cause together with UNKNOWN_SQL_EXCEPTION.
 */
package oracle.sysman.emInternalSDK.core.patch.sec;

import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;

public class PCSQLException extends PatchingCentralFwkException {

  public static final int CONNECTION_UNAVAILABLE_EXCEPTION = 1;
  public static final int INVALID_STATEMENT_EXCEPTION = 2;
  public static final int UNKNOWN_SQL_EXCEPTION = 3;
  /**
   * These codes overlap in value with those of PCAuthException, so callers must check the
   * exception type and not just the number.
   */
  private int             errorCode = 0;

  public PCSQLException(int errCode) {
    super();
    errorCode = errCode;
  }

  public PCSQLException(int errCode, Throwable cause) {
    super(cause);
    errorCode = errCode;
  }

  public PCSQLException(int errCode, String message, Throwable cause) {
    super(message, cause);
    errorCode = errCode;
  }

  public PCSQLException(int errCode, String message) {
    super(message);
    errorCode = errCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return this.errorCode;
  }
}
