package oracle.sysman.csp.util.crypt;

/**
 * Thrown when errors during the encryption process occur.
 */

public class CryptException extends Exception
{

	public CryptException()
	{
		super();
	}

	public CryptException(String s)
	{
		super(s);
	}

}
