/*
 * Stand-in for the application server's weblogic.management.runtime.QueryCacheRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface QueryCacheRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  long getCacheAccessCount();
  long getCacheHitCount();
  long getCacheMissByBeanEvictionCount();
  long getCacheMissByDependentQueryMissCount();
  long getCacheMissByRelatedQueryMissCount();
  long getCacheMissByTimeoutCount();
  long getTotalCacheMissCount();
  long getTotalCachedQueriesCount();
}
