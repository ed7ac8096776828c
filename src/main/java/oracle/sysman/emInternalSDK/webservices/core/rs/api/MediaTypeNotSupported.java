package oracle.sysman.emInternalSDK.webservices.core.rs.api;

/**
 * This class represents exception thrown when the media type is not supported
 *
 */
public class MediaTypeNotSupported extends java.lang.Exception
{

    /**
     * Checked exception for a media type that the client cannot send or accept.
     */
    public MediaTypeNotSupported( Throwable cause )
    {
        super( cause );
    }

    public MediaTypeNotSupported( String message, Throwable cause )
    {
        super( message, cause );
    }

    public MediaTypeNotSupported( String message )
    {
        super( message );
    }

    /**
     * No message and no cause; getMessage returns null.
     */
    public MediaTypeNotSupported()
    {
        super();
    }

}
