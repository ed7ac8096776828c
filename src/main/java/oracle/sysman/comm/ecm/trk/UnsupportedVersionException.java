/*
 * Adds no state of its own. The shorter bundle constructors fill the missing message arguments or
 * cause with null and delegate to the five-argument form, so every bundle-based instance reaches
 * the superclass through that one constructor.
 */
package oracle.sysman.comm.ecm.trk;

/**
 * <P><B>ABSTRACT:</B></P>
 * A class to differentiate this type of exception from others.<br>
 *
 */
public class UnsupportedVersionException extends NLSException 
{
	/**
	 * Sets no message or cause; it relies on the superclass no-argument constructor.
	 */
	public UnsupportedVersionException() {}

	public UnsupportedVersionException(String msg) {
		super(msg);
	}

	public UnsupportedVersionException(String message, String bundleName, String bundleKey, Object[] argsOptional, Throwable cause) {
		super(message, bundleName, bundleKey, argsOptional, cause);
	}

	public UnsupportedVersionException(String message, String bundleName, String bundleKey, Object[] argsOptional) {
		this(message, bundleName, bundleKey, argsOptional, (Throwable) null);
	}

	public UnsupportedVersionException(String message, String bundleName, String bundleKey) {
		this(message, bundleName, bundleKey, (Object[]) null, (Throwable) null);
	}

	public UnsupportedVersionException(String message, String bundleName, String bundleKey, Throwable cause) {
		this(message, bundleName, bundleKey, (Object []) null, cause);
	}

}
