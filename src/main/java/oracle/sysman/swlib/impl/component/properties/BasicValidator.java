/*
 * Base class for validators that read their limits from a configuration map, using the
 * constraint-type keys declared here as map keys. Each subclass implements assertValid against one
 * of these constraints. The map stays null until initialize is called, and the subclasses shown
 * treat a null map as "nothing to check".
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.Validator;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public
abstract
class BasicValidator
  implements Validator
{
  public final static ConstraintType NOT_NULL_VALUE =
    new ConstraintType(0, PropImplRsrc.LBL_NOT_NULL_VALUE);

  public final static ConstraintType MIN_VALUE =
    new ConstraintType(1, PropImplRsrc.LBL_MIN_VALUE);

  public final static ConstraintType MAX_VALUE =
    new ConstraintType(2, PropImplRsrc.LBL_MAX_VALUE);

  public final static ConstraintType MIN_LENGTH =
    new ConstraintType(3, PropImplRsrc.LBL_MIN_LEN);

  public final static ConstraintType MAX_LENGTH =
    new ConstraintType(4, PropImplRsrc.LBL_MAX_LEN);

  public final static ConstraintType VALUE_PATTERN =
    new ConstraintType(15, PropImplRsrc.LBL_VALUE_PETTERN);

  /**
   * All six constraint types, in declaration order; getAllConstraintTypes returns this same array
   * instance.
   */
  public final static ConstraintType[] ALL = new ConstraintType[]
  {
    NOT_NULL_VALUE,
    MIN_VALUE,
    MAX_VALUE,
    MIN_LENGTH,
    MAX_LENGTH,
    VALUE_PATTERN
  };

  public static final String CLASSNAME =
    "oracle.sysman.swlib.impl.component.properties.BasicValidator"; //$NON-NLS-1$

  protected Map _config = null;

  public BasicValidator()
  {
  }

  /**
   * Note that a shallow copy of the configuration is made.
   */
  public BasicValidator(BasicValidator other)
  {
    _config = other._config;
  }
  
  public ConstraintType[] getAllConstraintTypes()
  {
    return ALL;
  }

  public void initialize(Map config)
  {
    _config = config;
  }

  /**
   * Its constructor is package-private, so only code in this package can create new constraint
   * types.
   */
  public static class ConstraintType
    extends Enumerated
  {
    ConstraintType(int code, ResourceKey key)
    {
      super(code,key);
    }
  }
}
