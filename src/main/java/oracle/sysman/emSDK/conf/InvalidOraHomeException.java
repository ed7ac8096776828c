/*
 * Deprecated subclass of the targetIntg InvalidOraHomeException whose constructors, with or
 * without a message, are package-private, so only this package creates it.
 */
package oracle.sysman.emSDK.conf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class InvalidOraHomeException
  extends oracle.sysman.emd.targetIntg.InvalidOraHomeException
{
  InvalidOraHomeException(String msg)
  {
    super(msg);
  }

  InvalidOraHomeException()
  {
  }
}
