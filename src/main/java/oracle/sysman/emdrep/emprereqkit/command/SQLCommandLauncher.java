package oracle.sysman.emdrep.emprereqkit.command;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitArguments;
import oracle.sysman.emdrep.emprereqkit.core.IProgressListener;
import oracle.sysman.emdrep.emprereqkit.xsd.Command;
import oracle.sysman.emdrep.emprereqkit.xsd.ComponentType;
import oracle.sysman.emdrep.emprereqkit.xsd.ObjectFactory;
import oracle.sysman.emdrep.emprereqkit.xsd.Result;

/**
 * Runs the prerequisites' commands on the repository connection: a SQL_INLINE command is a
 * query, whose output is the first column of its first row ("" when it returns no row or a null),
 * a PL_SQL command a block run as a call, with no output. An update's output is the count of rows
 * it changed.
 */
public class SQLCommandLauncher implements ICommandLauncher
{
  private static final String PL_SQL = "PL_SQL";

  private final Connection m_conn;

  public SQLCommandLauncher(Connection conn)
  {
    m_conn = conn;
  }

  public Result executeQuery(ComponentType comp, Command cmd, IProgressListener ipl,
                             EMPrereqKitArguments emPrReqKitArguments) throws SQLException, EMPKException
  {
    String output = "";
    if (PL_SQL.equalsIgnoreCase(cmd.getType()))
    {
      call(cmd);
    }
    else
    {
      Statement stmt = m_conn.createStatement();
      try
      {
        ResultSet rs = stmt.executeQuery(cmd.getValue().trim());
        if (rs.next() && rs.getString(1) != null)
          output = rs.getString(1).trim();
      }
      finally
      {
        stmt.close();
      }
    }
    return result(output);
  }

  public Result executeUpdate(ComponentType comp, Command cmd, IProgressListener ipl,
                              EMPrereqKitArguments emPrReqKitArguments) throws SQLException, EMPKException
  {
    if (PL_SQL.equalsIgnoreCase(cmd.getType()))
    {
      call(cmd);
      return result("");
    }
    Statement stmt = m_conn.createStatement();
    try
    {
      return result(String.valueOf(stmt.executeUpdate(cmd.getValue().trim())));
    }
    finally
    {
      stmt.close();
    }
  }

  private void call(Command cmd) throws SQLException
  {
    CallableStatement stmt = m_conn.prepareCall(cmd.getValue().trim());
    try
    {
      stmt.execute();
    }
    finally
    {
      stmt.close();
    }
  }

  private static Result result(String output)
  {
    Result result = new ObjectFactory().createResult();
    result.setStatus("SUCCESS");
    result.setOutput(output);
    return result;
  }
}
