/*
 * Names of the fixed repository queries; getRepoQueryByID resolves a caller's string against these
 * exact names.
 */
package oracle.sysman.db.restfulapi.dbsql.utils;

public class SQLRepoXQueryID {	

	public enum RepoQueryKeys {DB_QUERY_GET_TARGET_DB_GUID,
		DB_QUERY_GET_USER_GRANTED_ROLES,
		DB_QUERY_GET_TARGET_DETAILS,
		DB_QUERY_GET_TARGET_DETAILS_DG,
		DB_QUERY_GET_ARCHIVE_LOG,
		DB_QUERY_GET_RECOVERY_APPLIANCES,
		DB_QUERY_GET_TARGET_PROPERTIES;
 
		
	};
}
