/*
 * Maps each query-parameter constant to the camelCase name used in requests, which getName
 * returns. Most names are the constant name recased, but MAX_ROWS maps to "limit" and PAGE_TOKEN
 * to "page". Code that builds or reads requests must therefore use getName, not the enum's name(),
 * which would give "MAX_ROWS".
 */
package oracle.sysman.db.restfulapi.perf.addms.model.pojo;

/**
 * The AddmQueryParam enumeration contains names for query parameters
 * exported by the ADDM APIs.
 */

public enum AddmQueryParam {
  DB_ID("dbId"),
  FINDING_ID("findingId"),
  INST_NUM("instNum"),
  BEGIN_SNAPSHOT_ID("beginSnapId"),
  END_SNAPSHOT_ID("endSnapId"),
  BEGIN_TIME("beginTime"),
  END_TIME("endTime"),
  LAST_ADDM_TASK_RUN("lastAddmTaskRun"),
  CATEGORY_NAME("categoryName"),
  CATEGORY_NAMES("categoryNames"),
  PARAMETER_NAMES("parameterNames"),
  SQL_ID("sqlId"),
  OBJECT_ID("objectId"),
  NAME("name"),
  VALUE_CONTAINS("valueContains"),
  NAME_OR_VALUE_CONTAINS("nameOrValueContains"),
  HAS_RECOMMENDATIONS("hasRecommendations"),
  IS_CHANGED("isChanged"),
  IS_DEFAULT("isDefault"),
  VALUE_MODIFIED("valueModified"),
  OBJECT_FILTER("objectFilter"),
  OFFSET("offset"),
  MAX_ROWS("limit"),
  PAGE_TOKEN("page"),
  SORT_BY("sortBy"),
  SORT_ORDER("sortOrder"),
  AGGREGATION_TYPE("aggregationType");

  String name;
  AddmQueryParam(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
