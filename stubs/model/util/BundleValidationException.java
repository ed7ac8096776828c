/*
 * Stand-in for the system patching model's model.util.BundleValidationException: a bundle.xml that
 * can't be read as a system patch bundle. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package model.util;

public class BundleValidationException extends Exception {
  public BundleValidationException(String message, Throwable cause) {
    super(message, cause);
  }
}
