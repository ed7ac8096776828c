/*
 * Holds SQL texts that return target GUIDs of database targets offered as valid choices. Each
 * query keeps only targets whose current availability status is 1, then removes GUIDs listed by a
 * NOT IN union of subqueries. Every hextoraw(?) placeholder takes a GUID as a hex string, bound in
 * the order it appears. The non-cloud and PDB queries each have three placeholders, and the two
 * cloud queries have none.
 */
package oracle.sysman.db.provisioning.model.clone;

public class CloneDatabasesSQLConstants
{
	/* VALID OPTIONS */
	// Excludes standby targets, targets referenced by provisioning, service instances and RAC member instances
	public static final String FETCH_VALID_TARGETS_NON_CLOUD_ADD =
			"SELECT mt.target_guid\n"
			+ "FROM mgmt$target mt,\n"
			+ "     mgmt_current_availability avail\n"
			+ "WHERE target_type IN ('oracle_database',\n"
			+ "                      'rac_database')\n"
			+ "  AND avail.target_guid = mt.target_guid\n"
			+ "  AND avail.current_status = 1\n"
			+ "  AND mt.target_guid != hextoraw(?)\n"
			+ "  AND mt.target_name != 'Oemrep_Database'\n"
			+ "  AND mt.target_guid NOT IN\n"
			+ "    ( SELECT target_guid\n"
			   + "     FROM mgmt$target_properties\n"
			   + "     WHERE property_name = 'DataGuardStatus'\n"
			   + "       AND property_value = 'Physical Standby'\n"
			   + "       AND target_guid NOT IN\n"
			   + "         ( SELECT mtp.target_guid\n"
			   + "          FROM gc$assoc_instances assoc,\n"
			   + "               gc$assoc_instances standbyassoc,\n"
			   + "               mgmt$target_properties mtp,\n"
			   + "               mgmt_targets dest\n"
			   + "          WHERE dest.target_guid = assoc.dest_me_guid\n"
			   + "            AND dest.target_guid = hextoraw(?)\n"
			   + "            AND assoc.assoc_type = 'relies_on_key_component'\n"
			   + "            AND assoc.source_me_guid = standbyassoc.source_me_guid\n"
			   + "            AND mtp.target_guid = standbyassoc.dest_me_guid\n"
			   + "            AND standbyassoc.assoc_type = 'data_protected_by'\n"
			   + "            AND mtp.property_name = 'DataGuardStatus'\n"
			   + "            AND mtp.property_value = 'Physical Standby' )\n"
			   + "     UNION SELECT target_guid\n"
			   + "     FROM DB_PROV$TM_PROPERTIES\n"
			   + "     WHERE property_name = 'SOURCE_DB_TARGET_GUID'\n"
			   + "     UNION SELECT mttm.target_guid\n"
			   + "     FROM DB_PROV$TM_PROPERTIES provtm, mgmt$target mttm\n"
			   + "     WHERE provtm.property_name = 'SOURCE_DB_TARGET_GUID'\n"
			   + "      AND mttm.target_guid = provtm.property_value\n"
			   + "       AND provtm.target_guid = hextoraw(?)  \n"
			   + "     UNION SELECT instance_guid\n"
			   + "     FROM GP_CFW_SVC_INSTANCES\n"
			   + "     UNION SELECT assoc.dest_me_guid\n"
			   + "     FROM mgmt$target tgt1,\n"
			   + "           gc_assoc_instances assoc\n"
			   + "     WHERE tgt1.target_type = 'rac_database'\n"
			   + "       AND tgt1.target_guid = assoc.source_me_guid\n"
			   + "       AND assoc.assoc_type = 'cluster_contains')\n";
	
	/**
	 * Takes no bind parameters. Unlike the non-cloud query, it keeps physical standbys and
	 * excludes no particular GUID. It removes targets whose USAGE_MODE property is testMaster,
	 * service instances and RAC member databases.
	 */
	public static final String FETCH_VALID_TARGETS_CLOUD_ADD =
			"SELECT mt.target_guid\n"
			+ "FROM mgmt$target mt,\n"
			+ "                 mgmt_current_availability avail\n"
			+ "WHERE target_type IN ('oracle_database',\n"
			+ "                      'rac_database')\n"
			+ "  AND avail.target_guid = mt.target_guid\n"
			+ "  AND avail.current_status = 1\n"
			+ "  AND mt.target_name != 'Oemrep_Database'\n"
			+ "  AND mt.target_guid NOT IN\n"
			+ "    (SELECT target_guid\n"
			+ "     FROM DB_PROV$TM_PROPERTIES\n"
			+ "     WHERE property_name = 'USAGE_MODE'\n"
			+ "       AND property_value = 'testMaster'\n"
			+ "     UNION SELECT instance_guid\n"
			+ "     FROM GP_CFW_SVC_INSTANCES\n"
			+ "     UNION SELECT assoc.dest_me_guid\n"
			+ "     FROM mgmt$target tgt1,\n"
			+ "                      gc_assoc_instances assoc\n"
			+ "     WHERE tgt1.target_type = 'rac_database'\n"
			+ "       AND tgt1.target_guid = assoc.source_me_guid\n"
			+ "       AND assoc.assoc_type = 'cluster_contains')\n";
	
