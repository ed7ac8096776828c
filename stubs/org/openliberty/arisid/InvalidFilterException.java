/*
 * Stand-in for the identity attribute service library's org.openliberty.arisid.InvalidFilterException, thrown for a search filter that can't be used. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package org.openliberty.arisid;

public class InvalidFilterException extends Exception {
  public InvalidFilterException(String message) {
    super(message);
  }
}
