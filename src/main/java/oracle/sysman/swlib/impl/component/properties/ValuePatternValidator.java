/*
 * Checks the string form of a value against a regular expression read from the validator
 * configuration under the VALUE_PATTERN key.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.regex.Pattern;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

public class ValuePatternValidator extends BasicValidator
{
   static public final String CLASSNAME = 
      "oracle.sysman.swlib.impl.component.properties.ValuePatternValidator";

   public ValuePatternValidator()
   {
      super();
   }

   public ValuePatternValidator(ValuePatternValidator other)
   {
      super(other);
   }


   public void assertValid(Object value)
      throws PropertyException
   {
      if (value == null)
         return;

      Object valuePattern = _config.get(VALUE_PATTERN.getKey().toString());

      // Pattern.matches needs the whole string to match: the pattern [0-9]+ accepts 42 but rejects
      // 42a. With no pattern configured every value passes, and a null value was already accepted
      // above.
      if ((valuePattern != null) &&
          !Pattern.matches(valuePattern.toString(), value.toString()))
      {
         throw new PropertyException(PropImplRsrc.ERR_VALUE_PETTERN, 
                        new Object[]{valuePattern, value});
      }
   }
}
