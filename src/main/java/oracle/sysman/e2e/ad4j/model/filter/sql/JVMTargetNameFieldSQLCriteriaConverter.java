package oracle.sysman.e2e.ad4j.model.filter.sql;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;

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
public class JVMTargetNameFieldSQLCriteriaConverter extends RelationalFieldSQLCriteriaConverter {

    public static final String JAM_JVM_TABLE_NAME = "jam_jvm";
    public static final String JAM_JVM_KEY_COLUMN_NAME = "jam_jvm_id";
    public static final String JVM_TARGET_NAME_COLUMN_NAME = "jvm_name";

    /**
     * The criteria field is JVM_TARGET_NAME, but the outer key is the JVM_ID column, matched
     * against jam_jvm.jam_jvm_id where jvm_name satisfies the criteria.
     */
    public JVMTargetNameFieldSQLCriteriaConverter(String tableAlias) {
        super(FieldMetadata.JVM_TARGET_NAME.name()
                , FieldMetadata.JVM_ID.name()
                , tableAlias
                , JAM_JVM_TABLE_NAME
                , JAM_JVM_KEY_COLUMN_NAME
                , JVM_TARGET_NAME_COLUMN_NAME
        );     
    }
}
