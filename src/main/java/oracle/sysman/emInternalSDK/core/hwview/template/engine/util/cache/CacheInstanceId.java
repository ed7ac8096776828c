/*
 * Immutable cache key that pairs a class name with a context. Two keys are equal only when both
 * parts are equal by Objects.equals, so matching contexts depends on the equals and hashCode of
 * HwViewContextParameters.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache;

import java.util.Objects;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;

public final class CacheInstanceId {
    private final String className;
    private final HwViewContextParameters context;

    public CacheInstanceId(String className, HwViewContextParameters context) {
        this.className = className;
        this.context = context;
    }

    public String getClassName() {
        return className;
    }

    public HwViewContextParameters getContext() {
        return context;
    }

    @Override
    public int hashCode() {
        // Combines both parts with the multiplier 89; with both parts null the hash is 89 × (89 ×
        // 3 + 0) + 0 = 23763.
        int hash = 3;
        hash = 89 * hash + Objects.hashCode(this.className);
        hash = 89 * hash + Objects.hashCode(this.context);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CacheInstanceId other = (CacheInstanceId) obj;
        if (!Objects.equals(this.className, other.className)) {
            return false;
        }
        if (!Objects.equals(this.context, other.context)) {
            return false;
        }
        return true;
    }
}
