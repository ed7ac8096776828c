package oracle.sysman.eml.metrics.template;

/**
 * Indicates that the template already exists
 */
public class TemplateAlreadyExistsException extends Exception
{
    /**
     * The message is passed unchanged to Exception.
     */
    public TemplateAlreadyExistsException(String msg){
        super(msg);
    }
}
