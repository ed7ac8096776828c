/*
 * Takes target, trial, client and result-folder parameters from a job command and fetches three
 * tab-separated files from the target host using the target's default host credential. It feeds
 * their rows to three EM_ASREPLAY stored procedures over the command manager's context connection.
 * Each reader skips a header line, collects rows until end of file or a blank line, and sends them
 * in batches of READ_BLOCK_SIZE. Each row is decoded and packed into an Oracle STRUCT inside an
 * ARRAY. All batches share one transaction, committed only after the third file, and every handled
 * failure maps to a two-element int result.
 */
package oracle.sysman.as.asreplay.pojo.replayjob;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.bind.DatatypeConverter;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.as.asreplay.pojo.AsreplayPojoUtil;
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
 * Loads the divergence information of a replay into the EM Repository.
 * The data is read from the tab separated data files pageDivInfoMetric.dat,
 * hitDivInfoMetric.dat and sessionSummaryMetric.dat and stored through the
 * context connection of the command manager.
 */
public class DivergenceMetricUploader implements CommandExecutor,
		LongRunningCommand
{
	/**
	 * Credential set name passed to getCredentialReference.
	 */
	private static final String DEFAULT_HOST_CRED = "defaultHostCred";

	private static Logger m_log = Logger
			.getLogger(DivergenceMetricUploader.class);
	/**
	 * Field separator of the data files.
	 */
	private static final String SEPARATOR = "\t";
	/**
	 * Number of rows sent per stored procedure call.
	 */
	private static final int READ_BLOCK_SIZE = 10;

	/**
	 * Returns {5, 0} only when all three files load and commit; parameter, credential, connection
	 * and IO failures each return a fixed code pair instead of throwing.
	 */
	@Override
	public int[] executeCommand(String commandName, HashMap params,
			CommandManager manager)
	{

		String targetName = (String) params.get("targetName");
		String targetType = (String) params.get("targetType");
		String fileLocation = (String) params.get("resultFile");
		int trialId = 0;
		int clientId = 0;

		try {
			// A missing id reaches parseInt as null and, like any non-numeric text, throws
			// NumberFormatException, which is caught below; a parsed zero is rejected together
			// with empty parameters.
			trialId = Integer.parseInt((String) params.get("trialId"));
			clientId = Integer.parseInt((String) params.get("clientId"));
			if(targetName == null || targetName.isEmpty()
					|| targetType == null || targetType.isEmpty()
					|| fileLocation == null || fileLocation.isEmpty()
					|| trialId == 0 || clientId == 0) {
				m_log.warning("DivergenceMetricUploader, command parameters empty ");
				return new int[] { 4, 2 };
			}
		} catch (NumberFormatException e) {
			m_log.warning("DivergenceMetricUploader, trial id or client id not a number ", e);
			return new int[] { 4, 2 };
		}

		Target target = new JobTarget(targetName, targetType);

		EMCredentialReference credRef = null;
		OracleConnection conn = null;

		try {
			// Get the default host credential
			credRef = manager.getCredentialReference(DEFAULT_HOST_CRED, target);
			if(credRef == null) {
				m_log.warning("DivergenceMetricUploader, credential reference is null ");
				return new int[] { 4, 2 };
			}
			// The connection is taken only after the credential check, so a missing credential
			// returns before any connection exists.
			conn = (OracleConnection) manager.getContextConnection();
		} catch (SQLException e) {
			m_log.severe("DivergenceMetricUploader, while getting db connection ",e);
			return new int[] { 4, 7 };
		} catch (CredentialException e) {
			m_log.warning("DivergenceMetricUploader, while getting target credential ", e);
			return new int[] { 4, 7 };
		}

		try {
			// SQLException here comes from a rollback that failed inside the helper, and
			// IOException comes from closing the last reader in its finally block.
			return executeCommand(target, credRef, fileLocation , trialId, clientId, conn, manager);
		} catch (SQLException e1) {
			m_log.warning("DivergenceMetricUploader, DB rollback error ",e1);
			return new int[] { 4, 7 };
		} catch (IOException e) {
			m_log.warning("DivergenceMetricUploader, close reader error ",e);
			return new int[] { 4, 6 };
		}finally{
			// Runs on every path after the connection is obtained, including successful returns.
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Loads the page divergence, hit divergence and session summary files in that order; none of
	 * the rows is kept until the commit, so any caught failure rolls back everything sent so far.
	 */
	private int[] executeCommand(Target target, EMCredentialReference ref,
			String fileLocation, int trialId, int clientId,
			OracleConnection conn, CommandManager mgr) throws IOException, SQLException
	{
		String pathSep = AsreplayPojoUtil.getFilePathSeparator(fileLocation);
		InputStream fileStream = null;
		BufferedReader reader = null;
		try {

			fileStream = mgr.getFile(
					target,
					fileLocation + pathSep
							+ "pageDivInfoMetric.dat", ref);
			reader = new BufferedReader(new InputStreamReader(fileStream,
					"UTF-8"));
			readPageDivData(reader, trialId, conn);
			// Closed before the variable is reused, since the finally block only closes the last
			// reader.
			reader.close();

			fileStream = mgr.getFile(
					target,
					fileLocation + pathSep
							+ "hitDivInfoMetric.dat", ref);
			reader = new BufferedReader(new InputStreamReader(fileStream,
					"UTF-8"));
			readDivInstanceData(reader, trialId, conn);
			reader.close();

			fileStream = mgr.getFile(
					target,
					fileLocation + pathSep
							+ "sessionSummaryMetric.dat", ref);
			reader = new BufferedReader(new InputStreamReader(fileStream,
					"UTF-8"));
			readSessionSummaryData(reader, trialId, clientId, conn);

			conn.commit(); // commit after reading all data
		} catch (RemoteOperationException e) {
			m_log.warning("DivergenceMetricUploader, while opening data file ", e);
			conn.rollback();
			return new int[] { 4, 5 };
		} catch (CommException e) {
			m_log.warning("DivergenceMetricUploader, while opening data file ", e);
			conn.rollback();
			return new int[] { 4, 5 };
		} catch (IOException e) {
			m_log.warning("DivergenceMetricUploader, while reading data file ", e);
			conn.rollback();
			return new int[] { 4, 5 };
		} catch (SQLException e) {
			m_log.warning("DivergenceMetricUploader, while performing database operation ", e);
			conn.rollback();
			return new int[] { 4, 7 };
		} catch(IllegalArgumentException e) {
			m_log.warning("DivergenceMetricUploader, fields in the data file is an invalid length or contains malformed values  ",e);
			conn.rollback();
			return new int[] { 4, 5 };
		}finally{
			if(reader != null){
				reader.close();
			}
		}
		return new int[] { 5, 0 };
	}

	/**
	 * Throws NullPointerException for a null reader or connection before reading anything.
	 */
	public void readPageDivData(BufferedReader reader, int trialId, OracleConnection conn)
			throws IOException, SQLException
	{
		if(reader == null || conn == null) {
			throw new NullPointerException(
					"Input parameters contain null values");
		}

		// Discards the first line as a header.
		reader.readLine();

		int cnt = 0;
		ArrayList<String> lines = new ArrayList<String>();

		while(true) {
			String line = reader.readLine();
			// Reading stops at the first blank or whitespace-only line, so rows after it are
			// ignored.
			if((line == null) || "".equals(line.trim()))
				break;

			// send the lines to the repository in blocks of READ_BLOCK_SIZE
			cnt++;
			lines.add(line);
			if (cnt % READ_BLOCK_SIZE == 0) {
				updateDivCountsData(trialId, lines, conn);
				// cnt is reset together with the list, so the modulo test fires each time ten rows
				// have gathered; 23 rows give calls of 10, 10 and finally 3.
				cnt = 0;
				lines.clear();
			}
		}

		// Sends the remainder; when the row count is an exact multiple of ten, the list is empty
		// and the call returns at once.
		updateDivCountsData(trialId, lines, conn);
	}

	/**
	 * Calls UPDATE_DIV_COUNTS once per batch without committing; the statement is closed even when
	 * execute fails.
	 */
	private static void updateDivCountsData(int trialId, ArrayList<String> lines,OracleConnection conn)
			throws SQLException
	{
		if(lines == null || lines.size() == 0)
			return;

		OracleCallableStatement stmt = null;
		try{
			String sql = "BEGIN EM_ASREPLAY.UPDATE_DIV_COUNTS(?, ?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			stmt.setInt(1, trialId);
			stmt.setARRAY(2, packDivCountsResultList(lines, conn));
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
	}

	private static ARRAY packDivCountsResultList(ArrayList<String> lines,OracleConnection conn) throws SQLException {
		ArrayDescriptor desc = ArrayDescriptor
				.createDescriptor("EM_ASREPLAY_DIV_SUMM_LIST", conn);
		Object[] obj = new Object[lines.size()];
		int i = 0;
		for (String line : lines) {
			// A limit of -1 keeps trailing empty fields, so a row of two values followed by a tab
			// yields three fields, not two, and the length check sees the true count.
			String[] args = line.split(SEPARATOR, -1);
			obj[i++] = packDivCountsResultData(args, conn);
		}

		return new ARRAY(desc, conn, obj);
	}

	/**
	 * Maps a seven-field row onto six struct attributes by position: field 1 as text, field 2 as
	 * Base64 of its UTF-8 bytes, and fields 3 to 6 as ints. A wrong count or a non-numeric int
	 * field throws IllegalArgumentException.
	 */
	private static STRUCT packDivCountsResultData(String[] args,
			OracleConnection conn) throws SQLException
	{
		final int ARG_COUNT = 7;
		StructDescriptor desc = StructDescriptor.createDescriptor(
				"EM_ASREPLAY_DIV_SUMM_OBJ", conn);
		Object[] obj = new Object[6];

		if (args.length != ARG_COUNT){
			throw new IllegalArgumentException("Incorrect number of fields found. expected: "+ARG_COUNT+", actual: "+args.length);
		}

		// the first field is not stored
		obj[0] = decode(args[1]);
		obj[1] = encodeBase64(decode(args[2]));
		obj[2] = Integer.parseInt(decode(args[3]));
		obj[3] = Integer.parseInt(decode(args[4]));
		obj[4] = Integer.parseInt(decode(args[5]));
		obj[5] = Integer.parseInt(decode(args[6]));

		return new STRUCT(desc, conn, obj);
	}

	/**
	 * Same header skip, blank-line stop and ten-row batching as readPageDivData, feeding
	 * UPDATE_DIV_INSTANCES.
	 */
	public void readDivInstanceData(BufferedReader reader, int trialId, OracleConnection conn)
			throws IOException, SQLException
	{
		if(reader == null || conn == null) {
			throw new NullPointerException(
					"Input parameters contain null values");
		}

		reader.readLine();

		int cnt = 0;
		ArrayList<String> lines = new ArrayList<String>();

		while(true) {
			String line = reader.readLine();
			if((line == null) || "".equals(line.trim()))
				break;

			// send the lines to the repository in blocks of READ_BLOCK_SIZE
			cnt++;
			lines.add(line);
			if (cnt % READ_BLOCK_SIZE == 0) {
				updateDivInstancesData(trialId, lines, conn);
				cnt = 0;
				lines.clear();
			}
		}

		updateDivInstancesData(trialId, lines, conn);
	}

	private static void updateDivInstancesData(int trialId, ArrayList<String> lines, OracleConnection conn)
			throws SQLException
	{
		if(lines == null || lines.size() == 0)
			return;

		OracleCallableStatement stmt = null;
		try{
			String sql = "BEGIN EM_ASREPLAY.UPDATE_DIV_INSTANCES(?, ?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			stmt.setInt(1, trialId);
			stmt.setARRAY(2, packDivInstancesResultList(lines, conn));
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
	}

	private static ARRAY packDivInstancesResultList(ArrayList<String> lines,OracleConnection conn) throws SQLException {
		ArrayDescriptor desc = ArrayDescriptor.createDescriptor("EM_ASREPLAY_DIV_LIST", conn);
		Object[] obj = new Object[lines.size()];
		int i = 0;
		for (String line : lines) {
			String[] args = line.split(SEPARATOR, -1);
			obj[i++] = packDivInstancesResultData(args, conn);
		}

		return new ARRAY(desc, conn, obj);
	}

	/**
	 * Keeps all five fields in order: field 1 is stored as Base64 of its UTF-8 bytes, field 2 as
	 * an int, and the others as decoded text.
	 */
	private static STRUCT packDivInstancesResultData(String[] args,OracleConnection conn) throws SQLException {
		final int ARG_COUNT = 5;
		StructDescriptor desc = StructDescriptor.createDescriptor("EM_ASREPLAY_DIV_OBJ", conn);
		Object[] obj = new Object[5];

		if (args.length != ARG_COUNT){
			throw new IllegalArgumentException("Incorrect number of fields found. expected: "+ARG_COUNT+", actual: "+args.length);
		}

		obj[0] = decode(args[0]);
		obj[1] = encodeBase64(decode(args[1]));
		obj[2] = Integer.parseInt(decode(args[2]));
		obj[3] = decode(args[3]);
		obj[4] = decode(args[4]);

		return new STRUCT(desc, conn, obj);
	}

	/**
	 * Same reading and batching as the other readers; each batch also carries clientId to
	 * UPDATE_SESSION_INFO.
	 */
	public void readSessionSummaryData(BufferedReader reader, int trialId, int clientId,
			OracleConnection conn) throws IOException, SQLException
	{
		if( reader == null || conn == null) {
			throw new NullPointerException("Input parameters contain null values");
		}

		reader.readLine();

		int cnt = 0;
		ArrayList<String> lines = new ArrayList<String>();

		while(true) {
			String line = reader.readLine();
			if((line == null) || "".equals(line.trim()))
				break;

			// send the lines to the repository in blocks of READ_BLOCK_SIZE
			cnt++;
			lines.add(line);
			if (cnt % READ_BLOCK_SIZE == 0) {
				updateSessionSummaryData(trialId, clientId, lines, conn);
				cnt = 0;
				lines.clear();
			}
		}

		updateSessionSummaryData(trialId, clientId, lines, conn);
	}

	private static void updateSessionSummaryData(int trialId, int clientId, ArrayList<String> lines, OracleConnection conn)
			throws SQLException {
		if (lines == null || lines.size() == 0)
			return;

		OracleCallableStatement stmt = null;
		try{
			String sql = "BEGIN EM_ASREPLAY.UPDATE_SESSION_INFO(?, ?, ?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			stmt.setInt(1, trialId);
			stmt.setInt(2, clientId);
			stmt.setARRAY(3, packSessionSummaryResultList(lines, conn));
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
	}

	private static ARRAY packSessionSummaryResultList(ArrayList<String> lines,OracleConnection conn) throws SQLException {
		ArrayDescriptor desc = ArrayDescriptor.createDescriptor("EM_ASREPLAY_SESSION_LIST", conn);
		Object[] obj = new Object[lines.size()];
		int i = 0;
		for (String line : lines) {
			String[] args = line.split(SEPARATOR, -1);
			obj[i++] = packSessionSummaryResultData(args, conn);
		}

		return new ARRAY(desc, conn, obj);
	}

	/**
	 * Nine fields become eight struct attributes: field 0 as text and fields 2 to 8 as ints.
	 */
	private static STRUCT packSessionSummaryResultData(String[] args,OracleConnection conn) throws SQLException {
		final int ARG_COUNT = 9;
		StructDescriptor desc = StructDescriptor.createDescriptor("EM_ASREPLAY_SESSION", conn);
		Object[] obj = new Object[8];

		if (args.length != ARG_COUNT){
			throw new IllegalArgumentException("Incorrect number of fields found. expected: "+ARG_COUNT+", actual: "+args.length);
		}

		// the second field is not stored
		obj[0] = decode(args[0]);
		obj[1] = Integer.parseInt(decode(args[2]));
		obj[2] = Integer.parseInt(decode(args[3]));
		obj[3] = Integer.parseInt(decode(args[4]));
		obj[4] = Integer.parseInt(decode(args[5]));
		obj[5] = Integer.parseInt(decode(args[6]));
		obj[6] = Integer.parseInt(decode(args[7]));
		obj[7] = Integer.parseInt(decode(args[8]));

		return new STRUCT(desc, conn, obj);
	}

	/**
	 * Undoes the escaping of commas and percent signs; %25 is handled last so an escaped literal
	 * survives, so %252C becomes %2C rather than a comma. Neither pattern has regex
	 * metacharacters, so replaceAll matches them literally.
	 */
	private static String decode(String str) {
		return str.replaceAll("%2C", ",").replaceAll("%25", "%");
	}

	/**
	 * Encodes the UTF-8 bytes of the text as standard Base64, so any characters reach the database
	 * as plain ASCII.
	 */
	private static String encodeBase64(String input)
	{
		byte[] bytes = null;
		try {
			bytes = input.getBytes("UTF-8");
		} catch(UnsupportedEncodingException e) {
			return null; // should never reach here.
		}
		return DatatypeConverter.printBase64Binary(bytes);
	}
}
