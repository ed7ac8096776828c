package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most a given number of entries: past it, the least recently used entry goes.
 */
public class Cache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public Cache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
