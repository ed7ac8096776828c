package oracle.sysman.swlib.impl.storage.cache;

/**
 * Selects an available {@link CacheNode} for a transfer. Obtained from
 * CacheManagerFactory.getCacheNodeSelectionHelper(), which makes the implementation that it names
 * and initializes it.
 */
public interface CacheNodeSelectionHelper
{
}
