/*
 * Checked exception type whose four constructors pass an optional message and cause straight to
 * java.lang.Exception, adding no fields or behaviour of its own.
 */
package oracle.sysman.emInternalSDK.webservices.core.rs.api;

/**
 * Exception class for method not supported exception
 *
 */
public class HttpMethodNotSupported extends java.lang.Exception
{
    public HttpMethodNotSupported( Throwable cause )
    {
        super( cause );
    }

    public HttpMethodNotSupported( String message, Throwable cause )
    {
        super( message, cause );
    }

    public HttpMethodNotSupported( String message )
    {
        super( message );
    }

    public HttpMethodNotSupported()
    {
        super();
    }


}
