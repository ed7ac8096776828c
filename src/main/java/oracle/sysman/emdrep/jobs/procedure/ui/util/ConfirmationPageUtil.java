/*
 * Builds the data for a yes/no confirmation page and turns it into a page forward. Both overloads
 * end in the ten-argument version. That version fills a PAFConfirmationPageData from its
 * arguments, has the data store itself on the request, and hands the request and data to
 * ConfirmationPageUtils.getPageForward. The caller returns the resulting forward to move to the
 * confirmation page.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.util;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emdrep.jobs.procedure.ui.PAFConfirmationPageData;

public class ConfirmationPageUtil {

public static PageForward getConfirmationPage(String questionText, 
                                              String postQuestionText, 
                                              String returnURL, 
                                              String yesEventName, 
                                              String noEventName, 
                                              String selectedGlobalTabOrButton, 
                                              String selectedGlobalHeader, 
                                              String helpTopic,
                                              HttpServletRequest request){
	// Passes null as the saved data, so the longer overload never calls setSavedData.
	return getConfirmationPage(questionText,
								postQuestionText,
								returnURL,
								yesEventName,
								noEventName,
								selectedGlobalTabOrButton,
								selectedGlobalHeader,
								helpTopic,
								request,
								null);
	}
	
	public static PageForward getConfirmationPage(String questionText, 
												  String postQuestionText, 
												  String returnURL, 
												  String yesEventName, 
												  String noEventName, 
												  String selectedGlobalTabOrButton, 
												  String selectedGlobalHeader, 
												  String helpTopic,
												  HttpServletRequest request,
												  String[] savedData){
	PAFConfirmationPageData cpData = new PAFConfirmationPageData();
    cpData.setQuestionText(questionText);
    // A null or empty follow-up text is not set, leaving whatever the data object already holds.
    if (postQuestionText != null && !postQuestionText.equals("")) {
        cpData.setPostQuestionText(postQuestionText);
    }
    cpData.setReturnURL(returnURL);
    cpData.setYesEventName(yesEventName);
    cpData.setNoEventName(noEventName);
    cpData.setSelectedGlobalTabOrButton(selectedGlobalTabOrButton);
    cpData.setSelectedGlobalHeader(selectedGlobalHeader);
    cpData.setHelpTopic(helpTopic);
    cpData.storeData(request);
	// Saved data is attached only when given, and only after storeData has already run on the
	// request, just before getPageForward is called.
	if (savedData != null)
	{
		cpData.setSavedData(savedData);
	}
    PageForward pageForward = ConfirmationPageUtils.getPageForward(request, cpData);
    return pageForward;
    }
}
