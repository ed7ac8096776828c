/*
 * An IOException that records whether the failure came from file input or output; its message
 * comes from the given string or from the cause's localized message. Only the cause's message is
 * kept, since the cause itself is not attached as the exception's cause.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.io.IOException;

public class CustomAttributeHandlerException extends IOException
{
    private String message;
    private boolean isFileIOException;

    /**
     * The one-argument form assumes a file I/O failure and sets the flag to true.
     */
    public CustomAttributeHandlerException(Throwable cause)
    {
        super(cause.getLocalizedMessage());
        isFileIOException = true;
        message           = cause.getLocalizedMessage();
    }

    /**
     * The caller picks the flag explicitly; the message still comes from the cause's localized
     * message.
     */
    public CustomAttributeHandlerException(Throwable cause, boolean isFileIOException)
    {
        super(cause.getLocalizedMessage());
        this.isFileIOException = isFileIOException;
        message                = cause.getLocalizedMessage();
    }

    public CustomAttributeHandlerException(String message, boolean isFileIOException)
    {
        super(message);
        this.isFileIOException = isFileIOException;
        this.message           = message;
    }

    public boolean isFileIOException()
    {
        return isFileIOException;
    }
}
