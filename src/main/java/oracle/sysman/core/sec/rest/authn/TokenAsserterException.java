/*
 * Unchecked exception carrying a TokenAsserterErrorMsgID. Its message is either looked up and
 * formatted from TokenAsserterErrorMsg or given directly, and getMsgID keeps the code for callers.
 */
package oracle.sysman.core.sec.rest.authn;

public class TokenAsserterException extends RuntimeException
{
	private TokenAsserterErrorMsgID msgID;

	TokenAsserterException(TokenAsserterErrorMsgID msgID)
	{
		super(TokenAsserterErrorMsg.localizedMessageOf(msgID));
		this.msgID = msgID;
	}

	TokenAsserterException(TokenAsserterErrorMsgID msgID, Object params[])
	{
		super(TokenAsserterErrorMsg.localizedMessageOf(msgID, params));
		this.msgID = msgID;
	}

	TokenAsserterException(TokenAsserterErrorMsgID msgID, String s)
	{
		super(s);
		this.msgID = msgID;
	}

	public TokenAsserterErrorMsgID getMsgID()
	{
		return msgID;
	}
}
