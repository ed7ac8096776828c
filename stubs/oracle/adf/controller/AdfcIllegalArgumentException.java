/*
 * Stand-in for the application-development framework's
 * oracle.adf.controller.AdfcIllegalArgumentException. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.controller;

public class AdfcIllegalArgumentException extends IllegalArgumentException {
  public AdfcIllegalArgumentException(String message) {
    super(message);
  }
}
