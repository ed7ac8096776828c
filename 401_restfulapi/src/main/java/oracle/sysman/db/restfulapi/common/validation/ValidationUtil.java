/*
 * Checks REST request input: a null body raises InvalidParameterException, and a group of
 * Parameter objects is scanned so that every null value is reported together in one
 * MissingParameterException. When the group is nested, the message also names the enclosing
 * parameter. Message text comes from the common resource bundle.
 */
package oracle.sysman.db.restfulapi.common.validation;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.common.exception.RestAPIException;

public class ValidationUtil {
  public static void validateNonEmptyRequestBody(Object body){
    if( body == null ){
      throw new InvalidParameterException( CommonUtils.getStringFromCommonResourceBundle("REQUEST_BODY_MISSING"));
    }
  }

  public static void validateParameters(Parameter ... parameters) throws RestAPIException {
    // A null parent selects the top-level MISSING_PARAMETERS message.
    checkForMissingParameters( null, parameters);
  }

  public static void validateNestedParameters(String parentParameter, Parameter ... parameters ) throws RestAPIException {
    checkForMissingParameters( parentParameter, parameters );
  }

  /**
   * Throws a MissingParameterException listing every parameter whose value is null.
   *
   * @param parentParameter name of the enclosing parameter, or null for top-level parameters
   * @param parameters parameters to check
   */
  private static void checkForMissingParameters(String parentParameter, Parameter ... parameters){
    // Each missing name is prefixed with ", " and substring(2) later drops the first separator, so
    // null a and c give ", a, c" and then "a, c".
    StringBuilder errorStringBuilder = new StringBuilder();
    for( Parameter param : parameters ){
      if( param.getValue() == null ){
        errorStringBuilder.append(", ")
                .append(param.getName());
      }
    }
    // An empty parameter list, or one with no null values, returns without throwing.
    if( errorStringBuilder.length() > 0 ) {
      if( parentParameter == null ){
        throw new MissingParameterException(CommonUtils.getStringFromCommonResourceBundle("MISSING_PARAMETERS", errorStringBuilder.substring(2)));
      } else {
        throw new MissingParameterException(CommonUtils.getStringFromCommonResourceBundle("MISSING_NESTED_PARAMETERS", parentParameter, errorStringBuilder.substring(2)));
      }
    }
  }

  /**
   * An over-long value is returned as an exception for the caller to throw, not thrown here, and
   * null means it fits. With length 5, "abcdef" yields an exception and "abcde" yields null.
   */
  public static InvalidParameterException validateStringSqlLength(Parameter property, int length) {
    if( property.getValue() == null ){
      throw new MissingParameterException(CommonUtils.getStringFromCommonResourceBundle("MISSING_PARAMETERS",property.getName()));
    }
    if (property.getValue() != null && property.getValue().toString().length() > length)
      return new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle("STRING_VALUE_TOO_LONG", property.getName(), length));
    else return null;
  }

}
