package oracle.sysman.ai.compositeapp.pojo.util;

/**
 * Holds the SQL text used by CompositeAppCreateUtil; every query binds its inputs with "?"
 * placeholders, so the order of the setString calls in the util class must match the placeholder
 * order written here. Note that the member and deployed-on queries bind name before type, while
 * the root and exists queries bind type before name.
 */
public class CompositeAppCreateSql {

	/*
	 * Query to fetch Root Target information
	 */
	public static final String ROOT_TARGET_QUERY = "select "
			+ "timezone_region, " + "target_guid, " + "display_name, "
			+ "type_display_name, " + "target_name, " + "target_type from "
			+ "mgmt_targets where " + "target_type=? "
			+ "and target_name=?";

	/*
	 * Query to fetch information about the member targets
	 */

	public static final String MEMBER_TARGET_QUERY = "select "
			+ "distinct "
			+ "mgt1.target_name target_name, "
			+ "mgt1.type_display_name type_display_name, "
			+ "mgt1.target_type target_type, "
			+ "mgt1.target_guid target_guid, "
			+ "mgt1.display_name display_name, "
			+ "mgt1.type_meta_ver type_meta_ver,"
			+ "mgt1.timezone_region timezone_region from  gc_assoc_instances gc,"
			+ "mgmt_targets mgt1, " + "mgmt_targets mgt2 "
			+ "where mgt2.target_name = ? " + "and mgt2.target_type = ? "
			+ "and mgt1.target_guid = gc.dest_me_guid "
			+ "and mgt2.target_guid=gc.source_me_guid "
			+ "and gc.assoc_type = ?";

	/*
	 * Query to fetch information about target on which root target is deployed
	 */

	public static final String DEPLOYED_ON_TARGET_QUERY = "select "
			+ "unique composite_target_name target_name,"
			+ "composite_target_type target_type, "
			+ "composite_target_guid target_guid, " + "display_name,"
			+ "type_meta_ver,"
			+ "timezone_region,"
			+ "type_display_name from mgmt_flat_target_memberships,"
			+ "mgmt_targets where member_target_name = ? "
			+ "and member_target_type = ? "
			+ "and target_guid =composite_target_guid";

	/*
	 * Query which adds instance property to Composite Application System
	 */

	public static final String ADD_INSTANCE_PROPERTY_QUERY = "begin MGMT_PROPERTIES.SET_TARGET_PROPERTY"
			+ "(?,?,?,'INSTANCE',?); commit; end;";

	/*
	 * Query to check if CAS Target already exists
	 */

	public static final String TARGET_EXISTS_QUERY = "select * from mgmt_targets where target_type=?"
			+ " and target_name=?";
}
