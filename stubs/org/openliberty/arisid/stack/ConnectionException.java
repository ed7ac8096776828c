/*
 * Stand-in for the identity attribute service library's org.openliberty.arisid.stack.ConnectionException, thrown when the directory can't be reached. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package org.openliberty.arisid.stack;

public class ConnectionException extends Exception {
  public ConnectionException(String message) {
    super(message);
  }
}
