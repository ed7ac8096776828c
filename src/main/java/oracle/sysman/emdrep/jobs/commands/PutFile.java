/*
 * Copies data from the job server onto a file on a remote host. executeCommand first calls
 * validateRuntimeParameters, which fills the per-run m_ fields from the command parameters
 * according to the source type. It then opens an input stream for that source: a local file, the
 * in-line contents as UTF-8 bytes, the first row of a SQL query read as a CLOB or BLOB, or a large
 * parameter. The stream goes to the manager's putFile with user name and password, or to the local
 * putFile helper when the inherited m_credRef is set. Results are a two-element int array holding
 * a status code and either the remote exit code or a command-specific error code.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteFileIO;
import oracle.sysman.emSDK.util.io.ReaderInputStream;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The PutFile command copies data from the job server onto a remote host.
 * The data can come from a local file (on the job server), from a SQL
 * query, from in-line contents or from a large parameter.
 */
public class PutFile extends AbstractJobCommand implements LongRunningCommand
{
  private static final Category s_log = Category.getInstance("em.jobs");

  public static final String SOURCETYPE_PARAM = "sourceType";
  public static final String SOURCEFILE_PARAM = "sourceFile";
  private static final String SQLTYPE_PARAM = "sqlType";
  private static final String ACCESSSQL_PARAM = "accessSql";
  public static final String DESTFILE_PARAM = "destFile";
  private static final String CONTENTS_PARAM = "contents";
  private static final String SOURCEPARAM_PARAM = "sourceParam";
  protected static final String SUBSTITUTE_LARGE_PARAM = "substituteLargeParam";
  private static final String CONVERTCHARSET_PARAM = "convertCharSet";

  private String m_sourceType = null;
  private String m_sourceFile = null;
  private String m_sqlType = null;
  private String m_accessSql = null;
  private String m_destFile = null;
  private String m_contents = null;
  private String m_sourceParam = null;
  /**
   * Set only for the large-parameter source; it stays false unless the parameter text equals
   * "true", ignoring case.
   */
  boolean m_substituteLargeParam = false;
  /**
   * Read for every source type with a default of false, but the file source with a credential
   * reference always passes false and a BLOB query result forces false.
   */
  private boolean m_convertCharSet = false;

  public static final String SOURCETYPE_FILE = "file";
  public static final String SOURCETYPE_SQL = "sql";
  public static final String SOURCETYPE_INLINE = "inline";
  public static final String SOURCETYPE_LARGE_PARAM = "largeParam";

  /**
   * Compared against m_sqlType only after validation has lowercased it.
   */
  public static final String SQLTYPE_BLOB = "blob";
  public static final String SQLTYPE_CLOB = "clob";

  /**
   * Validates runtime parameters (i.e. parameters that are to be read in
   * at the start of the run).
   *
   * @param manager the command manager.
   * @param commandParameters the complete set of submitted command parameters.
   * @param output general purpose output options.
   * @return error code (0, or a commnd-specific error code > 0).
   */
  protected int validateRuntimeParameters(
    CommandManager manager,
    Map commandParameters,
    String[] output)
  {
    // The source type is required; a missing value returns 1 before any other parameter is read.
    m_sourceType = CommandHelper.getStringParam(commandParameters, SOURCETYPE_PARAM, output);
    if (m_sourceType == null) return 1;

    // Input is a SQL query which will return content
    if (m_sourceType.equals(SOURCETYPE_SQL))
    {
      m_sqlType = CommandHelper.getStringParam(commandParameters, SQLTYPE_PARAM, output);
      if (m_sqlType == null) return 1;
      // Lowercasing lets any case through, e.g. "BLOB" becomes "blob" and passes the check below,
      // while "xml" returns 2.
      m_sqlType = m_sqlType.toLowerCase();
      if (!m_sqlType.equals(SQLTYPE_CLOB) && !m_sqlType.equals(SQLTYPE_BLOB))
      {
        output[0] = "Invalid value for " + SQLTYPE_PARAM;
        return 2;
      }

      m_accessSql = CommandHelper.getStringParam(commandParameters, ACCESSSQL_PARAM, output);
      if (m_accessSql == null) return 1;
    }
    // Input is a file on the job server
    else if (m_sourceType.equals(SOURCETYPE_FILE))
    {
      m_sourceFile = CommandHelper.getStringParam(commandParameters, SOURCEFILE_PARAM, output);
      if (m_sourceFile == null) return 1;
    }
    // Input is in-line content
    else if (m_sourceType.equals(SOURCETYPE_INLINE))
    {
      m_contents = CommandHelper.getStringParam(commandParameters, CONTENTS_PARAM, output);
      if (m_contents == null) return 1;
    }
    // Input is a large parameter
    else if (m_sourceType.equals(SOURCETYPE_LARGE_PARAM))
    {
      // The large-parameter source needs the parameter's name; the content itself is fetched later
      // through the manager.
      m_sourceParam = CommandHelper.getStringParam(commandParameters, SOURCEPARAM_PARAM, output);
      if (m_sourceParam == null) return 1;

      // substitute large param value in input parameters with target
      // specific content
      String substituteLargeParam =
        (String)commandParameters.get(SUBSTITUTE_LARGE_PARAM);
      // An absent value leaves the field at false rather than resetting it.
      if (substituteLargeParam != null)
      {
        m_substituteLargeParam = substituteLargeParam.equalsIgnoreCase("true");
      }
    }
    // Invalid type of command
    else
    {
      output[0] = "Invalid type for source type";
      return 2;
    }

    // Read only after a valid source branch, so a bad source type returns 2 before this is parsed.
    m_convertCharSet = CommandHelper.getBooleanParam(commandParameters, CONVERTCHARSET_PARAM, false);

    // The destination is required for every source type and is checked after the source-specific
    // parameters, so a missing source parameter is reported first.
    m_destFile = CommandHelper.getStringParam(commandParameters, DESTFILE_PARAM, output);
    if (m_destFile == null) return 1;

    // Validate Command input parameters
    return validateParameters(manager, commandParameters, output);
  }

