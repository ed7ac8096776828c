package oracle.sysman.emas.model.policymgr;

/**
 * Raised when an assertion can't be copied (written out and read back).
 */
public class AssertionCloneException extends TemplateMgrException
{
	private static final long serialVersionUID = 1L;
	public AssertionCloneException(String message, Throwable t)
	{
		super("PMR_ASSERTION_CLONE_EXCEPTION", "PMR_ASSERTION_CLONE_EXCEPTION_DETAIL", message, t);
	}
}
