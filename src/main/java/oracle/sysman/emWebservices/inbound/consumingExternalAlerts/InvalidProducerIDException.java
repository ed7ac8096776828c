/*
 * Checked fault, built from a message or a cause, that notify rethrows when a state run fails with
 * it.
 */
package oracle.sysman.emWebservices.inbound.consumingExternalAlerts;

public class InvalidProducerIDException extends Exception {
  static final long serialVersionUID = 3333L;
 
  public InvalidProducerIDException(Throwable cause) {
    super(cause);
  }

  public InvalidProducerIDException(String msg) {
    super(msg);
  }

}
