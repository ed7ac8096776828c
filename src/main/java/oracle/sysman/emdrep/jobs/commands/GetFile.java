package oracle.sysman.emdrep.jobs.commands;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteFileIO;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The GetFile command gets the content of a file on a remote host.
 * It does so by creating an input stream on the file, then forwarding the
 * content to the execution framework.
 */
public class GetFile extends AbstractJobCommand
{
  private static final Category s_log = Category.getInstance("em.jobs");

  public static final String SOURCEFILE_PARAM = "sourceFile";
  public static final String DESTTYPE_PARAM = "destType";
  public static final String DESTFILE_PARAM = "destFile";

  private static final String DESTPARAM_PARAM = "destParam";

  private static final String ACCESSSQL_PARAM = "accessSql";

  private String m_sourceFile = null;
  private String m_destFile = null;
  private String m_destParam = null;
  private String m_accessSql = null;

  private static final String DESTTYPE_OUTPUT = "output";
  private static final String DESTTYPE_FILE = "file";
  private static final String DESTTYPE_SQL = "sql";
  private static final String DESTTYPE_SCALARPARAM = "param";
  private static final String DESTTYPE_LARGEPARAM = "largeParam";

  // Default is write to output window
  private String m_destType = DESTTYPE_OUTPUT;

  private final static int CHUNK_SIZE = 16384; // 16K chunks

  private static final String SQL_TRUNCATE =
  "SELECT EM_JOB_UTIL.truncate_str(?, ?) FROM DUAL";

  /**
   * Validates runtime parameters (i.e. parameters that are to be read in
   * at the start of the run).
   *
   * @param manager the command manager.
   * @param commandParameters the complete set of submitted command parameters.
   * @param output error string.
   * @return error code (0, or a commnd-specific error code > 0).
   */
  private int validateRuntimeParameters(
    CommandManager manager,
    Map commandParameters,
    String[] output)
  {
    m_sourceFile =
      CommandHelper.getStringParam(commandParameters, SOURCEFILE_PARAM, output);
    if (m_sourceFile == null) return 1;

    String destType = (String)commandParameters.get(DESTTYPE_PARAM);
    if (destType != null) m_destType = destType;

    if (m_destType.equals(DESTTYPE_FILE))
    {
      m_destFile = CommandHelper.getStringParam(commandParameters, DESTFILE_PARAM, output);
      if (m_destFile == null) return 1;
    }
    else if ((m_destType.equals(DESTTYPE_SCALARPARAM))
      || (m_destType.equals(DESTTYPE_LARGEPARAM)))
    {
      m_destParam = CommandHelper.getStringParam(commandParameters, DESTPARAM_PARAM, output);
      if (m_destParam == null) return 1;
    }
    else if (m_destType.equals(DESTTYPE_SQL))
    {
      m_accessSql = CommandHelper.getStringParam(commandParameters, ACCESSSQL_PARAM, output);
      if (m_accessSql == null) return 1;
    }
    else if (!m_destType.equals(DESTTYPE_OUTPUT))
    {
      output[0] = "Invalid value for " + DESTTYPE_PARAM + ": " + m_destType;
      return 2;
    }

    return validateParameters(manager, commandParameters, output);
  }

  /**
   * Gets a writer that is used for output, given the destination.
   * If the destination is output, then the output writer (associated
   * with the command stdout) is used: get it from the command manager.
   * If the destination is a file, then create a FileWriter.
   * If the destination is a parameter, a string writer or the CLOB of the
   * large parameter is used; for SQL, the CLOB returned by the access SQL.
   */
  private Writer getOutputWriter(Connection conn,
    CommandManager manager, Object[] jdbcObjects)
    throws IOException, SQLException
  {
    // Output to the command output
    if (m_destType.equals(DESTTYPE_OUTPUT))
    {
      return manager.getOutputWriter(conn);
    }
    // Output to file
    else if (m_destType.equals(DESTTYPE_FILE))
    {
      return new FileWriter(m_destFile);
    }
    // Output to parameter: string buffer used to collect content and
    // subsequently set onto parameter
    else if (m_destType.equals(DESTTYPE_SCALARPARAM))
    {
      return new StringWriter();
    }
    // output to large parameter
    if (m_destType.equals(DESTTYPE_LARGEPARAM))
    {
      CLOB clb = JobManager.instance().getLargeParameterForUpdate(conn,
        manager.getJobId(), manager.getExecutionId(), m_destParam);
      // If the CLOB wasn't retrieved, then alert user
      if (clb == null)
      {
        throw new IOException("Large parameter "+m_destParam+" doesn't exist");
      }
      return clb.getCharacterOutputStream();
    }
    // output to arbitrary CLOB
    else if (m_destType.equals(DESTTYPE_SQL))
    {
      PreparedStatement stmt = null;
      OracleResultSet rs = null;
      boolean done = false;
      try
      {
        stmt = conn.prepareStatement(m_accessSql);
        rs = (OracleResultSet)stmt.executeQuery();
        CLOB clb = null;
        if (rs.next())
        {
          clb = rs.getCLOB(1);
        }
        if (clb == null)
        {
          throw new IOException("Access SQL yields no data");
        }
        Writer w = clb.getCharacterOutputStream();
        // The statement and result set stay open until the writer is done
        jdbcObjects[0] = stmt;
        jdbcObjects[1] = rs;
        done = true;
        return w;
      }
      finally
      {
        if (!done)
        {
          JDBCUtil.close(stmt, rs);
        }
      }


    }
    return null;
  }

