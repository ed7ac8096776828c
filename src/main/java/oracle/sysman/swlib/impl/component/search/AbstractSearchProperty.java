/*
 * Search property base whose four package-private hooks tell filters which SQL form to build.
 */
package oracle.sysman.swlib.impl.component.search;

import oracle.sysman.emSDK.swlib.component.search.SearchProperty;

public abstract class AbstractSearchProperty implements SearchProperty
{
  abstract boolean isBaseQueryPart();
  abstract String  getBaseQueryCol();
  abstract boolean isEntityProperty();
  abstract boolean isCacheProperty();
}
