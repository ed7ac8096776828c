package oracle.sysman.e2e.ad4j.model.filter.sql;

import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldSQLCriteriaConverter;

/**
 * JETS = Java Environment Thread Summary = EcidOperation
 * java_threads = threads
 * jams = environment
 * 
 * environment join java_threads on environment.ecid = threads.ecid
 * 
 * Conretely:
 * 
 * select j.* from jam_request_data j inner join jam_thread_states_data t 
 *  on   ( concat( nvl(j.ECID,'0') , nvl(j.RID,'0') ) =   concat( nvl(t.ECID,'0') , nvl(t.RID,'0') )  
 *        and  concat( nvl(j.ECID,'0') , nvl(j.RID,'0') ) = '34fc465d-7c55-437c-8cf3-2ff17f50d337-00002e56-0_0'
 *        )
 * 
 * select jvm_name,tmp.* from  ( select ECID,RID,start_time,END_TIME from jam_thread_states_data )  tmp  inner join  jam_request_data jrd
    on ( concat( nvl(jrd.ECID,'0') , nvl(jrd.RID,'0') ) =   concat( nvl(tmp.ECID,'0') , nvl(tmp.RID,'0') )  
      and  concat( nvl(jrd.ECID,'0') , nvl(jrd.RID,'0') ) = '34fb6fbb-01c0-478c-b6ee-8310c2a25ed5-000048bd-1-0_0'   )
 *
 * where JRD is jam_request_data and JR is jam_jvm and join is based on jr.jam_jvm_id = jrd.jam_jvm_id for jvm_name field
 */
public class RelationalFieldSQLCriteriaConverter extends FieldSQLCriteriaConverter {
    public static final String __INSERT_OTHER_TABLE_NAME_HERE__ = "__INSERT_OTHER_TABLE_NAME_HERE__";
    public static final String __INSERT_OTHER_KEY_COLUMN_NAME_HERE__ = "__INSERT_OTHER_KEY_COLUMN_NAME_HERE__";
    public static final String __INSERT_ALIASED_KEY_COLUMN_NAME_HERE__ = "__INSERT_ALIASED_KEY_COLUMN_NAME_HERE__";
    public static final String __INSERT_OTHER_COLUMN_SQL_HERE__ = "__INSERT_OTHER_COLUMN_SQL_HERE__";

    /**
     * This template is not used by getAsSQLString, which builds an identical local copy, so
     * changing it alone has no effect.
     */
    public static final String SQL_QUERY_TEMPLATE__RELATIONAL_FIELD = "  __INSERT_ALIASED_KEY_COLUMN_NAME_HERE__  IN \n" +
                                                                       "         ( SELECT  __INSERT_OTHER_KEY_COLUMN_NAME_HERE__" +
                                                                       "           FROM __INSERT_OTHER_TABLE_NAME_HERE__ \n" +
                                                                       "           WHERE __INSERT_OTHER_COLUMN_SQL_HERE__ ) \n";
    
    private String otherTableName;
    private String otherKeyColumnName;
    private String keyColumnName;  // key column name, which can alias name with key table alias name
    private String keyTableAlias;
    
    public RelationalFieldSQLCriteriaConverter(String fieldName, String keyColumnName, String tableAlias,String otherTableName, String otherKeyColumnName, String otherColumnName) {

        // The superclass receives the other table's column with no alias, because the inner SELECT
        // reads from that table alone.
        super( fieldName,  otherColumnName  /* field name uses other column name */ , null /* tableAlias to table alias is not really needed, i.e. SELECT A.FIELD FROM X as A vs SELECT FIELD FROM X */ );
        
        this.otherTableName =  otherTableName;
        this.otherKeyColumnName =  otherKeyColumnName ;
        this.keyColumnName =  keyColumnName;
        this.keyTableAlias = tableAlias;
    }
    
    @Override
    public String getAsSQLString(Criteria criteria,List <Object> bindVars) {
    	// The superclass renders the criteria against the other column; an empty result means no
    	// predicate, so no subquery is emitted.
    	String sqlStr = super.getAsSQLString(criteria, bindVars);
        if (!getFieldName().equalsIgnoreCase(criteria.getFieldName()) || sqlStr == null || sqlStr.trim().isEmpty()) {
            return "";
        }
        
        // Subclasses can add restrictions, such as a trace id, that are ANDed after the criteria
        // inside the subquery.
        String additionalSubQuerySQL = this.getAdditionalSubQuerySQLString(criteria, bindVars);
        
        String sqlPredicate = "  __INSERT_ALIASED_KEY_COLUMN_NAME_HERE__  IN \n" +
                "         ( SELECT  __INSERT_OTHER_KEY_COLUMN_NAME_HERE__" +
                "           FROM __INSERT_OTHER_TABLE_NAME_HERE__ \n" +
                "           WHERE __INSERT_OTHER_COLUMN_SQL_HERE__ ) \n";




        // Each value is used as a replaceAll replacement, so a '$' or '\' in a name or in the
        // rendered criteria would be interpreted rather than copied.
        sqlPredicate = sqlPredicate.replaceAll(__INSERT_ALIASED_KEY_COLUMN_NAME_HERE__  
                                               , this.buildKeyColumnWithKeyTableAlias()  /* not column "FROM JAM_REQUEST_DATA JRD" an alias is needed*/
                                                )
                               .replaceAll(__INSERT_OTHER_TABLE_NAME_HERE__
                                                , this.otherTableName
                                                )
                                .replaceAll(__INSERT_OTHER_KEY_COLUMN_NAME_HERE__
                                                , this.otherKeyColumnName
                                                )
                                .replaceAll(__INSERT_OTHER_COLUMN_SQL_HERE__
                                                , sqlStr + additionalSubQuerySQL
                                                )
                                ;
        return sqlPredicate;
        
    }

    /**
     * An extra opportunity in the inner query to tweak the restriction.
     * 
     * This is a tweak for JETS filter, where
     * 
     * simple relational filter subquery
     * SELECT ECID , RID FROM JAM_REQUEST_DATA_HISTORY WHERE TRACE_ID = 74 AND (ENVIRONMENT LIKE ( '%all' )) )
     * 
     * vs relational filter plus snapshot_id subquery
     * SELECT ECID , RID FROM JAM_REQUEST_DATA_HISTORY WHERE TRACE_ID = 74 AND (snapshot_id in (1551300008,1551300144) AND (ENVIRONMENT LIKE ( '%all' )) )
     * @param criteria The criteria to be converted
     * @param bindVars parameters whose values can be bound and enter the resultant SQL string as binded parameters
     * @return A SQL string
     */
    protected String getAdditionalSubQuerySQLString(Criteria criteria, List <Object> bindVars) { 
        return  "";
    }

    /**
     * Subclasses may override this to use a composite key expression in place of a single column.
     */
    protected String buildKeyColumnWithKeyTableAlias() {
        if (this.keyTableAlias == null || this.keyTableAlias.isEmpty()) {
            return this.keyColumnName;
        } 
        else {
            return this.keyTableAlias + "." + this.keyColumnName;
        }
    }
    
    public String getKeyTableAlias() {
        return this.keyTableAlias;
    }
    
}
