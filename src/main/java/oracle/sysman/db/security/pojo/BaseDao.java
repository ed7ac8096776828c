package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Category;

/**
 * This class acts as base class for other dao classes, and it has methods to 
 * query the database for a count(Integer), for some text(String), and for a date (Timestamp).
 * Apart from that, it acts as base class for logging criticalities by building log
 * category based on the derived class type.
 */
public class BaseDao
{
  /**
   * The log category is named after the concrete subclass, so each DAO logs under its own name.
   */
  private Category s_log = null;
  private static final String YES = "Yes";
  private static final String NO  = "No";
  
  public BaseDao()
  {
    s_log = Category.getInstance(getClass());
  }
  
  protected void info(Object message)
  {
    s_log.info(message);
  }

  protected void debug(Object message)
  {
    s_log.debug(message);
  }

  public void error(Object message)
  {
    s_log.error(message);
  }

  public void error(Object message, Throwable t)
  {
    s_log.error(message, t);
  }

  /**
   * Executes the query on the database and extracts the count of the rows fetched from it.
   * @param conn the connection object
   * @param sql the query string
   * @return the count
   * @throws SQLException
   */
  protected int executeCountSQL(Connection conn, String sql) throws SQLException
  {
    Statement stmt = null;
    ResultSet rs   = null;
    // -2 is returned when the query yields no row, which sets it apart from the -1 defaults in the
    // subclasses.
    int output     = -2;

    try
    {
      stmt    = conn.createStatement();
      rs      = stmt.executeQuery(sql);

      if ( rs.next() )
      {
        output = rs.getInt(1);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      //close resources
      close(stmt, rs);
    }

    return output;
  }

  /**
   * Executes the query on the database and extracts the String fetched from it.
   * @param conn the connection object
   * @param sql the query string
   * @return the string
   * @throws SQLException
   */
  protected String executeStringSQL(Connection conn, String sql) throws SQLException
  {
    Statement stmt = null;
    ResultSet rs   = null;
    // Null is returned when the query yields no row.
    String output  = null;

    try
    {
      stmt    = conn.createStatement();
      rs      = stmt.executeQuery(sql);

      if ( rs.next() )
      {
        output = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      //close resources
      close(stmt, rs);
    }

    return output;
  }

  /**
   * Executes the query on the database and extracts the Date fetched from it.
   * @param conn the connection object
   * @param sql the query string
   * @return the Date
   * @throws SQLException
   */
  protected Timestamp executeTimestampSQL(Connection conn, String sql) throws SQLException
  {
    Statement stmt = null;
    ResultSet rs   = null;
    Timestamp output = null;

    try
    {
      stmt    = conn.createStatement();
      rs      = stmt.executeQuery(sql);

      if ( rs.next() )
      {
        output = rs.getTimestamp(1);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      //close resources
      close(stmt, rs);
    }

    return output;
  }

  /**
   * Closes the corresponding statement and result set.
   * @param stmt statement object
   * @param rs result set object
   */
  protected void close(Statement stmt, ResultSet rs)
  {
    try
    {
      // The result set is closed before its statement; errors while closing are swallowed so a
      // failed close never hides the query's own outcome.
      if(rs!=null ){
        rs.close( );
      }
      if(stmt!=null){
          stmt.close( );
         }
      // These assignments only clear the parameters and have no effect on the caller's references.
      rs = null;
      stmt = null;
    } catch (Throwable e ){}    
  }
  
  /**
   * Based on the string representation of the boolean value, a corresponding string
   * is returned.
   * @param trueOrFalse - string representation of boolean
   * @return "Yes" or "No"
   */
  protected String boolToString(String trueOrFalse)
  {
    try
    {
      // Any input other than "true", ignoring case, including null, maps to "No".
      Boolean boolTrueOrFalse = Boolean.valueOf(trueOrFalse);
      if (!boolTrueOrFalse.booleanValue())
      {
        return NO;
      }
      else
      {
        return YES;
      }
    } 
    catch (Throwable e) { }
    
    return null;
  }
  
  /**
   * Provides the consolidated string representation of the values of instance
   * variables present in the bean.
   */
  public String toString()
  {
    try 
    {
      // BeanUtils reads the public getters, so the output lists the getter values of the subclass.
      return BeanUtils.describe(this).toString();
    } 
    catch (Throwable t) 
    {
      error("Error while converting bean values to string in toString() using BeanUtils", t);
      return super.toString();
    }
  }

  /**
   * Check if the Database version is 12.1 or higher.
   * @param conn the database connection
   * @return true if the version is 12.1 or higher
   */
  protected boolean isDBVersion1201OrHigher(EMConnection conn)
  {
    
     return conn.isVersionEqualOrHigher("12.1");
  }
  
  /**
   * Check if the Database version is 12.2 or higher.
   * @param conn the database connection
   * @return true if the version is 12.2 or higher
   */
  protected boolean isDBVersion122OrHigher(EMConnection conn)
  {
    
     return conn.isVersionEqualOrHigher("12.2");
  }
  
}
