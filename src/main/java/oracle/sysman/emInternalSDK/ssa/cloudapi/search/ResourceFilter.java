/*
 * Holds the dimensions of a resource search, keyed by dimension key. One map keeps each
 * FilterDimension and a second keeps its value, so a key can be present with no value; callers add
 * pairs with addFilterDimension and read them back by key.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.search;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Resource Filter
 */
public class ResourceFilter {

  private Map<String, FilterDimension> filterKeyToFilterDimension = new HashMap<String, FilterDimension>();

  private Map<String, String>          filterKeyToValue           = new HashMap<String, String>();

  public enum DimensionType {
    EQUALS,
    MATCHES;
  }

  public static class FilterDimension {
    private String        key;

    private String        description;

    private DimensionType type;

    public FilterDimension(String key, String description, DimensionType type) {
      this.key = key;
      this.description = description;
      this.type = type;
    }

    public String getKey() {
      return key;
    }

    public String getDescription() {
      return description;
    }

    public DimensionType getType() {
      return type;
    }
  }

  /**
   * Registers or replaces the dimension under its key. A null value leaves any earlier value for
   * that key in place, so getDimensionValue then returns the old value, or null if none was ever
   * stored.
   */
  public void addFilterDimension(FilterDimension fd, String value) {
    filterKeyToFilterDimension.put(fd.getKey(), fd);
    if (value != null)
      filterKeyToValue.put(fd.getKey(), value);
  }

  public Set<String> getDimensionKeys() {
    return filterKeyToFilterDimension.keySet();
  }

  public String getDimensionValue(String key) {
    return filterKeyToValue.get(key);
  }

  public FilterDimension getFilterDimension(String key) {
    return filterKeyToFilterDimension.get(key);
  }
}
