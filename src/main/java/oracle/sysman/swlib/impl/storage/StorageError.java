package oracle.sysman.swlib.impl.storage;

/**
 * Thrown to indicate a serious problem that is caused by a Storage
 * Implementation Error.
 */
public class StorageError extends Error {
	public StorageError() {
		super();
	}

	public StorageError(String s) {
		super(s);
	}

	public StorageError(String message, Throwable cause) {
		super(message, cause);
	}

	public StorageError(Throwable cause) {
		super(cause);
	}
}
