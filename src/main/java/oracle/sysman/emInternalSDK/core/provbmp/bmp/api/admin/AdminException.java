/*
 * Wraps failures from the boot-provisioning admin layer in a localized exception. Each constructor
 * only forwards its resource key, message arguments or cause to LocalizedException and adds no
 * state of its own.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class AdminException extends LocalizedException {
        public AdminException(ResourceKey reason) {
            super(reason);
        }
        public AdminException(LocalizedException cause) {
            super(cause);
        }
        public AdminException(ResourceKey reason, Object[] args) {
            super(reason, args);
        }
        public AdminException(ResourceKey reason, Exception cause) {
            super(reason, cause);
        }
        public AdminException(ResourceKey reason, Object[] args, Exception cause) {
            super(reason, args, cause);
        }
    }
