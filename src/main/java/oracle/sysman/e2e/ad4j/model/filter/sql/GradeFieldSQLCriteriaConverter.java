/*
 * Keeps grade name and grade top arrays alongside the field, column and table alias passed to the
 * superclass; it overrides nothing, so SQL conversion is inherited.
 */
package oracle.sysman.e2e.ad4j.model.filter.sql;

import oracle.sysman.e2e.ad4j.model.filter.FieldSQLCriteriaConverter;

public class GradeFieldSQLCriteriaConverter extends FieldSQLCriteriaConverter {
    private String gradeNames[];
    private Number gradeTops[];
    
    public GradeFieldSQLCriteriaConverter(String fieldName, String columnName,String tableAlias,String gradeNames[],Number gradeTops[]) {
        super(fieldName,  columnName,tableAlias);
        
        // Both arrays are stored as given, with no copy, null check or check that their lengths
        // match.
        this.gradeNames = gradeNames;
        this.gradeTops = gradeTops;
    }

}
