/*
 * Checked exception for Software Library metadata errors. The constructors that take a code prefix
 * the message with the banner and code, so code 3 with message bad yields "SWLIB MD 3: bad".
 */
package oracle.sysman.swlib.impl.component.metadata;

public class SwlibMetadataException 
    extends Exception
{
    private final static String BANNER = "SWLIB MD"; //NLS-OK


    public SwlibMetadataException(final String msg)
    {
        super(msg);
    }


    public SwlibMetadataException(final Throwable cause)
    {
        super(cause);
    }

    
    public SwlibMetadataException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }

    
    public SwlibMetadataException(final int code, final String msg)
    {
        super(BANNER + " " + code + ": " + msg);
    }
        

    /**
     * With a null cause the message ends right after the colon, which avoids calling toString on
     * null; otherwise the cause's toString follows the colon.
     */
    public SwlibMetadataException(final int code, final Throwable cause)
    {
        super(
              (cause == null) 
                ? BANNER + " " + code + ": " 
                : BANNER + " " + code + ": " + cause.toString(),
              cause );
    }
    

    public SwlibMetadataException(final int code, final String msg, final Throwable cause)
    {
        super(BANNER + " " + code + ": " + msg, cause);
    }

}
