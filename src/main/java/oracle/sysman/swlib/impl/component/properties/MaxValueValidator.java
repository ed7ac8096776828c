/*
 * Rejects a value greater than the configured MAX_VALUE limit, using the limit's compareTo. A null
 * configuration, a null value or a missing limit means no check is made.
 */
package oracle.sysman.swlib.impl.component.properties;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

public
class MaxValueValidator
  extends BasicValidator
{
  public static final String CLASSNAME =
    "oracle.sysman.swlib.impl.component.properties.MaxValueValidator"; //$NON-NLS-1$

  public MaxValueValidator()
  {
  }

  public MaxValueValidator(MaxValueValidator other)
  {
    super(other);
  }

  public void assertValid(Object value) throws PropertyException
  {
    if ((_config == null) || (value == null))
      return;
    Object maxValue = _config.get(MAX_VALUE.getKey().toString());
    if (maxValue != null)
    {
      // Both the limit and the value must be Comparable, or a format error naming the offending
      // one is thrown.
      if (!(maxValue instanceof Comparable))
        throw new PropertyException(
          PropImplRsrc.ERR_INVALID_NO_FORMAT,
          new Object[]{maxValue.toString()});
      else if (!(value instanceof Comparable))
        throw new PropertyException(
          PropImplRsrc.ERR_INVALID_NO_FORMAT,
          new Object[]{value.toString()});
      // The comparison is made as maxValue.compareTo(value), so a negative result means the value
      // is above the limit. With a limit of 10, the value 12 gives -1 and fails, while 10 gives 0
      // and passes.
      int result = ((Comparable)maxValue).compareTo(value);
      if (result < 0)
        throw new PropertyException(
                    PropImplRsrc.ERR_MAX_VALUE,
                    new Object[]{maxValue, value});
    }
  }
}
