/*
 * Holds a validation outcome as returned by MetricValidationCustomizer.validate: a validity flag
 * that starts true, plus an error title and message that stay null until set.
 */
package oracle.sysman.emSDK.page.mtrx;

public class MetricErrorData
{
	private boolean isValid = true;
	private String errorTitle = null;
	private String errorMessage = null;
	
	public boolean getIsValid()
	{
		return this.isValid;
	}
	
	public String getErrorTitle() {
		return this.errorTitle;
	}
  
	public String getErrorMessage()
	{
		return this.errorMessage;
	}
  
	public void setIsValid(boolean isValid)
	{
		this.isValid = isValid;
	}
  
	public void setErrorTitle(String errorTitle)
	{
		this.errorTitle = errorTitle;
	}
  
	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}
}
