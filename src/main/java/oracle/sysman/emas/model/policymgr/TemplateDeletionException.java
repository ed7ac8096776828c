/*
 * Signals a template deletion failure; with a cause, two constant strings precede the message and
 * cause passed to TemplateMgrException, and otherwise only the message goes up.
 */
package oracle.sysman.emas.model.policymgr;

public class TemplateDeletionException extends TemplateMgrException 
{
	private static final long serialVersionUID = 1L;
    public TemplateDeletionException(String message, Throwable t)
    {
        super("TMR_DELETE_TEMPLATE_EXCEPTION", "TMR_DELETE_TEMPLATE_EXCEPTION_DETAIL", message, t);
    }
    
    public TemplateDeletionException(String message)
    {
        super(message);
    }
}
