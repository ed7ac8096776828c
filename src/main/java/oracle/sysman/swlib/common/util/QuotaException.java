/*
 * Exception for quota conditions. Each constructor passes its mix of ResourceKey reason, message
 * arguments and cause straight to the matching LocalizedException constructor, adding no state or
 * behaviour of its own.
 */
package oracle.sysman.swlib.common.util;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Quota exception, extends LocalizedException.
 */
public class QuotaException extends LocalizedException {

	public QuotaException(ResourceKey reason) {
		super(reason);
	}

	public QuotaException(Exception cause) {
		super(cause);
	}

	public QuotaException(ResourceKey reason, Object[] args) {
		super(reason, args);
	}

	public QuotaException(ResourceKey reason, Exception cause) {
		super(reason, cause);
	}

	public QuotaException(ResourceKey reason, Object[] args, Exception cause) {
		super(reason, args, cause);
	}

}
