/*
 * Signals a template access failure; the constructor that takes a cause adds one constant string,
 * and the other passes up only the message.
 */
package oracle.sysman.emas.model.policymgr;

public class TemplateAccessException extends TemplateMgrException 
{
	private static final long serialVersionUID = 1L;
	public TemplateAccessException(String message, Throwable t)
	{
		super("TMR_TEMPLATE_ACCESS_EXCEPTION", message, t);
	}

	public TemplateAccessException(String message)
	{
		super(message);
	}
}
