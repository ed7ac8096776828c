/*
 * Static helpers that show the platform error popup for a target. showErrorPopup builds the popup
 * data with the VirtualServerMsg resource class name and the client locale, and attaches the
 * target's farm when one is found; handleEMSystemException unpacks an EMSystemException's messages
 * and forwards them to it.
 */
package oracle.sysman.emas.view.vs;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emas.rsc.vs.VirtualServerMsg;

public class ViewUtils {

	public ViewUtils() {
	}
	
	// Intentionally does nothing
	public static void showConfigNotAvailableMessage(String runtimeTarget) {
	}
	
	public static void showErrorPopup(String targetName, String targetType, String emErrorConciseMsg, String emErrorDetailMsg) {
		ErrorPopupData emErrPurgeData = new ErrorPopupData(VirtualServerMsg.class.getName(),null, null, null, null,NLSUtil.getClientLocale());
   	  	// The popup is tied to the farm owning the target; when no farm ID is found, no target is
   	  	// set on the popup.
   	  	String emErrTargetName = EMASConnectionHandler.getFarmID(targetName, targetType);
	  	String emErrTargetType = "oracle_ias_farm";
	  	if (emErrTargetName != null && emErrTargetName.trim().length() > 0) {
	  		emErrPurgeData.setTargetName(emErrTargetName);
	  		emErrPurgeData.setTargetType(emErrTargetType);
	  	}
		emErrPurgeData.setEmErrorConciseMsg(emErrorConciseMsg);
		// A null detail message is replaced with an empty string.
		emErrPurgeData.setEmErrorDetailMsg((emErrorDetailMsg == null) ? "" : emErrorDetailMsg);
		ErrorPopupUtil.showErrorPopup(emErrPurgeData);
		return;
	}

	public static void handleEMSystemException(String targetName, String targetType, Exception e) {
        // Callers must pass an EMSystemException, since the cast fails on any other type.
        EMSystemException es = (EMSystemException)e;
        LocalizedMessage conciseMsg = es.getConciseMessage();
        LocalizedMessage detailMsg = es.getDetailMessage();
        // A missing concise message is passed as null, while a missing detail becomes an empty
        // string.
        showErrorPopup(targetName, targetType, (conciseMsg != null) ? conciseMsg.toString() : null, (detailMsg != null) ? detailMsg.toString():"");
		return;
	}

}
