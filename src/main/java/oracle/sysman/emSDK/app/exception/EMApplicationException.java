package oracle.sysman.emSDK.app.exception;

import oracle.sysman.emSDK.util.logging.Level;

/**
 * We categorize new exceptions to the following: <br>
 * 1. EMRequiredParametersNotFoundException <br>
 * 2. EMApplicationException <br>
 * 3. EMSystemException <br>
 * EMSystemException is used to encapsulate all runtime exceptions (like java.lang.NullPointerException). It is never going to be thrown by a particular
 * page. There is always going to be some information associated to the exception. This in fact is going to be displayed into the Error Container
 * (information comes in ErrorMessage object). 
 *  EMRequiredParametersNotFoundException represents an exception that can be thrown when we don't have enough information in order to load a page / navigate to another page. 
 *  This exception is very close to EMApplicationException - except that we use it to automatically redirect to another page in case we don't have enough parameters in order to load the current page.
 *  EMApplicationException extends RuntimeException and it carries a ErrorMessage object. <br>
 *  The ErrorMessage object is accessible and can be displayed in the ErrorContainer.
 */
public class EMApplicationException extends RuntimeException
{


    /**
     * Stays null when the no-argument constructor is used, so callers of getExceptionMessage must
     * handle null.
     */
    private EMApplicationExceptionMessage m_exceptionMessage;

    /**
     * Defaults to INFO, unlike EMSystemException, which defaults to WARNING; change it per
     * instance with setLoggingLevel.
     */
    private Level loggingLevel = Level.INFO;

    public EMApplicationException()
    {
        super();
    }

    public EMApplicationException(
            EMApplicationExceptionMessage msg,
            Throwable throwable)
    {
        super();
        m_exceptionMessage = msg;
        // initCause can be called only once per Throwable, and this constructor calls it even when
        // throwable is null, so a later initCause on this instance throws IllegalStateException.
        initCause(throwable);
    }

    public EMApplicationException(EMApplicationExceptionMessage msg)
    {
        // Passing null still records a null cause, so the cause cannot be set again afterwards.
        this(msg, null);
    }
    
    public EMApplicationException(MessageType msgType, LocalizedMessage conciseMsg, LocalizedMessage detailMsg, Throwable initCause)
    {
        // The message is built here from its three parts; it carries no attribute messages.
        EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(msgType, conciseMsg, detailMsg);
        setExceptionMessage(appMsg);
        // As in the other constructor, the cause is fixed even when null.
        initCause(initCause);
    }

    public EMApplicationException(MessageType msgType, LocalizedMessage conciseMsg, LocalizedMessage detailMsg)
    {
        this(msgType, conciseMsg, detailMsg, null);
    }
    
    
    public void setExceptionMessage(EMApplicationExceptionMessage msg)
    {
        this.m_exceptionMessage = msg;
    }


    public EMApplicationExceptionMessage getExceptionMessage()
    {
        return m_exceptionMessage;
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
