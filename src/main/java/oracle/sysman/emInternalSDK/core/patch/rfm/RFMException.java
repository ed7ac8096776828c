/*
 * Exception type for RFM failures, and the one thrown by each ARUXMLFetcher method. Every
 * constructor passes its arguments unchanged to UserVisibleException. Together they cover wrapping
 * another user-visible exception or a MOS exception, a plain external message, and a message ID
 * with optional message arguments, internal text and cause.
 */
package oracle.sysman.emInternalSDK.core.patch.rfm;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.patch.UserVisibleException;

public class RFMException extends UserVisibleException
{
	/**
	 * Resource name returned by getMsgFileName. Constructors that take a msgFileName also pass
	 * that name to the base class.
	 */
	private static final String DEFAULT_MSG_FILE = "oracle.sysman.core.patch.rfm.RFMMsg";

	public RFMException(final UserVisibleException parentExcep)
	{
		super(parentExcep);
	}

	public RFMException(final MOSException mosExcep)
	{
		super(mosExcep);
	}

	public RFMException(final String externalMessage, final Throwable cause)
	{
		super(externalMessage, cause);
	}

	public RFMException(final String msgId, final String internalString, final Throwable throwable)
	{
		super(msgId, internalString, throwable);
	}

	public RFMException(final String msgFileName, final String msgId, final Object[] externalMsgArgs,
						final String internalString, final Throwable throwable)
	{
		super(msgFileName, msgId, externalMsgArgs, internalString, throwable);
	}

	public RFMException(final String msgFileName, final String msgId, final Object[] externalMsgArgs,
						final String internalString)
	{
		super(msgFileName, msgId, externalMsgArgs, internalString);
	}

	public RFMException(final String msgId, final String internalString)
	{
		super(msgId, internalString);
	}

	public RFMException(final String msgId, final Object[] externalMsgArgs, final String internalString,
						final Throwable throwable)
	{
		super(msgId, externalMsgArgs, internalString, throwable);
	}

	public RFMException(final String msgId, final Object[] externalMsgArgs, final String internalString)
	{
		super(msgId, externalMsgArgs, internalString);
	}

	public RFMException(final String externalMessage)
	{
		super(externalMessage);
	}

	@Override
	protected String getMsgFileName()
	{
		return DEFAULT_MSG_FILE;
	}

}
