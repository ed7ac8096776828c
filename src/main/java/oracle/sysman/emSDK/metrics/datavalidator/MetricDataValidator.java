package oracle.sysman.emSDK.metrics.datavalidator;

import java.util.Map;

/**
 * The Class MetricDataValidator.
 * 
 * Subclasses are used when custom per-row metric data validation is enabled.
 * 
 * This class should be inherited when plugin developers require another level of data validation for metrics that we fetch data for .
 * 
 * The framework will call validate method of the base class after creating instance of the registered class.
 * 
 * 
 * 
 * <pre>
 * Example:
 * {@code
 * public class CustomDataValidator extends MetricDataValidator
 * {
 *  public MetricValidationResult validate()
 *  {	
 *  	MetricValidationResult returnResult = new MetricValidationResult();
 *  	
 * 		boolean bIsValid = true;
 *		// Fetch value from result row 
 * 		String m_value = getValue();
 * 		
 *		// validate the data
 *    if(!bIsValid)
 *    {
 *    	returnResult.addError("My Custom Error");
 *    }
 *    
 * 	return returnResult;
 *  }	
 * }
 * }
 * </pre>
 * 
 * 
 */
public abstract class MetricDataValidator 
{
	
	/**
	 * The property map associated with metric column.
	 * 
	 * At runtime, this property map contains a cached copy of the column's NvPairs.
	 * 
	 * You can remove or add elements to the NvPairs map.
	 */
	protected Map<String, String> m_property; 
	
	/**
	 * Instantiates a new metric data validator.
	 */
	public MetricDataValidator(){}
	
	/**
	 * Sets the property.
	 *
	 * @param property the property
	 */
	public void setProperty(Map<String, String> property)  {	
		// The map reference is kept, not a copy, so entries added or removed by a validator change
		// the caller's map.
		this.m_property = property;
	}
	
	/**
	 * Gets the property.
	 *
	 * @return the property
	 */
	public Map<String, String> getProperty() {		
		return m_property;
	}
	
	/**
	 * The validate method will be called 
	 * 
	 * The implementation will provide validation logic.
	 * Framework will call this method for each row in the result set
	 * 
	 * @return the metric validation result
	 * 
	 */
	public abstract MetricValidationResult validate();

	/**
	 * Checks if the column is NULLable.
	 * 
	 * Use this to determine the value in this column is optional. Alternatively you could just check if the value is null.
	 * 
	 * @return true, if is nullable
	 */
	public boolean isNullable() {
		// Throws NullPointerException if setProperty was never called, because m_property starts
		// null.
		String isNull = m_property.get("IS_NULLABLE");
		// Compares without case, so "true" and "True" both count; a missing key or any other text
		// means not nullable.
		return (isNull != null && isNull.toUpperCase().equals("TRUE"));
	}	

	/** The m_value. */
	private String m_value = null;

	/**
	 * Sets the value.
	 * 
	 * Framework will set the value from the result set.
	 *
	 * @param value the new value
	 */
	public void setValue(String value) {
		// May be null when the result set holds no value for the column.
		this.m_value = value;
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		return m_value;
	}	

}
