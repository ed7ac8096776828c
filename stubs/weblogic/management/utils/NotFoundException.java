/*
 * Stand-in for the application server's weblogic.management.utils.NotFoundException, the error
 * that a managed object of the given name does not exist. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package weblogic.management.utils;

public class NotFoundException extends Exception {
  public NotFoundException(String message) {
    super(message);
  }
}
