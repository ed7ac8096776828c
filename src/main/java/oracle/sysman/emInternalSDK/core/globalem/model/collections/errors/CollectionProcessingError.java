/*
 * Checked, recoverable error raised while processing collections, optionally tagged with an
 * ErrorCode; FederatedEntityType throws it with BAD_ENTITY_SPECIFIED when a type is not
 * registered.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.collections.errors;

public class CollectionProcessingError extends RecoverableError {
  /**
   * All the Error code must be specified in the enum
   */
  public enum ErrorCode {
    FAILED_AT_JMS_QUEUE, 
    BAD_ENTITY_SPECIFIED
  
  }
  private ErrorCode errorCode;
  public CollectionProcessingError() {
    super();
  }
  
  public CollectionProcessingError(String message, ErrorCode code){
    super(message);
    this.errorCode =code;
  }
  public CollectionProcessingError(String message){
    super(message) ;
  }
  
  /**
   * Returns null unless the (String, ErrorCode) constructor was used, because every other
   * constructor leaves the code unset.
   */
  public ErrorCode getErrorCode () { return errorCode ;}
  public CollectionProcessingError(String message, Throwable throwable) {
    super(message, throwable);
  }

  public CollectionProcessingError(Throwable throwable) {
    super(throwable);
  }
}
