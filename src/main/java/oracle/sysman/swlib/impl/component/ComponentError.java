package oracle.sysman.swlib.impl.component;

/**
 * Thrown to indicate a serious problem that is caused by a Component
 * Implementation Error.
 */
public class ComponentError extends Error {
	/**
	 * Constructs an <code>ComponentError</code> with no detail message.
	 */
	public ComponentError() {
		super();
	}

	/**
	 * Constructs an <code>ComponentError</code> with the specified detail
	 * message.
	 */
	public ComponentError(String s) {
		super(s);
	}

	/**
	 * Constructs a new <code>ComponentError</code> with the specified detail
	 * message and cause.
	 * <p>
	 * Note that the detail message associated with <code>cause</code> is
	 * <i>not</i> automatically incorporated into this error's detail message.
	 */
	public ComponentError(String message, Throwable cause) {
		// The cause's message is not copied into this message; pass it in explicitly if it should
		// appear.
		super(message, cause);
	}

	/**
	 * Constructs a new <code>ComponentError</code> with the specified cause and
	 * a detail message of <code>(cause==null ? null : cause.toString())</code>
	 * (which typically contains the class and detail message of
	 * <code>cause</code>).
	 */
	public ComponentError(Throwable cause) {
		super(cause);
	}
}
