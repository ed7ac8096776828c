/*
 * Holds the SQL text used by the PDB clone flow, as constants whose JDBC ? placeholders are bound
 * by position. Most queries read management repository tables and views to find container
 * databases, hosts, homes and availability. GET_PDB_MODE, GET_DEFAULT_CDB_DATAFILE_LOCATION and
 * GET_PDB_TOTAL_SIZE read dynamic performance views, so they need a connection to the target
 * database itself. Two queries carry a --VERSION-- token in place of a bind, and a caller must
 * replace it in the text before executing.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone;

public class PdbCloneSqlList {

  /**
   * Binds the target name and then the target type, and returns host name, OracleHome value and
   * DBVersion value in that column order. A target that lacks either property returns no row,
   * because both joins are inner joins.
   */
  public static final String GET_CDB_TARGET_PROPERTIES = "SELECT mtgt.host_name, ohmtp.property_value, vmtp.property_value" +
          " FROM mgmt_targets mtgt, mgmt_target_properties ohmtp, mgmt_target_properties vmtp" +
          " WHERE mtgt.target_guid=ohmtp.target_guid" +
          " AND ohmtp.property_name='OracleHome'" +
          " AND mtgt.target_guid=vmtp.target_guid" +
          " AND vmtp.property_name='DBVersion'" +
          " AND mtgt.target_name=? AND mtgt.target_type=?";

  /**
   * Keeps container databases whose availability row has current_status 1 and whose agent's Type
   * property is 'hybridagent'. The version filter is a LIKE pattern, so replacing --VERSION-- with
   * 19% matches every version that starts with 19.
   */
  public static final String GET_CLOUD_CDB_TARGET_GUIDS = "SELECT mtgt.target_guid" +
          " FROM mgmt_targets mtgt, mgmt_current_availability mca," +
          " gc_manageable_entities em, mgmt_target_properties tp," +
          " mgmt_target_properties mprop, mgmt_target_properties mpropv" +
          " WHERE mtgt.target_guid = mprop.target_guid AND mprop.property_name = 'CDB'" +
          " AND mprop.property_value = 'YES'" +
          " AND mca.target_guid = mtgt.target_guid AND mca.current_status = 1" +
          " AND em.entity_guid = tp.target_guid AND mtgt.emd_url = em.emd_url" +
          " AND em.entity_type = 'oracle_emd' AND tp.property_name = 'Type'" +
          " AND tp.property_value = 'hybridagent'" +
          " AND mtgt.target_guid = mpropv.target_guid AND mpropv.property_name = 'DBVersion' AND mpropv.property_value LIKE '--VERSION--'";

  /**
   * The nested cloud query carries its own --VERSION-- token. One String.replace call on this text
   * rewrites both occurrences with the same value.
   */
  public static final String GET_NON_CLOUD_CDB_TARGET_GUIDS = "SELECT mtgt.target_guid" +
          " FROM mgmt_targets mtgt, mgmt_current_availability mca," +
          " mgmt_target_properties mprop, mgmt_target_properties mpropv" +
          " WHERE mtgt.target_guid = mprop.target_guid AND mprop.property_name = 'CDB'" +
          " AND mprop.property_value = 'YES'" +
          " AND mca.target_guid = mtgt.target_guid AND mca.current_status = 1" +
          " AND mtgt.target_guid = mpropv.target_guid AND mpropv.property_name = 'DBVersion' AND mpropv.property_value LIKE '--VERSION--'" +
          " AND mtgt.target_guid NOT IN (" + GET_CLOUD_CDB_TARGET_GUIDS + ")";

  /**
   * The single bind is a hexadecimal string, which hextoraw converts so that it can be compared
   * with the raw target_guid column.
   */
  public static final String GET_CDB_TARGET_DETAILS =
      "SELECT target_name, target_type, host_name" +
      " FROM mgmt_targets" +
      " WHERE target_guid=hextoraw(?)";

  public static final String GET_ON_PREMISE_HOST_TARGET_GUIDS = "SELECT mtgt.target_guid FROM mgmt_targets mtgt, mgmt_current_availability mca " +
          "WHERE mca.target_guid = mtgt.target_guid AND mca.current_status = 1 AND mtgt.target_type='host' " +
          "AND mtgt.target_guid NOT IN " +
          "(SELECT mtgt.target_guid FROM mgmt_targets mtgt, mgmt_current_availability mca, gc_manageable_entities em, " +
          "mgmt_target_properties tp " +
          "WHERE mca.target_guid = mtgt.target_guid AND mca.current_status = 1 AND em.entity_guid = tp.target_guid " +
          "AND mtgt.emd_url = em.emd_url AND em.entity_type = 'oracle_emd' AND tp.property_name = 'Type' " +
          "AND tp.property_value = 'hybridagent' AND mtgt.target_type='host')";

  public static final String GET_OH_TARGET_NAME = "SELECT target_name " +
                                                  "FROM mgmt$oh_home_info " +
                                                  "WHERE host_name=? AND home_location=?";
  
  public static final String GET_TARGET_AVAILABILITY = "SELECT availability_status_code " +
                                                   "FROM mgmt$availability_current " +
                                                   "WHERE target_name=? AND target_type=?";
  
  public static final String GET_PDB_MODE = "SELECT open_mode " +
                                            "FROM gv$pdbs " +
                                            "WHERE name=?";
  /**
   * A DataGuardStatus value of 'None' comes back as a single space, so callers see a blank instead
   * of the word.
   */
  public static final String GET_DATAGUARD_STATUS = "SELECT decode(mprop.property_value, 'None', ' ', mprop.property_value) " +
          										                  "FROM mgmt_targets mtgt, mgmt_target_properties mprop " +
          										                  "WHERE mtgt.target_guid=mprop.target_guid AND mprop.property_name='DataGuardStatus' " +
          										                  "AND mtgt.target_name=? AND mtgt.target_type=?";

  /**
   * Binds the target name and target type as plain strings; neither bind value is converted as
   * hex.
   */
  public static final String GET_TARGET_GUID = "SELECT target_guid FROM mgmt_targets " +
                                                "WHERE target_name = ? AND target_type = ?";
  
  public static final String GET_OMF_LOCATION = "SELECT value FROM mgmt$db_init_params " + 
                                                "WHERE target_name=? AND target_type=? AND name='db_create_file_dest'";

  /**
   * Takes no binds and can return several rows, one for each datafile of the SYSTEM tablespace.
   */
  public static final String GET_DEFAULT_CDB_DATAFILE_LOCATION = "SELECT name " +
                                                                 "FROM v$datafile " +
                                                                 "WHERE ts#=(SELECT DISTINCT ts# " +
                                                                 "FROM v$tablespace " +
                                                                 "WHERE name='SYSTEM')";
  /**
   * Binds the PDB name and reads v$pdbs, unlike GET_PDB_MODE, which reads gv$pdbs and can return
   * one row per instance.
   */
  public static final String GET_PDB_TOTAL_SIZE = "SELECT total_size " +
                                                  "FROM v$pdbs " +
                                                  "WHERE name=?";

  private PdbCloneSqlList(){

  }
}
