package oracle.sysman.e2e.ad4j.model.filter.sql;

import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldSQLCriteriaConverter;

/**
 * SELECT COUNT(FILTER_TEST.BIG_UNIQUE_ID) FROM FILTER_TEST WHERE (FILTER_TEST.PACKAGE_NAME IN ('com.company') OR SUBSTR(FILTER_TEST.BIG_UNIQUE_ID, 1, INSTR(FILTER_TEST.BIG_UNIQUE_ID, '.',-1)-1) IN ('com.company'))
 *
 */
public class FunctionFieldSQLCriteriaConverter  extends FieldSQLCriteriaConverter {
    /**
     * Placeholder replaced with the aliased column name; it contains no regex metacharacters, so
     * replaceAll treats it literally.
     */
    public static final String __INSERT_TABLE_COLUMN_NAME_HERE__ = "__INSERT_TABLE_COLUMN_NAME_HERE__";


    /**
     * Compared by string equality in getAsSQLString, so a template must be exactly this constant,
     * spaces included, to get the shortcut.
     */
    public static final String SQL_FUNC_TEMPLATE__CONSTANT_TRUE = " 1 = 1 ";
    public static final String SQL_FUNC_TEMPLATE__PACKAGE = " (case when  __INSERT_TABLE_COLUMN_NAME_HERE__ like 'EL_Exp->%' then 'EL_Exp'  else SUBSTR( __INSERT_TABLE_COLUMN_NAME_HERE__ , 1, INSTR(__INSERT_TABLE_COLUMN_NAME_HERE__, '.' , -1 ) - 1  )  end ) "; // Recall this column contains multiple subfields
    public static final String SQL_FUNC_TEMPLATE__CLASS   = " (case when  __INSERT_TABLE_COLUMN_NAME_HERE__ like 'EL_Exp->%' then 'EL_Exp'  else SUBSTR( __INSERT_TABLE_COLUMN_NAME_HERE__ , 1, INSTR(__INSERT_TABLE_COLUMN_NAME_HERE__, '-' , 1 ) - 1  )  end ) "; // Recall this column contains multiple subfields
    /**
     * SUBSTR from position 8 skips the seven characters of the 'EL_Exp-' prefix, so for
     * 'EL_Exp->foo' it returns '>foo'.
     */
    public static final String SQL_FUNC_TEMPLATE__ELEXP   = " (case when  __INSERT_TABLE_COLUMN_NAME_HERE__ like 'EL_Exp->%' then  SUBSTR( __INSERT_TABLE_COLUMN_NAME_HERE__ , 8  )  else NULL end ) "; // Recall this column contains multiple subfields


    private String functionTemplate;

    public FunctionFieldSQLCriteriaConverter(String fieldName, String columnName, String tableAlias, String functionTemplate) {
        super(fieldName, columnName, tableAlias);
        this.functionTemplate = functionTemplate;
    }
    
    @Override
    public String getAsSQLString(Criteria criteria, List<Object> bindVars) {
        // A criteria for another field yields an empty string, which callers treat as no
        // predicate.
        if (!getFieldName().equalsIgnoreCase(criteria.getFieldName())) {
            return "";
        }
        else if (SQL_FUNC_TEMPLATE__CONSTANT_TRUE.equals(this.functionTemplate)) { // special case when the function template is constant 1 = 1 , where no column name is needed
            return SQL_FUNC_TEMPLATE__CONSTANT_TRUE;
        }

        // The aliased column is used as a regex replacement string, so a '$' or '\' in it would be
        // interpreted rather than copied.
        String sqlFunction = this.functionTemplate.replaceAll(
                __INSERT_TABLE_COLUMN_NAME_HERE__
                , withTableAlias(getColumnName())
        );
        
        // Operators that take no value produce a unary predicate; multi-value operators use the
        // value list, the rest a single value.
        if (!criteria.getOperator().getValueSupportedFlag()) { // handle unary operators e.g. IS NULL
            return buildPredicateForUnaryOperator( sqlFunction , criteria.getOperator() ); 
        } else {
            if (criteria.getOperator().getMultipleValuesSupportedFlag()) { // e.g. IN and NOT IN
                return buildPredicate(sqlFunction, criteria.getOperator() , criteria.getValueList(), bindVars);
            } else {
                return buildPredicate(sqlFunction, criteria.getOperator() , criteria.getValue(), bindVars);
            }
        }

    	
        
    }

}
