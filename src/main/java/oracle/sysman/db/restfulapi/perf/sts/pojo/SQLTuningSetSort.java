/*
 * Defines the SQL tuning set fields a client may sort by, along with the default and parsed sort
 * orders. Each field maps its request name to a column under the alias s and to a type code.
 */
package oracle.sysman.db.restfulapi.perf.sts.pojo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * SQLTuningSetSort class.
 * <p>
 */
public class SQLTuningSetSort extends PerfBaseSort
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SQLTuningSetSort.class);

    /**
     * Supported sort fields
     */
    public enum SortField implements BaseSortField
    {
        TIME_UPDATED("timeUpdated", "s.last_modified", 3),
        NAME("name", "s.name", 1),
        ID("id", "s.id", 2);
        
        private final String fieldName;
        private final String sortColumn;
        private final int fieldType;

        private SortField(String fieldName, String sortColumn, int fieldType)
        {
            this.fieldName = fieldName;
            this.sortColumn = sortColumn;
            this.fieldType = fieldType;
        }

        @Override
        public String getFieldName()
        {
            return fieldName;
        }

        @Override
        public String getSortColumn()
        {
            return sortColumn;
        }

        @Override
        public int getFieldType()
        {
            return fieldType;
        }
    };

    
    /**
     * Defines the sort object
     */
    public static class Sort extends BaseSort 
    {
        public Sort()
        {
            // The default order puts the most recently updated sets first and orders sets with
            // equal update times by descending id.
            addToSortList(new SortElement(SortField.TIME_UPDATED, SortDirection.DESCENDING));
            addToSortList(new SortElement(SortField.ID, SortDirection.DESCENDING));
        }
        
        /**
         * The base class parses the clause against SortField. Descending id is then appended as
         * the last key, so ties on the requested fields are broken by id.
         */
        public Sort(String sortClause) throws IllegalArgumentException
        {
            super(SortField.class, sortClause);
            addToSortList(new SortElement(SortField.ID, SortDirection.DESCENDING));
        }
    } 
}
