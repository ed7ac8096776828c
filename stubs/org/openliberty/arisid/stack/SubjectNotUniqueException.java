/*
 * Stand-in for the identity attribute service library's org.openliberty.arisid.stack.SubjectNotUniqueException, thrown when several entries have the name. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package org.openliberty.arisid.stack;

public class SubjectNotUniqueException extends Exception {
  public SubjectNotUniqueException(String message) {
    super(message);
  }
}
