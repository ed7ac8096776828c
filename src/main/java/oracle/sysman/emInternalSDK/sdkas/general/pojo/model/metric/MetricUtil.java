package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The metrics of the middleware targets, from the repository of the request's execution context.
 */
public class MetricUtil
{
  /**
   * The current status of a target's Response metric (its availability: 1 up, 0 down, ...).
   */
  private static final String RESPONSE_STATUS =
    "SELECT availability_status_code FROM mgmt$availability_current WHERE target_name = ? AND target_type = ?";

  private MetricUtil()
  {
  }

  /**
   * The current status of the Response metric of each target; a target that the repository
   * holds no status of has no entry.
   */
  public static Map<MetricTargetDetail, Integer> getResponseMetrics(List<MetricTargetDetail> pTargets)
    throws EMSystemException
  {
    Map<MetricTargetDetail, Integer> lStatus = new HashMap<MetricTargetDetail, Integer>();
    PreparedStatement lStmt = null;
    try
    {
      Connection lConn = EMExecutionContext.getExecutionContext().getConnection();
      lStmt = lConn.prepareStatement(RESPONSE_STATUS);
      for (MetricTargetDetail lTarget : pTargets)
      {
        lStmt.setString(1, lTarget.getTargetName());
        lStmt.setString(2, lTarget.getTargetType());
        ResultSet lRs = lStmt.executeQuery();
        try
        {
          if (lRs.next())
            lStatus.put(lTarget, lRs.getInt(1));
        }
        finally
        {
          JDBCUtil.close(lRs);
        }
      }
    }
    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
    }
    finally
    {
      JDBCUtil.close(lStmt);
    }
    return lStatus;
  }
}
