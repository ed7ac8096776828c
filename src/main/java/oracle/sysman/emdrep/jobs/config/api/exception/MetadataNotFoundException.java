/*
 * Unchecked JobsConfigException subtype whose constructors only forward to the base, letting it
 * carry a message, a cause, both or neither.
 */
package oracle.sysman.emdrep.jobs.config.api.exception;

public class MetadataNotFoundException extends JobsConfigException {
	private static final long serialVersionUID = -6361875098483570320L;

	public MetadataNotFoundException() {
		super();
	}

	public MetadataNotFoundException(String message) {
		super(message);
	}

	public MetadataNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public MetadataNotFoundException(Throwable cause) {
		super(cause);
	}
}
