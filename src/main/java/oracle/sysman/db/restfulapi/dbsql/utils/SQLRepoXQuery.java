/*
 * Maps each RepoQueryKeys constant to a fixed SQL string, built once in a static block, and
 * returns the string for a key given by its constant name. Callers pass the name, get back SQL
 * with positional placeholders, and must bind those parameters themselves in the order they
 * appear. The map is never changed after class initialisation, so lookups need no locking.
 */
package oracle.sysman.db.restfulapi.dbsql.utils;

import java.util.EnumMap;

import oracle.sysman.db.restfulapi.dbsql.utils.SQLRepoXQueryID.RepoQueryKeys;

/**
 * This class retrieves the relevant sql query to run based on the input key
 * 
 */
public class SQLRepoXQuery {

	/**
	 * EnumMap keeps the entries in enum declaration order; all seven RepoQueryKeys constants get
	 * an entry, so a lookup with a valid name never returns null.
	 */
	private final static EnumMap<RepoQueryKeys, String> fixedRepoQueries;

	static {
		fixedRepoQueries = new EnumMap<>(RepoQueryKeys.class);
		// Both placeholders take target type values; bind the same type twice to match a single
		// type.
		fixedRepoQueries.put(RepoQueryKeys.DB_QUERY_GET_TARGET_DB_GUID,
				"SELECT TARGET_NAME, TARGET_GUID FROM SYSMAN.MGMT_TARGETS WHERE TARGET_TYPE IN (?,?) ");
		fixedRepoQueries.put(RepoQueryKeys.DB_QUERY_GET_USER_GRANTED_ROLES,
				" SELECT GRANTED_ROLE, ADMIN_OPTION  FROM SYS.DBA_ROLE_PRIVS WHERE GRANTEE = ? ");
		fixedRepoQueries.put(RepoQueryKeys.DB_QUERY_GET_TARGET_PROPERTIES,
				" SELECT PROPERTY_NAME,PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES  WHERE TARGET_TYPE='oracle_database' AND TARGET_NAME=? ");
		// Fetch properties of the database target whose DBName matches the given value
		fixedRepoQueries.put(RepoQueryKeys.DB_QUERY_GET_TARGET_DETAILS,
				" select a.target_name,a.target_type,a.target_guid,b.property_name,b.property_value from mgmt$target a,mgmt$target_properties b where a.target_guid=b.target_guid and b.property_name='DBName' and b.property_value=? and a.type_qualifier3='DB' and a.target_type in ('oracle_database','rac_database') ");
		// The one placeholder takes a comma-separated list of DB names. The replace and the
		// surrounding quotes turn ORCL, hr into "ORCL"," hr", which xmltable reads as a sequence,
		// giving one row per name; each is then trimmed and lowercased, so the match ignores case
		// and spaces. The not exists clause drops a target when a different rac_database target of
		// the same name has the same DBName.
		fixedRepoQueries.put(RepoQueryKeys.DB_QUERY_GET_TARGET_DETAILS_DG,
				"select a.target_name as TARGET_NAME, a.target_type as TARGET_TYPE, \n" + "rawtohex(a.target_guid) as TARGET_GUID, b.property_value as DB_UNIQUE_NAME, avail.availability_status_code as availability_status_code \n"+
                "from mgmt$target_properties a, mgmt$target_properties b , mgmt$availability_current avail \n" + 
                "where a.target_guid=b.target_guid \n" + 
                "and b.property_name='DBName' and lower(b.property_value) IN \n" + 
                "( \n" + 
                "    SELECT distinct lower(TRIM(column_value)) token from \n" + 
                "    xmltable ( ( '\"'  || replace(?, ',', '\",\"')  || '\"' ) ) \n" + 
                ") \n" + 
                "and a.target_type in ('oracle_database','rac_database','oracle_farsync')\n" + 
                "and a.target_guid = avail.target_guid \n" + 
                "and a.property_name='MetricScope' and a.property_value='DB' \n" + 
                "and not exists (select d.target_guid from mgmt$target_properties d where d.target_name = a.target_name  \n" + 
                "and lower(b.property_value) = lower(d.property_value)  \n" + 
                "and d.property_name = 'DBName' \n" + 
                "and d.target_type = 'rac_database' \n" + 
                "and a.target_guid <> d.target_guid) " );
		// Both placeholders take the same target GUID as a hex string. The first branch reads the
		// property on the target itself, the second on its oracle_database members; union removes
		// duplicate values.
		fixedRepoQueries.put(RepoQueryKeys.DB_QUERY_GET_ARCHIVE_LOG,
				"select property_value from mgmt_target_properties where target_guid = hextoraw(?) and property_name = 'log_archive_mode' union SELECT property_value from mgmt_target_memberships tm, mgmt_target_properties mtp WHERE mtp.target_guid = member_target_guid AND MEMBER_TARGET_TYPE ='oracle_database' AND property_name='log_archive_mode' AND composite_target_guid = hextoraw(?) ");
		// The ras block pairs each recovery appliance with the databases of the system it relies
		// on. The vpc block joins, per database, the catalog user names that the user bound to the
		// single placeholder may read credentials for, ordered alphabetically. The final inner
		// join drops pairs whose database has no such user.
		fixedRepoQueries.put(RepoQueryKeys.DB_QUERY_GET_RECOVERY_APPLIANCES, 
				"WITH ras AS ( " + 
						"    SELECT " + 
						"        r.target_name AS ra_target_name, " + 
						"        r.target_type AS ra_target_type, " + 
						"        rawtohex(r.target_guid) AS ra_target_guid, " + 
						"        b.target_name AS db_target_name, " + 
						"        b.target_type AS db_target_type, " + 
						"        rawtohex(b.target_guid) AS db_target_guid " + 
						"    FROM " + 
						"        gc$assoc_instances     m, " + 
						"        mgmt_targets           r, " + 
						"        gc$assoc_instances     s, " + 
						"        mgmt_targets           a, " + 
						"        mgmt$target_properties b " + 
						"    WHERE " + 
						"        r.target_type = 'oracle_dblra' " + 
						"        AND a.target_type = 'oracle_dbsys' " + 
						"        AND s.source_me_guid = r.target_guid " + 
						"        AND s.dest_me_guid = a.target_guid " + 
						"        AND s.assoc_type = 'relies_on_key_component' " + 
						"        AND m.source_me_guid = a.target_guid " + 
						"        AND m.dest_me_guid = b.target_guid " + 
						"        AND b.target_type IN ( 'oracle_database', 'rac_database' ) " + 
						"        AND m.assoc_type = 'internal_contains' " + 
						"        AND b.property_name = 'MetricScope' " + 
						"        AND b.property_value = 'DB' ), " + 
						"vpc AS ( " + 
						"    SELECT " + 
						"        target_guid, " + 
						"        LISTAGG(rcvcat_username, ',') WITHIN GROUP( " + 
						"        ORDER BY " + 
						"            rcvcat_username ASC " + 
						"        ) AS vpc_user " + 
						"    FROM " + 
						"        mgmt_rcvcat_config c, " + 
						"        ras                r " + 
						"    WHERE " + 
						"            c.target_guid = r.db_target_guid " + 
						"        AND c.vpcbase_guid IS NOT NULL AND  1 = (SELECT mgmt_user.has_priv(?, 'GET_CREDENTIAL', RCVCAT_PASSWORD) from DUAL) " + 
						"    GROUP BY " + 
						"        target_guid " + 
						") " + 
						"SELECT " + 
						"    ra_target_name, " + 
						"    ra_target_type, " + 
						"    ra_target_guid, " + 
						"    db_target_name, " + 
						"    db_target_type, " + 
						"    db_target_guid, " + 
						"    vpc_user " + 
						"FROM " + 
						"    ras r, " + 
						"    vpc c " + 
						"WHERE " + 
						"    c.target_guid = r.db_target_guid " );
	}

	/**
	 * Based on enum key this will return the query
	 * 
	 * @param queryID name of a {@link RepoQueryKeys} constant
	 * @return the query, or an empty string for a null or empty key
	 */

	public static String getRepoQueryByID(String queryID) {
		// A null or empty key returns an empty string rather than failing.
		if (queryID == null || queryID.isEmpty()) {
			return "";
		} else {
			// valueOf throws IllegalArgumentException for a name that matches no constant,
			// including one differing only in case.
			return fixedRepoQueries.get(RepoQueryKeys.valueOf(queryID));
		}
	}

}
