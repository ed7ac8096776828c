/*
 * Holds the three SQL statements that ChannelInfoGetterImpl prepares to load ULN channels. Each
 * joins the channel table to the stage-server channel table on channel GUID and that to the
 * targets table on stage-server GUID, and each selects the same eight columns in the same order.
 * Callers read by position (1 name, 2 host, 3 download directory, 4 type, 6 package, 7 group and 8
 * advisory counts), so reordering the select list breaks them.
 */
package oracle.sysman.core.patch.ulnpatch;

/**
 * Container class for SQL queries used for querying EM database for any
 * information related to ULN channels. 
 */
public final class ULNSQLQueries {
	
	/**
	 * Binds 1 to the channel name and 2 to the stage server's target name; getChannel reads only
	 * the first row returned.
	 */
	public static final 
		String GET_CHANNEL_FOR_CHANNEL_NAME_AND_HOST_QUERY = "SELECT euc.channel_name," +
												   " mt.target_name," +
												   " eusc.download_directory," +
												   " euc.channel_type," +
											 	   " euc.channel_guid, " +
												   " mgmt_ecm_hostpatch_uln.count_pkgs(euc.channel_guid),"+
												   " mgmt_ecm_hostpatch_uln.count_grps(euc.channel_guid), " +
												   " mgmt_ecm_hostpatch_uln.count_adv(euc.channel_guid) " + 
												   " FROM mgmt_ecm_uln_channels euc," +
												   " mgmt_ecm_uln_ss_channels eusc," +
												   " mgmt_targets mt " + 
												   " WHERE euc.channel_guid = eusc.channel_guid " +
												   " AND eusc.stage_server_guid = mt.target_guid " +
												   " AND euc.channel_name=? " +
												   " AND mt.target_name=?";
	
	/**
	 * Takes no bind parameters; a channel held on two stage servers yields two rows, one per
	 * server.
	 */
	public static final 
			String GET_ALL_CHANNELS_QUERY = "SELECT euc.channel_name," +
												   " mt.target_name," +
												   " eusc.DOWNLOAD_DIRECTORY," +
												   " euc.CHANNEL_TYPE," +
												   " euc.CHANNEL_GUID, " +
												   " mgmt_ecm_hostpatch_uln.count_pkgs(euc.CHANNEL_GUID)," +
												   " mgmt_ecm_hostpatch_uln.count_grps(euc.CHANNEL_GUID), " +
												   " mgmt_ecm_hostpatch_uln.count_adv(euc.CHANNEL_GUID) " + 
												   " FROM mgmt_ecm_uln_channels euc, mgmt_ecm_uln_ss_channels eusc," +
												   " mgmt_targets mt " + 
												   " WHERE euc.CHANNEL_GUID = eusc.CHANNEL_GUID " +
												   " AND eusc.STAGE_SERVER_GUID = mt.target_guid";
	
	/**
	 * Binds 1 to the stage server's target name and returns one row for each channel on that
	 * server.
	 */
	public static final
			String GET_CHANNELS_FOR_HOST_QUERY = "SELECT euc.channel_name," +
													" mt.target_name," +
													" eusc.DOWNLOAD_DIRECTORY," +
													" euc.CHANNEL_TYPE," +
													" euc.CHANNEL_GUID, " +
													" mgmt_ecm_hostpatch_uln.count_pkgs(euc.CHANNEL_GUID)," +
													" mgmt_ecm_hostpatch_uln.count_grps(euc.CHANNEL_GUID), " +
													" mgmt_ecm_hostpatch_uln.count_adv(euc.CHANNEL_GUID) " + 
													" FROM mgmt_ecm_uln_channels euc, mgmt_ecm_uln_ss_channels eusc," +
													" mgmt_targets mt " + 
													" WHERE euc.CHANNEL_GUID = eusc.CHANNEL_GUID " +
													" AND eusc.STAGE_SERVER_GUID = mt.target_guid " +
													" AND mt.target_name=?";
}
