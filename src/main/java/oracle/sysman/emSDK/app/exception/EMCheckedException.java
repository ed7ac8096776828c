/*
 * Abstract checked exception carrying a LocalizedMessage that is kept apart from Throwable's own
 * message, which these constructors leave unset.
 */
package oracle.sysman.emSDK.app.exception;

public abstract class EMCheckedException extends Exception
{
    private LocalizedMessage m_message;

    public EMCheckedException()
    {
        super();
    }    
    
    public EMCheckedException(LocalizedMessage msg, Throwable initCause)
    {
        m_message = msg;
        // Sets the cause even when null, so any later initCause call throws IllegalStateException.
        initCause(initCause);
    }
    
    public EMCheckedException(LocalizedMessage msg)
    {
        this(msg, null);
    }
    
    public void setMessage(LocalizedMessage message)
    {
        m_message = message;
    }

    public LocalizedMessage get_message()
    {
        return m_message;
    }
}
