/*
 * Collects filter settings through chainable setters, either one at a time or copied from a chart
 * metadata constraint, and then build() turns them into a parameterized SQL query over metric
 * column metadata. The query joins collection state so that disabled metrics sort last, orders by
 * display priority and labels, and caps the row count with an outer ROWNUM filter. Callers bind
 * the placeholders in this order: entity type, entity name only when one was set, then the row
 * limit.
 */
package oracle.sysman.core.uifwk.mobile.ws.util;

import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.TargetMetricChartMetadataConstraint;

/**
 * Builds SQL for metric lookups used by the target home charts.
 */
public class TargetHomeMetricSqlBuilder
{

    private String entityType;

    /**
     * When null, build() leaves out the ENTITY_NAME filter and its placeholder, so the query has
     * two bind variables instead of three.
     */
    private String entityName;

    private boolean includeStrings;

    private int rowLimit;

    public TargetHomeMetricSqlBuilder setEntityType(String entityType)
    {
        this.entityType = entityType;
        return this;
    }

    public TargetHomeMetricSqlBuilder setEntityName(String entityName)
    {
        this.entityName = entityName;
        return this;
    }

    public TargetHomeMetricSqlBuilder setIncludeStrings(boolean includeStrings)
    {
        this.includeStrings = includeStrings;
        return this;
    }

    public TargetHomeMetricSqlBuilder setRowLimit(int rowLimit)
    {
        this.rowLimit = rowLimit;
        return this;
    }

    public TargetHomeMetricSqlBuilder setFromConstraint(TargetMetricChartMetadataConstraint constraint)
    {
        setEntityType(constraint.getTargetType());
        setEntityName(constraint.getTargetName());
        setIncludeStrings(constraint.isIncludeStrings());
        setRowLimit(constraint.getLimit());

        return this;
    }

    public String build()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("SELECT /*+ USE_HASH(mct tmc) */ * FROM (\n");
        sb.append("  SELECT UNIQUE\n");
        sb.append("    mct.METRIC_GROUP_NAME,\n");
        sb.append("    mct.METRIC_GROUP_LABEL,\n");
        sb.append("    mct.METRIC_GROUP_LABEL_NLSID,\n");
        sb.append("    mct.METRIC_COLUMN_NAME,\n");
        sb.append("    mct.METRIC_COLUMN_LABEL,\n");
        sb.append("    mct.METRIC_COLUMN_LABEL_NLSID,\n");
        sb.append("    mct.UNIT,\n");
        sb.append("    mct.UNIT_NLSID,\n");
        // A priority of 0 becomes 10, so columns without a priority sort after any column whose
        // priority is below 10.
        sb.append("    CASE WHEN mct.DISPLAY_PRIORITY = 0 THEN 10 ELSE mct.DISPLAY_PRIORITY END AS DISPLAY_PRIORITY,\n");
        sb.append("    DECODE(mct.DATA_COLUMN_TYPE, 0, 'NUMBER', 1, 'STRING') AS DATA_COLUMN_TYPE,\n");
        sb.append("    mct.NUM_KEYS,\n");
        sb.append("    mct.KEY_COLUMN_NAMES,\n");
        // Because of the LEFT JOIN, a column with no collection row has a null DISABLED, which is
        // not equal to 'No', so it is reported as 1 and sorted with the disabled ones.
        sb.append("    CASE WHEN tmc.DISABLED = 'No' THEN 0 ELSE 1 END AS DISABLED\n");
        sb.append("  FROM GC_METRIC_COLUMNS_TARGET mct\n");
        sb.append("  LEFT JOIN GC_TARGET_METRIC_COLLECTIONS tmc\n");
        sb.append("    ON mct.ENTITY_GUID = tmc.TARGET_GUID\n");
        sb.append("   AND mct.METRIC_GROUP_GUID = tmc.METRIC_GROUP_GUID\n");
        sb.append("  WHERE mct.ENTITY_TYPE = ?\n");
        if (entityName != null)
        {
            sb.append("    AND mct.ENTITY_NAME = ?\n");
        }
        sb.append("    AND mct.USAGE_TYPE = 0\n");
        sb.append("    AND mct.COLUMN_TYPE = 0\n");
        // When true, string columns (type 1) are returned alongside numeric ones (type 0), which
        // matches the labels produced by the DECODE above.
        if (includeStrings)
        {
            sb.append("    AND mct.DATA_COLUMN_TYPE IN (0, 1)\n");
        }
        else
        {
            sb.append("    AND mct.DATA_COLUMN_TYPE = 0\n");
        }
        // The sort happens inside the subquery so that the outer ROWNUM limit keeps the top rows
        // of this order, because ROWNUM at the same query level is assigned before ORDER BY.
        sb.append("  ORDER BY DISABLED, DISPLAY_PRIORITY, mct.METRIC_GROUP_LABEL, mct.METRIC_COLUMN_LABEL\n");
        sb.append(")\n");
        sb.append("WHERE ROWNUM <= ?");

        return sb.toString();
    }
}
