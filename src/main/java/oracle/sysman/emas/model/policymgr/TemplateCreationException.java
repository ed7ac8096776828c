/*
 * Signals a template creation failure; the constructor that takes a cause adds two constant
 * strings before the message and cause, and the other passes up only the message.
 */
package oracle.sysman.emas.model.policymgr;

public class TemplateCreationException extends TemplateMgrException 
{
	private static final long serialVersionUID = 1L;
	public TemplateCreationException(String message, Throwable t)
	{
		super("TMR_TEMPLATE_CREATION_EXCEPTION", "TMR_TEMPLATE_CREATION_EXCEPTION_DETAIL", message, t);
	}

	public TemplateCreationException(String message)
	{
		super(message);
	}
}
