/*
 * Stand-in for the business-components framework's oracle.jbo.JboException, its unchecked error
 * with a code and nested exceptions. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo;

import java.util.ArrayList;
import java.util.List;

public class JboException extends RuntimeException {
  private final String _errorCode;
  private final Object[] _params;
  private final List<Throwable> _exceptions = new ArrayList<Throwable>();

  public JboException(String message, String errorCode, Object[] params) {
    super(message);
    _errorCode = errorCode;
    _params = params;
  }

  public JboException(Throwable cause) {
    super(cause);
    _errorCode = null;
    _params = null;
    addToExceptions(cause);
  }

  public String getErrorCode() {
    return _errorCode;
  }

  public void addToExceptions(Throwable t) {
    if (t != null)
      _exceptions.add(t);
  }
}
