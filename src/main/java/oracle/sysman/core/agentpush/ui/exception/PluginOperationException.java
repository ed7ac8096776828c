package oracle.sysman.core.agentpush.ui.exception;

/**
 * A plain checked exception. Unlike its siblings it uses the standard message and cause of the
 * superclass.
 */
public class PluginOperationException extends Exception {
  public PluginOperationException() {
  }

  /**
   * Constructs an <code>PluginOperationException</code> with the
   * specified detail message.
   *
   * @param message the detail message
   */
  public PluginOperationException(String message) {
    super(message);
  }

  public PluginOperationException(String message, Throwable cause){
    super(message,cause);
  }

  public PluginOperationException(Throwable cause){
    super(cause);
  }
}
