package oracle.sysman.e2e.ad4j.model.filter.sql;

import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.Criteria;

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
public class EcidRelationalFieldSQLCriteriaConverter extends RelationalFieldSQLCriteriaConverter {

    public static final String JAM_REQUEST_DATA__TABLE_NAME = "jam_request_data";
    public static final String JAM_REQUEST_DATA_HISTORY__TABLE_NAME = "jam_request_data_history";

    private Long traceId = null;

    /**
     * The table is chosen once here from the trace id: a non-null, non-zero id selects the history
     * table, anything else the live table.
     */
    public EcidRelationalFieldSQLCriteriaConverter(String fieldName, String tableAlias, Long traceId) {
        super(fieldName
                , fieldName
                , tableAlias
                , traceId != null && traceId != 0L ? JAM_REQUEST_DATA_HISTORY__TABLE_NAME : JAM_REQUEST_DATA__TABLE_NAME  // Live or snapshot
                , " concat( nvl(ECID,'0') , nvl(RID,'0') ) "
                , fieldName   // JETS: there is no column called EcidOperation in jam_request_data
        );     

        this.traceId = traceId;
    }
    
    @Override
    protected String getAdditionalSubQuerySQLString(Criteria criteria, List<Object> bindVars) {
        // Only a positive trace id adds the TRACE_ID restriction, so a negative id still reads the
        // history table but without filtering by trace.
        if (this.traceId != null && this.traceId > 0) {
            // With a bind list the id is appended as a parameter; without one it is inlined as a
            // literal, which is safe here only because it is a Long.
            if (bindVars != null) {
                bindVars.add(traceId);
                return " AND TRACE_ID = ? ";
            }
            else {
                return " AND TRACE_ID = " + this.traceId + " ";
            }
            
        }
        else 
            return "";
    }

    @Override
    protected String buildKeyColumnWithKeyTableAlias() {
        String keyTableAliasPrefix = "";
        String keyTableAlias = getKeyTableAlias();
        // A blank or whitespace-only alias gives an unqualified column, so the predicate still
        // parses.
        if (keyTableAlias != null && !keyTableAlias.trim().isEmpty()) {
            keyTableAliasPrefix = keyTableAlias + ".";
        }

        return " concat( nvl(" + keyTableAliasPrefix + "ECID , '0') , nvl(" + keyTableAliasPrefix + "RID, '0')  ) ";
    }
}
