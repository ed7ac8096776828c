package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * This exception is thrown if an auth failure (not AuthenticateException) or 
 * an authorization failure occurs when executing APIs on classes in the component
 * package.
 */
public class ComponentSecurityException extends ComponentException {
    /**
     * Every constructor passes its arguments straight to ComponentException; this class adds no
     * state of its own.
     */
    public ComponentSecurityException(ResourceKey reason) {
        super(reason);
    }

    public ComponentSecurityException(Exception cause) {
        super(cause);
    }

    public ComponentSecurityException(ResourceKey reason, Object[] args) {
        super(reason, args);
    }

    public ComponentSecurityException(ResourceKey reason, Exception cause) {
        super(reason, cause);
    }

    public ComponentSecurityException(ResourceKey reason,
            Object[] args, Exception cause) {
        super(reason, args, cause);
    }
}
