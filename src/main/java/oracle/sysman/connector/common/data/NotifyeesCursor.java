package oracle.sysman.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Cursor over the GET_NOTIFIERS result, with typed getters for its columns.
 */
public final class NotifyeesCursor extends Cursor 
{
  public NotifyeesCursor(ResultSet rs, CallableStatement cs, Connection conn)
  {
    super(rs, cs, conn);
  }

  /**
   * col name is 'rule_name'
   */
  public String getRuleName() throws Exception
  {
    // Reads the current row; valid only after next() has returned true.
    return mRS.getString("rule_name");
  }

  /**
   * col name is 'owner'
   */
  public String getOwner() throws Exception
  {
    return mRS.getString("owner");
  }

  /**
   * col name is 'device_name'
   */
  public String getDeviceName() throws Exception
  {
    return mRS.getString("device_name");
  }

  /**
   * col name is 'profile_name'
   */
  public String getProfileName() throws Exception
  {
    return mRS.getString("profile_name");
  }
}
