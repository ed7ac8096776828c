/*
 * Checked exception an import callback throws on failure, besides HAFatalException; it carries
 * only a message and an optional cause.
 */
package oracle.sysman.emSDK.core.gcha.integration;

public class HAImportException extends Exception 
{
    public HAImportException()
    {
        super();
    }
    
    public HAImportException(String msg)
    {
        super(msg);
    }
    
    public HAImportException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
