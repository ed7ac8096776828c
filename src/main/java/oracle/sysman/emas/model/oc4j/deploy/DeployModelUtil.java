/*
 * Turns an EMSystemException into a JSF FacesMessage and builds EMSystemExceptions from message
 * ids or throwables. Message ids are looked up in the DeployMsg bundle, or the DeployMsgTasks
 * bundle, for the client locale. When a key cannot be found, the id itself is used as the text, so
 * callers still get something to show.
 */
package oracle.sysman.emas.model.oc4j.deploy;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg;
import oracle.sysman.emas.rsc.oc4j.deploy.tasks.DeployMsgTasks;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Utility support for deploy model bean
 * 
 */
public class DeployModelUtil {
	/**
	 * Maps the exception's message type to a FacesMessage severity and adds the message as a
	 * global message (null client id) to the current FacesContext, so a live FacesContext is
	 * required. A missing concise or detail message becomes an empty string. When stopProcess is
	 * true, the message is queued first and AbortProcessingException is then thrown with the
	 * concise text as its summary.
	 */
	public static void reportEMSystemException(EMSystemException esc, boolean stopProcess) {
		String conciseMsg = "";
		String detailedMsg = "";
		if (esc.getConciseMessage() != null) {
			conciseMsg = esc.getConciseMessage().getLocalizedMessage();
		}
		if (esc.getDetailMessage() != null) {
			detailedMsg = esc.getDetailMessage().getLocalizedMessage();
		}

		FacesMessage.Severity facesMsgType = null;
		// get message type
		MessageType msgType = esc.getMsgType();
		if (msgType.equals(MessageType.ERROR)) {
			facesMsgType = FacesMessage.SEVERITY_ERROR;
		} else if (msgType.equals(MessageType.WARNING)) {
			facesMsgType = FacesMessage.SEVERITY_WARN;
		} else if (msgType.equals(MessageType.INFO)) {
			facesMsgType = FacesMessage.SEVERITY_INFO;
		} else {
			// Any type other than ERROR, WARNING or INFO is shown with INFO severity.
			facesMsgType = FacesMessage.SEVERITY_INFO;
		}

		FacesMessage message = new FacesMessage(facesMsgType, conciseMsg, detailedMsg);

		FacesContext.getCurrentInstance().addMessage(null, message);

		if (stopProcess)
			throw new AbortProcessingException(message.getSummary());
	}

	/**
	 * Uses one localized message as both the concise and the detail text, with ERROR type; an
	 * unknown key becomes the text itself.
	 */
	public static EMSystemException createEMSystemExceptionForException(String msg) {
		LocalizedMessage message = new LocalizedMessage(getLocalizedMessage(msg));
		EMSystemException esc = new EMSystemException(MessageType.ERROR, message, message);
		return esc;
	}

	public static EMSystemException createEMSystemExceptionForException(Throwable e) {
		return createEMSystemException(e, "UNEXPECTED_EXCEPTION_ERROR", "UNEXPECTED_EXCEPTION_ERROR_WITH_MESSAGE");
	}

	/**
	 * Prefers the msgIDWithNestedMsg pattern with {0} filled from the throwable's nested message,
	 * else from e.getMessage(), else from e.toString(). If there is no throwable or no pattern id,
	 * it falls back to msgID, and to UNEXPECTED_EXCEPTION_ERROR when msgID is null too.
	 */
	public static EMSystemException createEMSystemException(Throwable e, String msgID, String msgIDWithNestedMsg) {
		LocalizedMessage message = null;
		if (e != null && msgIDWithNestedMsg != null) {
			String temp = getLocalizedMessage(msgIDWithNestedMsg);
			String nestedMsg = GeneralUtil.getNestedMessage(e);

			if (nestedMsg != null) {
				// cut off the stack trace starting from the java. or weblogic. packages
				int ind = -1;
				int ind1 = nestedMsg.indexOf("at java.");
				if (ind1 != -1)
					ind = ind1;
				int ind2 = nestedMsg.indexOf("at weblogic.");
				if (ind2 != -1 && (ind == -1 || ind2 < ind))
					ind = ind2;

				if (ind != -1)
					nestedMsg = nestedMsg.substring(0, ind);
			}

			if (GeneralUtil.isEmpty(nestedMsg))
				nestedMsg = e.getMessage();

			if (!GeneralUtil.isEmpty(nestedMsg))
				message = new LocalizedMessage(MessageFormat.format(temp, new String[] { nestedMsg }));
			else
				message = new LocalizedMessage(MessageFormat.format(temp, new String[] { e.toString() }));
		}

		if (message == null) {
			if (msgID != null)
				message = new LocalizedMessage(getLocalizedMessage(msgID));
			else
				message = new LocalizedMessage(getLocalizedMessage("UNEXPECTED_EXCEPTION_ERROR"));
		}

		EMSystemException esc = new EMSystemException(MessageType.ERROR, message, message, e);
		// Attaches e only when the constructor left no cause, because initCause throws
		// IllegalStateException once a cause has been set.
		if (e != null && esc.getCause() == null) {
			esc.initCause(e);
		}
		return esc;
	}

	public static EMSystemException createEMSystemException(String msgID) {
		return createEMSystemException(null, msgID, null);
	}

	public static ResourceBundle getResourceBundle() {
		return ResourceBundle.getBundle(DeployMsg.class.getName(), NLSUtil.getClientLocale());
	}

	public static ResourceBundle getDeploymentTaskResourceBundle() {
		return ResourceBundle.getBundle(DeployMsgTasks.class.getName(), NLSUtil.getClientLocale());
	}

	/**
	 * Return locale message
	 * 
	 * @param msgId
	 * @return the localized message, or msgId itself if it cannot be found
	 */
	public static String getLocalizedMessage(String msgId) {
		ResourceBundle rscBundle = getResourceBundle();

		if (rscBundle != null) {
			try {
				// getString throws for an unknown key, and for a null key; any exception returns
				// msgId unchanged.
				return rscBundle.getString(msgId);
			} catch (Exception e) {
				return msgId;
			}
		}

		return msgId;
	}

	/**
	 * Return locale message
	 * 
	 * @param msgId
	 * @return the localized message, or msgId itself if it cannot be found
	 */
	public static String getDeploymentTaskLocalizedMessage(String msgId) {
		ResourceBundle rscBundle = getDeploymentTaskResourceBundle();

		if (rscBundle != null) {
			try {
				return rscBundle.getString(msgId);
			} catch (Exception e) {
				return msgId;
			}
		}

		return msgId;
	}
}
