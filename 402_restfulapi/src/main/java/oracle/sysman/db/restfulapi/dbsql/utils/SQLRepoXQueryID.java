/*
 * Lists the keys under which SQLRepoXQuery stores its repository statements.
 */
package oracle.sysman.db.restfulapi.dbsql.utils;

public class SQLRepoXQueryID
{
  public static enum RepoQueryKeys
  {
    DB_QUERY_GET_TARGET_DB_GUID, DB_QUERY_GET_USER_GRANTED_ROLES, DB_QUERY_GET_TARGET_DETAILS,     DB_QUERY_GET_TARGET_PROPERTIES;
    
    private RepoQueryKeys() {}
  }
}
