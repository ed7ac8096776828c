/*
 * Rejects a value smaller than the configured MIN_VALUE limit, using the limit's compareTo. A null
 * configuration, a null value or a missing limit means no check is made.
 */
package oracle.sysman.swlib.impl.component.properties;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

public
class MinValueValidator
  extends BasicValidator
{
  public static final String CLASSNAME =
    "oracle.sysman.swlib.impl.component.properties.MinValueValidator"; //$NON-NLS-1$

  public MinValueValidator()
  {
  }

  public MinValueValidator(MinValueValidator other)
  {
    super(other);
  }

  public void assertValid(Object value) throws PropertyException
  {
    if ((_config == null) || (value == null))
      return;
    Object minValue = _config.get(MIN_VALUE.getKey().toString());
    if (minValue != null)
    {
      // Both the limit and the value must be Comparable, or a format error naming the offending
      // one is thrown.
      if (!(minValue instanceof Comparable))
        throw new PropertyException(
          PropImplRsrc.ERR_INVALID_NO_FORMAT,
          new Object[]{minValue.toString()});
      else if (!(value instanceof Comparable))
        throw new PropertyException(
          PropImplRsrc.ERR_INVALID_NO_FORMAT,
          new Object[]{value.toString()});
      // The comparison is made as minValue.compareTo(value), so a positive result means the value
      // is below the limit. With a limit of 3, the value 1 gives a positive result and fails,
      // while 3 gives 0 and passes.
      int result = ((Comparable)minValue).compareTo(value);
      if (result > 0)
        throw new PropertyException(
                    PropImplRsrc.ERR_MIN_VALUE,
                    new Object[]{minValue, value});
    }
  }
}
