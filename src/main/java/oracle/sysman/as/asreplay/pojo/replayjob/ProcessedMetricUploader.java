/*
 * Copies processed workload files from a host target, using the default host credential, and
 * stores their contents in the repository. Chart, global chart and result files are read line by
 * line, sent in batches of ten as Oracle object arrays to PL/SQL upload procedures after earlier
 * data for the workload id is purged, and then committed on the context connection. Domain,
 * masking and summary files are then parsed into the workload row found by name through an
 * application module, which commits in its own transaction. Each outcome is a two-element int
 * array, and the public entry point always rolls back and closes the connection when it finishes.
 */
package oracle.sysman.as.asreplay.pojo.replayjob;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import oracle.jbo.domain.ClobDomain;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayAppModule;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIAppDomain;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIExceptions;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIMasking;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Command implementation which copies out the processed metric then store into
 * database.
 */
public class ProcessedMetricUploader implements CommandExecutor, LongRunningCommand
{
  /**
   * Key passed to the command manager to look up the host credential reference for the target.
   */
  private static final String DEFAULT_HOST_CRED                = "defaultHostCred";

  private static Logger       m_log                            = Logger
                                                                   .getLogger(ProcessedMetricUploader.class);

  /**
   * File names below are resolved relative to the resultFile directory given in the job
   * parameters, joined with a slash.
   */
  private static final String WORKLOAD_CHART_DATA              = "chart.dat";
  private static final String WORKLOAD_GLOBAL_CHART_DATA       = "globalChart.dat";
  private static final String WORKLOAD_RESULT_DATA             = "result.dat";
  private static final String WORKLOAD_DOMAIN_DATA             = "domainAndPorts.dat";
  private static final String WORKLOAD_MASKING_DATA            = "masked_info.dat";
  private static final String WORKLOAD_SUMMARY_DATA            = "workloadSummary.dat";
  private static final String WORKLOAD_PROCESSING_ALERTS       = "processing_alerts.dat";
  /**
   * Prefix that marks the single summary line whose trailing integer becomes the workload's
   * maximum concurrent requests.
   */
  private static final String MAX_CONCURRENT_HITS              = "Max Concurrent Hits:";

  /**
   * Number of lines collected before each PL/SQL call; a 25-line file is sent as calls of 10, 10
   * and then 5 rows.
   */
  private static final int    READ_BLOCK_SIZE                  = 10;

  /**
   * Field delimiter for every data line; String.split reads it as a regex, where a comma has no
   * special meaning.
   */
  private static final String separator                        = ",";

  /**
   * The order of the two replacements matters: "%252C" is left alone by the first step and becomes
   * "%2C" in the second, so an escaped literal survives, while "10%2C5" becomes "10,5".
   */
  private static String decode(String str)
  {
    // Convert back %2C into , and put back %25
    return str.replaceAll("%2C", ",").replaceAll("%25", "%");
  }

  /**
   * Builds one chart row whose attribute order must match EM_ASREPLAY_WKLD_CHART_OBJ: for fields
   * "t0,3,4.5" the values are {"t0", 3.0, 4.5}. Any later field that is not numeric throws
   * NumberFormatException from Double.parseDouble.
   */
  private static STRUCT packChartData(String[] args, OracleConnection conn) throws SQLException
  {
    StructDescriptor desc = StructDescriptor
        .createDescriptor("EM_ASREPLAY_WKLD_CHART_OBJ", conn);

    Object[] obj = new Object[args.length];

    // fix %2C's replaced with comma in timestamps - and lets put back the %25's as well
    obj[0] = decode(args[0]);

    for (int i = 1; i < args.length; i++)
      obj[i] = Double.parseDouble(args[i]);

    STRUCT struct = new STRUCT(desc, conn, obj);
    return struct;
  }

  /**
   * Wraps each line as a chart struct inside one EM_ASREPLAY_WKLD_CHART_LIST array; an empty list
   * gives null, but the update methods return before calling this with no lines.
   */
  private static ARRAY packChartList(ArrayList<String> lines, OracleConnection conn) throws SQLException
  {
    if (lines.size() == 0)
      return null;

    ArrayDescriptor desc = ArrayDescriptor.createDescriptor("EM_ASREPLAY_WKLD_CHART_LIST", conn);

    Object[] obj = new Object[lines.size()];
    int i = 0;
    for (String line : lines) {
      // String.split drops trailing empty strings, so a line ending in commas yields fewer values
      // than delimiters.
      String[] args = line.split(separator);
      obj[i++] = packChartData(args, conn);
    }
    return new ARRAY(desc, conn, obj);
  }

