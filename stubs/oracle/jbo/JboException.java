/*
 * Stand-in for the business-components framework's oracle.jbo.JboException, its unchecked error
 * with a code and nested exceptions. Not served by any registry: only the members that this
 * project's code calls, written from the callers. An exception made from a message bundle class
 * reads its text under the code from that bundle, in the reader's locale, and prefixes it with the
 * product code: "PRODUCT-CODE: text".
 */
package oracle.jbo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JboException extends RuntimeException {
  private final String _errorCode;
  private final Object[] _params;
  private final List<Throwable> _exceptions = new ArrayList<Throwable>();
  private final Class<?> _bundleClass;
  private final java.util.Map<String, Object> _properties = new java.util.HashMap<String, Object>();

  public JboException(String message, String errorCode, Object[] params) {
    super(message);
    _errorCode = errorCode;
    _params = params;
    _bundleClass = null;
  }

  public JboException(String message) {
    this(message, null, null);
  }

  public JboException(Class<?> bundleClass, String errorCode, Object[] params) {
    _errorCode = errorCode;
    _params = params;
    _bundleClass = bundleClass;
  }

  public JboException(Throwable cause) {
    super(cause);
    _errorCode = null;
    _params = null;
    _bundleClass = null;
    addToExceptions(cause);
  }

  /** A value that the thrower attached to the exception under the name. */
  public Object getProperty(String name) {
    return _properties.get(name);
  }

  public void setProperty(String name, Object value) {
    _properties.put(name, value);
  }

  public String getErrorCode() {
    return _errorCode;
  }

  public void addToExceptions(Throwable t) {
    if (t != null)
      _exceptions.add(t);
  }

  /** The exceptions added to this one, in their order; none when none was added. */
  public Throwable[] getExceptions() {
    return _exceptions.toArray(new Throwable[_exceptions.size()]);
  }

  /** The messages of the exceptions added to this one, one a line; null when none was added. */
  public String getDetailMessage() {
    if (_exceptions.isEmpty())
      return null;
    StringBuilder details = new StringBuilder();
    for (Throwable t : _exceptions)
      details.append(details.length() == 0 ? "" : "\n").append(t.getMessage());
    return details.toString();
  }

  public String getProductCode() {
    return "JBO";
  }

  public String getMessage() {
    return _bundleClass == null ? super.getMessage() : getLocalizedMessage(Locale.getDefault());
  }

  /** The message's own text, without the product and error codes that getMessage puts before it. */
  public String getBaseMessage() {
    String message = getMessage();
    String prefix = getProductCode() + "-" + _errorCode + ": ";
    return (_bundleClass != null && message.startsWith(prefix)) ? message.substring(prefix.length()) : message;
  }

  public String getLocalizedMessage(Locale locale) {
    if (_bundleClass == null)
      return super.getMessage();
    String text;
    try {
      text = ResourceBundle.getBundle(_bundleClass.getName(), locale).getString(_errorCode);
      if (_params != null && _params.length > 0)
        text = MessageFormat.format(text, _params);
    } catch (MissingResourceException e) {
      text = _errorCode;
    }
    return getProductCode() + "-" + _errorCode + ": " + text;
  }
}
