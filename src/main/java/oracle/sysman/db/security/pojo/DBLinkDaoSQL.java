package oracle.sysman.db.security.pojo;

/**
 * This interface defines the sql template constants to query for 
 * database link information from the database.
 */ 
public interface DBLinkDaoSQL
{

  /**
   * UPPER lets the owner match regardless of how its case is stored.
   */
  static final String DBA_DB_LINKS_PUBLIC = "select count(*) from dba_db_links where UPPER(OWNER)='PUBLIC'"; 

  static final String DBA_DB_LINKS  = "select * from dba_db_links where UPPER(OWNER)='PUBLIC'";
  
}
