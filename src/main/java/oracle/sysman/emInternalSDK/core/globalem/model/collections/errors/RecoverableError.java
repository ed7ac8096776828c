package oracle.sysman.emInternalSDK.core.globalem.model.collections.errors;

/**
 *
 * A Recoverable Error represents a potentially recoverable state. this ideally is
 * represents as checked exception which requires explicit handling. The subclasses
 * define the various recoverable states
 *
 */
public abstract class RecoverableError extends Exception {
  /**
   * Because this extends Exception, it and all its subclasses are checked and must be caught or
   * declared by callers.
   */
  public RecoverableError(Throwable throwable) {
    super(throwable);
  }
  
  public RecoverableError(String message, Throwable throwable) {
    super(message, throwable);
  }
  public RecoverableError(String message) {
    super(message);
  }

  public RecoverableError() {
    super();
  }
}
