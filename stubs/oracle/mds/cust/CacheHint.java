/*
 * Stand-in for the metadata services' oracle.mds.cust.CacheHint: how widely the documents of a
 * customization layer may be shared in the cache. Not served by any registry: only the values
 * that this project's code names.
 */
package oracle.mds.cust;

public enum CacheHint {
  ALL_USERS, MULTI_USER, USER, REQUEST
}
