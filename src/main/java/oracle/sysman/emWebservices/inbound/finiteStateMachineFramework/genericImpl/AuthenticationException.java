package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.genericImpl;

/**
 * The <code>AuthenticationException</code> class packs the refusal of an inbound web service
 * request whose user is unknown or whose credentials are missing or invalid.
 */
public class AuthenticationException extends Exception
{
    static final long serialVersionUID = 100L;

    public AuthenticationException(String message)
    {
        super(message);
    }
}
