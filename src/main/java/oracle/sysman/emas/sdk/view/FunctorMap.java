/*
 * Base for maps that compute each value in get; entrySet throws UnsupportedOperationException.
 */
package oracle.sysman.emas.sdk.view;

import java.util.AbstractMap;
import java.util.Set;

public abstract class FunctorMap extends AbstractMap
{
    public Set entrySet() {
        throw new UnsupportedOperationException("functors do not have a set of keys");
    }
}
