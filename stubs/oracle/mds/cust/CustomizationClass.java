/*
 * Stand-in for the metadata services' oracle.mds.cust.CustomizationClass: a layer of customization,
 * whose values for the current request name the customizations that apply. Not served by any
 * registry: the metadata store is not rebuilt; only the members that this project's code
 * overrides.
 */
package oracle.mds.cust;

import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;

public abstract class CustomizationClass {
  public abstract CacheHint getCacheHint();

  public abstract String getName();

  public abstract String[] getValue(RestrictedSession sess, MetadataObject mo);
}
