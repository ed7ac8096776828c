/*
 * Loads, in its constructor, the Application Data Modeling summary for one monitored target: how
 * many data models reference it and how their columns split by sensitivity status. One prepared
 * query from ADMSDaoSQL returns a row of four counts, and the constructor copies them into fields
 * that the getters return unchanged. If the connection is null or no model references the target,
 * the defaults of false and zero remain.
 */
package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class represents the configuration information of
 * Application Data Modeling Security(ADMS).
 */
public class ADMSDao extends BaseDao implements ADMSDaoSQL
{
  private Boolean  isEnabled                       = new Boolean(false);
  private Integer noOfApplicationDataModels      = new Integer(0);
  private Integer noOfSensitiveColumns           = new Integer(0);
  private Integer noOfNotSensitiveColumns        = new Integer(0);
  private Integer noOfUndefinedSensitiveColumns  = new Integer(0);

  public ADMSDao(Connection conn, String targetName, String targetType) throws SQLException
  {
    debug("Creating instance of ADMSDao");
    debug("targetName: " + targetName + ", targetType" + targetType);

    if(conn != null)
    {
      PreparedStatement stmt = null;
      stmt = conn.prepareStatement(GET_ALL_DATA);
      ResultSet rs = null;
      try
      {
        // Bind order follows the two placeholders in GET_ALL_DATA: target name first, then target
        // type.
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        rs = stmt.executeQuery();

        if ( rs.next() )
        {
          noOfApplicationDataModels            = rs.getInt(1);
          // Enabled means at least one data model references the target. For example, a model
          // count of 0 leaves all three column counts at 0, whatever the row holds in columns 2 to
          // 4.
          this.isEnabled                       = (noOfApplicationDataModels > 0);

          if(this.isEnabled) //read the column counts only if it is enabled
          {
            noOfSensitiveColumns = rs.getInt(2);
            noOfNotSensitiveColumns        = rs.getInt(3);
            noOfUndefinedSensitiveColumns  = rs.getInt(4);
          }
        }
      }
      finally
      {
        //close resources
        close(stmt, rs);
      }
    }
    else
    {
      info("Connection instance passed to ADMSDao is null");
    }

    debug("ADMSDao: "+toString());
    info("Created instance of ADMSDao");
  }

  public Boolean getIsEnabled()
  {
    return this.isEnabled;
  }

  public Integer getNoOfApplicationDataModels()
  {
    return this.noOfApplicationDataModels;
  }

  public Integer getNoOfSensitiveColumns()
  {
    return this.noOfSensitiveColumns;
  }

  public Integer getNoOfNotSensitiveColumns()
  {
    return this.noOfNotSensitiveColumns;
  }

  public Integer getNoOfUndefinedSensitiveColumns()
  {
    return this.noOfUndefinedSensitiveColumns;
  }

}