  /**
   * Result rows carry two decoded text fields, a timestamp and an operation key, followed by
   * numeric fields, so a line needs at least two fields or indexing args[1] fails.
   */
  private static STRUCT packResultData(String[] args, OracleConnection conn) throws SQLException
  {
    StructDescriptor desc = StructDescriptor.createDescriptor("EM_ASREPLAY_WKLD_RESULT_OBJ", conn);

    Object[] obj = new Object[args.length];

    // fix %2C's replaced with comma in timestamps, and lets put back the %25's as well
    obj[0] = decode(args[0]); // timestamp
    obj[1] = decode(args[1]); // operation key

    for (int i = 2; i < args.length; i++) {
      obj[i] = Double.parseDouble(args[i]);
    }

    STRUCT struct = new STRUCT(desc, conn, obj);
    return struct;
  }

  /**
   * Global chart rows have no text column, so no field is decoded and every field must parse as a
   * double.
   */
  private static STRUCT packGlobalChartData(String[] args, OracleConnection conn) throws SQLException
  {
    StructDescriptor desc = StructDescriptor
        .createDescriptor("EM_ASREPLAY_WKLD_GLBL_CH_OBJ", conn);

    Object[] obj = new Object[args.length];

    // all columns are numeric
    for (int i = 0; i < args.length; i++) {
      obj[i] = Double.parseDouble(args[i]);
    }

    STRUCT struct = new STRUCT(desc, conn, obj);
    return struct;
  }

  private static ARRAY packResultList(ArrayList<String> lines, OracleConnection conn) throws SQLException
  {
    if (lines.size() == 0)
      return null;

    ArrayDescriptor desc = ArrayDescriptor.createDescriptor("EM_ASREPLAY_WKLD_RESULT_LIST", conn);

    Object[] obj = new Object[lines.size()];
    int i = 0;
    for (String line : lines) {
      String[] args = line.split(separator);
      obj[i++] = packResultData(args, conn);
    }
    return new ARRAY(desc, conn, obj);
  }

  private static ARRAY packGlobalChartList(ArrayList<String> lines, OracleConnection conn) throws SQLException
  {
    if (lines.size() == 0)
      return null;

    ArrayDescriptor desc = ArrayDescriptor.createDescriptor("EM_ASREPLAY_WKLD_GLBL_CH_LIST", conn);

    Object[] obj = new Object[lines.size()];
    int i = 0;
    for (String line : lines) {
      String[] args = line.split(separator);
      obj[i++] = packGlobalChartData(args, conn);
    }
    return new ARRAY(desc, conn, obj);
  }

  /**
   * Sends one batch of result rows for workload wid; empty or null input makes no database call.
   * No commit is issued here, and the statement is closed even when execute throws.
   */
  private static void updateResultData(int wid, ArrayList<String> lines, OracleConnection conn) throws
      SQLException
  {
    if (lines == null || lines.size() == 0)
      return;

    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)conn
          .prepareCall("BEGIN EM_ASREPLAY_UPLOADER.PUSH_RESULT_DATA(?, ?); END;");
      stmt.setInt(1, wid);
      stmt.setARRAY(2, packResultList(lines, conn));
      stmt.execute();
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Same batching contract as updateResultData, but for per-chart rows sent to PUSH_CHART_DATA.
   */
  private static void updateChartData(int wid, ArrayList<String> lines, OracleConnection conn) throws SQLException
  {
    if (lines == null || lines.size() == 0)
      return;

    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)conn
          .prepareCall("BEGIN EM_ASREPLAY_UPLOADER.PUSH_CHART_DATA(?, ?); END;");
      stmt.setInt(1, wid);
      stmt.setARRAY(2, packChartList(lines, conn));
      stmt.execute();
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Same batching contract, for global chart rows sent to PUSH_GLBL_CHART_DATA.
   */
  private static void updateGlobalChartData(int wid, ArrayList<String> lines, OracleConnection conn) throws
      SQLException
  {
    if (lines == null || lines.size() == 0)
      return;

    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)conn
          .prepareCall("BEGIN EM_ASREPLAY_UPLOADER.PUSH_GLBL_CHART_DATA(?, ?); END;");
      stmt.setInt(1, wid);
      stmt.setARRAY(2, packGlobalChartList(lines, conn));
      stmt.execute();
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Called once, before any upload for the workload; no commit is issued here, so the caller's
   * later commit or rollback settles it together with the pushes.
   */
  private static void purgeResultData(int wid, OracleConnection conn) throws SQLException
  {

    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)conn
          .prepareCall("BEGIN EM_ASREPLAY_UPLOADER.PURGE_RESULT_DATA(?); END;");
      stmt.setInt(1, wid);
      stmt.execute();
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Parses the domain and ports data and stores it as XML on the workload.
   * 
   * @param workload
   * @param lines
   * @throws RUEIExceptions.RUEIMalformedDataException
   * @throws TransformerConfigurationException
   * @throws TransformerException
   * @throws ParserConfigurationException
   */
  private static void updateDomainData(ASReplayWorkloadVORow workload, ArrayList<String> lines) throws
      RUEIExceptions.RUEIMalformedDataException, TransformerConfigurationException, TransformerException,
      ParserConfigurationException
  {
    // Malformed input surfaces as RUEIMalformedDataException; the XML is only set on the row and
    // reaches the database when the application module transaction commits.
    RUEIAppDomain rueiAppDomain = RUEIAppDomain.parseDomainAndPortsFileData(lines);
    String appDomainXml = rueiAppDomain.toXMLDocString();
    workload.setAppDomain(new ClobDomain(appDomainXml));
  }

