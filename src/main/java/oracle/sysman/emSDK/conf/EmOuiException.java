/*
 * Deprecated checked exception, creatable only within this package, with or without a message.
 */
package oracle.sysman.emSDK.conf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class EmOuiException extends Exception
{
  EmOuiException(String msg)
  {
    super(msg);
  }

  EmOuiException()
  {
  }
}
