/*
 * Checked exception for access page failures. Its four constructors pass the message and cause
 * straight to Exception.
 */
package oracle.sysman.emSDK.core.sec.access;

/**
 * Access Page Exception Class
 * 
 */
public class EMAccessPageException extends Exception
{
	
	private static final long serialVersionUID = 1L;
	
	public EMAccessPageException(Throwable throwable)
	{
		super(throwable);
	}
	
	public EMAccessPageException(String string, Throwable throwable)
	{
		super(string, throwable);
	}
	
	public EMAccessPageException(String string)
	{
		super(string);
	}
	
	public EMAccessPageException()
	{
		super();
	}
}
