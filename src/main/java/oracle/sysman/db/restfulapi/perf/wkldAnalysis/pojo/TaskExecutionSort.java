/*
 * Declares the sortable fields of task executions: start time, name and id. Each maps to a SQL
 * expression and a field type number. Sort provides a default order, or parses a caller's sort
 * clause through PerfBaseSort. Either way the id descending goes last. TaskExecutionPage resolves
 * token field names against this enum and must have a value branch for each field.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TaskExecutionSort extends PerfBaseSort {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskExecutionSort.class);

    public enum SortField implements BaseSortField {

        /**
         * The start time column uses NVL, taking j.last_start_date when set and j.next_run_date
         * otherwise.
         */
        TIME_STARTED("timeStarted", "NVL(j.last_start_date, j.next_run_date)", 3), NAME("name", "t.task_name",
                1), ID("id", "t.task_id", 2);

        private final String fieldName;
        private final String sortColumn;
        private final int fieldType;

        SortField(String fieldName, String sortColumn, int fieldType) {
            this.fieldName = fieldName;
            this.sortColumn = sortColumn;
            this.fieldType = fieldType;
        }

        @Override
        public String getFieldName() {
            return fieldName;
        }

        @Override
        public String getSortColumn() {
            return sortColumn;
        }

        @Override
        public int getFieldType() {
            return fieldType;
        }
    };

    public static class Sort extends BaseSort {

        /**
         * The default order is newest start time first, with the id breaking ties.
         */
        public Sort() {
            addToSortList(new SortElement(SortField.TIME_STARTED, SortDirection.DESCENDING));
            addToSortList(new SortElement(SortField.ID, SortDirection.DESCENDING));
        }

        /**
         * Sort elements come from the caller's clause via the base class. Id descending is
         * appended after them as a final tie-breaker.
         */
        public Sort(String sortClause) throws IllegalArgumentException {
            super(SortField.class, sortClause);
            addToSortList(new SortElement(SortField.ID, SortDirection.DESCENDING));
        }
    }
}
