/*
 * Checked fault, built from a message or a cause, that notify rethrows when a state run fails with
 * it.
 */
package oracle.sysman.emWebservices.inbound.consumingExternalAlerts;

public class InvalidTargetTypeException extends Exception {
  static final long serialVersionUID = 22222L;
 
  public InvalidTargetTypeException(Throwable cause) {
    super(cause);
  }

  public InvalidTargetTypeException(String msg) {
    super(msg);
  }

}
