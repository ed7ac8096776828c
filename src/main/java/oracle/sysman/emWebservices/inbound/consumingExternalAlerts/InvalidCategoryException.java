/*
 * Checked fault that notify rethrows unchanged when a failed state run carries it as its cause.
 */
package oracle.sysman.emWebservices.inbound.consumingExternalAlerts;

public class InvalidCategoryException extends Exception {
  static final long serialVersionUID = 1111L;
 
  public InvalidCategoryException(Throwable cause) {
    super(cause);
  }

  public InvalidCategoryException(String msg) {
    super(msg);
  }

}
