package oracle.sysman.emWebservices.inbound.annotatingAlerts;

/**
 * The <code>InvalidAnnotationException</code> class packs the refusal of an annotation that lacks
 * a compulsory field.
 */
public class InvalidAnnotationException extends Exception
{
    static final long serialVersionUID = 100L;

    public InvalidAnnotationException(String message)
    {
        super(message);
    }
}
