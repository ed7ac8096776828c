/*
 * Checked fault that notify rethrows unchanged when a failed state run carries it as its cause.
 */
package oracle.sysman.emWebservices.inbound.consumingExternalAlerts;

public class InvalidSeverityException extends Exception {
  static final long serialVersionUID = 4444L;
 
  public InvalidSeverityException(Throwable cause) {
    super(cause);
  }

  public InvalidSeverityException(String msg) {
    super(msg);
  }

}
