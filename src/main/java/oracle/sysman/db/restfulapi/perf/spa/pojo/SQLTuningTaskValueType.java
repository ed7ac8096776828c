/*
 * Two SQL tuning task value kinds, each paired with a lowercase string returned by
 * getSQLTuningTaskValueType.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.Arrays;

public enum SQLTuningTaskValueType {
    REG("reg"),
    NEW("new");

    private String type;

    private SQLTuningTaskValueType (String type) {
        this.type = type;
    }

    public String getSQLTuningTaskValueType() {
        return type;
    }

    /**
     * Matches the enum name case-insensitively, so "reg" or "REG" gives REG. A null type throws
     * NullPointerException, and any other string throws java.lang.IllegalArgumentException.
     */
    public static SQLTuningTaskValueType findSQLTuningTaskValueType(String type) {
        return Arrays.stream(SQLTuningTaskValueType.values())
                .filter(tuningTaskValue -> type.equalsIgnoreCase(tuningTaskValue.name()))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Value Type not found"));
    }
}