  /**
   * For non-output destinations, do any necessary post-processing once
   * the content is obtained.
   */
  private void postProcess(Connection conn, CommandManager manager,
    Writer ow)
    throws SQLException
  {
    int MAX_SCALAR_SIZE = 4000;

    // If destination is a string parameter, set the content as the value
    if (m_destType.equals(DESTTYPE_SCALARPARAM))
    {
      String val = ((StringWriter)ow).toString();
      if (val != null)
      {
        // If necessary, truncate the value
        val = getTruncatedValue(conn, val, MAX_SCALAR_SIZE);
        Parameter p = new Parameter(m_destParam, val);
        // write the parameter
        manager.addJobParams(conn, new Parameter[]{p});
      }
    }
  }

  /**
   * Returns a truncated value if value's length > size.
   */
  private String getTruncatedValue(Connection conn, String value, int size)
    throws SQLException
  {
    if (value.length() <= size) return value;

    return value.substring(0, size);
  }

  /**
   * Executes the command.
   */
  @Override
  public int[] executeCommand(String commandName,
    HashMap commandParameters, CommandManager manager)
  {
    if (s_log.isDebugEnabled()) s_log.debug("remoteOp: IN getFile");
    String[] output = new String[1]; output[0] = "";
    oracle.sysman.emdrep.jobs.CommandManager mgrImpl = (oracle.sysman.emdrep.jobs.CommandManager)manager;

    // Get command input parameters.
    int errCode = validateRuntimeParameters(mgrImpl, commandParameters, output);
    if (errCode > 0)
    {
      try{ manager.writeOutput(output[0]); }catch(SQLException e){}
      if (s_log.isDebugEnabled())
      {
        s_log.debug("getFile: Aborting, insufficient/invalid params");
      }
      return new int[]{3, errCode};
    }
    if (s_log.isDebugEnabled()) s_log.debug("getFile: validated parameters");

    // Get the file content from the remote host and put it into the
    // input stream to the manager.
    InputStream is = null;
    Writer ow = null;
    InputStreamReader r = null;
    Connection conn = null;
    Object[] jdbcObjects = new Object[] {null, null};
    boolean done = false;
    try
    {
      conn = mgrImpl.getConnection();
      conn.setAutoCommit(false);

      if (m_credRef == null)
      {
        is = mgrImpl.getFile(m_target.getName(), m_target.getType(),
                             m_sourceFile, m_userName, m_password);
      }
      else
      {
        AgentProxy agent = mgrImpl.getAgentProxy(m_target, false);
        RemoteFileIO remoteGet = agent.createRemoteFileIO();
        remoteGet.setCredentials(m_credRef)
                 .setRemotePath(m_sourceFile)
                 .setConvertStream(false);
        try
        {
          is = remoteGet.getFile();
        }
        catch (AbortException e)
        {
          throw mgrImpl.createRemoteOpException(e);
        }
        catch (EMCredentialException e)
        {
          throw mgrImpl.createRemoteOpException(e);
        }
        catch (ClientException e)
        {
          is = new ExceptionTranslator(e).rethrowRemoteGet();
        }
      }

      if (s_log.isDebugEnabled()) s_log.debug("GetFile: Obtained input stream");

      // Get the writer that is associated with the destination of the
      // command output (output window, file, param, etc).
      ow = getOutputWriter(conn, manager, jdbcObjects);
      r = new InputStreamReader(is, "UTF8");

      // Read the file contents into a character array.
      // Then write this character array to the given writer.
      int chunkSize = manager.getOutputBufferSize();
      char[] arr = new char[chunkSize];
      int len = 0;
      while((len = r.read(arr, 0, chunkSize)) >= 0)
      {
        ow.write(arr, 0, len);
        ow.flush();
        s_log.debug("getFile: wrote " + len + " bytes");
      }

      postProcess(conn, manager, ow);
      conn.commit();
      done = true;

      // Set target-specific content on the output parameters
      CommandHelper.setTargetOutParameters(manager, commandParameters);
    }
    catch(RemoteOperationException e)
    {
      return writeException(manager, e, 4);
    }
    catch(CommException e)
    {
      writeException(manager, e, 0);
      // Handle specifics of comm exception
      return manager.handleCommException(e);
    }
    catch(IOException e)
    {
      return writeException(manager, e, 6);
    }
    catch(SQLException e)
    {
      return writeException(manager, e, 7);
    }
    finally
    {
      try
      {
        if (r != null) r.close();
        else if (is != null) is.close();
      }
      catch(IOException ioe1)
      {
        // ignore
      }
      try
      {
        if (ow != null) ow.close();
      }
      catch(IOException ioe2)
      {
        // ignore
      }
      // Had a problem: rollback updates
      if (!done && conn != null)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      JDBCUtil.close(conn, (PreparedStatement)jdbcObjects[0],
        (OracleResultSet)jdbcObjects[1]);
    }
    return new int[]{5, 0};
  }

  private int[] writeException(CommandManager manager, Exception e, int errCode)
  {
    manager.getUserLogger().severe("EM-00163",
      new Object[]{new Long(manager.getStepId()), manager.getJobName(), e});
    return new int[]{3, errCode};
  }

}