  private static void updateMaskingData(ASReplayWorkloadVORow workload, ArrayList<String> lines) throws
      RUEIExceptions.RUEIMalformedDataException, TransformerConfigurationException, TransformerException,
      ParserConfigurationException
  {
    // Mirrors updateDomainData for the masked-info file, storing the generated XML as the
    // workload's masking configuration.
    RUEIMasking masking = RUEIMasking.parseMaskedInfoFileData(lines);
    String maskingXml = masking.toXMLDocString();
    workload.setMaskingConfig(new ClobDomain(maskingXml));
  }

  /**
   * Takes the first line that starts with the prefix once trimmed; e.g. "  Max Concurrent Hits:
   * 42" splits into "  " and " 42", and 42 is stored. A non-positive or unparsable value only logs
   * a warning and leaves the row unchanged.
   */
  private static void updateSummaryData(ASReplayWorkloadVORow workload, ArrayList<String> lines)
  {
    if (lines == null || lines.size() == 0)
    {
      return;
    }

    for (String line : lines)
    {
      if (line == null || !line.trim().startsWith(MAX_CONCURRENT_HITS))
      {
        continue;
      }

      // A line with nothing after the prefix, or with the prefix repeated, does not give exactly
      // two parts and is skipped, so the scan moves on to later lines.
      final String[] items = line.split(MAX_CONCURRENT_HITS);
      if (items.length != 2)
      {
        continue;
      }

      try
      {
        int maxConcurrentHits = Integer.parseInt(items[1].trim());

        if (maxConcurrentHits > 0)
        {
          workload.setMaxConcurrentRequests(maxConcurrentHits);
        }
        else
        {
          final String msg = String.format("Non-positive number encountered while parsing maximum concurrent hits: \"%s\"",
              line);
          m_log.warning(msg);
        }
      }
      catch(NumberFormatException e)
      {
        final String msg = String.format("Exception encountered while parsing maximum concurrent hits: \"%s\"", line);
        m_log.warning(msg, e);
      }

      // Stops after the first two-part line whether or not its number was accepted.
      break;
    }
  }

