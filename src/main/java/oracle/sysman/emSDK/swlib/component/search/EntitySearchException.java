package oracle.sysman.emSDK.swlib.component.search;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Exception thrown by the search manager.
 *
 */
public class EntitySearchException extends LocalizedException {

    /** Create an EntitySearchException. */
    public EntitySearchException(ResourceKey msgKey)
    {
        // Message text comes from the resource key.
        super(msgKey);
    }

    /** Create an EntitySearchException. */
    public EntitySearchException(ResourceKey msgKey, Object[] params)
    {
        super(msgKey, params);
    }

    /** Create an EntitySearchException.  This constructor is used to wrap another exception. */
    public EntitySearchException(Exception e)
    {
        // Wraps another exception so callers see only EntitySearchException.
        super(e);
    }

    /** Create an EntitySearchException. */
    public EntitySearchException(ResourceKey msgKey, Object[] params, Exception e)
    {
        super(msgKey, params, e);
    }
}
