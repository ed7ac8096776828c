/*
 * Stand-in for the application server's configuration library's
 * oracle.as.config.persistence.exceptions.ConfigException. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.as.config.persistence.exceptions;

public class ConfigException extends Exception {
  public ConfigException(String message) {
    super(message);
  }
}
