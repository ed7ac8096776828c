/*
 * Unchecked exception holding a message type, concise and detail LocalizedMessages for display,
 * and a logging level that defaults to WARNING and can be changed through its setter. The
 * four-argument constructor fills every field, the three-argument one delegates with a null cause,
 * and the no-argument one leaves all messages null so that subclasses can fill them through the
 * setters.
 */
package oracle.sysman.emSDK.app.exception;

import oracle.sysman.emSDK.util.logging.Level;

/**
 *
 * Exception thrown only for runtime exceptions.
 * It's used basically for anything else except exceptions that use the contest-sensitive feature.  
 */
public class EMSystemException extends RuntimeException
{


    private MessageType m_msgType;

    private LocalizedMessage m_detailMessage;

    private LocalizedMessage m_conciseMessage;

    private Level loggingLevel = Level.WARNING;

    /**
     * We create paramaterless Exception constructor so that we will be able to subclass
     * the current exception.
     */
    public EMSystemException()
    {
        super();
    }

    /**
     * The Throwable message stays null; the text lives only in the LocalizedMessage fields.
     */
    public EMSystemException(MessageType msgType, LocalizedMessage conciseMessage,
                             LocalizedMessage detailMessage, Throwable initCause)
    {
        m_msgType = msgType;
        m_detailMessage = detailMessage;
        m_conciseMessage = conciseMessage;
        // initCause runs even with a null cause, which fixes the cause so a later initCause call
        // throws IllegalStateException.
        initCause(initCause);
    }
    
    public EMSystemException(MessageType msgType, LocalizedMessage conciseMessage,
        LocalizedMessage detailMessage)
    {
        this(msgType, conciseMessage, detailMessage, null);
    }

    public void setMsgType(MessageType msgType)
    {
        m_msgType = msgType;
    }

    public MessageType getMsgType()
    {
        return m_msgType;
    }

    public void setDetailMessage(LocalizedMessage detailMessage)
    {
        m_detailMessage = detailMessage;
    }

    public LocalizedMessage getDetailMessage()
    {
        return m_detailMessage;
    }

    public void setConciseMessage(LocalizedMessage conciseMessage)
    {
        m_conciseMessage = conciseMessage;
    }

    public LocalizedMessage getConciseMessage()
    {
        return m_conciseMessage;
    }

    public void setLoggingLevel(Level loggingLevel)
    {
        this.loggingLevel = loggingLevel;
    }

    public Level getLoggingLevel()
    {
        return loggingLevel;
    }

}
