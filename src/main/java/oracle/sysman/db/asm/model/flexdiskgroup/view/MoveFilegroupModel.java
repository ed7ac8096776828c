/*
 * Holds the facts needed to move a file group into a destination quota group, and checks whether
 * that quota group has room for it. After the target, type, file group, disk group and quota group
 * names are set, populateFgMoveInfo runs two queries over one target connection: the file group's
 * used size, then the quota group's limit, used size and unlimited flag. Sizes are stored in the
 * queries' MB units, and every size getter divides by 1024.
 */
package oracle.sysman.db.asm.model.flexdiskgroup.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.asm.model.Util;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MoveFilegroupModel
{
  //target member variables
  private String target;
  private String type;
  private String currentFgName;
  private String currentDgName;
  private String currentDgNumber;

  private String destQgName;
  /**
   * Keeps -1.0 when the quota query returns no row, so the space check then compares defaults
   * rather than real figures.
   */
  private Double destQgSize  = -1.0;
  private Double destQgUsedSize = 0.0;

  private Double fgSize  = -1.0;

  private boolean unlimitedQuotaLimit;

  // Logger instance
  private static final Logger m_log = Logger.getLogger(MoveFilegroupModel.class);

  /**
   * Binds by position: the file group name first, then the disk group name.
   */
  public static final String FG_SIZE =   "select fg.used_quota_mb from v$asm_filegroup fg,v$asm_diskgroup dg where fg.name=:1 and fg.group_number=dg.group_number and dg.name=:2";

  /**
   * A quota_limit_mb of 0 means no limit: the first column then falls back to the disk group's
   * free_mb and the third column is 'true'. Binds by position: the quota group name, then the disk
   * group name.
   */
  public static final String QG_SIZE =  "select decode(qg.quota_limit_mb,0,dg.free_mb,qg.quota_limit_mb), qg.used_quota_mb,  decode(qg.quota_limit_mb,0,'true','false')"+
                                   "from  v$asm_quotagroup qg, v$asm_diskgroup dg "+
                                   "where qg.name=:3 and dg.name=:4 and qg.group_number = dg.group_number ";

  public void setCurrentFgName(String name)
  {
    this.currentFgName = name;
  }

  public String getCurrentFgName()
  {
    return currentFgName;
  }

  public void setCurrentDgName(String name)
  {
    this.currentDgName = name;
  }

  public String getCurrentDgName()
  {
    return currentDgName;
  }

  public void setDestQgName(String name)
  {
    this.destQgName = name;
  }

  public String getDestQgName()
  {
    return destQgName;
  }

  public void setDestQgSize(Double size)
  {
    this.destQgSize = size;
  }

  public Double getDestQgSize()
  {
    // Converts the stored MB figure, so 2048.0 comes back as 2.0, and a null gives 0.0.
    return destQgSize != null?destQgSize/1024:0;
  }

  public void setDestQgUsedSize(Double size)
  {
    this.destQgUsedSize = size;
  }

  public Double getDestQgUsedSize()
  {
    return destQgUsedSize != null?destQgUsedSize/1024:0;
  }

  public void setCurrentDgNumber(String dgnumber)
  {
    this.currentDgNumber = dgnumber;
  }

  public String getCurrentDgNumber()
  {
    return currentDgNumber;
  }

  public void setFgSize(Double d)
  {
    this.fgSize = d;
  }

  public Double getFgSize()
  {
    return fgSize!= null?fgSize/1024:0;
  }

  public boolean isRequiredSpaceAvailable()
  {
    // Compares the raw MB values, so it needs all three to be non-null. With a quota of 10240,
    // 4096 used and a file group of 2048, 6144 > 2048 gives true; an exact fit gives false.
    return ((destQgSize - destQgUsedSize) > fgSize);
  }

  public void setTarget(String target)
  {
    this.target = target;
  }

  public String getTarget()
  {
    return target;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public double getDestQgFreeSize()
  {
    // For 10240 and 4096 this returns 6.0; it turns negative if the used size exceeds the quota.
    return (destQgSize - destQgUsedSize) / 1024;
 }

  /**
   * @param unlimitedQuotaLimit the unlimitedQuotaLimit to set
   */
  public void setUnlimitedQuotaLimit(boolean unlimitedQuotaLimit)
  {
    this.unlimitedQuotaLimit = unlimitedQuotaLimit;
  }

  /**
   * @return the unlimitedQuotaLimit
   */
  public boolean isUnlimitedQuotaLimit()
  {
    return unlimitedQuotaLimit;
  }

  public void populateFgMoveInfo()
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {

      // target and type must be set first, since they pick the connection that both queries run
      // on.
      conn = Util.getTargetConnection(target, type);

      //first query the fg size
      stmt = conn.prepareStatement( FG_SIZE );

      stmt.setString( 1, getCurrentFgName() );
      stmt.setString( 2, getCurrentDgName() );

      rs = stmt.executeQuery();

      // Only the first row is read; with no row, fgSize keeps its earlier value.
      if( rs != null && rs.next() )
      {
        this.setFgSize(rs.getDouble(1));
      }
      // close the statement and result set
      JDBCUtil.close(stmt,  rs);

      // query the group_quota_size

      stmt = conn.prepareStatement( QG_SIZE );

      // The first statement and result set are closed just before this, because stmt and rs are
      // reused and the finally block closes only the last pair.
      stmt.setString( 1, getDestQgName() );
      stmt.setString( 2, getCurrentDgName() );

      rs = stmt.executeQuery();

      if( rs != null && rs.next())
      {
        this.setDestQgSize(rs.getDouble(1));
        this.setDestQgUsedSize(rs.getDouble(2));
        // The third column is the string 'true' or 'false', which getBoolean reads as a flag.
        this.setUnlimitedQuotaLimit(rs.getBoolean(3));
      }
    } catch (SQLException ex)
    {
      // The error is only logged, so callers get whatever values the fields held before and cannot
      // tell a failure from a real result.
      m_log.severe("SQL Exception in getFgMoveInfo",  ex);
    } finally
    {
      JDBCUtil.close( stmt, rs );
    }
  }
}
