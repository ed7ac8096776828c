/*
 * Carries a numeric reason code for authorization failures in the patching security layer. Each
 * constructor stores the code alongside the usual message and cause, and callers such as
 * PCAuthService pass one of the constants declared here.
 */
package oracle.sysman.emInternalSDK.core.patch.sec;

import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;

public class PCAuthException extends PatchingCentralFwkException {

  public static final int INVALID_USER_EXCEPTION = 1;
  public static final int INVALID_ACTION_EXCEPTION = 2;
  public static final int INVALID_PRIVILEGE_EXCEPTION = 3;
  public static final int INVALID_OBJECT_EXCEPTION = 4;
  /**
   * Every constructor overwrites this, so the 0 initializer is never seen after construction;
   * setErrorCode can still change it later.
   */
  private int             errorCode = 0;

  public PCAuthException(int errCode) {
    super();
    errorCode = errCode;
  }

  public PCAuthException(int errCode, Throwable cause) {
    super(cause);
    errorCode = errCode;
  }

  public PCAuthException(int errCode, String message, Throwable cause) {
    super(message, cause);
    errorCode = errCode;
  }

  public PCAuthException(int errCode, String message) {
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
