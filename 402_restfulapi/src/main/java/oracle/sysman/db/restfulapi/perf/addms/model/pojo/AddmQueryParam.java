/*
 * Enumerates the parameter keys shared by the ADDM adaptors' request maps and query templates;
 * each constant carries its map key, which can differ from the constant name, e.g. MAX_ROWS is
 * keyed "limit" and PAGE_TOKEN is keyed "page".
 */
package oracle.sysman.db.restfulapi.perf.addms.model.pojo;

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
		SORT_ORDER("sortOrder"),;

    String name;

    AddmQueryParam(String name) {
        this.name = name;
    }

    /**
     * Returns the map key, not Enum.name(); the adaptors use this string for every map lookup.
     */
    public String getName() {
        return this.name;
    }
}