	//Only registered active DB targets should be considered
	public static final String FETCH_VALID_TARGETS_FOR_SELECTING_SOURCE_IN_CLOUD =
			"SELECT mt.target_guid\n"
			+ "FROM mgmt$target mt,\n"
			+ "    mgmt_current_availability avail\n"
			+ "WHERE target_type IN ('oracle_database',\n"
			+ "                      'rac_database')\n"
			+ "  AND avail.target_guid = mt.target_guid\n"
			+ "  AND avail.current_status = 1\n"
			+ "  AND mt.target_name != 'Oemrep_Database'\n"
			+ "  AND mt.target_guid NOT IN\n"
			+ "    (SELECT instance_guid\n"
			+ "     FROM GP_CFW_SVC_INSTANCES\n"
			+ "     UNION SELECT assoc.dest_me_guid\n"
			+ "     FROM mgmt$target tgt1,\n"
			+ "                      gc_assoc_instances assoc\n"
			+ "     WHERE tgt1.target_type = 'rac_database'\n"
			+ "       AND tgt1.target_guid = assoc.source_me_guid\n"
			+ "       AND assoc.assoc_type = 'cluster_contains')";

	/**
	 * Selects oracle_pdb targets and takes the same three binds in the same order as the non-cloud
	 * database query. It drops the Oemrep_Database name filter and the RAC member exclusion.
	 */
	public static final String FETCH_VALID_PDB_TARGETS_ADD = "SELECT mt.target_guid\n"
			+ "FROM mgmt$target mt,\n"
			+ "     mgmt_current_availability avail\n"
			+ "WHERE target_type IN 'oracle_pdb'\n"
			+ "  AND avail.target_guid = mt.target_guid\n"
			+ "  AND avail.current_status = 1\n"
			+ "  AND mt.target_guid != hextoraw(?)\n"
			+ "  AND mt.target_guid NOT IN\n"
			+ "    (SELECT target_guid\n"
			+ "     FROM mgmt$target_properties\n"
			+ "     WHERE property_name = 'DataGuardStatus'\n"
			+ "       AND property_value = 'Physical Standby'\n"
			+ "       AND target_guid NOT IN\n"
			+ "         ( SELECT mtp.target_guid\n"
			+ "          FROM gc$assoc_instances assoc,\n"
			+ "               gc$assoc_instances standbyassoc,\n"
			+ "               mgmt$target_properties mtp,\n"
			+ "               mgmt_targets dest\n"
			+ "          WHERE dest.target_guid = assoc.dest_me_guid\n"
			+ "            AND dest.target_guid = hextoraw(?)\n"
			+ "            AND assoc.assoc_type = 'relies_on_key_component'\n"
			+ "            AND assoc.source_me_guid = standbyassoc.source_me_guid\n"
			+ "            AND mtp.target_guid = standbyassoc.dest_me_guid\n"
			+ "            AND standbyassoc.assoc_type = 'data_protected_by'\n"
			+ "            AND mtp.property_name = 'DataGuardStatus'\n"
			+ "            AND mtp.property_value = 'Physical Standby' )\n"
			+ "     UNION SELECT target_guid\n"
			+ "     FROM DB_PROV$TM_PROPERTIES\n"
			+ "     WHERE property_name = 'SOURCE_DB_TARGET_GUID'\n"
			+ "     UNION SELECT mttm.target_guid\n"
			+ "     FROM DB_PROV$TM_PROPERTIES provtm, mgmt$target mttm\n"
			+ "     WHERE provtm.property_name = 'SOURCE_DB_TARGET_GUID'\n"
			+ "      AND mttm.target_guid = provtm.property_value\n"
			+ "       AND provtm.target_guid = hextoraw(?)  \n"
			+ "     UNION SELECT instance_guid\n"
			+ "     FROM GP_CFW_SVC_INSTANCES)\n";
	
}
