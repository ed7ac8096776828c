/*
 * Holds the single query that ADMSDao runs to summarize the data models for one target.
 */
package oracle.sysman.db.security.pojo;

/**
 * This interface defines the sql template constants to query for 
 * the application data modeling security configuration details from the database.
 */
public interface ADMSDaoSQL
{

  /**
   * Returns exactly one row, because each of the four cross-joined subqueries is a single count.
   * Column 1 counts the distinct models linked to the bound target, and columns 2 to 4 count their
   * status rows with status 1, status 2, and status null or 3.
   */
  final static String GET_ALL_DATA = 
  " with " +
      "  ddrm_list as " +
      "  (select unique d.ddrm_id " +
      "  from db_ddrm_defs d, db_ddrm_tgt_assocs a, mgmt_targets t " +
      "  where t.target_name=? and t.target_type=? " + 
      "  and t.target_guid=a.ddrm_ref_tgt_id and a.ddrm_id=d.ddrm_id)," +  
      
      "  ddrm_status_list as " +
      "  (select s.ddrm_id, s.status " +
      "  from db_ddrm_sensitive_info s, ddrm_list d " +
      "  where s.ddrm_id = d.ddrm_id) " +
      
      "  select * from " +
      "  (select count(*) as COUNT_ADM_FOR_TARGET from ddrm_list)," +  
      "  (select count(*) as COUNT_SENCOL_FOR_TARGET from ddrm_status_list where status=1)," + 
      "  (select count(*) as COUNT_NOT_SENCOL_FOR_TARGET from ddrm_status_list where status=2)," + 
      "  (select count(*) as COUNT_UND_SENCOL_FOR_TARGET from ddrm_status_list where (status is null or status=3)) ";
  
}
