/*
 * Pairs the sort list a collection query falls back to with the map from each JSON property name
 * to its SQL column metadata; the constructor sets both once, and the getters return those same
 * references.
 */
package oracle.sysman.db.restfulapi.common.bean;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.CollectionQuery;

public class CollectionQueryMetadata {

  private final List<SortElem> defaultSortList;
  private final Map<String, CollectionQuery.SqlColumnMetadata> jsonPropertyToColumnMetadataMap;

  public CollectionQueryMetadata(final List<SortElem> defaultSortList,
                                 final Map<String, CollectionQuery.SqlColumnMetadata> jsonPropertyToMetadataMap) {
    this.defaultSortList = defaultSortList;
    this.jsonPropertyToColumnMetadataMap = jsonPropertyToMetadataMap;
  }

  public List<SortElem> getDefaultSortList() {
    return defaultSortList;
  }

  public Map<String, CollectionQuery.SqlColumnMetadata> getJsonPropertyToColumnMetadataMap() {
    return jsonPropertyToColumnMetadataMap;
  }
}
