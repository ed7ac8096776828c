package oracle.sysman.emas.model.coherence.cache;

/**
 * The model of the Coherence cache data management page (view scope
 * "emas_model_coherence_cache_CacheManagementModelBean"); the cache pages log under its name.
 */
public class CacheManagementModelBean
{
}