  /**
   * Runs in two phases with separate commits: the purge and the three bulk uploads commit on conn
   * first, then the domain, masking and summary updates commit through the application module. A
   * failure in the second phase cannot undo the first. SQLException is thrown to the caller, and
   * the other listed failures become return codes.
   */
  private int[] executeCommand(Target target, EMCredentialReference defaultHostCredRef, String fileLocation,
      int wid, String workloadName, OracleConnection conn, CommandManager cmdManager) throws SQLException
  {

    BufferedReader reader = null;

    try {

      // Purge any previously collected data for this workload
      purgeResultData(wid, conn);

      // Upload chart data first
      InputStream in = cmdManager.getFile(target, fileLocation + "/" + WORKLOAD_CHART_DATA,
          defaultHostCredRef);

      // Every downloaded file is decoded as UTF-8.
      reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

      int cnt = 0;
      String line;
      ArrayList<String> lines = new ArrayList<String>();

      // Reading stops at the first blank or whitespace-only line, so anything after it in the file
      // is ignored.
      while ((line = reader.readLine()) != null) {
        if ("".equals(line.trim()))
          break;

        cnt++;
        lines.add(line);
        // Flushes each full batch and resets the buffer, so no PL/SQL call carries more than
        // READ_BLOCK_SIZE rows.
        if ((cnt % READ_BLOCK_SIZE) == 0) {
          updateChartData(wid, lines, conn);
          cnt = 0;
          lines.clear();
        }
      }

      // Upload what remains
      updateChartData(wid, lines, conn);
      // Closes each stream before the reader variable is reassigned; the last reader is closed in
      // the outer finally block.
      reader.close();
      // Global chart data upload
      in = cmdManager.getFile(target, fileLocation + "/" + WORKLOAD_GLOBAL_CHART_DATA,
          defaultHostCredRef);
      reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      cnt = 0;
      // The buffer still holds the final chart batch, and clearing it keeps those rows from being
      // resent as global chart rows.
      lines.clear();
      while ((line = reader.readLine()) != null) {
        if ("".equals(line.trim()))
          break;
        cnt++;
        lines.add(line);
        if ((cnt % READ_BLOCK_SIZE) == 0) {
          updateGlobalChartData(wid, lines, conn);
          cnt = 0;
          lines.clear();
        }
      }
      // Upload what remains
      updateGlobalChartData(wid, lines, conn);
      reader.close();
      // Then upload result data
      in = cmdManager.getFile(target, fileLocation + "/" + WORKLOAD_RESULT_DATA,
          defaultHostCredRef);
      reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

      cnt = 0;
      lines.clear();

      while ((line = reader.readLine()) != null) {
        if ("".equals(line.trim()))
          break;
        cnt++;
        lines.add(line);
        if ((cnt % READ_BLOCK_SIZE) == 0) {
          updateResultData(wid, lines, conn);
          cnt = 0;
          lines.clear();
        }
      }

      // Upload what remains
      updateResultData(wid, lines, conn);

      // Makes the purge and all pushed rows durable before the workload row is touched.
      conn.commit();

      AsReplayApp am = null;
      try {
        am = AsreplayAppModule.create();
        // The workload is looked up by name, not by the numeric id used for the uploads above.
        ASReplayWorkloadVORow workload = am.findWorkloadByName(workloadName);

        if (workload == null) {
          CommandHelper.writeOutput(cmdManager, "Cannot find workload " + workloadName);

          // Returns with the uploaded chart and result data already committed.
          return new int[] { 3, 2 };
        }

        reader.close();
        //Upload domain
        in = cmdManager.getFile(target, fileLocation + "/" + WORKLOAD_DOMAIN_DATA, defaultHostCredRef);
        reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        lines.clear();

        // Domain data is not batched: all lines up to the first blank line are parsed together.
        while ((line = reader.readLine()) != null) {
          if ("".equals(line.trim()))
            break;

          lines.add(line);
        }

        updateDomainData(workload, lines);

        reader.close();
        //Upload masking data
        in = cmdManager.getFile(target, fileLocation + "/" + WORKLOAD_MASKING_DATA,
            defaultHostCredRef);
        reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        lines.clear();

        while ((line = reader.readLine()) != null) {
          if ("".equals(line.trim()))
            break;

          lines.add(line);
        }

        updateMaskingData(workload, lines);

        reader.close();
        // Summary data
        in = cmdManager.getFile(target, fileLocation + "/" + WORKLOAD_SUMMARY_DATA,
            defaultHostCredRef);
        reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        lines.clear();

        while ((line = reader.readLine()) != null) {
          if ("".equals(line.trim()))
            break;

          lines.add(line);
        }

        updateSummaryData(workload, lines);

        reader.close();

        // A single commit covers the domain XML, masking XML and maximum concurrent requests, so a
        // failure in any of those steps leaves none of them saved.
        am.getTransaction().commit();

      }
      catch (RemoteOperationException e) {
        // Second-phase failures roll back only the application module transaction: remote and
        // communication errors return {4, 5}, I/O {4, 6}, XML building {3, 3} and malformed RUEI
        // data {4, 2}.
        m_log.warning("ProcessedMetricUploader, while processing result data", e);
        am.getTransaction().rollback();
        return new int[] { 4, 5 };
      }
      catch (CommException e) {
        m_log.warning("ProcessedMetricUploader, while processing result data", e);
        am.getTransaction().rollback();
        return new int[] { 4, 5 };
      }
      catch (IOException e) {
        m_log.warning("ProcessedMetricUploader, while processing result data", e);
        am.getTransaction().rollback();
        return new int[] { 4, 6 };
      }
      catch (TransformerException e)
      {
        m_log.warning("ProcessedMetricUploader, while processing result data", e);
        am.getTransaction().rollback();
        return new int[] { 3, 3 };
      }
      catch (ParserConfigurationException e)
      {
        m_log.warning("ProcessedMetricUploader, while processing result data", e);
        am.getTransaction().rollback();
        return new int[] { 3, 3 };
      }
      catch (RUEIExceptions.RUEIMalformedDataException e)
      {
        m_log.warning("ProcessedMetricUploader, while processing result data", e);
        am.getTransaction().rollback();
        return new int[] { 4, 2 };
      }
      finally {
        // Releases the application module on every path, including the early return and every
        // failure return.
        AsreplayAppModule.release(am);
      }
    }
    catch (RemoteOperationException e) {
      // Only first-phase errors reach these handlers, since the inner block catches the same
      // types; rolling back conn drops the purge and any batches already pushed.
      m_log.warning("ProcessedMetricUploader, while processing result data", e);
      conn.rollback();
      return new int[] { 4, 5 };
    }
    catch (CommException e) {
      m_log.warning("ProcessedMetricUploader, while processing result data", e);
      conn.rollback();
      return new int[] { 4, 5 };
    }
    catch (IOException e) {
      m_log.warning("ProcessedMetricUploader, while processing result data", e);
      conn.rollback();
      return new int[] { 4, 6 };
    }
    finally {
      // Closes the last open reader; a close failure is only logged and does not change the
      // returned code.
      try {
        if (reader != null)
          reader.close();
      }
      catch (IOException e) {
        m_log.warning("ProcessedMetricUploader while closing the chart data read stream", e);
      }
    }

    // Returned only when both phases completed and committed.
    return new int[] { 5, 0 };
  }

