package oracle.sysman.emai.model.bi.valueobject;

/**
 * Read-only view of one log entry; the time is kept as text, not parsed.
 */
public interface LogMessageRecord
{
    /**
     * Gets the time of the log message.
     * 
     * @return The time of the log message.
     */
	public String getTime();
	
    /**
     * Gets the message of the log message.
     * 
     * @return The message of the log message.
     */
	public String getMessage();
	
    /**
     * Gets the component originating the log message.
     * 
     * @return The component originating the log message.
     */
	public String getComponent();
}
