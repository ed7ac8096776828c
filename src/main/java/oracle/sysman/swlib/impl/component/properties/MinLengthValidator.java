/*
 * Rejects string values shorter than a minimum length read from the inherited configuration map
 * under the MIN_LENGTH key, and reports a non-numeric limit as its own error.
 */
package oracle.sysman.swlib.impl.component.properties;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

public
class MinLengthValidator
  extends BasicValidator
{
  public static final String CLASSNAME =
    "oracle.sysman.swlib.impl.component.properties.MinLengthValidator"; //$NON-NLS-1$

  public MinLengthValidator()
  {
  }

  public MinLengthValidator(MinLengthValidator other)
  {
    super(other);
  }

  /**
   * Null configuration or value passes; value must be a String, and a limit of 3 rejects "ab" but
   * accepts "abc".
   */
  public void assertValid(Object value) throws PropertyException
  {
    if ((_config == null) || (value == null))
      return;
    // The limit is compared as a double, so a fractional limit such as 2.5 rejects "ab" (2 < 2.5)
    // but accepts "abc".
    Object minLength = _config.get(MIN_LENGTH.getKey().toString());
    if (minLength != null)
    {
      // A non-numeric limit fails before any length check, even for values that would pass.
      if (!(minLength instanceof Number))
        throw new PropertyException(
          PropImplRsrc.ERR_INVALID_NO_FORMAT,
          new Object[]{minLength.toString()});
      else if ((value == null)||
               (((Number)minLength).doubleValue() >
                   (((String)value).length())))
      {
        // The error carries the limit, the actual length and the value, in that order.
        throw new PropertyException(
                    PropImplRsrc.ERR_MIN_LEN,
                    new Object[]{ minLength,
                                  new Integer(((String)value).length()),
                                  value});
      }
    }
  }
}
