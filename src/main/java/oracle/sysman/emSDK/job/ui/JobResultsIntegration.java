package oracle.sysman.emSDK.job.ui;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This interface will be used to decouple the Job Results page from the application which
 * wish to integrate with it. 
 * 
 */

public interface JobResultsIntegration
{
	/**
	 * The key under which integrators are expected to store breadcrumb data.
	 */
	public static final String BREADCRUMB_ARRAY_KEY = "BREADCRUMB_ARRAY_KEY";
	
	/**
	 * This method will return the "Return To xxxx" button string and URL for the 
	 * application launched the job and the string is to be inserted in the Button
	 * of the job results page.
	 * 
	 * @param caSessionHash This is stored in the httpsession
	 * @return The Map that corresponds with the String of the return to link and the value is the URL of the return to link.
	 * @exception DataIntegrationException Thrown if we are unable to give the required arguments to be displayed at the "Return To" button
	 */
	public Map getIntegrationData(HttpServletRequest request, String caSessionHash) throws DataIntegrationException;
}
