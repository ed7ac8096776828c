package oracle.sysman.e2e.ad4j.model.filter.sql;

import oracle.sysman.e2e.ad4j.model.filter.Conjunction;
import oracle.sysman.e2e.ad4j.model.filter.FieldSQLCriteriaConverter;

/**
 * Converter for a field whose values may span several columns.
 * 
 * The column names and the conjunction are currently not used; only the field name and table alias are kept.
 */
public class MultiplexFieldSQLCriteriaConverter extends FieldSQLCriteriaConverter {
    
    /**
     * The columns and conjunction arguments are not stored; only the field name and alias reach
     * the superclass.
     */
    public MultiplexFieldSQLCriteriaConverter(String fieldName, String columnNames[], String tableAlias, Conjunction conjunction) {
        super(fieldName, tableAlias);
    }
}
