package oracle.sysman.emInternalSDK.core.patch;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This Exception is for all expected errors that can happen during a patch
 * operation when attempted to be performed using the UI or CLI. Any unexpected
 * or internal errors should raise other exceptions.
 */
public class UserVisibleException extends Exception {
	/**
	 * Interface between the thrower and the user visible error holder.
	 */
	private String msgFileName;
	/**
	 * Key looked up in the resource bundle named by msgFileName; the text is looked up only when
	 * both are non-blank.
	 */
	private String msgId;
	/**
	 * MessageFormat arguments; when null or empty the bundle text is returned unformatted.
	 */
	private Object[] externalMsgArgs;

	/**
	 * Exception message that Can be shown to the user.
	 */
	private String externalMessage;

	/**
	 * Exception's root cause that can be shown to the user.
	 */
	private MOSException mosExcep;

	/**
	 * UserVisibleException that can be treated as root cause that can be shown
	 * to the user.
	 */
	private UserVisibleException parentExcep;

	/**
	 * The logger for this class.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(UserVisibleException.class);

	/**
	 * Constructor when no nested exception needs to be passed
	 *
	 * @param msgId the message id for it's user visible interface
	 * @param internalString the message strings for internal logs
	 */
	public UserVisibleException(String msgId, String internalString) {
		super(internalString);
		// Calls an overridable method during construction, so a subclass override runs before the
		// subclass fields are set.
		this.msgFileName = getMsgFileName();
		this.msgId = msgId;
	}

	/**
	 * Constructor which takes external msg params.
	 *
	 * @param msgId
	 * @param externalMsgArgs
	 * @param internalString
	 */
	public UserVisibleException(String msgId, Object[] externalMsgArgs,
			String internalString) {
		super(internalString);
		this.msgFileName = getMsgFileName();
		this.msgId = msgId;
		this.externalMsgArgs = externalMsgArgs;
	}

	/**
	 * Constructor which takes external msg params, filename.
	 *
	 * @param msgFileName
	 * @param msgId
	 * @param externalMsgArgs
	 * @param internalString
	 */
	public UserVisibleException(String msgFileName, String msgId,
			Object[] externalMsgArgs, String internalString) {
		super(internalString);
		this.msgFileName = msgFileName;
		this.msgId = msgId;
		this.externalMsgArgs = externalMsgArgs;
	}

	/**
	 * Constructor when Nested exception needs to be passed
	 *
	 * @param msgId the message id for it's user visible interface
	 * @param internalString the message strings for internal logs
	 * @param throwable the nested exception
	 */
	public UserVisibleException(String msgId, String internalString,
			Throwable throwable) {
		super(internalString, throwable);
		this.msgFileName = getMsgFileName();
		this.msgId = msgId;
	}

	/**
	 * Constructor which takes external msg params.
	 *
	 * @param msgId
	 * @param externalMsgArgs
	 * @param internalString
	 * @param throwable
	 */
	public UserVisibleException(String msgId, Object[] externalMsgArgs,
			String internalString, Throwable throwable) {
		super(internalString, throwable);
		this.msgFileName = getMsgFileName();
		this.msgId = msgId;
		this.externalMsgArgs = externalMsgArgs;
	}

	/**
	 * Constructor which takes external msg params, filename.
	 *
	 * @param msgFileName
	 * @param msgId
	 * @param externalMsgArgs
	 * @param internalString
	 * @param throwable
	 */
	public UserVisibleException(String msgFileName, String msgId,
			Object[] externalMsgArgs, String internalString, Throwable throwable) {
		super(internalString, throwable);
		this.msgFileName = msgFileName;
		this.msgId = msgId;
		this.externalMsgArgs = externalMsgArgs;
	}

	/**
	 * Constructor. To be used when an generic or unimportant internal exception
	 * is wrapped up to an external exception.
	 *
	 * @param externalMessage
	 * @param cause
	 */
	public UserVisibleException(String externalMessage, Throwable cause) {
		super(externalMessage, cause);
		// A direct external message takes priority over every other source in getExternalMessage.
		this.externalMessage = externalMessage;
	}

	/**
	 * Constructor. To be used when no internal exception was involved in the
	 * cause.
	 *
	 * @param externalMessage
	 */
	public UserVisibleException(String externalMessage) {
		super(externalMessage);
		this.externalMessage = externalMessage;
	}

	/**
	 * Constructor when MOS Exception needs to be passed
	 *
	 * @param mosExcep the root cause which is sent by MOS
	 */
	public UserVisibleException(MOSException mosExcep) {
		// msgId is null here, so the text comes only from the MOS exception.
		this(null, mosExcep.getMessage(), mosExcep);
		this.mosExcep = mosExcep;
	}

	/**
	 * Constructor when UserVisibleException needs to be passed
	 *
	 * @param parentExcep the parent that can be given to user
	 */
	public UserVisibleException(UserVisibleException parentExcep) {
		// Delegates external text to the parent, which may itself delegate further down a chain.
		this(null, parentExcep.getMessage(), parentExcep);
		this.parentExcep = parentExcep;
	}

	/**
	 * This method returns the correct Msg File Name to be used; This method can
	 * be overridden by individual children
	 *
	 * @return Resource Property File Name - This is used for i18n
	 */
	protected String getMsgFileName() {
		// With the default null file name, message id lookup never happens unless a subclass
		// overrides this or a constructor takes a file name.
		return null;
	}

	/**
	 * This method returns the external message that can be shown in the user
	 * interface. This is purely used for internationalization With default
	 * instance as Locale.getDefault()
	 *
	 * @return externalMessage to be shown to the user
	 */
	public String getExternalMessage() {
		return getExternalMessage(Locale.getDefault());
	}

	/**
	 * This method returns the external message that can be shown in the user
	 * interface. This is purely used for internationalization.
	 *
	 * @param locale
	 * @return externalMessage
	 */
	public String getExternalMessage(Locale locale) {
		// Sources are checked in this fixed order: external message, MOS exception, parent
		// exception, then the resource bundle.
		if (externalMessage != null) {
			return externalMessage;
		} else if (mosExcep != null) {
			return mosExcep.getExternalMessage(locale);
		} else if (parentExcep != null) {
			return parentExcep.getExternalMessage(locale);
		} else if (msgId == null || msgId.trim().isEmpty()
				|| msgFileName == null
				|| msgFileName.trim().isEmpty()) {
			return null;
		}

		try {
			ResourceBundle rb = ResourceBundle.getBundle(msgFileName, locale);
			String localizedMsg = rb.getString(msgId);
			if (externalMsgArgs == null || externalMsgArgs.length == 0) {
				return localizedMsg;
			}
			// For example, the text "Patch {0} failed" with argument "123" becomes "Patch 123
			// failed".
			return MessageFormat.format(localizedMsg, externalMsgArgs);

		} catch (Exception e) {
			// Best attempt: log and fall back to null.
			LOGGER.severe(e.getMessage(), e);
		}
		return null;
	}
}
