/*
 * Stand-in for the identity attribute service library's org.openliberty.arisid.stack.NoSuchSubjectException, thrown when no entry has the name. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package org.openliberty.arisid.stack;

public class NoSuchSubjectException extends Exception {
  public NoSuchSubjectException(String message) {
    super(message);
  }
}
