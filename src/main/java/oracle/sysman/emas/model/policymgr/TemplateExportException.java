/*
 * Signals a template export failure; with a cause, two constant strings precede the message and
 * cause passed to TemplateMgrException, and otherwise only the message goes up.
 */
package oracle.sysman.emas.model.policymgr;

public class TemplateExportException extends TemplateMgrException 
{
	private static final long serialVersionUID = 1L;
    public TemplateExportException(String message, Throwable t)
    {
        super("TMP_TEMPLATE_EXPORT_EXCEPTION", "TMP_TEMPLATE_EXPORT_EXCEPTION_DETAIL", message, t);
    }
    
    public TemplateExportException(String message)
    {
        super(message);
    }
}
