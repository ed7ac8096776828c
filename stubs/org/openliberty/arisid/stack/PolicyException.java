/*
 * Stand-in for the identity attribute service library's org.openliberty.arisid.stack.PolicyException, thrown when the directory's policy refuses a request. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package org.openliberty.arisid.stack;

public class PolicyException extends Exception {
  public PolicyException(String message) {
    super(message);
  }
}
