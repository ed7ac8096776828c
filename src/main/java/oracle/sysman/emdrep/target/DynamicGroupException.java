/*
 * Checked exception with the four usual constructors, each passing message and cause straight to
 * Exception; it adds no state of its own.
 */
package oracle.sysman.emdrep.target;

/**
 * 
 * This class represents a dynamic group exception.
 * 
 *
 */
public class DynamicGroupException extends Exception {
	private static final long serialVersionUID = 1L;

	public DynamicGroupException() {
		super();
	}

	public DynamicGroupException(String message) {
		super(message);
	}
		
	public DynamicGroupException(String message, Throwable cause) {
		super(message, cause);
	}

	public DynamicGroupException(Throwable cause) {
		super(cause);
	}
}