  /**
   * Transfers the contents of the given input stream to a remote file.
   *
   * @param credRef the credential reference to be used
   * @param stream the input stream
   * @param streamLength the length of the stream, -1 if indeterminate
   * @param destFile the name of the remote file
   * @param convertCharSet whether the stream is converted to the remote charset
   * @param manager the command manager
   * @return the exit code returned by the remote command.
   */
  protected int putFile(EMCredentialReference credRef, InputStream stream, long streamLength,
                        String destFile, boolean convertCharSet, oracle.sysman.emdrep.jobs.CommandManager manager) throws RemoteOperationException, CommException, IOException
  {
    // Used only on the credential-reference path; the caller chooses the source stream, its length
    // and whether to convert.
    AgentProxy agent = manager.getAgentProxy(m_target, false);
    RemoteFileIO remotePut = agent.createRemoteFileIO();
    remotePut.setCredentials(credRef)
             .setRemotePath(destFile)
             .setConvertStream(convertCharSet);

    try
    {
      // The return value is the remote side's exit code; a streamLength of -1 tells the agent the
      // length is unknown.
      return remotePut.putFile(stream, streamLength);
    }
    catch (ClientException e)
    {
      // A client error is translated into a stream, and the manager consumes that stream to
      // produce the exit code this method returns.
      RemoteOperationInputStream result = new ExceptionTranslator(e).rethrowRemotePut();
      return manager.consumeStream(result);
    }
    catch (EMCredentialException e)
    {
      // Credential failures become RemoteOperationException, which executeCommand maps to {3, 4}.
      throw manager.createRemoteOpException(e);
    }
  }

