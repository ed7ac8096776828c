package oracle.sysman.emSDK.metrics.datavalidator;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.target.NVPair;

/**
 * Container class for returning the validation results
 * .
 */
public class MetricValidationResult 
{
	/** The error messages. */
	private List<String> errorMessages;
	
	/**
	 * Stays null until the first addNVError call; isSuccess reads only this list.
	 */
	private List<NVPair> nvPairErrorMessages;	

	/**
	 * Adds the error message.
	 *
	 * @param errorMsg the error message
	 * @deprecated Use addNVError instead
	 */
	@Deprecated
	public void addError(String errorMsg) 
	{
		// The list is created on first use, so getErrorMessages returns null if nothing was ever
		// added.
		if(errorMessages == null) {
			errorMessages = new ArrayList<>();
		}	
		errorMessages.add(errorMsg);
	}

	/**
	 * Gets the error messages.
	 *
	 * @return the error messages
	 * @deprecated Use getNVErrorMessages instead
	 */
	@Deprecated
	public List<String> getErrorMessages()
	{
		// Returns the live list; errors kept here do not change the isSuccess result.
		return errorMessages;
	}
	
	/**
	 * Adds a name/value error message.
	 *
	 * @param errorMsg the error message
	 */
	public void addNVError(NVPair errorMsg) 
	{
		if(nvPairErrorMessages == null) {
			nvPairErrorMessages = new ArrayList<>();
		}	
		nvPairErrorMessages.add(errorMsg);
	}

	/**
	 * Gets the error messages.
	 *
	 * @return the error messages
	 */
	public List<NVPair> getNVErrorMessages()
	{
		// Returns null, not an empty list, when no error was added.
		return nvPairErrorMessages;
	} 	
	
	/**
     * Determines whether the validation succeeded.
     *
     * @return true, if no name/value errors were added
     */
    public boolean isSuccess() {
        // Only name/value errors count, so a result that holds only addError messages still
        // reports success.
        if ( nvPairErrorMessages == null || nvPairErrorMessages.size() == 0 ) {
            return true;
        }
        return false;
    }		
}
