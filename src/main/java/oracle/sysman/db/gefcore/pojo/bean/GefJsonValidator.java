/*
 * Holds the outcome of a JSON validation: a numeric status and one string of error text, both null
 * until set.
 */
package oracle.sysman.db.gefcore.pojo.bean;

/**
 * 
 * POJO class holding a JSON validation status and its errors
 */
public class GefJsonValidator {
	/**
	 * Boxed Integer, so a status that was never set reads back as null rather than 0.
	 */
	private Integer jsonValidationStatus;
	private String jsonValidationErrors=null;
	
	public void setJsonValidationStatus(Integer jsonValidationStatus)
	{
	    this.jsonValidationStatus = jsonValidationStatus;
	}
	public Integer getJsonValidationStatus()
	{
	    return jsonValidationStatus;
	}
	public void setJsonValidationErrors(String jsonValidationErrors)
	{
	    this.jsonValidationErrors = jsonValidationErrors;
	}
	public String getJsonValidationErrors()
	{
	    return jsonValidationErrors;
	}
}
