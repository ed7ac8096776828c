/*
 * Holds SQL text for repository lookups about a database system: its primary and standby
 * databases, cluster instances, listeners, storage and target properties. Parameters are
 * positional '?' markers bound in the order they appear, usually target name before target type.
 * Where a GUID is passed in, the query wraps it with hextoraw, so the caller supplies the GUID as
 * a hexadecimal string. Relationships are followed through gc_assoc_instances rows, whose
 * assoc_type links a source target to a destination target. Many lookups compare against a scalar
 * subquery with '=', which in Oracle SQL raises an error if that subquery returns more than one
 * row.
 */
package oracle.sysman.db.system.model.beans;

/**
 * Interface fields are implicitly public, static and final, so each query here is a compile-time
 * constant that callers read directly.
 */
public interface DbSystemSqlList {
	
	/* Finds the database system for which the given target is the key component. */
	
	public static final String PRI_DB_CARD_DB_HOME = "select gc.source_me_guid from gc_assoc_instances gc where gc.assoc_type='relies_on_key_component' " +
			"and " +
			"gc.dest_me_guid = (select mgmt.target_guid from mgmt_targets mgmt where mgmt.target_name = ? and mgmt.target_type = ?)";

	/**
	 * Database system getStandBYList sql.
	 */
	public static final String DB_SYS_STD_BY_QUERY = 
		"select STBY_LIST from mgmt$ha_dg_target_summary hadg, mgmt_targets targets where ROW_TYPE = 'P'"
		+ "and targets.target_guid = hadg.target_guid and targets.target_name = ? and targets.target_type = ?";
	
	/**
	 * Filters on target name only, not type, and inner-joins the Data Guard summary. A target with
	 * no summary row therefore returns nothing, and the role column comes from that summary.
	 */
	public static final String DB_SYS_TGT_TYPE_QUERY = "select mgmt.target_guid, mgmt.display_name, mgmt.target_type, mgmt.host_name, dg.role from mgmt_targets mgmt, mgmt$ha_dg_target_summary dg "+
	" where mgmt.target_name = ? and mgmt.target_guid = dg.target_guid";
	
	/**
	 * Matches by name alone, so several rows can come back when the same name exists under
	 * different target types; an empty result means no target has that name.
	 */
	public static final String DB_SYS_ENTITY_EXIST = "Select target_type from mgmt_targets where target_name = ? ";	 		
	
	/**
	 * Parameters are the database system's name and type. The subquery expects exactly one
	 * stores_on association: more than one makes the '=' comparison fail, and none yields no rows.
	 */
	public static final String DB_SYS_STORAGE = "select mt.target_guid, mt.target_name, mt.display_name, mt.target_type, mt.host_name from " +
	" mgmt_targets mt where target_guid = ( select assoc.dest_me_guid from gc_assoc_instances assoc where " + 
	"assoc.source_me_guid = (select mgmt.target_guid from mgmt_targets mgmt where mgmt.target_name = ? and mgmt.target_type = ?) and assoc.assoc_type='stores_on')";

	
	/** Obtain ALL Instances of the primary clustered database.*/ 
	public static final String RAC_INSTS= 
		"select mgtgt.target_name, mgtgt.display_name, mgtgt.target_guid, mgtgt.host_name  from mgmt_targets mgtgt " +
			"where mgtgt.target_guid in (select mai.dest_me_guid from gc_assoc_instances mai where mai.assoc_type='cluster_contains' " +
			"and mai.source_me_guid = (select mgt.target_guid from mgmt_targets mgt where mgt.target_name = ? )) " + 
			"and mgtgt.target_type= ? ";
	
	/** Find out RAC Option for a given primary database instance.*/ 
	public static final String RAC_OPTION= 
		"select mtp.property_value from mgmt_target_properties mtp where mtp.target_guid = (select target_guid from mgmt_targets where target_name = ?) and " +
		"mtp.property_name ='RACOption'";
		
	/**
	 * Obtain Primary DB card name for a given database guid.
	 */
	public static final String PRI_DB_CARD = "select mgmt.target_name from mgmt_targets mgmt where mgmt.target_guid in " +
	"(select source_me_guid from gc_assoc_instances where dest_me_guid =hextoraw(?) and assoc_type = 'relies_on_key_component') and mgmt.target_type = 'oracle_dbsys'";
	
	/**
	 * OSM instances of present cluster target.
	 */
	public static final String OSM_INSTS = "select mgmt.target_guid, mgmt.target_name, mgmt.display_name, mgmt.target_type, mgmt.host_name FROM mgmt_targets mgmt " +
	"where mgmt.target_guid in ( select gc.dest_me_guid from gc_assoc_instances gc WHERE gc.source_me_guid = hextoraw(?) AND assoc_type ='cluster_contains')";
	
	/**
	 * LSTR instances of present cluster target.
	 */
	public static final String LSTR = "select mgmt.target_guid, mgmt.target_name, mgmt.display_name, mgmt.target_type, mgmt.host_name FROM mgmt_targets mgmt where mgmt.target_guid in " + 
	"( select gc.dest_me_guid from gc_assoc_instances gc WHERE gc.source_me_guid = hextoraw(?) "+
	"AND assoc_type ='exposed_by')";
	
	/**
	 * Cluster name for this  OSM_Instances.
	 */
	
	public static final String OSM_CLUSTER_NAME = "select property_value from mgmt_target_properties where target_guid=hextoraw(?) and property_name='ClusterName'";
	 
