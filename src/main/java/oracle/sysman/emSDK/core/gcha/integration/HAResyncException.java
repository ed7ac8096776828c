/*
 * Checked exception a resync callback throws on failure; it carries only a message and an optional
 * cause.
 */
package oracle.sysman.emSDK.core.gcha.integration;

public class HAResyncException extends Exception 
{
    public HAResyncException()
    {
        super();
    }
    
    public HAResyncException(String msg)
    {
        super(msg);
    }
    
    public HAResyncException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
