package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.Locale;

/**
 * <p/>
 * Validator for property value.
 * <p/>
 *
 *
 */
public interface BeanPropertyValidator {

  /**
   * The return value indicating value is valid.
   */
  int VALID = 0;

  /**
   * The return value indicating value is invalid.
   */
  int INVALID = 1;

  /**
   * The return value indicating value is troublesome but passable.
   */
  int WARNING = 2;

  /**
   * Validate string value only for existing bean
   *
   * @param bean
   * @param errorMsg
   * @param locale
   * @return
   */
  int validate(Object bean, Object value, StringBuffer errorMsg, Locale locale);

  /**
   * Validate string value only for adding bean
   *
   * @param value
   * @param errorMsg
   * @param locale
   * @return
   */
  int validate(Object value, StringBuffer errorMsg, Locale locale);

  /**
   * Is this always required property?
   *
   * @return
   */
  boolean isRequired();

  /**
   * Is it required property for bean? If not, it means the value of property can be determined by
   * others.
   *
   * @return
   */
  boolean isRequired(Object bean);
}
