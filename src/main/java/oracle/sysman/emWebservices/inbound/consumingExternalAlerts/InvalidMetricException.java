/*
 * Checked fault that notify passes on unchanged when it is a failed state run's cause.
 */
package oracle.sysman.emWebservices.inbound.consumingExternalAlerts;

public class InvalidMetricException extends Exception {
  static final long serialVersionUID = 2222L;
 
  public InvalidMetricException(Throwable cause) {
    super(cause);
  }

  public InvalidMetricException(String msg) {
    super(msg);
  }
}
