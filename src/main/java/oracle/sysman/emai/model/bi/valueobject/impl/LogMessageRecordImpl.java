/*
 * Holds one log entry's time, message and component as strings; they are set once by the
 * constructor and only read afterwards, since no method reassigns them.
 */
package oracle.sysman.emai.model.bi.valueobject.impl;

import oracle.sysman.emai.model.bi.valueobject.LogMessageRecord;

public class LogMessageRecordImpl implements LogMessageRecord
{
    private String time;
    private String message;
    private String component;

    /**
     * Stores each argument as given, without checks, so a null is kept and returned by its getter.
     */
    public LogMessageRecordImpl(String time, String message, String component)
    {
       this.time = time;
       this.message = message;
       this.component = component;
    }
 
    public String getTime()
    {
       return time;
    }
 
    public String getMessage()
    {
       return message;
    }
 
    public String getComponent()
    {
    	return component;
    }
	
}
