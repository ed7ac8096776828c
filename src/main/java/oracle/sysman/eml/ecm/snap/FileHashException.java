package oracle.sysman.eml.ecm.snap;

/**
 * Exception for storing the hash exception.
 *
 */
public class FileHashException extends Exception
{
	/** Constructs a <code>FileHashException</code>. */
	public FileHashException(String message)
	{
		super(message);
	}
	
	/** Constructs a <code>FileHashException</code> object from the
	 * specified <code>Throwable</code> object.
	 */
	public FileHashException(Throwable throwable)
	{
		// FileHash.getDigest uses this to wrap NoSuchAlgorithmException and IOException, keeping
		// the original as the cause.
		super(throwable);
	}

	/** Constructs a <code>FileHashException</code> object from the
	 * specified error message and <code>Throwable</code> object.
	 */
	public FileHashException(String string, Throwable throwable)
	{
		super(string, throwable);
	}
}
