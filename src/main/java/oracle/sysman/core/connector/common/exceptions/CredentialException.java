/*
 * Checked exception with the same error-code scheme as ConnectorException: message-and-code
 * constructors prefix the code and a space to the message, and the cause-plus-code form uses the
 * code as the message. getErrorCode returns the empty string when no code was given.
 */
package oracle.sysman.core.connector.common.exceptions;

public class CredentialException extends Exception {
   protected String errorCode = "";
   public CredentialException() {
        super();
    }

    public CredentialException(String msg) {
        super(msg);
    }

   public CredentialException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public CredentialException(Throwable cause) {
        super(cause);
    }

    public CredentialException(String msg, String errorCode)
    {
      super(errorCode + " " + msg);
      this.errorCode = errorCode;
    }

    public CredentialException(String msg, Throwable cause, String errorCode)
    {
      super(errorCode + " " + msg, cause);
      this.errorCode = errorCode;
    }

    public CredentialException(Throwable cause, String errorCode)
    {
      super(errorCode, cause);
      this.errorCode = errorCode;
    }

    public String getErrorCode()
    {
      return errorCode;
    }
}