  /**
   * Executes the command.
   */
  @Override
  public int[] executeCommand(String commandName,
    HashMap commandParameters, CommandManager manager)
  {
    if (s_log.isDebugEnabled()) s_log.debug("remoteOp: IN putFile");
    String[] output = new String[1]; output[0] = "";
    oracle.sysman.emdrep.jobs.CommandManager mgrImpl = (oracle.sysman.emdrep.jobs.CommandManager)manager;

    // Get command input parameters.
    int errCode = validateRuntimeParameters(manager, commandParameters, output);
    // Any positive validation code aborts before contacting the host, e.g. a missing destFile
    // gives {3, 1}.
    if (errCode > 0)
    {
      // A failure while writing the message is ignored so the validation code is still returned.
      try{ manager.writeOutput(output[0]); }catch(SQLException e){}
      if (s_log.isDebugEnabled())
      {
        s_log.debug("putFile: Aborting, insufficient/invalid params");
      }
      return new int[]{3, errCode};
    }
    if (s_log.isDebugEnabled()) s_log.debug("putFile: validated parameters");

    // Copy the file to the remote host.
    try
    {
      // Validation guarantees one of the four source branches runs; -1 remains only if a branch
      // returns before setting it.
      int exitCode = -1;
      if (s_log.isDebugEnabled())
      {
        s_log.debug("putFile: sourceType " + m_sourceType);
        s_log.debug("putFile: destination file " + m_destFile);
      }
      if (m_sourceType.equals(SOURCETYPE_FILE))
      {
        // Without a credential reference the manager receives the local path and reads the file
        // itself.
        if (m_credRef == null)
        {
          exitCode = manager.putFile(
                       m_target.getName(),
                       m_target.getType(),
                       m_sourceFile, m_destFile,
                       m_userName, m_password);
        }
        else
        {
          // file.length() gives the exact byte count sent as the stream length; the stream is
          // closed in the finally block and close errors are ignored.
          File file = new File(m_sourceFile);
          FileInputStream fis = new FileInputStream(file);
          try
          {
            // Character-set conversion is always off here, whatever m_convertCharSet says.
            exitCode = putFile(m_credRef, fis, file.length(),
                               m_destFile, false, mgrImpl);
          }
          finally
          {
            try
            {
              fis.close();
            }
            catch(IOException ioe){}
          }
        }
      }
      else if (m_sourceType.equals(SOURCETYPE_INLINE))
      {
        ByteArrayInputStream is = null;
        try
        {
          is = new ByteArrayInputStream(m_contents.getBytes("UTF8"));

          if (m_credRef == null)
          {
            exitCode = manager.putFile(
                         m_target.getName(), m_target.getType(),
                         is, is.available(), m_destFile,
                         m_userName, m_password, m_convertCharSet);
          }
          else
          {
            exitCode = putFile(m_credRef, is, is.available(), m_destFile, m_convertCharSet, mgrImpl);
          }
        }
        finally
        {
          try
          {
            if (is != null) is.close();
          }
          catch(IOException ioe2){}
        }
      }
      else if (m_sourceType.equals(SOURCETYPE_SQL))
      {
        CallableStatement stmt = null;
        Connection conn = null;
        OracleResultSet rs = null;
        InputStream is = null;
        try
        {
          s_log.debug("putfile: access sql is " + m_accessSql);
          conn = manager.getConnection();
          // Only the first column of the first row is used; further rows are ignored.
          stmt = conn.prepareCall(m_accessSql);
          rs = (OracleResultSet)stmt.executeQuery();
          if (rs.next())
          {
            boolean convert = m_convertCharSet;
            long len = 0;
            // m_sqlType was already lowercased during validation.
            if (m_sqlType.equalsIgnoreCase("clob"))
            {
              CLOB clob = rs.getCLOB(1);
              // The character stream is wrapped as a byte stream, so its byte count is unknown and
              // -1 is passed.
              Reader clobReader = clob.getCharacterStream();
              is = new ReaderInputStream(clobReader);
              // length is indeterminate
              len = -1;
            }
            else
            {
              // A BLOB is sent as raw bytes with conversion forced off.
              BLOB blob = rs.getBLOB(1);
              is = blob.getBinaryStream();
              // assume indeterminate length
              len = -1;
              // it's binary, don't convert
              convert = false;
            }
            if (m_credRef == null)
            {
              exitCode = manager.putFile(
                           m_target.getName(), m_target.getType(),
                           is, len, m_destFile, m_userName, m_password, convert);
            }
            else
            {
              exitCode = putFile(m_credRef, is, len, m_destFile, convert, mgrImpl);
            }
          }
          // The SQL query returned no rows
          else
          {
            // An empty result is reported as {4, 1}; the finally block still closes the connection
            // and stream.
            manager.writeOutput("SQL query returned no rows");
            return new int[]{4, 1};
          }
        }
        finally
        {
          // Runs on every path, including the early return for an empty result; stream close
          // errors are swallowed.
          JDBCUtil.close(conn, stmt, rs);
          try
          {
            if (is != null) is.close();
          }
          catch(IOException ioe){}
        }

      }
      // Transferring the large parameter to a file
      else if (m_sourceType.equals(SOURCETYPE_LARGE_PARAM))
      {
        InputStream is = null;
        try
        {
          is = mgrImpl.getLargeParamInputStream(m_target,
                 m_sourceParam, null, null, m_substituteLargeParam);
          // A null stream means the named large parameter was not found, reported as {3, 2}.
          if (is == null)
          {
            manager.writeOutput("Large parameter " + m_sourceParam +
              " not found");
            return new int[]{3, 2};
          }
          // stream the content to the remote host
          if (s_log.isDebugEnabled())
          {
            s_log.debug("putFile: streaming large param " + m_sourceParam);
          }
          if (m_credRef == null)
          {
            exitCode = manager.putFile(m_target.getName(),
                         m_target.getType(), is, -1L,
                         m_destFile, m_userName, m_password, m_convertCharSet);
          }
          else
          {
            exitCode = putFile(m_credRef, is, -1L, m_destFile, m_convertCharSet, mgrImpl);
          }
        }
        finally
        {
          // Close errors here are not caught, so they reach the IOException handler and yield {3,
          // 6}.
          if (is != null) is.close();
        }
      }

      // Set target-specific content on the output parameters
      CommandHelper.setTargetOutParameters(manager, commandParameters);

      // exitCode is the value from whichever transfer branch ran.
      if (s_log.isDebugEnabled()) s_log.debug("PutFile: exit code " + exitCode);

      // Exit code 0 gives {5, 0}; any other code, e.g. 2, gives {4, 2}.
      return new int[]{(exitCode == 0 ? 5 : 4), exitCode};
    }
    catch(RemoteOperationException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("putfile:", e);
      // Remote operation failures, including translated credential errors, end as {3, 4}.
      CommandHelper.writeOutput(manager, e.toString());
      return new int[]{3, 4};
    }
    catch(CommException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("putfile:", e);
      // The manager decides the result array for communication failures.
      return manager.handleCommException(e);
    }
    catch(SQLException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("putfile:", e);
      // SQL failures from the query path end as {3, 7}.
      CommandHelper.writeOutput(manager, e.toString());
      return new int[]{3, 7};
    }
    catch(IOException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("putfile:", e);
      // File, stream and encoding failures end as {3, 6} with only the message written.
      CommandHelper.writeOutput(manager, e.getMessage());
      return new int[]{3, 6};
    }
  }

}
