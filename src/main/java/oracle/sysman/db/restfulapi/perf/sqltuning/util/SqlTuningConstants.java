/*
 * Holds four public string constants used as source-type labels; the class has no methods or state
 * beyond these fixed values.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.util;

public class SqlTuningConstants {
    public static final String AWR_SOURCE_TYPE = "AWR";
    public static final String EXISTING_STS_SOURCE_TYPE = "EXISTING_STS\0";
    public static final String NEW_STS_SOURCE_TYPE = "NEW_STS";
    public static final String CURSOR_CACHE_SOURCE_TYPE = "CURSOR_CACHE\0";

}
