/*
 * A checked exception that can carry a message, a cause, both, or neither.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

public class OidReplException extends Exception {

  static final long serialVersionUID = 1L;

  public OidReplException() {
    super();
  }

  public OidReplException(String message) {
    super(message);
  }

  public OidReplException(Throwable cause) {
    super(cause);
  }

  public OidReplException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
