/*
 * Keeps a fixed set of repository SQL statements in an EnumMap keyed by RepoQueryKeys and returns
 * one by the key's constant name. The static initializer fills the map once, before any lookup,
 * with a statement for each of the four keys. Callers bind the ? placeholders themselves.
 */
package oracle.sysman.db.restfulapi.dbsql.utils;

import java.util.EnumMap;

public class SQLRepoXQuery 
{
  private static final EnumMap<SQLRepoXQueryID.RepoQueryKeys, String> fixedRepoQueries = new EnumMap<SQLRepoXQueryID.RepoQueryKeys, String>(SQLRepoXQueryID.RepoQueryKeys.class);
  
  static
  {
    // The two placeholders take the two target types to match.
    fixedRepoQueries.put(SQLRepoXQueryID.RepoQueryKeys.DB_QUERY_GET_TARGET_DB_GUID, 
      "SELECT TARGET_NAME, TARGET_GUID FROM SYSMAN.MGMT_TARGETS WHERE TARGET_TYPE IN (?,?) ");
    fixedRepoQueries.put(SQLRepoXQueryID.RepoQueryKeys.DB_QUERY_GET_USER_GRANTED_ROLES, " SELECT GRANTED_ROLE, ADMIN_OPTION " + 
      " FROM SYS.DBA_ROLE_PRIVS WHERE GRANTEE = ? ");
    fixedRepoQueries.put(SQLRepoXQueryID.RepoQueryKeys.DB_QUERY_GET_TARGET_PROPERTIES, " SELECT PROPERTY_NAME,PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES " + 
      " WHERE TARGET_TYPE='oracle_database' AND TARGET_NAME=? ");
    fixedRepoQueries.put(SQLRepoXQueryID.RepoQueryKeys.DB_QUERY_GET_TARGET_DETAILS, " select a.target_name,a.target_type,a.target_guid," + 
      "b.property_name,b.property_value from mgmt$target a,mgmt$target_properties b " + 
      "where a.target_guid=b.target_guid and b.property_name='DBName' and b.property_value=? " + 
      "and a.type_qualifier3='DB' and a.target_type in ('oracle_database','rac_database') ");
  }
  
  public static String getRepoQueryByID(String queryID)
  {
    String result = "";
    if ((queryID != null) && (!queryID.isEmpty())) {
      // valueOf needs the exact constant name, such as "DB_QUERY_GET_TARGET_DETAILS"; any other
      // non-empty string throws IllegalArgumentException instead of returning the empty default.
      result = (String)fixedRepoQueries.get(SQLRepoXQueryID.RepoQueryKeys.valueOf(queryID));
    }
    return result;
  }
}
