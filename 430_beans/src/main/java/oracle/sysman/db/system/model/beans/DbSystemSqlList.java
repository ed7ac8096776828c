/*
 * Each constant holds SQL text with ? bind markers, for callers to prepare and bind in the order
 * the markers appear. The queries read Enterprise Manager repository tables: targets from
 * mgmt_targets, target properties from mgmt_target_properties, and links between targets from
 * gc_assoc_instances, where the direction from source_me_guid to dest_me_guid carries the meaning.
 * Because the interface declares only constants, any implementing class can use the names without
 * qualifying them.
 */
package oracle.sysman.db.system.model.beans;

/**
 *
 *  The <code>DbSystemSqlList</code> class holds the SQL queries used for Database systems
 */
public interface DbSystemSqlList 
{
    /*Sql to determine if the dbsystem has Real Application Cluster (RAC) and Non RAC databases */
   public static final String RAC_OPTION ="select mtp.property_value from mgmt_target_properties mtp where mtp.target_guid = (select target_guid from mgmt_targets where target_name = ?) and mtp.property_name ='RACOption'"; 
   
   /**
    * Binds the target name, then the target type. The outer "=" needs the stores_on subquery to
    * yield at most one row, or Oracle raises a more-than-one-row error.
    */
   public static final String DB_SYS_STORAGE = "select mt.target_guid, mt.target_name, mt.display_name, mt.target_type, mt.host_name from  mgmt_targets mt where target_guid = ( select assoc.dest_me_guid from gc_assoc_instances assoc where assoc.source_me_guid = (select mgmt.target_guid from mgmt_targets mgmt where mgmt.target_name = ? and mgmt.target_type = ?) and assoc.assoc_type='stores_on')";
  
   /**
    * The single bind is wrapped in hextoraw, so the source GUID must be passed as a hex string,
    * not as raw bytes.
    */
   public static final String LSTR = "select mgmt.target_guid, mgmt.target_name, mgmt.display_name, mgmt.target_type, mgmt.host_name FROM mgmt_targets mgmt where mgmt.target_guid in ( select gc.dest_me_guid from gc_assoc_instances gc WHERE gc.source_me_guid = hextoraw(?) AND assoc_type ='exposed_by')";
   
   /**
    * Unlike LSTR, the GUID is compared without hextoraw, so the bound value must already match the
    * RAW column type.
    */
   public static final String OSM_INSTS = "select mgmt.target_guid, mgmt.target_name, mgmt.display_name, mgmt.target_type, mgmt.host_name FROM mgmt_targets mgmt where mgmt.target_guid in ( select gc.dest_me_guid from gc_assoc_instances gc WHERE gc.source_me_guid = ? AND assoc_type ='cluster_contains')";
   
   public static final String OSM_CLUSTER_NAME = "select property_value from mgmt_target_properties where target_guid=? and property_name='ClusterName'";
   
   public static final String RAC_CLUSTER_NAME = "select property_value from mgmt_target_properties where target_guid= ? and property_name='ClusterName'";
   
   /**
    * Binds the cluster target name, then the member target type used to filter the contained
    * instances.
    */
   public static final String RAC_INSTS = "select mgtgt.target_name, mgtgt.display_name, mgtgt.target_guid, mgtgt.host_name  from mgmt_targets mgtgt where mgtgt.target_guid in (select mai.dest_me_guid from gc_assoc_instances mai where mai.assoc_type='cluster_contains' and mai.source_me_guid = (select mgt.target_guid from mgmt_targets mgt where mgt.target_name = ? )) and mgtgt.target_type= ? ";
   
   //Queries to get primary database of a Data guard system
  public static final String PRI_DB_DET = "select mgmt.target_guid, mgmt.target_name, mgmt.display_name, mgmt.target_type, mgmt.host_name from mgmt_targets mgmt where mgmt.target_guid = (select gc.dest_me_guid from gc_assoc_instances gc where gc.source_me_guid = (select target_guid from mgmt_targets where target_name=? and target_type=? and gc.assoc_type='relies_on_key_component'))"; 
  
   /**
    * Binds a target GUID, then the property name to read.
    */
   public static final String PRI_DB_PROP ="select property_value from mgmt_target_properties where target_guid = ? and property_name= ?";
   
   /**
    * Walks the relies_on_key_component link backwards, from a hex GUID to the oracle_dbsys targets
    * that rely on it.
    */
   public static final String PRI_DB_CARD = "select mgmt.target_name from mgmt_targets mgmt where mgmt.target_guid in (select source_me_guid from gc_assoc_instances where dest_me_guid =hextoraw(?) and assoc_type = 'relies_on_key_component') and mgmt.target_type = 'oracle_dbsys'";
   
   /**
    * Binds the name and type of the destination target and returns the source GUIDs that rely on
    * it.
    */
   public static final String PRI_DB_CARD_DB_HOME = "select gc.source_me_guid from gc_assoc_instances gc where gc.assoc_type='relies_on_key_component' and gc.dest_me_guid = (select mgmt.target_guid from mgmt_targets mgmt where mgmt.target_name = ? and mgmt.target_type = ?)";
   
