/*
 * Unchecked exception that pairs a TokenProducerErrorMsgID with its message, which is normally the
 * text that TokenProducerErrorMsg holds for that id.
 */
package oracle.sysman.core.sec.rest.authn;

public class TokenProducerException extends RuntimeException
{

    private TokenProducerErrorMsgID msgID;

    TokenProducerException(TokenProducerErrorMsgID msgID)
    {
        // Uses the bundled text unformatted, so it suits only messages that take no parameters.
        super(TokenProducerErrorMsg.localizedMessageOf(msgID));
        this.msgID = msgID;
    }

    TokenProducerException(TokenProducerErrorMsgID msgID, Object[] msgParams)
    {
        // msgParams fill {0}, {1} and so on of the bundled message through MessageFormat.
        super(TokenProducerErrorMsg.localizedMessageOf(msgID, msgParams));
        this.msgID = msgID;
    }

    TokenProducerException(TokenProducerErrorMsgID msgID, String s)
    {
        super(s);
        this.msgID = msgID;
    }

    public TokenProducerException(String s)
    {
        // This constructor leaves msgID null, so getMsgID returns null for exceptions made this
        // way.
        super(s);
    }

    public TokenProducerErrorMsgID getMsgID()
    {
        return msgID;
    }
}