  /**
   * Reads targetName, targetType, resultFile, workloadId and workloadName from params.
   * Integer.parseInt throws NumberFormatException on a missing or non-numeric workloadId before
   * the try block starts.
   */
  @Override
  public int[] executeCommand(String commandName, HashMap params, CommandManager cmdManager)
  {

    String targetName = (String)params.get("targetName");
    String targetType = (String)params.get("targetType");
    String fileLocation = (String)params.get("resultFile");
    int wid = Integer.parseInt((String)params.get("workloadId"));
    String workloadName = (String)params.get("workloadName");

    Target target = new JobTarget(targetName, targetType);
    EMCredentialReference defaultHostCredRef = null;// The credential set used for host target
    OracleConnection conn = null;

    try {
      // Get the default credential used for target
      defaultHostCredRef = cmdManager.getCredentialReference(DEFAULT_HOST_CRED, target);
      // The connection is obtained before the credential check so the finally block closes it on
      // that path as well.
      conn = (OracleConnection)cmdManager.getContextConnection();

      // A missing host credential returns {3, 2} without reading any file.
      if (defaultHostCredRef == null) {
        m_log.warning("ProcessedMetricUploader ", "credential reference is null");
        return new int[] { 3, 2 };
      }

      return executeCommand(target, defaultHostCredRef, fileLocation, wid, workloadName, conn,
          cmdManager);
    }
    catch (SQLException e) {
      m_log.severe("ProcessedMetricUploader, while getting db connection ", e);
      return new int[] { 3, 7 };
    }
    catch (CredentialException e) {
      m_log.warning("ProcessedMetricUploader, while getting target credential ", e);
      return new int[] { 3, 7 };
    }
    finally {
      // Rolls back any uncommitted work and closes the context connection on every path, including
      // after the inner method commits or rolls back.
      rollbackQuietly(conn);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Does nothing for a null connection and only logs a failed rollback, so the caller's finally
   * block still goes on to close the connection.
   */
  private static void rollbackQuietly(OracleConnection conn)
  {
    if (conn == null)
      return;
    try {
      conn.rollback();
    }
    catch (SQLException e) {
      m_log.warning("ProcessedMetricUploader, while rolling back uncommitted data", e);
    }
  }
}
