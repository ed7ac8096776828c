/*
 * Checked exception for feature usage failures, with constructors matching Exception's message,
 * cause and no-argument forms.
 */
package oracle.sysman.emInternalSDK.core.patch.fu;

public class FeatureUsageException extends Exception {
	public FeatureUsageException(Throwable cause) {
		super(cause);
	}

	public FeatureUsageException(String message, Throwable cause) {
		super(message, cause);
	}

	public FeatureUsageException(String message) {
		super(message);
	}

	public FeatureUsageException() {
		super();
	}
}
