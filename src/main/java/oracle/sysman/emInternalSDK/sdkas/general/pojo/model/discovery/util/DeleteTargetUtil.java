package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.util;

import java.sql.CallableStatement;
import java.sql.Connection;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.eml.admin.rep.RepSql;

/**
 * Deletes a middleware target from the repository, with its members when asked; each deleted
 * target is reported on a line of the output.
 */
public class DeleteTargetUtil
{
  private DeleteTargetUtil()
  {
  }

  /**
   * Deletes the target; with pDeleteMembers TRUE its members (the target's components) first.
   */
  public static void deleteTarget(String pTargetName, String pTargetType, Boolean pDeleteMembers,
                                  Connection pConn, StringBuffer pOutput) throws Exception
  {
    if (Boolean.TRUE.equals(pDeleteMembers))
    {
      for (TargetInstance lMember : TargetManager.getInstance().getMembers(pTargetName, pTargetType, pConn))
        delete(lMember.getName(), lMember.getType(), pConn, pOutput);
    }
    delete(pTargetName, pTargetType, pConn, pOutput);
  }

  private static void delete(String pTargetName, String pTargetType, Connection pConn,
                             StringBuffer pOutput) throws Exception
  {
    CallableStatement lStmt = pConn.prepareCall(RepSql.deleteCompTarget);
    try
    {
      lStmt.setString(1, pTargetName);
      lStmt.setString(2, pTargetType);
      lStmt.executeUpdate();
      pOutput.append("Deleted target ").append(pTargetName).append(" (").append(pTargetType).append(")\n");
    }
    finally
    {
      JDBCUtil.close(lStmt);
    }
  }
}