	/**
	 * Cluster name for this RAC Instance.
	 */
	public static final String RAC_CLUSTER_NAME = "select property_value from mgmt_target_properties where target_guid= hextoraw(?) and property_name='ClusterName'";
	
	/**
	 * Primary database details.
	 */
	public static final String PRI_DB_DET = "select mgmt.target_guid, mgmt.target_name, mgmt.display_name, mgmt.target_type, mgmt.host_name from mgmt_targets mgmt "+ 
		"where mgmt.target_guid = (select gc.dest_me_guid from gc_assoc_instances gc where gc.source_me_guid = " +
		"(select target_guid from mgmt_targets where target_name=? and target_type=? and gc.assoc_type='relies_on_key_component'))";
	
	/**
	 * To Obtain the value for a given property of Primary database.
	 */
	public static final String PRI_DB_PROP = "select property_value from mgmt_target_properties where target_guid = hextoraw(?) " +
	       "and property_name = ?";
	
	/**
	 * target guid and host name for a given target name and type.
	 */
	public static final String TGT_GUID = "select target_guid, host_name from mgmt_targets where target_name = ? and target_type = ?";

	/**
	 * Obtain details about any target.
	 */
	public static final String ENTITY_DET = "select mgmt.target_guid, mgmt.display_name, mgmt.host_name from mgmt_targets mgmt where mgmt.target_name = ? and mgmt.target_type = ?";

	/**
	 * Database system details.
	 */	
	public static final String DB_SYS_DET = "select mgmt.target_name, mgmt.display_name from mgmt_targets mgmt where target_guid = ( "+
        "select gc.source_me_guid from gc_assoc_instances gc where gc.assoc_type='relies_on_key_component' and gc.dest_me_guid = hextoraw(?))";
	
	/**
	 * Get the role of any given standby DB target.
	 */
	public static final String STD_BY_PROP = "select decode(property_value, 'None', ' ', property_value) from mgmt_target_properties where " +
	"target_guid = ( select target_guid from mgmt_targets where target_name = ? and target_type = ? ) and " +
	"property_name = 'DataGuardStatus'";
	
	/**
	 * Retrieve any property value for a given target.
	 */
	public static final String PROP_VAL = "select property_value from mgmt_target_properties where target_guid = " +
	       "( select target_guid from mgmt_targets where target_name = ? and target_type = ? ) and property_name = ?";
	
	/**
	 * Takes five parameters in order: source name, source type, destination name, destination
	 * type, then the association type. Returns the user_name recorded on that association.
	 */
	public static final String ASSOC_USER_NAME = "select gc.user_name from gc_assoc_instances gc where " +
			"gc.source_me_guid = (select target_guid from mgmt_targets where target_name = ? and target_type= ?) and " +
			"gc.dest_me_guid =  (select target_guid from mgmt_targets where target_name = ? and target_type= ?) and gc.assoc_type = ?";
	/**
	 * Get the corresponding user_name for the exposed_by assoc between a target and its listener.
	 */
	public static final String LSTR_ASSOC_USER_NAME = "select gc.user_name from gc_assoc_instances gc where " +
			"gc.dest_me_guid = hextoraw(?) and gc.source_me_guid = hextoraw(?)  and " +
			"gc.assoc_type = 'exposed_by'";
	
	/**
	 * Standby DB details.
	 */
	public static final String STD_BY_DET = "SELECT st.target_guid, st.target_name, st.display_name, st.target_type, st.host_name, " +
			"decode(stprop.property_value, 'None', ' ', stprop.property_value) AS role FROM gc_assoc_instances ptassoc, " +
			"gc_assoc_instances stassoc, mgmt_targets pt, mgmt_targets st, mgmt_target_properties stprop " +
			"WHERE pt.target_name = ? and pt.target_type = ? AND pt.target_guid = ptassoc.dest_me_guid " +
			"AND ptassoc.assoc_type = 'relies_on_key_component' AND ptassoc.source_me_guid = stassoc.source_me_guid " +
			"AND stassoc.assoc_type = 'data_protected_by' AND stassoc.dest_me_guid = st.target_guid " +
			"AND st.target_guid = stprop.target_guid AND stprop.property_name = 'DataGuardStatus'";
	
	/**
	 * Given a standby's name and type, returns the GUID of each oracle_dbsys target that lists it
	 * through a data_protected_by association.
	 */
	public static final String STD_BY_DB_CARD = "SELECT dbsys.target_guid FROM gc_assoc_instances assoc, mgmt_targets st, mgmt_targets dbsys " +
			"WHERE st.target_name = ? AND st.target_type = ? AND st.target_guid = assoc.dest_me_guid " +
			"AND assoc.assoc_type = 'data_protected_by' AND assoc.source_me_guid = dbsys.target_guid AND dbsys.target_type = 'oracle_dbsys'";
	
	/**
	 * Given a database system's name and type, returns the name and type of the target it is
	 * linked to by relies_on_key_component. The single-row subquery means the system must have at
	 * most one such link.
	 */
	public static final String PRI_DB = "select target_name, target_type from mgmt_targets where target_guid = (select dest_me_guid from gc_assoc_instances where " +
	"source_me_guid = (select target_guid from mgmt_targets where target_name= ? and target_type= ?) and assoc_type='relies_on_key_component')";
	
	/**
	 * Same RACOption property lookup as RAC_OPTION, but the target is also matched on type,
	 * binding name then type.
	 */
	public static final String PRI_DB_RAC = "select mtp.property_value from mgmt_target_properties mtp where mtp.target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type= ?) and " +
	"mtp.property_name ='RACOption'";

}
