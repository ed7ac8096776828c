/*
 * Carries a Status and an error code next to the message; it extends Throwable directly, so
 * handlers that catch Exception do not catch it.
 */
package oracle.sysman.emCLI;

import oracle.sysman.emSDK.emCLI.Status;

public class CLIInvocationException extends Throwable {

  private Status            status;
  private Integer           errorCode;

  public CLIInvocationException(Status status, Integer errorCode, String msg) {
    super(msg);
    this.status = status;
    this.errorCode = errorCode;
  }

  CLIInvocationException(Status status, Integer errorCode, String msg, Throwable ex) {
    super(msg, ex);
    this.status = status;
    this.errorCode = errorCode;
  }

}
