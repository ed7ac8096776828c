package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The offline diagnostic collections of the repository, by name and owner. A JVM diagnostics
 * collection is its trace (jam_trace).
 */
public class DiagnosticCollectionUtil
{
  private static final String DELETE_TRACE_SQL = "delete from jam_trace where trace_name = ? and trace_owner = ?";

  /** Deletes the collection of this name and owner; an unknown collection deletes nothing. */
  public static void deleteCollection(String collectionName, String collectionOwner, Connection conn) throws SQLException
  {
    PreparedStatement pst = conn.prepareStatement(DELETE_TRACE_SQL);
    try
    {
      pst.setString(1, collectionName);
      pst.setString(2, collectionOwner);
      pst.executeUpdate();
    }
    finally
    {
      pst.close();
    }
  }
}
