/*
 * Stand-in for the business-components framework's oracle.jbo.AttrValException, the failed
 * validation of one attribute of an object. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo;

public class AttrValException extends JboException {
  /** The failure of the attribute of the object, with its message and error code. */
  public AttrValException(int kind, String message, String errorCode, String objectName, String attrName) {
    super(message, errorCode, new Object[] { objectName, attrName });
  }
}
