/*
 * Counts the PUBLIC-owned database links once, in the constructor, through
 * BaseDao.executeCountSQL, and returns that count from getNoOfDBLinks.
 */
package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class represents the number of db links present on the database.
 */
public class DBLinkDao extends BaseDao implements DBLinkDaoSQL
{
  private Integer noOfPublicDBLinks    = new Integer(-1);
  private Integer noOfActiveDBLinks    = new Integer(-1);
  
  public DBLinkDao(Connection conn) throws SQLException
  {
    debug("Creating instance of DBLinkDao");
    this.noOfPublicDBLinks     = executeCountSQL(conn, DBA_DB_LINKS_PUBLIC);
    
    debug("DBLinkDao: "+toString());
    info("Created instance of DBLinkDao");
  }
  
  /**
   * Returns only the count of links owned by PUBLIC, not all links.
   */
  public Integer getNoOfDBLinks()
  {
    return this.noOfPublicDBLinks;
  }
  
  public Integer getNoOfActiveDBLinks()
  {
    return this.noOfActiveDBLinks;
  }
}
