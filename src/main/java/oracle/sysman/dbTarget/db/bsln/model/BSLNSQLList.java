package oracle.sysman.dbTarget.db.bsln.model;

/**
 * SQL list for command classes not passed into ProcedureCommand.
 */
public final class BSLNSQLList
{
	// check out sufficient privileges
	static final String CHECK_PRIVS =
			"SELECT count(1) x " +
			"FROM  user_role_privs " +
			"WHERE granted_role='DBA' or granted_role='OEM_MONITOR'";

	
	/**
	 * Oracle number format with fill mode, so IDs print without leading blanks or padding.
	 */
	public static final String BASELINE_ID_FORMAT = "FM999999999999";
	
	// Command: CMD_LOADRESOURCEIDS
	// Notes: Loads resource IDs by target type using the repository connection
	
	// LOADRESOURCEIDS Binds: Input fields
	static final int IN_LOADRESOURCEIDS_TARGETTYPE = 1;
	
//	LOADRESOURCEIDS Executable: Full command
	static final String CMD_LOADRESOURCEIDS = new StringBuffer()
		.append("SELECT DISTINCT metric_name, metric_column, ")
		.append("column_label_nlsid, column_label ")
		.append("FROM mgmt_metrics ")
		.append("WHERE target_type = ?")
		.toString();
	
	// LOADRESOURCEIDS Output fields
	static final int OUT_LOADRESOURCEIDS_NAME = 1;
	/**
	 * Positions follow the SELECT list: name, column, label NLS ID, default label.
	 */
	static final int OUT_LOADRESOURCEIDS_COLUMN = 2;
	static final int OUT_LOADRESOURCEIDS_NLSID = 3;
	static final int OUT_LOADRESOURCEIDS_DEFAULT = 4;


	// Get target property
	// Command: CMD_TARGETPROPERTY
	// Notes: Loads a target property value using the repository connection
	//
	
	// TARGETPROPERTY Binds: Input fields
	public static final int IN_TARGETPROPERTY_TARGETNAME = 1;
	/**
	 * Parameter order matches the placeholders: target name, target type, property name.
	 */
	public static final int IN_TARGETPROPERTY_TARGETTYPE = 2;
	public static final int IN_TARGETPROPERTY_PROPERTYNAME = 3;
	
	// TARGETPROPERTY Executable: Full command
	public static final String CMD_TARGETPROPERTY = new StringBuffer()
		.append("select p.property_value ")
		.append("from mgmt_targets t, mgmt_target_properties p ")
		.append("where t.target_name = ? ")
		.append("and t.target_type = ? ")
		.append("and p.target_guid = t.target_guid ")
		.append("and p.property_name = ?")
		.toString();
	
	// TARGETPROPERTY Output fields
	public static final int OUT_TARGETPROPERTY_PROPERTYVALUE = 1;


}
