package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.Locale;

/**
 * <p/>
 * General implementation for validating string value based on property definition. It only validate
 * whether it is required and whether value is valid value according to its type definition. Further
 * strict validation should be specified by property descriptor.
 * <p/>
 *
 *
 */
public class BeanPropertyValidatorImpl implements BeanPropertyValidator {
  private BeanPropertyEditor _editor;

  public BeanPropertyValidatorImpl(BeanPropertyEditor editor) {
    _editor = editor;
  }

  @Override
  public int validate(Object bean, Object value, StringBuffer errorMsg, Locale locale) {
    // An empty value is rejected only for number and boolean properties. On update it is still
    // allowed when the existing value is also empty.
    if (GeneralUtil.isEmpty(value)) {
      // empty value is invalid for number and boolean properties
      if (_editor.isNumber() || _editor.isBoolean()) {
        // for update, an empty value is allowed if the existing property value
        // is empty as well
        if (bean != null) {
          Object exisitngVal = _editor.getValue(bean);
          if (GeneralUtil.isEmpty(exisitngVal))
          {
            return VALID;
          }
        }

        return INVALID;
      }

      return VALID;
    }

    // Now check the integrity of data
    if (_editor.isInteger()) {
      try {
        // Long types are checked against the long range and other integer types against the int
        // range, so a long such as 3000000000 is reported valid.
        if (_editor.getType() == long.class || _editor.getType() == Long.class) {
          Long.parseLong(value.toString());
        } else {
          Integer.parseInt(value.toString());
        }
        return VALID;
      } catch (NumberFormatException ex) {
        return INVALID;
      }
    }

    if (_editor.isNumber()) {
      try {
        // Accepts anything Double parses, including "NaN" and "1e3".
        Double.parseDouble(value.toString());
        return VALID;
      } catch (NumberFormatException ex) {
        return INVALID;
      }
    }

    return VALID;
  }

  @Override
  public int validate(Object value, StringBuffer errorMsg, Locale locale) {
    return this.validate(null, value, errorMsg, locale);
  }

  @Override
  public boolean isRequired() {
    return this.isRequired(null);
  }

  @Override
  public boolean isRequired(Object bean) {
    // Only primitive number and boolean properties are required, since they cannot hold null.
    return (_editor.isNumber() || _editor.isBoolean())
            && _editor.isPrimitive();
  }
}
