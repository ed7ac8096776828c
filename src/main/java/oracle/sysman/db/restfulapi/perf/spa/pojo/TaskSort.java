package oracle.sysman.db.restfulapi.perf.spa.pojo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * @brief Maps task sorting parameters to actual column names in SQL
 */
public class TaskSort extends PerfBaseSort
{
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(TaskSort.class); 

    
    /**
     * fieldName is the name used in requests and cursors, sortColumn is the SQL column of alias t,
     * and fieldType is passed through getFieldType.
     */
    public enum SortField implements BaseSortField
    {
        TIME_UPDATED("timeUpdated", "t.last_modified", 3),
        NAME("name", "t.task_name", 1),
        ID("id", "t.task_id", 2);
        
        
        private final String fieldName;
        private final String sortColumn;
        private final int fieldType;
      
        SortField(String fieldName, String sortColumn, int fieldType) 
            { this.fieldName = fieldName; this.sortColumn = sortColumn; this.fieldType = fieldType; }
    
        @Override
        public String getFieldName(){return fieldName;}
        @Override
        public String getSortColumn(){return sortColumn;}
        @Override
        public int getFieldType() {return fieldType;}
    }
    
    
    /**
     * @brief Handles conversion of sort parameters to the corresponding columns in SQL
     */
    public TaskSort()
    {
    }
    
    
    /**
     * @brief Holds the sorting parameters for the task
     */
    public static class Sort extends BaseSort {
        // by default sort descending on time updated, then on id
        public Sort() 
        { 
            addToSortList(new SortElement(SortField.TIME_UPDATED, SortDirection.DESCENDING)); 
            addToSortList(new SortElement(SortField.ID, SortDirection.DESCENDING)); 
        };
    
        public Sort(String sortClause) throws IllegalArgumentException
        {
            super(SortField.class, sortClause);
            
            // ID is always appended after the sort fields the client asked for, to break ties
            // between tasks.
            addToSortList(new SortElement(SortField.ID, SortDirection.DESCENDING));
        }
    }
}
