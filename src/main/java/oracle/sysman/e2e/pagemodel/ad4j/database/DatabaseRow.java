/*
 * Holds one top-databases table row and builds its comparison row. setDatabaseName splits a raw
 * name ending in DB_TYPE_SUFFIX into a bare name and a kept suffix, and getKey joins them back.
 * createDiffModelRow copies the key into a fresh row and lets the inherited updateDiffModelRow
 * merge shared values. updateDiffDbRow then writes the current host-port plus figures that
 * getDifferenceValue derives from the current and baseline rows.
 */
package oracle.sysman.e2e.pagemodel.ad4j.database;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

public class DatabaseRow extends BaseRow {

    private String databaseName;
    private String dbtypeSuffix;
    private String hostPortSid;
    private Long sqlCount;
    private double duration;
    private double maxDuration;
    private String info;
    private boolean customDatabase;

    /**
     * In the region model, raw names carrying this text are treated as typed databases and all
     * others are flagged as custom databases.
     */
    public static final String DB_TYPE_SUFFIX = "-oracle_database cur";

    @Override
    public BaseRow createDiffModelRow(BaseRow baselineRow) {
        // The copy starts with only name and suffix set, and every other field keeps its default
        // until the merge steps fill it.
        DatabaseRow row = (DatabaseRow)this.createDeepCopy();


        //Merging common values of two rows to be displayed in merged format.
        //This function is defined in base row.
        updateDiffModelRow(this, baselineRow, row);

        //Some particular operations are required for the database table.
        DatabaseRow baseRow = (DatabaseRow)baselineRow;
        updateDiffDbRow(baseRow, this, row);
        return row;
    }

    /**
     * createDiffModelRow calls this with this as current, so the hostPortSid field read here is
     * current's value. A null baseline leaves the row unchanged. If any getDifferenceValue call
     * throws, the exception is dropped and the later fields keep the copy's defaults.
     */
    public void updateDiffDbRow(DatabaseRow baseRow, DatabaseRow current,
                                         DatabaseRow row) {

        if (baseRow != null) {
            try {
                row.setHostPortSid(hostPortSid);
                row.setSqlCount((Long)getDifferenceValue(current.getSqlCount(),
                                                         baseRow.getSqlCount(),
                                                         Long.class));
                row.setDuration((Double)getDifferenceValue(current.getDuration(),
                                                           baseRow.getDuration(),
                                                           Double.class));
                row.setMaxDuration((Double)getDifferenceValue(current.getMaxDuration(),
                                                              baseRow.getMaxDuration(),
                                                              Double.class));
            } catch (Exception e) {

            }

        }
    }

    /**
     * Besides the inherited fields, only name, host-port, SQL count and the two durations are
     * compared; info, suffix and the custom flag are ignored. A null argument makes the field
     * access throw inside the try, which yields false.
     */
    @Override
    public boolean equals(Object obj) {
        DatabaseRow row = (DatabaseRow)obj;
        try {
            return equal(databaseName, row.databaseName) &&
                equal(hostPortSid, row.hostPortSid) &&
                equal(sqlCount, row.sqlCount) &&
                equal(duration, row.duration) &&
                equal(maxDuration, row.maxDuration) &&
                super.equals(row);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * For example, name "orcl" with suffix "-oracle_database cur" gives "orcl-oracle_database
     * cur", and without a suffix the key is just "orcl".
     */
    @Override
    public String getKey() {
        // Key of a database is its name appended with the database type suffix, if any.
        return (getDatabaseName() + (dbtypeSuffix == null ? "" : dbtypeSuffix));
    }

    @Override
    public BaseRow createDeepCopy() {
        DatabaseRow copy = new DatabaseRow();
        // Passing the key lets the setter split it again, so the copy regains both the bare name
        // and the suffix.
        copy.setDatabaseName(this.getKey());
        return copy;
    }

    /**
     * lastIndexOf cuts at the final occurrence, so "a-oracle_database cur-oracle_database cur"
     * becomes "a-oracle_database cur". A name without the suffix leaves any earlier suffix in
     * place. A null name throws NullPointerException.
     */
    public void setDatabaseName(String databaseName) {
        // Strip the database type suffix from the name and keep it separately
        if (databaseName.contains(DB_TYPE_SUFFIX)) {
            databaseName =
                    databaseName.substring(0, databaseName.lastIndexOf(DB_TYPE_SUFFIX));
            this.dbtypeSuffix = DB_TYPE_SUFFIX;
        }
        this.databaseName = databaseName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setSqlCount(Long sqlCount) {
        this.sqlCount = sqlCount;
    }

    public Long getSqlCount() {
        return sqlCount;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }

    public void setMaxDuration(double maxDuration) {
        this.maxDuration = maxDuration;
    }

    public double getMaxDuration() {
        return maxDuration;
    }

    public void setHostPortSid(String hostPortSid) {
        this.hostPortSid = hostPortSid;
    }

    public String getHostPortSid() {
        return hostPortSid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Sets the suffix field directly without touching the name, and getKey appends whatever value
     * is set here.
     */
    public void setDbtype(String dbtype) {
        this.dbtypeSuffix = dbtype;
    }

    public void setCustomDatabase(boolean customDatabase) {
        this.customDatabase = customDatabase;
    }

    public boolean isCustomDatabase() {
        return customDatabase;
    }

    public String getDbtype() {
        return dbtypeSuffix;
    }


}
