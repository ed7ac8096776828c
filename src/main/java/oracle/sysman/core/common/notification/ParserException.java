package oracle.sysman.core.common.notification;

/**
 * A notification's content or customization that can't be parsed into the message to deliver.
 */
public class ParserException extends Exception
{
    public ParserException(String message)
    {
        super(message);
    }
}
