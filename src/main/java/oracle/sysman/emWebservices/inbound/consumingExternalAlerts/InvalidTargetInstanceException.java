/*
 * Checked fault that notify passes on unchanged when it is a failed state run's cause.
 */
package oracle.sysman.emWebservices.inbound.consumingExternalAlerts;

public class InvalidTargetInstanceException extends Exception {
  static final long serialVersionUID = 11111L;
 
  public InvalidTargetInstanceException(Throwable cause) {
    super(cause);
  }

  public InvalidTargetInstanceException(String msg) {
    super(msg);
  }

}
