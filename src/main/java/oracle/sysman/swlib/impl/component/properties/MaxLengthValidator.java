/*
 * Rejects a string value longer than the configured MAX_LENGTH limit. A null configuration, a null
 * value or a missing limit means no check is made.
 */
package oracle.sysman.swlib.impl.component.properties;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

public
class MaxLengthValidator
  extends BasicValidator
{
  public static final String CLASSNAME =
    "oracle.sysman.swlib.impl.component.properties.MaxLengthValidator"; //$NON-NLS-1$

  public MaxLengthValidator()
  {
  }

  public MaxLengthValidator(MaxLengthValidator other)
  {
    super(other);
  }

  public void assertValid(Object value) throws PropertyException
  {
    if ((_config == null) || (value == null))
      return;

    // The limit is looked up under the string form of the MAX_LENGTH constraint's key, and it must
    // be a Number or a format error is thrown.
    Object maxLength = _config.get(MAX_LENGTH.getKey().toString());
    if (maxLength != null)
    {
      if (!(maxLength instanceof Number))
        throw new PropertyException(
          PropImplRsrc.ERR_INVALID_NO_FORMAT,
          new Object[]{maxLength.toString()});
      else if (((Number)maxLength).doubleValue() <
                   (((String)value).length()))
      {
        throw new PropertyException(
                    PropImplRsrc.ERR_MAX_LEN,
                    new Object[]{ maxLength,
                                  new Integer(((String)value).length()),
                                  value});
      }
    }
  }
}
