package oracle.sysman.emWebservices.inbound.annotatingAlerts;

/**
 * The <code>AuthorizationException</code> class packs the refusal of an annotation whose user
 * lacks the privilege to annotate the alert.
 */
public class AuthorizationException extends Exception
{
    static final long serialVersionUID = 100L;

    public AuthorizationException(String message)
    {
        super(message);
    }
}
