/*
 * Checked exception that keeps its message in a public field and returns it from both getMessage
 * and toString; Throwable's own message is never set.
 */
package oracle.sysman.core.cloudapi.exception;

import java.io.Serializable;

public class CloudMetricsRestException extends Exception implements Serializable {
	
	private static final long serialVersionUID = 6650631492430207906L;
	
    public CloudMetricsRestException(String message)
    {
       this.message = message;
    }
    
    public String message = null;
    public String toString()
    {
        return message;
    }
    
    public String getMessage() 
    {
        return message;
    }

}
