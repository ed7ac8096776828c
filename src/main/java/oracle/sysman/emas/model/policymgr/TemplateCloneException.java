/*
 * Signals a template clone failure; the constructor that takes a cause adds two constant strings
 * before the message and cause, and the other passes up only the message.
 */
package oracle.sysman.emas.model.policymgr;

public class TemplateCloneException extends TemplateMgrException 
{
	private static final long serialVersionUID = 1L;
	public TemplateCloneException(String message, Throwable t)
	{
		super("PMR_TEMPLATE_CLONE_EXCEPTION", "PMR_TEMPLATE_CLONE_EXCEPTION_DETAIL", message, t);
	}

	public TemplateCloneException(String message)
	{
		super(message);
	}
}
