/*
 * Sets up the page's single message box for the current request. Every show method ends in
 * showMessageDirect, which keeps one MessageBoxBean in the request attribute named by MSG_BOX_NODE
 * and creates it on first use. The ID-based variants first resolve their header and message keys
 * through PAUtil. The LocalizableString variants resolve only the message and leave the header
 * null. Because each call overwrites the type, header and message on the same bean, only the last
 * call in a request is shown.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.util;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.message.MessageBoxBean;

public class MessageUtil {

    /**
     * Request attribute name shared by showMessageDirect and clearMessage.
     */
    public static final String MSG_BOX_NODE = "mainMessageBoxNode";

    public static final String ERROR_MSG_TYPE = "error";

    public static final String WARNING_MSG_TYPE = "warning";

    public static final String CONFIRMATION_MSG_TYPE = "confirmation";

    public static final String INFORMATION_MSG_TYPE = "information";

	public static void showErrorMessage(HttpServletRequest request,
										String headerID,
									    String messageID) {
		showMessage(request, ERROR_MSG_TYPE, headerID, messageID);
	}

	public static void showErrorMessage(HttpServletRequest request,
										LocalizableString message) {
		showMessageDirect(request, ERROR_MSG_TYPE, null, message.getLocalizedString(request));
	}

	public static void showErrorMessageDirect(HttpServletRequest request,
													String header,
                                                    String message) {
		showMessageDirect(request, ERROR_MSG_TYPE, header, message);
	}

	public static void showWarningMessage(HttpServletRequest request,
										  String headerID,
									      String messageID) {
		showMessage(request, WARNING_MSG_TYPE, headerID, messageID);
	}

	public static void showConfirmationMessage(HttpServletRequest request,
			  								   LocalizableString message) {
		showMessageDirect(request, CONFIRMATION_MSG_TYPE, null, message.getLocalizedString(request));
	}

	public static void showConfirmationMessage(HttpServletRequest request,
												String headerID,
												String messageID) {
		showMessage(request, CONFIRMATION_MSG_TYPE, headerID, messageID);
	}

	public static void showConfirmationMessageDirect(HttpServletRequest request,
													 String header,
													 String message) {
		showMessageDirect(request, CONFIRMATION_MSG_TYPE, header, message);
	}

	public static void showInfoMessage(HttpServletRequest request,
			LocalizableString message) {showMessageDirect(request, INFORMATION_MSG_TYPE, null, message.getLocalizedString(request));}

	public static void showMessage(HttpServletRequest request,
							String type,
                                String headerID,
                                String messageID) {
		String header = PAUtil.getPAResourceString(request, headerID);
		String message = PAUtil.getPAResourceString(request, messageID);
		showMessageDirect(request, type, header, message);
	}

	public static void showMessageDirect(HttpServletRequest request,
										 String type,
										 String header,
										 String message) {
		// Reusing the bean already on the request keeps one message box per request, so a later
		// message replaces an earlier one instead of adding to it.
		MessageBoxBean messageBox = (MessageBoxBean)request.getAttribute(MSG_BOX_NODE);
		if (messageBox == null) {
			messageBox = new MessageBoxBean();
            request.setAttribute(MSG_BOX_NODE, messageBox);
        }
        messageBox.setMessageType(type);
        messageBox.setText(header);
        messageBox.setMessage(message);
    }

	public static void clearMessage(HttpServletRequest request)
	{
		// Under the servlet API, setting an attribute to null removes it, so the next show call
		// builds a fresh bean.
		request.setAttribute(MSG_BOX_NODE, null);
	}

}
