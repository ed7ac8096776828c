/*
 * Exception type of this package built on EmRemoteAccessException. Each constructor passes its
 * arguments through unchanged; the five-argument one adds a resource bundle name and key, optional
 * message arguments and a cause.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.emSDK.ecm.track.EmRemoteAccessException;

public class RemoteAccessException extends EmRemoteAccessException {
  
  public RemoteAccessException() {
    super();
  }
  
  public RemoteAccessException(String msg) {
    super(msg);
  }
  
  public RemoteAccessException(String message,
                               String bundleName,
                               String bundleKey,
                               Object[] argsOptional,
                               Throwable cause) {
    super(message, bundleName, bundleKey, argsOptional, cause);
  }
}
