package oracle.sysman.emSDK.core.paf;

import java.util.HashMap;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>The procedure and the step that is in error must use this class and its
 * predefined values. The class represents the error handling process specified when
 * executing a step.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class ErrorMode {


	/**
	 * Lookup table from mode string to the matching constant. The constructor fills it, and
	 * valueOf reads it.
	 */
	private static final HashMap s_map;
	/**
	 * <p>Constant representing error mode that stops a procedure execution when it
	 * encounters an error.
	 */
	public static final ErrorMode STOP_ON_ERROR;
	/**
	 * <p> Constant representing error mode that continues the procedure execution even
	 * if an error is encountered on a target.
	 */
	public static final ErrorMode CONTINUE_ON_ERROR;
	/**
	 * <p>Constant representing error mode that allows the procedure to continue
	 * executing on the other targets if any error is returned from a specific target.
	 * This means that the procedure does not have any dependency among targets.
 	 */
	public static final ErrorMode SKIP_TARGET;

	private String m_mode;

	/**
	 * <p>Static initialization block to initialize constants.
	 */
	 static {
		   // The map has to be created before any constant is built, because each constructor call
		   // registers itself in it. If this line moved below the constants, class initialization
		   // would throw a NullPointerException.
		   s_map = new HashMap();
		   STOP_ON_ERROR = new ErrorMode("stop"); //NLS-NO
		   CONTINUE_ON_ERROR = new ErrorMode("continue"); //NLS-NO
		   SKIP_TARGET = new ErrorMode("skip"); //NLS-NO
	}

	/**
	 * <p>Private constructor to prevent creating own instances of this class.
	 *
	 * @param mode the error mode to set for the procedure
	 */
	private ErrorMode (final String mode) {
		m_mode = mode;
		// Registering each instance under its mode string is what lets valueOf("stop") return
		// STOP_ON_ERROR.
		s_map.put(mode, this);
	}


	
	/**
	 * <p>Gets the procedure instance of the valid error mode.
     *
	 * @param mode the error mode string
     *
	 * @return the ErrorMode instance
	 */
	public static ErrorMode valueOf (final Object mode) {
		// Returns null when the argument is null or matches none of "stop", "continue" or "skip".
		// Any key that is not a String equal to one of those finds nothing.
		return (ErrorMode) s_map.get(mode);
	}


	
	/**
	 * <p>Gets the error mode name this ErrorMode instance represents.
     *
	 * @return the error mode name this ErrorMode instance represents
	 */
	public String toString () {
		return m_mode;
	}



	/**
	 * <p>Indicates whether the current error mode is same as that of the other one.
	 *
	 * @param mode the error mode of the procedure
	 * @return true if error mode is same as the other, false otherwise
	 */
	public boolean equals (final ErrorMode mode) {
		// Instances are created only in the static block, one per mode, so two equal modes are
		// always the same object.
		if (mode == this) {
			return true;
		}
		return false;
	}


}
