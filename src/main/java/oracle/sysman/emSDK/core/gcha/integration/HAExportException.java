/*
 * Checked exception an export callback throws on failure, besides HAFatalException; it carries
 * only a message and an optional cause.
 */
package oracle.sysman.emSDK.core.gcha.integration;

public class HAExportException extends Exception 
{
    public HAExportException()
    {
        super();
    }
    
    public HAExportException(String msg)
    {
        super(msg);
    }
    
    public HAExportException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
