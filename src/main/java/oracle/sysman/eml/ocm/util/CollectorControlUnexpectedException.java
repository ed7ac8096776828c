/*
 * Checked exception for unexpected collector-check failures, keeping the message and the cause.
 */
package oracle.sysman.eml.ocm.util;

public class CollectorControlUnexpectedException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CollectorControlUnexpectedException(String msg, Throwable e)
	{
		super(msg, e);
	}
}
