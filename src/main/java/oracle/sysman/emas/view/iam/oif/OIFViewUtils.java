/*
 * Static helpers shared by the OIF views for partial refresh and error display: one redraws a
 * component found by client id, and the others build an error popup or dialog from localized text.
 */
package oracle.sysman.emas.view.iam.oif;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class OIFViewUtils 
{
	public static void refreshUIComponent(String objID)
	{
		// findComponent resolves a colon-separated id such as "emT:forceSSL" from the view root,
		// and the partial target redraws only that component.
		UIComponent component = 
				AdfUtil.viewRoot().findComponent(objID);
		
		AdfFacesContext.getCurrentInstance().addPartialTarget(component);
	}
	
	public static void printExceptionMsg(String bundleMsg, 
			String errorPopupTitle,
			String emErrorConciseMsg,
			String emErrorDetailedMsg,
			Exception ex)
	{
	    Locale locale = NLSUtil.getClientLocale();	    
	    
	    // The popup data holds the message, the exception and the client locale; the title and the
	    // concise and detail text are set on it before it is shown.
	    ErrorPopupData popupData = 
        	new ErrorPopupData(bundleMsg, null, 
        				null, null, ex, locale);
	    
	    popupData.setErrorPopupTitle(errorPopupTitle);
	    popupData.setEmErrorConciseMsg(emErrorConciseMsg);
	    popupData.setEmErrorDetailMsg(emErrorDetailedMsg);
	    ErrorPopupUtil.showErrorPopup(popupData);
	}
	
	public static void printDownUnreachableMsg(String targetName, ResourceBundle bundle)
	{
		Object args[] = {targetName};
		// The target name fills {0}, so a pattern "{0} is down" with "server1" gives "server1 is
		// down".
		String downOrUnreachableMsg = 
				MessageFormat.format(bundle.getString("IS_DOWN_MESSAGE"), args);
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, downOrUnreachableMsg, null);
	}
	
}
