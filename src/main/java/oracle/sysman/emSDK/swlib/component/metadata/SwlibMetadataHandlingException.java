/*
 * Checked exception for failures in metadata handler before and after calls, built from a message,
 * a cause, or both.
 */
package oracle.sysman.emSDK.swlib.component.metadata;

public class SwlibMetadataHandlingException extends Exception {
  public SwlibMetadataHandlingException(String msg) {
    super(msg);
  }

  public SwlibMetadataHandlingException(Throwable ex) {
    super(ex);
  }
  /**
   *
   * @param msg message
   * @param ex underlying error
   */
  public SwlibMetadataHandlingException(String msg, Throwable ex) {
    super(msg, ex);
  }
}
