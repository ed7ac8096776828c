/*
 * Maps each query parameter constant to the string key that getName returns, and that key need not
 * echo the constant: MAX_ROWS carries "limit" and PAGE_TOKEN carries "page".
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.pojo;

public enum AwrQueryParam {
    LOCAL_DB_ID("localDbId"),
    LOCAL_CDB("localCdb"),
    LOCAL_CON_DB_ID("localConDbId"),
    VERSION("version"),
    DB_ID("dbId"),
    CON_ID("containerId"),
    DB_NAME("dbName"),
    NAME("name"),
    NAMES("names"),
    NAME_CONTAINS("nameContains"),
    INST_NUM("instNum"),
    INST_NUMS("instNums"),
    BEGIN_SNAPSHOT_ID("beginSnapId"),
    END_SNAPSHOT_ID("endSnapId"),
    BEGIN_TIME("beginTime"),
    END_TIME("endTime"),
    DATA_TYPE("dataType"),
    SQL_ID("sqlId"),
    SESSION_TYPE("sessionType"),
    VALUE_CHANGED("valueChanged"),
    VALUE_DEFAULT("valueDefault"),
    VALUE_MODIFIED("valueModified"),
    MIN_VALUE("minValue"),
    MAX_VALUE("maxValue"),
    MAX_ROWS("limit"),
    NUM_BUCKET("numBucket"),
    PAGE_TOKEN("page"),
    OFFSET("offset"),
    SORT_BY("sortBy"),
    SORT_ORDER("sortOrder"),
    DEBUG_MODE("debugMode"),
    DATA_FORMAT("dataFormat");

    /**
     * This is separate from Enum.name(). For CON_ID it holds "containerId", while name() still
     * returns "CON_ID".
     */
    String name;

    AwrQueryParam(String values) {
        this.name = values;
    }

    /**
     * Callers that need the external key must use this and not name(), because only the two differ
     * for constants such as SORT_BY and MAX_ROWS.
     */
    public String getName() {
        return name;
    }
}