   public static final String TGT_GUID = "select target_guid, host_name from mgmt_targets where target_name = ? and target_type = ?";
   
   public static final String ENTITY_DET = "select mgmt.target_guid, mgmt.display_name, mgmt.host_name from mgmt_targets mgmt where mgmt.target_name = ? and mgmt.target_type = ?";
   
   public static final String DB_SYS_DET = "select mgmt.target_name, mgmt.display_name from mgmt_targets mgmt where target_guid = ( select gc.source_me_guid from gc_assoc_instances gc where gc.assoc_type='relies_on_key_component' and gc.dest_me_guid = ?)";
   
   /**
    * The decode turns a DataGuardStatus of 'None' into a single space, so callers get a non-null
    * value for targets without a Data Guard role.
    */
   public  static final String STD_BY_PROP = "select decode(property_value, 'None', ' ', property_value) from mgmt_target_properties where target_guid = ( select target_guid from mgmt_targets where target_name = ? and target_type = ? ) and property_name = 'DataGuardStatus'";
   
   /**
    * Binds the target name, then the type, then the property name.
    */
   public static final String PROP_VAL ="select property_value from mgmt_target_properties where target_guid = ( select target_guid from mgmt_targets where target_name = ? and target_type = ? ) and property_name = ?";
   
   //Query to retrieve the standby list of a primary database
   public static final String DB_SYS_STD_BY_QUERY = "select STBY_LIST from mgmt$ha_dg_target_summary hadg, mgmt_targets targets where ROW_TYPE = 'P'and targets.target_guid = hadg.target_guid and targets.target_name = ? and targets.target_type = ?";
   
   /**
    * Filters on name only, so a name shared by several target types returns one row per type.
    */
   public static final String DB_SYS_ENTITY_EXIST = "Select target_type from mgmt_targets where target_name = ? ";
   
   /**
    * The inner join to mgmt$ha_dg_target_summary drops any named target that has no Data Guard
    * summary row.
    */
   public static final String DB_SYS_TGT_TYPE_QUERY = "select mgmt.target_guid, mgmt.display_name, mgmt.target_type, mgmt.host_name, dg.role from mgmt_targets mgmt, mgmt$ha_dg_target_summary dg  where mgmt.target_name = ? and mgmt.target_guid = dg.target_guid";
   
   /**
    * Takes four binds in order: source name and type, destination name and type, then the
    * association type.
    */
   public static final String ASSOC_USER_NAME = "select gc.user_name from gc_assoc_instances gc where gc.source_me_guid = (select target_guid from mgmt_targets where target_name = ? and target_type= ?) and gc.dest_me_guid =  (select target_guid from mgmt_targets where target_name = ? and target_type= ?) and gc.assoc_type = ?";
   
   /**
    * The first bind is the destination GUID and the second is the source GUID, both as hex
    * strings.
    */
   public static final String LSTR_ASSOC_USER_NAME = "select gc.user_name from gc_assoc_instances gc where gc.dest_me_guid = hextoraw(?) and gc.source_me_guid = hextoraw(?)  and gc.assoc_type = 'exposed_by'";
   
   /**
    * For a bound primary target, finds the system that relies on it, follows that system's
    * data_protected_by links to each standby, and reports the standby's DataGuardStatus as role,
    * with 'None' turned into a space.
    */
   public static final String STD_BY_DET = "SELECT st.target_guid, st.target_name, st.display_name, st.target_type, st.host_name, decode(stprop.property_value, 'None', ' ', stprop.property_value) AS role FROM gc_assoc_instances ptassoc, gc_assoc_instances stassoc, mgmt_targets pt, mgmt_targets st, mgmt_target_properties stprop WHERE pt.target_name = ? and pt.target_type = ? AND pt.target_guid = ptassoc.dest_me_guid AND ptassoc.assoc_type = 'relies_on_key_component' AND ptassoc.source_me_guid = stassoc.source_me_guid AND stassoc.assoc_type = 'data_protected_by' AND stassoc.dest_me_guid = st.target_guid AND st.target_guid = stprop.target_guid AND stprop.property_name = 'DataGuardStatus'";
   
   /**
    * Returns the oracle_dbsys targets whose data_protected_by link points to the bound standby.
    */
   public static  final String STD_BY_DB_CARD = "SELECT dbsys.target_guid FROM gc_assoc_instances assoc, mgmt_targets st, mgmt_targets dbsys WHERE st.target_name = ? AND st.target_type = ? AND st.target_guid = assoc.dest_me_guid AND assoc.assoc_type = 'data_protected_by' AND assoc.source_me_guid = dbsys.target_guid AND dbsys.target_type = 'oracle_dbsys'";
   
   public static final String PRI_DB ="select target_name, target_type from mgmt_targets where target_guid = (select dest_me_guid from gc_assoc_instances where source_me_guid = (select target_guid from mgmt_targets where target_name= ? and target_type= ?) and assoc_type='relies_on_key_component')";
   
   /**
    * Binds the name and type of the primary database and reads its RACOption property.
    */
   public static final String PRI_DB_RAC = "select mtp.property_value from mgmt_target_properties mtp where mtp.target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type= ?) and mtp.property_name ='RACOption'";
   
}
