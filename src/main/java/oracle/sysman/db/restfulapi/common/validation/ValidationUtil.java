/*
 * Static checks for REST request input. validateParameters and validateNestedParameters share one
 * pass that collects every Parameter whose value is null and throws a single
 * MissingParameterException naming all of them; the nested form also names the parent. The other
 * helpers either return a boolean for the caller to act on or, for the length check, return an
 * InvalidParameterException rather than throwing it.
 */
package oracle.sysman.db.restfulapi.common.validation;

import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.Collection;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.common.exception.RestAPIException;

public class ValidationUtil {
	
	/**
	 * Only null is rejected; an empty object or collection passes.
	 */
	public static void validateNonEmptyRequestBody(Object body) {
		if(body == null) throw new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle("REQUEST_BODY_MISSING"));
	}
	
	public static void validateParameters(Parameter... parameters) throws RestAPIException {
		// A null parent selects the MISSING_PARAMETERS message in checkForMissingParameters.
		checkForMissingParameters(null,parameters);
	}
	
	public static void validateNestedParameters(String parentParameter, Parameter... parameters) throws RestAPIException {
		checkForMissingParameters(parentParameter,parameters);
	}
	
	private static void checkForMissingParameters(String parentParameter, Parameter... parameters) {
		 StringBuilder errorStringBuilder = new StringBuilder();
		
		// Each null value appends ", name", and substring(2) later drops the leading separator, so
		// nulls x and z among x, y and z yield "x, z". With no parameters, nothing is thrown.
		for(Parameter param: parameters) {
			if (param.getValue() == null){
				errorStringBuilder.append(", ").append(param.getName());
			}
		}
		
		if(errorStringBuilder.length() > 0){
			if(parentParameter == null) 
				throw new MissingParameterException(CommonUtils.getStringFromCommonResourceBundle("MISSING_PARAMETERS", errorStringBuilder.substring(2)));
			else
				throw new MissingParameterException(CommonUtils.getStringFromCommonResourceBundle("MISSING_NESTED_PARAMETERS", parentParameter,errorStringBuilder.substring(2)));
		}
	}
	
	/**
	 * A null value throws. Otherwise the returned exception is non-null only when toString() is
	 * longer than length, for example "abcd" with length 3, and the caller decides whether to
	 * throw it.
	 */
	public static InvalidParameterException validateStringSqlLength(Parameter property, int length) {
		if(property.getValue() == null) {
			throw new MissingParameterException(CommonUtils.getStringFromCommonResourceBundle("MISSING_PARAMETERS", property.getName()));
		}
		
		return (property.getValue() != null && property.getValue().toString().length() > length) ? new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle("STRING_VALUE_TOO_LONG", property.getName(), length)) : null;
	}
	
	public static boolean validateCollectionNotEmpty(Collection<?> property) {
		if(property == null || property.isEmpty()) 
			return false;
		
		return true;
	}
	
	/**
	 * Null and negative values give false; 0 and positive values give true.
	 */
	public static boolean validateIntegerNotNegative(Integer property) {
		if(property == null) 
			return false;
		
		try{
			return validateNonNegative(BigInteger.valueOf(property));
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean validateArrayNotEmpty(Object[] property) {
		if(property == null || (property.getClass().isArray() && Array.getLength(property) == 0)) 
			return false;
		
		return true;
	}
	
	public static boolean validateBigIntegerNotNegative(BigInteger property) {
		if(property == null) 
			return false;
		
		return validateNonNegative(property);
	}
	
	private static boolean validateNonNegative(BigInteger property) {
		try{
			return property.compareTo(BigInteger.ZERO) >= 0;
		} catch (Exception e) {
			return false;
		}
	}
}
