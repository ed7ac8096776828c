/*
 * A CloudServiceException that always answers with HTTP 403, since each constructor sets that
 * code. The context-taking constructors also record the execution context and a Reason, which
 * defaults to Authentication.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class CloudSecurityException
  extends CloudServiceException {

  public enum Reason {
    Authentication,
    Authorization,
    Accessibility,
    Accounting,
    Auditing
  }

  private EMExecutionContext context = null;
  private Reason reason = Reason.Authentication;

  public CloudSecurityException(String message) {
    super(message);
    setCode(HttpConstant.Code.C403);
  }

  public CloudSecurityException(EMExecutionContext context, Reason reason) {
    // The message is empty; the context and reason carry the detail.
    super("");
    this.context = context;
    this.reason = reason;
    setCode(HttpConstant.Code.C403);
  }

  public CloudSecurityException(EMExecutionContext context) {
    this(context, Reason.Authentication);
  }

  public CloudSecurityException() {
    // Takes the current execution context.
    this(EMExecutionContext.getExecutionContext(), Reason.Authentication);
  }

  public void setReason(Reason reason) {
    this.reason = reason;
  }

}
